/*
 * Typed read-write access to ComptaPlanComptableExer records: pcoNum, pcoLibelle, an Integer
 * pcoNiveau, a Boolean pcoSoldeNul, several other string attributes, and a pcoeId that can only be
 * read. Two to-one links, exercice and operationCompteTiers, are set through methods that also
 * keep the inverse side. Reads go through fetchAll, which fetchByQualifier, fetchByKeyValue and
 * fetchFirstByQualifier build on. fetchByQualifier and fetchByKeyValue accept at most one match,
 * while fetchFirstByQualifier takes the first of any number.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaPlanComptableExer » : un compte du plan comptable sur un exercice (clé pcoeId).
 * Les aides rendent des EOComptaPlanComptableExer.
 */
public abstract class _EOComptaPlanComptableExer extends EOGenericRecord {

	/**
	 * Entity name used for fetches; ComptaPlancoAmortissement and ComptaPlancoNatureDep both link
	 * here through their planComptable relation.
	 */
	public static final String ENTITY_NAME = "ComptaPlanComptableExer";

	// Attributs
	public static final String PCOE_ID_KEY = "pcoeId";
	public static final String PCO_NUM_KEY = "pcoNum";
	public static final String PCO_LIBELLE_KEY = "pcoLibelle";
	public static final String PCO_NIVEAU_KEY = "pcoNiveau";
	public static final String PCO_TYPE_KEY = "pcoType";
	public static final String PCO_VALIDITE_KEY = "pcoValidite";
	public static final String PCO_NATURE_KEY = "pcoNature";
	public static final String PCO_BUDGETAIRE_KEY = "pcoBudgetaire";
	public static final String PCO_EMARGEMENT_KEY = "pcoEmargement";
	public static final String PCO_SENS_SOLDE_KEY = "pcoSensSolde";
	public static final String PCO_COMPTE_BE_KEY = "pcoCompteBe";
	public static final String PCO_J_BE_KEY = "pcoJBe";
	public static final String PCO_J_EXERCICE_KEY = "pcoJExercice";
	public static final String PCO_COMMENTAIRE_KEY = "pcoCommentaire";
	public static final String PCO_SOLDE_NUL_KEY = "pcoSoldeNul";
	public static final String PCO_SUIVI_OPE_POUR_COMPTE_TIERS_KEY = "pcoSuiviOpePourCompteTiers";

	// Relations
	public static final String EXERCICE_KEY = "exercice";
	public static final String OPERATION_COMPTE_TIERS_KEY = "operationCompteTiers";

	/**
	 * Only a getter exists: pcoeId has no setter in this class, so typed code can read it but not
	 * set it.
	 */
	public Integer pcoeId() {
		return (Integer) storedValueForKey(PCOE_ID_KEY);
	}

	public String pcoNum() {
		return (String) storedValueForKey(PCO_NUM_KEY);
	}

	public void setPcoNum(String value) {
		takeStoredValueForKey(value, PCO_NUM_KEY);
	}

	public String pcoLibelle() {
		return (String) storedValueForKey(PCO_LIBELLE_KEY);
	}

	public void setPcoLibelle(String value) {
		takeStoredValueForKey(value, PCO_LIBELLE_KEY);
	}

	/**
	 * Integer value; it is null when unset.
	 */
	public Integer pcoNiveau() {
		return (Integer) storedValueForKey(PCO_NIVEAU_KEY);
	}

	public void setPcoNiveau(Integer value) {
		takeStoredValueForKey(value, PCO_NIVEAU_KEY);
	}

	public String pcoType() {
		return (String) storedValueForKey(PCO_TYPE_KEY);
	}

	public void setPcoType(String value) {
		takeStoredValueForKey(value, PCO_TYPE_KEY);
	}

	public String pcoValidite() {
		return (String) storedValueForKey(PCO_VALIDITE_KEY);
	}

	public void setPcoValidite(String value) {
		takeStoredValueForKey(value, PCO_VALIDITE_KEY);
	}

	public String pcoNature() {
		return (String) storedValueForKey(PCO_NATURE_KEY);
	}

	public void setPcoNature(String value) {
		takeStoredValueForKey(value, PCO_NATURE_KEY);
	}

	public String pcoBudgetaire() {
		return (String) storedValueForKey(PCO_BUDGETAIRE_KEY);
	}

