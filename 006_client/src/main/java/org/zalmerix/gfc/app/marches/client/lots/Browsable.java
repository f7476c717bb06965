/*
 * Lets a client screen open a web page in the desktop browser: implementers supply the target URI
 * and openDialog, and the default browse hands that URI to java.awt.Desktop; the nested interface
 * adds query parameters for implementers to fold into the URI.
 */
package org.zalmerix.gfc.app.marches.client.lots;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Browsable {

	public static final Logger LOGGER = LoggerFactory.getLogger(Browsable.class);

	
	public URI getApplicationURI() throws URISyntaxException;

	public void openDialog();

	/**
	 * Method to open a webbrowser with the URL specified by {@link #getApplicationURI() getApplicationURI}.
	 */
	public default void browse() {
		try {
			// Failures to build the URI or to launch the browser are only logged, so callers never
			// see an exception.
			java.awt.Desktop.getDesktop().browse(getApplicationURI());
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (URISyntaxException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	

	
	
	public interface BrowsableWithQueryParam extends Browsable {
		
		public void addQueryParam(String key, String value);
		
		public void purgeParams();
		
	}

}
