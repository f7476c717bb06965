/*
 * Builds the link record that ties one accounting entry detail to one direct debit. It gets a
 * ComptaPrelevementDetailEcr instance from the inherited instanceForEntity, registers it in the
 * caller's editing context, then sets both relationships. Nothing is saved here; the caller
 * commits the editing context.
 */
package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevementDetailEcr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactoryPrelevementDetailEcriture extends Factory {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryPrelevementDetailEcriture.class);

	public FactoryPrelevementDetailEcriture(boolean withLog) {
		super(withLog);
	}

	public EOComptaPrelevementDetailEcr creerPrelevementDetailEcriture(EOEditingContext ed, 
			EOComptaEcritureDetail ecritureDetail, 
			EOComptaPrelevement prelevement) {

		EOComptaPrelevementDetailEcr newObj = (EOComptaPrelevementDetailEcr) instanceForEntity(ed,"ComptaPrelevementDetailEcr");

		// Ajout dans l'editingContext
		ed.insertObject(newObj);

		// The object is inserted before its relationships are set, so both ends are attached
		// inside the same editing context.
		newObj.setEcritureDetailRelationship(ecritureDetail);
		newObj.setPrelevementRelationship(prelevement);
		return newObj;
	}

}
