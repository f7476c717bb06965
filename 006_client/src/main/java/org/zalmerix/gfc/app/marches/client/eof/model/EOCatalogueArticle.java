/*
 * Finds and creates CatalogueArticle rows, the articles listed in a catalogue. findForCodeMarche
 * is the main lookup for a lot. It merges rows reached through the valid catalogues attributed to
 * the lot with rows matched by code marché and type alone, and removes duplicates through a set.
 * The two private finders let exceptions propagate, so a failure in either makes the public method
 * log and return an empty array for the whole lookup. creer starts a row in the VALIDE state with
 * zero prices, and validation runs two empty local hooks before the superclass.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableSet;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;
import java.util.Enumeration;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOCatalogueArticle extends _EOCatalogueArticle {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOCatalogueArticle.class);
	private static final long serialVersionUID = -1771298559771090962L;


	/**
	 * ANDs three conditions: the row is VALIDE, it belongs to the given catalogue, and that
	 * catalogue is itself VALIDE. EOTypeEtat.find is called once per condition, and prefetching
	 * article loads the linked articles along with the result.
	 */
	public static NSArray findForCatalogue(EOEditingContext ec, EOCatalogue catalogue) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"typeEtat = %@", 
					new NSArray(EOTypeEtat.find(ec, "VALIDE"))));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"catalogue = %@", 
					new NSArray(catalogue)));

			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"catalogue.typeEtat = %@", 
					new NSArray(EOTypeEtat.find(ec, "VALIDE"))));


			EOFetchSpecification fetchSpec = new EOFetchSpecification("CatalogueArticle", new EOAndQualifier(mesQualifiers), null);
			fetchSpec.setIsDeep(true);
			fetchSpec.setUsesDistinct(true);
			fetchSpec.setPrefetchingRelationshipKeyPaths(  new NSArray("article"));
			NSArray eoObjects = ec.objectsWithFetchSpecification(fetchSpec);

			return eoObjects;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}



	/**
	 * Trouver les articles correspondant au type
	 * @param ec
	 * @param lot
	 * @param codeMarche
	 * @param typeArticle
	 * @return
	 */
	public static NSArray findForCodeMarche(EOEditingContext ec, EOLot lot, EOCodeMarche codeMarche, String typeArticle) {
		try {
			// A set ensures a row returned by both finders appears only once. EOF keeps one object
			// per row within a context, so identical rows from the two fetches are the same
			// object. The resulting array has no guaranteed order.
			NSMutableSet resultats = new NSMutableSet();
			
			// Recuperer d'abord les articles liés à un catalogue
			NSArray articlesFromCatalogues = findForCodeMarcheWithCatalogue(ec, lot, codeMarche, typeArticle);
			
			// Recuperer les articles liés au code marche
			NSArray articlesWithoutCatalogue = findForCodeMarcheWithoutCatalogue(ec, codeMarche, typeArticle);
			
			// Garder tous les resultats dans un NSSet 
			resultats.addAll(articlesFromCatalogues);
			resultats.addAll(articlesWithoutCatalogue);
			
			// Transformation du NSSet en NSArray
			return new NSArray(resultats.toArray());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}

	
	/**
	 * Recupère tous les articles ayant le type et le code marche
	 * @param ec
	 * @param codeMarche
	 * @param typeArticle
	 * @return
	 */
	private static NSArray findForCodeMarcheWithoutCatalogue(EOEditingContext ec, EOCodeMarche codeMarche, String typeArticle) {
		// Matches on the article type libellé (case-insensitive like, with typeArticle passed
		// unchanged), the article's code marché, and tyetId equal to 1, with no condition on
		// catalogue. Unlike EOArticle, a null typeArticle is not skipped here.
		NSMutableArray mesQualifiers = new NSMutableArray();

		mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
				"article.typeArticle.tyarLibelle caseInsensitiveLike %@",
				new NSArray(typeArticle)));

		mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
				"article.codeMarche = %@", 
				new NSArray(codeMarche)));

		mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
				"tyetId = %@", 
				new NSArray(Integer.valueOf(1))));

		
		EOFetchSpecification fetchSpec = new EOFetchSpecification("CatalogueArticle", new EOAndQualifier(mesQualifiers), null);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(true);
		fetchSpec.setPrefetchingRelationshipKeyPaths(  new NSArray("article"));

		return ec.objectsWithFetchSpecification(fetchSpec);
	}


	/**
	 * Returns only rows from catalogues that are VALIDE and attributed through one of the lot's
	 * attributions, with the same article conditions as the finder above. A null lot throws, and
	 * findForCodeMarche then returns an empty array.
	 */
	private static NSArray findForCodeMarcheWithCatalogue(EOEditingContext ec, EOLot lot, EOCodeMarche codeMarche, String typeArticle) {
		NSMutableArray resultats = new NSMutableArray();
		NSMutableArray catalogues = new NSMutableArray();
		
		
		// Recuperer les catalogues validés attribués
		Enumeration<EOAttribution> e = lot.attribution().objectEnumerator();
		while (e.hasMoreElements()) {
			// Each attribution contributes the catalogue of each of its valid links. A catalogue
			// shared by two attributions is added twice, which only repeats an OR branch.
			catalogues.addObjectsFromArray(	(NSArray) EOAttributionCatalogue.findCataloguesValidesForAttribution(ec, e.nextElement()).valueForKey("catalogue"));
		}
		
		// With no catalogue, the fetch is skipped and an empty array is returned, which also
		// avoids building an OR qualifier with no branches.
		if (!catalogues.isEmpty()) {
			
			NSMutableArray mesQualifiers = new NSMutableArray();
	
			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"article.typeArticle.tyarLibelle caseInsensitiveLike %@",
					new NSArray(typeArticle)));
	
			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"article.codeMarche = %@", 
					new NSArray(codeMarche)));
	
			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"tyetId = %@", 
					new NSArray(Integer.valueOf(1))));
			
			// Example: a lot with two attributions, each linked to one valid catalogue, gives two
			// 'catalogue =' branches. The AND then keeps rows from either catalogue that also
			// match type, code marché and tyetId.
			NSMutableArray orQualifiers= new NSMutableArray();
			
			Enumeration<EOCatalogue> e1 = catalogues.objectEnumerator();
			while (e1.hasMoreElements()) {
				orQualifiers.addObject( EOQualifier.qualifierWithQualifierFormat("catalogue = %@", new NSArray(e1.nextElement())));
			}
			
			mesQualifiers.addObject(	new EOOrQualifier(orQualifiers));
			
			EOFetchSpecification fetchSpec = new EOFetchSpecification("CatalogueArticle", new EOAndQualifier(mesQualifiers), null);
			fetchSpec.setIsDeep(true);
			fetchSpec.setUsesDistinct(true);
			fetchSpec.setPrefetchingRelationshipKeyPaths(  new NSArray("article"));
			
			resultats.addAll(ec.objectsWithFetchSpecification(fetchSpec));
		}
		return resultats;
	}
	
	/**
	 * Ajouter un article au catalogue 
	 * @param ec
	 * @param catalogue
	 * @return
	 */
	public static EOCatalogueArticle creer(EOEditingContext ec, EOCatalogue catalogue) {
		try {
			// The new row starts VALIDE with HT and TTC prices at 0, and no article is set here.
			EOCatalogueArticle record = (EOCatalogueArticle)Factory.instanceForEntity(ec, "CatalogueArticle");
			record.setCatalogueRelationship(catalogue);
			record.setTypeEtatRelationship(EOTypeEtat.find(ec, "VALIDE"));
			record.setCaarPrixHT(new BigDecimal(0));
			record.setCaarPrixTTC(new BigDecimal(0));
			
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}
	
	public EOCatalogueArticle() {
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
		// Delete skips the local hooks.
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Public hook; throwing here aborts insert, update or save of the row.
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	} 


	private  final  void validateBeforeTransactionSave() throws NSValidation.ValidationException {


	} 




}
