package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Champ de saisie lié à un modèle. {@link #updateData()} affiche la valeur du modèle (mise en
 * forme par le format s'il y en a un) ; ce que l'utilisateur tape est remis au modèle (lu par les
 * formats de saisie s'il y en a), puis le listener est prévenu. Un texte vide donne null ; un
 * texte que les formats ne savent pas lire n'est pas remis.
 */
public class ZTextField extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	protected final JTextField myTexfield;
	protected IZTextFieldModel myModel;
	private IZTextFieldListener myListener;
	private Format format;
	private Format[] editFormats;
	private boolean miseAJour;

	public ZTextField() {
		this(null);
	}

	public ZTextField(IZTextFieldModel model) {
		this(model, 0);
	}

	public ZTextField(IZTextFieldModel model, int columns) {
		super(new BorderLayout());
		setOpaque(false);
		myModel = model;
		myTexfield = new JTextField(columns);
		add(myTexfield, BorderLayout.CENTER);
		myTexfield.addActionListener(e -> valider());
		myTexfield.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				valider();
			}
		});
		myTexfield.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				saisie();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				saisie();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				saisie();
			}
		});
	}

	/** Le texte tapé au clavier est remis au modèle à chaque frappe. */
	private void saisie() {
		if (!miseAJour && myTexfield.isFocusOwner()) {
			valider();
		}
	}

	/**
	 * Remet au modèle la valeur lue dans le champ, puis prévient le listener.
	 */
	protected void valider() {
		if (miseAJour || myModel == null || !myTexfield.isEditable()) {
			return;
		}
		String texte = myTexfield.getText();
		Object valeur;
		if (texte == null || texte.trim().isEmpty()) {
			valeur = null;
		} else {
			valeur = lire(texte.trim());
			if (valeur == null) {
				return;
			}
		}
		myModel.setValue(valeur);
		if (myListener != null) {
			myListener.afterUpdate();
		}
	}

	/**
	 * @return la valeur lue par le premier format de saisie qui lit tout le texte, le texte tel
	 *         quel sans format, null si aucun format ne le lit.
	 */
	protected Object lire(String texte) {
		Format[] formats = editFormats != null ? editFormats : (format != null ? new Format[] {format} : null);
		if (formats == null) {
			return texte;
		}
		for (Format f : formats) {
			ParsePosition pos = new ParsePosition(0);
			Object valeur = f.parseObject(texte, pos);
			if (valeur != null && pos.getIndex() == texte.length()) {
				return valeur;
			}
		}
		return null;
	}

	/**
	 * @return le texte affiché pour la valeur.
	 */
	protected String afficher(Object valeur) {
		if (valeur == null) {
			return "";
		}
		if (format != null && !(valeur instanceof String)) {
			return format.format(valeur);
		}
		return valeur.toString();
	}

	@Override
	public void updateData() {
		if (myModel == null) {
			return;
		}
		setText(afficher(myModel.getValue()));
	}

	/**
	 * Affiche le texte sans le remettre au modèle.
	 */
	public void setText(String text) {
		miseAJour = true;
		try {
			myTexfield.setText(text);
		} finally {
			miseAJour = false;
		}
	}

	public JTextField getMyTexfield() {
		return myTexfield;
	}

	public IZTextFieldModel getMyModel() {
		return myModel;
	}

	public void setMyModel(IZTextFieldModel model) {
		myModel = model;
	}

	public void setFormat(Format format) {
		this.format = format;
	}

	public Format getFormat() {
		return format;
	}

	protected void setEditFormats(Format[] editFormats) {
		this.editFormats = editFormats;
	}

	public void setListener(IZTextFieldListener listener) {
		myListener = listener;
	}

	/**
	 * Présente le champ comme une étiquette : non modifiable, sans bordure, sur le fond du panneau.
	 */
	public void setUIReadOnly() {
		myTexfield.setEditable(false);
		myTexfield.setBorder(null);
		myTexfield.setBackground(UIManager.getColor("Panel.background"));
	}

	/**
	 * Place le curseur à la position (bornée à la longueur du texte).
	 */
	public void moveCaret(int position) {
		myTexfield.setCaretPosition(Math.min(position, myTexfield.getText().length()));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		myTexfield.setEnabled(enabled);
	}

	/**
	 * Modèle d'un champ de saisie.
	 */
	public interface IZTextFieldModel extends IZDataCompModel {
	}

	/**
	 * Prévenu après chaque valeur remise au modèle.
	 */
	public interface IZTextFieldListener {
		void afterUpdate();
	}

	/**
	 * Modèle qui lit et écrit la valeur dans un dictionnaire, sous une clé.
	 */
	public static class DefaultTextFieldModel implements IZTextFieldModel {

		protected final Map myMap;
		protected final String myKey;

		public DefaultTextFieldModel(Map map, String key) {
			myMap = map;
			myKey = key;
		}

		@Override
		public Object getValue() {
			return myMap.get(myKey);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void setValue(Object value) {
			myMap.put(myKey, value);
		}
	}
}
