package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

import java.util.Date;

import lombok.Data;

import org.joda.time.DateTime;

/**
 * Critères de recherche des demandes de comptabilisation. Un critère null n'est pas envoyé.
 */
@Data
public class DemandeComptabilisationFiltreRecherche {

	private Integer exercice;
	private Long numeroMin;
	private Long numeroMax;
	private DateTime dateCreationMin;
	private DateTime dateCreationMax;
	private String libelle;
	private Long persIdCreation;
	private String libelleEtat;
	private Long typeOperationId;
	private String typeOperationCode;
	private Long ebId;

	/**
	 * Une date null efface la borne inférieure.
	 */
	public void setDateCreationMinFromDate(Date date) {
		setDateCreationMin(date == null ? null : new DateTime(date));
	}

	/**
	 * Une date null efface la borne supérieure.
	 */
	public void setDateCreationMaxFromDate(Date date) {
		setDateCreationMax(date == null ? null : new DateTime(date));
	}
}
