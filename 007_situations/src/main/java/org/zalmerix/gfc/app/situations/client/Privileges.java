package org.zalmerix.gfc.app.situations.client;

/**
 * Privilege de l'utilisateur sur une categorie de situations (la categorie d'une de ses fonctions) ; deux privileges
 * de meme categorie sont egaux.
 */
public class Privileges {

	/** Fonction d'administration des editions. */
	public static final String SITU_ADM = "SITU_ADM";
	/** Fonction d'acces a l'application. */
	public static final String SITU_GFCSITUATIONS = "SITU_GFCSITUATIONS";

	private final String categorie;

	public Privileges(String categorie) {
		this.categorie = categorie;
	}

	public String categorie() {
		return categorie;
	}

	public boolean equals(Object autre) {
		return autre instanceof Privileges && (categorie == null ? ((Privileges) autre).categorie == null : categorie.equals(((Privileges) autre).categorie));
	}

	public int hashCode() {
		return categorie == null ? 0 : categorie.hashCode();
	}

	public String toString() {
		return "Privileges(" + categorie + ")";
	}
}
