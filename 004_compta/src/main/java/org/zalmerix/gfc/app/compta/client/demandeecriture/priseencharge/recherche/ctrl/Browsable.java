/*
 * Lets a controller open its web page in the system browser instead of a Swing dialog.
 * Implementers supply the URI, and the default browse method opens it when the desktop supports
 * browsing. A nested sub-interface adds methods to add and clear query parameters.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl;

import java.awt.Desktop;
import java.awt.Window;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Browsable {

	static final Logger LOGGER = LoggerFactory.getLogger(Browsable.class);

	URI getApplicationURI() throws URISyntaxException;

	void openDialog(Window parent, boolean modal, boolean resizeable);

	default void browse() {
		try {
			// The short-circuit && checks isDesktopSupported first, because Desktop.getDesktop
			// throws when no desktop is supported.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(getApplicationURI());
			} else {
				// only the path is logged: the query may carry an authentication token
				LOGGER.info("Browsable is not supported : {}", getApplicationURI().getPath());
			}
		} catch (IOException e1) {
			// Failures are logged and not rethrown, so callers of browse get no signal that the
			// page did not open.
			LOGGER.error(e1.getMessage(), e1);
		} catch (URISyntaxException e1) {
			LOGGER.error(e1.getMessage(), e1);
		}
	}

	interface BrowsableWithQueryParam extends Browsable {

		void addQueryParam(String param, String value);

		void purgeParams();
	}

}
