/*
 * Plain mutable holder of a person id and a display name, with hand-written accessors; it defines
 * no equals or hashCode, so instances compare by identity.
 */
package org.zalmerix.gfc.app.compta.common.titreavance;

public class InfoUtilisateurDTO {

    private Long persId;
    private String nomPrenom;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public InfoUtilisateurDTO() {
    }

    public InfoUtilisateurDTO(Long persId, String nomPrenom) {
        this.persId = persId;
        this.nomPrenom = nomPrenom;
    }

    public Long getPersId() {
        return persId;
    }

    public void setPersId(Long persId) {
        this.persId = persId;
    }

    public String getNomPrenom() {
        return nomPrenom;
    }

    public void setNomPrenom(String nomPrenom) {
        this.nomPrenom = nomPrenom;
    }
}
