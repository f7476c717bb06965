package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.zalmerix.gfc.app.admin.client.services.OrigineRecetteServices;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds and maintains the revenue-origin tree (father and children by niveau), and each origin's
 * per-exercice records with their budget-entry and budget-edition flags.
 */
public class EOOrigineRecetteFactory extends ZFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(EOOrigineRecetteFactory.class);

	public EOOrigineRecetteFactory(IZFactoryListener _listener) {
		super(_listener);
	}

	protected EOOrigineRecette newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOOrigineRecette) instanceForEntity(ec, "OrigineRecette");
	}

	/**
	 * Suppression de l'objet, mais seulement si aucun fils ni id exercice.
	 * @param ec
	 * @param obj
	 * @throws Exception
	 */
	public void supprimeOrigineRecette(EOEditingContext ec, EOOrigineRecette obj) throws Exception {

		// Deletion is refused while the origin has children or any per-exercice record. The
		// predefined exceptions are thrown as they are.
		if (obj.origineFils().count() > 0) {
			throw EOOrigineRecette.EXCEPTION_DELETE_A_ENFANTS;
		}

		if (obj.toOrigineRecetteExercices().count() > 0) {
			throw EOOrigineRecette.EXCEPTION_DELETE_A_EXERCICE;
		}

		ZLogger.debug("Delete EOOrigineRecette = " + obj);
		// The origin is detached from its father before deletion.
		obj.setOriginePereRelationship(null);
		ec.deleteObject(obj);
	}

	/**
	 * Duplication en profondeur des origines
	 * - une nouvelle origine fille est creee sous l'origine donnee,
	 * - elle reprend le code, le libelle et l'abreviation de l'origine donnee,
	 * - la duplication se poursuit sur la nouvelle origine jusqu'au niveau niveauFin
	 * 
	 * @param ec
	 * @param originePere
	 * @param niveauFin
	 * @return
	 * @throws Exception
	 */
	public EOOrigineRecette dupliquerDeep(EOEditingContext ec, EOOrigineRecette originePere, int niveauFin) throws Exception {
		// Adds one new child per level until niveauFin is reached. Example: an origin at niveau 1
		// with niveauFin 3 gets a child at 2, which gets a child at 3; at 3 the recursion stops. A
		// niveauFin at or below the current level creates nothing.
		final int niv = originePere.niveau();
		if (niv < niveauFin) {
			final EOOrigineRecette newEOOrigineRecette = creerNewEOOrigineRecette(ec, originePere);
			// Duplication des infos
			newEOOrigineRecette.setAbreviation(originePere.abreviation());
			// Each copy takes the values of its father, which is itself a copy. The whole chain
			// therefore repeats the starting origin's code, label and abbreviation, replacing the
			// placeholders set on creation.
			newEOOrigineRecette.setCode(originePere.code());
			newEOOrigineRecette.setLibelle(originePere.libelle());
			// On poursuit la duplication
			dupliquerDeep(ec, newEOOrigineRecette, niveauFin);
		}
		// Returns the starting origin, not the newest descendant.
		return originePere;
	}

	/**
	 * Creation d'une nouvelle origine.
	 * 
	 * @param ec
	 * @param originePere le pere de la nouvelle origine (peut etre nul)
	 * @return
	 * @throws Exception
	 */
	public EOOrigineRecette creerNewEOOrigineRecette(EOEditingContext ec, EOOrigineRecette originePere) throws Exception {
		// A null father gives a root at niveau 0. Otherwise the child sits one level below its
		// father, inherits the father's ouverture and is placed last in display order.
		final EOOrigineRecette origine = newObjectInEditingContext(ec);
		Integer niveau = new Integer(0);

		// This is set before the next order is computed. A root therefore gets 0, and the new
		// origin never has a null order when the siblings are read.
		origine.setOrdreAffichage(ZConst.INTEGER_0);

		if (originePere != null) {
			niveau = originePere.niveau() + 1;
			origine.setOriginePereRelationship(originePere);
			origine.setOuverture(originePere.ouverture());
			origine.setOrdreAffichage(getNewNiveauExecutionFils(originePere));

			originePere.addToOrigineFilsRelationship(origine);
		}

		origine.setNiveau(niveau);

		// Both branches set the placeholder code "xx"; only the label differs between a root and a
		// sub-origin.
		switch (niveau) {
		case 0:
			origine.setCode("xx");
			origine.setLibelle("Nouv. origine");
			break;
		default:
			origine.setCode("xx");
			origine.setLibelle("Nouv. sous-orgine");
			break;
		}

		origine.setAbreviation(origine.libelle());
		origine.setTypeEtatRelationship(ZFinderEtats.etat_VALIDE());

		ZLogger.debug("Nouvel objet cree EOOrigineRecette = " + origine);

		return origine;
	}

	/**
	 * The next display order among children is the highest ordreAffichage plus one. Children at 1,
	 * 2 and 5 give 6; no children give 1.
	 */
	public Integer getNewNiveauExecutionFils(EOOrigineRecette pere) {
		final NSArray fils = EOSortOrdering.sortedArrayUsingKeyOrderArray(pere.origineFils(), new NSArray(new Object[]{EOOrigineRecette.SORT_ORDRE_AFFICHAGE_DESC}));
		if (fils.count() == 0)
			return new Integer(1);

		final EOOrigineRecette derniere = (EOOrigineRecette) fils.objectAtIndex(0);
		return new Integer(derniere.ordreAffichage().intValue() + 1);
	}

	/**
	 * Activer une Origine de recette sur l'exercice donne.
	 * 
	 * Si l'origine n'est pas initialement rattachee a l'exercice, l'origine annualisee est rajoutee a ses exercices
	 * 
	 * @param ec
	 * @param origine
	 * @param exercice
	 * @return
	 * @throws Exception
	 */
	public EOOrigineRecetteExercice activerOrigineSurExercice(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice) throws Exception {
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		// S'il existe deja une origine de recette sur l'exercice, c'est elle que l'on active
		EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		if (infosAnnualisees == null) {
			infosAnnualisees = creerOrigineSurExercice(ec, origine, exercice);
			origine.addToToOrigineRecetteExercicesRelationship(infosAnnualisees);
		}
		return infosAnnualisees;
	}

	private EOOrigineRecetteExercice creerOrigineSurExercice(EOEditingContext editingContext, EOOrigineRecette origine, EOExercice exercice) throws ZFactoryException {
		final EOOrigineRecetteExercice origineAnnualisee = (EOOrigineRecetteExercice) instanceForEntity(editingContext, "OrigineRecetteExercice");
		origineAnnualisee.setOrigineRecetteRelationship(origine);
		origineAnnualisee.setExerciceRelationship(exercice);
		// A newly attached exercice starts with budget entry disabled.
		origineAnnualisee.desactiverSaisieBudgetaire();
		return origineAnnualisee;
	}
	
	/**
	 * Desactiver l'origine avec les enfants vu que selon la regle metier on ne peut avoir un enfant actif si le pere ne l'est pas
	 * Les reprises sont repositionnees vers l'origine successeur
	 * 
	 * @param ec editing context
	 * @param origine l'origine de recettes
	 * @param exercice l'exercice
	 * @param successeur l'origine qui va reprendre les reprises orphelines apres la desactivation
	 * @throws ZFactoryException 
	 */
	public void desactiverOrigineSurExerciceRecursif(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice, EOOrigineRecette successeur) throws ZFactoryException {
		// Children are handled first, so the whole subtree loses its records for this exercice
		// before the origin itself does.
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		final NSArray enfants = origine.origineFils();
		for (int i = enfants.count() - 1; i >= 0.00000; i--){
			final EOOrigineRecette enfant = (EOOrigineRecette) enfants.objectAtIndex(i);
			// recursivite du desactivation
			desactiverOrigineSurExerciceRecursif(ec, enfant, exercice, successeur);
		}
		
		// S'il existe une origine sur l'exercice, c'est elle que l'on desactive
		final EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		if (infosAnnualisees != null) {
			supprimerOrigineSurExercice(ec, infosAnnualisees);
			origine.removeFromToOrigineRecetteExercicesRelationship(infosAnnualisees);
		}
		
		// repositionnement des reprises orphelines vers l'origine successeur
		// les reprises deja positionnees ne sont pas changees
		final EOOrigineRecetteExercice dernierExerciceActif = OrigineRecetteServices.instance().getDernierExerciceActif(exercice, origine);
		if (dernierExerciceActif != null && dernierExerciceActif.toOrigineRecetteReprise() == null) {
			dernierExerciceActif.setToOrigineRecetteRepriseRelationship(successeur);
		}
	}

	/**
	 * Both relationships are cleared before deletion, so the exercice and the origin no longer
	 * reference the record.
	 */
	private void supprimerOrigineSurExercice(EOEditingContext editingContext, EOOrigineRecetteExercice infosAnnualisees) {
		infosAnnualisees.setExerciceRelationship(null);
		infosAnnualisees.setOrigineRecetteRelationship(null);
		editingContext.deleteObject(infosAnnualisees);
	}

	/**
	 * Activer une origine de recette sur l'exercice donne.
	 * Si l'origine possède d'autres origines filles, elles sont désactivées.
	 * Cette modification concerne le pere et tous les fils.
	 *
	 * @param ec editing context
	 * @param origine origine de recettes
	 * @param exercice exercice
	 * @return l'infoAnnualisee ad-hoc
	 * @throws Exception si probleme
	 */
	public EOOrigineRecetteExercice activerOrigineEnSaisieBudgetaireEtDesactiveFils(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice) throws Exception {
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		// S'il existe deja une origine de recette sur l'exercice, c'est elle que l'on active
		EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		// A missing record is created with entry disabled, then enabled just below.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerOrigineSurExercice(ec, origine, exercice);
		}
		infosAnnualisees.activerSaisieBudgetaire();

		// Only the origin itself is enabled. Every descendant is disabled, level by level, for
		// this exercice.
		for (int i = 0; i < origine.origineFils().count(); i++) {
			final EOOrigineRecette origineFils = (EOOrigineRecette) origine.origineFils().objectAtIndex(i);
			desactiverOrigineEnSaisieBudgetaireRecursif(ec, origineFils, exercice);
		}
		return infosAnnualisees;
	}

	/**
	 * Desactiver l'origine avec les enfants vu que selon la regle metier on ne peut avoir un enfant actif si le pere ne l'est pas
	 * 
	 * @param ec
	 * @param origine
	 * @param exercice
	 * @throws Exception
	 */
	public void desactiverOrigineEnSaisieBudgetaireRecursif(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice) throws Exception {
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		final EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		// Descendants without a record for the exercice are skipped, but their own children are
		// still visited.
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverSaisieBudgetaire();
		}

		for (int i = 0; i < origine.origineFils().count(); i++) {
			final EOOrigineRecette origineFils = (EOOrigineRecette) origine.origineFils().objectAtIndex(i);
			desactiverOrigineEnSaisieBudgetaireRecursif(ec, origineFils, exercice);
		}
	}

	/**
	 * Activer une origine de recette en edition budget sur l'exercice donne.
	 * 
	 * @param ec
	 * @param origine
	 * @param exercice
	 * @return
	 * @throws Exception
	 */
	public EOOrigineRecetteExercice activerOrigineEnEditionBudget(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice) throws Exception {
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		// S'il existe deja une origine de recette sur l'exercice, c'est elle que l'on active
		EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		// Reuses or creates the record, then enables budget edition. Budget entry is left as it
		// was, which is disabled if the record was just created.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerOrigineSurExercice(ec, origine, exercice);
		}
		infosAnnualisees.activerEditionBudget();
		return infosAnnualisees;
	}

	/**
	 * Unlike activation, this never creates a record; an origin not attached to the exercice is
	 * left untouched.
	 */
	public void desactiverOrigineEnEditionBudget(EOEditingContext ec, EOOrigineRecette origine, EOExercice exercice) throws Exception {
		assertNotNull(origine, "L'origine de recette est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");
		
		final EOOrigineRecetteExercice infosAnnualisees = origine.infosAnnualisees(exercice);
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverEditionBudget();
		}
	}
}
