/*
 * Typed base for the ComptaTitre record: identifiers, state, rejection reason, amount and an
 * advance flag, links to exercice, gestion, fournisseur and bordereau, and three to-many arrays.
 * Only the rejection reason and the titreBrouillards array can be changed here. histoEtatTitres
 * either filters the in-memory array or fetches through EOComptaHistoEtatTitre with a qualifier on
 * the inverse key titre. Static lookups go through fetchAll, and fetchByKeyValue and
 * fetchByQualifier accept at most one match.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaTitre » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTitre, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTitre extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTitre";

	// Attributs
	public static final String TIT_ID_KEY = "titId";
	public static final String NUM_TR_KEY = "numTr";
	public static final String TIT_ETAT_KEY = "titEtat";
	public static final String TIT_MOTIF_REJET_KEY = "titMotifRejet";
	public static final String TIT_TTC_KEY = "titTtc";
	public static final String IS_AVANCE_KEY = "isAvance";

	// Relations
	public static final String EXERCICE_KEY = "exercice";
	public static final String GESTION_KEY = "gestion";
	public static final String FOURNISSEUR_KEY = "fournisseur";
	public static final String BORDEREAU_KEY = "bordereau";
	public static final String RECETTES_KEY = "recettes";
	public static final String TITRE_BROUILLARDS_KEY = "titreBrouillards";
	public static final String HISTO_ETAT_TITRES_KEY = "histoEtatTitres";

	public Integer titId() {
		return (Integer) storedValueForKey(TIT_ID_KEY);
	}

	public String numTr() {
		return (String) storedValueForKey(NUM_TR_KEY);
	}

	public String titEtat() {
		return (String) storedValueForKey(TIT_ETAT_KEY);
	}

	public String titMotifRejet() {
		return (String) storedValueForKey(TIT_MOTIF_REJET_KEY);
	}

	/**
	 * Plain stored write that leaves titEtat unchanged, so setting a reason does not by itself
	 * change the state.
	 */
	public void setTitMotifRejet(String value) {
		takeStoredValueForKey(value, TIT_MOTIF_REJET_KEY);
	}

	public BigDecimal titTtc() {
		return (BigDecimal) storedValueForKey(TIT_TTC_KEY);
	}

	/**
	 * Boxed Boolean that can be null when unset, so unboxing it directly can throw
	 * NullPointerException.
	 */
	public Boolean isAvance() {
		return (Boolean) storedValueForKey(IS_AVANCE_KEY);
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	public EOComptaGestion gestion() {
		return (EOComptaGestion) storedValueForKey(GESTION_KEY);
	}

	public EOComptaFournisseur fournisseur() {
		return (EOComptaFournisseur) storedValueForKey(FOURNISSEUR_KEY);
	}

	public EOComptaBordereau bordereau() {
		return (EOComptaBordereau) storedValueForKey(BORDEREAU_KEY);
	}

	public NSArray recettes() {
		return (NSArray) storedValueForKey(RECETTES_KEY);
	}

	public NSArray titreBrouillards() {
		return (NSArray) storedValueForKey(TITRE_BROUILLARDS_KEY);
	}

	/**
	 * Links the brouillard both ways: it joins this array, and its titre points here when the
	 * model defines the inverse.
	 */
	public void addToTitreBrouillardsRelationship(EOComptaTitreBrouillard object) {
		addObjectToBothSidesOfRelationshipWithKey(object, TITRE_BROUILLARDS_KEY);
	}

	public NSArray histoEtatTitres() {
		return (NSArray) storedValueForKey(HISTO_ETAT_TITRES_KEY);
	}

	public NSArray histoEtatTitres(EOQualifier qualifier) {
		return histoEtatTitres(qualifier, false);
	}

	/**
	 * fetch : lus dans la base (ceux dont « titre » est cet objet), sinon le tableau en mémoire filtré.
	 */
	public NSArray histoEtatTitres(EOQualifier qualifier, boolean fetch) {
		// In-memory path. With a null qualifier the stored array comes back unfiltered; otherwise
		// a new array keeps the matching elements in their order.
		if (!fetch) {
			return qualifier == null ? histoEtatTitres() : EOQualifier.filteredArrayWithQualifier(histoEtatTitres(), qualifier);
		}
		// The fetch path matches on the inverse key titre to find records pointing at this object.
		// It needs this object to sit in an editing context, because editingContext() supplies
		// where to fetch.
		EOQualifier inverseQualifier = new EOKeyValueQualifier("titre", EOQualifier.QualifierOperatorEqual, this);
		NSMutableArray qualifiers = new NSMutableArray();
		qualifiers.addObject(inverseQualifier);
		// Example: fetching with qualifier q gives titre = this AND q; with null, the AND holds
		// only the inverse qualifier.
		if (qualifier != null) {
			qualifiers.addObject(qualifier);
		}
		// No sort order is passed, so results come back in fetch order.
		return EOComptaHistoEtatTitre.fetchAll(editingContext(), new EOAndQualifier(qualifiers), null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep fetch includes sub-entity instances; distinct is off in the three-argument form.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOComptaTitre fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOComptaTitre fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetched unsorted, since only zero or one result is accepted; two or more throw
		// IllegalStateException.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOComptaTitre) eoObjects.objectAtIndex(0);
	}
}
