/*
 * Abstract base for the DP search screens, holding a DpFiltreRecherche that the form's field
 * models read from and write to directly, so every edit in the panel updates the filter in place.
 * DpFiltreRechercheMdl hands these models, the combo box models and their listeners to the panel;
 * the listeners copy combo selections into the same filter. Selecting a budget entity goes through
 * ActionSelectEb, which stores the chosen id in ebIdSelected and writes its label into the panel
 * field, where SearchEbFieldModel turns a non-empty text into that id. setDpPanel must have been
 * called before that action runs, and currentDp drives the state checks used to enable DP
 * operations.
 */
package org.zalmerix.gfc.app.compta.client.dp.common.ctrl;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.dp.common.ui.AbstractDpPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpFiltreRecherche;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;

public abstract class AbtractDpUiCtrl extends CommonCtrl {

	/**
	 * These labels are both the combo box entries and, through searchTypeDPFieldListener, the
	 * exact values put into the filter, so changing their text changes what the filter receives.
	 */
	private static final String DP_MISSION = "DP directes issues de mission - incluant les DP d'avance de mission";
	private static final String DP_DEPENSE = "autres DP directes - créées dans gfc-Dépenses";
	private static final String DP_SF = "DP issues de SF";
	
	/**
	 * Like the type labels, these strings are passed verbatim to setDpMisesEnInstance when
	 * selected.
	 */
	private static final String DP_MISES_EN_INSTANCE_UNIQUEMENT = "Uniquement DP mises en instance";
	private static final String DP_MISES_EN_INSTANCE_EXCLUES = "DP à viser hors mises en instance";
	
