/*
 * Mutable bean for a DemandeEcriture: identifiers, libelle, numero, the person ids persIdCompta
 * and persIdOrdo, a TypeEtat state and two decision dates kept as strings. The two rejection
 * helpers derive a boolean from typeEtat by matching its libelle against codes of
 * TypeEtat.TypeEtatEnum, so they only reflect whatever state object was last set. Identity is id
 * alone.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class DemandeEcriture {
	/**
	 * Candidate values for type; setType accepts any String and nothing in this class checks it
	 * against these three.
	 */
	public static final String TYPE_DPC_COMPTABLE = "GENERALE";
	public static final String TYPE_DPC_BUDGETAIRE = "BUDGETAIRE";
	public static final String TYPE_DPC_COMPTABLE_ET_BUDGETAIRE = "GEN_ET_BUD";

	/**
	 * Both decision dates are plain Strings; no format is parsed or enforced here.
	 */
	private String dateVisaOuRejetComptable;
	private String dateValidOuRefusOrdonnateur;
	private Long id;
	private Integer idExercice;
	private String libelle;
	private String motifRejet;
	private String origine;
	private Long persIdCompta;
	private Long persIdOrdo;
	private Long idApplication;
	private TypeEtat typeEtat;
	private String typeComptabilite;
	private String type;
	private String numero;
	private Long idTypeOperation;
	private Long idTypeJournal;
	private String metadataEjxNumero;

	/**
	 * Holds the same text as the name of the typeEtat field.
	 */
	public static final String TE_KEY = "typeEtat";

	public DemandeEcriture() {
	}

	/**
	 * Sets only id, enough for equals and hashCode to match a loaded instance with that id.
	 */
	public DemandeEcriture(Long primaryKeyValue) {
		this.id = primaryKeyValue;
	}

	public String getDateVisaOuRejetComptable() {
		return dateVisaOuRejetComptable;
	}

	public void setDateVisaOuRejetComptable(String dateVisaOuRejetComptable) {
		this.dateVisaOuRejetComptable = dateVisaOuRejetComptable;
	}

	public String getDateValidOuRefusOrdonnateur() {
		return dateValidOuRefusOrdonnateur;
	}

	public void setDateValidOuRefusOrdonnateur(String dateValidOuRefusOrdonnateur) {
		this.dateValidOuRefusOrdonnateur = dateValidOuRefusOrdonnateur;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIdExercice() {
		return idExercice;
	}

	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getMotifRejet() {
		return motifRejet;
	}

	public void setMotifRejet(String motifRejet) {
		this.motifRejet = motifRejet;
	}

	public String getOrigine() {
		return origine;
	}

	public void setOrigine(String origine) {
		this.origine = origine;
	}

	public Long getPersIdCompta() {
		return persIdCompta;
	}

	public void setPersIdCompta(Long persIdCompta) {
		this.persIdCompta = persIdCompta;
	}

	public Long getPersIdOrdo() {
		return persIdOrdo;
	}

	public void setPersIdOrdo(Long persIdOrdo) {
		this.persIdOrdo = persIdOrdo;
	}

	public Long getIdApplication() {
		return idApplication;
	}

	public void setIdApplication(Long idApplication) {
		this.idApplication = idApplication;
	}

	public TypeEtat getTypeEtat() {
		return typeEtat;
	}

	public void setTypeEtat(TypeEtat typeEtat) {
		this.typeEtat = typeEtat;
	}

	public String getTypeComptabilite() {
		return typeComptabilite;
	}

	public void setTypeComptabilite(String typeComptabilite) {
		this.typeComptabilite = typeComptabilite;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Long getIdTypeOperation() {
		return idTypeOperation;
	}

	public void setIdTypeOperation(Long idTypeOperation) {
		this.idTypeOperation = idTypeOperation;
	}

	public String getMetadataEjxNumero() {
		return metadataEjxNumero;
	}

	public void setMetadataEjxNumero(String metadataEjxNumero) {
		this.metadataEjxNumero = metadataEjxNumero;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match plus id; two instances whose id is null compare equal.
		if (o == null || getClass() != o.getClass()) return false;
		DemandeEcriture that = (DemandeEcriture) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	public Long getIdTypeJournal() {
		return idTypeJournal;
	}

	public void setIdTypeJournal(Long idTypeJournal) {
		this.idTypeJournal = idTypeJournal;
	}

	public boolean isRejetComptable() {
		// False when no state is set; otherwise true only if the state's libelle text equals the
		// code of REJETE_AGENT_COMPTABLE exactly, case included, so a state whose libelle differs
		// from that code yields false.
		return typeEtat != null && TypeEtat.TypeEtatEnum.REJETE_AGENT_COMPTABLE.getCode().equals(typeEtat.getLibelle());
	}

	public boolean isRejetOrdonnateur() {
		// Same test against REJETE_ORDONNATEUR; since a state carries one libelle, both helpers
		// can be true at once only if the two enum codes are equal.
		return typeEtat != null && TypeEtat.TypeEtatEnum.REJETE_ORDONNATEUR.getCode().equals(typeEtat.getLibelle());
	}

}
