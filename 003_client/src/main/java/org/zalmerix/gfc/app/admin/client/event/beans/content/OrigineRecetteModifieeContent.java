/*
 * Holds the state of a revenue origin: parent UUID, UUID, level, code, label, abbreviation, fiscal
 * year, successor and the two flags. The constructor fills every field and each field has its own
 * getter.
 */
package org.zalmerix.gfc.app.admin.client.event.beans.content;

public class OrigineRecetteModifieeContent  {

    private final String uuidPere;
    private final String uuid;
    private final Integer niveau;
    private final String code;
    private final String libelle;
    private final String abbreviation;
    private final Integer exercice;
    private final Successeur successeur;
    /**
     * These two flags are primitive booleans, so unlike the fields above they can never be null.
     */
    private boolean actif;
    private boolean imputableBudgetairement;
    
    /**
     * The arguments are positional and their order differs from DestinationEventAttributes. Here
     * niveau comes before code, libelle before abbreviation, and exercice follows them, so copying
     * a call from one constructor to the other can silently swap same-typed String or Integer
     * arguments without a compile error.
     */
    public OrigineRecetteModifieeContent(String uuidPere, String uuid, Integer niveau, String code, String libelle, String abbreviation, Integer exercice, Successeur successeur, boolean actif, boolean imputableBudgetairement) {
		this.uuidPere = uuidPere;
		this.uuid = uuid;
		this.niveau = niveau;
		this.code = code;
		this.libelle = libelle;
		this.abbreviation = abbreviation;
		this.exercice = exercice;
		this.successeur = successeur;
		this.actif = actif;
		this.imputableBudgetairement=imputableBudgetairement;
	}

	/**
     * @return Uuid du père
     */
    public String getUuidPere() {
        return uuidPere;
    }

    /**
     * @return Uuid
     */
    public String getUUID() {
        return uuid;
    }

    /**
     * @return Niveau
     */
    public Integer getNiveau() {
        return niveau;
    }

    /**
     * @return Code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return Libellé
     */
    public String getLibelle() {
        return libelle;
    }
    
    /**
     * @return Abbreviation
     */
    public String getAbbreviation() {
		return abbreviation;
	}
    
    /**
     * @return Exercice
     */
    public Integer getExercice() {
        return exercice;
    }

    /**
     * @return Successeur
     */
    public Successeur getSuccesseur() {
        return successeur;
    }
    
    /**
     * @return Actif
     */
    public boolean isActif() {
		return actif;
	}
	
    /**
     * @return ImputableBudgetairement
     */
    public boolean isImputableBudgetairement() {
    	return imputableBudgetairement;
    }

}
