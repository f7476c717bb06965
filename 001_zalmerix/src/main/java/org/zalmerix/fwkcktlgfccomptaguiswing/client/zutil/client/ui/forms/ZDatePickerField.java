package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.BorderLayout;
import java.awt.Window;
import java.text.Format;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Champ de saisie d'une date (lue et affichée par le format) avec un bouton qui ouvre un choix
 * de date. La valeur du modèle est une Date.
 */
public class ZDatePickerField extends ZTextField {

	private static final long serialVersionUID = 1L;

	protected final JButton myButton;

	/**
	 * @param editFormats formats de saisie acceptés ; null pour le seul format d'affichage
	 */
	public ZDatePickerField(IZDatePickerFieldModel model, Format format, Format[] editFormats, Icon icon) {
		super(model);
		setFormat(format);
		setEditFormats(editFormats);
		getMyTexfield().setColumns(8);
		myButton = new JButton(icon);
		myButton.setToolTipText("Choisir une date");
		myButton.setFocusable(false);
		myButton.addActionListener(e -> choisirDate());
		add(myButton, BorderLayout.EAST);
	}

	/**
	 * Ouvre le choix de la date, initialisé sur la date affichée (ou aujourd'hui).
	 */
	protected void choisirDate() {
		Object valeur = lire(getMyTexfield().getText().trim());
		Date initiale = valeur instanceof Date ? (Date) valeur : new Date();
		JSpinner spinner = new JSpinner(new SpinnerDateModel(initiale, null, null, java.util.Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "dd/MM/yyyy"));
		Window parent = ((IZDatePickerFieldModel) getMyModel()).getParentWindow();
		if (JOptionPane.showConfirmDialog(parent, spinner, "Date", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			choisir((Date) spinner.getValue());
		}
	}

	/**
	 * Remet la date au modèle et l'affiche.
	 */
	protected void choisir(Date date) {
		getMyModel().setValue(date);
		updateData();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		myButton.setEnabled(enabled);
	}

	/**
	 * Modèle d'un champ de date : la fenêtre qui porte le champ sert de parent au choix de date.
	 */
	public interface IZDatePickerFieldModel extends IZTextFieldModel {
		Window getParentWindow();
	}
}
