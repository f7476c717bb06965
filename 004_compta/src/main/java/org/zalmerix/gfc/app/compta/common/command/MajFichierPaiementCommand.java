/*
 * Lombok-generated data holder for updating a payment file. It carries the exercice, the
 * VirementParam and FormatVirement types from PayerCommand, a value date as text and an optional
 * line-grouping setting.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MajFichierPaiementCommand {

	private static final Logger LOGGER = LoggerFactory.getLogger(MajFichierPaiementCommand.class);
	
    private int exercice;
    private PayerCommand.VirementParam virementParam;
    private String dateDeValeur;
    private Integer optionRegroupementLignes;
    @Builder.Default
    private boolean uneEcritureParCompte = true;
    private PayerCommand.FormatVirement formatVirement;
    
}
