package org.zalmerix.gfc.app.compta.common.titreavance;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Titre d'avance tel que le rend la recherche des titres d'avance.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TitreAvanceDTO {

	private Long id;
	private String numero;
	private String libelle;
	private String client;
	private String codeGestion;
	private BigDecimal montantHt;
	private BigDecimal montantTva;
	private BigDecimal montantTtc;
	private ModeRecouvrement modeRecouvrement;
	private InfoValidation infoValidation;

	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class ModeRecouvrement {
		private String code;
		private String libelle;
	}

	/**
	 * La date est le texte ISO envoyé par le serveur.
	 */
	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class InfoValidation {
		private String date;
		private InfoUtilisateurDTO responsable;
	}
}
