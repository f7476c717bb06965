package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Un composant précédé de son libellé.
 */
public class ZLabeledComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Libellé à gauche du composant. */
	public static final int LABELONLEFT = 0;
	/** Libellé au-dessus du composant. */
	public static final int LABELONTOP = 1;

	/**
	 * @param labelOrientation {@link #LABELONLEFT} ou {@link #LABELONTOP}
	 * @param labelWidth largeur du libellé, -1 pour sa largeur naturelle
	 */
	public ZLabeledComponent(String label, Component component, int labelOrientation, int labelWidth) {
		super(new BorderLayout(4, 0));
		setOpaque(false);
		JLabel jLabel = new JLabel(label);
		if (labelWidth > 0) {
			jLabel.setPreferredSize(new Dimension(labelWidth, jLabel.getPreferredSize().height));
		}
		add(jLabel, labelOrientation == LABELONTOP ? BorderLayout.NORTH : BorderLayout.WEST);
		add(component, BorderLayout.CENTER);
	}
}
