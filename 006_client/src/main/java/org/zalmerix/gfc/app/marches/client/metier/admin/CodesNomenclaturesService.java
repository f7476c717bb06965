/*
 * Declares the client operations for importing a NACRES codes file for an exercice and for reading
 * back the result of the last import.
 */
package org.zalmerix.gfc.app.marches.client.metier.admin;

import java.io.File;

import org.zalmerix.gfc.app.marches.common.representation.admin.DernierImportCodesNacresRepresentation;

public interface CodesNomenclaturesService {
	
	public void importerFichierCodesNacres(Integer exercice, File fichier); 
	
	public DernierImportCodesNacresRepresentation recupererDernierImportCodesNacres();
}
