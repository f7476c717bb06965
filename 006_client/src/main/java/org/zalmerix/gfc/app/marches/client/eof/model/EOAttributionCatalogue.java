/*
 * Queries and creates AttributionCatalogue links between an attribution and a catalogue. The three
 * finders narrow the links in different ways: by attribution; by attribution plus catalogue state
 * VALIDE; or by VALIDE state plus non-deleted attribution, lot and marché. Each finder catches
 * exceptions, logs them and returns an empty array. The VALIDE state object is looked up through
 * EOTypeEtat.find on every call, in the same context as the fetch. Validation passes through two
 * local hooks with empty bodies before the superclass checks.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOAttributionCatalogue extends _EOAttributionCatalogue {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOAttributionCatalogue.class);

	private static final long serialVersionUID = 1550405278538575116L;

	/**
	 * Wraps a single equality qualifier in an AND, matching every link of the given attribution
	 * whatever the catalogue's state.
	 */
	public static NSArray findForAttribution(EOEditingContext ec, EOAttribution attribution) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"attribution = %@", 
					new NSArray(attribution)));

			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}


	/**
	 * Keeps only links whose catalogue is in the VALIDE state. EOCatalogueArticle calls this once
	 * per attribution of a lot and reads the catalogue key from the result.
	 */
	public static NSArray findCataloguesValidesForAttribution(EOEditingContext ec, EOAttribution attribution) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"catalogue.typeEtat = %@",
					new NSArray(EOTypeEtat.find(ec, "VALIDE"))));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"attribution = %@", 
					new NSArray(attribution)));

			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}

	/**
	 * Spans all attributions. A link is kept only when its catalogue is VALIDE and the
	 * attribution, its lot and that lot's marché each carry 'N' in their deletion flag.
	 */
	public static NSArray findCataloguesValides(EOEditingContext ec) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"catalogue.typeEtat = %@",
					new NSArray(EOTypeEtat.find(ec, "VALIDE"))));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"attribution.attSuppr = %@", 
					new NSArray("N")));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"attribution.lot.lotSuppr = %@", 
					new NSArray("N")));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"attribution.lot.marche.marSuppr = %@", 
					new NSArray("N")));

			EOFetchSpecification fetchSpec = new EOFetchSpecification("AttributionCatalogue", new EOAndQualifier(mesQualifiers), null);
			// The deep fetch includes sub-entities of AttributionCatalogue, and distinct drops
			// repeated rows produced by the joined key paths.
			fetchSpec.setIsDeep(true);
			fetchSpec.setUsesDistinct(true);
			// Prefetching catalogue and attribution.lot loads those objects with the fetch, so
			// walking them over the result does not fire one fault per row.
			NSMutableArray prefetchs = new NSMutableArray();
			prefetchs.addObject("catalogue");
			prefetchs.addObject("attribution.lot");
			fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
			NSArray eoObjects = ec.objectsWithFetchSpecification(fetchSpec);

			return eoObjects;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}

	/**
	 * Créer une association attribution/catalogue
	 * @param ec
	 * @param attribution
	 * @param catalogue
	 * @return
	 */
	public static EOAttributionCatalogue creer(EOEditingContext ec, EOAttribution attribution, EOCatalogue catalogue) {
		// Sets both relationships before insertion; returns null after logging if anything fails.
		try {
			EOAttributionCatalogue record = (EOAttributionCatalogue)Factory.instanceForEntity(ec, "AttributionCatalogue");
			record.setAttributionRelationship(attribution);
			record.setCatalogueRelationship(catalogue);
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	public EOAttributionCatalogue() {
		super();
	}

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

	public void validateObjectMetier() throws NSValidation.ValidationException {

	} 


	private  final  void validateBeforeTransactionSave() throws NSValidation.ValidationException {


	} 




}
