/*
 * Concrete class instantiated for Situation records; all of its accessors are inherited from
 * EOSituation.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Situation extends EOSituation {
	private static final Logger LOGGER=LoggerFactory.getLogger(Situation.class);
	private static final long serialVersionUID = 1L;

}
