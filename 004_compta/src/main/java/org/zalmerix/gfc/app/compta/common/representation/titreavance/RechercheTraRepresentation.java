/*
 * Holds one search result row with an id, a number, a label, a client, the HT, TTC and TVA
 * amounts, a management code, validation details and a collection mode. The public constants give
 * each property a name that matches its field. The object is built either through the
 * eleven-argument constructor or through the no-argument constructor and setters. The two paths
 * treat missing amounts differently: the setters replace a null amount with zero, and the
 * constructor keeps it null.
 */
package org.zalmerix.gfc.app.compta.common.representation.titreavance;

import java.math.BigDecimal;

public class RechercheTraRepresentation {

	public static final String ID = "id";
	
	public static final String NUMERO = "numero";
	
	public static final String LIBELLE = "libelle";
	
	/**
	 * The constant's name says client label but its value is "client", the name of the field
	 * below, not of any label field.
	 */
	public static final String LIBELLE_CLIENT = "client";

	public static final String MONTANT_HT = "montantHt";

	public static final String MONTANT_TTC = "montantTtc";
	
	public static final String CODE_GESTION = "codeGestion";
	
	/**
	 * Kept in step with the field names below; keep the value equal to the field name when either
	 * changes.
	 */
	public static final String DATE_VALIDATION = "dateValidation";
	
	public static final String RESPONSABLE_VALIDATION = "responsableValidation";

    public static final String MONTANT_TVA = "montantTva";
    
    public static final String MODE_RECOUVREMENT = "modeRecouvrement";

	private Long id;
	
	private String numero;
	
	private String libelle;
	
	private String client;
	
	private BigDecimal montantHt;
	
	private BigDecimal montantTtc;

    private BigDecimal montantTva;
	
	private String codeGestion;
	
	/**
	 * The validation date is kept as a String, so no date parsing or formatting happens in this
	 * class.
	 */
	private String dateValidation;
	
	private String responsableValidation;
	
	private String modeRecouvrement;
	
	/**
	 * Leaves every field null, amounts included, until the setters are called.
	 */
	public RechercheTraRepresentation() {
		super();
	}

	/**
	 * Assigns each argument directly without going through the setters, so a null amount passed
	 * here stays null.
	 */
	public RechercheTraRepresentation(Long id, String numero, String libelle, String client, BigDecimal montantHt,
			BigDecimal montantTtc, BigDecimal montantTva, String codeGestion, String dateValidation,
			String responsableValidation, String modeRecouvrement) {
		this.id = id;
		this.numero = numero;
		this.libelle = libelle;
		this.client = client;
		this.montantHt = montantHt;
		this.montantTtc = montantTtc;
		this.montantTva = montantTva;
		this.codeGestion = codeGestion;
		this.dateValidation = dateValidation;
		this.responsableValidation = responsableValidation;
		this.modeRecouvrement = modeRecouvrement;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public BigDecimal getMontantHt() {
		return montantHt;
	}

	public void setMontantHt(BigDecimal montantHt) {
		// A null argument becomes new BigDecimal(0), which has scale 0; it compares equal to 0.00
		// with compareTo, but equals() against 0.00 returns false.
		this.montantHt = montantHt != null ? montantHt : new BigDecimal(0);
	}

	public BigDecimal getMontantTtc() {
		return montantTtc;
	}

	public void setMontantTtc(BigDecimal montantTtc) {
		// Same rule as the HT amount: null is stored as zero, and any other value is kept
		// unchanged.
		this.montantTtc = montantTtc != null ? montantTtc : new BigDecimal(0);
	}

	public BigDecimal getMontantTva() {
		return montantTva;
	}

	public void setMontantTva(BigDecimal montantTva) {
		// Same rule again for TVA, so after the three setters have run, getters for the amounts
		// never return null.
		this.montantTva = montantTva != null ? montantTva : new BigDecimal(0);
	}

	public String getCodeGestion() {
		return codeGestion;
	}

	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}

	public String getDateValidation() {
		return dateValidation;
	}

	public void setDateValidation(String dateValidation) {
		this.dateValidation = dateValidation;
	}

	public String getResponsableValidation() {
		return responsableValidation;
	}

	public void setResponsableValidation(String responsableValidation) {
		this.responsableValidation = responsableValidation;
	}

	public String getModeRecouvrement() {
		return modeRecouvrement;
	}

	public void setModeRecouvrement(String modeRecouvrement) {
		this.modeRecouvrement = modeRecouvrement;
	}

}
