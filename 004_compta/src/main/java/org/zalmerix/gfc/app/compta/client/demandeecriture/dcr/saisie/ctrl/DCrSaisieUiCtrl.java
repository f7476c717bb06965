/*
 * Drives a Swing screen for entering or viewing a correction request on budget accounting entries.
 * The request is either built new from an object to correct or loaded by id from the correction
 * service. initCtrl keeps the read representation and builds an editable DemandeCorrectionSaisie
 * holding three lists of draft details (AE, CP, REC), plus three internal model holders. The panel
 * reaches all of this through the inner DCrSaisieMdl: its add and delete callbacks change the
 * working copy and then call updateView. Its save callback runs the checks in order, creates or
 * modifies the request, reloads it, re-runs initCtrl and refreshes the view.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl;

import com.webobjects.eoapplication.EOApplication;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.DefaultValidationNotificationHandler;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.DCrSaisiePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.IBrouillardComptaBudgetaireSaisieMdl;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireDataValidator;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireDepAeDataValidator;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireDepCpDataValidator;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireRecDataValidator;
import org.zalmerix.gfc.app.compta.common.command.demandeecriture.CreerOuMajDemandeCorrectionCommand;
import org.zalmerix.gfc.app.compta.common.enumeration.TypeComptabilite;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.demandeecriture.dcr.DCrAuditEcritureType;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.ObjetEtTypeAuditACorrigerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;

/**
 * Controller de la saisie de demandes de corrections
 */
public class DCrSaisieUiCtrl extends CommonCtrl {

	/**
	 * Status passed to the exercice finder to look up the open exercice in getExerciceOuvert.
	 */
	private static final String STATUT_OUVERT = "O";
	private static final String TITLE_VIEW = "Détails d'une demande de correction";
	private static final String TITLE_EDIT = "Saisie d'une demande de correction";

	private static final String LIBELLE_OBLIGATOIRE = "Le libellé de la demande de correction est obligatoire.";

	private static final String TITRE_WRN_EQUILIBRE_AE = "AE non équilibrées";
	private static final String MSG_WRN_EQUILIBRE_AE = "Le brouillard AE n'est pas équilibré.";
	private static final String MSG_CONF_ENREG_DCR = "Voulez-vous enregistrer la demande de correction ?";

	private static final String MSG_ERR_VALID_AE = "Erreur de validation des brouillards AE";
	private static final String MSG_ERR_VALID_CP = "Erreur de validation des brouillards CP";
	private static final String MSG_ERR_VALID_REC = "Erreur de validation des brouillards REC";

	/**
	 * Field initializers run before the constructor body, so the panel is built around this model
	 * before initCtrl has set demandeCorrectionLue and demandeCorrectionSaisie, which the model's
	 * getters return.
	 */
	private final DCrSaisiePanel.IDCrSaisieMdl model = new DCrSaisieMdl();
	private final DCrSaisiePanel view = new DCrSaisiePanel(model);

	/**
	 * Holders for the AE, CP and REC sub-models, rebuilt on every initCtrl with a reference to
	 * this controller.
	 */
	private DCrSaisieModelsAE modelInterneSaisieAE;
	private DCrSaisieModelsCP modelInterneSaisieCP;
	private DCrSaisieModelsREC modelInterneSaisieREC;

	private final DemandeCorrectionService dcrService = ServicesRegistry.demandeCorrectionService();

	/**
	 * Working copy edited through the screen; demandeCorrectionLue keeps the representation as
	 * received and is read for the audit type and the permission check.
	 */
	private DemandeCorrectionSaisie demandeCorrectionSaisie;
	private DemandeCorrectionRepresentation demandeCorrectionLue;

	/**
	 * Assigned after initCtrl in both constructors; it is put into the create or update command.
	 */
	private TypeComptabilite typeCompta;

