/*
 * Holds the person id, origin string and process name carried in event header metadata. Each field
 * is filled through a chained setter that returns the same instance.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class CocktailMetaData {

	private Long idPersonne;
	private String origine;
	private String processus;

	public Long getIdPersonne() {
		return idPersonne;
	}

	public String getOrigine() {
		return origine;
	}

	public String getProcessus() {
		return processus;
	}

	/**
	 * Returns this so the three setters chain in one expression, as HeadersFactory does.
	 */
	public CocktailMetaData idPersonne(final Long idPersonne) {
		this.idPersonne = idPersonne;
		return this;
	}

	public CocktailMetaData origine(final String origine) {
		this.origine = origine;
		return this;
	}

	public CocktailMetaData processus(final String processus) {
		this.processus = processus;
		return this;
	}

}
