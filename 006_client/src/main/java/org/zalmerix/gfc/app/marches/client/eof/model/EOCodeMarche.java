package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.marches.client.factory.Factory;

/**
 * Code de la nomenclature achat : niveau 1 (un domaine, ex. « 01 ») ou niveau 2 (domaine.famille, ex. « 01.02 »,
 * rattache a son code de niveau 1, le pere).
 */
public class EOCodeMarche extends _EOCodeMarche {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return cmCode() + " - " + cmLib();
	}

	/** Le code de ce numero, null s'il n'existe pas. */
	public static EOCodeMarche findForCode(EOEditingContext ec, String code) {
		NSArray codes = fetchAll(ec, EOQualifier.qualifierWithQualifierFormat(CM_CODE_KEY + " = %@", new NSArray(code)), null);
		return codes.count() == 0 ? null : (EOCodeMarche) codes.objectAtIndex(0);
	}

	/** Nouveau code, de niveau 2 s'il a un pere, insere dans ec. */
	public static EOCodeMarche creer(EOEditingContext ec, String code, EOCodeMarche pere) throws Exception {
		EOCodeMarche record = (EOCodeMarche) Factory.instanceForEntity(ec, ENTITY_NAME);
		record.setCmCode(code);
		record.setCmNiveau(pere == null ? 1 : 2);
		record.setPereRelationship(pere);
		ec.insertObject(record);
		return record;
	}
}
