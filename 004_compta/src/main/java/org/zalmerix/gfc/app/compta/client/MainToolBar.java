/*
 * Builds a fixed toolbar showing the current exercice: a caption, a bold bordered label with the
 * exercice year, the action registered under "LC0004" when the action controller has one, and a
 * status label. The application and its action controller are fetched once in the constructor, so
 * the shared application must exist when the toolbar is built. Callers refresh the display through
 * updateExerciceLabel and updateExerciceLabelBackground; the toolbar only reads an exercice when
 * one is passed in.
 */
package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccompta.common.util.DateConversionUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Barre d'outils principale.
 */
public class MainToolBar extends JToolBar {

	static final private Logger LOGGER = LoggerFactory.getLogger(MainToolBar.class);

	private JLabel labelExercice = new JLabel();
	private JLabel labelIdentExe = new JLabel();

	private ApplicationClient myApp;
	private ZActionCtrl myActionCtrl;

	public MainToolBar(String name) {

		super(name);
		// The cast requires the shared application to be an ApplicationClient, and myActionCtrl
		// must be set before initToolBar, which looks actions up through it.
		myApp = (ApplicationClient)com.webobjects.eoapplication.EOApplication.sharedApplication();
		myActionCtrl = myApp.getMyActionsCtrl();
		initToolBar();
	}

	/**
	 * Initialiser les boutons
	 */
	private void initToolBar() {

		setFloatable(false);
		setRollover(false);
		JLabel	tmpLabel = new JLabel("Exercice en cours :");
		tmpLabel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		labelIdentExe.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		labelExercice.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		labelExercice.setFont(labelExercice.getFont().deriveFont(Font.BOLD));
		// A JLabel is not opaque by default, so without this the colour set by
		// updateExerciceLabelBackground would never be painted.
		labelExercice.setOpaque(true);

		add(tmpLabel);
		add(Box.createRigidArea(new Dimension(2, 1)));
		add(labelExercice);
		add(Box.createRigidArea(new Dimension(4, 1)));

		// If no action has this id, nothing is added here and the status label follows the spacer
		// directly.
		affecteActionByID("LC0004");
		add(Box.createRigidArea(new Dimension(2, 1)));
		add(labelIdentExe);
		JPanel pPanelLeft = new JPanel(new BorderLayout());
		add(pPanelLeft);

	}

	public void updateExerciceLabel(EOAdmExercice exercice) {
		// The surrounding spaces keep the year off the black line border; exeExercice must be
		// non-null.
		labelExercice.setText(" " + exercice.exeExercice().toString() + " ");
		labelIdentExe.setText(getExerciceStatut(exercice));
	}

	public final void updateExerciceLabelBackground(Color col) {
		labelExercice.setBackground(col);
	}

	/**
	 * An id the controller does not know is skipped silently rather than failing.
	 */
	private void affecteActionByID(String id) {
		ZAction tmpAction = myActionCtrl.getActionbyId(id);
		if (tmpAction != null) {
			add(tmpAction);
		}
	}

	public void updateData() {
	}

	/**
	 * The first matching state wins, in the order closed, open, preparation, restricted, and an
	 * exercice matching none yields an empty string. The dénouement suffix is added whatever the
	 * state, judged against the date service's current date, e.g. "Ouvert. En période de
	 * dénouement jusqu'au " plus the end date in short format. getDateFinDenoue must be non-null
	 * whenever that period applies.
	 */
	public String getExerciceStatut(EOAdmExercice exercice) {

		String result = "";
		if (exercice.estClos()) {
			result = "Clos";
		} else if (exercice.estOuvert()) {
			result = "Ouvert";
		} else if (exercice.estPreparation()) {
			result = "Préparation";
		} else if (exercice.estRestreint()) {
			result = "Restreint";
		}
		
		if (exercice.estEnPeriodeDeDenouement(myApp.getDateService().now())) {
			result +=  ". En période de dénouement jusqu'au " + exercice.getDateFinDenoue().toString(DateConversionUtil.DATE_SHORT_FORMATTER);
		}
		return result;
	}
}
