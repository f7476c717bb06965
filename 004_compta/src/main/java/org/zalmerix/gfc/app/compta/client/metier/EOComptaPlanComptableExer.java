package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;

/**
 * Gestion du plan comptable
 */
public class EOComptaPlanComptableExer extends _EOComptaPlanComptableExer {

	/**
	 * Shared by all instances and holds the labels of a single exercice at a time. It is filled by
	 * refreshPcoLibelleMap.
	 */
	private static Map<String, String> pcoLibelleMap = new HashMap<>();
	private static final long serialVersionUID = 1L;

	/** Propriétés des bindings. */
	public static final String PCONUMETPCOLIBELLE_KEY = "pcoNumEtPcoLibelle"; //$NON-NLS-1$
	/** Propriété pour le plan comptable classe comptes. */
	public static final String CLASSE_COMPTE_KEY = "classeCompte"; //$NON-NLS-1$
	/** Propriété pour le plan comptable type compte. */
	public static final String TYPE_COMPTE_KEY = "typeCompte"; //$NON-NLS-1$
	/** Propriété pour le plan comptable numéro. */
	public static final String PCO_NUM_KEY = "pcoNum"; //$NON-NLS-1$
	/** Etat annule. */
	public static final String etatAnnule = "ANNULE";
	/** Etat valide. */
	public static final String etatValide = "VALIDE";

	/** Valeur propriété pcoBudgetaire. */
	public static final String pcoBudgetaireOui = "O";
	/** Valeur propriété pcoBudgetaire. */
	public static final String pcoBudgetaireNon = "N";
	/** Valeur propriété pcoEmargement. */
	public static final String pcoEmargementOui = "O";
	public static final String pcoEmargementNon = "N";
	public static final String pcoNatureDepense = "D";
	public static final String pcoNatureRecette = "R";
	public static final String pcoNatureTiers = "T";
	public static final String pcoJBeOui = "O";
	public static final String pcoJBeNon = "N";
	public static final String pcoJExerciceOui = "O";
	public static final String pcoJExerciceNon = "N";
	public static final String PCOSENSSOLDE_DEBIT = "D";
	public static final String PCOSENSSOLDE_CREDIT = "C";
	public static final String PCOSENSSOLDE_LES2 = "2";
	public static final String PCOSENSSOLDE_ZERO = "0";
	/** Valeur oui/non du compte peut avoir pour param. d'une proc. de contrôle des opérations dans façade compta. */
	public static final String PCO_SUIVI_OPE_COMPTE_TIERS_OUI = "O";
	/** Valeur oui/non du compte peut avoir pour param. d'une proc. de contrôle des opérations dans façade compta. */
	public static final String PCO_SUIVI_OPE_COMPTE_TIERS_NON = "N";

	/** Comptes de classe 0 : les engagements, ressources et droits et obligations. */
	public static final String CLASSE0 = "0";
	/** Comptes de classe 1 : comptes de la nature des valeurs pérennes.*/
	public static final String CLASSE1 = "1";
	/** Comptes de classe 2 : comptes d'immobilisation. */
	public static final String CLASSE2 = "2";
	/** Comptes de classe 3 : les stocks */
	public static final String CLASSE3 = "3";
	/** Comptes de classe 4 : les comptes de tiers.*/
	public static final String CLASSE4 = "4";
	/** Comptes de classe 5 : les comptes de trésorerie.*/
	public static final String CLASSE5 = "5";
	/** Comptes de classe 6 : les comptes de charges.*/
	public static final String CLASSE6 = "6";
	/** Comptes de classe 7 : les comptes de produits.*/
	public static final String CLASSE7 = "7";
	/** Comptes de classe 8 : comptes spéciaux. */
	public static final String CLASSE8 = "8";
	/** Comptes de classe 9 : les comptes extra comptables.*/
	public static final String CLASSE9 = "9";
	/** REF : pour identifier un compte de réf. */
	public static final String TYPE_COMPTE_REF = "REF";
	/** REF_FOND : pour identifier un compte réservé à une fondation. */
	public static final String TYPE_COMPTE_REF_FOND = "REF_FOND";
	/** REF_EPSCP : pour identifier un compte dans le cadre de dispos. fin. EPSCP. */
	public static final String TYPE_COMPTE_REF_EPSCP = "REF_EPSCP";
	/** REF_OPT */
	public static final String TYPE_COMPTE_OPT = "REF_OPT";
	/** SUB : pour identifier un compte comme fils d'un compte de réf. */
	public static final String TYPE_COMPTE_SUB = "SUB";

