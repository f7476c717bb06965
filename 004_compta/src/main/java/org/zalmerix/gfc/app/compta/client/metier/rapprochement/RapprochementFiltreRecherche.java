/*
 * Carries the search criteria for existing reconciliations: exercice, numbers, a date pair, an
 * amount pair, an imputation and an EtatRapprochement, which
 * RapprochementService.rechercherRapprochement takes alongside a PageRequest.
 */
package org.zalmerix.gfc.app.compta.client.metier.rapprochement;

import java.math.BigDecimal;

import lombok.Data;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.EtatRapprochement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class RapprochementFiltreRecherche {
	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementFiltreRecherche.class); 

	private Integer exeOrdre;
	private Long numeroRapprochement;
	private String numeroTitre;
	private String numeroEncaissement;
	private CktlGFCDate dateDebut;
	private CktlGFCDate dateFin;
	private BigDecimal montantInf;
	private BigDecimal montantSup;
	private String imputation;
	private EtatRapprochement etat;

}
