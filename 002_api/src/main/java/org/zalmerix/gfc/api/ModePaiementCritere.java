package org.zalmerix.gfc.api;

import java.util.List;

/**
 * Critères de recherche sur les mode de paiement
 */
public class ModePaiementCritere {

	private Integer idExercice;
	private String code;
	private String libelle;
	/**
	 * Boxed, unlike the primitive flags of ModePaiement, so it can be left null.
	 */
	private Boolean valide;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through here.
	 */
	private List<Long> idsAExclure;
	/**
	 * ModePaiementDomaine.getValues turns this list into strings and returns an empty list when it
	 * is null or empty.
	 */
	private List<ModePaiement.ModePaiementDomaine> domaines;

	public List<ModePaiement.ModePaiementDomaine> getDomaines() {
		return domaines;
	}

	public void setDomaines(List<ModePaiement.ModePaiementDomaine> domaines) {
		this.domaines = domaines;
	}

	public Integer getIdExercice() {
		return idExercice;
	}

	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}

	public Boolean getValide() {
		return valide;
	}

	public void setValide(Boolean valide) {
		this.valide = valide;
	}

	/**
	 * @return Code du modePaiement
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code Code du modePaiement
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return libelle du modePaiement
	 */
	public String getLibelle() {
		return libelle;
	}
	/**
	 * @param libelle libelle du modePaiement
	 */
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public List<Long> getIdsAExclure() {
		return idsAExclure;
	}

	public void setIdsAExclure(List<Long> idsAExclure) {
		this.idsAExclure = idsAExclure;
	}

}
