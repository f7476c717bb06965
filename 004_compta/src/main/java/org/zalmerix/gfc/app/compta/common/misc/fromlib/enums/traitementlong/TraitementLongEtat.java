/*
 * Maps the status codes of a long-running processing job to constants, with findByEtat as the
 * reverse of getEtat.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.traitementlong;

public enum TraitementLongEtat {
	
	ANNULE("ANNULE"),
	EN_COURS("EN_COURS"),
	ERREUR("ERREUR"),
	SUCCES("SUCCES");

	private String etat;
	
	TraitementLongEtat(String etat) {
		this.etat = etat == null ? null : String.valueOf(etat);
	}
	
	public String getEtat() {
		return etat;
	}
	
	public static TraitementLongEtat findByEtat(final String etat){
		// Null or an unknown status returns null rather than throwing.
		if (etat == null) return null;
		for (TraitementLongEtat v : values()){
			if (v.getEtat().equals(etat)){
				return v;
			}
		}
		return null;
	}
	
}
