/*
 * Immutable triple whose string form is the origin value placed in header metadata through
 * HeadersFactory.buildOrigine.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class Origine {

	private final String quartier;
	private final String application;
	private final String version;

	public Origine(final String quartier, final String application, final String version) {
		this.quartier = quartier;
		this.application = application;
		this.version = version;
	}

	public String getQuartier() {
		return quartier;
	}

	public String getApplication() {
		return application;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		// For example ("q", "app", "1.2") gives "q/app/1.2"; a null part appears as "null".
		return String.join("/", quartier, application, version);
	}

}
