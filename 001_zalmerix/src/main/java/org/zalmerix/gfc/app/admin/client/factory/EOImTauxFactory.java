package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.admin.client.metier.EOImTaux;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cette classe sera en charge de créer de nouveaux objets.
 * 
 */
public class EOImTauxFactory extends ZFactory {

	/** Le  Logger de la classe   */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOImTauxFactory.class);
	
	public EOImTauxFactory(IZFactoryListener listener) {
		super(listener);
	}

	@Override
	protected EOImTaux newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOImTaux) instanceForEntity(ec, "ImTaux");
	}

	/**
	 * Returns the bare object; no attribute is initialised here.
	 */
	public EOImTaux creerNewEOImTaux(EOEditingContext ec) throws ZFactoryException {

		EOImTaux imTaux = newObjectInEditingContext(ec);
	
		return imTaux;
	}

	/**
	 * La suppression n'est pas autorisée : lève toujours une exception.
	 * 
	 * @param ec
	 * @param imTaux
	 * @throws Exception
	 */
	public void supprimeEOImTaux(EOEditingContext ec, EOImTaux imTaux) throws Exception {
		// Deletion is always refused, whatever the object.
		throw EOImTaux.EXCEPTION_DELETE;
	}
}
