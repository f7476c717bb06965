/*
 * Carries the fields for creating or updating a correction request, including its draft-line
 * commands; Lombok generates the all-fields constructor, accessors, equals and hashCode, and map
 * builds those draft lines from data objects.
 */
package org.zalmerix.gfc.app.compta.common.command.demandeecriture;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NonNull;

import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireCommand;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.enumeration.TypeComptabilite;

@Data
@AllArgsConstructor
public final class CreerOuMajDemandeCorrectionCommand implements DemandeCorrectionCommand {
	@NonNull
	private String libelle;
	private Integer exercice;
	@NonNull
	private String numeroObjetACorriger;
	@NonNull
	private String typeAudit;
	private List<BrouillardDetailComptaBudgetaireCommand> brouillardDetails = new ArrayList<>();
	private TypeComptabilite typeComptabilite;

	/**
	 * Wraps each data item in a new command, keeping order; an empty list yields an empty list, a
	 * null one throws.
	 */
	public static List<BrouillardDetailComptaBudgetaireCommand> map(List<BrouillardDetailComptaBudgetaireData> datas) {
		List<BrouillardDetailComptaBudgetaireCommand> ret = new ArrayList<>();

		for (BrouillardDetailComptaBudgetaireData data : datas) {
			ret.add(new BrouillardDetailComptaBudgetaireCommand(data));
		}

		return ret;
	}
}
