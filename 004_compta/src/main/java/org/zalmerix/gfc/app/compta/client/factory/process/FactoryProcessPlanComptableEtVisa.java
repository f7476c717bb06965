/*
 * Creates, changes and removes the chart-of-accounts entries of an exercise, with their visa
 * counterparts and depreciation links, all inside the caller's editing context. Nothing is saved
 * here, so the caller must save or revert the context. Each change is first passed to the
 * inherited trace. The static methods only read: they count entry lines on an account or on its
 * subdivisions for one exercise, and list the draft documents that use an account, so a caller can
 * check these before deleting or subdividing.
 */
package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcriture;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableAm;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoAmortissement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitreBrouillard;
import org.zalmerix.gfc.app.compta.client.metier.EODverBrouillardDetail;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;

/**
 * Comptes du plan comptable d'un exercice, leurs contreparties de visa et leurs amortissements :
 * création, modification, activation, désactivation, suppression, et les contrôles d'usage avant
 * suppression ou subdivision.
 */
public class FactoryProcessPlanComptableEtVisa extends Factory {

	/** Nombre maximal d'objets de gestion cités par {@link #checkBrouillardsAvantSuppressionCompte}. */
	public static final int NB_MAX_OBJETS_GESTION = 10;
	/** Clé de l'état d'une contrepartie de visa. */
	public static final String PVI_ETAT_KEY = "pviEtat";

	public FactoryProcessPlanComptableEtVisa(boolean withLog) {
		// withLog decides whether the trace messages of these methods are logged.
		super(withLog);
	}

