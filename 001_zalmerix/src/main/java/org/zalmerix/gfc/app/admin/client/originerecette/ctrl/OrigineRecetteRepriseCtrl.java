/*
 * Manages the reprise origin linked to the selected origin for the exercise selected in the
 * annualisation tab. The inner model holds the reprise origin currently shown, plus search and
 * remove actions that call back into this controller. The current link is read from the yearly
 * record, and the search and remove actions write to that record's relationship. Both actions then
 * switch the parent controller to edit mode and refresh the panel. The exercise always comes from
 * the parent's detail panel model, so every call here depends on that table's selection.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.OrigineRecetteSelectCtrl;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.zalmerix.gfc.app.admin.client.originerecette.ui.OrigineRecetteReprisePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteRepriseCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteRepriseCtrl.class);

	/**
	 * The model must be initialised before the panel, because field initialisers run in textual
	 * order and the panel is constructed from the model.
	 */
	private final OrigineRecetteReprisePanelMdl model = new OrigineRecetteReprisePanelMdl();
	private final OrigineRecetteAdminCtrl ctrlPparent;	//Controleur parent
	private final OrigineRecetteReprisePanel panel = new OrigineRecetteReprisePanel(model);


	/**
	 * Non-static inner class, so its actions can call this controller's private handlers.
	 */
	public class OrigineRecetteReprisePanelMdl implements OrigineRecetteReprisePanel.IOrigineRecetteReprisePanelMdl {

		private final ActionOrigineRecetteRepriseSuppr actionOrigineRecetteRepriseSuppr = new ActionOrigineRecetteRepriseSuppr();
		private final ActionOrigineRecetteRepriseSelect actionOrganRepriseSelect = new ActionOrigineRecetteRepriseSelect();
		/**
		 * The reprise origin the panel displays; null means no link.
		 */
		private EOOrigineRecette origineRecetteReprise;
		
		public final class ActionOrigineRecetteRepriseSelect extends AbstractAction {
			public ActionOrigineRecetteRepriseSelect() {
				this.putValue(AbstractAction.NAME, "");
				this.putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher");
				this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("jumelles"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				onOrigineRecetteRepriseSrch();
			}
		}


		public final class ActionOrigineRecetteRepriseSuppr extends AbstractAction {
			public ActionOrigineRecetteRepriseSuppr() {
				this.putValue(AbstractAction.NAME, "");
				this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("remove_16"));
				this.putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer l'association");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				onOrigineRecetteRepriseDelete();
			}
		}


		@Override
		public Action getActionOrigineRecetteRepriseSelect() {
			return actionOrganRepriseSelect;
		}


		@Override
		public Action getActionOrigineRecetteRepriseSuppr() {
			return actionOrigineRecetteRepriseSuppr;
		}


		@Override
		public EOOrigineRecette getOrigineRecetteReprise() {
			return origineRecetteReprise;
		}


		public void setOrigineRecetteReprise(EOOrigineRecette origineRecetteReprise) {
			this.origineRecetteReprise = origineRecetteReprise;
		}
		
		

	}





	public OrigineRecetteRepriseCtrl(final OrigineRecetteAdminCtrl ctrlPparent) {
		super();
		this.ctrlPparent = ctrlPparent;
	}


	/**
	 * The detail model calls this only when the origin is active on the selected exercise, which
	 * is what lets getSelectedOrigineRecetteExer find a yearly record to read the link from.
	 */
	public void updateDataOrigineRecetteReprise() {
		EOOrigineRecetteExercice selectedOrigineRecetteExer = getSelectedOrigineRecetteExer();
		model.setOrigineRecetteReprise(selectedOrigineRecetteExer.toOrigineRecetteReprise());
		panel.updateOrigineRecetteReprise();
	}

	/** action sur le bouton rechercher */
	private void onOrigineRecetteRepriseSrch() {
		// on propose d'autres origine recette
		EOQualifier selectedExerciceQualifier = getSelectedExerciceQualifier();
		EOExercice exerciceSelectionne = ctrlPparent.getOrigineAdminMdl().origineDetailPanelMdl().getExerciceSelectionne();
		OrigineRecetteSelectCtrl origineRecetteSelectCtrl = null;
		try {
			// The selection dialog is limited by the selected exercise and its qualifier; if it
			// cannot be built, the error is shown and the search is abandoned.
			origineRecetteSelectCtrl = new OrigineRecetteSelectCtrl(ctrlPparent.getEditingContext(),
					exerciceSelectionne, 
					null, 
					true, 
					selectedExerciceQualifier,
					true);
		} catch (GfcException e) {
			ctrlPparent.showErrorDialog(e);
			return;
		}

		// 1 : la selection a ete validee
		if (origineRecetteSelectCtrl.openDialog(ctrlPparent.getMyDialog(), true) == 1) {
			EOOrigineRecette selectedOrigineRecetteReprise = origineRecetteSelectCtrl.getSelectedOrigine();
			EOOrigineRecette origineRecetteDepart = ctrlPparent.getSelectedOrigine();
			
			String errorMsg = null;

			// on vérifie que la reprise pointée n'est pas un fils
			EOQualifier origineRecetteEnfants = new EOKeyValueQualifier("code", EOQualifier.QualifierOperatorEqual,selectedOrigineRecetteReprise.code());	//On verifie sur la reference la presence en fils de la reprise
			if (origineRecetteDepart.origineFils(origineRecetteEnfants).isEmpty() == false) {	//Et on empeche l'action sur l'origine recette
				errorMsg = "L'origine recette de reprise ne peut pas être un enfant de l'origine recette.";
			}

			// on vérifie que la reprise pointée n'est pas elle même
			if (selectedOrigineRecetteReprise == origineRecetteDepart) {
				// When both checks fail, this message replaces the first one, so only one error is
				// shown.
				errorMsg = "L'origine recette de reprise ne peut pas être identique à l'origine recette.";
			}

			if (errorMsg != null) {
				ctrlPparent.showErrorDialog(new Exception(errorMsg));
			} else {
				// After validation, the model, the yearly record's relationship and the parent's
				// edit mode are updated together, so the panel and the pending change match.
				model.setOrigineRecetteReprise(selectedOrigineRecetteReprise);
				EOOrigineRecetteExercice origineRecetteExercice = getSelectedOrigineRecetteExer();
				origineRecetteExercice.setToOrigineRecetteRepriseRelationship(selectedOrigineRecetteReprise);
				ctrlPparent.switchEditMode(true);
				panel.updateDataOrigineRecetteReprise();
			}
		}
	}

	/** action sur le bouton supprimer */
	private void onOrigineRecetteRepriseDelete() {
		// Removing the link clears both the model and the yearly record, then marks the parent as
		// being edited.
		model.setOrigineRecetteReprise(null);
		EOOrigineRecetteExercice origineRecetteExercice = getSelectedOrigineRecetteExer();
		origineRecetteExercice.setToOrigineRecetteRepriseRelationship(null);
		ctrlPparent.switchEditMode(true);
		panel.updateOrigineRecetteReprise();
	}

	/**
	 * @return l'origine recette annualisee sur l'exercice selectionne dans l'onglet detail d'annualisation, null si pas d'exercice
	 */
	private EOOrigineRecetteExercice getSelectedOrigineRecetteExer() {
		EOOrigineRecetteExercice ret = null;
		EOQualifier selectedExerciceQualifier = getSelectedExerciceQualifier();
		if (selectedExerciceQualifier != null) {
			// Takes the first yearly record matching the exercise, so the origin must have at
			// least one record for it.
			ret = (EOOrigineRecetteExercice) ctrlPparent.getSelectedOrigine().toOrigineRecetteExercices(selectedExerciceQualifier).get(0);
		}
		return ret;
	}


	/**
	 * @return le qualifier sur l'exercice selectionnee dans l'onglet detail d'annualisation, null si pas d'exercice
	 */
	private EOQualifier getSelectedExerciceQualifier() {
		EOQualifier ret = null;
		EOExercice exercice = ctrlPparent.getOrigineAdminMdl().origineDetailPanelMdl().getExerciceSelectionne();
		if (exercice != null) {
			// Matches yearly records whose exercice key equals the selected exercise.
			ret = new EOKeyValueQualifier("exercice", EOQualifier.QualifierOperatorEqual, exercice);
		}
		return ret;
	}

	public Component getPanel() {
		return panel;
	}

}
