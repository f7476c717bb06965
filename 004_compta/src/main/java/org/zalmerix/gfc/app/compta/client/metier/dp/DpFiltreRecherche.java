/*
 * Holds optional search criteria, mostly strings plus min/max bounds on invoice amount, due date
 * and creation date, and one boolean flag. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString, and @FieldDefaults keeps every field private. The four FromDate setters
 * let callers that hold java.util.Date values set or clear the Joda date bounds.
 */
package org.zalmerix.gfc.app.compta.client.metier.dp;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import org.joda.time.DateTime;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class DpFiltreRecherche {

	private String fournisseur;
	private String tiersAPayer;
	private String numDP;
	private String pcoNum;
	/**
	 * Each bound of a min/max pair is set on its own and may stay null, leaving that side of the
	 * range open.
	 */
	private BigDecimal montantFactureMin;
	private BigDecimal montantFactureMax;
	private DateTime dateEcheanceMin;
	private DateTime dateEcheanceMax;
	private String numFactureFournisseur;
	private String modePaiementCode;
	private Long ebId;
	private DateTime dateCreationMin;
	private DateTime dateCreationMax;
	private String libelleEj;
	private String libelleDp;
	private String typeDP;
	private String dpMisesEnInstance;
	private String typeEtatLibelle;
	/**
	 * Being primitive, this criterion can never be unset; a new filter starts with it false.
	 */
	private boolean eligibleConsoCp = false;

	/**
	 * The null check is needed because Joda's new DateTime(null) means the current instant, so
	 * without it a null date would become "now" instead of clearing the bound.
	 */
	public void setDateEcheanceMinFromDate(Date date) {
		DateTime dateTime = null;
		if (date != null) dateTime = new DateTime(date);
		setDateEcheanceMin(dateTime);
	}

	public void setDateEcheanceMaxFromDate(Date date) {
		DateTime dateTime = null;
		if (date != null) dateTime = new DateTime(date);
		setDateEcheanceMax(dateTime);
	}

	public void setDateCreationMinFromDate(Date date) {
		DateTime dateTime = null;
		if (date != null) dateTime = new DateTime(date);
		setDateCreationMin(dateTime);
	}

	public void setDateCreationMaxFromDate(Date date) {
		DateTime dateTime = null;
		if (date != null) dateTime = new DateTime(date);
		setDateCreationMax(dateTime);
	}


}
