package org.zalmerix.application.client.tools;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.zalmerix.application.client.ApplicationCocktail;

/**
 * Export d'un tableau de lignes dans un classeur Excel (XLS) : une ligne d'entetes, puis une ligne par ligne de
 * donnees.
 */
public class ToolsExcel {

	/** Lignes lues par cle (dictionnaires) ou, pour un tableau, dans l'ordre des cles. */
	public static final int TYPE_NSDICTIONARY = 1;

	public ToolsExcel(ApplicationCocktail app) {
	}

	/**
	 * Ecrit le fichier <code>fichier</code>.xls et rend son chemin : pour chaque ligne, la valeur de chaque cle, en nombre
	 * si son type commence par "N" (une valeur qui n'est pas un nombre reste du texte), sinon en texte.
	 */
	public String exportTo(String fichier, NSArray cles, NSArray types, NSArray entetes, NSArray lignes, int typeLignes) throws IOException {
		HSSFWorkbook classeur = new HSSFWorkbook();
		Sheet feuille = classeur.createSheet("export");
		Row entete = feuille.createRow(0);
		for (int j = 0; j < entetes.count(); j++) {
			entete.createCell(j).setCellValue(String.valueOf(entetes.objectAtIndex(j)).trim());
		}
		for (int i = 0; i < lignes.count(); i++) {
			Object ligne = lignes.objectAtIndex(i);
			Row row = feuille.createRow(i + 1);
			for (int j = 0; j < cles.count(); j++) {
				Object valeur = ligne instanceof NSArray ? (j < ((NSArray) ligne).count() ? ((NSArray) ligne).objectAtIndex(j) : null)
						: NSKeyValueCoding.Utility.valueForKey(ligne, ((String) cles.objectAtIndex(j)).trim());
				ecrire(row.createCell(j), valeur, j < types.count() ? ((String) types.objectAtIndex(j)).trim() : "");
			}
		}
		try (OutputStream sortie = new FileOutputStream(fichier + ".xls")) {
			classeur.write(sortie);
		}
		classeur.close();
		return fichier + ".xls";
	}

	private static void ecrire(Cell cellule, Object valeur, String type) {
		String texte = valeur == null || valeur == NSKeyValueCoding.NullValue ? "" : valeur.toString();
		if (type.toUpperCase().startsWith("N") && !texte.isEmpty()) {
			try {
				cellule.setCellValue(Double.parseDouble(texte.replace(',', '.')));
				return;
			} catch (NumberFormatException e) {
				// reste du texte
			}
		}
		cellule.setCellValue(texte);
	}
}
