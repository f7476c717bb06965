package org.zalmerix.gfc.app.compta.client.recouvrement.sepasdd.ui;

import org.zalmerix.gfc.app.compta.client.recouvrement.ui.PrelevementSelectList;

/**
 * Liste des échéances SEPA SDD (les prélèvements des échéanciers) à sélectionner.
 */
@SuppressWarnings("serial")
public class SepaSddEcheanceExtList extends PrelevementSelectList {

	public SepaSddEcheanceExtList(ISepaSddEcheanceSelectListListener listener) {
		super(listener);
	}

	public static interface ISepaSddEcheanceSelectListListener extends PrelevementSelectList.PrelevementSelecListListener {
	}
}
