package org.zalmerix.gfc.app.compta.client.rapprochements.data;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Données de la saisie d'un rapprochement : la recherche des titres, celle des encaissements, et le montant à
 * rapprocher (calculé d'après les lignes choisies, sauf s'il a été saisi par l'utilisateur).
 */
@Data
public class RapprochementSaisieData {

	private final Integer exeOrdre;
	private final SelectionTitrePourRapprochementData selectionTitreData;
	private final SelectionEncaissementPourRapprochementData selectionEncaissementData;
	private BigDecimal montantRapprochement;
	private boolean montantRapprochementSaisiParUtilisateur;

	public RapprochementSaisieData(Integer exeOrdre) {
		this.exeOrdre = exeOrdre;
		selectionTitreData = new SelectionTitrePourRapprochementData(exeOrdre);
		selectionEncaissementData = new SelectionEncaissementPourRapprochementData(exeOrdre);
	}
}
