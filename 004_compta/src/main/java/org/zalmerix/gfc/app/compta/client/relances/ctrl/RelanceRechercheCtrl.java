/*
 * Two linked tables in a vertical split: the recettes of the current exercise that are not
 * deleted, sorted by number, and the relances of the selected recette. Selecting a recette
 * refreshes the relances table; double-click or "Modifier" edits the selected relance, and
 * "Nouvelle relance" creates one at the next level. saisir builds a value map, opens
 * RelanceSaisieCtrl on it and, if the user validates, writes the map back through
 * FactoryProcessRelance. It then saves the editing context and refreshes the relances; any failure
 * reverts the editing context.
 */
package org.zalmerix.gfc.app.compta.client.relances.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessRelance;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRelance;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecetteRelance;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Relances des recettes de l'exercice en cours : les recettes (titres non supprimés) et les relances de la recette
 * sélectionnée ; la création (au niveau de relance suivant) et la modification passent par {@link RelanceSaisieCtrl},
 * puis la relance est enregistrée.
 */
public final class RelanceRechercheCtrl extends CommonCtrl {

	private static final String TITLE = "Relances des recettes";
	private static final Dimension WINDOW_DIMENSION = new Dimension(900, 550);
	/**
	 * Editable relance keys: copied from the selected relance when editing, or left null when
	 * creating, then written back after validation.
	 */
	private static final String[] CLES_SAISIE = { "rerLibelle", "rerMont", "rerContact", "rerDelaiPaiement", "rerPs" };

	private final ZTablePanel recettesTablePanel;
	private final ZTablePanel relancesTablePanel;
	/**
	 * Recettes are refreshed before relances because the relances list is computed from the
	 * recette selected at that moment.
	 */
	private final ZAbstractPanel myPanel = new ZAbstractPanel(new BorderLayout()) {
		@Override
		public void updateData() throws Exception {
			recettesTablePanel.updateData();
			relancesTablePanel.updateData();
		}
	};

