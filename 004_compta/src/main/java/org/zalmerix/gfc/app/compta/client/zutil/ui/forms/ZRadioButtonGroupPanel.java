package org.zalmerix.gfc.app.compta.client.zutil.ui.forms;

import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Boutons radio liés à un modèle : un bouton par libellé, le choix remet la valeur associée au
 * modèle, {@link #updateData()} coche le bouton de la valeur du modèle.
 */
public class ZRadioButtonGroupPanel extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final IZRadioButtonGroupModel model;
	private final ButtonGroup group = new ButtonGroup();
	private final Map<JRadioButton, Object> valeurs = new LinkedHashMap<>();

	public ZRadioButtonGroupPanel(IZRadioButtonGroupModel model) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		setOpaque(false);
		this.model = model;
		for (Map.Entry<String, Object> entry : model.getValues().entrySet()) {
			JRadioButton button = new JRadioButton(entry.getKey());
			button.setOpaque(false);
			button.addActionListener(e -> this.model.setValue(entry.getValue()));
			group.add(button);
			valeurs.put(button, entry.getValue());
			add(button);
		}
	}

	@Override
	public void updateData() {
		Object valeur = model.getValue();
		group.clearSelection();
		for (Map.Entry<JRadioButton, Object> entry : valeurs.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equals(valeur)) {
				entry.getKey().setSelected(true);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		valeurs.keySet().forEach(b -> b.setEnabled(enabled));
	}

	/**
	 * Modèle : les choix (libellé vers valeur, dans l'ordre d'affichage) et la valeur choisie.
	 */
	public interface IZRadioButtonGroupModel {
		Map<String, Object> getValues();

		Object getValue();

		void setValue(Object value);
	}
}
