/*
 * Builds a Swing panel for the entry that balances class 6 and class 7 accounts. A fixed comment
 * header sits on top, a status label above a row of step buttons fills the centre, and a close
 * button sits at the bottom right. All behaviour comes from the listener, which supplies the step
 * actions, the close action and the status text. The constructor only stores the listener and
 * builds the header. The label exists from construction, so updateData can run before or after
 * initGUI, but the label is only visible once initGUI has added it.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;

/**
 * Etat de l'écriture de solde des classes 6 et 7 et les étapes (générer, voir, supprimer, valider).
 */
@SuppressWarnings("serial")
public class Soldes67Panel extends ZKarukeraPanel {

	private static final String COMMENT = "<html>Génération, consultation, suppression et validation de l'écriture de solde des comptes de classes 6 et 7.</html>";

	private final ISoldes67PanelListener myListener;

	private final ZCommentPanel commentPanel;

	private final JLabel etatLabel = new JLabel();

	public Soldes67Panel(ISoldes67PanelListener listener) {
		super();
		myListener = listener;
		commentPanel = new ZCommentPanel("Solde des comptes de classe 6 et 7", COMMENT, null, Color.decode("#FFFFFF"), Color.decode("#000000"), BorderLayout.WEST);
	}

	@Override
	public void initGUI() {
		setLayout(new BorderLayout());
		add(commentPanel, BorderLayout.NORTH);
		add(buildEtapesPanel(), BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);
	}

	private Component buildEtapesPanel() {
		List<Component> comps = new ArrayList<>();
		comps.add(etatLabel);
		// Buttons appear in the iteration order of the map's values, so the kind of map the
		// listener returns decides the button order; a LinkedHashMap, for example, keeps insertion
		// order.
		comps.add(ZKarukeraPanel.buildHorizontalPanelOfComponent(ZKarukeraPanel.getButtonListFromActionList(new ArrayList<Action>(myListener.etapeActions().values()))));
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
		p.add(ZKarukeraPanel.buildVerticalPanelOfComponents(comps), BorderLayout.NORTH);
		return p;
	}

	private JPanel buildBottomPanel() {
		JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 10));
		List<Action> list = new ArrayList<>();
		list.add(myListener.actionClose());
		tmp.add(ZKarukeraPanel.buildHorizontalPanelOfComponent(ZKarukeraPanel.getButtonListFromActionList(list)), BorderLayout.EAST);
		return tmp;
	}

	@Override
	public void updateData() throws Exception {
		// The status text is asked for again on every refresh, so the label shows whatever state
		// the listener reports at that moment.
		etatLabel.setText(myListener.getEtatEcritureSolde());
	}

	public interface ISoldes67PanelListener {

		Action actionClose();

		Map etapeActions();

		String getEtatEcritureSolde();
	}
}