	public RelanceRechercheCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// For recettes, a selection change reloads the relances table and a double-click does
		// nothing.
		recettesTablePanel = new ZTablePanel(new Tableau(this::recettes, () -> rafraichirRelances(), () -> {
		})) {
			{
				colsMap.put("recNum", new ZEOTableModelColumn(myDisplayGroup, "recNum", "N°", 50));
				colsMap.put("recLibelle", new ZEOTableModelColumn(myDisplayGroup, "recLibelle", "Libellé", 250));
				colsMap.put("recDebiteur", new ZEOTableModelColumn(myDisplayGroup, "recDebiteur", "Débiteur", 180));
				colsMap.put("recMontTtc", montant(new ZEOTableModelColumn(myDisplayGroup, "recMontTtc", "Montant TTC", 90)));
				colsMap.put("resteARecouvrer", montant(new ZEOTableModelColumn(myDisplayGroup, "resteARecouvrer", "Reste à recouvrer", 90)));
			}
		};
		// For relances, a selection change does nothing and a double-click opens the edit dialog.
		relancesTablePanel = new ZTablePanel(new Tableau(this::relances, () -> {
		}, () -> saisir(true))) {
			{
				colsMap.put("rerNumero", new ZEOTableModelColumn(myDisplayGroup, "rerNumero", "N°", 40));
				colsMap.put("typeRelance.trlNom", new ZEOTableModelColumn(myDisplayGroup, "typeRelance.trlNom", "Type", 150));
				colsMap.put("rerLibelle", new ZEOTableModelColumn(myDisplayGroup, "rerLibelle", "Libellé", 250));
				colsMap.put("rerMont", montant(new ZEOTableModelColumn(myDisplayGroup, "rerMont", "Montant", 90)));
				colsMap.put("rerEtat", new ZEOTableModelColumn(myDisplayGroup, "rerEtat", "Etat", 70));
			}
		};
		// initGUI runs after the instance initializers have filled colsMap, so both tables are
		// built with their columns.
		recettesTablePanel.initGUI();
		relancesTablePanel.initGUI();
		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(new ActionRelance("Nouvelle relance", "plus_16", () -> saisir(false)),
				new ActionRelance("Modifier", "modif_16", () -> saisir(true)), new ActionRelance("Fermer", "fileclose_16", this::onClose))));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JSplitPane tables = new JSplitPane(JSplitPane.VERTICAL_SPLIT, recettesTablePanel, relancesTablePanel);
		// A weight of 0.5 shares extra height equally between the two tables.
		tables.setResizeWeight(0.5);
		myPanel.add(tables, BorderLayout.CENTER);
		myPanel.add(box, BorderLayout.SOUTH);
	}

	/** La colonne, pour un montant : mis en forme, aligné à droite. */
	private static ZEOTableModelColumn montant(ZEOTableModelColumn colonne) {
		colonne.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		colonne.setAlignment(SwingConstants.RIGHT);
		colonne.setColumnClass(BigDecimal.class);
		return colonne;
	}

	private NSArray recettes() {
		// Only recettes whose titre belongs to the current exercise and whose deletion flag is
		// REC_SUPPRESSION_NON, sorted by ascending recNum.
		return ZFinder.fetchArray(getEditingContext(), EOComptaRecette.ENTITY_NAME, "titre.exercice = %@ and recSuppression = %@", new NSArray(new Object[] { getExercice(),
				EOComptaRecette.REC_SUPPRESSION_NON }), new NSArray(EOSortOrdering.sortOrderingWithKey(EOComptaRecette.REC_NUM_KEY, EOSortOrdering.CompareAscending)), true);
	}

	private NSArray relances() {
		EOComptaRecette recette = (EOComptaRecette) recettesTablePanel.selectedObject();
		// With no recette selected, the relances table shows nothing.
		return recette == null ? NSArray.EmptyArray : recette.recetteRelances();
	}

	private void rafraichirRelances() {
		// Runs as a selection callback, which cannot throw a checked exception, so a failure is
		// shown in a dialog instead.
		try {
			relancesTablePanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Ouvre la saisie sur la relance sélectionnée (modification) ou sur une relance de la recette sélectionnée, au
	 * niveau qui suit celui de ses relances valides (création), puis enregistre la relance si la saisie est validée.
	 */
	private void saisir(boolean modify) {
		EOComptaRecette recette = (EOComptaRecette) recettesTablePanel.selectedObject();
		EORecRecetteRelance relance = modify ? (EORecRecetteRelance) relancesTablePanel.selectedObject() : null;
		// && binds tighter than ||: the method stops when no recette is selected, or when editing
		// with no relance selected.
		if (recette == null || modify && relance == null) {
			return;
		}
		// Editing keeps the relance's own type; creating picks the next level with
		// typeRelanceSuivant.
		EOComptaTypeRelance typeRelance = modify ? relance.typeRelance() : typeRelanceSuivant(recette);
		Map<String, Object> values = new HashMap<>();
		// These three keys are display-only context for the dialog and are never written back.
		values.put("recNumAndLibelle", recette.getNumAndLibelle());
		values.put("trlNom", typeRelance.valueForKey("trlNom"));
		values.put("recResteRecouvrer", recette.resteARecouvrer());
		for (String cle : CLES_SAISIE) {
			values.put(cle, modify ? relance.valueForKey(cle) : null);
		}
		// A new relance is prefilled with the type's first label, the whole remaining amount and
		// the type's payment delay; rerContact and rerPs stay null.
		if (!modify) {
			values.put("rerLibelle", typeRelance.valueForKey("trlLibelle1"));
			values.put("rerMont", recette.resteARecouvrer());
			values.put("rerDelaiPaiement", typeRelance.valueForKey("trlDelaiPaiement"));
		}
		// Any result other than MROK leaves the data untouched.
		if (new RelanceSaisieCtrl(getEditingContext(), values).openDialog(getMyDialog(), modify) != ZCommonDialog.MROK) {
			return;
		}
		try {
			// The factory receives the trace flag and the current accounting day.
			FactoryProcessRelance factory = new FactoryProcessRelance(ApplicationClient.wantShowTrace(), new NSTimestamp(getDateJourneeComptable()));
			if (relance == null) {
				// The new relance's number is the count of all the recette's relances plus one,
				// valid or not (two existing give 3), with the current time as its date.
				factory.creerUneRelance(getEditingContext(), typeRelance, myApp.appUserInfo().getUtilisateur(), getExercice(), recette, (String) values.get("rerContact"),
						new NSTimestamp(), null, (String) values.get("rerLibelle"), (BigDecimal) values.get("rerMont"), recette.recetteRelances().count() + 1,
						(String) values.get("rerPs"), (Integer) values.get("rerDelaiPaiement"));
			} else {
				// Editing updates only the five editable fields through the factory; the type
				// stays the same.
				factory.setRerLibelle(getEditingContext(), relance, (String) values.get("rerLibelle"));
				factory.setRerMont(getEditingContext(), relance, (BigDecimal) values.get("rerMont"));
				factory.setRerContact(getEditingContext(), relance, (String) values.get("rerContact"));
				factory.setRerDelaiPaiement(getEditingContext(), relance, (Integer) values.get("rerDelaiPaiement"));
				factory.setRerPs(getEditingContext(), relance, (String) values.get("rerPs"));
			}
			// Saved before refreshing, so the table reads the stored state; the catch reverts
			// every pending change in the editing context.
			getEditingContext().saveChanges();
			relancesTablePanel.updateData();
		} catch (Exception e) {
			revertChanges();
			showErrorDialog(e);
		}
	}

	/** Le premier type de relance valide d'un niveau supérieur à celui des relances valides de la recette, à défaut le dernier. */
	private EOComptaTypeRelance typeRelanceSuivant(EOComptaRecette recette) {
		// The level reached is the highest trlNiveau among the recette's valid relances, or 0 if
		// there are none.
		int niveau = 0;
		for (Object r : recette.recetteRelancesValides()) {
			niveau = Math.max(niveau, ((Number) ((EORecRecetteRelance) r).typeRelance().valueForKey("trlNiveau")).intValue());
		}
		// VALIDE types in ascending level order, so the first one above the reached level is the
		// next step; e.g. reached level 2 with types 1, 2 and 3 gives level 3, while with only 1
		// and 2 the loop finds none and the last, level 2, is returned.
		NSArray types = ZFinder.fetchArray(getEditingContext(), EOComptaTypeRelance.ENTITY_NAME, "trlEtat = %@", new NSArray("VALIDE"),
				new NSArray(EOSortOrdering.sortOrderingWithKey("trlNiveau", EOSortOrdering.CompareAscending)), false);
		for (Object t : types) {
			if (((Number) ((EOComptaTypeRelance) t).valueForKey("trlNiveau")).intValue() > niveau) {
				return (EOComptaTypeRelance) t;
			}
		}
		return (EOComptaTypeRelance) types.lastObject();
	}

	/**
	 * Unlike the search screen's actions, these are always enabled; a missing selection is handled
	 * inside saisir.
	 */
	private static final class ActionRelance extends AbstractAction {
		private final Runnable traitement;

		public ActionRelance(String nom, String icone, Runnable traitement) {
			super(nom);
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(icone));
			this.traitement = traitement;
		}

		public void actionPerformed(ActionEvent e) {
			traitement.run();
		}
	}

	/** Une table : ses objets, la réaction au changement de sélection et au double clic. */
	private static final class Tableau implements ZTablePanel.IZTablePanelMdl {
		/**
		 * Supplies the rows on each request, so the table reflects the current selection or fetch.
		 */
		private final java.util.function.Supplier<NSArray> donnees;
		private final Runnable selection;
		private final Runnable doubleClic;

		Tableau(java.util.function.Supplier<NSArray> donnees, Runnable selection, Runnable doubleClic) {
			this.donnees = donnees;
			this.selection = selection;
			this.doubleClic = doubleClic;
		}

		public NSArray getData() {
			return donnees.get();
		}

		public void selectionChanged() {
			selection.run();
		}

		public void onDbClick() {
			doubleClic.run();
		}
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
