/*
 * Drives the analytic code screen. It builds a tree of CanalTreeNode under the level 0 code,
 * loading children when a node is expanded. It copies the selected code into mapCanal, which the
 * detail form edits, and writes that map back to the object on save. All changes go into one
 * editing context: saving commits them, while cancelling and closing revert them. switchEditMode
 * locks the tree and toggles the actions while edits are pending. The enMiseAJour flag keeps the
 * controller's own refreshes of the form from counting as user edits.
 */
package org.zalmerix.gfc.app.admin.client.canal.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.canal.ui.CanalAdminPanel;
import org.zalmerix.gfc.app.admin.client.canal.ui.CanalDetailPanel;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.factory.EOCodeAnalytiqueFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.finders.ZFinder;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.impression.CanalImprCtrl;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ZStringUtil;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Gestion des codes analytiques : l'arbre des codes (la racine au niveau 0), le détail du code sélectionné et les
 * entités budgétaires auxquelles il est affecté. Un code se crée sous un code parent ; sa suppression (logique) est
 * refusée s'il a des sous-codes. Les règles de la gestion restreinte ({@link CanalAdminRCtrl}) s'appuient ici.
 */
public class CanalAdminCtrl extends ModifCtrl implements CanalTreeNode.ICanalTreeNodeDelegate, CanalAdminPanel.ICanalAdminMdl {

	private static final String TITLE = "Gestion des codes analytiques";
	private static final Dimension SIZE = new Dimension(1000, 650);
	/** Profondeur de l'arbre : les codes de ce niveau n'ont pas de sous-codes. */
	private static final int LAST_NIVEAU = 4;

	/** Les entités budgétaires auxquelles un code s'affecte : celles des niveaux 2 et plus. */
	protected static final EOQualifier QUAL_ORGAN_NIVEAU = new EOKeyValueQualifier(EOEntiteBudgetaire.ORG_NIVEAU_KEY,
			EOQualifier.QualifierOperatorGreaterThanOrEqualTo, Integer.valueOf(2));

	/**
	 * Every creation and deletion of codes and assignments goes through this factory, always into
	 * the editing context passed to each call.
	 */
	private final EOCodeAnalytiqueFactory factory = new EOCodeAnalytiqueFactory(null);
	/**
	 * With asksAllowsChildren set to true, a node counts as a leaf only when it does not allow
	 * children. A node whose children are not loaded yet can therefore still show an expand
	 * handle.
	 */
	private final DefaultTreeModel canalTreeMdl = new DefaultTreeModel(null, true);
	/**
	 * Form buffer keyed by the CanalDetailPanel keys. The text fields write into it directly, and
	 * the EOCodeAnalytique is changed only when onSave copies the map back.
	 */
	private final Map<String, Object> mapCanal = new HashMap<String, Object>();
	private final DocumentListener formDocumentListener = new FormDocumentListener();
	private final Action actionSave = new ActionSave();
	private final Action actionCancel = new ActionCancel();
	private final Action actionClose = new ActionClose();
	/**
	 * Each ActionCanal runs a method reference and shows any exception in an error dialog, so
	 * these handlers may throw.
	 */
	private final Action actionAjouter = new ActionCanal("Ajouter", "plus_16", "Ajouter un code sous le code sélectionné", this::onAjouter);
	private final Action actionSupprimer = new ActionCanal("Supprimer", "remove_16", "Supprimer le code sélectionné", this::onSupprimer);
	private final Action actionImprimer = new ActionCanal("Imprimer", null, "Imprimer les codes analytiques", this::onImprimer);
	private final Action actionAffecter = new ActionCanal("Affecter", "leftarrow_16", "Affecter le code aux entités sélectionnées", this::onAffecter);
	private final Action actionRetirer = new ActionCanal("Retirer", "rightarrow_16", "Retirer les entités sélectionnées du code", this::onRetirer);
	private final Action actionMasquer = new ActionCanal("Masquer les branches clôturées", null, null, this::onMasquerBranchesCloturees);

