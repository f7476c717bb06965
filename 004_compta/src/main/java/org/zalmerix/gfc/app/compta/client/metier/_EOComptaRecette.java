/*
 * Typed base for the ComptaRecette record: identifiers, label, debtor, amount and a suppression
 * flag, plus several to-one links and to-many arrays. Only recSuppression can be written here; the
 * to-many getters return the array stored for each relationship. Every lookup runs through
 * fetchAll. fetchByKeyValue builds an equality qualifier and hands it to fetchByQualifier, which
 * fetches unsorted and accepts at most one match.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecetteInfo;

/**
 * Entité « ComptaRecette » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaRecette, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaRecette extends EOGenericRecord {

	/**
	 * Entity name used in every fetch specification of this class.
	 */
	public static final String ENTITY_NAME = "ComptaRecette";

	// Attributs
	public static final String REC_ID_KEY = "recId";
	public static final String REC_NUM_KEY = "recNum";
	public static final String REC_LIBELLE_KEY = "recLibelle";
	public static final String REC_DEBITEUR_KEY = "recDebiteur";
	public static final String REC_MONT_TTC_KEY = "recMontTtc";
	public static final String REC_SUPPRESSION_KEY = "recSuppression";

	// Relations
	public static final String TITRE_KEY = "titre";
	public static final String ORGAN_INTERNE_KEY = "organInterne";
	public static final String FACTURE_KEY = "facture";
	public static final String RECETTE_REL_INFO_KEY = "recetteRelInfo";
	public static final String RECETTE_RELANCES_KEY = "recetteRelances";
	public static final String RECETTE_INFOS_KEY = "recetteInfos";
	public static final String TITRE_DETAIL_ECRITURES_KEY = "titreDetailEcritures";
	public static final String ECHEANCIER_KEY = "echeancier";
	public static final String REC_RECETTES_KEY = "recRecettes";

	public Integer recId() {
		return (Integer) storedValueForKey(REC_ID_KEY);
	}

	public Integer recNum() {
		return (Integer) storedValueForKey(REC_NUM_KEY);
	}

	public String recLibelle() {
		return (String) storedValueForKey(REC_LIBELLE_KEY);
	}

	public String recDebiteur() {
		return (String) storedValueForKey(REC_DEBITEUR_KEY);
	}

	public BigDecimal recMontTtc() {
		return (BigDecimal) storedValueForKey(REC_MONT_TTC_KEY);
	}

	public String recSuppression() {
		return (String) storedValueForKey(REC_SUPPRESSION_KEY);
	}

	/**
	 * Written as a plain stored value, with no check on its content.
	 */
	public void setRecSuppression(String value) {
		takeStoredValueForKey(value, REC_SUPPRESSION_KEY);
	}

	public EOComptaTitre titre() {
		return (EOComptaTitre) storedValueForKey(TITRE_KEY);
	}

	public EOAdmEb organInterne() {
		return (EOAdmEb) storedValueForKey(ORGAN_INTERNE_KEY);
	}

	public EOComptaFacture facture() {
		return (EOComptaFacture) storedValueForKey(FACTURE_KEY);
	}

	public EORecRecetteInfo recetteRelInfo() {
		return (EORecRecetteInfo) storedValueForKey(RECETTE_REL_INFO_KEY);
	}

	/**
	 * To-many getter: returns the stored array for the relationship, with no filtering or fetching
	 * by qualifier.
	 */
	public NSArray recetteRelances() {
		return (NSArray) storedValueForKey(RECETTE_RELANCES_KEY);
	}

	public NSArray recetteInfos() {
		return (NSArray) storedValueForKey(RECETTE_INFOS_KEY);
	}

	public NSArray titreDetailEcritures() {
		return (NSArray) storedValueForKey(TITRE_DETAIL_ECRITURES_KEY);
	}

	public NSArray echeancier() {
		return (NSArray) storedValueForKey(ECHEANCIER_KEY);
	}

	public NSArray recRecettes() {
		return (NSArray) storedValueForKey(REC_RECETTES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep fetch, so instances of sub-entities match; distinct applies only when asked. A null
	 * qualifier fetches every row of the entity.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * Example: fetchByKeyValue(ec, REC_ID_KEY, 42) fetches the recettes whose recId equals 42. It
	 * returns the single one, returns null if there is none, and throws if two share that id.
	 */
	public static EOComptaRecette fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOComptaRecette fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort order is needed, because at most one row may come back.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		// Several matches throw IllegalStateException naming the qualifier, instead of picking one
		// of them.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOComptaRecette) eoObjects.objectAtIndex(0);
	}
}
