package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Association d'un compte du plan comptable à une nature de dépense ; annulée, elle reste en base à
 * l'état ANNULE.
 */
public class EOComptaPlancoNatureDep extends _EOComptaPlancoNatureDep {

	private static final long serialVersionUID = 1L;

	public static final String ETAT_VALIDE = "VALIDE";
	public static final String ETAT_ANNULE = "ANNULE";

	public boolean estValide() {
		return ETAT_VALIDE.equals(pcdEtat());
	}
}
