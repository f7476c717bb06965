/*
 * Runs the modal dialog that creates a sub-account under a parent account, or edits an existing
 * account, in the chart of accounts for an exercise. openDialogNew or openDialogModify builds the
 * dialog and sets the mode. It then fills pcoDico from the parent or from the edited account, and
 * fills the two nature maps from existing associations. The panel reads and writes that same state
 * through the listener inner classes. The Enregistrer action runs validerSaisie, which checks the
 * map, creates or updates the account with its nature links, amortization link and change events,
 * saves the editing context, and reverts it on any exception.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.event.metier.GestionEvenementPlanCompteService;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableEtVisa;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableNatureDepense;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPlanComptableNatureRecette;
import org.zalmerix.gfc.app.compta.client.finders.EOComptaPlancoNatureDepFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOComptaPlancoNatureRecFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableAm;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoAmortissement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.pco.ui.PcoSaisiePanel;
import org.zalmerix.gfc.app.compta.client.pco.ui.PlancoNaturesPanel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.util.EOChangesUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Members used here but not declared here, such as getEditingContext, getExercice, getMyDialog,
 * setMyDialog, showErrorDialog, getUtilisateur and myApp, are inherited from CommonCtrl.
 */
public class PcoSaisieCtrl extends CommonCtrl {
	/**
	 * Upper bound checked against the trimmed number in checkSaisieDicoForNew: a 17-character
	 * number passes and an 18-character one is rejected.
	 */
	public final static int PCONUM_MAX_CHARS = 17;
    private static final Logger LOGGER = LoggerFactory.getLogger(PcoSaisieCtrl.class);
    private static final String TITLE = "Saisie d'un compte";
    /**
     * Used with String.matches, so the whole number must be one or more ASCII digits; an empty
     * number fails here with the digits-only message.
     */
    private static final String PCONUM_REGEX = "\\d+";

    /**
     * The mode field starts at 0, which is neither constant, so validerSaisie rejects a save
     * before openDialogNew or openDialogModify has set a mode.
     */
    private static final int MODE_MODIF = 2;
    private static final int MODE_NEW = 1;

    /**
     * Serves both as the panel's preferred size and as the value returned by defaultDimension.
     */
    private static final Dimension WINDOW_DIMENSION = new Dimension(950, 600);
    
    private final PlanDeComptesService pcoService;

    private final EOComptaPlancoNatureDepFinder plancoNatureDepFinder;
    private final EOComptaPlancoNatureRecFinder plancoNatureRecFinder;
    /**
     * Form model shared with the panel through dicoValues(). Most values are Strings, but
     * operationCompteTiers holds an EOComptaOperationCompteTiers, pcaDuree an Integer and
     * pcoSoldeNul a Boolean, matching the casts in the validation code.
     */
    private final Map<String, Object> pcoDico;
    private final PcoSaisiePanel myPanel;
    private final ActionAnnuler actionAnnuler = new ActionAnnuler();
    private final ActionValider actionValider = new ActionValider();
    private final ActionSrchPlancomptableAmo actionSrchPlancomptableAmo = new ActionSrchPlancomptableAmo();

    private final PlancoCreditDepPanelListener plancoCreditDepPanelListener = new PlancoCreditDepPanelListener();
    
    /**
     * Every expense nature of the exercise loaded at construction, mapped to its checked state.
     * Keys are set to FALSE only in the constructor; the preselect methods overwrite only natures
     * that already have an association.
     */
    private final Map<EOAdmNatureDep, Boolean> dicoOfNaturesDep = new HashMap<>();
    private final NSArray allNaturesDep;
    private final PlancoCreditRecPanelListener plancoCreditRecPanelListener = new PlancoCreditRecPanelListener();
    private final Map<EOAdmNatureRec, Boolean> dicoOfNaturesRec = new HashMap<>();
    private final NSArray allNaturesRec;
    /**
     * Supplied by the caller and only filtered in memory by pcoNum when a BE account is checked;
     * nothing here fetches or refreshes it.
     */
    private final NSArray allPlancoValidesForBE;
    /**
     * Loaded once at construction; updatePcoLibelleAmo searches only this list, so an amortization
     * account created by a save is not in it.
     */
    private final NSArray allPlancomptableAmos;
    private final NSArray allOpeCptTiers;

    /**
     * Set by createModalDialog to the latest dialog built.
     */
    private ZKarukeraDialog win;
    /**
     * Account being edited, or the account created by a successful save in new mode; this is the
     * value the openDialog methods return.
     */
    private EOComptaPlanComptableExer currentPco;
    private int mode;

    public PcoSaisieCtrl(EOEditingContext editingContext, Window win, NSArray _allPlancoValidesForBE) {
            super(editingContext);

            revertChanges();

            plancoNatureDepFinder = new EOComptaPlancoNatureDepFinder(editingContext);
            plancoNatureRecFinder = new EOComptaPlancoNatureRecFinder(editingContext);

            allPlancoValidesForBE = _allPlancoValidesForBE;
            pcoDico = new HashMap<>();
            // Natures of the user's current exercise at construction time; each starts unchecked
            // until a preselect method marks the ones already linked to an account.
            allNaturesDep = chargerNaturesDepenses(getEditingContext(), myApp.appUserInfo().getCurrentExercice());
            LOGGER.debug("" + allNaturesDep);
            for (int i = 0; i < allNaturesDep.count(); i++) {
                dicoOfNaturesDep.put((EOAdmNatureDep)allNaturesDep.objectAtIndex(i), Boolean.FALSE);
            }
            allNaturesRec = chargerNaturesRecettes(getEditingContext(), myApp.appUserInfo().getCurrentExercice());
            LOGGER.debug("" + allNaturesRec);
            for (int i = 0; i < allNaturesRec.count(); i++) {
                dicoOfNaturesRec.put((EOAdmNatureRec)allNaturesRec.objectAtIndex(i), Boolean.FALSE);
            }
            // Preloaded so that typing an amortization number can prefill its label without a
            // fetch.
            allPlancomptableAmos = EOsFinder.fetchAllPlancomptableAmo(getEditingContext());
            allOpeCptTiers = chargerOperationsCompteTiers(getEditingContext());
            // Created after all lists and maps exist, because the listener hands those fields to
            // the panel.
            myPanel = new PcoSaisiePanel(new PcoSaisiePanelListener());
            this.pcoService = ServicesRegistry.planComptableService();
            
    }

