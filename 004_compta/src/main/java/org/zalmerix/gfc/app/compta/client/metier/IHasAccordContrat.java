package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;

/**
 * Objet rattaché à des accords ou contrats (conventions).
 */
public interface IHasAccordContrat {

	/**
	 * @return les accords/contrats liés à l'objet.
	 */
	NSArray getAccordContratLies() throws DataCheckException;
}
