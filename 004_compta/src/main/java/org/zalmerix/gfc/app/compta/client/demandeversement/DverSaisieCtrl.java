/*
 * Drives a modal Swing window for entering or editing a demande de versement. The window has a
 * header (supplier, payment mode, RIB, budget line, HT/TVA/TTC amounts) and a list of debit and
 * credit brouillard lines. The constructor checks the user's rights, loads the reference data of
 * the current exercice and builds the panel. openDialog fills the string-keyed dverDico and
 * brouillardsData, either with defaults or from an existing demande, and blocks until the window
 * closes. The panel reads and writes both structures only through the inner model classes, whose
 * setters recompute amounts, keep the credit line in step with the TTC and refresh the panel.
 * Valider checks header and lines, turns them into EO objects through the two factories, saves the
 * editing context and reloads the result; Fermer reverts the editing context instead.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eocontrol.EOTemporaryGlobalID;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.DefaultValidationNotificationHandler;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.GFCComptaClientParamManager;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.FournisseurSrchDialog;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverSaisieFormPanel;
import org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverSaisiePanel2;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessDemandeVersement;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessDverBrouillard;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPersonne;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRib;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTva;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.gfc.app.compta.client.metier.EODverBrouillardDetail;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat;
import org.zalmerix.gfc.app.compta.client.remotecall.ServerCallDatabase;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailDataValidator;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.DebitCredit;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends CommonCtrl, which supplies the editing context, the current exercice, the dialog helpers
 * and the wait cursor that every method here goes through.
 */
