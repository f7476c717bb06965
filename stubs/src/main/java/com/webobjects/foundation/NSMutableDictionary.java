/* Substitut : remplace la classe NSMutableDictionary des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.util.Map;
import java.util.Set;

/** Dictionnaire modifiable. */
public class NSMutableDictionary<K, V> extends NSDictionary<K, V> {
	private static final long serialVersionUID = 1L;

	public NSMutableDictionary() {
	}

	/** Copie {@code map} (les valeurs nulles sont laissées de côté). */
	public NSMutableDictionary(Map<? extends K, ? extends V> map) {
		super(map, true);
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return contenu.entrySet();
	}

	@Override
	public V put(K cle, V valeur) {
		return contenu.put(cle, valeur);
	}

	@Override
	public V remove(Object cle) {
		return contenu.remove(cle);
	}

	@Override
	public void clear() {
		contenu.clear();
	}

	/** Une valeur nulle retire la clé. */
	public void setObjectForKey(V valeur, K cle) {
		if (valeur == null) {
			contenu.remove(cle);
		} else {
			contenu.put(cle, valeur);
		}
	}

	/** Une valeur nulle retire la clé. */
	@Override
	@SuppressWarnings("unchecked")
	public void takeValueForKey(Object valeur, String cle) {
		setObjectForKey((V) valeur, (K) cle);
	}

	/** « a.b » : écrit b dans la valeur de a (ou dans ce dictionnaire s'il n'y a pas de point). */
	public void takeValueForKeyPath(Object valeur, String chemin) {
		NSKeyValueCoding.Utility.takeValueForKeyPath(this, valeur, chemin);
	}
}
