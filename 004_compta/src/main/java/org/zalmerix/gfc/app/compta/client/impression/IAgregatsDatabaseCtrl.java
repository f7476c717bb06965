package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.foundation.NSMutableDictionary;

import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;

/**
 * Traduction d'un agrégat choisi en conditions SQL et en paramètres de procédures.
 */
public interface IAgregatsDatabaseCtrl {

	/**
	 * @param prefixe préfixe de la colonne (alias de table suivi d'un point, ou "")
	 * @param colonne colonne du code gestion (ges_code si null)
	 * @return la condition sur les codes gestion de l'élément choisi, "" sans élément
	 */
	String buildSqlConditionForAgregat(Agregat agregat, IAgregat codeGestion, String prefixe, String colonne);

	/** Ajoute aux paramètres de la procédure du compte financier le niveau et les codes gestion. */
	void cptefiBuildStoredProcParams(Agregat agregat, IAgregat codeGestion, NSMutableDictionary dicoProc);
}