	public void setPcoBudgetaire(String value) {
		takeStoredValueForKey(value, PCO_BUDGETAIRE_KEY);
	}

	public String pcoEmargement() {
		return (String) storedValueForKey(PCO_EMARGEMENT_KEY);
	}

	public void setPcoEmargement(String value) {
		takeStoredValueForKey(value, PCO_EMARGEMENT_KEY);
	}

	public String pcoSensSolde() {
		return (String) storedValueForKey(PCO_SENS_SOLDE_KEY);
	}

	public void setPcoSensSolde(String value) {
		takeStoredValueForKey(value, PCO_SENS_SOLDE_KEY);
	}

	public String pcoCompteBe() {
		return (String) storedValueForKey(PCO_COMPTE_BE_KEY);
	}

	public void setPcoCompteBe(String value) {
		takeStoredValueForKey(value, PCO_COMPTE_BE_KEY);
	}

	public String pcoJBe() {
		return (String) storedValueForKey(PCO_J_BE_KEY);
	}

	public void setPcoJBe(String value) {
		takeStoredValueForKey(value, PCO_J_BE_KEY);
	}

	public String pcoJExercice() {
		return (String) storedValueForKey(PCO_J_EXERCICE_KEY);
	}

	public void setPcoJExercice(String value) {
		takeStoredValueForKey(value, PCO_J_EXERCICE_KEY);
	}

	public String pcoCommentaire() {
		return (String) storedValueForKey(PCO_COMMENTAIRE_KEY);
	}

	public void setPcoCommentaire(String value) {
		takeStoredValueForKey(value, PCO_COMMENTAIRE_KEY);
	}

	/**
	 * This is the only Boolean attribute, and it is null when unset, so unboxing a null result
	 * would throw.
	 */
	public Boolean pcoSoldeNul() {
		return (Boolean) storedValueForKey(PCO_SOLDE_NUL_KEY);
	}

	public void setPcoSoldeNul(Boolean value) {
		takeStoredValueForKey(value, PCO_SOLDE_NUL_KEY);
	}

	public String pcoSuiviOpePourCompteTiers() {
		return (String) storedValueForKey(PCO_SUIVI_OPE_POUR_COMPTE_TIERS_KEY);
	}

	public void setPcoSuiviOpePourCompteTiers(String value) {
		takeStoredValueForKey(value, PCO_SUIVI_OPE_POUR_COMPTE_TIERS_KEY);
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setExerciceRelationship(EOAdmExercice value) {
		// Null with no current exercice changes nothing.
		if (value == null) {
			EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public EOComptaOperationCompteTiers operationCompteTiers() {
		return (EOComptaOperationCompteTiers) storedValueForKey(OPERATION_COMPTE_TIERS_KEY);
	}

	/**
	 * Follows the exercice setter's pattern: null removes the current link on both sides if there
	 * is one, and any other value is linked on both sides.
	 */
	public void setOperationCompteTiersRelationship(EOComptaOperationCompteTiers value) {
		if (value == null) {
			EOComptaOperationCompteTiers oldValue = operationCompteTiers();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, OPERATION_COMPTE_TIERS_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, OPERATION_COMPTE_TIERS_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep, optionally distinct fetch that every lookup helper below goes through.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * Equality match on any attribute or relation key, for example fetchByKeyValue(ec,
	 * PCO_NUM_KEY, num); key names are not checked here.
	 */
	public static EOComptaPlanComptableExer fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOComptaPlanComptableExer fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Fetches every match, unsorted, before checking the count.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		// Two or more matches throw IllegalStateException naming the qualifier, so a caller
		// expecting a single row learns of duplicates.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		// Zero matches give null, and exactly one match gives that object.
		return eoObjects.count() == 0 ? null : (EOComptaPlanComptableExer) eoObjects.objectAtIndex(0);
	}

	/**
	 * Unsorted, so when several records match, which one comes first is not fixed.
	 */
	public static EOComptaPlanComptableExer fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/**
	 * Unlike fetchByQualifier, this form allows extra matches and ignores them without error.
	 */
	public static EOComptaPlanComptableExer fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// Example: matches with pcoNum 4 and 2, sorted ascending on pcoNum, return the one with 2.
		return eoObjects.count() == 0 ? null : (EOComptaPlanComptableExer) eoObjects.objectAtIndex(0);
	}
}
