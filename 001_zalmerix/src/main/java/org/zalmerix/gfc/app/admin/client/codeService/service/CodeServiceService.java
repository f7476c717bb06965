/*
 * Contract for creating, updating and listing service codes, each call taking or returning
 * CodeServiceRepresentation objects.
 */
package org.zalmerix.gfc.app.admin.client.codeService.service;

import java.util.List;

public interface CodeServiceService {

	int ajouterCodeService(CodeServiceRepresentation codeService);
	void modifierCodeService(CodeServiceRepresentation codeService);
	List<CodeServiceRepresentation> recupererCodesServices();
}
