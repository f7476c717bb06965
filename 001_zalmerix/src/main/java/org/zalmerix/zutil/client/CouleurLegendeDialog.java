/*
 * Builds a resizable Swing window that shows a colour legend: one titled section maps background
 * colours to labels, another maps text colours to labels. The constructor passes both maps to
 * createUI. createUI walks each map and asks createLineBg or createLineFg for one row per entry,
 * stacking the rows vertically with fixed spacers. A null or empty map drops its section, and the
 * window disposes of itself when closed.
 */
package org.zalmerix.zutil.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Panel;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implemente une fenetre presentant une legende pour les couleurs d'affichage.
 *
 */
public class CouleurLegendeDialog extends JFrame {

	private static final Logger LOGGER = LoggerFactory.getLogger(CouleurLegendeDialog.class);

	JComponent myContentPane;

	/**
	 * Throws HeadlessException, as JFrame does, when no display is available; the maps are read
	 * only while building, so later changes to them do not alter the window.
	 */
	public CouleurLegendeDialog(String title, Map colorListeBg, Map colorListeFg) throws HeadlessException {

		super(title);

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Screen size from the frame's graphics configuration, used only to place the window near
		// the centre of the screen.
		int x = (int)getGraphicsConfiguration().getBounds().getWidth();
		int y = (int)getGraphicsConfiguration().getBounds().getHeight();

		myContentPane = createUI(colorListeBg, colorListeFg);
		myContentPane.setOpaque(true);
		setContentPane(myContentPane);
		setResizable(true);
		// Offsets by half the content pane's minimum size, taken before pack(); for example, a
		// 1920x1080 screen and a 200x100 minimum give the position (860, 490).
		setLocation((int)(x/2 - (int)getContentPane().getMinimumSize().getWidth()/2), (int)(y/2 - (int)getContentPane().getMinimumSize().getHeight()/2));

		pack();
	}

	/**
	 * Construit la vue de la fenetre
	 */
	private JPanel createUI(Map colorListeBg, Map colorListeFg)	{

		JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// This 200-pixel-wide rigid strip keeps the panel at least that wide even when both maps
		// are empty.
		panel.add(Box.createRigidArea(new Dimension(200,2)));

		Box boxBg, boxFg;

		// A null or empty background map leaves out the whole titled section.
		if (colorListeBg != null && colorListeBg.keySet().isEmpty() == false) {
			boxBg = Box.createVerticalBox();
			boxBg.setBorder(BorderFactory.createTitledBorder("Couleurs de fond"));

			Iterator e = colorListeBg.keySet().iterator();

			while(e.hasNext()) {
				// Keys must be Color and values String, or these casts throw ClassCastException;
				// rows follow the map's own key order, so a HashMap gives no fixed order.
				Color lacle = (Color)e.next();
				String label = (String)colorListeBg.get(lacle);

				boxBg.add(createLineBg(lacle, label));
				boxBg.add(Box.createRigidArea(new Dimension(150,5)));  //cree un espace rigide
			}

			panel.add(boxBg);}

		// This spacer is added even when one or both sections are left out.
		panel.add(Box.createRigidArea(new Dimension(150,5)));  //cree un espace rigide

		if (colorListeFg != null && colorListeFg.keySet().isEmpty() == false) {

			boxFg = Box.createVerticalBox();
			boxFg.setBorder(BorderFactory.createTitledBorder("Couleurs de texte"));

			Iterator e = colorListeFg.keySet().iterator();

			while(e.hasNext()) {
				Color lacle = (Color)e.next();
				String label = (String)colorListeFg.get(lacle);

				boxFg.add(createLineFg(lacle, label));
				boxFg.add(Box.createRigidArea(new Dimension(150,5)));  //cree un espace rigide
			}

			panel.add(boxFg);
		}

		// The glue takes up extra height when the window is resized, so the rows stay packed at
		// the top.
		panel.add(Box.createVerticalGlue());

		return panel;
	}

	/**
	 * Construit une ligne de legende pour une couleur de fond.
	 */
	private Box createLineBg(Color color, String label) {

		// The swatch is an AWT Panel filled with the colour, held in a vertical box capped at
		// 40x20 pixels.
		Box tmpBox2 = Box.createVerticalBox();
		Panel tmpPanel = new Panel();
		tmpPanel.setBackground(color);
		tmpBox2.setMaximumSize(new Dimension(40,20));
		tmpBox2.add(Box.createRigidArea(new Dimension(40,1)));
		tmpBox2.add(tmpPanel);

		JLabel tmpLabel = new JLabel(label);
		tmpLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Row layout: a 5-pixel gap, the 40x20 swatch, another 5-pixel gap, the label, then glue
		// that pushes everything to the left.
		Box tmpBox = Box.createHorizontalBox();
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpBox2);
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpLabel);
		tmpBox.add(Box.createHorizontalGlue());
		return tmpBox;
	}

	/**
	 * Construit une ligne de legende pour une couleur de texte.
	 */
	private Box createLineFg(Color color, String label) {

		Box tmpBox2 = Box.createVerticalBox();
		// The sample word "texte" is drawn in the colour, so the row shows how text would look
		// instead of a filled swatch.
		JLabel tmpLabel2 = new JLabel("texte",SwingConstants.LEFT);
		tmpLabel2.setForeground(color);
		tmpBox2.setMaximumSize(new Dimension(40,20));
		tmpBox2.add(Box.createRigidArea(new Dimension(40,1)));
		Box tmpBox3 = Box.createHorizontalBox();
		tmpBox3.add(tmpLabel2);
		tmpBox3.add(Box.createHorizontalGlue());
		tmpBox2.add(tmpBox3);

		JLabel tmpLabel = new JLabel(label);
		tmpLabel.setHorizontalAlignment(SwingConstants.LEFT);
		Box tmpBox = Box.createHorizontalBox();
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpBox2);
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpLabel);
		tmpBox.add(Box.createHorizontalGlue());
		return tmpBox;
	}
}
