/*
 * Main window: stacks the menu and toolbar at the top, the main menu panel in the centre and a
 * status line at the bottom, then binds the keyboard shortcuts of the actions the user is allowed
 * to run. The constructor only creates the menu over an inner model; initGUI must run afterwards,
 * since updateActionMap and updateInputMap write into contentPanel, which initGUI creates. The
 * inner model loads the comptabilités on first request and passes a selection on to the
 * application. The editing context used throughout is the application's.
 */
package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.AppCurrency;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fenetre principale.
 */
public class Superviseur extends ZFrame {

	static final private Logger LOGGER = LoggerFactory.getLogger(Superviseur.class);

	protected JSplitPane splitPane;
	public MainMenu leMenu;
	public MainToolBar myToolBar;
	public JTabbedPane jtp;
	private JPanel contentPanel;
	private MainMenuPanel myMainMenuPanel;
	private final MainMenuModel mainMenuModel = new MainMenuModel();

	private ApplicationClient myApp;

	public Superviseur(String title) {

		super(title);
		myApp = (ApplicationClient)EOApplication.sharedApplication();
		leMenu = new MainMenu(mainMenuModel);
	}

	public void initGUI()	{

		setWaitCursor(true);
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setContentPane(contentPanel);
		myMainMenuPanel = new MainMenuPanel();
		myMainMenuPanel.initGUI();

		myToolBar = new MainToolBar("TBmain");
		myToolBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

		final JPanel top = new JPanel(new BorderLayout());
		top.add(leMenu, BorderLayout.NORTH);
		top.add(myToolBar, BorderLayout.CENTER);
		// Menu and toolbar share one panel because BorderLayout's NORTH slot holds a single
		// component.
		getContentPane().add(top, BorderLayout.NORTH);


		getContentPane().add(myMainMenuPanel, BorderLayout.CENTER);

		getContentPane().add(buildLeftBottomPanel(), BorderLayout.SOUTH);

	    // The action map is filled before the input map, whose keystrokes point to action ids that
	    // the action map must resolve.
	    updateActionMap();
	    updateInputMap();
		
	    validate();

	    // Packing first gives the window its final size, which centering needs.
	    pack();
	    centerWindow();

	}

	protected void connectionWasEstablished() {
		LOGGER.debug("ici");
	}

	protected void initArchive() {
	}

	/**
	 * Construit le label en bas a gauche de la fenetre
	 * @return Un panel.
	 */
	private final JPanel buildLeftBottomPanel() {
	    final JPanel p = new JPanel(new BorderLayout());

	    // Text is application name, server version, database connection name and currency code
	    // joined by " - "; both server values are fetched through ServerProxy once, at build time.
	    final JLabel l = new JLabel(myApp.getApplicationName() + " - " + ServerProxy.serverVersion(getEditingContext()) + " - " + ServerProxy.serverBdConnexionName(getEditingContext()) + " - " + AppCurrency.getLocaleCurrency().getCurrencyCode());
	    l.setHorizontalAlignment(SwingConstants.LEFT);
	    p.add(l);
	    return p;
	}


	/**
	 * Clearing first removes actions the user is no longer allowed; each allowed action is then
	 * put under its id, and a duplicate id keeps the last action seen.
	 */
	public void updateActionMap() {
		ZAction	element;
		Iterator iter = myApp.appUserInfo().getAllowedActions(myApp.getMyActionsCtrl()).iterator();
		contentPanel.getActionMap().clear();
		while (iter.hasNext()) {
			element = (ZAction)iter.next();
			// getLibelle returns the constant "Name" unless a subclass overrides it, so the log
			// mainly identifies actions by id.
			LOGGER.info("element.getActionId()=" + element.getLibelle() + " / " + element.getActionId());
			contentPanel.getActionMap().put(element.getActionId(), element);
		}

	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW makes a shortcut fire wherever focus is inside the window; the map is
	 * cleared first so removed actions lose their keystrokes.
	 */
	public void updateInputMap() {
		ZAction	element;

		contentPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).clear();
		Iterator iter = myApp.appUserInfo().getAllowedActions(myApp.getMyActionsCtrl()).iterator();
		while (iter.hasNext()) {
			element = (ZAction)iter.next();
			contentPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke)element.getValue(Action.ACCELERATOR_KEY), element.getActionId());
		}
	}

	/**
	 * Loads the comptabilités lazily and caches them; on a finder failure the error is logged and
	 * an empty array is cached, so no retry happens on later calls.
	 */
	private final class MainMenuModel implements MainMenu.IMainMenuModel {

		private NSArray comptabilites;
		
		@Override
		public NSArray getComptabilites() {
			
			if (comptabilites == null) {
				try {
					comptabilites = EOsFinder.getAllComptabilites(getEditingContext());
				} catch (ZFinderException e) {
					comptabilites = new NSArray();
					LOGGER.error(e.getMessage(), e);
				}
			}
			return comptabilites;
		}
		
		@Override
		public void onComptabiliteSelected(EOComptaComptabilite comptabilite) {
			
			// Selection handling belongs to the application; the model only forwards the choice.
			myApp.changeCurrentComptabilite(comptabilite);
		}
	}
	
	public EOEditingContext getEditingContext() {
		return myApp.editingContext();
	}
}
