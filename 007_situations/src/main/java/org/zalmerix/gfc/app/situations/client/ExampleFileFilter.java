package org.zalmerix.gfc.app.situations.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des selecteurs de fichiers : les repertoires et les fichiers des extensions ajoutees (sans tenir compte de
 * la casse).
 */
public class ExampleFileFilter extends FileFilter {

	private final List<String> extensions = new ArrayList<String>();
	private String description;

	public void addExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File fichier) {
		if (fichier.isDirectory()) {
			return true;
		}
		String nom = fichier.getName();
		int point = nom.lastIndexOf('.');
		return point > 0 && extensions.contains(nom.substring(point + 1).toLowerCase());
	}

	public String getDescription() {
		return description + " (*." + String.join(", *.", extensions) + ")";
	}
}
