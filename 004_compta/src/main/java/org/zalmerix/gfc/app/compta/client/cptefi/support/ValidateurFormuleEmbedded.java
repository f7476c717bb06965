package org.zalmerix.gfc.app.compta.client.cptefi.support;

import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Named;
import javax.inject.Singleton;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.TypeOperation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.TypeJournal;

/**
 * One shared instance, and all working state is kept in locals, never in fields.
 */
@Named
@Singleton
public class ValidateurFormuleEmbedded {
		
	private static String PLUS = "+";
	private static String MOINS = "-";
	private static String PAR_OUV = "(";
	private static String PAR_FERM = ")";
	private static String SEPARATEUR_DECIMAL = ".";
	private static String POS = "POS";
	private static String NEG = "NEG";
	private static String SD = "SD";
	private static String SC = "SC";
	private static String NL = "NL";
	private static String SDJ = "SDJ";
	private static String SCJ = "SCJ";
	private static String EXCLU = "EXCLU";
	private static String INCLUS = "INCLUS";
	private static String PIPE = "|";
	private static String VIRGULE = ",";
	private static String ET_COMMERCIAL = "&";
	// Remplaçants pour la gestion des tokens qui complique l'algo
	private static String plusTtm = "." + "plus" + ".";
	private static String moinsTtm = "." + "moin" + ".";
	private static String parOuvTtm = "." + "ouvr" + ".";
	private static String parFermTtm = "." + "ferm" + ".";
	private static String virgTtm = "." + "virg" + ".";
	private static String sdjTtm = "." + "sdj" + ".";
	private static String scjTtm = "." + "scj" + ".";
	private static String speTtm = "." + "spe" + ".";
	private static String pipeTtm = "." + "pipe" + ".";
	private static String etCialTtm = "." + "etCl" + ".";
	
	static int NUM_COMPTE_MAX = 8999999;			// Numéro le + grand possible (celui en 0 n'est pas géré)
	static String GENERIC_NUM_COMPTE = "999";		// Spécification des comptes génériques

	/**
	 * Every line of every poste is checked. The first invalid formula stops the loop with a
	 * GfcException naming its line.
	 */
	public void validate(Descripteur descripteur) throws GfcException {
		for( Entry<Poste, Map<NumeroLigne, LigneDescripteur>> poste : descripteur.getPostes().entrySet()) {
			for( Entry<NumeroLigne, LigneDescripteur> ligne : poste.getValue().entrySet()) {
				validateLigne(ligne);
			}
		}
	}

	private void validateLigne(Entry<NumeroLigne, LigneDescripteur> ligne) throws GfcException {
		validateFormule(ligne.getKey(), ligne.getValue().getFormule().getFormule());
	}

	public void validateFormule(NumeroLigne numeroLigne, String formuleValue) throws GfcException {
		
		// Null and blank formulas are accepted without any check.
		if( null == formuleValue)
			return;

		String formuleClean;
		formuleClean = formuleValue.toUpperCase().replaceAll(" ", "");		// pas d'espaces dans la formule
		
		// La formule est vide
		if(formuleClean.length() == 0)
			return;
		
		// Order matters: parentheses and adjacent-operator checks run first because the later
		// steps cut content at the first ")" and split on + and -.
		globalCheckParenthesesFormule(numeroLigne, formuleClean);
		globalCheckSeparatorsDistincts(numeroLigne, formuleClean);
		globalCheck_SD_SC_MulticomptesContent(numeroLigne, formuleClean);
		formuleClean = globalReduce_SD_SC_Multicomptes(formuleClean);					// Chaque compte d'un SD() ou SC() devient un SD indépendant
		globalCheck_POS_NEG(numeroLigne, formuleClean);
		globalCheck_POS_NEG_content(numeroLigne, formuleClean);
		
		// A partir de là, ne reste plus que NL, SD_, douteux, incorrects, parenthèses et opérateurs

		// Conversion de la chaine de caractères (suppression mot clé, vérifications syntaxe et découpage en tokens)
		if(false == isFormuleSDJ_SCJ(formuleClean))
			verifieTokensIndependantsFormule(numeroLigne, formuleClean);
		

		if(true == isFormuleSDJ_SCJ(formuleClean)) {					// il y a des expressions SCJ ou SDJ
			verifieNbreParams_SCJ_SDJ(numeroLigne, formuleClean);		// Handle SDJ et SCJ
			verifieJounauxFormule_SCJ_SDJ(numeroLigne, formuleClean);
		}
			
	}
	
