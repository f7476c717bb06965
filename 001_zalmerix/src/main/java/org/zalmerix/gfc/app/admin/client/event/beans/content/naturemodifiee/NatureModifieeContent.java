/*
 * Holds the before and after Nature of a NATURE_MODIFIEE event, both fixed at construction;
 * EvenementMetierService serializes it through these getters and leaves a null side out of the
 * JSON.
 */
package org.zalmerix.gfc.app.admin.client.event.beans.content.naturemodifiee;

import org.zalmerix.gfc.plateformeevenementcore.beans.Content;

/**
 * Contenu de l'évènement NATURE_MODIFIEE : la nature avant et après le changement.
 */
public class NatureModifieeContent implements Content {

	private final Nature ancienneValeur;
	private final Nature nouvelleValeur;

	public NatureModifieeContent(Nature ancienneValeur, Nature nouvelleValeur) {
		this.ancienneValeur = ancienneValeur;
		this.nouvelleValeur = nouvelleValeur;
	}

	public Nature getAncienneValeur() {
		return ancienneValeur;
	}

	public Nature getNouvelleValeur() {
		return nouvelleValeur;
	}
}
