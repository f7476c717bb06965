/*
 * Data holder for a DepDp record: amounts, dates, person ids for each decision step, bank
 * references, a state id and a version. Everything is set and read through plain accessors with no
 * checks. Dates are kept as strings and amounts as BigDecimal, both passed through unchanged.
 * Identity rests on the id alone.
 */
package org.zalmerix.gfc.api.depense;

import java.math.BigDecimal;
import java.util.Objects;

public class DepDp {
	/**
	 * Dates stay as strings. Nothing here parses or checks their format, so any value a caller
	 * sets is kept as is.
	 */
	private String dateCreation;
	private String dateEcheanceModifiee;
	private String dateEcheanceTheorique;
	private String dateEnAttente;
	private String dateModification;
	private String datePaiement;
	private String dateValidOuRefusOrdo;
	private String dateVisaOuRejetComptable;
	/**
	 * An Integer with no range check; null, zero or any other number is stored unchanged.
	 */
	private Integer enAttente;
	private Integer idExercice;
	/**
	 * Two supplier ids are held side by side. Nothing here fills one from the other, so they may
	 * hold different values.
	 */
	private Long idFournisseurAPayer;
	private Long idFournisseur;
	private Long id;
	/**
	 * Id of a related facture, stored as a plain reference with no object loaded.
	 */
	private Long idDepFacture;
	private String libelle;
	/**
	 * Only stored and returned; nothing in this class increments or compares it.
	 */
	private Long version;
	/**
	 * A plain Long id here, whereas DepDpLigne holds a ModePaiement object.
	 */
	private Long idModePaiement;
	/**
	 * Amounts are kept as given: no rounding, no scale change and no check that HT plus TVA makes
	 * TTC. Null is allowed.
	 */
	private BigDecimal montantAPayerTtc;
	private BigDecimal montantFactureHt;
	private BigDecimal montantFactureTtc;
	private BigDecimal montantFactureTva;
	private BigDecimal montantRapprocherHt;
	private BigDecimal montantRapprocherTtc;
	private BigDecimal montantRetenueGarantie;
	/**
	 * Free-text reasons that pair with the ordonnateur and comptable decision dates and person
	 * ids.
	 */
	private String motifRefusOrdo;
	private String motifRejetComptable;
	private String numero;
	/**
	 * Held together with enAttente, dateEnAttente and persIdEnAttente, but the class does not keep
	 * these four in step.
	 */
	private String objetMiseEnAttente;
	private Long idPaiOrdre;
	/**
	 * Person ids for creation, waiting, modification, ordonnateur decision and comptable decision.
	 * Each is set on its own, with no link to the matching date field.
	 */
	private Long persIdCreation;
	private Long persIdEnAttente;
	private Long persIdModification;
	private Long persIdValidOuRefusOrdo;
	private Long persIdVisaOuRejetComptab;
	/**
	 * Bank detail references as Long ids, one for the comptable side and one for the ordonnateur
	 * side.
	 */
	private Long ribOrdreComptable;
	private Long ribOrdreOrdo;
	/**
	 * A numeric reference to the state, unlike DepDpLigne, which keeps the state code text.
	 */
	private Long idEtat;
	/**
	 * Leaves every field null, including id.
	 */
	public DepDp() {}

	/**
	 * Sets only the id, which is enough for equality and hashing.
	 */
	public DepDp(Long id) {this.id = id;}

	public String getDateCreation() {return dateCreation;}
	public void setDateCreation(String dateCreation) {this.dateCreation = dateCreation;}

	public String getDateEcheanceModifiee() {return dateEcheanceModifiee;}
	public void setDateEcheanceModifiee(String dateEcheanceModifiee) {this.dateEcheanceModifiee = dateEcheanceModifiee;}

	public String getDateEcheanceTheorique() {return dateEcheanceTheorique;}
	public void setDateEcheanceTheorique(String dateEcheanceTheorique) {this.dateEcheanceTheorique = dateEcheanceTheorique;}

	public String getDateEnAttente() {return dateEnAttente;}
	public void setDateEnAttente(String dateEnAttente) {this.dateEnAttente = dateEnAttente;}

	public String getDateModification() {return dateModification;}
	public void setDateModification(String dateModification) {this.dateModification = dateModification;}

	public String getDatePaiement() {return datePaiement;}
	public void setDatePaiement(String datePaiement) {this.datePaiement = datePaiement;}

	public String getDateValidOuRefusOrdo() {return dateValidOuRefusOrdo;}
	public void setDateValidOuRefusOrdo(String dateValidOuRefusOrdo) {this.dateValidOuRefusOrdo = dateValidOuRefusOrdo;}

	public String getDateVisaOuRejetComptable() {return dateVisaOuRejetComptable;}
	public void setDateVisaOuRejetComptable(String dateVisaOuRejetComptable) {this.dateVisaOuRejetComptable = dateVisaOuRejetComptable;}

	public Integer getEnAttente() {return enAttente;}
	public void setEnAttente(Integer enAttente) {this.enAttente = enAttente;}

	public Integer getIdExercice() {return idExercice;}
	public void setIdExercice(Integer idExercice) {this.idExercice = idExercice;}

