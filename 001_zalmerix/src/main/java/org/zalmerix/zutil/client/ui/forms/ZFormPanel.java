/*
 * Builds one form row: a label followed by a field in a left-aligned flow. Static factories create
 * the row from a text model, an existing component or a combo box. Each field is recorded in
 * myFields, so updateData refreshes every one that is a ZAbstractPanel or ZLabel, and setEnabled
 * passes the state on to all of them.
 */
package org.zalmerix.zutil.client.ui.forms;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Ligne de formulaire : un libellé suivi de ses champs.
 */
public class ZFormPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final List<Component> myFields = new ArrayList<>();

	public ZFormPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
	}

	/** Libellé de largeur donnée (-1 : sa largeur) suivi d'un champ relié au modèle. */
	public static ZFormPanel buildLabelField(String libelle, ZTextField.IZTextFieldModel model, int largeurLibelle) {
		return buildLabelField(libelle, new ZTextField(model), largeurLibelle);
	}

	public static ZFormPanel buildLabelField(String libelle, ZTextField.IZTextFieldModel model) {
		return buildLabelField(libelle, model, -1);
	}

	public static ZFormPanel buildLabelField(String libelle, JComponent champ) {
		return buildLabelField(libelle, champ, -1);
	}

	public static ZFormPanel buildLabelField(String libelle, JComponent champ, int largeurLibelle) {
		ZFormPanel p = new ZFormPanel();
		JLabel label = new JLabel(libelle);
		// A width of zero or less, such as the -1 used by the shorter overloads, keeps the label's
		// natural width; only the width is forced, the preferred height is kept.
		if (largeurLibelle > 0) {
			label.setPreferredSize(new Dimension(largeurLibelle, label.getPreferredSize().height));
		}
		p.add(label);
		// A text field with no column count is given 12 columns, because FlowLayout uses its
		// preferred width, which would otherwise follow its text.
		if (champ instanceof ZTextField && ((ZTextField) champ).getMyTexfield().getColumns() == 0) {
			((ZTextField) champ).getMyTexfield().setColumns(12);
		}
		p.add(champ);
		p.myFields.add(champ);
		return p;
	}

	/** Liste déroulante : le choix est rangé dans le dictionnaire sous la clé, puis l'écouteur est prévenu. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ZFormPanel buildLabelComboBoxField(String libelle, ComboBoxModel model, Map valeurs, String cle, ActionListener listener) {
		JComboBox combo = new JComboBox(model);
		combo.addActionListener(e -> {
			// The choice is stored in the map before the optional listener runs, so the listener
			// already finds the new value under the key.
			valeurs.put(cle, model.getSelectedItem());
			if (listener != null) {
				listener.actionPerformed(e);
			}
		});
		return buildLabelField(libelle, combo);
	}

	public List<Component> getMyFields() {
		return myFields;
	}

	@Override
	public void updateData() throws Exception {
		for (Component champ : myFields) {
			if (champ instanceof ZAbstractPanel) {
				((ZAbstractPanel) champ).updateData();
			} else if (champ instanceof ZLabel) {
				((ZLabel) champ).updateData();
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component champ : myFields) {
			champ.setEnabled(enabled);
		}
	}
}
