/* Substitut : remplace les services REST des recouvrements de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Route « /recouvrements/{recouvrementId}/contenu-fichier » : le fichier de prélèvements du recouvrement, fait de
 * ses lignes « ComptaPrelevement » (enregistrements de 240 caractères : 01 en-tête, 04 par prélèvement avec le nom et le
 * RIB du débiteur et le montant en centimes, 09 total), ou le fichier que le client a généré et enregistré (PUT, colonne
 * « contenuFichier » du recouvrement).
 */
class RecouvrementsCompta {

	private static final int LONGUEUR = 240;

	static void installer(Magasin magasin) {
		ServeurRest.instance().route("GET", SessionCompta.API + "/recouvrements/{recouvrementId}/contenu-fichier", requete -> {
			Map<String, Object> recouvrement = magasin.ligne("ComptaRecouvrement", Integer.valueOf(requete.parametreChemin("recouvrementId")));
			if (recouvrement == null) {
				return Reponse.erreur(404, "Recouvrement inconnu : " + requete.parametreChemin("recouvrementId"));
			}
			if (recouvrement.get("contenuFichier") != null) {
				return Reponse.json(Map.of("content", recouvrement.get("contenuFichier")));
			}
			List<Map<String, Object>> prelevements = magasin.lignes("ComptaPrelevement").stream().filter(p -> recouvrement.get("recoOrdre").equals(p.get("recoOrdre"))).toList();
			StringBuilder contenu = new StringBuilder(enregistrement("01" + String.format("%07d", recouvrement.get("recoNumero"))
					+ new SimpleDateFormat("yyyyMMdd").format((Date) recouvrement.get("recoDateCreation"))));
			BigDecimal total = BigDecimal.ZERO;
			for (Map<String, Object> p : prelevements) {
				Map<String, Object> fournisseur = magasin.ligne("ComptaFournisseur", p.get("fouOrdre"));
				Map<String, Object> rib = magasin.ligne("ComptaRib", p.get("ribOrdre"));
				BigDecimal montant = (BigDecimal) p.get("prelevMontant");
				total = total.add(montant);
				contenu.append(enregistrement("04" + String.format("%-24.24s", fournisseur.get("adrNom")) + rib.get("ribCodBanc") + rib.get("ribGuich") + rib.get("ribNum")
						+ centimes(montant)));
			}
			contenu.append(enregistrement("09" + String.format("%07d", prelevements.size()) + centimes(total)));
			return Reponse.json(Map.of("content", contenu.toString()));
		});
		ServeurRest.instance().route("PUT", SessionCompta.API + "/recouvrements/{recouvrementId}/contenu-fichier", requete -> {
			Integer recoOrdre = Integer.valueOf(requete.parametreChemin("recouvrementId"));
			magasin.modifier("ComptaRecouvrement", recoOrdre, Map.of("contenuFichier", requete.corps(Map.class).get("content")));
			return Reponse.json(requete.corps(Map.class));
		});
	}

	private static String centimes(BigDecimal montant) {
		return String.format("%016d", montant.movePointRight(2).longValueExact());
	}

	private static String enregistrement(String debut) {
		return String.format("%-" + LONGUEUR + "s", debut);
	}
}
