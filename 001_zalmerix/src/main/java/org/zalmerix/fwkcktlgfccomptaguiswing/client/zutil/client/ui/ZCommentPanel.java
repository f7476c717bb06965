/*
 * Builds a framed explanation box with a bold title above the comment text. An optional icon goes
 * at a BorderLayout position inside an inner, padded panel. The short constructor uses a pale
 * yellow background, black text and an icon on the west side. The constructor runs initGUI, so the
 * labels exist once construction ends and setTitleText and setCommentText can then change them.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Cadre d'explication : un titre en gras, un commentaire (HTML permis) et une icône.
 */
public class ZCommentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final String comment;
	private final Icon icon;
	private final Color textColor;
	private final String iconPosition;
	private JLabel titleLabel;
	private JLabel commentLabel;
	private JPanel panel;

	public ZCommentPanel(String title, String comment, Icon icon) {
		this(title, comment, icon, new Color(255, 255, 225), Color.BLACK, BorderLayout.WEST);
	}

	/**
	 * @param iconPosition position de l'icône (de BorderLayout)
	 */
	public ZCommentPanel(String title, String comment, Icon icon, Color background, Color textColor, String iconPosition) {
		super(new BorderLayout());
		this.title = title;
		this.comment = comment;
		this.icon = icon;
		this.textColor = textColor;
		this.iconPosition = iconPosition;
		setBackground(background);
		initGUI();
	}

	/**
	 * Called from the constructor, so an override runs before any field of a subclass is
	 * initialised.
	 */
	protected void initGUI() {
		setBorder(BorderFactory.createEtchedBorder());
		titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setForeground(textColor);
		// A null title hides the label so that it takes no space; setTitleText applies the same
		// rule later.
		titleLabel.setVisible(title != null);
		commentLabel = new JLabel(comment);
		commentLabel.setForeground(textColor);
		commentLabel.setFont(commentLabel.getFont().deriveFont(Font.PLAIN));
		panel = new JPanel(new BorderLayout(4, 4));
		// The inner panel copies the background that was set before initGUI ran, so a later
		// setBackground on this box does not reach the inner panel.
		panel.setBackground(getBackground());
		panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		panel.add(titleLabel, BorderLayout.NORTH);
		panel.add(commentLabel, BorderLayout.CENTER);
		if (icon != null) {
			panel.add(new JLabel(icon), iconPosition);
		}
		add(panel, BorderLayout.CENTER);
	}

	public void setTitleText(String text) {
		titleLabel.setText(text);
		titleLabel.setVisible(text != null);
	}

	public void setCommentText(String text) {
		commentLabel.setText(text);
	}

	public JLabel getComment() {
		return commentLabel;
	}

	public JPanel getPanel() {
		return panel;
	}
}
