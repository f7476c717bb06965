package org.zalmerix.gfc.schema.event.beans.v20.content;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

/**
 * Contenu d'un évènement 2.0 : la valeur avant et la valeur après la modification (null pour une
 * création ou une suppression).
 */
public class Content20<T> implements Content {

	private T ancienneValeur;
	private T nouvelleValeur;

	public T getAncienneValeur() {
		return ancienneValeur;
	}

	public void setAncienneValeur(T ancienneValeur) {
		this.ancienneValeur = ancienneValeur;
	}

	public T getNouvelleValeur() {
		return nouvelleValeur;
	}

	public void setNouvelleValeur(T nouvelleValeur) {
		this.nouvelleValeur = nouvelleValeur;
	}
}
