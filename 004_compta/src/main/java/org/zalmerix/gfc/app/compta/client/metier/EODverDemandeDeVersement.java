package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Demande de versement. Ses états : ORDONNATEUR (saisie par l'ordonnateur, à valider), VALIDE,
 * VISE, VIREMENT (payée), ANNULE.
 */
public class EODverDemandeDeVersement extends _EODverDemandeDeVersement {

	private static final long serialVersionUID = 1L;

	public static final String etatOrdonnateur = "ORDONNATEUR";
	public static final String etatValide = "VALIDE";
	public static final String etatVise = "VISE";
	public static final String etatVirement = "VIREMENT";
	public static final String etatAnnule = "ANNULE";

	public static final String problemeAnnulationEcriture = "La demande de versement est rattachée à une écriture : elle ne peut pas être annulée.";

	/**
	 * @return vrai tant que la demande n'est ni visée, ni payée, ni annulée.
	 */
	public boolean estModifiable() {
		return etatOrdonnateur.equals(etat()) || etatValide.equals(etat());
	}

	public boolean hasBrouillards() {
		return demandeDeVersementBrouillards() != null && demandeDeVersementBrouillards().count() > 0;
	}
}
