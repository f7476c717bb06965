/* Substitut : délégué « session » du serveur d'application (absent) du client admin. */
package org.zalmerix.serveur.substitut.admin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Le jeton des services REST de l'utilisateur connecté : un JWT non signé (le serveur REST substitut ne le vérifie pas).
 */
public class DelegueSession {

	public String clientSideRequestGetJwtServices(String login, Integer persId) {
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(("{\"sub\":\"" + login + "\",\"persId\":" + persId + "}").getBytes(StandardCharsets.UTF_8)) + ".";
	}
}
