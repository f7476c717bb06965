/*
 * Builds the address of the EJ steering web page from the query parameters collected through the
 * Browsable interface plus the user's token. Opening the page simply delegates to browse().
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ctrl;

import java.awt.Window;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.Browsable;

/**
 * Ouvre dans le navigateur le pilotage d'un EJ (paramètre numeroej) ou les pièces justificatives d'une DP (paramètre
 * numeroDp), avec le jeton de l'utilisateur.
 */
public class PilotageEJWebviewUiCtrl implements Browsable.BrowsableWithQueryParam {

	private static final String SLASH = "/";
	private static final String WEBVIEW_PATTERN_SUFFIX = "wa/pilotageEj?%scktlrestauthkey=%s";

	private final String baseApplicationURL = ApplicationClient.applicationClient().getComptaLocalHttpClientHolder().getApplicationURL();
	private final Map<String, String> params = new LinkedHashMap<>();

	@Override
	public void addQueryParam(String param, String value) {
		params.put(param, value);
	}

	@Override
	public void purgeParams() {
		params.clear();
	}

	@Override
	public URI getApplicationURI() throws URISyntaxException {
		StringBuilder query = new StringBuilder();
		// Each parameter is URL-encoded and followed by "&", in insertion order, so the token
		// parameter can be appended last. For example, numeroDp=12 gives
		// "wa/pilotageEj?numeroDp=12&cktlrestauthkey=…", while no parameters give
		// "?cktlrestauthkey=…" directly.
		params.forEach((param, value) -> query.append(param).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8)).append('&'));
		// The JWT is re-encoded in URL-safe Base64 before it is put in the query.
		String tokenJWT64 = Base64.getUrlEncoder().encodeToString(ApplicationClient.applicationClient().getUserInfo().getJwtTokenBase().getBytes());
		// A trailing slash is added when missing, so the suffix joins the base as a path segment.
		String base = baseApplicationURL.endsWith(SLASH) ? baseApplicationURL : baseApplicationURL + SLASH;
		return new URI(base + String.format(WEBVIEW_PATTERN_SUFFIX, query, tokenJWT64));
	}

	@Override
	public void openDialog(Window parent, boolean modal, boolean withBrowser) {
		browse();
	}
}