	public static final String COMPTE_165 = "165";
	public static final String COMPTE_237 = "237";
	/** avances */
	public static final String COMPTE_238 = "238";
	/** caution */
	public static final String COMPTE_275 = "275";
	/** Fournisseurs d'exploitation */
	public static final String COMPTE_408 = "408";
	/** produits à recevoir */
	public static final String COMPTE_428 = "428";
	/** charges à payer */
	public static final String COMPTE_438 = "438";

	public static final String COMPTE_89 = "89";

	/** qualif des comptes à l'état valide */
	public static final EOQualifier QUAL_VALIDE = new EOKeyValueQualifier(EOComptaPlanComptableExer.PCO_VALIDITE_KEY, EOKeyValueQualifier.QualifierOperatorEqual, EOComptaPlanComptableExer.etatValide);
	/** qualif des comptes émargeables */
	public static final EOQualifier QUAL_EMARGEABLE = EOQualifier.qualifierWithQualifierFormat(
			EOComptaPlanComptableExer.PCO_EMARGEMENT_KEY + "=%@", new NSArray<String>(new String[] {
					EOComptaPlanComptableExer.pcoEmargementOui }));
	/** qualif a utiliser avec dataoperations du controller pour la partie 86xxx Valeurs inactives */
	public static final EOQualifier QUAL_GRANDLIVREVALEURSINACTIVES = new EOKeyValueQualifier(EOComptaPlanComptableExer.PCO_NUM_KEY, EOKeyValueQualifier.QualifierOperatorLike, "86*");

	private NSDictionary snapshot;