	private void globalCheckParenthesesFormule(NumeroLigne numeroLigne, String formuleClean) {
		if(false == checkParentheses(formuleClean))
		throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", erreur de parenthèses dans la formule: " + formuleClean);
	}
	
	/**
	 * Verifie que le nombre et la position des parenthèses dans la chaine str permet de créer un arbre (algorithme sans mémoire et sans else).
	 * On ne tient pas compte de ce qui se trouve entre les parenthèses.
	 * @param str	Une chaine de caractères
	 * @return 		true si le nombre de parenthèses est cohérent, sinon false
	 */
	private boolean checkParentheses(String str)   throws GfcException {
		int ouvre;
		int ferme;
		int offsetOuvre;
		int offsetFerme;
		
		ouvre = 0;
		ferme = 0;
		offsetOuvre = str.indexOf(PAR_OUV);		// Le premier qui a lieu
		offsetFerme = str.indexOf(PAR_FERM);	// Le premier qui a lieu

		if(-1 == offsetOuvre && -1 == offsetFerme)
			return true;
		// The first "(" must come before the first ")" with at least two characters between them.
		// So "POS(1)" is rejected while "POS(12)" passes.
		if(offsetOuvre > -1 && (offsetFerme - offsetOuvre) < 3)
			return false; 
		if(false == (-1 < offsetOuvre && offsetFerme > offsetOuvre))
			return false;
				
		
		// ferme is always the negative of ouvre. A ")" with no open "(" before it is rejected, and
		// the final test amounts to equal counts of "(" and ")".
		for(char c: str.toCharArray()) {	// pour chaque caractère
			
			
			if(c == '(') {
				ouvre ++;
				ferme --;
			}
			if(c == ')') {
				ouvre --;
				if(ouvre < 0)
					return false;
				ferme ++;
			}
		}

		if(ouvre == 0 && ferme == 0)
			return true;
		
		return false;

	}
	
	/**
	 * Vérifie que la syntaxe au sens des opérateurs est correct.
	 * Vérifie que tous les opérateurs (+|-|&|,) sont bien distincts et ne se suivent pas.
	 * @param numeroLigne
	 * @param formuleClean
	 */
	private void globalCheckSeparatorsDistincts(NumeroLigne numeroLigne, String formuleClean) {
		// True when the previous character was an operator (+, -, |, , or &). Two in a row, as in
		// "NL1+-NL2", are rejected. A leading or trailing operator is not rejected here.
		boolean lastIsToken = false;
		for(char c: formuleClean.toCharArray()) {	// pour chaque caractère
			if (c == '+' || c == '-' || c == '|' || c == ',' || c == '&') {	// C'est un séparateur
				if(lastIsToken)	{  // le token précédent était un séparateur, aucun n'est accepté après un séparateur
					throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", erreur de syntaxe dans la formule ; " + formuleClean);
				}
				lastIsToken = true;
			} else {				
				lastIsToken = false;					
			}
		}
	}

	/**
	 * Vérifie que les comptes dans l'ensemble des paramètres SC() et SD() sont correctes.
	 * SC(x) est traité comme SD(x).
	 * @param numeroLigne
	 * @param formulePreparee	ChaineValide au sens des séparateurs
	 */
	private void globalCheck_SD_SC_MulticomptesContent(NumeroLigne numeroLigne, String formulePreparee) {
		
		String numComptesContent;
		numComptesContent = "";

		formulePreparee = transformFormuleForJavaString(formulePreparee);
		
		String formulePrepareeSD;
		formulePrepareeSD = formulePreparee.replaceAll(SC + parOuvTtm, SD + parOuvTtm);		// supprime tous les SC(....), les remplace par des SD(...)
		// A marker is inserted before each "SD(", so the split yields one piece per SD(...) plus
		// any text before the first one. SC( was renamed SD( just before, so both share this
		// check.
		formulePrepareeSD = formulePrepareeSD.replaceAll(SD + parOuvTtm, "SD_OUVR" + SD + parOuvTtm);		// On va pouvoir isoler les SD et cie
		String tokensSd[] = formulePrepareeSD.split("SD_OUVR");

		for(String tokenSd : tokensSd) {
			if(tokenSd.startsWith(SD+parOuvTtm)) {
				// On a un énoncé de la forme SD(x) ou x représente une chaine quelconque.
				numComptesContent = tokenSd.substring((SD+parOuvTtm).length(), tokenSd.indexOf(parFermTtm));
				checkMulticomptesContent(numeroLigne, numComptesContent);
			}
		}

	}
	
	/**
	 * Each +-separated term has the form ref-x-y. The first account is the reference, and every
	 * subtracted account must be digits only, longer than it and starting with it. "401-4011-4012"
	 * passes, while "401-40", "401-501" and "401-401" throw.
	 */
	private void checkMulticomptesContent(NumeroLigne numeroLigne, String numComptesContent) {
		// Toutes les chaines ont été rendue valides au sens des séparateurs
		String contentsPlusSeparated[] = numComptesContent.split(plusTtm);
		for(String contentPlusSeparated : contentsPlusSeparated) {
			// cette expression est sensée contenir un numéro de compte éventuellement suivi de précisions
			// et on a donc une chaine a valider comme "xxxx-yyyy"
			String contentsMoinsSeparated[] = contentPlusSeparated.split(moinsTtm);
			String compteDeReference = contentsMoinsSeparated[0]; // le premier compte de la chaine est considéré comme le compte de référence
			
			int count = 0;
			for(String contentMoinsSeparated : contentsMoinsSeparated) {
				// on vérifie que compteDeReference est différent de contentMoinsSeparated, et
				// que contentMoinsSeparated est plus long et commence par compteDeReference
				for(char c: contentMoinsSeparated.toCharArray()) {
					if(c < '0' || c > '9') {
						throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", valeur ou opérateur incorrect dans l'expression"); // incorrect et ni un nombre, ni un séparateur
					}
				}
				// The reference's own first occurrence is counted once and skipped. A second
				// identical entry falls through to the repeated-account error.
				if((contentMoinsSeparated.equalsIgnoreCase(compteDeReference)) && count == 0) {
					count ++;
				} else {
					if(contentMoinsSeparated.equals(compteDeReference))
						throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", numéro de compte répété dans l'expression "); // on est dans le cas xxx - xxx
					if(contentMoinsSeparated.length() <= compteDeReference.length() )
						throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", numéro de compte pour précision incorrect dans l'expression ");
					if( ! contentMoinsSeparated.startsWith(compteDeReference) )
						throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", numéro de compte " + contentMoinsSeparated + " incorrect dans l'expression ");
				}
			}
		}
	}
	
	/**
	 * Pour les SD(), chaque compte du contenu est préfixé par SD : SD(x+y-z) devient SDx+SDy-SDz.
	 * Cette méthode est donc à appliquer à une chaine valide au sens des séparateurs
	 * @param formule
	 * @return la même chaine, avec un SD par compte
	 */
	private String globalReduce_SD_SC_Multicomptes(String formule) {
		
		String result = "";
		String numComptesContent;
		numComptesContent = "";
				
		String formulePrepareeSD;
		formulePrepareeSD = transformFormuleForJavaString(formule).replaceAll(SC + parOuvTtm, SD + parOuvTtm);		// supprime tous les SC(....), les remplace par des SD(...)
		formulePrepareeSD = formulePrepareeSD.replaceAll(SD + parOuvTtm, "SD_OUVR" + SD + parOuvTtm);		// On va pouvoir isoler les SD
		String tokensSd[] = formulePrepareeSD.split("SD_OUVR");
		
		// Pour chaque SD(), on répartit le SD sur chacun des comptes puis on ajoute le contenu suivant
		for(int i = 0; i < tokensSd.length; i ++) {
			String current = tokensSd[i];
			
			if(current.length() == 0)
				continue;
			if(current.indexOf(parFermTtm) == -1)
				continue;
			if(false == current.startsWith(SD+parOuvTtm))
				continue;
		
			// On traite un SD()
			// On a un énoncé de la forme SD(x) ou x représente une chaine quelconque.
			numComptesContent = current.substring((SD+parOuvTtm).length(), current.indexOf(parFermTtm));
			
			String endStr = "";

			int posParFerm = current.indexOf(parFermTtm);
			// Tout ce qui vient après PAR_FERM
			if(-1 != posParFerm)
				endStr = current.substring(posParFerm+parFermTtm.length());
			String value = SD + numComptesContent.replaceAll(plusTtm, plusTtm+SD).replaceAll(moinsTtm, moinsTtm+SD) + endStr;
			tokensSd[i] = value;
		}

		for(String token:tokensSd)
			result += untransformFormule(token);
		

		return result;
	}
	
	private String untransformFormule(String str) {
		return str.replace(plusTtm, PLUS).replace(moinsTtm, MOINS).replace(parOuvTtm, PAR_OUV).replace(parFermTtm, PAR_FERM)
				.replace(virgTtm, VIRGULE).replace(pipeTtm, PIPE).replace(etCialTtm, ET_COMMERCIAL);
	}
	
	/**
	 * Vérifie que POS et NEG ne sont utilisés que sous la forme POS(...) ou NEG(...), en dehors des expressions SDJ/SCJ
	 * @param formuleClean	Une chaine valide au sens des espaces et tabulations, et valide au sens des séparateurs
	 */
	private void globalCheck_POS_NEG(NumeroLigne numeroLigne, String formuleClean) {
		String simplierStr;

		simplierStr = transformFormuleForJavaString(formuleClean);
		// NEG( is renamed POS( and every POS( opening is removed, so any POS or NEG text still
		// present, such as "POS1" or a bare "NEG", is rejected. SDJ and SCJ starts are marked
		// before the split.
		String simpleStr = simplierStr.replaceAll(NEG + parOuvTtm, POS + parOuvTtm).replaceAll(POS+parOuvTtm, "").replaceAll(SDJ, speTtm+sdjTtm).replaceAll(SCJ, speTtm+sdjTtm);
		String[] tokens = simpleStr.split(speTtm);
		
		for(String token : tokens) {
			if(token == null || token.length() == 0)
				continue;
			String toTest = "";
			if(token.length() > (speTtm+sdjTtm).length()  && token.startsWith(speTtm+sdjTtm))
				toTest = token.substring((speTtm+sdjTtm).length());
			else
				toTest = token;
			if(toTest.contains(POS) || toTest.contains(NEG)) {
				throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression POS/NEG invalide");
			}
	
		}
	}
	
	/**
	 * Vérifie le contenu de chaque expression POS(...) ou NEG(...)
	 * Cette méthode est à appliquer à une chaine valide au sens des séparateurs.
	 * @param formuleClean	Une chaine valide au sens des espaces et tabulations
	 */
	private void globalCheck_POS_NEG_content(NumeroLigne numeroLigne, String formuleClean) {
		
		String posNegContent;
		posNegContent = "";

		String formuleCleanPOS = formuleClean.replaceAll(NEG, POS);		// supprime tous les NEG(....), les remplace par des POS(...)
		// Every NEG, then every POS, is preceded by a marker, so each piece starts at one POS. A
		// piece that is exactly "POS(" (directly followed by another POS or NEG) has no content of
		// its own and is skipped.
		formuleCleanPOS = formuleCleanPOS.replaceAll(POS,"POS_OUVR"+POS );		// On va pouvoir isoler les POS
		String tokensPos[] = formuleCleanPOS.split("POS_OUVR");
		
		for(String tokenPos : tokensPos) {
			if(tokenPos.startsWith(POS+PAR_OUV) && ! tokenPos.equalsIgnoreCase(POS+PAR_OUV) && tokenPos.indexOf(PAR_FERM) != -1) {
				// Ici, tous les POS sont traités
				posNegContent = tokenPos.substring((POS+PAR_OUV).length(), tokenPos.indexOf(PAR_FERM));
				check_POS_NEG_content(numeroLigne, posNegContent);
			}
		}
	
	}
	
	/**
	 * Vérifie que la chaine formuleStr contient une valeur simple
	 * @param formuleStr	Une chaine valide au sens des espaces et tabulations
	 */
	private void check_POS_NEG_content(NumeroLigne numeroLigne, String formuleStr)  throws GfcException {
		
		// POS and NEG are reduced to A before SD and SC become S. The loop below treats any S as
		// an account-sum operand and would otherwise read the S of POS. For example,
		// "NL3-SD401+POS(2.5)" becomes "L-S+A(n)".
		String formuleStrReduced = formuleStr.replace(POS, "A").replace(NEG, "A").replace(SD, "S").replace(SC, "S").replace(NL,"L");
		String result = "";
		boolean flagInS = false;
		boolean flagInL = false;
		boolean flagInNnn = false;
		boolean flagInSContent = false;
		// Builds one letter per operand. S stands for SD/SC, and its digits and any parenthesised
		// content are absorbed. L stands for NL with its digits, and n for a run of digits and
		// dots. Every other character is copied as is and ends the current operand.
		for(char c: formuleStrReduced.toCharArray()) {	// pour chaque caractère
			if(c == 'S') {
				flagInS = true;
				result += "S";
			} else if(flagInSContent && c == ')') {
				flagInSContent = false;
			} else if (flagInSContent) {
				// On ne fait rien pendant la lecture du contenu d'un SD()
			} else if (flagInS && c == '(') {
				flagInSContent = true;
			} else if (c == 'L') {
				flagInL = true;
				result += "L";
			} else if ((c >= '0' && c <= '9') || c == '.') {
				if( ! (flagInS || flagInL || flagInNnn)) {
					flagInNnn = true;
					result += "n";
				}
			} else {
				flagInS = false;
				flagInL = false;
				flagInNnn = false;
				result += c;
			}
		 }
		
		int size = result.length();
		if(size == 0)
			return;
		// The sentinel Z marks the end, so chars[pos+1] exists at the last position. Only S, L, n
		// and ) may be followed by it, so an expression ending in an operator or "(" is rejected.
		result += 'Z';
		char[] chars = result.toCharArray();
		
		char left = 'Z';
		char right = 'Z';
		// Checks each adjacent pair. After +, - or ( must come (, A, S, L or n, and A must be
		// followed by (. An operand must be followed by +, -, ) or the end, and ) by ), +, - or
		// the end. "L-S+A(n)" passes every pair.
		for(int pos = 0; pos < size; pos ++) {
			left = chars[pos];
			right = chars[pos+1];
			if(left == '+' || left == '-' || left == '(') {									// opérateur ou parenthèse ouvrante
				if(right != '(' && right != 'A' && right!='S' && right != 'L' && right != 'n')
					throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression " + left + " suivie d'une valeur incorrecte");
			} else if (left == 'A') {														// POS ou NEG
				if(right != '(')
					throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression POS ou NEG suivie d'une valeur incorrecte");
			} else if (left == 'S' || left == 'L' || left == 'n' ) {						// SD ou NL ou valeur numérique
				if(right != '+' && right != '-' && right != ')' && right != 'Z') {
					String str = "";
					switch(left) {
						case 'L' : str = "NL";
							break;
						case 'n' : str = "numérique";
							break;
						default:
							break;
					}
					throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression " + str + " suivie d'une valeur incorrecte");
				}
			} else if (left == ')') {
				if(right != ')' && right != '+' && right != '-' && right != 'Z')
					throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", parenthèse fermante suivie d'une valeur incorrecte");
			}

			
		}
	}
	
	/**
	 * Simplifie la chaine en retirant POS(...) ou NEG(...).
	 * Cette méthode est à appliquer à une chaine valide et 
	 * valide au sens des séparateurs
	 * @param formuleClean 
	 * @return la chaine sans les expressions POS(...) et NEG(...)
	 */
	@SuppressWarnings("unused")
	private String globalReduce_POS_NEG(String formuleClean) {
		String result = "";
		String posNegContent;
		posNegContent = "";
		
		String formuleCleanPOS = formuleClean.replaceAll(NEG + parOuvTtm, POS + parOuvTtm);		// supprime tous les NEG(....), les remplace par des POS(...)
		formuleCleanPOS = formuleCleanPOS.replaceAll(POS + parOuvTtm,"POS_OUVR"+POS+parOuvTtm );		// On va pouvoir isoler les POS
		String tokens[] = formuleCleanPOS.split("POS_OUVR");
		
		for(int i = 0; i < tokens.length; i ++) {
			String current = tokens[i];
			if(current.length() == 0)
				continue;
			if(current.indexOf(parFermTtm) == -1)
				continue;
			if(false == current.startsWith(POS+parOuvTtm))
				continue;

			// A partir de là, on traite un POS
			// On ne veut conserver que le contenu qui est APRES la parenthèse fermante, sans le signe qui le précède
			// POS(...)+... -> +... -> ...
			// À partir de là, on suppose que NEG a été tradui en POS
			String endStr = "";

			int posParFerm = current.indexOf(parFermTtm);
			// Tout ce qui vient après PAR_FERM
			if(-1 != posParFerm)
				endStr = current.substring(posParFerm+parFermTtm.length());
			if(endStr.length() == 0) {
				// C'est la dernièr des tokens
				tokens[i] = "";
			} else {
				// Où le premier carac après le POS(...) est un séparateur.
				// tokens[i] joue le role de token courant
				if(endStr.length() > (plusTtm).length() && (endStr.startsWith(plusTtm) || endStr.startsWith(moinsTtm))) {
					//TODO : revoir la suite
					endStr = endStr.substring((plusTtm).length());
					tokens[i] = endStr;
				} else { 
					tokens[i] = endStr;					
				}
			}
		}
		
		for(String token : tokens)
			result += token;
		
		return result;
	}

	
	/**
	 * Vérifie que les mots indépendants commencent soit par NL soit par SD, suivi d'un nombre. 
	 * Idem pour les NEG et les POS.
	 * Vérifie l'intégrité des expressions NL().
	 * Pré-requis, tout ce qui est dans la chaine est compris entre + et -, donc tous les tokens sont bien valides, comme .....
	 * ... +SD666333 ... -NLnombre-...
	 * Vérifie la syntaxe de la chaine.
	 * @param formulePreparee	Une chaine ayant supprimée ses espaces et tabulations
	 * @throws GfcException si un élément de la formule n'est pas reconnu.
	 * 
	 */
	private void verifieTokensIndependantsFormule(NumeroLigne numeroLigne, String formulePreparee) throws GfcException {
				
		formulePreparee = transformFormuleForJavaString(formulePreparee);
		String str = formulePreparee.replaceAll(SC, SD);
		// "SD(" becomes "SD_", so the split on "(" below leaves the SD prefix attached to its
		// first account. For example, "SD(401+4011)" yields the tokens "SD_401" and "4011".
		str = str.replaceAll(SD + parOuvTtm, SD + "_");

		// Découpage successif sur les opérateurs et les parenthèses
		String[] tokensP = str.split(plusTtm);
		for(String tokenP : tokensP) {
			String[] tokensPM = tokenP.split(moinsTtm);
			for(String tokenPM : tokensPM) {
				String[] tokensPMO = tokenPM.split(parOuvTtm);
				for(String tokenPMO: tokensPMO) {
					String[] tokensPMOF = tokenPMO.split(parFermTtm);
					for(String token : tokensPMOF) {	
						// NL tokens need a line number from 1 to 176, e.g. "NL162", and SD tokens
						// need an account number. POS and NEG are left as bare words by the split
						// on "(" and are skipped. Empty pieces come from adjacent delimiters such
						// as ")+".
						if(token.startsWith(NL)) {			// Contrôle des NL (Numéro de ligne)
							if(finiParUnNumeroDeLigne(token))
									continue;
							else
								throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression NL non suivie d'une valeur de numéro de ligne correct.");
						}
						else if (token.startsWith(SD +"_") ) {	// Contrôle des SD et cie
							// substring(1) drops the S, and finiParUnNumerodeCompte then drops two
							// more characters: "SD_401" gives "D_401", then "401".
							if(finiParUnNumerodeCompte(numeroLigne, token.substring(1)))
								continue;		// The SD had a valid account number as a suffix.
							else
								throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression SD non suivie d'une valeur de compte reconnue.");
						}
						else if (token.startsWith(SD)) {// C'est un SD non transformé en SD_
							// Même traitement que pour SD_ mais il n'y a pas de '_' à supprimer
							if(finiParUnNumerodeCompte(numeroLigne, token))
								continue;
							else
								throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", expression SD non suivie d'une valeur de compte reconnue.");
						}
						else if (token.startsWith(NEG)) {		// C'est un NEG, il est ignoré
							continue;
						}
						else if (token.startsWith(POS)) {		// C'est un POS, il est ignoré
							continue;
						}
						else if (estUnDecimal(numeroLigne, token)) {					// Est reconnu comme un nombre décimal
							continue;
						}
						else if(token.isEmpty()) continue;
						else {								// Ce token n'est pas reconnu.
							throw new GfcException("NL" + numeroLigne.getNumeroLigne()+ ", élément non pris en charge dans la formule: " + token);						
						}
					}
				}

			}
		}
	}
	
	/**
	 * Vérifie que l'expression est correcte, comme par ex NL162, et non NLAboula.
	 * Vérifie que le numéro de ligne est compris entre 1 et 176
	 * @param token			La chaine à analyser.
	 * @return				true si c'est une expression NL() correcte, sinon false.
	 */
	private boolean finiParUnNumeroDeLigne(String token) {
		if(false == finiParUnEntier(token))
			return false;
		// The first two characters are the NL prefix. A digit string too long for an int makes
		// parseInt throw NumberFormatException instead of returning false.
		Integer numLigne = Integer.parseInt(token.substring(2));
		if(numLigne < 1 || numLigne > 176)
			return false;
		return true;
	}
	
	private boolean finiParUnNumerodeCompte(NumeroLigne numeroLigne, String token) throws GfcException {
		if(null == token)
			return false;
		// At least one character must follow the two-character prefix, which also keeps the
		// account string non-empty for charAt(0). This is the only false return, since an
		// unacceptable account makes estUnNumeroDecompteValable throw.
		if(token.length() < 3)
			return false;
		return estUnNumeroDecompteValable(numeroLigne, token.substring(2));
	}

	private boolean finiParUnEntier(String token) {
		if(null == token)
			return false;
		if(token.length() < 3)
			return false;
		return estUnEntier(token.substring(2));
	}

	/**
	 * Vérifie que le numéro de compte est le compte générique, ou un entier commençant par 1 à 8 et ne dépassant pas NUM_COMPTE_MAX.
	 * @param numCompteStr	Les caractères identifant un compte
	 * @return				true si le compte est valable
	 * @throws GfcException	si le compte n'est pas valable
	 */
	private boolean estUnNumeroDecompteValable(NumeroLigne numeroLigne, String numCompteStr)  throws GfcException {
		// The generic "999" is accepted before the first-digit rule, which would otherwise reject
		// it. Other accounts start with 1 to 8 and stay within NUM_COMPTE_MAX, so they have at
		// most seven digits. "4011" passes, "0401" and "9012" throw, and "89999990" throws as out
		// of range.
		if(numCompteStr.equalsIgnoreCase(GENERIC_NUM_COMPTE))
			return true;
		if(estUnEntier(numCompteStr) &&  numCompteStr.charAt(0)>='1' && numCompteStr.charAt(0)<='8') {
			if(numCompteStr.length() > String.valueOf(NUM_COMPTE_MAX).length() || Integer.parseInt(numCompteStr) > NUM_COMPTE_MAX)
				throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", expression suivie d'une valeur de compte hors limites: " + numCompteStr);
			return true;
		}
		else
			throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", expression non suivie d'une valeur de compte connue: " + numCompteStr);
	}

	/**
	 * Returns true for an empty string, so callers check the length first.
	 */
	private boolean estUnEntier(String str) {
		for(char c : str.toCharArray()) {
			if(c < '0' || c > '9')
				return false;
		}
		return true;
	}
	
	/**
	 * Accepts digits with at most one dot, so "2.5" and "12" pass and "1.2.3" does not. A comma
	 * throws with its own message instead of returning false.
	 */
	private boolean estUnDecimal(NumeroLigne numeroLigne, String str)  throws GfcException   {
		int sepDecimal;
		
		sepDecimal = 0;
		
		if(null == str)
			return false;
		if(str.length() < 1)
			return false;
		for(char c : str.toCharArray()) {
			if(c < '0' || c > '9') {
				if(c != '.') {
					if(c == ',')
						throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", le séparateur virgule n'est pas autorisé dans les nombres décimaux, utiliser le point.");
					else
						return false;
				} else
					sepDecimal ++;
			}
		}
		if(sepDecimal < 2)
			return true;
		return false;
	}
	
	
	
	// ************************************************** TRAITEMENTS SUR SCJ & SDJ ************************************************************************* 	
	// ****************************************************************************************************************************************************** 
	
	
	/**
	 * Vérifie que les expressions SCJ() ou SDJ () ont trois paramètres. 
	 * Pré-requis, tout ce qui est dans la chaine est compris entre + et -, donc tous les tokens sont bien valides 
	 * @param formulePreparee	Une chaine ayant supprimée ses espaces et tabulations 
	 */
	private void verifieNbreParams_SCJ_SDJ(NumeroLigne numeroLigne, String formulePreparee) {
		
		formulePreparee = transformFormuleForJavaString(formulePreparee);
		// Marks the start of each SDJ( and SCJ(, with SCJ renamed SDJ, so each split piece begins
		// at one expression. Each such expression must give exactly three comma-separated
		// parameters, e.g. "SDJ(401,INCLUS,J)".
		String formuleSPESimple = formulePreparee.replaceAll(SDJ + parOuvTtm,speTtm + SDJ+parOuvTtm).replaceAll(SCJ + parOuvTtm,speTtm + SDJ+parOuvTtm);		// isole les SDJ(....) et remplace les SCJ(...) par des SDJ(...)
		String tokensSDJ[] = formuleSPESimple.split(speTtm);
		
		for(String tokenSDJ : tokensSDJ) {
			if(tokenSDJ.length() == 0)
				continue;
			
			String tokens[] = tokenSDJ.split(virgTtm);
			if( tokens == null || tokens[0].length() <= (SDJ+parOuvTtm).length() ) {	// pas un SCJ ou SDJ
				continue;
			}
			if(!tokens[0].startsWith(SDJ+parOuvTtm)) {	// pas un SCJ ou SDJ
				continue;
			}
			if(tokens.length != 3)
				throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", nombre de paramètre faux dans une expression SDJ()/SCJ().");
		}
	}
	
	/**
	 * Vérifie les paramètres des expressions SCJ() ou SDJ () : les comptes, INCLUS ou EXCLU, puis les types journal et types opération.
	 * Pré-requis, tout ce qui est dans la chaine est compris entre + et -, donc tous les tokens sont bien valides
	 * @param formulePreparee	Une chaine ayant supprimée ses espaces et tabulations
	 */
	private void verifieJounauxFormule_SCJ_SDJ(NumeroLigne numeroLigne, String formulePreparee) {
		
		formulePreparee = transformFormuleForJavaString(formulePreparee);
		// Minus becomes plus, so each account inside SDJ/SCJ is checked as its own term and no
		// reference/precision pairing applies. Split pieces start with ".sdj.ouvr.", which is the
		// prefix cut below.
		String formuleSPESimple = formulePreparee.replaceAll(SDJ, speTtm+sdjTtm).replaceAll(SCJ, speTtm+sdjTtm).replaceAll(moinsTtm, plusTtm);
		String tokensSDJ[] = formuleSPESimple.split(speTtm);
		
		for(String tokenSDJ : tokensSDJ) {
			if(tokenSDJ.length() == 0)
				continue;
			
			String tokens[] = tokenSDJ.split(virgTtm);
			if(tokens.length >= 3) {
				//TODO : contrôler le nombre d'éléments qu'il faut dans la chaine
				if( null == tokens[0] || tokens[0].length() <= (sdjTtm+parOuvTtm).length() ) {
					throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", numéros de comptes incorrects dans une expression SPE");
				}				
				String numComptes = tokens[0].substring((sdjTtm+parOuvTtm).length());
				checkMulticomptesContent(numeroLigne, numComptes);
				
				String inEx = tokens[1];
				// Compared ignoring case.
				if( inEx.compareToIgnoreCase(EXCLU) != 0  && inEx.compareToIgnoreCase(INCLUS) != 0   ) {
					throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", le second paramètre dans une expression SPE1 doit être INCLUS ou EXCLU. ");
				}

				String journalTypeOpStr = "";
				journalTypeOpStr = tokens[2].substring(0,tokens[2].indexOf(parFermTtm));
				// The third parameter, up to the first ")", is a |-separated list of alternatives.
				// Each alternative is a journal type optionally followed by &-separated operation
				// types, like "J&O1&O2".
				String typesJxAndOps[] = journalTypeOpStr.split(pipeTtm);
				for(String typesJAndOps : typesJxAndOps) {
					String jOrOp[] =  typesJAndOps.split(etCialTtm);
					if(jOrOp.length == 0)
						continue;
					if(false == typeJournalExistant(jOrOp[0]))
						throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", le type journal " + jOrOp[0] + " indiqué dans la formule n'existe pas. ");
					if(jOrOp.length == 1)
						continue;
					for(int i = 1; i < jOrOp.length; i ++)
						if(false == typeOperationExistant(jOrOp[i]))
							throw new GfcException("NL"+numeroLigne.getNumeroLigne() + ", le type opération " + jOrOp[i] + " indiqué dans la formule n'existe pas. ");
				}
			}
		}
	}	
	
	private boolean typeJournalExistant(String typeJounalInFormule) {
		// Exact, case-sensitive match on enum constant names. Since the formula has been
		// uppercased, only constants with uppercase names can match.
		for(TypeJournal t : TypeJournal.values()) {
			if(t.name().equals(typeJounalInFormule))
				return true;
		}
		return false;
	}
	
	private boolean typeOperationExistant(String typeOperationInFormule) {
		for(TypeOperation t : TypeOperation.values()) {
			if(t.name().equals(typeOperationInFormule))
				return true;
		}
		return false;
	}
	

	
	/**
	 * Vérifie si la fomule contient une expression SCJ ou SDJ.
	 *
	 */
	private boolean isFormuleSDJ_SCJ(String formuleValue) {
		if( false == formuleValue.contains(SDJ) && false == formuleValue.contains(SCJ))
			return false;
		return true;
	}	
	
	
	/**
	 * Rewrites each operator and parenthesis as a dotted lowercase word, e.g. "SD(401+4011)"
	 * becomes "SD.ouvr.401.plus.4011.ferm.". The input is uppercased first, so these lowercase
	 * words cannot collide with formula text. The later split and replaceAll calls take regular
	 * expressions, and this way they never see a bare +, (, ) or |.
	 */
	private String transformFormuleForJavaString(String formuleStr) {
		String str = formuleStr.toUpperCase();
		String result = "";
		for(char c : str.toCharArray()) {
			if(c == ' ') continue;
			else if( c == '+') result += plusTtm;
			else if( c == '-') result += moinsTtm;
			else if( c == '(') result += parOuvTtm;
			else if( c == ')') result += parFermTtm;
			else if( c == ',') result += virgTtm;
			else if(c == '|' ) result += pipeTtm;
			else if(c == '&' ) result += etCialTtm;
			else 
				result += c;
		}
		return result;
	}
	
}
