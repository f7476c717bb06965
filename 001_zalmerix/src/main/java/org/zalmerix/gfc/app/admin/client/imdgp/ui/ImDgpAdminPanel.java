/*
 * Builds the administration window for ImDgp records. An information banner sits on top and a
 * Close button at the bottom. The centre holds a toolbar with a print action above a table of
 * records, with a column of add and modify buttons beside it. Every action and the table's data
 * listener come from the IAdminImDgpPanelModel passed in, so the panel only lays them out.
 * updateData refreshes the table, and ImDgpTablePanel defines its five columns from display-group
 * keys.
 */
package org.zalmerix.gfc.app.admin.client.imdgp.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImDgpAdminPanel extends ZAbstractPanel {


	private static final Logger LOGGER = LoggerFactory.getLogger(ImDgpAdminPanel.class);
	
	private final ImDgpTablePanel imDgpTablePanel;
	private final IAdminImDgpPanelModel _model;
	private final JToolBar myToolBar = new JToolBar();

	public ImDgpAdminPanel(IAdminImDgpPanelModel model) {
		this._model = model;
		// The table panel must exist and be initialised before buildMainPanel places it, and
		// buildToolBar fills the toolbar before that toolbar is added.
		imDgpTablePanel = new ImDgpTablePanel(_model.imDgpTableListener());
		imDgpTablePanel.initGUI();
		buildToolBar();

		setLayout(new BorderLayout());
		add(buildTopPanel(), BorderLayout.NORTH);
		add(buildButtonPanel(), BorderLayout.SOUTH);
		add(buildMainPanel(), BorderLayout.CENTER);

	}

	
	public void initGUI() {
	}
	
	/**
	 * Panel d'information.
	 */
	private final JPanel buildTopPanel() {
		ZCommentPanel commentPanel = new ZCommentPanel(
                "D\u00e9lais globaux de paiement pour le calcul des int\u00e9r\u00eats moratoires",
                "<html></html>",
                null
        );
        
		return commentPanel;
	}

	/**
	 * Panel des boutons d'action (CLOSE).
	 */
	private final JPanel buildButtonPanel() {
		final JPanel bPanel = new JPanel(new BorderLayout());

		final ArrayList actionList = new ArrayList();
		actionList.add(_model.actionClose());

		final Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actionList));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		// Placing the box in EAST pushes the Close button to the right edge, below the separator.
		bPanel.add(box, BorderLayout.EAST);

		return bPanel;
	}


	/**
	 * Panel principal du panel d'administration des DGP (liste et actions sur la liste).
	 */
	private final JPanel buildMainPanel() {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(myToolBar, BorderLayout.NORTH);
		panel.add(buildImDgpPanel(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * ToolBar du panel principal. Comprend le bouton Print.
	 */
	private void buildToolBar() {
		myToolBar.setFloatable(false);
		myToolBar.setRollover(false);
		// JToolBar.add(Action) creates a button bound to the print action, and the empty panel
		// that follows it acts as filler.
		myToolBar.addSeparator();
		myToolBar.addSeparator();
		myToolBar.add(_model.actionPrint());
		myToolBar.add(new JPanel(new BorderLayout()));
	}

	/**
	 * Panel des DGP.
	 */
	private final JPanel buildImDgpPanel() {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(buildRightPanel(), BorderLayout.EAST);
		panel.add(imDgpTablePanel, BorderLayout.CENTER);
		// A preferred size of 320 by 300 gives the table area its starting size, while the button
		// column takes its own width in the EAST slot.
		final Dimension d = new Dimension(320, 300);
		panel.setPreferredSize(d);

		return panel;
	}

	/**
	 * Effectue la mise à jour des données liées à la fenêtre en réactualisant :
	 * <ul>
	 * 	<li>L'affichage (refresh de la liste)</li>
	 *  <li>Le display group</li>
	 * </ul>
	 *
	 */

	public void updateData() throws Exception {
		// Only the table is refreshed; the toolbar and buttons keep their actions.
		imDgpTablePanel.updateData();
	}

	private final JPanel buildRightPanel() {
		final JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

		final ArrayList list = new ArrayList();
		// Add sits above Modify in a single column at the top of the EAST slot, and an empty panel
		// takes the remaining height.
		list.add(_model.actionAdd());
		list.add(_model.actionModify());

		tmp.add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list)), BorderLayout.NORTH);
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return tmp;
	}

	/**
	 * Supplies everything the panel needs from its controller: the add, modify, print and close
	 * actions, the listener that feeds the table's data, and a filter map.
	 */
	public static interface IAdminImDgpPanelModel {

		public Action actionAdd();

		public Action actionPrint();

		public Map getFilterMap();

		public Action actionModify();

		public ZTablePanel.IZTablePanelMdl imDgpTableListener();

		public Action actionClose();

	}

	/**
	 * Table of ImDgp records bound to the inherited display group, where each column reads its
	 * value by key path from the displayed objects.
	 */
	public final class ImDgpTablePanel extends ZTablePanel {

		public static final String IMDG_DGP_KEY = "imdgDgp";
		public static final String IMDG_DEBUT_KEY = "imdgDebut";
		public static final String IMDG_FIN_KEY = "imdgFin";

		public static final String DATE_MODIFICATION_KEY = "dateModification";
		public static final String UTL_NOM_PRENOM_KEY = "utilisateur.nomAndPrenom";

		public ImDgpTablePanel(IZTablePanelMdl listener) {
			super(listener);
			// The delay column is declared as Integer, right-aligned and formatted as a whole
			// number.
			ZEOTableModelColumn dgp = new ZEOTableModelColumn(myDisplayGroup, IMDG_DGP_KEY, "D\u00e9lai (jours)", 80);
			dgp.setAlignment(SwingConstants.RIGHT);
			dgp.setColumnClass(Integer.class);
			dgp.setFormatDisplay(ZConst.FORMAT_ENTIER_BRUT);

			ZEOTableModelColumn debut = new ZEOTableModelColumn(myDisplayGroup, IMDG_DEBUT_KEY, "D\u00e9but", 80);
			debut.setAlignment(SwingConstants.CENTER);
			debut.setFormatDisplay(ZConst.FORMAT_DATESHORT);

			ZEOTableModelColumn fin = new ZEOTableModelColumn(myDisplayGroup, IMDG_FIN_KEY, "Fin", 80);
			fin.setAlignment(SwingConstants.CENTER);
			fin.setFormatDisplay(ZConst.FORMAT_DATESHORT);

			ZEOTableModelColumn modifie = new ZEOTableModelColumn(myDisplayGroup, DATE_MODIFICATION_KEY, "Modifi\u00e9 le", 80);
			modifie.setAlignment(SwingConstants.CENTER);
			modifie.setFormatDisplay(ZConst.FORMAT_DATESHORT);

			// The dotted key follows the utilisateur relationship to the user's name, the same
			// relationship that the entry dialog sets on save.
			ZEOTableModelColumn utilisateur = new ZEOTableModelColumn(myDisplayGroup, UTL_NOM_PRENOM_KEY, "Utilisateur", 80);
			utilisateur.setAlignment(SwingConstants.LEFT);

			// Clearing colsMap first means only these five columns are registered, whatever the
			// parent constructor put there.
			colsMap.clear();
			colsMap.put(IMDG_DGP_KEY, dgp);
			colsMap.put(IMDG_DEBUT_KEY, debut);
			colsMap.put(IMDG_FIN_KEY, fin);
			colsMap.put(DATE_MODIFICATION_KEY, modifie);
			colsMap.put(UTL_NOM_PRENOM_KEY, utilisateur);
		}
	}

	/**
	 * @return the imDgpTablePanel
	 */
	public ImDgpTablePanel getImDgpTablePanel() {
		return imDgpTablePanel;
	}
}
