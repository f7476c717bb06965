/*
 * Backs the detail panel of the selected budget entity: form fields, structure, nature of budget,
 * yearly settings, signatories with their per-nature limits, and prorata rates. The constructor
 * loads every exercise and the reference lists once into combo models sorted in ascending order.
 * Each button runs through ActionDetail, which shows any exception; most handlers edit objects
 * through the controller's factory in its editing context, then call modifie to enter edit mode
 * and re-read the detail. Table models read the selected entity, exercise and signatory afresh on
 * every getData. AnnualisationMdl caches its checkbox states per exercise whenever its data is
 * read.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ui.StructureSrchDialog;
import org.zalmerix.gfc.app.admin.client.factory.EOEntiteBudgetaireFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudDetailAnnualisationTablePanel;
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudDetailPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataireNatdep;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr;
import org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Modèle du détail d'une entité budgétaire : formulaire, structure, nature de budget, annualisation, signataires et
 * leurs limites, taux de prorata. Les changements vont aux objets du contexte d'édition et passent l'écran en
 * modification.
 */
public class LBudDetailPanelMdl implements LBudDetailPanel.ILBudDetailPanelMdl {

	private final LBudAdminCtrl ctrl;
	/**
	 * Loaded once in the constructor; it is both the row list of the yearly table and the key set
	 * of its checkbox maps.
	 */
	private final NSArray allExercices;
	private final ZEOComboBoxModel typesNatureBudgetModel;
	private final ZEOComboBoxModel individusModel;
	private final ZEOComboBoxModel typesSignatureModel;
	private final ZEOComboBoxModel naturesDepensesModel;
	private final ZEOComboBoxModel tauxProrataModel;
	/**
	 * The three yearly states in a fixed order; shared by the three state combos and by
	 * AnnualisationMdl.etat, which maps a chosen label back to one of them.
	 */
	private final NSArray etatsAnnualisation;
	/**
	 * These are built over the same state array but as three separate models, so each column keeps
	 * its own selected item.
	 */
	private final ZEOComboBoxModel opAutoriseesModel, canalObligatoireModel, operationObligatoireModel;
	private final AnnualisationMdl annualisationMdl = new AnnualisationMdl();
	/**
	 * Each detail action wraps one handler method; any exception the handler throws is caught and
	 * shown by ActionDetail.
	 */
	private final Action actionStructureSrch = new ActionDetail("", "jumelles", "Rechercher une structure", this::onStructureSrch);
	private final Action actionStructureSuppr = new ActionDetail("", "remove_16", "Retirer la structure", this::onStructureSuppr);
	private final Action actionSignataireAjouter = new ActionDetail("Ajouter", "plus_16", "Ajouter le signataire sur l'exercice", this::onSignataireAjouter);
	private final Action actionSignataireSupprimer = new ActionDetail("Supprimer", "remove_16", "Supprimer le signataire", this::onSignataireSupprimer);
	private final Action actionNatdepAjouter = new ActionDetail("Ajouter", "plus_16", "Limiter le signataire sur la nature de dépenses", this::onNatdepAjouter);
	private final Action actionNatdepSupprimer = new ActionDetail("Supprimer", "remove_16", "Supprimer la limite", this::onNatdepSupprimer);
	private final Action actionProrataAjouter = new ActionDetail("Ajouter", "plus_16", "Ajouter le taux sur l'exercice (et aux entités filles actives)", this::onProrataAjouter);
	private final Action actionProrataSupprimer = new ActionDetail("Supprimer", "remove_16", "Supprimer le taux", this::onProrataSupprimer);

