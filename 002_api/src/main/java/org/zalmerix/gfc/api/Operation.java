/*
 * Holds one operation's data as a plain mutable bean: identifiers, codes, labels, dates, flags and
 * a managing Structure. No method checks or derives any value, and each setter stores its argument
 * as given. Identity rests only on id: equals and hashCode ignore every other field. An Operation
 * built with the no-arg constructor keeps id null until setId is called.
 */
package org.zalmerix.gfc.api;

import java.util.Date;
import java.util.Objects;

import org.zalmerix.grhum.modele.Structure;

public class Operation {

	/**
	 * The value equals the name of the libelleOperation field, so code that addresses properties
	 * by name can use this constant for that field.
	 */
	public static final String LIBELLE_OPERATION_KEY = "libelleOperation";
    /**
     * Likewise matches the opeNumero field name.
     */
    public static final String OPE_NUMERO_KEY = "opeNumero";

	private String codeNaf;
	/**
	 * Category, piloting mode and operation type each have an id, a code and a label held in
	 * separate fields. Nothing here keeps the three of a group consistent, so a caller changing
	 * one must update the others itself.
	 */
	private String codeCategorieOperation;
	private String codeModePilotage;
	private String codeTypeOperation;
	private String centreResponsabilite;
	/**
	 * dateCreationOperation and dateCreation, and dateModificationOperation and dateModification,
	 * are separate fields set independently; no code copies one into the other.
	 */
	private Date dateCreationOperation;
	private Date dateFinPaiement;
	private Date dateModificationOperation;
	private Date dateValidationAdm;
	private Long duree;
	/**
	 * The Structure reference is stored and returned as given, so changes made through it are seen
	 * by every holder of that reference.
	 */
	private Structure etablissementGestionnaire;
	/**
	 * The boolean flags in this class default to false when not set.
	 */
	private boolean groupeBudgetare;
	private Long index;
	private Long nature;
	private String referenceExterne;
	private boolean supprime;
	private boolean eligibilitePourDepense;
	private Date dateCreation;
	private String description;
	private Date dateModification;
	private boolean conventionRessourceAffecte;
	private boolean flechee;
	private boolean incluseDansPpiEtab;
	private boolean incluseDansTableauxBudgetaires;
	/**
	 * Integer, unlike the Long identifiers around it.
	 */
	private Integer idExercice;
	private Long idOpeCategorieOperation;
	private Long idOpeFluxDepRec;
	private Long idOpeModePilotage;
	/**
	 * The only field used by equals and hashCode.
	 */
	private Long id;
	private Long idOpeTypeOperation;
	private String libelleCategorieOperation;
	private String libelleModePilotage;
	private String libelleOperation;
	private String libelleTypeOperation;
	private String opeNumero;
	/**
	 * persIdCreation and idUtilisateurOpeCrea, and persIdModification and idUtilisateurOpeModif,
	 * are independent fields with no link kept between them.
	 */
	private Long persIdCreation;
	private Long persIdModification;
	private Long idTypeClassification;
	private Long idTypeReconduction;
	private Long idUtilisateurOpeCrea;
	private Long idUtilisateurOpeModif;

	public Operation() {
		super();
	}

	/**
	 * Sets only id, which is enough for equals to match any other Operation carrying the same id.
	 */
	public Operation(Long pk) {
		super();
		this.id = pk;
	}

