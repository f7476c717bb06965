package org.zalmerix.zutil.client;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilitaires lies a la manipulation des nombres.
 */
public abstract class ZNumberUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZNumberUtil.class);

	/**
	 * Arrondit a deux decimales une valeur.
	 */
	public static BigDecimal arrondi2(BigDecimal num) {

		// HALF_UP on the exact decimal: 1.005 gives 1.01.
		return num.setScale(2,BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Arrondit a deux decimales une valeur.
	 */
	public static BigDecimal arrondi2(Number num) {

		// Goes through double first, so 2.675 becomes 2.67499… and rounds to 2.67, whereas the
		// BigDecimal overload gives 2.68.
		BigDecimal tmp= new BigDecimal(num.doubleValue());
		return tmp.setScale(2,BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Convertit une chaine en un nombre. Si une exception est leve, le resultat est 0.
	 */
	public static Number strToNumber(String str) {

		// Success returns a BigDecimal but failure returns a Float, so callers must not cast the
		// result to BigDecimal. NumberFormatException is caught as an IllegalArgumentException; a
		// null string is not caught.
		try {

			BigDecimal nombre = new BigDecimal(str);
			return nombre;

		} catch (ArithmeticException e) {
			return new Float(0);
		}
		catch (IllegalArgumentException e) {
			return new Float(0);
		}
	}
	/**
	 * Arrondit a deux decimales une valeur ou met une valeur par defaut si la valeur initiale est null.
	 */
	public static BigDecimal arrondi2(Number num, Number defVal) {

		// If both num and defVal are null, this throws NullPointerException.
		if (num == null)
			num = defVal;

		BigDecimal tmp= new BigDecimal(num.doubleValue());
		return tmp.setScale(2,BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Fournit le plus petit nombre en valeur absolue
	 */
	public static final BigDecimal plusPetitValeurAbsolue(BigDecimal a, BigDecimal b) {
		// On equal absolute values a is returned: -3 and 3 give -3.
		if (a.abs().compareTo(b.abs()) > 0)
			return b;
		else
			return a;
	}
	/**
	 * Determine si le premier nombre est superieur au second.
	 * @param	nombre
	 * @param	limite
	 * @return	true si le nombre est superieur a limite, false sinon ou si un des parametres est null.
	 */
	public static final boolean estSuperieurA(Long nombre, Long	limite) {
		if (nombre != null && limite != null)
			return (nombre.compareTo(limite) > 0);
		else
			return false;
	}
}
