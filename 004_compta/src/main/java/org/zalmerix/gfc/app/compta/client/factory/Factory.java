package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base des factories : création des objets métier et trace de leurs opérations (si demandée).
 */
public abstract class Factory {

	private static final Logger LOGGER = LoggerFactory.getLogger(Factory.class);

	private final boolean withLog;

	public Factory(boolean withLog) {
		this.withLog = withLog;
	}

	/**
	 * @return une instance neuve de l'entité, pas encore insérée : l'appelant l'insère dans son
	 *         contexte d'édition.
	 */
	public static EOEnterpriseObject instanceForEntity(EOEditingContext ec, String entityName) {
		EOClassDescription description = EOClassDescription.classDescriptionForEntityName(entityName);
		if (description == null) {
			throw new IllegalArgumentException("Entité inconnue du modèle : " + entityName);
		}
		return description.createInstanceWithEditingContext(ec, null);
	}

	/**
	 * Trace le message quand la factory a été créée avec les traces.
	 */
	protected void trace(Object message) {
		if (withLog) {
			LOGGER.info("{}", message);
		}
	}

	protected NSTimestamp getNow() {
		return ZDateUtil.now();
	}
}
