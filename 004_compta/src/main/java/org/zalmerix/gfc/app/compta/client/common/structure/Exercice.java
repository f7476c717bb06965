package org.zalmerix.gfc.app.compta.client.common.structure;

import lombok.Value;

/**
 * Exercice (année) d'une structure.
 */
@Value
public class Exercice {
	Integer exercice;
}
