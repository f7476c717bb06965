package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOAdmUtilisateur extends _EOAdmUtilisateur {
	@SuppressWarnings("unused")
	private static final Logger LOGGER = LoggerFactory.getLogger(EOAdmUtilisateur.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String VIDE = "";
	private static final String SPACE = " ";
	
	/**
	 * These alias the labels of EOAdmTypeEtat, so a label changed there changes the user
	 * qualifiers below too.
	 */
	public static final String ETAT_VALIDE = EOAdmTypeEtat.ETAT_VALIDE;
	public static final String ETAT_SUPPRIME = EOAdmTypeEtat.ETAT_SUPPRIME;
	
	
	// Attributs privés
	private String utlNomCache = null;
	/**
	 * Filled on first read and never reset here, so a later change to the person fields is not
	 * seen by this instance. A null source value is fetched again on every call.
	 */
	private String utlPrenomCache = null;
	private String typeUtilisateurCache = null;

	/**
	 * Clef de l'attribut du nom.
	 */
	public static final String UTL_NOM_KEY = "personne_persLibelle";
	/**
	 * Clef de l'attribut virtuel avec l'utlPrenom (premières lettres en majuscules).
	 */
	public static final String UTL_PRENOM_KEY = "personne_persLc";
	/**
	 * Clef de l'attribut virtuel composé du nom suivi du prénom s'il est renseigné.
	 */
	public static final String UTL_NOM_PRENOM_KEY = "nomAndPrenom";
	/**
	 * Clef de l'attribut virtuel composé du prénom suivi du nom s'il est renseigné.
	 */
	public static final String UTL_PRENOM_NOM_KEY = "prenomAndNom";
	
	/**
	 * Clef de l'attribut virtuel du type d'utilisateur.
	 */
	public static final String TYPE_UTILISATEUR_KEY = "typeUtilisateur";
	/**
	 * The only two values typeUtilisateur() returns.
	 */
	public static final String TYPE_UTILISATEUR_INDIVIDU = "I";
	public static final String TYPE_UTILISATEUR_STRUCTURE = "S";
	
	/**
	 * Clef de tri pour utlNom (en conjonction avec utlPrenom).
	 */
	public static final EOSortOrdering SORT_UTL_NOM_KEY_ASC = EOSortOrdering.sortOrderingWithKey(
			EOAdmUtilisateur.UTL_NOM_KEY, EOSortOrdering.CompareAscending);
	/**
	 * Clef de tri pour utlPrenom (en conjonction avec utlNom).
	 */
	public static final EOSortOrdering SORT_UTL_PRENOM_KEY_ASC = EOSortOrdering.sortOrderingWithKey(
			EOAdmUtilisateur.UTL_PRENOM_KEY, EOSortOrdering.CompareAscending);
	/**
	 * Clef de tri pour le type d'utilisateur.
	 */
	public static final EOSortOrdering SORT_TYPE_UTILISATEUR_ASC = EOSortOrdering.sortOrderingWithKey(
			EOAdmUtilisateur.TYPE_UTILISATEUR_KEY, EOSortOrdering.CompareAscending);

	/**
	 * Filters on the state label text, not its numeric key.
	 */
	public static final EOQualifier QUALIFIER_UTILISATEUR_VALIDE = EOQualifier.qualifierWithQualifierFormat(
			"typeEtat.tyetLibelle=%@", new NSArray(new String[]{ETAT_VALIDE}));
	
	public static final EOQualifier QUALIFIER_UTILISATEUR_NON_VALIDE = EOQualifier.qualifierWithQualifierFormat(
			"typeEtat.tyetLibelle<>%@", new NSArray(new String[]{ETAT_VALIDE}));

	public EOAdmUtilisateur() {
		super();
	}
	
	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

	@Override
	public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	@Override
	public void validateForDelete() throws NSValidation.ValidationException {
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * A surcharger pour ajouter des contrôles métier de validation de l'objet. exemple : les libellés doivent être renseignés. Le nom de l'utilisateur
	 * doit être compris entre 2 et 10 caractères.
	 * 
	 * @throws ValidationException
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	}

	/**
	 * Contrôles exécutés avant toute transaction de sauvegarde de l'objet.
	 * 
	 * @throws ValidationException
	 */
	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {

	}
	
	// Methodes plus pratiques
	public String getNomAndPrenom() {
		// "DUPONT" with first name "Jean" gives "DUPONT Jean". With no first name it gives just
		// "DUPONT", with no trailing space.
		return utlNom() + (utlPrenom() != null ? SPACE + utlPrenom() : VIDE);
	}
	public String getPrenomAndNom() {
		// The same parts in reverse order: "Jean DUPONT".
		return (utlPrenom() != null ? utlPrenom() + SPACE : VIDE) + utlNom();
	}
	
	public String utlNom() {
		if (utlNomCache == null) {
			utlNomCache =  personne_persLibelle();
		}
		return utlNomCache;
	}
	
	public String utlPrenom() {
		if (utlPrenomCache == null) {
			utlPrenomCache =  ZStringUtil.capitalizedWords(personne_persLc(), null);
		}
		return utlPrenomCache;
	}
	
	public static EOQualifier buildStrSrchQualifier(String strSrch) {
		// The search string goes into the pattern as given, so callers add their own '*' wildcards
		// to match part of the name.
		return EOQualifier.qualifierWithQualifierFormat(
				EOAdmUtilisateur.UTL_NOM_PRENOM_KEY + " caseInsensitiveLike %@", 
				new NSArray(new Object[] { strSrch }));
	}
	
	/**
	 * Indique si on a affaire à un individu.
	 * @return True si individu sinon false
	 */
	public final boolean isIndividu() {
		// Any user without an individu counts as a structure.
		return individu() != null;
	}
	
	/**
	 * Calcule le type d'utilisateur.
	 * @return "I" pour individu, "S" pour structure
	 */
	public final String typeUtilisateur() {
		// Computed once per instance. Changing individu afterwards does not update the cached
		// type.
		if (typeUtilisateurCache == null) {
			if (isIndividu()) {
				typeUtilisateurCache = TYPE_UTILISATEUR_INDIVIDU;
			}
			
			else {
				typeUtilisateurCache = TYPE_UTILISATEUR_STRUCTURE;
			}
		}
		
		return typeUtilisateurCache;
	}
	
	/**
	 * Recherche les fonctions pour les applicatifs Compta et Recettes (pour Recettes, seulement
	 * les fonctions de dematerialisation)
	 */
	public NSArray utilisateurFonctionsForCompta() {
		// Keeps every function of the Compta application. For Recettes it keeps only the three
		// listed internal ids, which the inner parentheses group under the Recettes test.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("(fonction.tyapId=%@)" +
				" or (fonction.tyapId=%@" +
				" and (fonction.fonIdInterne=%@" +
				" or fonction.fonIdInterne=%@" +
				" or fonction.fonIdInterne=%@))",
				new NSArray(new Object[] { EOAdmFonction.TYPE_APPLICATION_COMPTA, EOAdmFonction.TYPE_APPLICATION_RECETTES, "RECDEMATCONSULT", "RECDEMATDEPOT", "RECDEMATAJOUTPJ" }));

		return utilisateurFonctions(qual, true);
	}
}
