/*
 * Groups cocktail metadata (person, origin, process) and maintenance metadata (replay count) under
 * one header field. Its setters chain by returning this and keep the references they are given.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class MetaDataHeaders {

	private CocktailMetaData cocktail;
	private MaintenanceMetaData maintenance;

	public CocktailMetaData getCocktail() {
		return cocktail;
	}

	public MaintenanceMetaData getMaintenance() {
		return maintenance;
	}

	public MetaDataHeaders cocktail(final CocktailMetaData cocktail) {
		this.cocktail = cocktail;
		return this;
	}

	public MetaDataHeaders maintenance(final MaintenanceMetaData maintenance) {
		this.maintenance = maintenance;
		return this;
	}

}
