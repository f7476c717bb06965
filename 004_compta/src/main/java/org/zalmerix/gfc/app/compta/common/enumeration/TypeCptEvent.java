package org.zalmerix.gfc.app.compta.common.enumeration;

/**
 * <p>
 * Type d'évènement, identifié par son id.
 * </p>
 *
 */
public enum TypeCptEvent {

	VISER_TITRE(3L), // 3	Viser un titre
	VISER_DVER(4L), // 4	Viser une demande de versement
	PAYER_DEPENSE(5L), // 5	Payer (viser) une dépense
	VISER_DP(7L), // 7	Viser une demande de paiement
	PRELEVER_ECHEANCE_SEPA(12L), // 12 Prélever une échéance SEPA
	REJETER_ECHEANCE_SEPA(14L), // 14 Rejeter une échéance SEPA
	RAPPROCHER_RECETTE(15L); // 15 Rapprocher une recette

	/**
	 * Ids are not contiguous and must stay unique, since byId returns the first match.
	 */
	private final Long id;

	TypeCptEvent(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	/**
	 * An unlisted id, such as 6, or null throws IllegalArgumentException.
	 */
	public static TypeCptEvent byId(Long id) {
		for (TypeCptEvent type : values()) {
			if (type.id.equals(id)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Pas de TypeCptEvent avec id=" + id);
	}
}
