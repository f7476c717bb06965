package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.math.BigDecimal;
import java.text.Format;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * Champ de saisie d'un nombre, cadré à droite : la saisie est lue par les formats de saisie,
 * l'affichage mis en forme par le format d'affichage.
 */
public class ZNumberField extends ZTextField {

	private static final long serialVersionUID = 1L;

	public ZNumberField(IZTextFieldModel model, Format[] editFormats, Format displayFormat) {
		super(model);
		setEditFormats(editFormats);
		setFormat(displayFormat);
		getMyTexfield().setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Valeur en BigDecimal dans un dictionnaire, sous une clé.
	 */
	public static class BigDecimalFieldModel extends DefaultTextFieldModel {

		public BigDecimalFieldModel(Map map, String key) {
			super(map, key);
		}

		@Override
		public void setValue(Object value) {
			super.setValue(value == null || value instanceof BigDecimal ? value : new BigDecimal(value.toString()));
		}
	}

	/**
	 * Valeur en Integer dans un dictionnaire, sous une clé.
	 */
	public static class IntegerFieldModel extends DefaultTextFieldModel {

		public IntegerFieldModel(Map map, String key) {
			super(map, key);
		}

		@Override
		public void setValue(Object value) {
			super.setValue(value == null || value instanceof Integer ? value : Integer.valueOf(((Number) value).intValue()));
		}
	}
}
