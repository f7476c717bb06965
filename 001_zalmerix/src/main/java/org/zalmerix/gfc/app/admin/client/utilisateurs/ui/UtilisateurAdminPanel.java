/*
 * Lays out the users-and-rights screen and gets all its data and actions from an
 * IUtilisateurAdminPanelModel. The user list, functions table, exercise table and budget-line
 * panel are built from the models it provides. The controller drives reloads in three scopes:
 * updateData for the list, updateDataUtilisateur for one user's details and updateDataFonction for
 * one function's exercises. It reads the current user and function back through the selection
 * getters.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ui.OrganAffectationPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZDropDownButton;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Utilisateurs et droits : à gauche les utilisateurs valides (recherche par nom), à droite pour l'utilisateur
 * sélectionné ses autorisations (fonctions accordées, et exercices de la fonction sélectionnée) et ses lignes
 * budgétaires ; en bas la recopie des lignes budgétaires, les assistants et Annuler / Enregistrer / Fermer.
 */
public class UtilisateurAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final UtilisateurListPanel utilisateurListPanel;
	private final FonctionsTablePanel fonctionsTablePanel;
	private final UtilisateurFonctExerciceTablePanel fonctExerciceTablePanel;
	private final OrganAffectationPanel organAffectationPanel;
	private final ZFormPanel srchFilter;

	public UtilisateurAdminPanel(IUtilisateurAdminPanelModel model) {
		super(new BorderLayout());
		utilisateurListPanel = new UtilisateurListPanel(model.utilisateurListMdl());
		// FonctionsTablePanel takes the whole model, because it also needs the check map and the
		// modifier besides the table model.
		fonctionsTablePanel = new FonctionsTablePanel(model);
		fonctExerciceTablePanel = new UtilisateurFonctExerciceTablePanel(model.fonctExerciceMdl());
		organAffectationPanel = new OrganAffectationPanel(model.organAffectationMdl());

		// The "Nom" field is bound to the model's search text, and the button next to it runs the
		// search action.
		srchFilter = ZFormPanel.buildLabelField("Nom", model.getSrchModel());
		srchFilter.add(new JButton(model.actionSrch()));
		JPanel gauche = new JPanel(new BorderLayout());
		gauche.add(srchFilter, BorderLayout.NORTH);
		gauche.add(utilisateurListPanel, BorderLayout.CENTER);
		gauche.setPreferredSize(new Dimension(340, 400));

		// One row of two columns with a 4-pixel gap puts the functions beside the exercises of the
		// selected function.
		JPanel autorisations = new JPanel(new GridLayout(1, 2, 4, 0));
		autorisations.add(fonctionsTablePanel);
		autorisations.add(fonctExerciceTablePanel);
		JTabbedPane onglets = new JTabbedPane();
		onglets.addTab("Autorisations", autorisations);
		onglets.addTab("Lignes budgétaires", organAffectationPanel);

		ZDropDownButton assistants = new ZDropDownButton("Assistants", ZIcon.getIconForName("dropdown_black_16"));
		// The wizard actions are offered in a drop-down button next to the copy button, at the
		// bottom left.
		assistants.addActions(model.wizardActions());
		ArrayList<Component> gaucheBas = new ArrayList<>();
		gaucheBas.add(new JButton(model.actionRecopierOrgans()));
		gaucheBas.add(assistants);
		JPanel bas = new JPanel(new BorderLayout());
		bas.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(ZUiUtil.buildBoxLine(gaucheBas), BorderLayout.WEST);
		// Cancel, Save and Close are turned into buttons at the bottom right.
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(model.modifActions())), BorderLayout.EAST);

		add(gauche, BorderLayout.WEST);
		add(onglets, BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}

	/** Relit les utilisateurs (les détails suivent la sélection). */
	@Override
	public void updateData() throws Exception {
		srchFilter.updateData();
		utilisateurListPanel.updateData();
	}

	/** Relit les autorisations et les lignes budgétaires de l'utilisateur sélectionné. */
	public void updateDataUtilisateur() throws Exception {
		// Order matters: the functions are reloaded first, because the exercise table depends on
		// the selected function, and the budget lines come last.
		fonctionsTablePanel.updateData();
		updateDataFonction();
		organAffectationPanel.updateData();
	}

	/** Relit les exercices de la fonction sélectionnée. */
	public void updateDataFonction() throws Exception {
		fonctExerciceTablePanel.updateData();
	}

	public EOUtilisateur getSelectedUtilisateur() {
		// Reads the selection of the user list; the controller checks the result for null before
		// use.
		return (EOUtilisateur) utilisateurListPanel.selectedObject();
	}

	public EOFonction getSelectedFonction() {
		return (EOFonction) fonctionsTablePanel.selectedObject();
	}

	public FonctionsTablePanel getFonctionsTablePanel() {
		return fonctionsTablePanel;
	}

	public UtilisateurFonctExerciceTablePanel getFonctExerciceTablePanel() {
		return fonctExerciceTablePanel;
	}

	public OrganAffectationPanel getOrganAffectationPanel() {
		return organAffectationPanel;
	}

	/** Fournit les données, les modèles des tables et les actions de l'écran. */
	public interface IUtilisateurAdminPanelModel {
		UtilisateurListPanel.IUtilisateurListMdl utilisateurListMdl();

		ZTextField.IZTextFieldModel getSrchModel();

		Action actionSrch();

		ZTablePanel.IZTablePanelMdl fonctionsTableMdl();

		Map fonctionsCheckValues();

		ZEOTableModelColumn.Modifier fonctionModifier();

		UtilisateurFonctExerciceTablePanel.IUtilisateurFonctExerciceTableMdl fonctExerciceMdl();

		OrganAffectationPanel.IOrganAffectationPanelMdl organAffectationMdl();

		Action actionRecopierOrgans();

		List<Action> wizardActions();

		/** Annuler, Enregistrer, Fermer. */
		List<Action> modifActions();
	}

	/** Les fonctions de toutes les applications ; la case « Accordée » accorde ou retire la fonction. */
	public static final class FonctionsTablePanel extends ZTablePanel {

		private static final long serialVersionUID = 1L;

		FonctionsTablePanel(IUtilisateurAdminPanelModel model) {
			super(model.fonctionsTableMdl());
			// The "Accordée" column reads its Boolean per row from the model's check map and is
			// editable; each change goes to the model's modifier.
			ZEOTableModelColumnDico accordee = new ZEOTableModelColumnDico(myDisplayGroup, "Accordée", 70, model.fonctionsCheckValues());
			accordee.setColumnClass(Boolean.class);
			accordee.setEditable(true);
			accordee.setResizable(false);
			accordee.setMyModifier(model.fonctionModifier());
			colsMap.put("accordee", accordee);
			colsMap.put(EOFonction.TYAP_STRID_KEY, new ZEOTableModelColumn(myDisplayGroup, EOFonction.TYAP_STRID_KEY, "Application", 80));
			colsMap.put(EOFonction.FON_LIBELLE_KEY, new ZEOTableModelColumn(myDisplayGroup, EOFonction.FON_LIBELLE_KEY, "Fonction", 200));
			// Called after the columns are added to colsMap, so the table is built with them.
			initGUI();
		}
	}
}
