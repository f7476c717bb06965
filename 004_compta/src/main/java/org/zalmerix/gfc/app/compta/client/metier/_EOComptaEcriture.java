/*
 * Names the keys of the ComptaEcriture entity and gives typed readers for its number, state,
 * label, date, exercice, operation type and detail lines. Each reader casts the result of
 * storedValueForKey. Its exercice is typed as EOAdmExercice, which comes from a separate package.
 * Some keys, such as the order key, have no reader here and are reachable only by name.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaEcriture » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaEcriture, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaEcriture extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaEcriture";

	// Attributs
	public static final String ECR_ORDRE_KEY = "ecrOrdre";
	public static final String ECR_NUMERO_KEY = "ecrNumero";
	public static final String ECR_ETAT_KEY = "ecrEtat";
	public static final String ECR_LIBELLE_KEY = "ecrLibelle";
	public static final String ECR_DATE_KEY = "ecrDate";

	// Relations
	public static final String EXERCICE_KEY = "exercice";
	public static final String TYPE_OPERATION_KEY = "typeOperation";
	public static final String DETAIL_ECRITURE_KEY = "detailEcriture";

	/**
	 * Integer rather than int, so an entry without a number returns null.
	 */
	public Integer ecrNumero() {
		return (Integer) storedValueForKey(ECR_NUMERO_KEY);
	}

	public String ecrEtat() {
		return (String) storedValueForKey(ECR_ETAT_KEY);
	}

	public String ecrLibelle() {
		return (String) storedValueForKey(ECR_LIBELLE_KEY);
	}

	/**
	 * NSTimestamp is the Foundation date type stored in the record.
	 */
	public NSTimestamp ecrDate() {
		return (NSTimestamp) storedValueForKey(ECR_DATE_KEY);
	}

	/**
	 * Cast to EOAdmExercice; a record of another class at this key throws ClassCastException.
	 */
	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	public EOComptaTypeOperation typeOperation() {
		return (EOComptaTypeOperation) storedValueForKey(TYPE_OPERATION_KEY);
	}

	/**
	 * Holds the entry's detail lines as an untyped NSArray.
	 */
	public NSArray detailEcriture() {
		return (NSArray) storedValueForKey(DETAIL_ECRITURE_KEY);
	}
}
