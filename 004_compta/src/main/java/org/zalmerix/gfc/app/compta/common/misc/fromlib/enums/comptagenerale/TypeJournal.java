package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale;

/**
 * Types de journal des écritures (libellés de la table des types de journal). Le nom de la
 * constante est celui qu'emploient les formules du compte financier.
 */
public enum TypeJournal {
	EXERCICE(1L, "JOURNAL EXERCICE"),
	BALANCE_ENTREE(2L, "JOURNAL BALANCE ENTREE"),
	FIN_EXERCICE(3L, "JOURNAL FIN EXERCICE"),
	VISA_DP(4L, "JOURNAL EXERCICE VISA DP"),
	VISA_TITRE(5L, "JOURNAL EXERCICE VISA TITRE"),
	VISA_DEMANDE_VERSEMENT(6L, "JOURNAL EXERCICE VISA DEMANDE DE VERSEMENT"),
	DEMANDE_VERSEMENT(7L, "JOURNAL EXERCICE DEMANDE DE VERSEMENT"),
	REIMPUTATION(8L, "JOURNAL EXERCICE REIMPUTATION"),
	PAIEMENT(9L, "JOURNAL EXERCICE PAIEMENT"),
	MODIF_MODE_PAIEMENT(10L, "JOURNAL EXERCICE MODIF MODE PAIEMENT"),
	VISA_BORDEREAU_CHEQUE(11L, "JOURNAL EXERCICE VISA BORDEREAU CHEQUE"),
	VISA_REMB_DU(12L, "JOURNAL EXERCICE VISA REMB. D.U."),
	RECOUVREMENT(13L, "JOURNAL EXERCICE RECOUVREMENT"),
	SALAIRES(14L, "JOURNAL EXERCICE SALAIRES"),
	VALEURS_INACTIVES(15L, "JOURNAL GRAND LIVRE DES VALEURS INACTIVES"),
	OD(16L, "JOURNAL DES OD"),
	CAP_SF(17L, "JOURNAL EXERCICE CAP SF"),
	ENCAISSEMENT(18L, "JOURNAL EXERCICE ENCAISSEMENT");

	private final Long id;
	private final String libelle;

	TypeJournal(Long id, String libelle) {
		this.id = id;
		this.libelle = libelle;
	}

	public Long getId() {
		return id;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * Un libellé null ou inconnu donne null.
	 */
	public static TypeJournal findByLibelle(String libelle) {
		for (TypeJournal v : values()) {
			if (v.libelle.equals(libelle)) {
				return v;
			}
		}
		return null;
	}
}
