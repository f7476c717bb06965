package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire;

/**
 * Manages the links between users and budget entities, with one link per user and entity.
 */
public class EOUtilisateurEntiteBudgetaireFactory extends ZFactory {

	public static final String DEFAULT_LIBELLE = "Nouveau";

	public EOUtilisateurEntiteBudgetaireFactory(IZFactoryListener _listener) {
		super(_listener);
	}

	protected EOUtilisateurEntiteBudgetaire newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOUtilisateurEntiteBudgetaire) instanceForEntity(ec, "UtilisateurEntiteBudgetaire");
	}

	/**
	 * Suppression de l'association
	 * 
	 * @param editingContext
	 * @param utilisateurOrgan
	 */
	public void supprimeEOUtilisateurEntiteBudgetaire(EOEditingContext editingContext, EOUtilisateurEntiteBudgetaire utilisateurOrgan) {
		// Both sides are detached before deletion.
		utilisateurOrgan.setOrganRelationship(null);
		utilisateurOrgan.setUtilisateurRelationship(null);
		editingContext.deleteObject(utilisateurOrgan);
	}

	/**
	 * supprime les participes entre les utilisateurs et l'entite budgetaire et ses
	 * filles : suppression recursive sur l'entite budgetaire et ses filles
	 * 
	 * @param editingContext
	 * @param organ
	 * @throws Exception
	 */
	public void supprimeEOUtilisateurEntiteBudgetaireRecursive(EOEditingContext editingContext, EOEntiteBudgetaire organ) throws Exception {

		// Suppression des utilisateurs de l'entite budgetaire
		final NSArray pr = organ.utilisateurEntiteBudgetaires();
		// The array is walked from the end so indices stay valid if detaching removes the link
		// from it.
		for (int i = pr.count() - 1; i >= 0; i--) {
			final Object element = pr.objectAtIndex(i);
			supprimeEOUtilisateurEntiteBudgetaire(editingContext, (EOUtilisateurEntiteBudgetaire) element);
		}

		// Then recurses into every child entity, so the whole subtree loses its user links.
		for (int i = 0; i < organ.entiteBudgetaireFils().count(); i++) {
			final EOEntiteBudgetaire element = (EOEntiteBudgetaire) organ.entiteBudgetaireFils().objectAtIndex(i);
			supprimeEOUtilisateurEntiteBudgetaireRecursive(editingContext, element);
		}
	}

	/**
	 * cree un participe entre utilisateur et entite budgetaire, s'il n'existe pas deja.
	 * 
	 * @param editingContext
	 * @param utilisateur
	 * @param organ
	 * @throws Exception
	 */
	public EOUtilisateurEntiteBudgetaire creerNewEOUtilisateurEntiteBudgetaire( EOEditingContext editingContext, EOUtilisateur utilisateur, EOEntiteBudgetaire organ) throws Exception {
		// An existing link is returned as is, and a new one is created only when none exists.
		// Repeated calls therefore add no duplicates.
		EOUtilisateurEntiteBudgetaire utilisateurOrgan = findUtilisateurOrgan(utilisateur, organ);

		if (utilisateurOrgan == null) {
			utilisateurOrgan = (EOUtilisateurEntiteBudgetaire) instanceForEntity(editingContext, "UtilisateurEntiteBudgetaire");
			utilisateurOrgan.setOrganRelationship(organ);
			utilisateurOrgan.setUtilisateurRelationship(utilisateur);
		}

		return utilisateurOrgan;
	}

	/**
	 * cree un participe entre l'utilisateur et l'entite budgetaire.
	 *  + si l'entite budgetaire possede des filles : creation participes recursifs de l'utilisateur et des ses filles.
	 * 
	 * @param editingContext
	 * @param utilisateur
	 * @param organ
	 * @throws Exception
	 */
	public EOUtilisateurEntiteBudgetaire creerNewEOUtilisateurEntiteBudgetaireRecursive(EOEditingContext editingContext, EOUtilisateur utilisateur, EOEntiteBudgetaire organ) throws Exception {
		EOUtilisateurEntiteBudgetaire obj = creerNewEOUtilisateurEntiteBudgetaire(editingContext, utilisateur, organ);

		// Every child entity gets the same user, recursively. The returned link is the one for the
		// entity passed in.
		for (int i = 0; i < organ.entiteBudgetaireFils().count(); i++) {
			final EOEntiteBudgetaire element = (EOEntiteBudgetaire) organ.entiteBudgetaireFils().objectAtIndex(i);
			creerNewEOUtilisateurEntiteBudgetaireRecursive(editingContext, utilisateur, element);
		}
		return obj;
	}

	/**
	 * Recherche le participe existant entre l'utilisateur et l'entite budgetaire, ou null.
	 */
	public EOUtilisateurEntiteBudgetaire findUtilisateurOrgan(EOUtilisateur utilisateur, EOEntiteBudgetaire organ) {

		final NSMutableArray quals = new NSMutableArray();
		// Only the entity is compared because the search runs over this user's own links, so a
		// match is the link for this user and entity. The first match wins.
		quals.add(new EOKeyValueQualifier("organ", EOQualifier.QualifierOperatorEqual, organ));

		final EOQualifier qual = new EOAndQualifier(quals);

		final NSArray utilisateurOrgans = EOQualifier.filteredArrayWithQualifier(utilisateur.utilisateurOrgans(), qual);
		if (utilisateurOrgans.count() > 0) {
			return (EOUtilisateurEntiteBudgetaire) utilisateurOrgans.objectAtIndex(0);
		}
		return null;

	}


	/**
	 * Recopie tous les organs d'un utilisateur pour allocation a d'autres.
	 * 
	 * @param ec
	 * @param utilisateurFrom
	 * @param utilisateurTos
	 * @throws Exception 
	 */
	public void recopieUtilisateurOrgans(EOEditingContext ec, EOUtilisateur utilisateurFrom, NSArray utilisateurTos) throws Exception {

		if (utilisateurFrom == null) {
			throw new ZFactoryException("L'utilisateur FROM ne peut etre nul.");
		}
		if (utilisateurTos == null) {
			throw new ZFactoryException("L'utilisateur TO ne peut etre nul.");
		}

		final NSArray utilisateurOrgans = utilisateurFrom.utilisateurOrgans();
		// There is one progress step per (link, target user) pair: 3 links copied to 2 users give
		// 6 steps, numbered 0 to 5. With no link or no target, maxStep is 0 and only begin and end
		// are notified.
		final int maxStep = utilisateurOrgans.count() * utilisateurTos.count();
		int istep = 0;

		notifyProcessBegin(maxStep);

		// Parcours des organs de l' utilisateur FROM
		for (int i = 0; i < utilisateurOrgans.count(); i++) {

			final EOUtilisateurEntiteBudgetaire element = (EOUtilisateurEntiteBudgetaire) utilisateurOrgans.objectAtIndex(i);
			final EOEntiteBudgetaire organ = element.organ();

			// Parcours des utilisateurs TO
			for (int k = 0; k < utilisateurTos.count(); k++) {
				final EOUtilisateur util = (EOUtilisateur) utilisateurTos.objectAtIndex(k);

				// on cree le participe utilisateur/organ pour la copie
				creerNewEOUtilisateurEntiteBudgetaire(ec, util, organ);

				notifyProcessStep(istep++, maxStep);

			}
		}
		notifyProcessEnd();
	}

}
