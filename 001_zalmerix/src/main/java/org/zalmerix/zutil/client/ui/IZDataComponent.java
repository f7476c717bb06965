package org.zalmerix.zutil.client.ui;

/**
 * Implemented by panels and forms that redraw themselves from business data; any exception may
 * escape.
 */
public interface IZDataComponent {

	/**
	 * Recharge les données graphiques à partir des données métier.
	 * Le comportement est spécifique à chaque type de composant : 
	 * formulaire, panel de données, panel de recherche ou autre.
	 */
	void updateData() throws Exception;
}
