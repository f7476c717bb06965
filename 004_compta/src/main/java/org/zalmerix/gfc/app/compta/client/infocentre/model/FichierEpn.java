package org.zalmerix.gfc.app.compta.client.infocentre.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;

/**
 * Ce que contient un fichier EPN généré : son extraction, son code budget et son type de fichier.
 */
@Getter
@AllArgsConstructor
public class FichierEpn {

	private final EpnTypeExtraction typeExtractionEpn;
	private final String codeBudget;
	private final EpnTypeFichier epnTypeFichier;
}
