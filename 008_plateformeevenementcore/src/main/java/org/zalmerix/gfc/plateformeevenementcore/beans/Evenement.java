/*
 * Pairs a Headers object with a Content payload; both references are fixed at construction and may
 * be null.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

public class Evenement {

	private final Headers headers;
	private final Content content;

	public Evenement(final Headers headers, final Content content) {
		this.headers = headers;
		this.content = content;
	}

	public Headers getHeaders() {
		return headers;
	}

	public Content getContent() {
		return content;
	}

}
