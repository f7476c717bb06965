/*
 * Immutable 2.0 replay-count holder, fixed at construction; a null count is accepted.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.header;

public class MaintenanceMetadata20 {

	private final Integer nombreRejeu;

	public MaintenanceMetadata20(final Integer nombreRejeu) {
		this.nombreRejeu = nombreRejeu;
	}

	public Integer getNombreRejeu() {
		return nombreRejeu;
	}

}
