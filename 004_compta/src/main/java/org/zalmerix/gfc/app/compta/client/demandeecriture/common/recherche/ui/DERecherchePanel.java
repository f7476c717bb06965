/*
 * Builds the workflow buttons of the écriture request search screen and decides which of them are
 * enabled. Each button wraps a small Action that forwards the click to the IDERechercheMdl
 * controller. updateBoutonsWF recomputes the button states in three passes: disable everything,
 * let the subclass enable what the user's rights allow, then disable what the selected request's
 * state forbids. The panel keeps no workflow state of its own; it reads the selection from the
 * controller and forwards events to it. The buttons are protected fields, so subclasses can lay
 * them out.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DERecherchePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DERecherchePanel.class);
	private static final long serialVersionUID = 1L;

	private static final String TITLE_ACTION_CLOSE = "Fermer";

	private static final String TITLE_ACTION_VISER = "Viser";

	private static final String TITLE_ACTION_SOUMETTRE = "Soumettre";

	private static final String TITLE_ACTION_ANNULER_SOUMISSION = "Annuler soumission";

	private static final String TITLE_ACTION_REJETER_ORDO = "Rejeter";

	private static final String TITLE_ACTION_MODIFIER_SUITE_REFUS_ORDO = "Modifier";

	private static final String TITLE_ACTION_VALIDER = "Valider";

	private static final String TITLE_ACTION_ANNULER_VALIDATION = "Annuler validation";


	private static final String TITLE_ACTION_REJETER_COMPTABLE = "Rejeter Comptable";

	private static final String TITLE_ACTION_MODIFIER_SUITE_REJET_COMPTABLE = "Accuser réception rejet";

	private static final String TITLE_ACTION_CONSULTER = "Consulter";

	/**
	 * Minimum size that getButton gives every workflow button, so each keeps at least 97 by 25
	 * pixels when the layout shrinks.
	 */
	private static final Dimension BUTTON_MINIMUM_SIZE = new Dimension(97, 25);
	/**
	 * Shared section titles, protected so subclasses can reuse them.
	 */
	protected static final String TITLE_DETAILS = "Détails";
	protected static final String TITLE_FILTRES_DE_RECHERCHE = "Filtres de recherche";

	/**
	 * Controller that receives every button action and answers the selection and state queries
	 * used to enable buttons; set once in the constructor.
	 */
	private final IDERechercheMdl model;

	/**
	 * Close action built with the panel but, unlike the workflow actions, not wrapped in a button
	 * here; subclasses reach it through this protected field.
	 */
	protected ActionClose actionClose = new ActionClose();

	/**
	 * Workflow buttons, created in the constructor and toggled by updateBoutonsWF; protected so
	 * subclasses can place them and enable them according to user rights.
	 */
	protected JButton boutonViser;
	protected JButton boutonAnnulerSoumission;
	protected JButton boutonAnnulerValidation;

	protected JButton boutonModiferSuiteRejetComptable;

	protected JButton boutonModifierSuiteRefusOrdo;

	protected JButton boutonSoumettre;

	protected JButton boutonRejeterOrdo;

	protected JButton boutonValider;

	protected JButton boutonRejeterComptable;

	protected JButton boutonConsulter;


	/**
	 * Creates one button per workflow action; every action calls this panel's model, so the model
	 * is assigned first. The buttons start enabled, following their AbstractAction, until
	 * updateBoutonsWF first runs.
	 */
	public DERecherchePanel(IDERechercheMdl model) {
		this.model = model;



		boutonViser = getButton(new ActionViser());
		boutonAnnulerSoumission = getButton(new ActionAnnulerSoumission());
		boutonAnnulerValidation = getButton(new ActionAnnulerValidation());

		boutonModiferSuiteRejetComptable = getButton(new ActionModiferSuiteRejetComptable());
		boutonModifierSuiteRefusOrdo = getButton(new ActionModifierSuiteRefusOrdo());

		boutonSoumettre = getButton(new ActionSoumettre());
		boutonRejeterOrdo = getButton(new ActionRejeterOrdo());
		boutonValider = getButton(new ActionValider());
		boutonRejeterComptable = getButton(new ActionRejeterComptable());
		boutonConsulter = getButton(new ActionConsulter());

	}

	/**
	 * Wraps an Action in a button that takes its label, icon and tooltip from the action,
	 * left-aligns the content and applies the shared minimum size.
	 */
	protected JButton getButton(Action action) {
		JButton button = new JButton(action);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setMinimumSize(BUTTON_MINIMUM_SIZE);
		return button;
	}


	/**
	 * Subclass hooks that refresh part of the detail area; any exception propagates to the caller.
	 */
	public abstract void partialUpdateDetailsData() throws Exception;

	public abstract void partialUpdateEcritureDetailsComptaGeneraleData() throws Exception;

	public abstract DemandeEcritureRepresentation forceSelection(DemandeEcritureRepresentation demandeEcriture);

	// Boutons GUI

	protected abstract void activerCertainsBoutonsEnFonctionDesDroits();

	/**
	 * The order matters. The full disable clears state left by a previous selection, and the
	 * rights pass then enables what the user may do. The state pass runs last, so its disables
	 * override the rights pass. Example: a user allowed to submit and validate, on a request in
	 * A_VALIDER, ends with Soumettre disabled and Valider left as the rights pass set it.
	 */
	protected void updateBoutonsWF() {
		desactiverTousLesBoutonsWF();
		activerCertainsBoutonsEnFonctionDesDroits();
		afficherCertainsBoutonsEnFonctionEtatDE();
	}



	/**
	 * Narrows the buttons left enabled by the rights pass according to the selected request's
	 * state. Each case only disables, except Consulter, which every listed state enables
	 * regardless of rights. Buttons not named in a case keep their rights-based state.
	 * TypeEtat.valueOf throws IllegalArgumentException when the stored code matches no constant.
	 */
	private void afficherCertainsBoutonsEnFonctionEtatDE() {
		if (model.isOneDemandeEcritureSelected()) {
			DemandeEcritureRepresentation de = model.getCurrentDE();
			TypeEtat etat = TypeEtat.valueOf(de.getCodeEtat());
			switch (etat) {
				// Being entered: only Soumettre can stay enabled.
				case SAISIE_EN_COURS :
					boutonViser.setEnabled(false);
					boutonAnnulerSoumission.setEnabled(false);
					boutonAnnulerValidation.setEnabled(false);
					boutonRejeterOrdo.setEnabled(false);
					boutonModifierSuiteRefusOrdo.setEnabled(false);
					boutonValider.setEnabled(false);

					boutonRejeterComptable.setEnabled(false);
					boutonModiferSuiteRejetComptable.setEnabled(false);

					boutonConsulter.setEnabled(true);
					break;
				// Awaiting validation: Annuler soumission, Rejeter and Valider can stay enabled.
				case A_VALIDER :
					boutonViser.setEnabled(false);
					boutonSoumettre.setEnabled(false);
					boutonAnnulerValidation.setEnabled(false);
					boutonModifierSuiteRefusOrdo.setEnabled(false);

					boutonRejeterComptable.setEnabled(false);
					boutonModiferSuiteRejetComptable.setEnabled(false);
					boutonConsulter.setEnabled(true);
					break;
				// Refused by the ordonnateur: only Modifier can stay enabled.
				case REJETE_ORDONNATEUR :
					boutonViser.setEnabled(false);
					boutonSoumettre.setEnabled(false);
					boutonAnnulerSoumission.setEnabled(false);
					boutonAnnulerValidation.setEnabled(false);
					boutonRejeterOrdo.setEnabled(false);
					boutonValider.setEnabled(false);
					boutonRejeterComptable.setEnabled(false);
					boutonModiferSuiteRejetComptable.setEnabled(false);
					boutonConsulter.setEnabled(true);
					break;
				// Validated: Viser, Annuler validation and Rejeter Comptable can stay enabled.
				case VALIDE :
					boutonSoumettre.setEnabled(false);
					boutonAnnulerSoumission.setEnabled(false);
					boutonRejeterOrdo.setEnabled(false);
					boutonModifierSuiteRefusOrdo.setEnabled(false);
					boutonValider.setEnabled(false);
					boutonModiferSuiteRejetComptable.setEnabled(false);
					boutonConsulter.setEnabled(true);
					break;
				// Rejected by the comptable: only the acknowledge-rejection button can stay
				// enabled.
				case REJETE_AGENT_COMPTABLE :
					boutonViser.setEnabled(false);
					boutonSoumettre.setEnabled(false);
					boutonAnnulerSoumission.setEnabled(false);
					boutonAnnulerValidation.setEnabled(false);
					boutonRejeterOrdo.setEnabled(false);
					boutonModifierSuiteRefusOrdo.setEnabled(false);
					boutonValider.setEnabled(false);
					boutonRejeterComptable.setEnabled(false);
					boutonConsulter.setEnabled(true);
					break;
				// States without a case, such as VISE or PAYE, leave no workflow action available,
				// not even Consulter.
				default :
					desactiverTousLesBoutonsWF();
					break;
			}
		} else {
			// No single selection: everything is disabled, Consulter included, and getCurrentDE is
			// not read.
			desactiverTousLesBoutonsWF();
		}
	}

	/**
	 * Disables all ten workflow buttons; used as the first pass of updateBoutonsWF and as the
	 * fallback for no selection or an unhandled state.
	 */
	protected void desactiverTousLesBoutonsWF() {

		boutonViser.setEnabled(false);
		boutonSoumettre.setEnabled(false);
		boutonAnnulerSoumission.setEnabled(false);
		boutonAnnulerValidation.setEnabled(false);
		boutonRejeterOrdo.setEnabled(false);
		boutonModifierSuiteRefusOrdo.setEnabled(false);
		boutonValider.setEnabled(false);
		boutonRejeterComptable.setEnabled(false);
		boutonModiferSuiteRejetComptable.setEnabled(false);
		boutonConsulter.setEnabled(false);
	}


	// Actions Controller


	private class ActionClose extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionClose() {
			super(TITLE_ACTION_CLOSE);
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Closing is left to the controller; the panel does nothing else here.
			model.onActionClose();
		}
	}





	/**
	 * Like each workflow action below, it sets its label from a title constant, a 16-pixel icon
	 * and a tooltip, and only forwards actionPerformed to the matching model callback. Enabling is
	 * done on the button by updateBoutonsWF.
	 */
	private class ActionViser extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionViser() {
			super(TITLE_ACTION_VISER);
			putValue(SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			putValue(SHORT_DESCRIPTION, TITLE_ACTION_VISER);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionViser();
		}
	}




	private class ActionSoumettre extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionSoumettre() {
			super(TITLE_ACTION_SOUMETTRE);
			putValue(SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			putValue(SHORT_DESCRIPTION, "Soumettre la demande");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionSoumettre();
		}
	}

	private class ActionAnnulerSoumission extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionAnnulerSoumission() {
			super(TITLE_ACTION_ANNULER_SOUMISSION);
			putValue(SMALL_ICON, ZIcon.getIconForName("undo_16"));
			putValue(SHORT_DESCRIPTION, "Annuler la soumission");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionAnnulerSoumission();
		}
	}

	private class ActionRejeterOrdo extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionRejeterOrdo() {
			super(TITLE_ACTION_REJETER_ORDO);
			putValue(SMALL_ICON, ZIcon.getIconForName("redled_16"));
			putValue(SHORT_DESCRIPTION, "Rejeter Ordonnateur");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionRejeterOrdo();
		}
	}

	private class ActionModifierSuiteRefusOrdo extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionModifierSuiteRefusOrdo() {
			super(TITLE_ACTION_MODIFIER_SUITE_REFUS_ORDO);
			putValue(SMALL_ICON, ZIcon.getIconForName("edit_16"));
			putValue(SHORT_DESCRIPTION, "Modifier la demande suite au refus ordonnateur");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionModifierSuiteRefusOrdo();
		}
	}


	private class ActionValider extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionValider() {
			super(TITLE_ACTION_VALIDER);
			putValue(SMALL_ICON, ZIcon.getIconForName("checked_16x16"));
			putValue(SHORT_DESCRIPTION, "Valider la demande");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionValider();
		}
	}

	private class ActionAnnulerValidation extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionAnnulerValidation() {
			super(TITLE_ACTION_ANNULER_VALIDATION);
			putValue(SMALL_ICON, ZIcon.getIconForName("undo_16"));
			putValue(SHORT_DESCRIPTION, "Annuler la validation de la demande");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionAnnulerValidation();
		}
	}

	private class ActionConsulter extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionConsulter() {
			super(TITLE_ACTION_CONSULTER);
			putValue(SMALL_ICON, ZIcon.getIconForName("jumelles"));
			putValue(SHORT_DESCRIPTION, "Consulter la demande");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// Consulting reuses the result list's double-click handler, so the button and a
			// double-click on a row run the same code.
			model.getDERechercheResultatMdl().onDbClick();

		}
	}

	private class ActionRejeterComptable extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionRejeterComptable() {
			super(TITLE_ACTION_REJETER_COMPTABLE);
			putValue(SMALL_ICON, ZIcon.getIconForName("redled_16"));
			putValue(SHORT_DESCRIPTION, "Rejeter Comptable");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionRejeterComptable();
		}
	}


	private class ActionModiferSuiteRejetComptable extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionModiferSuiteRejetComptable() {
			super(TITLE_ACTION_MODIFIER_SUITE_REJET_COMPTABLE);
			putValue(SMALL_ICON, ZIcon.getIconForName("edit_16"));
			putValue(SHORT_DESCRIPTION, "Modifier la demande suite au rejet comptable");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionModifierSuiteRejetComptable();
		}
	}

	/**
	 * Une interface implémentée par le controller du panel
	 */
	public interface IDERechercheMdl {

		/**
		 * Invoked by ActionClose.
		 */
		void onActionClose();

		// SecurityCtrl
		boolean isCurrentUserAutorise(CodeFonction ... codesFonction);

		// Selection
		DemandeEcritureRepresentation getCurrentDE();

		// Boutons Workflow ctrl

		void onActionSoumettre();

		void onActionAnnulerSoumission();

		void onActionValider();

		void onActionAnnulerValidation();

		void onActionRejeterOrdo();

		void onActionModifierSuiteRefusOrdo();

		void onActionRejeterComptable();
		void onActionModifierSuiteRejetComptable();

		void onActionViser();

		// Controller de panels
		DERechercheFiltresPanel.IDERechercheFiltresMdl getDERechercheFiltresMdl();
		/**
		 * Result-list controller; ActionConsulter calls its onDbClick.
		 */
		DERechercheResultatPanel.IDERechercheResultatMdl getDERechercheResultatMdl();
		DERechercheResultatDetailPanel.IDERechercheResultatDetailMdl getDERechercheResultatDetailMdl();

		/**
		 * Gate for the state pass: getCurrentDE is read only when this returns true.
		 */
		boolean isOneDemandeEcritureSelected();

		boolean isCurrentDESaisieEnCours();

		boolean isCurrentDEAValider();

		boolean isCurrentDERejeteeOrdo();

		boolean isCurrentDEValide();

		boolean isCurrentDEComptaBudgetaire();

		boolean isCurrentDEComptaGenerale();

	}

}
