package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderConst;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.services.DestinationDepenseServices;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cette classe sera en charge de créer de nouveaux objets, en particulier avec leurs éventuels objets liés.
 * 
 */
public class EODestinationDepenseFactory extends ZFactory {

	/** Le  Logger de la classe   */
	private static final Logger LOGGER = LoggerFactory.getLogger(EODestinationDepenseFactory.class);

	/**
	 * Constructeur
	 * @param listener Le listener de la factory
	 */
	public EODestinationDepenseFactory(IZFactoryListener listener) {
		super(listener);
	}

	/**
	 * Crée un nouvel objet dans un contexte d'édition.
	 * 
	 * @param ec Le contexte d'édition dans lequel l'objet sera créé
	 */
	@Override
	protected EODestinationDepense newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EODestinationDepense) instanceForEntity(ec, "DestinationDepense");
	}

	/**
	 * Supprime une destination de depense dans un contexte d'édition.
	 * @param ec Le contexte d'édition
	 * @param obj Le destination de depense à supprimer
	 * @throws Exception
	 */
	public void supprimeDestinationDepense(EOEditingContext ec, EODestinationDepense obj) throws Exception {

		// Hard deletion, refused while the destination still has children or any exercise row.
		if (obj.destinationFils().count() > 0) {
			throw EODestinationDepense.EXCEPTION_DELETE_A_ENFANTS;
		}

		if (obj.toDestinationDepenseExercices().count() > 0) {
			throw EODestinationDepense.EXCEPTION_DELETE_A_EXERCICE;
		}

		ZLogger.debug("Delete EODestinationDepense = " + obj);
		// Detached from its parent before deletion.
		obj.setDestinationPereRelationship(null);
		ec.deleteObject(obj);
	}

	/**
	 * Duplique une destination depense en profondeur.
	 * @param ec Le contexte d'édition 
	 * @param destinationPere Le destination de depense a dupliquer
	 * @param niveauFin Le niveau d'execution à atteindre
	 * @throws Exception
	 */
	public EODestinationDepense dupliquerDeep(EOEditingContext ec, EODestinationDepense destinationPere, int niveauFin) throws Exception {
		EODestinationDepense newEODestinationDepense;

		// Each call creates one child copying this node's abbreviation, code and label, then
		// recurses on that child until niveauFin is reached. For example, level 0 with niveauFin 3
		// creates one copy at each of levels 1, 2 and 3. The starting destination is returned.
		int niv = destinationPere.niveau();
		if (niv < niveauFin) {

			newEODestinationDepense = creerNewEODestinationDepense(ec, destinationPere);
			// Overwrites the placeholder code, label and abbreviation set by
			// creerNewEODestinationDepense.
			newEODestinationDepense.setAbreviation(destinationPere.abreviation());
			newEODestinationDepense.setCode(destinationPere.code());
			newEODestinationDepense.setLibelle(destinationPere.libelle());

			dupliquerDeep(ec, newEODestinationDepense, niveauFin);

		}

		return destinationPere;
	}

	/**
	 * Crée un destinationDepense dans l'éditing context donné.
	 * 
	 * @param ec Le contexte d'édition dans lequel le objet va être créé
	 * @param destinationPere le pere du objet à créer
	 * @return La destinationDepense créé
	 */
	public EODestinationDepense creerNewEODestinationDepense(EOEditingContext ec, EODestinationDepense destinationPere) throws Exception {

		EODestinationDepense destination = newObjectInEditingContext(ec);
		// A destination without a parent stays at level 0 with display order 0.
		Integer niveau = new Integer(0);

		destination.setOrdreAffichage(ZConst.INTEGER_0);

		if (destinationPere != null) {

			niveau = destinationPere.niveau() + 1;

			destination.setDestinationPereRelationship(destinationPere);

			// On initialise l'ouverture comme celle du pere par defaut
			destination.setOuverture(destinationPere.ouverture());

			// Display order comes after the highest order among the parent's children.
			destination.setOrdreAffichage(getNewNiveauExecutionFils(destinationPere));

			// On ajoute au parent
			destinationPere.addToDestinationFilsRelationship(destination);
		}

		destination.setNiveau(niveau);

		// The level selects the nomenclature type: 0 gives programme, 1 gives action, and 2 or
		// deeper gives sous-action. The code is always the placeholder "xx".
		switch (niveau.intValue()) {
		case 0:
			destination.setDestinationTypeRelationship(ZFinderConst.LOLF_NOMENCLATURE_TYPE_P());
			destination.setCode("xx");
			destination.setLibelle("Nouv. programme");
			break;
		case 1:
			destination.setDestinationTypeRelationship(ZFinderConst.LOLF_NOMENCLATURE_TYPE_A());
			destination.setCode("xx");
			destination.setLibelle("Nouv. action");
			break;
		default:
			destination.setDestinationTypeRelationship(ZFinderConst.LOLF_NOMENCLATURE_TYPE_SA());
			destination.setCode("xx");
			destination.setLibelle("Nouv. sous-act");
			break;
		}

		// The abbreviation starts as the default label chosen above.
		destination.setAbreviation(destination.libelle());
		destination.setTypeEtatRelationship(ZFinderEtats.etat_VALIDE());

		ZLogger.debug("Nouvel objet cree EODestinationDepense = " + destination);

		return destination;
	}

	/**
	 * Retourne l'ordre d'affichage à attribuer à un nouveau fils d'une destination depense
	 * @param pere La destination depense parent
	 * @return L'ordre d'affichage de son dernier fils plus un, ou 1 s'il n'a pas de fils
	 */
	public Integer getNewNiveauExecutionFils(EODestinationDepense pere) {
		// Sorted descending so index 0 holds the highest order. For example, children at 1, 2 and
		// 5 give 6; gaps are never refilled.
		NSArray fils = EOSortOrdering.sortedArrayUsingKeyOrderArray(pere.destinationFils(), new NSArray(EODestinationDepense.SORT_ORDRE_AFFICHAGE_DESC));
		if (fils.count() == 0) {
			return 1;
		}
		return new Integer(((EODestinationDepense) fils.objectAtIndex(0)).ordreAffichage().intValue() + 1);
	}

	/**
	 * Active une destination de dépense sur l'exercice.
	 * Crée une ligne EODestinationDepenseExercice si nécessaire.
	 *  
	 * @param ec
	 * @param destination
	 * @param exercice
	 * @return La ligne EODestinationDepenseExercice correspondante
	 * @throws Exception
	 */
	public EODestinationDepenseExercice activerDestinationSurExercice(EOEditingContext ec, EODestinationDepense destination, EOExercice exercice) throws Exception {

		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		// An existing row for this exercise is reused, so activating twice creates no second row.
		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		
		if (infosAnnualisees == null) {
			infosAnnualisees = creerDestinationSurExercice(ec, destination, exercice);
			destination.addToToDestinationDepenseExercicesRelationship(infosAnnualisees);
		}
		return infosAnnualisees;
	}

	/**
	 * Crée la ligne liée à une destination de dépense associée à un exercice.
	 * 
	 * @param editingContext
	 * @param destination
	 * @param exercice
	 * @return
	 * @throws ZFactoryException
	 */
	private EODestinationDepenseExercice creerDestinationSurExercice(EOEditingContext editingContext, EODestinationDepense destination, EOExercice exercice) throws ZFactoryException {
		EODestinationDepenseExercice destinationAnnualisee = (EODestinationDepenseExercice) instanceForEntity(editingContext, "DestinationDepenseExercice");
		destinationAnnualisee.setDestinationDepenseRelationship(destination);
		destinationAnnualisee.setExerciceRelationship(exercice);

		// Pas de saisie budgétaire par défaut.
		destinationAnnualisee.desactiverSaisieBudgetaire();
		
		return destinationAnnualisee;
	}

	/**
	 * Désactive et supprime une destination de dépense pour un exercice.
	 * Applique l'opération en cascade sur les enfants, en remontant depuis les feuilles.
	 * @param ec
	 * @param persId
	 * @param destination
	 * @param exercice
	 * @param successeurDestinationAdminister
	 * @throws Exception
	 */
	public void desactiverDestinationSurExerciceRecursif(EOEditingContext ec, Integer persId, EODestinationDepense destination, EOExercice exercice, EODestinationDepense successeurDestinationAdminister) throws Exception {
		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		// Demande à la destination de supprimer récursivement ses enfants.
		NSArray enfants = destination.destinationFils();
		// Children are handled before their parent, deepest first and in reverse order, so leaves
		// lose their rows before the nodes above them.
		for (int i = enfants.count() - 1; i >= 0; i--) {
			desactiverDestinationSurExerciceRecursif(ec, persId, (EODestinationDepense) enfants.objectAtIndex(i), exercice, successeurDestinationAdminister);
		}

		// A destination without a row for this exercise is not an error; only the successor step
		// below applies.
		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		if (infosAnnualisees != null) {
			supprimerDestinationSurExercice(ec, infosAnnualisees);
			destination.removeFromToDestinationDepenseExercicesRelationship(infosAnnualisees);
		}
		
		// Si des données existaient sur un exercice antérieur, indique la destination de dépense qui est sensée être son successeur.
		final EODestinationDepenseExercice dernierExerciceActif = DestinationDepenseServices.instance().getDernierExerciceActif(exercice, destination);
		// A successor is set only when the last active earlier exercise has none, so an existing
		// successor is kept. Every descendant receives the same successor.
		if (dernierExerciceActif != null && dernierExerciceActif.toDestinationDepenseReprise() == null) {
			dernierExerciceActif.setToDestinationDepenseRepriseRelationship(successeurDestinationAdminister);
		}
	}
	
	/**
	 * Supprime la ligne liée à une destination de dépense associée à un exercice.
	 * 
	 * @param editingContext
	 * @param infosAnnualisees
	 */
	private void supprimerDestinationSurExercice(EOEditingContext editingContext, EODestinationDepenseExercice infosAnnualisees) {
		// Both relationships are cleared before deleteObject so the row is detached from its
		// destination and exercise.
		infosAnnualisees.setExerciceRelationship(null);
		infosAnnualisees.setDestinationDepenseRelationship(null);
		editingContext.deleteObject(infosAnnualisees);
	}

	/**
	 * Active la saisie budgétaire sur l'exercice pour une destination de dépense, et désactive
	 * pour tous les enfants si ceux-ci ont été paramétrés.
	 * Crée une ligne d'infos de destination de dépense sur exercice si nécessaire.
	 *  
	 * @param ec
	 * @param destination
	 * @param exercice
	 * @return La ligne EODestinationDepenseExercice correspondante
	 * @throws Exception
	 */
	public EODestinationDepenseExercice activerDestinationEnSaisieBudgetaireEtDesactiveFils(EOEditingContext ec, EODestinationDepense destination, EOExercice exercice) throws Exception {
		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		
		if (infosAnnualisees == null) {
			infosAnnualisees = creerDestinationSurExercice(ec, destination, exercice);
		}
		
		// After this node is enabled, every descendant that already has a row is disabled.
		// Descendants without a row get none created.
		infosAnnualisees.activerSaisieBudgetaire();
		
		for (int i = 0; i < destination.destinationFils().count(); i++) {
			EODestinationDepense destinationFils = (EODestinationDepense) destination.destinationFils().objectAtIndex(i);
			desactiverDestinationEnSaisieBudgetaireRecursif(ec, destinationFils, exercice);
		}
		
		return infosAnnualisees;
	}

	/**
	 * Désactive la saisie budgétaire sur l'exercice pour une destination de dépense.
	 * Effectue cette opération en cascade sur tous les enfants de façon récursive si ceux-ci ont été paramétrés.
	 *  
	 * @param ec
	 * @param destination
	 * @param exercice
	 * @throws Exception
	 */
	public void desactiverDestinationEnSaisieBudgetaireRecursif(EOEditingContext ec, EODestinationDepense destination, EOExercice exercice) throws Exception {
		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		// A node without a row is skipped, but its children are still visited.
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverSaisieBudgetaire();
		}
		for (int i = 0; i < destination.destinationFils().count(); i++) {
			EODestinationDepense destinationFils = (EODestinationDepense) destination.destinationFils().objectAtIndex(i);
			desactiverDestinationEnSaisieBudgetaireRecursif(ec, destinationFils, exercice);
		}
	}

	/**
	 * Active l'edition du budget sur l'exercice pour une destination de dépense.
	 * Crée une ligne d'infos de destination de dépense sur exercice si nécessaire.
	 *  
	 * @param ec
	 * @param destination
	 * @param exercice
	 * @return La ligne EODestinationDepenseExercice correspondante
	 * @throws Exception
	 */
	public EODestinationDepenseExercice activerDestinationEnEditionBudget(EOEditingContext ec, EODestinationDepense destination, EOExercice exercice) throws Exception {
		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		if (infosAnnualisees == null) {
			infosAnnualisees = creerDestinationSurExercice(ec, destination, exercice);
		}
		// A row created here started with budget entry disabled; only the budget edition flag is
		// turned on.
		infosAnnualisees.activerEditionBudget();
		return infosAnnualisees;
	}

	/**
	 * Désactive l'edition budgétaire sur l'exercice pour une destination de dépense.
	 *  
	 * @param ec
	 * @param destination
	 * @param exercice
	 * @throws Exception
	 */
	public void desactiverDestinationEnEditionBudget(EOEditingContext ec, EODestinationDepense destination, EOExercice exercice) throws Exception {
		assertNotNull(destination, "La destination de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		EODestinationDepenseExercice infosAnnualisees = destination.infosAnnualisees(exercice);
		// If there is no row, nothing is created and nothing changes.
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverEditionBudget();
		}
	}

}
