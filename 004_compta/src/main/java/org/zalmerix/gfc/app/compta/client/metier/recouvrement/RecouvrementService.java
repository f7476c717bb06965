package org.zalmerix.gfc.app.compta.client.metier.recouvrement;

/**
 * Recouvrements (prélèvements).
 */
public interface RecouvrementService {

	/**
	 * @return le contenu du fichier de prélèvement du recouvrement.
	 */
	String contenuFichier(Long recouvrementId);

	/**
	 * Enregistre sur le serveur le fichier de prélèvement généré pour le recouvrement.
	 */
	void enregistrerContenuFichier(Long recouvrementId, String contenu);
}
