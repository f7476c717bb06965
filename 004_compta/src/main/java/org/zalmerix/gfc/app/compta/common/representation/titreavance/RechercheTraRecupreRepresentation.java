/*
 * Holds one search result about an amount to recover: a number, a label and the TTC, HT and TVA
 * amounts. The public string constants repeat the field names, so other code can name each
 * property through a constant instead of a literal. Fields are filled either by the five-argument
 * constructor or by the no-argument constructor followed by the setters.
 */
package org.zalmerix.gfc.app.compta.common.representation.titreavance;

import java.math.BigDecimal;

public class RechercheTraRecupreRepresentation {

	/**
	 * Each constant's value equals its field name; keep them equal when renaming a field, since
	 * the constant is the only link between the two.
	 */
	public static final String NUMERO = "numero";
	
	public static final String LIBELLE = "libelle";
	
    public static final String MONTANT_TTC_A_RECUPERER = "montantTtcARecuperer";

    public static final String MONTANT_HT_A_RECUPERER = "montantHtARecuperer";

    public static final String MONTANT_TVA_A_RECUPERER = "montantTvaARecuperer";
    
	private String numero;
	
	private String libelle;
	
    /**
     * Amounts are stored exactly as given, null included; unlike RechercheTraRepresentation, no
     * setter here turns null into zero.
     */
    private BigDecimal montantTtcARecuperer;

    private BigDecimal montantHtARecuperer;

    private BigDecimal montantTvaARecuperer;
    
	/**
	 * Leaves every field null until the setters are called.
	 */
	public RechercheTraRecupreRepresentation() {
		super();
	}

	/**
	 * Copies all five values as given, with no check that HT plus TVA equals TTC.
	 */
	public RechercheTraRecupreRepresentation(String numero, String libelle, BigDecimal montantTtcARecuperer,
			BigDecimal montantHtARecuperer, BigDecimal montantTvaARecuperer) {
		this.numero = numero;
		this.libelle = libelle;
		this.montantTtcARecuperer = montantTtcARecuperer;
		this.montantHtARecuperer = montantHtARecuperer;
		this.montantTvaARecuperer = montantTvaARecuperer;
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

	public BigDecimal getMontantTtcARecuperer() {
		return montantTtcARecuperer;
	}

	public void setMontantTtcARecuperer(BigDecimal montantTtcARecuperer) {
		this.montantTtcARecuperer = montantTtcARecuperer;
	}

	public BigDecimal getMontantHtARecuperer() {
		return montantHtARecuperer;
	}

	public void setMontantHtARecuperer(BigDecimal montantHtARecuperer) {
		this.montantHtARecuperer = montantHtARecuperer;
	}

	public BigDecimal getMontantTvaARecuperer() {
		return montantTvaARecuperer;
	}

	public void setMontantTvaARecuperer(BigDecimal montantTvaARecuperer) {
		this.montantTvaARecuperer = montantTvaARecuperer;
	}
    
    
    
}
