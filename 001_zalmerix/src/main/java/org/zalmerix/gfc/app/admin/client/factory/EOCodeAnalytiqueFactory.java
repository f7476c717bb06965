/*
 * Creates analytic codes under a parent code and links them to budget entities, reusing a link
 * when the pair already exists. Deletion is logical: a code with valid children is refused, its
 * budget-entity links are deleted, and its state is then set to cancelled.
 */
package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;
import org.zalmerix.zutil.client.ZDateUtil;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Cette classe sera en charge de creer de nouveaux objets.
 * 
 * 
 */
public final class EOCodeAnalytiqueFactory extends ZFactory {

	/** Le  Logger de la classe   */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOCodeAnalytiqueFactory.class);
	
	/**
	 * Placeholder label for each new code, until the user edits it.
	 */
	public final static String DEFAULT_LIBELLE = "Nouveau code analytique";

	/**
	 * Placeholder code for each new code, until the user edits it.
	 */
	public final static String DEFAULT_CODE = "XXX";

	public EOCodeAnalytiqueFactory(IZFactoryListener listener) {
		super(listener);
	}

	@Override
	protected EOCodeAnalytique newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOCodeAnalytique) instanceForEntity(ec, "CodeAnalytique");
	}

	/**
	 * Suppression logique : le code analytique passe à l'état annulé.
	 * 
	 * @param ec
	 * @param obj
	 * @throws Exception
	 */
	public void supprimeEOCodeAnalytique(EOEditingContext ec, EOCodeAnalytique obj) throws Exception {

		// Only children returned by codeAnalytiqueFilsValide count here, and their presence blocks
		// the deletion before anything is changed.
		if (obj.codeAnalytiqueFilsValide().count() > 0) {
			throw EOCodeAnalytique.EXCEPTION_DELETE_A_ENFANTS;
		}
		
		// supprimer tous les liens avec les EOEntiteBudgetaire coté code analytique
		supprimeAllEOCodeAnalytiqueEntiteBudgetaire(ec, obj);

		 ZLogger.debug("Delete EOCodeAnalytique = " + obj);

		// The object is not passed to deleteObject; it stays in the editing context with the
		// cancelled state.
		obj.setTypeEtatRelationship(ZFinderEtats.etat_ANNULE());
	}

	public EOCodeAnalytique creerNewEOCodeAnalytique(EOEditingContext ec, EOCodeAnalytique codeAnalytiquePere, EOUtilisateur util) throws Exception {

		// A parent is required, so a root code cannot be created this way.
		if (codeAnalytiquePere == null) {
			throw EOCodeAnalytique.EXCEPTION_RACINE_CODE_ANALYTIQUE;
		}

		EOCodeAnalytique obj = newObjectInEditingContext(ec);
		Integer niveau = new Integer(0);

		// The public flag is later overwritten with the parent's value.
		obj.setEstPublicRelationship(ZFinderEtats.etat_OUI());

		// The level is one below the parent; for example, a parent at level 2 gives a child at
		// level 3.
		niveau = new Integer(codeAnalytiquePere.canNiveau().intValue() + 1);
		obj.setTypeEtatRelationship(ZFinderEtats.etat_VALIDE());

		// lier avec le pere
		obj.setCodeAnalytiquePereRelationship(codeAnalytiquePere);
		// The opening date is today's date with the time part removed by ZDateUtil.getDateOnly.
		obj.setCanOuverture(new NSTimestamp(ZDateUtil.getDateOnly(getDateJour())));

		// si le code analytique pere est public
		obj.setEstPublicRelationship(codeAnalytiquePere.estPublic());

		obj.setUtilisateurRelationship(util);
		obj.setCanNiveau(niveau);
		obj.setCanCode(EOCodeAnalytiqueFactory.DEFAULT_CODE);
		obj.setCanLibelle(EOCodeAnalytiqueFactory.DEFAULT_LIBELLE);
		obj.setEstUtilisableRelationship(ZFinderEtats.etat_OUI());

		ZLogger.debug("Nouvel objet EOCodeAnalytique = " + obj);

		ZLogger.verbose("pere = " + obj.codeAnalytiquePere().canCode());
		ZLogger.verbose("Fils = " + codeAnalytiquePere.codeAnalytiqueFilsValide().count());

		return obj;

	}

	/**
	 * 
	 * @param canal
	 * @param organ
	 * @return
	 */
	public EOCodeAnalytiqueEntiteBudgetaire creerNewEOCodeAnalytiqueEntiteBudgetaire(EOEditingContext ec, EOCodeAnalytique canal, EOEntiteBudgetaire organ) throws ZFactoryException {
		// An existing link for the same code and entity is returned as is, so repeated calls
		// create no duplicate pair.
		EOCodeAnalytiqueEntiteBudgetaire obj = findCodeAnalytiqueOrgan(canal, organ);
		if (obj == null) {
			obj = (EOCodeAnalytiqueEntiteBudgetaire) instanceForEntity(ec, "CodeAnalytiqueEntiteBudgetaire");
			obj.setEntiteBudgetaireRelationship(organ);
			obj.setCodeAnalytiqueRelationship(canal);

		}
		return obj;
	}

	/**
	 * 
	 * 
	 * @param canal
	 * @param organ
	 * @return
	 */
	public EOCodeAnalytiqueEntiteBudgetaire findCodeAnalytiqueOrgan(EOCodeAnalytique canal, EOEntiteBudgetaire organ) {

		// Matches on the entiteBudgetaire key of each link.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("entiteBudgetaire=%@", new NSArray(new Object[] {
				organ
		}));
		// Filters the code's in-memory relationship array rather than fetching. The first match is
		// returned, or null when there is none.
		NSArray objs = EOQualifier.filteredArrayWithQualifier(canal.codeAnalytiqueOrgans(), qual);
		if (objs.count() > 0) {
			return (EOCodeAnalytiqueEntiteBudgetaire) objs.objectAtIndex(0);
		}
		return null;
	}

	/**
	 * 
	 * @param obj
	 */
	public void supprimeEOCodeAnalytiqueEntiteBudgetaire(EOEditingContext editingContext, EOCodeAnalytiqueEntiteBudgetaire obj) {
		 ZLogger.debug("supprimeEOCodeAnalytiqueEntiteBudgetaire = " + obj);
		// Both relationships are cleared before deleteObject, so the link is also detached from
		// each side's relationship.
		obj.setEntiteBudgetaireRelationship(null);
		obj.setCodeAnalytiqueRelationship(null);
		editingContext.deleteObject(obj);
	}

	public void supprimeAllEOCodeAnalytiqueEntiteBudgetaire(EOEditingContext editingContext, EOCodeAnalytique obj) {
		ZLogger.debug("supprimeAllEOCodeAnalytiqueEntiteBudgetaire = " + obj);
		ZLogger.verbose(obj.codeAnalytiqueOrgans());
		NSArray objs  = obj.codeAnalytiqueOrgans();
		// The loop walks from the last index down to 0, so if deleting element i shrinks the
		// array, the indices still to visit stay valid. An empty array skips the loop.
		for (int i = objs.count() -1; i >= 0; i--) {
			EOCodeAnalytiqueEntiteBudgetaire element = (EOCodeAnalytiqueEntiteBudgetaire) objs.objectAtIndex(i);
			supprimeEOCodeAnalytiqueEntiteBudgetaire(editingContext, element);
		}
		
	}
}