	/**
	 * @param snapshot snapshot
	 */
	public void setSnapshot(NSDictionary snapshot) {
		this.snapshot = snapshot;
	}


	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void validateForInsert() throws ValidationException {
		// The type check comes first, so any non-SUB insert is rejected before the other rules
		// run.
		isInsertAllowed();
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void validateForUpdate() throws ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void validateForDelete() throws ValidationException {
		// REF accounts can never be deleted. REF_EPSCP accounts are blocked only when the
		// application is EPSCP, and REF_FOND accounts only when it is a fondation universitaire.
		// Other types, including SUB and REF_OPT, pass this check.
		isDeleteAllowed();
		super.validateForDelete();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void validateForSave() throws ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * @throws ValidationException si le compte n'est pas de type SUB
	 */
	public void isInsertAllowed() {
		// que les comptes de type SUB peuvent etre crees
		if (!TYPE_COMPTE_SUB.equals(pcoType())) {
			throw new ValidationException("Seuls les comptes de type SUB peuvent être créés.");
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isUpdateAllowed() {
		// Same rule as isInsertAllowed, but it returns a flag instead of throwing.
		return TYPE_COMPTE_SUB.equals(pcoType());
	}

	/**
	 * @throws ValidationException si le compte est un compte de référence
	 */
	public void isDeleteAllowed() {
		String errorMessage = "Le compte %s est un compte %s sur l'exercice %d, vous ne pouvez pas le supprimer. Merci de le désactiver pour qu'il ne soit plus utilisable par les utilisateurs.";
		Integer exer = getMyApp().getUserInfo().getCurrentExerciceAsInt();
		if (TYPE_COMPTE_REF.equals(pcoType())) {
			throw new ValidationException(String.format(errorMessage, pcoNum(), "de référence", exer));
		}
		if (isEtabEpscpAndCompteRefEpscp()) {
			throw new ValidationException(String.format(errorMessage, pcoNum(), "de référence EPSCP", exer));
		}
		if (isEtabFondAndCompteRefFond()) {
			throw new ValidationException(String.format(errorMessage, pcoNum(), "Fondation Universitaire", exer));
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isEtabEpscpAndCompteRefEpscp() {
		return EOComptaPlanComptableExer.TYPE_COMPTE_REF_EPSCP.equals(pcoType()) && isDispositionsFinancieresEpscp();
	}

	private boolean isEtabFondAndCompteRefFond() {
		return EOComptaPlanComptableExer.TYPE_COMPTE_REF_FOND.equals(pcoType()) && isFondationUniversitaire();
	}
	/**
	 * @throws ValidationException
	 */
	public void validateObjectMetier() throws ValidationException {
		// Only non-SUB accounts have a locked sens solde. The check compares against the snapshot
		// given to setSnapshot; when no snapshot was given it is skipped entirely.
		if (!TYPE_COMPTE_SUB.equals(pcoType()) && Objects.nonNull(snapshot)) {
			Object previousValue = snapshot.valueForKey(PCO_SENS_SOLDE_KEY);
			Object currentValue = valueForKey(PCO_SENS_SOLDE_KEY);
			if (!currentValue.equals(previousValue)) {
				throw new ValidationException("Le compte " + pcoNum() + " ne peut pas changer de sens car c'est un compte de référence.");
			}
		}

		// Together with the next check, this keeps at most one valid account along any branch of
		// the plan. A valid account may have no valid ancestor and no valid descendant. Invalid
		// accounts pass both checks.
		if (existeCompteParentValide(editingContext()) && isValide()) {
			throw new ValidationException("Le compte " + pcoNum() + " ne peut être validé car l'un, au moins, de ses comptes parents est valide.");
		}

		if (existeCompteEnfantValide(editingContext()) && isValide()) {
			throw new ValidationException("Le compte " + pcoNum() + " ne peut être validé car l'un, au moins, de ses comptes enfants est valide.");
		}
	}

	private final void validateBeforeTransactionSave() throws ValidationException {
		// rien à valider avant la sauvegarde
	}

	/**
	 * @return Classe du compte si n° disponible.
	 */
	public final String getClasseCompte() {

		if (this.pcoNum() != null) {
			// The class is the first character of the number, e.g. "40812" gives "4".
			return this.pcoNum().substring(0, 1);
		}
		return null;
	}

	/**
	 * @return Chapitre du compte si n° disponible.
	 */
	public final String getChapitreCompte() {

		// The chapter is the first two characters, e.g. "40812" gives "40". A one-character number
		// such as "4" has no chapter and gives null.
		if (this.pcoNum() != null && this.pcoNum().length() >= 2) {
			return this.pcoNum().substring(0, 2);
		}
		return null;
	}

	/**
	 * @param  numeroCompte -
	 * @return              vrai si le compte en cours est un sous compte du compte en parametre.
	 */
	public final boolean isSousCompteDe(final String numeroCompte) {

		if ((this.pcoNum() != null) && (numeroCompte != null)) {
			// This is a plain prefix test, so an account counts as a sous-compte of itself, e.g.
			// "408" for "408".
			return this.pcoNum().startsWith(numeroCompte);
		}
		return false;
	}

	/**
	 * @return pcoNum + pcoLibelle
	 */
	public final String pcoNumEtPcoLibelle() {
		// A null number or label shows as "null" in the result.
		return this.pcoNum() + " : " + this.pcoLibelle();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return pcoNumEtPcoLibelle();
	}

	/**
	 * @return true si un amortissement est possible
	 */
	public boolean isAmortissementPossible() {
		// Only class 2 accounts can be depreciated.
		return CLASSE2.equals(getClasseCompte());
	}

	/**
	 * @return true si ce compte est une classe
	 */
	public boolean isClasse() {
		// Level 1 is a class and level 2 is a chapter.
		return pcoNiveau().intValue() == 1;
	}

	/**
	 * @return true si ce compte est un chapitre
	 */
	public boolean isChapitre() {
		return pcoNiveau().intValue() == 2;
	}

	/**
	 * @return vrai si le compte est émargé
	 */
	public boolean isEmargement() {
		return pcoEmargementOui.equals(pcoEmargement());
	}

	/**
	 * @param  editingContext  editing context
	 * @param  exercice exercice
	 * @param  pcoNum PCO_NUM_KEY
	 * @return le PlanComptable demandé
	 */
	public static EOComptaPlanComptableExer getCompte(EOEditingContext editingContext, EOAdmExercice exercice, String pcoNum) {
		EOQualifier qual1 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorEqual, pcoNum);
		EOQualifier qual2 = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		// Expects at most one account per number and exercice.
		return _EOComptaPlanComptableExer.fetchByQualifier(editingContext, new EOAndQualifier(new NSArray(new EOQualifier[] {
				qual1, qual2 })));
	}

	/**
	 * @param  editingContext  editing context
	 * @param  exercice exercice
	 * @param  pcoNum PCO_NUM_KEY
	 * @return le PlanComptable pere
	 */
	public static EOComptaPlanComptableExer getComptePere(EOEditingContext editingContext, EOAdmExercice exercice, String pcoNum) {

		if (ZStringUtil.isEmpty(pcoNum)) {
			return null;
		}
		// Drops the last character to get the candidate parent number. If no account with that
		// number exists in this exercice, the recursion keeps shortening, e.g. "40812" tries
		// "4081", then "408". Each call is one character shorter, so the depth is at most the
		// length of the number.
		pcoNum = pcoNum.substring(0, pcoNum.length() - 1);

		EOQualifier qual1 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorEqual, pcoNum);
		EOQualifier qual2 = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		EOComptaPlanComptableExer res = _EOComptaPlanComptableExer.fetchByQualifier(editingContext, new EOAndQualifier(new NSArray(new EOQualifier[] {
				qual1, qual2 })));
		if (res == null) {
			return getComptePere(editingContext, exercice, pcoNum);
		}

		return res;
	}

	/**
	 * @param  editingContext ed
	 * @param  exercice EOAdmExercice
	 * @param  pcoNum numero de compte
	 * @return Vrai si parmi ses comptes enfants il y a au moins un compte à l'état valide.
	 */
	public static boolean existeComptesEnfantsValides(EOEditingContext editingContext, EOAdmExercice exercice, String pcoNum) {
		// Children are all longer numbers with this prefix. The NotEqual qualifier below excludes
		// the account itself, e.g. "408" matches "4081" and "40812" but not "408".
		EOQualifier qual1 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorLike, pcoNum + '*');
		EOQualifier qual11 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorNotEqual, pcoNum);
		EOQualifier qual2 = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		EOQualifier qual3 = new EOKeyValueQualifier(PCO_VALIDITE_KEY, EOQualifier.QualifierOperatorEqual, etatValide);
		EOComptaPlanComptableExer res = _EOComptaPlanComptableExer.fetchFirstByQualifier(editingContext, new EOAndQualifier(new NSArray(new EOQualifier[] {
				qual1, qual11, qual2, qual3 })));
		return res != null ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * @param  editingContext ed
	 * @param  exercice EOAdmExercice
	 * @param  pcoNum num to check
	 * @return Vrai si le compte a des subdivisions.
	 */
	public static boolean existeSubdivisions(EOEditingContext editingContext, EOAdmExercice exercice, String pcoNum) {
		// Same prefix rule as existeComptesEnfantsValides, but the validity state is ignored, so
		// annulled subdivisions count too.
		EOQualifier qual1 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorLike, pcoNum + '*');
		EOQualifier qual11 = new EOKeyValueQualifier(PCO_NUM_KEY, EOQualifier.QualifierOperatorNotEqual, pcoNum);
		EOQualifier qual2 = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		EOComptaPlanComptableExer res = _EOComptaPlanComptableExer.fetchFirstByQualifier(editingContext, new EOAndQualifier(new NSArray(new EOQualifier[] {
				qual1, qual11, qual2 })));
		return res != null ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * @param  ed editingContext
	 * @return true si parmi les comptes parents remontes il y en a au moins un valide
	 */
	public boolean existeCompteParentValide(EOEditingContext ed) {

		EOComptaPlanComptableExer planComptablePere = getComptePere(ed, exercice(), pcoNum());
		// Walks up through every existing ancestor, nearest first, and stops at the first valid
		// one.
		while (planComptablePere != null) {

			if (planComptablePere.isValide()) {
				return true;
			}

			planComptablePere = getComptePere(ed, exercice(), planComptablePere.pcoNum());
		}
		return false;
	}

	/**
	 * @param  ed editingContext
	 * @return vrai si parmis ses comptes fils il y en a un valide
	 */
	public boolean existeCompteEnfantValide(EOEditingContext ed) {
		return existeComptesEnfantsValides(ed, exercice(), pcoNum());
	}

	/**
	 * @param  ed editingContext
	 * @return vrai si le compte a des subdivisions
	 */
	public boolean existeSubdivision(EOEditingContext ed) {
		return existeSubdivisions(ed, exercice(), pcoNum());
	}

	/**
	 * @param  ed editingContext
	 * @return les comptes parents passés à l'état annulé
	 */
	public List<EOComptaPlanComptableExer> setTousLesParentsAEtatAnnule(EOEditingContext ed) {
		List<EOComptaPlanComptableExer> comptesAnnules = new ArrayList<>();
		EOComptaPlanComptableExer planComptablePere = getComptePere(ed, exercice(), pcoNum());
		// Goes through every ancestor and sets each valid one to ANNULE in the editing context;
		// nothing is saved here. Only the accounts actually changed are returned, so an empty list
		// means no ancestor was valid.
		while (planComptablePere != null) {
			if (planComptablePere.isValide()) {
				planComptablePere.setPcoValidite(etatAnnule);
				comptesAnnules.add(planComptablePere);
			}
			planComptablePere = getComptePere(ed, exercice(), planComptablePere.pcoNum());
		}
		return comptesAnnules;
	}

	/**
	 * @return Vrai si le compte est valide.
	 */
	public boolean isValide() {
		return etatValide.equals(pcoValidite());
	}

	/**
	 * @param  editingContext EOEditingContext
	 * @param  exercice exercice
	 * @return tous les planco de l'exer
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOAdmExercice exercice) {

		EOQualifier qual = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		return _EOComptaPlanComptableExer.fetchAll(editingContext, qual, null, false);
	}


	/**
	 * @param edc        editingContext
	 * @param exercice EOAdmExercice
	 */
	public static void refreshPcoLibelleMap(EOEditingContext edc, EOAdmExercice exercice) {
		// Cleared first so that numbers from a previously loaded exercice do not remain. If a
		// number appears twice, the last fetched label wins.
		pcoLibelleMap.clear();
		NSArray res = fetchAll(edc, exercice);

		for (int i = 0; i < res.count(); i++) {
			EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) res.objectAtIndex(i);
			pcoLibelleMap.put(pco.pcoNum(), pco.pcoLibelle());
		}
	}

	private boolean isFondationUniversitaire() {
		return getMyApp().isFondationUniversitaire();
	}

	private boolean isDispositionsFinancieresEpscp() {
		return getMyApp().isEpscp();
	}

	private ApplicationClient getMyApp() {
		// Assumes the shared application is an ApplicationClient; any other type would make this
		// cast throw ClassCastException.
		return (ApplicationClient) EOApplication.sharedApplication();
	}

}
