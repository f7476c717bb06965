package org.zalmerix.gfc.app.admin.client.event.beans.content;

/**
 * Every field is set once by the constructor and there are no setters. Nothing is checked, so any
 * object field may be null, successeur included.
 */
public class DestinationEventAttributes {
	
	private String uuidPere;
	private String uuid;
	private Integer exercice;
	private Integer niveau;
	private String code;
	private String abbreviation;
	private String libelle;
	private boolean actif;
	private Successeur successeur;
	private boolean imputableBudgetairement;
	
	/**
	 * Constructeur à tous les paramètres
	 * 
	 * @param uuidPere @see #getUuidPere()
	 * @param uuid @see #getUUID()
	 * @param exercice @see #getExercice()
	 * @param niveau @see #getNiveau()
	 * @param code @see #getCode()
	 * @param abbreviation @see #getAbbreviation()
	 * @param libelle @see #getLibelle()
	 * @param actif @see #isActif()
	 * @param successeur @see #getSuccesseur()
	 * @param imputableBudgetairement @see #isImputableBudgetairement()
	 */
	public DestinationEventAttributes(String uuidPere, String uuid, Integer exercice, Integer niveau, String code, String abbreviation, String libelle, boolean actif, Successeur successeur, boolean imputableBudgetairement) {
		// Arguments are stored as given. The order differs from OrigineRecetteModifieeContent,
		// where exercice comes later, libelle precedes abbreviation and successeur precedes actif.
		// libelle and abbreviation are both Strings, so a swapped positional call still compiles.
		this.uuidPere = uuidPere;
		this.uuid = uuid;
		this.exercice = exercice;
		this.niveau = niveau;
		this.code = code;
		this.abbreviation = abbreviation;
		this.libelle = libelle;
		this.actif = actif;
		this.successeur = successeur;
		this.imputableBudgetairement = imputableBudgetairement;
	}

	/**
	 * @return L'UUID du père
	 */
	public String getUuidPere() {
		return uuidPere;
	}
	
	/**
	 * @return L'UUID de la destination
	 */
	public String getUUID() {
		return uuid;
	}
	
	/**
	 * @return L'exercice de la version de la destination
	 */
	public Integer getExercice() {
		return exercice;
	}
	
	/**
	 * @return Le niveau
	 */
	public Integer getNiveau() {
		return niveau;
	}
	
	/**
	 * @return Le code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return L'abbréviation
	 */
	public String getAbbreviation() {
		return abbreviation;
	}
	
	/**
	 * @return Le libellé
	 */
	public String getLibelle() {
		return libelle;
	}
	
	/**
	 * @return <code>true</code> si actif
	 */
	public boolean isActif() {
		return actif;
	}
	
	/**
	 * @return Un éventuel successeur
	 */
	public Successeur getSuccesseur() {
		return successeur;
	}

	/**
	 * @return <code>true</code> si la destination est imputable
	 */
	public boolean isImputableBudgetairement() {
		return imputableBudgetairement;
	}
	
}
