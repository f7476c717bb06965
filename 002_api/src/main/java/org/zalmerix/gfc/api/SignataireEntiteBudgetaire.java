/*
 * Records one signatory of a budgetary entity for an exercise: the person, a validity period for
 * the signature, a label, a delegation giver and a signatory-type identifier. Setters store values
 * as given. Nothing checks that the start date precedes the end date, or that any field is
 * non-null. equals and hashCode use only id.
 */
package org.zalmerix.gfc.api;

import java.util.Date;
import java.util.Objects;

import org.zalmerix.grhum.modele.Individu;

public class SignataireEntiteBudgetaire {

	private Integer idExercice;
	private Long idEntiteBudgetaire;

	/**
	 * The Individu reference is held and returned as given, not copied.
	 */
	private Individu individu;

	/**
	 * Both validity dates are java.util.Date, which is mutable. A caller that changes a date after
	 * setting it also changes the value seen here.
	 */
	private Date dateFinValiditeSignature;
	private Date dateDebutValiditeSignature;
	private Long id;
	private String libelleSignataire;
	private String donneurDelegationSignature;

	private Long idTypeSignataire;

	public Integer getIdExercice() {
		return idExercice;
	}
	public SignataireEntiteBudgetaire() {
		super();
	}

	/**
	 * Sets only id, which is all equals needs to match another signatory with the same id.
	 */
	public SignataireEntiteBudgetaire(Long pk) {
		super();
		this.id = pk;
	}

	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}
	public Long getIdEntiteBudgetaire() {
		return idEntiteBudgetaire;
	}
	public void setIdEntiteBudgetaire(Long idEntiteBudgetaire) {
		this.idEntiteBudgetaire = idEntiteBudgetaire;
	}
	public Individu getIndividu() {
		return individu;
	}
	public void setIndividu(Individu individu) {
		this.individu = individu;
	}
	public Date getDateFinValiditeSignature() {
		return dateFinValiditeSignature;
	}
	public void setDateFinValiditeSignature(Date dateFinValiditeSignature) {
		this.dateFinValiditeSignature = dateFinValiditeSignature;
	}
	public Date getDateDebutValiditeSignature() {
		return dateDebutValiditeSignature;
	}
	public void setDateDebutValiditeSignature(Date dateDebutValiditeSignature) {
		this.dateDebutValiditeSignature = dateDebutValiditeSignature;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getLibelleSignataire() {
		return libelleSignataire;
	}
	public void setLibelleSignataire(String libelleSignataire) {
		this.libelleSignataire = libelleSignataire;
	}
	public String getDonneurDelegationSignature() {
		return donneurDelegationSignature;
	}
	public void setDonneurDelegationSignature(String donneurDelegationSignature) {
		this.donneurDelegationSignature = donneurDelegationSignature;
	}
	public Long getIdTypeSignataire() {
		return idTypeSignataire;
	}
	public void setIdTypeSignataire(Long idTypeSignataire) {
		this.idTypeSignataire = idTypeSignataire;
	}

	/**
	 * Compares only id, so unsaved instances with null ids are equal to each other whatever person
	 * or dates they hold.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SignataireEntiteBudgetaire that = (SignataireEntiteBudgetaire) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
}
