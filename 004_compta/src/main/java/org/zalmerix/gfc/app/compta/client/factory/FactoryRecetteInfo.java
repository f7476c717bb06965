/*
 * Manages the follow-up record attached to a receipt. Creation starts its reminder state at
 * POSSIBLE with the given follow-up text. Modification replaces only that text. Deletion does not
 * remove the record; it sets the reminder state to ANNULEE. Each call only changes objects in the
 * editing context, and saving is left to the caller.
 */
package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecetteInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory de creation d'EORecRecetteInfo
 * 
 */
public class FactoryRecetteInfo extends Factory {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryRecetteInfo.class);

	public FactoryRecetteInfo(boolean withLog) {
		super(withLog);
	}

	/**
	 * 
	 * @param ed
	 * @param recette
	 * @param recSuivi
	 * @return
	 */
	public EORecRecetteInfo creerRecetteInfo(EOEditingContext ed, EOComptaRecette recette, String recSuivi) {

		EORecRecetteInfo newEORecetteInfo = (EORecRecetteInfo) instanceForEntity(ed, "RecRecetteInfo");

		// Ajout dans l'editingContext
		ed.insertObject(newEORecetteInfo);

		// Init
		newEORecetteInfo.setRecEtatRelance("POSSIBLE");
		newEORecetteInfo.setRecSuivi(recSuivi);

		// Relations
		newEORecetteInfo.setRecetteRelationship(recette);

		return newEORecetteInfo;
	}

	/**
	 * 
	 * @param ed
	 * @param recetteInfo
	 * @param recSuivi
	 */
	public void modifierRecetteInfo(EOEditingContext ed, EORecRecetteInfo recetteInfo, String recSuivi) {
		// Init
		recetteInfo.setRecSuivi(recSuivi);
	}

	/**
	 * 
	 * @param ed
	 * @param recetteInfo
	 */
	public void supprimerRecetteInfo(EOEditingContext ed, EORecRecetteInfo recetteInfo) {
		// This is a soft delete: the record stays in the editing context and is never passed to
		// deleteObject, so only its reminder state changes.
		recetteInfo.setRecEtatRelance("ANNULEE");
	}

}
