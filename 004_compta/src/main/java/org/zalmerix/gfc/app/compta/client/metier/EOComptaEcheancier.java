/*
 * Models a payment schedule, exposed through IEcheancier, that sums its linked direct debits by
 * state. Insert, update and save call validateObjectMetier and validateBeforeTransactionSave
 * before the superclass validation, and both currently accept every object. montantPreleve and
 * montantAPrelever read the same prelevements relationship but count disjoint sets of states.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.common.echeancier.entities.IEcheancier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOComptaEcheancier extends _EOComptaEcheancier implements IEcheancier {
		
	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaEcheancier.class);			

	private static final long serialVersionUID = 1L;
	public static final String BORDEREAU_ASSOCIE_KEY = "bordereauAssocie";
	public static final String ETAT_PRELEVEMENT_VALIDE = "V";
	
	@Override
	public void validateForInsert() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForInsert();
	}

	@Override
	public void validateForUpdate() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	@Override
	public void validateForDelete() throws com.webobjects.foundation.NSValidation.ValidationException {
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForSave();
	}

	public void validateObjectMetier() throws com.webobjects.foundation.NSValidation.ValidationException {

	}

	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {


	}
	
	/**
	 * A schedule counts as linked to a receipt whenever its recette relationship is set.
	 */
	public boolean hasTitreAssocie() {
		return recette()!=null;
	}
	
	
	/**
	 * Sums only the debits whose state is PRELEVE or CONFIRME; debits in any other state are left
	 * out. Without debits the result is zero.
	 */
	public BigDecimal montantPreleve() {
		BigDecimal res = BigDecimal.valueOf(0.0);
		for (int i = 0 ; i < prelevements().count() ; i++) {
			EOComptaPrelevement prelev = (EOComptaPrelevement) prelevements().objectAtIndex(i);
			if ("PRELEVE".equals(prelev.prelevEtatgfcCompta()) || "CONFIRME".equals(prelev.prelevEtatgfcCompta()))
				res = res.add(prelev.prelevMontant());
		}
		return res;
	}
	
	/**
	 * Counts only debits still in ATTENTE, so together with montantPreleve it splits the debits by
	 * state rather than giving their total.
	 */
	public BigDecimal montantAPrelever() {
		BigDecimal res = BigDecimal.valueOf(0.0);
		for (int i = 0 ; i < prelevements().count() ; i++) {
			EOComptaPrelevement prelev = (EOComptaPrelevement) prelevements().objectAtIndex(i);
			if ("ATTENTE".equals(prelev.prelevEtatgfcCompta()))
				res = res.add(prelev.prelevMontant());
		}
		return res;
	}

}
