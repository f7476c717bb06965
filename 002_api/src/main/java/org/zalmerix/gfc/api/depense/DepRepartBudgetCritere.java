/*
 * Holds two nullable line ids, one for each kind of line, which are set and read independently.
 */
package org.zalmerix.gfc.api.depense;

public class DepRepartBudgetCritere {
	
	private Long idEjExtLigne;      // depenseEjExtLigne
    private Long idDepDpLigne;      // depenseDpLigne
	
	public Long getIdEjExtLigne() {
		return this.idEjExtLigne;
	}
	
	public void setIdEjExtLigne( Long idEjExtLigne ) {
		this.idEjExtLigne = idEjExtLigne;
	}
	
	public Long getIdDepDpLigne() {
		return this.idDepDpLigne;
	}
	
	public void setIdDepDpLigne( Long idDepDpLigne ) {
		this.idDepDpLigne = idDepDpLigne;
	}
}
