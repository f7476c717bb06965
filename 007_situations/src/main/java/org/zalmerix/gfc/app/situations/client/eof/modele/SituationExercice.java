/*
 * Concrete class for SituationExercice records; besides a logger, its members are all inherited
 * from EOSituationExercice.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SituationExercice extends EOSituationExercice {
	private static final Logger LOGGER=LoggerFactory.getLogger(SituationExercice.class);

}
