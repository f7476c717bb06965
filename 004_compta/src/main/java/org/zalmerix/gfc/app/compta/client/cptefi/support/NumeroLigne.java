package org.zalmerix.gfc.app.compta.client.cptefi.support;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Le numéro d'une ligne du descripteur (NL), clé des lignes d'un poste dans le JSON.
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class NumeroLigne {

	private final String numeroLigne;

	@Override
	public String toString() {
		return numeroLigne;
	}
}
