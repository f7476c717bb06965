/*
 * Holds the shared pieces for writing fixed-width files: fixed-width formats for amounts, sequence
 * numbers and dates, truncate-or-pad string helpers, and progress state read through getCurrent,
 * getLengthOfTask and isDone. Progress is counted in characters: write adds each printed string's
 * length to nbCar and copies that total into current. Subclasses build the records and pass text
 * through chaineSansCaracteresSpeciaux before padding it.
 */
package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.foundation.NSTimestamp;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FactoryProcessPrelevementFichiers extends FactoryProcess {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessPrelevementFichiers.class);

	/**
	 * Twelve mandatory digits and no fraction part, so values are rounded to whole numbers and
	 * left-padded with zeros, e.g. 1234 gives "000000001234".
	 */
	protected static final NumberFormat	FormatMontant = new DecimalFormat("000000000000");
	/**
	 * Six mandatory digits, e.g. 2 gives "000002".
	 */
	protected static final NumberFormat	FormatNumeroSequentiel = new DecimalFormat("000000");
	/**
	 * Day, month and two-digit year, always six characters.
	 */
	protected static final DateFormat	FormatDate = new SimpleDateFormat("ddMMyy");

	/**
	 * lengthOfTask is the expected total and current is the progress so far, both in characters;
	 * nbCar is the running count that write keeps.
	 */
	private int lengthOfTask;
	private int current;
	private String message;
	private int nbCar;

	public FactoryProcessPrelevementFichiers(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	public void cancel() {
		
	}

	public int getCurrent() {
		return current;
	}

	public int getLengthOfTask() {
		return lengthOfTask;
	}

	public String getStatusMessage() {
		return message;
	}

	public boolean isDone() {
		// Before any work both values are zero, so this already returns true.
		return current >= lengthOfTask;
	}
	
	private void write(PrintWriter writer, String string) {
		// nbCar is never reset here, so current keeps growing across successive calls.
		nbCar += string.length();
		writer.print(string);
		current = nbCar;
	}

	private String formattedMontant(BigDecimal montant) {

		String temp = FormatMontant.format(montant);
		StringBuffer buf = new StringBuffer(temp.substring(0, temp.indexOf(",")));
		buf.append(temp.substring(temp.indexOf(",") + 1));
		return buf.toString();
	}

	/**
	 * Gives a string of exactly length characters: a longer input keeps only its first length
	 * characters, and a shorter one is right-padded. For example, ("AB", 4, '*') gives "AB**" and
	 * ("ABCDE", 3) gives "ABC". A null input throws NullPointerException.
	 */
	private String formattedString(String initialString, int length, char charToPropagate) {
		if (length < initialString.length()) {
			return initialString.substring(0, length);
		} else {
			StringBuffer buf = new StringBuffer(initialString);
			for (int i = initialString.length(); i < length; i++) {
				buf.append(charToPropagate);
			}
			return buf.toString();
		}
	}

	private String formattedString(String initialString, int length) {
		return formattedString(initialString, length, ' ');
	}

	/**
	 * Padding an empty string yields length copies of the character, e.g. (3, '0') gives "000".
	 */
	private String charactersString(int length, char charToPropagate) {
		return formattedString("", length, charToPropagate);
	}

	private String spacesString(int length) {
		return formattedString("", length, ' ');
	}

	/**
	 * @return la date courante à laquelle est ajoutée le nb de jours
	 *         spécifié (aDate n'est pas utilisée)
	 */
	public final Date addD(Date aDate, int aDay) {
		return ZDateUtil.addDHMS(ZDateUtil.nowAsDate(), aDay, 0, 0, 0);
	}

	/**
	 * Subclasses call this on names and labels before they pad them to fixed widths.
	 */
	public String chaineSansCaracteresSpeciaux(String chaine) {
		return  ZStringUtil.chaineSansCaracteresSpeciauxUpper(chaine);
	}
}
