/*
 * Drives a window that searches, creates, edits, activates, deactivates and deletes the
 * chart-of-accounts entries (EOComptaPlanComptableExer) of the current exercice, and edits the
 * contrepartie record (EOComptaPlancoVisa) attached to the selected account. Search criteria live
 * in the pcoFilters map. The panel reads that map, and the class and type combos write to it and
 * then re-run onSrch. The panel calls back through PcoRecherchePanelListener, whose
 * onSelectionChanged refreshes the buttons and reloads the contrepartie map. The contrepartie form
 * edits dicoCtrePartie in place, with candidate accounts taken from lists fetched once when the
 * controller is built and picked through one shared selection dialog. Every save goes through the
 * shared editing context and is preceded by sending change events built from its pending changes.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZActionCtrl;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ClassesComboBoxModel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.TypeCompteComboBoxModel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.event.metier.GestionEvenementPlanCompteService;
import org.zalmerix.gfc.app.compta.client.exception.PlanComptableException;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableEtVisa;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.pco.ui.OptionsBilanTable;
import org.zalmerix.gfc.app.compta.client.pco.ui.PcoRecherchePanel;
import org.zalmerix.gfc.app.compta.client.pco.ui.PcoSaisieContrePartiePanel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.util.EOChangesUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Cette classe gère las comptes comptables par exercice.
 *
 */
