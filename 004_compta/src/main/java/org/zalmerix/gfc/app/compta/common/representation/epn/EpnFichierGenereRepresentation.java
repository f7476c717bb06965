/*
 * Carries a generated file's name, raw bytes and optional document id, with Lombok supplying
 * accessors, constructors and a builder.
 */
package org.zalmerix.gfc.app.compta.common.representation.epn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
@Slf4j
public class EpnFichierGenereRepresentation {

	/**
	 * nom.extension du fichier reçu
	 */
	@NonNull
	private String filename;

	/**
	 * Lombok's null check makes the setter, the all-args constructor and the builder throw
	 * NullPointerException on null, but the no-args constructor leaves this null.
	 */
	@NonNull
	private byte[] fileAsBytes;

	/**
	 * Id document du fichier genere
	 */
	private Long idDocument;

}
