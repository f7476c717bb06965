package org.zalmerix.application.client.eof;

/**
 * Exercice budgetaire et comptable (voir {@link _EOExercice}).
 */
public class EOExercice extends _EOExercice {
	private static final long serialVersionUID = 1L;
}
