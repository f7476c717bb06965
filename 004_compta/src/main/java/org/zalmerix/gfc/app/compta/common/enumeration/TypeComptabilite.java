package org.zalmerix.gfc.app.compta.common.enumeration;

/**
 * <p>Type de comptabilité</p>
 * 
 */
public enum TypeComptabilite {
	/**
	 * <p>comptabilité générale</p>
	 */
	GENERALE("Générale"),

	/**
	 * <p>comptabilité budgétaire</p>
	 */
	BUDGETAIRE("Budgétaire"),

	/**
	 * <p>comptabilité générale et budgétaire</p>
	 */
	GEN_ET_BUD("Générale et budgétaire");

	private String libelle;

	private TypeComptabilite(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * @return <code>TRUE</code> si la comptabilité est générale car ça peut être soit la
	 *         comptabilité générale soit la comptabilité générale et budgétaire
	 */
	public boolean isGenerale() {
		// GEN_ET_BUD counts as both kinds, so isGenerale and isBudgetaire can both be true for one
		// value.
		return GENERALE.equals(this) || GEN_ET_BUD.equals(this);
	}

	/**
	 * @return <code>TRUE</code> si la comptabilité est budgétaire car ça peut être soit la
	 *         comptabilité budgétaire soit la comptabilité générale et budgétaire
	 */
	public boolean isBudgetaire() {
		return BUDGETAIRE.equals(this) || GEN_ET_BUD.equals(this);
	}

	/**
	 * Returns the French label, such as "Générale", so valueOf(toString()) fails; use name() for
	 * lookup.
	 */
	@Override
	public String toString() {
		return libelle;
	}

}
