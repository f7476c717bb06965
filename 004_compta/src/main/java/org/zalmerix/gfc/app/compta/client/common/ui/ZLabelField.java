package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;

/**
 * Un libellé et son composant de saisie ({@link #getContentComponent()}), placés par
 * {@link #initObject(String, int, int)}.
 */
public abstract class ZLabelField extends JPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	/** Libellé à gauche du composant. */
	public static final int LABELONLEFT = 0;
	/** Libellé au-dessus du composant. */
	public static final int LABELONTOP = 1;

	protected JLabel myLabel;

	protected ZLabelField() {
		super(new BorderLayout(4, 2));
		setOpaque(false);
	}

	/**
	 * @return le composant de saisie, créé avant l'appel à {@link #initObject(String, int, int)}.
	 */
	public abstract Component getContentComponent();

	/**
	 * @param aLabelOrientation {@link #LABELONLEFT} ou {@link #LABELONTOP}
	 * @param aPreferedWidth largeur du composant, sans effet si elle n'est pas positive
	 */
	protected void initObject(String label, int aLabelOrientation, int aPreferedWidth) {
		myLabel = new JLabel(label);
		Component content = getContentComponent();
		if (aPreferedWidth > 0) {
			content.setPreferredSize(new Dimension(aPreferedWidth, content.getPreferredSize().height));
		}
		add(myLabel, aLabelOrientation == LABELONTOP ? BorderLayout.NORTH : BorderLayout.WEST);
		add(content, BorderLayout.CENTER);
	}

	@Override
	public abstract void updateData();
}
