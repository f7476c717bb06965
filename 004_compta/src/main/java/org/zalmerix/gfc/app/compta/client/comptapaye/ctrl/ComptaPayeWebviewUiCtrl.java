/*
 * Opens the payroll accounting web interface in the browser rather than in a dialog: openDialog
 * ignores its arguments and calls the inherited browse. getApplicationURI turns applicationURL
 * into a URI, and applicationURL joins the base URL, the current exercice and a newly requested
 * JWT encoded in URL-safe Base64.
 */
package org.zalmerix.gfc.app.compta.client.comptapaye.ctrl;

import com.webobjects.eoapplication.EOApplication;

import java.awt.Dimension;
import java.awt.Window;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Base64;

import javax.swing.JDialog;

import org.zalmerix.gfc.app.compta.client.AppUserInfo;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.Browsable;

/**
 * Classe implementant {@link Browsable} qui ouvre dans le navigateur l'interface web de comptabilisation de la paye.
 */
public class ComptaPayeWebviewUiCtrl implements Browsable {

	private static final String TITLE = "Comptabilisation de la paye";
	private static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

	private static final String SLASH = "/";
	private static final String WEBVIEW_PATTERN_SUFFIX = "wa/comptabilisationPaye?exercice=%s&cktlrestauthkey=%s";
	/**
	 * Read once, when the instance is constructed, from the application's HTTP client holder.
	 */
	private final String baseApplicationURL = ((ApplicationClient) ApplicationClient.sharedApplication()).getComptaLocalHttpClientHolder().getApplicationURL();

	/** Fenetre qui sera affichée */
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
	public void openDialog(Window parentWindow, boolean modal, boolean withBrowser) {

		browse();
	}

	/**
	 * Each call asks the server for a fresh token for the current user's login and persId, so two
	 * calls can return different URLs.
	 */
	public String applicationURL() {
		ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
		String tokenJWT = ServerProxy.clientSideRequestGetJwtAvecHeaderKid(myApp.editingContext(), userInfos().getLogin(), userInfos().getPersId());
		// The URL-safe alphabet keeps '+' and '/' out of the query string, and the token's bytes
		// use the platform default charset.
		String tokenJWT64 = Base64.getUrlEncoder().encodeToString(tokenJWT.getBytes());

		String exercice = ApplicationClient.applicationClient().appUserInfo().getCurrentExerciceAsInt().toString();
		// Whether or not the base ends with a slash, exactly one slash ends up between it and
		// "wa/comptabilisationPaye".
		if (baseApplicationURL.endsWith(SLASH)) {
			return baseApplicationURL + String.format(WEBVIEW_PATTERN_SUFFIX, exercice, tokenJWT64);
		}
		return baseApplicationURL + SLASH + String.format(WEBVIEW_PATTERN_SUFFIX, exercice, tokenJWT64);
	}

	private AppUserInfo userInfos() {
		ApplicationClient appClient = (ApplicationClient) ApplicationClient.sharedApplication();
		return appClient.getUserInfo();
	}

}
