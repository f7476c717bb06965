/*
 * Shows a count and a total side by side in a titled frame. Both values come from optional
 * providers and are read only when updateData runs. Callers therefore set the providers first and
 * call updateData again after each change.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;

/**
 * Cadre titré qui affiche un nombre d'éléments et leur total, lus auprès de leurs fournisseurs.
 */
public class ZPanelNbTotal extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel nb = new JLabel();
	private final JLabel total = new JLabel();
	private ZLabelTextField.IZLabelTextFieldModel nbProvider;
	private ZLabelTextField.IZLabelTextFieldModel totalProvider;

	public ZPanelNbTotal(String titre) {
		this(titre, "Nombre", "Total");
	}

	public ZPanelNbTotal(String titre, String libelleNb, String libelleTotal) {
		super(new FlowLayout(FlowLayout.LEFT, 6, 2));
		setBorder(BorderFactory.createTitledBorder(titre));
		// Each label is trimmed before the colon is added, so "Nombre " is shown as "Nombre :".
		add(new JLabel(libelleNb.trim() + " :"));
		add(nb);
		add(new JLabel(libelleTotal.trim() + " :"));
		add(total);
	}

	public void setNbProvider(ZLabelTextField.IZLabelTextFieldModel provider) {
		nbProvider = provider;
	}

	public void setTotalProvider(ZLabelTextField.IZLabelTextFieldModel provider) {
		totalProvider = provider;
	}

	public void updateData() {
		Object n = nbProvider == null ? null : nbProvider.getValue();
		Object t = totalProvider == null ? null : totalProvider.getValue();
		// An absent provider or a null value shows the count as 0 but leaves the total blank. A
		// non-null total is passed to ZConst.FORMAT_DECIMAL.format.
		nb.setText(n == null ? "0" : n.toString());
		total.setText(t == null ? "" : ZConst.FORMAT_DECIMAL.format(t));
	}
}
