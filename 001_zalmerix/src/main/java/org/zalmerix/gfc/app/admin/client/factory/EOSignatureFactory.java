/*
 * Creates and deletes Signature objects in an editing context. Creation refuses a null individual
 * and any individual whose number already has a signature, so each individual gets at most one. It
 * then inserts a new object holding both the individual link and its number.
 */
package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr;
import org.zalmerix.gfc.app.admin.client.metier.EOSignature;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOSignatureFactory extends ZFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(EOSignatureFactory.class);

	public EOSignatureFactory(IZFactoryListener _listener) {
		super(_listener);
	}

	protected EOSignature newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOSignature) instanceForEntity(ec, "Signature");
	}

	/**
	 * Creer une signature pour un individu
	 * 
	 * @param ec
	 * @param individu
	 * @return
	 */
	public EOSignature newEOSignatureFromIndividu(EOEditingContext ec, EOIndividuUlr individu) throws ZFactoryException {
		if (individu == null) {
			throw new ZFactoryException("L'individu est nul");
		}

		// The duplicate check looks up by the individual's number rebuilt as an Integer, not by
		// the relationship.
		EOSignature sign =  EOsFinder.fecthSignatureByNoIndividu(ec, new Integer (individu.noIndividu().intValue()));

		if (sign != null) {
			throw new ZFactoryException("Une signature existe déjà pour cet individu.");
		}

		EOSignature tmp = newObjectInEditingContext(ec);
		tmp.setIndividuUlrRelationship(individu);
		tmp.setNoIndividu(individu.noIndividu());

		return tmp;
	}

	public void supprimeEOSignature(EOEditingContext ec, EOSignature obj) throws Exception {

		ZLogger.debug("Delete obj = " + obj);
		// The individual link is cleared before the object is deleted from the context.
		obj.setIndividuUlrRelationship(null);
		ec.deleteObject(obj);

	}

}
