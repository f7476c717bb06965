/*
 * Main window for the natures of expenses and receipts. It puts the two panels it is given into
 * tabs and adds a bottom bar of actions that come from the model. Switching tabs refreshes only
 * the panel that becomes visible. updateData refreshes both panels.
 */
package org.zalmerix.gfc.app.admin.client.nature.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Panel principal de la gestion de la nature des des dépenses/recettes.
 */
public class NatureAdminPanel extends ZAbstractPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(NatureAdminPanel.class);

	private static final long serialVersionUID = 1L;

	private static final String TITRE_ONGLET_DEPENSES = "Dépenses";
	private static final String TITRE_ONGLET_RECETTES = "Recettes";

	private INatureAdminMdl model;
	private NatureDepensesPanel depensesPanel;
	private NatureRecettesPanel recettesPanel;
	
	private JTabbedPane onglets;

	/**
	 * Le constructeur par défaut du panel principal de la gestion de la nature des dépenses/recettes.
	 */
	public NatureAdminPanel(INatureAdminMdl model, NatureDepensesPanel depensesPanel, NatureRecettesPanel recettesPanel) {
		super(new BorderLayout());
		
		this.model = model;	
		this.depensesPanel = depensesPanel;
		this.recettesPanel = recettesPanel;
		
		// Assigned only after buildOnglets returns, and updateDataOnglet reads this field.
		onglets = buildOnglets();
		
		add(buildCenterPanel(onglets), BorderLayout.CENTER);
		add(buildSouthPanel(), BorderLayout.SOUTH);
	}
	
	private JTabbedPane buildOnglets() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab(TITRE_ONGLET_DEPENSES, depensesPanel);
		tabbedPane.addTab(TITRE_ONGLET_RECETTES, recettesPanel);
		// The listener is registered after both tabs are added, so adding the tabs cannot reach
		// updateDataOnglet while onglets is still unassigned.
		tabbedPane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent evt) {
				updateDataOnglet();
			}
		});
		
		return tabbedPane;
	}
	
	private Component buildCenterPanel(JTabbedPane tabbedPane) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(tabbedPane);
		
		return panel;
	}

	private Component buildSouthPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		
		// Buttons are laid out in the order the actions are added here: save, cancel, close, all
		// on one line at the end of the bar.
		ArrayList actionList = new ArrayList();
		actionList.add(model.actionSave());
		actionList.add(model.actionCancel());
		actionList.add(model.actionClose());
		
		JPanel box = ZUiUtil.buildGridLine(ZUiUtil.getButtonListFromActionList(actionList));
		box.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		panel.add(new JSeparator(), BorderLayout.NORTH);
		panel.add(box, BorderLayout.LINE_END);

		return panel;
	}
	
	/**
	 * Refreshes both panels whether or not they are visible, expenses first and then receipts.
	 */
	public void updateData() throws Exception {
		super.updateData();
		depensesPanel.updateData();
		recettesPanel.updateData();
	}
	
	private void updateDataOnglet() {
		int sel = onglets.getSelectedIndex();
		
		try {
			// The tab is found by its title and not by its index, so reordering the tabs keeps
			// each panel matched to its refresh. A failure is logged and not rethrown, because a
			// change listener has no caller to report to.
			if (TITRE_ONGLET_DEPENSES.equals(onglets.getTitleAt(sel))) {
				depensesPanel.updateData();
			} else if (TITRE_ONGLET_RECETTES.equals(onglets.getTitleAt(sel))) {
				recettesPanel.updateData();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	
	
	public interface INatureAdminMdl {
		NatureDepensesPanel.INatureDepensesMdl getNatureDepensesMdl();
		
		Action actionClose();
		Action actionCancel();
		Action actionSave();
		Action actionExport();
	}
	
}