	public LBudDetailPanelMdl(LBudAdminCtrl ctrl) {
		this.ctrl = ctrl;
		EOEditingContext ec = ctrl.getEditingContext();
		allExercices = EOsFinder.getAllExercices(ec);
		// Only this list is given "Aucune" as its third argument; onNatureBudgetChanged reads a
		// null selection here as removing the nature of budget.
		typesNatureBudgetModel = new ZEOComboBoxModel(EOTypeNatureBudget.fetchAll(ec, tri(EOTypeNatureBudget.TNB_LIBELLE_KEY)), EOTypeNatureBudget.TNB_LIBELLE_KEY, "Aucune", null);
		individusModel = new ZEOComboBoxModel(EOIndividuUlr.fetchAll(ec, tri(EOIndividuUlr.NOM_USUEL_KEY)), "nomAndPrenom", null, null);
		typesSignatureModel = new ZEOComboBoxModel(EOTypeSignature.fetchAll(ec, tri(EOTypeSignature.TYSI_LIBELLE_KEY)), EOTypeSignature.TYSI_LIBELLE_KEY, null, null);
		naturesDepensesModel = new ZEOComboBoxModel(EONatureDepenses.fetchAll(ec, tri(EONatureDepenses.CODE_KEY)), EONatureDepenses.LIBELLE_KEY, null, null);
		tauxProrataModel = new ZEOComboBoxModel(EOTauxProrata.fetchAll(ec, tri(EOTauxProrata.TAP_TAUX_KEY)), EOTauxProrata.TAP_TAUX_KEY, null, null);
		etatsAnnualisation = new NSArray(new Object[] { ZFinderEtats.etat_OUI(), ZFinderEtats.etat_NON(), ZFinderEtats.etat_DETERMINE_PAR_PARENT() });
		opAutoriseesModel = new ZEOComboBoxModel(etatsAnnualisation, EOTypeEtat.TYET_LIBELLE_KEY, null, null);
		canalObligatoireModel = new ZEOComboBoxModel(etatsAnnualisation, EOTypeEtat.TYET_LIBELLE_KEY, null, null);
		operationObligatoireModel = new ZEOComboBoxModel(etatsAnnualisation, EOTypeEtat.TYET_LIBELLE_KEY, null, null);
	}

	/**
	 * A single ascending ordering on the given key, used as the sort argument for fetchAll.
	 */
	private static NSArray tri(String cle) {
		return new NSArray(new EOSortOrdering(cle, EOSortOrdering.CompareAscending));
	}

	private EOEntiteBudgetaireFactory factory() {
		return ctrl.getFactory();
	}

	private EOEntiteBudgetaire organ() {
		return ctrl.getSelectedOrgan();
	}

	/** Un changement de l'entité : l'écran passe en modification et se relit. */
	private void modifie() throws Exception {
		// Edit mode is switched on before the detail is re-read, so the refresh runs with the
		// screen already editing.
		ctrl.switchEditMode(true);
		ctrl.updateDetail();
	}

	/** Le formulaire de l'entité sélectionnée : structure et nature de budget. */
	public void updateModeles() {
		EOEntiteBudgetaire organ = organ();
		EOStructureUlr structure = organ == null ? null : organ.structureUlr();
		EOEntiteBudgetaireNatureBudget natureBudget = organ == null ? null : organ.toNatureBudget();
		// The form reads these values from the controller's shared map; with no selection or no
		// structure, the label stored is null.
		ctrl.getMapOrgan().put(STRUCTURE_KEY, structure == null ? null : structure.llStructure());
		// Example: a nature of budget with sequence 3 shows "Budget n° 3"; without one, the field
		// is an empty string rather than null.
		ctrl.getMapOrgan().put(NUMERO_NATURE_BUDGET_KEY, natureBudget == null ? "" : "Budget n° " + natureBudget.onbSequence());
		// Sets the combo to the current type, or to null when there is none.
		typesNatureBudgetModel.setSelectedEObject(natureBudget == null ? null : natureBudget.toTypeNatureBudget());
	}

	public void refreshActions() {
		boolean lecture = organ() == null;
		// The structure buttons depend only on having a selected entity; the other detail actions
		// are not touched here.
		actionStructureSrch.setEnabled(!lecture);
		actionStructureSuppr.setEnabled(!lecture);
	}

	private void onStructureSrch() throws Exception {
		StructureSrchDialog dialog = new StructureSrchDialog(ctrl.getMyDialog(), "Choisir une structure", ctrl.getEditingContext());
		try {
			// Only a return of 1 from open applies the chosen structure; any other value leaves
			// the entity unchanged.
			if (dialog.open() == 1) {
				factory().affecteStructure(ctrl.getEditingContext(), organ(), (EOStructureUlr) dialog.getSelectedEOObject());
				modifie();
			}
		} finally {
			// The dialog is disposed on every path, including when the factory call or modifie
			// throws.
			dialog.dispose();
		}
	}

	private void onStructureSuppr() throws Exception {
		factory().affecteStructure(ctrl.getEditingContext(), organ(), null);
		modifie();
	}

