/*
 * Callbacks from the reference-chart dialogue: a chosen file, or cancel.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import java.io.File;

public interface PlanDeCompteDeReferenceListener {

	void onFichierDeReferentielSelectionne(File fichierSelectionne);
	void onCancelClick();

}
