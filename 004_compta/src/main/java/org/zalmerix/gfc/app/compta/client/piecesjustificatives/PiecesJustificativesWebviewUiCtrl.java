/*
 * Builds the address of the web page showing the supporting documents of one management object and
 * opens it. The address joins the application base URL with a query that carries the object number
 * and the user's token. Opening the dialog ignores its arguments and only browses.
 */
package org.zalmerix.gfc.app.compta.client.piecesjustificatives;

import java.awt.Window;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Base64;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.Browsable;

/**
 * Ouvre dans le navigateur les pièces justificatives d'un objet de gestion (titre, TRA), par son numéro.
 */
public class PiecesJustificativesWebviewUiCtrl implements Browsable {

	private static final String SLASH = "/";
	private static final String WEBVIEW_PATTERN_SUFFIX = "wa/piecesJustificatives?numero=%s&cktlrestauthkey=%s";

	/**
	 * Read once, when the controller is built, so the application client and its HTTP holder must
	 * be ready before construction.
	 */
	private final String baseApplicationURL = ApplicationClient.applicationClient().getComptaLocalHttpClientHolder().getApplicationURL();
	private final String numeroObjetGestion;

	public PiecesJustificativesWebviewUiCtrl(String numeroObjetGestion) {
		this.numeroObjetGestion = numeroObjetGestion;
	}

	@Override
	public URI getApplicationURI() throws URISyntaxException {
		// The token from getJwtTokenBase is encoded as URL-safe Base64, which keeps + and / out of
		// the query, though the encoder still pads with =.
		String tokenJWT64 = Base64.getUrlEncoder().encodeToString(ApplicationClient.applicationClient().getUserInfo().getJwtTokenBase().getBytes());
		String base = baseApplicationURL.endsWith(SLASH) ? baseApplicationURL : baseApplicationURL + SLASH;
		// The number goes in without escaping, so characters not allowed in a URI make this throw
		// URISyntaxException.
		return new URI(base + String.format(WEBVIEW_PATTERN_SUFFIX, numeroObjetGestion, tokenJWT64));
	}

	@Override
	public void openDialog(Window parent, boolean modal, boolean withBrowser) {
		browse();
	}
}
