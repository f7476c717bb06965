/*
 * Extends the generic assignment panel with two bulk-move buttons, an exercise combo filter and an
 * optional "Voir" drop-down of checkable levels. The model supplies every action, combo model,
 * filter map and level table, and the panel only wires widgets to them. Table double-clicks and
 * selection changes drive the bulk-move actions. Ticking or unticking a level pushes the checked
 * levels to the model and asks it to refilter.
 */
package org.zalmerix.gfc.app.admin.client.common.ui;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.zutil.client.ui.ZDropDownButton;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.wo.table.ZAffectationPanel;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel d'affectation avec filtres par exercice et par niveau.
 * 
 */
public class OrganAffectationPanel extends ZAffectationPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrganAffectationPanel.class);
		
	/**
	 * Key passed with the model's filter map when the exercise combo is built.
	 */
	public static final String EXERCICE_KEY = "exercice";

	private ZFormPanel exerFilter;
	private JPopupMenu menuVoir;
	/**
	 * Maps each level key to its menu item in the model's level order, so selected levels come
	 * back in menu order; stays null until buildPanel builds the menu.
	 */
	private Map<Integer, JCheckBoxMenuItem> menuVoirMap;


	/**
	 * orgnivFilters must map Integer level keys to String labels, as the casts in buildPanel
	 * require.
	 */
	public interface IOrganAffectationPanelMdl extends ZAffectationPanel.IAffectationPanelMdl {
		public Map orgnivFilters();

		public void setSelectedOrgNivs(NSArray selectedOrgNivs);

		public Action actionAllRightToLeft();

		public Action actionAllLeftToRight();

		public ComboBoxModel getExercicesModel();

		public Map getFilterMap();

		public ActionListener getExerciceFilterListener();

	}

	public OrganAffectationPanel(final IOrganAffectationPanelMdl mdl) {
		super(mdl);
		ZDefaultTablePanel rightPanel = getRightPanel();
		// A double-click in the right table runs the right-to-left action with a null event, and a
		// selection change enables that action only while the panel is editable.
		rightPanel.getMyEOTable().addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				mdl.actionAllRightToLeft().actionPerformed(null);
			}
			public void onSelectionChanged() {
				mdl.actionAllRightToLeft().setEnabled(OrganAffectationPanel.this.isEditable());
			}
		});
		ZDefaultTablePanel leftPanel = getLeftPanel();
		// Same wiring for the left table, driving the left-to-right action.
		leftPanel.getMyEOTable().addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				mdl.actionAllLeftToRight().actionPerformed(null);
			}
			public void onSelectionChanged() {
				mdl.actionAllLeftToRight().setEnabled(OrganAffectationPanel.this.isEditable());
			}
		});

	}

	protected void buildPanel() {
		super.buildPanel();
		final IOrganAffectationPanelMdl myMdl = ((IOrganAffectationPanelMdl) _mdl);
		exerFilter = ZFormPanel.buildLabelComboBoxField("Exercice", myMdl.getExercicesModel(), myMdl.getFilterMap(), EXERCICE_KEY, myMdl.getExerciceFilterListener());
		// The level menu is built only when a toolbar exists and the model offers at least one
		// level.
		if (leftToolBar != null && myMdl.orgnivFilters() != null) {
			if (myMdl.orgnivFilters().size() > 0) {
				menuVoirMap = new LinkedHashMap<Integer, JCheckBoxMenuItem>();
				menuVoir = new JPopupMenu("Voir");

				// One listener is shared by all items, so any tick change recomputes the whole
				// checked set before the model refilters.
				ItemListener alOnChecked = new ItemListener() {
					public void itemStateChanged(final ItemEvent e) {
						myMdl.setSelectedOrgNivs(getSelectedOrgNivs());
						myMdl.filterChanged();
					}
				};

				Iterator iterat = myMdl.orgnivFilters().keySet().iterator();
				while (iterat.hasNext()) {
					Integer element = (Integer) iterat.next();
					JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem((String) myMdl.orgnivFilters().get(element));
					// Items start checked, so every level is shown at first.
					cbMenuItem.setSelected(true);
					cbMenuItem.addItemListener(alOnChecked);
					menuVoirMap.put(element, cbMenuItem);
					menuVoir.add(cbMenuItem);
				}

				JButton bVoir = new ZDropDownButton("Voir", ZIcon.getIconForName("dropdown_black_16"));
				((ZDropDownButton) bVoir).setPopupMenu(menuVoir);
				leftToolBar.addSeparator();
				leftToolBar.add(bVoir);
			}
		}
		if (exerFilter != null) {
			// Index 0 puts the exercise combo ahead of the separator and the Voir button.
			leftToolBar.add(exerFilter, 0);
		}
	}

	/**
	 * Keeps the checked keys in menu order: with levels 1, 2 and 3 and only 2 unticked, it returns
	 * [1, 3]. It reads menuVoirMap as filled by buildPanel.
	 */
	public NSArray getSelectedOrgNivs() {
		NSMutableArray checkedNivs = new NSMutableArray();
		Iterator iterat = menuVoirMap.keySet().iterator();
		while (iterat.hasNext()) {
			Integer element = (Integer) iterat.next();
			if (menuVoirMap.get(element).isSelected()) {
				checkedNivs.addObject(element);
			}
		}
		return checkedNivs;
	}

	/**
	 * When the model has a left-to-right action, stacks the inherited buttons above a column
	 * holding the two bulk buttons with a 50-pixel top gap; otherwise it returns the inherited
	 * panel unchanged.
	 */
	protected JComponent buildButtonsPanel() {
		final JComponent c = super.buildButtonsPanel();
		if (((IOrganAffectationPanelMdl) _mdl).actionAllLeftToRight() != null) {
			final ArrayList list = new ArrayList();
			JButton b1 = ZUiUtil.getButtonFromAction(((IOrganAffectationPanelMdl) _mdl).actionAllLeftToRight());
			JButton b2 = ZUiUtil.getButtonFromAction(((IOrganAffectationPanelMdl) _mdl).actionAllRightToLeft());
			b1.setHorizontalAlignment(SwingConstants.CENTER);
			b2.setHorizontalAlignment(SwingConstants.CENTER);
			list.add(b1);
			list.add(b2);
			final JPanel p2 = ZUiUtil.buildGridColumn(list);
			p2.setBorder(BorderFactory.createEmptyBorder(50, 6, 2, 5));

			final ArrayList listPanels = new ArrayList();
			listPanels.add(c);
			listPanels.add(p2);
			JPanel p1 = new JPanel(new BorderLayout());
			p1.add(ZUiUtil.buildGridColumn(listPanels), BorderLayout.NORTH);
			// The empty center takes the spare height, so the button column stays at the top.
			p1.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
			return p1;
		} else {
			return c;
		}
	}

}
