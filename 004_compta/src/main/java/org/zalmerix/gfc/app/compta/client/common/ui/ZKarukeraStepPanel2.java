/*
 * Lays out a step screen in three bands: a white header with a bold title and a read-only comment,
 * the subclass's central panel, and a footer row of action buttons supplied by a ZStepListener.
 * initGUI builds the bands by calling the abstract getTitle, getCommentaire and getCenterPanel,
 * plus createActionButtonsUI, which subclasses may override. The listener is stored by the
 * constructor and is only queried for its actions when the footer is built, so it must be non-null
 * by then. Each button wraps a ZStepAction, and its isVisible answer decides whether the button is
 * placed in the row.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Permet de composer le layout du panel à partir d'une barre de step (non implementee)
 * un panel commentaire et un panel central.
 */
public abstract class ZKarukeraStepPanel2 extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZKarukeraStepPanel2.class);

	/**
	 * Gap added after each placed button; its 30 px height also keeps the footer row at least that
	 * tall.
	 */
	private static final Dimension SEPARATEUR_DIMENSION = new Dimension(25, 30);
	/**
	 * Used as both the preferred and the minimum size of every footer button, so buttons stay 120
	 * by 20 px.
	 */
	private static final Dimension BUTTONS_DIMENSION = new Dimension(120, 20);

	/**
	 * Heights in pixels of the header band and the footer band; bottomHeight is also reused for
	 * the spacer strut inside the header.
	 */
	private final int topHeight = 60;
	private final int bottomHeight = 40;

	private ZStepListener _myListener;

	public ZKarukeraStepPanel2(ZStepListener listener) {
		_myListener = listener;
	}

	/**
	 * Panel central, devant etre defini par l'utilisateur.
	 */
	public abstract JPanel getCenterPanel();

	public abstract String getTitle();

	public abstract String getCommentaire();

	/**
	 * Permet d'afficher le panel du haut contenant le commentaire.
	 */
	private JPanel createCommentaireUI() {
		JLabel titre = new JLabel(getTitle());
		titre.setFont(getFont().deriveFont(12f).deriveFont(Font.BOLD));

		JTextArea tmpTextArea = new JTextArea(getCommentaire());
		// The same white is used for the 5 px matte border and the background, so the border
		// blends into the header.
		Color bgcol = Color.decode("#FFFFFF");

		tmpTextArea.setFont(getFont().deriveFont(11f));
		tmpTextArea.setEditable(false);
		tmpTextArea.setAlignmentX(2.0f);
		JPanel tmpJPanel = new JPanel(new BorderLayout());
		tmpJPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, bgcol));
		tmpJPanel.setBackground(bgcol);
		// A width of 1 leaves the width to the parent layout while pinning the height at 60 px,
		// and the matching minimum size stops the header from shrinking below that.
		tmpJPanel.setPreferredSize(new Dimension(1, topHeight));
		tmpJPanel.setMinimumSize(tmpJPanel.getPreferredSize());

		// A 1 by 40 px strut sits in the leading position to the left of the comment text.
		tmpJPanel.add(Box.createRigidArea(new Dimension(1, bottomHeight)), BorderLayout.BEFORE_LINE_BEGINS);
		tmpJPanel.add(titre, BorderLayout.BEFORE_FIRST_LINE);
		tmpJPanel.add(tmpTextArea, BorderLayout.CENTER);

		return tmpJPanel;
	}

	private JPanel buildDefaultButtonsPanel() {
		Box tmpBox = Box.createHorizontalBox();

		// The 2 by 40 px strut holds the row at bottomHeight, and the glue pushes the following
		// buttons toward the right.
		tmpBox.add(Box.createRigidArea(new Dimension(2, bottomHeight)));
		tmpBox.add(Box.createHorizontalGlue());
		// A null action gives no button, while a non-null action whose isVisible is false still
		// gets a button, but that button is never added.
		if (_myListener.actionPrev() != null) {
			JButton prevButton = new JButton(_myListener.actionPrev());
			prevButton.setPreferredSize(BUTTONS_DIMENSION);
			prevButton.setMinimumSize(BUTTONS_DIMENSION);
			prevButton.setHorizontalAlignment(SwingConstants.LEFT);
			prevButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			if (_myListener.actionPrev().isVisible()) {
				tmpBox.add(prevButton);
				tmpBox.add(Box.createRigidArea(SEPARATEUR_DIMENSION));
			}
		}
		if (_myListener.actionNext() != null) {
			JButton nextButton = new JButton(_myListener.actionNext());
			nextButton.setMinimumSize(BUTTONS_DIMENSION);
			nextButton.setPreferredSize(BUTTONS_DIMENSION);
			nextButton.setHorizontalAlignment(SwingConstants.LEFT);
			nextButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			if (_myListener.actionNext().isVisible()) {
				tmpBox.add(nextButton);
				tmpBox.add(Box.createRigidArea(SEPARATEUR_DIMENSION));
			}
		}

		// Unlike the other actions, this button is added without checking isVisible.
		if (_myListener.actionSpecial1() != null) {
			JButton button1 = new JButton(_myListener.actionSpecial1());
			button1.setMinimumSize(BUTTONS_DIMENSION);
			button1.setPreferredSize(BUTTONS_DIMENSION);
			button1.setHorizontalAlignment(SwingConstants.LEFT);
			button1.setHorizontalTextPosition(SwingConstants.RIGHT);
			tmpBox.add(button1);
			tmpBox.add(Box.createRigidArea(SEPARATEUR_DIMENSION));
		}

		if (_myListener.actionClose() != null) {
			JButton closeButton = new JButton(_myListener.actionClose());
			closeButton.setPreferredSize(BUTTONS_DIMENSION);
			closeButton.setMinimumSize(BUTTONS_DIMENSION);
			closeButton.setHorizontalAlignment(SwingConstants.LEFT);
			closeButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			if (_myListener.actionClose().isVisible()) {
				tmpBox.add(closeButton);
				tmpBox.add(Box.createRigidArea(SEPARATEUR_DIMENSION));
			}
		}

		// The empty JPanel in CENTER takes up the spare width, which keeps the button box at the
		// line end right-aligned.
		JPanel tmpJPanel = new JPanel(new BorderLayout());
		tmpJPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		tmpJPanel.setPreferredSize(new Dimension(1, bottomHeight));
		tmpJPanel.setMinimumSize(tmpJPanel.getPreferredSize());
		tmpJPanel.add(new JPanel(), BorderLayout.CENTER);
		tmpJPanel.add(tmpBox, BorderLayout.AFTER_LINE_ENDS);

		return tmpJPanel;
	}

	/**
	 * Construction des boutons d'actions.
	 */
	protected JPanel createActionButtonsUI() {
		return buildDefaultButtonsPanel();
	}

	@Override
	public void initGUI() {
		setOpaque(true);
		setLayout(new BorderLayout());

		// The header is followed by a separator, and the footer puts its separator before the
		// buttons, so the central panel is framed by both lines.
		Box tmpBox = Box.createVerticalBox();
		tmpBox.add(createCommentaireUI());
		tmpBox.add(new JSeparator());

		Box tmpBoxBottom = Box.createVerticalBox();
		tmpBoxBottom.add(new JSeparator());
		tmpBoxBottom.add(createActionButtonsUI());

		add(tmpBox, BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
		add(tmpBoxBottom, BorderLayout.SOUTH);
	}

	/**
	 * isVisible is read only while the footer is built, so changing it afterward neither adds nor
	 * removes a button.
	 */
	public static abstract class ZStepAction extends AbstractAction {

		public abstract boolean isVisible();
	}

	/**
	 * Interface pour faire appel aux actions depuis l'objet appelant.
	 */
	public interface ZStepListener {
		public ZStepAction actionPrev();

		public ZStepAction actionNext();

		public ZStepAction actionClose();

		public ZStepAction actionSpecial1();

		public ZStepAction actionSpecial2();

	}

}
