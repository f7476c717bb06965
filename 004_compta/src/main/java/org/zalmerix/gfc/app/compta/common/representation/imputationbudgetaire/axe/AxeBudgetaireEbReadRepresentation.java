/*
 * Plain mutable holder of ten values with public getters and setters that do no checks, so any
 * field may be null. Equality and hashing both use all ten fields, so two instances are equal only
 * when every value matches. Changing any field after an instance is put into a hash set or map key
 * changes its hash code, so it can no longer be found there.
 */
package org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.axe;

import java.util.Objects;

public class AxeBudgetaireEbReadRepresentation {

	private Long id;
	private Long idPere;
	private Integer niveau;
	private String univ;
	private String etab;
	private String ub;
	private String cr;
	private String souscr;
	private String libelle;
	private String concat;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPere() {
		return idPere;
	}

	public void setIdPere(Long idPere) {
		this.idPere = idPere;
	}

	public Integer getNiveau() {
		return niveau;
	}

	public void setNiveau(Integer niveau) {
		this.niveau = niveau;
	}

	public String getUniv() {
		return univ;
	}

	public void setUniv(String univ) {
		this.univ = univ;
	}

	public String getEtab() {
		return etab;
	}

	public void setEtab(String etab) {
		this.etab = etab;
	}

	public String getUb() {
		return ub;
	}

	public void setUb(String ub) {
		this.ub = ub;
	}

	public String getCr() {
		return cr;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public String getSouscr() {
		return souscr;
	}

	public void setSouscr(String souscr) {
		this.souscr = souscr;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getConcat() {
		return concat;
	}

	public void setConcat(String concat) {
		this.concat = concat;
	}

	@Override
	public int hashCode() {
		// Hashes the same ten fields that equals compares, so equal instances always share a hash
		// code.
		return Objects.hash(concat, cr, etab, id, idPere, libelle, niveau, souscr, ub, univ);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a direct
		// instance, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		AxeBudgetaireEbReadRepresentation other = (AxeBudgetaireEbReadRepresentation) obj;
		// Objects.equals treats two nulls as equal, so two fresh instances with nothing set
		// compare equal.
		return Objects.equals(concat, other.concat) && Objects.equals(cr, other.cr) && Objects.equals(etab, other.etab)
				&& Objects.equals(id, other.id) && Objects.equals(idPere, other.idPere)
				&& Objects.equals(libelle, other.libelle) && Objects.equals(niveau, other.niveau)
				&& Objects.equals(souscr, other.souscr) && Objects.equals(ub, other.ub)
				&& Objects.equals(univ, other.univ);
	}

	
}