	/** Le choix d'un type de nature de budget numérote la nature de budget de l'entité (séquence du type). */
	private void onNatureBudgetChanged() {
		EOEntiteBudgetaire organ = organ();
		// Ignores changes that arrive while the controller reports it is refreshing, and any
		// change made with no entity selected.
		if (ctrl.isEnMiseAJour() || organ == null) {
			return;
		}
		EOTypeNatureBudget type = (EOTypeNatureBudget) typesNatureBudgetModel.getSelectedEObject();
		EOEntiteBudgetaireNatureBudget natureBudget = organ.toNatureBudget();
		// Nothing happens when the chosen type equals the current one. This also covers a null
		// choice with no nature of budget, so the delete branch below always has an existing
		// object.
		if ((natureBudget == null ? null : natureBudget.toTypeNatureBudget()) == type) {
			return;
		}
		try {
			if (type == null) {
				// The relationship is cleared before the object is deleted from the editing
				// context.
				organ.setToNatureBudgetRelationship(null);
				ctrl.getEditingContext().deleteObject(natureBudget);
			} else if (natureBudget == null) {
				// With no nature of budget yet, a new one is created for the type and attached.
				organ.setToNatureBudgetRelationship(factory().creerNewEOEntiteBudgetaireNatureBudget(ctrl.getEditingContext(), type));
			} else {
				// An existing nature of budget is updated to the new type rather than replaced.
				factory().mettreAJourEOEntiteBudgetaireNatureBudget(ctrl.getEditingContext(), natureBudget, type);
			}
			modifie();
		} catch (Exception e) {
			ctrl.showErrorDialog(e);
		}
	}

	private EOQualifier qualExercice() {
		// Matches objects whose "exercice" key equals the selected exercise; it limits signatories
		// and prorata rates to that exercise.
		return new EOKeyValueQualifier("exercice", EOQualifier.QualifierOperatorEqual, ctrl.getSelectedExercice());
	}

	private EOEntiteBudgetaireSignataire signataireSelectionne() {
		// Read from the signatories table on each call, so it always reflects the current row
		// selection.
		return (EOEntiteBudgetaireSignataire) ctrl.adminPanel().getLbudDetailPanel().getSignatairesPanel().selectedObject();
	}

	private void onSignataireAjouter() throws Exception {
		EOIndividuUlr individu = (EOIndividuUlr) individusModel.getSelectedEObject();
		EOTypeSignature type = (EOTypeSignature) typesSignatureModel.getSelectedEObject();
		// Both an individual and a signature type are required; otherwise an info dialog is shown
		// and nothing is created.
		if (individu == null || type == null) {
			ctrl.showInfoDialog("Choisissez l'individu et le type de signature.");
			return;
		}
		factory().creerNewEOEntiteBudgetaireSignataire(ctrl.getEditingContext(), type, organ(), individu, ctrl.getSelectedExercice());
		modifie();
	}

	private void onSignataireSupprimer() throws Exception {
		// With no selected signatory, the click does nothing.
		if (signataireSelectionne() != null) {
			factory().supprimeEOEntiteBudgetaireSignataire(ctrl.getEditingContext(), signataireSelectionne());
			modifie();
		}
	}

	private void onNatdepAjouter() throws Exception {
		EONatureDepenses nature = (EONatureDepenses) naturesDepensesModel.getSelectedEObject();
		// The amount comes from the form map and must be a BigDecimal or null; any other type
		// fails the cast, and ActionDetail then shows that error.
		BigDecimal montant = (BigDecimal) ctrl.getMapOrgan().get(MONTANT_KEY);
		if (signataireSelectionne() == null || nature == null || montant == null) {
			ctrl.showInfoDialog("Choisissez le signataire, la nature de dépenses et le montant maximal TTC.");
			return;
		}
		factory().creerNewEOEntiteBudgetaireSignataireNatdep(ctrl.getEditingContext(), signataireSelectionne(), nature, montant);
		modifie();
	}

	private void onNatdepSupprimer() throws Exception {
		EOEntiteBudgetaireSignataireNatdep natdep = (EOEntiteBudgetaireSignataireNatdep) ctrl.adminPanel().getLbudDetailPanel().getNatdepsPanel().selectedObject();
		if (natdep != null) {
			factory().supprimeEOEntiteBudgetaireSignataireNatdep(ctrl.getEditingContext(), natdep);
			modifie();
		}
	}

	private void onProrataAjouter() throws Exception {
		EOTauxProrata taux = (EOTauxProrata) tauxProrataModel.getSelectedEObject();
		// With no rate chosen, the click does nothing and shows no message.
		if (taux != null) {
			factory().creerNewEOEntiteBudgetaireProrataRecursive(ctrl.getEditingContext(), taux, organ(), ctrl.getSelectedExercice());
			modifie();
		}
	}

