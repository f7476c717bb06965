/*
 * Describes the kinds of long-running processing job, each with a hyphenated code, a numeric id
 * and a display label. getCode and findByCode convert between the code and the constant, and getId
 * gives the number.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.traitementlong;

public enum TraitementLongTypeEnum {
	
	ANNULERIMPACTBUDGETAIREPAYECLASSIQUE("annuler-impact-budgetaire-paye-classique", "8", "Annuler impact budgétaire paye classique"),
	ANNULERRAPPROCHEMENTPAYEPAF("annuler-rapprochement-paye-paf", "6", "Annuler rapprochement paye PAF"),
	EXTRACTIONOPERATIONSDEPENSES("extraction-operations-depenses", "2", "Extraction operations depenses"),
	EXTRACTIONOPERATIONSRECETTES("extraction-operations-recettes", "3", "Extraction operations recettes"),
	IMPACTERBUDGETPAYECLASSIQUE("impacter-budget-paye-classique", "7", "Impacter budget paye classique"),
	METTREENEXECUTION("mettre-en-execution", "1", "Mise en execution du budget"),
	RAPPROCHERPAYEPAF("rapprocher-paye-paf", "5", "Rapprocher paye PAF"),
	SIMULERMISEENEXECUTION("simuler-mise-en-execution", "4", "Simulation de la mise en exécution du budget");

	private String code;
	private Long id;
	private String libelle;
	
	TraitementLongTypeEnum(String code, String id, String libelle) {
		this.code = code == null ? null : String.valueOf(code);
		// The id arrives as text and is parsed here, so "8" becomes 8L; text that is not a valid
		// long makes Long.valueOf throw during enum initialisation.
		this.id = id == null ? null : Long.valueOf(id);
		this.libelle = libelle == null ? null : String.valueOf(libelle);
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * The lookup compares the hyphenated code, not the constant name:
	 * findByCode("rapprocher-paye-paf") returns RAPPROCHERPAYEPAF, while "RAPPROCHERPAYEPAF"
	 * returns null.
	 */
	public static TraitementLongTypeEnum findByCode(final String code){
		if (code == null) return null;
		for (TraitementLongTypeEnum v : values()){
			if (v.getCode().equals(code)){
				return v;
			}
		}
		return null;
	}
	
	public Long getId() {
		return id;
	}
	
	public String getLibelle() {
		return libelle;
	}
	
}
