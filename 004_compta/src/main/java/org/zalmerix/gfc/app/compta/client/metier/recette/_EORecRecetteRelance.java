/*
 * Binds RecRecetteRelance records to EOGenericRecord storage through string key constants.
 * Attribute values are written with takeStoredValueForKey and must match the types the model gives
 * each key. The four to-one destinations, exercice, recette, typeRelance and utilisateur, each get
 * a typed getter and a setter that goes through the framework's both-sides relationship calls so
 * the inverse side changes too.
 */
package org.zalmerix.gfc.app.compta.client.metier.recette;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRelance;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;

/**
 * Entité « RecRecetteRelance » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EORecRecetteRelance, la classe que le modèle donne à l'entité.
 */
public abstract class _EORecRecetteRelance extends EOGenericRecord {

	public static final String ENTITY_NAME = "RecRecetteRelance";

	// Attributs
	public static final String RER_CONTACT_KEY = "rerContact";
	/**
	 * Each attribute key has a setter in this class but no typed getter, so reads go through
	 * storedValueForKey or valueForKey with the constant.
	 */
	public static final String RER_DATE_CREATION_KEY = "rerDateCreation";
	public static final String RER_DATE_IMPRESSION_KEY = "rerDateImpression";
	public static final String RER_DELAI_PAIEMENT_KEY = "rerDelaiPaiement";
	public static final String RER_ETAT_KEY = "rerEtat";
	public static final String RER_LIBELLE_KEY = "rerLibelle";
	public static final String RER_MONT_KEY = "rerMont";
	public static final String RER_NUMERO_KEY = "rerNumero";
	public static final String RER_PS_KEY = "rerPs";

	// Relations
	public static final String EXERCICE_KEY = "exercice";
	public static final String RECETTE_KEY = "recette";
	public static final String TYPE_RELANCE_KEY = "typeRelance";
	public static final String UTILISATEUR_KEY = "utilisateur";

	public void setRerContact(String value) {
		takeStoredValueForKey(value, RER_CONTACT_KEY);
	}

	public void setRerDateCreation(NSTimestamp value) {
		takeStoredValueForKey(value, RER_DATE_CREATION_KEY);
	}

	public void setRerDateImpression(NSTimestamp value) {
		takeStoredValueForKey(value, RER_DATE_IMPRESSION_KEY);
	}

	public void setRerDelaiPaiement(Integer value) {
		takeStoredValueForKey(value, RER_DELAI_PAIEMENT_KEY);
	}

	public void setRerEtat(String value) {
		takeStoredValueForKey(value, RER_ETAT_KEY);
	}

	public void setRerLibelle(String value) {
		takeStoredValueForKey(value, RER_LIBELLE_KEY);
	}

	/**
	 * The amount is stored as the BigDecimal passed in, with its scale as given.
	 */
	public void setRerMont(BigDecimal value) {
		takeStoredValueForKey(value, RER_MONT_KEY);
	}

	public void setRerNumero(Integer value) {
		takeStoredValueForKey(value, RER_NUMERO_KEY);
	}

	public void setRerPs(String value) {
		takeStoredValueForKey(value, RER_PS_KEY);
	}

	/**
	 * The cast relies on the model mapping this destination to EOAdmExercice; any other stored
	 * class throws ClassCastException.
	 */
	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setExerciceRelationship(EOAdmExercice value) {
		// With null, the current exercice is read first: if there is none nothing happens,
		// otherwise the link is removed from both this record and the old exercice.
		if (value == null) {
			EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			// A non-null value sets the to-one key and the inverse side in one framework call.
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public EOComptaRecette recette() {
		return (EOComptaRecette) storedValueForKey(RECETTE_KEY);
	}

	/**
	 * Same null and non-null handling as setExerciceRelationship, applied to the recette key.
	 */
	public void setRecetteRelationship(EOComptaRecette value) {
		if (value == null) {
			EOComptaRecette oldValue = recette();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, RECETTE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, RECETTE_KEY);
		}
	}

	public EOComptaTypeRelance typeRelance() {
		return (EOComptaTypeRelance) storedValueForKey(TYPE_RELANCE_KEY);
	}

	/**
	 * Same null and non-null handling as setExerciceRelationship, applied to the typeRelance key.
	 */
	public void setTypeRelanceRelationship(EOComptaTypeRelance value) {
		if (value == null) {
			EOComptaTypeRelance oldValue = typeRelance();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_RELANCE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_RELANCE_KEY);
		}
	}

	public EOAdmUtilisateur utilisateur() {
		return (EOAdmUtilisateur) storedValueForKey(UTILISATEUR_KEY);
	}

	/**
	 * Same null and non-null handling as setExerciceRelationship, applied to the utilisateur key.
	 */
	public void setUtilisateurRelationship(EOAdmUtilisateur value) {
		if (value == null) {
			EOAdmUtilisateur oldValue = utilisateur();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}
}
