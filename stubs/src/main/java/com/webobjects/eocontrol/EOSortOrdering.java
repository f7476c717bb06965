/* Substitut : remplace la classe EOSortOrdering des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSSelector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Critère de tri : un chemin de clés et un sens (les valeurs nulles en tête dans l'ordre croissant). */
public class EOSortOrdering implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public static final NSSelector CompareAscending = new NSSelector("compareAscending");
	public static final NSSelector CompareDescending = new NSSelector("compareDescending");
	public static final NSSelector CompareCaseInsensitiveAscending = new NSSelector("compareCaseInsensitiveAscending");
	public static final NSSelector CompareCaseInsensitiveDescending = new NSSelector("compareCaseInsensitiveDescending");

	private final String cle;
	private final NSSelector sens;

	public EOSortOrdering(String cle, NSSelector sens) {
		this.cle = cle;
		this.sens = sens;
	}

	public static EOSortOrdering sortOrderingWithKey(String cle, NSSelector sens) {
		return new EOSortOrdering(cle, sens);
	}

	public String key() {
		return cle;
	}

	public NSSelector selector() {
		return sens;
	}

	/** Une copie triée (tri stable) ; {@code tris} est un tableau d'EOSortOrdering. */
	public static <T> NSArray<T> sortedArrayUsingKeyOrderArray(NSArray<T> tableau, NSArray<?> tris) {
		List<T> copie = new ArrayList<>(tableau);
		if (tris != null) {
			copie.sort(comparateur(tris));
		}
		return new NSArray<>(copie);
	}

	/** Le comparateur des tris successifs. */
	public static Comparator<Object> comparateur(List<?> tris) {
		return (a, b) -> {
			for (Object o : tris) {
				int c = ((EOSortOrdering) o).comparer(a, b);
				if (c != 0) {
					return c;
				}
			}
			return 0;
		};
	}

	private int comparer(Object a, Object b) {
		Object va = valeur(a);
		Object vb = valeur(b);
		boolean insensible = sens == CompareCaseInsensitiveAscending || sens == CompareCaseInsensitiveDescending;
		int c;
		if (va == null || vb == null) {
			c = va == vb ? 0 : va == null ? -1 : 1;
		} else if (insensible && va instanceof String sa && vb instanceof String sb) {
			c = sa.compareToIgnoreCase(sb);
		} else {
			Integer r = EOQualifier.comparerValeurs(va, vb);
			c = r != null ? r : va.toString().compareTo(vb.toString());
		}
		return sens == CompareDescending || sens == CompareCaseInsensitiveDescending ? -c : c;
	}

	private Object valeur(Object objet) {
		Object v = NSKeyValueCoding.Utility.valueForKeyPath(objet, cle);
		return v == NSKeyValueCoding.NullValue ? null : v;
	}

	@Override
	public String toString() {
		return "(" + cle + ", " + sens + ")";
	}
}
