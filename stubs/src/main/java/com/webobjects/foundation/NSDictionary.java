/* Substitut : remplace la classe NSDictionary des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Dictionnaire non modifiable (une {@link Map}) ; {@link NSMutableDictionary} est la version modifiable. */
public class NSDictionary<K, V> extends java.util.AbstractMap<K, V> implements NSKeyValueCoding, java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** Le contenu (modifié seulement par {@link NSMutableDictionary}). */
	protected final LinkedHashMap<K, V> contenu = new LinkedHashMap<>();

	public NSDictionary() {
	}

	/** Copie {@code map} ; avec {@code ignorerNulls}, les valeurs nulles sont laissées de côté. */
	public NSDictionary(Map<? extends K, ? extends V> map, boolean ignorerNulls) {
		map.forEach((k, v) -> {
			if (v != null || !ignorerNulls) {
				contenu.put(k, v);
			}
		});
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return Collections.unmodifiableMap(contenu).entrySet();
	}

	@Override
	public V get(Object cle) {
		return contenu.get(cle);
	}

	@Override
	public boolean containsKey(Object cle) {
		return contenu.containsKey(cle);
	}

	@Override
	public int size() {
		return contenu.size();
	}

	public int count() {
		return contenu.size();
	}

	public V objectForKey(Object cle) {
		return contenu.get(cle);
	}

	public NSArray<K> allKeys() {
		return new NSArray<>(contenu.keySet());
	}

	public Enumeration<K> keyEnumerator() {
		return Collections.enumeration(new java.util.ArrayList<>(contenu.keySet()));
	}

	@Override
	public Object valueForKey(String cle) {
		return contenu.get(cle);
	}

	/** Seul un {@link NSMutableDictionary} accepte une écriture. */
	@Override
	public void takeValueForKey(Object valeur, String cle) {
		throw new UnsupportedOperationException("NSDictionary non modifiable (clé " + cle + ")");
	}
}
