package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates, activates and deactivates the per-exercice records of revenue natures
 * ("NatureRecettesExercice") in an editing context.
 */
public class EONatureRecettesFactory extends ZFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(EONatureRecettesFactory.class);

	// Tri de la liste des natures de recettes
	private static final EOSortOrdering SORT_TYPE_AFFICHAGE_DESC = new EOSortOrdering("toTypeEtat.tyetLibelle", EOSortOrdering.CompareDescending);
	private static final EOSortOrdering SORT_CODE_AFFICHAGE_ASC = new EOSortOrdering("code", EOSortOrdering.CompareAscending);

	public EONatureRecettesFactory(IZFactoryListener _listener) {
		super(_listener);
	}

	/** 
	 * Chargement de toute la liste des natures de recettes
	 */
	public NSArray chargerNaturesRecettes(EOEditingContext edc) {

		// Natures are sorted by state label descending, then by code ascending among natures that
		// share a state.
		final NSArray sortOrderings = new NSArray(new Object[]{SORT_TYPE_AFFICHAGE_DESC, SORT_CODE_AFFICHAGE_ASC});
		final NSArray prefetches = new NSArray(new Object[]{"toTypeEtat", "toNatureRecettesExercices"});

		// With no qualifier, every NatureRecettes row is fetched. Refresh is on, so objects
		// already registered take the database values.
		final NSArray listeNaturesRecettes = fetchArrayWithPrefetching(
				edc, "NatureRecettes", 
				null,
				sortOrderings, true, 
				null
				);

		return listeNaturesRecettes;
	}

	private static NSArray fetchArrayWithPrefetching(EOEditingContext ec, String entityName, EOQualifier qual, NSArray sortOrderings, boolean refreshObjects, NSArray relationsToPrefetch) {
		// The deep fetch (true) also returns sub-entities. Distinct is off, and sorting is set
		// just below.
		final EOFetchSpecification spec = new EOFetchSpecification(entityName, qual, null, false, true, null);
		spec.setSortOrderings(sortOrderings);
		spec.setRefreshesRefetchedObjects(refreshObjects);
		spec.setPrefetchingRelationshipKeyPaths(relationsToPrefetch);
		return ec.objectsWithFetchSpecification(spec);	
	}
	
	/** 
	 * la nature est activee sur l'exercice
	 * 
	 * @param ec
	 * @param natureRecettes
	 * @param exercice
	 * @return la nature exercice ad hoc
	 * @throws Exception
	 */
	public EONatureRecettesExercice activerNatureRecettesSurExercice(EOEditingContext ec, EONatureRecettes natureRecettes, EOExercice exercice) throws Exception {
		assertNotNull(natureRecettes, "La nature de recettes est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		// S'il existe deja une nature de recettes sur l'exercice, c'est elle que l'on active
		EONatureRecettesExercice infosAnnualisees = natureRecettes.infosAnnualisees(exercice);
		// There is at most one record per nature and exercice, so an existing one is returned
		// unchanged rather than duplicated.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerInfosAnnualisees(ec, natureRecettes, exercice);
			natureRecettes.addToToNatureRecettesExercicesRelationship(infosAnnualisees);
		}
		return infosAnnualisees;
	}

	/**
	 * la nature de recettes est desactivee de l'exercice
	 * 
	 * @param ec
	 * @param natureRecettes
	 * @param exercice
	 * @throws ZFactoryException 
	 */
	public void desactiverNatureRecettesSurExercice(EOEditingContext ec, EONatureRecettes natureRecettes, EOExercice exercice) throws ZFactoryException {
		assertNotNull(natureRecettes, "La nature de recettes est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		final EONatureRecettesExercice infosAnnualisees = natureRecettes.infosAnnualisees(exercice);
		// Deactivating an exercice that has no record does nothing.
		if (infosAnnualisees != null) {
			// On nullifie l'exercice et la nature
			infosAnnualisees.setToExerciceRelationship(null);
			infosAnnualisees.setToNatureRecettesRelationship(null);
			// On delete le participe d'association
			ec.deleteObject(infosAnnualisees);
			// On retire de la relation aussi
			natureRecettes.removeFromToNatureRecettesExercicesRelationship(infosAnnualisees);
		}
	}

	private EONatureRecettesExercice creerInfosAnnualisees(EOEditingContext editingContext, EONatureRecettes natureRecettes, EOExercice exercice) throws ZFactoryException {
		final EONatureRecettesExercice infosAnnualisees = (EONatureRecettesExercice) instanceForEntity(editingContext, "NatureRecettesExercice");
		infosAnnualisees.setToNatureRecettesRelationship(natureRecettes);
		infosAnnualisees.setToExerciceRelationship(exercice);
		return infosAnnualisees;
	}

}
