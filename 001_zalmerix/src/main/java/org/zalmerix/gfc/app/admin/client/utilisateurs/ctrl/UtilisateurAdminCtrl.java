/*
 * Runs the users-and-rights screen. It builds the panel around an inner model, then keeps the
 * function, exercise and budget-line tables in step with the selected user and function. Every
 * grant, per-exercise right or budget-line link made there goes into the shared editing context.
 * Nothing is stored until Save calls saveChanges; Cancel and Close revert. The two check maps are
 * rebuilt by the tables' getData calls and read by their checkbox columns. The selection handlers
 * and getSelectedUtilisateur tolerate a null mainPanel, which is unassigned until the end of the
 * constructor.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.common.ctrl.OrganAffectationMdl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.common.ui.OrganAffectationPanel;
import org.zalmerix.gfc.app.admin.client.common.ui.UtilisateurSrchDialog;
import org.zalmerix.gfc.app.admin.client.factory.EOUtilisateurEntiteBudgetaireFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOUtilisateurFinder;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.finders.ZFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurFonctionExercice;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.UtilisateurAdminPanel;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.UtilisateurFonctExerciceTablePanel;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.UtilisateurListPanel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOSrchDialog;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Utilisateurs et droits : recherche des utilisateurs valides ; pour l'utilisateur sélectionné, les fonctions
 * accordées et, pour une fonction restreinte par exercice, les exercices où elle vaut ; les lignes budgétaires
 * (entités budgétaires) accordées, filtrées par exercice et niveau ; la recopie de ses lignes budgétaires vers
 * d'autres utilisateurs ; les assistants. Les changements sont enregistrés par Enregistrer.
 */
public class UtilisateurAdminCtrl extends ModifCtrl {

	private static final String TITLE = "Utilisateurs et droits";
	private static final Dimension WINDOW_SIZE = new Dimension(1100, 600);

	/** Colonnes des tables de lignes budgétaires (de l'écran et de l'assistant). */
	static final String[] COLONNES_ORGAN = { "orgUb", "orgCr", "orgSouscr", "orgLibelle" };
	/**
	 * Titles match COLONNES_ORGAN position by position, so both arrays must keep the same length
	 * and order.
	 */
	static final String[] TITRES_ORGAN = { "UB", "CR", "Sous CR", "Libellé" };
	/**
	 * Orders by UB, then CR, then sous-CR. The fetch in organsOuverts and the in-memory sort in
	 * trierOrgans share it, so the available and assigned lists come out in the same order.
	 */
	private static final NSArray SORT_ORGANS = new NSArray(new Object[] { new EOSortOrdering("orgUb", EOSortOrdering.CompareAscending),
			new EOSortOrdering("orgCr", EOSortOrdering.CompareAscending), new EOSortOrdering("orgSouscr", EOSortOrdering.CompareAscending) });

	/**
	 * Holds the search text under the key "nom": the search field's model writes it and the user
	 * list's getData reads it on each reload.
	 */
	private final Map srchValues = new HashMap();
	/**
	 * Maps each function to Boolean granted-or-not for the selected user; cleared and refilled on
	 * every reload of the functions table and read by its "Accordée" column.
	 */
	private final Map fonctionsCheckValues = new HashMap();
	/**
	 * Maps each exercise to Boolean authorised for the selected function; cleared and refilled on
	 * every reload of the exercise table.
	 */
	private final Map exercicesCheckValues = new HashMap();
	/**
	 * A single factory instance serves adding, removing and copying the user's budget-line links.
	 */
	private final EOUtilisateurEntiteBudgetaireFactory utilisateurOrganFactory = new EOUtilisateurEntiteBudgetaireFactory(null);

