package org.zalmerix.zutil.client.ui.forms;

import java.util.Map;

import org.zalmerix.zutil.client.ui.IZDataCompModel;

/**
 * Modèle de composant dont la valeur est rangée dans un dictionnaire, sous une clé.
 */
public class ZDefaultDataComponentModel implements IZDataCompModel {

	private final Map map;
	private final String key;

	public ZDefaultDataComponentModel(Map map, String key) {
		this.map = map;
		this.key = key;
	}

	@Override
	public Object getValue() {
		return map.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(Object value) {
		map.put(key, value);
	}
}
