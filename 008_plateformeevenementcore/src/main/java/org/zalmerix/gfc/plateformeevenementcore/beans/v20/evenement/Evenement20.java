/*
 * Version 2.0 event envelope that pairs a Header20 with a Content payload. Both are fixed at
 * construction and are not null-checked.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans.v20.evenement;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;

public class Evenement20 {

	private final Header20 header;
	private final Content content;

	public Evenement20(final Header20 header, final Content content) {
		this.header = header;
		this.content = content;
	}

	public Header20 getHeader() {
		return header;
	}

	public Content getContent() {
		return content;
	}

}
