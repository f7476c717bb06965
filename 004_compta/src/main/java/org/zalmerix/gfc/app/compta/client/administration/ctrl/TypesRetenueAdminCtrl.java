/*
 * Manages retention types. The table lists the types whose typeEtat equals the valid state kept in
 * filterMap, and buttons or a double-click add, modify or invalidate the selected type. Adding and
 * invalidating go through FactoryTypeRetenue, and modifying sets the label and account on the
 * entity directly. Each path ends in enregistrer, which saves the editing context and reloads the
 * table. Unlike the actions, enregistrer catches its own errors. saisir collects the input as a
 * two-item array of label and account, or null when the user gives up.
 */
package org.zalmerix.gfc.app.compta.client.administration.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.administration.ui.TypesRetenueAdminPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.factory.FactoryTypeRetenue;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRetenue;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Administration des types de retenue : liste des types valides, création, modification (libellé et
 * imputation) et invalidation, enregistrées aussitôt.
 */
public class TypesRetenueAdminCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(TypesRetenueAdminCtrl.class);

	private static final String TITLE = "Types de retenue";
	private static final Dimension WINDOW_DIMENSION = new Dimension(560, 420);

	/**
	 * Raw map shared with the panel through getFilterMap and read by the table query. Only the
	 * "typeEtat" key is used, and it is set once in the constructor.
	 */
	private final Map filterMap = new HashMap();
	private final FactoryTypeRetenue factoryTypeRetenue = new FactoryTypeRetenue(ApplicationClient.wantShowTrace());
	private final TypesRetenueAdminPanel myPanel;

	public TypesRetenueAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// Filled before the panel model is handed to the panel, so the filter value exists for the
		// first data query.
		filterMap.put("typeEtat", ZFinderEtats.etat_VALIDE());
		myPanel = new TypesRetenueAdminPanel(new AdminTypeRetenuePanelModel());
	}

	private EOComptaTypeRetenue selectedTypeRetenue() {
		return (EOComptaTypeRetenue) myPanel.getTypesRetenueTablePanel().selectedObject();
	}

	/**
	 * Demande le libellé puis l'imputation (comptes valides de l'exercice) ; null si l'utilisateur
	 * abandonne.
	 */
	private Object[] saisir(String libelle) {
		// The dialog starts on the current label, or empty when adding; cancel returns null.
		String treLibelle = (String) JOptionPane.showInputDialog(getMyDialog(), "Libellé", TITLE, JOptionPane.QUESTION_MESSAGE, null, null, libelle);
		// A blank label is treated like an abandon: nothing happens and no error is shown.
		if (treLibelle == null || treLibelle.trim().length() == 0) {
			return null;
		}
		EODisplayGroup comptes = new EODisplayGroup();
		// The choice is limited to the valid accounts of the current exercise.
		comptes.setObjectArray(EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), null, false));
		ZEOSelectionDialog dialog = new ZEOSelectionDialog(getMyDialog(), "Imputation de la retenue", comptes, Arrays.asList(
				new ZEOTableModelColumn(comptes, "pcoNum", "N°", 80), new ZEOTableModelColumn(comptes, "pcoLibelle", "Libellé", 250)),
				"Choisissez le compte d'imputation", Arrays.asList("pcoNum"));
		// Pressing OK without selecting a row also counts as an abandon.
		if (dialog.open() != ZEOSelectionDialog.MROK || dialog.getSelectedEOObject() == null) {
			return null;
		}
		// Index 0 is the trimmed label and index 1 is the chosen account; callers cast them in
		// that order.
		return new Object[] { treLibelle.trim(), dialog.getSelectedEOObject() };
	}

	private void enregistrer() {
		try {
			// A failed save reverts the context and shows the error, but the refresh below still
			// runs, so the table reloads from the reverted state.
			getEditingContext().saveChanges();
		} catch (Exception e) {
			revertChanges();
			showErrorDialog(e);
		}
		try {
			// A refresh error is shown only, with no revert, since the save has already happened.
			myPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private void typeRetenueAjouter() {
		Object[] saisie = saisir(null);
		if (saisie != null) {
			// The factory creates the type in the editing context, and enregistrer persists it.
			factoryTypeRetenue.creerTypeRetenue(getEditingContext(), (String) saisie[0], (EOComptaPlanComptableExer) saisie[1]);
			enregistrer();
		}
	}

	private void typeRetenueModifier() {
		EOComptaTypeRetenue typeRetenue = selectedTypeRetenue();
		// Nothing is selected, so the action does nothing silently.
		if (typeRetenue == null) {
			return;
		}
		Object[] saisie = saisir(typeRetenue.treLibelle());
		if (saisie != null) {
			// Changes are applied only after a complete input, so an abandon needs no revert.
			typeRetenue.setTreLibelle((String) saisie[0]);
			typeRetenue.setPlanComptableRelationship((EOComptaPlanComptableExer) saisie[1]);
			enregistrer();
		}
	}

	private void typeRetenueInvalider() {
		EOComptaTypeRetenue typeRetenue = selectedTypeRetenue();
		// The invalidation runs only when a type is selected and the user confirms.
		if (typeRetenue != null && showConfirmationDialog("Confirmation", "Voulez-vous invalider le type de retenue " + typeRetenue.treLibelle() + " ?", "Non")) {
			factoryTypeRetenue.annulerTypeRetenue(getEditingContext(), typeRetenue);
			enregistrer();
		}
	}

	/**
	 * The four actions are created once per model, and the panel gets the same instances on every
	 * call.
	 */
	private final class AdminTypeRetenuePanelModel implements TypesRetenueAdminPanel.IAdminTypeRetenuePanelModel {
		private final Action actionAdd = new ActionTypeRetenue("Ajouter", "plus_16", TypesRetenueAdminCtrl.this::typeRetenueAjouter);
		private final Action actionModify = new ActionTypeRetenue("Modifier", "modif_16", TypesRetenueAdminCtrl.this::typeRetenueModifier);
		private final Action actionInvalider = new ActionTypeRetenue("Invalider", "remove_16", TypesRetenueAdminCtrl.this::typeRetenueInvalider);
		private final Action actionClose = new ActionTypeRetenue("Fermer", "fileclose_16", TypesRetenueAdminCtrl.this::onClose);

		public Action actionAdd() {
			return actionAdd;
		}

		public Map getFilterMap() {
			return filterMap;
		}

		public Action actionInvalider() {
			return actionInvalider;
		}

		public Action actionModify() {
			return actionModify;
		}

		public Action actionClose() {
			return actionClose;
		}

		/**
		 * Each call builds a new listener. Its query selects ComptaTypeRetenue rows whose typeEtat
		 * matches the value held in filterMap.
		 */
		public ZTablePanel.IZTablePanelMdl typesCreditTableListener() {
			return new ZTablePanel.IZTablePanelMdl() {
				public NSArray getData() throws Exception {
					return ZFinder.fetchArray(getEditingContext(), "ComptaTypeRetenue", "typeEtat = %@", new NSArray(filterMap.get("typeEtat")), null, true);
				}

				public void selectionChanged() {
				}

				public void onDbClick() {
					typeRetenueModifier();
				}
			};
		}
	}

	/**
	 * Static, so it keeps no reference to the controller. An unchecked exception from the Runnable
	 * is not caught here and goes to the Swing event thread.
	 */
	private static final class ActionTypeRetenue extends AbstractAction {
		private final Runnable traitement;

		public ActionTypeRetenue(String nom, String icone, Runnable traitement) {
			super(nom);
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(icone));
			this.traitement = traitement;
		}

		public void actionPerformed(ActionEvent e) {
			traitement.run();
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
