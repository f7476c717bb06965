/*
 * Holds one gestion code for an exercise, identified by idExercice and code together: equals and
 * hashCode combine both fields and ignore libelle and the two num185 values.
 */
package org.zalmerix.gfc.api;

import java.util.Objects;

public class GestionExercice {
    private Integer idExercice;
    private String code;
    private String libelle;
    private String num185;
    private String num185CtpSacd;

    public GestionExercice() {
    }

    /**
     * @param primaryKeyValue clé primaire
     */
    public GestionExercice(Integer primaryKeyValue) {
        // Sets only idExercice and leaves code null, so the instance equals another only if that
        // one also has a null code.
        this.idExercice = primaryKeyValue;
    }

    /**
     * @param primaryKeyValue clé primaire
     */
    public GestionExercice(String primaryKeyValue) {
        // Sets only code; an instance built here never equals one built from an id, since one has
        // a null idExercice and the other a null code.
        this.code = primaryKeyValue;
    }

    public Integer getIdExercice() {
        return idExercice;
    }

    public void setIdExercice(Integer idExercice) {
        this.idExercice = idExercice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getNum185() {
        return num185;
    }

    public void setNum185(String num185) {
        this.num185 = num185;
    }

    public String getNum185CtpSacd() {
        return num185CtpSacd;
    }

    public void setNum185CtpSacd(String num185CtpSacd) {
        this.num185CtpSacd = num185CtpSacd;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GestionExercice that = (GestionExercice) o;
        return Objects.equals(idExercice, that.idExercice) &&
                Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        // Same two fields as equals, in the same order.
        return Objects.hash(idExercice, code);
    }
}
