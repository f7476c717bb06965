/*
 * Binds a scrollable, word-wrapped text area of 3 rows by 30 columns to a text-field model. Each
 * keystroke made while the area has focus writes the text to the model, and so does each focus
 * loss; empty text is stored as null. updateData and setText go the other way, showing the model
 * value without writing it back, because the miseAJour flag is raised during the change.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Zone de texte liée à un modèle de champ : le texte tapé lui est remis (null s'il est vide).
 */
public class ZTextArea extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	private final ZTextField.IZTextFieldModel myModel;
	private final JTextArea myTextArea = new JTextArea(3, 30);
	/**
	 * True only while setText runs. It makes valider skip, so the document events fired by a
	 * programmatic change never write that text back into the model.
	 */
	private boolean miseAJour;

	public ZTextArea(ZTextField.IZTextFieldModel model) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		myModel = model;
		myTextArea.setLineWrap(true);
		myTextArea.setWrapStyleWord(true);
		add(new JScrollPane(myTextArea));
		myTextArea.getDocument().addDocumentListener(new DocumentListener() {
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
		myTextArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				valider();
			}
		});
	}

	private void saisie() {
		// Only edits made while the area owns focus reach the model from document events. A change
		// made by code while the area is unfocused produces no write here.
		if (myTextArea.isFocusOwner()) {
			valider();
		}
	}

	private void valider() {
		// A non-editable area never writes, even on focus loss. Otherwise, typing "a" then
		// deleting it sets the model to "a" and then to null.
		if (!miseAJour && myTextArea.isEditable()) {
			String texte = myTextArea.getText();
			myModel.setValue(texte == null || texte.isEmpty() ? null : texte);
		}
	}

	public JTextArea getMyTextArea() {
		return myTextArea;
	}

	/**
	 * Affiche le texte sans le remettre au modèle.
	 */
	public void setText(String text) {
		miseAJour = true;
		try {
			myTextArea.setText(text);
		} finally {
			miseAJour = false;
		}
	}

	@Override
	public void updateData() {
		Object valeur = myModel.getValue();
		setText(valeur == null ? "" : valeur.toString());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		myTextArea.setEnabled(enabled);
	}
}
