/*
 * Holds the header data of one expense record as a mutable bean whose wrapper fields are filled
 * through setters, with identity decided by id alone. Callers create it empty or with an id, then
 * set the other values one by one. No method checks or links the fields to each other.
 */
package org.zalmerix.gfc.api.depense;

import java.util.Objects;

public class DepEJExt {
	
	private String commentaire;
	private Long idDevise;
	private Long idFournisseur;
	private Long id;
	private String libelle;
	private String referenceExterne;
	private Long idTypeApplication;
	private String libelleApplication;
	private Long idTypeEtat;
	private Long persId;
	/**
	 * Unlike the other identifiers this one is an Integer, so it is set and read as Integer, not
	 * Long.
	 */
	private Integer idExercice;
	private String numEj;
	
	public DepEJExt() {}
	
	/**
	 * Sets only id; every other field stays null until its setter is called.
	 */
	public DepEJExt(Long primaryKeyValue) { 
        this.id = primaryKeyValue; 
       } 
	
	public String getCommentaire() {
		return commentaire;
	}
	
	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}
	
	public Long getIdDevise() {
		return idDevise;
	}
	
	public void setIdDevise(Long idDevise) {
		this.idDevise = idDevise;
	}
	
	public Long getIdFournisseur() {
		return idFournisseur;
	}
	
	public void setIdFournisseur(Long idFournisseur) {
		this.idFournisseur = idFournisseur;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getLibelle() {
		return libelle;
	}
	
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	
	public String getReferenceExterne() {
		return referenceExterne;
	}
	
	public void setReferenceExterne(String referenceExterne) {
		this.referenceExterne = referenceExterne;
	}
	
	public Long getIdTypeEtat() {
		return idTypeEtat;
	}
	
	public void setIdTypeEtat(Long idTypeEtat) {
		this.idTypeEtat = idTypeEtat;
	}
	
	/**
	 * Equality first requires the exact same runtime class, so a subclass instance never equals
	 * this one, then compares id only; two instances whose id is null compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DepEJExt depEJExt = (DepEJExt) o;
		return Objects.equals(id, depEJExt.id);
	}
	
	/**
	 * Hashes id alone to match equals; a null id hashes to 31, and changing id after adding the
	 * object to a hashed collection leaves it under the old bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
	
	public Long getPersId() {
		return persId;
	}
	
	public void setPersId(Long persId) {
		this.persId = persId;
	}
	
	public Integer getIdExercice() {
		return idExercice;
	}
	
	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}
	
	public String getNumEj() {
		return numEj;
	}
	
	public void setNumEj(String numEj) {
		this.numEj = numEj;
	}
	
	public Long getIdTypeApplication() {
		return idTypeApplication;
	}
	
	public void setIdTypeApplication(Long idTypeApplication) {
		this.idTypeApplication = idTypeApplication;
	}
	
	public String getLibelleApplication() {
		return libelleApplication;
	}
	
	public void setLibelleApplication(String libelleApplication) {
		this.libelleApplication = libelleApplication;
	}
}
