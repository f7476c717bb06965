/*
 * Lombok data holder that pairs a list of AjouterBrouillardDetailCommand entries with the id of
 * one brouillard to remove. One command thus carries both the additions and the removal.
 */
package org.zalmerix.gfc.app.compta.common.command;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ajout de nouveaux brouillards et retrait du brouillard d'origine.
 * 
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ModifierBrouillardDetailCommand {

	private static final Logger LOGGER = LoggerFactory.getLogger(ModifierBrouillardDetailCommand.class);
	
    /**
     * Null unless set, since neither the no-argument constructor nor the builder supplies an empty
     * list.
     */
    private List<AjouterBrouillardDetailCommand> listBrouillardsAjoutes;
    private Long brouillardSupprimeId;

}
