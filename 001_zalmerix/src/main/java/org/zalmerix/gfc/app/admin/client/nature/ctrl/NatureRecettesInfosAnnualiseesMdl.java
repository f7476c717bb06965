/*
 * Keeps the per-exercice activation table of the selected receipt nature. getData returns every
 * exercice and, as a side effect, refills a map saying whether that nature has an annualised
 * record for each one; activationParExerciceMap exposes the map. A tick or untick reaches
 * onSetActiveExercice, which passes the change to the controller.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.foundation.NSArray;

import java.util.HashMap;
import java.util.Map;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureRecettesPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureRecettesInfosAnnualiseesMdl implements NatureRecettesPanel.INatureRecettesInfosAnnualiseesMdl {
	private static final Logger LOGGER = LoggerFactory.getLogger(NatureRecettesInfosAnnualiseesMdl.class);

	private NatureRecettesCtrl ctrl;
	
	/**
	 * Created once and after that only cleared and refilled, so a caller holding the reference
	 * from activationParExerciceMap sees each refresh.
	 */
	private Map<EOExercice, Boolean> activationNatureRecettesParExercice;
	
	public NatureRecettesInfosAnnualiseesMdl(NatureRecettesCtrl ctrl) {
		this.ctrl = ctrl;
		
		activationNatureRecettesParExercice = new HashMap<EOExercice, Boolean>();
	}

	private NatureRecettesCtrl controlleur() {
		return ctrl;
	}
	
	public NSArray getData() throws Exception {
		EONatureRecettes natureRecettesSelectionnee = controlleur().getNatureRecettesSelectionne();
		// With nothing selected in the list this returns null and leaves the map as the previous
		// call left it.
		if (natureRecettesSelectionnee == null) {
			return null;
		}
		
		NSArray allExercices = controlleur().getTousLesExercices();
		
		Map<EOExercice, EONatureRecettesExercice> infosAnnualiseesParExercice = controlleur().recupererInfosAnnualiseesParExercice(natureRecettesSelectionnee);
		
		activationNatureRecettesParExercice.clear();
		EOExercice exerciceTmp;
		for (int i = 0; i < allExercices.count(); i++) {
			exerciceTmp = (EOExercice) allExercices.objectAtIndex(i);
			activationNatureRecettesParExercice.put(exerciceTmp, Boolean.FALSE);
			
			// Each exercice starts at FALSE and becomes TRUE when the nature has a record for it:
			// with exercices A and B and a record only for B, the map ends as A=FALSE, B=TRUE.
			if (infosAnnualiseesParExercice.get(exerciceTmp) != null) {
				activationNatureRecettesParExercice.put(exerciceTmp, Boolean.TRUE);
			}
		}
		
		return allExercices;
	}

	public Map activationParExerciceMap() {
		return activationNatureRecettesParExercice;
	}

	public void selectionChanged() {
	}

	public void onDbClick() {
	}
	
	public void onSetActiveExercice(EOExercice exercice, Boolean isActif) {
		// Only Boolean.TRUE activates, so a null flag deactivates.
		if (Boolean.TRUE.equals(isActif)) {
			controlleur().activerExercice(exercice);
		} else {
			controlleur().desactiverExercice(exercice);
		}
	}
	
}
