/*
 * Opens the demandePriseEnCharge web search page in the system browser. openDialog ignores its
 * window arguments and calls the inherited browse. browse asks getApplicationURI, which builds the
 * URL from the server base address, the user's current exercice and an encoded JWT.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl;

import java.awt.Dimension;
import java.awt.Window;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Base64;

import javax.swing.JDialog;

import org.zalmerix.gfc.app.compta.client.AppUserInfo;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DPCRechercheWebviewUiCtrl implements Browsable {

	private static final Logger LOGGER = LoggerFactory.getLogger(DPCRechercheWebviewUiCtrl.class);
	private static final String TITLE = "Recherche des demandes de prise en charge";

	private static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

	private static final String SLASH = "/";
	private static final String WEBVIEW_PATTERN_SUFFIX = "wa/demandePriseEnCharge?exercice=%s&cktlrestauthkey=%s";

	/**
	 * Read once when the controller is created, so the shared ApplicationClient and its HTTP
	 * holder must already be set up before construction.
	 */
	private final String baseApplicationURL = ((ApplicationClient) ApplicationClient.sharedApplication()).getComptaLocalHttpClientHolder().getApplicationURL();

	private JDialog myDialog;

	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	public String title() {
		return TITLE;
	}

	@Override
	public URI getApplicationURI() throws URISyntaxException {
		return new URI(applicationURL());
	}

	@Override
	public void openDialog(Window parent, boolean modal, boolean resizeable) {
		browse();
	}

	/**
	 * Rebuilt on every call, so the token and exercice are always current. The JWT is
	 * Base64url-encoded so it fits in a query value. The slash check keeps exactly one separator:
	 * a base ending in /app and one ending in /app/ both give
	 * .../app/wa/demandePriseEnCharge?exercice=...
	 */
	public String applicationURL() {
		String tokenJWT = userInfos().getJwtTokenBase();
		String tokenJWT64 = Base64.getUrlEncoder().encodeToString(tokenJWT.getBytes());
		// toString is called on the returned Integer, so a missing current exercice fails here
		// with NullPointerException.
		final String exercice = ApplicationClient.applicationClient().appUserInfo().getCurrentExerciceAsInt().toString();
		if (baseApplicationURL.endsWith(SLASH)) {
			return baseApplicationURL +
					String.format(WEBVIEW_PATTERN_SUFFIX, exercice, tokenJWT64);
		}
		return baseApplicationURL + SLASH +
				String.format(WEBVIEW_PATTERN_SUFFIX, exercice, tokenJWT64);
	}

	private AppUserInfo userInfos() {
		ApplicationClient appClient = (ApplicationClient) ApplicationClient.sharedApplication();
		return appClient.getUserInfo();
	}
}
