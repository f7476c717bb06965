/*
 * Exposes one registry instance and hands out the codes nomenclature service, creating a new
 * REST-backed implementation on every call to codesNomenclaturesService.
 */
package org.zalmerix.gfc.app.marches.client.metier.support;

import org.zalmerix.gfc.app.marches.client.admin.common.support.RestCodesNomenclaturesService;
import org.zalmerix.gfc.app.marches.client.metier.admin.CodesNomenclaturesService;

public final class ServicesRegistry {

	private static final ServicesRegistry INSTANCE = new ServicesRegistry();

	public static ServicesRegistry getInstance() {
		return INSTANCE;
	}

	public static CodesNomenclaturesService codesNomenclaturesService() {
		return new RestCodesNomenclaturesService() ;
	}
}
