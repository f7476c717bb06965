package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumFournis;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumPersonne;

/**
 * Recherche des débiteurs (personnes ayant une fiche fournisseur) par leur nom.
 */
public final class EOGrhumPersonneFinder {

	/** Nombre maximal de personnes rendues. */
	public static final int LIMITE = 100;

	private EOGrhumPersonneFinder() {
	}

	/**
	 * Les personnes dont le nom contient le filtre (sans distinction de casse) ; un filtre vide ne
	 * rend rien. fournisseurValide : seulement celles dont une fiche fournisseur n'est pas
	 * invalidée (fouValide différent de N).
	 */
	public static NSArray<EOGrhumPersonne> fetchDebiteurs(EOEditingContext ec, String filtre, boolean fournisseurValide) {
		NSMutableArray<EOGrhumPersonne> res = new NSMutableArray<>();
		if (filtre == null || filtre.trim().length() == 0) {
			return res;
		}
		for (Object o : EOGrhumPersonne.fetchDebiteurs(ec, "*" + filtre.trim() + "*", LIMITE)) {
			EOGrhumPersonne personne = (EOGrhumPersonne) o;
			for (Object f : personne.toFournises()) {
				if (!fournisseurValide || !"N".equals(((EOGrhumFournis) f).fouValide())) {
					res.addObject(personne);
					break;
				}
			}
		}
		return res;
	}
}
