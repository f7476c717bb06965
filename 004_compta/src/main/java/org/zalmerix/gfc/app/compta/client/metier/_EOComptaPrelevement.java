/*
 * Typed read access to a ComptaPrelevement record: its amount, index and state string, and its
 * links to an echeancier, fournisseur, rib and recouvrement. Only the state string and the
 * recouvrement link can be written here; every other value is whatever the editing context holds.
 * Each getter casts the stored value, so a model type other than the one cast to fails with
 * ClassCastException.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

import java.math.BigDecimal;

/**
 * Entité « ComptaPrelevement » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaPrelevement, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPrelevement extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPrelevement";

	// Attributs
	public static final String PRELEV_MONTANT_KEY = "prelevMontant";
	public static final String PRELEV_INDEX_KEY = "prelevIndex";
	public static final String PRELEV_ETATGFC_COMPTA_KEY = "prelevEtatgfcCompta";

	// Relations
	public static final String ECHEANCIER_KEY = "echeancier";
	public static final String FOURNISSEUR_KEY = "fournisseur";
	public static final String RIB_KEY = "rib";
	public static final String RECOUVREMENT_KEY = "recouvrement";

	public BigDecimal prelevMontant() {
		return (BigDecimal) storedValueForKey(PRELEV_MONTANT_KEY);
	}

	public Integer prelevIndex() {
		return (Integer) storedValueForKey(PRELEV_INDEX_KEY);
	}

	public String prelevEtatgfcCompta() {
		return (String) storedValueForKey(PRELEV_ETATGFC_COMPTA_KEY);
	}

	/**
	 * Plain stored write with no check on the string; the value reaches the database only when the
	 * editing context saves.
	 */
	public void setPrelevEtatgfcCompta(String value) {
		takeStoredValueForKey(value, PRELEV_ETATGFC_COMPTA_KEY);
	}

	public EOComptaEcheancier echeancier() {
		return (EOComptaEcheancier) storedValueForKey(ECHEANCIER_KEY);
	}

	public EOComptaFournisseur fournisseur() {
		return (EOComptaFournisseur) storedValueForKey(FOURNISSEUR_KEY);
	}

	public EOComptaRib rib() {
		return (EOComptaRib) storedValueForKey(RIB_KEY);
	}

	public EOComptaRecouvrement recouvrement() {
		return (EOComptaRecouvrement) storedValueForKey(RECOUVREMENT_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setRecouvrementRelationship(EOComptaRecouvrement value) {
		// With null and no current recouvrement, the call does nothing at all.
		if (value == null) {
			EOComptaRecouvrement oldValue = recouvrement();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, RECOUVREMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, RECOUVREMENT_KEY);
		}
	}
}
