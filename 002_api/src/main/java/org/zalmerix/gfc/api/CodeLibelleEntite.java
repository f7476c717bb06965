package org.zalmerix.gfc.api;

/**
 * Objet d'échange identifié par un id, un code et un libellé.
 */
public interface CodeLibelleEntite {

	Long getId();

	String getCode();

	String getLibelle();
}
