package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

import java.math.BigDecimal;

import lombok.NonNull;

/**
 * Pourcentage exprimé de 0 à 100 : {@link #value()} rend 20 pour 20 %, {@link #taux()} rend 0.2.
 */
public class Pourcentage {

	private static final BigDecimal CENT = BigDecimal.valueOf(100);

	private final BigDecimal value;

	public Pourcentage(@NonNull BigDecimal value) {
		this.value = value;
	}

	public BigDecimal value() {
		return value;
	}

	public BigDecimal taux() {
		return value.divide(CENT);
	}
}
