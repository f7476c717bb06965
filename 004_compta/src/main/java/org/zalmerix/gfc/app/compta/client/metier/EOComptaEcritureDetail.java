package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

/**
 * Ligne d'écriture (débit ou crédit sur un compte et un code gestion).
 */
public class EOComptaEcritureDetail extends _EOComptaEcritureDetail {

	private static final long serialVersionUID = 1L;

	public static final String SENS_DEBIT = "D";
	public static final String SENS_CREDIT = "C";

	/** Lignes des écritures à l'état valide. */
	public static final EOQualifier QUAL_VALIDE = new EOKeyValueQualifier(ECRITURE_KEY + "." + EOComptaEcriture.ECR_ETAT_KEY,
			EOQualifier.QualifierOperatorEqual, EOComptaEcriture.ECR_ETAT_VALIDE);
	/** Lignes au débit. */
	public static final EOQualifier QUAL_DEBITS = new EOKeyValueQualifier(ECD_SENS_KEY, EOQualifier.QualifierOperatorEqual, SENS_DEBIT);
}
