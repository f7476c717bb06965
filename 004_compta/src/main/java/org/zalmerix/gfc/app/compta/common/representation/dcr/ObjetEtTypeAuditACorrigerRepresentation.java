/*
 * Carries one accounting object to correct, identified by id, numero, a type discriminant and an
 * audit entry code, with the general and budgetary entry lines to fix. The autoriseCorrection
 * methods resolve the discriminant and code strings to enums on each call and decide which
 * budgetary correction applies: AE, CP or REC.
 */
package org.zalmerix.gfc.app.compta.common.representation.dcr;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.audit.AuditEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.DCrTypeObjetGestion;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ObjetEtTypeAuditACorrigerRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(ObjetEtTypeAuditACorrigerRepresentation.class);

	/**
	 * True for any EJ object, or for a DP whose audit type is DP_VALIDEE; for example, a DP with
	 * DP_PAYEE gives false here but true in autoriseCorrectionCP.
	 */
	public boolean autoriseCorrectionAE() {
		return DCrTypeObjetGestion.EJ.equals(findDiscriminant())
				|| (DCrTypeObjetGestion.DP.equals(findDiscriminant()) && AuditEcritureType.DP_VALIDEE.equals(findAuditEcritureType()));
	}

	public boolean autoriseCorrectionCP() {
		return DCrTypeObjetGestion.DP.equals(findDiscriminant())
				&& (AuditEcritureType.DP_PAYEE.equals(findAuditEcritureType())
				|| AuditEcritureType.DP_EMARGEE.equals(findAuditEcritureType()));
	}

	public boolean autoriseCorrectionREC() {
		return isCorrectionRecRecette() || isCorrectionRecTra();
	}

	/**
	 * Returns true for every object whose discriminant resolves to TR, whatever its audit type.
	 */
	private boolean isCorrectionRecRecette() {
		return DCrTypeObjetGestion.TR.equals(findDiscriminant())
				|| (DCrTypeObjetGestion.TR.equals(findDiscriminant()) && AuditEcritureType.RAPPROCHEMENT_RECETTE_CREE.equals(findAuditEcritureType()));
	}

	/**
	 * Likewise true for any TRA discriminant, whatever its audit type.
	 */
	private boolean isCorrectionRecTra() {
		return DCrTypeObjetGestion.TRA.equals(findDiscriminant())
				|| (DCrTypeObjetGestion.TRA.equals(findDiscriminant()) && AuditEcritureType.AVANCE_RECETTE_RAPPROCHEE.equals(findAuditEcritureType()));
	}


	private AuditEcritureType findAuditEcritureType() {
		return AuditEcritureType.findByCode(auditEcritureType);
	}

	private DCrTypeObjetGestion findDiscriminant() {
		return DCrTypeObjetGestion.findByType(discriminant);
	}

	/**
	 * Lombok makes the all-args constructor, setters and builder reject null for these four
	 * fields, while the no-args constructor leaves them null.
	 */
	@NonNull
	private Long id;
	@NonNull
	private String numero;
	@NonNull
	private String discriminant;
	@NonNull
	private String auditEcritureType;
	private List<EcrituresDetailsComptaGeneraleRepresentation> ecrituresDetailsComptaGeneraleACorriger;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireACorrigerAE;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireACorrigerCP;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireACorrigerREC;

}
