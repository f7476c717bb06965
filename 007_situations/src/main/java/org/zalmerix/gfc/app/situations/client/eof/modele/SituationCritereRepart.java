/*
 * Concrete class for SituationCritereRepart records; all of its accessors are inherited from
 * EOSituationCritereRepart.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SituationCritereRepart extends EOSituationCritereRepart {
	private static final Logger LOGGER=LoggerFactory.getLogger(SituationCritereRepart.class);
	private static final long serialVersionUID = 1L;

}
