/* Substitut : remplace l'envoi de mail du serveur (absent) par l'écriture des messages dans un dossier. */
package org.zalmerix.serveur.substitut.mail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mail de substitution : chaque message devient un fichier {@code .eml} (en-têtes, corps, liste des pièces
 * jointes) dans le dossier de la propriété système {@code substitut.mail.dossier} (défaut {@code target/mails}) ;
 * les pièces jointes sont écrites dans un dossier du même nom que le message.
 */
public final class MailSubstitut {

	private static final Logger LOGGER = LoggerFactory.getLogger(MailSubstitut.class);
	private static final DateTimeFormatter HORODATAGE = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS");
	private static final AtomicInteger COMPTEUR = new AtomicInteger();

	private MailSubstitut() {
	}

	/** Écrit le message et ses pièces jointes (peut être null) ; rend le fichier du message. */
	public static Path envoyer(String de, String a, String cc, String sujet, String corps, Map<String, byte[]> piecesJointes) {
		Path dossier = Paths.get(System.getProperty("substitut.mail.dossier", "target/mails")).toAbsolutePath();
		String nom = "mail-" + LocalDateTime.now().format(HORODATAGE) + "-" + COMPTEUR.incrementAndGet();
		StringBuilder texte = new StringBuilder()
				.append("From: ").append(de).append("\r\n")
				.append("To: ").append(a).append("\r\n");
		if (cc != null && !cc.isEmpty()) {
			texte.append("Cc: ").append(cc).append("\r\n");
		}
		texte.append("Subject: ").append(sujet).append("\r\n")
				.append("Date: ").append(LocalDateTime.now()).append("\r\n")
				.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
				.append(corps == null ? "" : corps).append("\r\n");
		try {
			Files.createDirectories(dossier);
			if (piecesJointes != null && !piecesJointes.isEmpty()) {
				Path dossierPieces = Files.createDirectories(dossier.resolve(nom));
				texte.append("\r\n");
				for (Map.Entry<String, byte[]> piece : piecesJointes.entrySet()) {
					Path fichier = dossierPieces.resolve(Paths.get(piece.getKey()).getFileName().toString());
					Files.write(fichier, piece.getValue());
					texte.append("Pièce jointe : ").append(piece.getKey()).append(" (").append(piece.getValue().length)
							.append(" octets) -> ").append(dossier.relativize(fichier)).append("\r\n");
				}
			}
			Path message = dossier.resolve(nom + ".eml");
			Files.write(message, texte.toString().getBytes(StandardCharsets.UTF_8));
			LOGGER.info("Mail substitut « {} » pour {} écrit dans {}", sujet, a, message);
			return message;
		} catch (IOException e) {
			throw new UncheckedIOException("Écriture du mail substitut dans " + dossier, e);
		}
	}
}
