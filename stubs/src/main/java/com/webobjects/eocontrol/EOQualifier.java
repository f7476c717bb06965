/* Substitut : remplace la classe EOQualifier des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Condition sur des objets, évaluée en mémoire. {@link #qualifierWithQualifierFormat} lit les formats
 * « clé op valeur » reliés par and / or, avec parenthèses ; op : = == != <> < <= > >= like caseInsensitiveLike ;
 * valeur : %@ (argument suivant), nil, 'texte', nombre.
 */
public abstract class EOQualifier {

	public static final NSSelector QualifierOperatorEqual = new NSSelector("isEqualTo");
	public static final NSSelector QualifierOperatorNotEqual = new NSSelector("isNotEqualTo");
	public static final NSSelector QualifierOperatorLessThan = new NSSelector("isLessThan");
	public static final NSSelector QualifierOperatorLessThanOrEqualTo = new NSSelector("isLessThanOrEqualTo");
	public static final NSSelector QualifierOperatorGreaterThan = new NSSelector("isGreaterThan");
	public static final NSSelector QualifierOperatorGreaterThanOrEqualTo = new NSSelector("isGreaterThanOrEqualTo");
	public static final NSSelector QualifierOperatorLike = new NSSelector("isLike");
	public static final NSSelector QualifierOperatorCaseInsensitiveLike = new NSSelector("isCaseInsensitiveLike");

	private static final Pattern JETON = Pattern.compile(
			"\\s*(\\(|\\)|<>|!=|<=|>=|==|=|<|>|%@|'[^']*'|\"[^\"]*\"|-?\\d+(?:\\.\\d+)?|[A-Za-z_][A-Za-z0-9_.$]*)");

	/** Vrai si l'objet satisfait la condition. */
	public abstract boolean evaluateWithObject(Object objet);

	/** Les éléments qui satisfont {@code qualificateur} (tous s'il est null), dans le même ordre. */
	public static <T> NSArray<T> filteredArrayWithQualifier(NSArray<T> tableau, EOQualifier qualificateur) {
		NSMutableArray<T> resultat = new NSMutableArray<>();
		for (T objet : tableau) {
			if (qualificateur == null || qualificateur.evaluateWithObject(objet)) {
				resultat.addObject(objet);
			}
		}
		return resultat;
	}

	public static EOQualifier qualifierWithQualifierFormat(String format, NSArray arguments) {
		List<String> jetons = new ArrayList<>();
		Matcher m = JETON.matcher(format);
		int position = 0;
		while (position < format.length() && !format.substring(position).isBlank()) {
			if (!m.find(position) || m.start() != position) {
				throw new IllegalArgumentException("Format de qualificateur illisible à la position " + position + " : " + format);
			}
			jetons.add(m.group(1));
			position = m.end();
		}
		Analyseur analyseur = new Analyseur(format, jetons, arguments);
		EOQualifier q = analyseur.expression();
		if (analyseur.position < jetons.size()) {
			throw new IllegalArgumentException("Format de qualificateur invalide (« " + jetons.get(analyseur.position) + " ») : " + format);
		}
		return q;
	}

	/** Analyse descendante : expression := terme (or terme)* ; terme := facteur (and facteur)*. */
	private static final class Analyseur {
		private final String format;
		private final List<String> jetons;
		private final NSArray<?> arguments;
		private int position;
		private int argument;

		Analyseur(String format, List<String> jetons, NSArray<?> arguments) {
			this.format = format;
			this.jetons = jetons;
			this.arguments = arguments;
		}

		EOQualifier expression() {
			List<EOQualifier> ou = new ArrayList<>(List.of(terme()));
			while (motCle("or")) {
				ou.add(terme());
			}
			return ou.size() == 1 ? ou.get(0) : new EOOrQualifier(new NSArray<>(ou));
		}

		private EOQualifier terme() {
			List<EOQualifier> et = new ArrayList<>(List.of(facteur()));
			while (motCle("and")) {
				et.add(facteur());
			}
			return et.size() == 1 ? et.get(0) : new EOAndQualifier(new NSArray<>(et));
		}

