/*
 * Lombok generates the accessors, constructors and builder for one payment-request row:
 * identifiers, display labels, amounts as BigDecimal, the to-pay and on-hold flags with the hold
 * reason, and a nested RIB. The constants give column indexes and serialization attribute names
 * for these fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.paiement;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DpAPayerRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(DpAPayerRepresentation.class);
	public static final int IDX_COl_A_PAYER = 0;
	public static final String A_PAYER = "dpAPayer";
	public static final int IDX_COl_EN_ATTENTE = 1;
	public static final String EN_ATTENTE = "dpEnAttente";
	public static final int IDX_COl_OBJET_MISE_EN_ATTENTE = 2;
	public static final String OBJET_MISE_EN_ATTENTE = "objetMiseEnAttente";
	/**
	 * nom des attributs de sérialisation
	 */
	public static final String DP_ID = "dpId";
	public static final String FOURNISSEUR_LIBELLE = "fournisseurLibelle";
	public static final String TIERS_A_PAYER_LIBELLE = "tiersAPayerLibelle";
	public static final String FACTURE_NUMERO_FOURNISSEUR = "factureNumeroFournisseur";
	public static final String EJ_NUMERO = "ejNumero";
	public static final String DP_NUMERO = "dpNumero";
	public static final String DP_DATE_CREATION = "dpDateCreation";
	public static final String MODE_PAIEMENT_LIBELLE = "modePaiementLibelle";
	/**
	 * No ribLibelle field exists, so this name refers to the derived value from getRibLibelle.
	 */
	public static final String RIB_LIBELLE = "ribLibelle";
	public static final String DP_DATE_ECHEANCE = "dpDateEcheance";
	public static final String MONTANT_FACTURE_TTC = "montantFactureTTC";
	public static final String MONTANT_A_PAYER_TTC = "montantAPayerTTC";
	private Long dpId;
	private String fournisseurLibelle;
	private String tiersAPayerLibelle;
	private String factureNumeroFournisseur;
	private String ejNumero;
	private String dpNumero;
	/**
	 * Creation and due dates are held as strings, not date types.
	 */
	private String dpDateCreation;
	private String modePaiementLibelle;
	private String dpDateEcheance;
	private BigDecimal montantFactureTTC;
	private BigDecimal montantAPayerTTC;

	private boolean dpAPayer;
	private Long lockVersion;
	private boolean dpEnAttente;
	private String objetMiseEnAttente;

	private RibRepresentation rib;

	/**
	 * Returns the IBAN of the nested RIB, or an empty string when no RIB is set; a RIB whose IBAN
	 * is null still yields null.
	 */
	public String getRibLibelle() {
		String ribLibelle = "";
		if (rib != null) {
			ribLibelle = rib.getIban();
		}
		return ribLibelle;
	}
}
