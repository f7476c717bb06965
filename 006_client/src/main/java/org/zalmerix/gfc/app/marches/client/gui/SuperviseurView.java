/*
 * Main application frame: a 1000 by 700 window centred on screen, whose centre holds an empty
 * panel that receives another view through getSwapViewMarches.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/** Fenetre principale : le panneau des marches y prend place ; la fermer quitte l'application. */
public class SuperviseurView extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JPanel swapViewMarches = new JPanel(new BorderLayout());

	public SuperviseurView() {
		// Swing does not hide or dispose the window on close; the listener below asks the shared
		// EO application to quit instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				EOApplication.sharedApplication().quit();
			}
		});
		getContentPane().add(swapViewMarches, BorderLayout.CENTER);
		setSize(1000, 700);
		setLocationRelativeTo(null);
	}

	public JPanel getSwapViewMarches() {
		return swapViewMarches;
	}
}
