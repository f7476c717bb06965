/*
 * Records how an amount is split onto a budget entity, operation, destination and nature, with HT,
 * TTC and budget amounts. A split can link to a DepCommandeLigne, a DepEjExtLigne or a DepDpLigne
 * as objects, and to parent records through bare ids. Callers decide which of these are set. The
 * class only stores values through the default constructor and setters, validates nothing, and
 * bases identity on id.
 */
package org.zalmerix.gfc.api.depense;

import java.math.BigDecimal;
import java.util.Objects;

import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.NatureDepense;
import org.zalmerix.gfc.api.Operation;

public class DepLigneRepartBudget {
	
	// Constantes
	public static final String DEP_EJ_EXT_LIGNE_KEY = "depEjExtLigne";
	public static final String DEP_DP_LIGNE_KEY = "depDpLigne";
	public static final String EB_KEY = "entiteBudgetaire";
	public static final String OPE_KEY = "operation";
	public static final String MONTANT_TTC_KEY = "montantTtc";
	
	private DepCommandeLigne depCommandeLigne;
	private DepEjExtLigne depEjExtLigne;
    /**
     * idDepEj and idDepDp are plain ids kept apart from the linked line objects; setting
     * depDpLigne, for example, leaves idDepDp unchanged.
     */
    private Long idDepEj;
    private Long idDepDp;
	private DepDpLigne depDpLigne;
	private Long id;
	private DestinationDepense destinationDepense;
	private EntiteBudgetaire entiteBudgetaire;
	private NatureDepense natureDepense;
	private Operation operation;
	private Long idTauxProrata;
	/**
	 * The three amounts are stored as given: montantTtc is not derived from montantHt, and
	 * montantBudgetaire is not computed from either of them or from idTauxProrata.
	 */
	private BigDecimal montantHt;
	private BigDecimal montantTtc;
	private BigDecimal montantBudgetaire;
	private String numPlanComptable;
	private Long persId;
	/**
	 * version is a plain Long with no logic here, and equals and hashCode ignore it.
	 */
	private Long version;
	
	public DepCommandeLigne getDepCommandeLigne() {
		return depCommandeLigne;
	}
	
	public void setDepCommandeLigne(DepCommandeLigne depCommandeLigne) {
		this.depCommandeLigne = depCommandeLigne;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public DestinationDepense getDestinationDepense() {
		return destinationDepense;
	}
	
	public void setDestinationDepense(DestinationDepense destinationDepense) {
		this.destinationDepense = destinationDepense;
	}
	
	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}
	
	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
    }
	
	public NatureDepense getNatureDepense() {
		return natureDepense;
	}
	
	public void setNatureDepense(NatureDepense natureDepense) {
		this.natureDepense = natureDepense;
	}
	
	public Operation getOperation() {
		return operation;
	}
	
	public void setOperation(Operation operation) {
		this.operation = operation;
    }
	
	public Long getIdTauxProrata() {
		return idTauxProrata;
	}
	
	public void setIdTauxProrata(Long idTauxProrata) {
		this.idTauxProrata = idTauxProrata;
	}
	
	public BigDecimal getMontantHt() {
		return montantHt;
	}
	
	public void setMontantHt(BigDecimal montantHt) {
		this.montantHt = montantHt;
	}
	
	public BigDecimal getMontantTtc() {
		return montantTtc;
	}
	
	public void setMontantTtc(BigDecimal montantTtc) {
		this.montantTtc = montantTtc;
	}
	
	public BigDecimal getMontantBudgetaire() {
		return montantBudgetaire;
	}
	
	public void setMontantBudgetaire(BigDecimal montantBudgetaire) {
		this.montantBudgetaire = montantBudgetaire;
	}
	
	public String getNumPlanComptable() {
		return numPlanComptable;
	}
	
	public void setNumPlanComptable(String numPlanComptable) {
		this.numPlanComptable = numPlanComptable;
	}
	
	public Long getIdDepEj() {
		return idDepEj;
	}
	
	public void setIdDepEj(Long idDepEj) {
		this.idDepEj = idDepEj;
	}
	
	public DepDpLigne getDepDpLigne() {
		return depDpLigne;
	}
	
	public void setDepDpLigne(DepDpLigne depDpLigne) {
		this.depDpLigne = depDpLigne;
	}
	
	public Long getPersId() {
		return persId;
	}
	
	public void setPersId(Long persId) {
		this.persId = persId;
	}
	
	public Long getIdDepDp() {
		return idDepDp;
	}
	
	public void setIdDepDp(Long idDepDp) {
		this.idDepDp = idDepDp;
	}
	
	public Long getVersion() {
		return version;
	}
	
	public void setVersion(Long version) {
		this.version = version;
	}
	
	/**
	 * Equality rests on id alone, with every other field, version included, ignored; two splits
	 * that both have a null id compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if ( this == o ) return true;
		if (o == null || getClass() != o.getClass() ) return false;
		DepLigneRepartBudget that = (DepLigneRepartBudget) o;
		return Objects.equals(id, that.id );
	}
	
	/**
	 * The hash uses id only, to match equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( id );
	}
	
	public DepEjExtLigne getDepEjExtLigne() {
		return depEjExtLigne;
	}
	
	public void setDepEjExtLigne(DepEjExtLigne depEjExtLigne) {
		this.depEjExtLigne = depEjExtLigne;
	}
}
