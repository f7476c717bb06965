/*
 * Holds the state of the reference chart integration dialog, written by the controller and read
 * when the dialogue refreshes: the current step, whether the chart was already integrated, the
 * chosen file, the refusal reasons and the integration log. Apart from checking the chosen file it
 * holds no logic and does not enforce the order of the steps.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.LignesDeLogDto;

public class PlanDeCompteDeReferenceModel {
	/**
	 * Stays INITIALE until the controller sets the first step.
	 */
	private Etape etape = Etape.INITIALE;
	/**
	 * Null until the check of the integration state has finished.
	 */
	private Boolean estDejaIntegre;
	private LignesDeLogDto rapportDintegration;
	private File fichierSelectionne;
	/**
	 * Empty until the rights check; the setter replaces the list itself, so afterwards it is
	 * whatever the service returned.
	 */
	private List<String> raisonsDuRefusDintegration = new ArrayList<>();

	/**
	 * Checks in order presence, readability and then length, throwing a GfcException with the
	 * first failing message; a readable but empty file fails only on the last check.
	 */
	public void validationDuFichierSelectionne() {
		if (fichierSelectionne == null) throw new GfcException("Aucun fichier n'est sélectionné");
		if (!fichierSelectionne.canRead()) throw new GfcException("Le fichier ne peut pas être lu.\nVérifiez les droits en lecture");
		if (fichierSelectionne.length() == 0) throw new GfcException("Le fichier est vide.");
	}

	public Etape etape() {
		return etape;
	}

	public PlanDeCompteDeReferenceModel setEtape(Etape etape) {
		this.etape = etape;
		return this;
	}

	public Boolean estDejaIntegre() {
		return estDejaIntegre;
	}

	public void setEstDejaIntegre(Boolean estDejaIntegre) {
		this.estDejaIntegre = estDejaIntegre;
	}

	public LignesDeLogDto rapportDintegration() {
		return rapportDintegration;
	}

	public void setRapportDintegration(LignesDeLogDto rapportDintegration) {
		this.rapportDintegration = rapportDintegration;
	}

	public File fichierSelectionne() {
		return fichierSelectionne;
	}

	public void setFichierSelectionne(File fichierSelectionne) {
		this.fichierSelectionne = fichierSelectionne;
	}

	public List<String> raisonsDuRefusDintegration() {
		return raisonsDuRefusDintegration;
	}

	public void setRaisonsDuRefusDintegration(List<String> raisonsDuRefusDintegration) {
		this.raisonsDuRefusDintegration = raisonsDuRefusDintegration;
	}


	/**
	 * Listed in the order the controller moves through them; a failed integration goes back to
	 * SELECTION_FICHIER, and the controller makes no further step change after
	 * AFFICHAGE_RAISONS_DU_REFUS or AFFICHAGE_LOGS.
	 */
	public enum Etape {
		INITIALE,
		RECHERCHE_ETAT_INTEGRATION,
		VERIFICATION_DROITS_INTEGRATION,
		AFFICHAGE_RAISONS_DU_REFUS,
		SELECTION_FICHIER,
		INTEGRATION_ENCOURS,
		RECHERCHE_LOGS,
		AFFICHAGE_LOGS
	}
	
}
