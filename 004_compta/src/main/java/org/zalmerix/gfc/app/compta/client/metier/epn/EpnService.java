/*
 * File operations for one fiscal year: read the year's budget codes, check whether the budget has
 * been voted, then generate an extraction file for a chosen type, budget code, document, rank and
 * format. Generation returns a representation of the file; stored aggregated documents are fetched
 * as raw bytes by id. importerFichierAConvertir takes file bytes with a generated-file descriptor
 * and returns bytes.
 */
package org.zalmerix.gfc.app.compta.client.metier.epn;

import java.util.Date;

import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierGenere;
import org.zalmerix.gfc.app.compta.common.enumeration.epn.EpnFormatFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeDocument;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnCodesBudgetRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnFichierGenereRepresentation;

/**
 * Fichiers EPN (remontées infocentre) et budgets votés.
 */
public interface EpnService {

	EpnCodesBudgetRepresentation getCodeBudgets(Integer exercice);

	boolean testerBudgetVote(Integer exercice);

	EpnFichierGenereRepresentation genererFichierEpn(Integer exercice, EpnTypeExtraction typeExtraction, String codeBudget, EpnTypeDocument typeDocument,
			EpnRangFichier rangFichier, EpnFormatFichier formatFichier);

	/**
	 * Takes the same parameters as genererFichierEpn plus a date range; in the parameter list the
	 * end date comes before the start date.
	 */
	EpnFichierGenereRepresentation genererFichierEpnCf(Integer exercice, EpnTypeExtraction typeExtraction, String codeBudget, EpnTypeDocument typeDocument,
			EpnRangFichier rangFichier, EpnFormatFichier formatFichier, Date dateFin, Date dateDebut);

	byte[] getDocumentAgregeRawById(Long idDocumentAgrege);

	byte[] importerFichierAConvertir(byte[] data, FichierGenere fichierGenere);
}
