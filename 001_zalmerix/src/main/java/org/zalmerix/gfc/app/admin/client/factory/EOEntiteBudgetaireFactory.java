/*
 * Creates, edits and removes budget lines (EOEntiteBudgetaire) and their dependent records inside
 * an EOEditingContext: signatories with per-expense-nature limits, prorata rates, budget-nature
 * records and per-exercice records. Budget lines form a tree of levels 0 to 4. Each node keeps
 * copies of its ancestors' short labels in orgUniv, orgEtab, orgUb, orgCr and orgSouscr, so
 * creation copies them down and relabelling walks every descendant. Deletions go from the bottom
 * up: dependents are detached and deleted before their owner, and a node that still has children,
 * exercices or users is refused. No method here saves the editing context, so committing the
 * changes is left to the caller.
 */
package org.zalmerix.gfc.app.admin.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.zalmerix.gfc.app.admin.client.enums.ENatureBudget;
import org.zalmerix.gfc.app.admin.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataireNatdep;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOIndividuUlr;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr;
import org.zalmerix.gfc.app.admin.client.metier.EOTauxProrata;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeNatureBudget;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeSignature;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallData;
import org.zalmerix.gfc.app.admin.client.services.OrganigrammeServices;
import org.zalmerix.zutil.client.ZStringUtil;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on ZFactory for instanceForEntity and assertNotNull. The listener is passed to the
 * superclass and also kept in myListener, so that prorata deletions can call its extra check.
 */
