/*
 * Panel for printing a tree from a chosen root. The root field is read-only and changes only
 * through the select and clear actions that the listener supplies. Print and Close sit at the
 * bottom right. The chosen root lives in the listener's text model, and updateData only redisplays
 * it.
 */
package org.zalmerix.gfc.app.admin.client.impression.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZActionField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Écran d'impression d'un arbre (codes analytiques, destinations, origines) : la racine choisie (rechercher,
 * effacer), Imprimer et Fermer.
 */
public class CanalImprPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Les actions et la racine choisie. */
	public interface ICanalImprPanelListener {
		Action actionClose();

		Action actionImprimer();

		Map getFilters();

		AbstractAction actionCanalSel();

		AbstractAction actionCanalClear();

		ZTextField.IZTextFieldModel getCanalSelModel();
	}

	private final ZActionField racine;

	public CanalImprPanel(ICanalImprPanelListener listener) {
		super(new BorderLayout());
		// The text model and both buttons beside the field come from the listener, so the field
		// shows whatever getCanalSelModel holds.
		racine = new ZActionField(listener.getCanalSelModel(), new Action[] { listener.actionCanalSel(), listener.actionCanalClear() });
		racine.getMyTexfield().setColumns(30);
		// Not editable, so the user cannot type a root; it can only be set by actionCanalSel or
		// emptied by actionCanalClear.
		racine.getMyTexfield().setEditable(false);

		List<Action> actions = new ArrayList<>();
		actions.add(listener.actionImprimer());
		actions.add(listener.actionClose());
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(ZFormPanel.buildLabelField("Racine", racine, 60), BorderLayout.NORTH);
		add(bas, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() {
		racine.updateData();
	}
}
