package org.zalmerix.gfc.app.compta.client.impression;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Opération choisie pour les tableaux des opérations pluriannuelles : une opération numérotée, ou un élément de la
 * liste (sans numéro) désigné par son nom.
 */
@Getter
@AllArgsConstructor
public class OperationSelectionWrapper {

	private final Long operationId;
	private final String numero;
	private final String name;
}
