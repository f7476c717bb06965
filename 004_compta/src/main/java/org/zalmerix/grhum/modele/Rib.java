package org.zalmerix.grhum.modele;

import lombok.Data;

/**
 * Coordonnées bancaires (RIB/IBAN) d'un fournisseur grhum.
 */
@Data
public class Rib {

	private Long id;
	private String codeBanque;
	private String codeGuichet;
	private String numeroCompte;
	private String cleRib;
	private String iban;
	private String codeBic;
	private String nomTitulaire;
	/**
	 * Code de validité du RIB (O ou N).
	 */
	private String validite;
}
