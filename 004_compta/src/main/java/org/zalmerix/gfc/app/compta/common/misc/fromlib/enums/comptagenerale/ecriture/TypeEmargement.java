/*
 * Maps each kind of reconciliation marking to a label and a numeric id, and looks a kind up by
 * that id. Ids are not in declaration order: LETTRAGE_AUTOMATIQUE is 3 and RAPPROCHEMENT is 2.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture;

public enum TypeEmargement {
	LETTRAGE("LETTRAGE", "1"),
	LETTRAGE_AUTOMATIQUE("LETTRAGE AUTOMATIQUE", "3"),
	RAPPROCHEMENT("RAPPROCHEMENT", "2"),
	RAPPROCHEMENT_AUTOMATIQUE("RAPPROCHEMENT AUTOMATIQUE", "4"),
	RAPPROCHEMENT_PAYE("RAPPROCHEMENT PAYE", "5");
	
	private String libelle;
	private Long id;
	
	/**
	 * The id comes in as text and is parsed with Long.valueOf, so a non-numeric id string would
	 * fail with NumberFormatException when the enum loads.
	 */
	TypeEmargement(String libelle, String id) {
		this.libelle = (libelle == null ? null : String.valueOf(libelle));
		this.id = (id == null ? null : Long.valueOf(id));
	}

	public String getLibelle() {
		return libelle;
	}
	
	public Long getId() {
		return id;
	}
	
	/**
	 * Scans every constant in a linear search; returns null both for a null id and for an id such
	 * as 6 that no constant has.
	 */
	public static TypeEmargement findById(Long id) {
		if (id == null) return null;
		
		for (TypeEmargement te : TypeEmargement.values()) {
			if (te.getId().equals(id)) {
				return te;
			}
		}
		
		return null;
	}
}
