/* Substitut : remplace la session du serveur d'application des situations (absente). */
package org.zalmerix.serveur.substitut.situations;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;

import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.impression.ImpressionSubstitut;
import org.zalmerix.serveur.substitut.mail.MailSubstitut;

/**
 * Délégué « session » du programme situations : utilisateur connecté, requêtes SQL sur le magasin, impression, mail,
 * fichiers du serveur, version. Les fichiers du serveur (chemins absolus du serveur) sont rangés sous le dossier de la
 * propriété système {@code substitut.situations.fichiers} (défaut {@code target/serveur-situations}) ; un fichier
 * absent y est cherché, en lecture seule, dans les ressources {@code /substitut/situations/fichiers/}. Le répertoire
 * des ressources du serveur est {@code Resources/}.
 * <p>{@link #installer} enregistre aussi les délégués « session.remoteDelegateParam » et « session.sessionJxlsRemoteCall ».
 */
public class SessionSituations {

	private ServeurApplication serveur;

	public void installer(ServeurApplication serveurApplication) {
		serveur = serveurApplication;
		serveur.enregistrerDelegue("session", this);
		serveur.enregistrerDelegue("session.remoteDelegateParam", new ParametresSituations(serveur));
		serveur.enregistrerDelegue("session.sessionJxlsRemoteCall", new JxlsSituations(serveur, this));
	}

	/** Configuration de la journalisation du client : les propriétés « log.* » et « org.slf4j.* », au format Properties. */
	public String clientSideRequestLogClientProperties() {
		return serveur.proprietes().entrySet().stream().filter(p -> p.getKey().startsWith("log.") || p.getKey().startsWith("org.slf4j."))
				.map(p -> p.getKey() + "=" + p.getValue()).collect(Collectors.joining("\n"));
	}

	/** L'utilisateur connecté (le login du réglage) : sa ligne du magasin. */
	public NSDictionary clientSideRequestGetUserInfos() {
		return new NSDictionary<>(serveur.utilisateur(), true);
	}

	/** Les lignes de la requête (étiquette de colonne → valeur, valeurs nulles absentes). */
	public NSArray clientSideRequestSqlQuery(String sql) {
		return new NSArray<>(RequeteSql.executer(serveur.magasin(), sql).stream().map(l -> new NSDictionary<>(l, true)).toList());
	}

	/** Le PDF du report avec ses paramètres (la requête, rendue par le report, est sans effet ici). */
	public NSData clientSideRequestPrintAndWait(String report, String sql, NSDictionary parametres) {
		return new NSData(ImpressionSubstitut.pdf(report, parametres));
	}

	/** Envoie le mail (clés from, to, subject, body) avec sa pièce jointe. */
	public void clientSideRequestSendMailWithAttachment(NSDictionary mail, NSData donnees, String nomFichier) {
		MailSubstitut.envoyer((String) mail.objectForKey("from"), (String) mail.objectForKey("to"), null, (String) mail.objectForKey("subject"),
				(String) mail.objectForKey("body"), Map.of(nomFichier, donnees.bytes()));
	}

	public NSData clientSideRequestGetFileFromServeur(String chemin) {
		byte[] octets = lire(chemin);
		return octets == null ? null : new NSData(octets);
	}

	public Boolean clientSideRequestSaveFileInServeurDirectory(String chemin, NSData donnees) {
		try {
			Path fichier = dossier(chemin);
			Files.createDirectories(fichier.getParent());
			Files.write(fichier, donnees.bytes());
			return Boolean.TRUE;
		} catch (IOException e) {
			return Boolean.FALSE;
		}
	}

	public NSData clientSideRequestGetFileFromServeurResouces(String nom) {
		return clientSideRequestGetFileFromServeur("Resources/" + nom);
	}

	public Boolean clientSideRequestFileExistInServeurDirectory(String chemin) {
		return Boolean.valueOf(lire(chemin) != null);
	}

	public Boolean clientSideRequestFileExistInServeurResourcesDirectory(String nom) {
		return clientSideRequestFileExistInServeurDirectory("Resources/" + nom);
	}

	public String clientSideRequestVersion() {
		return serveur.proprietes().get("APP_VERSION");
	}

	public String clientSideRequestFinalName() {
		return serveur.proprietes().get("APP_FINAL_NAME");
	}

	public String clientSideRequestInternalName() {
		return serveur.proprietes().get("APP_ID");
	}

	/** Le contenu du fichier du serveur, null s'il n'existe pas. */
	byte[] lire(String chemin) {
		try {
			Path fichier = dossier(chemin);
			if (Files.isRegularFile(fichier)) {
				return Files.readAllBytes(fichier);
			}
			try (InputStream ressource = SessionSituations.class.getResourceAsStream("/substitut/situations/fichiers/" + relatif(chemin))) {
				return ressource == null ? null : ressource.readAllBytes();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Path dossier(String chemin) {
		return Paths.get(System.getProperty("substitut.situations.fichiers", "target/serveur-situations")).resolve(relatif(chemin));
	}

	private static String relatif(String chemin) {
		return chemin.replace('\\', '/').replaceFirst("^/+", "");
	}
}
