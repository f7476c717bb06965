/*
 * Concrete class for SituationCategorie records; all of its accessors are inherited from
 * EOSituationCategorie.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SituationCategorie extends EOSituationCategorie {
	private static final Logger LOGGER=LoggerFactory.getLogger(SituationCategorie.class);
	private static final long serialVersionUID = 1L;

}
