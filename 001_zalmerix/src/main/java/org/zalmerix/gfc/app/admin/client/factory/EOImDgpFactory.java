package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.admin.client.metier.EOImDgp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cette classe sera en charge de créer de nouveaux objets.
 * 
 */
public class EOImDgpFactory extends ZFactory {

	/** Le  Logger de la classe   */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOImDgpFactory.class);
	
	public EOImDgpFactory(IZFactoryListener listener) {
		super(listener);
	}

	@Override
	protected EOImDgp newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOImDgp) instanceForEntity(ec, "ImDgp");
	}

	/**
	 * Returns the bare object; no attribute is initialised here.
	 */
	public EOImDgp creerNewEOImDgp(EOEditingContext ec) throws ZFactoryException {

		EOImDgp imDgp = newObjectInEditingContext(ec);
	
		return imDgp;
	}

	/**
	 * La suppression n'est pas autorisée : lève toujours une exception.
	 * 
	 * @param ec
	 * @param imDgp
	 * @throws Exception
	 */
	public void supprimeEOImDgp(EOEditingContext ec, EOImDgp imDgp) throws Exception {
		// Deletion is always refused, whatever the object.
		throw EOImDgp.EXCEPTION_DELETE;
	}
}
