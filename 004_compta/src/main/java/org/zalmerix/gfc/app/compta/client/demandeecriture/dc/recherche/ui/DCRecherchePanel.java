/*
 * Swing screen for searching accounting requests (demandes de comptabilisation): a filters panel,
 * a results list, a details panel and a state panel, each built from a sub-model that the
 * IDCRechercheMdl supplies, plus a right-hand column of workflow buttons whose actions delegate to
 * that model. The constructor creates the buttons and sub-panels, onBeforeShow lays them out
 * through initGUI, and updateData refreshes the sub-panels and then recomputes which buttons are
 * enabled. Button enablement is decided in four ordered passes: disable all, enable by user
 * rights, disable by the selected request's state, then handle the cancel button by rights and
 * state. Five of the actions reset the static SauvegardeTable.chargementAutorise flag before
 * delegating.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl.DCRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no business logic itself: every decision about rights, selection and state is asked of the
 * model, and every click is forwarded to it or to one of its sub-models.
 */
public class DCRecherchePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DCRecherchePanel.class);

	private static final long serialVersionUID = 1L;

	private static final String TITLE_ACTION_CLOSE = "Fermer";
	
	private static final String TITLE_ACTION_VISER = "Viser";
	private static final String TITLE_ACTION_SOUMETTRE = "Soumettre";
	private static final String TITLE_ACTION_ANNULER_SOUMISSION = "Annuler soumission";
	private static final String TITLE_ACTION_REJETER_ORDO = "Rejeter Ordonnateur";
	private static final String TITLE_ACTION_ACCUSER_RECEPTION_REJET_ORDO = "AR Rejet ordonnateur";
	private static final String TITLE_ACTION_VALIDER = "Valider";
	private static final String TITLE_ACTION_ANNULER_VALIDATION = "Annuler validation";
	private static final String TITLE_ACTION_REJETER_COMPTABLE = "Rejeter Comptable";
	private static final String TITLE_ACTION_ACCUSER_RECEPTION_REJET_COMPTABLE = "AR Rejet comptable";
	private static final String TITLE_ACTION_CONSULTER = "Consulter";
	private static final String TITLE_ACTION_ANNULER_BALANCE_SORTIE = "Annuler la balance de sortie";

	private static final String TITLE_DETAILS = "Détails";
	private static final String ETAT_DETAILS = "Etat";
	private static final String TITLE_FILTRES_DE_RECHERCHE = "Filtres de recherche";
	private static final String TITLE_LISTE_RESULTATS = "Demandes de comptabilisation";
	private static final String TITLE_ACTION_NEW = "Nouveau";
	private static final String TITLE_ACTION_EDIT = "Modifier";
	
	/**
	 * Height passed to buildVerticalSeparator for the gap between the New/Edit/Cancel group and
	 * the workflow buttons in the right column.
	 */
	private static final int RIGHT_PANEL_V_SEPARATOR_HEIGHT = 2;

	/**
	 * Applied by getButton to every button it builds, workflow buttons as well as New and Edit.
	 */
	private static final Dimension BUTTON_MINIMUM_SIZE = new Dimension(97, 25);

	/**
	 * Interface logique métier
	 */
	public interface IDCRechercheMdl {

		void onActionNew();

		void onActionEdit();
		
		void onActionClose();

		/**
		 * Varargs, but each call in this panel passes exactly one function code.
		 */
		boolean isCurrentUserAutorise(CodeFonction... codesFonction);

		DemandeComptabilisationRepresentation getCurrentDC();

		void onActionSoumettre();

		void onActionAnnulerSoumission();

		void onActionValider();

		void onActionAnnulerValidation();

		void onActionRejeterOrdo();

		void onActionAccuserReceptionRejetOrdo();

		void onActionRejeterComptable();

		void onActionAccuserReceptionRejetComptable();

		void onActionViser();
		
		void onActionAnnuler();
		
		DCRechercheUiCtrl.FiltresMdl getDCRechercheFiltresMdl();

		DCRechercheResultatPanel.IDCRechercheResultatMdl getDCRechercheResultatMdl();

		DCRechercheResultatDetailPanel.IDCRechercheResultatDetailMdl getDCRechercheResultatDetailMdl();

		DCRechercheEtatPanel.IDCRechercheEtatMdl getDCRechercheEtatMdl();

		/**
		 * Every call to getCurrentDC in this panel is guarded by this check first.
		 */
		boolean isOneDemandeComptabilisationSelected();
		
		boolean isCurrentDCSaisieEnCours();

		boolean isCurrentDCAValider();

		boolean isCurrentDCRejeteeOrdo();

		boolean isCurrentDCValide();

	}

	/**
	 * Shared by all inner action classes, which reach it through the enclosing instance.
	 */
	private final IDCRechercheMdl model;

	private final DCRechercheFiltresPanel filtresPanel;
	private final DCRechercheResultatPanel resultatPanel;
	private final DCRechercheResultatDetailPanel resultatDetailPanel;
	private final DCRechercheEtatPanel resultatEtatPanel;

	private ActionClose actionClose = new ActionClose();

	/**
	 * Created once in the constructor; the same instances are placed in the right column by
	 * buildRightPanel and enabled or disabled by updateBoutonsWF.
	 */
	private JButton boutonViser;
	private JButton boutonAnnulerSoumission;
	private JButton boutonAnnulerValidation;
	private JButton boutonAccuseReceptionRejetComptable;
	private JButton boutonAccuserReceptionRejetOrdo;
	private JButton boutonSoumettre;
	private JButton boutonRejeterOrdo;
	private JButton boutonValider;
	private JButton boutonRejeterComptable;
	private JButton boutonConsulter;
	private JButton boutonAnnuler;

	/**
	 * Can be built as a field initializer because its constructor does not touch the model; it
	 * starts disabled.
	 */
	private ActionNew actionNew = new ActionNew();
	/**
	 * Not initialized inline: its constructor calls model.isOneDemandeComptabilisationSelected(),
	 * and field initializers run before the constructor assigns model, which would give a
	 * NullPointerException.
	 */
	private ActionEdit actionEdit;

	/**
	 * @param realModele impl reelle du model.
	 */
	public DCRecherchePanel(final IDCRechercheMdl realModele) {
		// Must come first, since ActionEdit and the four sub-panels below all read the model while
		// being constructed.
		this.model = realModele;

		boutonViser = getButton(new ActionViser());
		boutonAnnulerSoumission = getButton(new ActionAnnulerSoumission());
		boutonAnnulerValidation = getButton(new ActionAnnulerValidation());
		// The "AR Rejet comptable" button is backed by ActionModiferSuiteRejetComptable, which
		// calls onActionAccuserReceptionRejetComptable.
		boutonAccuseReceptionRejetComptable = getButton(new ActionModiferSuiteRejetComptable());
		boutonAccuserReceptionRejetOrdo = getButton(new ActionAccuserReceptionRejetOrdo());
		boutonSoumettre = getButton(new ActionSoumettre());
		boutonRejeterOrdo = getButton(new ActionRejeterOrdo());
		boutonValider = getButton(new ActionValider());
		boutonRejeterComptable = getButton(new ActionRejeterComptable());
		boutonConsulter = getButton(new ActionConsulter());
		boutonAnnuler = getButton(new ActionAnnuler());    
		
		actionEdit = new ActionEdit();

		filtresPanel = new DCRechercheFiltresPanel(this.model.getDCRechercheFiltresMdl());
		// The results panel gets the state model as well as its own, and the same state model is
		// given to resultatEtatPanel, so both panels work from one object.
		resultatPanel = new DCRechercheResultatPanel(this.model.getDCRechercheResultatMdl(),this.model.getDCRechercheEtatMdl());
		resultatDetailPanel = new DCRechercheResultatDetailPanel(this.model.getDCRechercheResultatDetailMdl());
		resultatEtatPanel = new DCRechercheEtatPanel(this.model.getDCRechercheEtatMdl());
	}

	/**
	 * Left-aligns the label so icons line up down the vertical column; used both for the workflow
	 * buttons and for the New and Edit buttons built in buildRightPanel.
	 */
	protected JButton getButton(Action action) {
		JButton button = new JButton(action);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setMinimumSize(BUTTON_MINIMUM_SIZE);
		return button;
	}

	@Override
	public void onBeforeShow() {
		// The layout is built here rather than in the constructor, so the New right is read when
		// the panel is about to be shown.
		super.onBeforeShow();
		initGUI();
	}

	public void initGUI() {

		// Only users holding DCSA can create a request; otherwise New stays disabled as its
		// constructor left it.
		actionNew.setEnabled(model.isCurrentUserAutorise(CodeFonction.DCSA));

		// Sub-panels are initialized before the build methods wrap them in titled panels.
		filtresPanel.initGUI();

		resultatPanel.initGUI();
		resultatDetailPanel.initGUI();
		resultatEtatPanel.initGUI();

		// Right column of buttons on the east, filters, results, details and state in the center,
		// close bar at the bottom.
		setLayout(new BorderLayout());
		add(buildRightPanel(), BorderLayout.EAST);
		add(buildPanelPrincipal(), BorderLayout.CENTER);
		add(buildActionsPanel(), BorderLayout.SOUTH);

	}

	@Override
	public void updateData() throws Exception {

		// The four sub-panels are refreshed first so the selection is current when
		// partialUpdateDetailsData reads it; the detail and state panels are then refreshed a
		// second time by that call.
		filtresPanel.updateData();
		resultatPanel.updateData();
		resultatDetailPanel.updateData();
		resultatEtatPanel.updateData();

		partialUpdateDetailsData();

	}

	/**
	 * Mise a jour partiel des details de la selection : - Etats - Boutons
	 * 
	 * @throws Exception
	 */
	public void partialUpdateDetailsData() throws Exception {
		// Edit needs all three conditions: one request selected, the DCSA right, and the request
		// still in saisie en cours. Example: a DCSA user selecting a request in A_VALIDER gets
		// Edit disabled. This replaces the selection-only value set by the ActionEdit constructor.
		actionEdit.setEnabled(model.isOneDemandeComptabilisationSelected()
				&& model.isCurrentUserAutorise(CodeFonction.DCSA) 
			      && model.isCurrentDCSaisieEnCours());
		// Button states are recomputed before the detail and state panels are redrawn for the new
		// selection.
		updateBoutonsWF();

		resultatDetailPanel.updateData();

		resultatEtatPanel.updateData();
		
		
	}

	/**
	 * Mise a jour partielle des details d'ecriture de comptabilite generale
	 * 
	 * @throws Exception
	 */
	public void partialUpdateEcritureDetailsComptaGeneraleData() throws Exception {
		// Narrower than partialUpdateDetailsData: only the general-accounting entries tab of the
		// details panel is reloaded, and the buttons are left untouched.
		resultatDetailPanel.updateTabEcritureDetailsComptaGeneraleData();
	}

	/**
	 * Force la selection de resultat de recherche.
	 * 
	 * @param exercice
	 *            Dc à selectionner.
	 */
	public DemandeComptabilisationRepresentation forceSelection(final DemandeComptabilisationRepresentation exercice) {
		// Delegates to the results panel and returns whatever that panel reports as the resulting
		// selection.
		return resultatPanel.forceSelection(exercice);
	}

	/**
	 * Mettre à jour l'état des bontons en fonction des actions autorisées par
	 * l'état de la DC sélectionnée et des droits que possède l'utilisateur.
	 */
	protected void updateBoutonsWF() {
		// The order matters because each pass sets only some buttons and later passes overwrite
		// earlier ones. Example: a user with only DCVALID on an A_VALIDER request: pass 2 enables
		// Valider, AnnulerValidation, RejeterOrdo and ARRejetComptable; pass 3 disables
		// AnnulerValidation and ARRejetComptable and enables Consulter; pass 4 leaves Annuler
		// disabled because the state is not VISE. That leaves Valider, RejeterOrdo and Consulter
		// enabled.
		desactiverTousLesBoutonsWF();
		activerCertainsBoutonsEnFonctionDesDroits();
		afficherCertainsBoutonsEnFonctionEtatDE();
		afficherCertainsBoutonsEnFonctionDesDroitsEtEtatDE();
	}

	/**
	 * Only disables buttons that are wrong for the state, except Consulter, which it enables.
	 * Buttons a case does not mention keep whatever the rights pass gave them.
	 */
	private void afficherCertainsBoutonsEnFonctionEtatDE() {

		if (model.isOneDemandeComptabilisationSelected()) {

			DemandeComptabilisationRepresentation de = model.getCurrentDC();

			// Enum.valueOf throws IllegalArgumentException if the code matches no TypeEtat
			// constant name, and NullPointerException if it is null.
			TypeEtat etat = TypeEtat.valueOf(de.getCodeEtat());

			switch (etat) {
			// Soumettre is not listed, so it stays enabled for a DCSA user.
			case SAISIE_EN_COURS:
				boutonViser.setEnabled(false);
				boutonAnnulerSoumission.setEnabled(false);
				boutonAnnulerValidation.setEnabled(false);
				boutonRejeterOrdo.setEnabled(false);
				boutonAccuserReceptionRejetOrdo.setEnabled(false);
				boutonValider.setEnabled(false);
				boutonRejeterComptable.setEnabled(false);
				boutonAccuseReceptionRejetComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// AnnulerSoumission, RejeterOrdo and Valider are left as the rights pass set them.
			case A_VALIDER:
				boutonViser.setEnabled(false);
				boutonSoumettre.setEnabled(false);
				boutonAnnulerValidation.setEnabled(false);
				boutonAccuserReceptionRejetOrdo.setEnabled(false);
				boutonRejeterComptable.setEnabled(false);
				boutonAccuseReceptionRejetComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// Only ARRejetOrdo can survive from the rights pass.
			case REJETE_ORDONNATEUR:
				boutonViser.setEnabled(false);
				boutonSoumettre.setEnabled(false);
				boutonAnnulerSoumission.setEnabled(false);
				boutonAnnulerValidation.setEnabled(false);
				boutonRejeterOrdo.setEnabled(false);
				boutonValider.setEnabled(false);
				boutonRejeterComptable.setEnabled(false);
				boutonAccuseReceptionRejetComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// Viser, AnnulerValidation and RejeterComptable are left as the rights pass set them.
			case VALIDE:
				boutonSoumettre.setEnabled(false);
				boutonAnnulerSoumission.setEnabled(false);
				boutonRejeterOrdo.setEnabled(false);
				boutonAccuserReceptionRejetOrdo.setEnabled(false);
				boutonValider.setEnabled(false);
				boutonAccuseReceptionRejetComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// Only ARRejetComptable can survive from the rights pass.
			case REJETE_AGENT_COMPTABLE:
				boutonViser.setEnabled(false);
				boutonSoumettre.setEnabled(false);
				boutonAnnulerSoumission.setEnabled(false);
				boutonAnnulerValidation.setEnabled(false);
				boutonRejeterOrdo.setEnabled(false);
				boutonAccuserReceptionRejetOrdo.setEnabled(false);
				boutonValider.setEnabled(false);
				boutonRejeterComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// Every rights-based button is disabled; only Consulter stays usable.
			case ANNULE:
				boutonViser.setEnabled(false);
				boutonSoumettre.setEnabled(false);
				boutonAnnulerSoumission.setEnabled(false);
				boutonAnnulerValidation.setEnabled(false);
				boutonRejeterOrdo.setEnabled(false);
				boutonAccuserReceptionRejetOrdo.setEnabled(false);
				boutonAccuseReceptionRejetComptable.setEnabled(false);
				boutonValider.setEnabled(false);
				boutonRejeterComptable.setEnabled(false);
				boutonConsulter.setEnabled(true);
				break;
			// Any state without a case, VISE for instance, disables every workflow button,
			// Consulter included; the last pass can then only re-enable Annuler.
			default:
				desactiverTousLesBoutonsWF();
			}
		} else {
			desactiverTousLesBoutonsWF();
		}
	}

	/**
	 * Pass 4 touches only boutonAnnuler. It is already disabled by pass 1, so this method either
	 * enables it or sets a tooltip explaining why it stays disabled. With no selection the tooltip
	 * keeps its previous text.
	 */
	private void afficherCertainsBoutonsEnFonctionDesDroitsEtEtatDE() {

		if (model.isOneDemandeComptabilisationSelected()) {

			DemandeComptabilisationRepresentation de = model.getCurrentDC();

			TypeEtat.valueOf(de.getCodeEtat());

			// Rights are checked before annulability, so a user without DCANNUL always gets the
			// rights message, whatever the request's state.
			if(!model.isCurrentUserAutorise(CodeFonction.DCANNUL)) {
				boutonAnnuler.setToolTipText("Vous n'avez pas les droits pour annuler la demande de comptabilisation de balance de sortie.");
			}
			
			else {
				if(!estDcAnnulable()) {
					boutonAnnuler.setToolTipText("Cette demande de comptabilisation n'est pas annulable.");
				}
				else{
					boutonAnnuler.setToolTipText("Annuler la demande de comptabilisation de balance de sortie.");
					// The only place Annuler is ever enabled.
					boutonAnnuler.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * True only when one request is selected, its state is VISE and getEstAnnulable() is true.
	 * Example: a VISE request with getEstAnnulable() null gives false.
	 */
	private boolean estDcAnnulable() {

		if (model.isOneDemandeComptabilisationSelected()) {	

			DemandeComptabilisationRepresentation dc = model.getCurrentDC();
			TypeEtat etat = TypeEtat.valueOf(dc.getCodeEtat());

			boolean etatVise = TypeEtat.VISE.equals(etat);
			// The null check avoids a NullPointerException from unboxing a null Boolean; a missing
			// flag is read as not annulable.
			boolean estAnnulable = dc.getEstAnnulable() != null ? dc.getEstAnnulable() : false;

			return etatVise 
					&& estAnnulable ;
		}
		return false;
	}

	/** Permet de tout desactiver */
	protected void desactiverTousLesBoutonsWF() {
		// Covers all eleven workflow button fields but not New, Edit or Close, whose actions are
		// enabled elsewhere.
		boutonViser.setEnabled(false);
		boutonAnnuler.setEnabled(false);
		boutonSoumettre.setEnabled(false);
		boutonAnnulerSoumission.setEnabled(false);
		boutonAnnulerValidation.setEnabled(false);
		boutonRejeterOrdo.setEnabled(false);
		boutonAccuserReceptionRejetOrdo.setEnabled(false);
		boutonValider.setEnabled(false);
		boutonRejeterComptable.setEnabled(false);
		boutonAccuseReceptionRejetComptable.setEnabled(false);
		boutonConsulter.setEnabled(false);
	}

	/**
	 * Active certains boutons selon les droits.
	 */
	protected void activerCertainsBoutonsEnFonctionDesDroits() {

		// The three rights blocks are independent, so a user holding several codes gets the union
		// of their buttons. Consulter and Annuler are never enabled by this pass.
		if (model.isCurrentUserAutorise(CodeFonction.DCSA)) {
			boutonSoumettre.setEnabled(true);
			boutonAnnulerSoumission.setEnabled(true);
			boutonAccuserReceptionRejetOrdo.setEnabled(true);
		}

		if (model.isCurrentUserAutorise(CodeFonction.DCVALID)) {
			boutonValider.setEnabled(true);
			boutonAnnulerValidation.setEnabled(true);
			boutonRejeterOrdo.setEnabled(true);
			boutonAccuseReceptionRejetComptable.setEnabled(true);
		}

		if (model.isCurrentUserAutorise(CodeFonction.DCVISACOMPTA)) {
			boutonViser.setEnabled(true);
			boutonRejeterComptable.setEnabled(true);
		}
	}

	// ==========================================================================================================
	// METHODES PRIVEES DE CREATION DES COMPONENTS DE LAYOUT
	// ==========================================================================================================

	// FILTRES, RESULTATS, DETAILS ET ETAT DE LA DC SELECTIONNEE
	private JPanel buildPanelPrincipal() {

		// Each sub-panel is wrapped in a panel carrying its title on the shared title background
		// colour.
		JPanel filtres = ZUiUtil.encloseInPanelWithTitle(
				TITLE_FILTRES_DE_RECHERCHE, null, ZConst.BG_COLOR_TITLE,
				filtresPanel, null, null);

		JPanel resultats = ZUiUtil.encloseInPanelWithTitle(
				TITLE_LISTE_RESULTATS, null, ZConst.BG_COLOR_TITLE,
				resultatPanel, null, null);

		JPanel details = ZUiUtil.encloseInPanelWithTitle(
				TITLE_DETAILS, null, ZConst.BG_COLOR_TITLE,
				resultatDetailPanel, null, null);

		JPanel etat = ZUiUtil.encloseInPanelWithTitle(
				ETAT_DETAILS, null, ZConst.BG_COLOR_TITLE,
				resultatEtatPanel, null, null);

		JPanel panelPrincipal = new JPanel(new BorderLayout());
		panelPrincipal.add(filtres, BorderLayout.NORTH);
		// Results and details share a vertical split so the user can resize them; filters sit
		// above and the state panel below.
		panelPrincipal.add(ZKarukeraPanel.buildVerticalSplitPane(resultats, details), BorderLayout.CENTER);
		panelPrincipal.add(etat, BorderLayout.SOUTH);

		return panelPrincipal;
	}

	private JPanel buildRightPanel() {

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(createMargin());

		// The insertion order is the top-to-bottom order of the buttons in the column.
		ArrayList<JComponent> comps = new ArrayList<>();
		// Fresh buttons are wrapped around the shared actionNew and actionEdit here, so their
		// enabled state follows the setEnabled calls made on those actions.
		comps.add(getButton(actionNew));
		comps.add(getButton(actionEdit));
		comps.add(boutonAnnuler);
		comps.add(buildVerticalSeparator(RIGHT_PANEL_V_SEPARATOR_HEIGHT));
		comps.add(boutonConsulter);
		comps.add(boutonSoumettre);
		comps.add(boutonAnnulerSoumission);
		comps.add(boutonRejeterOrdo);
		comps.add(boutonAccuserReceptionRejetOrdo);
		comps.add(boutonValider);
		comps.add(boutonAnnulerValidation);
		comps.add(boutonRejeterComptable);
		comps.add(boutonAccuseReceptionRejetComptable);
		comps.add(boutonViser);

		panel.add(ZKarukeraPanel.buildVerticalPanelOfComponents(comps), BorderLayout.NORTH);

		// An empty center panel takes up the remaining height, so the button column stays packed
		// at the top.
		panel.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return panel;
	}

	// BOUTON DE FERMETURE DE LA FENETRE
	private JPanel buildActionsPanel() {

		// The bottom bar holds only the Close action.
		ArrayList<Action> actions = new ArrayList<>();
		actions.add(actionClose);

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));

		return p;
	}

	/**
	 * Stays disabled until initGUI enables it for users with DCSA.
	 */
	private class ActionNew extends AbstractAction {
		private static final long serialVersionUID = -6994013451886365662L;

		ActionNew() {
			super(TITLE_ACTION_NEW);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("filenew_16"));
			this.setEnabled(false);
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionNew();
		}
	}

	/**
	 * Its initial enabled state reflects selection only; partialUpdateDetailsData later adds the
	 * DCSA and saisie en cours conditions.
	 */
	private class ActionEdit extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionEdit() {
			super(TITLE_ACTION_EDIT);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("edit_16"));
			this.setEnabled(model.isOneDemandeComptabilisationSelected());
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			// Clears the static SauvegardeTable.chargementAutorise flag before the model handles
			// the edit. The same reset comes before AR rejet ordo, AR rejet comptable, Consulter
			// and Annuler, but not before the other actions.
			SauvegardeTable.chargementAutorise = false;
			model.onActionEdit();
		}
	}

	/**
	 * Never disabled by this panel, so closing is always possible.
	 */
	private class ActionClose extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionClose() {
			super(TITLE_ACTION_CLOSE);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionClose();
		}
	}

	/**
	 * Enabled only through the DCVISACOMPTA right, and then only while the VALIDE state leaves it
	 * enabled.
	 */
	private class ActionViser extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionViser() {
			super(TITLE_ACTION_VISER);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_VISER);
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionViser();
		}
	}

	/**
	 * Enabled through DCSA and left enabled by the SAISIE_EN_COURS state.
	 */
	private class ActionSoumettre extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSoumettre() {
			super(TITLE_ACTION_SOUMETTRE);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_SOUMETTRE + " la demande");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionSoumettre();
		}

	}

	/**
	 * Enabled through DCSA and left enabled by the A_VALIDER state.
	 */
	private class ActionAnnulerSoumission extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAnnulerSoumission() {
			super(TITLE_ACTION_ANNULER_SOUMISSION);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("undo_16"));
			this.putValue(Action.SHORT_DESCRIPTION, "Annuler la soumission");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionAnnulerSoumission();
		}

	}

	/**
	 * Enabled through DCVALID and left enabled by the A_VALIDER state.
	 */
	private class ActionRejeterOrdo extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionRejeterOrdo() {
			super(TITLE_ACTION_REJETER_ORDO);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("redled_16"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_REJETER_ORDO);
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionRejeterOrdo();
		}

	}

	/**
	 * Enabled through DCSA and left enabled only by the REJETE_ORDONNATEUR state; it shares the
	 * edit icon with ActionEdit.
	 */
	private class ActionAccuserReceptionRejetOrdo extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAccuserReceptionRejetOrdo() {
			super(TITLE_ACTION_ACCUSER_RECEPTION_REJET_ORDO);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("edit_16"));
			this.putValue(Action.SHORT_DESCRIPTION, "Accuser reception de la demande suite au rejet ordonnateur");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			SauvegardeTable.chargementAutorise = false;
			model.onActionAccuserReceptionRejetOrdo();
		}
	}

	/**
	 * Enabled through DCVALID and left enabled by the A_VALIDER state.
	 */
	private class ActionValider extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionValider() {
			super(TITLE_ACTION_VALIDER);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_VALIDER + " la demande");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionValider();
		}
	}

	/**
	 * Enabled through DCVALID and left enabled only by the VALIDE state.
	 */
	private class ActionAnnulerValidation extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAnnulerValidation() {
			super(TITLE_ACTION_ANNULER_VALIDATION);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("undo_16"));
			this.putValue(Action.SHORT_DESCRIPTION, "Annuler la validation de la demande");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionAnnulerValidation();
		}

	}

	/**
	 * Enabled through DCVISACOMPTA and left enabled by the VALIDE state.
	 */
	private class ActionRejeterComptable extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionRejeterComptable() {
			super(TITLE_ACTION_REJETER_COMPTABLE);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("redled_16"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_REJETER_COMPTABLE);
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			model.onActionRejeterComptable();
		}
	}

	/**
	 * Enabled through DCVALID and left enabled only by the REJETE_AGENT_COMPTABLE state.
	 */
	private class ActionModiferSuiteRejetComptable extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionModiferSuiteRejetComptable() {
			super(TITLE_ACTION_ACCUSER_RECEPTION_REJET_COMPTABLE);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("edit_16"));
			this.putValue(Action.SHORT_DESCRIPTION, "Accuser reception de la demande suite au rejet comptable");
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			SauvegardeTable.chargementAutorise = false;
			model.onActionAccuserReceptionRejetComptable();
		}
	}

	/**
	 * Enabled by every state that has its own case in pass 3, but not in the default case or when
	 * nothing is selected.
	 */
	private class ActionConsulter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionConsulter() {
			super(TITLE_ACTION_CONSULTER);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("jumelles"));
			this.putValue(Action.SHORT_DESCRIPTION, TITLE_ACTION_CONSULTER + " la demande");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			SauvegardeTable.chargementAutorise = false;
			// Does not call an IDCRechercheMdl action method: it calls the results model's
			// double-click handler, so Consulter behaves like double-clicking the selected row.
			model.getDCRechercheResultatMdl().onDbClick();
		}
	}
	
	/**
	 * No SHORT_DESCRIPTION is set here because pass 4 of updateBoutonsWF sets the tooltip
	 * according to the user's rights and the request's annulability.
	 */
	private class ActionAnnuler extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionAnnuler() {
			super(TITLE_ACTION_ANNULER_BALANCE_SORTIE);
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("misc_16"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			SauvegardeTable.chargementAutorise = false;
			model.onActionAnnuler();
		}      
	}

	/**
	 * Returns the filters panel created in the constructor; it is the same instance that initGUI
	 * lays out.
	 */
	public DCRechercheFiltresPanel getFiltresPanel() {
		return filtresPanel;
	}

}
