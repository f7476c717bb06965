/*
 * Supplies service implementations through static methods; codeServiceService builds a new
 * RestCodeServiceService on every call, so callers never share an instance.
 */
package org.zalmerix.gfc.app.admin.client.metier.support;

import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceService;
import org.zalmerix.gfc.app.admin.client.codeService.service.RestCodeServiceService;

public class ServicesRegistry {

	private static final ServicesRegistry INSTANCE = new ServicesRegistry();

	// Entries
	public static CodeServiceService codeServiceService() {
		return new RestCodeServiceService();
	}
}
