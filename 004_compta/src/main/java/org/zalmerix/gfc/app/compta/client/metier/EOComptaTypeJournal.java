/*
 * Holds journal type labels as constants, each built by prefixing "JOURNAL " to a suffix, and
 * wires the standard validation hooks. Insert, update and save call the local business check, then
 * the pretransaction check, then the framework's; delete calls only the framework's.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOComptaTypeJournal extends _EOComptaTypeJournal {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaTypeJournal.class);

	/**
	 * Shared prefix; typeJournalExercice evaluates to "JOURNAL EXERCICE" and typeJournalOD to
	 * "JOURNAL DES OD".
	 */
	private static final String journal = "JOURNAL ";
	/**
	 * Concatenating constant strings makes each value a compile-time constant that Java inlines
	 * into the classes using it, so those classes must be recompiled when a value changes.
	 */
	public static final String typeJournalExercice = journal+"EXERCICE";
	public static final String typeJournalBalanceEntree = journal+"BALANCE ENTREE";
	public static final String typeJournalFinExercice = journal+"FIN EXERCICE";
	public static final String typeJournalVisaDp = journal+"EXERCICE VISA DP";
	public static final String typeJournalVisaTitre = journal+"EXERCICE VISA TITRE";
	public static final String typeJournalVisaOp = journal+"EXERCICE VISA DEMANDE DE VERSEMENT";
	public static final String typeJournalDemandeVersement = journal+"EXERCICE DEMANDE DE VERSEMENT";
	public static final String typeJournalReimputation = journal+"EXERCICE REIMPUTATION";
	public static final String typeJournalPaiement = journal+"EXERCICE PAIEMENT";
	public static final String typeJournalModifPaiement = journal+"EXERCICE MODIF MODE PAIEMENT";
	public static final String typeJournalBordCheque = journal+"EXERCICE VISA BORDEREAU CHEQUE";	
	public static final String typeJournalVisaRembDU = journal+"EXERCICE VISA REMB. D.U.";
	public static final String typeJournalRecouvrement = journal+"EXERCICE RECOUVREMENT";
	public static final String typeJournalSalaires = journal+"EXERCICE SALAIRES";
	public static final String typeJournalGrandLivreValeursInactives = journal+"GRAND LIVRE DES VALEURS INACTIVES";
	public static final String typeJournalOD = journal+"DES OD";
	public static final String typeJournalCapSf = journal+"EXERCICE CAP SF";
	public static final String typeJournalEncaissement = journal+"EXERCICE ENCAISSEMENT";
	
	/**
	 * Deprecated, as is the next constant, yet both still hold full labels such as "JOURNAL
	 * EXERCICE VISA TAXE APPRENTISSAGE".
	 */
	@Deprecated
	public static final String typeJournalVisaTaxe = journal+"EXERCICE VISA TAXE APPRENTISSAGE";
	@Deprecated
	public static final String typeJournalVisaPrestationInterne = journal+"EXERCICE VISA PRESTATION INTERNE";
	
	public EOComptaTypeJournal() {
		super();
	}

	/**
	 * Validation avant insert.
	 */
	public void validateForInsert() throws ValidationException {
		// If validateObjectMetier throws, the pretransaction check and the superclass validation
		// are skipped.
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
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
		// No local checks run before deletion.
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

	
}
