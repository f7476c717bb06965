/*
 * Mutable bean of receipt search criteria, whose accessors, equals, hashCode and toString are
 * generated by Lombok's @Data.
 */
package org.zalmerix.gfc.app.compta.client.metier.encaissement;

import java.math.BigDecimal;

import lombok.Data;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.enumeration.ModeEncaissementSelectionnable;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;

/**
 * Filtre de la recherche des encaissements ; un critère null n'est pas appliqué.
 */
@Data
public class EncaissementFiltreRecherche {

	private Integer exercice;
	private String numEnc;
	/**
	 * The date bounds use the framework's CktlGFCDate type rather than java.util.Date.
	 */
	private CktlGFCDate dateDebut;
	private CktlGFCDate dateFin;
	private BigDecimal montantInf;
	private BigDecimal montantSup;
	private String libelle;
	private SourceEncaissement source;
	private Long personneTiersId;
	private ModeEncaissementSelectionnable modeEncaissement;
}