	private void onProrataSupprimer() throws Exception {
		EOEntiteBudgetaireProrata prorata = (EOEntiteBudgetaireProrata) ctrl.adminPanel().getLbudDetailPanel().getProratasPanel().selectedObject();
		// Deletes the rate selected in the prorata table; nothing happens without a selected row.
		if (prorata != null) {
			factory().supprimeEOEntiteBudgetaireProrata(ctrl.getEditingContext(), prorata);
			modifie();
		}
	}

	public LBudDetailAnnualisationTablePanel.ILBudDetailAnnualisationTablePanelMdl getLBudDetailAnnualisationTablePanelMdl() {
		return annualisationMdl;
	}

	@Override
	public Map getMap() {
		return ctrl.getMapOrgan();
	}

	@Override
	public DocumentListener getDocListener() {
		return ctrl.getFormDocumentListener();
	}

	@Override
	public Action actionStructureSrch() {
		return actionStructureSrch;
	}

	@Override
	public Action actionStructureSuppr() {
		return actionStructureSuppr;
	}

	@Override
	public ComboBoxModel getTypesNatureBudgetModel() {
		return typesNatureBudgetModel;
	}

	@Override
	public ActionListener getNatureBudgetListener() {
		// Returns a new listener object on each call.
		return e -> onNatureBudgetChanged();
	}

	@Override
	public Component getLBudReprisePanel() {
		return ctrl.getLbudRepriseCtrl().getPanel();
	}

	/** Les signataires de l'entité sur l'exercice choisi. */
	@Override
	public ZTablePanel.IZTablePanelMdl getSignatairesMdl() {
		// A new table model is built on each call; its rows are re-queried with the exercise
		// qualifier every time the table reads them.
		return new TableMdl() {
			public NSArray getData() {
				return organ() == null ? null : organ().entiteBudgetaireSignataires(qualExercice());
			}

			@Override
			public void selectionChanged() {
				try {
					ctrl.adminPanel().getLbudDetailPanel().getNatdepsPanel().updateData();
				} catch (Exception e) {
					ctrl.showErrorDialog(e);
				}
			}
		};
	}

	/** Les limites du signataire sélectionné. */
	@Override
	public ZTablePanel.IZTablePanelMdl getNatdepsMdl() {
		return new TableMdl() {
			public NSArray getData() {
				// Empty when no signatory is selected; the limits are not filtered by exercise
				// here.
				return signataireSelectionne() == null ? null : signataireSelectionne().entiteBudgetaireSignataireNatdeps();
			}
		};
	}

	/** Les taux de prorata de l'entité sur l'exercice choisi. */
	@Override
	public ZTablePanel.IZTablePanelMdl getProratasMdl() {
		return new TableMdl() {
			public NSArray getData() {
				return organ() == null ? null : organ().entiteBudgetaireProratas(qualExercice());
			}
		};
	}

	@Override
	public ComboBoxModel getIndividusModel() {
		return individusModel;
	}

	@Override
	public ComboBoxModel getTypesSignatureModel() {
		return typesSignatureModel;
	}

	@Override
	public ComboBoxModel getNaturesDepensesModel() {
		return naturesDepensesModel;
	}

	@Override
	public ComboBoxModel getTauxProrataModel() {
		return tauxProrataModel;
	}

	@Override
	public Action actionSignataireAjouter() {
		return actionSignataireAjouter;
	}

	@Override
	public Action actionSignataireSupprimer() {
		return actionSignataireSupprimer;
	}

	@Override
	public Action actionNatdepAjouter() {
		return actionNatdepAjouter;
	}

	@Override
	public Action actionNatdepSupprimer() {
		return actionNatdepSupprimer;
	}

	@Override
	public Action actionProrataAjouter() {
		return actionProrataAjouter;
	}

	@Override
	public Action actionProrataSupprimer() {
		return actionProrataSupprimer;
	}

	/** Une table sans réaction à la sélection ni au double-clic. */
	private abstract static class TableMdl implements ZTablePanel.IZTablePanelMdl {
		/**
		 * Subclasses only supply getData; selectionChanged and onDbClick do nothing by default and
		 * can be overridden, as the signatories table does.
		 */
		public void selectionChanged() {
		}

		public void onDbClick() {
		}
	}

