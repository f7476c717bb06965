package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.factory.EONatureRecettesFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureRecettesPanel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Controller de la gestion de la nature des recettes.
 */
public class NatureRecettesCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(NatureRecettesCtrl.class);

	private EOEditingContext editingContext;
	private EONatureRecettesFactory natureRecettesFactory;
	private NatureRecettesPanel.INatureRecettesMdl recettesMdl;
	private NatureRecettesPanel recettesPanel;
	
	private NSArray allExercices;
	private NSArray allNaturesRecettes;

	/**
	 * Le constructeur par défaut de la gestion de la nature des recettes. Le
	 * controleur doit être utilisé pour obtenir un composant graphique avec
	 * mainPanel().
	 * 
	 * @param editingContext EOEditingContext
	 */
	public NatureRecettesCtrl(EOEditingContext editingContext) {
		// The lists are loaded and the model is built before the panel, because the panel is
		// created from the model and may ask it for data straight away.
		super(editingContext);
		this.editingContext = editingContext;
		this.natureRecettesFactory = new EONatureRecettesFactory(null);
	    
		allExercices = chargerTousLesExercices();
		allNaturesRecettes = natureRecettesFactory.chargerNaturesRecettes(editingContext());
	
	    recettesMdl = new NatureRecettesMdl(this);
	    recettesPanel = new NatureRecettesPanel(recettesMdl);
	}
	
	/**
	 * Exercices are read once, here in the constructor; later calls to getTousLesExercices return
	 * this same list without refetching.
	 */
	private NSArray chargerTousLesExercices() {
		return EOsFinder.getAllExercices(editingContext);
	}
	
	/**
	 * Indexes the selected nature's yearly records by exercice. If two records share an exercice,
	 * the later one in the relation wins; an empty relation gives an empty map. The argument must
	 * not be null.
	 */
	public Map<EOExercice, EONatureRecettesExercice> recupererInfosAnnualiseesParExercice(EONatureRecettes natureRecettesSelectionnee) {
		NSArray infosAnnualisees = natureRecettesSelectionnee.toNatureRecettesExercices();
		Map<EOExercice, EONatureRecettesExercice> infosAnnualiseesParExercice = new HashMap<EOExercice, EONatureRecettesExercice>();
		EONatureRecettesExercice natureRecettesExerciceTmp;
		for (int i = 0; i < infosAnnualisees.count(); i++) {
			natureRecettesExerciceTmp = (EONatureRecettesExercice) infosAnnualisees.objectAtIndex(i);
			infosAnnualiseesParExercice.put(natureRecettesExerciceTmp.toExercice(), natureRecettesExerciceTmp);
		}		

		return infosAnnualiseesParExercice;
	}
	
	/**
	 * Action lors de l'activation de l'exercice.
	 * 
	 * @param exercice
	 */
	public void activerExercice(EOExercice exercice) {
		EONatureRecettes natureRecettesSelectionnee = getNatureRecettesSelectionne();
		try {
			// The selected nature is passed as is, so it is null when no row is selected. Failures
			// are only shown in a dialog and not rethrown.
			natureRecettesFactory.activerNatureRecettesSurExercice(editingContext, natureRecettesSelectionnee, exercice);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	
	/**
	 * Action lors de la désactivation de l'exercice.
	 * 
	 * @param exercice
	 */
	public void desactiverExercice(EOExercice exercice) {
		EONatureRecettes natureRecettesSelectionnee = getNatureRecettesSelectionne();
		try {
			natureRecettesFactory.desactiverNatureRecettesSurExercice(editingContext, natureRecettesSelectionnee, exercice);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	
	/**
	 * Action lors de la sélection d'un élément de la liste des types de nature recettes. Ajuste
	 * l'affichage des informations d'annualisation de la nature sélectionnée.
	 */
	public void onSelectionNatureRecettesChanged() {
		setWaitCursor(true);
		
		try {
			// The wait cursor is reset on both paths, and before the error dialog, so the dialog
			// never opens with the busy cursor.
			recettesPanel.getRecettesInfosAnnualiseesTablePanel().updateData();
			
			setWaitCursor(false);
		} catch (Exception e) {
			setWaitCursor(false);
			showErrorDialog(e);
		}
	}
	
	/**
	 * Action lors de l'annulation des modifications effectuées en base.
	 */
	public void onCancel() {
		// Discards every unsaved change in the editing context, then invalidates the natures
		// loaded at construction. The exercice list is not invalidated.
		getEditingContext().revert();
		invalidateAllObjects();
	}
	
	private void invalidateAllObjects() {
		invalidateEOObjects(getEditingContext(), allNaturesRecettes);
	}

	@Override
	public String title() {
		return null;
	}

	@Override
	public Dimension defaultDimension() {
		return null;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return recettesPanel;
	}

	/**
	 * @return Tous les exercices.
	 */
	public NSArray getTousLesExercices() {
		return allExercices;
	}
	
	/**
	 * @return Tous les types de nature des recettes.
	 */
	public NSArray getToutesLesNaturesRecettes() {
		return allNaturesRecettes;
	}
	
	/**
	 * @return Le type de nature sélectionné dans la liste ou null si aucun.
	 */
	public EONatureRecettes getNatureRecettesSelectionne() {
		// recettesPanel is still null until the NatureRecettesPanel constructor returns, so calls
		// made while it is being built see no selection.
		if (getRecettesPanel() == null) {
			return null;
		}
			
		return (EONatureRecettes) (getRecettesPanel().getRecettesTablePanel().selectedObject());
	}

	public NatureRecettesPanel.INatureRecettesMdl getRecettesMdl() {
		return recettesMdl;
	}

	public NatureRecettesPanel getRecettesPanel() {
		return recettesPanel;
	}
	
	public EOEditingContext editingContext() {
		return editingContext;
	}

}
