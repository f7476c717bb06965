/*
 * Mutable row describing one account: number, label, count and amount of balances sorties,
 * codeGestion, and a successor account with its own code. Lombok supplies the builder,
 * constructors, getters, setters and toString.
 */
package org.zalmerix.gfc.app.compta.common.representation.be;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@Setter
public class PreparationBilanOuvertureRepresentation {
	/**
	 * Each constant spells the name of a field below, so property-name lookups can avoid literals;
	 * renaming a field means updating its constant.
	 */
	public static final String NUMERO_COMPTE = "numeroCompte";
	public static final String LIBELLE_COMPTE = "libelleCompte";
	public static final String NOMBRE_BALANCES_SORTIES = "nombreBalancesSorties";
	public static final String MONTANT_BALANCES_SORTIES = "montantBalancesSorties";
	public static final String CODE_GESTION = "codeGestion";
	public static final String NUMERO_COMPTE_SUCCESSEUR = "numeroCompteSuccesseur";
	public static final String CODE_GESTION_SUCCESSEUR = "codeGestionSuccesseur";

	private String numeroCompte;
	private String libelleCompte;
	private Integer nombreBalancesSorties;
	/**
	 * BigDecimal keeps the amount exact; with no default it stays null until set.
	 */
	private BigDecimal montantBalancesSorties;
	private String codeGestion;
	private String numeroCompteSuccesseur;
	private String codeGestionSuccesseur;
}
