/*
 * Static read-only lookups over the accounting reference data, nearly all built from three private
 * helpers: tri gives a one-key ascending sort, qual an equality condition and et a conjunction.
 * Most methods return a sorted list from fetchAll. Single-object lookups use fetchFirstByQualifier
 * or take the first row of a descending list. Two public builders return qualifiers rather than
 * results, selecting a year's creditor or debtor counterpart accounts by number prefix.
 */
package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModeRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableAm;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoAmortissement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRib;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeOperation;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;

/**
 * Lectures des objets du référentiel de la comptabilité : exercices, comptabilités, codes
 * gestion, entités budgétaires, modes de paiement et de recouvrement, natures, amortissements.
 */
public final class EOsFinder extends ZFinder {

	/** Valeur de validité des modes de paiement et de recouvrement utilisables. */
	public static final String VALIDE = "VALIDE";
	/** Type des types d'opération proposés dans les éditions. */
	public static final String TYPE_OPERATION_PUBLIC = "PUBLIC";

	/**
	 * Private constructor: the class holds only static methods, though it extends ZFinder.
	 */
	private EOsFinder() {
	}

	/**
	 * Wraps one ascending ordering in an NSArray, the form fetchAll takes for its sort argument.
	 */
	private static NSArray tri(String key) {
		return new NSArray(EOSortOrdering.sortOrderingWithKey(key, EOSortOrdering.CompareAscending));
	}

