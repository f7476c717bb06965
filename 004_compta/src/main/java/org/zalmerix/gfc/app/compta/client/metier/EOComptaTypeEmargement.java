/*
 * Classifies a matching-type record by comparing its temOrdre number with the identifiers of the
 * TypeEmargement enum, giving four predicates and one that combines both rapprochement kinds. The
 * string constants hold label texts, but the predicates compare temOrdre, not these labels.
 * Insert, update and save run the local checks before the framework's, while delete only runs the
 * framework's.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.TypeEmargement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOComptaTypeEmargement extends _EOComptaTypeEmargement {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaTypeEmargement.class);

	public static String typeLettrage  = "LETTRAGE";
	public static String typeRapprochement  = "RAPPROCHEMENT";
	public static String typeRapprochementAutomatique  = "RAPPROCHEMENT AUTOMATIQUE";
	public static String typeLettrageAutomatique  = "LETTRAGE AUTOMATIQUE";
	
	public EOComptaTypeEmargement() {
		super();
	}

	/**
	 * Validation avant insert.
	 */
	public void validateForInsert() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		// If validateObjectMetier throws, neither the pretransaction check nor the superclass
		// validation runs.
		super.validateForInsert();
	}

	/**
	 * Validation avant update.
	 */
	public void validateForUpdate() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 * Validation avant suppression.
	 */
	public void validateForDelete() throws ValidationException {
		super.validateForDelete();
	}

	/**
	 * Validation avant save.
	 */
	public void validateForSave() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Controles de validite. Lancer une exception afin d'empêcher l'execution du save
	 *
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	}

	/**
	 * Validations effectuees pretransaction.
	 */
	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {

	}
	
	public boolean isRapprochement() {
		// temOrdre must not be null; comparing int values means two distinct Integer objects with
		// equal values still match.
		return temOrdre().intValue() == TypeEmargement.RAPPROCHEMENT.getId().intValue();
	}
	
	public boolean isRapprochementAuto() {
		return temOrdre().intValue() == TypeEmargement.RAPPROCHEMENT_AUTOMATIQUE.getId().intValue();
	}
	
	public boolean isLettrage() {
		return temOrdre().intValue() == TypeEmargement.LETTRAGE.getId().intValue();
	}
	
	public boolean isLettragetAuto() {
		return temOrdre().intValue() == TypeEmargement.LETTRAGE_AUTOMATIQUE.getId().intValue();
	}

	/**
	 * True for manual or automatic rapprochement, false for both lettrage kinds.
	 */
	public boolean isRapprochementOrRapprochementAuto() {
		return isRapprochement() || isRapprochementAuto();
	}

}
