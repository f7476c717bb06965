/*
 * Pairs a label with a text field that shows its model's value. The constructor stores the model
 * and then lays out the label and field through initObject. Each updateData call copies texte()
 * into the field, so a subclass changes what is displayed by overriding texte() alone.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * Libellé et champ texte qui affiche la valeur de son modèle.
 */
public class ZLabelTextField extends ZLabelField {

	private static final long serialVersionUID = 1L;

	private final JTextField myTexfield = new JTextField();
	private final IZLabelTextFieldModel myModel;

	public ZLabelTextField(String label, IZLabelTextFieldModel model) {
		// -1 is not positive, so initObject keeps the field's own preferred width.
		this(label, LABELONLEFT, -1, model);
	}

	public ZLabelTextField(String label, int labelOrientation, int preferedWidth, IZLabelTextFieldModel model) {
		super();
		myModel = model;
		initObject(label, labelOrientation, preferedWidth);
	}

	@Override
	public Component getContentComponent() {
		return myTexfield;
	}

	public JTextField getMyTexfield() {
		return myTexfield;
	}

	protected IZLabelTextFieldModel getMyModel() {
		return myModel;
	}

	/**
	 * @return le texte affiché pour la valeur du modèle.
	 */
	protected String texte() {
		Object valeur = myModel.getValue();
		// A null value leaves the field empty rather than showing the word null.
		return valeur == null ? "" : valeur.toString();
	}

	@Override
	public void updateData() {
		myTexfield.setText(texte());
	}

	/**
	 * Modèle du champ.
	 */
	public interface IZLabelTextFieldModel {
		Object getValue();

		void setValue(Object value);
	}
}
