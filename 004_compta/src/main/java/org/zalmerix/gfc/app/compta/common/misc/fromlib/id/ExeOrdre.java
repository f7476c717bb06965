package org.zalmerix.gfc.app.compta.common.misc.fromlib.id;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.Month;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Version plus fortement typée d'un exerciceOrdre.
 * 
 * Les exercices seront représentés par le numéro de leur année.
 */
@EqualsAndHashCode
@ToString
public class ExeOrdre {

	/**
	 * May be null, because the constructor does not check it. The arithmetic and date methods then
	 * throw NullPointerException on unboxing.
	 */
	private Integer exeOrdre;

	public ExeOrdre(Integer exeOrdre) {
		super();
		this.exeOrdre = exeOrdre;
	}

	/**
	 * @return La valeur brute
	 */
	public Integer value() {
		return exeOrdre;
	}

	/**
	 * @return L'exercice précédent celui de la classe
	 */
	public ExeOrdre exercicePrecedent() {
		return new ExeOrdre(exeOrdre - 1);
	}

	/**
	 * @return L'exercice suivant celui de la classe
	 */
	public ExeOrdre exerciceSuivant() {
		return new ExeOrdre(exeOrdre + 1);
	}

	/**
	 * @return L'instance de la classe
	 * @param exeOrdre l'exercice ordre pour lequel on souhaite creer une instance
	 */
	public static ExeOrdre getExeOrdre(Integer exeOrdre) {
		// Unlike the constructor, a null year gives no instance.
		if (exeOrdre == null) {
			return null;
		}
		return new ExeOrdre(exeOrdre);
	}
	
	/**
	 * @return la date de fin de cet exercice.
	 */
	public Timestamp finExercice() {
		// For 2024 the result is 2024-12-31 23:59:59.999999999. The fourth atTime argument is
		// nanoseconds.
		LocalDate dernierJourExercice = LocalDate.of(exeOrdre, Month.DECEMBER, 31);
		return Timestamp.valueOf(dernierJourExercice.atTime(23, 59, 59, 999_999_999));
	}

}
