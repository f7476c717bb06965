package org.zalmerix.gfc.app.compta.client.zutil.ui;

import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Bouton radio qui porte un objet associé (la valeur choisie) ; son libellé vient de son modèle
 * et s'affiche à {@link #updateData()}.
 */
public class ZRadioButton extends JRadioButton implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	public ZRadioButton(Object associatedObject, String libelle) {
		super(libelle);
		setModel(new ZRadioButtonModel(associatedObject, libelle));
		setOpaque(false);
	}

	@Override
	public void updateData() {
		setText(((ZRadioButtonModel) getModel()).getLibelle());
	}

	/**
	 * Modèle du bouton : l'objet associé et le libellé.
	 */
	public static class ZRadioButtonModel extends JToggleButton.ToggleButtonModel {

		private static final long serialVersionUID = 1L;

		private final Object associatedObject;
		private String libelle;

		public ZRadioButtonModel(Object associatedObject, String libelle) {
			this.associatedObject = associatedObject;
			this.libelle = libelle;
		}

		public Object getAssociatedObject() {
			return associatedObject;
		}

		public String getLibelle() {
			return libelle;
		}

		public void setLibelle(String libelle) {
			this.libelle = libelle;
		}
	}
}
