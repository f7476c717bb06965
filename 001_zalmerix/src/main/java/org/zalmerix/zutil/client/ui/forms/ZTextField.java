/*
 * Wraps a JTextField in a panel and binds it to a value model in both directions. updateData
 * writes the model's value into the field through texte, and each document change sends the text,
 * converted by valeurSaisie, back to the model. Subclasses override these two conversions to
 * handle typed values. The enMiseAJour flag stops text set by updateData from being written back
 * to the model.
 */
package org.zalmerix.zutil.client.ui.forms;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Champ de saisie relié à un modèle : {@link #updateData()} affiche la valeur du modèle, chaque saisie lui est
 * transmise.
 */
public class ZTextField extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** La valeur affichée et la valeur saisie. */
	public interface IZTextFieldModel {
		Object getValue();

		void setValue(Object value);
	}

	/** La valeur est rangée dans un dictionnaire, sous une clé. */
	public static class DefaultTextFieldModel implements IZTextFieldModel {
		private final Map map;
		private final String key;

		public DefaultTextFieldModel(Map map, String key) {
			this.map = map;
			this.key = key;
		}

		@Override
		public Object getValue() {
			return map.get(key);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void setValue(Object value) {
			map.put(key, value);
		}
	}

	protected final IZTextFieldModel myModel;
	protected final JTextField myTexfield = new JTextField();
	private boolean enMiseAJour;

	public ZTextField(IZTextFieldModel model) {
		super(new BorderLayout());
		myModel = model;
		add(myTexfield, BorderLayout.CENTER);
		addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				saisie();
			}

			public void removeUpdate(DocumentEvent e) {
				saisie();
			}

			public void changedUpdate(DocumentEvent e) {
				saisie();
			}
		});
	}

	private void saisie() {
		if (!enMiseAJour) {
			myModel.setValue(valeurSaisie(myTexfield.getText()));
		}
	}

	/** La valeur transmise au modèle pour le texte saisi. */
	protected Object valeurSaisie(String texte) {
		return texte;
	}

	/** Le texte affiché pour la valeur du modèle. */
	protected String texte(Object valeur) {
		return valeur == null ? "" : valeur.toString();
	}

	@Override
	public void updateData() {
		// The flag is set before setText so that the document events it fires do not call
		// setValue; finally clears the flag even when the conversion or the model throws.
		enMiseAJour = true;
		try {
			myTexfield.setText(texte(myModel.getValue()));
		} finally {
			enMiseAJour = false;
		}
	}

	public JTextField getMyTexfield() {
		return myTexfield;
	}

	/** Le texte saisi ne peut dépasser cette longueur. */
	public void setMaxChars(final int maxChars) {
		((AbstractDocument) myTexfield.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
				// Plain insertions go through replace with a zero length, so the same limit
				// applies to them.
				replace(fb, offset, 0, string, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				// The room left is the limit minus the length that remains once the replaced span
				// is removed: with maxChars 10, a 9-character document and 1 selected character
				// replaced by "abc", place is 10 - 8 = 2 and only "ab" is kept.
				int place = maxChars - (fb.getDocument().getLength() - length);
				// A negative place, which occurs when the document is already over the limit, is
				// clamped to zero, so nothing is added but the replaced span is still removed.
				String ajout = text == null ? "" : text.substring(0, Math.max(0, Math.min(text.length(), place)));
				super.replace(fb, offset, length, ajout, attrs);
			}
		});
	}

	public void addDocumentListener(DocumentListener listener) {
		myTexfield.getDocument().addDocumentListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		myTexfield.setEnabled(enabled);
	}
}
