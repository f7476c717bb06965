/*
 * Event content carrying one Integer exercice, fixed by the constructor; there is no setter, so
 * another value needs a new instance.
 */
package org.zalmerix.gfc.schema.event.beans.v20.content;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

/**
 * Contenu 2.0 de l'évènement EXERCICE_OUVERT : l'exercice ouvert.
 */
public class ExerciceOuvertContent20 implements Content {

	private final Integer exercice;

	public ExerciceOuvertContent20(Integer exercice) {
		this.exercice = exercice;
	}

	public Integer getExercice() {
		return exercice;
	}
}
