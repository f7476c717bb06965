package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

import java.math.BigDecimal;

import lombok.NonNull;

/**
 * Montant immuable. Deux montants sont égaux s'ils ont la même valeur numérique, quelle que soit
 * l'échelle (100 et 100.00).
 */
public class Montant {

	public static final Montant ZERO = new Montant(BigDecimal.ZERO);

	private final BigDecimal value;

	public Montant(@NonNull BigDecimal value) {
		this.value = value;
	}

	/**
	 * Pour les sous-classes qui calculent leur valeur à partir d'autres montants.
	 */
	protected Montant(@NonNull Montant montant) {
		this(montant.value());
	}

	public static @NonNull Montant zero() {
		return ZERO;
	}

	/**
	 * Un null donne zéro.
	 */
	public static @NonNull Montant parseOptional(BigDecimal value) {
		return value == null ? ZERO : new Montant(value);
	}

	public BigDecimal value() {
		return value;
	}

	public @NonNull Montant ajouter(@NonNull Montant montant) {
		return new Montant(value.add(montant.value()));
	}

	public @NonNull Montant soustraire(@NonNull Montant montant) {
		return new Montant(value.subtract(montant.value()));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Montant && value.compareTo(((Montant) obj).value()) == 0;
	}

	@Override
	public int hashCode() {
		return value.stripTrailingZeros().hashCode();
	}

	@Override
	public String toString() {
		return value.toPlainString();
	}
}
