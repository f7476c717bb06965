package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Panneau de formulaire : ses champs ({@link #getMyFields()}) sont rechargés ensemble par
 * {@link #updateData()}. Les constructeurs statiques placent un libellé puis le ou les champs.
 */
public class ZFormPanel extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final List<Component> myFields = new ArrayList<>();

	public ZFormPanel() {
		this(new FlowLayout(FlowLayout.LEFT, 4, 2));
	}

	public ZFormPanel(LayoutManager layout) {
		super(layout);
		setOpaque(false);
	}

	/**
	 * @return les champs du formulaire (modifiable).
	 */
	public List<Component> getMyFields() {
		return myFields;
	}

	/**
	 * Recharge chaque champ de données.
	 */
	@Override
	public void updateData() {
		for (Component field : myFields) {
			if (field instanceof IZDataComponent) {
				try {
					((IZDataComponent) field).updateData();
				} catch (Exception e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component field : myFields) {
			field.setEnabled(enabled);
		}
	}

	/**
	 * La touche Entrée dans un champ de saisie du formulaire remet la valeur au modèle puis lance
	 * l'action.
	 */
	public void setDefaultAction(final Action action) {
		for (Component field : myFields) {
			if (field instanceof ZTextField) {
				final ZTextField textField = (ZTextField) field;
				textField.getMyTexfield().addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						textField.valider();
						action.actionPerformed(e);
					}
				});
			} else if (field instanceof ZFormPanel) {
				((ZFormPanel) field).setDefaultAction(action);
			}
		}
	}

	/**
	 * Libellé suivi du champ ; un champ de données est ajouté aux champs du formulaire.
	 */
	public static ZFormPanel buildLabelField(String label, Component field) {
		ZFormPanel panel = new ZFormPanel();
		panel.add(new JLabel(label));
		panel.add(field);
		panel.myFields.add(field);
		return panel;
	}

	public static ZFormPanel buildLabelField(String label, ZTextField.IZTextFieldModel model) {
		return buildLabelField(label, new ZTextField(model));
	}

	/**
	 * @param columns largeur du champ en colonnes
	 * @param labelWidth largeur du libellé en pixels
	 */
	public static ZFormPanel buildLabelField(String label, ZTextField.IZTextFieldModel model, int columns, int labelWidth) {
		ZFormPanel panel = buildLabelField(label, new ZTextField(model, columns));
		Component libelle = panel.getComponent(0);
		libelle.setPreferredSize(new Dimension(labelWidth, libelle.getPreferredSize().height));
		return panel;
	}

	/**
	 * Liste déroulante : l'élément choisi est rangé dans values sous key, puis listener est prévenu.
	 */
	public static ZFormPanel buildLabelComboBoxField(String label, ComboBoxModel comboBoxModel, final Map values, final String key,
			ActionListener listener) {
		ZComboBox comboBox = new ZComboBox(new IZDataCompModel() {
			@Override
			public Object getValue() {
				return values.get(key);
			}

			@Override
			@SuppressWarnings("unchecked")
			public void setValue(Object value) {
				values.put(key, value);
			}
		}, comboBoxModel);
		if (listener != null) {
			comboBox.addActionListener(listener);
		}
		return buildLabelField(label, comboBox);
	}

	/**
	 * Case à cocher portant le libellé, avec son info-bulle.
	 */
	public static ZFormPanel buildLabelCheckBoxField(String label, IZDataCompModel model, String toolTip) {
		ZCheckBox checkBox = new ZCheckBox(model);
		checkBox.setText(label);
		checkBox.setToolTipText(toolTip);
		ZFormPanel panel = new ZFormPanel();
		panel.add(checkBox);
		panel.myFields.add(checkBox);
		return panel;
	}

	/**
	 * Bornes d'un intervalle de nombres : « min [libellé] max », le libellé étant de la forme
	 * « &lt;= Montant &lt;= ».
	 */
	public static ZFormPanel buildFourchetteNumberFields(String label, ZTextField.IZTextFieldModel minModel, ZTextField.IZTextFieldModel maxModel,
			Format[] editFormats, Format displayFormat) {
		ZNumberField min = new ZNumberField(minModel, editFormats, displayFormat);
		ZNumberField max = new ZNumberField(maxModel, editFormats, displayFormat);
		min.getMyTexfield().setColumns(8);
		max.getMyTexfield().setColumns(8);
		return fourchette(label, min, max);
	}

	/**
	 * Bornes d'un intervalle de dates.
	 */
	public static ZFormPanel buildFourchetteDateFields(String label, ZDatePickerField.IZDatePickerFieldModel minModel,
			ZDatePickerField.IZDatePickerFieldModel maxModel, Format format, Icon icon) {
		return fourchette(label, new ZDatePickerField(minModel, format, null, icon), new ZDatePickerField(maxModel, format, null, icon));
	}

	/**
	 * Bornes d'un intervalle de jours, remis aux modèles en LocalDate.
	 */
	public static ZFormPanel buildFourchetteStringDateFields(String label, ZDatePickerField.IZDatePickerFieldModel minModel,
			ZDatePickerField.IZDatePickerFieldModel maxModel, Format format, Icon icon) {
		ZStringDatePickerField min = new ZStringDatePickerField(minModel, icon);
		ZStringDatePickerField max = new ZStringDatePickerField(maxModel, icon);
		min.setFormat(format);
		max.setFormat(format);
		return fourchette(label, min, max);
	}

	private static ZFormPanel fourchette(String label, Component min, Component max) {
		ZFormPanel panel = new ZFormPanel();
		panel.add(min);
		panel.add(new JLabel(label));
		panel.add(max);
		panel.myFields.add(min);
		panel.myFields.add(max);
		return panel;
	}
}
