package org.zalmerix.gfc.api;

import org.zalmerix.grhum.modele.Individu;

/**
 * Utilisateur de l'application, rattaché à un individu grhum.
 */
public class Utilisateur {

	private Individu individu;

	public Individu getIndividu() {return individu;}
	public void setIndividu(Individu individu) {this.individu = individu;}
}
