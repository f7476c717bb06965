/*
 * Holds one encaissement's data as a mutable Lombok bean, with generated accessors, both
 * constructors, a builder, and equals, hashCode and toString over every instance field; the static
 * constants are left out of these. The string constants give the names of the fields, and of the
 * one hand-written method, so other code can refer to them as text.
 */
package org.zalmerix.gfc.app.compta.common.representation.encaissement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.enumeration.ModeEncaissementSelectionnable;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode
@ToString
@Builder
public class EncaissementRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementRepresentation.class);

	/**
	 * Each value must match its member's name exactly, so renaming a field without its constant
	 * breaks any lookup done by that text.
	 */
	public static final String MONTANT = "montant";
	public static final String LIBELLE = "libelle";
	public static final String EXERCICE = "exercice";
	public static final String COMMENTAIRE = "commentaire";
	public static final String SOURCE = "source";
	public static final String TITRE = "infoNumTitre";
	public static final String FACTURE = "infoNumFacture";
	public static final String USER = "utilisateurId";
	public static final String TIERS = "personneTiersLibelle";
	public static final String BORDEREAU = "bordereauId";
	public static final String MODE = "modeEncaissement";
	public static final String DATE = "dateCreation";
	public static final String NUM = "numero";
	public static final String NUMERO_ECRITURE = "numerosEcriture";
	public static final String UTILISATEUR_LIBELLE = "utilisateurLibelle";
	/**
	 * This value names the method below rather than a field, and no generated accessor exists for
	 * it.
	 */
	public static final String LISTE_NUMERO_ECRITURE_AS_STRING = "listerNumeroEcritureAsString";
	public static final String NUM_ENC = "numEnc";

	private Long idEncaissement;
	private Long numero;
  private Integer exercice;
	private SourceEncaissement source;
	private Long bordereauId;
  private Long echeanceId;
  private Long utilisateurId;
  private String utilisateurLibelle;
  private String infoNumTitre;
  private String infoNumFacture;
  private BigDecimal montant;
  private String libelle;
  private String commentaire;
  private Long personneTiersId;
  private String personneTiersLibelle;
  private CktlGFCDate dateCreation;
  private List<Long> numerosEcriture;
  private ModeEncaissementSelectionnable modeEncaissement;
  private String numEnc;

	/**
	 * Joins the entry numbers with ", ", so [12, 15] gives "12, 15" and an empty list gives an
	 * empty string; a null list gives null, as StringUtils.join returns for a null iterable.
	 */
	public String listerNumeroEcritureAsString() {
		return StringUtils.join(numerosEcriture, ", ");
	}
}
