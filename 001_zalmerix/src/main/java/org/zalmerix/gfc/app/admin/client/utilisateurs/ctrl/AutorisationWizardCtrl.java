/*
 * The mode given to the constructor fixes the wizard steps: two steps for assigning branches, one
 * step for each cleanup mode, and any mode other than 0 or 1 gets the organ-cleanup step. Previous
 * and Next move between steps through showStep, and Next on the last step calls terminer, which
 * makes every change in the editing context and saves once; if that throws, the context is
 * reverted. During assignment the chosen branches and users live in two shared lists that the
 * delegate and table models read; every change re-shows the current step so both sides of the
 * lists are rebuilt.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.common.ctrl.OrganAffectationMdl;
import org.zalmerix.gfc.app.admin.client.common.ui.OrganAffectationPanel;
import org.zalmerix.gfc.app.admin.client.factory.EOUtilisateurEntiteBudgetaireFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOUtilisateurFinder;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurFonction;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.AutorisationWizardPanel;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.PanelStepAffecterOrgans1;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.PanelStepAffecterOrgans2;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.PanelStepNettoieAutorisations;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.PanelStepNettoieOrgan;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ui.UtilisateurListPanel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZWizardStepPanel;
import org.zalmerix.zutil.client.wo.table.ZAffectationPanel;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;

/**
 * Assistants des autorisations : affecter des branches de l'organigramme budgétaire à des utilisateurs (2 étapes :
 * les branches, puis les utilisateurs) ; supprimer les autorisations d'utilisateurs sur une application ; supprimer
 * les lignes budgétaires d'utilisateurs. Terminer fait le travail et l'enregistre.
 */
