package org.zalmerix.gfc.app.compta.client;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Exports du client vers des fichiers du poste.
 */
public class ExportFactoryClient {

	/**
	 * Demande le fichier où enregistrer l'export ; l'extension est ajoutée si elle manque.
	 *
	 * @return le fichier choisi, null si l'utilisateur abandonne.
	 */
	public File showFileSelectDialog(String extension, String description) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter(description, extension));
		if (fileChooser.showSaveDialog(ApplicationClient.applicationClient().getMainWindow()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File file = fileChooser.getSelectedFile();
		return file.getName().endsWith("." + extension) ? file : new File(file.getParentFile(), file.getName() + "." + extension);
	}

	/**
	 * Exporte dans un classeur le résultat de la requête : une ligne d'en-têtes, une ligne par résultat (les champs
	 * dans l'ordre donné), puis les totaux des champs à sommer.
	 */
	public void exportToExcelFromSQL(Window win, File file, NSArray champs, NSArray headers, NSArray keysToSum, String sqlQuery, NSMutableDictionary parametres) throws Exception {
		NSArray lignes = ServerProxy.clientSideRequestSqlQuery(ApplicationClient.applicationClient().editingContext(), sqlQuery);
		try (XSSFWorkbook classeur = new XSSFWorkbook(); FileOutputStream sortie = new FileOutputStream(file)) {
			Sheet feuille = classeur.createSheet();
			Row entete = feuille.createRow(0);
			for (int i = 0; i < headers.count(); i++) {
				entete.createCell(i).setCellValue(String.valueOf(headers.objectAtIndex(i)));
			}
			BigDecimal[] totaux = new BigDecimal[champs.count()];
			for (int l = 0; l < lignes.count(); l++) {
				NSDictionary ligne = (NSDictionary) lignes.objectAtIndex(l);
				Row row = feuille.createRow(l + 1);
				for (int i = 0; i < champs.count(); i++) {
					Object valeur = ligne.objectForKey(champs.objectAtIndex(i));
					if (valeur instanceof Number) {
						row.createCell(i).setCellValue(((Number) valeur).doubleValue());
						if (keysToSum != null && keysToSum.containsObject(champs.objectAtIndex(i))) {
							totaux[i] = (totaux[i] == null ? BigDecimal.ZERO : totaux[i]).add(new BigDecimal(valeur.toString()));
						}
					} else {
						row.createCell(i).setCellValue(valeur == null ? "" : valeur.toString());
					}
				}
			}
			Row total = feuille.createRow(lignes.count() + 1);
			for (int i = 0; i < totaux.length; i++) {
				if (totaux[i] != null) {
					total.createCell(i).setCellValue(totaux[i].doubleValue());
				}
			}
			classeur.write(sortie);
		}
	}
}
