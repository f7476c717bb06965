/*
 * Builds the address of a web page from two functional parameters read when the object is created,
 * and exposes it as a string and as a URI through the Browsable contract. Opening the dialog
 * delegates to browse(), and the window title and size are fixed constants.
 */
package org.zalmerix.gfc.app.compta.client.demat.ctrl;

import java.awt.Dimension;
import java.awt.Window;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.StringJoiner;

import org.zalmerix.gfc.app.compta.client.GFCComptaClientParamManager;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.Browsable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DematWebviewUiCtrl implements Browsable {

	private static final String TITLE = "Dématérialisation des factures de recette";
	private static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);
	private static final String SLASH = "/";
	private static final Logger LOGGER = LoggerFactory.getLogger(DematWebviewUiCtrl.class);

    private final String baseApplicationURL;
    private final String baseApplicationPath;
    
    private String numeroObjetGestion;
    
    public DematWebviewUiCtrl() {
    	// Both parameters are read once here and kept final, so later changes to the parameters
    	// are not seen by an existing instance.
    	this.baseApplicationURL = GFCComptaClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.front.base.url");
    	this.baseApplicationPath = GFCComptaClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.front.envoi-factures-dematerialisees.path");
    }
	
    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    public String title() {
        return TITLE;
    }

    
	@Override
	public URI getApplicationURI() throws URISyntaxException {
        // Throws URISyntaxException when the joined string is not a valid URI, for example if a
        // parameter contains spaces.
        return new URI(applicationURL());
	}
	
    @Override
    public void openDialog(Window parentWindow, boolean modal, boolean withBrowser) {
    	browse();
    }

    public String applicationURL() {
        StringJoiner url = new StringJoiner(SLASH);
        if (baseApplicationURL.endsWith(SLASH)) {
            url.add(baseApplicationURL.substring(0, baseApplicationURL.length() - 1));
        } else {
            url.add(baseApplicationURL);
        }
        
        if (baseApplicationPath.startsWith(SLASH)) {
            url.add(baseApplicationPath.substring(1, baseApplicationPath.length()));
        } else {
            url.add(baseApplicationPath);
        }
        
        return url.toString();
    }
	
}
