/*
 * Typed accessors for AdmUtilisateur and three ways to reach its utilisateurFonctions. The first
 * returns the to-many array held in memory. The second returns that array filtered by a qualifier.
 * The third runs a new fetch of AdmUtilisateurFonction rows whose utilisateur is this record. The
 * fetching path uses editingContext(), so the record must belong to an editing context.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumPersonne;

/**
 * Entité « AdmUtilisateur » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOAdmUtilisateur, la classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmUtilisateur extends EOGenericRecord {

	public static final String ENTITY_NAME = "AdmUtilisateur";

	// Attributs
	public static final String UTL_ORDRE_KEY = "utlOrdre";
	public static final String LOGIN_KEY = "login";
	public static final String PERSONNE_PERS_ID_KEY = "personne_persId";
	public static final String PERSONNE_PERS_LIBELLE_KEY = "personne_persLibelle";
	public static final String PERSONNE_PERS_LC_KEY = "personne_persLc";

	// Relations
	public static final String TYPE_ETAT_KEY = "typeEtat";
	public static final String INDIVIDU_KEY = "individu";
	public static final String UTILISATEUR_FONCTIONS_KEY = "utilisateurFonctions";

	public Integer personne_persId() {
		return (Integer) storedValueForKey(PERSONNE_PERS_ID_KEY);
	}

	public String personne_persLibelle() {
		return (String) storedValueForKey(PERSONNE_PERS_LIBELLE_KEY);
	}

	public String personne_persLc() {
		return (String) storedValueForKey(PERSONNE_PERS_LC_KEY);
	}

	/**
	 * The relationship destination is cast to EOGrhumPersonne; null when no individual is linked.
	 */
	public EOGrhumPersonne individu() {
		return (EOGrhumPersonne) storedValueForKey(INDIVIDU_KEY);
	}

	public NSArray utilisateurFonctions() {
		return (NSArray) storedValueForKey(UTILISATEUR_FONCTIONS_KEY);
	}

	/**
	 * Filters in memory; it never queries the database.
	 */
	public NSArray utilisateurFonctions(EOQualifier qualifier) {
		return utilisateurFonctions(qualifier, false);
	}

	/**
	 * fetch : lus dans la base (ceux dont « utilisateur » est cet objet), sinon le tableau en mémoire filtré.
	 */
	public NSArray utilisateurFonctions(EOQualifier qualifier, boolean fetch) {
		if (!fetch) {
			// Works only on what the relationship array currently holds, including unsaved changes
			// made in the editing context. A null qualifier returns that array itself, unfiltered.
			return qualifier == null ? utilisateurFonctions() : EOQualifier.filteredArrayWithQualifier(utilisateurFonctions(), qualifier);
		}
		// Matches the inverse relationship key against this object, so the query returns only this
		// user's rows.
		EOQualifier inverseQualifier = new EOKeyValueQualifier("utilisateur", EOQualifier.QualifierOperatorEqual, this);
		NSMutableArray qualifiers = new NSMutableArray();
		qualifiers.addObject(inverseQualifier);
		// A null qualifier leaves the inverse test alone, so every function row of this user is
		// fetched.
		if (qualifier != null) {
			qualifiers.addObject(qualifier);
		}
		// The inverse test and the caller's qualifier are combined with AND; no ordering is
		// applied, so the order of the result is not fixed.
		return editingContext().objectsWithFetchSpecification(new EOFetchSpecification("AdmUtilisateurFonction", new EOAndQualifier(qualifiers), null));
	}
}
