package org.zalmerix.gfc.app.compta.common.misc.fromlib.montant;

import java.util.Currency;
import java.util.Locale;

/**
 * Devise par défaut (modifiable) utilisée pour les montants.
 */
public class AppCurrency {

	/**
	 * Shared by every caller; starts as the euro, the currency of Locale.FRANCE.
	 */
	private static Currency localeCurrency = Currency.getInstance(Locale.FRANCE);

	private AppCurrency() {
		// pas d'instance utile...car les méthodes sont statiques
	}

	/**
	 * Unknown ISO 4217 codes make Currency.getInstance throw.
	 */
	public static void setDefault(String deviseCode) {
		localeCurrency = Currency.getInstance(deviseCode);
	}

	public static void setDefault(Currency devise) {
		localeCurrency = devise;
	}

	public static Currency getLocaleCurrency() {
		return localeCurrency;
	}

}