	public String getCodeNaf() {
		return codeNaf;
	}
	public void setCodeNaf(String codeNaf) {
		this.codeNaf = codeNaf;
	}
	public String getCodeCategorieOperation() {
		return codeCategorieOperation;
	}
	public void setCodeCategorieOperation(String codeCategorieOperation) {
		this.codeCategorieOperation = codeCategorieOperation;
	}
	public String getCodeModePilotage() {
		return codeModePilotage;
	}
	public void setCodeModePilotage(String codeModePilotage) {
		this.codeModePilotage = codeModePilotage;
	}
	public String getCodeTypeOperation() {
		return codeTypeOperation;
	}
	public void setCodeTypeOperation(String codeTypeOperation) {
		this.codeTypeOperation = codeTypeOperation;
	}
	public String getCentreResponsabilite() {
		return centreResponsabilite;
	}
	public void setCentreResponsabilite(String centreResponsabilite) {
		this.centreResponsabilite = centreResponsabilite;
	}
	public Date getDateCreationOperation() {
		return dateCreationOperation;
	}
	public void setDateCreationOperation(Date dateCreationOperation) {
		this.dateCreationOperation = dateCreationOperation;
	}
	public Date getDateFinPaiement() {
		return dateFinPaiement;
	}
	public void setDateFinPaiement(Date dateFinPaiement) {
		this.dateFinPaiement = dateFinPaiement;
	}
	public Date getDateModificationOperation() {
		return dateModificationOperation;
	}
	public void setDateModificationOperation(Date dateModificationOperation) {
		this.dateModificationOperation = dateModificationOperation;
	}
	public Date getDateValidationAdm() {
		return dateValidationAdm;
	}
	public void setDateValidationAdm(Date dateValidationAdm) {
		this.dateValidationAdm = dateValidationAdm;
	}
	public Long getDuree() {
		return duree;
	}
	public void setDuree(Long duree) {
		this.duree = duree;
	}
	public Structure getEtablissementGestionnaire() {
		return etablissementGestionnaire;
	}
	public void setEtablissementGestionnaire(Structure etablissementGestionnaire) {
		this.etablissementGestionnaire = etablissementGestionnaire;
	}
	public boolean isGroupeBudgetare() {
		return groupeBudgetare;
	}
	public void setGroupeBudgetare(boolean groupeBudgetare) {
		this.groupeBudgetare = groupeBudgetare;
	}
	public Long getIndex() {
		return index;
	}
	public void setIndex(Long index) {
		this.index = index;
	}
	public Long getNature() {
		return nature;
	}
	public void setNature(Long nature) {
		this.nature = nature;
	}
	public String getReferenceExterne() {
		return referenceExterne;
	}
	public void setReferenceExterne(String referenceExterne) {
		this.referenceExterne = referenceExterne;
	}
	public boolean isSupprime() {
		return supprime;
	}
	public void setSupprime(boolean supprime) {
		this.supprime = supprime;
	}
	public boolean isEligibilitePourDepense() {
		return eligibilitePourDepense;
	}
	public void setEligibilitePourDepense(boolean eligibilitePourDepense) {
		this.eligibilitePourDepense = eligibilitePourDepense;
	}
	public Date getDateCreation() {
		return dateCreation;
	}
	public void setDateCreation(Date dateCreation) {
		this.dateCreation = dateCreation;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getDateModification() {
		return dateModification;
	}
	public void setDateModification(Date dateModification) {
		this.dateModification = dateModification;
	}
	public boolean isConventionRessourceAffecte() {
		return conventionRessourceAffecte;
	}
	public void setConventionRessourceAffecte(boolean conventionRessourceAffecte) {
		this.conventionRessourceAffecte = conventionRessourceAffecte;
	}
	public boolean isFlechee() {
		return flechee;
	}
	public void setFlechee(boolean flechee) {
		this.flechee = flechee;
	}
	public boolean isIncluseDansPpiEtab() {
		return incluseDansPpiEtab;
	}
	public void setIncluseDansPpiEtab(boolean incluseDansPpiEtab) {
		this.incluseDansPpiEtab = incluseDansPpiEtab;
	}
	public boolean isIncluseDansTableauxBudgetaires() {
		return incluseDansTableauxBudgetaires;
	}
	public void setIncluseDansTableauxBudgetaires(boolean incluseDansTableauxBudgetaires) {
		this.incluseDansTableauxBudgetaires = incluseDansTableauxBudgetaires;
	}
	public Integer getIdExercice() {
		return idExercice;
	}
	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}
	public Long getIdOpeCategorieOperation() {
		return idOpeCategorieOperation;
	}
	public void setIdOpeCategorieOperation(Long idOpeCategorieOperation) {
		this.idOpeCategorieOperation = idOpeCategorieOperation;
	}
	public Long getIdOpeFluxDepRec() {
		return idOpeFluxDepRec;
	}
	public void setIdOpeFluxDepRec(Long idOpeFluxDepRec) {
		this.idOpeFluxDepRec = idOpeFluxDepRec;
	}
	public Long getIdOpeModePilotage() {
		return idOpeModePilotage;
	}
	public void setIdOpeModePilotage(Long idOpeModePilotage) {
		this.idOpeModePilotage = idOpeModePilotage;
	}
	public Long getId() {
		return id;
	}
	/**
	 * Changing id changes equality and hash, so an Operation already held in a HashSet or used as
	 * a HashMap key can no longer be found after this call.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdOpeTypeOperation() {
		return idOpeTypeOperation;
	}
	public void setIdOpeTypeOperation(Long idOpeTypeOperation) {
		this.idOpeTypeOperation = idOpeTypeOperation;
	}
	public String getLibelleCategorieOperation() {
		return libelleCategorieOperation;
	}
	public void setLibelleCategorieOperation(String libelleCategorieOperation) {
		this.libelleCategorieOperation = libelleCategorieOperation;
	}
	public String getLibelleModePilotage() {
		return libelleModePilotage;
	}
	public void setLibelleModePilotage(String libelleModePilotage) {
		this.libelleModePilotage = libelleModePilotage;
	}
	public String getLibelleOperation() {
		return libelleOperation;
	}
	public void setLibelleOperation(String libelleOperation) {
		this.libelleOperation = libelleOperation;
	}
	public String getLibelleTypeOperation() {
		return libelleTypeOperation;
	}
	public void setLibelleTypeOperation(String libelleTypeOperation) {
		this.libelleTypeOperation = libelleTypeOperation;
	}
	public String getOpeNumero() {
		return opeNumero;
	}
	public void setOpeNumero(String opeNumero) {
		this.opeNumero = opeNumero;
	}
	public Long getPersIdCreation() {
		return persIdCreation;
	}
	public void setPersIdCreation(Long persIdCreation) {
		this.persIdCreation = persIdCreation;
	}
	public Long getPersIdModification() {
		return persIdModification;
	}
	public void setPersIdModification(Long persIdModification) {
		this.persIdModification = persIdModification;
	}
	public Long getIdTypeClassification() {
		return idTypeClassification;
	}
	public void setIdTypeClassification(Long idTypeClassification) {
		this.idTypeClassification = idTypeClassification;
	}
	public Long getIdTypeReconduction() {
		return idTypeReconduction;
	}
	public void setIdTypeReconduction(Long idTypeReconduction) {
		this.idTypeReconduction = idTypeReconduction;
	}
	public Long getIdUtilisateurOpeCrea() {
		return idUtilisateurOpeCrea;
	}
	public void setIdUtilisateurOpeCrea(Long idUtilisateurOpeCrea) {
		this.idUtilisateurOpeCrea = idUtilisateurOpeCrea;
	}
	public Long getIdUtilisateurOpeModif() {
		return idUtilisateurOpeModif;
	}
	public void setIdUtilisateurOpeModif(Long idUtilisateurOpeModif) {
		this.idUtilisateurOpeModif = idUtilisateurOpeModif;
	}

	/**
	 * Compares only id, so two unsaved operations with null ids are equal whatever their other
	 * fields hold. The getClass test makes an instance of a subclass never equal to a plain
	 * Operation.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Operation operation = (Operation) o;
		return Objects.equals(id, operation.id);
	}

	/**
	 * Hashes the same single field as equals, which keeps equal objects on equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id);
	}
}
