/*
 * Typed base for a ComptaRecouvrement record. Its four attributes (creation date, amount, count,
 * number) are write-only here, each set as a plain stored value. The comptabilite, exercice,
 * typeRecouvrement and utilisateur links have getters and setters that keep both sides in step.
 * The prelevements array can only be read. Nothing here checks that values are set or that they
 * agree with each other.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;

/**
 * Entité « ComptaRecouvrement » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaRecouvrement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaRecouvrement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaRecouvrement";

	// Attributs
	public static final String RECO_DATE_CREATION_KEY = "recoDateCreation";
	public static final String RECO_MONTANT_KEY = "recoMontant";
	public static final String RECO_NB_KEY = "recoNb";
	public static final String RECO_NUMERO_KEY = "recoNumero";

	// Relations
	public static final String COMPTABILITE_KEY = "comptabilite";
	public static final String EXERCICE_KEY = "exercice";
	public static final String TYPE_RECOUVREMENT_KEY = "typeRecouvrement";
	public static final String UTILISATEUR_KEY = "utilisateur";
	public static final String PRELEVEMENTS_KEY = "prelevements";

	/**
	 * No getter exists here for these attributes; reading them back needs storedValueForKey with
	 * the key constants.
	 */
	public void setRecoDateCreation(NSTimestamp value) {
		takeStoredValueForKey(value, RECO_DATE_CREATION_KEY);
	}

	/**
	 * Stored as given, with no check on rounding, sign or scale.
	 */
	public void setRecoMontant(BigDecimal value) {
		takeStoredValueForKey(value, RECO_MONTANT_KEY);
	}

	public void setRecoNb(Integer value) {
		takeStoredValueForKey(value, RECO_NB_KEY);
	}

	public void setRecoNumero(Integer value) {
		takeStoredValueForKey(value, RECO_NUMERO_KEY);
	}

	public EOComptaComptabilite comptabilite() {
		return (EOComptaComptabilite) storedValueForKey(COMPTABILITE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setComptabiliteRelationship(EOComptaComptabilite value) {
		if (value == null) {
			EOComptaComptabilite oldValue = comptabilite();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, COMPTABILITE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, COMPTABILITE_KEY);
		}
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Same pattern as the comptabilite setter. Null clears the current exercice on both sides if
	 * one is set; any other value is linked through the both-sides call.
	 */
	public void setExerciceRelationship(EOAdmExercice value) {
		if (value == null) {
			EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public EOComptaTypeRecouvrement typeRecouvrement() {
		return (EOComptaTypeRecouvrement) storedValueForKey(TYPE_RECOUVREMENT_KEY);
	}

	/**
	 * Null with no current type does nothing; a non-null type replaces the current one through the
	 * both-sides call.
	 */
	public void setTypeRecouvrementRelationship(EOComptaTypeRecouvrement value) {
		if (value == null) {
			EOComptaTypeRecouvrement oldValue = typeRecouvrement();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_RECOUVREMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_RECOUVREMENT_KEY);
		}
	}

	public EOAdmUtilisateur utilisateur() {
		return (EOAdmUtilisateur) storedValueForKey(UTILISATEUR_KEY);
	}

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

	/**
	 * Read-only to-many array with no add or remove here. The prelevement side offers
	 * setRecouvrementRelationship, whose both-sides call can update this array when the model
	 * defines the inverse.
	 */
	public NSArray prelevements() {
		return (NSArray) storedValueForKey(PRELEVEMENTS_KEY);
	}
}
