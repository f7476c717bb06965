/*
 * Builds and opens the URL of the lot execution-tracking web view. The constructor reads the front
 * and API base URLs once from application parameters. Callers store marche, exercice, lot and
 * token values with addQueryParam. openDialog goes through browse to getApplicationURI, which
 * formats those values into the URL. The parameters persist between openings until purgeParams
 * clears them.
 */
package org.zalmerix.gfc.app.marches.client.lots;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.gfc.app.marches.client.ClientParamManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuiviExecutionLotWebviewUiCtrl implements Browsable.BrowsableWithQueryParam {
	
	public static final String QUERY_PARAM_KEY_MARCHE = "marche";
	public static final String QUERY_PARAM_KEY_EXERCICE = "exercice";
	public static final String QUERY_PARAM_KEY_LOT = "lot";
	public static final String QUERY_PARAM_KEY_TOKEN = "token";
	public static final String QUERY_PARAM_KEY_API = "api";
	
	private static final String SLASH = "/";
	/**
	 * applicationURL fills these placeholders by position, so the order of its format arguments
	 * must match this order.
	 */
	private static final String WEBVIEW_PATTERN_SUFFIX = "?marche=%s&exercice=%s&lot=%s&token=%s&api=%s";
	private static final String BASE_URL_GFC_SUIVI_EXECUTION = "org.zalmerix.suiviexecution.url.front";
	private static final String BASE_URL_GFC_SUIVI_EXECUTION_API = "org.zalmerix.suiviexecution.url.api";
	private static final Logger LOGGER = LoggerFactory.getLogger(SuiviExecutionLotWebviewUiCtrl.class);
	
	private String baseURL;
	private String baseApiURL;
	
	
	private final HashMap<String, String> queryParams = new HashMap<String, String>();
	
	
	
	public SuiviExecutionLotWebviewUiCtrl() {
		this.baseURL = ClientParamManager.instance().getParametreApplicatif(BASE_URL_GFC_SUIVI_EXECUTION);
		this.baseApiURL = ClientParamManager.instance().getParametreApplicatif(BASE_URL_GFC_SUIVI_EXECUTION_API);
	}
	
	

	@Override
	public void openDialog() {
		browse();
	}

	@Override
	public URI getApplicationURI() throws URISyntaxException {
		return new URI(applicationURL());
	}
	
	
	@Override
	public void addQueryParam(String key, String value) {
		queryParams.put(key, value);
	}




	@Override
	public void purgeParams() {
		queryParams.clear();
	}
	
	
	private String applicationURL() {
		// A key that was never added is formatted as the text null. Values are inserted without
		// URL encoding, so characters that are illegal in a URI make getApplicationURI throw.
		String targetURL = baseURL + WEBVIEW_PATTERN_SUFFIX;
		
		// Strips one trailing slash from the stored field itself, so x/api/ becomes x/api for this
		// call and every later one.
		if (StringUtils.isNotEmpty(baseApiURL) && baseApiURL.endsWith(SLASH)) {
			baseApiURL = baseApiURL.substring(0, baseApiURL.length() - 1);
		}
		
		String indexMarche = queryParams.get(QUERY_PARAM_KEY_MARCHE);
		String exercice = queryParams.get(QUERY_PARAM_KEY_EXERCICE);
		String numeroLot = queryParams.get(QUERY_PARAM_KEY_LOT);
		String token = queryParams.get(QUERY_PARAM_KEY_TOKEN);
		
		// The api value comes from the configured base API URL, not from queryParams.
		return String.format(targetURL, indexMarche, exercice, numeroLot, token, baseApiURL);
	}

}
