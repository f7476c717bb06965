package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Avertit que des demandes de paiement trouvées ne sont pas éligibles à la consommation des CP.
 */
public class WarnSearchDpEligibleConsoCPPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public WarnSearchDpEligibleConsoCPPanel() {
		super(new BorderLayout());
		setBackground(new Color(0xFCBA03));
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		add(new JLabel("Certaines demandes de paiement affichées ne sont pas éligibles à la consommation des CP."), BorderLayout.CENTER);
		setVisible(false);
	}
}
