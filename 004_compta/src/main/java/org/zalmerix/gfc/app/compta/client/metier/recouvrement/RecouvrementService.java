package org.zalmerix.gfc.app.compta.client.metier.recouvrement;

/**
 * Recouvrements (prélèvements).
 */
public interface RecouvrementService {

	/**
	 * @return le contenu du fichier de prélèvement du recouvrement.
	 */
	String contenuFichier(Long recouvrementId);
}
