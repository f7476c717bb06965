/*
 * Describes one entry through its year, number, label, text-form dates, code, journal and
 * operation type, plus its detail lines.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
@AllArgsConstructor
@Builder
public class EcritureContent {

	private Integer exercice;
	private Long numero;
	private String libelle;
	private String numeroObjetGestion;
	private String dateCreation;
	private String dateComptable;
	private String codeGestion;
	private String journal;
	private String typeOperation;
	
	/**
	 * Detail lines of the entry, left null when the builder does not set them.
	 */
	private List<EcritureDetailContent> ecritureDetails;
}
