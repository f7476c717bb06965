package org.zalmerix.gfc.api;

/**
 * Exercice budgétaire. Only the id is carried here.
 */
public class ExerciceBudgetaire {

	private Long id;

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}
}
