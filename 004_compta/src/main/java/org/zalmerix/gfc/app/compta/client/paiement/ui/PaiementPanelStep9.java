/*
 * Final payment wizard step, where the user enters a value date and chooses whether to create a
 * single entry line per payment account. The title, the comment, the date model and the checkbox's
 * initial enabled and selected state all come from Step9Listener. initGUI creates the date field,
 * and it must run before getCenterPanel, which adds that field to the form. updateData does
 * nothing: the date stays in the listener's model, and the checkbox is read through
 * uneEcritureDetailParCompteSelected.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelStep9 extends ZKarukeraStepPanel2 {
	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelStep9.class);
	private Step9Listener myListener;
	private ZDatePickerField dateValeurField;
	private JCheckBox uneEcritureDetailParCompteField;

	public PaiementPanelStep9(Step9Listener listener) {
		super(listener);
		myListener = listener;
	}

	public JPanel getCenterPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		panel.add(buildDateValeurPanel(), BorderLayout.NORTH);

		JPanel eastPanel = new JPanel(new BorderLayout());
		// The empty center panel takes the remaining height, which keeps the date form at the top
		// of the step.
		panel.add(eastPanel, BorderLayout.CENTER);
		return panel;
	}

	private JPanel buildDateValeurPanel() {
		uneEcritureDetailParCompteField = new JCheckBox("Créer une seule ligne d'écriture par compte de paiement");
		// The enabled and selected states are read once, when the panel is built. updateData does
		// not refresh them later.
		uneEcritureDetailParCompteField.setEnabled(myListener.uneEcritureDetailParCompteFieldEnabled());
		uneEcritureDetailParCompteField.setSelected(myListener.uneEcritureDetailParCompteFieldSelected());
		ZFormPanel formPanel = new ZFormPanel();
		JLabel label = new JLabel("Date de valeur");
		formPanel.add(label);
		formPanel.add(dateValeurField);
		formPanel.add(uneEcritureDetailParCompteField);
		JPanel datePanel = new JPanel(new BorderLayout());
		datePanel.add(new JPanel(new BorderLayout()), BorderLayout.NORTH);
		datePanel.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		datePanel.add(formPanel, BorderLayout.SOUTH);
		return datePanel;
	}

	public void initGUI() {
		// The date field is created before super.initGUI, so it exists when the form is built. It
		// is bound to the listener's model, where the chosen date is kept.
		dateValeurField = new ZDatePickerField(myListener.dateValeurModel(), ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16"));
		dateValeurField.getMyTexfield().setColumns(8);
		super.initGUI();

	}

	@Override
	public void updateData() throws Exception {
	}

	@Override
	public String getTitle() {
		// The title comes from the listener through getTile, so each caller of this step can
		// supply its own text.
		return myListener.getTile();
	}

	@Override
	public String getCommentaire() {
		return myListener.getCommentaire();
	}

	public interface Step9Listener extends ZStepListener {
		ZDatePickerField.IZDatePickerFieldModel dateValeurModel();

		boolean uneEcritureDetailParCompteFieldEnabled();

		boolean uneEcritureDetailParCompteFieldSelected();

		String getTile();

		String getCommentaire();

	}

	/**
	 * A disabled checkbox counts as false, whatever its checked state.
	 */
	public final boolean uneEcritureDetailParCompteSelected() {
		return uneEcritureDetailParCompteField.isEnabled() && uneEcritureDetailParCompteField.isSelected();
	}
}