	/** Une action du détail ; son erreur est montrée à l'utilisateur. */
	private final class ActionDetail extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final Traitement traitement;

		ActionDetail(String nom, String icone, String description, Traitement traitement) {
			super(nom, ZIcon.getIconForName(icone));
			putValue(SHORT_DESCRIPTION, description);
			this.traitement = traitement;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every Exception from the handler, checked or runtime, is caught here, so none
			// reaches the Swing event dispatch.
			try {
				traitement.executer();
			} catch (Exception ex) {
				ctrl.showErrorDialog(ex);
			}
		}
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so the on... handlers can be passed
	 * as method references.
	 */
	private interface Traitement {
		void executer() throws Exception;
	}

	/**
	 * L'annualisation de l'entité sélectionnée : une ligne par exercice ; activée, saisie budgétaire et limitative
	 * sur AE en cases à cocher, opérations autorisées, code analytique et opération obligatoires en listes (OUI, NON ou
	 * déterminé par le parent).
	 */
	private final class AnnualisationMdl implements LBudDetailAnnualisationTablePanel.ILBudDetailAnnualisationTablePanelMdl {
		/**
		 * Keyed by each EOExercice, each value says whether the entity has yearly information for
		 * it; the maps are filled only by getData.
		 */
		private final Map caseACocherExercice = new HashMap();
		private final Map caseACocherSaisieBudgetaire = new HashMap();
		private final Map caseACocherLimitativeAE = new HashMap();

		/**
		 * The row indexes the annualisation table's displayed objects, not allExercices directly.
		 */
		private EOExercice exercice(int row) {
			return (EOExercice) ctrl.adminPanel().getLbudDetailPanel().getAnnualisationPanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row);
		}

		private EOEntiteBudgetaireExercice infos(int row) {
			// Null when no entity is selected, or when the entity has no yearly information for
			// that exercise.
			return organ() == null ? null : organ().infosAnnualisees(exercice(row));
		}

		private EOTypeEtat etat(Object libelle) {
			// A linear search by label over the three states. A label that matches none, or a null
			// value, yields null, and that null is then passed to the factory.
			for (Object etat : etatsAnnualisation) {
				if (((EOTypeEtat) etat).tyetLibelle().equals(libelle)) {
					return (EOTypeEtat) etat;
				}
			}
			return null;
		}

		@Override
		public NSArray getData() {
			// With no selected entity, the table gets null and the three maps keep their previous
			// entries.
			if (organ() == null) {
				return null;
			}
			for (Object objet : allExercices) {
				EOEntiteBudgetaireExercice info = organ().infosAnnualisees((EOExercice) objet);
				caseACocherExercice.put(objet, Boolean.valueOf(info != null));
				// A null saisieBudgetaire or limitativeAE counts as unchecked, as does a missing
				// yearly record.
				caseACocherSaisieBudgetaire.put(objet, Boolean.valueOf(info != null && Boolean.TRUE.equals(info.saisieBudgetaire())));
				caseACocherLimitativeAE.put(objet, Boolean.valueOf(info != null && Boolean.TRUE.equals(info.limitativeAE())));
			}
			return allExercices;
		}

		/** Le successeur se choisit sur un exercice où l'entité est active. */
		@Override
		public void selectionChanged() {
			EOExercice exercice = getExerciceSelectionne();
			// Example: an entity inactive on the selected exercise disables the successor panel
			// without refreshing its data. With no row selected, getExerciceSelectionne falls back
			// to the first row.
			boolean reprisePossible = organ() != null && exercice != null && organ().estActiveSur(exercice);
			if (reprisePossible) {
				ctrl.getLbudRepriseCtrl().updateDataOrganReprise();
			}
			ctrl.getLbudRepriseCtrl().getPanel().setEnabled(reprisePossible);
		}

		@Override
		public void onDbClick() {
		}

		@Override
		public void onUserEditing() {
			// Any edit in the yearly table puts the screen in edit mode.
			ctrl.switchEditMode(true);
		}

		@Override
		public Map caseACocherExercice() {
			return caseACocherExercice;
		}

		@Override
		public boolean onSetActiveExercice(Object value, int row) {
			// Only Boolean.TRUE activates; false or null deactivates. The controller's result is
			// returned as is.
			return Boolean.TRUE.equals(value) ? ctrl.onActiverSurExercice(exercice(row)) : ctrl.onDesactiverSurExercice(exercice(row));
		}

