/*
 * Attribution of a lot to a supplier. Removal is logical: a deleted attribution keeps its row with
 * attSuppr set to "O", and findForLot only returns rows still marked "N".
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOAttribution extends _EOAttribution {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOAttribution.class);
	private static final long serialVersionUID = 1L;

	/** Attributions non supprimees du lot. */
	public static NSArray findForLot(EOEditingContext ec, EOLot lot) {
		// Rows flagged "O" by supprimer are left out.
		return fetchAll(ec, EOQualifier.qualifierWithQualifierFormat("lot = %@ and attSuppr = %@", new NSArray(new Object[] {lot, "N"})), null);
	}

	/** Nouvelle attribution du lot au fournisseur, acceptee et valide, aux dates du lot, sans montant. */
	public static EOAttribution creer(EOEditingContext ec, EOLot lot, EOFournis fournis) {
		try {
			// Dates are copied from the lot, and the acceptance, validity and deletion flags start
			// as "O", "O" and "N".
			EOAttribution record = (EOAttribution) Factory.instanceForEntity(ec, "Attribution");
			record.setLotRelationship(lot);
			record.setFournisRelationship(fournis);
			record.setAttDebut(lot.lotDebut());
			record.setAttFin(lot.lotFin());
			record.setAttAcceptee("O");
			record.setAttValide("O");
			record.setAttSuppr("N");
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			// Any failure is logged and null is returned, so callers must check for null.
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	/** Suppression logique : l'attribution n'est plus rendue par {@link #findForLot}. */
	public static void supprimer(EOEditingContext ec, EOAttribution attribution) {
		// Only the flag is changed; nothing is saved here, so the caller has to save the editing
		// context.
		attribution.setAttSuppr("O");
	}
}
