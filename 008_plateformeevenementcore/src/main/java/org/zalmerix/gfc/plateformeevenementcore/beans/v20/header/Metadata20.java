/*
 * Immutable 2.0 metadata that pairs a cocktail part with a maintenance part; both are fixed at
 * construction and may be null.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.header;

public class Metadata20 {

	private final CocktailMetadata20 cocktail;
	private final MaintenanceMetadata20 maintenance;

	public Metadata20(final CocktailMetadata20 cocktail, final MaintenanceMetadata20 maintenance) {
		this.cocktail = cocktail;
		this.maintenance = maintenance;
	}

	public CocktailMetadata20 getCocktail() {
		return cocktail;
	}

	public MaintenanceMetadata20 getMaintenance() {
		return maintenance;
	}

}
