/*
 * Assembles the search screen: the filter form at the top, a vertical split with the request list
 * above its draft lines, action buttons on the right and a close button at the bottom. Three inner
 * adapter classes connect each child panel to the single IDverRecherchePanelListener, so filters,
 * data and actions all come from that owner. When the list selection changes,
 * dverSelectionChanged() runs first and the draft list is reloaded after it, so the owner can
 * update what getDverBrouillards() returns before it is read. The expected call order is
 * construct, setMyDialog, initGUI, then updateData.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZTooltip;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.gfc.app.compta.client.metier.EODverBrouillardDetail;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public final class DverRecherchePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DverRecherchePanel.class);

	private IDverRecherchePanelListener myListener;

	private DverRechercheFilterPanel filterPanel;
	private DverListPanel dverListPanel;
	private DverBrouillardListPanel dverBrouillardListPanel;

	public DverRecherchePanel(IDverRecherchePanelListener listener) {
		this.myListener = listener;
		// Child panels and their adapters are created here, but their components are only built in
		// initGUI.
		filterPanel = new DverRechercheFilterPanel(new DverRechercheFilterPanelListener());
		dverListPanel = new DverListPanel(new DverListPanelListener());
		dverBrouillardListPanel = new DverBrouillardListPanel(new DverBrouillardListPanelListener(), true);
	}

	public void initGUI() {
		// This panel's dialog must already be set, because the date fields of the filter panel use
		// it as their parent window.
		filterPanel.setMyDialog(getMyDialog());
		filterPanel.initGUI();
		dverListPanel.initGUI();
		dverBrouillardListPanel.initGUI();

		this.setLayout(new BorderLayout());

		// construction du panel central
		JPanel tmp = new JPanel(new BorderLayout());
		// Filters sit at the north of the central panel, and the two lists share the center
		// through the split pane.
		tmp.add(encloseInPanelWithTitle("Filtres de recherche", null, ZConst.BG_COLOR_TITLE, filterPanel, null, null), BorderLayout.NORTH);
		tmp.add(ZKarukeraPanel.buildVerticalSplitPane(
				encloseInPanelWithTitle("Demandes de versement", null, ZConst.BG_COLOR_TITLE, dverListPanel, null, null),
				encloseInPanelWithTitle("Brouillards", null, ZConst.BG_COLOR_TITLE, dverBrouillardListPanel, null, null)), BorderLayout.CENTER);

		// finalisation
		this.add(buildRightPanel(), BorderLayout.EAST);
		this.add(buildBottomPanel(), BorderLayout.SOUTH);
		this.add(tmp, BorderLayout.CENTER);
	}

	/**
	 * Refreshes in order: filter, request list, then drafts, so the drafts are reloaded after the
	 * list.
	 */
	public void updateData() throws Exception {
		filterPanel.updateData();
		dverListPanel.updateData();
		dverBrouillardListPanel.updateData();
	}

	/**
	 * @return Panel du menu de droite avec les différentes actions possibles.
	 */
	private JPanel buildRightPanel() {
		JPanel tmp = new JPanel(new BorderLayout());
		// The empty border gives 15 pixels above and below and 10 at the sides of the button
		// column.
		tmp.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
		ArrayList<Action> list = new ArrayList<Action>();
		list.add(myListener.actionNew());
		list.add(myListener.actionModify());
		list.add(myListener.actionDelete());
		list.add(myListener.actionValider());
		list.add(myListener.getActionViser());
		list.add(myListener.getActionImprimer());
		
		// The list is untyped, so the tooltip label can be appended after the buttons and laid out
		// with them.
		ArrayList buttons = ZKarukeraPanel.getButtonListFromActionList(list);
		JLabel infoTip =  ZTooltip.getTooltip_IMPRDVER();
		buttons.add(infoTip);
		
		tmp.add(ZKarukeraPanel.buildVerticalPanelOfComponents(buttons), BorderLayout.NORTH);
		// This filler takes the center so the buttons stay packed at the top.
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return tmp;
	}

	private JPanel buildBottomPanel() {
		ArrayList<Action> a = new ArrayList<Action>();
		a.add(myListener.actionClose());
		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(a));
		return p;
	}

	public EODverDemandeDeVersement getSelectedDemandeVersement() {
		// The cast assumes the list panel holds EODverDemandeDeVersement rows.
		return (EODverDemandeDeVersement) dverListPanel.selectedObject();
	}

	public NSArray getSelectedDvers() {
		return dverListPanel.selectedObjects();
	}

	/**
	 * The owner provides the filter map shared with the filter form, the rows of both lists and
	 * every action shown on the screen.
	 */
	public static interface IDverRecherchePanelListener {
		 public HashMap getFilters();

		 public NSArray getDvers();

		 public NSArray getDverBrouillards();

		 public Action actionSrch();

		 public Action actionNew();

		 public Action actionModify();

		 public Action actionDelete();

		 public Action actionValider();

		 public Action getActionViser();

		 public Action getActionImprimer();

		 public Action actionClose();

		 /**
		  * Called on each selection change in the request list, before the draft list reloads.
		  */
		 public void dverSelectionChanged();
	}

	/**
	 * @category ModelPanel - Panel des filtres de recherche
	 */
	private final class DverRechercheFilterPanelListener implements DverRechercheFilterPanel.IDverRechercheFilterPanel {

		public HashMap getFilters() {
			// Hands over the owner's own map, so edits in the filter form write straight into it.
			return myListener.getFilters();
		}

		public Action getActionSrch() {
			// The same action is used for the search button and for Enter in the filter fields.
			return myListener.actionSrch();
		}
	}


	/**
	 * @category ModelPanel - Panel des demandes de versement.
	 */
	private final class DverListPanelListener implements DverListPanel.IDverListPanelListener {

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverListPanel.IDverListPanelListener#getData()
		 */
		public NSArray getData() {
			return myListener.getDvers();
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverListPanel.IDverListPanelListener#onDbClick()
		 */
		public void onDbClick() {
			// A double click runs the modify action only while it is enabled, with this panel as
			// event source.
			if ( myListener.actionModify().isEnabled()   )
				myListener.actionModify().actionPerformed(new ActionEvent(DverRecherchePanel.this, ActionEvent.ACTION_PERFORMED, null));
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverListPanel.IDverListPanelListener#onSelectionChanged()
		 */
		public void onSelectionChanged() {
			// Exceptions from the owner or from the reload are shown in an error dialog rather
			// than passed on to the Swing event thread.
			try {
				myListener.dverSelectionChanged();
				dverBrouillardListPanel.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

	/**
	 * @category ModelPanel - Panel des brouillards.
	 */
	private final class DverBrouillardListPanelListener implements DverBrouillardListPanel.IDverBrouillardListPanelListener {

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#getData()
		 */
		public NSArray getData() {
			// Draft rows come from the owner, which updates them in dverSelectionChanged().
			return myListener.getDverBrouillards();
		}

		public NSArray getPlanComptables() {
			// No account plan list is provided here; the method returns null.
			return null;
		}

		public NSArray getGestions() {
			return null;
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#addRow()
		 */
		public void addRow() {
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#deleteRow()
		 */
		public void deleteRow() {
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#findPlanComptable(java.lang.String)
		 */
		public EOComptaPlanComptableExer findPlanComptable(String pcoNum) {
			// Lookups by code always return null in this adapter.
			return null;
		}

		public void dverBrouillardAffectePlanComptable(EOComptaPlanComptableExer res, EODverBrouillardDetail brouillard) {
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#findGestion(java.lang.String)
		 */
		public EOComptaGestion findGestion(String gesCode) {
			return null;
		}

		public void dverBrouillardAffecteGestion(EOComptaGestion res, EODverBrouillardDetail brouillard) {
		}

		public void dverBrouillardAffecteCredit(BigDecimal newValue, EODverBrouillardDetail tmp) {
		}

		public void dverBrouillardAffecteDebit(BigDecimal newValue, EODverBrouillardDetail tmp) {
		}

		/**
		 * @see org.zalmerix.gfc.app.compta.client.demandeversement.ui.DverBrouillardListPanel.IDverBrouillardListPanelListener#isRowEditable(int)
		 */
		public boolean isRowEditable(int row) {
			// No row is editable here, and the find and assign callbacks around this method return
			// null or do nothing.
			return false;
		}

		public void dverBrouillardAffecteOperation(EOComptaVcptOpeOperation res, NSKeyValueCoding brouillard) {
			
		}
	}

	/**
	 * @return the dverListPanel
	 */
	public DverListPanel getDverListPanel() {
		// Gives the owner direct access to the request list panel, for example to its selection.
		return dverListPanel;
	}


	
}
