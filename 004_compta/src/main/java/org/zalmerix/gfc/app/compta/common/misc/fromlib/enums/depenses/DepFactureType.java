/*
 * Lists expense invoice types, each with a stored code and a French display label; findByCode
 * resolves a code to its constant and getLibelle supplies the label to show.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.depenses;

public enum DepFactureType {
	
	ACOMPTE("ACOMPTE", "Acompte"),
	AVANCE_FOURNISSEUR("AVANCE_FOURNISSEUR", "Avance faite à un fournisseur"),
	AVANCE_MISSION("AVANCE_MISSION", "Avance sur frais de mission"),
	ETAT_FRAIS_MISSION("ETAT_FRAIS_MISSION", "Etat des frais de mission"),
	FACTURE("FACTURE", "Facture")
	;
	
	private String code;
	private String libelle;
	
	DepFactureType(String code, String libelle) {
		this.code = code == null ? null : String.valueOf(code);
		this.libelle = libelle == null ? null : String.valueOf(libelle);
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Matches on the code, not the label: "FACTURE" finds FACTURE, but "Facture" returns null, as
	 * does null input.
	 */
	public static DepFactureType findByCode(final String code){
		if (code == null) return null;
		for (DepFactureType v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
	public String getLibelle() {
		return libelle;
	}

}
