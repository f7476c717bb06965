/*
 * Shows a resizable window that serves as a colour legend: each entry of the two maps, a Color key
 * with a String caption, becomes one row with a colour sample and its caption. The constructor
 * builds the content pane through createUI, which stacks a titled background-colour section and a
 * titled text-colour section. Each section is shown only when its map is non-null and non-empty.
 * createLineBg and createLineFg build one row each. Closing the window disposes it rather than
 * ending the application.
 */
package org.zalmerix.gfc.app.compta.client.zutil;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CouleurLegendeDialog extends JFrame
{
	private static final Logger LOGGER = LoggerFactory.getLogger(CouleurLegendeDialog.class);

	public CouleurLegendeDialog(String title,Map colorListeBg, Map colorListeFg) throws HeadlessException {
		super(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Screen size of the frame's graphics configuration, used below to roughly centre the
		// window.
		int x  = (int) getGraphicsConfiguration().getBounds().getWidth();
		int y  = (int) getGraphicsConfiguration().getBounds().getHeight();
		myContentPane = createUI(colorListeBg, colorListeFg);
		myContentPane.setOpaque(true);  //content panes must be opaque
		setContentPane(myContentPane);
		setResizable(true);
		// Centres on the content pane's minimum size; for example, a 1920x1080 screen with a
		// 200x100 minimum puts the top-left corner at 860,490. pack() then sets the final size but
		// leaves this location in place.
		setLocation(x/2 - (int)getContentPane().getMinimumSize().getWidth() /2 ,y/2 - (int)getContentPane().getMinimumSize().getHeight() /2 );
		pack();
	}
	/**
	 * Create the GUI.
	 */
	private JPanel createUI(Map colorListeBg, Map colorListeFg) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		panel.add(Box.createRigidArea(new Dimension(200,2)));
		if ((colorListeBg != null) && (!colorListeBg.keySet().isEmpty())) {
			Box boxBg = Box.createVerticalBox();
			boxBg.setBorder(BorderFactory.createTitledBorder("Couleurs de fond"));
			// Keys must be Color and values String, or the casts throw ClassCastException; rows
			// follow the map's key iteration order.
			for (Iterator e = colorListeBg.keySet().iterator(); e.hasNext();) {
				Color lacle=(Color)e.next();
				String label=(String)colorListeBg.get(lacle);
				boxBg.add(createLineBg(lacle, label));
				boxBg.add(Box.createRigidArea(new Dimension(150,5)));
			}
			panel.add(boxBg);
		}
		panel.add(Box.createRigidArea(new Dimension(150,5)));
		if ((colorListeFg != null) && (!colorListeFg.keySet().isEmpty())) {
			Box boxFg = Box.createVerticalBox();
			boxFg.setBorder(BorderFactory.createTitledBorder("Couleurs de texte"));
			for (Iterator e = colorListeFg.keySet().iterator(); e.hasNext();) {
				Color lacle=(Color)e.next();
				String label=(String)colorListeFg.get(lacle);
				boxFg.add(createLineFg(lacle, label));
				boxFg.add(Box.createRigidArea(new Dimension(150,5)));
			}
			panel.add(boxFg);
		}

		panel.add(Box.createVerticalGlue());
		return panel;
	}
	/**
	 * Builds one background row: a 40x20 box holding an AWT Panel filled with the colour, then the
	 * caption, separated by 5-pixel gaps and pushed left by trailing glue.
	 */
	private Box createLineBg(Color color, String label) {
		Box tmpBox2 = Box.createVerticalBox();
		Panel tmpPanel = new Panel(); tmpPanel.setBackground(color);
		tmpBox2.setMaximumSize(new Dimension(40,20));
		tmpBox2.add(Box.createRigidArea(new Dimension(40,1)));
		tmpBox2.add(tmpPanel);

		JLabel tmpLabel = new JLabel(label); tmpLabel.setHorizontalAlignment(JLabel.LEFT);

		Box tmpBox = Box.createHorizontalBox();
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpBox2);
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpLabel);
		tmpBox.add(Box.createHorizontalGlue());

		return tmpBox;
	}
	private Box createLineFg(Color color, String label) {
		Box tmpBox2 = Box.createVerticalBox();
		// Text rows show the word "texte" drawn in the colour instead of a filled swatch;
		// otherwise they are laid out like createLineBg rows.
		JLabel tmpLabel2 = new JLabel("texte",JLabel.LEFT); tmpLabel2.setForeground(color);
		tmpBox2.setMaximumSize(new Dimension(40,20));
		tmpBox2.add(Box.createRigidArea(new Dimension(40,1)));
		Box tmpBox3 = Box.createHorizontalBox();
		tmpBox3.add(tmpLabel2);
		tmpBox3.add(Box.createHorizontalGlue());
		tmpBox2.add(tmpBox3);

		JLabel tmpLabel = new JLabel(label); tmpLabel.setHorizontalAlignment(JLabel.LEFT);

		Box tmpBox = Box.createHorizontalBox();
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpBox2);
		tmpBox.add(Box.createRigidArea(new Dimension(5,20)));
		tmpBox.add(tmpLabel);
		tmpBox.add(Box.createHorizontalGlue());

		return tmpBox;
	}

	/**
	 * Content pane built by createUI in the constructor.
	 */
	JComponent myContentPane;

}
