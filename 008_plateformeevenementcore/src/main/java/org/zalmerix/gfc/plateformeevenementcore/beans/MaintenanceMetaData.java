/*
 * Holds a replay count set through a chained setter; HeadersFactory starts it at 0.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class MaintenanceMetaData {

	private Integer nombreRejeu;

	public Integer getNombreRejeu() {
		return nombreRejeu;
	}

	public MaintenanceMetaData nombreRejeu(final Integer nombreRejeu) {
		this.nombreRejeu = nombreRejeu;
		return this;
	}

}
