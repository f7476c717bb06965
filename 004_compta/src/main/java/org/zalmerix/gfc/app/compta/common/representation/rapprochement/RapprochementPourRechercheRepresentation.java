/*
 * Holds one reconciliation entry as a search result row. Lombok generates its accessors, equals,
 * hashCode, toString, a builder and two constructors. The string constants name its properties.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochement;

import java.math.BigDecimal;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.EtatRapprochement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RapprochementPourRechercheRepresentation {

	@Getter(AccessLevel.NONE)
	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementPourRechercheRepresentation.class);
	
	/**
	 * The text of each constant is the name of one field below, so these constants give those
	 * property names as strings.
	 */
	public final static String NUM = "numero";
	public final static String DATE = "dateCreation";
	public final static String ETAT = "etat";
	public final static String CREATEUR = "createur";
	public final static String IMPUTATION = "imputation";
	public final static String MONTANT_TTC = "montantTtc";
	public final static String MONTANT_HT = "montantHt";
	public final static String TITRE = "numeroTitre";
	public final static String ENCAISSEMENT = "numeroEncaissement";
	public final static String COMPTA_BUD = "numerosEcrituresComptaBud";
	public final static String EMARGEMENT = "numeroEmargement";
	public final static String EXERCICE_TITRE = "exerciceTitre";
	
	@NonNull
	private Long rapprochementId;

	@NonNull
	private Long numero;

	@NonNull
	private Integer exercice;
	
	@NonNull
	private Integer exerciceTitre;

	@NonNull
	private CktlGFCDate dateCreation;
	
	@NonNull
	private EtatRapprochement etat;
	
	@NonNull
	private String createur;

	@NonNull
	private String imputation;
	
	@NonNull
	private BigDecimal montantTtc;

	@NonNull
	private BigDecimal montantHt;
	
	@NonNull
	private String numeroTitre;
	
	@NonNull
	private Long numeroEmargement;
	
	@NonNull
	private List<Long> numerosEcrituresComptaBud;
	
	private String numeroEncaissement;
	
	
	/**
	 * Joins the IDs with a comma and a space, so a list of 12 and 15 gives "12, 15". An empty list
	 * gives an empty string.
	 */
	public String numerosEcrituresComptaBud() {
		return StringUtils.join(numerosEcrituresComptaBud, ", ");
	}
	

}
