/*
 * Shows the list of SEPA SDD échéances that have been selected; it adds only a logger to its
 * parent list and passes the listener straight to the parent constructor.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.sepasdd.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liste des prélèvements sélectionnés
 */
public class SepaSddEcheanceSelectionneesList extends SepaSddEcheanceExtList {
	private static final Logger LOGGER = LoggerFactory.getLogger(SepaSddEcheanceSelectionneesList.class);
	private static final long serialVersionUID = 1L;

	public SepaSddEcheanceSelectionneesList(ISepaSddEcheanceSelectListListener listener) {
		super(listener);
	}
	
}
