/*
 * Main application window, created once and then shared, with the MarchesCtrl view at its centre,
 * a busy glass pane and the main menu bar. The constructor only builds the window; init must be
 * called after login to set the title from server data and show it.
 */
package org.zalmerix.gfc.app.marches.client;

import java.awt.BorderLayout;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.marches.client.gui.SuperviseurView;
import org.zalmerix.gfc.app.marches.client.marches.MarchesCtrl;
import org.zalmerix.gfc.app.marches.client.swing.BusyGlassPane;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailConstantes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Superviseur extends SuperviseurView {

	private static final long serialVersionUID = -8966334603696380037L;
	private static final Logger LOGGER = LoggerFactory.getLogger(Superviseur.class);
	private static Superviseur sharedInstance;
	private EOEditingContext ec;
	private BusyGlassPane myBusyGlassPane;

	public Superviseur(final EOEditingContext editingContext) {
		super();

		ec = editingContext;

		myBusyGlassPane = new BusyGlassPane();
		// The busy pane replaces the frame's default glass pane, so setGlassPane(boolean) can show
		// or hide it over the whole window.
		setGlassPane(myBusyGlassPane);

		LOGGER.info("Superviseur.Superviseur() " + MarchesCtrl.sharedInstance(editingContext).getView());
		
		getSwapViewMarches().add(MarchesCtrl.sharedInstance(editingContext).getView(), BorderLayout.CENTER);
		
		
		setIconImage(CocktailConstantes.ICON_APP_LOGO.getImage());
    	getRootPane().setJMenuBar(MainMenu.sharedInstance(ec));
	}

	public static Superviseur sharedInstance(final EOEditingContext editingContext) {
		// The first call creates the window with its editing context; later calls return the same
		// window and ignore their argument.
		if (sharedInstance == null) {
			sharedInstance = new Superviseur(editingContext);
		}
		return sharedInstance;
	}
	
	/**
	 * Initialisation du titre de la fenetre et autre affichage après connexion
	 */
	public void init() {
		
		String bdConnexionName = ServerProxy.clientSideRequestBdConnexionName(ec);
		// Keeps only the text after the last colon, so "a:b:NAME" gives "NAME"; a name with no
		// colon is kept whole.
		bdConnexionName = NSArray.componentsSeparatedByString(bdConnexionName, ":").lastObject().toString();
		
		String titreWindow = ServerProxy.clientSideRequestAppVersion(ec) + " - " +  bdConnexionName + " (JRE " + System.getProperty("java.version") + ")";
		setTitle(titreWindow);
		setVisible(true);
	}

	/**
	 * Overloads Swing's setGlassPane(Component); this one only toggles the busy pane installed in
	 * the constructor.
	 */
	public void setGlassPane(final boolean visible) {
		myBusyGlassPane.setVisible(visible);
	}

}
