/*
 * Immutable 2.0 origin triple of quartier, application and version, which toString renders as a
 * slash-joined string.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.header;

public class Origine20 {

	private final String quartier;
	private final String application;
	private final String version;

	public Origine20(final String quartier, final String application, final String version) {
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
		// Uses the same format as Origine: ("q", "app", "2.0") gives "q/app/2.0", and a null part
		// prints as "null".
		return String.join("/", quartier, application, version);
	}

}
