/*
 * Groups optional search filters for imputations, namely annee, idEb, idOperation and idNatureDep,
 * each null until its setter is called; the class declares no constructor and checks no values.
 */
package org.zalmerix.gfc.api;

public class ImputationBudgetaireCritere {

    private Integer annee;

    private Long idEb;

    private Long idOperation;

    private Long idNatureDep;

    public Integer getAnnee() {
        return annee;
    }

    public void setAnnee(Integer annee) {
        this.annee = annee;
    }

    public Long getIdEb() {
        return idEb;
    }

    public void setIdEb(Long idEb) {
        this.idEb = idEb;
    }

    public Long getIdNatureDep() {
        return idNatureDep;
    }

    public void setIdNatureDep(Long idNatureDep) {
        this.idNatureDep = idNatureDep;
    }

    public Long getIdOperation() {
        return idOperation;
    }

    public void setIdOperation(Long idOperation) {
        this.idOperation = idOperation;
    }
}
