/*
 * Model for the per-exercice activation table of the selected expense nature. getData lists every
 * exercice and, as a side effect, rebuilds the map of which exercices have a
 * NatureDepensesExercice row, so the map is only meaningful after getData has run. Activation
 * changes go back to NatureDepensesCtrl as activate or deactivate calls.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.foundation.NSArray;

import java.util.HashMap;
import java.util.Map;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureDepensesPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureDepensesInfosAnnualiseesMdl implements NatureDepensesPanel.INatureDepensesInfosAnnualiseesMdl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureDepensesInfosAnnualiseesMdl.class);


	private NatureDepensesCtrl ctrl;

	/**
	 * Filled by getData and returned as the same instance by activationParExerciceMap, so the
	 * panel sees its later updates.
	 */
	private Map<EOExercice, Boolean> activationNatureDepensesParExercice;


	public NatureDepensesInfosAnnualiseesMdl(NatureDepensesCtrl ctrl) {
		this.ctrl = ctrl;
		activationNatureDepensesParExercice = new HashMap<EOExercice, Boolean>();
	}
	
	
	private NatureDepensesCtrl controlleur() {
		return ctrl;
	}


	@SuppressWarnings("unchecked")
	@Override
	public NSArray getData() throws Exception {
		EONatureDepenses natureDepensesSelectionnee = controlleur().getNatureDepensesSelectionne();
		// With no selection the method returns null instead of an empty array.
		if (natureDepensesSelectionnee == null)
			return null;
		
		NSArray allExercices = controlleur().getTousLesExercices();
		Map<EOExercice, EONatureDepensesExercice> infosAnnualiseesParExercice = controlleur().recupererInfosAnnualiseesParExercice(natureDepensesSelectionnee);
		// Each exercice is reset to false and set to true when it has a row. With exercices A, B
		// and C and a row only for B, the map becomes A false, B true and C false. Rows for
		// exercices outside allExercices are ignored.
		activationNatureDepensesParExercice.clear();
		for (int i = 0; i < allExercices.count(); i++) {
			EOExercice exerciceTmp = (EOExercice) allExercices.objectAtIndex(i);
			activationNatureDepensesParExercice.put(exerciceTmp, Boolean.FALSE);
			if (infosAnnualiseesParExercice.get(exerciceTmp) != null) {
				activationNatureDepensesParExercice.put(exerciceTmp, true);
			}
		}
		return allExercices;
	}
	

	@Override
	public Map activationParExerciceMap() {
		return activationNatureDepensesParExercice;
	}
	

	@Override
	public void onSetActiveExercice(EOExercice exercice, Boolean isActif) {
		// A null flag counts as deactivation, since only Boolean.TRUE activates.
		if (Boolean.TRUE.equals(isActif)) {
			controlleur().activerExercice(exercice);
		}
		else {
			controlleur().desactiverExercice(exercice);
		}
	}
	

	@Override
	public void selectionChanged() {
	}


	@Override
	public void onDbClick() {
	}


}