	private final ActionSrch actionSrch = new ActionSrch();
	private final ActionRecopierOrgans actionRecopierOrgans = new ActionRecopierOrgans();
	/**
	 * Both instances start disabled; changeEditMode enables them together only when the exercise
	 * table is editable.
	 */
	private final ActionCheck actionCheckAll = new ActionCheck(true);
	private final ActionCheck actionUncheckAll = new ActionCheck(false);
	private final List<Action> wizardActions = new ArrayList<>();
	private final List<Action> modifActions = new ArrayList<>();
	private final CocheCellRenderer cocheCellRenderer = new CocheCellRenderer();
	private final FonctExerciceMdl fonctExerciceMdl = new FonctExerciceMdl();
	/**
	 * mainPanel stays null until the last constructor step, so code reached before then must check
	 * it, as getSelectedUtilisateur and the two selection handlers do.
	 */
	private final OrganAffectationMdl organAffectationMdl;
	private final UtilisateurAdminPanel mainPanel;

	public UtilisateurAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		wizardActions.add(new ActionWizard(AutorisationWizardCtrl.AFFECTER_ORGANS, "Affecter des branches de l'organigramme à des utilisateurs"));
		wizardActions.add(new ActionWizard(AutorisationWizardCtrl.NETTOIE_AUTORISATIONS, "Supprimer les autorisations d'utilisateurs (par application)"));
		wizardActions.add(new ActionWizard(AutorisationWizardCtrl.NETTOIE_ORGANS, "Supprimer les lignes budgétaires d'utilisateurs"));
		modifActions.add(new ModifCtrl.ActionCancel());
		modifActions.add(new ModifCtrl.ActionSave());
		modifActions.add(new ModifCtrl.ActionClose());
		// Must come before the panel: the panel constructor asks the model for
		// organAffectationMdl(), which returns this field.
		organAffectationMdl = new OrganAffectationMdl(new OrganAffectationDelegate());
		mainPanel = new UtilisateurAdminPanel(new UtilisateurAdminPanelModel());
	}

	/**
	 * Les entités budgétaires ouvertes sur l'exercice, des niveaux donnés (ceux du filtre de niveaux si aucun n'est
	 * coché), par code.
	 */
	static NSArray organsOuverts(EOEditingContext ec, OrganAffectationMdl mdl) {
		// With no level checked, every key of the level filter map is used, e.g. keys {1, 2, 3}
		// and nothing checked give three level terms.
		NSArray niveaux = mdl.getSelectedOrgNivs().count() > 0 ? mdl.getSelectedOrgNivs() : new NSArray(mdl.getOrgnivFilters().keySet().toArray());
		NSMutableArray quals = new NSMutableArray();
		for (Object niveau : niveaux) {
			// One equality per level, later joined by OR, so an entity matches if it is at any of
			// the chosen levels.
			quals.addObject(new EOKeyValueQualifier("orgNiveau", EOQualifier.QualifierOperatorEqual, niveau));
		}
		// The AND adds the exercise condition through the to-many path, so an entity must also be
		// linked to the selected exercise.
		EOQualifier qual = new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier("toEntiteBudgetaireExercices.exercice", EOQualifier.QualifierOperatorEqual, mdl.getSelectedExercice()),
				new EOOrQualifier(quals) }));
		return ZFinder.fetchArray(ec, EOEntiteBudgetaire.ENTITY_NAME, qual, SORT_ORGANS, false);
	}

	static NSArray trierOrgans(NSArray organs) {
		// Sorts in memory with the same orderings as the fetch, without going to the database.
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(organs, SORT_ORGANS);
	}

	private EOUtilisateur getSelectedUtilisateur() {
		return mainPanel == null ? null : mainPanel.getSelectedUtilisateur();
	}

	/** La fonction accordée à l'utilisateur, null si elle ne l'est pas. */
	private static EOUtilisateurFonction utilisateurFonction(EOUtilisateur utilisateur, EOFonction fonction) {
		// Filters the user's grants in memory by equality on the function; if several match, only
		// the first is returned.
		NSArray res = EOQualifier.filteredArrayWithQualifier(utilisateur.utilisateurFonctions(),
				new EOKeyValueQualifier(EOUtilisateurFonction.FONCTION_KEY, EOQualifier.QualifierOperatorEqual, fonction));
		return res.count() == 0 ? null : (EOUtilisateurFonction) res.objectAtIndex(0);
	}

	/** La fonction accordée sélectionnée, null sans fonction sélectionnée ou si elle n'est pas accordée. */
	private EOUtilisateurFonction getSelectedUtilisateurFonction() {
		EOFonction fonction = mainPanel.getSelectedFonction();
		return getSelectedUtilisateur() == null || fonction == null ? null : utilisateurFonction(getSelectedUtilisateur(), fonction);
	}

	/** Supprime une fonction accordée et ses exercices. */
	static void supprimeUtilisateurFonction(EOEditingContext ec, EOUtilisateurFonction utilisateurFonction) {
		// Walks a copy of the relationship, so the loop does not depend on whether a delete
		// changes the array being iterated.
		for (Object ufe : new NSArray(utilisateurFonction.utilisateurFonctionExercices())) {
			ec.deleteObject((EOUtilisateurFonctionExercice) ufe);
		}
		// The grant itself is deleted only after all its exercise rows.
		ec.deleteObject(utilisateurFonction);
	}

	private void onUtilisateurSelectionChanged() {
		if (mainPanel == null) {
			return;
		}
		// Errors are shown rather than thrown, so the copy action below is still updated after a
		// failed reload.
		try {
			mainPanel.updateDataUtilisateur();
		} catch (Exception e) {
			showErrorDialog(e);
		}
		// Copying budget lines needs a source user, so the action is enabled only while a user is
		// selected.
		actionRecopierOrgans.setEnabled(getSelectedUtilisateur() != null);
	}

	private void onFonctionSelectionChanged() {
		if (mainPanel == null) {
			return;
		}
		try {
			mainPanel.updateDataFonction();
		} catch (Exception e) {
			showErrorDialog(e);
		}
		EOUtilisateurFonction uf = getSelectedUtilisateurFonction();
		// The exercise table becomes editable only when the selected function is granted and its
		// fonSpecExercice is "O"; otherwise the checkboxes are read-only and both check-all
		// actions are disabled.
		fonctExerciceMdl.changeEditMode(uf != null && "O".equals(uf.fonction().fonSpecExercice()));
	}

	/** Accorde ou retire la fonction à l'utilisateur sélectionné. */
	private void onFonctionCheck(EOFonction fonction, boolean accordee) {
		EOUtilisateurFonction uf = utilisateurFonction(getSelectedUtilisateur(), fonction);
		// Acts only when the state changes, so re-checking a granted function creates no duplicate
		// and unchecking an absent one deletes nothing.
		if (accordee && uf == null) {
			EOUtilisateurFonction.createUtilisateurFonction(getEditingContext(), getSelectedUtilisateur(), fonction);
		} else if (!accordee && uf != null) {
			supprimeUtilisateurFonction(getEditingContext(), uf);
		}
		// Refreshes the exercise table and its edit mode, so a function that was just granted and
		// is restricted by exercise can be edited at once.
		onFonctionSelectionChanged();
	}

	/** Accorde ou retire la fonction sélectionnée sur l'exercice. */
	private void setExerciceAutorise(EOExercice exercice, boolean autorise) {
		EOUtilisateurFonction uf = getSelectedUtilisateurFonction();
		// Expects a granted selected function. Its callers are the exercise modifier and
		// ActionCheck, and these work only in edit mode, which requires a grant.
		EOUtilisateurFonctionExercice ufe = uf.utilisateurFonctionExercice(exercice);
		// As in onFonctionCheck, a row is created or deleted only when the requested state differs
		// from the current one.
		if (autorise && ufe == null) {
			EOUtilisateurFonctionExercice.createUtilisateurFonctionExercice(getEditingContext(), uf, exercice);
		} else if (!autorise && ufe != null) {
			getEditingContext().deleteObject(ufe);
		}
	}

	private void onRecopierOrgans() {
		EOUtilisateur utilisateur = getSelectedUtilisateur();
		// Needs a selected user; the action that calls this is enabled only then.
		UtilisateurSrchDialog dialog = new UtilisateurSrchDialog(getMyDialog(), "Recopier les lignes budgétaires de " + utilisateur.nomAndPrenom() + " vers...",
				getEditingContext());
		// Copies only when the dialog returns OK and the chosen user is a different object from
		// the source; picking the source itself does nothing.
		if (dialog.open() == ZEOSrchDialog.MROK && dialog.getSelectedEOObject() != utilisateur) {
			try {
				// The single chosen target is wrapped in a one-element array.
				utilisateurOrganFactory.recopieUtilisateurOrgans(getEditingContext(), utilisateur, new NSArray(dialog.getSelectedEOObject()));
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
		// The dialog is disposed whether or not a copy happened.
		dialog.dispose();
	}

	@Override
	protected void onClose() {
		// Closing discards every unsaved change before the dialog closes.
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}

	@Override
	protected void onCancel() {
		getEditingContext().revert();
		// After the revert, the details are reloaded so the tables show the reverted state.
		onUtilisateurSelectionChanged();
	}

	@Override
	protected boolean onSave() {
		try {
			// On success, the details are reloaded and true is returned. On failure, the error is
			// shown, false is returned and the pending changes stay in the editing context.
			getEditingContext().saveChanges();
			onUtilisateurSelectionChanged();
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	private final class UtilisateurAdminPanelModel implements UtilisateurAdminPanel.IUtilisateurAdminPanelModel {

		/**
		 * Binds the search field to srchValues under "nom", the same key that getData reads.
		 */
		private final ZTextField.IZTextFieldModel srchModel = new ZTextField.DefaultTextFieldModel(srchValues, "nom");

		public UtilisateurListPanel.IUtilisateurListMdl utilisateurListMdl() {
			return new UtilisateurListPanel.IUtilisateurListMdl() {
				public NSArray getData() {
					// Reads the search text at each reload, so Rechercher always filters on the
					// latest input.
					return EOUtilisateurFinder.fetchAllUtilisateursValides(getEditingContext(), (String) srchValues.get("nom"), false);
				}

				public void selectionChanged() {
					onUtilisateurSelectionChanged();
				}

				public void onDbClick() {
				}
			};
		}

		public ZTextField.IZTextFieldModel getSrchModel() {
			return srchModel;
		}

		public Action actionSrch() {
			return actionSrch;
		}

		public ZTablePanel.IZTablePanelMdl fonctionsTableMdl() {
			return new ZTablePanel.IZTablePanelMdl() {
				public NSArray getData() {
					// Cleared first so entries of the previous user do not linger; with no user
					// selected the map stays empty.
					fonctionsCheckValues.clear();
					if (getSelectedUtilisateur() == null) {
						return null;
					}
					// All functions of every application are fetched at each reload, sorted by
					// application and then by label.
					NSArray fonctions = EOFonction.fetchAll(getEditingContext(), new NSArray(new Object[] {
							new EOSortOrdering(EOFonction.TYAP_STRID_KEY, EOSortOrdering.CompareAscending),
							new EOSortOrdering(EOFonction.FON_LIBELLE_KEY, EOSortOrdering.CompareAscending) }));
					for (Object fonction : fonctions) {
						fonctionsCheckValues.put(fonction, Boolean.valueOf(utilisateurFonction(getSelectedUtilisateur(), (EOFonction) fonction) != null));
					}
					return fonctions;
				}

				public void selectionChanged() {
					onFonctionSelectionChanged();
				}

				public void onDbClick() {
				}
			};
		}

		public Map fonctionsCheckValues() {
			return fonctionsCheckValues;
		}

		public ZEOTableModelColumn.Modifier fonctionModifier() {
			// The edited row index is mapped to the displayed object at that index, so it relies
			// on the display group's order matching the table rows.
			return (value, row) -> onFonctionCheck(
					(EOFonction) mainPanel.getFonctionsTablePanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row), Boolean.TRUE.equals(value));
		}

		public UtilisateurFonctExerciceTablePanel.IUtilisateurFonctExerciceTableMdl fonctExerciceMdl() {
			return fonctExerciceMdl;
		}

		public OrganAffectationPanel.IOrganAffectationPanelMdl organAffectationMdl() {
			return organAffectationMdl;
		}

		public Action actionRecopierOrgans() {
			return actionRecopierOrgans;
		}

		public List<Action> wizardActions() {
			return wizardActions;
		}

		public List<Action> modifActions() {
			return modifActions;
		}
	}

	/** Les exercices de la fonction sélectionnée : la case « Autorisé » dit si la fonction y vaut. */
	private final class FonctExerciceMdl implements UtilisateurFonctExerciceTablePanel.IUtilisateurFonctExerciceTableMdl {

		public NSArray getData() {
			exercicesCheckValues.clear();
			// Both a user and a function must be selected; the function need not be granted, in
			// which case every box is false.
			if (getSelectedUtilisateur() == null || mainPanel.getSelectedFonction() == null) {
				return null;
			}
			EOUtilisateurFonction uf = getSelectedUtilisateurFonction();
			NSArray exercices = EOsFinder.getAllExercices(getEditingContext());
			for (Object exercice : exercices) {
				// True only when the function is granted and has a row for that exercise.
				exercicesCheckValues.put(exercice, Boolean.valueOf(uf != null && uf.utilisateurFonctionExercice((EOExercice) exercice) != null));
			}
			return exercices;
		}

		public void selectionChanged() {
		}

		public void onDbClick() {
		}

		public void changeEditMode(boolean editMode) {
			mainPanel.getFonctExerciceTablePanel().setColsMapEditable(editMode);
			actionCheckAll.setEnabled(editMode);
			actionUncheckAll.setEnabled(editMode);
		}

		public boolean wantShowCommentPanel() {
			// The comment panel is shown only for a selected function that is not restricted by
			// exercise, i.e. whose flag is not "O".
			return mainPanel.getSelectedFonction() != null && !"O".equals(mainPanel.getSelectedFonction().fonSpecExercice());
		}

		public Action actionCheckAll() {
			return actionCheckAll;
		}

		public Action actionUncheckAll() {
			return actionUncheckAll;
		}

		public void onCheck() {
			try {
				// Reloads the exercise table so the checkboxes reflect the rows just created or
				// deleted.
				mainPanel.updateDataFonction();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		public Map checkValues() {
			return exercicesCheckValues;
		}

		public ZEOTableModelColumn.Modifier checkFonctionExerciceModifier() {
			return (value, row) -> {
				setExerciceAutorise((EOExercice) mainPanel.getFonctExerciceTablePanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row),
						Boolean.TRUE.equals(value));
				onCheck();
			};
		}

		public IZEOTableCellRenderer getUtilisateurFonctExerciceCocheCellRenderer() {
			return cocheCellRenderer;
		}
	}

	/** Les lignes budgétaires de l'utilisateur sélectionné ; à gauche celles de l'exercice et des niveaux filtrés. */
	private final class OrganAffectationDelegate implements OrganAffectationMdl.IOrganAffectationMdlDelegate {

		public void filterChanged() {
			try {
				// Reloads both sides of the budget-line panel, the available list and the assigned
				// list.
				mainPanel.getOrganAffectationPanel().updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		public String[] getColumnKeysDispos() {
			return COLONNES_ORGAN;
		}

		public String[] getColumnKeysTitlesDispos() {
			return TITRES_ORGAN;
		}

		public NSArray getDataDispos() {
			if (getSelectedUtilisateur() == null) {
				return null;
			}
			// Available entities are the open ones for the filter minus those already assigned,
			// e.g. open {A, B, C} and assigned {B} give {A, C}.
			NSMutableArray organs = new NSMutableArray(organsOuverts(getEditingContext(), organAffectationMdl));
			organs.removeAll(getSelectedUtilisateur().getOrgans());
			return organs;
		}

		public String[] getColumnTitlesAffectes() {
			return TITRES_ORGAN;
		}

		public String[] getColumnKeysAffectes() {
			return COLONNES_ORGAN;
		}

		public NSArray getDataAffectes() {
			return getSelectedUtilisateur() == null ? null : trierOrgans(getSelectedUtilisateur().getOrgans());
		}

		public void onOrganAdd() {
			ajouter(mainPanel.getOrganAffectationPanel().getLeftPanel().selectedObjects());
		}

		public void onOrganRemove() {
			retirer(mainPanel.getOrganAffectationPanel().getRightPanel().selectedObjects());
		}

		public void onOrganAddAll() {
			// "Add all" adds every entity currently available under the filter, not every open
			// entity.
			ajouter(getDataDispos());
		}

		public void onOrganRemoveAll() {
			// "Remove all" removes every assigned entity, whatever the filter.
			retirer(getSelectedUtilisateur().getOrgans());
		}

		public NSArray getExercices() {
			return EOsFinder.getAllExercices(getEditingContext());
		}

		private void ajouter(NSArray organs) {
			try {
				// An exception ends the loop; the links created before it remain, and the reload
				// below still runs.
				for (Object organ : organs) {
					utilisateurOrganFactory.creerNewEOUtilisateurEntiteBudgetaire(getEditingContext(), getSelectedUtilisateur(), (EOEntiteBudgetaire) organ);
				}
			} catch (Exception e) {
				showErrorDialog(e);
			}
			filterChanged();
		}

		private void retirer(NSArray organs) {
			// Walks a copy, because onOrganRemoveAll passes the user's own getOrgans array, which
			// removals may change.
			for (Object organ : new NSArray(organs)) {
				// Finds the link between the user and the entity, then has the factory delete it.
				utilisateurOrganFactory.supprimeEOUtilisateurEntiteBudgetaire(getEditingContext(),
						utilisateurOrganFactory.findUtilisateurOrgan(getSelectedUtilisateur(), (EOEntiteBudgetaire) organ));
			}
			filterChanged();
		}
	}

	/** Case à cocher, grisée quand la fonction ne se restreint pas par exercice. */
	private static final class CocheCellRenderer extends JCheckBox implements IZEOTableCellRenderer {

		private static final long serialVersionUID = 1L;

		CocheCellRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// One component renders every cell, so its selected, enabled and background state is
			// reset on each call.
			setSelected(Boolean.TRUE.equals(value));
			// Enabled follows the cell's editability, so boxes appear greyed when the exercise
			// table is not in edit mode.
			setEnabled(table.isCellEditable(row, column));
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}

	private final class ActionSrch extends AbstractAction {

		public ActionSrch() {
			super("Rechercher");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Reloads the search form and the user list; the details then follow the list
				// selection.
				mainPanel.updateData();
			} catch (Exception ex) {
				showErrorDialog(ex);
			}
		}
	}

	private final class ActionRecopierOrgans extends AbstractAction {

		public ActionRecopierOrgans() {
			super("Recopier les lignes budgétaires...");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Recopier les lignes budgétaires de l'utilisateur sélectionné vers un autre utilisateur");
			// Starts disabled; onUtilisateurSelectionChanged enables it once a user is selected.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			onRecopierOrgans();
		}
	}

	/** Coche ou décoche tous les exercices de la fonction sélectionnée. */
	private final class ActionCheck extends AbstractAction {

		private final boolean autorise;

		public ActionCheck(boolean autorise) {
			super(autorise ? "Tout cocher" : "Tout décocher");
			this.autorise = autorise;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Applies the state to every displayed exercise, then refreshes the table only once at
			// the end.
			for (Object exercice : mainPanel.getFonctExerciceTablePanel().getMyDisplayGroup().displayedObjects()) {
				setExerciceAutorise((EOExercice) exercice, autorise);
			}
			fonctExerciceMdl.onCheck();
		}
	}

	/** Ouvre un assistant ; l'écran relit l'utilisateur sélectionné ensuite. */
	private final class ActionWizard extends AbstractAction {

		private final int mode;

		public ActionWizard(int mode, String libelle) {
			super(libelle);
			this.mode = mode;
		}

		public void actionPerformed(ActionEvent e) {
			// The screen reloads the selected user only when the wizard ends with OK.
			if (new AutorisationWizardCtrl(getEditingContext(), mode).openDialog(getMyDialog(), true) == CommonDialog.MROK) {
				onUtilisateurSelectionChanged();
			}
		}
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
}
