package org.zalmerix.gfc.app.compta.client.metier.titreavance;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Critères de recherche des titres d'avance à viser. Un critère null n'est pas envoyé.
 */
@Data
public class TraFiltreRecherche {

	private String numero;
	private String client;
	private String codeGestion;
	/**
	 * Code du mode de recouvrement.
	 */
	private String modeRecouvrement;
	private BigDecimal montantTtcMin;
	private BigDecimal montantTtcMax;
}
