/*
 * Builds an entry form for one service code: a text field for the code, a checkbox for validity
 * that starts checked, and a centred row holding the listener's save and close buttons. The
 * listener's actions are read only once, during construction. getCodeServiceFromFields turns the
 * current field values into a representation.
 */
package org.zalmerix.gfc.app.admin.client.codeService.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceRepresentation;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;

@SuppressWarnings("serial")
public class CodeServiceSaisiePanel extends ZAbstractPanel {

	/**
	 * Shared by both form rows so the code field and the checkbox line up at the same horizontal
	 * position.
	 */
	private static final int LABEL_WIDTH = 150;

	private final JTextField codeServiceTextfield;
	private final JCheckBox valideTextbox;
	private final ICodeServiceSaisiePanelListener myListener;

	public CodeServiceSaisiePanel(ICodeServiceSaisiePanelListener listener) {
		myListener = listener;

		codeServiceTextfield = new JTextField();
		codeServiceTextfield.setColumns(50);

		valideTextbox = new JCheckBox();
		valideTextbox.setSelected(true);

		ArrayList<ZFormPanel> comps = new ArrayList<ZFormPanel>(); 
		comps.add(ZFormPanel.buildLabelField("Code service : ", codeServiceTextfield, LABEL_WIDTH));
		comps.add(ZFormPanel.buildLabelField("Valide : ", valideTextbox, LABEL_WIDTH));


		JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(comps, 24), BorderLayout.NORTH);
		// The empty centre panel absorbs extra height so the two form rows stay at the top.
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		p.setBorder(ZUiUtil.createMargin());

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		add(p, BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);

	}

	private final JPanel buildBottomPanel() {

		ArrayList<Action> actions = new ArrayList<Action>();

		actions.add(myListener.actionSave());
		actions.add(myListener.actionClose());

		JPanel box = ZUiUtil.buildGridLine(ZUiUtil.getButtonListFromActionList(actions));
		box.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel p = new JPanel();
		((FlowLayout) p.getLayout()).setAlignment(FlowLayout.CENTER);
		p.add(box);
		return p;

	}

	public CodeServiceRepresentation getCodeServiceFromFields() {
		// A new object is built on every call, with the text taken exactly as typed and not
		// trimmed.
		CodeServiceRepresentation codeService = new CodeServiceRepresentation(codeServiceTextfield.getText(), valideTextbox.isSelected());
		return codeService;
	}

	public interface ICodeServiceSaisiePanelListener {
		Action actionClose();

		Action actionSave();
	}
}
