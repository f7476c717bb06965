/*
 * Each public method fetches the nomenclature type with code P, A or SA from the application's
 * editing context, again on every call, through ZFinder.fetchObject. Nothing is cached, and the
 * result is null when no row has that code.
 */
package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.metier.EOLolfNomenclatureType;

/**
 * Les types de nomenclature des destinations de dépenses, lus dans le contexte d'édition de l'application.
 */
public final class ZFinderConst {

	private ZFinderConst() {
	}

	/** Programme. */
	public static EOLolfNomenclatureType LOLF_NOMENCLATURE_TYPE_P() {
		return typeNomenclature("P");
	}

	/** Action. */
	public static EOLolfNomenclatureType LOLF_NOMENCLATURE_TYPE_A() {
		return typeNomenclature("A");
	}

	/** Sous-action. */
	public static EOLolfNomenclatureType LOLF_NOMENCLATURE_TYPE_SA() {
		return typeNomenclature("SA");
	}

	private static EOLolfNomenclatureType typeNomenclature(String code) {
		ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
		// No sort ordering is given, so if several rows share a code, the one returned is
		// whichever the fetch lists first.
		return (EOLolfNomenclatureType) ZFinder.fetchObject(app.editingContext(), "LolfNomenclatureType", "code = %@", new NSArray(code), null, false);
	}
}
