package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Groupe de boutons radio, un par entrée (objet associé, libellé) du dictionnaire.
 */
public class ZRadioButtonPanel extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	/** Boutons les uns sous les autres. */
	public static final int VERTICAL = 1;

	private final ButtonGroup group = new ButtonGroup();
	private final Map<Object, ZRadioButton> buttons = new LinkedHashMap<>();

	/**
	 * @param listener prévenu à chaque choix (peut être null)
	 * @param selected objet associé (ou libellé) du bouton choisi au départ
	 * @param orientation {@link #VERTICAL}, sinon côte à côte
	 */
	public ZRadioButtonPanel(Map<?, ?> objects, ActionListener listener, Object selected, int orientation) {
		super(orientation == VERTICAL ? new GridLayout(0, 1) : new GridLayout(1, 0));
		setOpaque(false);
		for (Map.Entry<?, ?> entry : objects.entrySet()) {
			ZRadioButton button = new ZRadioButton(entry.getKey(), String.valueOf(entry.getValue()));
			if (listener != null) {
				button.addActionListener(listener);
			}
			group.add(button);
			buttons.put(entry.getKey(), button);
			add(button);
			if (selected != null && (selected.equals(entry.getKey()) || selected.equals(entry.getValue()))) {
				button.setSelected(true);
			}
		}
	}

	public ZRadioButton getButtonByObject(Object associatedObject) {
		return buttons.get(associatedObject);
	}

	/**
	 * @return l'objet associé au bouton choisi, null sans choix.
	 */
	public Object getSelectedObject() {
		for (Map.Entry<Object, ZRadioButton> entry : buttons.entrySet()) {
			if (entry.getValue().isSelected()) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Choisit le bouton de l'objet associé (aucun si l'objet est inconnu).
	 */
	public void setselectedObject(Object associatedObject) {
		ZRadioButton button = buttons.get(associatedObject);
		if (button != null) {
			button.setSelected(true);
		}
	}

	@Override
	public void updateData() {
		buttons.values().forEach(ZRadioButton::updateData);
	}
}