	public Long getIdFournisseurAPayer() {return idFournisseurAPayer;}
	public void setIdFournisseurAPayer(Long idFournisseurAPayer) {this.idFournisseurAPayer = idFournisseurAPayer;}

	public Long getIdFournisseur() {return idFournisseur;}
	public void setIdFournisseur(Long idFournisseur) {this.idFournisseur = idFournisseur;}

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}

	public Long getIdDepFacture() {return idDepFacture;}
	public void setIdDepFacture(Long idDepFacture) {this.idDepFacture = idDepFacture;}

	public String getLibelle() {return libelle;}
	public void setLibelle(String libelle) {this.libelle = libelle;}

	public Long getVersion() {return version;}
	public void setVersion(Long version) {this.version = version;}

	public Long getIdModePaiement() {return idModePaiement;}
	public void setIdModePaiement(Long idModePaiement) {this.idModePaiement = idModePaiement;}

	public BigDecimal getMontantAPayerTtc() {return montantAPayerTtc;}
	public void setMontantAPayerTtc(BigDecimal montantAPayerTtc) {this.montantAPayerTtc = montantAPayerTtc;}

	public BigDecimal getMontantFactureHt() {return montantFactureHt;}
	public void setMontantFactureHt(BigDecimal montantFactureHt) {this.montantFactureHt = montantFactureHt;}

	public BigDecimal getMontantFactureTtc() {return montantFactureTtc;}
	public void setMontantFactureTtc(BigDecimal montantFactureTtc) {this.montantFactureTtc = montantFactureTtc;}

	public BigDecimal getMontantFactureTva() {return montantFactureTva;}
	public void setMontantFactureTva(BigDecimal montantFactureTva) {this.montantFactureTva = montantFactureTva;}

	public BigDecimal getMontantRapprocherHt() {return montantRapprocherHt;}
	public void setMontantRapprocherHt(BigDecimal montantRapprocherHt) {this.montantRapprocherHt = montantRapprocherHt;}

	public BigDecimal getMontantRapprocherTtc() {return montantRapprocherTtc;}
	public void setMontantRapprocherTtc(BigDecimal montantRapprocherTtc) {this.montantRapprocherTtc = montantRapprocherTtc;}

	public BigDecimal getMontantRetenueGarantie() {return montantRetenueGarantie;}
	public void setMontantRetenueGarantie(BigDecimal montantRetenueGarantie) {this.montantRetenueGarantie = montantRetenueGarantie;}

	public String getMotifRefusOrdo() {return motifRefusOrdo;}
	public void setMotifRefusOrdo(String motifRefusOrdo) {this.motifRefusOrdo = motifRefusOrdo;}

	public String getMotifRejetComptable() {return motifRejetComptable;}
	public void setMotifRejetComptable(String motifRejetComptable) {this.motifRejetComptable = motifRejetComptable;}

	public String getNumero() {return numero;}
	public void setNumero(String numero) {this.numero = numero;}

	public String getObjetMiseEnAttente() {return objetMiseEnAttente;}
	public void setObjetMiseEnAttente(String objetMiseEnAttente) {this.objetMiseEnAttente = objetMiseEnAttente;}

	public Long getIdPaiOrdre() {return idPaiOrdre;}
	public void setIdPaiOrdre(Long idPaiOrdre) {this.idPaiOrdre = idPaiOrdre;}

	public Long getPersIdCreation() {return persIdCreation;}
	public void setPersIdCreation(Long persIdCreation) {this.persIdCreation = persIdCreation;}

	public Long getPersIdEnAttente() {return persIdEnAttente;}
	public void setPersIdEnAttente(Long persIdEnAttente) {this.persIdEnAttente = persIdEnAttente;}

	public Long getPersIdModification() {return persIdModification;}
	public void setPersIdModification(Long persIdModification) {this.persIdModification = persIdModification;}

	public Long getPersIdValidOuRefusOrdo() {return persIdValidOuRefusOrdo;}
	public void setPersIdValidOuRefusOrdo(Long persIdValidOuRefusOrdo) {this.persIdValidOuRefusOrdo = persIdValidOuRefusOrdo;}

	public Long getPersIdVisaOuRejetComptab() {return persIdVisaOuRejetComptab;}
	public void setPersIdVisaOuRejetComptab(Long persIdVisaOuRejetComptab) {this.persIdVisaOuRejetComptab = persIdVisaOuRejetComptab;}

	public Long getRibOrdreComptable() {return ribOrdreComptable;}
	public void setRibOrdreComptable(Long ribOrdreComptable) {this.ribOrdreComptable = ribOrdreComptable;}

	public Long getRibOrdreOrdo() {return ribOrdreOrdo;}
	public void setRibOrdreOrdo(Long ribOrdreOrdo) {this.ribOrdreOrdo = ribOrdreOrdo;}

	public Long getIdEtat() {return idEtat;}
	public void setIdEtat(Long idEtat) {this.idEtat = idEtat;}

	/**
	 * Equality uses only id. Two records with the same id are equal whatever their amounts or
	 * dates, and two with null ids are equal to each other.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DepDp depDp = (DepDp) o;
		return Objects.equals(id, depDp.id);
	}

	/**
	 * Hash comes from id alone, consistent with equals. Changing id after the object is put into a
	 * hash-based set or map leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {return Objects.hash(id);}
}
