package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Etat de développement des soldes, étape du compte financier.
 */
public class DevSoldeCtrlCpteFi extends DevSoldeCtrl {

	public DevSoldeCtrlCpteFi(final EOEditingContext globalEc) throws Exception {
		super(globalEc);
	}
}
