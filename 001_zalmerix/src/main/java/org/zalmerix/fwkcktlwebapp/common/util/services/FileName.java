package org.zalmerix.fwkcktlwebapp.common.util.services;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Noms de fichiers generes.
 */
public class FileName {

	/**
	 * Le nom suivi de la date et de l'heure courantes, sans extension : "export" donne par exemple
	 * "export_20240131_142501".
	 */
	public String getNameWithCurrentDate(String nom) {
		return nom + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}
}
