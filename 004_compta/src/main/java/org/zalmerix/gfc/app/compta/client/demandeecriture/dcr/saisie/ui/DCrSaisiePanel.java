/*
 * Swing screen for entering or viewing a correction request on budget accounting entries; every
 * piece of data and every user action goes through the IDCrSaisieMdl passed to the constructor.
 * The constructor only stores the model, and onBeforeShow builds the widgets via initGUI: a title
 * form at the top, three tabs (AE, CP, Recette) in the middle and Close/Save buttons at the
 * bottom. Each tab is a vertical split: the top shows the entries of the object being corrected,
 * and the bottom shows either the recorded correction entries (state VALIDE) or editable draft
 * grids with an add/remove toolbar and a balance. updateData then copies model values into these
 * widgets. Its form-label updates have no null checks, so initGUI must run before updateData.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl.DCrSaisieUiCtrl;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel fields fall into two groups. Some are built in every state: the form labels and the
 * object-entry tables. The others exist in only one state: the draft grids, balances and toolbar
 * actions when not VALIDE, and the correction-entry tables when VALIDE. The absent group stays
 * null.
 */
@SuppressWarnings("serial")
public class DCrSaisiePanel extends ZKarukeraPanel {

	private final static Logger LOGGER = LoggerFactory.getLogger(DCrSaisiePanel.class);
	/**
	 * Tab indexes used with setEnabledAt and setSelectedIndex; they hold only because
	 * createEcritureDetailsTabs adds the tabs in the order AE, CP, Recette.
	 */
	private final static int POSITION_TAB_ECR_COMPTA_BUD_AE = 0;
	private final static int POSITION_TAB_ECR_COMPTA_BUD_CP = 1;
	private final static int POSITION_TAB_ECR_COMPTA_BUD_REC = 2;
	private static final long serialVersionUID = 1L;
	/**
	 * Exposed only through getIndexColonneActionCorriger; nothing else here reads it.
	 */
	private static final int INDEX_COLONNE_ACTION_CORRIGER = 1;
	private static final String TITRE_FORM_PANEL = "Informations sur la correction";
	/**
	 * MessageFormat pattern: the doubled apostrophes print as a single quote, {0} receives the
	 * object number and {1} the audit entry type, so number 42 and event X give "...l'objet de
	 * gestion 42 pour l'évènement X".
	 */
	private static final String TITRE_ECRITURES_PANEL = "Détails des écritures associées à l''objet de gestion {0} pour l''évènement {1}";

	private static final String TITRE_DETAILS_BROUILLARD = "Détails de brouillard de la demande de correction";
	private static final String TITRE_DETAILS_ECRITURES = "Détails des écritures de la demande de correction";
	private static final String LABEL_NUMERO = "Numéro";
	private static final String LABEL_NUM_OBJET_A_CORRIGER = "N° objet de gestion corrigé";
	private static final String LABEL_AUDIT_ECR_TYPE = "Evènement corrigé";
	private static final String LABEL_LIBELLE = "Libellé";
	private static final String LABEL_ETAT = "Etat";
	private static final String LABEL_DATE_CREATION = "Date de création";
	private static final String LABEL_CREATEUR = "Créateur";
	private static final String LABEL_VALIDATION_PAR = "Validée par";
	private static final String LABEL_REJET_PAR = "Rejetée par";
	private static final String LABEL_REJET_MOTIF = "Motif de rejet";

	private static final String TAB_ECRITURES_GENERALES = "Compta. générale";
	private static final String TAB_ECRITURES_BUDGETAIRE_AE = "AE";
	private static final String TAB_ECRITURES_BUDGETAIRE_CP = "CP";
	private static final String TAB_ECRITURES_BUDGETAIRE_REC = "Recette";


	/**
	 * Single source of data and single target of all button callbacks; fixed for the life of the
	 * panel.
	 */
	private final IDCrSaisieMdl model;
	/**
	 * Bound to the request title through LibelleModel; enabled only when the model reports the
	 * request as modifiable.
	 */
	private ZTextField libelleField;
	/**
	 * Read-only information form; built in createFormPanel and made visible in initGUI.
	 */
	private JPanel infoPanel;

