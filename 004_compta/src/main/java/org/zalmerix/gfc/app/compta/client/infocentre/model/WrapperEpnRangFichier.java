package org.zalmerix.gfc.app.compta.client.infocentre.model;

import java.util.Arrays;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;

/**
 * Un rang de fichier EPN tel que le montre la liste des rangs mensuels : son libellé.
 */
@Getter
@EqualsAndHashCode
public class WrapperEpnRangFichier {

	private final EpnRangFichier rangFichier;

	public WrapperEpnRangFichier(EpnRangFichier rangFichier) {
		this.rangFichier = rangFichier;
	}

	/**
	 * @return les rangs des états mensuels, dans l'ordre des mois.
	 */
	public static WrapperEpnRangFichier[] rangsMensuelsValues() {
		return Arrays.stream(EpnRangFichier.values()).filter(EpnRangFichier::isEtatMensuel).map(WrapperEpnRangFichier::new).toArray(WrapperEpnRangFichier[]::new);
	}

	@Override
	public String toString() {
		return rangFichier.getLibelle();
	}
}
