/*
 * Builds a Swing admin screen for linking origins, natures and accounts (comptes) within a chosen
 * exercice. The panel only lays things out: every table model, filter, combo box and action comes
 * from the injected Model, so behaviour such as creating or deleting a link lives in the Model
 * implementation. From top to bottom it shows an exercice toolbar, three side-by-side tables, the
 * link buttons, the filtered links table and a close button. Each data table is registered under a
 * key constant, so callers can fetch one with getPanel and refresh all of them together with
 * updateData.
 */
package org.zalmerix.gfc.app.admin.client.destin.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LienNatureOrigineComptePanel extends ZAbstractPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(LienNatureOrigineComptePanel.class);

	/**
	 * Keys for panelsAvecData; these four are the only keys ever put, one per data table.
	 */
	public final static String COMPTES_PANEL = "comptesPanel";
	public final static String NATURES_PANEL = "naturesPanel";
	public final static String ORIGINES_PANEL = "originesPanel";
	public final static String LIENS_PANEL = "liensPanel";

	private static final long serialVersionUID = 1L;
	/**
	 * Filled while the constructor builds the sub-panels, then read by updateData and getPanel.
	 * Being a HashMap, it refreshes tables in no defined order.
	 */
	private HashMap<String, ZDefaultTablePanel> panelsAvecData = new HashMap<>();
	Model model;

	/**
	 * The model is stored before any build method runs because each of them reads its models and
	 * actions from it, so every Model getter must already return usable objects at construction
	 * time.
	 */
	public LienNatureOrigineComptePanel(Model Model) throws Exception {
		model = Model;
		setLayout(new BorderLayout());
		add(buildToolBar(), BorderLayout.NORTH);
		add(buildMainPanel(), BorderLayout.CENTER);
		add(buildButtonPanel(), BorderLayout.SOUTH);

	}

	/**
	 * Vertical order: the three selection tables, then the create/delete link buttons, then the
	 * links list with its filters.
	 */
	private Box buildMainPanel() throws Exception {
		Box box = Box.createVerticalBox();
		box.add(buildOriginesNaturesComptesPanel());
		box.add(buildBoutonsLienPanel());
		box.add(buildLiensPanel());
		return box;
	}

	private Box buildLiensPanel() {
		Box box = Box.createVerticalBox();

		box.add(new JSeparator());
		Box filtres = Box.createHorizontalBox();
		// All three filters carry the same "Filtre" label; only their position (origine, nature,
		// compte) tells them apart.
		filtres.add(ZFormPanel.buildLabelField("Filtre", model.getLiensOrigineFilter()));
		filtres.add(ZFormPanel.buildLabelField("Filtre", model.getLiensNatureFilter()));
		filtres.add(ZFormPanel.buildLabelField("Filtre", model.getLiensCompteFilter()));
		box.add(filtres);

		ZDefaultTablePanel panel = new ZDefaultTablePanel(model.getLiens());
		ZEOTable table = panel.getMyEOTable();
		// Widens view columns 1, 3 and 5 to 400 pixels, so the links model must expose at least
		// six columns or the column lookup fails.
		table.getColumn(table.getColumnName(1)).setPreferredWidth(400);
		table.getColumn(table.getColumnName(3)).setPreferredWidth(400);
		table.getColumn(table.getColumnName(5)).setPreferredWidth(400);

		box.add(panel);
		panelsAvecData.put(LIENS_PANEL, panel);
		return box;
	}

	private Box buildBoutonsLienPanel() {
		ArrayList<Action> actionList = new ArrayList<>();
		actionList.add(model.getActionCreerLien());
		actionList.add(model.getActionSupprimerLien());
		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actionList));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return box;

	}

	private Box buildOriginesNaturesComptesPanel() throws Exception {

		Box box = Box.createHorizontalBox();
		box.add(ZUiUtil.encloseInPanelWithTitle("Origines",
				null, ZConst.TITLE_BGCOLOR, buildOriginesPanel(),
				null, null));
		box.add(ZUiUtil.encloseInPanelWithTitle("Natures",
				null, ZConst.TITLE_BGCOLOR, buildNaturesPanel(),
				null, null));
		box.add(ZUiUtil.encloseInPanelWithTitle("Comptes",
				null, ZConst.TITLE_BGCOLOR, buildComptesPanel(),
				null, null));
		return box;
	}

	private Box buildOriginesPanel() throws Exception {
		Box box = Box.createVerticalBox();
		// Espace vide à la place du filtre présent sur la liste des comptes
		JPanel vide = new JPanel();
		// With no children, FlowLayout's preferred height is twice the vertical gap, here 2 × 16 =
		// 32 pixels, which gives the empty panel its height.
		vide.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 16));
		box.add(vide);

		ZDefaultTablePanel originesPanel = new ZDefaultTablePanel(model.getOrigines());
		ZEOTable table = originesPanel.getMyEOTable();
		// Origines and natures allow one selected row at a time, whereas the comptes table keeps
		// the table's default selection mode.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumn(table.getColumnName(1)).setPreferredWidth(400);
		// Column 1 is fixed at 400 pixels and cannot be resized by the user.
		table.getColumn(table.getColumnName(1)).setResizable(false);
		box.add(originesPanel);
		panelsAvecData.put(ORIGINES_PANEL, originesPanel);
		return box;

	}

	private Box buildNaturesPanel() throws Exception {
		Box box = Box.createVerticalBox();
		// Espace vide à la place du filtre présent sur la liste des comptes
		JPanel vide = new JPanel();
		vide.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 16));
		box.add(vide);

		ZDefaultTablePanel naturesPanel = new ZDefaultTablePanel(model.getNatures());
		ZEOTable table = naturesPanel.getMyEOTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumn(table.getColumnName(1)).setPreferredWidth(400);
		table.getColumn(table.getColumnName(1)).setResizable(false);
		panelsAvecData.put(NATURES_PANEL, naturesPanel);
		box.add(naturesPanel);
		return box;
	}

	private Box buildComptesPanel() {
		Box box = Box.createVerticalBox();
		// Only the comptes table has its own filter; the empty panels in the other two columns
		// take its place.
		ZFormPanel comptesFilter = ZFormPanel.buildLabelField("Filtre", model.getComptesFilter());
		box.add(comptesFilter);
		ZDefaultTablePanel comptesPanel = new ZDefaultTablePanel(model.getComptes());
		ZEOTable table = comptesPanel.getMyEOTable();
		table.getColumn(table.getColumnName(1)).setPreferredWidth(400);
		table.getColumn(table.getColumnName(1)).setResizable(false);
		box.add(comptesPanel);
		panelsAvecData.put(COMPTES_PANEL, comptesPanel);
		return box;
	}

	/**
	 * The close action sits at the right edge (EAST) under a separator spanning the full width.
	 */
	private JPanel buildButtonPanel() {
		JPanel panel = new JPanel(new BorderLayout());

		ArrayList<Action> actionList = new ArrayList<>();
		actionList.add(model.getActionClose());

		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actionList));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		panel.add(new JSeparator(), BorderLayout.NORTH);
		panel.add(box, BorderLayout.EAST);

		return panel;
	}

	private JToolBar buildToolBar() {
		JToolBar toolBar = new JToolBar();
		// Fixed, non-floating toolbar with rollover disabled; it holds only the exercice selector.
		toolBar.setFloatable(false);
		toolBar.setRollover(false);

		// Changing the exercice is handled by the model's listener, so reloading data for the new
		// exercice is up to the model.
		ZFormPanel toolBarPanel = ZFormPanel.buildLabelComboBoxField(
				"Exercice",
				model.getExercicesComboBoxModel(),
				new HashMap(),
				"exercice",
				model.getExerciceFilterListener());

		toolBar.add(toolBarPanel);

		return toolBar;
	}

	@Override
	public void updateData() throws Exception {
		for (ZDefaultTablePanel panel : panelsAvecData.values()) {
			panel.updateData();
		}
	}

	/**
	 * Returns null for any key other than the four panel constants.
	 */
	public ZDefaultTablePanel getPanel(String key) {
		return panelsAvecData.get(key);
	}

	/**
	 * Supplies everything the panel displays or triggers; the panel calls each getter once while
	 * building itself.
	 */
	public interface Model {

		Action getActionClose();

		ZTextField.IZTextFieldModel getLiensCompteFilter();

		ZTextField.IZTextFieldModel getLiensNatureFilter();

		ZTextField.IZTextFieldModel getLiensOrigineFilter();

		ZTextField.IZTextFieldModel getComptesFilter();

		Action getActionSupprimerLien();

		ZDefaultTablePanel.IZDefaultTablePanelMdl getLiens();

		Action getActionCreerLien();

		ComboBoxModel getExercicesComboBoxModel();

		ActionListener getExerciceFilterListener();

		ZDefaultTablePanel.IZDefaultTablePanelMdl getOrigines();

		ZDefaultTablePanel.IZDefaultTablePanelMdl getNatures();

		ZDefaultTablePanel.IZDefaultTablePanelMdl getComptes();

	}
}