	/**
	 * Equality condition on a key; a null value is kept as is, which is how the non-SACD and
	 * UB-level lookups below select rows whose relation or column is empty.
	 */
	private static EOQualifier qual(String key, Object value) {
		return new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value);
	}

	/**
	 * ANDs any number of conditions: a row must satisfy all of them.
	 */
	private static EOQualifier et(EOQualifier... qualifiers) {
		return new EOAndQualifier(new NSArray(qualifiers));
	}

	/**
	 * No qualifier, so every year comes back, ordered by year number from oldest to newest.
	 */
	public static NSArray getAllExercices(EOEditingContext ec) {
		return EOAdmExercice.fetchAll(ec, null, tri(EOAdmExercice.EXE_EXERCICE_KEY));
	}

	/**
	 * @return l'exercice du statut donné (O, C, P, R) ; le plus récent s'il y en a plusieurs.
	 */
	public static EOAdmExercice getExerciceParStatut(EOEditingContext ec, String statut) throws ZFinderException {
		// A descending sort on year number puts the most recent year at index 0 when several years
		// share the status.
		NSArray res = EOAdmExercice.fetchAll(ec, qual(EOAdmExercice.EXE_STAT_KEY, statut),
				new NSArray(EOSortOrdering.sortOrderingWithKey(EOAdmExercice.EXE_EXERCICE_KEY, EOSortOrdering.CompareDescending)));
		// An empty result raises ZFinderException naming the status, so this method never returns
		// null.
		if (res.count() == 0) {
			throw new ZFinderException("Aucun exercice de statut " + statut + ".");
		}
		return (EOAdmExercice) res.objectAtIndex(0);
	}

	public static NSArray getAllComptabilites(EOEditingContext ec) throws ZFinderException {
		return EOComptaComptabilite.fetchAll(ec, null, tri(EOComptaComptabilite.COM_LIBELLE_KEY));
	}

	public static NSArray<EOComptaGestion> getAllGestions(EOEditingContext ec) throws ZFinderException {
		// Uses the entity's own ascending code ordering, wrapped in a one-element array.
		return EOComptaGestion.fetchAll(ec, null, new NSArray(EOComptaGestion.SORT_GES_CODE_ASC));
	}

	public static NSArray getAllGestionExercicesPourExercice(EOEditingContext ec, EOAdmExercice exercice) throws ZFinderException {
		// One row per code for the given year, ordered by code.
		return EOComptaGestionExercice.fetchAll(ec, qual(EOComptaGestionExercice.EXERCICE_KEY, exercice), tri(EOComptaGestionExercice.GES_CODE_KEY));
	}

	public static NSArray getAllGestionExercicesPourCodeGestion(EOEditingContext ec, String gesCode) {
		return EOComptaGestionExercice.fetchAll(ec, qual(EOComptaGestionExercice.GES_CODE_KEY, gesCode), null);
	}

	/**
	 * @return les codes gestion de l'exercice qui ne sont pas des SACD (sans compte 185).
	 */
	public static NSArray<EOComptaGestionExercice> getComptaGestionExerciceNonSacd(EOEditingContext ec, EOAdmExercice exercice) {
		// Equality with null keeps codes that have no 185 account. Together with
		// getComptaGestionExerciceSacd, this splits a year's codes into two disjoint lists that
		// cover them all.
		return EOComptaGestionExercice.fetchAll(ec, et(qual(EOComptaGestionExercice.EXERCICE_KEY, exercice),
				qual(EOComptaGestionExercice.PLAN_COMPTABLE185_KEY, null)), tri(EOComptaGestionExercice.GES_CODE_KEY));
	}

	/**
	 * @return les codes gestion SACD de l'exercice (avec un compte 185).
	 */
	public static NSArray<EOComptaGestionExercice> getComptaGestionExerciceSacd(EOEditingContext ec, EOAdmExercice exercice) {
		// NotEqual with null keeps only codes that carry a 185 account, sorted by code like the
		// non-SACD list.
		return EOComptaGestionExercice.fetchAll(ec, et(qual(EOComptaGestionExercice.EXERCICE_KEY, exercice),
				new EOKeyValueQualifier(EOComptaGestionExercice.PLAN_COMPTABLE185_KEY, EOQualifier.QualifierOperatorNotEqual, null)),
				tri(EOComptaGestionExercice.GES_CODE_KEY));
	}

	public static NSArray getAllEcritureDetailsPourCodeGestion(EOEditingContext ec, String gesCode) {
		// Filters through each detail's gestion relation on its code, so the plain string is
		// enough; there is no sort and no year filter.
		return EOComptaEcritureDetail.fetchAll(ec, qual(EOComptaEcritureDetail.GESTION_KEY + "." + EOComptaGestion.GES_CODE_KEY, gesCode), null);
	}

	/**
	 * @return les entités budgétaires de l'exercice, dans l'ordre de l'organigramme.
	 */
	public static NSArray getAllOrgan(EOEditingContext ec, EOAdmExercice exercice) {
		NSMutableArray tris = new NSMutableArray();
		// Orderings are added UB, CR, sub-CR, in that priority, so entries sharing a UB stay
		// together, then those sharing a CR.
		for (String key : new String[] { EOAdmEb.ORG_UB_KEY, EOAdmEb.ORG_CR_KEY, EOAdmEb.ORG_SOUSCR_KEY }) {
			tris.addObject(EOSortOrdering.sortOrderingWithKey(key, EOSortOrdering.CompareAscending));
		}
		return EOAdmEb.fetchAll(ec, qual(EOAdmEb.EXERCICE_KEY, exercice), tris);
	}

	/**
	 * @return l'entité budgétaire de niveau UB dont le code UB est celui donné, null si aucune.
	 */
	public static EOAdmEb getAdmEbFromOrgUbLibelle(EOEditingContext ec, String orgUb) {
		// A null CR keeps only the UB-level entry, not the CRs beneath it. No year condition is
		// set, so if the UB exists in several years the first one fetched is returned.
		return EOAdmEb.fetchFirstByQualifier(ec, et(qual(EOAdmEb.ORG_UB_KEY, orgUb), qual(EOAdmEb.ORG_CR_KEY, null)));
	}

	public static NSArray<EOComptaModePaiement> getModePaiementsValide(EOEditingContext ec, EOAdmExercice exercice) throws ZFinderException {
		// Both the year and the VALIDE validity must match; sorted by mode code.
		return EOComptaModePaiement.fetchAll(ec, et(qual(EOComptaModePaiement.EXERCICE_KEY, exercice), qual(EOComptaModePaiement.MOD_VALIDITE_KEY, VALIDE)),
				tri(EOComptaModePaiement.MOD_CODE_KEY));
	}

	public static NSArray<EOComptaModeRecouvrement> getModeRecouvrementsValide(EOEditingContext ec, EOAdmExercice exercice) {
		return EOComptaModeRecouvrement.fetchAll(ec, et(qual(EOComptaModeRecouvrement.EXERCICE_KEY, exercice),
				qual(EOComptaModeRecouvrement.MOD_VALIDITE_KEY, VALIDE)), tri(EOComptaModeRecouvrement.MOD_CODE_KEY));
	}

	public static NSArray getRibsValides(EOEditingContext ec, EOComptaFournisseur fournisseur) {
		// The supplier and the validity flag must both match; no sort is applied.
		return EOComptaRib.fetchAll(ec, et(qual(EOComptaRib.FOURNISSEUR_KEY, fournisseur), qual(EOComptaRib.RIB_VALIDE_KEY, EOComptaRib.RIB_VALIDE)), null);
	}

	public static NSArray getNaturesDepense(EOEditingContext ec, Integer exeExercice) {
		// The year is matched by its number through the exercice relation, so callers pass the
		// Integer year, not the year object; sorted by nature code.
		return EOAdmNatureDep.fetchAll(ec, qual(EOAdmNatureDep.EXERCICE_KEY + "." + EOAdmExercice.EXE_EXERCICE_KEY, exeExercice), tri(EOAdmNatureDep.CODE_KEY));
	}

	public static NSArray getNaturesRecette(EOEditingContext ec, Integer exeExercice) {
		// Same year-number filter and code sort as getNaturesDepense, applied to revenue natures.
		return EOAdmNatureRec.fetchAll(ec, qual(EOAdmNatureRec.EXERCICE_KEY + "." + EOAdmExercice.EXE_EXERCICE_KEY, exeExercice), tri(EOAdmNatureRec.CODE_KEY));
	}

	public static NSArray fetchAllOperationCompteTiers(EOEditingContext ec) {
		return EOComptaOperationCompteTiers.fetchAll(ec, null, tri(EOComptaOperationCompteTiers.CODE_KEY));
	}

	public static NSArray fetchAllPlancomptableAmo(EOEditingContext ec) {
		return EOComptaPlanComptableAm.fetchAll(ec, null, tri(EOComptaPlanComptableAm.PCOA_NUM_KEY));
	}

	public static EOComptaPlanComptableAm getPlanComptableAmoForPcoANum(EOEditingContext ec, String pcoaNum) {
		// First amortisation account whose number equals pcoaNum exactly, not a prefix match.
		return EOComptaPlanComptableAm.fetchFirstByQualifier(ec, qual(EOComptaPlanComptableAm.PCOA_NUM_KEY, pcoaNum));
	}

	/**
	 * @return l'amortissement du compte sur l'exercice, null s'il n'en a pas.
	 */
	public static EOComptaPlancoAmortissement getPlancoAmortissementForPlanco(EOEditingContext ec, EOComptaPlanComptableExer planco, EOAdmExercice exercice) {
		// Both the account and the year must match.
		return EOComptaPlancoAmortissement.fetchFirstByQualifier(ec, et(qual(EOComptaPlancoAmortissement.PLAN_COMPTABLE_KEY, planco),
				qual(EOComptaPlancoAmortissement.EXERCICE_KEY, exercice)));
	}

	/**
	 * @return le compte d'amortissement du compte sur l'exercice, null s'il n'en a pas.
	 */
	public static EOComptaPlanComptableAm getPlancomptableAmoForPlanco(EOEditingContext ec, EOComptaPlanComptableExer planco, EOAdmExercice exercice) {
		// A missing link yields null here instead of a call on a null object.
		EOComptaPlancoAmortissement amortissement = getPlancoAmortissementForPlanco(ec, planco, exercice);
		return amortissement == null ? null : amortissement.planComptableAm();
	}

	public static NSArray getTypeOperationsPubliques(EOEditingContext ec) throws ZFinderException {
		// Only operation types of type PUBLIC, sorted by label.
		return EOComptaTypeOperation.fetchAll(ec, qual(EOComptaTypeOperation.TOP_TYPE_KEY, TYPE_OPERATION_PUBLIC), tri(EOComptaTypeOperation.TOP_LIBELLE_KEY));
	}

	/**
	 * Comptes de contrepartie des dépenses : les comptes de tiers créditeurs (fournisseurs 40,
	 * personnel 42, organismes sociaux 43, État 44, divers 46) de l'exercice.
	 */
	public static EOQualifier qualifierForPconumContrepartiesDepense(Integer exeExercice) {
		// Each root becomes a prefix match, so root 40 selects an account numbered 401 or 4081.
		return qualifierPcoNumsExercice(exeExercice, "40", "42", "43", "44", "46");
	}

	/**
	 * Comptes de contrepartie des recettes : les comptes de tiers débiteurs (clients 41, État 44,
	 * divers 46) de l'exercice.
	 */
	public static EOQualifier qualifierForPconumContrepartiesRecette(Integer exeExercice) {
		// Same builder with the debtor roots; roots 44 and 46 appear in both the expense and
		// revenue lists.
		return qualifierPcoNumsExercice(exeExercice, "41", "44", "46");
	}

	private static EOQualifier qualifierPcoNumsExercice(Integer exeExercice, String... racines) {
		// Builds year = exeExercice AND (pcoNum like r1* OR r2* ...); with roots 41, 44 and 46,
		// account 411 matches and account 421 does not.
		NSMutableArray comptes = new NSMutableArray();
		for (String racine : racines) {
			comptes.addObject(new EOKeyValueQualifier(EOComptaPlanComptableExer.PCO_NUM_KEY, EOQualifier.QualifierOperatorLike, racine + "*"));
		}
		// The year is compared by number through the account's exercice relation and then ANDed
		// with the OR of prefixes.
		return et(qual(EOComptaPlanComptableExer.EXERCICE_KEY + "." + EOAdmExercice.EXE_EXERCICE_KEY, exeExercice), new EOOrQualifier(comptes));
	}
}