public class PcoRechercheCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(PcoRechercheCtrl.class);

    /**
     * Preferred size of the main panel, also returned by defaultDimension, so the two always
     * agree.
     */
    private static final Dimension WINDOW_DIMENSION = new Dimension(1400, 700);

    /**
     * Base window title; openDialog appends " - " and the exercice year to it.
     */
    private static final String TITLE = "Gestion du plan comptable";

    /**
     * Each action is created once per controller and handed to the panels through the listener
     * objects below, so enabling or disabling one instance updates every button bound to it.
     */
    private final AbstractAction actionClose = new ActionClose();
    private final AbstractAction actionCompteInvalider = new ActionCompteDevalider();
    private final AbstractAction actionCompteValider = new ActionCompteValider();
    private final AbstractAction actionNew = new ActionNew();
    private final AbstractAction actionSupprimer = new ActionSupprimer();
    private final AbstractAction actionModify = new ActionModify();
    private final ActionImprimer actionImprimer = new ActionImprimer();
    /**
     * Kept with its concrete type because estActifBtnIntegrationPc changes its enabled state and
     * tooltip from a background task.
     */
    private final ActionImporterReferentiel actionImporterReferentiel = new ActionImporterReferentiel();
    private final AbstractAction actionSrch = new ActionSrch();
    private final AbstractAction actionPlancoCpteFactureNonParvenueSelect = new ActionPlancoCompteFactureNonParvenueSelect();
    private final AbstractAction actionPlancoCtrePartieSelect = new ActionPlancoCtrePartieSelect();
    private final AbstractAction actionPlancoTvaSelect = new ActionPlancoTvaSelect();
    private final AbstractAction actionCtrePartieAnnuler = new ActionCtrePartieAnnuler();
    private final AbstractAction actionCtrePartieEnregistrer = new ActionCtrePartieEnregistrer();
    private final AbstractAction actionDeletePlancoBilan = new ActionDeletePlancoBilan();
    private final AbstractAction actionAddPlancoBilan = new ActionAddPlancoBilan();
    private final AbstractAction actionCtrePartieSupprimer = new ActionCtrePartieSupprimer();

    /**
     * Assigned last in the constructor; the field initializers do not use it, while pcoSupprimer
     * and the integration check do.
     */
    private final PlanDeComptesService pcoService;

    private final ClassesComboBoxModel classesComboboxModel = new ClassesComboBoxModel();
    private final TypeCompteComboBoxModel typeCompteComboboxModel = new TypeCompteComboBoxModel();
    /**
     * The two choices for how the gestion code of the contrepartie is handled; at save time
     * checkSaisieCtrPartieDico copies the current selection into dicoCtrePartie under
     * pviContrepartieGestion, overwriting whatever that key held.
     */
    private DefaultComboBoxModel<String> contrePartieGestionMdl = new DefaultComboBoxModel<>(new String[] {"AGENCE", "COMPOSANTE"});
    
    /**
     * One renderer instance for the account list, handed to the panel by getPcoRenderer.
     */
    private PcoTableCellRenderer pcoTableCellRenderer = new PcoTableCellRenderer();

    /**
     * Set by createDialog; fermer closes through it, so closing needs a window to have been built
     * first.
     */
    private ZKarukeraDialog win;
    
    /**
     * Search criteria keyed by classeCompte, typeCompte, pcoNum and pcoLibelle; the same map
     * instance is given to the panel through getFilters and turned into qualifiers by
     * buildFilterQualifiers on every search.
     */
    private Map<String, Object> pcoFilters;
    private PcoRecherchePanel myPanel;
    
    /**
     * Stores the chosen class and searches again at once; a null selection stores null, which
     * buildFilterQualifiers treats as no class filter.
     */
    private final ActionListener classesComBoListener = e -> {
    	pcoFilters.put("classeCompte", classesComboboxModel.getSelectedClasse());
        onSrch();
    };
    
    /**
     * Same pattern for the account type: store the selection under typeCompte, then search.
     */
    private final ActionListener typeCompteComboListener = e -> {
    	pcoFilters.put("typeCompte", typeCompteComboboxModel.getSelectedTypeCompte());
        onSrch();
    };

    private PcoSaisieContrePartiePanelListener myPcoSaisieContrePartiePanelListener = new PcoSaisieContrePartiePanelListener();
    private OptionsBilanTableListener optionsBilanTableListener = new OptionsBilanTableListener();
    
    /**
     * Working values of the contrepartie form, shared live with the panel through dicoValues().
     * Account objects sit under ordonnateur, ctrepartie, tva and factureNonParvenue, typed numbers
     * under pcoNumCtrepartie, pcoNumTva and pcoNumFactureNonParvenueString, plus pviLibelle and
     * pviContrepartieGestion. updateDataCtrePartie clears and refills it on every selection
     * change.
     */
    private Map<String, Object> dicoCtrePartie;
    /**
     * Stored contrepartie record for the selected account and current exercice, or null when none
     * exists yet; it decides whether saving modifies or creates.
     */
    private EOComptaPlancoVisa currentPcoVisa;
    
    /**
     * Backing list of the selection dialog; its object array is replaced with the relevant
     * candidate list right before each open.
     */
    private EODisplayGroup dgPlancomptable;
    private ZEOSelectionDialog planComptableSelectionDialog;
    
    private FactoryProcessPlanComptableEtVisa myFactoryProcessPlanComptableEtVisa;
    
    /**
     * These field initializers run after CommonCtrl's constructor and before this constructor's
     * body, so the editing context and exercice must already be available then. The lists are
     * fetched once and kept for the controller's lifetime, so an account activated later in this
     * window is not offered in the pickers until a new controller is built.
     */
    private NSArray pcoValideClasse4 = getPcoValidesContrepartie();
    private NSArray pcoValideClasse445 = getPcoValidesClasse445();
    private NSArray pcoValideClasse408 = getPcoValidesClasse408();
    private NSArray pcoValideClasse428 = getPcoValidesClasse428();
    private NSArray pcoValideClasse438 = getPcoValidesClasse438();    
    /**
     * Valid accounts of the following exercice, from QUAL_VALIDE ANDed with exercice equal to the
     * next exercice; passed to PcoSaisieCtrl on every create and modify.
     */
    private NSArray pcosValidesNextExer = EOComptaPlanComptableExer.fetchAll(getEditingContext(), 
    		new EOAndQualifier(new NSArray(new Object[] {
    				EOComptaPlanComptableExer.QUAL_VALIDE, 
    				new EOKeyValueQualifier("exercice", EOQualifier.QualifierOperatorEqual, getExercice().getNextEOExercice())})), 
    				null);



    /**
     * Discards changes left pending in the shared editing context before the panel is built;
     * pcoFilters must exist before any search, because the combo listeners and getPcos read it.
     */
    public PcoRechercheCtrl(final EOEditingContext editingContext) {
        super(editingContext);
        revertChanges();
        this.pcoFilters = new HashMap<>();
        initSubObjects();
        pcoService = ServicesRegistry.planComptableService();
    }

    /**
     * Creates the contrepartie map, the selection dialog's display group, the panel wired to a new
     * PcoRecherchePanelListener, and the factory; the panel's components are only built later,
     * when createDialog calls initGUI.
     */
    public void initSubObjects() {
    	dicoCtrePartie = new HashMap();    	
    	dgPlancomptable = new EODisplayGroup();
         myPanel = new PcoRecherchePanel(new PcoRecherchePanelListener());

         myFactoryProcessPlanComptableEtVisa = new FactoryProcessPlanComptableEtVisa(
 				ApplicationClient.wantShowTrace());
    }
    
    /**
     * Must run after setMyDialog, because the selection dialog created here is owned by
     * getMyDialog().
     */
    private void initGUI() {
        myPanel.initGUI();
        planComptableSelectionDialog = createPlanComptableSelectionDialog();
    }
    
	/**
	 * Validates dicoCtrePartie before a save and throws DataCheckException for the first problem
	 * found. Example: a class 6 account with no facture non parvenue account fails at the first
	 * check even if the libellé is also missing.
	 */
	private void checkSaisieCtrPartieDico() throws Exception {
		LOGGER.debug("" + dicoCtrePartie);
		// Copied first so the gestion check below sees the combo's current choice.
		dicoCtrePartie.put("pviContrepartieGestion", contrePartieGestionMdl.getSelectedItem());		

		boolean isCompteFactureNonParvenueSaisie = isCompteFactureNonParvenuePresentDansDico(dicoCtrePartie);
		if (isCompteFactureNonParvenueObligatoire() && !isCompteFactureNonParvenueSaisie) {
			throw new DataCheckException("Vous devez spécifier un compte de facture non parvenue.");			
		} 
		// A facture non parvenue account, when given, must fall under 408, 428 or 438, even for
		// classes where it is optional.
		if (isCompteFactureNonParvenueSaisie) {
			EOComptaPlanComptableExer compteFactureNonParvenue = compteFactureNonParvenueFromDico(dicoCtrePartie);
			if (!isCompteFactureNonParvenueAppartientClasse408_428_438(compteFactureNonParvenue)) {
				throw new DataCheckException("Le compte saisi n’est pas un compte de facture non parvenue."); 
			}
		}
		
		// The else-if chain reports only the first missing value, in this order: gestion, libellé,
		// ordonnateur, contrepartie, TVA.
		if (dicoCtrePartie.get("pviContrepartieGestion") == null) {
			throw new DataCheckException("Veuillez indiquer comment traiter le code gestion pour la contrepartie.");			
		} else
		if (dicoCtrePartie.get("pviLibelle") == null) {
			throw new DataCheckException("Le libellé est obligatoire.");			
		} else
		if (dicoCtrePartie.get("ordonnateur") == null) {
			throw new DataCheckException("Erreur anormale. La partie ordonnateur n'est pas précisée. Il doit s'agir d'un bug...");			
		} else
		if (dicoCtrePartie.get("ctrepartie") == null) {
			throw new DataCheckException("Vous devez spécifier un compte pour la contrepartie");			
		} else
		if (dicoCtrePartie.get("tva") == null) {
			throw new DataCheckException("Vous devez spécifier un compte pour la TVA");			
		}		
	}

	/**
	 * Required only when the selected account's class is "2" or "6"; with no selection it is never
	 * required.
	 */
	private boolean isCompteFactureNonParvenueObligatoire() {
		EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
		if (pco == null) {
			return false;
		}
		String classeCompte = pco.getClasseCompte();
		return "2".equals(classeCompte) || "6".equals(classeCompte);
	}

	private boolean isCompteFactureNonParvenuePresentDansDico(Map dico) {
		return dico.get("factureNonParvenue") != null;										
	}

	private EOComptaPlanComptableExer compteFactureNonParvenueFromDico(Map dico) {
		return (EOComptaPlanComptableExer) dico.get("factureNonParvenue");
	}
	
	/**
	 * Accepts an account that isSousCompteDe any of the three prefixes; callers pass it only after
	 * a null check, so pco is non-null here.
	 */
	private boolean isCompteFactureNonParvenueAppartientClasse408_428_438(EOComptaPlanComptableExer pco) {
		return pco.isSousCompteDe("408") || pco.isSousCompteDe("428") || pco.isSousCompteDe("438");
	}
	
    /**
     * Validates the stored record through the factory without saving, then reloads the form; with
     * no stored record it does nothing.
     */
    private void onValiderContrePartie() {
    	if (currentPcoVisa != null) {
    		myFactoryProcessPlanComptableEtVisa.validerPlanComptableVisa(getEditingContext(), currentPcoVisa);
    		updateDataCtrePartie();
    	}
    }
    
    /**
     * Checks the form, then either modifies currentPcoVisa or creates a new record, sends the
     * change event for the selected account, saves and reloads the form. Errors are only shown;
     * the editing context is not reverted here.
     */
    @SuppressWarnings("unchecked")
	private void onEnregistrerContrePartie() {
		try {
			checkSaisieCtrPartieDico();
			if (myPanel.getSelectedPco() == null) {
				throw new DataCheckException("Le plan comptable n'est pas sélectionné");
			}

			EOComptaPlanComptableExer comptefactureNonParvenue = compteFactureNonParvenueFromDico(dicoCtrePartie);
			// The argument order differs between the two calls: modify takes TVA before
			// contrepartie, create takes contrepartie before TVA. The modify call does not pass
			// pviLibelle.
			if (currentPcoVisa != null) {
				myFactoryProcessPlanComptableEtVisa.modifierPlanComptableVisa(getEditingContext(), currentPcoVisa,
			    		(EOComptaPlanComptableExer) dicoCtrePartie.get("ordonnateur"), 
			    		(EOComptaPlanComptableExer) dicoCtrePartie.get("tva"), 
			    		(EOComptaPlanComptableExer) dicoCtrePartie.get("ctrepartie"), 
			    		comptefactureNonParvenue, 
			    		(String) dicoCtrePartie.get("pviContrepartieGestion"));
			} else {
				// The create call needs the framework EOAdmExercice, so the exercice is fetched
				// again by its exeExercice value in the same editing context.
				EOAdmExercice fwkExercice = EOAdmExercice.fetchByKeyValue(getEditingContext(), "exeExercice", getExercice().exeExercice());
				currentPcoVisa = myFactoryProcessPlanComptableEtVisa.creerPlanComptableVisa(getEditingContext(), 
						(EOComptaPlanComptableExer) dicoCtrePartie.get("ordonnateur"), 
						(EOComptaPlanComptableExer) dicoCtrePartie.get("ctrepartie"), 
						(EOComptaPlanComptableExer) dicoCtrePartie.get("tva"),   											
						comptefactureNonParvenue, 
						(String) dicoCtrePartie.get("pviLibelle"),
						(String) dicoCtrePartie.get("pviContrepartieGestion"),
						fwkExercice);
			}
			EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
	    	// The event is built from the editing context's pending changes, so it has to be sent
	    	// before saveChanges.
	    	gererEnvoieEvenementCompteModifiee(pco);
			getEditingContext().saveChanges();
			
			// Reloading shows the stored record, including a newly created currentPcoVisa.
			updateDataCtrePartie();
		} catch (Exception e) {
			showErrorDialog(e);
		}
    }
    
    /**
     * Drops unsaved form values by reloading from the stored record; it does not revert the
     * editing context.
     */
    private void onAnnulerContrePartie() {
    	updateDataCtrePartie();
    }
    
    /**
     * Deletes the stored record when one exists; with none, the event is still sent and
     * saveChanges still runs on whatever else is pending.
     */
    private void onSupprimerContrePartie() {
    	try {
	    	EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
	    	if (currentPcoVisa != null) {
	    		getEditingContext().deleteObject(currentPcoVisa);
	    	}
	    	gererEnvoieEvenementCompteModifiee(pco);
	    	getEditingContext().saveChanges();
	    	
    		updateDataCtrePartie();
    	} catch (Exception e) {
    		showErrorDialog(e);
    	}
    }

    /**
     * Reloads the account list; the panel calls back getPcos with the current filters. The wait
     * cursor is reset in finally on both paths.
     */
    private void onSrch() {
        this.setWaitCursor(true);
        try {
            myPanel.updateData();
        }
        catch (Exception e) {
            this.setWaitCursor(false);
            showErrorDialog(e);
            return;
        }
        finally {
            this.setWaitCursor(false);
        }
    }

    /**
     * Offers the valid 408, 428 and 438 accounts, pre-filtered by the number already typed. A
     * cancelled dialog returns null, which clears any account chosen earlier but leaves the typed
     * number; the panel is then refreshed from the map.
     */
    private void onSelectPlancoCompteFactureNonParvenue() {
    	EOComptaPlanComptableExer compte = null;

    	NSArray pcoValideClasse408_428_438 = getPcoValideClasse408_428_438();

    	dgPlancomptable.setObjectArray(pcoValideClasse408_428_438);
    	String compteSaisieString = (String) dicoCtrePartie.get("pcoNumFactureNonParvenueString");
    	compte = selectPlanComptableIndDialog(compteSaisieString);
    	dicoCtrePartie.put("factureNonParvenue", compte);
    	if (compte != null) {
    		dicoCtrePartie.put("pcoNumFactureNonParvenueString", compte.pcoNum());
    	}
		try {
			myPanel.getCtrePartiePanel().updateData();									
        }
        catch (Exception e) {
        	showErrorDialog(e);
        }    	
    }

    /**
     * Same flow as onSelectPlancoCompteFactureNonParvenue, over the contrepartie candidates in
     * pcoValideClasse4.
     */
    private void onSelectPlancoCtrePartie() {
    	EOComptaPlanComptableExer res = null;
		dgPlancomptable.setObjectArray(pcoValideClasse4);

    	res = selectPlanComptableIndDialog((String) dicoCtrePartie.get("pcoNumCtrepartie"));
    	dicoCtrePartie.put("ctrepartie", res);
    	if (res != null) {
    		dicoCtrePartie.put("pcoNumCtrepartie", res.pcoNum());
		}
		try {
			myPanel.getCtrePartiePanel().updateData();									
        }
        catch (Exception e) {
        	showErrorDialog(e);
        }    	
    }

    /**
     * Same flow over the valid accounts whose number starts with 445.
     */
    private void onSelectPlancoTva() {
    	EOComptaPlanComptableExer res = null;
		dgPlancomptable.setObjectArray(pcoValideClasse445);
    	
    	res = selectPlanComptableIndDialog((String) dicoCtrePartie.get("pcoNumTva"));
    	dicoCtrePartie.put("tva", res);
    	if (res != null) {
    		dicoCtrePartie.put("pcoNumTva", res.pcoNum());
		}
		try {
			myPanel.getCtrePartiePanel().updateData();									
        }
        catch (Exception e) {
        	showErrorDialog(e);
        }    	
    }

	/**
	 * Builds the one dialog reused by all three account pickers; it filters only on pcoNum. With
	 * the empty prefix, the "*" suffix and the " like %@" instruction, typing 4456 filters to
	 * pcoNum like 4456*, that is, numbers starting with 4456.
	 */
	private ZEOSelectionDialog createPlanComptableSelectionDialog() {
		Vector filterFields = new Vector(2, 0);
		filterFields.add("pcoNum");

		Vector myCols = new Vector(2, 0);
		ZEOTableModelColumn col1 = new ZEOTableModelColumn(dgPlancomptable, "pcoNum", "N°");
		ZEOTableModelColumn col2 = new ZEOTableModelColumn(dgPlancomptable, "pcoLibelle", "Libellé");
		myCols.add(col1);
		myCols.add(col2);

		ZEOSelectionDialog dialog = new ZEOSelectionDialog(getMyDialog(), "Sélection d'une imputation", dgPlancomptable, myCols, "Veuillez sélectionner un compte dans la liste", filterFields);
		dialog.setFilterPrefix("");
		dialog.setFilterSuffix("*");
		dialog.setFilterInstruction(" like %@");

		return dialog;
	}

	/**
	 * Puts the filter text into the dialog, applies it, then opens it. Only a return value of 1
	 * counts as a choice, and only the first selected row is returned; any other return value, or
	 * an empty selection, gives null.
	 */
	private EOComptaPlanComptableExer selectPlanComptableIndDialog(String filter) {
        setWaitCursor(true);
		EOComptaPlanComptableExer res = null;
		planComptableSelectionDialog.getFilterTextField().setText(filter);
		planComptableSelectionDialog.filter();
		if (planComptableSelectionDialog.open() == 1) {
			NSArray selections = planComptableSelectionDialog.getSelectedEOObjects();
			if (selections == null || selections.count() == 0) {
				res = null;
			} else {
				res = (EOComptaPlanComptableExer) selections.objectAtIndex(0);
			}
		}
		setWaitCursor(false);
		return res;
	}
	
	/**
	 * Maps the account class to a default contrepartie label. Classes 1, 2, 4, 6 and 7 each have
	 * one; any other class, or a null account, gives null, which disables contrepartie entry in
	 * updateDataCtrePartie.
	 */
	private final String getPviLibelleForPco(EOComptaPlanComptableExer pco) {
		if (pco == null) {
			return null;
		}
		String s = pco.getClasseCompte();
		if ("1".equals(s)) {
			return EOComptaPlancoVisa.pviLibelleTitre1;
		} else if ("2".equals(s)) {
			return EOComptaPlancoVisa.pviLibelleMandat2;
		} else if ("4".equals(s)) {
			return EOComptaPlancoVisa.pviLibelleClasse4;			
		} else if ("6".equals(s)) {
			return EOComptaPlancoVisa.pviLibelleMandat6;
		} else if ("7".equals(s)) {
			return EOComptaPlancoVisa.pviLibelleTitre7;
		}
		return null;
	}
	
	/**
	 * Resets the contrepartie state for the current selection: it clears currentPcoVisa and the
	 * map, enables or disables entry, then reloads the stored record if one exists and refreshes
	 * the panel. It runs after every selection change, save, cancel and delete.
	 */
	@SuppressWarnings("unchecked")
	private void updateDataCtrePartie() {
		currentPcoVisa = null;
		dicoCtrePartie.clear();
		EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
		
		// Entry is enabled only for classes that have a default label; the map is still filled for
		// display either way.
		boolean pcoCtrePartieActif = getPviLibelleForPco(pco) != null;
		myPanel.getCtrePartiePanel().setSaisieEnabled(pcoCtrePartieActif);
		
		if (pco != null) {
			dicoCtrePartie.put("ordonnateur", pco);
			// Looks up the record whose ordonnateur is this account in the current exercice.
			currentPcoVisa = (EOComptaPlancoVisa) ZFinder.fetchObject(getEditingContext(), "ComptaPlancoVisa",
					"ordonnateur=%@ and exercice=%@",
					new NSArray(new Object[] {pco, getExercice()}),
					null, true);
			// For a class with no default label the libellé is set to a notice text rather than
			// left null.
			dicoCtrePartie.put("pviLibelle", getPviLibelleForPco(pco) == null ? "Contrepartie non autorisée pour ce compte" : getPviLibelleForPco(pco));			
			if (currentPcoVisa != null) {
				// Stored values replace the defaults; the facture non parvenue account is
				// optional, so its number string stays null when it is absent.
				EOComptaPlanComptableExer cptFactureNonParvenue = currentPcoVisa.plancoExerFactureNonParvenue();
				String cptFactureNonParvenueStr = null;
				if (cptFactureNonParvenue != null) {
					cptFactureNonParvenueStr = cptFactureNonParvenue.pcoNum();
				}
				dicoCtrePartie.put("pcoNumFactureNonParvenueString", cptFactureNonParvenueStr);
				dicoCtrePartie.put("pcoNumCtrepartie", currentPcoVisa.ctrepartie().pcoNum());
				dicoCtrePartie.put("pcoNumTva", currentPcoVisa.tva().pcoNum());
				dicoCtrePartie.put("factureNonParvenue", cptFactureNonParvenue);
				dicoCtrePartie.put("ctrepartie", currentPcoVisa.plancoExerCtrePartie());
				dicoCtrePartie.put("tva", currentPcoVisa.plancoExerTva());
				dicoCtrePartie.put("pviLibelle", currentPcoVisa.pviLibelle());
				dicoCtrePartie.put("pviContrepartieGestion", currentPcoVisa.pviContrepartieGestion());
			}
		} 
		try {
			myPanel.getCtrePartiePanel().updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
     * Construit les qualifiers de recherche à partir des filtres saisis.
     */
    protected NSMutableArray<EOQualifier> buildFilterQualifiers(Map<String, Object> dicoFiltre) throws Exception {
        // All criteria go into one AND qualifier, so the returned array holds zero or one element.
        // Example: classeCompte 6, pcoNum 641 and pcoLibelle sal give pcoNum like 6* and pcoNum
        // like 641* and pcoLibelle caseInsensitiveLike *sal*.
        NSMutableArray quals = new NSMutableArray();
        
    	NSMutableArray qualsNum = new NSMutableArray();

        if (dicoFiltre.get("classeCompte") != null) {
            qualsNum.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum like %@", new NSArray((String) dicoFiltre.get("classeCompte") + "*")));
        }
        
        // Empty pcoNum and pcoLibelle strings are ignored; classeCompte and typeCompte are only
        // checked for null.
        if(dicoFiltre.get("pcoNum") != null && ((String)dicoFiltre.get("pcoNum")).length() > 0) {
        	qualsNum.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum like %@", new NSArray((String) dicoFiltre.get("pcoNum") + "*")));
        }
                
        if(dicoFiltre.get("pcoLibelle") != null && ((String)dicoFiltre.get("pcoLibelle")).length() > 0) {
            qualsNum.addObject(EOQualifier.qualifierWithQualifierFormat("pcoLibelle caseInsensitiveLike %@", new NSArray("*" + (String) dicoFiltre.get("pcoLibelle") + "*")));
        }

        if (dicoFiltre.get("typeCompte") != null) {
            qualsNum.addObject(EOQualifier.qualifierWithQualifierFormat("pcoType=%@", new NSArray( (String) dicoFiltre.get("typeCompte"))));
        }

        // With no criteria the array stays empty, and getPcos then wraps it in an AND over no
        // qualifiers.
        if(qualsNum.count() > 0) {
			quals.addObject(new EOAndQualifier(qualsNum));
		}

        return quals;
    }
    
    /**
     * Valid accounts of the current exercice that match either the expense or the revenue
     * contrepartie qualifier from EOsFinder for the exercice year; stored once in
     * pcoValideClasse4.
     */
    private NSArray getPcoValidesContrepartie() {
    	return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(),
    			new EOOrQualifier(new NSArray(new Object[] {
    					EOsFinder.qualifierForPconumContrepartiesDepense(getExercice().exeExercice()), 
    					EOsFinder.qualifierForPconumContrepartiesRecette(getExercice().exeExercice())
    			})), false
    	);    		
    }

    /**
     * The four prefix fetches differ only in the pcoNum pattern; each returns valid accounts of
     * the current exercice whose number starts with that prefix.
     */
    private NSArray getPcoValidesClasse445() {
    	return EOPlanComptableExerFinder.getPlancoExerValidesWithCond(getEditingContext(), getExercice(),
    			"pcoNum like %@", new NSArray(new Object[] {"445*"}), false
    	);    		
    }
    
    private NSArray getPcoValidesClasse408() {
    	return EOPlanComptableExerFinder.getPlancoExerValidesWithCond(getEditingContext(), getExercice(),
    			"pcoNum like %@", new NSArray(new Object[] {"408*"}), false
    	);    		
    }
    
    private NSArray getPcoValidesClasse428() {
    	return EOPlanComptableExerFinder.getPlancoExerValidesWithCond(getEditingContext(), getExercice(),
    			"pcoNum like %@", new NSArray(new Object[] {"428*"}), false
    	);    		
    }
    
    private NSArray getPcoValidesClasse438() {
    	return EOPlanComptableExerFinder.getPlancoExerValidesWithCond(getEditingContext(), getExercice(),
    			"pcoNum like %@", new NSArray(new Object[] {"438*"}), false
    	);    		
    }
    
    /**
     * Builds a new array on each call, ordered 408, then 428, then 438, from the three lists
     * fetched at construction.
     */
    private NSArray getPcoValideClasse408_428_438() {
    	return pcoValideClasse408.arrayByAddingObjectsFromArray(pcoValideClasse428).arrayByAddingObjectsFromArray(pcoValideClasse438);
    }
    
    /**
     * Opens the entry dialog seeded with the selected account, or null, and the next exercice's
     * valid accounts. On a non-null result the list is reloaded and the new account selected.
     */
    private void pcoNew() {
        PcoSaisieCtrl opdSaisieCtrl = new PcoSaisieCtrl(getEditingContext(), myPanel.getMyDialog(), pcosValidesNextExer);
        EOComptaPlanComptableExer pco = opdSaisieCtrl.openDialogNew(getMyDialog(), (EOComptaPlanComptableExer) myPanel.getSelectedPco());
        if (pco != null) {
            try {
                // Vérifier comportement si sélection vide dans liste (création classes)
                myPanel.updateData();
                myPanel.getPcoListPanel().setSelection(pco);
            } catch (Exception e) {
                showErrorDialog(e);
            }
        }
    }

    /**
     * Throws for a null account, so pcoModifier shows an error when nothing is selected; otherwise
     * returns getComptePere for the account's number in the current exercice.
     */
    private EOComptaPlanComptableExer getCompteParent(EOComptaPlanComptableExer fils) throws DefaultClientException {
        if (fils == null)
            throw new DefaultClientException("le compte fils est nul.");
        
        EOComptaPlanComptableExer res = EOComptaPlanComptableExer.getComptePere(getEditingContext(), getExercice(), fils.pcoNum());
        
        return res;
    }
        
    /**
     * Called by the Modifier action and by a double click in the list; the list is reloaded only
     * when the dialog returns an account.
     */
    private void pcoModifier() {
        try {
            EOComptaPlanComptableExer selectedPco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
            PcoSaisieCtrl opdSaisieCtrl = new PcoSaisieCtrl(getEditingContext(), myPanel.getMyDialog(), pcosValidesNextExer);
            EOComptaPlanComptableExer pco = opdSaisieCtrl.openDialogModify(getMyDialog(), getCompteParent(selectedPco), selectedPco);
            if (pco != null) {
                try {
                    // Vérifier comportement si sélection vide dans liste (création classes)
                    myPanel.updateData();
                } catch (Exception e) {
                    showErrorDialog(e);
                }
            }
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * isDeleteAllowed refuses by throwing NSValidation.ValidationException; its message is
     * rethrown as DataCheckException so pcoSupprimer's catch shows it.
     */
    private void checkDeleteAllowed(EOComptaPlanComptableExer pco) throws DataCheckException {
	 	try {
			pco.isDeleteAllowed();
		} catch (NSValidation.ValidationException e) {
			throw new DataCheckException(e.getMessage());
		}
	}

    /**
     * Suppression du compte sélectionné pour l'exercice courant, après
     * vérification qu'il n'est ni subdivisé ni utilisé.
     */
    private void pcoSupprimer() {
        // Checks run in order, and the first failure aborts through the catch: deletion allowed,
        // no subdivisions, no entries on the account, none on its subdivisions, the usage search,
        // a successor on the previous exercice, no drafts. Confirmation is asked only after all of
        // them pass.
        try {
            EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
            if (pco == null) {
                throw new DataCheckException("Aucun compte sélectionné");
            }
            checkDeleteAllowed(pco);
            // More than one result is read as the account plus at least one subdivision.
            NSArray enfants = EOPlanComptableExerFinder.getPlancoExersForPcoNumLike(getEditingContext(), getExercice(), pco.pcoNum(), false);
            if (enfants != null && enfants.count() > 1) {
                throw new DataCheckException("Le compte " + pco.pcoNum() + 
                		" a des comptes subdivisés, vous ne pouvez pas le supprimer. Merci de le désactiver pour qu'il ne soit plus utilisable par les utilisateurs.");
            }
            
            // nbEcritureDetailsForPlanco counts entry details on the account itself and
            // nbEcritureDetailsForPlancoLike those on its subdivisions; a null count is treated as
            // none.
            Number res = FactoryProcessPlanComptableEtVisa.nbEcritureDetailsForPlanco(getEditingContext(), pco, getExercice());
            if (res != null && res.intValue() > 0) {
                throw new DataCheckException("Le compte " + pco.pcoNum() + " est utilisé dans les écritures sur l'exercice " +
                		getExercice().exeExercice().intValue() + ", vous ne pouvez pas le supprimer. " + 
                		"Merci de le désactiver pour qu'il ne soit plus utilisable par les utilisateurs.");
            }
            
            res = FactoryProcessPlanComptableEtVisa.nbEcritureDetailsForPlancoLike(getEditingContext(), pco, getExercice());
            if (res != null && res.intValue() > 0) {
                throw new DataCheckException("Des subdivisions du compte " + pco.pcoNum() + " sont utilisées dans les écritures" +
                		getExercice().exeExercice().intValue() + ", vous ne pouvez pas le supprimer. " +
                		"Merci de le désactiver pour qu'il ne soit plus utilisable par les utilisateurs.");
            }
            
            // Any exception raised by the usage search stops the deletion through the catch block.
            UtilisationCompteRechercheCtrl.initialisation(getMyDialog(), pcoService)
            	.rechercherUtilisationsSuppression(getExercice().exeExercice(), pco.pcoNum());
            
            // Applies only when the account also exists in the previous exercice: there its
            // pcoCompteBe must be non-null and non-empty.
            EOComptaPlanComptableExer pcoExePrec = EOPlanComptableExerFinder.getPlancoExerForPcoNum(getEditingContext(), getExercice().getPrevEOExercice(), pco.pcoNum());
            if (pcoExePrec != null && (pcoExePrec.pcoCompteBe() == null || pcoExePrec.pcoCompteBe().isEmpty())) {
                throw new DataCheckException("Un compte successeur doit être défini pour le compte " + pco.pcoNum() +
                		" sur l'exercice précédent " + getExercice().getPrevEOExercice().exeExercice().intValue() + 
                		" (dans le champ \"compte de BE/successeur\"). Cette action est requise même si ce compte n'a pas été mouvementé sur l'exercice précédent.");
            }
            
            // A non-empty list of management objects blocks the deletion; the objects are joined
            // with ", " into the message.
            List<String> objetsGestions = FactoryProcessPlanComptableEtVisa.checkBrouillardsAvantSuppressionCompte(getEditingContext(), pco, getExercice());
            if (objetsGestions != null && !objetsGestions.isEmpty()) {
                throw new DataCheckException("Le compte " + pco.pcoNum() + " est utilisé dans les brouillards sur l'exercice " +
                		getExercice().exeExercice().intValue() + ", vous ne pouvez pas le supprimer. Voici la liste des objets de gestion concernés (" + 
                		10 + " maximum) : " + 
                		objetsGestions.stream().map(Object::toString).collect(Collectors.joining(", "))
                		+ ".");
            }
            boolean goOn = showConfirmationDialog("Confirmation", "Souhaitez-vous supprimer le compte n°" + pco.pcoNum() + " pour l'exercice " +
            		getExercice().exeExercice().intValue() + " ?", "Non");
            if (goOn) {
            	
				FactoryProcessPlanComptableEtVisa factoryProcess = new FactoryProcessPlanComptableEtVisa(
						ApplicationClient.wantShowTrace());
				
				// Natures associées au compte, lues avant sa suppression
				List<String> oldNatures = GestionEvenementPlanCompteService.getInstance().loadNatureFromPlanComptable(pco, getEditingContext(), getExercice());
				
				// The parent is looked up before the deletion so it can be activated again
				// afterwards.
				EOComptaPlanComptableExer parent = EOComptaPlanComptableExer.getComptePere(_editingContext, getExercice(), pco.pcoNum());
				
				factoryProcess.supprimerPlanComptableExer(getEditingContext(), pco);
                if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("deleted : ");
					LOGGER.debug("" + getEditingContext().deletedObjects());
					for (int i = 0; i < getEditingContext().deletedObjects().count(); i++) {
						LOGGER.debug(((EOEnterpriseObject) getEditingContext().deletedObjects().objectAtIndex(i)).getClass()
								.getName());
					}
				}

                // The event is built from the pending deletion, so it comes before saveChanges.
                gererEnvoieEvenementCompteSupprimee(pco, oldNatures);
				getEditingContext().saveChanges();
				
				// After the first save, a parent left without subdivisions is activated again, its
				// event sent, its row replaced and a second save run. A failure at this stage
				// reverts only the parent's changes, because the deletion is already saved.
				if (parent != null && !parent.existeSubdivision(_editingContext)) {
					factoryProcess.ValiderPlanComptable(getEditingContext(), parent);
                    gererEnvoieEvenementCompteModifiee(parent);
					updatePlanComptableExerIntoTableModel(parent);
					getEditingContext().saveChanges();
				}
				
				// Reloading removes the deleted row; the buttons are then recomputed for whatever
				// is selected now.
				myPanel.updateData();
                refreshActions();

            }
        } catch (Exception e) {
        	// Undoes the pending work of the failed attempt so it does not travel into a later
        	// save.
        	if (getEditingContext().hasChanges()) {
        		getEditingContext().revert();
        	}
            showErrorDialog(e);
        }
    }

    /**
     * Deactivates the selected account after confirmation, sends its event and saves. It then
     * swaps a fresh copy into the table and repaints only the selected row instead of reloading
     * the whole list.
     */
    private void pcoInvalider() {
        try {
            EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
            if (pco == null) {
                throw new DataCheckException("Aucun compte sélectionné");
            }
            
            boolean goOn = showConfirmationDialog("Confirmation", "Souhaitez-vous désactiver le compte n°" + pco.pcoNum() + " ?", "Non");
            if (goOn) {
                FactoryProcessPlanComptableEtVisa factoryProcess = new FactoryProcessPlanComptableEtVisa(
						ApplicationClient.wantShowTrace());
                
                factoryProcess.annulerPlanComptable(getEditingContext(), pco);

                gererEnvoieEvenementCompteModifiee(pco);
                getEditingContext().saveChanges();
                updatePlanComptableExerIntoTableModel(pco);
                refreshActions();
                myPanel.getPcoListPanel().fireTableRowUpdated(myPanel.getPcoListPanel().selectedRowIndex());
            }
        } catch (Exception e) {
        	if (getEditingContext().hasChanges()) {
        		getEditingContext().revert();
        	}
            showErrorDialog(e);
        }
    }
    
    /**
     * Fetches a fresh copy, the first result of a like-search on the account's number, and puts it
     * at the row whose pcoeId matches. The loop counts rows up to and including the match, so
     * index - 1 is its position: a match on the third row leaves index at 3 and replaces slot 2.
     */
    private void updatePlanComptableExerIntoTableModel(EOComptaPlanComptableExer pco) {
		EOComptaPlanComptableExer updatedPlanComptableExer = ((EOComptaPlanComptableExer) EOPlanComptableExerFinder.getPlancoExersForPcoNumLike(getEditingContext(), getExercice(), pco.pcoNum(), true).get(0));
		int index = 0;
		NSArray<EOComptaPlanComptableExer> types =  myPanel.getPcoListPanel().getMyTableModel().getMyDg().allObjects();
		for (EOComptaPlanComptableExer planComptableExer : types) {
			index = index + 1;
			if (planComptableExer.pcoeId().equals(pco.pcoeId())) {
				break;
			}
		}
		myPanel.getPcoListPanel().getMyTableModel().getMyDg().allObjects().arrayList().set(index - 1, updatedPlanComptableExer);
	}

    /**
     * Refuses activation when a valid parent account exists or when the account has subdivisions.
     * These refusals are shown directly without throwing, so nothing is reverted. Otherwise it
     * follows the same confirm, save and row-refresh steps as pcoInvalider.
     */
    private void pcoValider() {
        try {
            EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
            if (pco == null) {
                throw new DataCheckException("Aucun compte sélectionné");
            }
        	if (pco.existeCompteParentValide(getEditingContext())) {
        		showErrorDialog(PlanComptableException.parentValideException());
        	} else if(pco.existeSubdivision(getEditingContext())) {
        		showErrorDialog(PlanComptableException.subdivisionPlusFineException(pco.pcoNum()));        		
        	} else {
            
                boolean goOn = showConfirmationDialog("Confirmation", "Souhaitez-vous activer le compte n°" + pco.pcoNum() + " ?", "Non");
                if (goOn) {
    				FactoryProcessPlanComptableEtVisa factoryProcess = new FactoryProcessPlanComptableEtVisa(
    						ApplicationClient.wantShowTrace());
    				factoryProcess.ValiderPlanComptable(getEditingContext(), pco);
    				gererEnvoieEvenementCompteModifiee(pco);
    				getEditingContext().saveChanges();
    				
                    updatePlanComptableExerIntoTableModel(pco);
                    refreshActions();
                    myPanel.getPcoListPanel().fireTableRowUpdated(myPanel.getPcoListPanel().selectedRowIndex());
                }
        	}
        } catch (Exception e) {
        	if (getEditingContext().hasChanges()) {
        		getEditingContext().revert();
        	}
            showErrorDialog(e);
        }
    }

    private void pcoImprimer() {}

    /**
     * Discards every unsaved change in the shared editing context before closing the window.
     */
    private void fermer() {
        getEditingContext().revert();
        win.onCloseClick();
    }

    /**
     * The two overloads differ only in the owner type passed to ZKarukeraDialog.
     */
    private ZKarukeraDialog createModalDialog(final Dialog editor) {
        return createDialog(new ZKarukeraDialog(editor, TITLE, true));
    }

    private ZKarukeraDialog createModalDialog(final Frame editor) {
        return createDialog(new ZKarukeraDialog(editor, TITLE, true));
    }

    /**
     * Records the window before initGUI, because the selection dialog created there is owned by
     * getMyDialog(). The panel then gets its preferred size, becomes the content pane, and the
     * window is packed.
     */
    private ZKarukeraDialog createDialog(final ZKarukeraDialog dial) {
        win = dial;
        setMyDialog(win);
        myPanel.setMyDialog(win);
        myPanel.setPreferredSize(WINDOW_DIMENSION);
        initGUI();
        win.setContentPane(myPanel);
        win.pack();
        return win;
    }

    /**
     * Loads the list before showing the window, and disposes of the window in finally whether
     * loading or opening fails. Unlike the Frame variant it does not start the reference-plan
     * check, so the PC Référence action keeps the disabled state set in its constructor.
     */
    public void openDialog(final Dialog dial) {
        final ZKarukeraDialog dialogWin = createModalDialog(dial);
        dialogWin.setTitle(dialogWin.getTitle() + " - " + getExercice().exeExercice().intValue());
        try {
            myPanel.updateData();
            dialogWin.open();
        }
        catch (Exception e) {
            showErrorDialog(e);
        }
        finally {
            dialogWin.dispose();
        }
    }

    /**
     * Also starts the background check that decides whether the PC Référence action is enabled;
     * that check runs while the window is open.
     */
    public final void openDialog(final Frame dial) {
        final ZKarukeraDialog dialogWin = createModalDialog(dial);
        dialogWin.setTitle(dialogWin.getTitle() + " - " + getExercice().exeExercice().intValue());
        try {
            myPanel.updateData();
            estActifBtnIntegrationPc();
            dialogWin.open();
        }
        catch (Exception e) {
            showErrorDialog(e);
        }
        finally {
            dialogWin.dispose();
        }
    }

	/**
	 * Queries the service off the event thread and updates the action in done(), which Swing runs
	 * on the event thread. An empty list enables the action; otherwise each message becomes a
	 * tooltip line, so ["A", "B"] gives <html>A<br>B</html>. An already integrated plan also
	 * yields an empty list.
	 */
	private void estActifBtnIntegrationPc() {

		SwingWorker<List<String>, Void> worker = new SwingWorker<List<String>, Void>() {

			@Override
			protected List<String> doInBackground() {
				if (pcoService.estPlanDeCompteDeReferenceDejaIntegre(myApp.appUserInfo().getCurrentExerciceAsInt())) {
					return Collections.emptyList();
				}
				return pcoService.peutIntegrerUnPlanDeCompteDeReference(myApp.appUserInfo().getCurrentExerciceAsInt());
			}

			@Override
			protected void done() {
				try {
					List<String> listErreurs = get();
					actionImporterReferentiel.setEnabled(listErreurs.isEmpty());
					String shortDescription = listErreurs.stream().collect(Collectors.joining("<br>", "<html>", "</html>"));
					actionImporterReferentiel.putValue(Action.SHORT_DESCRIPTION, shortDescription);
				} catch (InterruptedException e) {
					// The interrupt flag is restored before the exception is rethrown.
					Thread.currentThread().interrupt();
					throw new GfcException("Traitement interrompu", e);
				} catch (Exception e) {
					LOGGER.error("Erreur lors de la création du bouton PC Référence", e);
				}
				super.done();
			}

		};
		worker.execute();
	}

    /**
     * Nouveau, Modifier and Supprimer need a selection. Activer is enabled when pcoValidite is not
     * VALIDE and Désactiver takes the opposite state, so exactly one of the two is enabled for a
     * selected account.
     */
    private void refreshActions() {
        EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
        
        actionModify.setEnabled(pco != null);
        actionNew.setEnabled(pco != null);
        actionSupprimer.setEnabled(pco != null);
        if (pco == null) {
            actionCompteValider.setEnabled(false);
            actionCompteInvalider.setEnabled(false);            
        } else {
        	actionCompteValider.setEnabled(!"VALIDE".equals(pco.pcoValidite()));
            actionCompteInvalider.setEnabled(!actionCompteValider.isEnabled());
            refreshActionOptionsBilan();
        }

    }

    private void refreshActionOptionsBilan() {

    }
    
    /**
     * @see org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl#defaultDimension()
     */
    @Override
    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    /**
     * @see org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl#mainPanel()
     */
    @Override
    public ZAbstractPanel mainPanel() {
        return myPanel;
    }

    /**
     * @see org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl#title()
     */
    @Override
    public String title() {
        return TITLE;
    }

    private void addPlancoBilan() {
        showinfoDialogFonctionNonImplementee();
    }

    private void deletePlancoBilan() {
        showinfoDialogFonctionNonImplementee();
    }	
	
	
    /**
     * @param planComptable planComptable
     * @throws Exception Exception
     */
	private void gererEnvoieEvenementCompteModifiee(EOComptaPlanComptableExer planComptable) throws Exception {
		// Reads the editing context's pending changes, so callers must invoke it before
		// saveChanges; the current user's persId goes to the event service along with them.
		List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC = EOChangesUtilities.changesFromEC(getEditingContext());
		Integer persId = getUtilisateur().personne_persId();
		GestionEvenementPlanCompteService.getInstance().gererEnvoieEvenementCompteModifiee(planComptable, getEditingContext(), dicoChangesFromEC, getExercice(), persId);
	}
	
	/**
	 * @param planComptable planComptable
	 * @param oldNatures oldNatures
	 * @throws Exception Exception
	 */
	private void gererEnvoieEvenementCompteSupprimee(EOComptaPlanComptableExer planComptable, List<String> oldNatures) throws Exception {
		// Same as for a modification, plus the natures read before the deletion.
		List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC = EOChangesUtilities.changesFromEC(getEditingContext());
		Integer persId = getUtilisateur().personne_persId();
		GestionEvenementPlanCompteService.getInstance().gererEnvoieEvenementCompteSupprimee(planComptable, getEditingContext(), dicoChangesFromEC, getExercice(), persId, oldNatures);
	}

	
    /**
     * Delegates to the application-wide action registered under IMPR007.
     */
    private class ActionImprimer extends AbstractAction {

        public ActionImprimer() {
            super("Imprimer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileprint_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Imprimer le plan comptable");
        }

        public void actionPerformed(ActionEvent e) {
            ((ZActionCtrl.ActionIMPR007)myApp.getMyActionsCtrl().getActionbyId("IMPR007")).actionPerformed(e);
        }
    }

	/**
	 * Paints the account list. The pcoValidite column shows a shared check image for VALIDE and a
	 * blank cell otherwise, and unselected class and chapter rows get their own backgrounds.
	 */
	private static final class PcoTableCellRenderer extends ZEOTableCellRenderer {

		private static final Image IMG_OK = ZIcon.getIconForName("button_ok_16").getImage();
		/**
		 * Built once for the class, so every VALIDE cell in every table returns this same
		 * component.
		 */
		private static final ZEOTable.ZImageCell CELL_OK = new ZEOTable.ZImageCell(new Image[] {IMG_OK});
		private static final Icon   ICON_OK = ZIcon.getIconForName("button_ok_16");
		private static final JLabel LABEL_OK = new JLabel(ICON_OK);

		static {
			CELL_OK.setCentered(true);
			CELL_OK.setLayout(new BorderLayout());
			LABEL_OK.setOpaque(false);
		}

    	/**
    	 * Fixed backgrounds for class rows and chapter rows.
    	 */
    	private static Color COL_CLASSE = Color.decode("#F9CC8A");
    	private static Color COL_CHAPITRE = Color.decode("#DCEEA6");

    	public PcoTableCellRenderer() {
			super();
		}

		@Override
		public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component res = null;

			// The view row is converted to a model row so the right account is read when view and
			// model order differ.
			int mdlRow = ((ZEOTable)table).getRowIndexInModel(row);
			EOComptaPlanComptableExer obj = (EOComptaPlanComptableExer) ((ZEOTable)table).getDataModel().getMyDg().displayedObjects().objectAtIndex(mdlRow);
			
	        // The column is also resolved in model order and matched by its attribute name rather
	        // than its position.
	        ZEOTableModelColumn column2 = ((ZEOTable)table).getDataModel().getColumn(table.convertColumnIndexToModel(column));
	        if ("pcoValidite".equals(column2.getAttributeName())) {

	            if ("VALIDE".equals(value)) {
	            	res = CELL_OK;
	            } else {
	            	// Non-valid cells are rendered with an empty string so the raw validity value
	            	// is not shown.
	            	res = super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
	            }
	            
	        } else {
	            res = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        }

	        // Selection colours take precedence over the class and chapter colours.
	        if (isSelected) {
	            res.setBackground(table.getSelectionBackground());
	            res.setForeground(table.getSelectionForeground());
	        } else {
	        	if (obj.isClasse()) {
		            res.setBackground(COL_CLASSE);
		            res.setForeground(table.getForeground());
	        	} else if (obj.isChapitre()) {
		            res.setBackground(COL_CHAPITRE);
		            res.setForeground(table.getForeground());
	        	} else {
		            res.setBackground(table.getBackground());
		            res.setForeground(table.getForeground());
	        	}
	        }

	        return res;
		}
		
		
	}

    /**
     * Callback object through which the panel reaches the controller's actions, filters, data,
     * combo models and renderers.
     */
    private final class PcoRecherchePanelListener implements PcoRecherchePanel.IPcoRecherchePanelListener {
        
    	private final ColAmortissementProvider colAmortissementProvider = new ColAmortissementProvider();
    	
		public PcoRecherchePanelListener() {
            super();
        }

        public Action actionClose() {
            return actionClose;
        }

        public Action actionInvalider() {
            return actionCompteInvalider;
        }

        public Action actionNew() {
            return actionNew;
        }

        /**
         * Fetches the current exercice's accounts that match pcoFilters; on failure it shows the
         * error and returns an empty array.
         */
        public NSArray getPcos() {
            try {
                return EOPlanComptableExerFinder.getPlancoExersWithQual(getEditingContext(), getExercice(), 
                		new EOAndQualifier(buildFilterQualifiers(pcoFilters)), true);
            }
            catch (Exception e) {
                showErrorDialog(e);
            }
            return new NSArray();
        }

        public Action getActionImprimer() {
            return actionImprimer;
        }

        public Action getActionImporterReferentiel() {
        	return actionImporterReferentiel;
        }

        /**
         * Returns the same map instance that the combo listeners write to.
         */
        public Map<String, Object> getFilters() {
            return pcoFilters;
        }

        public Action actionSrch() {
            return actionSrch;
        }

        public Action actionCompteValider() {
            return actionCompteValider;
        }

		/**
		 * Button states are refreshed before the contrepartie form is reloaded for the new
		 * selection.
		 */
		public void onSelectionChanged() {
	        refreshActions();
	        updateDataCtrePartie();
		}

		public PcoSaisieContrePartiePanel.IPcoSaisieContrePartiePanelListener getPcoSaisieContrePartiePanelListener() {
			return myPcoSaisieContrePartiePanelListener;
		}

		public Action actionModify() {
			return actionModify;
		}

		/**
		 * A double click opens the modify dialog, the same as the Modifier action.
		 */
		public void onDbClick() {
			pcoModifier();
		}

		@Override
		public ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider getAmortissementProvider() {
			return colAmortissementProvider;
		}

		@Override
		public ActionListener getComboClasseListener() {
			return classesComBoListener;
		}

		@Override
		public DefaultComboBoxModel getComboClassesModel() {
			return classesComboboxModel;
		}

		@Override
		public ActionListener getComboTypeCompteListener() {
			return typeCompteComboListener;
		}

		@Override
		public DefaultComboBoxModel<String> getComboTypeCompteModel() {
			return typeCompteComboboxModel;
		}

		@Override
		public EOAdmExercice getExercice() {
			return PcoRechercheCtrl.this.getExercice();
		}

		@Override
		public Action actionSupprimer() {
			return actionSupprimer;
		}

		@Override
		public IZEOTableCellRenderer getPcoRenderer() {
			return pcoTableCellRenderer;
		}

		@Override
		public OptionsBilanTable.IOptionsBilanTableListener getOptionsBilanTableListener() {
			return optionsBilanTableListener;
		}

    }
    
	/**
	 * Supplies the amortization column. For the displayed row's account it fetches the
	 * amortization account when isAmortissementPossible, otherwise it returns null. The query runs
	 * each time the cell value is requested.
	 */
	private final class ColAmortissementProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
		@Override
		public Object getValueAtRow(int row) {
			EOComptaPlanComptableExer obj = (EOComptaPlanComptableExer) myPanel.getPcoListPanel().getMyTableModel().getMyDg().displayedObjects().objectAtIndex(row);
			if (obj != null && obj.isAmortissementPossible()) {
				return EOsFinder.getPlancomptableAmoForPlanco(getEditingContext(), obj, getExercice());
			}
			return null;
		}
	}

    /**
     * Gives the contrepartie panel the live map, the actions and the gestion combo model, and
     * resolves typed account numbers back into account objects.
     */
    private final class PcoSaisieContrePartiePanelListener implements PcoSaisieContrePartiePanel.IPcoSaisieContrePartiePanelListener {
        
		public PcoSaisieContrePartiePanelListener() {
            super();
        }

		/**
		 * Returns the map itself, not a copy, so the panel's edits land directly in
		 * dicoCtrePartie.
		 */
		public Map dicoValues() {
			return dicoCtrePartie;
		}

		public AbstractAction actionPlancoFactureNonParvenue() {
			return actionPlancoCpteFactureNonParvenueSelect;
		}

		public AbstractAction actionPlancoCtrePartieSelect() {
			return actionPlancoCtrePartieSelect;
		}

		public AbstractAction actionPlancoTvaSelect() {
			return actionPlancoTvaSelect;
		}

		public AbstractAction actionCtrePartieAnnuler() {
			return actionCtrePartieAnnuler;
		}

		public AbstractAction actionCtrePartieEnregistrer() {
			return actionCtrePartieEnregistrer;
		}
		
		public AbstractAction actionCtrePartieSupprimer() {
			return actionCtrePartieSupprimer;
		}

		public DefaultComboBoxModel getContrePartieGestionMdl() {
			return contrePartieGestionMdl;
		}

		/**
		 * Looks for an exact number match among the 408, 428 and 438 accounts. One match is
		 * stored; zero or several matches store null, so checkSaisieCtrPartieDico later sees no
		 * account. Nothing happens while the typed number is null.
		 */
		public void onPconumFactureNonParvenueUpdated() {			
			String pcoNumSaisie = (String) dicoCtrePartie.get("pcoNumFactureNonParvenueString");
			if (pcoNumSaisie != null) {
		        NSArray tmp = EOQualifier.filteredArrayWithQualifier(getPcoValideClasse408_428_438(), new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorEqual, pcoNumSaisie));
		        EOComptaPlanComptableExer res = null;
		        if (tmp.count() == 1) {
		        	res = (EOComptaPlanComptableExer) tmp.objectAtIndex(0);
		        }
		        
		        dicoCtrePartie.put("factureNonParvenue", res);
		        myPanel.getCtrePartiePanel().updateDataLibelleCpteFactureNonParvenue();
			}
		}

		/**
		 * Same lookup against the contrepartie candidates in pcoValideClasse4.
		 */
		public void onPconumCtrePartieUpdated() {
			String pcoNumSaisie = (String) dicoCtrePartie.get("pcoNumCtrepartie");
			if (pcoNumSaisie != null) {
		        NSArray tmp = EOQualifier.filteredArrayWithQualifier(pcoValideClasse4, new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorEqual, pcoNumSaisie));
		        EOComptaPlanComptableExer res = null;
		        if (tmp.count() == 1) {
		        	res = (EOComptaPlanComptableExer) tmp.objectAtIndex(0);
		        }
		        
		        dicoCtrePartie.put("ctrepartie", res);
				myPanel.getCtrePartiePanel().updateDataLibellePconumCtrePartie();
			}
		}
		
		/**
		 * Same lookup against the 445 list.
		 */
		public void onPconumTvaUpdated() {
			String pcoNumSaisie = (String) dicoCtrePartie.get("pcoNumTva");
			if (pcoNumSaisie != null) {
		        NSArray tmp = EOQualifier.filteredArrayWithQualifier(pcoValideClasse445, new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorEqual, pcoNumSaisie));
		        EOComptaPlanComptableExer res = null;
		        if (tmp.count() == 1) {
		        	res = (EOComptaPlanComptableExer) tmp.objectAtIndex(0);
		        }

		        dicoCtrePartie.put("tva", res);
				myPanel.getCtrePartiePanel().updateDataLibelleTvaCtrePartie();
			}
		}

		@Override
		public EOAdmExercice getExercice() {
			return PcoRechercheCtrl.this.getExercice();
		}
    }

    private final class ActionNew extends AbstractAction {
        public ActionNew() {
            super("Nouveau");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Créer un nouvel compte à partir du compte sélectionné");
        }

        public void actionPerformed(ActionEvent e) {
            pcoNew();
        }
    }

    private final class ActionModify extends AbstractAction {
        public ActionModify() {
            super("Modifier");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("modif_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Modifier le compte sélectionné");
        }

        public void actionPerformed(ActionEvent e) {
            pcoModifier();
        }
    }
    
    /**
     * The tooltip embeds the exercice year when the action is built as a field initializer, so
     * getExercice() must already work at that point.
     */
    private final class ActionSupprimer extends AbstractAction {
        public ActionSupprimer() {
            super("Supprimer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("moins_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer le compte sélectionné pour l'exercice " + getExercice().exeExercice().intValue());  
        }

        public void actionPerformed(ActionEvent e) {
            pcoSupprimer();
        }
    }

    private final class ActionCompteDevalider extends AbstractAction {
        public ActionCompteDevalider() {
            super("Désactiver");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("redled_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Désactiver le compte sélectionné, il ne sera plus utilisable pour passer des écritures. " +
            		"Vous Pourrez le réactiver ultérieurement.");
        }

        public void actionPerformed(ActionEvent e) {
            pcoInvalider();
        }
    }

    private final class ActionCompteValider extends AbstractAction {
        public ActionCompteValider() {
            super("Activer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("greenled_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Activer le compte sélectionné, il deviendra utilisable pour passer des écritures.");
        }

        public void actionPerformed(ActionEvent e) {
            pcoValider();
        }
    }

	/**
	 * Starts disabled; only the background check in estActifBtnIntegrationPc enables it.
	 */
	private class ActionImporterReferentiel extends AbstractAction {
		public ActionImporterReferentiel() {
			super("PC Référence");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("excel_16"));
			putValue(Action.SHORT_DESCRIPTION, "Intégrer le plan de compte de référence");
			setEnabled(false);
		}

		/**
		 * Opens the reference-plan integration dialog, owned by the panel's dialog.
		 */
		public void actionPerformed(ActionEvent event) {
			PlanDeCompteDeReferenceCtrl ctrl = new PlanDeCompteDeReferenceCtrl(new PlanDeCompteDeReferenceModel());
			ctrl.openDialog(myPanel.getMyDialog());
		}
	}

	private class OptionsBilanTableListener implements OptionsBilanTable.IOptionsBilanTableListener {

		public void selectionChanged() {
			refreshActionOptionsBilan();
		}

		public IZEOTableCellRenderer getTableRenderer() {
			return null;
		}

		public NSArray getData() throws Exception {
			EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myPanel.getSelectedPco();
			if (pco == null) {
				return NSArray.EmptyArray;
			}
			return NSArray.EmptyArray;
		}

		public void onDbClick() {

		}

		public Action getActionAddPlancoBilan() {
			return actionAddPlancoBilan;
		}

		public Action getActionDeletePlancoBilan() {
			return actionDeletePlancoBilan;
		}


	}

    private class ActionAddPlancoBilan extends AbstractAction {
		public ActionAddPlancoBilan() {
			super("+");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Ajouter une entrée dans le bilan");
		}

		public void actionPerformed(ActionEvent e) {
			addPlancoBilan();
		}
	}

	private class ActionDeletePlancoBilan extends AbstractAction {
		public ActionDeletePlancoBilan() {
			super("-");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("moins_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer l'entrée dans le bilan");
		}

		public void actionPerformed(ActionEvent e) {
			deletePlancoBilan();
		}
	}

    /**
     * Closes through fermer, which reverts unsaved changes first.
     */
    public final class ActionClose extends AbstractAction {
        public ActionClose() {
            super("Fermer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        public void actionPerformed(ActionEvent e) {
            fermer();
        }
    }

    /**
     * Has an icon and a tooltip but no text label.
     */
    private final class ActionSrch extends AbstractAction {
        public ActionSrch() {
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher");
        }

        public void actionPerformed(ActionEvent e) {
            onSrch();
        }
    }

    private final class ActionPlancoCompteFactureNonParvenueSelect extends AbstractAction {
        public ActionPlancoCompteFactureNonParvenueSelect() {
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner un compte de facture non parvenue");
        }

        public void actionPerformed(ActionEvent e) {
            onSelectPlancoCompteFactureNonParvenue();
        }
    }

    private final class ActionPlancoCtrePartieSelect extends AbstractAction {
        public ActionPlancoCtrePartieSelect() {
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner un compte pour la contrepartie");
        }

        public void actionPerformed(ActionEvent e) {
            onSelectPlancoCtrePartie();
        }
    }

    private final class ActionPlancoTvaSelect extends AbstractAction {
        public ActionPlancoTvaSelect() {
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner un compte pour la TVA");
        }

        public void actionPerformed(ActionEvent e) {
            onSelectPlancoTva();
        }
    }


    /**
     * Runs onValiderContrePartie, which validates the stored record without saving it.
     */
    private final class ActionCtrePartieValider extends AbstractAction {
        public ActionCtrePartieValider() {
            super("Valider");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("greenled_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Valider la contrepartie");
        }

        public void actionPerformed(ActionEvent e) {
            onValiderContrePartie();
        }
    }

    /**
     * Checks the form, then creates or modifies the record and saves it.
     */
    private final class ActionCtrePartieEnregistrer extends AbstractAction {
        public ActionCtrePartieEnregistrer() {
            super("Enregistrer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Enregistrer les modifications concernant la contrepartie");
        }

        public void actionPerformed(ActionEvent e) {
            onEnregistrerContrePartie();
        }
    }
    
    /**
     * Reloads the form from the stored record, discarding values typed since the last load.
     */
    private final class ActionCtrePartieAnnuler extends AbstractAction {
        public ActionCtrePartieAnnuler() {
            super("Annuler");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("undo_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Annuler les modifications concernant la contrepartie");
        }

        public void actionPerformed(ActionEvent e) {
            onAnnulerContrePartie();
        }
    }
    
    /**
     * Deletes the stored record for the selected account and saves.
     */
    private final class ActionCtrePartieSupprimer extends AbstractAction {
        public ActionCtrePartieSupprimer() {
            super("Supprimer");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("remove_16"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer les informations concernant la contrepartie");
        }

        public void actionPerformed(ActionEvent e) {
            onSupprimerContrePartie();
        }
    }
    
}
