/* Substitut : remplace le délégué des paramètres du serveur d'application des marchés (absent). */
package org.zalmerix.serveur.substitut.marches;

import java.util.Map;

import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Délégué « session.remoteDelegateParam » : les paramètres fonctionnels par exercice (lignes « Parametre » du
 * magasin : parKey, parValue, exeOrdre ; lus et donnés) et les propriétés de l'application (« proprietes » du fichier de données).
 */
public class ParametresMarches {

	private final ServeurApplication serveur;
	private final SessionMarches session;

	ParametresMarches(ServeurApplication serveur, SessionMarches session) {
		this.serveur = serveur;
		this.session = session;
	}

	/** La valeur du paramètre pour l'exercice, null s'il n'y en a pas. */
	public String clientSideRequestGetGrhumParam(String cle, Integer exercice) {
		return serveur.magasin().lignes("Parametre").stream().filter(l -> cle.equals(l.get("parKey")) && exercice != null && exercice.equals(l.get("exeOrdre")))
				.map(l -> (String) l.get("parValue")).findFirst().orElse(null);
	}

	/** Donne la valeur au paramètre de l'exercice (ligne modifiée, ou ajoutée). */
	public void clientSideRequestSetGrhumParam(String cle, String valeur, Integer exercice) {
		Map<String, Object> ligne = serveur.magasin().lignes("Parametre").stream().filter(l -> cle.equals(l.get("parKey")) && exercice.equals(l.get("exeOrdre")))
				.findFirst().orElse(null);
		if (ligne == null) {
			serveur.magasin().inserer("Parametre", Map.of("parKey", cle, "parValue", valeur, "exeOrdre", exercice));
		} else {
			serveur.magasin().modifier("Parametre", ligne.get("parOrdre"), Map.of("parValue", valeur));
		}
		session.journaliser(false, "Paramètre " + cle + " = " + valeur + " (exercice " + exercice + ")");
	}

	/** La propriété, null si absente. */
	public String clientSideRequestGetAppProperty(String cle) {
		return serveur.proprietes().get(cle);
	}
}
