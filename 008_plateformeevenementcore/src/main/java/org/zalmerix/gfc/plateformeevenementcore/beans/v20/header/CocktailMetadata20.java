/*
 * Immutable 2.0 counterpart of CocktailMetaData: person id, origin and process are set once
 * through the constructor and only read afterwards.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.header;

public class CocktailMetadata20 {

	private final Long idPersonne;
	private final String origine;
	private final String processus;

	public CocktailMetadata20(final Long idPersonne, final String origine, final String processus) {
		this.idPersonne = idPersonne;
		this.origine = origine;
		this.processus = processus;
	}

	public Long getIdPersonne() {
		return idPersonne;
	}

	public String getOrigine() {
		return origine;
	}

	public String getProcessus() {
		return processus;
	}

}
