/* Substitut : remplace la session du serveur d'application des marchés (absente). */
package org.zalmerix.serveur.substitut.marches;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.impression.ImpressionSubstitut;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Délégué « session » du programme marchés : utilisateur connecté, nom de la base et version (propriétés
 * {@code BD_CONNEXION_NAME} et {@code APP_VERSION} du fichier de données), jetons JWT des services (HS256, signés
 * par la clé de la propriété {@code substitut.jwt.cle}, défaut « substitut »), clés primaires, impression, journaux du
 * serveur (sortie : ce que font les délégués et les routes ; erreurs : leurs refus), vidés à la demande.
 * <p>{@link #installer} enregistre aussi le délégué « session.remoteDelegateParam » et les routes REST des codes NACRES.
 */
public class SessionMarches {

	private ServeurApplication serveur;
	private final StringBuilder sortie = new StringBuilder();
	private final StringBuilder erreurs = new StringBuilder();

	public void installer(ServeurApplication serveurApplication) {
		serveur = serveurApplication;
		serveur.enregistrerDelegue("session", this);
		serveur.enregistrerDelegue("session.remoteDelegateParam", new ParametresMarches(serveur, this));
		new RoutesCodesNacres(serveur.magasin(), this).installer(ServeurRest.instance());
	}

	/** Une ligne datée au journal de sortie, ou d'erreurs. */
	synchronized void journaliser(boolean erreur, String message) {
		(erreur ? erreurs : sortie).append(LocalDateTime.now().withNano(0)).append(' ').append(message).append('\n');
	}

	public synchronized String clientSideRequestOutLog() {
		return sortie.toString();
	}

	public synchronized String clientSideRequestErrLog() {
		return erreurs.toString();
	}

	public synchronized void clientSideRequestCleanLogs() {
		sortie.setLength(0);
		erreurs.setLength(0);
	}

	public NSDictionary clientSideRequestPrimaryKeyForObject(EOEnterpriseObject eo) {
		return serveur.clePrimaire(eo);
	}

	/** Le PDF du report avec ses paramètres (la requête est sans effet ici). */
	public NSData clientSideRequestPrintAndWait(String report, String sql, NSDictionary parametres) {
		journaliser(false, "Impression du report " + report + " " + parametres);
		return new NSData(ImpressionSubstitut.pdf(report, parametres));
	}

	/** L'utilisateur connecté (le login du réglage) : sa ligne du magasin. */
	public NSDictionary clientSideRequestGetUserInfos() {
		return new NSDictionary<>(serveur.utilisateur(), true);
	}

	public String clientSideRequestBdConnexionName() {
		return serveur.proprietes().get("BD_CONNEXION_NAME");
	}

	public String clientSideRequestAppVersion() {
		return serveur.proprietes().get("APP_VERSION");
	}

	/** Jeton des services REST pour l'utilisateur. */
	public String clientSideRequestGetJwtServices(String login, Integer persId) {
		return jeton("{\"alg\":\"HS256\",\"typ\":\"JWT\"}", login, persId);
	}

	/** Jeton des applications web, avec l'identifiant de sa clé dans l'en-tête. */
	public String clientSideRequestGetJwtAvecHeaderKid(String login, Integer persId) {
		return jeton("{\"alg\":\"HS256\",\"typ\":\"JWT\",\"kid\":\"marches\"}", login, persId);
	}

	private String jeton(String entete, String login, Integer persId) {
		Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
		String corps = "{\"sub\":\"" + login + "\",\"persId\":" + persId + ",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
		String signe = base64.encodeToString(entete.getBytes(StandardCharsets.UTF_8)) + "." + base64.encodeToString(corps.getBytes(StandardCharsets.UTF_8));
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(serveur.proprietes().getOrDefault("substitut.jwt.cle", "substitut").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return signe + "." + base64.encodeToString(mac.doFinal(signe.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