	/**
	 * These labels are created in fieldsInfosDCr on every build, but most are added to the layout
	 * only for an existing request; updateFormInfosPanel fills only the ones that are shown.
	 */
	private JLabel numeroDCrLabel;
	private JLabel numeroObjetACorrigerLabel;
	private JLabel auditEcritureTypeLabel;
	private JLabel etatLabel;
	private JLabel dateCreationLabel;
	private JLabel createurLabel;
	private JLabel rejeteParLabel;
	private JLabel motifRejetLabel;
	private JLabel valideParLabel;

	private JTabbedPane tabs;

	/**
	 * The ACorriger tables are created in every tab; the DCr tables are created only when the
	 * request state is VALIDE and stay null otherwise.
	 */
	private EcrituresComptaBudgetairePanel panelEcrituresBudACorrigerAe;
	private EcrituresComptaBudgetairePanel panelEcrituresBudDCrAe;
	private EcrituresComptaBudgetairePanel panelEcrituresBudACorrigerCp;
	private EcrituresComptaBudgetairePanel panelEcrituresBudDCrCp;
	private EcrituresComptaBudgetairePanel panelEcrituresBudACorrigerRec;
	private EcrituresComptaBudgetairePanel panelEcrituresBudDCrRec;


	// Saisi brouillard
	private BrouillardComptaBudgetaireSaisiePanel brouillardSaisiePanelAe;
	/**
	 * These toolbar actions, like the draft grids and balances, exist only when the request is not
	 * VALIDE; setEnableBrouillardPanel* toggles them.
	 */
	private ActionOnSuppressionBrouillardDetailAe boutonSuppressionBrouillardDetailAe;
	private ActionOnAjoutBrouillardDetailAe boutonAjoutBrouillardDetailAe;
	private ZPanelBalance brouillardBalanceAe;

	private BrouillardComptaBudgetaireSaisiePanel brouillardSaisiePanelCp;
	private ActionOnSuppressionBrouillardDetailCp boutonSuppressionBrouillardDetailCp;
	private ActionOnAjoutBrouillardDetailCp boutonAjoutBrouillardDetailCp;
	private ZPanelBalance brouillardBalanceCp;

	private BrouillardComptaBudgetaireRecetteSaisiePanel brouillardSaisiePanelRec;
	private ActionOnSuppressionBrouillardDetailRec boutonSuppressionBrouillardDetailRec;
	private ActionOnAjoutBrouillardDetailRec boutonAjoutBrouillardDetailRec;
	private ZPanelBalance brouillardBalanceRec;

	/**
	 * Created only when the request is modifiable, otherwise null.
	 */
	private ActionEnregistrer boutonEnregistrer;

	/**
	 * No widgets are built here because initGUI reads the model; construction and GUI building are
	 * therefore split.
	 */
	public DCrSaisiePanel(final IDCrSaisieMdl model) {
		super();
		setLayout(new BorderLayout());
		this.model = model;
	}

	/**
	 * createFormPanel must run before infoPanel is used below, and the tab builders fill the
	 * per-tab panel fields that the update methods later read. getDemandeCorrectionLue() is
	 * dereferenced without a check, so it must be non-null here.
	 */
	public void initGUI() {

		final var formPanel = createFormPanel();
		this.tabs = createEcritureDetailsTabs();

		final var formPanelWithTitle = ZUiUtil.encloseInPanelWithTitle(TITRE_FORM_PANEL, null, ZConst.BG_COLOR_TITLE,
				formPanel, null, null);
		// The section title takes its two values from the object under correction.
		final var titre = MessageFormat.format(TITRE_ECRITURES_PANEL,
				model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().getNumero(),
				model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().getAuditEcritureType());
		final var ecrituresTabsWithTitle = ZUiUtil.encloseInPanelWithTitle(titre, null, ZConst.BG_COLOR_TITLE,
				this.tabs, null, null);
		var actionsPanel = buildActionsPanel();

		// Layout: form at NORTH, tabs at CENTER, buttons at SOUTH of the BorderLayout set in the
		// constructor.
		infoPanel.setVisible(true);
		add(formPanelWithTitle, BorderLayout.NORTH);
		add(ecrituresTabsWithTitle, BorderLayout.CENTER);
		add(actionsPanel, BorderLayout.SOUTH);

	}

	@Override
	public void onBeforeShow() {
		// The GUI is built on every call to this hook, so the children exist only after the panel
		// has been shown.
		super.onBeforeShow();
		initGUI();
	}

