/*
 * Concrete class for SituationCriterePopup records; all of its accessors are inherited from
 * EOSituationCriterePopup.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SituationCriterePopup extends EOSituationCriterePopup {
	private static final Logger LOGGER=LoggerFactory.getLogger(SituationCriterePopup.class);
	private static final long serialVersionUID = 1L;

}
