package org.zalmerix.gfc.api;

import java.util.Objects;

import org.zalmerix.grhum.modele.Structure;

/**
 * Entité budgétaire
 */
public class EntiteBudgetaire {

    /**
     * The value is the bean property name of getUbCrSousCr, as the other keys are the names of
     * their fields.
     */
    public static final String UB_CR_SOUSCR_KEY = "ubCrSousCr";
    /**
     * Constante UB_KEY.
     */
    public static final String UB_KEY = "uniteBudgetaire";
    /**
     * Constante CR_KEY.
     */
    public static final String CR_KEY = "centreResponsabilite";
    /**
     * Constante SOUS_CR_KEY.
     */
    public static final String SOUS_CR_KEY = "sousCR";

    /**
     * Structure grhum liée à l'entité budgétaire.
     */
    private Structure structure;

    /**
     * This is the only field used by equals and hashCode. The no-arg constructor leaves it null.
     */
    private Long id;

    /**
     * Primitive, so it is false until set and can never be null.
     */
    private boolean limitativeReglementaire;

    private Long idLogo;

    private Long idNatureBudgetaire;

    private String centreResponsabilite;

    private String idEtablissement;

    private String libelle;

    private Integer niveau;

    private Long idPere;

    private String sousCR;

    private String uniteBudgetaire;

    private String univ;

    private Long idTypeEntite;

    public EntiteBudgetaire() {
    }

    /**
     * @param primaryKeyValue clé primaire
     */
    public EntiteBudgetaire(Long primaryKeyValue) {
        this.id = primaryKeyValue;
    }

    /**
     * @return la structure grhum liée à l'entité budgétaire.
     */
    public Structure getStructure() {
        return structure;
    }

    /**
     * @param structure la structure grhum liée à l'entité budgétaire.
     */
    public void setStructure(Structure structure) {
        this.structure = structure;
    }

    /**
     * @return l'id de l'entité budgétaire.
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id l'id de l'entité budgétaire.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return true si l'eb est limitative reglementaire.
     */
    public boolean isLimitativeReglementaire() {
        return limitativeReglementaire;
    }

    /**
     * @param limitativeReglementaire true si l'eb est limitative reglementaire.
     */
    public void setLimitativeReglementaire(boolean limitativeReglementaire) {
        this.limitativeReglementaire = limitativeReglementaire;
    }

    /**
     * @return l'id du logo de l'eb.
     */
    public Long getIdLogo() {
        return idLogo;
    }

    /**
     * @param idLogo l'id du logo de l'eb.
     */
    public void setIdLogo(Long idLogo) {
        this.idLogo = idLogo;
    }

    /**
     * @return l'id de la nature budgétaire de l'eb.
     */
    public Long getIdNatureBudgetaire() {
        return idNatureBudgetaire;
    }

    /**
     * @param idNatureBudgetaire l'id de la nature budgétaire de l'eb.
     */
    public void setIdNatureBudgetaire(Long idNatureBudgetaire) {
        this.idNatureBudgetaire = idNatureBudgetaire;
    }

    /**
     * @return le centre responsabilité de l'eb.
     */
    public String getCentreResponsabilite() {
        return centreResponsabilite;
    }

    /**
     * @param centreResponsabilite le centre responsabilité de l'eb.
     */
    public void setCentreResponsabilite(String centreResponsabilite) {
        this.centreResponsabilite = centreResponsabilite;
    }

    /**
     * @return l'id établissement de l'eb.
     */
    public String getIdEtablissement() {
        return idEtablissement;
    }

    /**
     * @param idEtablissement l'id établissement de l'eb.
     */
    public void setIdEtablissement(String idEtablissement) {
        this.idEtablissement = idEtablissement;
    }

    /**
     * @return le libelle de l'eb.
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * @param libelle le libelle de l'eb.
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * @return le niveau de l'eb.
     */
    public Integer getNiveau() {
        return niveau;
    }

    /**
     * @param niveau le niveau de l'eb.
     */
    public void setNiveau(Integer niveau) {
        this.niveau = niveau;
    }

    /**
     * @return l'id du père.
     */
    public Long getIdPere() {
        return idPere;
    }

    /**
     * @param idPere l'id du père.
     */
    public void setIdPere(Long idPere) {
        this.idPere = idPere;
    }

    /**
     * @return le sous centre de responsabilité.
     */
    public String getSousCR() {
        return sousCR;
    }

    /**
     * @param sousCR le sous centre de responsabilité.
     */
    public void setSousCR(String sousCR) {
        this.sousCR = sousCR;
    }

    /**
     * @return l'unité budgétaire.
     */
    public String getUniteBudgetaire() {
        return uniteBudgetaire;
    }

    /**
     * @param uniteBudgetaire l'unité budgétaire.
     */
    public void setUniteBudgetaire(String uniteBudgetaire) {
        this.uniteBudgetaire = uniteBudgetaire;
    }

    /**
     * @return l'id de l'université de l'eb.
     */
    public String getUniv() {
        return univ;
    }

    /**
     * @param univ l'id de l'université de l'eb.
     */
    public void setUniv(String univ) {
        this.univ = univ;
    }

    /**
     * @return l'id du type de l'eb.
     */
    public Long getIdTypeEntite() {
        return idTypeEntite;
    }

    /**
     * @param idTypeEntite l'id du type de l'eb.
     */
    public void setIdTypeEntite(Long idTypeEntite) {
        this.idTypeEntite = idTypeEntite;
    }

    /**
     * Joins the UB, CR and sous-CR codes, skipping null parts. The " / " separator is written
     * before the CR and the sous-CR whether or not anything precedes it. Example: "900", "A1",
     * null gives "900 / A1"; null, "A1", "B" gives " / A1 / B"; all null gives "".
     */
    public String getUbCrSousCr() {
        StringBuilder sb = new StringBuilder();
        if (uniteBudgetaire != null) {
            sb.append(uniteBudgetaire);
        }
        if (centreResponsabilite != null) {
            sb.append(" / ");
            sb.append(centreResponsabilite);
        }

        if (sousCR != null) {
            sb.append(" / ");
            sb.append(sousCR);
        }
        return sb.toString();
    }

    /**
     * Same joining with the establishment first and "/" without spaces. Only the UB checks whether
     * something was already written; the CR and sous-CR always get a leading "/". Example: "E1",
     * "900", "A1", "B" gives "E1/900/A1/B"; null, "900", null, null gives "900".
     */
    public String getEtabUbCrSousCr() {
        StringBuilder sb = new StringBuilder();
        if (idEtablissement != null) {
            sb.append(idEtablissement);
        }
        if (uniteBudgetaire != null) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(uniteBudgetaire);
        }
        if (centreResponsabilite != null) {
            sb.append("/");
            sb.append(centreResponsabilite);
        }

        if (sousCR != null) {
            sb.append("/");
            sb.append(sousCR);
        }
        return sb.toString();
    }

    /**
     * Identity is the id alone and every other field is ignored. Two instances with a null id are
     * equal, and the getClass test keeps subclasses from ever matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntiteBudgetaire that = (EntiteBudgetaire) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {

        // Must stay on the same field as equals. Changing the id of an instance held in a hash set
        // or used as a map key makes it unreachable.
        return Objects.hash(id);
    }
}