	protected final CanalAdminPanel mainPanel;
	/** Les entités budgétaires proposées à l'affectation. */
	protected NSArray allOrgans = NSArray.EmptyArray;
	private boolean masquerBranchesClotureesActif;
	private boolean isEditing;
	/**
	 * True while updateDetail pushes values into the form, so the document events that refresh
	 * fires do not switch the screen to edit mode.
	 */
	private boolean enMiseAJour;

	public CanalAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// Set before the panel is built, because the JCheckBox created from this action takes its
		// initial checked state from SELECTED_KEY.
		actionMasquer.putValue(Action.SELECTED_KEY, Boolean.FALSE);
		mainPanel = new CanalAdminPanel(this);
		mainPanel.getTreeCanal().addTreeSelectionListener(e -> onCodeAnalytiqueSelectionChanged());
		mainPanel.getTreeCanal().addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// On the first expansion of a node, invalidateNode is called and then reload makes
				// the model re-read that node's children so the JTree displays them.
				CanalTreeNode node = (CanalTreeNode) event.getPath().getLastPathComponent();
				if (!node.isLoaded()) {
					node.invalidateNode();
					canalTreeMdl.reload(node);
				}
			}

			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
		// The entities are fetched first so the detail tables have data. The tree is built before
		// switchEditMode, because switchEditMode reads the current selection.
		updateAllOrganDispo();
		updateTreeModelFull();
		switchEditMode(false);
	}

	public void updateAllOrganDispo() {
		// Entities at level 2 or above, fetched once here. The list changes only when this method
		// is called again.
		allOrgans = ZFinder.fetchArray(getEditingContext(), EOEntiteBudgetaire.ENTITY_NAME, QUAL_ORGAN_NIVEAU, null, false);
	}

	/** Un code apparaît s'il est ouvert, ou si les branches clôturées ne sont pas masquées. */
	public boolean accept(EOCodeAnalytique canal) {
		// With masking off every code is accepted. With masking on, only codes open today are
		// accepted.
		return !isMasquerBranchesClotureesActif() || checkDatesValides(canal);
	}

	@Override
	public int lastNiveau() {
		return LAST_NIVEAU;
	}

	/** Vrai si le code est ouvert aujourd'hui. */
	protected boolean checkDatesValides(EOCodeAnalytique canal) {
		Date maintenant = new Date();
		// Open means the opening date is null or not after now, and the closing date is null or
		// strictly after now. A code closing at this exact instant, or opening tomorrow, is not
		// open.
		return (canal.canOuverture() == null || !canal.canOuverture().after(maintenant))
				&& (canal.canFermeture() == null || canal.canFermeture().after(maintenant));
	}

	public boolean isMasquerBranchesClotureesActif() {
		return masquerBranchesClotureesActif;
	}

	/** Les affectations du code aux entités budgétaires. */
	public NSArray getCodeAnalytiqueOrganAffectes(EOCodeAnalytique canal) {
		return canal.codeAnalytiqueOrgans();
	}

	protected boolean getIsModeRestreint() {
		// Hook for the restricted mode: always false here.
		return false;
	}

	public EOCodeAnalytique getSelectedCodeAnalytique() {
		// Null when nothing is selected. The cast assumes every node in the tree is a
		// CanalTreeNode.
		CanalTreeNode node = (CanalTreeNode) mainPanel.getTreeCanal().getLastSelectedPathComponent();
		return node == null ? null : node.getCodeAnalytique();
	}

	/** Le détail suit le code sélectionné ; la racine (niveau 0) ne se modifie pas. */
	protected void onCodeAnalytiqueSelectionChanged() {
		EOCodeAnalytique canal = getSelectedCodeAnalytique();
		// The form is refreshed before edit mode is reset. The detail is enabled only for codes
		// above level 0, so the root, at level 0, stays read-only.
		updateDetail();
		switchEditMode(false);
		mainPanel.getCanalDetailPanel().setEnabled(canal != null && canal.canNiveau().intValue() > 0);
	}

	private void updateDetail() {
		EOCodeAnalytique canal = getSelectedCodeAnalytique();
		enMiseAJour = true;
		try {
			mapCanal.put(CanalDetailPanel.CODE_KEY, canal == null ? null : canal.canCode());
			mapCanal.put(CanalDetailPanel.LIBELLE_KEY, canal == null ? null : canal.canLibelle());
			mapCanal.put(CanalDetailPanel.OUVERTURE_KEY, canal == null ? null : canal.canOuverture());
			mapCanal.put(CanalDetailPanel.FERMETURE_KEY, canal == null ? null : canal.canFermeture());
			// Stored as a Boolean: true only when the state equals the OUI state, and false when
			// no code is selected.
			mapCanal.put(CanalDetailPanel.PUBLIC_KEY, Boolean.valueOf(canal != null && ZFinderEtats.etat_OUI().equals(canal.estPublic())));
			mapCanal.put(CanalDetailPanel.UTILISABLE_KEY, Boolean.valueOf(canal != null && ZFinderEtats.etat_OUI().equals(canal.estUtilisable())));
			mainPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			// Reset even when the refresh fails, so later typing by the user still enters edit
			// mode.
			enMiseAJour = false;
		}
	}

	/** Reconstruit l'arbre depuis la racine ; le code sélectionné le reste s'il y figure. */
	private void updateTreeModelFull() {
		// On the first call, from the constructor, the model has no root yet, so no previous
		// selection is remembered.
		EOCodeAnalytique selection = mainPanel.getTreeCanal().getModel().getRoot() == null ? null : getSelectedCodeAnalytique();
		// Fetches the single code at level 0, which becomes the tree root.
		EOCodeAnalytique racine = (EOCodeAnalytique) EOsFinder.fetchObject(getEditingContext(), EOCodeAnalytique.ENTITY_NAME, "canNiveau=0", null, null, false);
		CanalTreeNode rootNode = new CanalTreeNode(null, racine, this);
		rootNode.invalidateNode();
		canalTreeMdl.setRoot(rootNode);
		mainPanel.getTreeCanal().expandAllObjectsAtLevel(0, true);
		if (selection != null) {
			// The previous selection is looked up again in the new tree by object identity.
			selectCanalInTree(selection);
		}
	}

	/** Sélectionne le code dans l'arbre (en construisant les sous-codes de ses parents), ou à défaut son parent. */
	private void selectCanalInTree(EOCodeAnalytique canal) {
		// Builds the chain of ancestors root first. For a code C under B under the root A, the
		// list is [A, B, C].
		NSMutableArray ancetres = new NSMutableArray();
		for (EOCodeAnalytique c = canal; c != null; c = c.codeAnalytiquePere()) {
			ancetres.add(0, c);
		}
		CanalTreeNode node = (CanalTreeNode) canalTreeMdl.getRoot();
		TreePath path = new TreePath(node);
		// Starts at index 1 because index 0 is the root, which is already the first element of the
		// path.
		for (int i = 1; i < ancetres.count(); i++) {
			if (!node.isLoaded()) {
				node.invalidateNode();
				canalTreeMdl.reload(node);
			}
			CanalTreeNode fils = null;
			for (int j = 0; j < node.getChildCount() && fils == null; j++) {
				// Matches by reference (==), so it relies on the editing context returning the
				// same instance for a given record.
				fils = ((CanalTreeNode) node.getChildAt(j)).getCodeAnalytique() == ancetres.objectAtIndex(i) ? (CanalTreeNode) node.getChildAt(j) : null;
			}
			// If an ancestor is missing from the loaded children, for instance because masking
			// hides it, the walk stops and the deepest node found is selected.
			if (fils == null) {
				break;
			}
			node = fils;
			path = path.pathByAddingChild(node);
		}
		mainPanel.getTreeCanal().setSelectionPath(path);
		mainPanel.getTreeCanal().scrollPathToVisible(path);
	}

	private void switchEditMode(boolean edit) {
		isEditing = edit;
		// The tree is disabled while editing so the selection cannot change over unsaved changes.
		mainPanel.getTreeCanal().setEnabled(!edit);
		actionSave.setEnabled(edit);
		actionCancel.setEnabled(edit);
		actionAjouter.setEnabled(!edit);
		// Supprimer is enabled only when not editing and a code is selected.
		actionSupprimer.setEnabled(!edit && getSelectedCodeAnalytique() != null);
		actionImprimer.setEnabled(!edit);
	}

	/** Crée un code sous le code sélectionné (un code racine est refusé). */
	private void onAjouter() throws Exception {
		CanalTreeNode nodePere = (CanalTreeNode) mainPanel.getTreeCanal().getLastSelectedPathComponent();
		EOCodeAnalytique canal = factory.creerNewEOCodeAnalytique(getEditingContext(), nodePere == null ? null : nodePere.getCodeAnalytique(),
				getUser().getUtilisateur());
		nodePere.invalidateNode();
		// Reloads the parent's children so the new code appears before it is selected.
		canalTreeMdl.reload(nodePere);
		selectCanalInTree(canal);
		// Must come after selectCanalInTree, because the selection listener calls
		// switchEditMode(false).
		switchEditMode(true);
	}

	/** Supprime (logiquement) le code sélectionné, après confirmation, et enregistre aussitôt. */
	private void onSupprimer() throws Exception {
		EOCodeAnalytique canal = getSelectedCodeAnalytique();
		if (!showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment supprimer le code analytique " + canal.canCode() + " ?", "Non")) {
			return;
		}
		try {
			// On failure, revert discards the partial deletion, and the rethrown exception reaches
			// ActionCanal's error dialog.
			factory.supprimeEOCodeAnalytique(getEditingContext(), canal);
			getEditingContext().saveChanges();
		} catch (Exception e) {
			getEditingContext().revert();
			throw e;
		}
		// Rebuilds the whole tree so the deleted code disappears.
		updateTreeModelFull();
	}

	private void onImprimer() {
		// Passes the first exercice returned by getAllExercices, in the order that finder returns
		// them.
		EOExercice exercice = (EOExercice) EOsFinder.getAllExercices(getEditingContext()).objectAtIndex(0);
		new CanalImprCtrl(getEditingContext(), exercice, getSelectedCodeAnalytique()).openDialog(getMyDialog(), true);
	}

	private void onMasquerBranchesCloturees() {
		// The JCheckBox updates the action's SELECTED_KEY before the action fires, so this reads
		// the new checked state.
		masquerBranchesClotureesActif = Boolean.TRUE.equals(actionMasquer.getValue(Action.SELECTED_KEY));
		updateTreeModelFull();
	}

	/** Affecte le code aux entités budgétaires choisies parmi les disponibles. */
	private void onAffecter() throws Exception {
		for (Object organ : mainPanel.getCanalDetailPanel().getOrgansDisponiblesPanel().selectedObjects()) {
			// Each selected entity gets a new assignment in the context. Nothing is saved until
			// Enregistrer, and edit mode enables Save and Cancel.
			factory.creerNewEOCodeAnalytiqueEntiteBudgetaire(getEditingContext(), getSelectedCodeAnalytique(), (EOEntiteBudgetaire) organ);
		}
		switchEditMode(true);
		mainPanel.getCanalDetailPanel().updateData();
	}

	/** Retire le code des entités budgétaires choisies parmi les affectées. */
	private void onRetirer() throws Exception {
		for (Object affectation : mainPanel.getCanalDetailPanel().getOrgansAffectesPanel().selectedObjects()) {
			// The assignments are deleted in the context only; Cancel restores them through
			// revert.
			factory.supprimeEOCodeAnalytiqueEntiteBudgetaire(getEditingContext(), (EOCodeAnalytiqueEntiteBudgetaire) affectation);
		}
		switchEditMode(true);
		mainPanel.getCanalDetailPanel().updateData();
	}

	/** Enregistre le formulaire (code et libellé obligatoires) et les affectations. */
	@Override
	protected boolean onSave() {
		try {
			EOCodeAnalytique canal = getSelectedCodeAnalytique();
			if (canal != null) {
				// A code or label that is empty per ZStringUtil.isEmpty raises DataCheckException.
				// The catch shows the message, returns false and leaves the screen in edit mode.
				if (ZStringUtil.isEmpty((String) mapCanal.get(CanalDetailPanel.CODE_KEY)) || ZStringUtil.isEmpty((String) mapCanal.get(CanalDetailPanel.LIBELLE_KEY))) {
					throw new DataCheckException("Vous devez indiquer le code et le libellé.");
				}
				canal.setCanCode((String) mapCanal.get(CanalDetailPanel.CODE_KEY));
				canal.setCanLibelle((String) mapCanal.get(CanalDetailPanel.LIBELLE_KEY));
				// Dates are converted to NSTimestamp; a null value clears the date.
				canal.setCanOuverture(timestamp(mapCanal.get(CanalDetailPanel.OUVERTURE_KEY)));
				canal.setCanFermeture(timestamp(mapCanal.get(CanalDetailPanel.FERMETURE_KEY)));
				// The checkbox Booleans are mapped back to the OUI or NON state.
				canal.setEstPublicRelationship(Boolean.TRUE.equals(mapCanal.get(CanalDetailPanel.PUBLIC_KEY)) ? ZFinderEtats.etat_OUI() : ZFinderEtats.etat_NON());
				canal.setEstUtilisableRelationship(Boolean.TRUE.equals(mapCanal.get(CanalDetailPanel.UTILISABLE_KEY)) ? ZFinderEtats.etat_OUI() : ZFinderEtats.etat_NON());
			}
			// Commits everything pending in the context, including assignments, even when no code
			// is selected.
			getEditingContext().saveChanges();
			switchEditMode(false);
			// Repaint lets the renderer show the new code and label.
			mainPanel.getTreeCanal().repaint();
			updateDetail();
			// The boolean result tells onClose whether closing may continue.
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	private static NSTimestamp timestamp(Object date) {
		return date == null ? null : new NSTimestamp((Date) date);
	}

	@Override
	protected void onCancel() {
		// Revert discards every pending change. The tree is rebuilt because codes created since
		// the last save no longer exist.
		getEditingContext().revert();
		switchEditMode(false);
		updateTreeModelFull();
	}

	/** Propose d'enregistrer les modifications en cours avant de fermer. */
	@Override
	protected void onClose() {
		// Asks only while editing. Answering yes saves first, and a failed save keeps the dialog
		// open. Answering no falls through to revert, so the changes are lost.
		if (isEditing && CommonDialogs.showConfirmationDialog(null, "Confirmation",
				"Vous n'avez pas enregistré vos modifications. Souhaitez-vous les enregistrer avant de sortir ?\nSi vous répondez Non, les modifications seront perdues.", "Oui")) {
			if (!onSave()) {
				return;
			}
		}
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	// CanalAdminPanel.ICanalAdminMdl

	@Override
	public DefaultTreeModel getTreeModel() {
		return canalTreeMdl;
	}

	@Override
	public DefaultTreeCellRenderer getTreeCellRenderer() {
		return new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				EOCodeAnalytique canal = ((CanalTreeNode) value).getCodeAnalytique();
				// Shows the code in bold, then the label. A node with no code shows empty text.
				setText(canal == null ? "" : "<html><b>" + canal.canCode() + "</b>&nbsp;&nbsp;" + canal.canLibelle() + "</html>");
				return this;
			}
		};
	}

	@Override
	public Map getMapCanal() {
		return mapCanal;
	}

	@Override
	public DocumentListener getDocListener() {
		return formDocumentListener;
	}

	@Override
	public Window getWindow() {
		return getMyDialog();
	}

	@Override
	public void onUserEditing() {
		// Ignored while the controller itself is refreshing the form.
		if (!enMiseAJour) {
			switchEditMode(true);
		}
	}

	@Override
	public boolean isModeRestreint() {
		return getIsModeRestreint();
	}

	/** Les affectations du code sélectionné (en mode restreint : sur les entités de l'utilisateur). */
	@Override
	public ZTablePanel.IZTablePanelMdl getOrgansAffectesMdl() {
		return new TableMdl() {
			public NSArray getData() {
				// No rows when nothing is selected.
				return getSelectedCodeAnalytique() == null ? null : getCodeAnalytiqueOrganAffectes(getSelectedCodeAnalytique());
			}
		};
	}

	/** Les entités proposées auxquelles le code sélectionné n'est pas affecté. */
	@Override
	public ZTablePanel.IZTablePanelMdl getOrgansDisponiblesMdl() {
		return new TableMdl() {
			public NSArray getData() {
				// Rows are allOrgans minus the entities already assigned to the code. With 5
				// entities, 2 of them assigned, the list has 3 rows.
				EOCodeAnalytique canal = getSelectedCodeAnalytique();
				if (canal == null) {
					return null;
				}
				NSMutableArray res = new NSMutableArray();
				for (Object organ : allOrgans) {
					// One lookup per entity, so the cost grows with the size of allOrgans.
					if (factory.findCodeAnalytiqueOrgan(canal, (EOEntiteBudgetaire) organ) == null) {
						res.addObject(organ);
					}
				}
				return res;
			}
		};
	}

	@Override
	public Action actionAjouter() {
		return actionAjouter;
	}

	@Override
	public Action actionSupprimer() {
		return actionSupprimer;
	}

	@Override
	public Action actionImprimer() {
		return actionImprimer;
	}

	@Override
	public Action actionAffecter() {
		return actionAffecter;
	}

	@Override
	public Action actionRetirer() {
		return actionRetirer;
	}

	@Override
	public Action actionMasquer() {
		return actionMasquer;
	}

	@Override
	public Action actionSave() {
		return actionSave;
	}

	@Override
	public Action actionCancel() {
		return actionCancel;
	}

	@Override
	public Action actionClose() {
		return actionClose;
	}

	/**
	 * Base for the two entity tables: selection and double clicks do nothing, and subclasses
	 * supply only getData.
	 */
	private abstract static class TableMdl implements ZTablePanel.IZTablePanelMdl {
		public void selectionChanged() {
		}

		public void onDbClick() {
		}
	}

	/** Une saisie dans le formulaire passe en modification. */
	private final class FormDocumentListener implements DocumentListener {
		/**
		 * All three document events funnel here. A refresh in progress is skipped, as in
		 * onUserEditing.
		 */
		private void saisie() {
			if (!enMiseAJour) {
				switchEditMode(true);
			}
		}

		public void changedUpdate(DocumentEvent e) {
			saisie();
		}

		public void insertUpdate(DocumentEvent e) {
			saisie();
		}

		public void removeUpdate(DocumentEvent e) {
			saisie();
		}
	}

	/** Une action de l'écran ; son erreur est montrée à l'utilisateur. */
	private final class ActionCanal extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final Traitement traitement;

		ActionCanal(String nom, String icone, String description, Traitement traitement) {
			// No icon when no name is given. ZIcon returns a blank icon if the image file is
			// missing.
			super(nom, icone == null ? null : ZIcon.getIconForName(icone));
			putValue(SHORT_DESCRIPTION, description);
			this.traitement = traitement;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Any exception is shown to the user here, so action handlers never pass an
				// exception on to Swing.
				traitement.executer();
			} catch (Exception ex) {
				showErrorDialog(ex);
			}
		}
	}

	private interface Traitement {
		void executer() throws Exception;
	}
}
