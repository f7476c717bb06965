/*
 * Copies a Rib model into a Lombok bean and turns its bank details into display text.
 * getRibComplet prefers the international form (codeBic and iban) and falls back to the French
 * form (codeBanque, codeGuichet, numeroCompte, cleRib). It returns RIB_INCOMPLET when neither set
 * of fields is fully non-null. formatIban cleans an IBAN and cuts it into four-character groups,
 * and ribIbanFormate uses it for the international text.
 */
package org.zalmerix.gfc.app.compta.common.representation.rib;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.zalmerix.grhum.modele.Rib;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
@Data
@Builder
@NoArgsConstructor
public class RibRepresentation {

    private static final Logger LOGGER = LoggerFactory.getLogger(RibRepresentation.class);

    public static final String RIB_INCOMPLET = "incomplet/erroné/invalide";

    private Long id;
    private String cleRib;
    private String codeBanque;
    private String codeBic;
    private String codeGuichet;
    private String iban;
    private String numeroCompte;
    private String nomTitulaire;
    private String validite;
    private String agence;

    /**
     * A null Rib gives null. agence is not copied by the builder, so it stays null on instances
     * built here.
     */
    public static RibRepresentation buildRibRepresentation(Rib rib) {
        if (rib == null) {
            return null;
        }
        return RibRepresentation.builder()
                .id(rib.getId())
                .cleRib(rib.getCleRib())
                .codeBanque(rib.getCodeBanque())
                .codeBic(rib.getCodeBic())
                .codeGuichet(rib.getCodeGuichet())
                .iban(rib.getIban())
                .numeroCompte(rib.getNumeroCompte())
                .validite(rib.getValidite())
                .nomTitulaire(rib.getNomTitulaire())
                .build();
    }

    /**
     * The international form wins when both forms are complete. Completeness only checks for
     * non-null values, so empty strings count as present.
     */
    public final String getRibComplet() {
        if (isRibIntlComplet()) {
            return getRibCompletIntl();
        }
        if (isRibFRComplet()) {
            return getRibCompletFR();
        }
        return RIB_INCOMPLET;
    }

    public final boolean isRibIncomplet() {
        return !isRibFRComplet() && !isRibIntlComplet();
    }

    public boolean isRibFRComplet() {
        return codeBanque != null && codeGuichet != null && numeroCompte != null && cleRib != null;
    }

    public boolean isRibIntlComplet() {
        return iban != null && codeBic != null;
    }

    public final String getRibCompletFR() {
        if (!isRibFRComplet()) {
            return RIB_INCOMPLET;
        }
        // A null nomTitulaire is replaced by an empty string, as String.concat throws on a null argument.
        return codeBanque.concat(" ").concat(codeGuichet).concat(" ")
                .concat(numeroCompte).concat(" ").concat(cleRib)
                .concat(" (").concat(nomTitulaire == null ? "" : nomTitulaire).concat(")");
    }

    /**
     * The BIC and the grouped IBAN are joined with " - ", and a null holder name is shown as empty
     * parentheses.
     */
    public final String getRibCompletIntl() {
        if (!isRibIntlComplet()) {
            return RIB_INCOMPLET;
        }
        return ribBicFormate().concat(" - ").concat(ribIbanFormate()).concat(" (").concat(nomTitulaire == null ? "" : nomTitulaire).concat(")");
    }

    public String ribIbanFormate() {
        String res = formatIban(iban);
        // An empty formatted IBAN or BIC becomes a fixed run of question marks. That case is
        // reachable because completeness accepts empty strings.
        if (ZStringUtil.estVide(res)) {
            return "????????";
        }
        return res;
    }

    public String ribBicFormate() {
        String res = codeBic;
        if (ZStringUtil.estVide(res)) {
            return "????????";
        }
        return res;
    }

    public static String formatIban(String iban) {
        if (iban == null || iban.length() == 0) {
            return "";
        }
        // Only plain spaces are removed after trimming. Tabs or other whitespace inside the value
        // are kept.
        iban = iban.trim().replaceAll(" ", "");
        iban = iban.toUpperCase();

        // Group the IBAN in blocks of four characters separated by spaces
        String res = "";
        // Dividing a length by 4 always gives a finite decimal, so BigDecimal.divide without a
        // scale cannot throw. intValue then truncates it: a 27-character IBAN gives 6.75, so there
        // are six loop passes and six groups of four.
        BigDecimal nbgrappes = BigDecimal.valueOf(iban.length()).divide(BigDecimal.valueOf(4));
        int max = nbgrappes.intValue();
        String reste = iban;
        for (int i = 0; i < max; i++) {
            res = res.concat(reste.substring(0, reste.length() < 4 ? reste.length() : 4)).concat(" ");
            reste = reste.substring(reste.length() > 4 ? 4 : reste.length());
        }
        // Whatever is left shorter than four characters becomes the final group, such as the last
        // 3 characters of a 27-character IBAN.
        res = res.concat(reste);
        // When the length is a multiple of four, nothing is left over and the string ends in a
        // separator space, which trim removes.
        res = res.trim();
        return res;
    }

}