	/**
	 * Crée et insère un compte (valide, de niveau la longueur de son numéro) sur l'exercice.
	 */
	public EOComptaPlanComptableExer creerPlanComptableExer(EOEditingContext ec, EOAdmExercice exercice, String pcoBudgetaire, String pcoEmargement,
			String pcoLibelle, String pcoCommentaire, String pcoNature, String pcoNum, String pcoType, String pcoSuiviOpePourCompteTiers,
			EOComptaOperationCompteTiers operationCompteTiers, String pcoJBe, String pcoJExercice, String pcoCompteBe, String pcoSensSolde, Boolean pcoSoldeNul) {
		trace("creerPlanComptableExer " + pcoNum);
		// instanceForEntity does not insert the object, so it is inserted into ec at once, before
		// any attribute or relationship is set.
		EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) instanceForEntity(ec, EOComptaPlanComptableExer.ENTITY_NAME);
		ec.insertObject(pco);
		pco.setExerciceRelationship(exercice);
		pco.setPcoNum(pcoNum);
		// The level is the length of the account number; for example "4111" gives 4.
		pco.setPcoNiveau(Integer.valueOf(pcoNum.length()));
		pco.setPcoType(pcoType);
		// A new account always starts valid, whatever the caller passes.
		pco.setPcoValidite(EOComptaPlanComptableExer.etatValide);
		pco.setPcoBudgetaire(pcoBudgetaire);
		pco.setPcoEmargement(pcoEmargement);
		pco.setPcoLibelle(pcoLibelle);
		pco.setPcoCommentaire(pcoCommentaire);
		pco.setPcoNature(pcoNature);
		pco.setPcoSuiviOpePourCompteTiers(pcoSuiviOpePourCompteTiers);
		pco.setOperationCompteTiersRelationship(operationCompteTiers);
		pco.setPcoJBe(pcoJBe);
		pco.setPcoJExercice(pcoJExercice);
		pco.setPcoCompteBe(pcoCompteBe);
		pco.setPcoSensSolde(pcoSensSolde);
		pco.setPcoSoldeNul(pcoSoldeNul);
		return pco;
	}

	public void ValiderPlanComptable(EOEditingContext ec, EOComptaPlanComptableExer pco) {
		trace("ValiderPlanComptable " + pco.pcoNum());
		// Only the validity flag changes; other attributes and linked objects stay as they are.
		pco.setPcoValidite(EOComptaPlanComptableExer.etatValide);
	}

	public void annulerPlanComptable(EOEditingContext ec, EOComptaPlanComptableExer pco) {
		trace("annulerPlanComptable " + pco.pcoNum());
		// Cancelling keeps the account and its links and only sets the cancelled state, unlike
		// supprimerPlanComptableExer.
		pco.setPcoValidite(EOComptaPlanComptableExer.etatAnnule);
	}

	/**
	 * Supprime le compte avec ce qui n'existe que par lui : sa contrepartie de visa, ses
	 * associations aux natures et ses amortissements.
	 */
	public void supprimerPlanComptableExer(EOEditingContext ec, EOComptaPlanComptableExer pco) {
		trace("supprimerPlanComptableExer " + pco.pcoNum());
		// Only visas where the account is the ordonnateur are removed; a visa that uses it as
		// counterpart, TVA or invoice account is left in place.
		supprimer(ec, EOComptaPlancoVisa.fetchAll(ec, egal(EOComptaPlancoVisa.ORDONNATEUR_KEY, pco), null));
		// These fetches carry no exercise filter, so every link of this account object is deleted.
		supprimer(ec, EOComptaPlancoNatureDep.fetchAll(ec, egal(EOComptaPlancoNatureDep.PLAN_COMPTABLE_KEY, pco), null));
		supprimer(ec, EOComptaPlancoNatureRec.fetchAll(ec, egal(EOComptaPlancoNatureRec.PLAN_COMPTABLE_KEY, pco), null));
		supprimer(ec, EOComptaPlancoAmortissement.fetchAll(ec, egal(EOComptaPlancoAmortissement.PLAN_COMPTABLE_KEY, pco), null));
		// The account is deleted last, after the objects that refer to it.
		ec.deleteObject(pco);
	}

	private static EOQualifier egal(String key, Object value) {
		// Builds the equality qualifier used by the fetches in supprimerPlanComptableExer.
		return new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value);
	}

	private static void supprimer(EOEditingContext ec, NSArray objets) {
		for (Object objet : objets) {
			// deleteObject only marks each object for deletion in ec; the database is unchanged
			// until the context is saved.
			ec.deleteObject((EOEnterpriseObject) objet);
		}
	}

	public EOComptaPlanComptableAm creerPlanComptableAmo(EOEditingContext ec, String pcoaNum, String pcoaLibelle) {
		trace("creerPlanComptableAmo " + pcoaNum);
		EOComptaPlanComptableAm amo = EOComptaPlanComptableAm.creerInstance(ec);
		amo.setPcoaNum(pcoaNum);
		amo.setPcoaLibelle(pcoaLibelle);
		return amo;
	}

	/**
	 * Amortit le compte sur le compte d'amortissement, en duree années, sur l'exercice.
	 */
	public void creerPlancoAmortissement(EOEditingContext ec, EOComptaPlanComptableAm amo, EOComptaPlanComptableExer pco, EOAdmExercice exercice, Integer duree) {
		trace("creerPlancoAmortissement " + pco.pcoNum() + " -> " + amo.pcoaNum());
		// The link is left in ec and not returned; callers reach it through its relationships.
		EOComptaPlancoAmortissement amortissement = EOComptaPlancoAmortissement.creerInstance(ec);
		amortissement.setPlanComptableAmRelationship(amo);
		amortissement.setPlanComptableRelationship(pco);
		amortissement.setExerciceRelationship(exercice);
		amortissement.setPcaDuree(duree);
	}

	public void supprimerPlancoAmortissements(EOEditingContext ec, EOComptaPlanComptableExer pco, EOAdmExercice exercice) {
		trace("supprimerPlancoAmortissements " + pco.pcoNum());
		// Unlike supprimerPlanComptableExer, this removes only the links of this account on the
		// given exercise.
		supprimer(ec, EOComptaPlancoAmortissement.fetchAll(ec, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaPlancoAmortissement.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, pco),
				new EOKeyValueQualifier(EOComptaPlancoAmortissement.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice) })), null));
	}

	/**
	 * Crée la contrepartie de visa (valide) du compte ordonnateur.
	 */
	public EOComptaPlancoVisa creerPlanComptableVisa(EOEditingContext ec, EOComptaPlanComptableExer ordonnateur, EOComptaPlanComptableExer ctrepartie,
			EOComptaPlanComptableExer tva, EOComptaPlanComptableExer factureNonParvenue, String pviLibelle, String pviContrepartieGestion, EOAdmExercice exercice) {
		trace("creerPlanComptableVisa " + ordonnateur.pcoNum());
		// The TVA and counterpart accounts go into the create call; the invoice account and the
		// label are set afterwards.
		EOComptaPlancoVisa visa = EOComptaPlancoVisa.createComptaPlancoVisa(ec, pviContrepartieGestion, ctrepartie, exercice, ordonnateur, tva);
		visa.setPviLibelle(pviLibelle);
		visa.setFactureNonParvenueRelationship(factureNonParvenue);
		// The state is written through the stored-value key pviEtat, not through a setter, and a
		// new visa always starts valid.
		visa.takeStoredValueForKey(EOComptaPlancoVisa.etatValide, PVI_ETAT_KEY);
		return visa;
	}

	public void modifierPlanComptableVisa(EOEditingContext ec, EOComptaPlancoVisa visa, EOComptaPlanComptableExer ordonnateur, EOComptaPlanComptableExer tva,
			EOComptaPlanComptableExer ctrepartie, EOComptaPlanComptableExer factureNonParvenue, String pviContrepartieGestion) {
		// The argument order differs from creerPlanComptableVisa: tva comes before ctrepartie
		// here. The label, exercise and state are left unchanged.
		trace("modifierPlanComptableVisa " + ordonnateur.pcoNum());
		visa.setOrdonnateurRelationship(ordonnateur);
		visa.setTvaRelationship(tva);
		visa.setCtrepartieRelationship(ctrepartie);
		visa.setFactureNonParvenueRelationship(factureNonParvenue);
		visa.setPviContrepartieGestion(pviContrepartieGestion);
	}

	public void validerPlanComptableVisa(EOEditingContext ec, EOComptaPlancoVisa visa) {
		trace("validerPlanComptableVisa " + visa.pviLibelle());
		// Sets the state back to valid through the same stored key as creation.
		visa.takeStoredValueForKey(EOComptaPlancoVisa.etatValide, PVI_ETAT_KEY);
	}

	/**
	 * @return le nombre de lignes d'écriture de l'exercice sur le compte.
	 */
	public static Number nbEcritureDetailsForPlanco(EOEditingContext ec, EOComptaPlanComptableExer pco, EOAdmExercice exercice) {
		// The lines are fetched and then counted in memory, and the count is returned as an
		// Integer.
		return Integer.valueOf(ecritureDetails(ec, exercice, new EOKeyValueQualifier(EOComptaEcritureDetail.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, pco)).count());
	}

	/**
	 * @return le nombre de lignes d'écriture de l'exercice sur les subdivisions du compte.
	 */
	public static Number nbEcritureDetailsForPlancoLike(EOEditingContext ec, EOComptaPlanComptableExer pco, EOAdmExercice exercice) {
		// Key path from an entry line to the number of its account.
		String numero = EOComptaEcritureDetail.PLAN_COMPTABLE_KEY + "." + EOComptaPlanComptableExer.PCO_NUM_KEY;
		// Matches numbers that start with the account number but are not equal to it: for "411",
		// "4111" and "41120" are counted, while "411" and "412" are not.
		return Integer.valueOf(ecritureDetails(ec, exercice, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(numero, EOQualifier.QualifierOperatorLike, pco.pcoNum() + "*"),
				new EOKeyValueQualifier(numero, EOQualifier.QualifierOperatorNotEqual, pco.pcoNum()) }))).count());
	}

	private static NSArray ecritureDetails(EOEditingContext ec, EOAdmExercice exercice, EOQualifier compte) {
		// Each query is limited to lines whose écriture belongs to the exercise, through the
		// ecriture.exercice path.
		return EOComptaEcritureDetail.fetchAll(ec, new EOAndQualifier(new NSArray(new Object[] { compte,
				new EOKeyValueQualifier(EOComptaEcritureDetail.ECRITURE_KEY + "." + EOComptaEcriture.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice) })), null);
	}

	/**
	 * @return les objets de gestion (demandes de versement, titres) de l'exercice dont un brouillard
	 *         porte sur le compte, au plus {@link #NB_MAX_OBJETS_GESTION}.
	 */
	public static List<String> checkBrouillardsAvantSuppressionCompte(EOEditingContext ec, EOComptaPlanComptableExer pco, EOAdmExercice exercice) {
		List<String> objets = new ArrayList<>();
		// Demandes de versement are read first, filtered on the account and on the exercise of
		// their demande.
		for (Object o : EODverBrouillardDetail.fetchAll(ec, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EODverBrouillardDetail.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, pco),
				new EOKeyValueQualifier(EODverBrouillardDetail.DVER_DEMANDE_VERSEMENT_KEY + "." + EODverDemandeDeVersement.EXERCICE_KEY,
						EOQualifier.QualifierOperatorEqual, exercice) })), null)) {
			ajouter(objets, "Demande de versement " + ((EODverBrouillardDetail) o).dverDemandeVersement().numDv());
		}
		// Titre drafts are filtered on their own exercise. They come after the demandes, so once
		// ten entries are listed, no titre is added.
		for (Object o : EOComptaTitreBrouillard.fetchAll(ec, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaTitreBrouillard.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, pco),
				new EOKeyValueQualifier(EOComptaTitreBrouillard.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice) })), null)) {
			ajouter(objets, "Titre " + ((EOComptaTitreBrouillard) o).titre().gescodeAndNum());
		}
		return objets;
	}

	private static void ajouter(List<String> objets, String objet) {
		// Skips an entry already listed, so a demande with three lines on the account appears
		// once, and stops adding at NB_MAX_OBJETS_GESTION entries.
		if (objets.size() < NB_MAX_OBJETS_GESTION && !objets.contains(objet)) {
			objets.add(objet);
		}
	}
}
