/*
 * Holds one budget entity as seen in one exercise. Beside its keys and exercise-level flags
 * (limitativeAE, saisieBudgetaire, the operation and canal values), it carries the same attributes
 * EntiteBudgetaire has, flattened under names ending in EntiteBudgetaire. Identity rests on
 * idEntiteBudgetaireExercice alone, so equals and hashCode ignore every other field, including the
 * entity and exercise ids. getUbCrSousCr builds the same UB / CR / sous-CR label as
 * EntiteBudgetaire from the flattened fields; the remaining members are plain accessors.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

import org.zalmerix.grhum.modele.Structure;

public class EntiteBudgetaireExercice {

    private Long canalObligatoire;
    private Structure structureEntiteBudgetaire;
    /**
     * idExercice is an Integer, unlike the Long entity ids here, matching the Integer idExercice
     * of GestionExercice and ModePaiement.
     */
    private Integer idExercice;
    /**
     * Not part of equals, so two rows for different entities that share an
     * idEntiteBudgetaireExercice compare equal.
     */
    private Long idEntiteBudgetaire;
    /**
     * Sole basis of equals and hashCode; changing it while the object is a HashSet element or
     * HashMap key leaves it in the wrong bucket.
     */
    private Long idEntiteBudgetaireExercice;
    private Long idEntiteBudgetaireReprise;
    /**
     * The boolean flags are primitives, so they read false until set and, unlike the Long and
     * Integer fields, cannot be left null.
     */
    private boolean limitativeAE;
    private boolean limitativeReglementaireEntiteBudgetaire;
    private Long idLogo;
    private Long idNatureBudgetaireEntiteBudgetaire;
    private Long operationAutorise;
    private Long operationObligatoire;
    private String centreResponsabiliteEntiteBudgetaire;
    private String idEtablissementEntiteBudgetaire;
    private String libelleEntiteBudgetaire;
    private Integer niveauEntiteBudgetaire;
    private Long idPereEntiteBudgetaire;
    private String sousCREntiteBudgetaire;
    private String uniteBudgetaireEntiteBudgetaire;
    private String univEntiteBudgetaire;
    private boolean saisieBudgetaire;
    private Long idTypeEntiteEntiteBudgetaire;

    /**
     * Leaves every reference field null and every boolean false; all instances left without a key
     * compare equal to one another.
     */
    public EntiteBudgetaireExercice() {
    }

    /**
     * @param primaryKeyValue clé primaire
     */
    public EntiteBudgetaireExercice(Long primaryKeyValue) {
        // Sets only the key, which is enough for equals and hashCode to match a fully loaded
        // instance with the same key; getUbCrSousCr stays empty until the code fields are set.
        this.idEntiteBudgetaireExercice = primaryKeyValue;
    }

    public Long getCanalObligatoire() {
        return canalObligatoire;
    }

    public void setCanalObligatoire(Long canalObligatoire) {
        this.canalObligatoire = canalObligatoire;
    }

    public Structure getStructureEntiteBudgetaire() {
        return structureEntiteBudgetaire;
    }

    public void setStructureEntiteBudgetaire(Structure structureEntiteBudgetaire) {
        this.structureEntiteBudgetaire = structureEntiteBudgetaire;
    }

    public Integer getIdExercice() {
        return idExercice;
    }

    public void setIdExercice(Integer idExercice) {
        this.idExercice = idExercice;
    }

    public Long getIdEntiteBudgetaire() {
        return idEntiteBudgetaire;
    }

    public void setIdEntiteBudgetaire(Long idEntiteBudgetaire) {
        this.idEntiteBudgetaire = idEntiteBudgetaire;
    }

    public Long getIdEntiteBudgetaireExercice() {
        return idEntiteBudgetaireExercice;
    }

    public void setIdEntiteBudgetaireExercice(Long idEntiteBudgetaireExercice) {
        this.idEntiteBudgetaireExercice = idEntiteBudgetaireExercice;
    }

    public Long getIdEntiteBudgetaireReprise() {
        return idEntiteBudgetaireReprise;
    }

    public void setIdEntiteBudgetaireReprise(Long idEntiteBudgetaireReprise) {
        this.idEntiteBudgetaireReprise = idEntiteBudgetaireReprise;
    }

    public boolean isLimitativeAE() {
        return limitativeAE;
    }

    public void setLimitativeAE(boolean limitativeAE) {
        this.limitativeAE = limitativeAE;
    }

    public boolean isLimitativeReglementaireEntiteBudgetaire() {
        return limitativeReglementaireEntiteBudgetaire;
    }

    public void setLimitativeReglementaireEntiteBudgetaire(boolean limitativeReglementaireEntiteBudgetaire) {
        this.limitativeReglementaireEntiteBudgetaire = limitativeReglementaireEntiteBudgetaire;
    }

    public Long getIdLogo() {
        return idLogo;
    }

    public void setIdLogo(Long idLogo) {
        this.idLogo = idLogo;
    }

    public Long getIdNatureBudgetaireEntiteBudgetaire() {
        return idNatureBudgetaireEntiteBudgetaire;
    }

    public void setIdNatureBudgetaireEntiteBudgetaire(Long idNatureBudgetaireEntiteBudgetaire) {
        this.idNatureBudgetaireEntiteBudgetaire = idNatureBudgetaireEntiteBudgetaire;
    }

    public Long getOperationAutorise() {
        return operationAutorise;
    }

    public void setOperationAutorise(Long operationAutorise) {
        this.operationAutorise = operationAutorise;
    }

    public Long getOperationObligatoire() {
        return operationObligatoire;
    }

    public void setOperationObligatoire(Long operationObligatoire) {
        this.operationObligatoire = operationObligatoire;
    }

    public String getCentreResponsabiliteEntiteBudgetaire() {
        return centreResponsabiliteEntiteBudgetaire;
    }

    public void setCentreResponsabiliteEntiteBudgetaire(String centreResponsabiliteEntiteBudgetaire) {
        this.centreResponsabiliteEntiteBudgetaire = centreResponsabiliteEntiteBudgetaire;
    }

    public String getIdEtablissementEntiteBudgetaire() {
        return idEtablissementEntiteBudgetaire;
    }

    public void setIdEtablissementEntiteBudgetaire(String idEtablissementEntiteBudgetaire) {
        this.idEtablissementEntiteBudgetaire = idEtablissementEntiteBudgetaire;
    }

    public String getLibelleEntiteBudgetaire() {
        return libelleEntiteBudgetaire;
    }

    public void setLibelleEntiteBudgetaire(String libelleEntiteBudgetaire) {
        this.libelleEntiteBudgetaire = libelleEntiteBudgetaire;
    }

    public Integer getNiveauEntiteBudgetaire() {
        return niveauEntiteBudgetaire;
    }

    public void setNiveauEntiteBudgetaire(Integer niveauEntiteBudgetaire) {
        this.niveauEntiteBudgetaire = niveauEntiteBudgetaire;
    }

    public Long getIdPereEntiteBudgetaire() {
        return idPereEntiteBudgetaire;
    }

    public void setIdPereEntiteBudgetaire(Long idPereEntiteBudgetaire) {
        this.idPereEntiteBudgetaire = idPereEntiteBudgetaire;
    }

    public String getSousCREntiteBudgetaire() {
        return sousCREntiteBudgetaire;
    }

    public void setSousCREntiteBudgetaire(String sousCREntiteBudgetaire) {
        this.sousCREntiteBudgetaire = sousCREntiteBudgetaire;
    }

    public String getUniteBudgetaireEntiteBudgetaire() {
        return uniteBudgetaireEntiteBudgetaire;
    }

    public void setUniteBudgetaireEntiteBudgetaire(String uniteBudgetaireEntiteBudgetaire) {
        this.uniteBudgetaireEntiteBudgetaire = uniteBudgetaireEntiteBudgetaire;
    }

    public String getUnivEntiteBudgetaire() {
        return univEntiteBudgetaire;
    }

    public void setUnivEntiteBudgetaire(String univEntiteBudgetaire) {
        this.univEntiteBudgetaire = univEntiteBudgetaire;
    }

    public boolean isSaisieBudgetaire() {
        return saisieBudgetaire;
    }

    public void setSaisieBudgetaire(boolean saisieBudgetaire) {
        this.saisieBudgetaire = saisieBudgetaire;
    }

    public Long getIdTypeEntiteEntiteBudgetaire() {
        return idTypeEntiteEntiteBudgetaire;
    }

    public void setIdTypeEntiteEntiteBudgetaire(Long idTypeEntiteEntiteBudgetaire) {
        this.idTypeEntiteEntiteBudgetaire = idTypeEntiteEntiteBudgetaire;
    }


    /**
     * Adds " / " before the centre and before the sub-centre whenever each is non-null: unit
     * "UB1", centre null and sub-centre "S2" give "UB1 / S2", and all three set give "UB1 / CR1 /
     * S2".
     */
    public String getUbCrSousCr() {
        StringBuilder sb = new StringBuilder();
        if (uniteBudgetaireEntiteBudgetaire != null) {
            sb.append(uniteBudgetaireEntiteBudgetaire);
        }
        if (centreResponsabiliteEntiteBudgetaire != null) {
            sb.append(" / ");
            sb.append(centreResponsabiliteEntiteBudgetaire);
        }

        if (sousCREntiteBudgetaire != null) {
            sb.append(" / ");
            sb.append(sousCREntiteBudgetaire);
        }
        // Never null: with all three codes null the builder stays empty and the empty string is
        // returned.
        return sb.toString();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof keeps equals symmetric: a subclass instance never
        // equals a plain EntiteBudgetaireExercice, even with the same key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntiteBudgetaireExercice that = (EntiteBudgetaireExercice) o;
        // Objects.equals treats two null keys as equal.
        return Objects.equals(idEntiteBudgetaireExercice, that.idEntiteBudgetaireExercice);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(idEntiteBudgetaireExercice);
    }
}