	@Override
	public void updateData() throws Exception {
		updateFormInfosPanel();
		updateBrouillardSaisiPanel();
		updateBalanceBrouillardData();

		updateBalanceEcrituresACorrigerData();
		updateBalanceEcrituresDCrData();
	}

	public int getIndexColonneActionCorriger() {
		return INDEX_COLONNE_ACTION_CORRIGER;
	}

	/**
	 * A new request shows only the corrected object's number and event type. An existing one also
	 * reloads the title from the model and fills the number, state, creation date, creator,
	 * validator, rejecter and rejection reason.
	 */
	private void updateFormInfosPanel() {

		final var dcr = model.getDemandeCorrectionLue();
		final var saisie = model.getDemandeCorrectionSaisie();

		if (saisie.isNew()) {
			numeroObjetACorrigerLabel.setText(dcr.getObjetEtTypeAuditACorriger().getNumero());
			auditEcritureTypeLabel.setText(dcr.getObjetEtTypeAuditACorriger().getAuditEcritureType().toString());
		} else {
			// Pulls the current title from the model through LibelleModel.getValue.
			libelleField.updateData();

			numeroDCrLabel.setText(dcr.getNumero());
			numeroObjetACorrigerLabel.setText(dcr.getObjetEtTypeAuditACorriger().getNumero());
			auditEcritureTypeLabel.setText(dcr.getObjetEtTypeAuditACorriger().getAuditEcritureType().toString());
			etatLabel.setText(dcr.getLibelleEtat());
			// The creation date is rendered with the shared day-month-year hour-minute format
			// constant.
			dateCreationLabel.setText(CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM.format(dcr.getDateCreation()));
			createurLabel.setText(dcr.getLibPersCreation());
			valideParLabel.setText(dcr.getValidePar());
			rejeteParLabel.setText(dcr.getRejetePar());
			motifRejetLabel.setText(dcr.getMotifRejet());
		}
	}

	/**
	 * Each grid exists only when the request is not VALIDE, hence the null checks. After
	 * reloading, the grid and its two toolbar actions are enabled or disabled according to
	 * model.isModifiable().
	 */
	private void updateBrouillardSaisiPanel() throws Exception {
		if(brouillardSaisiePanelAe != null) {
			brouillardSaisiePanelAe.updateData();
			this.setEnableBrouillardPanelAE(model.isModifiable());
		}
		if(brouillardSaisiePanelCp != null) {
			brouillardSaisiePanelCp.updateData();
			this.setEnableBrouillardPanelCP(model.isModifiable());
		}
		if(brouillardSaisiePanelRec != null) {
			brouillardSaisiePanelRec.updateData();
			this.setEnableBrouillardPanelREC(model.isModifiable());
		}
	}

	/**
	 * Null-safe refresh of the three draft balances; it does nothing when the request is VALIDE,
	 * because then no balance exists.
	 */
	public void updateBalanceBrouillardData() {
		if(brouillardBalanceAe != null) {
			brouillardBalanceAe.updateData();
		}
		if(brouillardBalanceCp != null) {
			brouillardBalanceCp.updateData();
		}
		if(brouillardBalanceRec != null) {
			brouillardBalanceRec.updateData();
		}
	}

	/**
	 * Each table is refreshed in its own try block, so a failure in AE does not prevent CP and
	 * Recette from refreshing. Errors are logged and never rethrown, and the tables are null only
	 * before initGUI.
	 */
	public void updateBalanceEcrituresACorrigerData() {

		if(panelEcrituresBudACorrigerAe != null) {
			try {
				panelEcrituresBudACorrigerAe.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresACorrigerData/panelEcrituresBudACorrigerAe", e);
			}
		}
		if(panelEcrituresBudACorrigerCp != null) {
			try {
				panelEcrituresBudACorrigerCp.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresACorrigerData/panelEcrituresBudACorrigerCp", e);
			}
		}
		if(panelEcrituresBudACorrigerRec != null) {
			try {
				panelEcrituresBudACorrigerRec.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresACorrigerData/panelEcrituresBudACorrigerRec", e);
			}
		}
	}

