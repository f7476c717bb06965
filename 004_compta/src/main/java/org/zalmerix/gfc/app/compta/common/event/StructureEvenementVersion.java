package org.zalmerix.gfc.app.compta.common.event;

/**
 * Version de la structure des évènements métier : chemin des schémas et numéro de version.
 */
public enum StructureEvenementVersion {

	VERSION_20("20", "2.0");

	private final String path;
	private final String version;

	StructureEvenementVersion(String path, String version) {
		this.path = path;
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public String getVersion() {
		return version;
	}

	public String getCurrentVersion() {
		return version;
	}
}
