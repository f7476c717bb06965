/*
 * Read-only holder set once through the seven-argument constructor in field order; @Data gives
 * only getters, and numerosDV's list is kept by reference, so its contents stay changeable.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochementpaye;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public final class InformationsRapprochementPayeRepresentation {

	private final String etat;
	private final String datePaiement;
	private final String responsablePaiement;
	private final BigDecimal montant;
	private final String numeroDPCPaiement;
	private final List<String> numerosDV;
	private final String numeroEmargement;

}
