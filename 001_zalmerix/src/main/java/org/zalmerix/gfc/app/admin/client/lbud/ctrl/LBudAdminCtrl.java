/*
 * Controller of the budget-entity tree screen. The constructor loads the fiscal years newest first
 * and selects the first. It then builds the model, the carry-over controller and the panel, and
 * wires tree selection and lazy expansion before building the tree. Three pieces of state drive
 * the screen: isEditing locks the tree and filters while changes are pending, enMiseAJour keeps
 * form refreshes from counting as edits, and mapOrgan holds the code and label typed for the
 * selected entity until onSave copies them onto it. Save, cancel and close work on the shared
 * editing context, while deletion saves on its own.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.factory.EOEntiteBudgetaireFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudAdminPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.services.OrganigrammeServices;
import org.zalmerix.zutil.client.ZStringUtil;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion de l'organigramme budgétaire : l'arbre des entités budgétaires (niveaux 0 à 4), le détail de l'entité
 * sélectionnée, son activation et ses options sur les exercices, son successeur, ses signataires et ses taux de
 * prorata. Les modifications sont enregistrées par Enregistrer ; la suppression l'est aussitôt.
 */
public class LBudAdminCtrl extends ModifCtrl implements LBudTreeNode.ILBudTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(LBudAdminCtrl.class);

	private static final String TITLE = "Organigramme budgétaire";
	private static final String TREE_SRCH_STR_KEY = "srchStr";
	private static final Dimension SIZE = new Dimension(1200, 700);

	private final EOEntiteBudgetaireFactory factory = new EOEntiteBudgetaireFactory(null);
	private final LBudTreeMdl lbudTreeMdl = new LBudTreeMdl(null, true, null);
	private final LBudTreeCellRenderer lbudTreeCellRenderer = new LBudTreeCellRenderer();
	private final LBudAdminMdl lbudAdminMdl;
	private final LBudAdminPanel mainPanel;
	private final LBudRepriseCtrl lbudRepriseCtrl;

	private final ActionSave actionSave = new ActionSave();
	private final ActionClose actionClose = new ActionClose();
	private final ActionCancel actionCancel = new ActionCancel();
	/**
	 * The listener ignores year changes while editing; see onExerciceFilterChanged.
	 */
	private final ActionListener exerciceFilterListener = e -> onExerciceFilterChanged();
	private final FormDocumentListener formDocumentListener = new FormDocumentListener();

	/** Copie du code et du libellé de l'entité sélectionnée, reportée sur l'objet à l'enregistrement. */
	private final Map<String, Object> mapOrgan = new HashMap<String, Object>();
	private final Map<String, Object> mapFilter = new HashMap<String, Object>();
	private final Map treeSrchFilterMap = new HashMap();
	private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);
	private final ZEOComboBoxModel exercicesComboModel;

	private EOExercice selectedExercice;
	private boolean isEditing;
	/** Vrai pendant la relecture de l'écran : les listes déroulantes ne changent alors rien. */
	private boolean enMiseAJour;

	public LBudAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		NSArray exercices = EOsFinder.getAllExercices(getEditingContext());
		exercicesComboModel = new ZEOComboBoxModel(exercices, EOExercice.EXE_EXERCICE_KEY, null, null);
		// Index 0 is the most recent year because getAllExercices sorts descending; with no fiscal
		// year at all, this line fails and the screen cannot open.
		selectedExercice = (EOExercice) exercices.objectAtIndex(0);
		exercicesComboModel.setSelectedEObject(selectedExercice);
		// lbudAdminMdl must exist before the panel, which is built from it; both it and the
		// carry-over controller receive this controller.
		lbudAdminMdl = new LBudAdminMdl(this);
		lbudRepriseCtrl = new LBudRepriseCtrl(this);
		mainPanel = new LBudAdminPanel(lbudAdminMdl);

		mainPanel.getTreeLbud().addTreeSelectionListener(e -> onOrganSelectionChanged());
		mainPanel.getTreeLbud().addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				LBudTreeNode node = (LBudTreeNode) event.getPath().getLastPathComponent();
				// Children are loaded lazily, the first time a node is expanded; invalidateNode
				// reloads a node not yet marked as loaded.
				if (!node.isLoaded()) {
					lbudTreeMdl.invalidateNode(node);
				}
			}

			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
		// The tree is built before switchEditMode(false) enables it, and the detail panel starts
		// disabled because nothing is selected yet.
		updateTreeModelFull();
		switchEditMode(false);
		mainPanel.getLbudDetailPanel().setEnabled(false);
	}

	public LBudAdminMdl getLbudAdminMdl() {
		return lbudAdminMdl;
	}

	public LBudAdminPanel adminPanel() {
		return mainPanel;
	}

	public LBudRepriseCtrl getLbudRepriseCtrl() {
		return lbudRepriseCtrl;
	}

	public EOEntiteBudgetaireFactory getFactory() {
		return factory;
	}

	public EOExercice getSelectedExercice() {
		return selectedExercice;
	}

	public boolean isEditing() {
		return isEditing;
	}

	public boolean isEnMiseAJour() {
		return enMiseAJour;
	}

	public Map getMapOrgan() {
		return mapOrgan;
	}

	public DocumentListener getFormDocumentListener() {
		return formDocumentListener;
	}

	private void onOrganSelectionChanged() {
		try {
			EOEntiteBudgetaire organ = getSelectedOrgan();
			mainPanel.getLbudDetailPanel().setEnabled(organ != null);
			// The form is refilled from the new selection before edit mode is turned off.
			updateDetail();
			switchEditMode(false);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Relit le formulaire et les listes de l'entité sélectionnée. */
	public void updateDetail() throws Exception {
		// The flag is set before the form is refilled, so the document events caused by the refill
		// do not switch to edit mode; the finally block clears it even when a step throws.
		enMiseAJour = true;
		try {
			updateDicoFromOrgan();
			lbudAdminMdl.lbudDetailPanelMdl().updateModeles();
			mainPanel.getLbudDetailPanel().updateData();
			mainPanel.updateDataMsg();
		} finally {
			enMiseAJour = false;
		}
	}

	private void onExerciceFilterChanged() {
		// While editing, a year change is ignored and selectedExercice keeps its previous value.
		if (isEditing) {
			return;
		}
		selectedExercice = (EOExercice) exercicesComboModel.getSelectedEObject();
		// The tree is rebuilt so that the struck-through entities match the new year, then the
		// detail is refreshed for the same selection.
		updateTreeModelFull();
		try {
			updateDetail();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	public void switchEditMode(boolean isEdit) {
		this.isEditing = isEdit;
		refreshActions();
	}

	/** En modification, l'arbre et les filtres sont bloqués : la sélection ne quitte pas les changements en cours. */
	public void refreshActions() {
		mainPanel.getTreeLbud().setEnabled(!isEditing);
		mainPanel.getExerFilter().setEnabled(!isEditing);
		mainPanel.getSrchFilter().setEnabled(!isEditing);
		actionSave.setEnabled(isEditing);
		actionCancel.setEnabled(isEditing);
		lbudAdminMdl.refreshActions();
	}

	/**
	 * Reconstruit l'arbre depuis l'entité de niveau 0 (l'entité sélectionnée le reste) ; les entités inactives sur
	 * l'exercice sont barrées.
	 */
	public void updateTreeModelFull() {
		// The selection is read before setRoot replaces the nodes, so it can be selected again
		// afterwards.
		EOEntiteBudgetaire selection = getSelectedOrgan();
		// fetchObject returns the first match, so with several level-0 entities the root is
		// whichever is fetched first.
		EOEntiteBudgetaire racine = (EOEntiteBudgetaire) EOsFinder.fetchObject(getEditingContext(), EOEntiteBudgetaire.ENTITY_NAME, "orgNiveau=0", null, null, false);
		LBudTreeNode rootNode = lbudTreeMdl.createNode(null, racine, this);
		lbudTreeMdl.setRoot(rootNode);
		lbudTreeMdl.invalidateNode(rootNode);
		// Nodes test this qualifier on the selected year; the renderer strikes through every node
		// whose isMatchingQualifier is false.
		lbudTreeMdl.setQualDatesEb(EOQualifier.qualifierWithQualifierFormat("toEntiteBudgetaireExercices.exercice = %@", new NSArray(selectedExercice)));
		mainPanel.getTreeLbud().expandAllObjectsAtLevel(1, true);
		if (selection != null) {
			selectOrganInTree(selection);
		}
	}

	/** Sélectionne l'entité dans l'arbre, ou à défaut son parent le plus proche. */
	public void selectOrganInTree(EOEntiteBudgetaire organ) {
		// The search climbs recursively. If an entity is not in the tree, its parent is tried,
		// then the grandparent, and so on. When no ancestor is found, or organ is null, the
		// selection is cleared with a null path.
		TreePath path = organ == null ? null : lbudTreeMdl.findOrgan(organ);
		if (path == null && organ != null && organ.entiteBudgetairePere() != null) {
			selectOrganInTree(organ.entiteBudgetairePere());
		} else {
			mainPanel.getTreeLbud().setSelectionPath(path);
			mainPanel.getTreeLbud().scrollPathToVisible(path);
		}
	}

	public LBudTreeNode getSelectedNode() {
		// Returns null while mainPanel is not assigned yet, that is, for calls made during
		// construction before the panel exists.
		return mainPanel == null ? null : (LBudTreeNode) mainPanel.getTreeLbud().getLastSelectedPathComponent();
	}

	public EOEntiteBudgetaire getSelectedOrgan() {
		LBudTreeNode node = getSelectedNode();
		return node == null ? null : node.getOrgan();
	}

	/** Ajoute une entité sous l'entité sélectionnée : elle reprend les codes de ses parents. */
	public void onAjouter() {
		try {
			LBudTreeNode nodePere = getSelectedNode();
			// getAllowsChildren on the node decides which entities may receive children.
			if (nodePere == null || !nodePere.getAllowsChildren()) {
				throw new DefaultClientException("Impossible de créer une entité budgétaire sous " + (nodePere == null ? "rien" : nodePere.getTitle()) + ".");
			}
			// The new entity exists only in the editing context until Enregistrer saves it;
			// onCancel reverts it away.
			EOEntiteBudgetaire organ = factory.creerNewEOEntiteBudgetaire(getEditingContext(), nodePere.getOrgan(), EOEntiteBudgetaireFactory.DEFAULT_LIBELLE);
			organ.setOrgLibelle(EOEntiteBudgetaireFactory.DEFAULT_LIBELLE);
			// Reloading the parent node makes the new child appear, so selectOrganInTree can find
			// it instead of falling back to the parent.
			lbudTreeMdl.invalidateNode(nodePere);
			selectOrganInTree(organ);
			// This call must come after selectOrganInTree, whose selection event runs
			// onOrganSelectionChanged and switches edit mode off.
			switchEditMode(true);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Supprime l'entité sélectionnée (après confirmation) et enregistre aussitôt. */
	public void onSupprimer() {
		EOEntiteBudgetaire organ = getSelectedOrgan();
		// Nothing happens without a selection, or when the user declines.
		if (organ == null || !showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment supprimer " + organ.getLongString() + " ?", "Non")) {
			return;
		}
		// The parent node is taken before deletion, so the tree can be reloaded and reselected
		// there afterwards.
		LBudTreeNode nodePere = (LBudTreeNode) getSelectedNode().getParent();
		try {
			factory.supprimeEOEntiteBudgetaire(getEditingContext(), organ);
			getEditingContext().saveChanges();
			lbudTreeMdl.invalidateNode(nodePere);
			selectOrganInTree(nodePere.getOrgan());
		} catch (Exception e) {
			// Revert undoes the deletion together with every other change pending in the context.
			getEditingContext().revert();
			showErrorDialog(e);
		}
	}

	/** Enregistre les modifications : le code du niveau est repris par toutes les entités filles. */
	@Override
	protected boolean onSave() {
		try {
			EOEntiteBudgetaire organ = getSelectedOrgan();
			if (organ != null) {
				// The code and label come from mapOrgan, the form's copy; if either is empty, the
				// save stops before anything is written.
				if (ZStringUtil.isEmpty((String) mapOrgan.get("code"))) {
					throw new DataCheckException("Vous devez indiquer un code.");
				}
				if (ZStringUtil.isEmpty((String) mapOrgan.get("libelle"))) {
					throw new DataCheckException("Vous devez indiquer un libellé.");
				}
				factory.setShortString(getEditingContext(), organ, (String) mapOrgan.get("code"));
				organ.setOrgLibelle((String) mapOrgan.get("libelle"));
			}
			// This save writes every pending change in the context, such as year activations, even
			// when no entity is selected.
			getEditingContext().saveChanges();
			switchEditMode(false);
			// A repaint is enough for the tree to show the new code and label without being
			// rebuilt.
			mainPanel.getTreeLbud().repaint();
			updateDetail();
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			// Returning false keeps onClose from closing the window.
			return false;
		}
	}

	/** Annule les modifications : l'arbre est relu, l'entité sélectionnée (ou son parent) le reste. */
	@Override
	protected void onCancel() {
		// Revert first, then leave edit mode so the tree is enabled again, then rebuild it from
		// the saved data.
		getEditingContext().revert();
		switchEditMode(false);
		updateTreeModelFull();
		try {
			updateDetail();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Propose d'enregistrer les modifications en cours avant de fermer. */
	@Override
	protected void onClose() {
		// If the user agrees and the save fails, the window stays open. If the user refuses, the
		// revert below drops the changes.
		if (isEditing && CommonDialogs.showConfirmationDialog(null, "Confirmation",
				"Vous n'avez pas enregistré vos modifications. Souhaitez-vous les enregistrer avant de sortir ?\nSi vous répondez Non, les modifications seront perdues.", "Oui")) {
			if (!onSave()) {
				return;
			}
		}
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}

	// Annualisation

	/** Active l'entité sur l'exercice, avec son parent. */
	public boolean onActiverSurExercice(EOExercice exercice) {
		try {
			// The activation stays in the context only; entering edit mode forces the user to save
			// or cancel it.
			factory.activerEntiteBudgetaireEtParentsSurExercice(getEditingContext(), getSelectedOrgan(), exercice);
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	/**
	 * Désactive l'entité et ses filles sur l'exercice ; il faut un successeur sur le dernier exercice actif, et aucune
	 * modification en cours.
	 */
	public boolean onDesactiverSurExercice(EOExercice exercice) {
		EOEntiteBudgetaire organ = getSelectedOrgan();
		// Refused while edits are pending, before any lookup is made.
		if (isEditing) {
			showInfoDialog("Vous avez effectué des modifications, veuillez les enregistrer ou les annuler avant de propager la désactivation de cet exercice.");
			return false;
		}
		EOEntiteBudgetaireExercice dernierExerciceActif = OrganigrammeServices.instance().getDernierExerciceActif(exercice, organ);
		// If the last active year has no successor entity, deactivation stops with a message. When
		// no last active year is found, no successor is needed and null is passed to the factory.
		if (dernierExerciceActif != null && dernierExerciceActif.toEntiteBudgetaireReprise() == null) {
			showInfoDialog("Vous devez saisir une entité budgétaire successeur sur le dernier exercice actif " + dernierExerciceActif.exercice().exeExercice()
					+ " de cette entité budgétaire afin de pouvoir la désactiver.");
			return false;
		}
		if (!showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment désactiver l'exercice " + exercice.exeExercice() + " pour " + organ.getLongString()
				+ " et ses entités filles ?", "Non")) {
			return false;
		}
		try {
			factory.desactiverEntiteBudgetaireSurExerciceRecursif(getEditingContext(), organ, exercice,
					dernierExerciceActif == null ? null : dernierExerciceActif.toEntiteBudgetaireReprise());
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	// LBudTreeNode.ILBudTreeNodeDelegate

	@Override
	public Object[] getOrganWarnings(EOEntiteBudgetaire organ) {
		// No entity carries warnings, and accept below lets every entity into the tree.
		return null;
	}

	@Override
	public boolean accept(EOEntiteBudgetaire organ) {
		return true;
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

	private void updateDicoFromOrgan() {
		EOEntiteBudgetaire organ = getSelectedOrgan();
		// Empty strings are used when nothing is selected, so the form fields never receive null.
		mapOrgan.put("code", organ == null ? "" : organ.getShortString());
		mapOrgan.put("libelle", organ == null ? "" : organ.orgLibelle());
		mapOrgan.put("longString", organ == null ? "" : organ.getLongString());
	}

	public LBudTreeMdl getLbudTreeMdl() {
		return lbudTreeMdl;
	}

	public LBudTreeCellRenderer getLbudTreeCellRenderer() {
		return lbudTreeCellRenderer;
	}

	public ZTextField.DefaultTextFieldModel getTreeSrchFilterMdl() {
		return treeSrchFilterMdl;
	}

	public String getTreeSearchString() {
		return (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
	}

	public ZEOComboBoxModel getExercicesComboModel() {
		return exercicesComboModel;
	}

	public ActionListener getExerciceFilterListener() {
		return exerciceFilterListener;
	}

	public Map getMapFilter() {
		return mapFilter;
	}

	public ActionSave actionSave() {
		return actionSave;
	}

	public ActionCancel actionCancel() {
		return actionCancel;
	}

	public ActionClose actionClose() {
		return actionClose;
	}

	/** Une saisie dans le formulaire passe en modification. */
	private class FormDocumentListener implements DocumentListener {
		private void saisie() {
			// Only typing by the user counts; changes made while enMiseAJour is set come from
			// updateDetail.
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

	/** Le code du niveau puis le libellé ; barré si l'entité n'est pas active sur l'exercice choisi. */
	public class LBudTreeCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;
		private final Icon ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");
		private final Icon ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");
		private final Icon ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The superclass call sets the colours and selection state; the text and icons are
			// then replaced.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			LBudTreeNode node = (LBudTreeNode) value;
			String titre = "<b>" + node.getTitle() + "</b>&nbsp;&nbsp;" + node.getOrgan().orgLibelle();
			// The node is drawn as HTML: the code in bold, two non-breaking spaces, then the
			// label, all struck through when the node fails the year qualifier.
			setText(node.isMatchingQualifier() ? "<html>" + titre + "</html>" : "<html><strike>" + titre + "</strike></html>");
			setIcon(leaf ? ICON_LEAF_NORMAL : expanded ? ICON_OPEN_NORMAL : ICON_CLOSED_NORMAL);
			// The disabled icon is set to the same image, so the tree keeps its normal icons
			// instead of greyed ones while edit mode disables it.
			setDisabledIcon(getIcon());
			return this;
		}
	}
}
