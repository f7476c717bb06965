/*
 * Drives a modal form that collects one accounting counterpart entry: an amount, a debit or credit
 * side, a management code and an account from the exercise's chart of accounts. The constructor
 * loads the valid accounts into two ordered maps and builds the combo and text models that the
 * panel reads through its listener. openDialogNew seeds the shared entry map, narrows the
 * management-code list, opens the dialog and returns that same map only when it is validated.
 * validerSaisie copies the combo selections into the map and checks it before closing. Subclasses
 * supply the title, the window size and the function id used to fetch permitted management codes.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe pour le formulaire de saisie des contre parties
 */
public abstract class BrouillardAjoutCtrl extends CommonCtrl {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardAjoutCtrl.class);
	
    /**
     * Preferred size of the account picker window opened by the lookup button; PcoLookupModel
     * returns it.
     */
    private static final Dimension PCOWINDOW_SIZE = new Dimension(300, 420);

    public static final String SENS_DEBIT = "Débit";
	public static final String SENS_CREDIT = "Crédit";
    
    /**
     * Keys of dicoSaisie; openDialogNewWithObject reads the returned map with these same keys to
     * build BrouillardAjoutResults.
     */
    public static final String DICO_KEY_MONTANT = "montant";
    public static final String DICO_KEY_GESTION = "gestion";
    public static final String DICO_KEY_SENS = "sens";
    public static final String DICO_KEY_PLAN_COMPTABLE_EXER = "planComptableExer";
    
	protected ActionClose actionClose = new ActionClose();
	protected ActionValider actionValider = new ActionValider();

	/**
	 * Entry values shared by the panel (through getFilters), the account number field model and
	 * the validation code. Besides the DICO_KEY_ keys it also holds a "pcoNum" key for the typed
	 * account number.
	 */
	protected final Map<String, Object> dicoSaisie = new HashMap<String, Object>(); 
	protected BrouillardAjoutPanel saisiePanel;
	
	protected final PcoLookupModel pcoLookupModel;
	protected final PcoLookupListener pcoLookupListener = new PcoLookupListener();
    /**
     * pcoMap is keyed by the label shown in the lookup list, pcoMapReal by the bare account number
     * typed in the field; both point to the same accounts.
     */
    protected final Map<String, EOComptaPlanComptableExer> pcoMap;
    protected final Map<String, EOComptaPlanComptableExer> pcoMapReal;
	
	protected ZEOComboBoxModel myGestionComboBoxModel;
	protected DefaultComboBoxModel mySensComboBoxModel;
	protected final PcoNumFieldModel pcoNumFieldModel;

	/**
	 * Management codes the user may use for getActionId(), split by whether they are SACD. Both
	 * are filled once in the constructor and then consulted by updateCodeGestion.
	 */
	private NSArray gestionsNonSacd = null;
	private NSArray gestionsSacd = null;

	public BrouillardAjoutCtrl(EOEditingContext emg, EOQualifier qualPco) throws Exception {
		super(emg);
		
		final NSArray pcos = getPcoValides(qualPco);
        pcoMap = new LinkedHashMap<String, EOComptaPlanComptableExer>(pcos.count());
        pcoMapReal = new LinkedHashMap<String, EOComptaPlanComptableExer>(pcos.count());
        for (int i = 0; i < pcos.count(); i++) {
            final EOComptaPlanComptableExer element = (EOComptaPlanComptableExer) pcos.objectAtIndex(i);
            // The lookup key joins the account number, passed through ZStringUtil.extendWithChars
            // with a space and width 15, then a space and the label. A later account with the same
            // key replaces the earlier one, and the LinkedHashMap keeps the finder's order for the
            // lookup list.
            pcoMap.put(ZStringUtil.extendWithChars(element.pcoNum(), " ", 15, false) + " " + element.pcoLibelle(), element);
            pcoMapReal.put(element.pcoNum(), element);
        }
        // PcoLookupModel reads pcoMap.keySet() in its constructor, so it is created only after
        // pcoMap has been assigned; before that, the call would throw a NullPointerException.
        pcoLookupModel = new PcoLookupModel();

		// getActionId() is abstract and is called from this constructor. A subclass override
		// therefore runs before that subclass's own fields are set and cannot rely on them.
		gestionsNonSacd = new NSArray(myApp.appUserInfo().getAllowedNonSacdsForFonction(getEditingContext(), myApp.getMyActionsCtrl(), getActionId()));
		gestionsSacd = new NSArray(myApp.appUserInfo().getAllowedSacdsForFonction(getEditingContext(), myApp.getMyActionsCtrl(), getActionId()));
		
		LOGGER.info("NB SACD = " + gestionsSacd.count());
		LOGGER.info("NB comp = " + gestionsNonSacd.count());

		LOGGER.info("getActionId() = " + getActionId());
		// The combo starts with the non-SACD codes only; updateCodeGestion replaces this list
		// before the dialog opens.
		myGestionComboBoxModel = new ZEOComboBoxModel(gestionsNonSacd, "gesCode", null, null);
		
		mySensComboBoxModel = new DefaultComboBoxModel(new String[] { SENS_DEBIT, SENS_CREDIT });

	    // Binds the account number field to the "pcoNum" key of dicoSaisie; every value set
	    // through it also triggers updateSelectedPlanComptable.
	    pcoNumFieldModel = new PcoNumFieldModel(dicoSaisie, "pcoNum");
		// The panel's components are built later, when createModalDialog calls initGUI.
		saisiePanel = new BrouillardAjoutPanel(new SaisiePanelListener());
		
	}

	/**
	 * 
	 * @return Id de la fonction de référence pour les gestions
	 */
	protected abstract String getActionId();

    /**
     * Checks, in order, that the amount is present and non-zero, then the account, the management
     * code and the side. The first failure throws a DataCheckException, whose message
     * validerSaisie shows. compareTo treats 0 and 0.00 alike as zero, which equals would not.
     */
    protected void checkDicoSaisie() throws Exception {
        if (dicoSaisie.get(DICO_KEY_MONTANT) == null) {
            throw new DataCheckException("Le montant est obligatoire");
        } else {
            BigDecimal montant = (BigDecimal) dicoSaisie.get(DICO_KEY_MONTANT);
            if (BigDecimal.ZERO.compareTo(montant) == 0) {
                throw new DataCheckException("Le montant ne peut pas être égal à 0");
            }
        }
        if (dicoSaisie.get(DICO_KEY_PLAN_COMPTABLE_EXER) == null) {
            throw new DataCheckException("Un compte valide est obligatoire");
        }
        if (dicoSaisie.get(DICO_KEY_GESTION) == null) {
            throw new DataCheckException("Le code gestion est obligatoire");
        }
        if (dicoSaisie.get(DICO_KEY_SENS) == null) {
            throw new DataCheckException("Le sens est obligatoire");
        }
    }

    /**
     * Fetches the valid accounts of the current exercise that match the given qualifier; it is
     * called from the constructor.
     */
    protected final NSArray getPcoValides(EOQualifier qual) {
        return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), qual, false);
    }

    /**
     * Closes the dialog as cancelled, so openDialogNew returns null.
     */
    protected final void annulerSaisie() {
        getMyDialog().onCancelClick();
    }

    /**
     * Order matters here: the amount is normalised and the combo selections are copied into
     * dicoSaisie before checkDicoSaisie runs. On any exception the dialog stays open and an error
     * is shown.
     */
    protected void validerSaisie() {
        try {
        	// conversion des montants saisis en decimal (s'affichent en double pour l'instant dans la boite d'edition)
        	// et validation des champs non editables
        	if (dicoSaisie.get(DICO_KEY_MONTANT) != null && dicoSaisie.get(DICO_KEY_MONTANT) instanceof Number) {
        		// Goes through the decimal text of the number and rounds half-up to 2 places: 1234.5
        		// gives 1234.50, while 0.004 gives 0.00 and is then rejected as zero.
        		final Object montantSaisi = dicoSaisie.get(DICO_KEY_MONTANT);
        		final BigDecimal montantDecimal = montantSaisi instanceof BigDecimal ? (BigDecimal) montantSaisi : new BigDecimal(montantSaisi.toString());
        		dicoSaisie.put(DICO_KEY_MONTANT, montantDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
        	}
            // The combos are not bound to dicoSaisie, so their current selections are read here; a
            // null selection fails the check below.
            dicoSaisie.put(DICO_KEY_GESTION, myGestionComboBoxModel.getSelectedEObject());
            dicoSaisie.put(DICO_KEY_SENS, mySensComboBoxModel.getSelectedItem());
            
            checkDicoSaisie();
            getMyDialog().onOkClick();
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * Looks up the exact number in pcoMapReal, so an unknown or partial number stores a null
     * account, which checkDicoSaisie then rejects.
     */
    private void updateSelectedPlanComptable() {
        dicoSaisie.put(DICO_KEY_PLAN_COMPTABLE_EXER, pcoMapReal.get(dicoSaisie.get("pcoNum")));
        saisiePanel.updatePcoLibelle();
    }

    /**
     * @param dial
     * @return la fenetre
     */
    protected final ZKarukeraDialog createModalDialog(java.awt.Window dial) {
        ZKarukeraDialog win;
        // The owner's type picks the ZKarukeraDialog constructor. A window that is not a Dialog is
        // cast to Frame, so any other Window type fails with a ClassCastException.
        if (dial instanceof Dialog) {
            win = new ZKarukeraDialog((Dialog) dial, getTitle(), true);
        } else {
            win = new ZKarukeraDialog((Frame) dial, getTitle(), true);
        }
        // Stored before the panel is built, so getMyDialog(), used by the cancel and validate
        // paths and as the lookup window's owner, returns this dialog.
        setMyDialog(win);

        saisiePanel.initGUI();
        saisiePanel.setPreferredSize(getWindowSize());
        win.setContentPane(saisiePanel);
        win.pack();

        return win;
    }
    
    protected abstract String getTitle();
    
    protected abstract Dimension getWindowSize();

	/**
	 * Met à jour la liste des codes gestion en fonction de la fonction en cours et du code gestion indiqué.
	 * @param gestion
	 * @throws Exception Si accès non autorisé.
	 */
	protected void updateCodeGestion(EOComptaGestion gestion) throws Exception {

		NSArray res = NSArray.EmptyArray;

		// A null code is refused before any list changes, and openDialogNew then shows the error
		// without opening the window.
		if (gestion == null) {
			throw new Exception("Gestion non précisée");
		}		
		
		LOGGER.info("NB SACD = " + gestionsSacd.count());
		LOGGER.info("NB comp = " + gestionsNonSacd.count());
		LOGGER.info("Gestion = " + gestion.gesCode());

		// A SACD code is offered alone, and only if the user holds that exact code. For a non-SACD
		// code the whole allowed non-SACD list is offered, whether or not the given code is in it.
		if (gestion.isSacd(getExercice())) {
			LOGGER.info("BrouillardAjoutCtrl.updateCodeGestion() : SACD");
			if (gestionsSacd.indexOfObject(gestion) == NSArray.NotFound) {
				throw new Exception("Vous n'avez pas de droit sur le code gestion " + gestion.gesCode());
			} else {
				res = new NSArray(new Object[] { gestion });
			}
		} else {
			LOGGER.info("BrouillardAjoutCtrl.updateCodeGestion() : NON SACD");
			res = gestionsNonSacd;
		}

		// Only an empty non-SACD list can reach this; the SACD branch always leaves one element.
		if (res.count() == 0) {
			throw new Exception("Vous n'avez pas de droit sur un code gestion pour cette fonction");
		}
		LOGGER.info("codes gestions = " + res);
		myGestionComboBoxModel.updateListWithData(res);
		// Selection comes after the list update so the given code is the one shown.
		myGestionComboBoxModel.setSelectedEObject(gestion);		

	}

    /**
     * The returned map is dicoSaisie itself, not a copy, so opening the same controller again
     * writes into the map an earlier caller received. The amount defaults to
     * ZConst.BIGDECIMAL_ZERO unless a value is given, and a null sens leaves the combo's current
     * choice. Any setup exception shows an error and returns null; the window is disposed in every
     * case.
     */
    public Map<String, Object> openDialogNew(java.awt.Window dial, BigDecimal montant, EOComptaGestion gestion, String sens) {
        final ZKarukeraDialog win = createModalDialog(dial);

        Map<String, Object> res = null;

        try {
            // Runs before the window opens, so an unauthorised code ends here with an error and no
            // form shown.
            updateCodeGestion(gestion);

            dicoSaisie.put(DICO_KEY_MONTANT, ZConst.BIGDECIMAL_ZERO);
            if (montant != null) {
            	dicoSaisie.put(DICO_KEY_MONTANT, montant);
            }
            if (sens != null) {
                dicoSaisie.put(DICO_KEY_SENS, sens);
            	mySensComboBoxModel.setSelectedItem(sens);
            }

            saisiePanel.updateData();
            
            // 1 : fenetre validee
            if (win.open() == 1) {
                res = dicoSaisie;
            }
        } catch (Exception e) {
            showErrorDialog(e);
        } finally {
            win.dispose();
        }

        return res;
    }

    public BrouillardAjoutResults openDialogNewWithObject(java.awt.Window dial, BigDecimal montant, EOComptaGestion gestion,
            String sens) {
        // Null means the dialog was cancelled or could not be set up; otherwise the map is
        // unpacked into a value object.
        final Map res = openDialogNew(dial, montant, gestion, sens);
        if (res == null) {
            return null;
        } else {
            return new BrouillardAjoutResults((String) res.get(DICO_KEY_SENS), 
                    (BigDecimal) res.get(DICO_KEY_MONTANT), 
                    (EOComptaGestion) res.get(DICO_KEY_GESTION), 
                    (EOComptaPlanComptableExer) res.get(DICO_KEY_PLAN_COMPTABLE_EXER));
        }
    }

    /**
     * Handed to the panel through SaisiePanelListener; it cancels without any validation.
     */
    public final class ActionClose extends AbstractAction {

        public ActionClose() {
            super("Fermer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            annulerSaisie();
        }
    }

    /**
     * Runs validerSaisie, so the dialog closes only once all checks pass.
     */
    public final class ActionValider extends AbstractAction {

        public ActionValider() {
            super("Valider");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("executable_16"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            validerSaisie();
        }
    }

    /**
     * Hands the panel the controller's shared models and actions, so the panel edits dicoSaisie
     * and the combo models directly.
     */
    private final class SaisiePanelListener implements BrouillardAjoutPanel.IBrouillardAjoutPanelListener {

        /** {@inheritDoc} */
        @Override
        public Action actionValider() {
            return actionValider;
        }

        /** {@inheritDoc} */
        @Override
        public Action actionClose() {
            return actionClose;
        }

        /** {@inheritDoc} */
        @Override
        public Map getFilters() {
            return dicoSaisie;
        }

        /** {@inheritDoc} */
        @Override
        public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
            return pcoLookupModel;
        }

        /** {@inheritDoc} */
        @Override
        public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
            return pcoLookupListener;
        }

        /** {@inheritDoc} */
        @Override
        public ZEOComboBoxModel getGestionModel() {
            return myGestionComboBoxModel;
        }

        /** {@inheritDoc} */
        @Override
        public ZTextField.IZTextFieldModel getPcoNumModel() {
            return pcoNumFieldModel;
        }

        /** {@inheritDoc} */
        @Override
        public DefaultComboBoxModel getSensModel() {
            return mySensComboBoxModel;
        }
    }

    /**
     * Only setNewValue reacts; the label chosen in the lookup list is mapped back to its account
     * through pcoMap.
     */
    private class PcoLookupListener implements ZLookupButton.IZLookupButtonListener {

        /** {@inheritDoc} */
        @Override
        public void onDbClick() {
            // rien
        }

        /** {@inheritDoc} */
        @Override
        public void onTextHasChanged() {
            // rien
        }

        /** {@inheritDoc} */
        @Override
        public void setNewValue(Object res) {
            // A label missing from pcoMap yields null, which clears both the account and the
            // number.
            final EOComptaPlanComptableExer tmp = pcoMap.get(res);
            dicoSaisie.put(DICO_KEY_PLAN_COMPTABLE_EXER, tmp);
            if (tmp != null) {
                dicoSaisie.put("pcoNum", tmp.pcoNum());
            } else {
                dicoSaisie.put("pcoNum", null);
            }
            try {
                // A failure while refreshing the field is only logged; the account already put
                // into dicoSaisie stays.
                saisiePanel.updatePcoNum();
            } catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
            }
        }
    }

    private class PcoLookupModel implements ZLookupButton.IZLookupButtonModel {
        /**
         * A live view of pcoMap's keys, in insertion order, used as the lookup list.
         */
        private final Collection pcosTmp;

        public PcoLookupModel() {
            pcosTmp = pcoMap.keySet();
        }

        @Override
        public Collection getDatas() {
            return pcosTmp;
        }

        @Override
        public String getActionDescription() {
            return "Sélectionner un compte";
        }

        @Override
        public ImageIcon getIcon() {
            return ZIcon.getIconForName("jumelles");
        }

        @Override
        public java.awt.Window getMyWindow() {
            return getMyDialog();
        }

        @Override
        public String getTitle() {
            return "Sélectionnez un compte";
        }

        @Override
        public Dimension getPreferredSize() {
            return PCOWINDOW_SIZE;
        }
    }

    /**
     * The default map-bound field model, extended so that each new value also re-resolves the
     * account.
     */
    private final class PcoNumFieldModel extends ZTextField.DefaultTextFieldModel {

        public PcoNumFieldModel(Map dico, String keyName) {
            super(dico, keyName);
        }

        /** {@inheritDoc} */
        @Override
        public void setValue(Object value) {
            // updateSelectedPlanComptable reads the number from dicoSaisie under "pcoNum", so it
            // runs after super.setValue.
            super.setValue(value);
            updateSelectedPlanComptable();
        }
    }

    /**
     * Result of a validated entry. Lombok generates the constructor in field order (side, amount,
     * management code, account), the getters, equals, hashCode and toString;
     * openDialogNewWithObject passes its arguments in that order.
     */
    @AllArgsConstructor 
	@EqualsAndHashCode
	@ToString
	public static final class BrouillardAjoutResults {
        
        @Getter private final String sensSaisi;
        @Getter private final BigDecimal montantSaisi;
        @Getter private final EOComptaGestion gestionSaisi;
        @Getter private final EOComptaPlanComptableExer planComptableSaisi;

        public boolean isDebit() {
            return (sensSaisi != null && SENS_DEBIT.equals(sensSaisi));
        }

        public boolean isCredit() {
            return (sensSaisi != null && SENS_CREDIT.equals(sensSaisi));
        }

        /**
         * For a side equal to one of the two constants, exactly one of montantDebit and
         * montantCredit returns the amount. For example, Crédit with 12.50 gives a debit of 0 and
         * a credit of 12.50, while any other side gives zero for both.
         */
        public BigDecimal montantDebit() {
            if (isDebit()) {
                return montantSaisi;
            }
            return BigDecimal.ZERO;
        }

        public BigDecimal montantCredit() {
            if (isCredit()) {
                return montantSaisi;
            }
            return BigDecimal.ZERO;
        }

        /**
         * These accessors return null when no management code or account is held, instead of
         * throwing.
         */
        public String gesCode() {
            if (gestionSaisi == null) {
                return null;
            }
            return gestionSaisi.gesCode();
        }

        public String pcoNum() {
            if (planComptableSaisi == null) {
                return null;
            }
            return planComptableSaisi.pcoNum();
        }

        public String pcoLibelle() {
            if (planComptableSaisi == null) {
                return null;
            }
            return planComptableSaisi.pcoLibelle();
        }       

    }

}
