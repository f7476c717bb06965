package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.marches.client.factory.Factory;

/**
 * Un code nomenclature pour un exercice : son montant, ses types d'achat (recherche, 3 CMP, monopole, autres,
 * "O"/"N") et son etat (ceActif "O" actif, "N" desactive). Ses seuils, fournisseurs et comptes lui sont rattaches.
 */
public class EOCodeExer extends _EOCodeExer {
	private static final long serialVersionUID = 1L;

	/** Les codes de l'exercice, par numero de code. */
	public static NSArray findForExercice(EOEditingContext ec, EOExercice exercice) {
		return fetchAll(ec, EOQualifier.qualifierWithQualifierFormat(EXERCICE_KEY + " = %@", new NSArray(exercice)),
				new NSArray(EOSortOrdering.sortOrderingWithKey(CODE_MARCHE_KEY + "." + EOCodeMarche.CM_CODE_KEY, EOSortOrdering.CompareAscending)));
	}

	/** Le code pour l'exercice, null s'il n'y figure pas. */
	public static EOCodeExer find(EOEditingContext ec, EOCodeMarche code, EOExercice exercice) {
		NSArray codes = fetchAll(ec, EOQualifier.qualifierWithQualifierFormat(CODE_MARCHE_KEY + " = %@ and " + EXERCICE_KEY + " = %@",
				new NSArray(new Object[] {code, exercice})), null);
		return codes.count() == 0 ? null : (EOCodeExer) codes.objectAtIndex(0);
	}

	/** Le code pour l'exercice, actif, sans type d'achat, insere dans ec. */
	public static EOCodeExer creer(EOEditingContext ec, EOCodeMarche code, EOExercice exercice) throws Exception {
		EOCodeExer record = (EOCodeExer) Factory.instanceForEntity(ec, ENTITY_NAME);
		record.setCeActif("O");
		record.setCeRech("N");
		record.setCe3cmp("N");
		record.setCeMonopole("N");
		record.setCeAutres("N");
		record.setCodeMarcheRelationship(code);
		record.setExerciceRelationship(exercice);
		ec.insertObject(record);
		return record;
	}
}
