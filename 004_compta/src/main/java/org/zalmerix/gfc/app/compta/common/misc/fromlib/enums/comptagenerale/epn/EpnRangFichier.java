/*
 * Lists the file ranks by code, each with a label, an associated month and an EpnGroupeRang. The
 * is* predicates test that group. fromCode maps a code back to its rank. Twelve ranks are monthly
 * states, and one of them falls in each month from January to December.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

import lombok.Getter;

public enum EpnRangFichier {
	/**
	 * The voted-budget rank counts as month 1, the same as the January rank.
	 */
	RANG_00("00", "00 : Budget Voté", 1, EpnGroupeRang.ETAT_BUDGET_VOTE),
	RANG_J1("J1", "J1 : Janvier", 1, EpnGroupeRang.ETAT_MENSUEL),
	RANG_F1("F1", "F1 : Février", 2, EpnGroupeRang.ETAT_MENSUEL),
	RANG_01("01", "01 : Mars (1er trimestre)", 3, EpnGroupeRang.ETAT_MENSUEL),
	RANG_A2("A2", "A2 : Avril", 4, EpnGroupeRang.ETAT_MENSUEL),
	RANG_M2("M2", "M2 : Mai", 5, EpnGroupeRang.ETAT_MENSUEL),
	RANG_02("02", "02 : Juin (2ème trimestre)", 6, EpnGroupeRang.ETAT_MENSUEL),
	RANG_J3("J3", "J3 : Juillet", 7, EpnGroupeRang.ETAT_MENSUEL),
	RANG_A3("A3", "A3 : Août", 8, EpnGroupeRang.ETAT_MENSUEL),
	RANG_03("03", "03 : Septembre (3ème trimestre)", 9, EpnGroupeRang.ETAT_MENSUEL),
	RANG_O4("O4", "O4 : Octobre", 10, EpnGroupeRang.ETAT_MENSUEL),
	RANG_N4("N4", "N4 : Novembre", 11, EpnGroupeRang.ETAT_MENSUEL),
	RANG_04("04", "04 : Décembre (4ème trimestre)", 12, EpnGroupeRang.ETAT_MENSUEL),	
	/**
	 * The provisional, definitive and financial-account ranks all count as month 12, so the month
	 * alone cannot tell them apart from December.
	 */
	RANG_05("05", "05 : Etats provisoires", 12, EpnGroupeRang.ETAT_PROVISOIRE),
	RANG_06("06", "06 : Etats définitifs", 12, EpnGroupeRang.ETAT_DEFINITIF),
	RANG_07("07", "07 : Compte financier", 12, EpnGroupeRang.COMPTE_FINANCIER);
	
	@Getter
	private final String code;
	@Getter
	private final String libelle;
	@Getter
	private final int moisAssocie;
	@Getter
	private final EpnGroupeRang groupe;
	
	EpnRangFichier(String code, String libelle, int moisAssocie, EpnGroupeRang groupe) {
		this.code = code;
		this.libelle = libelle;
        this.moisAssocie = moisAssocie;
        this.groupe = groupe;
    }
	
	/**
	 * Each predicate below compares against the group, not the code, so several ranks can satisfy
	 * one predicate.
	 */
	public boolean isEtatBudgetVote() {
		return EpnGroupeRang.ETAT_BUDGET_VOTE.equals(getGroupe());
	}
	
	public boolean isEtatMensuel() {
		return EpnGroupeRang.ETAT_MENSUEL.equals(getGroupe());
	}
	
	public boolean isEtatProvisoire() {
		return EpnGroupeRang.ETAT_PROVISOIRE.equals(getGroupe());
	}
	
	public boolean isEtatDefinitif() {
		return EpnGroupeRang.ETAT_DEFINITIF.equals(getGroupe());
	}
	
	public boolean isCompteFinancier() {
		return EpnGroupeRang.COMPTE_FINANCIER.equals(getGroupe());
	}
    
    /**
     * Returns the first rank whose code matches. An unknown or null code throws
     * IllegalArgumentException instead of returning null.
     */
    public static EpnRangFichier fromCode(String code) {
        for (EpnRangFichier enumValue : EpnRangFichier.values()) {
            if (enumValue.code.equals(code)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException("Pas de RangFichierEpn pour le code " + code);
    }
}