	/**
	 * Lancer la saisie d'une nouvelle demande de correction à partir d'un objet à corriger
	 * @param objetACorriger
	 */
	public DCrSaisieUiCtrl(ObjetEtTypeAuditACorrigerRepresentation objetACorriger, TypeComptabilite typeCompta) {
		// For a new request the representation has no id, so demandeCorrectionSaisie.isNew() is
		// true and the first save goes through creerDCr.
		initCtrl(initNouvelleDemandeCorrection(objetACorriger, typeCompta));
		this.typeCompta = typeCompta;
	}

	/**
	 * Lancer l'édition d'une demande de correction existente
	 * @param dcrId
	 */
	public DCrSaisieUiCtrl(Long dcrId) {
		// Existing request: loaded from the service, and its accounting type is copied into
		// typeCompta after initialisation.
		DemandeCorrectionRepresentation dcr = dcrService.charger(dcrId);
		initCtrl(dcr);
		this.typeCompta = dcr.getTypeComptabilite();
	}

	/**
	 * Replaces every piece of per-request state at once; called by both constructors and again
	 * after each successful save, so the sub-models are rebuilt against the freshly loaded
	 * request.
	 */
	private void initCtrl(DemandeCorrectionRepresentation dcr) {
		demandeCorrectionLue = dcr;
		demandeCorrectionSaisie = new DemandeCorrectionSaisie(dcr);
		modelInterneSaisieAE = new DCrSaisieModelsAE(this);
		modelInterneSaisieCP = new DCrSaisieModelsCP(this);
		modelInterneSaisieREC = new DCrSaisieModelsREC(this);
	}

	/**
	 * A request with no state yet, or in state SAISIE_EN_COURS, gets the edit title; any other
	 * state gets the view title.
	 */
	public String title() {
		if (demandeCorrectionSaisie.isEditable()) {
			return TITLE_EDIT;
		}
		return TITLE_VIEW;
	}

	public Dimension defaultDimension() {
		// WINDOW_DIMENSION is not declared in this class; it comes from the superclass.
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}


	/**
	 * The returned representation supplies the id used by onActionEnregistrer to reload the
	 * request.
	 */
	public DemandeCorrectionRepresentation creerDCr() {
		CreerOuMajDemandeCorrectionCommand cmd = buildCreerOuMajCommand();
		return dcrService.creer(cmd);
	}

	/**
	 * Updates the request identified by the working copy's id with a command rebuilt from the
	 * current input.
	 */
	public DemandeCorrectionRepresentation modifierDCr() {
		CreerOuMajDemandeCorrectionCommand cmd = buildCreerOuMajCommand();
		Long dcrId = demandeCorrectionSaisie.getId();
		return dcrService.modifier(dcrId, cmd);
	}


	/**
	 * Contrôle la saisie de la demande de correction : libellé renseigné, exercice des écritures budgétaires,
	 * chaque brouillard de détail ({@link DemandeCorrectionSaisie#brouillardDetailsAe}, {@link DemandeCorrectionSaisie#brouillardDetailsCp} et
	 * {@link DemandeCorrectionSaisie#brouillardDetailsRec}) est valide, équilibre du brouillard AE
	 *
	 * @return true si la saisie est correcte, false sinon
	 */
	protected boolean controleDeLaSaisieCorrecte() {
		// Libellé obligatoire
		if (isLibelleDemandeCorrectionNonRenseigne()) {
			// A missing label stops the save before the exercice confirmation or any detail
			// validation runs.
			showWarningDialog(LIBELLE_OBLIGATOIRE);
			return false;
		}

		// état exercice : controle exercice, si besoin confirmation
		boolean poursuivre = controlerExerciceEcrituresBudgetaires();
		// The exercice confirmation is asked before validating details, so a user who answers no
		// never sees detail errors.
		if (!poursuivre) {
			return false;
		}

		// validations de chaque brouillard
		BrouillardDetailComptaBudgetaireDepAeDataValidator validatorAe = new BrouillardDetailComptaBudgetaireDepAeDataValidator(new DefaultValidationNotificationHandler());
		BrouillardDetailComptaBudgetaireDepCpDataValidator validatorCp = new BrouillardDetailComptaBudgetaireDepCpDataValidator(new DefaultValidationNotificationHandler());
		BrouillardDetailComptaBudgetaireRecDataValidator validatorRec = new BrouillardDetailComptaBudgetaireRecDataValidator(new DefaultValidationNotificationHandler());

		// Short-circuit order AE, CP, REC, then AE balance: the first failure stops the chain and
		// shows only one dialog. Only the AE draft's balance is checked.
		return controleBrouillardDetailsComptaBudgetaire(getDemandeCorrectionBrouillardDetailsAe(), validatorAe, MSG_ERR_VALID_AE)
				&& controleBrouillardDetailsComptaBudgetaire(getDemandeCorrectionBrouillardDetailsCp(), validatorCp, MSG_ERR_VALID_CP)
				&& controleBrouillardDetailsComptaBudgetaire(getDemandeCorrectionBrouillardDetailsRec(), validatorRec, MSG_ERR_VALID_REC)
				&& controleBrouillardComptaBudgetaireEquilibre(isModelBrouillardBalanceAeEquilibre(), TITRE_WRN_EQUILIBRE_AE, MSG_WRN_EQUILIBRE_AE);
	}