		@Override
		public Map caseACocherSaisieBudgetaire() {
			return caseACocherSaisieBudgetaire;
		}

		@Override
		public boolean onSetSaisieBudgetaire(Object value, int row) {
			try {
				if (Boolean.TRUE.equals(value)) {
					factory().activerEntiteBudgetaireEnSaisieBudgetaire(ctrl.getEditingContext(), organ(), exercice(row));
				} else {
					factory().desactiverEntiteBudgetaireEnSaisieBudgetaire(ctrl.getEditingContext(), organ(), exercice(row));
				}
				// Edit mode is set only after the factory call succeeds; on failure, the error is
				// shown and false is returned.
				ctrl.switchEditMode(true);
				return true;
			} catch (Exception e) {
				ctrl.showErrorDialog(e);
				return false;
			}
		}

		@Override
		public boolean onSetLimitativeAE(Object value, int row) {
			try {
				if (Boolean.TRUE.equals(value)) {
					factory().activerEntiteBudgetaireLimitativeAE(ctrl.getEditingContext(), organ(), exercice(row));
				} else {
					factory().desactiverEntiteBudgetaireLimitativeAE(ctrl.getEditingContext(), organ(), exercice(row));
				}
				ctrl.switchEditMode(true);
				return true;
			} catch (Exception e) {
				ctrl.showErrorDialog(e);
				return false;
			}
		}

		@Override
		public Map caseACocherLimitativeAE() {
			return caseACocherLimitativeAE;
		}

		@Override
		public ComboBoxModel getOpAutoriseesModel() {
			return opAutoriseesModel;
		}

		@Override
		public Object onGetOpAutorisees(int row) {
			// Returns the state's label, which is how the combo displays states, or null when
			// there is no yearly record or no state set.
			return infos(row) == null || infos(row).toEntiteBudgetaireOpAutorisees() == null ? null : infos(row).toEntiteBudgetaireOpAutorisees().tyetLibelle();
		}

		@Override
		public boolean onSetOpAutorisees(Object value, int row) {
			try {
				// The combo value is a label; etat turns it back into a state before it reaches
				// the factory.
				factory().definirOpAutorisees(ctrl.getEditingContext(), organ(), exercice(row), etat(value));
				ctrl.switchEditMode(true);
				return true;
			} catch (Exception e) {
				ctrl.showErrorDialog(e);
				return false;
			}
		}

		/** L'exercice de la ligne sélectionnée (la première sans sélection), null sans ligne. */
		@Override
		public EOExercice getExerciceSelectionne() {
			LBudDetailAnnualisationTablePanel table = ctrl.adminPanel().getLbudDetailPanel().getAnnualisationPanel();
			NSArray exercices = table.getMyDisplayGroup().displayedObjects();
			// An empty table returns null before any index is read.
			return exercices.count() == 0 ? null : (EOExercice) exercices.objectAtIndex(Math.max(table.selectedRowIndex(), 0));
		}

		@Override
		public ComboBoxModel getCanalObligatoireModel() {
			return canalObligatoireModel;
		}

		@Override
		public boolean onSetCanalObligatoire(Object value, int row) {
			try {
				factory().definirCanalObligatoire(ctrl.getEditingContext(), organ(), exercice(row), etat(value));
				ctrl.switchEditMode(true);
				return true;
			} catch (Exception e) {
				ctrl.showErrorDialog(e);
				return false;
			}
		}

		@Override
		public Object onGetCanalObligatoire(int row) {
			return infos(row) == null || infos(row).toEntiteBudgetaireCanalObligatoire() == null ? null : infos(row).toEntiteBudgetaireCanalObligatoire().tyetLibelle();
		}

		@Override
		public ComboBoxModel getOperationObligatoireModel() {
			return operationObligatoireModel;
		}

		@Override
		public boolean onSetOperationObligatoire(Object value, int row) {
			try {
				factory().definirOperationObligatoire(ctrl.getEditingContext(), organ(), exercice(row), etat(value));
				ctrl.switchEditMode(true);
				return true;
			} catch (Exception e) {
				ctrl.showErrorDialog(e);
				return false;
			}
		}

		@Override
		public Object onGetOperationObligatoire(int row) {
			// Same rule as the other two state columns: the label, or null.
			return infos(row) == null || infos(row).toEntiteBudgetaireOperationObligatoire() == null ? null
					: infos(row).toEntiteBudgetaireOperationObligatoire().tyetLibelle();
		}
	}
}
