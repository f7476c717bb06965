package org.zalmerix.gfc.app.compta.client.cptefi.support;

import java.awt.Color;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Ligne de titre d'un regroupement de second niveau dans les tables des formules.
 */
@Getter
@AllArgsConstructor
public class Group2Table {
	private final String libelle;
	private final Pair<Color, Color> colors;

	@Override
	public String toString() {
		return libelle;
	}
}