	/**
	 * These tables exist only for a VALIDE request, so in any other state every branch is skipped.
	 */
	public void updateBalanceEcrituresDCrData() {

		if(panelEcrituresBudDCrAe != null) {
			try {
				panelEcrituresBudDCrAe.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresDCrData/panelEcrituresBudDCrAe", e);
			}
		}
		if(panelEcrituresBudDCrCp != null) {
			try {
				panelEcrituresBudDCrCp.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresDCrData/panelEcrituresBudDCrCp", e);
			}
		}
		if(panelEcrituresBudDCrRec != null) {
			try {
				panelEcrituresBudDCrRec.updateData();
			} catch (Exception e) {
				LOGGER.error("Echec lors de  updateBalanceEcrituresDCrData/panelEcrituresBudDCrRec", e);
			}
		}

	}

	/**
	 * Disabling the Action objects also disables the toolbar buttons built from them, because
	 * Swing buttons follow their Action's enabled state.
	 */
	private void setEnableBrouillardPanelAE(boolean isEnabled) {
		boutonAjoutBrouillardDetailAe.setEnabled(isEnabled);
		boutonSuppressionBrouillardDetailAe.setEnabled(isEnabled);
		brouillardSaisiePanelAe.setEnabled(isEnabled);
	}

	private void setEnableBrouillardPanelCP(boolean isEnabled) {
		boutonAjoutBrouillardDetailCp.setEnabled(isEnabled);
		boutonSuppressionBrouillardDetailCp.setEnabled(isEnabled);
		brouillardSaisiePanelCp.setEnabled(isEnabled);
	}

	private void setEnableBrouillardPanelREC(boolean isEnabled) {
		boutonAjoutBrouillardDetailRec.setEnabled(isEnabled);
		boutonSuppressionBrouillardDetailRec.setEnabled(isEnabled);
		brouillardSaisiePanelRec.setEnabled(isEnabled);
	}

	/**
	 * One row holds the editable title form on the left and the read-only information on the
	 * right.
	 */
	private Box createFormPanel() {
		var forms = ZUiUtil.buildForm(fieldsFormDCr());
		infoPanel = ZUiUtil.buildForm(fieldsInfosDCr());
		return ZUiUtil.buildBoxLine(new Component[] { forms, infoPanel });
	}

	/**
	 * The list holds label/component pairs, the row format expected by ZUiUtil.buildForm.
	 */
	private List<Component[]> fieldsFormDCr() {
		this.libelleField = new ZTextField(new LibelleModel(), 30);
		libelleField.setEnabled(model.isModifiable());
		var fieldsList = new ArrayList<Component[]>();
		fieldsList.add(new Component[] { new JLabel(LABEL_LIBELLE), libelleField });
		return fieldsList;
	}

	/**
	 * All nine labels are created in every case so that updateFormInfosPanel can reference them.
	 * Only two rows (object number, event type) are added for a new request; an existing one gets
	 * all nine rows.
	 */
	private List<Component[]> fieldsInfosDCr() {
		auditEcritureTypeLabel = new JLabel();
		numeroDCrLabel = new JLabel();
		numeroObjetACorrigerLabel = new JLabel();
		etatLabel = new JLabel();
		dateCreationLabel = new JLabel();
		createurLabel = new JLabel();
		valideParLabel = new JLabel();
		rejeteParLabel = new JLabel();
		motifRejetLabel = new JLabel();

		var fieldsList = new ArrayList<Component[]>();
		boolean isNew = model.getDemandeCorrectionSaisie().isNew();
		if (!isNew) {
			fieldsList.add(new Component[] { new JLabel(LABEL_NUMERO), numeroDCrLabel });
		}
		fieldsList.add(new Component[] { new JLabel(LABEL_NUM_OBJET_A_CORRIGER), numeroObjetACorrigerLabel });
		fieldsList.add(new Component[] { new JLabel(LABEL_AUDIT_ECR_TYPE), auditEcritureTypeLabel });
		if (!isNew) {
			fieldsList.add(new Component[] { new JLabel(LABEL_ETAT), etatLabel });
			fieldsList.add(new Component[] { new JLabel(LABEL_DATE_CREATION), dateCreationLabel });
			fieldsList.add(new Component[] { new JLabel(LABEL_CREATEUR), createurLabel });
			fieldsList.add(new Component[] { new JLabel(LABEL_VALIDATION_PAR), valideParLabel });
			fieldsList.add(new Component[] { new JLabel(LABEL_REJET_PAR), rejeteParLabel });
			fieldsList.add(new Component[] { new JLabel(LABEL_REJET_MOTIF), motifRejetLabel });
		}
		return fieldsList;
	}

