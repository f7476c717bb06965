/*
 * Builds a padded banner whose centre stacks an optional bold title above a text label, with an
 * optional icon placed on a chosen BorderLayout side. The short constructor delegates with a white
 * background, the label's default text colour and the icon on the west.
 */
package org.zalmerix.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bandeau de commentaire : un titre en gras, un texte (HTML permis) et une icône.
 */
public class ZCommentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public ZCommentPanel(String titre, String texte, Icon icone) {
		this(titre, texte, icone, Color.WHITE, null, BorderLayout.WEST);
	}

	/** @param positionIcone position de l'icône (BorderLayout.WEST, EAST...) */
	public ZCommentPanel(String titre, String texte, Icon icone, Color fond, Color couleurTexte, String positionIcone) {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		if (fond != null) {
			setBackground(fond);
		}
		JPanel centre = new JPanel(new BorderLayout());
		// Left transparent so the outer panel's background shows behind the title and text.
		centre.setOpaque(false);
		if (titre != null) {
			JLabel labelTitre = new JLabel(titre);
			// deriveFont keeps the label's current face and size and only makes it bold.
			labelTitre.setFont(labelTitre.getFont().deriveFont(Font.BOLD));
			centre.add(labelTitre, BorderLayout.NORTH);
		}
		JLabel labelTexte = new JLabel(texte);
		if (couleurTexte != null) {
			labelTexte.setForeground(couleurTexte);
		}
		centre.add(labelTexte, BorderLayout.CENTER);
		add(centre, BorderLayout.CENTER);
		if (icone != null) {
			JLabel labelIcone = new JLabel(icone);
			labelIcone.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 8));
			// A null position falls back to the west side, the same side the short constructor
			// uses.
			add(labelIcone, positionIcone == null ? BorderLayout.WEST : positionIcone);
		}
	}
}
