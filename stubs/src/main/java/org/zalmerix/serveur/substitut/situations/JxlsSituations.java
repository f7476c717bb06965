/* Substitut : remplace le moteur JXLS du serveur (rendu des tableaux de bord Excel, absent). */
package org.zalmerix.serveur.substitut.situations;

import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Délégué « session.sessionJxlsRemoteCall » : le rendu d'un modèle Excel avec le résultat d'une requête, fait au
 * lancement. Le rendu de substitution est le modèle (XLS), plus une feuille « Données » : les noms des colonnes puis
 * les lignes. Le modèle est cherché au chemin donné, sinon (nom seul) dans REP_BASE_XLS_PATH_LOCAL puis
 * REP_BASE_XLS_PATH. L'état rendu : state (ATTENTE, EN_COURS, TERMINE, ERREUR, VIDE), data, errorMessage, progress.
 */
public class JxlsSituations {

	private final ServeurApplication serveur;
	private final SessionSituations session;
	private Map<String, Object> etat = etat("ATTENTE", null, "", 0);

	JxlsSituations(ServeurApplication serveur, SessionSituations session) {
		this.serveur = serveur;
		this.session = session;
	}

	public synchronized NSDictionary clientSideRequestLaunchExcelReport(String sql, String modele) {
		try {
			byte[] classeur = modele(modele);
			List<Map<String, Object>> lignes = RequeteSql.executer(serveur.magasin(), sql);
			if (classeur == null) {
				etat = etat("ERREUR", null, "Modèle introuvable : " + modele, 100);
			} else if (lignes.isEmpty()) {
				etat = etat("VIDE", null, "", 100);
			} else {
				etat = etat("TERMINE", new NSData(rendre(classeur, lignes)), "", 100);
			}
		} catch (IOException | RuntimeException e) {
			etat = etat("ERREUR", null, e.getMessage(), 100);
		}
		return clientSideRequestGetCurrentExcelReport();
	}

	public synchronized NSDictionary clientSideRequestGetCurrentExcelReport() {
		return new NSDictionary<>(etat, true);
	}

	/** Interrompt le rendu en cours : sans effet sur un rendu fini. */
	public synchronized NSDictionary clientSideRequestInterruptCurrentExcelReport() {
		if ("ATTENTE".equals(etat.get("state")) || "EN_COURS".equals(etat.get("state"))) {
			etat = etat("ERREUR", null, "Génération interrompue", 100);
		}
		return clientSideRequestGetCurrentExcelReport();
	}

	private byte[] modele(String modele) {
		byte[] classeur = session.lire(modele);
		for (String repertoire : new String[] {"REP_BASE_XLS_PATH_LOCAL", "REP_BASE_XLS_PATH"}) {
			if (classeur == null && !modele.contains("/") && serveur.proprietes().get(repertoire) != null) {
				classeur = session.lire(serveur.proprietes().get(repertoire) + "/" + modele);
			}
		}
		return classeur;
	}

	private static byte[] rendre(byte[] modele, List<Map<String, Object>> lignes) throws IOException {
		try (HSSFWorkbook classeur = new HSSFWorkbook(new ByteArrayInputStream(modele)); ByteArrayOutputStream sortie = new ByteArrayOutputStream()) {
			Sheet feuille = classeur.createSheet("Données");
			List<String> colonnes = new ArrayList<>(lignes.get(0).keySet());
			Row entete = feuille.createRow(0);
			for (int j = 0; j < colonnes.size(); j++) {
				entete.createCell(j).setCellValue(colonnes.get(j));
			}
			for (int i = 0; i < lignes.size(); i++) {
				Row row = feuille.createRow(i + 1);
				for (int j = 0; j < colonnes.size(); j++) {
					Object valeur = lignes.get(i).get(colonnes.get(j));
					if (valeur instanceof Number) {
						row.createCell(j).setCellValue(((Number) valeur).doubleValue());
					} else {
						row.createCell(j).setCellValue(valeur == null ? "" : valeur.toString());
					}
				}
			}
			classeur.write(sortie);
			return sortie.toByteArray();
		}
	}

	private static Map<String, Object> etat(String state, NSData data, String message, int progression) {
		Map<String, Object> etat = new HashMap<>();
		etat.put("state", state);
		etat.put("data", data);
		etat.put("errorMessage", message);
		etat.put("progress", progression);
		return etat;
	}
}