public class AutorisationWizardCtrl extends CommonCtrl implements PanelStepAffecterOrgans1.IPanelStepAffecterOrgans1Listener,
		PanelStepAffecterOrgans2.IPanelStepAffecterOrgans2Listener, PanelStepNettoieAutorisations.IPanelStepNettoieAutorisationListener,
		PanelStepNettoieOrgan.IPanelStepNettoieOrganListener {

	public static final int AFFECTER_ORGANS = 0;
	public static final int NETTOIE_AUTORISATIONS = 1;
	public static final int NETTOIE_ORGANS = 2;

	private static final String TITLE = "Assistant des autorisations";
	private static final Dimension WINDOW_SIZE = new Dimension(900, 550);

	private final int mode;
	/**
	 * Built with a null argument; it is used only when an assignment wizard finishes.
	 */
	private final EOUtilisateurEntiteBudgetaireFactory utilisateurOrganFactory = new EOUtilisateurEntiteBudgetaireFactory(null);
	private final ActionPrev actionPrev = new ActionPrev();
	private final ActionNext actionNext = new ActionNext();
	private final ActionClose actionClose = new ActionClose();

	/** Les branches et les utilisateurs choisis (affectation). */
	private final NSMutableArray organsChoisis = new NSMutableArray();
	private final NSMutableArray utilisateursChoisis = new NSMutableArray();
	/**
	 * Set only in AFFECTER_ORGANS mode and null in the cleanup modes.
	 */
	private OrganAffectationMdl organAffectationMdl;
	private UtilisateurAffectationMdl utilisateurAffectationMdl;
	/**
	 * Filled only in NETTOIE_AUTORISATIONS mode with the application identifiers found on
	 * functions.
	 */
	private final DefaultComboBoxModel applicationsModel = new DefaultComboBoxModel();
	private final ZWizardStepPanel[] steps;
	private final AutorisationWizardPanel mainPanel;

	public AutorisationWizardCtrl(EOEditingContext editingContext, int mode) {
		super(editingContext);
		this.mode = mode;
		if (mode == AFFECTER_ORGANS) {
			organAffectationMdl = new OrganAffectationMdl(new OrgansChoisisDelegate());
			utilisateurAffectationMdl = new UtilisateurAffectationMdl();
			steps = new ZWizardStepPanel[] { new PanelStepAffecterOrgans1(this), new PanelStepAffecterOrgans2(this) };
		} else if (mode == NETTOIE_AUTORISATIONS) {
			// The TreeSet removes duplicates and sorts: functions with identifiers B, A, B give a
			// combo holding A then B.
			TreeSet<String> applications = new TreeSet<>();
			for (Object fonction : EOFonction.fetchAll(editingContext)) {
				applications.add(((EOFonction) fonction).tyapStrid());
			}
			for (String application : applications) {
				applicationsModel.addElement(application);
			}
			steps = new ZWizardStepPanel[] { new PanelStepNettoieAutorisations(this) };
		} else {
			steps = new ZWizardStepPanel[] { new PanelStepNettoieOrgan(this) };
		}
		mainPanel = new AutorisationWizardPanel(steps);
		// Called last because showStep needs mainPanel and the actions to exist.
		showStep(0);
	}

	private void showStep(int index) {
		try {
			mainPanel.showStep(index);
		} catch (Exception e) {
			// A failing step display is reported, but the buttons below are still updated.
			showErrorDialog(e);
		}
		actionPrev.setEnabled(index > 0);
		// In a one-step cleanup mode, Next is named Terminer and Previous is disabled from the
		// start.
		actionNext.putValue(Action.NAME, index == steps.length - 1 ? "Terminer" : "Suivant");
	}

	/** Les utilisateurs sélectionnés dans la liste de l'étape de nettoyage. */
	private NSArray utilisateursSelectionnes() {
		// Called only from the cleanup branch of terminer, where the single step is one of the two
		// cleanup panels.
		ZWizardStepPanel step = steps[0];
		return step instanceof PanelStepNettoieOrgan ? ((PanelStepNettoieOrgan) step).getUtilisateurListPanel().selectedObjects()
				: ((PanelStepNettoieAutorisations) step).getUtilisateurListPanel().selectedObjects();
	}

	private void terminer() throws Exception {
		if (mode == AFFECTER_ORGANS) {
			// Nothing is created unless at least one branch and one user are chosen; the wizard
			// stays open.
			if (organsChoisis.count() == 0 || utilisateursChoisis.count() == 0) {
				showInfoDialog("Choisissez au moins une branche et un utilisateur.");
				return;
			}
			// Every chosen user is paired with every chosen branch: 2 users and 3 branches give 6
			// factory calls.
			for (Object utilisateur : utilisateursChoisis) {
				for (Object organ : organsChoisis) {
					utilisateurOrganFactory.creerNewEOUtilisateurEntiteBudgetaireRecursive(getEditingContext(), (EOUtilisateur) utilisateur, (EOEntiteBudgetaire) organ);
				}
			}
		} else {
			NSArray utilisateurs = utilisateursSelectionnes();
			// Returns without saving if no user is selected or the confirmation is declined; the
			// text names either budget lines or the selected application and the user count.
			if (utilisateurs.count() == 0 || !showConfirmationDialog("Confirmation", "Supprimer " + (mode == NETTOIE_ORGANS ? "les lignes budgétaires" : "les autorisations sur "
					+ applicationsModel.getSelectedItem()) + " de " + utilisateurs.count() + " utilisateur(s) ?", "Non")) {
				return;
			}
			for (Object utilisateur : utilisateurs) {
				if (mode == NETTOIE_ORGANS) {
					// Loops over a copy, so deletions that update the relationship do not disturb
					// the iteration.
					for (Object lien : new NSArray(((EOUtilisateur) utilisateur).utilisateurOrgans())) {
						getEditingContext().deleteObject((EOEnterpriseObject) lien);
					}
				} else {
					for (Object uf : new NSArray(((EOUtilisateur) utilisateur).utilisateurFonctions())) {
						// Only the user's functions belonging to the application chosen in the
						// combo are removed.
						if (applicationsModel.getSelectedItem().equals(((EOUtilisateurFonction) uf).fonction().tyapStrid())) {
							UtilisateurAdminCtrl.supprimeUtilisateurFonction(getEditingContext(), (EOUtilisateurFonction) uf);
						}
					}
				}
			}
		}
		// One save covers all the changes; an exception here reaches ActionNext, which reverts the
		// context.
		getEditingContext().saveChanges();
		// The dialog closes only after a successful save.
		getMyDialog().onOkClick();
	}

	// Étape 1 : les branches
	public OrganAffectationPanel.IOrganAffectationPanelMdl getOrganAffectationMdl() {
		return organAffectationMdl;
	}

	// Étape 2 : les utilisateurs
	public ZAffectationPanel.IAffectationPanelMdl getUtilisateurAffectationMdl() {
		return utilisateurAffectationMdl;
	}

	// Nettoyage : les utilisateurs (valides ou non) qui ont des lignes budgétaires, ou des autorisations sur l'application
	public UtilisateurListPanel.IUtilisateurListMdl utilisateurListPanelListener() {
		return new UtilisateurListPanel.IUtilisateurListMdl() {
			public NSArray getData() {
				// Organ cleanup lists users with at least one budget line; authorisation cleanup
				// lists users with a function on the chosen application; both sorted by name and
				// first name.
				EOQualifier qual = mode == NETTOIE_ORGANS ? EOQualifier.qualifierWithQualifierFormat("utilisateurOrgans.organ <> nil", null)
						: new EOKeyValueQualifier("utilisateurFonctions.fonction.tyapStrid", EOQualifier.QualifierOperatorEqual, applicationsModel.getSelectedItem());
				return EOUtilisateur.fetchAll(getEditingContext(), qual, new NSArray(new EOSortOrdering(EOUtilisateur.NOM_AND_PRENOM_KEY, EOSortOrdering.CompareAscending)));
			}

			public void selectionChanged() {
			}

			public void onDbClick() {
			}
		};
	}

	public ComboBoxModel comboApplicatonsMdl() {
		return applicationsModel;
	}

	public ActionListener getComboApplicationsMainListener() {
		return e -> {
			// Guards against combo events arriving before the constructor has assigned mainPanel.
			if (mainPanel != null) {
				showStep(0);
			}
		};
	}

	public Action actionPrev() {
		return actionPrev;
	}

	public Action actionNext() {
		return actionNext;
	}

	public Action actionClose() {
		return actionClose;
	}

	/** Les branches de l'organigramme : à gauche celles de l'exercice et des niveaux filtrés, à droite les choisies. */
	private final class OrgansChoisisDelegate implements OrganAffectationMdl.IOrganAffectationMdlDelegate {

		public void filterChanged() {
			// Re-showing step 0 makes the branch panels reload their lists.
			showStep(0);
		}

		public String[] getColumnKeysDispos() {
			return UtilisateurAdminCtrl.COLONNES_ORGAN;
		}

		public String[] getColumnKeysTitlesDispos() {
			return UtilisateurAdminCtrl.TITRES_ORGAN;
		}

		public NSArray getDataDispos() {
			// Available branches are the open ones for the current filter minus those already
			// chosen: open A, B, C with B chosen shows A and C.
			NSMutableArray organs = new NSMutableArray(UtilisateurAdminCtrl.organsOuverts(getEditingContext(), organAffectationMdl));
			organs.removeAll(organsChoisis);
			return organs;
		}

		public String[] getColumnTitlesAffectes() {
			return UtilisateurAdminCtrl.TITRES_ORGAN;
		}

		public String[] getColumnKeysAffectes() {
			return UtilisateurAdminCtrl.COLONNES_ORGAN;
		}

		public NSArray getDataAffectes() {
			return UtilisateurAdminCtrl.trierOrgans(organsChoisis);
		}

		public void onOrganAdd() {
			// The left panel's selection is added to the chosen list, then both sides are rebuilt.
			organsChoisis.addAll(((PanelStepAffecterOrgans1) steps[0]).getOrganAffectationPanel().getLeftPanel().selectedObjects());
			filterChanged();
		}

		public void onOrganRemove() {
			organsChoisis.removeAll(((PanelStepAffecterOrgans1) steps[0]).getOrganAffectationPanel().getRightPanel().selectedObjects());
			filterChanged();
		}

		public void onOrganAddAll() {
			// Adds every branch now shown as available, with the current filter applied.
			organsChoisis.addAll(getDataDispos());
			filterChanged();
		}

		public void onOrganRemoveAll() {
			organsChoisis.clear();
			filterChanged();
		}

		public NSArray getExercices() {
			return EOsFinder.getAllExercices(getEditingContext());
		}
	}

	/** Les utilisateurs valides : à gauche les disponibles, à droite les choisis. */
	private final class UtilisateurAffectationMdl implements ZAffectationPanel.IAffectationPanelMdl {

		private final Action actionAjouter = new ActionDeplacer(true);
		private final Action actionRetirer = new ActionDeplacer(false);

		/**
		 * A new table model is made on each call; both sides read the shared chosen list.
		 */
		public ZDefaultTablePanel.IZDefaultTablePanelMdl getLeftPanelMdl() {
			return new UtilisateursTableMdl(false);
		}

		public ZDefaultTablePanel.IZDefaultTablePanelMdl getRightPanelMdl() {
			return new UtilisateursTableMdl(true);
		}

		public Action actionLeftToRight() {
			return actionAjouter;
		}

		public Action actionRightToLeft() {
			return actionRetirer;
		}

		public String getLeftLibelle() {
			return "Utilisateurs";
		}

		public String getRightLibelle() {
			return "Utilisateurs choisis";
		}

		public Color getLeftTitleBgColor() {
			return ZConst.BGCOLOR_RED;
		}

		public Color getRightTitleBgColor() {
			return ZConst.BGCOLOR_GREEN;
		}

		public boolean displayLeftFilter() {
			return false;
		}

		public void filterChanged() {
			// Re-showing step 1 makes both user tables reload.
			showStep(1);
		}
	}

	private final class UtilisateursTableMdl implements ZDefaultTablePanel.IZDefaultTablePanelMdl {

		private final boolean choisis;

		UtilisateursTableMdl(boolean choisis) {
			this.choisis = choisis;
		}

		public NSArray getData() {
			if (choisis) {
				return utilisateursChoisis;
			}
			// Available users are the valid ones minus those already chosen, so a user never
			// appears on both sides.
			NSMutableArray utilisateurs = new NSMutableArray(EOUtilisateurFinder.fetchAllUtilisateursValides(getEditingContext(), null, false));
			utilisateurs.removeAll(utilisateursChoisis);
			return utilisateurs;
		}

		public void selectionChanged() {
		}

		public void onDbClick() {
		}

		public String[] getColumnKeys() {
			return new String[] { "nomAndPrenom" };
		}

		public String[] getColumnTitles() {
			return new String[] { "Nom" };
		}
	}

	/** Passe les utilisateurs sélectionnés d'un côté à l'autre. */
	private final class ActionDeplacer extends AbstractAction {

		private final boolean versChoisis;

		ActionDeplacer(boolean versChoisis) {
			putValue(AbstractAction.SHORT_DESCRIPTION, versChoisis ? "Ajouter" : "Retirer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(versChoisis ? "rightarrow_16" : "leftarrow_16"));
			this.versChoisis = versChoisis;
		}

		public void actionPerformed(ActionEvent e) {
			// The user step is always steps[1], which exists only in AFFECTER_ORGANS mode.
			ZAffectationPanel panel = ((PanelStepAffecterOrgans2) steps[1]).getUtilisateurAffectationPanel();
			if (versChoisis) {
				utilisateursChoisis.addAll(panel.getLeftPanel().selectedObjects());
			} else {
				utilisateursChoisis.removeAll(panel.getRightPanel().selectedObjects());
			}
			utilisateurAffectationMdl.filterChanged();
		}
	}

	private final class ActionPrev extends AbstractAction {

		public ActionPrev() {
			super("Précédent");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("leftarrow_16"));
		}

		public void actionPerformed(ActionEvent e) {
			// No lower bound check here; showStep disables this action on the first step.
			showStep(mainPanel.getCurrentStep() - 1);
		}
	}

	private final class ActionNext extends AbstractAction {

		public ActionNext() {
			super("Suivant");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
		}

		public void actionPerformed(ActionEvent e) {
			// Before the last step Next only advances; on the last step it finishes the wizard.
			if (mainPanel.getCurrentStep() < steps.length - 1) {
				showStep(mainPanel.getCurrentStep() + 1);
				return;
			}
			try {
				terminer();
			} catch (Exception ex) {
				// Reverting drops any partial creations or deletions before the error is shown.
				getEditingContext().revert();
				showErrorDialog(ex);
			}
		}
	}

	private final class ActionClose extends AbstractAction {

		public ActionClose() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			// Closes without saving whatever has been chosen.
			getMyDialog().onCloseClick();
		}
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
}