public class EOEntiteBudgetaireFactory extends ZFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOEntiteBudgetaireFactory.class);

	public static final String DEFAULT_LIBELLE = "Nouveau";

	/**
	 * Maximum label lengths that setShortString applies per level when relabelling: levels 0 to 2
	 * (UNIV, ETAB, UB) allow 10 characters, and levels 3 and 4 (CR, SOUSCR) allow 50.
	 */
	public static final int MAX_CHARS_UNIV = 10;
	public static final int MAX_CHARS_ETAB = 10;
	public static final int MAX_CHARS_UB = 10;
	public static final int MAX_CHARS_CR = 50;
	public static final int MAX_CHARS_SOUSCR = 50;

	/**
	 * Database sequence names, one per budget nature. getSequenceSuivanteDb reads them and puts
	 * them after the "GFC." prefix in its query.
	 */
	private static final String ANNEXE_SEQ = "adm_type_nat_bud_annexe_seq";
	private static final String EPRD_SEQ = "adm_type_nat_bud_eprd_seq";
	private static final String NON_EPRD_SEQ = "adm_type_nat_bud_nonEprd_seq";
	private static final String SIE_SEQ = "adm_type_nat_bud_sie_seq";
	
	/**
	 * The four BPI natures hold the same sequence name, so their numbers all come from one shared
	 * counter.
	 */
	private static final String BPI_IUT_SEQ = "adm_type_nat_bud_bpi_seq";
	private static final String BPI_ESPE_SEQ = "adm_type_nat_bud_bpi_seq";
	private static final String BPI_ECOLE_INTERNE = "adm_type_nat_bud_bpi_seq";
	private static final String BPI_AUTRE = "adm_type_nat_bud_bpi_seq";
	private static final String CENTRE_DEPENSES = "ADM_TYPE_NAT_BUD_CENTREDEP_SEQ";
	/**
	 * Filled once by the static block below. A nature missing from this map, other than PRINCIPAL
	 * (which never reaches the lookup), makes getSequenceSuivanteDb throw
	 * IllegalArgumentException.
	 */
	private static final Map<ENatureBudget, String> MAP_NATURE_BUDGET_SEQ = new HashMap<>();
	
	// Association des types de nature budget et des séquences de numérotation
	static {
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.ANNEXE, ANNEXE_SEQ);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.EPRD, EPRD_SEQ);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.NON_EPRD, NON_EPRD_SEQ);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.SIE, SIE_SEQ);
		
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.BPI_IUT, BPI_IUT_SEQ);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.BPI_ESPE, BPI_ESPE_SEQ);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.BPI_ECOLE_INTERNE, BPI_ECOLE_INTERNE);
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.BPI_AUTRE, BPI_AUTRE);
		
		MAP_NATURE_BUDGET_SEQ.put(ENatureBudget.CENTRE_DEPENSES, CENTRE_DEPENSES);
	}
	
	/**
	 * The listener given to the constructor. It may be null, and then prorata deletions skip the
	 * extra check.
	 */
	public IEOEntiteBudgetaireFactoryListener myListener;

	/**
	 * Listener permettant d'effectuer des controles
	 * a la suppression d'un prorata de l'organ.
	 */
	public interface IEOEntiteBudgetaireFactoryListener extends IZFactoryListener {
		/**
		 * Called by supprimeEOEntiteBudgetaireProrata before any relationship is cleared. Throwing
		 * here aborts that deletion with the prorata still fully linked, and the exception goes on
		 * to the caller.
		 */
		void checkSupprimeOrganProrata(EOEntiteBudgetaireProrata organProrata) throws Exception;
	}

	public EOEntiteBudgetaireFactory(IEOEntiteBudgetaireFactoryListener listener) {
		super(listener);
		myListener = listener;
	}

	/**
	 * Every new budget line is obtained here through instanceForEntity with the entity name
	 * "EntiteBudgetaire". The callers then fill in its level and labels.
	 */
	protected EOEntiteBudgetaire newObjectInEditingContext(EOEditingContext ec) throws ZFactoryException {
		return (EOEntiteBudgetaire)instanceForEntity(ec, "EntiteBudgetaire");
	}

	/**
	 * Crée une nouvelle EOEntiteBudgetaire sous organPere (niveau 4 maximum)
	 * @param ec
	 * @param organPere
	 * @param shortLib
	 * @return
	 * @throws ZFactoryException
	 */
	public EOEntiteBudgetaire creerNewEOEntiteBudgetaire(EOEditingContext ec, EOEntiteBudgetaire organPere, String shortLib) throws ZFactoryException {
		EOEntiteBudgetaire organ = newObjectInEditingContext(ec);

		// A null parent gives a root at level 0. Otherwise the level is the parent's plus one, so
		// a child of a level-3 node is level 4, and asking for a child of a level-4 node (level 5)
		// throws ZFactoryException.
		Integer niveau = new Integer(0);
		if (shortLib != null) {
			// A null label is not trimmed and is stored as null in the field of the new node's
			// level.
			shortLib = shortLib.trim();
		}
		if (organPere != null) {
			niveau = new Integer(organPere.orgNiveau().intValue() + 1);

			if (niveau.intValue() > 4) {
				throw new ZFactoryException("Impossible de créer une ligne budgétaire de niveau " + niveau + ".");
			}

			// The parent's four upper labels are copied. A new level-3 node therefore carries its
			// parent's orgUniv, orgEtab, orgUb and orgCr, and the switch below then overwrites
			// only the field of its own level.
			organ.setEntiteBudgetairePereRelationship(organPere);

			// Affecter le nom du parent
			organ.setOrgUniv(organPere.orgUniv());
			organ.setOrgEtab(organPere.orgEtab());
			organ.setOrgUb(organPere.orgUb());
			organ.setOrgCr(organPere.orgCr());
		}

		organ.setOrgNiveau(niveau);

		// The label goes into the field of the new node's own level. Level 1 is marked limitative
		// réglementaire, levels 2 to 4 are not, and level 0 leaves the flag unset.
		switch (niveau) {
			case 0:
				organ.setOrgUniv(shortLib);
				break;

			case 1:
				organ.setOrgEtab(shortLib);
				organ.setLimitativeReglementaire(true);
				break;

			case 2:
				organ.setOrgUb(shortLib);
				organ.setLimitativeReglementaire(false);
				break;

			case 3:
				organ.setOrgCr(shortLib);
				organ.setLimitativeReglementaire(false);
				break;

			case 4:
				organ.setOrgSouscr(shortLib);
				organ.setLimitativeReglementaire(false);
				break;
		}

		ZLogger.debug("Nouvel objet Organ = " + organ);
		return organ;
	}

	/**
	 *
	 * @param ec
	 * @param organ
	 */
	public void supprimeEOEntiteBudgetaire(EOEditingContext ec, EOEntiteBudgetaire organ)
	throws Exception {

		// Verifier qu'il n'y a pas d'enfants
		if (organ.entiteBudgetaireFils() != null && organ.entiteBudgetaireFils().count() > 0) {
			// All three checks run before anything is changed, so a refused deletion leaves the
			// node and its dependents as they were. The exceptions thrown are shared constants of
			// EOEntiteBudgetaire.
			throw EOEntiteBudgetaire.EXCEPTION_DELETE_ORGAN_A_ENFANTS;
		}

		// Verifier qu'il n'y a pas d'exercice associe
		if (organ.toEntiteBudgetaireExercices().count() > 0) {
			throw EOEntiteBudgetaire.EXCEPTION_DELETE_ORGAN_A_EXERCICE;
		}

		// verifier qu'il n'y a pas d'utilisateur associe
		if (organ.utilisateurEntiteBudgetaires().count() > 0) {
			throw EOEntiteBudgetaire.EXCEPTION_DELETE_ORGAN_A_UTILISATEURS;
		}

		// Reached only when the node has no children, no exercice records and no users.
		ZLogger.debug("Delete Organ = " + organ);

		//Supprimer l'association avec les signataires
		for (int i = organ.entiteBudgetaireSignataires().count() - 1; i >= 0; i--) {
			// Walks the signatory list from the end, so the remaining indices stay valid if each
			// deletion shrinks the list. Each signatory's nature-of-expense limits are deleted
			// along with it.
			supprimeEOEntiteBudgetaireSignataire(ec, (EOEntiteBudgetaireSignataire)organ.entiteBudgetaireSignataires().objectAtIndex(i));
		}

		//Supprimer l'association avec les taux de prorata
		for (int i = organ.entiteBudgetaireProratas().count() - 1; i >= 0; i--) {
			// Each prorata first goes through the listener check. If that check throws, the
			// signatories already removed stay deleted in ec, but the node itself is not deleted.
			supprimeEOEntiteBudgetaireProrata(ec, (EOEntiteBudgetaireProrata)organ.entiteBudgetaireProratas().objectAtIndex(i));
		}

		organ.setEntiteBudgetairePereRelationship(null);

		ec.deleteObject(organ);
	}

	public void affecteStructure(final EOEditingContext editingContext, final EOEntiteBudgetaire organ, final EOStructureUlr ulr)
	{
		// Lier à l'EOStructureUlr passé
		organ.setStructureUlrRelationship(ulr);
	}

	/**
	 * Applique à tous les enfant de organ organUniv _shortLib (recursivement)
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	private void setOrgUnivRecursive(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {
		// Writes orgUniv on organ and then, depth first, on each child, so every descendant's copy
		// of the root label matches. A node with an empty child list ends the recursion.
		organ.setOrgUniv(shortLib);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			setOrgUnivRecursive(ec, element, shortLib);
		}
	}

	/**
	 * Applique à tous les enfant de organ organEtab _shortLib (recursivement)
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	private void setOrgEtabRecursive(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {
		// The same depth-first walk as setOrgUnivRecursive, for the orgEtab copy held by the node
		// and all its descendants.
		organ.setOrgEtab(shortLib);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			setOrgEtabRecursive(ec, element, shortLib);
		}
	}

	/**
	 * Applique à tous les enfant de organ organUb _shortLib (recursivement)
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	private void setOrgUbRecursive(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {
		// The same depth-first walk, for the orgUb copy held by the node and all its descendants.
		organ.setOrgUb(shortLib);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			setOrgUbRecursive(ec, element, shortLib);
		}
	}

	/**
	 * Applique à tous les enfant de organ organCr _shortLib (recursivement)
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	private void setOrgCrRecursive(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {
		// The same depth-first walk, for the orgCr copy held by the node and all its descendants.
		organ.setOrgCr(shortLib);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			setOrgCrRecursive(ec, element, shortLib);
		}
	}

	/**
	 * Applique à tous les enfant de organ organSouscr _shortLib (recursivement)
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	private void setOrgSouscrRecursive(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {
		// The same depth-first walk, for orgSouscr, the deepest label field.
		organ.setOrgSouscr(shortLib);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			setOrgSouscrRecursive(ec, element, shortLib);
		}
	}

	/**
	 * Applique les bonnes valeurs aux niveau concernes.
	 *
	 * @param ec
	 * @param organ
	 * @param shortLib
	 */
	public final void setShortString(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {

		// shortLib must not be null, because it is trimmed without a null check.
		shortLib = shortLib.trim();

		// Only the field of organ's own level is rewritten, in organ and in all its descendants;
		// fields of other levels keep their values. Example: renaming a level-2 node writes
		// ZStringUtil.cut(label, 10) into orgUb on that node and on every CR and sous-CR beneath
		// it. A level outside 0 to 4 changes nothing.
		int niv = organ.orgNiveau().intValue();
		switch (niv) {
			case 0:
				setOrgUnivRecursive(ec, organ, ZStringUtil.cut(shortLib, MAX_CHARS_UNIV));
				break;

			case 1:
				setOrgEtabRecursive(ec, organ, ZStringUtil.cut(shortLib, MAX_CHARS_ETAB));
				break;

			case 2:
				setOrgUbRecursive(ec, organ, ZStringUtil.cut(shortLib, MAX_CHARS_UB));
				break;

			case 3:
				setOrgCrRecursive(ec, organ, ZStringUtil.cut(shortLib, MAX_CHARS_CR));
				break;

			case 4:
				setOrgSouscrRecursive(ec, organ, ZStringUtil.cut(shortLib, MAX_CHARS_SOUSCR));
				break;
		}

	}

	/**
	 * Diffuse la modification d'un niveau d'organ vers tous les niveaux inférieurs
	 *
	 * @param ec
	 * @param organ objet dont on veut le changement
	 * @param shortLib
	 * @return
	 */
	public static final Map convertShortString(EOEditingContext ec, EOEntiteBudgetaire organ, String shortLib) {

		// Static and read-only: nothing is written to organ, and shortLib must not be null.
		shortLib = shortLib.trim();

		Map res = new HashMap();
		int niv = organ.orgNiveau().intValue();
		// Builds a five-key map of the full label path after the change. Levels above organ keep
		// organ's current values, organ's level gets shortLib, and levels below are null. Example:
		// a level-3 node holding U, E and UB1 renamed "CR9" gives orgUniv=U, orgEtab=E, orgUb=UB1,
		// orgCr=CR9, orgSouscr=null. A level outside 0 to 4 gives an empty map, and labels are not
		// cut to the MAX_CHARS limits here.
		switch (niv) {
			case 0: // on modifie univ donc on modifie tous les niveaux
				res.put("orgUniv", shortLib);
				res.put("orgEtab", null);
				res.put("orgUb", null);
				res.put("orgCr", null);
				res.put("orgSouscr", null);
				break;

			case 1: // on modifie etab donc on modifie tous les niveaux inférieurs
				res.put("orgUniv", organ.orgUniv());
				res.put("orgEtab", shortLib);
				res.put("orgUb", null);
				res.put("orgCr", null);
				res.put("orgSouscr", null);
				break;

			case 2: // on modifie orgUb donc on modifie tous les niveaux inférieurs
				res.put("orgUniv", organ.orgUniv());
				res.put("orgEtab", organ.orgEtab());
				res.put("orgUb", shortLib);
				res.put("orgCr", null);
				res.put("orgSouscr", null);
				break;

			case 3: // on modifie orgCr donc on modifie tous les niveaux inférieurs
				res.put("orgUniv", organ.orgUniv());
				res.put("orgEtab", organ.orgEtab());
				res.put("orgUb", organ.orgUb());
				res.put("orgCr", shortLib);
				res.put("orgSouscr", null);
				break;

			case 4: // on modifie orgSouscr donc on modifie tous les niveaux inférieurs
				res.put("orgUniv", organ.orgUniv());
				res.put("orgEtab", organ.orgEtab());
				res.put("orgUb", organ.orgUb());
				res.put("orgCr", organ.orgCr());
				res.put("orgSouscr", shortLib);
				break;
		}

		return res;
	}

	public EOEntiteBudgetaireSignataire creerNewEOEntiteBudgetaireSignataire(EOEditingContext ec, EOTypeSignature typeSignature, EOEntiteBudgetaire organ, EOIndividuUlr individuUlr, EOExercice exer)
	throws ZFactoryException {

		// Sets the four links as given. No search for an existing signatory with the same type,
		// person and exercice is made before creating this one.
		EOEntiteBudgetaireSignataire organSignataire = (EOEntiteBudgetaireSignataire)instanceForEntity(ec, "EntiteBudgetaireSignataire");

		organSignataire.setTypeSignatureRelationship(typeSignature);
		organSignataire.setEntiteBudgetaireRelationship(organ);
		organSignataire.setIndividuRelationship(individuUlr);
		organSignataire.setExerciceRelationship(exer);


		ZLogger.debug("Nouvel objet EOEntiteBudgetaireSignataire = " + organSignataire);
		return organSignataire;
	}

	public void supprimeEOEntiteBudgetaireSignataire(EOEditingContext ec, EOEntiteBudgetaireSignataire organSignataire)
	throws Exception {

		ZLogger.debug("Delete OrganSignataire = " + organSignataire);

		EOEntiteBudgetaireSignataireNatdep snd = null;
		// The nature-of-expense limits are removed first, from the end of the list, so none is
		// left pointing at the deleted signatory.
		for (int i = organSignataire.entiteBudgetaireSignataireNatdeps().count() - 1; i >= 0; i--) {
			snd = (EOEntiteBudgetaireSignataireNatdep)organSignataire.entiteBudgetaireSignataireNatdeps().objectAtIndex(i);
			supprimeEOEntiteBudgetaireSignataireNatdep(ec, snd);
		}

		// Only the budget-line link is cleared before the signatory is deleted.
		organSignataire.setEntiteBudgetaireRelationship(null);

		ec.deleteObject(organSignataire);

	}

	public void supprimeEOEntiteBudgetaireSignataireNatdep(EOEditingContext editingContext, EOEntiteBudgetaireSignataireNatdep snd) {
		ZLogger.debug("Delete EOEntiteBudgetaireSignataireNatdep = " + snd);

		// The signatory link is cleared before the limit record itself is deleted from the editing
		// context.
		snd.setEntiteBudgetaireSignataireRelationship(null);

		editingContext.deleteObject(snd);
	}

	public EOEntiteBudgetaireSignataireNatdep creerNewEOEntiteBudgetaireSignataireNatdep(EOEditingContext editingContext, EOEntiteBudgetaireSignataire os
			, EONatureDepenses nd, BigDecimal maxMontantTtc)throws Exception {
		EOEntiteBudgetaireSignataireNatdep organSignataireNatdep = (EOEntiteBudgetaireSignataireNatdep)instanceForEntity(editingContext, "EntiteBudgetaireSignataireNatdep");

		organSignataireNatdep.setEntiteBudgetaireSignataireRelationship(os);
		organSignataireNatdep.setNatureDepensesRelationship(nd);
		// The amount is stored exactly as passed.
		organSignataireNatdep.setMaxMontantTtc(maxMontantTtc);

		return organSignataireNatdep;
	}

	public void supprimeEOEntiteBudgetaireProrata(EOEditingContext editingContext, EOEntiteBudgetaireProrata organProrata)
	throws Exception {
		ZLogger.debug("Delete EOEntiteBudgetaireProrata = " + organProrata);

		// The listener check comes before any relationship is cleared, so a refusal leaves the
		// prorata unchanged.
		if (myListener != null) {
			myListener.checkSupprimeOrganProrata(organProrata);
		}

		organProrata.setEntiteBudgetaireRelationship(null);
		organProrata.setExerciceRelationship(null);
		organProrata.setTauxProrataRelationship(null);

		editingContext.deleteObject(organProrata);

	}

	public EOEntiteBudgetaireProrata creerNewEOEntiteBudgetaireProrata(EOEditingContext editingContext, EOTauxProrata tauxProrata,
			EOEntiteBudgetaire organ, EOExercice exercice) throws Exception {

		// An existing prorata for the same rate and exercice is returned as it is, so calling this
		// again never creates a second one.
		EOEntiteBudgetaireProrata obj = findOrganProrata(tauxProrata, organ, exercice);
		if (obj == null) {
			obj = (EOEntiteBudgetaireProrata)instanceForEntity(editingContext, "EntiteBudgetaireProrata");
			// The count is taken before obj is linked to organ, so obj itself is never counted.
			// Example: if organ has no prorata for the exercice, obj gets ORP_PRIORITE_0; a
			// second, different rate for the same exercice gets ORP_PRIORITE_1.
			EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(new Object[] {exercice}));
			if (EOQualifier.filteredArrayWithQualifier(organ.entiteBudgetaireProratas(), qual).count() == 0) {
				obj.setOrpPriorite(EOEntiteBudgetaireProrata.ORP_PRIORITE_0);
			} else {
				obj.setOrpPriorite(EOEntiteBudgetaireProrata.ORP_PRIORITE_1);
			}

			obj.setEntiteBudgetaireRelationship(organ);
			obj.setTauxProrataRelationship(tauxProrata);
			obj.setExerciceRelationship(exercice);
		}
		return obj;
	}

	public EOEntiteBudgetaireProrata creerNewEOEntiteBudgetaireProrataRecursive(EOEditingContext editingContext,
			EOTauxProrata tauxProrata, EOEntiteBudgetaire organ, EOExercice exercice)
	throws Exception {

		// Returns the prorata of organ only. Children not active on the exercice are skipped
		// together with their whole subtree, because the recursion does not enter them.
		EOEntiteBudgetaireProrata obj = creerNewEOEntiteBudgetaireProrata(editingContext, tauxProrata, organ, exercice);
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			// Saute les organ non ouverts sur l'exercice
			if (element.estActiveSur(exercice)) {
				creerNewEOEntiteBudgetaireProrataRecursive(editingContext, tauxProrata, element, exercice);
			}
		}
		return obj;
	}

	public void supprimeEOEntiteBudgetaireProrataRecursive(EOEditingContext editingContext,
			EOEntiteBudgetaire organ, EOExercice exercice)
	throws Exception {

		// Unlike creation, this visits every descendant whether or not it is active on the
		// exercice, and removes all prorata of that exercice whatever their rate.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("exercice=%@", new NSArray(new Object[] {exercice}));
		NSArray pr = EOQualifier.filteredArrayWithQualifier(organ.entiteBudgetaireProratas(), qual);

		ZLogger.verbose("");
		ZLogger.verbose("supprimeEOEntiteBudgetaireProrataRecursive organ =" + organ.getLongString());
		ZLogger.verbose("supprimeEOEntiteBudgetaireProrataRecursive nb pr =" + pr.count());

		//Supprimer l'association avec les taux de prorata
		for (int i = pr.count() - 1; i >= 0; i--) {
			// Each removal passes the listener check. A refusal stops the walk, and the removals
			// already made stay in the editing context.
			supprimeEOEntiteBudgetaireProrata(editingContext, (EOEntiteBudgetaireProrata)pr.objectAtIndex(i));
		}

		// descendants
		NSArray fils = organ.entiteBudgetaireFils();
		EOEntiteBudgetaire element;
		for (int i = 0; i < fils.count(); i++) {
			element = (EOEntiteBudgetaire)organ.entiteBudgetaireFils().objectAtIndex(i);
			supprimeEOEntiteBudgetaireProrataRecursive(editingContext, element, exercice);
		}
	}

	/**
	 * Chercher si l'objet existe deja pour ne pas le créer en double
	 */
	private EOEntiteBudgetaireProrata findOrganProrata(EOTauxProrata tauxProrata,
			EOEntiteBudgetaire organ, EOExercice exercice) {

		EOEntiteBudgetaireProrata res = null;
		// Filters organ's relationship array in memory rather than fetching, and takes the first
		// match when there are several.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("tauxProrata=%@ and exercice=%@", new NSArray(new Object[] {tauxProrata, exercice}));
		NSArray res2 = EOQualifier.filteredArrayWithQualifier(organ.entiteBudgetaireProratas(), qual);
		if (res2.count() > 0) {
			res = (EOEntiteBudgetaireProrata)res2.objectAtIndex(0);
		}

		return res;
	}
	
	public EOEntiteBudgetaireNatureBudget creerNewEOEntiteBudgetaireNatureBudget(final EOEditingContext editingContext, EOTypeNatureBudget typeNatureBudget) {
		
		// The record is created and inserted, then given a sequence number and its nature type by
		// alimenterOrganNatureBudget.
		EOEntiteBudgetaireNatureBudget organNatureBudget = (EOEntiteBudgetaireNatureBudget) EOEntiteBudgetaireNatureBudget.createAndInsertInstance(editingContext, "EntiteBudgetaireNatureBudget");
		organNatureBudget = alimenterOrganNatureBudget(editingContext, organNatureBudget, typeNatureBudget);
		
		return organNatureBudget;
	}

	/**
	 * Each call draws a fresh sequence number, so updating a record replaces its onbSequence even
	 * when the type is unchanged.
	 */
	public EOEntiteBudgetaireNatureBudget mettreAJourEOEntiteBudgetaireNatureBudget(final EOEditingContext editingContext, EOEntiteBudgetaireNatureBudget oNatureBudget, EOTypeNatureBudget typeNatureBudget) {
		EOEntiteBudgetaireNatureBudget organNatureBudget = alimenterOrganNatureBudget(editingContext, oNatureBudget, typeNatureBudget);
		
		return organNatureBudget;
	}
	
	private EOEntiteBudgetaireNatureBudget alimenterOrganNatureBudget(final EOEditingContext editingContext, EOEntiteBudgetaireNatureBudget oNatureBudget, EOTypeNatureBudget typeNatureBudget) {
		// typeNatureBudget must not be null, because its nature is read before anything is set.
		oNatureBudget.setOnbSequence(getSequenceSuivante(editingContext, typeNatureBudget.asENatureBudget()));
		oNatureBudget.setToTypeNatureBudgetRelationship(typeNatureBudget);
		
		return oNatureBudget;
	}
	
	/**
	 * Le budget principal a toujours la sequence 1, les autres natures lisent leur sequence en base.
	 */
	private Integer getSequenceSuivante(final EOEditingContext editingContext, final ENatureBudget natureBudget) {
		Integer nextSeq = null;
		
		// PRINCIPAL always gets 1 without querying the database, so every principal record holds
		// 1. Any other nature takes the next value from its database sequence.
		switch (natureBudget) {
		case PRINCIPAL: nextSeq = 1;
			break;
		default:
			nextSeq = getSequenceSuivanteDb(editingContext, natureBudget);
			break;
		}
		
		return nextSeq;
	}

	/**
	 * Lit la valeur suivante de la sequence associee a la nature budget.
	 */
	private Integer getSequenceSuivanteDb(final EOEditingContext editingContext, final ENatureBudget natureBudget) {
		final String nomSequence = MAP_NATURE_BUDGET_SEQ.get(natureBudget);
		
		if (nomSequence == null) {
			throw new IllegalArgumentException("Nature budget " + natureBudget + " invalide ou inexistante.");
		}
		
		// Runs a query on dual from the client through ServerCallData. Only the fixed sequence
		// names from the map are put into the SQL, never the nature value itself.
		final String sql = "select GFC." + nomSequence + ".nextval from dual ";
		NSArray resultats = ServerCallData.clientSideRequestSqlQuery(editingContext, sql);
		// Exactly one row is expected; a null result or any other row count raises
		// IllegalArgumentException.
		if (resultats==null || resultats.count() !=1) {
			throw new IllegalArgumentException("Aucune sequence trouvee pour la nature budget "+natureBudget);
		}
		
		@SuppressWarnings("unchecked")
		Map<String, Object> resultat = (Map<String, Object>)resultats.objectAtIndex(0);
		
		// Takes the first value of the single row's map, whatever its column key, and parses it
		// through Double. Numeric text such as "42" or "42.0" therefore gives 42, and intValue
		// drops any fractional part.
		return Double.valueOf(resultat.values().toArray()[0].toString()).intValue();
	}

	// ANNUALISATION
	/**
	 * Activation d'une eb sur un exercice
	 * Creation d'un objet EOEntiteBudgetaireExercice attache a l'eb pour l'exercice donne
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice activerEntiteBudgetaireSurExercice(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice) throws Exception {
		assertNotNull(eb, "La eb de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		// An existing record for the exercice is returned unchanged. Only a newly created record
		// is added to eb's exercice list.
		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
			eb.addToToEntiteBudgetaireExercicesRelationship(infosAnnualisees);
		}
		return infosAnnualisees;
	}

	/**
	 * Active l'EB et son parent (s'il existe) sur l'exercice
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @throws Exception
	 */
	public void activerEntiteBudgetaireEtParentsSurExercice(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice) throws Exception {
		assertNotNull(eb, "La eb de dépense est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		// Only the direct parent is activated, not higher ancestors: a level-3 node activates
		// itself and its level-2 parent.
		activerEntiteBudgetaireSurExercice(ec, eb, exercice);
		if (eb.entiteBudgetairePere() != null) {
			activerEntiteBudgetaireSurExercice(ec, eb.entiteBudgetairePere(), exercice);
		}
	}

	/**
	 * Création de l'objet EOEntiteBudgetaireExercice pour la ligne budgétaire (EOEntiteBudgetaire)
	 *  sur un exercice.
	 *
	 * Desactive par défaut la saisie budgétaire ; les états sont déterminés par le parent.
	 *
	 * @param editingContext
	 * @param eb
	 * @param exercice
	 * @return
	 * @throws ZFactoryException
	 */
	private EOEntiteBudgetaireExercice creerEntiteBudgetaireSurExercice(final EOEditingContext editingContext, final EOEntiteBudgetaire eb, final EOExercice exercice) throws ZFactoryException {
		// Defaults for a new per-exercice record: saisie budgétaire is off, and the three state
		// links point to the "determined by parent" state from ZFinderEtats.
		EOEntiteBudgetaireExercice ebAnnualisee = (EOEntiteBudgetaireExercice) instanceForEntity(editingContext, "EntiteBudgetaireExercice");
		ebAnnualisee.setEntiteBudgetaireRelationship(eb);
		ebAnnualisee.setExerciceRelationship(exercice);
		ebAnnualisee.desactiverSaisieBudgetaire();
		ebAnnualisee.setToEntiteBudgetaireOpAutoriseesRelationship(ZFinderEtats.etat_DETERMINE_PAR_PARENT());
		ebAnnualisee.setToEntiteBudgetaireCanalObligatoireRelationship(ZFinderEtats.etat_DETERMINE_PAR_PARENT());
		ebAnnualisee.setToEntiteBudgetaireOperationObligatoireRelationship(ZFinderEtats.etat_DETERMINE_PAR_PARENT());

		return ebAnnualisee;
	}

	/**
	 * Désactivation dune ebExercice et ajout d'une EB de reprise.
	 * Traite également les fils.
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @param successeur
	 * @throws ZFactoryException
	 */
	public void desactiverEntiteBudgetaireSurExerciceRecursif(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice, final EOEntiteBudgetaire successeur) throws ZFactoryException {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		NSArray enfants = eb.entiteBudgetaireFils();
		// Children are handled first, from the end of the list, so the whole subtree is
		// deactivated before eb, and every descendant gets the same successeur.
		for (int i=enfants.count()-1; i>=0D; i--) {
			desactiverEntiteBudgetaireSurExerciceRecursif(ec, (EOEntiteBudgetaire)enfants.objectAtIndex(i), exercice, successeur);
		}

		// Having no record for the exercice is not an error; the successor step below still runs.
		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		if (infosAnnualisees != null) {
			supprimerEntiteBudgetaireSurExercice(ec, infosAnnualisees);
			eb.removeFromToEntiteBudgetaireExercicesRelationship(infosAnnualisees);
		}

		EOEntiteBudgetaireExercice dernierExerciceActif = OrganigrammeServices.instance().getDernierExerciceActif(exercice, eb);
		// The successor is recorded only when the record returned by getDernierExerciceActif has
		// none yet, so an existing reprise is kept.
		if (dernierExerciceActif != null && dernierExerciceActif.toEntiteBudgetaireReprise() == null) {
			dernierExerciceActif.setToEntiteBudgetaireRepriseRelationship(successeur);
		}
	}

	private void supprimerEntiteBudgetaireSurExercice(final EOEditingContext editingContext, final EOEntiteBudgetaireExercice infosAnnualisees) {
		// Both links are cleared before the record is deleted from the editing context.
		infosAnnualisees.setExerciceRelationship(null);
		infosAnnualisees.setEntiteBudgetaireRelationship(null);
		editingContext.deleteObject(infosAnnualisees);
	}

	/**
	 * Active l'autorisation de saisie
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice activerEntiteBudgetaireEnSaisieBudgetaire(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// A missing record is created with the defaults of creerEntiteBudgetaireSurExercice
		// (saisie off) and then switched on below.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
		}

		// Active la saisie budgétaire
		infosAnnualisees.activerSaisieBudgetaire();

		return infosAnnualisees;
	}

	/**
	 * Désactivation saisie budgetaire
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @throws Exception
	 */
	public void desactiverEntiteBudgetaireEnSaisieBudgetaire(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// When no record exists for the exercice, nothing happens and no record is created.
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverSaisieBudgetaire();
		}
	}

	/**
	 * Activation de la limitative sur AE pour la ligne budgétaire pour un exercice.
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @return
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice activerEntiteBudgetaireLimitativeAE(final EOEditingContext ec,
			final EOEntiteBudgetaire eb, final EOExercice exercice) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// Same pattern as saisie: a missing record is created with its defaults before the
		// limitative AE flag is turned on.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
		}

		infosAnnualisees.activerLimitativeAE();

		return infosAnnualisees;
	}

	/**
	 * Desactivation de la limitative sur AE pour la ligne budgétaire pour un exercice.
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @throws Exception
	 */
	public void desactiverEntiteBudgetaireLimitativeAE(final EOEditingContext ec, final EOEntiteBudgetaire eb, final EOExercice exercice)
	throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// When no record exists for the exercice, nothing happens.
		if (infosAnnualisees != null) {
			infosAnnualisees.desactiverLimitativeAE();
		}
	}

	/**
	 * Définir les operations autorisées pour une EB sur un exercice
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @param typeEtat a partir de la valeur du parent ou défini
	 * @return
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice definirOpAutorisees(final EOEditingContext ec, final EOEntiteBudgetaire eb,
			final EOExercice exercice, final EOTypeEtat typeEtat) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// typeEtat replaces whatever state was set before, including the default "determined by
		// parent" state.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
		}

		infosAnnualisees.setToEntiteBudgetaireOpAutoriseesRelationship(typeEtat);

		return infosAnnualisees;
	}

	/**
	 * Definir le canal obligatoire (TypeEtat)
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @param typeEtat
	 * @return
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice definirCanalObligatoire(final EOEditingContext ec, final EOEntiteBudgetaire eb,
			final EOExercice exercice, final EOTypeEtat typeEtat) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// The same create-if-missing step, then the canal state is replaced by typeEtat.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
		}

		infosAnnualisees.setToEntiteBudgetaireCanalObligatoireRelationship(typeEtat);

		return infosAnnualisees;
	}


	/**
	 * Définir si l'operation est obligatoire lors de l'engagement. (TypeEtat)
	 * @param ec
	 * @param eb
	 * @param exercice
	 * @param typeEtat.
	 * @return
	 * @throws Exception
	 */
	public EOEntiteBudgetaireExercice definirOperationObligatoire(final EOEditingContext ec, final EOEntiteBudgetaire eb,
			final EOExercice exercice, final EOTypeEtat typeEtat) throws Exception {
		assertNotNull(eb, "La eb est obligatoire.");
		assertNotNull(exercice, "L'exercice est obligatoire.");

		EOEntiteBudgetaireExercice infosAnnualisees = eb.infosAnnualisees(exercice);
		// The same create-if-missing step, then the operation-obligatoire state is replaced by
		// typeEtat.
		if (infosAnnualisees == null) {
			infosAnnualisees = creerEntiteBudgetaireSurExercice(ec, eb, exercice);
		}

		infosAnnualisees.setToEntiteBudgetaireOperationObligatoireRelationship(typeEtat);

		return infosAnnualisees;
	}
	
}
