/*
 * Entity class for MapaCe records, each tying a code exer to a tranche and a user. Static helpers
 * list the records for a code exer, check whether a record flagged "N" exists for a code and
 * tranche pair, and create new records. Insert, update and save validation run two local hooks
 * before the superclass checks.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOMapaCe extends _EOMapaCe {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EOMapaCe.class);
	
	private static final long serialVersionUID = -1319236028617657928L;
	
	/**
	 * The result is unsorted, and mcSupp is not filtered.
	 */
	public static NSArray findForCodeExer(EOEditingContext ec, EOCodeExer codeExer) {
		EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("codeExer = %@", new NSArray(codeExer));
		return fetchAll(ec, myQualifier, null, true);
	}
	
	/**
	 * True when at least one record has this code exer, this tranche and mcSupp "N". Because creer
	 * writes "N", a record with any other mcSupp value is ignored here.
	 */
	public static boolean exists(EOEditingContext ec, EOCodeExer codeExer, EOMapaTrancheExer tranche) {

		NSMutableArray mesQualifiers = new NSMutableArray();

		EOQualifier qualCodeExer = EOQualifier.qualifierWithQualifierFormat("codeExer = %@", new NSArray(codeExer));
		EOQualifier qualTranche = EOQualifier.qualifierWithQualifierFormat("mapaTrancheExer = %@", new NSArray(tranche));
		EOQualifier qualNonSuppr = EOQualifier.qualifierWithQualifierFormat("mcSupp = %@", new NSArray("N"));

		mesQualifiers.addObject(qualCodeExer);
		mesQualifiers.addObject(qualTranche);
		mesQualifiers.addObject(qualNonSuppr);

		EOQualifier qualExists = new EOAndQualifier(mesQualifiers);

		NSArray mapaCeArray = EOMapaCe.fetchAll(ec, qualExists, null, true);
		
		return mapaCeArray.count() > 0;
		
	}
	
	/**
	 * Sets the three relationships, mcSupp "N" and the current time, then inserts the record into
	 * ec; nothing is written until the context is saved. Any exception is logged and null is
	 * returned, so callers must test for null.
	 */
	public static EOMapaCe creer(EOEditingContext ec, EOCodeExer codeExer, EOMapaTrancheExer tranche, org.zalmerix.application.client.eof.EOUtilisateur utilisateur) {
		try {
			EOMapaCe record = (EOMapaCe)Factory.instanceForEntity(ec, "MapaCe");
			record.setCodeExerRelationship(codeExer);
			record.setMapaTrancheExerRelationship(tranche);
			record.setUtilisateurRelationship(utilisateur);
			record.setMcSupp("N");
			record.setDateModification(new NSTimestamp());
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Order matters: validateObjectMetier, then validateBeforeTransactionSave, then super. An
	 * exception from an earlier step stops the later ones.
	 */
	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		
		super.validateForInsert();
	}

	@Override
	public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		
		super.validateForUpdate();
	}

	/**
	 * Deletion runs neither local hook.
	 */
	@Override
	public void validateForDelete() throws NSValidation.ValidationException {
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();

		super.validateForSave();
	}

	public void validateObjectMetier() throws NSValidation.ValidationException {}

	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {};
	
}
