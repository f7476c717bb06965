/*
 * Checked exception for refused operations on a chart-of-accounts entry. Its two factory methods
 * build fixed messages for activating an account whose parent is valid, or one that has finer
 * subdivisions.
 */
package org.zalmerix.gfc.app.compta.client.exception;

/**
 * Refus d'une opération sur un compte du plan comptable.
 */
public class PlanComptableException extends Exception {

	private static final long serialVersionUID = 1L;

	public PlanComptableException(String message) {
		super(message);
	}

	public static PlanComptableException parentValideException() {
		return new PlanComptableException("Un compte parent de ce compte est valide : le compte ne peut pas être activé.");
	}

	public static PlanComptableException subdivisionPlusFineException(String pcoNum) {
		return new PlanComptableException("Le compte " + pcoNum + " a des subdivisions plus fines : il ne peut pas être activé.");
	}
}
