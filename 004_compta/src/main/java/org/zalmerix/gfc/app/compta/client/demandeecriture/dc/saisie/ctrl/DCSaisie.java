/*
 * Holds the state of an accounting-request entry form and the draft detail lines attached to it.
 * reload copies a request representation into the flat fields and rebuilds the draft list from the
 * details. The form's actions then add or soft-delete entries in that shared list. Deleted entries
 * stay in the list with a flag, so indexes keep counting them. A later reload replaces the whole
 * list.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ctrl;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationEtDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DetailEcriture;

/**
 * Lombok generates accessors, equals, hashCode and toString from these fields, so
 * getDetailsBrouillard exposes the live list.
 */
@Data
public class DCSaisie {

	private Long idDemandeComptabilisation;
	private Long idTypeJournal;
	private Long idTypeOperation;
	private Long idEb;
	private String libelle;
	private String motif;
	private CktlGFCDate dateCreation;
	private String createur;
	private String etat;
	private String numero;
	private String typeDc;
	private String typeImplementationDc;
	private String numeroObjetGestion;
	
	private List<DetailEcriture> detailEcrituresSources;
	/**
	 * Starts empty so the add and delete actions work before any reload.
	 */
	private List<BrouillardDetailData> detailsBrouillard = new ArrayList<>(); 
	
	/**
	 * Overwrites every field from the representation, so any local edits not yet sent are lost.
	 */
	public void reload(DemandeComptabilisationEtDetailsRepresentation dcEtDetailsRepresentation) {
		DemandeComptabilisationRepresentation dcRepresentation = dcEtDetailsRepresentation.getDemandeComptabilisation();
		idDemandeComptabilisation = dcRepresentation.getId();
		idTypeJournal = dcRepresentation.getTypeJournal().getId();
		idTypeOperation = dcRepresentation.getTypeOperation().getId();
		idEb = dcRepresentation.getEbId();
		libelle = dcRepresentation.getLibelle();
		motif = dcRepresentation.getMotif();
		dateCreation = new CktlGFCDate(dcRepresentation.getDateCreation());
		createur = dcRepresentation.getLibPersCreation();
		etat = dcRepresentation.getCodeEtat();
		numero = dcRepresentation.getNumero();
		typeDc = dcRepresentation.getType();
		typeImplementationDc = dcRepresentation.getTypeImplementation();
		numeroObjetGestion = dcRepresentation.getNumeroObjetGestion();
		detailEcrituresSources = dcEtDetailsRepresentation.getDetails().getDetailEcrituresSources();
		reloadDetailsBrouillard(dcEtDetailsRepresentation.getDetails().getBrouillardDetailsComptaGenerale());
	}
	
	private void reloadDetailsBrouillard(List<BrouillardDetailComptaGeneraleRepresentation> brouillardDetailsComptaGenerale) {
		// Assigns a new list instead of clearing the old one, so lists obtained earlier from the
		// getter no longer follow the form.
		detailsBrouillard = new ArrayList<>();
		for (BrouillardDetailComptaGeneraleRepresentation brouillardDetailRep : brouillardDetailsComptaGenerale) {
			detailsBrouillard.add(new BrouillardDetailData(brouillardDetailRep));
		}
	}
	
	/**
	 * A request counts as new until it has been given a number.
	 */
	public boolean isNew() {
		return numero == null;
	}
	
	/**
	 * Editable when no state is set yet, or when the state equals the string form of
	 * SAISIE_EN_COURS.
	 */
	public boolean isEditable() {
		return  etat == null || TypeEtat.SAISIE_EN_COURS.toString().equals(etat);
	}

	/** Retourne tous les details brouillards non supprimes */
	public List<BrouillardDetailData> getDetailsBrouillardNonSupprimes() {
		// Builds a separate list, so removing items from the result does not change the stored
		// details.
		List<BrouillardDetailData> result = new ArrayList<>();
		for (BrouillardDetailData currentDetail : detailsBrouillard) {
			if (!currentDetail.isSupprime()) {
				result.add(currentDetail);
			}
		}
		return result;
	}
	
	
	/* actions */
	public BrouillardDetailData ajouterNouveauDetailBrouillard() {
		
		// ajout en fin de liste.
		// reprend le libelle du dernier detail brouillard non supprime
		BrouillardDetailData precedentDetailBrouillardNonSupprime = findLastBrouillardPrecedentNonSupprime();
		BrouillardDetailData nxBrouillard = new BrouillardDetailData();
		// The index counts deleted entries too. With three entries, one of them deleted, the new
		// entry gets index 4.
		nxBrouillard.setIndex(detailsBrouillard.size() + 1L);
		// With no earlier non-deleted entry, the new entry keeps its default label.
		if (precedentDetailBrouillardNonSupprime != null) {
			nxBrouillard.setLibelle(precedentDetailBrouillardNonSupprime.getLibelle());
		}
	
		getDetailsBrouillard().add(nxBrouillard);
		return nxBrouillard;
	}
	
	private BrouillardDetailData findLastBrouillardPrecedentNonSupprime() {
		// Keeps the last match while scanning, and returns null when the list is empty or every
		// entry is deleted.
		BrouillardDetailData detailBrouillard = null;
		for (BrouillardDetailData detail : detailsBrouillard) {
			if (!detail.isSupprime()) {
				detailBrouillard = detail;
			}
		}
		return detailBrouillard;
	}
	
	public boolean supprimerDetailbrouillard(BrouillardDetailData detail) {
		if (detail == null) {
			return false;
		}
		
		// Only the first entry equal to the argument is flagged. It is left in the list, so the
		// other entries keep their indexes. The method returns false for null or when nothing
		// matches.
		for (BrouillardDetailData currentItem : detailsBrouillard) {
			if (currentItem.equals(detail)) {
				currentItem.setSupprime(true);
				return true;
			}
		}
		
		return false;

	}
	
}
