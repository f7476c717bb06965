/* Substitut : remplace les services REST des écritures de comptabilité générale (serveur GFC absent). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Route des écritures : les lignes d'une écriture, lues du magasin.
 */
final class EcrituresCompta {

	private EcrituresCompta() {
	}

	static void installer(Magasin magasin) {
		ServeurRest.instance().route("GET", SessionCompta.API + "/ecritures/{idEcriture}/details", r -> {
			Integer ecrOrdre = Integer.valueOf(r.parametreChemin("idEcriture"));
			return Reponse.json(magasin.lignes("ComptaEcritureDetail").stream().filter(d -> ecrOrdre.equals(d.get("ecrOrdre"))).map(d -> {
				Map<String, Object> pco = magasin.ligne("ComptaPlanComptableExer", d.get("planComptable"));
				boolean debit = "D".equals(d.get("ecdSens"));
				Map<String, Object> l = new LinkedHashMap<>();
				l.put("imputation", pco == null ? null : pco.get("pcoNum"));
				l.put("libelleImputation", pco == null ? null : pco.get("pcoLibelle"));
				l.put("codeGestion", d.get("gesCode"));
				l.put("libelle", d.get("ecdLibelle"));
				l.put("montantDebit", debit ? d.get("ecdMontant") : BigDecimal.ZERO);
				l.put("montantCredit", debit ? BigDecimal.ZERO : d.get("ecdMontant"));
				l.put("resteEmarger", d.get("ecdResteEmarger"));
				return l;
			}).toList());
		});
	}
}
