/*
 * Data holder linking an exercice id and an entité budgétaire id to a taux prorata id, together
 * with a priority value. It has no logic beyond plain accessors, and its identity rests on the id
 * alone.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class TauxProrataEntiteBudgetaire {

	private Integer idExercice;
	private Long idEntiteBudgetaire;
	private Long id;
	private Long prioriteTauxProrata;
	private Long idTauxProrata;

	public TauxProrataEntiteBudgetaire() {}

	public TauxProrataEntiteBudgetaire(Long id) {this.id = id;}

	public Integer getIdExercice() {return idExercice;}
	public void setIdExercice(Integer idExercice) {this.idExercice = idExercice;}

	public Long getIdEntiteBudgetaire() {return idEntiteBudgetaire;}
	public void setIdEntiteBudgetaire(Long idEntiteBudgetaire) {this.idEntiteBudgetaire = idEntiteBudgetaire;}

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}

	public Long getPrioriteTauxProrata() {return prioriteTauxProrata;}
	public void setPrioriteTauxProrata(Long prioriteTauxProrata) {this.prioriteTauxProrata = prioriteTauxProrata;}

	public Long getIdTauxProrata() {return idTauxProrata;}
	public void setIdTauxProrata(Long idTauxProrata) {this.idTauxProrata = idTauxProrata;}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TauxProrataEntiteBudgetaire that = (TauxProrataEntiteBudgetaire) o;
		// Only id counts here. Two objects with the same id are equal even if their other fields
		// differ, and two with null ids are equal to each other.
		return Objects.equals(id, that.id);
	}
	@Override
	public int hashCode() {return Objects.hash(id);}
}
