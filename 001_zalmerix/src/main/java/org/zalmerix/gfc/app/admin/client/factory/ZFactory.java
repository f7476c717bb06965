package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;

import java.util.Date;

/**
 * Base des fabriques d'objets métier : création d'une instance d'entité dans un contexte, contrôles, avancement
 * des traitements longs transmis à l'écouteur.
 */
public abstract class ZFactory {

	/** Suit l'avancement d'un traitement long de la fabrique. */
	public interface IZFactoryListener {
		void onProcessBegin(int maxStep);

		void onProcessStep(int step, int maxStep);

		void onProcessEnd();
	}

	private final IZFactoryListener listener;

	public ZFactory(IZFactoryListener listener) {
		this.listener = listener;
	}

	/** Un nouvel objet de l'entité, inséré dans le contexte. */
	protected EOEnterpriseObject instanceForEntity(EOEditingContext ec, String entityName) throws ZFactoryException {
		EOClassDescription description = EOClassDescription.classDescriptionForEntityName(entityName);
		if (description == null) {
			throw new ZFactoryException("Entité inconnue : " + entityName);
		}
		EOEnterpriseObject objet = description.createInstanceWithEditingContext(ec, null);
		ec.insertObject(objet);
		return objet;
	}

	/** Le nouvel objet de la fabrique ; celles qui créent des objets la redéfinissent. */
	protected Object newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		throw new ZFactoryException(getClass().getSimpleName() + " ne crée pas d'objet");
	}

	protected void assertNotNull(Object objet, String message) throws ZFactoryException {
		if (objet == null) {
			throw new ZFactoryException(message);
		}
	}

	protected Date getDateJour() {
		return new Date();
	}

	protected void notifyProcessBegin(int maxStep) {
		if (listener != null) {
			listener.onProcessBegin(maxStep);
		}
	}

	protected void notifyProcessStep(int step, int maxStep) {
		if (listener != null) {
			listener.onProcessStep(step, maxStep);
		}
	}

	protected void notifyProcessEnd() {
		if (listener != null) {
			listener.onProcessEnd();
		}
	}
}
