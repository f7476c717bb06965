/*
 * Search screen for recouvrements that have already been generated. A filter form sits above the
 * result list, a column of action buttons is on the east side and a close button is at the bottom.
 * The panel owns both sub-panels and gives each one an inner adapter class that forwards to its
 * own listener. As a result, the filters, the search action, the result array and selection
 * changes all come from IRecouvrementSrchPanelListener. initGUI passes the dialog down before
 * building the filter panel, and updateData refreshes the filter fields and then the list.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de recherche des recouvrements déjà générés.
 */
public class RecouvrementSrchPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(RecouvrementSrchPanel.class);

	private IRecouvrementSrchPanelListener myListener;

	private RecouvrementSrchFilterPanel filterPanel;
	private RecouvrementSrchListPanel recouvrementListPanel;

	/**
	 * Constructeur
	 * 
	 * @param listener
	 */
	public RecouvrementSrchPanel(IRecouvrementSrchPanelListener listener) {
		super();
		myListener = listener;
		// Both sub-panels are created here so they already exist when initGUI sets their dialog
		// and builds them.
		filterPanel = new RecouvrementSrchFilterPanel(new RecouvrementSrchFilterPanelListener());
		recouvrementListPanel = new RecouvrementSrchListPanel(new RecouvrementSrchListPanelListener());
	}

	/**
	 * Construction du panel.
	 */
	public void initGUI() {

		// This must come before the filter is built, because the filter's date-picker models
		// return this dialog as their parent window.
		filterPanel.setMyDialog(getMyDialog());
		filterPanel.initGUI();
		recouvrementListPanel.initGUI();

		setLayout(new BorderLayout());

		JPanel tmp = new JPanel(new BorderLayout());
		tmp.add(encloseInPanelWithTitle("Filtres de recherche", null, ZConst.BG_COLOR_TITLE, filterPanel, null, null), BorderLayout.NORTH);
		tmp.add(encloseInPanelWithTitle("Recouvrements déjà générés", null, ZConst.BG_COLOR_TITLE, recouvrementListPanel, null, null), BorderLayout.CENTER);

		add(buildRightPanel(), BorderLayout.EAST);
		add(buildBottomPanel(), BorderLayout.SOUTH);
		add(tmp, BorderLayout.CENTER);
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel#updateData()
	 */
	public void updateData() throws Exception {
		// The form fields are refreshed first, then the list is reloaded from the listener's
		// current recouvrements.
		filterPanel.updateData();
		recouvrementListPanel.updateData();
	}

	private final JPanel buildRightPanel() {
		JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

		// Buttons appear from top to bottom in the order of these add calls.
		ArrayList list = new ArrayList();
		list.add(myListener.actionNewRecouvrementSepaSdd());
		list.add(myListener.actionImprimerContenuRecouvrement());
		list.add(myListener.actionEnregistrerFichier());
		list.add(myListener.actionImprimerBordereau());
		list.add(myListener.actionEmargerReleve());

		JPanel panelActions = ZKarukeraDialog.buildVerticalPanelOfButtonsFromActions(list);
		tmp.add(panelActions, BorderLayout.NORTH);
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return tmp;
	}

	private JPanel buildBottomPanel() {

		ArrayList a = new ArrayList();

		a.add(myListener.actionClose());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(a));
		return p;
	}

	public EOEnterpriseObject getSelectedObject() {
		// Returns whatever the result list panel currently reports as selected.
		return recouvrementListPanel.selectedObject();
	}

	// Listeners

	public static interface IRecouvrementSrchPanelListener {

		/**
		 * Action fermer
		 */
		Action actionClose();

		/**
		 * Action de création d'un recouvrement SEPA SDD
		 */
		Action actionNewRecouvrementSepaSdd();

		/**
		 * Action d'émargement du relevé
		 */
		Action actionEmargerReleve();

		/**
		 * Action d'impression
		 */
		Action actionImprimerContenuRecouvrement();

		/**
		 * Action d'impression
		 */
		Action actionImprimerBordereau();

		/**
		 * Action d'enregistrement du fichier
		 */
		Action actionEnregistrerFichier();

		NSArray getRecouvrements();

		java.util.HashMap getFilters();

		Action actionSrch();

		void onSelectionChanged();

	}

	// Listeners

	private final class RecouvrementSrchFilterPanelListener implements RecouvrementSrchFilterPanel.IRecouvrementSrchFilterPanel {
		/**
		 * Both adapters only forward to myListener, so the filter panel shares the outer
		 * listener's filter map and search action.
		 */
		public java.util.HashMap getFilters() {
			return myListener.getFilters();
		}

		public Action getActionSrch() {
			return myListener.actionSrch();
		}
	}

	private final class RecouvrementSrchListPanelListener implements RecouvrementSrchListPanel.IRecouvrementSrchListPanelListener {
		public NSArray getData() {
			return myListener.getRecouvrements();
		}

		public void onSelectionChanged() {
			myListener.onSelectionChanged();
		}

		/**
		 * A double-click on a recouvrement is ignored.
		 */
		public void onDbClick() {
		}
	}

}
