/*
 * Static helpers that set a component's cursor to the predefined wait cursor or back to the
 * default cursor; the private constructor prevents instances.
 */
package org.zalmerix.gfc.app.marches.client.utilities;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Curseur d'attente pendant un traitement.
 */
public final class CRICursor {

	private CRICursor() {
	}

	public static void setWaitCursor(Component composant) {
		composant.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void setDefaultCursor(Component composant) {
		composant.setCursor(Cursor.getDefaultCursor());
	}
}
