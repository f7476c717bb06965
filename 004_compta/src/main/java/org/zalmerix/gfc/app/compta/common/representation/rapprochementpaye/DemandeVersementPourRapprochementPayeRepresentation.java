/*
 * Mutable holder of twelve fields, all set together through the constructor and changeable one at
 * a time through plain getters and setters. It defines no equals, hashCode or toString, so two
 * instances with identical fields still compare as different objects.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochementpaye;

import java.math.BigDecimal;

public class DemandeVersementPourRapprochementPayeRepresentation {
	private Long numeroDver;
	private String libelleDver;
	private String libelleJournal;
	private String numeroEcriture;
	private String libelleEcritureDetail;
	/**
	 * The date is kept as text exactly as passed in; nothing here parses or checks its format.
	 */
	private String date;
	private String codeGestion;
	private String compteImputation;
	private String libelleImputation;
	/**
	 * Both amounts are stored as given, with no scale, sign or null check, and nothing here ties
	 * resteAEmarger to debit.
	 */
	private BigDecimal debit;
	private BigDecimal resteAEmarger;
	private Long ecritureDetailId;
	
	/**
	 * Arguments must follow the declared field order, and any of them may be null. Many neighbours
	 * share the type String, and debit and resteAEmarger are both BigDecimal, so swapping two of
	 * them still compiles and the values land in the wrong fields.
	 */
	public DemandeVersementPourRapprochementPayeRepresentation(Long numeroDver, String libelleDver, String libelleJournal,
			String numeroEcriture, String libelleEcritureDetail, String date, String codeGestion,
			String compteImputation, String libelleImputation, BigDecimal debit, BigDecimal resteAEmarger,
			Long ecritureDetailId) {
		// Explicit call to Object's constructor; it does nothing beyond the default chaining.
		super();
		this.numeroDver = numeroDver;
		this.libelleDver = libelleDver;
		this.libelleJournal = libelleJournal;
		this.numeroEcriture = numeroEcriture;
		this.libelleEcritureDetail = libelleEcritureDetail;
		this.date = date;
		this.codeGestion = codeGestion;
		this.compteImputation = compteImputation;
		this.libelleImputation = libelleImputation;
		this.debit = debit;
		this.resteAEmarger = resteAEmarger;
		this.ecritureDetailId = ecritureDetailId;
	}
	
	public Long getNumeroDver() {
		return numeroDver;
	}
	/**
	 * Setters overwrite a field with no validation, so any code holding the reference can change
	 * the instance after construction.
	 */
	public void setNumeroDver(Long numeroDver) {
		this.numeroDver = numeroDver;
	}
	public String getLibelleDver() {
		return libelleDver;
	}
	public void setLibelleDver(String libelleDver) {
		this.libelleDver = libelleDver;
	}
	public String getLibelleJournal() {
		return libelleJournal;
	}
	public void setLibelleJournal(String libelleJournal) {
		this.libelleJournal = libelleJournal;
	}
	public String getNumeroEcriture() {
		return numeroEcriture;
	}
	public void setNumeroEcriture(String numeroEcriture) {
		this.numeroEcriture = numeroEcriture;
	}
	public String getLibelleEcritureDetail() {
		return libelleEcritureDetail;
	}
	public void setLibelleEcritureDetail(String libelleEcritureDetail) {
		this.libelleEcritureDetail = libelleEcritureDetail;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getCodeGestion() {
		return codeGestion;
	}
	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}
	public String getCompteImputation() {
		return compteImputation;
	}
	public void setCompteImputation(String compteImputation) {
		this.compteImputation = compteImputation;
	}
	public String getLibelleImputation() {
		return libelleImputation;
	}
	public void setLibelleImputation(String libelleImputation) {
		this.libelleImputation = libelleImputation;
	}
	public BigDecimal getDebit() {
		return debit;
	}
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}
	public BigDecimal getResteAEmarger() {
		return resteAEmarger;
	}
	public void setResteAEmarger(BigDecimal resteAEmarger) {
		this.resteAEmarger = resteAEmarger;
	}
	public Long getEcritureDetailId() {
		return ecritureDetailId;
	}
	public void setEcritureDetailId(Long ecritureDetailId) {
		this.ecritureDetailId = ecritureDetailId;
	}
	
	
}
