/*
 * Mutable data holder for one row of a search result over payment records, with Lombok generating
 * its builder, getters, setters, toString, equals/hashCode and both constructors. The string
 * constants give each field's name as text for code that refers to fields by key.
 */
package org.zalmerix.gfc.app.compta.common.representation.dp;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class RechercheDpRepresentation {

    /**
     * Each constant's value is exactly the name of one field below; dpLockVersion is the only
     * field without one.
     */
    public static final String ID = "id";
    public static final String DP_NUMERO = "dpNumero";
    public static final String DATE_CREATION = "dpDateCreation";
    public static final String DATE_ECHEANCE = "dpDateEcheance";
    public static final String VALIDEUR_DP = "dpValideurOrdo";
    public static final String FOURNISSEUR_LIBELLE = "fournisseurLibelle";
    public static final String TIERS_A_PAYER_ID = "tierAPayerId";
    public static final String TIERS_A_PAYER_LIBELLE = "tiersAPayerLibelle";
    public static final String FACTURE_NUMERO_FOURNISSEUR = "factureNumeroFournisseur";
    public static final String FACTURE_NUMERO = "factureNumero";
    public static final String MONTANT_FACTURE_TTC = "montantFactureTTC";
    public static final String MONTANT_A_PAYER = "montantAPayerTTC";
    public static final String MODE_PAIEMENT_ID = "modePaiementId";
    public static final String MODE_PAIEMENT_LIBELLE = "modePaiementLibelle";
    public static final String RIB_ID = "ribId";
    public static final String RIB_LIBELLE = "ribLibelle";
    public static final String TYPE_ETAT_ID = "typeEtatId";
    public static final String TYPE_ETAT_LIBELLE = "dpTypeEtatLibelle";
    public static final String MONTANT_CP_CONSOMMES = "montantCPConsommes";
    public static final String NON_ELIGIBLE_CONSO_CP = "nonEligibleConsoCp";
    public static final String IS_MISE_EN_INSTANCE = "miseEnInstance";

    private Long id;
    private String dpNumero;
    /**
     * Dates are kept as plain strings, so no format or ordering is enforced here.
     */
    private String dpDateCreation;
    private String dpDateEcheance;
    private String dpValideurOrdo;
    private Long typeEtatId;
    private String dpTypeEtatLibelle;
    private String fournisseurLibelle;
    private Long tierAPayerId;
    private String tiersAPayerLibelle;
    private String factureNumeroFournisseur;
    private String factureNumero;
    /**
     * Amounts are BigDecimal, and the generated equals uses BigDecimal.equals, so 10.0 and 10.00
     * make two objects unequal.
     */
    private BigDecimal montantFactureTTC;
    private BigDecimal montantAPayerTTC;
    private Long modePaiementId;
    private String modePaiementLibelle;
    private Long ribId;
    private String ribLibelle;
    private Long dpLockVersion;

    private BigDecimal montantCPConsommes;
    /**
     * The Boolean wrapper can stay null when the builder never sets it.
     */
    private Boolean nonEligibleConsoCp;

    /**
     * A primitive, so an unset value reads as false rather than null.
     */
    private boolean miseEnInstance;
}
