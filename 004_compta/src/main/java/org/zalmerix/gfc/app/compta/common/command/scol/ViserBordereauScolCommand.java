/*
 * Wraps one exerciceTravail value that is set only by the constructor and exposed read-only, so it
 * cannot change after creation.
 */
package org.zalmerix.gfc.app.compta.common.command.scol;

public class ViserBordereauScolCommand {

	private Integer exerciceTravail;

	public ViserBordereauScolCommand(Integer exerciceTravail) {
		this.exerciceTravail = exerciceTravail;
	}

	public Integer getExerciceTravail() {
		return exerciceTravail;
	}
	
}
