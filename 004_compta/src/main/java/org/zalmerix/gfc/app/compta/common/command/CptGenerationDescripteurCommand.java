/*
 * Carries the fields of one exercice's descriptor record; Lombok generates accessors,
 * equals/hashCode, a builder and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Enregistrement d'un descripteur (bilan ou compte de résultat) d'un exercice.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CptGenerationDescripteurCommand {

	private Long cptGenerationDescripteurId;
	private String titre;
	private Integer exeOrdre;
	private String typeDescripteur;
	private String descripteur;
	private String dateCreation;
	private String dateModification;
	private Long lockVersion;
	private Long persIdCreation;
	private Long persIdModification;
	/**
	 * Primitive, so it defaults to false when omitted, while the wrapper fields default to null.
	 */
	private boolean defaut;
	private String hashFile;
}
