package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.Component;
import java.awt.Container;

/**
 * Composant graphique qui se recharge depuis ses données métier.
 */
public interface IZDataComponent {

	/**
	 * Recharge l'affichage à partir des données métier.
	 */
	void updateData() throws Exception;

	/**
	 * Recharge chaque composant de données du conteneur, à toute profondeur ; un composant de
	 * données recharge lui-même ses enfants.
	 */
	static void updateDataFromContainer(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof IZDataComponent) {
				try {
					((IZDataComponent) component).updateData();
				} catch (Exception e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			} else if (component instanceof Container) {
				updateDataFromContainer((Container) component);
			}
		}
	}
}
