package org.zalmerix.gfc.app.compta.client.common.structure;

/**
 * Un exercice, par son année.
 */
public class Exercice {

	private final Integer exercice;

	public Exercice(Integer exercice) {
		this.exercice = exercice;
	}

	public Integer getExercice() {
		return exercice;
	}
}
