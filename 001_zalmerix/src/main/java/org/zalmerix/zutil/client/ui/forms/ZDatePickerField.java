package org.zalmerix.zutil.client.ui.forms;

import java.awt.BorderLayout;
import java.awt.Window;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Champ de saisie d'une date (lue et affichée par le format) suivi d'un bouton qui ouvre le choix d'une date. La
 * valeur transmise au modèle est une Date (nulle si le texte n'en est pas une).
 */
public class ZDatePickerField extends ZTextField {

	private static final long serialVersionUID = 1L;

	/** Le modèle d'un champ de date : la fenêtre qui porte le champ sert de parent au choix de la date. */
	public interface IZDatePickerFieldModel extends IZTextFieldModel {
		Window getParentWindow();
	}

	private final DateFormat format;
	private final Format[] formatsSaisie;
	private final JButton bouton;

	/** @param formatsSaisie formats de saisie acceptés en plus du format d'affichage (null : aucun) */
	public ZDatePickerField(IZDatePickerFieldModel model, DateFormat format, Format[] formatsSaisie, Icon icon) {
		super(model);
		this.format = format;
		this.formatsSaisie = formatsSaisie;
		bouton = new JButton(icon);
		bouton.setToolTipText("Choisir une date");
		bouton.addActionListener(e -> choisirDate());
		add(bouton, BorderLayout.EAST);
	}

	@Override
	protected Object valeurSaisie(String texte) {
		String t = texte.trim();
		ParsePosition position = new ParsePosition(0);
		Date date = t.isEmpty() ? null : format.parse(t, position);
		if (date != null && position.getIndex() == t.length())
			return date;
		for (Format f : t.isEmpty() || formatsSaisie == null ? new Format[0] : formatsSaisie) {
			position = new ParsePosition(0);
			Object o = f.parseObject(t, position);
			if (o instanceof Date d && position.getIndex() == t.length())
				return d;
		}
		return null;
	}

	@Override
	protected String texte(Object valeur) {
		return valeur instanceof Date d ? format.format(d) : "";
	}

	/** Le choix d'une date, à partir de la date affichée (ou d'aujourd'hui). */
	private void choisirDate() {
		Object valeur = myModel.getValue();
		JSpinner choix = new JSpinner(new SpinnerDateModel(valeur instanceof Date d ? d : new Date(), null, null, Calendar.DAY_OF_MONTH));
		choix.setEditor(new JSpinner.DateEditor(choix, "dd/MM/yyyy"));
		Window parent = ((IZDatePickerFieldModel) myModel).getParentWindow();
		if (JOptionPane.showConfirmDialog(parent, choix, "Date", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			myModel.setValue(choix.getValue());
			updateData();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		bouton.setEnabled(enabled);
	}
}
