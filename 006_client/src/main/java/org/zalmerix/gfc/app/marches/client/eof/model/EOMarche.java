package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOMarche extends _EOMarche {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOMarche.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Marches non supprimes de l'exercice, par numero ; un filtre non vide garde ceux dont le libelle ou la
	 * reference externe le contient (sans tenir compte de la casse).
	 */
	public static NSArray findForExercice(EOEditingContext ec, EOExercice exercice, String filtre) {
		NSMutableArray mesQualifiers = new NSMutableArray();
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("marSuppr = %@", new NSArray("N")));
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)));
		if (filtre != null && filtre.trim().length() > 0) {
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("marLibelle caseInsensitiveLike %@ or marRefExterne caseInsensitiveLike %@",
					new NSArray(new Object[] {"*" + filtre.trim() + "*", "*" + filtre.trim() + "*"})));
		}
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), new NSArray(new EOSortOrdering("marIndex", EOSortOrdering.CompareAscending)));
	}

	/** Le numero du prochain marche de l'exercice : le plus grand numero attribue plus un. */
	public static Integer getNouvelIndex(EOEditingContext ec, EOExercice exercice) {
		NSArray marches = fetchAll(ec, EOQualifier.qualifierWithQualifierFormat("exercice = %@ and marIndex != nil", new NSArray(exercice)),
				new NSArray(new EOSortOrdering("marIndex", EOSortOrdering.CompareDescending)));
		return marches.count() == 0 ? Integer.valueOf(1) : Integer.valueOf(((EOMarche) marches.objectAtIndex(0)).marIndex().intValue() + 1);
	}

	/** Nouveau marche de l'exercice, non supprime, sans numero (il le recoit a l'enregistrement). */
	public static EOMarche creer(EOEditingContext ec, EOExercice exercice) {
		try {
			EOMarche record = (EOMarche) Factory.instanceForEntity(ec, "Marche");
			record.setExerciceRelationship(exercice);
			record.setMarSuppr("N");
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
}
