/*
 * Turns the creation or modification of an EOComptaOperationCompteTiers into an OPCT-modified
 * event. Both public methods build the new Opct from the object's current code and libelle, then
 * go through envoyerEvenement, which pairs old and new values and hands them to the
 * EvenementMetierService singleton.
 */
package org.zalmerix.gfc.app.compta.client.event.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.gfc.app.compta.client.event.EvenementMetierService;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.gfc.app.compta.common.event.beans.content.opctmodifiee.Opct;
import org.zalmerix.gfc.app.compta.common.event.beans.content.opctmodifiee.OpctModifieeContent;
import org.zalmerix.gfc.app.compta.common.util.EOChangesUtilities;

public class GestionEvenementOperationCompteTiersService {

	private static final GestionEvenementOperationCompteTiersService INSTANCE = new GestionEvenementOperationCompteTiersService();

	private GestionEvenementOperationCompteTiersService() {
	}

	public static GestionEvenementOperationCompteTiersService instance() {
		return INSTANCE;
	}

	public void evenementCreation(EOEditingContext editingContext, Integer persId, EOComptaOperationCompteTiers comptaOperationCompteTiers) throws Exception {
		Opct opctCree = new Opct(comptaOperationCompteTiers.code(), comptaOperationCompteTiers.libelle());
		// A null previous value is what marks a creation, since there is no earlier state to
		// report.
		envoyerEvenement(null, opctCree, persId, editingContext);
	}

	public void evenementModification(EOEditingContext editingContext, Integer persId, EOComptaOperationCompteTiers comptaOperationCompteTiers) throws Exception {
		Opct nouvelleValeur = new Opct(comptaOperationCompteTiers.code(), comptaOperationCompteTiers.libelle());
		// The previous code and libelle come from the committed snapshot under the keys "code" and
		// "libelle"; the casts throw if those values are not Strings.
		NSDictionary dictionary = EOChangesUtilities.committedSnapshotForObject(comptaOperationCompteTiers);
		Opct ancienneValeur = new Opct((String) dictionary.valueForKey("code"), (String) dictionary.valueForKey("libelle"));
		envoyerEvenement(ancienneValeur, nouvelleValeur, persId, editingContext);
	}

	private void envoyerEvenement(Opct ancienneValeur, Opct nouvelleValeur, Integer persId, EOEditingContext editingContext)
			throws Exception {
		// The old value is null for a creation; persId and the editing context are passed through
		// unchanged.
		OpctModifieeContent content = new OpctModifieeContent(ancienneValeur, nouvelleValeur);
		EvenementMetierService.getInstance().sendEventOpctModifie(content, persId, editingContext);
	}

}
