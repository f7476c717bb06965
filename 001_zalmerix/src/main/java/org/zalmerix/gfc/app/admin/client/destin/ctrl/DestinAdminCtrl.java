/*
 * Edits spending destinations through a tree filtered by the exercice chosen in a combo. Choosing
 * an exercice reloads the tree depth from a functional parameter, rebuilds the qualifier on
 * exercice rows and rebuilds the tree; selecting a node copies its fields into mapDestination,
 * which the detail form edits and FormDocumentListener watches. While isEditing is set, the tree
 * and filters are locked and only Save and Cancel are enabled; onSave validates the map, writes it
 * back and saves the editing context, while onCancel reverts and rebuilds. Activation,
 * budget-entry and budget-edition changes go through the factory and enter edit mode until saved,
 * whereas deletion saves at once.
 */
package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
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
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.GFCAdminClientParamManager;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.destin.ui.DestinAdminPanel;
import org.zalmerix.gfc.app.admin.client.factory.EODestinationDepenseFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.impression.DestinlImprCtrl;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.services.DestinationDepenseServices;
import org.zalmerix.zutil.client.ZStringUtil;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion des destinations de dépenses : l'arbre des programmes, actions et sous-actions filtré par exercice, le
 * détail de la destination sélectionnée, son activation sur les exercices et son successeur.
 */