    /**
     * Both finders take the exercise year value (exeExercice), not the exercise object.
     */
    private NSArray chargerNaturesDepenses(EOEditingContext edc, EOAdmExercice exercice) {
            return EOsFinder.getNaturesDepense(edc, exercice.exeExercice());
    }
    private NSArray chargerNaturesRecettes(EOEditingContext edc, EOAdmExercice exercice) {
            return EOsFinder.getNaturesRecette(edc, exercice.exeExercice());
    }

    private NSArray chargerOperationsCompteTiers(EOEditingContext edc) {
            return EOsFinder.fetchAllOperationCompteTiers(edc);
    }

    /**
     * Discards pending changes, then closes the dialog. currentPco is left as it is, so
     * openDialogModify still returns the edited account and openDialogNew returns null.
     */
    private void annulerSaisie() {
            revertChanges();
            getMyDialog().onCancelClick();
    }

    private NSArray operationsCompteTiers() {
            return allOpeCptTiers;
    }
	        
    /**
     * Dispatches on mode. On success it refreshes the label cache and closes the dialog through
     * onOkClick. Any exception, including a DataCheckException from the checks or the
     * RuntimeException wrapped by event sending, reverts the editing context and shows the error
     * without reaching onOkClick.
     */
    private void validerSaisie() {
        try {
            if (mode == MODE_NEW) {
                validerSaisieForNew();
            } else if (mode == MODE_MODIF) {
                validerSaisieForModify();
            } else {
                throw new DefaultClientException("Erreur anormale. Mode de saisie non défini.");
            }
            // Runs only after saveChanges has succeeded in either branch, so the cached label map
            // for the exercise includes the new or changed label.
            EOComptaPlanComptableExer.refreshPcoLibelleMap(getEditingContext(), getExercice());

            getMyDialog().onOkClick();
        } catch (Exception e) {
            getEditingContext().revert();
            showErrorDialog(e);
        }
    }

    /**
     * Order matters: every input check runs before anything is inserted, then the parent check,
     * then the account, its links, parent cancellation, amortization and events, and one final
     * save. Any exception before the save leaves unsaved inserts, which validerSaisie then
     * reverts.
     */
    private void validerSaisieForNew() throws Exception{
        // Also trims pcoNum in the map, so the later reads of pcoNum see the trimmed value.
        checkSaisieDicoForNew();
        
        EOAdmExercice exercice = getExercice();
        
        validerComptePerePeutEtreSubdivise(exercice, (String)pcoDico.get("pcoNum"));

        FactoryProcessPlanComptableEtVisa myFactoryProcessPlanComptableEtVisa = new FactoryProcessPlanComptableEtVisa(ApplicationClient.wantShowTrace());

        EOComptaPlanComptableExer pco = myFactoryProcessPlanComptableEtVisa.creerPlanComptableExer(getEditingContext(), exercice,
                (String)pcoDico.get("pcoBudgetaire"), (String)pcoDico.get("pcoEmargement"), (String)pcoDico.get("pcoLibelle"),
                (String)pcoDico.get("pcoCommentaire"), (String)pcoDico.get("pcoNature"), (String)pcoDico.get("pcoNum"),
                (String)pcoDico.get("pcoType"), (String)pcoDico.get("pcoSuiviOpePourCompteTiers"), (EOComptaOperationCompteTiers)pcoDico.get("operationCompteTiers"),
                (String)pcoDico.get("pcoJBe"), (String)pcoDico.get("pcoJExercice"), (String)pcoDico.get("pcoCompteBe"), (String)pcoDico.get("pcoSensSolde"), (Boolean)pcoDico.get("pcoSoldeNul"));

        // The new account has no pcoeId before the save: the associations, parent events and final event use it as is.
        EOComptaPlanComptableExer planComptable = pco;
        gererAssociationPlancoNatureDepense(planComptable);
        gererAssociationPlancoNatureRecette(planComptable);
        
        // Each parent that this call marks as cancelled gets its own change event before the new
        // account's event. Because events read all pending changes of the editing context, each
        // one sees the changes made so far.
        planComptable.setTousLesParentsAEtatAnnule(getEditingContext())
        	.forEach(this::gererEnvoieEvenementCompteModifiee);

        // Set after the parents are cancelled, which makes the new, finest subdivision the active
        // account, as the message after the save tells the user.
        planComptable.setPcoValidite("VALIDE");
        
        FactoryProcessPlanComptableEtVisa factoryProcessPlanComptableEtVisa = new FactoryProcessPlanComptableEtVisa(ApplicationClient.wantShowTrace());
        String pcoANum = (String)pcoDico.get("pcoaNum");
        String pcoALibelle = (String)pcoDico.get("pcoaLibelle");
        Integer pcaDuree = (Integer)pcoDico.get("pcaDuree");
        // pcaDuree is non-null here, because checkSaisieDicoForModify rejects an amortization
        // number without a duration. The number is normalised, e.g. " ab1 " becomes "AB1", before
        // it is looked up.
        if (pcoANum != null) {
                pcoANum = pcoANum.trim().toUpperCase();
                // Falls back to the account label, which checkSaisieDicoForNew guarantees is
                // non-null and non-empty, so the trim below has a value to work on.
                if (ZStringUtil.isEmpty(pcoALibelle)) {
                        pcoALibelle = (String)pcoDico.get("pcoLibelle");
                }
                pcoALibelle = pcoALibelle.trim();
                //peut-etre est-ce deja enregistre
                EOComptaPlanComptableAm planComptableAmo = EOsFinder.getPlanComptableAmoForPcoANum(getEditingContext(), pcoANum);
                // An existing amortization account is reused. Its label is replaced only if it is
                // non-null, differs from the entered one, and the user confirms; if the user
                // declines, the old label stays but the link is still created.
                if (planComptableAmo == null) {
                        planComptableAmo = factoryProcessPlanComptableEtVisa.creerPlanComptableAmo(getEditingContext(), pcoANum, pcoALibelle);
                } else if (planComptableAmo.pcoaLibelle() != null && !planComptableAmo.pcoaLibelle().equals(pcoALibelle)) {
                    if (showConfirmationDialog("Confirmation", "<html>Voulez-vous remplacer le libellé du compte " + pcoANum + "<br>\"" +
                                    planComptableAmo.pcoaLibelle() + "\"<br> par \"<b>" +
                                    pcoALibelle + "\"</b> ?</html>", "Oui")) {
                        planComptableAmo.setPcoaLibelle(pcoALibelle);
                    }
                }
                factoryProcessPlanComptableEtVisa.creerPlancoAmortissement(getEditingContext(), planComptableAmo, pco, myApp.appUserInfo().getCurrentExercice(), pcaDuree);
        }

        // Sent after the amortization changes, so its change set includes them as well as the new
        // account itself.
        gererEnvoieEvenementCompteModifiee(planComptable);

        if (LOGGER.isDebugEnabled())
            LOGGER.debug("{}", getEditingContext());
        // A single save commits the account, its nature links, the cancelled parents and the
        // amortization records together.
        getEditingContext().saveChanges();
        currentPco = pco;
        showInfoDialog("Ce nouveau compte "+pco.pcoNum()+" étant la subdivision la plus fine, il est désormais actif par défaut");

    }

