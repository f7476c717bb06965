/*
 * Concrete class for SituationCritere records; all of its accessors are inherited from
 * EOSituationCritere.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SituationCritere extends EOSituationCritere {
	private static final Logger LOGGER=LoggerFactory.getLogger(SituationCritere.class);
	private static final long serialVersionUID = 1L;

}
