/*
 * Swing controller for editing a tree of revenue origins, one exercise year at a time. The
 * constructor builds the exercise combo with the latest year selected, the tree rooted at the
 * niveau -1 origin, and the admin panel. Selecting a node copies that origin's fields into
 * mapOrigine, which the form edits, and any text change switches on edit mode, which locks the
 * tree and the filters. onSave checks the map and looks for duplicates at the same level, then
 * writes the map back and saves the editing context under lock, while onCancel reverts and
 * rebuilds the tree. The per-year activation actions go through the factory and stay unsaved until
 * onSave; the controller also serves as delegate to the tree nodes, giving them the depth limit
 * and the year filter.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.GFCAdminClientParamManager;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.factory.EOOrigineRecetteFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.impression.OrigineRecetteImprCtrl;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.zalmerix.gfc.app.admin.client.originerecette.ui.OrigineRecetteAdminPanel;
import org.zalmerix.gfc.app.admin.client.services.OrigineRecetteServices;
import org.zalmerix.zutil.client.ZNumberUtil;
import org.zalmerix.zutil.client.ZStringUtil;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur pour gérer la gestion des origines de recettes
 */
public class OrigineRecetteAdminCtrl extends ModifCtrl implements OrigineRecetteTreeNode.IOrigineRecetteTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteAdminCtrl.class);

	private static final String TITLE = "Origines de recettes";
	
	/**
	 * Key under which treeSrchFilterMdl stores the typed search text in treeSrchFilterMap, read
	 * back by getTreeSearchString.
	 */
	private static final String 	TREE_SRCH_STR_KEY = "srchStr";

	/**
	 * Messages for the rules checked in the activation methods; all but the first are thrown as
	 * exceptions and shown through showErrorDialog.
	 */
	private static final String WARN_PROPAGER_DESACTIVATION_EXERCICE = "Vous avez effectué des modifications, veuillez les enregistrer ou les annuler avant de propager la désactivation de cet exercice.";
	private static final String ERROR_DESTINATION_PERE_INACTIVE_POUR_EXERCICE = "L'origine parente doit être active sur cet exercice";
	private static final String ERROR_DESTINATION_INACTIVE_POUR_EXERCICE = "L'origine doit être active sur cet exercice";
	private static final String ERROR_DESTINATION_PARENTE_EST_SAISIE_BUDGETAIRE_POUR_EXERCICE = "Une origine parente est déjà définie pour la saisie budgétaire sur cet exercice.";

	/**
	 * Returned by defaultDimension as the dialog's default size.
	 */
	private final 	Dimension SIZE = new Dimension(1324, 690);

	/**
	 * Creates, deletes and activates origins; each call receives the controller's editing context
	 * explicitly, so nothing is saved until that context is saved.
	 */
	private final 	EOOrigineRecetteFactory		origineFactory = new EOOrigineRecetteFactory(null);
	
	private final 	OrigineRecetteAdminPanel	mainPanel;
	private final 	OrigineRecetteAdminMdl		origineAdminMdl;
	public OrigineRecetteAdminMdl getOrigineAdminMdl() {
		return origineAdminMdl;
	}

	/**
	 * Its root is replaced on each updateTreeModelFull; its year qualifier is set by
	 * updateRestrictionExercice.
	 */
	private final 	OrigineRecetteTreeMdl 	origineTreeMdl = new OrigineRecetteTreeMdl(null, true);
	private 		OrigineTreeCellRenderer	origineTreeCellRenderer = new OrigineTreeCellRenderer();
	private final 	OrigineRecetteDetailPanelMdl		origineDetailPanelMdl;

	private final 	ActionSave 	actionSave = new ActionSave();
	private final 	ActionClose actionClose = new ActionClose();
	private final 	ActionCancel actionCancel = new ActionCancel();
	private final 	ActionListener exerciceFilterListener;

	/**
	 * Working copy of the selected origin's editable fields (libelle, abreviation, code,
	 * ordreAffichage, longString); the form edits this map and only updateOrigineFromDico writes
	 * it back to the object during onSave.
	 */
	private final 	Map<String,Object> mapOrigine = new HashMap<String,Object>();
	private final 	Map<String,Object> mapFilter = new HashMap<String,Object>();
	private final 	FormDocumentListener formDocumentListener = new FormDocumentListener();

	private final 	ZEOComboBoxModel exercicesComboModel;

	/**
	 * Text field model that stores the search string into treeSrchFilterMap under
	 * TREE_SRCH_STR_KEY.
	 */
	private final 	ZTextField.DefaultTextFieldModel treeSrchFilterMdl;
	private final 	Map treeSrchFilterMap = new HashMap();

	/**
	 * Qualifier "exercice = selected year", shared by the tree model and accept; null when no year
	 * is selected.
	 */
	private EOQualifier qualRestrictionExercice;
	private EOExercice selectedExercice;
	/**
	 * Maximum tree depth, read from a functional parameter for the selected year and given to the
	 * nodes through lastNiveau.
	 */
	private int niveauExecution;
	
	/**
	 * When true, refreshActions disables the tree, the year filter and the search field, and
	 * enables save and cancel.
	 */
	private boolean isEditing;
	
	private final OrigineRecetteRepriseCtrl origineRecetteRepriseCtrl = new OrigineRecetteRepriseCtrl(this);

	// ------------------------------------------------------------------------------------
	public OrigineRecetteAdminCtrl(EOEditingContext edc) {
		super(edc);

		// Both models receive this controller and are built before mainPanel, which is constructed
		// from origineAdminMdl.
		origineAdminMdl = new OrigineRecetteAdminMdl(this);
		origineDetailPanelMdl = new OrigineRecetteDetailPanelMdl(this);

		// Modèle combo exercices
		final NSArray<EOExercice> exercices = EOsFinder.fetchArray(getEditingContext(), "Exercice", null, null, new NSArray(EOExercice.SORT_EXE_EXERCICE_DESC), false);
		// The years come sorted by exeExercice in descending order, so index 0 is the latest one
		// and becomes the default; the fetch must return at least one year or objectAtIndex(0)
		// throws.
		exercicesComboModel = new ZEOComboBoxModel(exercices, "exeExercice", null, null);
		exercicesComboModel.setSelectedEObject((NSKeyValueCoding)exercices.objectAtIndex(0));
		// Handed out through getExerciceFilterListener; each combo selection reloads the tree for
		// the chosen year.
		exerciceFilterListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onExerciceFilterChanged();
			}
		};
        // Kept in step with the combo's initial selection, so reinitNiveauExecution and
        // getSelectedExercice have a year before any combo event.
        selectedExercice = (EOExercice)exercices.objectAtIndex(0);

		// Modèle arbre
        treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);

		mainPanel = new OrigineRecetteAdminPanel(origineAdminMdl);
		
		// Must run after selectedExercice is set, because it reads that year to look up the depth
		// parameter.
		reinitNiveauExecution();

		// First tree build. qualRestrictionExercice is still null here, so the root node gets no
		// qualifier; the call to updateRestrictionExercice at the end of updateTreeModelFull then
		// sets the model's year qualifier.
		updateTreeModelFull();
		// Every selection change reloads the form; the wait cursor is reset on both the normal and
		// the error path.
		mainPanel.getTreeOrigine().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				try {
					setWaitCursor(true);
					onOrigineSelectionChanged();
					setWaitCursor(false);
				} catch (Exception e1) {
					setWaitCursor(false);
					showErrorDialog(e1);
				}
			}
		});

		switchEditMode(false);
		// The detail form stays disabled until a real origin is selected.
		mainPanel.getOrigineDetailPanel().setEnabled(false);

	}
	
	private void reinitNiveauExecution() {
		EOExercice exercice = getSelectedExercice();
		// Integer.valueOf throws NumberFormatException when the parameter is missing or not
		// numeric, and a null selected year causes a NullPointerException.
		niveauExecution = Integer.valueOf(GFCAdminClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.admin.destinationdepense.niveaumax", exercice.exeExercice()));
	}
	public boolean isEditing() {
		return isEditing;
	}

	public EOExercice getSelectedExercice() {
		// Only logs a warning; the caller still receives null.
		if (selectedExercice == null) {
			ZLogger.warning("selectedExercice est nul => PAS NORMAL");
		}
		return selectedExercice;
	}
	public Map getMapOrigine() {
		return mapOrigine;
	}
	public FormDocumentListener getFormDocumentListener() {
		return formDocumentListener;
	}
	/**
	 * Maj des dicos/modèles dépendant de la selection de l'origine.
	 */
	private void onOrigineSelectionChanged() {
		EOOrigineRecette origine = getSelectedOrigine();
		// Les origines de niveau négatif (racine technique) ne sont pas éditables
		if (origine != null && origine.niveau() < 0) {
			// The technical root, which has a negative niveau, counts as no selection, so the
			// detail form is disabled.
			origine = null;
		}
		mainPanel.getOrigineDetailPanel().setEnabled(origine != null);
		// updateDicoFromOrigine reads the tree selection itself, not the local origine, so the map
		// is filled from the selected node's origin, root included; only the enabled state of the
		// form depends on the niveau test.
		updateDicoFromOrigine();
		try {
			mainPanel.getOrigineDetailPanel().updateData();
			mainPanel.updateDataMsg();
			// Edit mode is reset last, after the form refresh, so that a node change always ends
			// in read mode even if filling the fields raised document events through
			// formDocumentListener.
			switchEditMode(false);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	private void onExerciceFilterChanged() {
		setWaitCursor(true);
		try {
			// Order matters: year first, then depth limit and qualifier for that year, then the
			// tree reload that uses them.
			selectedExercice = (EOExercice)exercicesComboModel.getSelectedEObject();
			reinitNiveauExecution();
			updateRestrictionExercice(getSelectedExercice());
			origineTreeMdl.reload();
			// The search text is cleared because it applied to the previous year's tree.
			origineAdminMdl.clearSrchFilter();
			mainPanel.updateData();
			expandPremierNiveau();
		} catch (Exception e1) {
			// The finally block resets the cursor as well; the early return only skips the
			// remaining steps.
			setWaitCursor(false);
			showErrorDialog(e1);
			return;
		} finally {
			setWaitCursor(false);
		}
	}
	/**
	 * Called after each full reload and year change so that the first level of the tree is shown
	 * open.
	 */
	public void expandPremierNiveau() {
		mainPanel.getTreeOrigine().expandAllObjectsAtLevel(1, true);
	}
	public void switchEditMode(boolean isEdit) {
		// The flag alone changes nothing on screen; refreshActions applies it to the tree, the
		// filters, the actions and both models.
		this.isEditing = isEdit;
		refreshActions();
	}
	public void refreshActions() {
		mainPanel.getTreeOrigine().setEnabled(!isEditing);
		mainPanel.getExerFilter().setEnabled(!isEditing);
		mainPanel.getSrchFilter().setEnabled(!isEditing);
		actionSave.setEnabled(isEditing);
		actionCancel.setEnabled(isEditing);
		origineAdminMdl.refreshActions();
		origineDetailPanelMdl.refreshActions();
	}
	/**
	 * Après différentes vérifications, les modifications sont enregistrées.
	 *
	 * @return true si l'enregistrement a été effectué, false sinon.
	 */
	public boolean onSave() {
		// On force la fin de l'édition pour que les modifs soient prises en compte
		if (!mainPanel.getOrigineDetailPanel().stopEditing()) {
			// If the detail panel refuses to end its current edit, nothing is validated or saved
			// and the method returns false.
			return false;
		}
		boolean ret = false;
		setWaitCursor(true);
		try {
			// checkDicoValues throws DataCheckException on a bad field, which the outer catch
			// shows; onBeforeSave returns false when the user declines a duplicate warning.
			if (checkDicoValues() && onBeforeSave()) {
				// The map is copied into the object only after every check has passed, so a
				// refused save leaves the object untouched.
				updateOrigineFromDico();
				try {
					// The editing context is locked around the save. On failure it is unlocked and
					// the exception is rethrown to the outer catch; on success it is unlocked
					// after the try.
					getEditingContext().lock();
					// A new origin gets its UUID just before it is first saved.
					siRequisAffecterNouvelUUID(getSelectedOrigine());
					getEditingContext().saveChanges();
					ZLogger.debug("Modifications enregistrées");
				} catch (Exception e) {
					getEditingContext().unlock();
					throw e;
				}
				getEditingContext().unlock();
				if (getSelectedNode() != null) {
					getSelectedNode().refreshMatchQualifier();
				}
				// The map is refilled from the saved object so that the derived longString shows
				// the new values.
				updateDicoFromOrigine();
				mainPanel.updateData();
				ret = true;
				switchEditMode(false);
			}
		} catch (Exception e) {
			showErrorDialog(e);
			ret = false;
		} finally {
			setWaitCursor(false);			
		}
		return ret;
	}
	/**
	 * Vérifications particulières de la base au cours des sauvegardes
	 *
	 */
	private boolean onBeforeSave() throws Exception {
		// Matches valid origins at the same niveau as the selected one; each check below adds one
		// field equality on the edited map value, not on the stored object.
		EOQualifier qual = new EOAndQualifier(new NSArray(new Object[] {
				EOOrigineRecette.QUAL_VALIDE,
				new EOKeyValueQualifier("niveau", EOQualifier.QualifierOperatorEqual, getSelectedOrigine().niveau()) 
		}));
		
		EOQualifier qualFilsDeMemePere = null;
			qualFilsDeMemePere = new EOKeyValueQualifier("originePere", EOQualifier.QualifierOperatorEqual, getSelectedOrigine().originePere()) ;

		// The values come from mapOrigine because updateOrigineFromDico has not run yet.
		EOQualifier qual2 = new EOKeyValueQualifier("code" , EOQualifier.QualifierOperatorEqual, mapOrigine.get("code"));
		EOQualifier qual3 = new EOKeyValueQualifier("libelle", EOQualifier.QualifierOperatorEqual, mapOrigine.get("libelle"));
		EOQualifier qual4 = new EOKeyValueQualifier("abreviation", EOQualifier.QualifierOperatorEqual, mapOrigine.get("abreviation"));
		NSArray res = EOOrigineRecette.fetchAll(getEditingContext(), new EOAndQualifier(new NSArray(new Object[] {qual, qual2})), null);
		
		// Le code doit être unique au même niveau
		if (res.count() > 0) {
			EOOrigineRecette obj = (EOOrigineRecette)res.objectAtIndex(0);
			// C'est bien en modification et pas en création de notre object
			if (!getEditingContext().globalIDForObject(obj).equals(getEditingContext().globalIDForObject(getSelectedOrigine()))) {
				throw new Exception("Un code origine identique ('" + mapOrigine.get("code") + "') existe déjà au même niveau : " + obj.getLongString());
			}
		}

		// Libellé identique au même niveau : confirmation demandée
		res = EOOrigineRecette.fetchAll(getEditingContext(), new EOAndQualifier(new NSArray(new Object[] {qual, qual3})), null);
		// Unlike the code, a duplicate libelle only asks for confirmation, and declining aborts
		// the save without an error.
		if (res.count() > 0) {
			EOOrigineRecette obj = (EOOrigineRecette)res.objectAtIndex(0);
			// On demande confirmation à l'utilisateur
			if (!getEditingContext().globalIDForObject(obj).equals(getEditingContext().globalIDForObject(getSelectedOrigine()))) {
				if (!showConfirmationDialog("Confirmation", "Un code origine avec le même libellé ('" + mapOrigine.get("libelle") + "') existe déjà au même niveau : " + obj.getLongString() + ". Souhaitez-vous quand même l'enregistrer ?", null)) {
					return false;
				}				
			}
		}
		// Abréviation identique au même niveau : confirmation demandée
		res = EOOrigineRecette.fetchAll(getEditingContext(), new EOAndQualifier(new NSArray(new Object[] {qual, qual4})), null);
		
		// Same rule for the abbreviation: confirmation only, and declining returns false.
		if (res.count() > 0) {
			EOOrigineRecette obj = (EOOrigineRecette)res.objectAtIndex(0);
			// On demande confirmation à l'utilisateur
			if (!getEditingContext().globalIDForObject(obj).equals(getEditingContext().globalIDForObject(getSelectedOrigine()))) {
				if (!showConfirmationDialog("Confirmation", "Un code origine avec la même abréviation ('" + mapOrigine.get("abreviation") + "') existe déjà au même niveau : " + obj.getLongString() + ". Souhaitez-vous quand même l'enregistrer ?", null)) {
					return false;
				}
			}
		}
		
		return true;
	}
	/**
	 * Annulation des modifications.
	 */
	public void onCancel() {
		// The panel's edit is abandoned before the revert.
		mainPanel.getOrigineDetailPanel().cancelEditing();
		// Origin and parent node are captured before revert, because revert discards a newly
		// inserted origin along with its changes.
		EOOrigineRecette origine = getSelectedOrigine();
		OrigineRecetteTreeNode nodePere = null;
		if (getSelectedNode() != null) {
			nodePere = (OrigineRecetteTreeNode)getSelectedNode().getParent();
		}
		getEditingContext().revert();
		if (nodePere != null) {
			// The parent node is invalidated so that it reloads its children without the reverted
			// insert.
			origineTreeMdl.invalidateNode(nodePere);
		}
		// Every origin fetched is passed to invalidateEOObjects, so later reads do not show
		// reverted values.
		invalidateAllObjects();
		updateTreeModelFull();
		// If the previous origin is no longer in the rebuilt tree, selectOrigineInTree climbs to
		// its nearest parent that is found.
		selectOrigineInTree(origine);
		switchEditMode(false);
		try {
			updateDicoFromOrigine();
			mainPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	public void invalidateAllObjects() {
		final NSArray res = EOsFinder.fetchAllOrigineRecetteForQual(getEditingContext(), null);
			invalidateEOObjects(getEditingContext(), res);
	}
	/**
	 * Impression de la structure.
	 */
	public void onImprimer() {

		EOExercice exer = getSelectedExercice();
		// The selected origin may be null when nothing is selected in the tree.
		OrigineRecetteImprCtrl ctrl = new OrigineRecetteImprCtrl(getEditingContext(), exer, true, getSelectedOrigine());
		ctrl.openDialog(getMyDialog(), true);
	}
	/**
	 * Ajout
	 */
	public void onAjouter() {
		// Refused while editing, so that a pending edit is not saved together with the new object.
		if (isEditing) {
			showInfoDialog("Vous avez effectué des modifications, veuillez les enregistrer ou les annuler avant de créer un nouvel objet.");
			return;
		}
		try {
			// Nœud parent : nœud sélectionné ou racine
			OrigineRecetteTreeNode nodePere = getSelectedNode();
			if (nodePere == null) {
				// With no selection the new origin is created under the root node.
				nodePere = (OrigineRecetteTreeNode)origineTreeMdl.getRoot();
			}
			EOOrigineRecette originePere = nodePere.getOrigine();
			if (originePere == null) {
				throw new DefaultClientException("Impossible de créer un nouvel objet ici.");
			}
			// Nodes that allow no children refuse new origins, which keeps the tree within its
			// depth limit.
			if (!nodePere.getAllowsChildren()) {
				throw new DefaultClientException("Impossible de créer un objet au niveau inférieur.");
			}
			// The new origin exists only in the editing context until onSave saves it.
			EOOrigineRecette newOrigine = origineFactory.creerNewEOOrigineRecette(getEditingContext(), originePere);
			OrigineRecetteTreeNode newNode = new OrigineRecetteTreeNode(nodePere, newOrigine, this);
			// The parent is reloaded so the new node appears in the tree before it is selected.
			origineTreeMdl.reload(nodePere);
			TreePath path = newNode.buildTreePath();
			ZLogger.debug("path=" + path);
			// Selecting the node fires the selection listener, which fills the form and resets
			// edit mode to false; edit mode is switched on afterwards so the unsaved creation
			// locks the tree.
			mainPanel.getTreeOrigine().setSelectionPath(path);
			mainPanel.getTreeOrigine().scrollPathToVisible(path);
			mainPanel.updateData();
			switchEditMode(true);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	/**
	 * Suppression
	 */
	public void onSupprimer() {
		EOOrigineRecette origine = getSelectedOrigine();
		// The parent is taken before deletion, so the selection can move to it once the node is
		// gone.
		OrigineRecetteTreeNode nodePere = (OrigineRecetteTreeNode)getSelectedNode().getParent();
		// Confirmation suppression
		if (origine != null && showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment supprimer " + origine.abreviation() + " ?", "Non")) {
			try {
				origineFactory.supprimeOrigineRecette(getEditingContext(), origine);
				// Unlike the other changes, a deletion is saved immediately by saveSuppression
				// rather than waiting for onSave.
				switchEditMode(true);
				saveSuppression();
				// Under the root the whole tree is rebuilt with no selection; elsewhere only the
				// parent reloads and becomes the selection.
				if (nodePere == (OrigineRecetteTreeNode)origineTreeMdl.getRoot()) {
					mainPanel.getTreeOrigine().setSelectionPath(null);
					updateTreeModelFull();
				}
				else {
					origineTreeMdl.invalidateNode(nodePere);
					selectOrigineInTree(nodePere.getOrigine());
				}
				switchEditMode(false);
			} catch (Exception e) {
				showErrorDialog(e);
			} finally {
				// Resets the cursor that saveSuppression turned on.
				setWaitCursor(false);
			}
		}
	}
	public void saveSuppression() throws Exception {
		mainPanel.getOrigineDetailPanel().stopEditing();
		setWaitCursor(true);
		try {
			// Same lock pattern as onSave: unlock and rethrow on failure, unlock after the try on
			// success.
			getEditingContext().lock();
			getEditingContext().saveChanges();
			ZLogger.debug("Suppression enregistrée");
		} catch (Exception e) {
			getEditingContext().unlock();
			throw e;
		}
		getEditingContext().unlock();
		if (getSelectedNode() != null) {
			getSelectedNode().refreshMatchQualifier();
		}
	}
	// ActivationExercice

	/**
	 * Autorise ou non les modifications des infos d'annualisation suivant que l'origine sélectionnée soit active ou non sur l'exercice.
	 *
	 * @param exercice
	 */
	public void onInfosAnnualiseesChange(EOExercice exercice) {
		// Any exception from the check means the year columns stay read-only. For example, an
		// origin inactive on the chosen year throws, so autoriseModifications stays false; with no
		// selection nothing throws and editing is allowed.
		boolean autoriseModifications = false;
		// Pas d'erreur = modification permise
		try {
			EOOrigineRecette origine = getSelectedOrigine();
			assertOrigineActiveSurExercice(origine, exercice);
			autoriseModifications = true;
		} catch (Exception e) {
			autoriseModifications = false;
		}
		mainPanel.getOrigineDetailPanel().getDetailAnnualisationPanel().setColsMapEditable(autoriseModifications);
	}

	public boolean onActiverOrigineSurExercice(EOExercice exerciceActive) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		try {
			// The activation is only recorded in the editing context and waits for onSave like any
			// other edit.
			switchEditMode(true);			
			assertOriginePereEstActive(origine, exerciceActive);
			origineFactory.activerOrigineSurExercice(edc, origine, exerciceActive);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}
	
	/**
	 * Checks the selected origin itself against the year, using the same test and message as
	 * assertOrigineActiveSurExercice.
	 */
	public void assertOriginePereEstActive(EOExercice exercice) throws Exception {
		EOOrigineRecette origine = getSelectedOrigine();
		assertOrigineActiveSurExercice(origine, exercice); 
	}
	
	/**
	 * Passes when there is no origin, no parent, or the parent is the root; otherwise the parent
	 * must be active on the year.
	 */
	private void assertOriginePereEstActive(EOOrigineRecette origine, EOExercice exercice) throws Exception {
		if (origine != null && origine.originePere() != null && !origine.originePere().isRacine()) {
			if (!origine.originePere().estActiveSur(exercice)) {
				throw new Exception(ERROR_DESTINATION_PERE_INACTIVE_POUR_EXERCICE);
			}
		}		
	}
	
	public boolean onDesactiverOrigineSurExercice(EOExercice exerciceDesactive) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		// Refused while other edits are pending, since this change spreads through every
		// sub-branch.
		if (isEditing()) {
			showInfoDialog(WARN_PROPAGER_DESACTIVATION_EXERCICE);
			return false;
		}
		EOOrigineRecetteExercice dernierExerciceActif = OrigineRecetteServices.instance().getDernierExerciceActif(exerciceDesactive, origine);
		// If the origin has a last active year, that year must name a successor origin (reprise)
		// before deactivation is allowed.
		if (dernierExerciceActif != null && dernierExerciceActif.toOrigineRecetteReprise() == null) {
			showInfoDialog("Vous devez saisir une entité origine recette successeur sur le dernier exercice actif "
					+ dernierExerciceActif.exercice().exeExercice() + " de cette origine recette afin de pouvoir la désactiver.");
			return false;
		}
		if (!showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment <b>désactiver l'exercice " + exerciceDesactive.exeExercice() + "</b> " +
				"pour les sous-branches de " + origine.code() + " ?", "Non")) {
			return false;
		}
		try {
			setWaitCursor(true);
			switchEditMode(true);
			// The successor, when there is one, is passed on to the recursive deactivation; with
			// no last active year, null is passed.
			origineFactory.desactiverOrigineSurExerciceRecursif(edc, origine, exerciceDesactive, dernierExerciceActif != null ? dernierExerciceActif.toOrigineRecetteReprise(): null);
			setWaitCursor(false);
			return true;
		} catch (Exception e) {
			setWaitCursor(false);
			showErrorDialog(e);
			return false;
		}
	}

	private void assertOrigineActiveSurExercice(final EOOrigineRecette origine, final EOExercice exercice) throws Exception {
		// A null origin passes silently.
		if (origine == null) {
			return;
		}
		if (origine.estActiveSur(exercice)) {
			return;
		}
		throw new Exception(ERROR_DESTINATION_INACTIVE_POUR_EXERCICE);
	}
	
	/**
	 * Vérifie qu'aucune origine parente n'est définie pour la saisie budgétaire sur cet exercice
	 *
	 * @param origine
	 * @param exercice
	 * @throws Exception
	 */
	private void assertAucuneOrigineParenteEstSaisieBudgetaireSurExercice(final EOOrigineRecette origine, final EOExercice exercice) throws Exception {
		if (origine == null) {
			return;
		}
		// Recursion stops at the root. For C under B under root A it tests B, then A, then stops,
		// throwing at the first ancestor in budget entry on that year. Every origin that is not
		// the root must have a parent.
		if (origine.isRacine()) {
			return;
		}
		EOOrigineRecette origineATester = origine.originePere();
		if (origineATester.estSaisieBudgetaireSur(exercice)) {
			throw new Exception(ERROR_DESTINATION_PARENTE_EST_SAISIE_BUDGETAIRE_POUR_EXERCICE);
		}
		assertAucuneOrigineParenteEstSaisieBudgetaireSurExercice(origineATester, exercice);
	}
	
	public boolean onActiverOrigineEnSaisieBudgetaire(EOExercice exerciceSelectionne) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		try {
			// Both checks run before edit mode is switched on, so a refused activation leaves the
			// controller in read mode.
			assertOrigineActiveSurExercice(origine, exerciceSelectionne);
			assertAucuneOrigineParenteEstSaisieBudgetaireSurExercice(origine, exerciceSelectionne);
			switchEditMode(true);
			// The factory returns the year record, which is added to the origin's list of year
			// records.
			EOOrigineRecetteExercice infosAnnualisees = origineFactory.activerOrigineEnSaisieBudgetaireEtDesactiveFils(edc, origine, exerciceSelectionne);
			origine.addToToOrigineRecetteExercicesRelationship(infosAnnualisees);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}
	
	public boolean onDesactiverOrigineEnSaisieBudgetaire(EOExercice exerciceSelectionne) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		try {
			// No precondition is checked; edit mode is switched on only after the factory call
			// succeeds.
			origineFactory.desactiverOrigineEnSaisieBudgetaireRecursif(edc, origine, exerciceSelectionne);
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}
		
	public boolean onActiverOrigineEnEditionBudget(EOExercice exerciceSelectionne) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		try {
			// Only an origin active on the year can be flagged for budget editing.
			assertOrigineActiveSurExercice(origine, exerciceSelectionne);
			switchEditMode(true);
			origineFactory.activerOrigineEnEditionBudget(edc, origine, exerciceSelectionne);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}
	
	public boolean onDesactiverOrigineEnEditionBudget(EOExercice exerciceSelectionne) {
		final EOEditingContext edc = getEditingContext();
		final EOOrigineRecette origine = getSelectedOrigine();
		try {
			origineFactory.desactiverOrigineEnEditionBudget(edc, origine, exerciceSelectionne);
			switchEditMode(true);
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}
	
	/**
	 * Sélectionne l'objet donné dans l'arbre.
	 * Si l'objet n'est pas répertorié, prend son référant le plus proche !
	 * @param origine
	 */
	public final void selectOrigineInTree(EOOrigineRecette origine) {	
		// No selection and the root (niveau -1) are ignored.
		if (origine == null || origine.niveau() == -1) {
			return;
		}
		TreePath path = origineTreeMdl.findOrigine(origine);
		// When the origin has no node in the tree, selection climbs to the parent; if there is no
		// parent, setSelectionPath(null) clears the selection.
		if (path == null && origine.originePere() != null) {
			selectOrigineInTree(origine.originePere());
		}
		else {
			mainPanel.getTreeOrigine().setSelectionPath(path);
			mainPanel.getTreeOrigine().scrollPathToVisible(path);
		}
	}
	/**
	 * Propose d'enregistrer les modifications en cours avant de fermer.
	 * {@inheritDoc}
	 */
	public void onClose() {
		// The default answer is "Oui". If saving then fails, the dialog stays open so the changes
		// are not lost.
		if (isEditing && CommonDialogs.showConfirmationDialog(null, "Confirmation", "Vous n'avez pas enregistré vos modifications. Souhaitez-vous les enregistrer avant de sortir ?\nSi vous répondez Non, les modifications seront perdues.", "Oui")) {
			if (!onSave()) {
				return;
			}
		}
		// Any unsaved changes that remain, including those the user chose not to save, are
		// discarded before closing.
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}
	

	public void updateData()  {
		try {
			mainPanel.updateData();
			// Leaves edit mode after the refresh, as onOrigineSelectionChanged does.
			switchEditMode(false);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	/**
	 * Recharge intégralement les données au niveau du modèle de l'arbre et réselectionne si possible la même origine et expand si nécessaire.
	 */
	public void updateTreeModelFull() {
		TreePath oldPath = null;
		boolean expanded = false;
		if (mainPanel != null && mainPanel.getTreeOrigine() != null) {
			oldPath = mainPanel.getTreeOrigine().getSelectionPath();
			// JTree.isExpanded(null) returns false, so with no previous selection nothing is
			// expanded again below.
			expanded = mainPanel.getTreeOrigine().isExpanded(oldPath);
		}
		// The selection is read before the root is replaced, because the old nodes are discarded.
		EOOrigineRecette origineSelectionnee = getSelectedOrigine();
		EOOrigineRecette origineRoot = getOrigineRoot();
		// The new root node carries the current year qualifier.
		OrigineRecetteTreeNode rootNode = new OrigineRecetteTreeNode(null, origineRoot, this);
		rootNode.setQualifier(qualRestrictionExercice);

		origineTreeMdl.invalidateNode(rootNode);
		origineTreeMdl.setRoot(rootNode);
		
		// Each first-level child is invalidated so that it rebuilds its own children from fresh
		// data.
		Enumeration enumeration = rootNode.children();
		while (enumeration.hasMoreElements()) {
			OrigineRecetteTreeNode element = (OrigineRecetteTreeNode) enumeration.nextElement();
			element.invalidateNode();
		}

		expandPremierNiveau();
		if (origineSelectionnee != null) {
			// The origin is located again in the new tree; if it is absent, the old path is used
			// instead.
			TreePath path = origineTreeMdl.findOrigine(origineSelectionnee);
			if (path == null) {
				path = oldPath;
			}			
			ZLogger.debug("path = " + path);
			mainPanel.getTreeOrigine().setSelectionPath(path);		
			mainPanel.getTreeOrigine().scrollPathToVisible(path);
			// On expand uniquement si le noeud était déjà sélectionné
			if (path.equals(oldPath) && expanded) {
				mainPanel.getTreeOrigine().expandPath(path);				
			}
		}
		// The qualifier is rebuilt last, for the year currently selected.
		updateRestrictionExercice(getSelectedExercice());
	}
	/**
	 * @return L'origine sélectionnée dans l'arbre
	 */
	public EOOrigineRecette getSelectedOrigine() {
		OrigineRecetteTreeNode node = getSelectedNode();
		if (node == null) {
			return null;
		}
		return node.getOrigine();
	}
	private EOOrigineRecette getOrigineRoot() {
		// Looks up the single technical root, the origin whose niveau is -1.
		EOOrigineRecette origine = (EOOrigineRecette) EOsFinder.fetchObject(getEditingContext(), "OrigineRecette", "niveau=-1", null, null , true);
		return origine;
	}
	public OrigineRecetteTreeNode getSelectedNode() {
		if (mainPanel == null || mainPanel.getTreeOrigine() == null) {
			return null;
		}
		// The last node of the selection path, or null when nothing is selected.
		return (OrigineRecetteTreeNode)mainPanel.getTreeOrigine().getLastSelectedPathComponent();
	}
	/**
	 * Remplit la map "mapOrigine" à partir de l'origine sélectionnée.
	 */
	private final void updateDicoFromOrigine() {
		EOOrigineRecette origineSelectionne = getSelectedOrigine();
		if (origineSelectionne != null) {
			mapOrigine.clear();
			mapOrigine.put("libelle", origineSelectionne.libelle());
			mapOrigine.put("abreviation", origineSelectionne.abreviation());
			mapOrigine.put("code", origineSelectionne.code());
			// ordreAffichage must not be null on the origin, or intValue throws a
			// NullPointerException.
			mapOrigine.put("ordreAffichage", origineSelectionne.ordreAffichage().intValue());
			mapOrigine.put("longString", origineSelectionne.getLongString());
		}
		else {
			resetDico();
		}
	}
	private final void resetDico() {
		mapOrigine.clear();
		mapOrigine.put("libelle", "");
		mapOrigine.put("abreviation", "");
		mapOrigine.put("code", "");
		// A null ordreAffichage makes checkOrdreAffichage fail until the user enters one.
		mapOrigine.put("ordreAffichage", null);
		mapOrigine.put("longString", "");
	}
	/**
	 * @return True si les valeurs de la map "mapOrigine" sont conforme aux exigences
	 */
	private final boolean checkDicoValues() throws Exception {
		// Returns true or throws; with no selection nothing is checked.
		EOOrigineRecette selectedOrigine = getSelectedOrigine();
		if(selectedOrigine != null) {
			assertChampObligatoire((String)mapOrigine.get("libelle"), "Vous devez indiquer un libellé.");
			assertChampObligatoire((String)mapOrigine.get("code"), "Vous devez indiquer un code.");
			assertChampObligatoire((String)mapOrigine.get("abreviation"), "Vous devez indiquer une abréviation.");
			checkOrdreAffichage((Number)mapOrigine.get("ordreAffichage"));
		}
		return true;
	}
	private void assertChampObligatoire(final String champ, final String message) throws DataCheckException {
		if (ZStringUtil.isEmpty(champ)) {
			throw new DataCheckException(message);
		}
	}
	/**
	 * @param ordreAffichage
	 * @throws DataCheckException
	 */
	private void checkOrdreAffichage(Number ordreAffichage) throws DataCheckException {			
		// Accepted range is 1 to 999: for example 0 fails with the first message, 1000 with the
		// second, and 999 passes. A null value fails with the first message.
		String messageValNonSuperieureAZero = "Vous devez indiquer un ordre d'affichage supérieur à 0.";
		String messageValSuperieureA999 = "Vous devez indiquer un ordre d'affichage inférieur à 1000.";
		if (ordreAffichage != null) {
			Long nombre = ordreAffichage.longValue();
			if (!ZNumberUtil.estSuperieurA(nombre, 0L)) {
				throw new DataCheckException(messageValNonSuperieureAZero);
			}			
			if (ZNumberUtil.estSuperieurA(nombre, 999l)) {
				throw new DataCheckException(messageValSuperieureA999);
			}
		} else {
			throw new DataCheckException(messageValNonSuperieureAZero);
		}
	}
	private void updateOrigineFromDico() {
		EOOrigineRecette origine = getSelectedOrigine();
		if (origine != null) {
			origine.setLibelle((String)mapOrigine.get("libelle"));
			origine.setAbreviation((String)mapOrigine.get("abreviation"));
			origine.setCode((String)mapOrigine.get("code"));
			// Safe to unbox only because checkDicoValues has already rejected a null
			// ordreAffichage.
			origine.setOrdreAffichage(((Number)mapOrigine.get("ordreAffichage")).intValue());
		}
	}
	private void updateRestrictionExercice(EOExercice exerciceSelectionne) {
		ZLogger.debug("exerciceSelectionne = " + exerciceSelectionne);
		qualRestrictionExercice = null;
		if (exerciceSelectionne != null) {
			// The qualifier tests the exercice key, so it applies to year records such as those
			// filtered in accept. A null year leaves it null.
			qualRestrictionExercice = EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(exerciceSelectionne));
		}
		origineTreeMdl.setQualDates(qualRestrictionExercice);
	}

	// OrigineRecetteTreeNode.Delegate
	public int lastNiveau() {
		// Nodes use this as the deepest allowed level, which is the value read for the selected
		// year.
		return getNiveauExecution();
	}
	public boolean accept(EOOrigineRecette origine) {
		// With the hide option on, an origin is kept only if at least one of its year records
		// matches the selected year; otherwise every origin is shown.
		if (origineAdminMdl.actionHideNonFilteredNodes().isSelected()) {
			EOQualifier qualRestrictionExercice = this.qualRestrictionExercice;
			return EOQualifier.filteredArrayWithQualifier(origine.toOrigineRecetteExercices(), this.qualRestrictionExercice).count() > 0;
		}
		return true;
	}
	public String title() {
		return TITLE;
	}
	public Dimension defaultDimension() {
		return SIZE;
	}
	public int getNiveauExecution() {
		return niveauExecution;
	}
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
	public OrigineRecetteAdminPanel adminPanel() {
		return mainPanel;
	}
	public OrigineRecetteTreeMdl getOrigineRecetteTreeMdl() {
		return origineTreeMdl;
	}
	public ZTextField.DefaultTextFieldModel getTreeSrchFilterMdl() {
		return treeSrchFilterMdl;
	}
	public OrigineRecetteDetailPanelMdl getOrigineRecetteDetailPanelMdl() {
		return origineDetailPanelMdl;
	}
	public OrigineTreeCellRenderer getOrigineTreeCellRenderer() {
		return origineTreeCellRenderer;
	}
	public String getTreeSearchString() {
		// Null until the user has typed into the search field.
		return (String)treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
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
	
	public OrigineRecetteRepriseCtrl getOrigineRecetteRepriseCtrl() {
		return origineRecetteRepriseCtrl;
	}

	/**
	 * DocumentListener pour le formulaire.
	 *
	 */
	private class FormDocumentListener implements DocumentListener {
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
	public class OrigineTreeCellRenderer extends DefaultTreeCellRenderer {

		private final Icon ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");
		private final Icon ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");
		private final Icon ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");

		public OrigineTreeCellRenderer() {
			super();
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// The super call sets the default selection colors and state before text and icons are
			// replaced.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			OrigineRecetteTreeNode node = (OrigineRecetteTreeNode)value;
			String titre = node.getTitle();
			// Nodes with an origin show the code in bold followed by the abbreviation; other nodes
			// keep getTitle.
			if (node.getOrigine() != null) {
				titre = "<b>" + node.getOrigine().code() + "</b>" + "&nbsp;&nbsp;" + node.getOrigine().abreviation();
			}
			// Nodes that do not match the qualifier are rendered with strike-through text.
			if (!node.isMatchingQualifier()) {
				setText("<html><strike>" + titre + "<strike>" + "</html>");
			}
			else {
				setText("<html>" + titre + "</html>");			
			}

			if (leaf) {
				setIcon(ICON_LEAF_NORMAL);
			}
			else {
				if (expanded) {
					setIcon(ICON_OPEN_NORMAL);
				}
				else {
					setIcon(ICON_CLOSED_NORMAL);
				}
			}
			// The tree is disabled during editing, so the disabled icon is set to the same folder
			// icon to keep it visible.
			setDisabledIcon(getIcon());

			return this;
		}

	}

	/**
	 * Affecte un nouvel UUID à l'origine recette si elle n'en a pas.
	 * @param origineRecette
	 */
	private void siRequisAffecterNouvelUUID(EOOrigineRecette origineRecette) {
		// Only origins without a UUID receive one; an existing UUID is kept across saves. A
		// non-null origin is required, which onSave's earlier checks already rely on.
		if (origineRecette.uuid() == null) {
			origineRecette.setUuid(UUID.randomUUID().toString());
		}
	}
}
