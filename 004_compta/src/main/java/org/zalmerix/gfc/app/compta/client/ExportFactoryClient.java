package org.zalmerix.gfc.app.compta.client;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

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
}