	/**
	 * Close is always offered; Save is added only for a modifiable request, in which case it is
	 * also kept in boutonEnregistrer.
	 */
	private JPanel buildActionsPanel() {

		ArrayList<Action> actions = new ArrayList<Action>();
		actions.add(new ActionFermer());
		if (model.isModifiable()) {
			this.boutonEnregistrer = new ActionEnregistrer();
			actions.add(boutonEnregistrer);
		}

		final JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));
		return p;
	}

	/**
	 * All three tabs are always added, and each is enabled only if the corrected object allows
	 * that kind of correction.
	 */
	private JTabbedPane createEcritureDetailsTabs() {

		boolean isCptBudAE = model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionAE();
		boolean isCptBudCP = model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionCP();
		boolean isCptBudREC = model.getDemandeCorrectionLue().getObjetEtTypeAuditACorriger().autoriseCorrectionREC();
		JTabbedPane tabsEcritures = new JTabbedPane();
		tabsEcritures.addTab(TAB_ECRITURES_BUDGETAIRE_AE, createTabEcritureDetailsBudgetaireAe());
		tabsEcritures.addTab(TAB_ECRITURES_BUDGETAIRE_CP, createTabEcritureDetailsBudgetaireCp());
		tabsEcritures.addTab(TAB_ECRITURES_BUDGETAIRE_REC, createTabEcritureDetailsBudgetaireRec());
		tabsEcritures.setEnabledAt(POSITION_TAB_ECR_COMPTA_BUD_AE, isCptBudAE);
		tabsEcritures.setEnabledAt(POSITION_TAB_ECR_COMPTA_BUD_CP, isCptBudCP);
		tabsEcritures.setEnabledAt(POSITION_TAB_ECR_COMPTA_BUD_REC, isCptBudREC);

		// Selection is applied in the order Recette, CP, AE so that the last allowed one wins,
		// giving AE priority, then CP. Example: AE not allowed, CP and Recette allowed selects CP.
		// If none is allowed, JTabbedPane keeps its default selection, index 0.
		if(isCptBudREC) {
			tabsEcritures.setSelectedIndex(POSITION_TAB_ECR_COMPTA_BUD_REC);
		}
		if(isCptBudCP) {
			tabsEcritures.setSelectedIndex(POSITION_TAB_ECR_COMPTA_BUD_CP);
		}
		if(isCptBudAE) {
			tabsEcritures.setSelectedIndex(POSITION_TAB_ECR_COMPTA_BUD_AE);
		}

		return tabsEcritures;
	}

	/**
	 * The top table shows fiscal year, AE amounts and entry type for the corrected object; the
	 * bottom shows AE only.
	 */
	private JSplitPane createTabEcritureDetailsBudgetaireAe() {

		final var configPanelHaut = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherExercice(true).isAfficherAe(true).isAfficherTypeEcriture(true).build();
		final var configPanelBas = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherAe(true).build();

		panelEcrituresBudACorrigerAe = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlObjAe(), configPanelHaut);

		JPanel panelTabBas;

		// The state is recognised by comparing codeEtat with the label of TypeEtat.VALIDE. The
		// same test appears in the CP and Recette builders and in getTitrePanelTableauEcrDCr, so
		// all four must change together to keep the content and the bottom title consistent.
		if (model.getDemandeCorrectionLue() != null  && TypeEtat.VALIDE.getLibelle().equals(model.getDemandeCorrectionLue().getCodeEtat())) {
			panelEcrituresBudDCrAe  = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlDCrAe(), configPanelBas);
			panelTabBas = panelEcrituresBudDCrAe;
		} else {
			panelTabBas = createPanelSaisieBrouillardsAe();
		}

		return createTabContent(panelEcrituresBudACorrigerAe, panelTabBas);
	}

	/**
	 * Same structure as the AE tab, with CP columns and the CP model getters.
	 */
	private JSplitPane createTabEcritureDetailsBudgetaireCp() {

		final var configPanelHaut = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherExercice(true).isAfficherCp(true).isAfficherTypeEcriture(true).build();
		final var configPanelBas = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherCp(true).build();

		panelEcrituresBudACorrigerCp = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlObjCp(), configPanelHaut);

		JPanel panelTabBas;

		if (model.getDemandeCorrectionLue() != null  && TypeEtat.VALIDE.getLibelle().equals(model.getDemandeCorrectionLue().getCodeEtat())) {
			panelEcrituresBudDCrCp  = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlDCrCp(), configPanelBas);
			panelTabBas = panelEcrituresBudDCrCp;
		} else {
			panelTabBas = createPanelSaisieBrouillardsCp();
		}

		return createTabContent(panelEcrituresBudACorrigerCp, panelTabBas);
	}

	/**
	 * Same structure as the AE tab, with revenue columns and the Rec model getters.
	 */
	private JSplitPane createTabEcritureDetailsBudgetaireRec() {

		final var configPanelHaut = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherExercice(true).isAfficherRec(true).isAfficherTypeEcriture(true).build();
		final var configPanelBas = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherRec(true).build();

		panelEcrituresBudACorrigerRec = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlObjRec(), configPanelHaut);

		JPanel panelTabBas;

		if (model.getDemandeCorrectionLue() != null  && TypeEtat.VALIDE.getLibelle().equals(model.getDemandeCorrectionLue().getCodeEtat())) {
			panelEcrituresBudDCrRec  = createPanelEcritures(model.getEcrituresComptaBudgetairePanelMdlDCrRec(), configPanelBas);
			panelTabBas = panelEcrituresBudDCrRec;
		} else {
			panelTabBas = createPanelSaisieBrouillardsRec();
		}

		return createTabContent(panelEcrituresBudACorrigerRec, panelTabBas);
	}

	/**
	 * Picks the bottom pane title to match what the tab builders put there: recorded correction
	 * entries when VALIDE, the draft otherwise.
	 */
	private String getTitrePanelTableauEcrDCr() {

		String titrePanelTableauEcrDCr;

		if (model.getDemandeCorrectionLue() != null  && TypeEtat.VALIDE.getLibelle().equals(model.getDemandeCorrectionLue().getCodeEtat())) {
			titrePanelTableauEcrDCr = TITRE_DETAILS_ECRITURES;
		} else {
			titrePanelTableauEcrDCr = TITRE_DETAILS_BROUILLARD;
		}

		return titrePanelTableauEcrDCr;
	}

	/**
	 * Top pane: the corrected object's entries, untitled. Bottom pane: wrapped in a titled panel
	 * whose title depends on the request state.
	 */
	private JSplitPane createTabContent(JPanel panelTableauEcrObj, JPanel panelTableauEcrDCr) {
		return ZKarukeraPanel.buildVerticalSplitPane(panelTableauEcrObj,
				ZUiUtil.encloseInPanelWithTitle(getTitrePanelTableauEcrDCr(), null, ZConst.BG_COLOR_TITLE,
						panelTableauEcrDCr, null, null));
	}

	/**
	 * Here "model" is the parameter, which shadows the panel's model field. The panel is
	 * initialised before being returned, so callers get a built component.
	 */
	private EcrituresComptaBudgetairePanel createPanelEcritures(EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl model, EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator config) {

		EcrituresComptaBudgetairePanel panel = new EcrituresComptaBudgetairePanel(model, config);
		panel.initGUI();

		return panel;
	}

	/**
	 * AE draft area: add/remove toolbar on top, editable grid in the centre, balance at the
	 * bottom, each tied to its AE-specific model from IDCrSaisieMdl.
	 */
	private JPanel createPanelSaisieBrouillardsAe() {

		final var config = BrouillardComptaBudgetaireSaisiePanel.BrouillardComptaBudgetaireSaisiePanelConfigurator.builder()
				.isAfficherAe(true).build();

		this.brouillardSaisiePanelAe = new BrouillardComptaBudgetaireSaisiePanel(this.model.getBrouillardComptaBudgetaireSaisieAeMdl(), config);
		brouillardSaisiePanelAe.initGUI();

		brouillardBalanceAe = new ZPanelBalance(model.getBrouillardBalanceAeMdl(), true);
		brouillardBalanceAe.initGUI();

		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(createToolbarBrouillardAe(), BorderLayout.NORTH);
		panel.add(brouillardSaisiePanelAe, BorderLayout.CENTER);
		panel.add(brouillardBalanceAe, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * CP counterpart of the AE draft area, configured to show CP amounts.
	 */
	private JPanel createPanelSaisieBrouillardsCp() {

		final var config = BrouillardComptaBudgetaireSaisiePanel.BrouillardComptaBudgetaireSaisiePanelConfigurator.builder()
				.isAfficherCp(true).build();

		this.brouillardSaisiePanelCp = new BrouillardComptaBudgetaireSaisiePanel(this.model.getBrouillardComptaBudgetaireSaisieCpMdl(), config);
		brouillardSaisiePanelCp.initGUI();

		brouillardBalanceCp = new ZPanelBalance(model.getBrouillardBalanceCpMdl(), true);
		brouillardBalanceCp.initGUI();

		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(createToolbarBrouillardCp(), BorderLayout.NORTH);
		panel.add(brouillardSaisiePanelCp, BorderLayout.CENTER);
		panel.add(brouillardBalanceCp, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * The revenue grid is a different class built from its model alone, without a configurator.
	 */
	private JPanel createPanelSaisieBrouillardsRec() {

		this.brouillardSaisiePanelRec = new BrouillardComptaBudgetaireRecetteSaisiePanel(this.model.getBrouillardComptaBudgetaireSaisieRecMdl());
		brouillardSaisiePanelRec.initGUI();

		brouillardBalanceRec = new ZPanelBalance(model.getBrouillardBalanceRecMdl(), true);
		brouillardBalanceRec.initGUI();

		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(createToolbarBrouillardRec(), BorderLayout.NORTH);
		panel.add(brouillardSaisiePanelRec, BorderLayout.CENTER);
		panel.add(brouillardBalanceRec, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * The two actions are stored in fields before being added, so setEnableBrouillardPanelAE can
	 * toggle them later; the toolbar is fixed in place and has no rollover effect.
	 */
	private JToolBar createToolbarBrouillardAe() {

		this.boutonAjoutBrouillardDetailAe = new ActionOnAjoutBrouillardDetailAe();
		this.boutonSuppressionBrouillardDetailAe = new ActionOnSuppressionBrouillardDetailAe();
		var toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setRollover(false);
		toolbar.add(boutonAjoutBrouillardDetailAe);
		toolbar.add(boutonSuppressionBrouillardDetailAe);

		return toolbar;
	}

	/**
	 * CP counterpart; stores its actions for setEnableBrouillardPanelCP.
	 */
	private JToolBar createToolbarBrouillardCp() {

		this.boutonAjoutBrouillardDetailCp = new ActionOnAjoutBrouillardDetailCp();
		this.boutonSuppressionBrouillardDetailCp = new ActionOnSuppressionBrouillardDetailCp();
		var toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setRollover(false);
		toolbar.add(boutonAjoutBrouillardDetailCp);
		toolbar.add(boutonSuppressionBrouillardDetailCp);

		return toolbar;
	}

	/**
	 * Revenue counterpart; stores its actions for setEnableBrouillardPanelREC.
	 */
	private JToolBar createToolbarBrouillardRec() {

		this.boutonAjoutBrouillardDetailRec = new ActionOnAjoutBrouillardDetailRec();
		this.boutonSuppressionBrouillardDetailRec = new ActionOnSuppressionBrouillardDetailRec();
		var toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setRollover(false);
		toolbar.add(boutonAjoutBrouillardDetailRec);
		toolbar.add(boutonSuppressionBrouillardDetailRec);

		return toolbar;
	}

	/**
	 * Ends any cell edit in progress in the AE, CP and revenue draft grids, so the typed value is committed before
	 * the model adds or removes a detail.
	 */
	private void stopEditingBrouillard() {
		// The three grids are created together whenever the request is not VALIDE, which is the
		// only case in which the toolbar actions calling this method exist.
		if (brouillardSaisiePanelAe.isEditing()) {
			brouillardSaisiePanelAe.stopEditing();
		}
		if (brouillardSaisiePanelCp.isEditing()) {
			brouillardSaisiePanelCp.stopEditing();
		}
		if (brouillardSaisiePanelRec.isEditing()) {
			brouillardSaisiePanelRec.stopEditing();
		}

	}

	/**
	 * Delegates closing entirely to the model.
	 */
	private class ActionFermer extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionFermer() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			model.onActionFermer();
		}
	}

	/**
	 * Delegates saving to the model; this action is only offered for a modifiable request.
	 */
	private final class ActionEnregistrer extends AbstractAction {
		private ActionEnregistrer() {
			super("Enregistrer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
		}

		public void actionPerformed(final ActionEvent e) {
			model.onActionEnregistrer();
		}
	}

	/**
	 * Starts enabled; updateBrouillardSaisiPanel later aligns it with model.isModifiable().
	 */
	private class ActionOnAjoutBrouillardDetailAe extends AbstractAction {

		ActionOnAjoutBrouillardDetailAe() {
			putValue(Action.SHORT_DESCRIPTION, "Ajouter un détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("plus_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Any pending cell edit is committed first, so the model sees the typed value before
			// it adds a row.
			stopEditingBrouillard();
			model.onAjoutBrouillardDetailAe();
		}

	}

	/**
	 * All three removal actions call the same model method; they differ only in which grid
	 * supplies the selected detail, and the model decides how to handle the selection.
	 */
	private class ActionOnSuppressionBrouillardDetailAe extends AbstractAction {

		ActionOnSuppressionBrouillardDetailAe() {
			putValue(Action.SHORT_DESCRIPTION, "Supprimer ce détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("moins_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			stopEditingBrouillard();
			model.onSuppressionBrouillardDetail(brouillardSaisiePanelAe.getSelectedDetail());
		}

	}

	/**
	 * CP add action; same commit-then-delegate order as the AE one.
	 */
	private class ActionOnAjoutBrouillardDetailCp extends AbstractAction {

		ActionOnAjoutBrouillardDetailCp() {
			putValue(Action.SHORT_DESCRIPTION, "Ajouter un détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("plus_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			stopEditingBrouillard();
			model.onAjoutBrouillardDetailCp();
		}

	}

	/**
	 * Removes the detail selected in the CP grid.
	 */
	private class ActionOnSuppressionBrouillardDetailCp extends AbstractAction {

		ActionOnSuppressionBrouillardDetailCp() {
			putValue(Action.SHORT_DESCRIPTION, "Supprimer ce détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("moins_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			stopEditingBrouillard();
			model.onSuppressionBrouillardDetail(brouillardSaisiePanelCp.getSelectedDetail());
		}

	}

	/**
	 * Revenue add action; same commit-then-delegate order.
	 */
	private class ActionOnAjoutBrouillardDetailRec extends AbstractAction {

		ActionOnAjoutBrouillardDetailRec() {
			putValue(Action.SHORT_DESCRIPTION, "Ajouter un détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("plus_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			stopEditingBrouillard();
			model.onAjoutBrouillardDetailRec();
		}

	}

	/**
	 * Removes the detail selected in the revenue grid.
	 */
	private class ActionOnSuppressionBrouillardDetailRec extends AbstractAction {

		ActionOnSuppressionBrouillardDetailRec() {
			putValue(Action.SHORT_DESCRIPTION, "Supprimer ce détail");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("moins_16"));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			stopEditingBrouillard();
			model.onSuppressionBrouillardDetail(brouillardSaisiePanelRec.getSelectedDetail());
		}

	}


	/**
	 * Binds the title field to the editable copy of the request returned by
	 * getDemandeCorrectionSaisie, not to the request as read.
	 */
	private class LibelleModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getDemandeCorrectionSaisie().getLibelle();
		}

		public void setValue(Object value) {
			// The value is cast to String, so anything else raises a ClassCastException.
			model.getDemandeCorrectionSaisie().setLibelle((String) value);
		}
	}

	/**
	 * Contract the controller implements. It provides the request as read and its editable copy,
	 * the per-tab table, grid and balance models, the modifiable flag, and the callbacks for
	 * close, save, and adding or removing draft details.
	 */
	public static interface IDCrSaisieMdl {

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrAe();

		IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieCpMdl();

		ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceCpMdl();

		ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceAeMdl();

		IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieAeMdl();

		void onAjoutBrouillardDetailAe();

		void onSuppressionBrouillardDetail(BrouillardDetailComptaBudgetaireData selectedDetail);

		void onAjoutBrouillardDetailCp();

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjAe();

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjCp();

		DemandeCorrectionRepresentation getDemandeCorrectionLue();

		void onActionFermer();

		void onActionEnregistrer();

		DCrSaisieUiCtrl.DemandeCorrectionSaisie getDemandeCorrectionSaisie();

		boolean isModifiable();

		IBrouillardComptaBudgetaireSaisieMdl getBrouillardComptaBudgetaireSaisieRecMdl();

		void onAjoutBrouillardDetailRec();

		ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceRecMdl();

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlObjRec();

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrCp();

		EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getEcrituresComptaBudgetairePanelMdlDCrRec();
	}

}
