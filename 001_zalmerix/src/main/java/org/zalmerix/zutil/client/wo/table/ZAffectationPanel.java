package org.zalmerix.zutil.client.wo.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;

/**
 * Affectation d'objets : à gauche la table des objets disponibles, à droite celle des objets affectés, entre les deux
 * les boutons qui passent la sélection d'un côté à l'autre. Quand le modèle affiche un filtre, une barre d'outils
 * ({@link #leftToolBar}) surmonte la table de gauche pour recevoir les filtres.
 */
public class ZAffectationPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Fournit les deux tables, leurs titres et les actions de passage d'un côté à l'autre. */
	public interface IAffectationPanelMdl {
		ZDefaultTablePanel.IZDefaultTablePanelMdl getLeftPanelMdl();

		ZDefaultTablePanel.IZDefaultTablePanelMdl getRightPanelMdl();

		Action actionLeftToRight();

		Action actionRightToLeft();

		String getLeftLibelle();

		String getRightLibelle();

		Color getLeftTitleBgColor();

		Color getRightTitleBgColor();

		boolean displayLeftFilter();

		void filterChanged();
	}

	protected final IAffectationPanelMdl _mdl;
	protected JToolBar leftToolBar;
	private ZDefaultTablePanel leftPanel;
	private ZDefaultTablePanel rightPanel;

	public ZAffectationPanel(IAffectationPanelMdl mdl) {
		super(new BorderLayout());
		_mdl = mdl;
		buildPanel();
	}

	/** Construit les deux tables titrées, la barre de filtres et les boutons ; appelé par le constructeur. */
	protected void buildPanel() {
		leftPanel = new ZDefaultTablePanel(_mdl.getLeftPanelMdl());
		rightPanel = new ZDefaultTablePanel(_mdl.getRightPanelMdl());
		JPanel gauche = new JPanel(new BorderLayout());
		if (_mdl.displayLeftFilter()) {
			leftToolBar = new JToolBar();
			leftToolBar.setFloatable(false);
			gauche.add(leftToolBar, BorderLayout.NORTH);
		}
		gauche.add(ZUiUtil.encloseInPanelWithTitle(_mdl.getLeftLibelle(), null, _mdl.getLeftTitleBgColor(), leftPanel, null, null), BorderLayout.CENTER);
		gauche.add(buildButtonsPanel(), BorderLayout.EAST);
		JPanel tables = new JPanel(new GridLayout(1, 2, 4, 0));
		tables.add(gauche);
		tables.add(ZUiUtil.encloseInPanelWithTitle(_mdl.getRightLibelle(), null, _mdl.getRightTitleBgColor(), rightPanel, null, null));
		add(tables, BorderLayout.CENTER);
	}

	/** Les boutons de passage de gauche à droite et de droite à gauche, en colonne. */
	protected JComponent buildButtonsPanel() {
		ArrayList<Action> actions = new ArrayList<>();
		actions.add(_mdl.actionLeftToRight());
		actions.add(_mdl.actionRightToLeft());
		JPanel boutons = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(actions));
		boutons.setBorder(BorderFactory.createEmptyBorder(30, 6, 2, 5));
		JPanel p = new JPanel(new BorderLayout());
		p.add(boutons, BorderLayout.NORTH);
		return p;
	}

	/** Les modifications passent par les boutons tant que le panneau est actif. */
	public boolean isEditable() {
		return isEnabled();
	}

	@Override
	public void updateData() throws Exception {
		leftPanel.updateData();
		rightPanel.updateData();
	}

	public ZDefaultTablePanel getLeftPanel() {
		return leftPanel;
	}

	public ZDefaultTablePanel getRightPanel() {
		return rightPanel;
	}
}
