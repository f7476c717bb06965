/*
 * Carries a correction request's identity, workflow state, the people who validated or rejected
 * it, and its budgetary and general-ledger correction entries and drafts, as a Lombok data object
 * filled through the builder, constructors or setters. Three derived getters read codeEtat and
 * choose between the ordonnateur and comptable fields. Alerts are collected in a list that is only
 * ever appended to.
 */
package org.zalmerix.gfc.app.compta.common.representation.dcr;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.common.enumeration.TypeComptabilite;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class DemandeCorrectionRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(DemandeCorrectionRepresentation.class);

	@EqualsAndHashCode.Include
	private Long id;
	private String numero;
	private String libelle;
	private String dateCreation;
	private Long persIdCreation;
	private String libPersCreation;
	private Long persIdValidRejetOrdonnateur;
	private String libPersValidRejetOrdonnateur;
	private Long persIdValidRejetComptable;
	private String libPersValidRejetComptable;
	private String codeEtat;
	private String libelleEtat;
	private String motifRefusOrdonnateur;
	private String motifRejetComptable;
	private TypeComptabilite typeComptabilite;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireDeCorrectionAE;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireDeCorrectionCP;
	private List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDetailsComptaBudgetaireDeCorrectionREC;
	private List<EcrituresDetailsComptaGeneraleRepresentation> ecrituresDetailsComptaGeneraleDeCorrection;
	private List<BrouillardDetailComptaGeneraleRepresentation> brouillardsDetailsComptaGeneraleDeCorrection;
	private List<BrouillardDetailComptaBudgetairePourDCrRepresentation> brouillardsDetailsComptaBudgetaireDeCorrectionAE;
	private List<BrouillardDetailComptaBudgetairePourDCrRepresentation> brouillardsDetailsComptaBudgetaireDeCorrectionCP;
	private List<BrouillardDetailComptaBudgetairePourDCrRepresentation> brouillardsDetailsComptaBudgetaireDeCorrectionREC;
	private ObjetEtTypeAuditACorrigerRepresentation objetEtTypeAuditACorriger;
	private final List<String> alertes = new ArrayList<>();

	/**
	 * Returns the ordonnateur's name when codeEtat equals the REJETE_ORDONNATEUR label and the
	 * comptable's name for REJETE_AGENT_COMPTABLE. Any other state gives null, and so does a null
	 * codeEtat, because equals is called on the constant.
	 */
	public String getRejetePar() {
		String rejetePar = null;
		if (TypeEtat.REJETE_ORDONNATEUR.getLibelle().equals(getCodeEtat())) {
			rejetePar = libPersValidRejetOrdonnateur;
		} else if (TypeEtat.REJETE_AGENT_COMPTABLE.getLibelle().equals(getCodeEtat())) {
			rejetePar = libPersValidRejetComptable;
		}
		return rejetePar;
	}

	/**
	 * Uses the same state dispatch as getRejetePar, returning the matching refusal or rejection
	 * motive.
	 */
	public String getMotifRejet() {
		String motif = null;
		if (TypeEtat.REJETE_ORDONNATEUR.getLibelle().equals(getCodeEtat())) {
			motif = motifRefusOrdonnateur;
		} else if (TypeEtat.REJETE_AGENT_COMPTABLE.getLibelle().equals(getCodeEtat())) {
			motif = motifRejetComptable;
		}
		return motif;
	}

	public String getValidePar() {
		String validePar = null;
		// For VALIDE or VISE, the comptable's name takes precedence. If both names are set, the
		// comptable's is returned; if only the ordonnateur's is set, that one is returned; if
		// neither is set, the result is null.
		if (TypeEtat.VALIDE.getLibelle().equals(getCodeEtat()) || TypeEtat.VISE.getLibelle().equals(getCodeEtat())) {
			if (libPersValidRejetComptable != null) {
				validePar = libPersValidRejetComptable;
			} else if (libPersValidRejetOrdonnateur != null) {
				validePar = libPersValidRejetOrdonnateur;
			}
		}
		return validePar;
	}

	public void ajouterAlertes(List<String> alertes) {
		// Appends in order and keeps duplicates; a null argument throws NullPointerException from
		// addAll.
		this.alertes.addAll(alertes);
	}

}
