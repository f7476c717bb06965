/* Substitut : remplace la classe EOKeyValueQualifier des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSSelector;

import java.util.List;
import java.util.regex.Pattern;

/**
 * « chemin op valeur ». Un chemin qui traverse une relation vers-plusieurs est vrai si l'un des objets atteints
 * satisfait la condition ; like : * = n'importe quelle suite, ? = un caractère, sur toute la valeur.
 */
public class EOKeyValueQualifier extends EOQualifier {
	private final String chemin;
	private final String[] cles;
	private final NSSelector operateur;
	private final Object valeur;
	private Pattern motif;

	public EOKeyValueQualifier(String chemin, NSSelector operateur, Object valeur) {
		this.chemin = chemin;
		this.cles = chemin.split("\\.");
		this.operateur = operateur;
		this.valeur = valeur == NSKeyValueCoding.NullValue ? null : valeur;
	}

	public String key() {
		return chemin;
	}

	public NSSelector selector() {
		return operateur;
	}

	public Object value() {
		return valeur;
	}

	@Override
	public boolean evaluateWithObject(Object objet) {
		return evaluer(objet, 0);
	}

	private boolean evaluer(Object objet, int i) {
		if (objet instanceof List<?> liste) {
			return liste.stream().anyMatch(o -> evaluer(o, i));
		}
		if (i == cles.length || objet == null || objet == NSKeyValueCoding.NullValue) {
			return comparer(i == cles.length ? objet : null);
		}
		return evaluer(NSKeyValueCoding.Utility.valueForKey(objet, cles[i]), i + 1);
	}

	private boolean comparer(Object v) {
		v = v == NSKeyValueCoding.NullValue ? null : v;
		if (operateur == QualifierOperatorEqual) {
			return valeursEgales(v, valeur);
		}
		if (operateur == QualifierOperatorNotEqual) {
			return !valeursEgales(v, valeur);
		}
		if (v == null || valeur == null) {
			return false;
		}
		if (operateur == QualifierOperatorLike || operateur == QualifierOperatorCaseInsensitiveLike) {
			if (motif == null) {
				StringBuilder regex = new StringBuilder();
				for (char c : valeur.toString().toCharArray()) {
					regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
				}
				motif = Pattern.compile(regex.toString(), Pattern.DOTALL
						| (operateur == QualifierOperatorLike ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
			}
			return motif.matcher(v.toString()).matches();
		}
		Integer c = comparerValeurs(v, valeur);
		if (c == null) {
			return false;
		}
		// Any operator other than the eight handled here gives false in this stub, while
		// WebObjects also evaluates other selectors such as QualifierOperatorContains.
		return operateur == QualifierOperatorLessThan ? c < 0
				: operateur == QualifierOperatorLessThanOrEqualTo ? c <= 0
				: operateur == QualifierOperatorGreaterThan ? c > 0
				: operateur == QualifierOperatorGreaterThanOrEqualTo && c >= 0;
	}

	@Override
	public String toString() {
		String op = operateur == QualifierOperatorEqual ? "=" : operateur == QualifierOperatorNotEqual ? "<>"
				: operateur == QualifierOperatorLessThan ? "<" : operateur == QualifierOperatorLessThanOrEqualTo ? "<="
				: operateur == QualifierOperatorGreaterThan ? ">" : operateur == QualifierOperatorGreaterThanOrEqualTo ? ">="
				: operateur == QualifierOperatorLike ? "like" : "caseInsensitiveLike";
		return "(" + chemin + " " + op + " " + (valeur instanceof String ? "'" + valeur + "'" : valeur == null ? "nil" : valeur) + ")";
	}
}
