package org.zalmerix.fwkcktlgfccompta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * Personne du référentiel (individu ou structure) ; ses fiches fournisseur en font un débiteur
 * possible.
 */
public class EOGrhumPersonne extends _EOGrhumPersonne {

	private static final long serialVersionUID = 1L;

	public static final EOSortOrdering SORT_PERS_LIBELLE_ASC = EOSortOrdering.sortOrderingWithKey(PERS_LIBELLE_KEY, EOSortOrdering.CompareCaseInsensitiveAscending);

	/**
	 * @return « NOM Prénom », le nom seul sans prénom.
	 */
	public String getNomAndPrenom() {
		return persLibelle() + (persLc() != null ? " " + persLc() : "");
	}

	/**
	 * Les personnes dont le nom répond au motif (* pour n'importe quelle suite, sans distinction de
	 * casse), par ordre de nom, au plus {@code limite}.
	 */
	public static NSArray fetchDebiteurs(EOEditingContext editingContext, String motifNom, int limite) {
		NSArray res = fetchAll(editingContext, new EOKeyValueQualifier(PERS_LIBELLE_KEY, EOQualifier.QualifierOperatorCaseInsensitiveLike, motifNom),
				new NSArray(SORT_PERS_LIBELLE_ASC));
		return res.count() <= limite ? res : new NSArray(res.subList(0, limite));
	}
}
