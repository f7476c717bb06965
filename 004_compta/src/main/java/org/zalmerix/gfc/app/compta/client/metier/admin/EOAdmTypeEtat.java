/*
 * Entity class for state types, exposing label strings for the basic states and the title-specific
 * states, alongside separate Integer key constants. Insert, update and save validation each run
 * the overridable validateObjectMetier hook, then the private validateBeforeTransactionSave step,
 * and only then the inherited validation. Both hooks are empty here, so at present only the
 * superclass checks can reject a save. Delete validation bypasses both hooks. toString shows the
 * state's label.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOAdmTypeEtat extends _EOAdmTypeEtat {
	@SuppressWarnings("unused")
	private static final Logger LOGGER = LoggerFactory.getLogger(EOAdmTypeEtat.class);
	
	// États basiques
	public static final String ETAT_VALIDE = "VALIDE";
	public static final String ETAT_ANNULE = "ANNULE";
	public static final String ETAT_OUI = "OUI";
	public static final String ETAT_NON = "NON";
	public static final String ETAT_SUPPRIME = "SUPPRIME";
	public static final String ETAT_EN_ATTENTE = "EN ATTENTE";
	public static final String ETAT_A_VALIDER = "A VALIDER";
	public static final String ETAT_ACCEPTE = "ACCEPTE";
	public static final String ETAT_REJETE = "REJETE";
	
	// États spécifiques
	public static final String ETAT_AVANCE = "AVANCE";
	public static final String ETAT_TITRE_VALIDE = "TITRE_VALIDE";
	public static final String ETAT_TITRE_VISE = "TITRE_VISE";
	public static final String ETAT_TITRE_REJETE = "TITRE_REJETE";
	public static final String ETAT_TITRE_ENCAISSE = "TITRE_ENCAISSE";
	public static final String ETAT_TITRE_CREE = "TITRE_CREE";
	
	// Clefs de recherche
	// États basiques
	public static final Integer ETAT_VALIDE_KEY = new Integer(1);
	public static final Integer ETAT_ANNULE_KEY = new Integer(2);
	public static final Integer ETAT_OUI_KEY = new Integer(3);
	public static final Integer ETAT_NON_KEY = new Integer(4);
	public static final Integer ETAT_SUPPRIME_KEY = new Integer(5);
	public static final Integer ETAT_EN_ATTENTE_KEY = new Integer(6);
	public static final Integer ETAT_A_VALIDER_KEY = new Integer(7);
	public static final Integer ETAT_ACCEPTE_KEY = new Integer(401);
	public static final Integer ETAT_REJETE_KEY = new Integer(402);
	
	// États spécifiques
	public static final Integer ETAT_AVANCE_KEY = new Integer(801);
	public static final Integer ETAT_TITRE_VALIDE_KEY = new Integer(802);
	public static final Integer ETAT_TITRE_VISE_KEY = new Integer(803);
	public static final Integer ETAT_TITRE_REJETE_KEY = new Integer(804);
	public static final Integer ETAT_TITRE_ENCAISSE_KEY = new Integer(805);
	public static final Integer ETAT_TITRE_CREE_KEY = new Integer(806);

	public EOAdmTypeEtat() {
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
	public String toString() {
		return tyetLibelle();
	}
}
