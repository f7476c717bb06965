/*
 * Article type entity; its string form is its tyarLibelle label, for display.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOTypeArticle extends _EOTypeArticle {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return tyarLibelle();
	}
}