	protected boolean isLibelleDemandeCorrectionNonRenseigne() {
		// Null or empty counts as missing; a label of only spaces passes.
		return (demandeCorrectionSaisie.getLibelle() == null || demandeCorrectionSaisie.getLibelle().isEmpty());
	}

	/**
	 * Returns the live list, including details marked deleted, so changes made during validation
	 * land in the working copy.
	 */
	protected List<BrouillardDetailComptaBudgetaireData> getDemandeCorrectionBrouillardDetailsAe() {
		return demandeCorrectionSaisie.getBrouillardDetailsAe();
	}

	protected List<BrouillardDetailComptaBudgetaireData> getDemandeCorrectionBrouillardDetailsCp() {
		return demandeCorrectionSaisie.getBrouillardDetailsCp();
	}

	protected List<BrouillardDetailComptaBudgetaireData> getDemandeCorrectionBrouillardDetailsRec() {
		return demandeCorrectionSaisie.getBrouillardDetailsRec();
	}

	protected boolean isModelBrouillardBalanceAeEquilibre() {
		return modelInterneSaisieAE.getModelBrouillardBalanceAe().isEquilibre();
	}

	/**
	 * Returns true when no confirmation is needed or the user confirms. Returns false when the
	 * user declines, or when the open exercice cannot be found, after showing that error.
	 */
	protected boolean controlerExerciceEcrituresBudgetaires() {
		try {
			if (!toutesLesEcrituresBudgetairesSurUnExercicePrecedent()) {
				return true;
			}
			if (showConfirmationDialog(
					"Demande de confirmation",
					"Les écritures budgétaires rattachées à cet objet sont sur un exercice précédent, êtes-vous certains de vouloir réaliser une demande de correction qui impactera l'exercice en cours ?", "Non")) {
				return true;
			}
			return false;
		}
		catch (ZFinderException e) {
			showErrorDialog(e);
			return false;
		}
	}

