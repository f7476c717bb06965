package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liste Customisée par rapport à la liste standard wa.
 */
@SuppressWarnings("serial")
public class PrelevementSelectModifList extends PrelevementSelectList {
	private static final Logger LOGGER = LoggerFactory.getLogger(PrelevementSelectModifList.class);

	/**
	 * Kept with the narrower listener type so the delete and modify actions can be fetched from
	 * it.
	 */
	private final PrelevementSelectModifListListener mdl;
	private JToolBar myToolBar;

	public PrelevementSelectModifList(PrelevementSelectModifListListener listener) {
		super(listener);
		mdl = listener;
	}

	/**
	 * The base initGUI runs first so the list already exists before the toolbar panel is added
	 * beside it.
	 */
	public void initGUI() {
		super.initGUI();
		myToolBar = new JToolBar();
		myToolBar.setFloatable(false);
		myToolBar.setRollover(false);
		// The toolbar is vertical and not floatable, so it stays docked as a column of buttons.
		myToolBar.setOrientation(SwingConstants.VERTICAL);
		myToolBar.add(mdl.actionPrelevementDelete());
		myToolBar.add(mdl.actionPrelevementModif());
		myToolBar.addSeparator();

		JPanel p = new JPanel(new BorderLayout());
		p.add(myToolBar, BorderLayout.NORTH);
		// The empty CENTER panel takes the spare height, which keeps the toolbar at its preferred
		// size at the top.
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		// The EAST constraint only places the panel when this panel's layout is a BorderLayout.
		add(p, BorderLayout.EAST);
	}

	/**
	 * Declaration d'interface. Spécification des méthodes à implémenter par l'objet écoutant cette interface
	 * Appel au listener standard de la liste.
	 */
	public static interface PrelevementSelectModifListListener extends PrelevementSelectList.PrelevementSelecListListener {

		/**
		 * @return L'action de suppression de prlev
		 */
		Action actionPrelevementDelete();

		/**
		 * @return L'action de modification de prlev
		 */
		Action actionPrelevementModif();

	}

}
