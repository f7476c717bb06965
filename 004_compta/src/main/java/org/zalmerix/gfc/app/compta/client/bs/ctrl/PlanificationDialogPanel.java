/*
 * Panel shown inside an option dialog that asks whether to cancel a job, schedule it, or run it
 * now. A date spinner holds the schedule time. The caller calls showDialog and, when it returns 1,
 * reads recupererDatePlanification.
 */
package org.zalmerix.gfc.app.compta.client.bs.ctrl;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Choix de l'exécution d'un traitement : annuler (0), planifier à la date choisie (1) ou exécuter tout de suite (2).
 */
public class PlanificationDialogPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The order of the labels fixes the indices returned by showDialog.
	 */
	private static final String[] CHOIX = {"Annuler", "Planifier", "Exécuter maintenant"};

	private final SpinnerDateModel datePlanification;

	public PlanificationDialogPanel(String texte) {
		super(new BorderLayout(0, 8));
		// The default is tomorrow at 22:00. Seconds and milliseconds are kept from the current
		// time because they are not reset.
		Calendar demain = Calendar.getInstance();
		demain.add(Calendar.DAY_OF_MONTH, 1);
		demain.set(Calendar.HOUR_OF_DAY, 22);
		demain.set(Calendar.MINUTE, 0);
		// There are no lower or upper bounds, and the arrows step by one minute.
		datePlanification = new SpinnerDateModel(demain.getTime(), null, null, Calendar.MINUTE);
		JSpinner date = new JSpinner(datePlanification);
		date.setEditor(new JSpinner.DateEditor(date, "dd/MM/yyyy HH:mm"));
		add(new JLabel(texte), BorderLayout.NORTH);
		JPanel ligne = new JPanel();
		ligne.add(new JLabel("Planifier le "));
		ligne.add(date);
		add(ligne, BorderLayout.CENTER);
	}

	/** @return l'index du choix (0 annuler, 1 planifier, 2 maintenant), -1 si la fenêtre est fermée */
	public int showDialog(Window parent, String titre) {
		// The highlighted default button is "Exécuter maintenant".
		return JOptionPane.showOptionDialog(parent, this, titre, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, CHOIX, CHOIX[2]);
	}

	public Date recupererDatePlanification() {
		return datePlanification.getDate();
	}
}
