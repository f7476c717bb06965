package org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.experimental.FieldDefaults;

import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Command de demandes de comptabilisation
 */

@Data
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
public class DemandeComptabilisationCommand {

	private static final Logger LOGGER = LoggerFactory.getLogger(DemandeComptabilisationCommand.class);

	/** id du brouillard */
	private Long id;

	/** numero de la demande */
	private String numero;

	/** ID de l'EB */
	private Long idEb;

	/** ID du type journal */
	@NonNull
	Long idTypeJournal;

	/** ID du type operation */
	@NonNull
	Long idTypeOperation;

	/** Libellé de l'écriture */
	@NonNull
	private String libelle;

	/** Motif de la demande de comptabilisation */
	private String motif;

	/** Exercice de l'EB */
	private Integer exercice;

	/** Liste des lignes */
	@Builder.Default
	private List<BrouillardDetailData> brouillardDetails = new ArrayList<>();
}