    protected static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);
    
    /**
     * Declared before filtreRechercheMdl so it already exists when that model's constructor writes
     * the default creation dates into it.
     */
    protected DpFiltreRecherche filtreRecherche = new DpFiltreRecherche();
    /**
     * Set by the EB selection dialog and copied into the filter by SearchEbFieldModel only while
     * the EB text field is non-empty.
     */
    protected Long ebIdSelected;
    /**
     * Built in a field initializer, so getEditingContext() and getExercice() from CommonCtrl must
     * already work when a subclass is constructed; a failing payment-mode lookup makes
     * construction throw.
     */
    protected DpFiltreRechercheMdl filtreRechercheMdl = new DpFiltreRechercheMdl();
    protected boolean isMaxNbResultatsAtteint;

    protected List<RechercheDpRepresentation> listeDps = new ArrayList<>();
    /**
     * Null means no DP is selected, which makes both state checks below return false.
     */
    protected RechercheDpRepresentation currentDp;
    
    private AbstractDpPanel dpPanel;

    public AbtractDpUiCtrl() {
        super();
    }

    /**
     * Clamps each axis separately to the usable screen area: on a 1280x720 area the result is
     * 1280x720, on 1920x1040 it stays 1366x768.
     */
    public Dimension defaultDimension() {
        // Pour que la fenêtre s'affiche correctement même sur les petites résolutions
        double height = WINDOW_DIMENSION.getHeight();
        double width = WINDOW_DIMENSION.getWidth();
        Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        if (screenSize.getHeight() < WINDOW_DIMENSION.getHeight())
            height = screenSize.getHeight();
        if (screenSize.getWidth() < WINDOW_DIMENSION.getWidth())
            width = screenSize.getWidth();
        return new Dimension((int) width, (int) height);
    }

    /**
     * Required before ActionSelectEb is triggered, since its validation branch writes into this
     * panel's EB field.
     */
    protected void setDpPanel(AbstractDpPanel dpPanel) {
		this.dpPanel = dpPanel;
	}
    
    /**
     * True only for a selected DP in state VALIDE or VISE; any other state or no selection gives
     * false.
     */
    protected boolean isEtatPourModifModePaiementOk() {
    	   return currentDp != null &&
    			(TypeEtat.VALIDE.getId().equals(currentDp.getTypeEtatId()) || TypeEtat.VISE.getId().equals(currentDp.getTypeEtatId()));
    }
    
    /**
     * Narrower than the payment-mode check: only VISE qualifies.
     */
    protected boolean isEtatPourAnnulerVisaOk() {
 	   return currentDp != null &&
 			TypeEtat.VISE.getId().equals(currentDp.getTypeEtatId());
    }

	/**
	 * Compares the server's total match count with the page size: 250 matches with a page size of
	 * 200 gives true, meaning not all results were returned.
	 */
	protected boolean isMaxNbResultatsAtteint(PagedRepresentation<RechercheDpRepresentation> pagedListeDps) {
		return pagedListeDps.getPageMetadata().getTotalElements() > pagedListeDps.getPageMetadata().getSize();
	}

	/**
	 * Supplies the panel with one model per search field, all backed by the outer filtreRecherche,
	 * plus the listeners that copy combo choices into it.
	 */
	protected class DpFiltreRechercheMdl 
			implements AbstractDpPanel.IDpFiltreRechercheMdl {

		private SearchFournisseurTextFieldModel searchFournisseurTextModel;
		private SearchTiersAPayerTextFieldModel searchTiersAPayerTextModel;
		private SearchNumDPTextFieldModel searchNumDP;
		private SearchPcoNumTextFieldModel pcoNumTextFieldModel;
		private MontantFieldModel montantAPayerMinFieldModel;
		private MontantAPayerMaxFieldModel montantAPayerMaxFieldModel;
		private DateEcheanceMinFieldModel dateEcheanceMinFieldModel;
		private DateEcheanceMaxFieldModel dateEcheanceMaxFieldModel;
		private SearchNumFactureFournisseurTextFieldModel searchNumFactureFournisseur;
		private ZEOComboBoxModel modePaiementFieldModel;
		private SearchEbFieldModel ebFieldModel;
		private DateCreationMinFieldModel dateCreationMinFieldModel;
		private DateCreationMaxFieldModel dateCreationMaxFieldModel;
		private SearchLibelleEjTextFieldModel searchLibelleEjTextFieldModel;
		private SearchLibelleDpTextFieldModel searchLibelleDpTextFieldModel;
		private DefaultComboBoxModel<String> typeDPFieldModel;
		private DefaultComboBoxModel<String> searchDpMisesEnInstanceFieldModel;
		private Action actionSelectEb = new ActionSelectEb();
		
		public DpFiltreRechercheMdl() {
			searchFournisseurTextModel = new SearchFournisseurTextFieldModel();
			searchTiersAPayerTextModel = new SearchTiersAPayerTextFieldModel();
			searchNumDP = new SearchNumDPTextFieldModel();
			pcoNumTextFieldModel = new SearchPcoNumTextFieldModel();
			montantAPayerMinFieldModel = new MontantAPayerMinFieldModel();
			montantAPayerMaxFieldModel = new MontantAPayerMaxFieldModel();
			dateEcheanceMinFieldModel = new DateEcheanceMinFieldModel();
			dateEcheanceMaxFieldModel = new DateEcheanceMaxFieldModel();
			searchNumFactureFournisseur = new SearchNumFactureFournisseurTextFieldModel();
			
			try {
				// Only payment modes valid for the current exercice are offered; a
				// ZFinderException is rethrown as GfcException, aborting construction.
				List<EOComptaModePaiement> modePaiements = EOsFinder.getModePaiementsValide(getEditingContext(),getExercice());

				// "Tous" is the combo's catch-all entry and modLibelleLong is the displayed
				// attribute of each mode.
				this.modePaiementFieldModel = new ZEOComboBoxModel(new NSArray(modePaiements), "modLibelleLong", "Tous", null);
			} catch (ZFinderException e) {
				throw new GfcException("Impossible de trouver les modes de paiements.", e);
			}

			ebFieldModel = new SearchEbFieldModel();
			dateCreationMinFieldModel = new DateCreationMinFieldModel();
			// Defaults the creation-date range to the first and last days of the exercice's year
			// by writing through the models into filtreRecherche.
			dateCreationMinFieldModel.setValue(CktlGFCDate.premierJanvier(getExercice().exeExercice()).toDate());
			dateCreationMaxFieldModel = new DateCreationMaxFieldModel();
			dateCreationMaxFieldModel.setValue(CktlGFCDate.dernierJourAnnee(getExercice().exeExercice()).toDate());
			searchLibelleEjTextFieldModel = new SearchLibelleEjTextFieldModel();
			searchLibelleDpTextFieldModel = new SearchLibelleDpTextFieldModel();

			// "Toutes" is a real entry, so choosing it sends that string to the filter rather than
			// null.
			String[] typeDP = {"Toutes", DP_MISSION, DP_DEPENSE, DP_SF};
			typeDPFieldModel = new DefaultComboBoxModel<String>(typeDP);
			
			String[] miseEnInstanceDP = {"Toutes DP à viser", DP_MISES_EN_INSTANCE_UNIQUEMENT, DP_MISES_EN_INSTANCE_EXCLUES};
			searchDpMisesEnInstanceFieldModel = new DefaultComboBoxModel<String>(miseEnInstanceDP);
		}

		@Override
		public ZTextField.IZTextFieldModel searchFournisseurTextModel() {
			return searchFournisseurTextModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchTiersAPayerTextModel() {
			return searchTiersAPayerTextModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchNumDpTextModel() {
			return searchNumDP;
		}

		@Override
		public ZTextField.IZTextFieldModel searchPcoNumModel() {
			return pcoNumTextFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel montantAPayerMinFieldModel() {
			return montantAPayerMinFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel montantAPayerMaxFieldModel() {
			return montantAPayerMaxFieldModel;
		}

		@Override
		public ZDatePickerField.IZDatePickerFieldModel dateEcheanceMinFieldModel() {
			return dateEcheanceMinFieldModel;
		}
		
		@Override
		public ZDatePickerField.IZDatePickerFieldModel dateEcheanceMaxFieldModel() {
			return dateEcheanceMaxFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchNumFactureFournisseurTextModel() {
			return searchNumFactureFournisseur;
		}

		@Override
		public ZEOComboBoxModel searchModePaiementFieldModel() {
			return modePaiementFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchEBFieldModel() {
			return ebFieldModel;
		}

		@Override
		public ZDatePickerField.IZDatePickerFieldModel dateCreationMinFieldModel() {
			return dateCreationMinFieldModel;
		}

		@Override
		public ZDatePickerField.IZDatePickerFieldModel dateCreationMaxFieldModel() {
			return dateCreationMaxFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchLibelleEjTextModel() {
			return searchLibelleEjTextFieldModel;
		}

		@Override
		public ZTextField.IZTextFieldModel searchLibelleDpTextModel() {
			return searchLibelleDpTextFieldModel;
		}

		@Override
		public ComboBoxModel<String> searchTypeDPFieldModel() {
			return typeDPFieldModel;
		}

		@Override
		public ComboBoxModel<String> searchDpMisesEnInstanceFieldModel() {
			return searchDpMisesEnInstanceFieldModel;
		}
		
		@Override
		public Action getActionSelectEB() {
			return actionSelectEb;
		}
		
		@Override
		public ActionListener searchModePaiementFieldListener() {
			return new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					EOComptaModePaiement value = (EOComptaModePaiement) modePaiementFieldModel.getSelectedEObject();
					if (value != null) {
						filtreRecherche.setModePaiementCode(value.modCode());
					}
					else {
						filtreRecherche.setModePaiementCode(null);
					}
				}
				
			};
		}
		
		@Override
		public ActionListener searchTypeDPFieldListener() {
			return new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The selected label is stored as is; null only occurs when the combo has no
					// selection.
					String value = (String) typeDPFieldModel.getSelectedItem();
					if (value != null) {
						filtreRecherche.setTypeDP(value);
					}
					else {
						filtreRecherche.setTypeDP(null);
					}
				}
				
			};
		}
		
		@Override
		public ActionListener searchDpMiseEnInstanceFieldListener() {
			return new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Same rule as the DP type: the label text becomes the filter value, null only
					// without a selection.
					String value = (String) searchDpMisesEnInstanceFieldModel.getSelectedItem();
					if (value != null) {
						filtreRecherche.setDpMisesEnInstance(value);
					}
					else {
						filtreRecherche.setDpMisesEnInstance(null);
					}
				}
				
			};
		}

	}

	/**
	 * Shared base for the two amount fields; subclasses supply getValue and setValue and use
	 * bigDecimalOrNull to normalise input.
	 */
	private abstract class MontantFieldModel implements ZTextField.IZTextFieldModel {
		protected BigDecimal bigDecimalOrNull(Object value) {
			BigDecimal ret = null;
			if (value != null) {
				// The value must be a Number or a ClassCastException is thrown; BigDecimal.valueOf
				// uses the double's decimal text, so 12.345 becomes 12.345 and then 12.35 with
				// half-up rounding to two decimals.
				ret = BigDecimal.valueOf(((Number) value).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			return ret;		
		}
		
	}

	/**
	 * Icon-only action, hence the empty name, that opens a single-selection list of budget
	 * entities for the current exercice.
	 */
	private class ActionSelectEb extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSelectEb() {
			super("");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner une entité budgétaire");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ZEOSelectionDialog dialog = createOrganSelectionDialog();
			if (dialog != null) {
				dialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				int res = dialog.open();
				// 1 : validation du dialogue
				if (res == 1) {
					// The single-selection mode set above guarantees one object here.
					EOAdmEb eb = (EOAdmEb) dialog.getSelectedEOObject();
					// The id is stored before the field text is set, so it is already current
					// whenever that text reaches SearchEbFieldModel.setValue.
					AbtractDpUiCtrl.this.ebIdSelected = ClientCktlEOControlUtilities.primaryKeyLongForObject(eb);
					AbtractDpUiCtrl.this.dpPanel.searchEBField.setText(eb.getLongString());
				}

				// The dialog is disposed whether it was validated or cancelled.
				dialog.dispose();
			}
		}

		/**
		 * The first column is computed by OrganProvider from each entity's long string, the second
		 * is bound to the orgLibelle key; any failure while loading entities or building the
		 * dialog is wrapped in GfcException.
		 */
		private ZEOSelectionDialog createOrganSelectionDialog() {
			EODisplayGroup myDisplayGroup = new EODisplayGroup();

			// On construit la table view
			Vector<ZEOTableModelColumn> myCols = new Vector<>(2, 0);
			ZEOTableModelColumnWithProvider col1 = new ZEOTableModelColumnWithProvider("Entité budgétaire", new OrganProvider(myDisplayGroup));
			myCols.add(col1);
			ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDisplayGroup, "orgLibelle", "Libellé");
			myCols.add(col2);

			// On construit les filtres
			try {
				// Attribute keys the dialog offers for filtering the list.
				Vector<String> filters = new Vector<>(5, 0);
				filters.add("orgEtab");
				filters.add("orgUb");
				filters.add("orgCr");
				filters.add("orgSouscr");
				filters.add("orgLibelle");

				myDisplayGroup.setObjectArray(EOsFinder.getAllOrgan(AbtractDpUiCtrl.this.getEditingContext(), AbtractDpUiCtrl.this.getExercice()));

				ZEOSelectionDialog dialog = new ZEOSelectionDialog(AbtractDpUiCtrl.this.getMyDialog(), "Sélection d'une entité budgétaire", myDisplayGroup, myCols, "Veuillez sélectionner une entité budgétaire dans la liste", filters);
				return dialog;
			} catch (Exception e) {
				throw new GfcException(e);
			}
		}

		private final class OrganProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
			private EODisplayGroup dg;

			OrganProvider(EODisplayGroup dg1) {
				dg = dg1;
			}

			@Override
			public Object getValueAtRow(int row) {
				// Reads from displayedObjects rather than the full array, so the row index matches
				// the filtered and sorted list the table shows.
				return ((EOAdmEb) this.dg.displayedObjects().objectAtIndex(row)).getLongString();
			}

		}
	}

	/**
	 * Backs the minimum amount field: reads the filter's minimum invoice amount and stores input
	 * rounded to two decimals, null clearing it.
	 */
	private class MontantAPayerMinFieldModel extends MontantFieldModel {
		public Object getValue() {
			return filtreRecherche.getMontantFactureMin();
		}
		public void setValue(Object value) {
			filtreRecherche.setMontantFactureMin(bigDecimalOrNull(value));
		}
	}

	/**
	 * Same as the minimum model but for the upper bound of the invoice amount.
	 */
	private class MontantAPayerMaxFieldModel extends MontantFieldModel {
		public Object getValue() {
			return filtreRecherche.getMontantFactureMax();
		}
		public void setValue(Object value) {
			filtreRecherche.setMontantFactureMax(bigDecimalOrNull(value));
		}
	}

	private class SearchFournisseurTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getFournisseur();
		}
		public void setValue(Object value) {
			// The value is cast to String, so a non-String value throws ClassCastException; the
			// same holds for the other text models.
			filtreRecherche.setFournisseur((String) value);
		}
	}

	private class SearchNumFactureFournisseurTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getNumFactureFournisseur();
		}
		public void setValue(Object value) {
			filtreRecherche.setNumFactureFournisseur((String) value);
		}
	}

	private class SearchNumDPTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getNumDP();
		}
		public void setValue(Object value) {
			filtreRecherche.setNumDP((String) value);
		}
	}

	/**
	 * The field shows a label but the filter keeps an id: getValue returns that id, and setValue
	 * ignores the text except to decide between clearing the id and taking ebIdSelected.
	 */
	private class SearchEbFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getEbId();
		}
		public void setValue(Object value) {
			String val = (String) value;
			// Null or empty text clears the EB criterion; any other text, even typed by hand, sets
			// ebIdSelected, which may still be null if nothing was chosen.
			if (value == null || val.isEmpty()) {
				filtreRecherche.setEbId(null);
			} else {
				filtreRecherche.setEbId(ebIdSelected);
			}
		}
	}

	private class SearchPcoNumTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getPcoNum();
		}
		public void setValue(Object value) {
			filtreRecherche.setPcoNum((String) value);
		}
	}

	private class SearchTiersAPayerTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getTiersAPayer();
		}
		public void setValue(Object value) {
			filtreRecherche.setTiersAPayer((String) value);
		}
	}

	private class DateEcheanceMinFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			// Converts the stored date back to java.util.Date for the picker, keeping null as
			// null; the other date models follow the same pattern.
			return filtreRecherche.getDateEcheanceMin() == null ? null : filtreRecherche.getDateEcheanceMin().toDate();
		}
		public void setValue(Object value) {
			// Null is passed through to the filter's setter.
			filtreRecherche.setDateEcheanceMinFromDate((Date) value);
		}
		public Window getParentWindow() {
			// The date picker pop-up is parented to this controller's dialog.
			return getMyDialog();
		}
	}

	private class DateEcheanceMaxFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			return filtreRecherche.getDateEcheanceMax() == null ? null : filtreRecherche.getDateEcheanceMax().toDate();
		}
		public void setValue(Object value) {
			filtreRecherche.setDateEcheanceMaxFromDate((Date) value);
		}
		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	private class DateCreationMinFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			return filtreRecherche.getDateCreationMin() == null ? null : filtreRecherche.getDateCreationMin().toDate();
		}
		public void setValue(Object value) {
			filtreRecherche.setDateCreationMinFromDate((Date) value);
		}
		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	private class DateCreationMaxFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		/**
		 * The returned value starts as the last day of the exercice's year set in the
		 * DpFiltreRechercheMdl constructor.
		 */
		public Object getValue() {
			return filtreRecherche.getDateCreationMax() == null ? null : filtreRecherche.getDateCreationMax().toDate();
		}
		public void setValue(Object value) {
			filtreRecherche.setDateCreationMaxFromDate((Date) value);
		}
		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	private class SearchLibelleEjTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getLibelleEj();
		}
		public void setValue(Object value) {
			// Stored unchanged; no trimming or emptiness check is applied, unlike the EB field.
			filtreRecherche.setLibelleEj((String) value);
		}
	}

	private class SearchLibelleDpTextFieldModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return filtreRecherche.getLibelleDp();
		}
		public void setValue(Object value) {
			// Same pass-through rule as the EJ label field, applied to the DP label criterion.
			filtreRecherche.setLibelleDp((String) value);
		}
	}
}