	/**
	 * Returns at once when the number has no parent account. Otherwise it rejects the subdivision
	 * if the parent has posted entries or draft entries in the exercise, and only then runs the
	 * usage search on the parent and the new number.
	 */
	private void validerComptePerePeutEtreSubdivise(EOAdmExercice exercice, String pcoNum) throws Exception {

		EOComptaPlanComptableExer comptePere = EOComptaPlanComptableExer.getComptePere(getEditingContext(), getExercice(), pcoNum);
		if (comptePere == null) {
			return;
		}

		//Vérifions si le parent n'a pas d'ecritures details
		Number res = FactoryProcessPlanComptableEtVisa.nbEcritureDetailsForPlanco(getEditingContext(), comptePere, getExercice());				
		// A null count is treated as no entries; only a count above zero blocks the subdivision.
		if (res != null && res.intValue() > 0) {
			throw new DataCheckException("Le compte " + comptePere.pcoNum() + " est utilisé dans les écritures sur l'exercice " + getExercice().exeExercice().intValue()+", par conséquent il est impossible de le subdiviser.");
		}

		// A non-empty list blocks the subdivision; its items are listed in the message, joined by
		// ", ", through their toString.
		List<String> objetsGestions = FactoryProcessPlanComptableEtVisa.checkBrouillardsAvantSuppressionCompte(getEditingContext(), comptePere, getExercice());
		if(!objetsGestions.isEmpty()) {
			throw new DataCheckException(
					"Le compte " + 
					comptePere.pcoNum() + 
					" est utilisé dans les brouillards sur l'exercice " + 
					getExercice().exeExercice().intValue() +
					", vous ne pouvez pas le subdiviser. Voici la liste des objets de gestion concernés (" + 
					10 + 
					" maximum) : " + 
					  objetsGestions.stream()
						  .map(Object::toString)
						  .collect(Collectors.joining(", ")) +
					".");
		}

		// Runs only after both checks have passed; it receives the exercise year, the parent
		// number and the new number.
		UtilisationCompteRechercheCtrl.initialisation(getMyDialog(), pcoService).rechercherUtilisationsSubdivision(exercice.exeExercice(), comptePere.pcoNum(), pcoNum);
		
	}

