package org.zalmerix.gfc.app.compta.common.event.beans.content.opctmodifiee;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

/**
 * Opération pour compte de tiers telle que la publie l'évènement OPCT_MODIFIEE : code et libellé.
 */
@Getter
@AllArgsConstructor
@Builder
public class Opct {
	private String code;
	private String libelle;
}