public class DestinAdminCtrl extends ModifCtrl implements DestinTreeNode.IDestinTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(DestinAdminCtrl.class);

	private static final String TITLE = "Destinations de dépenses";
	private static final String TREE_SRCH_STR_KEY = "srchStr";
	/**
	 * Functional parameter read for the selected exercice's year and parsed as the maximum tree
	 * depth.
	 */
	private static final String PARAM_NIVEAU_MAX = "org.zalmerix.gfc.admin.destinationdepense.niveaumax";

	private static final String WARN_PROPAGER_DESACTIVATION_EXERCICE = "Vous avez effectué des modifications, veuillez les enregistrer ou les annuler avant de propager la désactivation de cet exercice.";
	private static final String ERROR_DESTINATION_PERE_INACTIVE_POUR_EXERCICE = "La destination parente doit être active sur cet exercice";
	private static final String ERROR_DESTINATION_INACTIVE_POUR_EXERCICE = "La destination doit être active sur cet exercice";
	private static final String ERROR_DESTINATION_PARENTE_EST_SAISIE_BUDGETAIRE_POUR_EXERCICE = "Une destination parente est déjà définie pour la saisie budgétaire sur cet exercice.";

	private final Dimension SIZE = new Dimension(1324, 690);

	private final EODestinationDepenseFactory destinationFactory = new EODestinationDepenseFactory(null);

	private final DestinAdminPanel mainPanel;
	private final DestinAdminMdl destinAdminMdl;
	/**
	 * The root is set later, by updateTreeModelFull.
	 */
	private final DestinTreeMdl destinTreeMdl = new DestinTreeMdl(null, true);
	private final DestinTreeCellRenderer destinTreeCellRenderer = new DestinTreeCellRenderer();
	private final DestinDetailPanelMdl destinDetailPanelMdl;

	private final ActionSave actionSave = new ActionSave();
	private final ActionClose actionClose = new ActionClose();
	private final ActionCancel actionCancel = new ActionCancel();
	/**
	 * Handed to the panel through getExerciceFilterListener; each combo change reloads the depth,
	 * the qualifier and the tree.
	 */
	private final ActionListener exerciceFilterListener = e -> onExerciceFilterChanged();

	/** Copie des champs de la destination sélectionnée, reportée sur l'objet à l'enregistrement. */
	private final Map<String, Object> mapDestination = new HashMap<String, Object>();
	private final Map<String, Object> mapFilter = new HashMap<String, Object>();
	private final FormDocumentListener formDocumentListener = new FormDocumentListener();

	private final ZEOComboBoxModel exercicesComboModel;
	private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl;
	/**
	 * Backs treeSrchFilterMdl; getTreeSearchString reads the search text back from it.
	 */
	private final Map treeSrchFilterMap = new HashMap();

	/**
	 * Qualifier exercice=%@ on the selected exercice, given to the root node, the tree model and
	 * accept; null when no exercice is given.
	 */
	private EOQualifier qualRestrictionExercice;
	private EOExercice selectedExercice;
	/**
	 * Tree depth for the selected exercice, returned as lastNiveau and used as the duplication
	 * depth.
	 */
	private int niveauExecution;
	/**
	 * Set from the first change until save or cancel; refreshActions locks or unlocks the screen
	 * from it.
	 */
	private boolean isEditing;

	private final DestinRepriseCtrl destinRepriseCtrl = new DestinRepriseCtrl(this);

	public DestinAdminCtrl(EOEditingContext edc) {
		super(edc);
		destinAdminMdl = new DestinAdminMdl(this);
		destinDetailPanelMdl = new DestinDetailPanelMdl(this);

		// Exercices du plus récent au plus ancien : le plus récent est choisi
		final NSArray exercices = EOsFinder.getAllExercices(getEditingContext());
		exercicesComboModel = new ZEOComboBoxModel(exercices, EOExercice.EXE_EXERCICE_KEY, null, null);
		// Assumes at least one exercice; the first one returned is selected.
		selectedExercice = (EOExercice) exercices.objectAtIndex(0);
		exercicesComboModel.setSelectedEObject(selectedExercice);
		treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);

		mainPanel = new DestinAdminPanel(destinAdminMdl);
		// Needs selectedExercice set just above, since it reads the parameter for that exercice.
		reinitNiveauExecution();
		// The qualifier must exist before the tree is built, because the root node receives it.
		updateRestrictionExercice(selectedExercice);
		// Runs after mainPanel is assigned, since it expands and selects in the panel's tree.
		updateTreeModelFull();
		// Any failure while reacting to a selection is shown in a dialog, and the wait cursor is
		// always reset.
		mainPanel.getTreeDestination().addTreeSelectionListener(e -> {
			try {
				setWaitCursor(true);
				onDestinationSelectionChanged();
			} catch (Exception e1) {
				showErrorDialog(e1);
			} finally {
				setWaitCursor(false);
			}
		});
		switchEditMode(false);
		// Kept disabled until a non-root destination is selected.
		mainPanel.getDestinationDetailPanel().setEnabled(false);
	}

	/** La profondeur de l'arbre : paramètre fonctionnel de l'exercice choisi. */
	private void reinitNiveauExecution() {
		// Integer.valueOf throws NumberFormatException when the value is not a decimal integer,
		// which stops the constructor or the exercice change.
		niveauExecution = Integer.valueOf(GFCAdminClientParamManager.instance().getParametreFonctionnel(PARAM_NIVEAU_MAX, getSelectedExercice().exeExercice()));
	}

	public boolean isEditing() {
		return isEditing;
	}

	public EOExercice getSelectedExercice() {
		return selectedExercice;
	}

	public Map getMapDestination() {
		return mapDestination;
	}

	public FormDocumentListener getFormDocumentListener() {
		return formDocumentListener;
	}

	private void onDestinationSelectionChanged() throws Exception {
		EODestinationDepense destination = getSelectedDestination();
		// The root can be selected but not edited.
		mainPanel.getDestinationDetailPanel().setEnabled(destination != null && !destination.isRacine());
		updateDicoFromDestination();
		mainPanel.getDestinationDetailPanel().updateData();
		mainPanel.updateDataMsg();
		// Reset last, after the map and the form are refilled for the new selection.
		switchEditMode(false);
	}

	private void onExerciceFilterChanged() {
		setWaitCursor(true);
		try {
			selectedExercice = (EOExercice) exercicesComboModel.getSelectedEObject();
			reinitNiveauExecution();
			updateRestrictionExercice(getSelectedExercice());
			updateTreeModelFull();
			// The search text is cleared because the tree it was searched in has just been
			// rebuilt.
			destinAdminMdl.clearSrchFilter();
			mainPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			setWaitCursor(false);
		}
	}

	public void expandPremierNiveau() {
		mainPanel.getTreeDestination().expandAllObjectsAtLevel(1, true);
	}

	public void switchEditMode(boolean isEdit) {
		this.isEditing = isEdit;
		refreshActions();
	}

	/** En modification, l'arbre et les filtres sont bloqués : la sélection ne quitte pas les changements en cours. */
	public void refreshActions() {
		// Disabling the tree keeps the user on the destination being edited until Save or Cancel.
		mainPanel.getTreeDestination().setEnabled(!isEditing);
		mainPanel.getExerFilter().setEnabled(!isEditing);
		mainPanel.getSrchFilter().setEnabled(!isEditing);
		actionSave.setEnabled(isEditing);
		actionCancel.setEnabled(isEditing);
		destinAdminMdl.refreshActions();
	}

	/**
	 * Enregistre les modifications après contrôle du formulaire (champs obligatoires, ordre d'affichage de 1 à 999,
	 * code unique au même niveau).
	 */
	@Override
	public boolean onSave() {
		setWaitCursor(true);
		try {
			// Validation runs before anything is copied: on a DataCheckException nothing reaches
			// the destination and edit mode stays on.
			checkDicoValues();
			updateDestinationFromDico();
			// If saving fails, the copied values stay in the editing context and the screen stays
			// in edit mode, so the user can correct and save again, or cancel.
			getEditingContext().saveChanges();
			if (getSelectedNode() != null) {
				// The node's match against the exercice qualifier is recomputed, since the
				// renderer strikes through nodes that do not match.
				getSelectedNode().refreshMatchQualifier();
			}
			// The map is reloaded from the saved object so the form shows the stored values.
			updateDicoFromDestination();
			mainPanel.updateData();
			switchEditMode(false);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			// A false result makes onClose keep the window open.
			return false;
		} finally {
			setWaitCursor(false);
		}
	}

	/** Annule les modifications : l'arbre est relu, la destination sélectionnée (ou son parent) le reste. */
	@Override
	public void onCancel() {
		// Taken before revert and rebuild, which replace every tree node.
		EODestinationDepense destination = getSelectedDestination();
		getEditingContext().revert();
		// Refetches all destinations, so the rebuilt tree shows server values and not only what
		// revert restored.
		invalidateEOObjects(getEditingContext(), EODestinationDepense.fetchAll(getEditingContext()));
		updateTreeModelFull();
		// If the destination is no longer in the tree, its nearest ancestor that is gets selected.
		selectDestinationInTree(destination);
		switchEditMode(false);
		try {
			updateDicoFromDestination();
			mainPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Imprime les destinations à partir de la destination sélectionnée. */
	public void onImprimer() {
		// Opened modally over this screen's dialog.
		new DestinlImprCtrl(getEditingContext(), getSelectedExercice(), true, getSelectedDestination()).openDialog(getMyDialog(), true);
	}

	/** Ajoute une destination sous la destination sélectionnée (sous la racine sans sélection). */
	public void onAjouter() {
		if (isEditing) {
			showInfoDialog("Vous avez effectué des modifications, veuillez les enregistrer ou les annuler avant de créer un nouvel objet.");
			return;
		}
		try {
			DestinTreeNode nodePere = getSelectedNode() != null ? getSelectedNode() : (DestinTreeNode) destinTreeMdl.getRoot();
			// A node without a destination cannot take children here.
			if (nodePere.getDestination() == null) {
				throw new DefaultClientException("Impossible de créer un nouvel objet ici.");
			}
			if (!nodePere.getAllowsChildren()) {
				throw new DefaultClientException("Impossible de créer un objet au niveau inférieur.");
			}
			EODestinationDepense nouvelle = destinationFactory.creerNewEODestinationDepense(getEditingContext(), nodePere.getDestination());
			// The new node is attached to its parent by this constructor; reload(nodePere) makes
			// the tree show it before it is selected.
			DestinTreeNode newNode = new DestinTreeNode(nodePere, nouvelle, this);
			destinTreeMdl.reload(nodePere);
			TreePath path = newNode.buildTreePath();
			mainPanel.getTreeDestination().setSelectionPath(path);
			mainPanel.getTreeDestination().scrollPathToVisible(path);
			mainPanel.updateData();
			// Après la sélection, qui repasse hors modification
			switchEditMode(true);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Duplique la destination sélectionnée en profondeur : une sous-destination à chaque niveau jusqu'au dernier. */
	public void onDupliquer() {
		EODestinationDepense destination = getSelectedDestination();
		try {
			// getNiveauExecution bounds how deep the copy goes.
			destinationFactory.dupliquerDeep(getEditingContext(), destination, getNiveauExecution());
			// Rebuilds the selected node's children so the copies appear under it.
			destinTreeMdl.invalidateNode(getSelectedNode());
			selectDestinationInTree(destination);
			// The copies are not saved yet; edit mode keeps them pending until Save or Cancel.
			switchEditMode(true);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Supprime la destination sélectionnée (après confirmation) et enregistre aussitôt. */
	public void onSupprimer() {
		EODestinationDepense destination = getSelectedDestination();
		// The parent node is taken before the deletion so it can be reloaded and selected
		// afterwards.
		DestinTreeNode nodePere = (DestinTreeNode) getSelectedNode().getParent();
		// "Non" is the default answer, so accepting the highlighted button does not delete.
		if (destination != null && showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment supprimer " + destination.abreviation() + " ?", "Non")) {
			try {
				destinationFactory.supprimeDestinationDepense(getEditingContext(), destination);
				// Saved immediately, unlike the other changes; on failure revert drops the pending
				// deletion and the tree is left as it was.
				getEditingContext().saveChanges();
				destinTreeMdl.invalidateNode(nodePere);
				selectDestinationInTree(nodePere.getDestination());
				switchEditMode(false);
			} catch (Exception e) {
				getEditingContext().revert();
				showErrorDialog(e);
			}
		}
	}

	/** Active la destination sur l'exercice (son parent doit y être actif). */
	public boolean onActiverDestinationSurExercice(EOExercice exercice) {
		final EODestinationDepense destination = getSelectedDestination();
		try {
			assertDestinationPereEstActive(destination, exercice);
			// Edit mode is set before the factory call, so it stays on even if the call throws.
			switchEditMode(true);
			destinationFactory.activerDestinationSurExercice(getEditingContext(), destination, exercice);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	private void assertDestinationPereEstActive(EODestinationDepense destination, EOExercice exercice) throws Exception {
		// Example: a destination without a parent, or whose parent is the root, passes for any
		// exercice; otherwise its parent must be active on that exercice.
		if (destination != null && destination.destinationPere() != null && !destination.destinationPere().isRacine()
				&& !destination.destinationPere().estActiveSur(exercice)) {
			throw new Exception(ERROR_DESTINATION_PERE_INACTIVE_POUR_EXERCICE);
		}
	}

	/**
	 * Désactive la destination et ses sous-destinations sur l'exercice ; il faut un successeur sur le dernier exercice
	 * actif, et aucune modification en cours.
	 */
	public boolean onDesactiverDestinationSurExercice(EOExercice exercice) {
		final EODestinationDepense destination = getSelectedDestination();
		// Checked first, because the deactivation spreads to the sub-destinations and must not mix
		// with unsaved changes.
		if (isEditing()) {
			showInfoDialog(WARN_PROPAGER_DESACTIVATION_EXERCICE);
			return false;
		}
		EODestinationDepenseExercice dernierExerciceActif = DestinationDepenseServices.instance().getDernierExerciceActif(exercice, destination);
		// When there is no last active exercice row the check passes, and null is then passed as
		// the successor.
		if (dernierExerciceActif != null && dernierExerciceActif.toDestinationDepenseReprise() == null) {
			showInfoDialog("Vous devez saisir une destination dépense successeur sur le dernier exercice actif "
					+ dernierExerciceActif.exercice().exeExercice() + " de cette destination afin de pouvoir la désactiver.");
			return false;
		}
		// "Non" is the default answer; the message uses HTML bold.
		if (!showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment <b>désactiver l'exercice " + exercice.exeExercice() + "</b> "
				+ "pour les sous-branches de " + destination.code() + " ?", "Non")) {
			return false;
		}
		try {
			switchEditMode(true);
			// The connected user's person ID is passed along with the change.
			destinationFactory.desactiverDestinationSurExerciceRecursif(getEditingContext(), getUser().getUtilisateur().personne_persId(), destination, exercice,
					dernierExerciceActif != null ? dernierExerciceActif.toDestinationDepenseReprise() : null);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	private void assertDestinationActiveSurExercice(final EODestinationDepense destination, final EOExercice exercice) throws Exception {
		// A null destination passes.
		if (destination != null && !destination.estActiveSur(exercice)) {
			throw new Exception(ERROR_DESTINATION_INACTIVE_POUR_EXERCICE);
		}
	}

	/** Aucune destination parente (hors racine) ne doit être en saisie budgétaire sur l'exercice. */
	private void assertAucuneDestinationParenteEstSaisieBudgetaireSurExercice(final EODestinationDepense destination, final EOExercice exercice) throws Exception {
		// Example: for a destination under A, itself under B just below the root, both A and B are
		// checked; the root ends the walk without being checked.
		for (EODestinationDepense pere = destination.destinationPere(); pere != null && !pere.isRacine(); pere = pere.destinationPere()) {
			if (pere.estSaisieBudgetaireSur(exercice)) {
				throw new Exception(ERROR_DESTINATION_PARENTE_EST_SAISIE_BUDGETAIRE_POUR_EXERCICE);
			}
		}
	}

	/** La saisie budgétaire sur l'exercice : celle des sous-destinations est désactivée. */
	public boolean onActiverDestinationEnSaisieBudgetaire(EOExercice exercice) {
		final EODestinationDepense destination = getSelectedDestination();
		try {
			// The checks run in order: active on the exercice first, then no ancestor already in
			// budget entry.
			assertDestinationActiveSurExercice(destination, exercice);
			assertAucuneDestinationParenteEstSaisieBudgetaireSurExercice(destination, exercice);
			switchEditMode(true);
			destinationFactory.activerDestinationEnSaisieBudgetaireEtDesactiveFils(getEditingContext(), destination, exercice);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	public boolean onDesactiverDestinationEnSaisieBudgetaire(EOExercice exercice) {
		try {
			// No precondition here; edit mode is entered only if the factory call succeeds.
			destinationFactory.desactiverDestinationEnSaisieBudgetaireRecursif(getEditingContext(), getSelectedDestination(), exercice);
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	public boolean onActiverDestinationEnEditionBudget(EOExercice exercice) {
		final EODestinationDepense destination = getSelectedDestination();
		try {
			assertDestinationActiveSurExercice(destination, exercice);
			switchEditMode(true);
			destinationFactory.activerDestinationEnEditionBudget(getEditingContext(), destination, exercice);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	public boolean onDesactiverDestinationEnEditionBudget(EOExercice exercice) {
		try {
			// Edit mode is entered only if the factory call succeeds.
			destinationFactory.desactiverDestinationEnEditionBudget(getEditingContext(), getSelectedDestination(), exercice);
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	/** Sélectionne la destination dans l'arbre, ou à défaut son parent le plus proche qui y figure. */
	public final void selectDestinationInTree(EODestinationDepense destination) {
		// The root is never selected here, and a null destination leaves the selection as it is.
		if (destination == null || destination.isRacine()) {
			return;
		}
		TreePath path = destinTreeMdl.findDestination(destination);
		// Climbs one parent per call until a path is found or no parent remains.
		if (path == null && destination.destinationPere() != null) {
			selectDestinationInTree(destination.destinationPere());
		} else {
			// With no path and no parent, path is null and setSelectionPath clears the selection.
			mainPanel.getTreeDestination().setSelectionPath(path);
			mainPanel.getTreeDestination().scrollPathToVisible(path);
		}
	}

	/** Propose d'enregistrer les modifications en cours avant de fermer. */
	@Override
	public void onClose() {
		// "Oui" is the default answer; answering Non skips saving, and the revert below discards
		// the changes.
		if (isEditing && CommonDialogs.showConfirmationDialog(null, "Confirmation",
				"Vous n'avez pas enregistré vos modifications. Souhaitez-vous les enregistrer avant de sortir ?\nSi vous répondez Non, les modifications seront perdues.", "Oui")) {
			// A failed save keeps the window open so that nothing is lost.
			if (!onSave()) {
				return;
			}
		}
		// Discards whatever is still unsaved before closing with result 0.
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}

	/** Reconstruit l'arbre depuis la racine ; la destination sélectionnée le reste si elle y figure. */
	public void updateTreeModelFull() {
		// Taken before setRoot replaces every node.
		EODestinationDepense selection = getSelectedDestination();
		DestinTreeNode rootNode = new DestinTreeNode(null, getDestinationRoot(), this);
		rootNode.setQualifier(qualRestrictionExercice);
		destinTreeMdl.setRoot(rootNode);
		destinTreeMdl.invalidateNode(rootNode);
		expandPremierNiveau();
		selectDestinationInTree(selection);
	}

	public EODestinationDepense getSelectedDestination() {
		DestinTreeNode node = getSelectedNode();
		return node == null ? null : node.getDestination();
	}

	private EODestinationDepense getDestinationRoot() {
		// The root destination is the one at niveau -1.
		return (EODestinationDepense) EOsFinder.fetchObject(getEditingContext(), EODestinationDepense.ENTITY_NAME, "niveau=-1", null, null, true);
	}

	public DestinTreeNode getSelectedNode() {
		// Null while the constructor has not yet assigned mainPanel.
		if (mainPanel == null) {
			return null;
		}
		return (DestinTreeNode) mainPanel.getTreeDestination().getLastSelectedPathComponent();
	}

	private void updateDicoFromDestination() {
		EODestinationDepense destination = getSelectedDestination();
		// Cleared and refilled on each call; with no selection the text fields get "" and
		// ordreAffichage gets null.
		mapDestination.clear();
		mapDestination.put("libelle", destination == null ? "" : destination.libelle());
		mapDestination.put("abreviation", destination == null ? "" : destination.abreviation());
		mapDestination.put("code", destination == null ? "" : destination.code());
		mapDestination.put("ordreAffichage", destination == null ? null : destination.ordreAffichage());
		// longString is only for display; updateDestinationFromDico does not write it back.
		mapDestination.put("longString", destination == null ? "" : destination.getLongString());
	}

	private void checkDicoValues() throws Exception {
		EODestinationDepense destination = getSelectedDestination();
		// With no selected destination there is nothing to check, and onSave carries on.
		if (destination == null) {
			return;
		}
		assertChampObligatoire((String) mapDestination.get("libelle"), "Vous devez indiquer un libellé.");
		assertChampObligatoire((String) mapDestination.get("code"), "Vous devez indiquer un code.");
		assertChampObligatoire((String) mapDestination.get("abreviation"), "Vous devez indiquer une abréviation.");
		Number ordre = (Number) mapDestination.get("ordreAffichage");
		// Example: 0 or -5 fails here, 1000 fails just below, and 1 to 999 pass.
		if (ordre == null || ordre.longValue() <= 0) {
			throw new DataCheckException("Vous devez indiquer un ordre d'affichage supérieur à 0.");
		}
		if (ordre.longValue() > 999) {
			throw new DataCheckException("Vous devez indiquer un ordre d'affichage inférieur à 1000.");
		}
		// Valid destinations at the same niveau with the code typed in the form.
		EOQualifier memeCode = new EOAndQualifier(new NSArray(new Object[] { EODestinationDepense.QUAL_VALIDE,
				new EOKeyValueQualifier(EODestinationDepense.NIVEAU_KEY, EOQualifier.QualifierOperatorEqual, destination.niveau()),
				new EOKeyValueQualifier(EODestinationDepense.CODE_KEY, EOQualifier.QualifierOperatorEqual, mapDestination.get("code")) }));
		NSArray res = EODestinationDepense.fetchAll(getEditingContext(), memeCode, null);
		for (int i = 0; i < res.count(); i++) {
			EODestinationDepense autre = (EODestinationDepense) res.objectAtIndex(i);
			// The destination itself may be in the result and is skipped by identity; only another
			// object with that code fails.
			if (autre != destination) {
				throw new DataCheckException("Un code destination identique ('" + mapDestination.get("code") + "') existe déjà au même niveau : " + autre.getLongString());
			}
		}
	}

	private void assertChampObligatoire(final String champ, final String message) throws DataCheckException {
		if (ZStringUtil.isEmpty(champ)) {
			throw new DataCheckException(message);
		}
	}

	private void updateDestinationFromDico() {
		EODestinationDepense destination = getSelectedDestination();
		if (destination != null) {
			destination.setLibelle((String) mapDestination.get("libelle"));
			destination.setAbreviation((String) mapDestination.get("abreviation"));
			destination.setCode((String) mapDestination.get("code"));
			// Unboxing holds because checkDicoValues, run first in onSave, rejects a null order.
			destination.setOrdreAffichage(((Number) mapDestination.get("ordreAffichage")).intValue());
		}
	}

	/** Le filtre des lignes d'exercice sur l'exercice choisi : les destinations inactives y sont barrées. */
	private void updateRestrictionExercice(EOExercice exercice) {
		// Example: with exercice E selected, only exercice rows whose exercice is E match.
		qualRestrictionExercice = exercice == null ? null : EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exercice));
		destinTreeMdl.setQualDates(qualRestrictionExercice);
	}

	@Override
	public int lastNiveau() {
		return getNiveauExecution();
	}

	/** Avec « masquer », seules les destinations actives sur l'exercice choisi. */
	@Override
	public boolean accept(EODestinationDepense destination) {
		// With hiding on, a destination shows only if at least one of its exercice rows matches
		// the selected exercice; with it off, every destination shows.
		if (destinAdminMdl.actionHideNonFilteredNodes().isSelected()) {
			return EOQualifier.filteredArrayWithQualifier(destination.toDestinationDepenseExercices(), qualRestrictionExercice).count() > 0;
		}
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

	public int getNiveauExecution() {
		return niveauExecution;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	public DestinAdminPanel adminPanel() {
		return mainPanel;
	}

	public DestinAdminMdl getDestinAdminMdl() {
		return destinAdminMdl;
	}

	public DestinTreeMdl getDestinTreeMdl() {
		return destinTreeMdl;
	}

	public ZTextField.DefaultTextFieldModel getTreeSrchFilterMdl() {
		return treeSrchFilterMdl;
	}

	public DestinDetailPanelMdl getDestinDetailPanelMdl() {
		return destinDetailPanelMdl;
	}

	public DestinTreeCellRenderer getDestinTreeCellRenderer() {
		return destinTreeCellRenderer;
	}

	public String getTreeSearchString() {
		return (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
	}

	public ActionSave actionSave() {
		return actionSave;
	}

	public ActionClose actionClose() {
		return actionClose;
	}

	public ActionCancel actionCancel() {
		return actionCancel;
	}

	public ActionListener getExerciceFilterListener() {
		return exerciceFilterListener;
	}

	public Map getMapFilter() {
		return mapFilter;
	}

	public ZEOComboBoxModel getExercicesComboModel() {
		return exercicesComboModel;
	}

	public DestinRepriseCtrl getDestinRepriseCtrl() {
		return destinRepriseCtrl;
	}

	/** Une saisie dans le formulaire passe en modification. */
	private class FormDocumentListener implements DocumentListener {
		/**
		 * Every change in a listened document, of any kind, switches to edit mode and locks the
		 * tree.
		 */
		public void changedUpdate(DocumentEvent e) {
			switchEditMode(true);
		}

		public void insertUpdate(DocumentEvent e) {
			switchEditMode(true);
		}

		public void removeUpdate(DocumentEvent e) {
			switchEditMode(true);
		}
	}

	/** Le code en gras puis l'abréviation ; barré si la destination n'est pas active sur l'exercice choisi. */
	public class DestinTreeCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;
		private final Icon ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");
		private final Icon ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");
		private final Icon ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			DestinTreeNode node = (DestinTreeNode) value;
			// Example: code "P1" with abbreviation "Prog" renders as bold P1, two non-breaking
			// spaces, then Prog, struck through when the node does not match the exercice
			// qualifier.
			String titre = "<b>" + node.getDestination().code() + "</b>&nbsp;&nbsp;" + node.getDestination().abreviation();
			setText(node.isMatchingQualifier() ? "<html>" + titre + "</html>" : "<html><strike>" + titre + "</strike></html>");
			setIcon(leaf ? ICON_LEAF_NORMAL : expanded ? ICON_OPEN_NORMAL : ICON_CLOSED_NORMAL);
			// The disabled icon is the same, so folders keep their look while edit mode disables
			// the tree.
			setDisabledIcon(getIcon());
			return this;
		}
	}
}
