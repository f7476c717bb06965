/*
 * Dialog panel that collects the label and the scope option for the entry that balances class 6
 * and 7 accounts. The label field and the initial radio choice come from the listener's filter
 * map, under the keys "ecrLibelle" and "rtatComp". getOptionSelected reports the choice back as
 * one of the two OPTION strings. initGUI must run before updateData, because the label form is
 * only created while the content panel is being built.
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
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;

@SuppressWarnings("serial")
public class CreationEcrSolde67Panel extends ZKarukeraPanel {

	private static final String COMMENT = "<html>Option et libellé pour la création de l'écriture des soldes des classes 6 et 7.</html>";
	public static final String OPTION_COMPOSANTE = "Résultat par composante";
	public static final String OPTION_ETABLISSEMENT = "Résultat pour tout l'établissement (principal + budgets annexes dont fondations + SACD)";

	private final ICreationEcrSolde67PanelListener myListener;

	private final ZCommentPanel commentPanel;

	/**
	 * Grouping the two radio buttons makes them mutually exclusive, so at most one of them is
	 * selected at a time.
	 */
	private final ButtonGroup group = new ButtonGroup();

	private final JRadioButton button1 = new JRadioButton(OPTION_COMPOSANTE);
	private final JRadioButton button2 = new JRadioButton(OPTION_ETABLISSEMENT);

	private ZFormPanel libelle;

	public CreationEcrSolde67Panel(ICreationEcrSolde67PanelListener listener) {
		super();
		myListener = listener;

		commentPanel = new ZCommentPanel("Solde des comptes de classe 6 et 7", COMMENT, null, Color.decode("#FFFFFF"), Color.decode("#000000"), BorderLayout.WEST);

		group.add(button1);
		group.add(button2);

	}

	@Override
	public void initGUI() {

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		add(commentPanel, BorderLayout.NORTH);

		JPanel p = new JPanel(new BorderLayout());
		p.add(buildContentPanel(), BorderLayout.NORTH);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		add(p, BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);

	}

	private final Component buildContentPanel() {

		// The text field is bound to the "ecrLibelle" entry of the listener's filter map, and is
		// then widened to 50 columns.
		libelle = ZFormPanel.buildLabelField("Libellé écriture", new ZTextField.DefaultTextFieldModel(this.myListener.getFilters(), "ecrLibelle"));
		((ZTextField) libelle.getMyFields().get(0)).getMyTexfield().setColumns(50);

		Box box = Box.createVerticalBox();
		box.add(button1);
		box.add(button2);
		box.setBorder(BorderFactory.createTitledBorder("Option"));

		List<Component> comps = new ArrayList<>();
		comps.add(libelle);
		comps.add(box);

		return ZKarukeraPanel.buildVerticalPanelOfComponents(comps);
	}

	private final JPanel buildBottomPanel() {
		JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 10));

		List<Action> list = new ArrayList<>();
		list.add(myListener.actionOk());
		list.add(myListener.actionClose());
		tmp.add(ZKarukeraPanel.buildHorizontalPanelOfComponent(ZKarukeraPanel.getButtonListFromActionList(list)), BorderLayout.EAST);
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return tmp;
	}

	@Override
	public void updateData() throws Exception {
		// Refreshes the label field from the filter map first, then sets the radio choice from the
		// same map.
		libelle.updateData();
		// Only an exact match with OPTION_COMPOSANTE selects the first button; a missing, null or
		// different value selects the whole-establishment option.
		if (OPTION_COMPOSANTE.equals(myListener.getFilters().get("rtatComp"))) {
			button1.setSelected(true);
		} else {
			button2.setSelected(true);
		}
	}

	public String getOptionSelected() {
		// Falls back to OPTION_ETABLISSEMENT whenever the first button is not selected, including
		// before updateData has selected either button.
		if (button1.isSelected()) {
			return OPTION_COMPOSANTE;
		} else {
			return OPTION_ETABLISSEMENT;
		}
	}

	public interface ICreationEcrSolde67PanelListener {

		Action actionClose();

		abstract Map getFilters();

		abstract Action actionOk();

	}

}
