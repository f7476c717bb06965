package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cette classe sera en charge de créer de nouveaux objets, en particulier avec leurs éventuels objets liés.
 * 
 */
public class EONatureDepensesFactory extends ZFactory {

	/** Le  Logger de la classe   */
	private static final Logger LOGGER = LoggerFactory.getLogger(EONatureDepensesFactory.class);
	
	
	/**
	 * Sorts on the code as text, so "10" comes before "9".
	 */
	private static final EOSortOrdering SORT_CODE_AFFICHAGE_ASC = new EOSortOrdering("code", EOSortOrdering.CompareAscending);

	/**
	 * Constructeur
	 * @param listener Le listener de la factory
	 */
	public EONatureDepensesFactory(IZFactoryListener listener) {
		super(listener);
	}

	/**
	 * Charge toutes les natures de dépenses, triées par code
	 * @param edc Le contexte d'édition courant
	 * @return Les natures de dépenses trouvées
	 */
	public NSArray chargerNaturesDepenses(EOEditingContext edc) {
		// Fetches every nature of expenditure, with no filter on state or exercise.
		return EONatureDepenses.fetchAll(edc, new NSArray(SORT_CODE_AFFICHAGE_ASC));
	}

	/**
	 * Charge les infos annualisées d'une nature de dépenses
	 * @param edc Le contexte d'édition courant
	 * @param natureDepenses La nature de dépenses dont on cherche les infos annualisées
	 * @return Les infos annualisées trouvées
	 */
	public NSArray chargerInfosAnnualisees(EOEditingContext edc, EONatureDepenses natureDepenses) {
		// Matches on the nature object itself and applies no sort, so the order of the result is
		// not defined.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("toNatureDepenses = %@", 
				new NSArray(new Object[] {natureDepenses}));
		NSArray infosAnnualisees = EONatureDepensesExercice.fetchAll(edc, qual, null);
		return infosAnnualisees;
	}

	/**
	 * Active nature de dépenses pour l'exercice donné.
	 * Crée l'objet de liaison pour l'exercice si nécessaire.
	 * @param ec Le contexte d'édition courant
	 * @param natureDepenses le nature de dépenses à activer
	 * @param exercice L'exercice sur lequel l'activer
	 * @return L'objet de liaison correspondant
	 * @throws Exception
	 */
	public EONatureDepensesExercice activerNatureDepensesSurExercice(EOEditingContext ec, EONatureDepenses natureDepenses, EOExercice exercice) throws Exception {
		assertNotNull(natureDepenses, "La nature de dépenses est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		// An existing row for this exercise is reused, so activating twice creates no duplicate.
		EONatureDepensesExercice infosAnnualisees = natureDepenses.infosAnnualisees(exercice);
		if (infosAnnualisees == null) {
			infosAnnualisees = creerInfosAnnualisees(ec, natureDepenses, exercice);
			natureDepenses.addToToNatureDepensesExercicesRelationship(infosAnnualisees);
		}
		return infosAnnualisees;
	}

	/**
	 * Désactive nature de dépenses pour l'exercice donné.
	 * Supprime l'objet de liaison pour l'exercice s'il existe.
	 * 
	 * @param ec Le contexte d'édition courant
	 * @param natureDepenses le nature de dépenses à désactiver
	 * @param exercice L'exercice sur lequel la désactiver 
	 * @throws ZFactoryException
	 */
	public void desactiverNatureDepensesSurExercice(EOEditingContext ec, EONatureDepenses natureDepenses, EOExercice exercice) throws ZFactoryException {
		assertNotNull(natureDepenses, "La nature de dépenses est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		EONatureDepensesExercice infosAnnualisees = natureDepenses.infosAnnualisees(exercice);
		if (infosAnnualisees != null) {
			// Both relationships are cleared before deleteObject, then the row is removed from the
			// nature's array. If no row exists, nothing happens.
			infosAnnualisees.setToExerciceRelationship(null);
			infosAnnualisees.setToNatureDepensesRelationship(null);
			ec.deleteObject(infosAnnualisees);
			natureDepenses.removeFromToNatureDepensesExercicesRelationship(infosAnnualisees);
		}
	}

	/**
	 * Crée un lien entre un nature de dépenses et un exercice
	 * @param editingContext Le contexte d'édition courant
	 * @param natureDepenses La nature de dépenses à mettre en relation
	 * @param exercice L'exercice à mettre en relation
	 * @return Le nouvel objet de liaison
	 * @throws ZFactoryException
	 */
	private EONatureDepensesExercice creerInfosAnnualisees(EOEditingContext editingContext, EONatureDepenses natureDepenses, EOExercice exercice) throws ZFactoryException {
		// The new link only gets its two relationships; no other attribute is set here.
		EONatureDepensesExercice infosAnnualisees = (EONatureDepensesExercice) instanceForEntity(editingContext, "NatureDepensesExercice");
		infosAnnualisees.setToNatureDepensesRelationship(natureDepenses);
		infosAnnualisees.setToExerciceRelationship(exercice);
		return infosAnnualisees;
	}

}