public final class DverSaisieCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(DverSaisieCtrl.class);

	private static final String TITLE = "Saisie d'une demande de versement";
	/**
	 * Used both as the panel's preferred size when the dialog is built and as the value returned
	 * by defaultDimension.
	 */
	private static final Dimension WINDOW_DIMENSION = new Dimension(970, 700);

	/**
	 * Action IDs looked up in the user's authorised functions by the constructor; holding the
	 * first gives the comptable mode, holding only the second gives the ordonnateur mode.
	 */
	private final String ACTION_ID_SAISIE = "PADVERSA";
	private final String ACTION_ID_SAISIE_ORDONNATEUR = "PADVERO";
	/**
	 * Chooses the validation path: MODE_CREATION builds a new demande, MODE_MODIF updates
	 * currentDemandeVersement. openDialog sets it on each opening, and a successful modification
	 * sets MODE_MODIF again.
	 */
	private final int MODE_MODIF = 1;
	private final int MODE_CREATION = 0;
	private int modeSaisie = MODE_CREATION;

	/**
	 * Reference lists loaded once in the constructor for the current exercice. The retrouver...
	 * methods resolve the codes typed in brouillard lines against these lists only, so a code
	 * absent from them fails validation.
	 */
	private final NSArray<EOComptaGestionExercice> gestions;
	private final NSArray<EOComptaModePaiement> modePaiements;
	private final NSArray<EOComptaPlanComptableExer> planComptables;
	private final NSArray<EOComptaTva> taux;
	private final NSArray<EOComptaVcptOpeOperation> operations;
	
	/**
	 * Working copy of the header, keyed by strings such as "montantHt", "fournisseur" or "rib".
	 * The form model reads and writes it, the checks read it, and createDverFromDico /
	 * updateDverFromDico turn it into the EO object.
	 */
	private final Map<String, Object> dverDico;
	/**
	 * Null during a creation until validerSaisieForNew builds and saves the new demande;
	 * openDialog returns it when the window closes with OK.
	 */
	private EODverDemandeDeVersement currentDemandeVersement;
	/**
	 * Rows shown in the brouillard table. The field is reassigned by initDicoWithDver and
	 * nettoyerBrouillardsIncomplets, so anything holding the old list no longer sees later
	 * changes.
	 */
	private List<BrouillardDetailData> brouillardsData;
	private FactoryProcessDemandeVersement myFactoryProcessDemandeVersement;
	private FactoryProcessDverBrouillard myFactoryProcessDverBrouillard;

	/**
	 * Built once in the constructor from model; every refresh in this class goes through it.
	 */
	private final DverSaisiePanel2 dverSaisiePanel;
	private final ActionAnnuler actionAnnuler = new ActionAnnuler();
	private final ActionValider actionValider = new ActionValider();
	private final ActionSelectFournis actionSelectFournis = new ActionSelectFournis();
	private final ActionSelectOrgan actionSelectOrgan = new ActionSelectOrgan();
		
	/**
	 * Set by createModalDialog on each openDialog call and used as parent for the organ selection
	 * dialog and as target of the OK/Cancel clicks.
	 */
	private ZKarukeraDialog win;
	/**
	 * Holds the TVA rate used by updateTvaAndTtcFromHT and updateHtAndTvaFromTtc; with no rate
	 * selected those methods leave the amounts unchanged.
	 */
	private final ZEOComboBoxModel tauxModel;

	private final ZEOComboBoxModel modePaiementModel;
	/**
	 * Starts empty and is refilled by updateRibsForFournis each time the supplier or the payment
	 * mode changes.
	 */
	private final ZEOComboBoxModel ribModel;
	private final Window parentWindow;

	/**
	 * State written into new demandes: etatValide when the user holds ACTION_ID_SAISIE,
	 * etatOrdonnateur when only ACTION_ID_SAISIE_ORDONNATEUR is held. It also picks the suffix of
	 * the window title.
	 */
	private final String dverEtatDefaut;

	// Tableau dont on se sert pour faire le lien entre le mode de paiement et le compte
	private final NSMutableArray plancosPourModePaiement = new NSMutableArray();
	/**
	 * Field initialisers run before the constructor body, so these model objects already exist
	 * when DverSaisiePanel2 is built from model and queries them.
	 */
	private final DverSaisiePanel2.IDverSaisiePanelMdl model = new DverSaisiePanelMdl();
	private final DverSaisieFormPanelMdl dverSaisieFormPanelMdl = new DverSaisieFormPanelMdl();
	private final BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> dverBrouillardSaisiMdl = new DverBrouillardSaisiMdl();
	private final ZPanelBalance.IZPanelBalanceProvider dverBrouillardBalanceMdl = new DverBrouillardBalanceProvider();

	private final ApplicationClient myComptaApp;
	/**
	 * Save and load of brouillard rows for demandes de versement, configured with the read and
	 * write functions for BrouillardDetailData; used by the load and import callbacks of
	 * DverBrouillardSaisiMdl.
	 */
	private final SauvegardeTable<BrouillardDetailData> sauvegardeTable = new SauvegardeTable<>(
				BrouillardDetailData.class,
				SauvegardeTable.DEMANDES_VERSEMENT_PATH,
				SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION, 
				SauvegardeTable.WRITE_BROUILLARD_DETAIL_DATA_FUNCTION);

	
	/**
	 * Fails with DefaultClientException when the user holds neither action ID, and with
	 * DefaultClientException when no valid payment mode exists, so a built controller always has a
	 * default state and at least one payment mode.
	 */
	public DverSaisieCtrl(final EOEditingContext editingContext, final Window win) throws Exception {
        super(editingContext);
        revertChanges();
        parentWindow = win;
        myComptaApp = (ApplicationClient)EOApplication.sharedApplication();

        // test sur la liste des actions autorisees dans laquelle on cherche les actions qui ont l'ID correspondant aux actions de validations
        if (!myComptaApp.appUserInfo().isFonctionAutoriseeByActionID(myComptaApp.getMyActionsCtrl(), ACTION_ID_SAISIE)) {
        	if (!myComptaApp.appUserInfo().isFonctionAutoriseeByActionID(myComptaApp.getMyActionsCtrl(), ACTION_ID_SAISIE_ORDONNATEUR)) {
        		throw new DefaultClientException("Vous n'avez pas les droits nécessaires à la saisie des demandes de versement.");
        	} else {
        		dverEtatDefaut = EODverDemandeDeVersement.etatOrdonnateur; 
        	}
        } else {
        	dverEtatDefaut = EODverDemandeDeVersement.etatValide; 
        }

        // create the FactoryProcess
        myFactoryProcessDemandeVersement = new FactoryProcessDemandeVersement(ApplicationClient.wantShowTrace(), new NSTimestamp(myComptaApp.getDateJourneeComptable()));
        myFactoryProcessDverBrouillard = new FactoryProcessDverBrouillard(ApplicationClient.wantShowTrace(), new NSTimestamp(myComptaApp.getDateJourneeComptable()));

        brouillardsData = new ArrayList<>();
        dverDico = new HashMap<>();

        try {
        	planComptables = chargerPlanComptable();
			gestions = chargerCodesGestion();
        	modePaiements = chargerModesPaiement();
        	operations = chargerOperations();       

			// uniquement les comptes associes aux modes de paiement definis
			for (int i = 0; i < modePaiements.count(); i++) {
				EOComptaModePaiement element = (EOComptaModePaiement)modePaiements.objectAtIndex(i);

				if (element.planComptablePaiement() != null && plancosPourModePaiement.indexOfObject(element.planComptablePaiement()) == NSArray.NotFound) {
					plancosPourModePaiement.addObject(element.planComptablePaiement());
				}
				if (element.planComptableVisa() != null && plancosPourModePaiement.indexOfObject(element.planComptableVisa()) == NSArray.NotFound) {
					plancosPourModePaiement.addObject(element.planComptableVisa());
				}
			}
			// The payment mode combo lists every loaded mode by its long label; the form model
			// keeps its selection and the "modePaiement" entry of dverDico in step.
			modePaiementModel = new ZEOComboBoxModel(modePaiements, "modLibelleLong", null, null);
			taux = chargerTauxTVA();
			ribModel = new ZEOComboBoxModel(new NSArray(), "ribLibelleLong", null, null);
			tauxModel = new ZEOComboBoxModel(taux, "tvaTaux", null, ZConst.FORMAT_DECIMAL);
			
			// The default rate comes from a functional parameter of the current exercice, stored
			// as text; when the parameter is absent no rate is preselected.
			final String tauxDef = GFCComptaClientParamManager.instance().getParametreFonctionnel(
					"org.zalmerix.gfc.common.tva.code.defaut", 
					myComptaApp.appUserInfo().getCurrentExercice().exeExercice());
			if (tauxDef != null) {
				// A comma decimal separator is turned into a dot before parsing, for example "5,5"
				// becomes 5.5; text that does not parse throws NumberFormatException out of the
				// constructor.
				Number tauxDefNum = new BigDecimal(tauxDef.replaceAll(",", "."));
				LOGGER.debug("tauxDefNum", tauxDefNum);
				if (tauxDefNum != null)  {
					// The rate record is looked up by its value and selected in tauxModel, so the
					// first HT entry is already recomputed with it.
					EOComptaTva tauxDefault = (EOComptaTva) EOsFinder.fetchObject(getEditingContext(), "ComptaTva", "tvaTaux=%@", new NSArray(tauxDefNum), null, false);
					LOGGER.debug("tauxDefault", tauxDefault);
					tauxModel.setSelectedEObject(tauxDefault);
					LOGGER.debug("getSelectedEObject", tauxModel.getSelectedEObject());
					LOGGER.debug("getSelectedItem", tauxModel.getSelectedItem());
				}
			}
			// Built last, once every list and combo model it reads through the models is ready.
			dverSaisiePanel = new DverSaisiePanel2(model);
			dverSaisiePanel.initGUI();

		} catch (Exception e) {
        	throw e;
		}
        
	}
	
	@SuppressWarnings("unchecked")
	private NSArray<EOComptaPlanComptableExer> chargerPlanComptable() {
		return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(
				getEditingContext(),
				getExercice(),
				null, 
				false);
	}
	@SuppressWarnings("unchecked")
	private NSArray<EOComptaGestionExercice> chargerCodesGestion() {
		// Gestion codes of the current exercice, sorted by gesCode ascending.
		final NSArray<EOComptaGestionExercice> sortOrderings = new NSArray(EOSortOrdering.sortOrderingWithKey("gesCode", EOSortOrdering.CompareAscending));
		return EOComptaGestionExercice.fetchAll(
				getEditingContext(),
				"exercice",
				getExercice(),
				sortOrderings);
	}
	
	@SuppressWarnings("unchecked")
	private NSArray<EOComptaModePaiement> chargerModesPaiement() throws Exception {
		final NSArray<EOComptaModePaiement> modesPaiementLocal = EOsFinder.getModePaiementsValide(
				getEditingContext(), 
				myComptaApp.appUserInfo().getCurrentExercice());
		
			if (modesPaiementLocal.count() == 0) {
			throw new DefaultClientException("Aucun mode de paiement valide n'a été récupéré");
		}
			return modesPaiementLocal;
	}

	@SuppressWarnings("unchecked")
	private NSArray<EOComptaVcptOpeOperation> chargerOperations() throws Exception {
		// All operations, sorted by ascending number; retrouverOperationDepuisNumero searches them
		// by "numero".
		return EOsFinder.fetchArray(getEditingContext(), "ComptaVCptOpeOperation",
				null,
				new NSArray(new Object[]{EOComptaVcptOpeOperation.SORT_NUMERO_ASC}), true);
	}
	
	@SuppressWarnings("unchecked")
	private NSArray<EOComptaTva> chargerTauxTVA() {
		// Only rates whose state is the valid state, sorted by ascending rate, which is the order
		// shown in the rate combo.
		return EOsFinder.fetchArray(getEditingContext(), "ComptaTva",
				"tyetId=%@",
				new NSArray(new Object[]{EOAdmTypeEtat.ETAT_VALIDE_KEY}),
				new NSArray(EOSortOrdering.sortOrderingWithKey("tvaTaux", EOSortOrdering.CompareAscending)), false);
	}
	

	/**
	 * Initialise le dictionnaire de la demande de versement avec les valeurs par defaut. 
	*/
	private void initDicoWithDefault() {
		dverDico.put("date", new NSTimestamp(ZDateUtil.getTodayAsCalendar().getTime()));
		dverDico.put("dateSaisie", new NSTimestamp(ZDateUtil.getTodayAsCalendar().getTime()));
		dverDico.put("etat", dverEtatDefaut);
		dverDico.put("montantHt", null);
		dverDico.put("libelle", null);
		dverDico.put("numero", null);
		dverDico.put("numDv", null);
		dverDico.put("montantTtc", null);
		dverDico.put("montantTva", null);
		dverDico.put("comptabilite", myComptaApp.appUserInfo().getCurrentComptabilite());
		dverDico.put("exercice", myComptaApp.appUserInfo().getCurrentExercice());
		dverDico.put("fournisseur", null);
		dverDico.put("modePaiement", modePaiements.objectAtIndex(0));
		dverDico.put("organ", null);
		dverDico.put("rib", null);
		dverDico.put("referencePaiement", null);
		dverDico.put("utilisateur", myComptaApp.appUserInfo().getUtilisateurPersonne());
	}

	/**
	 * Copies the stored header into dverDico, resets the entry date to today and records the
	 * current user. "date" and "etat" are not written here and keep what the map already held.
	 */
	private void initDicoWithDver(EODverDemandeDeVersement demandeVersement) {
		dverDico.put("dateSaisie", new NSTimestamp(ZDateUtil.getTodayAsCalendar().getTime()));
		dverDico.put("montantHt", demandeVersement.montantHt());
		dverDico.put("libelle", demandeVersement.libelle());
		dverDico.put("numero", demandeVersement.numero());
		dverDico.put("numDv", demandeVersement.numDv());
		dverDico.put("montantTtc", demandeVersement.montantTtc());
		dverDico.put("montantTva", demandeVersement.montantTva());
		dverDico.put("comptabilite", demandeVersement.comptabilite());
		dverDico.put("exercice", demandeVersement.exercice());
		dverDico.put("fournisseur", demandeVersement.fournisseur());
		dverDico.put("modePaiement", demandeVersement.modePaiement());
		dverDico.put("organ", demandeVersement.organ());
		dverDico.put("rib", demandeVersement.rib());
		dverDico.put("referencePaiement", demandeVersement.referencePaiement());
		dverDico.put("utilisateur", myComptaApp.appUserInfo().getUtilisateurPersonne());

		// The row list is rebuilt from the demande's brouillards with 1-based indexes, for example
		// three details give indexes 1, 2 and 3.
		brouillardsData = new ArrayList<>();
		NSArray<EODverBrouillardDetail> tmpBrouillards = demandeVersement.demandeDeVersementBrouillards();
		for (int i=0; i<tmpBrouillards.count(); i++) {
			EODverBrouillardDetail element = tmpBrouillards.objectAtIndex(i);
			BrouillardDetailData brouillardData = createDTOFromEO(element, i+1);
			brouillardsData.add(brouillardData);
		}

		// The payment mode is selected and the RIB list refreshed before the stored RIB is
		// selected, so the RIB combo picks it from the supplier's refreshed valid RIBs.
		modePaiementModel.setSelectedEObject(getModePaiementFromDico(dverDico));
		updateRibsForFournis(); // on met a jour les RIBs en fonction du Fournisseur et du mode de paiement		
		ribModel.setSelectedEObject(demandeVersement.rib());
	}

	/**
	 * Converts a stored detail into an editable row that keeps the detail's primary key, amounts,
	 * sense, gestion code and account. The operation fields are filled only when the detail has an
	 * operation, otherwise they stay unset.
	 */
	private BrouillardDetailData createDTOFromEO(EODverBrouillardDetail element, long index) {
		BrouillardDetailData.BrouillardDetailDataBuilder brouillardBuilder = BrouillardDetailData.builder()
		.id(ClientCktlEOControlUtilities.primaryKeyLongForObject(element))
		.index(index)
		.debit(element.getDebit())
		.credit(element.getCredit())
		.gesCode(element.gestion().gesCode())
		.pcoLib(element.planComptable().pcoLibelle())
		.pcoNum(element.planComptable().pcoNum())
		.exercice(element.planComptable().exercice().exeExercice())
		.libelle(element.libelle())
		.supprime(false)
		.type(element.sens())
		;
		if (element.operation() != null) {
			brouillardBuilder.opeId(ClientCktlEOControlUtilities.primaryKeyLongForObject(element.operation()));
			brouillardBuilder.opeLib(element.operation().conObjet());
			brouillardBuilder.opeNum(element.operation().numero());
		}
		return brouillardBuilder.build();
	}

	/**
	 * Hands every header value to the factory; "numero" and "numDv" are still null for a new
	 * demande, since the number is assigned during the save.
	 */
	private EODverDemandeDeVersement createDverFromDico() throws Exception {
		return myFactoryProcessDemandeVersement.creerDemandeVersement(
					getEditingContext(),
					(EOComptaComptabilite)dverDico.get("comptabilite"),
					(EOAdmExercice)dverDico.get("exercice"),
					(EOComptaFournisseur)dverDico.get("fournisseur"),
					getModePaiementFromDico(dverDico), 
					getMontantHTFromDico(dverDico), 
					(String)dverDico.get("libelle"), 
					(String)dverDico.get("numDv"),
					(Integer)dverDico.get("numero"),
					getMontantTTCFromDico(dverDico), 
					getMontantTVAFromDico(dverDico), 
					(EOComptaRib)dverDico.get("rib"), 
					(EOComptaPersonne)dverDico.get("utilisateur"), 
					(String)dverDico.get("etat"), 
					(NSTimestamp)dverDico.get("dateSaisie"), 
					(EOAdmEb)dverDico.get("organ"),
					(String)dverDico.get("referencePaiement"));

	}

	/**
	 * Unlike creation, comptabilité, exercice, state and numbers are not passed; the demande's
	 * original user and the current user are both given to the factory.
	 */
	private void updateDverFromDico() throws Exception {
		myFactoryProcessDemandeVersement.updateDemandeVersement(
					getEditingContext(), 
					currentDemandeVersement, 
					(EOComptaFournisseur)dverDico.get("fournisseur"),
					getModePaiementFromDico(dverDico),
					getMontantHTFromDico(dverDico), 
					(String)dverDico.get("libelle"), 
					getMontantTTCFromDico(dverDico), 
					getMontantTVAFromDico(dverDico), 
					(EOComptaRib)dverDico.get("rib"), 
					currentDemandeVersement.utilisateur(),
					(EOComptaPersonne)dverDico.get("utilisateur"),
					(NSTimestamp)dverDico.get("dateSaisie"),
					(EOAdmEb)dverDico.get("organ"),
					(String)dverDico.get("referencePaiement"));

	}
	
	/**
	 * Errors from the refresh are shown in a dialog and not rethrown, so the panel callbacks that
	 * call this never see them.
	 */
	private void updateData() {
		try {
			dverSaisiePanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	
	/**
	 * The parent must be a Dialog or a Frame; any other Window type fails the Frame cast. The
	 * panel is given the new dialog and sized before being set as its content.
	 */
	private ZKarukeraDialog createModalDialog(final Window dial) {
		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog) dial, TITLE, true);
		} else {
			win = new ZKarukeraDialog((Frame) dial, TITLE, true);
		}
		dverSaisiePanel.setMyDialog(win);
		dverSaisiePanel.setPreferredSize(WINDOW_DIMENSION);
		dverSaisiePanel.initGUI();
		win.setContentPane(dverSaisiePanel);
		win.pack();
		return win;
	}

	/**
	 * Ouvre une fenetre de saisie de demande de versement. 
	 * @param dial fenetre parente
	 * @param demandeVersement demande a modifier, ou null pour une creation
	 * @return la demande de versement enregistree, ou null si la saisie a ete annulee
	 */
	public final EODverDemandeDeVersement openDialog(final Window dial, EODverDemandeDeVersement demandeVersement) {
		// A new dialog is built on every call, so the controller can be opened more than once.
		win = createModalDialog(dial);
		setMyDialog(win);

		EODverDemandeDeVersement res = null;
		// A non-null demande switches to modification and loads its header and lines; null starts
		// a creation from defaults.
		if (demandeVersement != null) {
			currentDemandeVersement = demandeVersement;
			modeSaisie = MODE_MODIF;
			initDicoWithDver(demandeVersement);
		} else {
			currentDemandeVersement = null;
			modeSaisie = MODE_CREATION;
	    	initDicoWithDefault();
		}
		
		// The title shows which state new demandes receive, as chosen by the rights check in the
		// constructor.
		if (EODverDemandeDeVersement.etatOrdonnateur.equals(dverEtatDefaut)) {
			win.setTitle(win.getTitle() + " - Mode ordonnateur");	
		} else {
			win.setTitle(win.getTitle() + " - Mode comptable");
		}

		this.initSaisie();
		try {
			setWaitCursor(false);
			// open() returns 1 only when the dialog is closed through onOkClick, which
			// validerSaisie calls after a successful save; every other close makes this method
			// return null.
			if (win.open() == 1) {
				res = currentDemandeVersement;
			}
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			// The dialog is disposed whatever happens, including after an error dialog.
			win.dispose();
		}
		return res;
	}

	/**
	 * The inner if belongs to the outer one: confirmation is asked only when the editing context
	 * has changes, with "Non" as the default answer, and declining keeps the window open.
	 */
	private void annulerSaisie() {
		if (getEditingContext().hasChanges())
			if (!showConfirmationDialog("Confirmation","Voulez-vous quitter l'écran sans valider ? Attention : seuls les brouillards seront sauvegardés","Non")) {
				return;
		}
		// Discards every pending EO change before closing through the cancel path, so openDialog
		// returns null.
		getEditingContext().revert();
		win.onCancelClick();
	}
	
	/**
	 * Valide la saisie (creation ou modification) puis ferme la fenetre.
	 */
	private void validerSaisie() {
		try {
			// On ne valide que si toutes les donnees sont correctes
			if (modeSaisie == MODE_CREATION) {
				validerSaisieForNew();
			} else {
				validerSaisieForModify();
			}
			// on ferme la fenetre de saisie
			getMyDialog().onOkClick();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	
	private void validerSaisieForNew() throws Exception {
		// Pending stored-procedure operations are cleared first, so a failed earlier attempt does
		// not leave one behind for this save.
		ServerCallDatabase.clientSideRequestCleanPendingOperation(getEditingContext());
		
		// Any cell still being edited is committed into brouillardsData before the checks read it.
		this.dverSaisiePanel.stopEditingBrouillard();
		checkSaisieDverDico();
		// Blank rows are dropped before the checks so that an added but unfilled row does not make
		// validation fail.
		nettoyerBrouillardsIncomplets();
		checkSaisieBrouillards();
		
		// The EO objects are created only after every check has passed, so a rejected entry leaves
		// nothing new in the editing context.
		currentDemandeVersement = createDverFromDico();
		if (currentDemandeVersement == null) {
			throw new DataCheckException("la demande de versement n'est pas validée.");
		}
		creerBrouillardsDansDemandeVersement(currentDemandeVersement, brouillardsData);
		
		try {
			dverSaisiePanel.updateDataBrouillard();
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
		
		LOGGER.debug("" + getEditingContext());
		
		try {
			// The numbering procedure is registered just before saveChanges so that the new
			// demande gets its number during the save.
			numeroterDemandeVersement();
			getEditingContext().saveChanges();
		} catch (IllegalStateException e) {
			// An IllegalStateException is rethrown only when the demande still has a temporary
			// global ID or has no brouillards; otherwise it is taken as saved and its cached copy
			// invalidated.
			if (getEditingContext().globalIDForObject(currentDemandeVersement) instanceof EOTemporaryGlobalID || currentDemandeVersement.hasBrouillards() == false) {
				LOGGER.info("Erreur : objet non enregistre = " + currentDemandeVersement);
				throw e;
			} else {
				LOGGER.info("Erreur IllegalStateException mais objet enregistre = " + currentDemandeVersement);
				getEditingContext().invalidateObjectsWithGlobalIDs(new NSArray<>(getEditingContext().globalIDForObject(currentDemandeVersement)));
			}
		} finally {
			// Clears the pending operations whatever the outcome, so the numbering call cannot be
			// replayed by a later save.
			ServerCallDatabase.clientSideRequestCleanPendingOperation(getEditingContext());
		}
		String msgFin = "Demande de versement enregistrée. ";
		try {
			// on retrouve la DV ainsi que son numero (aucune cache utilisee)			
			getEditingContext().invalidateObjectsWithGlobalIDs(new NSArray<>(getEditingContext().globalIDForObject(currentDemandeVersement)));
			msgFin += "\n\n La demande de versement saisie porte le numéro " + currentDemandeVersement.numDv();
			myComptaApp.showInfoDialog(msgFin);
		} catch (Exception e) {
			LOGGER.info("ERREUR LORS DE LA NUMEROTATION DE LA DEMANDE DE VERSEMENT...");
			LOGGER.error(e.getMessage(), e);
			throw new Exception(e);
		}
		// Reloading the header and rows from the saved demande and disabling Valider keeps a
		// second click from creating another demande.
		initDicoWithDver(currentDemandeVersement);
		actionValider.setEnabled(false);		
	}

	/**
	 * A row goes to the debit factory call when isDebit holds, that is when its debit is non-null
	 * and non-zero; every other row, for example debit 0 with credit 50, goes to the credit call
	 * with its credit amount. The row's libellé is set afterwards on the created detail.
	 */
	private void creerBrouillardsDansDemandeVersement(EODverDemandeDeVersement demandeVersement, List<BrouillardDetailData> brouillards) throws DataCheckException {
		EOComptaPersonne utilisateur = myComptaApp.appUserInfo().getUtilisateurPersonne();
		for (BrouillardDetailData currentBrouillardDetailData : brouillards) {
			EODverBrouillardDetail brouillardEO;
			if (isDebit(currentBrouillardDetailData)) {
				brouillardEO = myFactoryProcessDverBrouillard.creerDverBrouillardDetailDebit(
						getEditingContext(),
						currentBrouillardDetailData.getDebit(),
						demandeVersement,
						retrouverGestionDepuisCode(currentBrouillardDetailData.getGesCode()),
						retrouverPlanComptableDepuisNumero(currentBrouillardDetailData.getPcoNum()),
						retrouverOperationDepuisNumero(currentBrouillardDetailData.getOpeNum()),
						utilisateur);
			} else {
				brouillardEO = myFactoryProcessDverBrouillard.creerDverBrouillardDetailCredit(
						getEditingContext(),
						currentBrouillardDetailData.getCredit(),
						demandeVersement,
						retrouverGestionDepuisCode(currentBrouillardDetailData.getGesCode()),
						retrouverPlanComptableDepuisNumero(currentBrouillardDetailData.getPcoNum()),
						retrouverOperationDepuisNumero(currentBrouillardDetailData.getOpeNum()),
						utilisateur);
			}
			brouillardEO.setLibelle(currentBrouillardDetailData.getLibelle());
		}
	}
	
	/**
	 * A null code gives null; an unknown code throws, which aborts the save before saveChanges.
	 * When several entries match, the gestion of the first one is used.
	 */
	private EOComptaGestion retrouverGestionDepuisCode(String codeGestion) throws DataCheckException {
		if (codeGestion == null) {
			return null;
		}
		final NSArray<EOComptaGestionExercice> eos = ZEOUtilities.getFilteredArrayByKeyValue(gestions, "gesCode", codeGestion);
		if (eos.count() > 0) {
			return eos.objectAtIndex(0).gestion();
		}
		throw new DataCheckException("Le code de gestion " + codeGestion + " est introuvable");
	}

	/**
	 * Same lookup rule as for gestion codes, by pcoNum among the valid accounts of the exercice.
	 */
	private EOComptaPlanComptableExer retrouverPlanComptableDepuisNumero(String numero) throws DataCheckException {
		if (numero == null) {
			return null;
		}
		final NSArray<EOComptaPlanComptableExer> eos = ZEOUtilities.getFilteredArrayByKeyValue(planComptables, "pcoNum", numero);
		if (eos.count() > 0) {
			return eos.objectAtIndex(0);
		}
		throw new DataCheckException("Le numéro de compte " + numero + " est introuvable");
	}

	/**
	 * Same lookup rule, by operation number; rows without an operation keep a null number and get
	 * no operation.
	 */
	private EOComptaVcptOpeOperation retrouverOperationDepuisNumero(String numero) throws DataCheckException {
		if (numero == null) {
			return null;
		}
		final NSArray<EOComptaVcptOpeOperation> eos = ZEOUtilities.getFilteredArrayByKeyValue(operations, "numero", numero);
		if (eos.count() > 0) {
			return eos.objectAtIndex(0);
		}
		throw new DataCheckException("L'opération " + numero + " est introuvable");
	}

	/**
	 * The primary keys of the session's comptabilité and of the exercice are the procedure's
	 * arguments; the same name is given for the procedure and for the operation.
	 */
	private void numeroterDemandeVersement() throws Exception {
		final NSMutableDictionary dicoProdStockNumerotation = new NSMutableDictionary();
		// on passe la comptabilite et l'exercice en priorite
		dicoProdStockNumerotation.takeValueForKey(ClientCktlEOControlUtilities.primaryKeyObjectForObject(myComptaApp.appUserInfo().getCurrentComptabilite()), "05_comordre");
		dicoProdStockNumerotation.takeValueForKey(ClientCktlEOControlUtilities.primaryKeyObjectForObject(getExercice()), "10_exeordre");

		ServerCallDatabase.clientSideRequestAddStoredProcedureAsOperation(getEditingContext(), "numerotationObject.numeroter_dver_verif", "numerotationObject.numeroter_dver_verif", dicoProdStockNumerotation);
	}

	private void validerSaisieForModify() throws Exception {
		// Follows the same checks, save and error handling as creation, but updates the existing
		// demande and replaces all its brouillards instead of numbering.
		ServerCallDatabase.clientSideRequestCleanPendingOperation(getEditingContext());
		
		this.dverSaisiePanel.stopEditingBrouillard();
		checkSaisieDverDico();
		nettoyerBrouillardsIncomplets();
		checkSaisieBrouillards();
		
		updateDverFromDico();
		if (currentDemandeVersement == null) {
			throw new DataCheckException("La demande de versement n'est pas valide.");
		}
		// Suppression des brouillards existants de la demande de versement
		while (currentDemandeVersement.hasBrouillards()) {
			myFactoryProcessDverBrouillard.annulerDverBrouillardDetail(
						getEditingContext(),
						(EODverBrouillardDetail)currentDemandeVersement.demandeDeVersementBrouillards().objectAtIndex(0),
						myComptaApp.appUserInfo().getUtilisateurPersonne());
		}
		// Every row, including those loaded from existing details, is created again as a new
		// detail.
		creerBrouillardsDansDemandeVersement(currentDemandeVersement, brouillardsData);
		
		try {
			dverSaisiePanel.updateDataBrouillard();
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
		
		LOGGER.debug("" + getEditingContext());
		
		try {
			getEditingContext().saveChanges();
		} catch (IllegalStateException e) {
			if (getEditingContext().globalIDForObject(currentDemandeVersement) instanceof EOTemporaryGlobalID || currentDemandeVersement.hasBrouillards() == false) {
				LOGGER.info("Erreur : objet non enregistre = " + currentDemandeVersement);
				throw e;
			} else {
				LOGGER.info("Erreur IllegalStateException mais objet enregistre = " + currentDemandeVersement);
				getEditingContext().invalidateObjectsWithGlobalIDs(new NSArray<>(getEditingContext().globalIDForObject(currentDemandeVersement)));
			}
		} finally {
			ServerCallDatabase.clientSideRequestCleanPendingOperation(getEditingContext());
		}
		// The demande stays in modification after the save, and its reloaded header and rows are
		// shown with Valider disabled.
		modeSaisie = MODE_MODIF;
		initDicoWithDver(currentDemandeVersement);
		actionValider.setEnabled(false);		
	}
	
	/**
	 * @see {@link BrouillardDetailData#builder()}
	 */
	private BrouillardDetailData creerNouveauBrouillard(EOComptaGestion gestion, EOComptaPlanComptableExer planComptable) {
		return 
				BrouillardDetailData.builder()
				.index(prochainIndexBrouillard())
				.gesCode(gestion.gesCode())
				.pcoLib(planComptable.pcoLibelle())
				.pcoNum(planComptable.pcoNum())
				.build();
	}
	
	/**
	 * Rows where debit, credit, gestion code and account are all null are dropped; a row holding
	 * only a libellé counts as blank. The field is replaced by a new list.
	 */
	private void nettoyerBrouillardsIncomplets() {		
		brouillardsData = brouillardsData.stream()
				.filter(isBrouillardEmpty().negate())
				.collect(Collectors.toList());
	}

	/**
	 * Compares with the row's account number; pcoNum must not be null.
	 */
	private Predicate<BrouillardDetailData> isBrouillardCompteEgal(final String pcoNum) {
		return brouillard -> pcoNum.equals(brouillard.getPcoNum());
	}
	/**
	 * Matches rows with a credit, rows with neither amount (new rows), and rows with a null credit
	 * and a zero debit. For example debit 50 with credit null is excluded, while debit 50 with
	 * credit 10 is included; the signum call is reached only when the debit is non-null.
	 */
	private Predicate<BrouillardDetailData> isBrouillardSensCreditOuNonRenseigne() {
		return brouillard -> 
			Objects.nonNull(brouillard.getCredit()) || // brouillard renseigne en credit
				(Objects.isNull(brouillard.getCredit()) && Objects.isNull(brouillard.getDebit())) || // brouillard non renseigne : cas ajoute par l'utilisateur
				(Objects.isNull(brouillard.getCredit()) && brouillard.getDebit().signum()==0); // brouillard renseigne en debit mais a 0
	}
	/**
	 * Defines a blank row for nettoyerBrouillardsIncomplets; the libellé, index and operation are
	 * not looked at.
	 */
	private Predicate<BrouillardDetailData> isBrouillardEmpty() {
		return brouillard -> brouillard.getDebit() == null &&
				brouillard.getCredit() == null &&
				brouillard.getGesCode() == null &&
				brouillard.getPcoNum() == null;
	}
	
	/**
	 * Used by the balance provider to keep deleted rows out of the shown totals.
	 */
	private Predicate<BrouillardDetailData> isBrouillardSupprime() {
		return brouillard -> brouillard.isSupprime();
	}

	/**
	 * These accessors cast the raw map values; the form setters always store BigDecimal or null
	 * under the amount keys.
	 */
	private BigDecimal getMontantHTFromDico(Map<String, Object> dverDico) {
		return (BigDecimal)dverDico.get("montantHt");
	}
	
	private BigDecimal getMontantTVAFromDico(Map<String, Object> dverDico) {
		return (BigDecimal)dverDico.get("montantTva");
	}
	
	private BigDecimal getMontantTTCFromDico(Map<String, Object> dverDico) {
		return (BigDecimal)dverDico.get("montantTtc");
	}
	
	private EOComptaModePaiement getModePaiementFromDico(Map<String, Object> dverDico) {
		return (EOComptaModePaiement)dverDico.get("modePaiement");
	}
	
	/**
	 * Runs after checkSaisieDverDico, which guarantees a non-null TTC for the comparison below.
	 */
	private void checkSaisieBrouillards() throws Exception {
		if (brouillardsData.isEmpty()) {
			throw new DataCheckException("Aucun brouillard n'a été saisi.");
		}
		checkBrouillardEquilibre(brouillardsData);		
		// The TTC must equal the sum of the debits, compared with compareTo so the scale does not
		// matter; for example TTC 120.00 and one debit of 120 pass.
		if (getMontantTTCFromDico(dverDico).compareTo(sommeDebits(brouillardsData)) != 0) {
			throw new DataCheckException("Le montant TTC de la demande de versement n'est pas cohérent avec le montant des brouillards.");
		}
		final NSArray<String> codesGestion = (NSArray<String>) gestions.valueForKeyPath("gesCode");
		final BrouillardDetailDataValidator validator = new BrouillardDetailDataValidator(new DefaultValidationNotificationHandler(), codesGestion);
		for(BrouillardDetailData currentDetail : brouillardsData) {
			// Validator findings accumulate in its notification handler and are only shown as a
			// warning after the loop, so they do not block the save; the account class and credit
			// account checks throw at once.
			validator.isEntityValid(currentDetail);
			checkClassesCompte(currentDetail);
			checkBrouillardCreditPorteSurNumeroCompteDuModePaiement(currentDetail);
		}
		if (validator.getNotificationHandler().hasError()) {
			showWarningDialog(validator.getNotificationHandler().errorString());
		}
	}

	/**
	 * Null amounts are skipped in both sums, and the comparison itself is left to
	 * DebitCredit.estEquilibree.
	 */
	private void checkBrouillardEquilibre(final List<BrouillardDetailData> brouillards) throws DataCheckException {
		final BigDecimal sommeDebits = sommeDebits(brouillards);
		final BigDecimal sommeCredits = sommeCredits(brouillards);
		LOGGER.debug("sommeDebits", sommeDebits);
		LOGGER.debug("sommeCredits", sommeCredits);
		DebitCredit ret = new DebitCredit(Montant.parseOptional(sommeDebits), Montant.parseOptional(sommeCredits));
		if (ret.estEquilibree() == false) {
			throw new DataCheckException("L'écriture n'est pas équilibrée.");
		}
	}

	/**
	 * Null amounts are skipped and an empty list gives zero; deleted rows are not filtered out
	 * here.
	 */
	private BigDecimal sommeDebits(List<BrouillardDetailData> brouillards) {
		return brouillards.stream()
				.map(BrouillardDetailData::getDebit)
				.filter(Objects::nonNull)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	private BigDecimal sommeCredits(List<BrouillardDetailData> brouillards) {
		return brouillards.stream()
				.map(BrouillardDetailData::getCredit)
				.filter(Objects::nonNull)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	/**
	 * A debit of zero counts as not a debit, so such a row is handled as a credit.
	 */
	private boolean isDebit(BrouillardDetailData brouillard) {
		return ((brouillard.getDebit() != null) && (brouillard.getDebit().signum() != 0));
	}

	/**
	 * Rejects any row whose account class is "6" or "7".
	 */
	private void checkClassesCompte(BrouillardDetailData brouillard) throws DataCheckException {
		final String classeCompte = brouillard.getClasseCompte();
		if ("6".equals(classeCompte) || "7".equals(classeCompte)) {
			throw new DataCheckException(String.format("Les écritures ne doivent pas être définies avec les comptes de classe %s ou %s", "6", "7"));
		}
	}
	
	/**
	 * Only credit rows are checked, and only for CAISSE, CHEQUE and VIREMENT modes with a payment
	 * account; for example with a mode account of 512, a credit row on 401 is rejected.
	 */
	private void checkBrouillardCreditPorteSurNumeroCompteDuModePaiement(BrouillardDetailData brouillard) throws DataCheckException {
		if (isDebit(brouillard)) {
			return;
		}
		final EOComptaModePaiement mp = getModePaiementFromDico(dverDico);

		final boolean isModePaiementCaisse = "CAISSE".equals(mp.modDom());
		final boolean isModePaiementCheque = "CHEQUE".equals(mp.modDom());
		final boolean isModePaiementVirement = "VIREMENT".equals(mp.modDom());
		
		final EOComptaPlanComptableExer mpPlanComptable = mp.planComptablePaiement();
				
		if ((isModePaiementCaisse || isModePaiementCheque || isModePaiementVirement) &&
				mpPlanComptable != null &&
				mpPlanComptable.pcoNum().equals(brouillard.getPcoNum()) == false) {
			throw new DataCheckException("Les écritures de crédit doivent se faire sur le compte du mode de paiement choisi (" +
					mpPlanComptable.pcoNum() + ")");
		}
	}
	
	/**
	 * Controle que les donnees saisies dans le dictionnaire sont correctes.
	 * 
	 * @throws Exception
	 */
	private void checkSaisieDverDico() throws Exception {
		if (dverDico.get("libelle") == null) {
			throw new DataCheckException("L'objet est obligatoire.");
		}
		if (dverDico.get("comptabilite") == null) {
			throw new DataCheckException("La comptabilité est obligatoire.");
		}
		if (dverDico.get("exercice") == null) {
			throw new DataCheckException("L'exercice est obligatoire.");
		}
		if (dverDico.get("fournisseur") == null) {
			throw new DataCheckException("Vous devez choisir un fournisseur");
		}
		if (getModePaiementFromDico(dverDico) == null) {
			throw new DataCheckException("Vous devez choisir un mode de paiement");
		}
		// Null and zero are both rejected, for HT as for TTC, while a negative amount passes.
		if (getMontantHTFromDico(dverDico) == null || getMontantHTFromDico(dverDico).signum() == 0) {
			throw new DataCheckException("Le montant HT ne doit pas être nul");
		}
		if (getMontantTTCFromDico(dverDico) == null || getMontantTTCFromDico(dverDico).signum() == 0) {				
			throw new DataCheckException("Le montant TTC ne doit pas être nul");
		}				
		// A missing TVA becomes zero, and is then stored in dverDico and saved as such.
		if (getMontantTVAFromDico(dverDico) == null) {
			dverDico.put("montantTva", new BigDecimal(0));
		}
			
		// Si le mode paiement est different de INTERNE, alors l'exercice doit être de type T
		if (!"INTERNE".equals(getModePaiementFromDico(dverDico).modDom()) && !"T".equals(getExercice().exeType())) {
			throw new DataCheckException("Vous ne pouvez pas créer des demande de versement qui vont réellement générer un paiement sur un exercice autre que l'exercice en cours.");
		}

		LOGGER.debug("somme", getMontantHTFromDico(dverDico).add(getMontantTVAFromDico(dverDico)));		
		// Compared with compareTo, so scales may differ; for example HT 100.00 with TVA 20 against
		// TTC 120.00 passes, while TTC 119.99 is rejected.
		if (getMontantHTFromDico(dverDico).add(getMontantTVAFromDico(dverDico)).compareTo(getMontantTTCFromDico(dverDico)) != 0) {
			throw new DataCheckException("Le montant TTC n'est pas égal à la somme du montant HT et de la TVA");
		}
		// A VIREMENT mode needs a RIB chosen from the supplier's valid RIBs.
		if ("VIREMENT".equals(getModePaiementFromDico(dverDico).modDom()) && dverDico.get("rib") == null) {
			throw new DataCheckException("Le RIB doit être précisé, car le mode de paiement que vous avez choisi entraine un virement.");
		}

		if (("VIREMENT".equals(getModePaiementFromDico(dverDico).modDom()) ||
				"CAISSE".equals(getModePaiementFromDico(dverDico).modDom()) ||
				"CHEQUE".equals(getModePaiementFromDico(dverDico).modDom())) && getModePaiementFromDico(dverDico).planComptablePaiement() == null) {
			throw new DataCheckException("Le compte à utiliser pour le paiement n'est pas spécifié pour le mode de paiement " + getModePaiementFromDico(dverDico).modLibelle() + ", vous devez le définir avant de pouvoir utiliser ce mode de paiement (dans Administration/Modes de paiement)");
		}

		// A reference longer than 32 characters is rejected; null is accepted.
		if (dverDico.get("referencePaiement") != null && ((String)dverDico.get("referencePaiement")).length() > 32) {
			throw new DataCheckException("La référence paiement ne doit pas dépasser 32 caractères.");
		}
	}

	/**
	 * Both methods forward to the same panel call with the given flag.
	 */
	private void lockSaisieDver(boolean bool) {
		dverSaisiePanel.lockSaisieDver(bool);
	}

	private void lockSaisieDverBrouillard(boolean bool) {
		dverSaisiePanel.lockSaisieDver(bool);
	}

	/**
	 * Initialisation de la fenetre de saisie.
	 */
	public void initSaisie() {
		lockSaisieDver(false);
		lockSaisieDverBrouillard(false);

		try {
			this.dverSaisiePanel.updateData();
			actionValider.setEnabled(true);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Selection d'un fournisseur. 
	 */
	private void selectFournis() {
		FournisseurSrchDialog myFournisseurSrchDialog = new FournisseurSrchDialog(dverSaisiePanel.getMyDialog(), "Sélection d'un fournisseur", getEditingContext());
		if (myFournisseurSrchDialog.open() == 1) {
			try {
				updateFournis((EOComptaFournisseur)myFournisseurSrchDialog.getSelectedEOObject());
				updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
		myFournisseurSrchDialog.dispose();
	}


	/**
	 * Selection (ouverture du dialog) d'un organ.
	 */
	private void selectOrgan() {
		final ZEOSelectionDialog dialog = createOrganSelectionDialog();
		if (dialog != null) {
			dialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (dialog.open() == 1) {
				try {
					updateOrgan((EOAdmEb)dialog.getSelectedEOObject());
					updateData();
				} catch (Exception e) {
					showErrorDialog(e);
				}
			}
			dialog.dispose();
		}
	}	

	/**
	 * Met a jour les champs organ du dictionnaire avec la valeur passee en parametre.
	 * @param organ
	 */ 
	private void updateOrgan(final EOAdmEb organ) {
		dverDico.put("organ", organ);
	}	
	
	/**
	 * Met a jour le champs fournisseur du dictionnaire avec la valeur passee en parametre.
	 * @param four
	 */
	private void updateFournis(final EOComptaFournisseur four) {
		dverDico.put("fournisseur", four);
		updateRibsForFournis();
	}

	/**
	 * Met a jour le modele de RIB (le fournisseur et le mode de paiement doivent etre renseignes).
	 */
	private void updateRibsForFournis() {
		NSArray res = new NSArray();
		final EOComptaModePaiement mp = getModePaiementFromDico(dverDico);
		if (dverDico.get("fournisseur") != null &&
				mp != null &&
				"VIREMENT".equals(mp.modDom())) {
			res = EOsFinder.getRibsValides(
					getEditingContext(), 
					(EOComptaFournisseur)dverDico.get("fournisseur"));
		}
		try {
			ribModel.updateListWithData(res);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			showErrorDialog(e);
		}			
	}

	/**
	 * The new row copies the libellé of the last row not marked deleted; for example with rows A
	 * (libellé "loyer") and B deleted, the new row gets "loyer".
	 */
	private void ajouterNouveauDetailBrouillard() {
		final BrouillardDetailData precedentDetailBrouillardNonSupprime = findLastBrouillardPrecedentNonSupprime();
		final BrouillardDetailData.BrouillardDetailDataBuilder brouillardBuilder = BrouillardDetailData.builder().index(prochainIndexBrouillard());
		if (precedentDetailBrouillardNonSupprime != null) {
			brouillardBuilder.libelle(precedentDetailBrouillardNonSupprime.getLibelle());
		}		
		brouillardsData.add(brouillardBuilder.build());
	}

	/**
	 * Next index is the largest existing index plus one; for example indexes 1, 2 and 5 give 6,
	 * and an empty list gives 1.
	 */
	private Long prochainIndexBrouillard() {
		if (brouillardsData == null) {
			return Long.valueOf(1);
		}

		Long maxIndex = brouillardsData.stream()
				.map(BrouillardDetailData::getIndex)
				.max(Comparator.naturalOrder())
				.orElse(0L);
		
		return maxIndex + 1;
	}

	/**
	 * Scans the whole list and keeps the last non-deleted row in list order; null when there is
	 * none.
	 */
	private BrouillardDetailData findLastBrouillardPrecedentNonSupprime() {
		BrouillardDetailData detailBrouillard = null;
		for(BrouillardDetailData detail : brouillardsData) {
			if (detail.isSupprime() == false) {
				detailBrouillard = detail;
			}
		}		
		return detailBrouillard;
	}		
	
	/**
	 * Removes every row equal to the given one and reports whether any was removed; null removes
	 * nothing.
	 */
	private boolean supprimerDetailbrouillard(final BrouillardDetailData detail) {
		if (detail == null) {
			return false;
		}
		return brouillardsData.removeIf(b -> b.equals(detail));
	}

	//-- Actions listeners internes
	
	/**
	 * Action d'annulation. 
	 */
	public final class ActionAnnuler extends AbstractAction {
		private static final long serialVersionUID = -705688978021255774L;

		public ActionAnnuler() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(final ActionEvent ae) {
			annulerSaisie();
		}
	}

	/**
	 * Icon-only button, with a tooltip, that opens the supplier search.
	 */
	public final class ActionSelectFournis extends AbstractAction {
		public ActionSelectFournis() {
			super("");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner un fournisseur");
		}

		public void actionPerformed(final ActionEvent ae) {
			selectFournis();
		}
	}

	/**
	 * Icon-only button, with a tooltip, that opens the budget line selection.
	 */
	public final class ActionSelectOrgan extends AbstractAction {
		private static final long serialVersionUID = -264658497050571454L;

		public ActionSelectOrgan() {
			super("");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner une ligne budgétaire");
		}

		public void actionPerformed(final ActionEvent ae) {
			selectOrgan();
		}
	}

	/**
	 * Validation d'une saisie de demande de versement. 
	 */
	public final class ActionValider extends AbstractAction {
		private static final long serialVersionUID = 2724069267649407626L;

		public ActionValider() {
			super("Valider");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("executable_16"));
		}

		public void actionPerformed(final ActionEvent ae) {
			validerSaisie();
		}
	}

	/**
	 * The first column shows each organ's long label through OrganProvider, the second its
	 * libellé; the five listed organ fields are the dialog's filter fields. Any error while
	 * loading the organs is shown and null is returned.
	 */
	private ZEOSelectionDialog createOrganSelectionDialog() {
		final EODisplayGroup myDisplayGroup = new EODisplayGroup();
		Vector myCols = new Vector(2, 0);
		ZEOTableModelColumnWithProvider col1 = new ZEOTableModelColumnWithProvider("Ligne budgétaire", new OrganProvider(myDisplayGroup));
		myCols.add(col1);
		ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDisplayGroup, "orgLibelle", "Libellé");
		myCols.add(col2);

		try	{
			Vector filters = new Vector(5, 0);
			filters.add("orgEtab");
			filters.add("orgUb");
			filters.add("orgCr");
			filters.add("orgSouscr");
			filters.add("orgLibelle");
			myDisplayGroup.setObjectArray(EOsFinder.getAllOrgan(getEditingContext(), getExercice()));
			ZEOSelectionDialog dialog = new ZEOSelectionDialog(win,	"Sélection d'une ligne budgétaire", myDisplayGroup, myCols, "Veuillez sélectionner une ligne budgétaire dans la liste", filters);
			return dialog;
		} catch (Exception ex) {
			showErrorDialog(ex);
			return null;
		}
	}
	
	/**
	 * Reads rows by index from the display group's displayed objects, so the column follows the
	 * dialog's filtering.
	 */
	private class OrganProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
		private EODisplayGroup dg;
		
		public OrganProvider(EODisplayGroup displayGroup) {
			dg = displayGroup;
		}
		
		public Object getValueAtRow(int row) {
			return ((EOAdmEb)dg.displayedObjects().objectAtIndex(row)).getLongString();
		}
	}
	
	/**
	 * Connects the panel to this controller's actions and sub-models; the panel gets everything it
	 * needs through it.
	 */
	private class DverSaisiePanelMdl implements DverSaisiePanel2.IDverSaisiePanelMdl {
		@Override
		public Action actionValider() {
			return actionValider;
		}
		@Override
		public Action actionAnnuler() {
			return actionAnnuler;
		}
		@Override
		public DverSaisieFormPanel.IDverSaisieFormPanelMdl getSaisieFormPanelMdl() {
			return dverSaisieFormPanelMdl;
		}
		@Override
		public BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> getBrouillardSaisiMdl() {
			return dverBrouillardSaisiMdl;
		}
		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceMdl() {
			return dverBrouillardBalanceMdl;
		}
	}
	
	/**
	 * Rounds HT to 2 places and derives TVA and TTC from the selected rate; when HT is null both
	 * are cleared, and when no rate is selected nothing changes. The TTC and TVA fields are
	 * refreshed in all cases.
	 */
	private void updateTvaAndTtcFromHT() {
		if (getMontantHTFromDico(dverDico) != null) {
			final EOComptaTva letau = (EOComptaTva)tauxModel.getSelectedEObject();
			if (letau != null) {
				final BigDecimal ht = getMontantHTFromDico(dverDico).setScale(2);
				final BigDecimal tauTaux = letau.tvaTaux().setScale(2);
				LOGGER.info("ht = " + ht);
				LOGGER.info("taux = " + tauTaux);
				// The rate is raised to scale 4 before the division, so the percentage keeps four
				// places; for example 20.00 gives 0.2000 and 5.50 gives 0.0550. HT 100.00 at 20.00
				// then gives TVA 20.00 and TTC 120.00.
				final BigDecimal tauxPourcent = tauTaux.setScale(4).divide(new BigDecimal(100), BigDecimal.ROUND_HALF_UP);
				LOGGER.info("tauxPourcent = " + tauxPourcent);
				final BigDecimal montantTva = tauxPourcent.multiply(ht).setScale(2, BigDecimal.ROUND_HALF_UP);
				final BigDecimal res = ht.add(montantTva);
				dverDico.put("montantTva", montantTva);
				dverDico.put("montantTtc", res);
				LOGGER.info("tva = " + montantTva);
				LOGGER.info("ttc = " + res);
			}
		} else {
			dverDico.put("montantTva", null);
			dverDico.put("montantTtc", null);
		}
		dverSaisiePanel.updateDataTTC();
		dverSaisiePanel.updateDataTVA();
	}
	/**
	 * The reverse of updateTvaAndTtcFromHT: HT and TVA are derived from TTC and the rate, and both
	 * are cleared when TTC is null.
	 */
	private void updateHtAndTvaFromTtc() {
		if (getMontantTTCFromDico(dverDico) != null) {
			final EOComptaTva letau = (EOComptaTva)tauxModel.getSelectedEObject();
			if (letau != null) {
				final BigDecimal ttc = getMontantTTCFromDico(dverDico);
				final BigDecimal tauTaux = letau.tvaTaux();
				// The division keeps the TTC's scale; for example TTC 100.00 at 5.50 gives 100.00
				// / 1.0550 = 94.79 and TVA 5.21. TVA is the difference, so HT + TVA always equals
				// TTC.
				final BigDecimal ht = ttc.divide(new BigDecimal(1).add(tauTaux.setScale(4).divide(new BigDecimal(100), BigDecimal.ROUND_HALF_UP)), BigDecimal.ROUND_HALF_UP);
				final BigDecimal montantTva = ttc.subtract(ht);
				dverDico.put("montantTva", montantTva);
				dverDico.put("montantHt", ht);
			}
		} else {
			dverDico.put("montantTva", null);
			dverDico.put("montantHt", null);	
		}
		dverSaisiePanel.updateDataHT();
		dverSaisiePanel.updateDataTVA();
	}

	/**
	 * Rounds to 2 places half up before storing, for example 10.005 gives 10.01; null clears the
	 * credit.
	 */
	public void brouillardAffecteCredit(BigDecimal decimal, BrouillardDetailData brouillard) {
		if (decimal != null) {
			decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		brouillard.setCredit(decimal);
	}
	/**
	 * Writes through key-value coding: the rounded amount goes to "montant" and the sense to "D".
	 */
	public void brouillardAffecteDebit(BigDecimal decimal, NSKeyValueCoding destination) {
		if (decimal != null) {
			decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		destination.takeValueForKey(decimal, "montant");
		destination.takeValueForKey("D", "sens");
	}

	/**
	 * Used by callers that size or label the window from the controller.
	 */
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}
	public String title() {
		return TITLE;
	}
	@Override
	public ZAbstractSwingPanel mainPanel() {
		return dverSaisiePanel;
	}
	
	/**
	 * The brouillard table's model: it serves the rows and reference lists and routes add, delete,
	 * load and import events back to this controller.
	 */
	private class DverBrouillardSaisiMdl implements BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> {
		@Override
		public List<BrouillardDetailData> getBrouillardDetails() {
			// Returns the current field each time, since the list instance is replaced on reload
			// and cleaning.
			return brouillardsData;
		}
		@Override
		public NSArray<EOComptaPlanComptableExer> getPlanComptables() {
			return planComptables;
		}
		@Override
		public NSArray<EOComptaGestionExercice> getCodesGestion() {
			return gestions;
		}
		@Override
		public void onAjoutBrouillardDetail() {
			ajouterNouveauDetailBrouillard();
			updateData();
		}
		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailData detail) {
			supprimerDetailbrouillard(detail);
			updateData();
		}
		@Override
		public void onChargementBrouillardDetails() {
			// Loads saved rows into the current list and refreshes the panel; errors are printed
			// and shown.
			try {
				sauvegardeTable.charger(brouillardsData);
				dverSaisiePanel.updateData();
			} catch (Exception e) {
				e.printStackTrace();
				showErrorDialog(e);
			}
		}
		@Override
		public void onChargementBrouillardDetails(final File excelFile, Consumer<List<BrouillardDetailData>> completerFunction) {
			// Import is allowed during a creation or when the edited demande is still modifiable;
			// otherwise the call does nothing. After confirmation the file is read into the rows,
			// the caller's function completes them, and the panel is refreshed.
			if (modeSaisie == MODE_CREATION || (currentDemandeVersement != null && currentDemandeVersement.estModifiable()) ) {
				sauvegardeTable.importer(brouillardsData, 
						(titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep), 
						dest -> {
							sauvegardeTable.charger(dest, excelFile);
							completerFunction.accept(dest);
							dverSaisiePanel.updateData();
						},				
						ex -> showErrorDialog(ex));
			}
		}
		@Override
		public void onDataChanged() {
			try {
				// Refresh errors are wrapped in an unchecked GfcException and propagate to the
				// table that raised the event.
				dverSaisiePanel.updateBalanceBrouillardData();
			} catch (Exception e) {
				throw new GfcException(e);
			}
		}

		@Override
		public boolean isLectureSeule() {
			return false;
		}
	}

	/**
	 * The totals shown under the table: rows marked deleted are excluded, and null amounts count
	 * as zero.
	 */
	private class DverBrouillardBalanceProvider implements ZPanelBalance.IZPanelBalanceProvider {
		public BigDecimal getDebitValue() {
			return getBalance(getDetailsBrouillardNonSupprimes()).getDebit().value();
		}
		public BigDecimal getCreditValue() {
			return getBalance(getDetailsBrouillardNonSupprimes()).getCredit().value();
		}
		private DebitCredit getBalance(final List<BrouillardDetailData> details) {
			Montant sommeDebits = Montant.parseOptional(DverSaisieCtrl.this.sommeDebits(details));
			Montant sommeCredits = Montant.parseOptional(DverSaisieCtrl.this.sommeCredits(details));
			DebitCredit ret = new DebitCredit(sommeDebits, sommeCredits);
			return ret;
		}
		private List<BrouillardDetailData> getDetailsBrouillardNonSupprimes() {
			if (brouillardsData == null) {
				return Collections.emptyList();
			}
			return brouillardsData.stream()
					.filter(isBrouillardSupprime().negate())
					.collect(Collectors.toList());
		}
	}

	/**
	 * The header form's model: getters read dverDico, and setters write it and then recompute the
	 * dependent amounts or brouillard lines.
	 */
	private class DverSaisieFormPanelMdl implements DverSaisieFormPanel.IDverSaisieFormPanelMdl {

		@Override
		public Action actionSelectFournis() {
			return actionSelectFournis;
		}

		@Override
		public Date getDateSaisie() {
			return (Date)dverDico.get("dateSaisie");
		}

		@Override
		public EOComptaFournisseur getFournisseur() {
			return (EOComptaFournisseur)dverDico.get("fournisseur");
		}

		@Override
		public String getLibelle() {
			return (String)dverDico.get("libelle");
		}

		@Override
		public EOComptaModePaiement getModePaiement() {
			return getModePaiementFromDico(dverDico);
		}

		@Override
		public NSArray getModePaiements() {
			return modePaiements;
		}

		@Override
		public BigDecimal getMontantHT() {
			return getMontantHTFromDico(dverDico);
		}

		@Override
		public BigDecimal getMontantTTC() {
			return getMontantTTCFromDico(dverDico);
		}

		@Override
		public BigDecimal getMontantTVA() {
			return getMontantTVAFromDico(dverDico);
		}

		@Override
		public Object getNumero() {
			return dverDico.get("numDv");
		}

		@Override
		public String getOrganLibelle() {
			final EOAdmEb organ = (EOAdmEb)dverDico.get("organ");
			if (organ != null) {
				return organ.getLongString();
			}
			return null;
		}

		@Override
		public EOComptaRib getRib() {
			return (EOComptaRib)dverDico.get("rib");
		}

		@Override
		public ZEOComboBoxModel getRibModel() {
			return ribModel;
		}

		@Override
		public void setModePaiement(NSKeyValueCoding selectedEObject) {
			// The old mode is kept to find the old credit account; the credit account of a mode is
			// its payment account, else its visa account.
			EOComptaModePaiement mp = getModePaiementFromDico(dverDico);
			dverDico.put("modePaiement", selectedEObject);

			final EOComptaPlanComptableExer pcoCreditOld = determinerCompteCreditDepuisModePaiement(mp);
			final EOComptaPlanComptableExer pcoCreditNew = determinerCompteCreditDepuisModePaiement(getModePaiementFromDico(dverDico));
			// When the new mode has no account at all, the rows are left unchanged and only the
			// RIBs and the panel are refreshed.
			if (pcoCreditNew != null) {
				List<BrouillardDetailData> lesCredits = brouillardsData.stream()
						.filter(isBrouillardSensCreditOuNonRenseigne())
						.collect(Collectors.toList());
				if (lesCredits.size() > 0) {
					// The credit account changed: lines still on the old default account are moved
					// to the new one without asking. pcoNum and pcoLib are rewritten on these lines.
					if (pcoCreditOld != null && pcoCreditNew.equals(pcoCreditOld) == false) {
						// On remplace l'ancien compte par le nouveau, si c'est l'ancien compte par defaut qui est present dans un brouillard											
						boolean updated = false;
						List<BrouillardDetailData> lesCreditsAModifier = lesCredits.stream()
								.filter(isBrouillardCompteEgal(pcoCreditOld.pcoNum()))
								.collect(Collectors.toList());
						for(BrouillardDetailData currentBrouillardData : lesCreditsAModifier) {
							currentBrouillardData.setPcoLib(pcoCreditNew.pcoLibelle());
							currentBrouillardData.setPcoNum(pcoCreditNew.pcoNum());
							updated = true;
						}							
						if (updated) {
							showInfoDialog("Les brouillards en crédit définis sur le compte " + pcoCreditOld.pcoNum()
									+ " ont été mis à jour avec le compte " + pcoCreditNew.pcoNum());
						}
					} else {
						// Uniquement dans le cas ou il existe deja un brouillard en credit, on donne le choix
						// eventuel de remplacer le compte si son compte est associe au modele specifie.
						for(BrouillardDetailData currentBrouillardData : lesCredits) {
							final EOQualifier qualPcoNum = EOQualifier.qualifierWithQualifierFormat(
									"pcoNum=%@", new NSArray(currentBrouillardData.getPcoNum()));
							final NSArray filteredPlancosPourModePaiement = EOQualifier.filteredArrayWithQualifier(plancosPourModePaiement, qualPcoNum);
							// si le compte du brouillard n'est pas le meme que le nouveau compte du mode de paiement selectionne
							if (pcoCreditNew.pcoNum().equals(currentBrouillardData.getPcoNum()) == false &&
									filteredPlancosPourModePaiement.count() > 0 &&
									showConfirmationDialog("Confirmation", "Voulez-vous remplacer le compte " +
											currentBrouillardData.getPcoNum() + " utilisé pour le brouillard en crédit par le compte " + pcoCreditNew.pcoNum() + " ?", "Oui")) {
								currentBrouillardData.setPcoLib(pcoCreditNew.pcoLibelle());
								currentBrouillardData.setPcoNum(pcoCreditNew.pcoNum());
							}
						}						
					}
				} else {
					// With no credit or blank row yet, one is added on the current comptabilité's
					// gestion and the new account, with the TTC as its credit, or zero when TTC is
					// unset.
					final EOComptaGestion gestion = myComptaApp.appUserInfo().getCurrentComptabilite().gestion();
					final BrouillardDetailData nouveauBrouillard = creerNouveauBrouillard(gestion, pcoCreditNew);
					if (getMontantTTCFromDico(dverDico) != null) {
						brouillardAffecteCredit(getMontantTTCFromDico(dverDico), nouveauBrouillard);
					} else {
						brouillardAffecteCredit(ZConst.BIGDECIMAL_ZERO, nouveauBrouillard);
					}
					brouillardsData.add(nouveauBrouillard);					
				}				
			}
			updateRibsForFournis(); // on met a jour les RIBs en fonction du Fournisseur et du mode de paiement
			updateData();
		}
		
		/**
		 * Keeps the credit line in step with the TTC: if exactly one credit or blank row is on the
		 * mode's account, its credit becomes the TTC; with several such rows nothing changes; with
		 * none a new credit row is added. For example TTC 120.00 with one credit row on the
		 * account sets that row to 120.00.
		 */
		public void updateCreditsAfterMontantChanged() {
			getModePaiementFromDico(dverDico);
			final EOComptaPlanComptableExer pcoCreditNew = determinerCompteCreditDepuisModePaiement(getModePaiementFromDico(dverDico));
			if (pcoCreditNew != null) {
				List<BrouillardDetailData> lesCredits = brouillardsData.stream()
						.filter(isBrouillardSensCreditOuNonRenseigne().and(isBrouillardCompteEgal(pcoCreditNew.pcoNum())))
						.collect(Collectors.toList());
				if (lesCredits.size() > 0) {
					if (lesCredits.size() == 1) {
						BrouillardDetailData currentBrouillardData = lesCredits.get(0);
						final EOQualifier qualPcoNum = EOQualifier.qualifierWithQualifierFormat(
								"pcoNum=%@", new NSArray(currentBrouillardData.getPcoNum()));
						final NSArray filteredPlancosPourModePaiement = EOQualifier.filteredArrayWithQualifier(plancosPourModePaiement, qualPcoNum);
						if (pcoCreditNew.pcoNum().equals(currentBrouillardData.getPcoNum())
								&& filteredPlancosPourModePaiement.count() > 0) {
							// A null TTC clears the row's credit here.
							brouillardAffecteCredit(getMontantTTCFromDico(dverDico), currentBrouillardData);
						}
					}
				} else {
					final EOComptaGestion gestion = myComptaApp.appUserInfo().getCurrentComptabilite().gestion();
					final BrouillardDetailData nouveauBrouillard = creerNouveauBrouillard(gestion, pcoCreditNew);
					if (getMontantTTCFromDico(dverDico) != null) {
						brouillardAffecteCredit(getMontantTTCFromDico(dverDico), nouveauBrouillard);
					} else {
						brouillardAffecteCredit(ZConst.BIGDECIMAL_ZERO, nouveauBrouillard);
					}
					brouillardsData.add(nouveauBrouillard);					
				}				
			}
			try {
				dverSaisiePanel.updateDataBrouillard();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
		/**
		 * The payment account has priority; the visa account is used only when the mode has no
		 * payment account, and the result is null when it has neither.
		 */
		private EOComptaPlanComptableExer determinerCompteCreditDepuisModePaiement(final EOComptaModePaiement modePaiement) {
			EOComptaPlanComptableExer pcoCredit = modePaiement.planComptablePaiement();
			if (pcoCredit == null) {
				pcoCredit = modePaiement.planComptableVisa();
			}
			return pcoCredit;
		}

		@Override
		public void selectedRibChanged() {
			dverDico.put("rib", ribModel.getSelectedEObject());
			dverSaisiePanel.updateRibInfo();
		}

		@Override
		public void setLibelle(String value) {
			dverDico.put("libelle", value);
		}

		@Override
		public void setMontantHT(Object value) {
			if (value != null && value instanceof Number) {
				dverDico.put("montantHt", 
						BigDecimal.valueOf(((Number) value).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
			} else {
				dverDico.put("montantHt", null);
			}
			updateTvaAndTtcFromHT();
			updateCreditsAfterMontantChanged();
		}

		@Override
		public void setMontantTTC(Object value) {
			if (value != null && value instanceof Number)
				dverDico.put("montantTtc", 
						BigDecimal.valueOf(((Number) value).doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
			else
				dverDico.put("montantTtc", null);
			updateHtAndTvaFromTtc();
			updateCreditsAfterMontantChanged();
		}

		@Override
		public void setMontantTVA(Object value) {
			if (value != null && value instanceof Number)
				dverDico.put("montantTva", 
						BigDecimal.valueOf(((Number)value).doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP));
			else
				dverDico.put("montantTva", null);			
		}

		@Override
		public Action actionSelectOrgan() {
			return actionSelectOrgan;
		}

		@Override
		public ZEOComboBoxModel getTauxModel() {
			return tauxModel;
		}

		@Override
		public void tauxChanged() {
			updateTvaAndTtcFromHT();
			updateCreditsAfterMontantChanged();
		}

		@Override
		public ZEOComboBoxModel getModePaiementModel() {
			return modePaiementModel;
		}

		@Override
		public Map<String, Object> getDicoValeurs() {
			return dverDico;
		}

		@Override
		public String getDverReferencePaiement() {
			return (String)dverDico.get("referencePaiement");
		}

		@Override
		public void setDverReferencePaiement(String value) {
			dverDico.put("referencePaiement", value);			
		}
	}

}