	/**
	 * Only one list is examined: the last allowed type in the order CP, AE, REC overrides the
	 * others. For example, if both CP and AE are allowed, only the AE entries are checked. With no
	 * type allowed the list stays null and the method returns false, so no confirmation is asked.
	 */
	protected boolean toutesLesEcrituresBudgetairesSurUnExercicePrecedent() throws ZFinderException {
		boolean isCptBudCP = autoriseCorrectionCP();
		boolean isCptBudAE = autoriseCorrectionAE();
		boolean isCptBudREC = autoriseCorrectionREC();

		List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresComptaBudgetaire = null;

		if (isCptBudCP) {
			ecrituresComptaBudgetaire = getEcrituresComptaBudgetairePanelMdlObjCp();
		}
		if (isCptBudAE) {
			ecrituresComptaBudgetaire = getEcrituresComptaBudgetairePanelMdlObjAe();
		}
		if (isCptBudREC) {
			ecrituresComptaBudgetaire = getEcrituresComptaBudgetairePanelMdlObjRec();
		}

		if (ecrituresComptaBudgetaire != null) {
			// The open exercice is looked up only when there are entries to compare against.
			Integer exerciceOuvert = getExerciceOuvert();

			// A single entry on the open exercice makes the result false. An empty list skips the
			// loop and returns true, which triggers the confirmation.
			for (EcrituresDetailsComptaBudgetaireRepresentation ecritureDetailComptaBudgetaireRepresentation : ecrituresComptaBudgetaire) {
				if (ecritureDetailComptaBudgetaireRepresentation.getExercice().equals(exerciceOuvert)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	protected Integer getExerciceOuvert() throws ZFinderException {
		// Can throw ZFinderException, which controlerExerciceEcrituresBudgetaires turns into an
		// error dialog.
		return EOsFinder.getExerciceParStatut(getEditingContext(), STATUT_OUVERT).exeExercice();
	}

	protected boolean autoriseCorrectionAE() {
		// Reads the allowed correction types from the read representation through the model, not
		// from the working copy.
		return model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionAE();
	}

	protected List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetairePanelMdlObjAe() {
		return model.getEcrituresComptaBudgetairePanelMdlObjAe().getEcrituresComptaBudgetaire();
	}

	protected boolean autoriseCorrectionCP() {
		return model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionCP();
	}

	protected List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetairePanelMdlObjCp() {
		return model.getEcrituresComptaBudgetairePanelMdlObjCp().getEcrituresComptaBudgetaire();
	}

	protected boolean autoriseCorrectionREC() {
		return model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionREC();
	}

	protected List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetairePanelMdlObjRec() {
		return model.getEcrituresComptaBudgetairePanelMdlObjRec().getEcrituresComptaBudgetaire();
	}

	/**
	 * Validates one detail list in order and stops at the first invalid entry. It shows errMsg
	 * followed, on a new line, by the validator's error text. An empty list passes.
	 */
	protected boolean controleBrouillardDetailsComptaBudgetaire(List<BrouillardDetailComptaBudgetaireData> details, BrouillardDetailComptaBudgetaireDataValidator validator, String errMsg) {
		for (BrouillardDetailComptaBudgetaireData currentDetail : details) {
			// libellé de l'objet si non renseigné sur le brouillard
			if (currentDetail.getLibelle() == null || currentDetail.getLibelle().isEmpty()) {
				// Blank detail labels take the request's label. This write stays in the working
				// copy even if a later check fails.
				currentDetail.setLibelle(demandeCorrectionSaisie.getLibelle());
			}
			// validation du brouillard par le validateur spécifique
			if (!validator.isEntityValid(currentDetail)) {
				showWarningDialog(errMsg + "\n" + validator.getNotificationHandler().errorString());
				return false;
			}
		}
		return true;
	}

	protected boolean controleBrouillardComptaBudgetaireEquilibre(boolean isBrouillardEquilibre, String titre, String message) {
		if (!isBrouillardEquilibre) {
			// An unbalanced draft does not block the save: the warning and the save question are
			// joined with a space, and the user's answer decides.
			return showConfirmationDialog(titre, message + " " + MSG_CONF_ENREG_DCR, "Non");
		}
		return true;
	}

	//////// UTILS ////////

	private DemandeCorrectionRepresentation initNouvelleDemandeCorrection(ObjetEtTypeAuditACorrigerRepresentation objetACorriger, TypeComptabilite typeCompta) {
		// Only the object to correct and the accounting type are set here; id and state are not
		// set by this call.
		return DemandeCorrectionRepresentation.builder().objetEtTypeAuditACorriger(objetACorriger).typeComptabilite(typeCompta).build();
	}

	private CreerOuMajDemandeCorrectionCommand buildCreerOuMajCommand() {
		// The exercice comes from the current user's session, not from the request. The audit type
		// is sent as its code, and the details are the AE, CP and REC lists joined in that order,
		// including those marked deleted.
		return new CreerOuMajDemandeCorrectionCommand(
				demandeCorrectionSaisie.getLibelle(),
				myApp.appUserInfo().getCurrentExerciceAsInt(),
				demandeCorrectionSaisie.getNumeroObjetACorriger(),
				demandeCorrectionSaisie.getTypeAuditACorriger().getCodeAuditEcrType(),
				CreerOuMajDemandeCorrectionCommand.map(demandeCorrectionSaisie.getAllBrouillardDetailComptaBudgetaireData()),
				typeCompta);
	}

	/**
	 * Any failure while refreshing the panel is rethrown wrapped in GfcException, so callers need
	 * no checked exception handling.
	 */
	void updateView() {
		try {
			view.updateData();
		}
		catch (Exception e) {
			throw new GfcException(e);
		}
	}

	/**
	 * Refreshes only the balance part of the panel, with the same exception wrapping; it is
	 * package-private and not called within this class.
	 */
	void updateBalanceBrouillardData() {
		try {
			view.updateBalanceBrouillardData();
		}
		catch (Exception e) {
			throw new GfcException(e);
		}
	}

	DCrSaisiePanel.IDCrSaisieMdl getModel() {
		return model;
	}

	@Data
	public class DemandeCorrectionSaisie {

		private Long id;
		private String etat;
		private String libelle;
		private String numeroObjetACorriger;
		private DCrAuditEcritureType typeAuditACorriger;

		private List<BrouillardDetailComptaBudgetaireData> brouillardDetailsAe = new ArrayList<>();
		private List<BrouillardDetailComptaBudgetaireData> brouillardDetailsCp = new ArrayList<>();
		private List<BrouillardDetailComptaBudgetaireData> brouillardDetailsRec = new ArrayList<>();

		/**
		 * Copies the representation's values. The audit type is resolved from its code through the
		 * enum, and each null detail list becomes an empty one through map.
		 */
		public DemandeCorrectionSaisie(DemandeCorrectionRepresentation dcr) {
			id = dcr.getId();
			etat = dcr.getCodeEtat();
			libelle = dcr.getLibelle();
			numeroObjetACorriger = dcr.getObjetEtTypeAuditACorriger().getNumero();
			typeAuditACorriger = DCrAuditEcritureType.findByCodeAuditEcrType(dcr.getObjetEtTypeAuditACorriger().getAuditEcritureType());
			brouillardDetailsAe = map(dcr.getBrouillardsDetailsComptaBudgetaireDeCorrectionAE());
			brouillardDetailsCp = map(dcr.getBrouillardsDetailsComptaBudgetaireDeCorrectionCP());
			brouillardDetailsRec = map(dcr.getBrouillardsDetailsComptaBudgetaireDeCorrectionREC());
		}

		/**
		 * Builds a new list on every call, in the order AE, CP, REC, and keeps entries marked
		 * deleted.
		 */
		public List<BrouillardDetailComptaBudgetaireData> getAllBrouillardDetailComptaBudgetaireData() {
			List<BrouillardDetailComptaBudgetaireData> ret = new ArrayList<>();
			ret.addAll(brouillardDetailsAe);
			ret.addAll(brouillardDetailsCp);
			ret.addAll(brouillardDetailsRec);
			return ret;
		}

		/**
		 * Wraps each representation in a new data object; a null input gives an empty list rather
		 * than null.
		 */
		private List<BrouillardDetailComptaBudgetaireData> map(List<BrouillardDetailComptaBudgetairePourDCrRepresentation> brouillards) {
			List<BrouillardDetailComptaBudgetaireData> ret = new ArrayList<>();
			if (brouillards != null) {
				for (BrouillardDetailComptaBudgetairePourDCrRepresentation brouillard : brouillards) {
					ret.add(new BrouillardDetailComptaBudgetaireData(brouillard));
				}
			}
			return ret;
		}

		public boolean isNew() {
			// The id stays null until the request has been created and reloaded through initCtrl.
			return id == null;
		}

		public boolean isEditable() {
			return etat == null || TypeEtat.SAISIE_EN_COURS.toString().equals(etat);
		}

		/**
		 * Filters into a new list, so callers can't change brouillardDetailsAe through it.
		 */
		public List<BrouillardDetailComptaBudgetaireData> getBrouillardDetailsAeNonSupprimes() {
			List<BrouillardDetailComptaBudgetaireData> result = new ArrayList<>();
			for (BrouillardDetailComptaBudgetaireData currentDetail : brouillardDetailsAe) {
				if (!currentDetail.isSupprime()) {
					result.add(currentDetail);
				}
			}
			return result;
		}

		public List<BrouillardDetailComptaBudgetaireData> getBrouillardDetailsCpNonSupprimes() {
			List<BrouillardDetailComptaBudgetaireData> result = new ArrayList<>();
			for (BrouillardDetailComptaBudgetaireData currentDetail : brouillardDetailsCp) {
				if (!currentDetail.isSupprime()) {
					result.add(currentDetail);
				}
			}
			return result;
		}

		public List<BrouillardDetailComptaBudgetaireData> getBrouillardDetailsRecNonSupprimes() {
			List<BrouillardDetailComptaBudgetaireData> result = new ArrayList<>();
			for (BrouillardDetailComptaBudgetaireData currentDetail : brouillardDetailsRec) {
				if (!currentDetail.isSupprime()) {
					result.add(currentDetail);
				}
			}
			return result;
		}

		void ajouterBrouillardDetailsAe() {
			BrouillardDetailComptaBudgetaireData brouillard = new BrouillardDetailComptaBudgetaireData();
			// Index is the count of non-deleted AE details plus one; with two live entries and one
			// deleted, the new detail gets index 3.
			brouillard.setIndex(getBrouillardDetailsAeNonSupprimes().size() + 1L);
			brouillardDetailsAe.add(brouillard);
		}

		void ajouterBrouillardDetailsCp() {
			BrouillardDetailComptaBudgetaireData brouillard = new BrouillardDetailComptaBudgetaireData();
			brouillard.setIndex(getBrouillardDetailsCpNonSupprimes().size() + 1L);
			brouillardDetailsCp.add(brouillard);
		}

		void ajouterBrouillardDetailsRec() {
			BrouillardDetailComptaBudgetaireData brouillard = new BrouillardDetailComptaBudgetaireData();
			brouillard.setIndex(getBrouillardDetailsRecNonSupprimes().size() + 1L);
			brouillardDetailsRec.add(brouillard);
		}

		/**
		 * Deletion only marks the detail; it stays in its list and is still sent in the command. A
		 * null selection is ignored.
		 */
		void supprimerBrouillardDetails(BrouillardDetailComptaBudgetaireData brouillard) {
			if (brouillard != null) {
				brouillard.supprimer();
			}
		}

	}

	/**
	 * Reads the controller's fields at each call, so after initCtrl replaces them the panel sees
	 * the reloaded request without being rebuilt.
	 */
	private class DCrSaisieMdl implements DCrSaisiePanel.IDCrSaisieMdl {

		@Override
		public DemandeCorrectionRepresentation getDemandeCorrectionLue() {
			return demandeCorrectionLue;
		}

		@Override
		public DemandeCorrectionSaisie getDemandeCorrectionSaisie() {
			return demandeCorrectionSaisie;
		}

		@Override
		public boolean isModifiable() {
			// Editable only while the working copy is editable and, when a read representation
			// exists, its accounting type is budgetary and the user holds the DCRSABUD right; any
			// other accounting type makes the screen read-only.
			return getDemandeCorrectionSaisie().isEditable()
					&& (getDemandeCorrectionLue() == null
							||
							(getDemandeCorrectionLue().getTypeComptabilite().isBudgetaire() && isCurrentUserAutorise(CodeFonction.DCRSABUD))

					);
		}

		private boolean isCurrentUserAutorise(final CodeFonction... codeFonctions) {
			// The permission check goes through the shared application instance's user info.
			final ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
			return app.getUserInfo().isCurrentUserAutorise(codeFonctions);
		}

		@Override
		public void onActionFermer() {
			onClose();
		}

		@Override
		public void onActionEnregistrer() {
			// Nothing is sent to the service unless every check in controleDeLaSaisieCorrecte
			// passes.
			if (controleDeLaSaisieCorrecte()) {
				DemandeCorrectionRepresentation dcrCreeOuModifie = null;
				if (demandeCorrectionSaisie.isNew()) {
					dcrCreeOuModifie = creerDCr();
				}
				else {
					dcrCreeOuModifie = modifierDCr();
				}
				// Reloads by id so the screen shows the stored state, then rebuilds all controller
				// state from it before refreshing the view.
				DemandeCorrectionRepresentation dcr = dcrService.charger(dcrCreeOuModifie.getId());
				initCtrl(dcr);
				updateView();
				showInfoDialog("Demande de correction enregistrée");
				// Alerts are read from the create or modify result, not from the reloaded
				// representation.
				showAlertes(dcrCreeOuModifie);
			}
		}

		private void showAlertes(DemandeCorrectionRepresentation dcrCreeOuModifie) {
			List<String> alertes = dcrCreeOuModifie.getAlertes();
			// getAlertes must not return null here; several alerts are shown in one dialog, one
			// per line.
			if (!alertes.isEmpty()) {
				showWarningDialog(String.join("\n", alertes));
			}
		}

		@Override
		public IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieAeMdl() {
			return modelInterneSaisieAE.getModelAe();
		}

		@Override
		public void onAjoutBrouillardDetailAe() {
			// New AE detail is appended to the working copy, then the whole panel is redrawn.
			demandeCorrectionSaisie.ajouterBrouillardDetailsAe();
			updateView();
		}

		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailComptaBudgetaireData selectedDetail) {
			// Serves AE, CP and REC alike, since deletion only marks the selected detail.
			demandeCorrectionSaisie.supprimerBrouillardDetails(selectedDetail);
			updateView();
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceAeMdl() {
			return modelInterneSaisieAE.getModelBrouillardBalanceAe();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjAe() {
			return modelInterneSaisieAE.getModelEcritureObjAe();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrAe() {
			return modelInterneSaisieAE.getModelEcritureDCrAE();
		}

		@Override
		public IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieCpMdl() {
			return modelInterneSaisieCP.getModelCp();
		}

		@Override
		public void onAjoutBrouillardDetailCp() {
			// Same as the AE add: append an indexed CP detail to the working copy, then redraw the
			// whole panel.
			demandeCorrectionSaisie.ajouterBrouillardDetailsCp();
			updateView();
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceCpMdl() {
			return modelInterneSaisieCP.getModelBrouillardBalanceCp();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjCp() {
			return modelInterneSaisieCP.getModelEcritureObjCp();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrCp() {
			return modelInterneSaisieCP.getModelEcritureDCrCp();
		}

		@Override
		public IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieRecMdl() {
			return modelInterneSaisieREC.getModelRec();
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceRecMdl() {
			return modelInterneSaisieREC.getModelBrouillardBalanceRec();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjRec() {
			return modelInterneSaisieREC.getModelEcritureObjRec();
		}

		@Override
		public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrRec() {
			return modelInterneSaisieREC.getModelEcritureDCrRec();
		}

		@Override
		public void onAjoutBrouillardDetailRec() {
			// Same pattern for REC: append an indexed detail, then redraw the panel.
			demandeCorrectionSaisie.ajouterBrouillardDetailsRec();
			updateView();
		}

	}

}