    /**
     * Requires currentPco, which modifySaisie sets. The fields are updated on the instance
     * re-fetched by pcoeId in this controller's editing context, while the amortization calls use
     * currentPco. The change event is sent before the amortization links are replaced, so those
     * changes are not in its change set.
     */
    private void validerSaisieForModify() throws Exception{

		LOGGER.debug("");

		checkSaisieDicoForModify();

        if (currentPco == null)
			throw new DefaultClientException("Impossible d'enregistrer les modifications. L'objet à modifier est nul.");

		// The lookup is done after the input checks and the null check, so a rejected input fails
		// before anything is fetched.
		EOComptaPlanComptableExer planComptable = EOComptaPlanComptableExer.fetchByKeyValue(getEditingContext(), "pcoeId", currentPco.pcoeId());
		// An account whose class is "6" with an operation selected is rejected; when no operation
		// is selected, any class passes.
		if(verifierOperationCompteTiersSurClasse4(planComptable))
			throw new DefaultClientException("Impossible d'enregistrer les modifications. Une opération pour compte de tiers ne peut être affectée qu'à un compte de classe 4.");

		// Records the account's snapshot before the nature links and dico values are applied.
		planComptable.setSnapshot(planComptable.snapshot());
        gererAssociationPlancoNatureDepense(planComptable);
        gererAssociationPlancoNatureRecette(planComptable);

		// Neither pcoNum nor pcoType is copied, so both keep their stored values in modify mode.
		majCompteDepuisDicoSaisie(planComptable, pcoDico);

		LOGGER.debug("currentPco", planComptable);
		LOGGER.debug(""+currentPco.editingContext());
		LOGGER.debug(""+pcoDico);
		LOGGER.debug(""+dicoOfNaturesDep);

		gererEnvoieEvenementCompteModifiee(planComptable);

		FactoryProcessPlanComptableEtVisa factoryProcessPlanComptableEtVisa = new FactoryProcessPlanComptableEtVisa(ApplicationClient.wantShowTrace());
		// Every amortization link of the account for the current exercise is removed first, then
		// at most one is recreated below. Clearing the amortization number therefore removes the
		// link.
		factoryProcessPlanComptableEtVisa.supprimerPlancoAmortissements(getEditingContext(), currentPco, myApp.appUserInfo().getCurrentExercice());
		String pcoANum = (String)pcoDico.get("pcoaNum");
		String pcoALibelle = (String)pcoDico.get("pcoaLibelle");
		Integer pcaDuree = (Integer)pcoDico.get("pcaDuree");
		if (pcoANum != null) {
			pcoANum = pcoANum.trim().toUpperCase();
			if (ZStringUtil.isEmpty(pcoALibelle)) {
				pcoALibelle = (String)pcoDico.get("pcoLibelle");
			}
			pcoALibelle = pcoALibelle.trim();
			//peut-etre est-ce deja enregistre
			EOComptaPlanComptableAm planComptableAmo = EOsFinder.getPlanComptableAmoForPcoANum(getEditingContext(), pcoANum);
			if (planComptableAmo == null) {
				planComptableAmo = factoryProcessPlanComptableEtVisa.creerPlanComptableAmo(getEditingContext(), pcoANum, pcoALibelle);
			} else if (planComptableAmo.pcoaLibelle() != null && !planComptableAmo.pcoaLibelle().equals(pcoALibelle)) {
				if (showConfirmationDialog("Confirmation", "<html>Voulez-vous remplacer le libellé du compte " + pcoANum + "<br>\"" +
						planComptableAmo.pcoaLibelle() + "\"<br> par \"<b>" +
						pcoALibelle + "\"</b> ?</html>", "Oui")) {
					planComptableAmo.setPcoaLibelle(pcoALibelle);
				}
			}
			factoryProcessPlanComptableEtVisa.creerPlancoAmortissement(getEditingContext(), planComptableAmo, currentPco, myApp.appUserInfo().getCurrentExercice(), pcaDuree);
		}

		LOGGER.debug(""+getEditingContext().updatedObjects());

		getEditingContext().saveChanges();
	}

	/**
	 * Returns true when the input breaks the rule: an operation for third parties is selected but
	 * the account class is not "4".
	 */
	private boolean verifierOperationCompteTiersSurClasse4(EOComptaPlanComptableExer planComptable) {
		return pcoDico.get("operationCompteTiers") != null &&
				!"4".equals(planComptable.getClasseCompte());
	}

	/**
	 * Collects the editing context's pending changes at call time, as pairs of dictionaries, and
	 * sends them with the user's persId. Any failure is rethrown unchecked with the account
	 * number; validerSaisie catches it and reverts.
	 */
	private void gererEnvoieEvenementCompteModifiee(EOComptaPlanComptableExer planComptable) {
		List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC = EOChangesUtilities.changesFromEC(getEditingContext());

		Integer persId = getUtilisateur().personne_persId();
		try {
			GestionEvenementPlanCompteService.getInstance().gererEnvoieEvenementCompteModifiee(planComptable, getEditingContext(), dicoChangesFromEC, getExercice(), persId);
		} catch (Exception e) {
			throw new RuntimeException("Erreur lors de l'envoie de l'évènement de type 'compte modifié' pour le compte " + planComptable.pcoNum(), e);
		}
	}

	/**
	 * Copies twelve entries onto the account, passing nulls through as they are. Callers must have
	 * run the checks first, because pcoCompteBe is expected to be already trimmed or null.
	 */
	private void majCompteDepuisDicoSaisie(EOComptaPlanComptableExer pco, Map dicoSaisie) {

		pco.setPcoJBe((String)dicoSaisie.get("pcoJBe"));
		pco.setPcoJExercice((String)dicoSaisie.get("pcoJExercice"));
		pco.setPcoBudgetaire((String)dicoSaisie.get("pcoBudgetaire"));
		pco.setPcoEmargement((String)dicoSaisie.get("pcoEmargement"));
		pco.setPcoLibelle((String)dicoSaisie.get("pcoLibelle"));
		pco.setPcoCommentaire((String)dicoSaisie.get("pcoCommentaire"));
		pco.setPcoNature((String)dicoSaisie.get("pcoNature"));
		pco.setPcoCompteBe((String)dicoSaisie.get("pcoCompteBe"));
		pco.setPcoSensSolde((String)dicoSaisie.get("pcoSensSolde"));
		pco.setPcoSoldeNul((Boolean)dicoSaisie.get("pcoSoldeNul"));
		pco.setPcoSuiviOpePourCompteTiers((String)dicoSaisie.get("pcoSuiviOpePourCompteTiers"));
		pco.setOperationCompteTiersRelationship((EOComptaOperationCompteTiers)dicoSaisie.get("operationCompteTiers"));
	}
	
