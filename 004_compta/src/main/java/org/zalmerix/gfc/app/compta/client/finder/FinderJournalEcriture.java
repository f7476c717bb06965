/*
 * Returns the first journal type whose label equals EOComptaTypeJournal.typeJournalVisaTitre,
 * compared exactly; the private constructor keeps the class to this single static lookup.
 */
package org.zalmerix.gfc.app.compta.client.finder;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeJournal;

/**
 * Les types de journal des écritures.
 */
public final class FinderJournalEcriture {

	private FinderJournalEcriture() {
	}

	public static EOComptaTypeJournal leTypeJournalVisaTitre(EOEditingContext ec) {
		return EOComptaTypeJournal.fetchFirstByQualifier(ec,
				new EOKeyValueQualifier(EOComptaTypeJournal.TJO_LIBELLE_KEY, EOQualifier.QualifierOperatorEqual, EOComptaTypeJournal.typeJournalVisaTitre));
	}
}