		private EOQualifier facteur() {
			String jeton = suivant();
			if (jeton.equals("(")) {
				EOQualifier q = expression();
				if (!suivant().equals(")")) {
					throw erreur("parenthèse fermante attendue");
				}
				return q;
			}
			// A leading not is taken here as a key, and the next token then fails as an unknown
			// operator. This stub has no not keyword, unlike the WebObjects format, which accepts
			// not before a condition.
			if (!Character.isLetter(jeton.charAt(0)) && jeton.charAt(0) != '_') {
				throw erreur("clé attendue au lieu de « " + jeton + " »");
			}
			NSSelector operateur = switch (suivant().toLowerCase()) {
				case "=", "==" -> QualifierOperatorEqual;
				case "!=", "<>" -> QualifierOperatorNotEqual;
				case "<" -> QualifierOperatorLessThan;
				case "<=" -> QualifierOperatorLessThanOrEqualTo;
				case ">" -> QualifierOperatorGreaterThan;
				case ">=" -> QualifierOperatorGreaterThanOrEqualTo;
				case "like" -> QualifierOperatorLike;
				case "caseinsensitivelike" -> QualifierOperatorCaseInsensitiveLike;
				default -> throw erreur("opérateur inconnu après « " + jeton + " »");
			};
			return new EOKeyValueQualifier(jeton, operateur, valeur());
		}

		private Object valeur() {
			String jeton = suivant();
			if (jeton.equals("%@")) {
				if (arguments == null || argument >= arguments.count()) {
					throw erreur("argument %@ manquant");
				}
				return arguments.objectAtIndex(argument++);
			}
			if (jeton.equalsIgnoreCase("nil") || jeton.equalsIgnoreCase("null")) {
				return null;
			}
			if (jeton.startsWith("'") || jeton.startsWith("\"")) {
				return jeton.substring(1, jeton.length() - 1);
			}
			if (jeton.matches("-?\\d+")) {
				long n = Long.parseLong(jeton);
				return n == (int) n ? (Object) (int) n : (Object) n;
			}
			if (jeton.matches("-?\\d+\\.\\d+")) {
				return new BigDecimal(jeton);
			}
			throw erreur("valeur attendue au lieu de « " + jeton + " »");
		}

		private boolean motCle(String mot) {
			if (position < jetons.size() && jetons.get(position).equalsIgnoreCase(mot)) {
				position++;
				return true;
			}
			return false;
		}

		private String suivant() {
			if (position >= jetons.size()) {
				throw erreur("fin inattendue");
			}
			return jetons.get(position++);
		}

		private IllegalArgumentException erreur(String message) {
			return new IllegalArgumentException("Format de qualificateur invalide (" + message + ") : " + format);
		}
	}

	/** Égalité des qualificateurs : null ≡ NullValue, nombres par valeur, dates par instant, objets métier par identifiant. */
	static boolean valeursEgales(Object a, Object b) {
		a = a == NSKeyValueCoding.NullValue ? null : a;
		b = b == NSKeyValueCoding.NullValue ? null : b;
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a instanceof EOEnterpriseObject ea && b instanceof EOEnterpriseObject eb) {
			EOGlobalID ga = ea.editingContext() == null ? null : ea.editingContext().globalIDForObject(ea);
			return ga != null && eb.editingContext() != null && ga.equals(eb.editingContext().globalIDForObject(eb));
		}
		Integer c = comparerValeurs(a, b);
		return c != null ? c == 0 : a.equals(b);
	}

	/** Ordre des nombres, des dates et des Comparable de même classe ; null si incomparables. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Integer comparerValeurs(Object a, Object b) {
		if (a instanceof Number na && b instanceof Number nb) {
			return decimal(na).compareTo(decimal(nb));
		}
		if (a instanceof Date da && b instanceof Date db) {
			return Long.compare(da.getTime(), db.getTime());
		}
		if (a instanceof Comparable ca && a.getClass().isInstance(b)) {
			return ca.compareTo(b);
		}
		return null;
	}

	private static BigDecimal decimal(Number n) {
		if (n instanceof BigDecimal d) {
			return d;
		}
		if (n instanceof BigInteger i) {
			return new BigDecimal(i);
		}
		return n instanceof Double || n instanceof Float ? BigDecimal.valueOf(n.doubleValue()) : BigDecimal.valueOf(n.longValue());
	}
}