    /**
     * Reconciles each expense nature in the map with the stored association. Checked with no
     * association creates one; checked with an existing association sets it to VALIDE; unchecked
     * with an existing association cancels it; unchecked with none does nothing. A null state does
     * neither.
     */
    private void gererAssociationPlancoNatureDepense(EOComptaPlanComptableExer pco) {

    	FactoryProcessPlanComptableNatureDepense factoryProcessPlanComptableNatDep = new FactoryProcessPlanComptableNatureDepense(ApplicationClient.wantShowTrace());

    	Iterator<EOAdmNatureDep> iterDico = dicoOfNaturesDep.keySet().iterator();
    	while (iterDico.hasNext()) {
    		EOAdmNatureDep nature = iterDico.next();
    		LOGGER.debug("analyse nature depense " + nature.code());
    		EOComptaPlancoNatureDep assoPlancoNatureDep = plancoNatureDepFinder.getAssociationPlancoNatureDep(pco, nature);
    		Boolean etatUINatureDepense = dicoOfNaturesDep.get(nature);
    		// An association created in this branch is never cancelled in the same pass, because
    		// the cancel test below requires FALSE.
    		if (Boolean.TRUE.equals(etatUINatureDepense)) {
    			if (assoPlancoNatureDep == null) {
    				LOGGER.debug("nvlle association Compte <-> NatureDepense");
    				assoPlancoNatureDep = factoryProcessPlanComptableNatDep.associerNatureAuCompte(getEditingContext(), nature, pco, pco.exercice().exeExercice());
    			} else {
    				LOGGER.debug("association Compte <-> NatureDepense existe déjà");
    				assoPlancoNatureDep.setPcdEtat("VALIDE");
    			}
    		}
    		if (assoPlancoNatureDep != null && Boolean.FALSE.equals(etatUINatureDepense)) {
    			factoryProcessPlanComptableNatDep.annulerAssociation(getEditingContext(), assoPlancoNatureDep);
    		}
    	}
    }
    /**
     * Same reconciliation as for expenses, applied to the revenue natures and revenue
     * associations.
     */
    private void gererAssociationPlancoNatureRecette(EOComptaPlanComptableExer pco) {

        FactoryProcessPlanComptableNatureRecette factoryProcessPlanComptableNatRec = new FactoryProcessPlanComptableNatureRecette(ApplicationClient.wantShowTrace());

        Iterator<EOAdmNatureRec> iterDico = dicoOfNaturesRec.keySet().iterator();
        while (iterDico.hasNext()) {
            EOAdmNatureRec nature = iterDico.next();
            LOGGER.debug("analyse nature recette " + nature.code());
            EOComptaPlancoNatureRec assoPlancoNatureRec = plancoNatureRecFinder.getAssociationPlancoNatureRec(pco, nature);
            Boolean etatUINatureRecette = dicoOfNaturesRec.get(nature);
            if (Boolean.TRUE.equals(etatUINatureRecette)) {
                if (assoPlancoNatureRec == null) {
                    LOGGER.debug("nvlle association Compte <-> NatureRecette");
                    assoPlancoNatureRec = factoryProcessPlanComptableNatRec.associerNatureAuCompte(getEditingContext(), nature, pco, pco.exercice().exeExercice());
                } else {
                    LOGGER.debug("association Compte <-> NatureDepense existe déjà");
                    assoPlancoNatureRec.setPcdEtat("VALIDE");
                }
            }
            if (assoPlancoNatureRec != null && Boolean.FALSE.equals(etatUINatureRecette)) {
                factoryProcessPlanComptableNatRec.annulerAssociation(getEditingContext(), assoPlancoNatureRec);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure throws. With parent "4011", "40111"
     * passes; "4011" fails the equality test, "4021" fails the prefix test, and "401100" fails the
     * rank test because its length must be exactly 5. The label test rejects only null or "", so a
     * label of spaces passes.
     */
    private final void checkSaisieDicoForNew() throws Exception {
        LOGGER.debug(""+pcoDico);
        if (pcoDico.get("pcoLibelle") == null || ((String)pcoDico.get("pcoLibelle")).isEmpty()) {
                throw new DataCheckException("Le libellé est obligatoire.");
        }

        if (pcoDico.get("pcoNum") == null) {
                throw new DataCheckException("Le n° de compte est obligatoire.");
        }
        if (pcoDico.get("pcoType") == null) {
                throw new DataCheckException("Le type de compte est obligatoire.");
        }

        // The trimmed number is written back into the map before any length, digit or prefix test,
        // so all later steps use it.
        pcoDico.put("pcoNum", ((String)pcoDico.get("pcoNum")).trim());
        String pconum = (String)pcoDico.get("pcoNum");
        String pconumPere = null;
        if (pcoDico.get("pcoNumParent") != null) {
            pconumPere = (String)pcoDico.get("pcoNumParent");
        }

        if (pconum.length() > PCONUM_MAX_CHARS) {
            throw new DataCheckException("Le n° de compte ne doit pas dépasser " + PCONUM_MAX_CHARS+" caractères.");
        }

        if (!pconum.matches(PCONUM_REGEX)) {
                throw new DataCheckException("Le n° compte doit contenir uniquement des chiffres.");
        }

        // initDicoWithDefault prefills pcoNum with the parent number, so a number the user has not
        // extended stops here.
        if (pconumPere != null && pconumPere.equals(pconum)) {
                throw new DataCheckException("Vous ne pouvez pas créer un nouveau compte avec un n° de compte identique à son compte parent (" +
                                pconumPere + ")");
        }

        if (pconumPere != null && !pconum.startsWith(pconumPere)) {
                throw new DataCheckException("Le n° de compte doit obligatoirement débuter par le n° de son père.");
        }

        if (pconumPere != null && (pconum.length() != pconumPere.length()+1)) {
                throw new DataCheckException("Le n° de compte doit obligatoirement être une subdivision directe de son père (i.e. de rang R+1).");
        }

        // Réutilisation de checkSaisieDicoForModify() pour vérifier validité du compte BE le cas échéant
        checkSaisieDicoForModify();

    }

    /**
     * Used on its own for edits and also called at the end of the new-account checks. It
     * normalises pcoCompteBe in the map, storing null when blank and the trimmed number otherwise,
     * before majCompteDepuisDicoSaisie or the factory reads it.
     */
    private final void checkSaisieDicoForModify() throws Exception {
        if (pcoDico.get("pcoaNum") != null) {
                if (pcoDico.get("pcaDuree") == null) {
                        throw new DataCheckException("Vous devez spécifier une durée d'amortissement si vous associez un compte d'amortissement.");
                }
        }

        // Cas où l'utilisateur a spécifié un compte BE
        String pcoBe = (String)pcoDico.get("pcoCompteBe");
        if (pcoBe == null || pcoBe.trim().length() == 0) {
                // Le compte est considéré comme n'étant pas une BE
                pcoDico.put("pcoCompteBe", null);
        } else {
                pcoDico.put("pcoCompteBe", ((String)pcoDico.get("pcoCompteBe")).trim());

                // The BE account must exist in the following exercise. For exercise N, exercise
                // N+1 is fetched by its exeExercice value.
                Integer exeOrdreNext = getExercice().exeExercice().intValue() + 1;
                EOAdmExercice exerciceNext = EOAdmExercice.fetchByKeyValue(getEditingContext(), "exeExercice", exeOrdreNext);
                if (exerciceNext != null) {
                        // Filters the caller's list in memory; a number absent from it is rejected
                        // whatever the database holds.
                        EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("pcoNum=%@", new NSArray(pcoBe.trim()));
                        if (EOQualifier.filteredArrayWithQualifier(allPlancoValidesForBE, qual).count() == 0) {
                                throw new DataCheckException("Le n° de compte spécifié pour la BE " + pcoBe.trim() + " ne correspond pas à un compte valide sur l'exercice " + exeOrdreNext.intValue());
                        }
                } else {
                        // When the next exercise has not been created, the user is only informed
                        // and validation goes on.
                        showInfoDialog("Impossible de vérifier la validité du compte de BE spécifié (" + pcoBe.trim() + ") car l'exercice " + exeOrdreNext.intValue() + " n'est pas créé. Ceci n'est pas bloquant pour l'enregistrement du compte.");
                }
        }

        Object suiviOpeCptTiers = pcoDico.get("pcoSuiviOpePourCompteTiers");
        Object opeCptTiers = pcoDico.get("operationCompteTiers");
        // Only the value "O" makes an operation mandatory; any other value, null included, passes.
        if ("O".equals(suiviOpeCptTiers) &&  opeCptTiers == null) {
            throw new DataCheckException("Vous devez spécifier une opération pour compte de tiers.");
        }
    }


    /**
     * Returns true when the account does not allow updates; the panel then disables fields for it.
     */
    private boolean checkCompteDeReference(EOComptaPlanComptableExer pco) {
            return !pco.isUpdateAllowed();
    }


    /**
     * Prepares the map for a new sub-account. It copies the parent's settings as defaults,
     * prefills the number with the parent number, sets type "SUB", clears the amortization fields
     * and preselects the parent's natures. pcoLibelle, pcoCommentaire and pcoCompteBe are not
     * written here, so they keep whatever the map already holds.
     */
    public final void initDicoWithDefault(EOComptaPlanComptableExer pcoParent) {
	    if (pcoParent != null) {
	            pcoDico.put("pcoNumParent", pcoParent.pcoNum());
	            pcoDico.put("pcoLibelleParent", pcoParent.pcoLibelle());
	
	            pcoDico.put("pcoNum", pcoParent.pcoNum());
	            pcoDico.put("pcoType", "SUB");
	            pcoDico.put("pcoBudgetaire", pcoParent.pcoBudgetaire());
	            pcoDico.put("pcoEmargement", pcoParent.pcoEmargement());
	            pcoDico.put("pcoNature", pcoParent.pcoNature());
	            pcoDico.put("pcoJBe", pcoParent.pcoJBe());
	            pcoDico.put("pcoJExercice", pcoParent.pcoJExercice());
	            pcoDico.put("pcoSensSolde", pcoParent.pcoSensSolde());
	            pcoDico.put("pcoSoldeNul", pcoParent.pcoSoldeNul());
	            pcoDico.put("pcoaNum", null);
	            pcoDico.put("pcoaLibelle", null);
	            pcoDico.put("pcaDuree", null);
	            pcoDico.put("pcoSuiviOpePourCompteTiers", pcoParent.pcoSuiviOpePourCompteTiers());
	            pcoDico.put("operationCompteTiers", pcoParent.operationCompteTiers());
	            preselectPlancoNatureDepense(pcoParent);
	            preselectPlancoNatureRecette(pcoParent);
	    } else {
                // Cas anormal d'un compte racine
	            pcoDico.put("pcoNumParent", null);
	            pcoDico.put("pcoLibelleParent", null);
	
	            pcoDico.put("pcoNum", null);
	            pcoDico.put("pcoType", null);
	            pcoDico.put("pcoBudgetaire", null);
	            pcoDico.put("pcoEmargement", null);
	            pcoDico.put("pcoNature", null);
	            pcoDico.put("pcoJBe", null);
	            pcoDico.put("pcoJExercice", null);
	            pcoDico.put("pcoSensSolde", null);
	            pcoDico.put("pcoSoldeNul", null);
	            pcoDico.put("pcoaNum", null);
	            pcoDico.put("pcoaLibelle", null);
	            pcoDico.put("pcaDuree", null);
	            pcoDico.put("pcoSuiviOpePourCompteTiers", null);
	            pcoDico.put("operationCompteTiers", null);
	    }
	
	
    }
    
    /**
     * Reads currentPco, which must be set first; modifySaisie does this. The parent only supplies
     * the parent number and label shown. The amortization fields come from the link and the
     * amortization account of the user's current exercise, or null when the account has none.
     */
    public final void initDicoWithObject(EOComptaPlanComptableExer pcoParent) {
        if (pcoParent != null) {
            pcoDico.put("pcoNumParent", pcoParent.pcoNum());
            pcoDico.put("pcoLibelleParent", pcoParent.pcoLibelle());
        } else {
            pcoDico.put("pcoNumParent", null);
            pcoDico.put("pcoLibelleParent", null);
        }
        pcoDico.put("pcoNum", currentPco.pcoNum());
        pcoDico.put("pcoType", currentPco.pcoType());
        pcoDico.put("pcoLibelle", currentPco.pcoLibelle());
        pcoDico.put("pcoCommentaire", currentPco.pcoCommentaire());
        pcoDico.put("pcoBudgetaire", currentPco.pcoBudgetaire());
        pcoDico.put("pcoEmargement", currentPco.pcoEmargement());
        pcoDico.put("pcoNature", currentPco.pcoNature());
        pcoDico.put("pcoJBe", currentPco.pcoJBe());
        pcoDico.put("pcoJExercice", currentPco.pcoJExercice());
        pcoDico.put("pcoCompteBe", currentPco.pcoCompteBe());
        pcoDico.put("pcoSensSolde", currentPco.pcoSensSolde());
        pcoDico.put("pcoSoldeNul", currentPco.pcoSoldeNul());

        EOComptaPlancoAmortissement plancoa = EOsFinder.getPlancoAmortissementForPlanco(getEditingContext(), currentPco, myApp.appUserInfo().getCurrentExercice());
        EOComptaPlanComptableAm planComptableAmo = EOsFinder.getPlancomptableAmoForPlanco(getEditingContext(), currentPco, myApp.appUserInfo().getCurrentExercice());
        pcoDico.put("pcoaNum",planComptableAmo!=null ? planComptableAmo.pcoaNum() : null);
        pcoDico.put("pcoaLibelle",planComptableAmo!=null ? planComptableAmo.pcoaLibelle() : null);
        pcoDico.put("pcaDuree",plancoa!=null ? plancoa.pcaDuree() : null);
        pcoDico.put("pcoSuiviOpePourCompteTiers", currentPco.pcoSuiviOpePourCompteTiers());
        pcoDico.put("operationCompteTiers", currentPco.operationCompteTiers());


        preselectPlancoNatureDepense(currentPco);
        preselectPlancoNatureRecette(currentPco);
    }

    /**
     * Looks up the associations by account number and exercise year, and sets each linked nature's
     * state to its estValide value. Natures without an association keep their current state.
     */
    private void preselectPlancoNatureDepense(EOComptaPlanComptableExer pco) {
    	NSArray associationsPlancoNatureDep = plancoNatureDepFinder.getAssociationsNatureDepForPlanco(pco.pcoNum(), pco.exercice().exeExercice());
    	LOGGER.debug(""+associationsPlancoNatureDep);
        LOGGER.debug("nb associations PlancoNatureDep recuperees " + associationsPlancoNatureDep.count());
        for (int i = 0; i < associationsPlancoNatureDep.count(); i++) {
            EOComptaPlancoNatureDep assoNatDep = (EOComptaPlancoNatureDep)associationsPlancoNatureDep.objectAtIndex(i);
            dicoOfNaturesDep.put(assoNatDep.admNatureDep(), assoNatDep.estValide());
        }
    }

    /**
     * Same as for expenses, except that the finder receives the account object rather than its
     * number and year.
     */
    private void preselectPlancoNatureRecette(EOComptaPlanComptableExer pco) {
    	NSArray associationsPlancoNatureRec = plancoNatureRecFinder.getAssociationsNatureRecForPlanco(pco);
        LOGGER.debug(""+associationsPlancoNatureRec);
        LOGGER.debug("nb associations PlancoNatureRec recuperees " + associationsPlancoNatureRec.count());
        for (int i = 0; i < associationsPlancoNatureRec.count(); i++) {
            EOComptaPlancoNatureRec assoNatRec = (EOComptaPlancoNatureRec)associationsPlancoNatureRec.objectAtIndex(i);
            dicoOfNaturesRec.put(assoNatRec.admNatureRec(), assoNatRec.estValide());
        }
    }
    
    /**
     * Builds a new modal dialog owned by the given dialog on each call, and reinitialises the
     * single shared panel into it.
     */
    private ZKarukeraDialog createModalDialog(Dialog dial) {
            win = new ZKarukeraDialog(dial, TITLE, true);
            myPanel.setMyDialog(win);
            myPanel.setPreferredSize(WINDOW_DIMENSION);
            myPanel.initGUI();
            win.setContentPane(myPanel);
            win.pack();
            return win;
    }

    /**
     * Resets currentPco first, so the method returns null unless the save in new mode succeeds. A
     * null parent shows an error and returns before any dialog is built. The mode is set before
     * newSaisie, so the save takes the right branch.
     */
    public final EOComptaPlanComptableExer openDialogNew(Dialog dial, EOComptaPlanComptableExer pcoParent) {
        currentPco = null;
        try {
	        if (pcoParent == null) {
	            throw new DefaultClientException("Vous ne pouvez pas créer de compte sans compte parent.");
	        }
        } catch (Exception e) {
        	showErrorDialog(e);
        	return currentPco;
        }
        ZKarukeraDialog dialog = createModalDialog(dial);
        // Must run before the dialog opens, because annulerSaisie, validerSaisie and the
        // parent-account check use getMyDialog().
        setMyDialog(dialog);
        try {
                mode = MODE_NEW;
                newSaisie(pcoParent);
                dialog.open();
        } catch (Exception e) {
                showErrorDialog(e);
        } finally {
                // Disposed in every case, including after an exception from newSaisie or open.
                dialog.dispose();
        }

        return currentPco;
    }
    /**
     * Unlike openDialogNew, it does not reset currentPco. After a successful save or a cancel it
     * returns the account that was passed in, not the instance re-fetched for the update.
     */
    public final EOComptaPlanComptableExer openDialogModify(Dialog dial, EOComptaPlanComptableExer pcoParent, EOComptaPlanComptableExer pco) {
        try {
	        if (pco == null) {
	            throw new DefaultClientException("Le compte à modifier n'est pas spécifié.");
	        }
        } catch (Exception e) {
        	showErrorDialog(e);
        	return currentPco;
        }
        ZKarukeraDialog dialog = createModalDialog(dial);
        setMyDialog(dialog);
        try {
                mode = MODE_MODIF;
                modifySaisie(pcoParent, pco);
                dialog.open();
        } catch (Exception e) {
                showErrorDialog(e);
        } finally {
                dialog.dispose();
        }

        return currentPco;
    }

    
    /**
     * currentPco is assigned before initDicoWithObject, which reads it. The panel is refreshed
     * only after the map is filled, and then locked for modification.
     */
    private void modifySaisie(EOComptaPlanComptableExer pcoParent, EOComptaPlanComptableExer pco) {
        try {
                currentPco = pco;
                initDicoWithObject(pcoParent);
                myPanel.updateData();
                myPanel.lockForModify();
                myPanel.disableForCompteDeReference(checkCompteDeReference(pco));                
                actionValider.setEnabled(true);
        } catch (Exception e) {
                showErrorDialog(e);
        }
    }

    /**
     * Public entry that resets the state for a new account; errors are shown rather than thrown,
     * so openDialogNew still opens the dialog.
     */
    public final void newSaisie(EOComptaPlanComptableExer pcoParent) {
        try {
                currentPco = null;
                initDicoWithDefault(pcoParent);
                myPanel.updateData();
                myPanel.lockForCreate();
                myPanel.disableForCompteDeReference(false);
                actionValider.setEnabled(true);
        } catch (Exception e) {
                showErrorDialog(e);
        }
    }


    public EOComptaPlanComptableExer getCurrentPco() {
        return currentPco;
    }


	private void onSrchPlancomptableAmo() {
	}

	/**
	 * Called by the panel when the amortization number changes. It searches the preloaded list for
	 * the upper-cased number, e.g. "ab12" is searched as "AB12", and sets the label of the first
	 * match, or null. The upper-cased value is not written back to the map.
	 */
	private void updatePcoLibelleAmo() {
		String s = (String)pcoDico.get("pcoaNum");
		LOGGER.info("->"+s);
        if (s == null) {
                pcoDico.put("pcoaLibelle", null);
        } else {
                s = s.toUpperCase();
                EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("pcoaNum=%@", new NSArray(new Object[] {s}));
                NSArray found = EOQualifier.filteredArrayWithQualifier(allPlancomptableAmos, qual);
                if (found.count() > 0) {
                        pcoDico.put("pcoaLibelle", ((EOComptaPlanComptableAm)found.objectAtIndex(0)).pcoaLibelle());
                } else {
                        pcoDico.put("pcoaLibelle", null);
                }
        }
        myPanel.updateDataAmortissementLibelle();
    }


	/**
	 * Save button; all of the work happens in validerSaisie.
	 */
	public final class ActionValider extends AbstractAction {
		public ActionValider() {
			super("Enregistrer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			validerSaisie();
		}
	}
		
	/**
	 * Cancel button; reverts and closes through annulerSaisie.
	 */
	public final class ActionAnnuler extends AbstractAction {
		public ActionAnnuler() {
			super("Annuler");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			annulerSaisie();
		}
	}

	/**
	 * Icon-only button, with an empty label.
	 */
	public final class ActionSrchPlancomptableAmo extends AbstractAction {
		public ActionSrchPlancomptableAmo() {
			super("");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("jumelles"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			onSrchPlancomptableAmo();
		}
	}

	/**
	 * Bridge handed to the panel at construction. It returns the controller's own map and action
	 * objects, not copies, so the panel's writes land directly in pcoDico.
	 */
	private final class PcoSaisiePanelListener implements PcoSaisiePanel.IPcoSaisiePanelListener {
		@Override
		public Map<String, Object> dicoValues() {
			return pcoDico;
		}

		@Override
		public Action actionValider() {
			return actionValider;
		}

		@Override
		public Action actionAnnuler() {
			return actionAnnuler;
		}

		@Override
		public PlancoNaturesPanel.ILienPlancoNaturePanelListener getPcoSaisiePanelDepListener() {
			return plancoCreditDepPanelListener;
		}

		@Override
		public EOAdmExercice getExeercice() {
			return getExercice();
		}

		@Override
		public PlancoNaturesPanel.ILienPlancoNaturePanelListener getPcoSaisiePanelRecListener() {
			return plancoCreditRecPanelListener;
		}

		@Override
		public Action actionSrchPlancomptableAmo() {
			return actionSrchPlancomptableAmo;
		}

		@Override
		public void onPconumAmoUpdated() {
			updatePcoLibelleAmo();
		}

		@Override
		public NSArray getOpeCptTiersData() {
			return operationsCompteTiers();
		}
	}

	/**
	 * Expense nature panel listener: never in edit mode, with empty callbacks. It exposes the
	 * controller's own expense map, so checked states set through it are what the reconciliation
	 * reads.
	 */
	private final class PlancoCreditDepPanelListener
			implements PlancoNaturesPanel.ILienPlancoNaturePanelListener {

		@Override
		public void changeEditMode(boolean editMode) {
		}

		@Override
		public boolean isEditingState() {
			return false;
		}

		@Override
		public void onSelectionChanged() {
		}

		@Override
		public void onCheck() {
		}

		@Override
		public Map dicoOfLiensPlancoNature() {
			return PcoSaisieCtrl.this.dicoOfNaturesDep;
		}

		@Override
		public NSArray getToutesLesNatures() {
			return allNaturesDep;
		}
	}

	/**
	 * Revenue counterpart of the expense listener, backed by dicoOfNaturesRec and allNaturesRec.
	 */
	private final class PlancoCreditRecPanelListener
			implements PlancoNaturesPanel.ILienPlancoNaturePanelListener {

		@Override
		public void changeEditMode(boolean editMode) {}

		@Override
		public boolean isEditingState() {
			return false;
		}

		@Override
		public void onSelectionChanged() {}

		@Override
		public void onCheck() {}

		@Override
		public Map dicoOfLiensPlancoNature() {
			return PcoSaisieCtrl.this.dicoOfNaturesRec;
		}

		@Override
		public NSArray getToutesLesNatures() {
			return allNaturesRec;
		}
	}

	private enum Event {
		COMPTE_MODIFIE
	}

	/**
	 * Window size for CommonCtrl, the same value as the panel's preferred size.
	 */
	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	/**
	 * Returns the single panel that every dialog built by createModalDialog reuses.
	 */
	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
