/*
 * Builds a direct-debit file as one string of 240-character records, with no line separators. The
 * file holds one "01" header record, one "04" record for each element of prelevements, and a "09"
 * total record carrying the sum of the amounts. The five parameters read from the parameter object
 * are length-checked first. Each record is checked against the 240 width, and any mismatch throws
 * with a message that points at the offending record. This class keeps its own progress fields,
 * which the overridden getters read and genereContenuFichier updates as records are added.
 */
package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.io.PrintWriter;
import java.math.BigDecimal;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevementParamBdf;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRib;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactoryProcessPrelevementFichiersBdf extends FactoryProcessPrelevementFichiers {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessPrelevementFichiersBdf.class);
	
	/**
	 * Both the expected size per record and the width used in the length checks.
	 */
	public static final int	NB_CAR_PAR_ENTREE = 240;
	public static final int	LONGUEUR_LIGNE_BDF = 240;
	public static final String CODE_VITESSE_NORMAL = "80";
	public static final String CODE_VITESSE_ACCELERE = "85";

	private static final String C2_CODE_ETABLISSEMENT_EMETTEUR = "30001";
	private static final char SPACE = ' ';
	/**
	 * A single space, filling one character.
	 */
	private static final String C11_CODE_MONNAIE = " ";
	private static final String D10_2_CODE_FLUX = "54" ;

	/**
	 * These fields hide the base-class fields of the same names, so the base write method never
	 * updates them.
	 */
	private int lengthOfTask;
	private int current;
	private String message;
	private int nbCar;

	public FactoryProcessPrelevementFichiersBdf(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	@Override
	public void cancel() {
	}

	@Override
	public int getCurrent() {
		return current;
	}

	@Override
	public int getLengthOfTask() {
		return lengthOfTask;
	}

	@Override
	public String getStatusMessage() {
		return message;
	}

	@Override
	public boolean isDone() {
		return current >= lengthOfTask;
	}
	

	/**
	 * The header carries laDateEchange, while detail and total records carry dateReglement.
	 * accelere selects code "85" over "80", and that code is written into every detail record and
	 * the total record.
	 */
	public String genereContenuFichier(NSTimestamp laDateEchange,
										NSTimestamp dateReglement,
										boolean accelere, final NSArray prelevements, EOComptaPrelevementParamBdf leVirementParamBdf) throws Exception {

		String codeVitesse;
		if (accelere) {
			codeVitesse = CODE_VITESSE_ACCELERE;
		} else {
			codeVitesse = CODE_VITESSE_NORMAL;
		}

		String c3 = leVirementParamBdf.ppbC3();
		String c41 = leVirementParamBdf.ppbC41();
		String c42 = leVirementParamBdf.ppbC42();
		String c5 = leVirementParamBdf.ppbC5();
		String c6 = leVirementParamBdf.ppbC6();
		
		// c3, c41, c42 and c6 must have exact lengths, and c5 may hold at most 24 characters
		// because it is padded to 24 later. A null parameter throws NullPointerException on
		// length().
		if(c3.length() != 5) {
			throw new Exception("Nombre de caractères invalide pour le parametre c3");
		}
		if(c41.length() != 4) {
			throw new Exception("Nombre de caractères invalide pour le parametre c41");
		}
		if(c42.length() != 7) {
			throw new Exception("Nombre de caractères invalide pour le parametre c42");
		}
		if(c5.length() > 24) {
			throw new Exception("Nombre de caractères invalide pour le parametre c5");
		}
		if(c6.length() != 6) {
			throw new Exception("Nombre de caractères invalide pour le parametre c6");
		}
		

		String b2_dateReglement = FormatDate.format(dateReglement);

		StringBuffer buf = new StringBuffer();

		BigDecimal sommeMontants = new BigDecimal(0);
		nbCar = 0;
		current = 0;
		// One record per element plus the header and total records, e.g. 3 elements give (3 + 2) *
		// 240 = 1200 characters.
		lengthOfTask = (prelevements.count() + 2) * NB_CAR_PAR_ENTREE;

		// ENREGISTREMENT 01 (entete)

		buf.append("01");
		buf.append("000001");
		buf.append(spacesString(2));
		buf.append(FormatDate.format(laDateEchange));
		buf.append(C11_CODE_MONNAIE);
		buf.append(spacesString(4));
		buf.append(C2_CODE_ETABLISSEMENT_EMETTEUR);	// C2
		buf.append(c3);										// C3
		buf.append(c41);											// C41
		buf.append(c42);										// c42
		buf.append(formattedString(c5, 24, SPACE));	// c5
		buf.append(spacesString(6));
		buf.append(spacesString(168));
		LOGGER.info("nb car " + buf.length());
		// Fails only when a parameter has the wrong width; the checks above already fix those
		// widths.
		if (buf.length() % LONGUEUR_LIGNE_BDF != 0) {
			throw new Exception("Erreur de longueur sur la ligne d'en-tete - verifiez les parametres de prelevement (table pelevement_param_bdf)");
		}

		// ENREGISTREMENT 04 (destinataire monetique)

		int i;
		for (i = 0; i < prelevements.count(); i++) {

			StringBuffer laLigneBuf = new StringBuffer();

			EOComptaPrelevement prelevement= (EOComptaPrelevement) prelevements.objectAtIndex(i);
			EOComptaRib ribfourUlr = prelevement.rib();

			laLigneBuf.append("04");
			// The header is number 1, so the first element gets "000002".
			laLigneBuf.append(FormatNumeroSequentiel.format(new Integer(i + 2)));	// I1 : on commence à la ligne 2
			laLigneBuf.append(codeVitesse);											// I2
			laLigneBuf.append(b2_dateReglement);									// I3
			laLigneBuf.append(C11_CODE_MONNAIE);									// I4
			laLigneBuf.append(spacesString(4)); 									// I5
			laLigneBuf.append(C2_CODE_ETABLISSEMENT_EMETTEUR); 						// I6
			laLigneBuf.append(formattedString(c3, 5, SPACE));						// I7
			laLigneBuf.append(formattedString(c41, 4, SPACE));						// I8
			laLigneBuf.append(formattedString(c42, 7, SPACE));						// I9
			laLigneBuf.append(formattedString(c5, 24, SPACE));						// I10
			// c6 appears only in detail records; the header and total records put six spaces in
			// that slot.
			laLigneBuf.append(formattedString(c6, 6, SPACE));						// I11
			laLigneBuf.append(spacesString(5));										// I12
			// Bank fields are truncated or padded to 5, 5 and 11 characters, so an over-long value
			// is cut rather than rejected.
			laLigneBuf.append(formattedString(ribfourUlr.ribCodBanc(), 5, SPACE));	// I13
			laLigneBuf.append(formattedString(ribfourUlr.ribGuich(), 5, SPACE));	// I14
			laLigneBuf.append(formattedString(ribfourUlr.ribNum(), 11, SPACE));	// I15
			laLigneBuf.append(formattedString(chaineSansCaracteresSpeciaux(prelevement.getClientNomAndPrenom()), 24, SPACE));						// I16
			laLigneBuf.append(spacesString(6));										// I17
			laLigneBuf.append(formattedString(ribfourUlr.ribLib(), 24, SPACE));	// I18
			laLigneBuf.append(formattedString(chaineSansCaracteresSpeciaux(prelevement.echeancier().libelle()), 32, SPACE));	// I19
			laLigneBuf.append(formattedString(prelevement.getPrelevementNumAndTotal(),32, SPACE));	// I20
			laLigneBuf.append(spacesString(10));									// I21
			laLigneBuf.append(D10_2_CODE_FLUX);				// I22
			// The amount is multiplied by 100 so cents become whole digits, e.g. 12.34 gives
			// "000000001234". An amount of 10^10 or more, or a negative one, no longer fits 12
			// characters and fails the check below. Detail widths add up to 228 before this field,
			// plus 12 for the amount.
			laLigneBuf.append(FormatMontant.format(prelevement.prelevMontant().multiply(new BigDecimal(100))));											// I23

			if (laLigneBuf.length() % LONGUEUR_LIGNE_BDF != 0) {
				// The message uses i + 1, the element's 1-based position, not its sequence number
				// i + 2.
				throw new Exception("Erreur de longueur sur la ligne " + (i + 1) + " (client : " + prelevement.fournisseur().getNomAndPrenomAndCode() + ") " + prelevement.prelevIndex() + " - verifiez les informations (rib, etc.)");
			}
			buf.append(laLigneBuf);
			// Progress advances by one record as each detail line is appended.
			current = buf.length();

			// The raw amounts are summed, and the ×100 conversion is applied once when the total
			// is written.
			sommeMontants = sommeMontants.add(prelevement.prelevMontant());
		}

		// ENREGISTREMENT 09 (total)
		buf.append("09");
		// After the loop i equals the element count, so with 3 elements the total record is
		// "000005".
		buf.append(FormatNumeroSequentiel.format(new Integer(i + 2)));			// I1
		buf.append(codeVitesse);							// I2
		buf.append(b2_dateReglement);										// I3
		buf.append(C11_CODE_MONNAIE);													// I4
		buf.append(spacesString(4));												// I5
		buf.append(C2_CODE_ETABLISSEMENT_EMETTEUR); 										// I6
		buf.append(c3);														// I7
		buf.append(c41);														// I8
		buf.append(c42);														// I9
		buf.append(formattedString(c5, 24, SPACE));														// I10
		buf.append(spacesString(6));												// I11 - optionnel
		// Total widths: 2+6+2+6+1+4+5+5+4+7+24+6+156 = 228, plus the 12-digit sum.
		buf.append(spacesString(156));												// optionnel

		buf.append(FormatMontant.format(sommeMontants.multiply(new BigDecimal(100))));												// somme des montants

		// The check runs on the whole buffer, which should now be (count + 2) * 240 characters
		// long.
		if (buf.length() % LONGUEUR_LIGNE_BDF != 0) {
			throw new Exception("Erreur de longueur sur la ligne de totalisation");
		}

		LOGGER.info("Somme des montants = " + sommeMontants);
		nbCar = buf.length();
		LOGGER.info("Nombre de caracteres ecrits : " + nbCar);
		
		// Marks the task complete, so isDone returns true once the string is built.
		current = lengthOfTask;

		return buf.toString();
	}

	private void write(PrintWriter writer, String string) {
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
	 * Follows the same truncate-or-pad rule as the base-class helpers; those are private, so they
	 * are declared again here.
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

	private String charactersString(int length, char charToPropagate) {
		return formattedString("", length, charToPropagate);
	}

	private String spacesString(int length) {
		return formattedString("", length, ' ');
	}
}
