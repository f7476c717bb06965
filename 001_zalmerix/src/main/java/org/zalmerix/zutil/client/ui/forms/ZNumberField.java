package org.zalmerix.zutil.client.ui.forms;

import java.text.Format;
import java.text.ParsePosition;
import java.util.Map;

/**
 * Champ de saisie d'un nombre : le texte est lu par le premier format de saisie qui le reconnaît en entier (sinon
 * la valeur est nulle), la valeur est affichée par le format d'affichage.
 */
public class ZNumberField extends ZTextField {

	private static final long serialVersionUID = 1L;

	/** Dictionnaire dont la valeur est rangée en Integer. */
	public static class IntegerFieldModel extends DefaultTextFieldModel {
		public IntegerFieldModel(Map map, String key) {
			super(map, key);
		}

		@Override
		public void setValue(Object value) {
			super.setValue(value instanceof Number n ? Integer.valueOf(n.intValue()) : null);
		}
	}

	private final Format[] formatsSaisie;
	private final Format formatAffichage;

	public ZNumberField(IZTextFieldModel model, Format[] formatsSaisie, Format formatAffichage) {
		super(model);
		this.formatsSaisie = formatsSaisie;
		this.formatAffichage = formatAffichage;
	}

	@Override
	protected Object valeurSaisie(String texte) {
		String t = texte.trim();
		for (Format format : formatsSaisie) {
			ParsePosition position = new ParsePosition(0);
			Object valeur = format.parseObject(t, position);
			if (valeur != null && position.getIndex() == t.length() && !t.isEmpty()) {
				return valeur;
			}
		}
		return null;
	}

	@Override
	protected String texte(Object valeur) {
		return valeur == null ? "" : formatAffichage != null ? formatAffichage.format(valeur) : valeur.toString();
	}
}
