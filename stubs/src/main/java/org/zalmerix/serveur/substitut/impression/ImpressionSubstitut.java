/* Substitut : remplace le moteur d'impression du serveur (rendu des reports, absent) par un PDF simple. */
package org.zalmerix.serveur.substitut.impression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Impression de substitution : un PDF (PDFBox) qui liste le nom du report et ses paramètres, triés par nom.
 */
public final class ImpressionSubstitut {

	private static final PDFont POLICE = PDType1Font.HELVETICA;
	private static final float TAILLE = 10f;
	private static final float INTERLIGNE = 14f;
	private static final float MARGE = 50f;
	private static final int LARGEUR_LIGNE = 95;

	private ImpressionSubstitut() {
	}

	/** Le PDF du report {@code nomReport} : son nom puis une ligne {@code nom = valeur} par paramètre. */
	public static byte[] pdf(String nomReport, Map<String, ?> parametres) {
		List<String> lignes = new ArrayList<>();
		lignes.add("Report : " + nomReport);
		lignes.add("");
		lignes.add("Paramètres :");
		if (parametres != null) {
			new TreeMap<>(parametres).forEach((nom, valeur) -> lignes.add("  " + nom + " = " + valeur));
		}
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream sortie = new ByteArrayOutputStream()) {
			PDPageContentStream page = null;
			float y = 0;
			for (String ligne : decouper(lignes)) {
				if (page == null || y < MARGE) {
					if (page != null) {
						page.endText();
						page.close();
					}
					PDPage feuille = new PDPage(PDRectangle.A4);
					document.addPage(feuille);
					page = new PDPageContentStream(document, feuille);
					page.beginText();
					page.setFont(POLICE, TAILLE);
					y = feuille.getMediaBox().getHeight() - MARGE;
					page.newLineAtOffset(MARGE, y);
				}
				page.showText(ligne);
				page.newLineAtOffset(0, -INTERLIGNE);
				y -= INTERLIGNE;
			}
			page.endText();
			page.close();
			document.save(sortie);
			return sortie.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException("PDF substitut du report " + nomReport, e);
		}
	}

	/** Lignes coupées aux sauts de ligne et à {@link #LARGEUR_LIGNE} caractères, caractères hors police remplacés par '?'. */
	private static List<String> decouper(List<String> lignes) {
		List<String> resultat = new ArrayList<>();
		for (String ligne : lignes) {
			for (String morceau : ligne.split("\r?\n", -1)) {
				String propre = imprimable(morceau);
				do {
					resultat.add(propre.substring(0, Math.min(LARGEUR_LIGNE, propre.length())));
					propre = propre.substring(Math.min(LARGEUR_LIGNE, propre.length()));
				} while (!propre.isEmpty());
			}
		}
		return resultat;
	}

	private static String imprimable(String texte) {
		StringBuilder sb = new StringBuilder();
		texte.codePoints().forEach(c -> {
			String s = new String(Character.toChars(c));
			try {
				POLICE.encode(s);
				sb.append(s);
			} catch (IOException | IllegalArgumentException e) {
				sb.append('?');
			}
		});
		return sb.toString();
	}
}
