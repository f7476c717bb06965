/*
 * Turns the codes gestion projected by the chosen element into SQL: an IN condition for queries,
 * and niveau and gescode entries for a stored procedure's parameter dictionary.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.foundation.NSMutableDictionary;

import java.util.stream.Collectors;

import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;

/**
 * Conditions SQL et paramètres de procédures d'après les codes gestion de l'élément choisi.
 */
public class AgregatsDatabaseCtrl implements IAgregatsDatabaseCtrl {

	@Override
	public String buildSqlConditionForAgregat(Agregat agregat, IAgregat codeGestion, String prefixe, String colonne) {
		if (codeGestion == null || codeGestion.getProjections().isEmpty()) {
			return "";
		}
		// Quotes inside each code are doubled and duplicates removed: codes A, O'B and A give
		// prefix + "ges_code in ('A','O''B')" when colonne is null.
		return prefixe + (colonne == null ? "ges_code" : colonne) + " in ("
				+ codeGestion.getProjections().stream().map(p -> "'" + p.getCode().replace("'", "''") + "'").distinct().collect(Collectors.joining(",")) + ")";
	}

	@Override
	public void cptefiBuildStoredProcParams(Agregat agregat, IAgregat codeGestion, NSMutableDictionary dicoProc) {
		dicoProc.takeValueForKey(agregat.getNiveauAgregat().name(), "20_niveau");
		// Distinct codes joined by commas without quotes, or null when no element is given; the
		// level is stored under the name of its enum constant.
		dicoProc.takeValueForKey(codeGestion == null ? null : codeGestion.getProjections().stream().map(ProjectionStructure::getCode).distinct().collect(Collectors.joining(",")), "30_gescode");
	}
}
