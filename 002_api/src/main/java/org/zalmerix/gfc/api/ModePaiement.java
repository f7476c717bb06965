/*
 * Describes a payment mode as a record of code, libelle, account numbers and flags, and exposes
 * code, libelle and id through the CodeLibelleEntite interface. Identity rests on id alone, so
 * equals and hashCode ignore every other field. getCodeEtLibelle builds a display string from code
 * and libelle. The nested ModePaiementDomaine enum names domain values; ModePaiementCritere
 * carries a list of them, and getValues turns such a list into the strings each constant holds.
 */
package org.zalmerix.gfc.api;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Modes de paiement
 */
public class ModePaiement implements CodeLibelleEntite {

    /**
     * Constante LIBELLE_KEY.
     */
    public static final String LIBELLE_KEY = "libelle";
    /**
     * Constante CODE_KEY.
     */
    public static final String CODE_KEY = "code";

    /**
     * Id exercice associé au mode de paiement.
     */
    private Integer idExercice;

    /**
     * Code du mode de paiement.
     */
    private String code;

    /**
     * Contrepartie de gestion liée au mode de paiement.
     */
    private String contrepartieGestion;

    /**
     * Domaine du mode de paiement.
     */
    private String domaine;

    /**
     * True si emargement semi automatique.
     */
    private boolean emargementSemiAuto;

    /**
     * Libellé du mode de paiement.
     */
    private String libelle;

    /**
     * Id du mode de paiement.
     */
    private Long id;

    /**
     * True si paiement Hors Taxe.
     */
    private boolean paiementHorsTaxe;

    /**
     * Validite du mode de paiement.
     */
    private String validite;

    /**
     * Visa type.
     */
    private String visaType;

    /**
     * Num compte de paiement.
     */
    private String numComptePaiement;

    /**
     * Num compte de TVA.
     */
    private String numCompteTva;

    /**
     * Num compte de contrepartie TVA.
     */
    private String numCompteTvaCtp;

    /**
     * Num VISA.
     */
    private String numVisa;

    /**
     * Leaves every reference field null and both booleans false.
     */
    public ModePaiement() {
    }

    /**
     * @param primaryKeyValue clé primaire
     */
    public ModePaiement(Long primaryKeyValue) {
        // Sets only id, which alone decides equals and hashCode, so this instance matches any
        // fully populated one with the same id.
        this.id = primaryKeyValue;
    }

    public Integer getIdExercice() {
        return idExercice;
    }

    public void setIdExercice(Integer idExercice) {
        this.idExercice = idExercice;
    }

    /**
     * Implements CodeLibelleEntite, as getLibelle and getId do below.
     */
    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContrepartieGestion() {
        return contrepartieGestion;
    }

    public void setContrepartieGestion(String contrepartieGestion) {
        this.contrepartieGestion = contrepartieGestion;
    }

    public String getDomaine() {
        return domaine;
    }

    public void setDomaine(String domaine) {
        this.domaine = domaine;
    }

    public boolean isEmargementSemiAuto() {
        return emargementSemiAuto;
    }

    public void setEmargementSemiAuto(boolean emargementSemiAuto) {
        this.emargementSemiAuto = emargementSemiAuto;
    }

    @Override
    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isPaiementHorsTaxe() {
        return paiementHorsTaxe;
    }

    public void setPaiementHorsTaxe(boolean paiementHorsTaxe) {
        this.paiementHorsTaxe = paiementHorsTaxe;
    }

    public String getValidite() {
        return validite;
    }

    public void setValidite(String validite) {
        this.validite = validite;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public String getNumComptePaiement() {
        return numComptePaiement;
    }

    public void setNumComptePaiement(String numComptePaiement) {
        this.numComptePaiement = numComptePaiement;
    }

    public String getNumCompteTva() {
        return numCompteTva;
    }

    public void setNumCompteTva(String numCompteTva) {
        this.numCompteTva = numCompteTva;
    }

    public String getNumCompteTvaCtp() {
        return numCompteTvaCtp;
    }

    public void setNumCompteTvaCtp(String numCompteTvaCtp) {
        this.numCompteTvaCtp = numCompteTvaCtp;
    }

    public String getNumVisa() {
        return numVisa;
    }

    public void setNumVisa(String numVisa) {
        this.numVisa = numVisa;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModePaiement that = (ModePaiement) o;
        // Only id is compared; two instances whose id is still null are equal whatever their
        // codes.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {

        // Uses the same single field as equals, so equal modes share a hash code.
        return Objects.hash(id);
    }

    /**
     * Appends code when non-null, then " - " and libelle when libelle is non-null: code "CH" with
     * libelle "Cheque" gives "CH - Cheque", code alone gives "CH", and both null give the empty
     * string rather than null.
     */
    public String getCodeEtLibelle() {
        StringBuilder sb = new StringBuilder();
        if (code != null) {
            sb.append(code);
        }
        if (libelle != null) {
            sb.append(" - ").append(libelle);
        }
        return sb.toString();
    }

    /**
     * Each constant stores a string identical to its own name, so getDomaine() returns the same
     * text as name().
     */
    public enum ModePaiementDomaine {
        VIREMENT("VIREMENT"),
        INTERNE("INTERNE");
        private String domaine;

        ModePaiementDomaine(String domaine) {
            this.domaine = domaine;
        }

        public String getDomaine() {
            return domaine;
        }

        /**
         * Maps each constant to its domain string in list order, keeping duplicates; a null or
         * empty input yields a new empty list, never null.
         */
        public static List<String> getValues(List<ModePaiementDomaine> domaines) {
            // Guava's Lists.newArrayList returns a fresh mutable ArrayList, so callers may add to
            // the result.
            List<String> libelles = Lists.newArrayList();
            // CollectionUtils.isNotEmpty is false for both null and an empty list, which lets a
            // null argument through without a NullPointerException.
            if (CollectionUtils.isNotEmpty(domaines)) {
                for (ModePaiementDomaine domaine : domaines) {
                    libelles.add(domaine.getDomaine());
                }
            }
            return libelles;
        }
    }
}
