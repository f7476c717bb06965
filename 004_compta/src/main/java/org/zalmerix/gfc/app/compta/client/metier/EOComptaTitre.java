package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecette;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Titre de recette. Gère les règles métier propres aux titres.
 */
public class EOComptaTitre extends _EOComptaTitre {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaTitre.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Values of titEtat. QUAL_VISE in EOComptaRecette uses titreVise.
	 */
	public static String titreValide = "VALIDE";
	public static String titreVise = "VISE";
	public static String titreAnnule = "ANNULE";
	public static String titrePaye = "PAYE";
	
	// Problèmes possibles pour le titre
	public static String problemeDejaPaye = "TITRE DEJA PAYE";
	public static String problemeAnnule = "TITRE ANNULE";
	public static String problemeNonVise = "TITRE NON VISE";
	
	public static String ETAT_TITRE_VALIDE_KEY = "TITRE_VALIDE";
	
	
	/**
	 * Loaded on first use by getTitDateValidation, then shared by all titres.
	 */
	public static EOAdmTypeEtat ETAT_TITRE_VALIDE;

	public EOComptaTitre() {
		super();
	}



	/**
	 * Validation avant insert.
	 */
	public void validateForInsert() throws ValidationException {
		// Business checks run before the framework validation, so a ValidationException thrown
		// here stops the save.
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForInsert();
	}

	/**
	 * Validation avant update.
	 */
	public void validateForUpdate() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 * Validation avant suppression.
	 */
	public void validateForDelete() throws ValidationException {
		super.validateForDelete();
	}

	/**
	 * Validation avant save.
	 */
	public void validateForSave() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Controles de validite. Lancer une exception afin d'empêcher l'execution du save
	 *
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	}

	/**
	 * Validations effectuees pretransaction.
	 */
	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {

	}




	/**
	 * Reads the recettes of the titre passed in, not of this one. The first recette with a null or
	 * empty échéancier aborts with an exception naming that titre's numTr.
	 */
	public NSArray getEcheanciersForTitre(EOComptaTitre leTitre) throws Exception {

		NSMutableArray res = new NSMutableArray();
		for (int j = 0; j < leTitre.recettes().count(); j++) {

			EOComptaRecette element = (EOComptaRecette) leTitre.recettes().objectAtIndex(j);
			if (element.echeancier() == null || element.echeancier().count() == 0) {
				throw new Exception("Erreur : Il manque un échéancier associé pour le titre " + leTitre.numTr());
			}
			res.addObjectsFromArray(element.echeancier());
		}
		return res;
	}

	/**
	 * gesCode "AGC" and numTr 42 give "AGC/42".
	 */
	public String gescodeAndNum() {
		return  gestion().gesCode()+"/"+numTr();
	}

	/**
	 * Uses only the first recette's recRecette and its first plan-co line. Returns null when that
	 * chain holds no such line.
	 */
	public String getPcoNum(){
		String pcoNum= null;
		if((recettes() != null) && (recettes().count() > 0) && (recettes().get(0) != null)){
			EOComptaRecette cptRecette = (EOComptaRecette) recettes().get(0);
			EORecRecette recRecette = cptRecette.recRecette();
			if (recRecette != null && recRecette.recetteCtrlPlanCo() != null && recRecette.recetteCtrlPlanCo().size() > 0 &&
					recRecette.recetteCtrlPlanCo().get(0) != null){
				EOComptaRecetteCtrlPlanCo planCo = (EOComptaRecetteCtrlPlanCo) recRecette.recetteCtrlPlanCo().get(0);
				pcoNum = planCo.planComptable().pcoNum();
			}
		}
		return pcoNum;
	}

	/**
	 * Like getPcoNum, but goes through EOComptaRecette.recetteCtrlPlanCo and returns the plan
	 * comptable object itself.
	 */
	public EOComptaPlanComptableExer getPlanComptable(){
		EOComptaPlanComptableExer planComptable = null;
		if (recettes() != null && recettes().count() > 0 && recettes().get(0) != null) {
			EOComptaRecette rec = (EOComptaRecette) recettes().get(0);
			if (rec.recetteCtrlPlanCo() != null && rec.recetteCtrlPlanCo().count() > 0 && rec.recetteCtrlPlanCo().get(0) != null) {
				EOComptaRecetteCtrlPlanCo planCo = (EOComptaRecetteCtrlPlanCo) rec.recetteCtrlPlanCo().get(0);
				planComptable = planCo.planComptable();
			}
		}
		return planComptable;
	}


	/**
	 * 
	 * @return le nom du fournisseur, ou "Débiteur divers" si le titre a plusieurs recettes
	 */
	public String getNomDebiteurTitre() {
		// A titre with several recettes has no single debiteur, so it gets a generic label.
		if (getNbRecettes().intValue() > 1) {
			return "Débiteur divers";
		} else {
			String nom = (String)fournisseur().adrNom();
			return nom;
		}
	}

	/**
	 * Determine la date de passage du titre à l'état TITRE_VALIDE
	 */
	public NSTimestamp getTitDateValidation() {
		if (ETAT_TITRE_VALIDE == null) { 
			initEtatTitreValide();
		}
		EOComptaHistoEtatTitre eOHistoEtatTitre = null;
		// If several history entries hold the TITRE_VALIDE state, the first one in the array gives
		// the date. With none, the result is null.
		NSArray histoTitres = histoEtatTitres(new EOKeyValueQualifier("typeEtat", EOQualifier.QualifierOperatorEqual, ETAT_TITRE_VALIDE));
		if (histoTitres != null && histoTitres.size() > 0) {
			eOHistoEtatTitre = (EOComptaHistoEtatTitre) histoTitres.get(0);
		}
		return eOHistoEtatTitre != null ? eOHistoEtatTitre.dateEtat() : null;
	}
	
	private void initEtatTitreValide() {
		// The type état with libelle "TITRE_VALIDE" is put in the application-wide store, then
		// read back from there.
		ApplicationClient.setStoredObjectForKey(EOAdmTypeEtat.fetchByKeyValue(editingContext(), "tyetLibelle", "TITRE_VALIDE"), EOComptaTitre.ETAT_TITRE_VALIDE_KEY);
		ETAT_TITRE_VALIDE = (EOAdmTypeEtat) ApplicationClient.storedEOObjectsForKey(EOComptaTitre.ETAT_TITRE_VALIDE_KEY);
	}

	public final Integer getNbRecettes() {
		return new Integer(recettes().count());
	}


	/**
	 * @return true si le titre a des recettes associees
	 */
	public boolean isTitreRecettes() {

		return (recettes() != null && recettes().count() != 0);

	}

	public boolean isTitreCollectif() {
		return (recettes() != null && recettes().count() > 1);
	}
	/**
	 * 
	 * @return true si la première recette du titre a un montant positif
	 */
	public boolean isTitTypeRecettes() {
		if (!isTitreRecettes()) {
			return false;
		}
		// The sign of the first recette's TTC amount decides. A zero amount counts as neither
		// recette nor réduction.
		return valueRecette() > 0;
	}

	/**
	 * 
	 * @return true si la première recette du titre a un montant négatif
	 */
	public boolean isTitTypeReductions() {
		if (!isTitreRecettes()) {
			return false;
		}
		return valueRecette() < 0;
	}

	private int valueRecette() {
		if (recettes() != null && recettes().count() >= 1) {
			// BigDecimal.compareTo ignores scale, so 0.00 counts as zero, and it returns only -1,
			// 0 or 1.
			return ((EOComptaRecette) recettes().get(0)).recMontTtc().compareTo(new BigDecimal(0));
		} else {
			return 0;
		}
	}

	/**
	 * 
	 * @return true si le titre est une avance
	 */
	public boolean isTitTypeAvances() {
		// A null or false isAvance both give false.
		if (Boolean.TRUE == isAvance()) { 
			return true;
		}
		return false;
	}

	/**
	 * Checks run in this order and the first match wins: an avance whose first recette is positive
	 * reads "Recette". Null when nothing matches.
	 */
	public String getLibelleTitType() {
		if (isTitTypeRecettes()) {
			return "Recette";
		}
		if (isTitTypeReductions()) {
			return "Réduction";
		}

		if (isTitTypeAvances()) {
			return "Avance";
		}
		return null;
	}

	/**
	 * Recherche l'utilisateur qui a validé le titre de recette (à l'état VALIDE). 
	 * Un titre de recette peut avoir plusieurs dates de validation mais une seule correspond à l'état Valide. 
	 * Et, de fait, une seule est signifiante pour quelque chose.
	 *
	 * @return {@link EOAdmUtilisateur} si trouvé une personne ayant validé le titre, retourne null sinon.
	 */

	public EOAdmUtilisateur validateur() {
		EOComptaHistoEtatTitre target = null;
		NSArray array = histoEtatTitres();
		if (array != null && ! array.isEmpty()) {
			// Keeps the latest entry in the TITRE_VALIDE state, comparing the libelle
			// case-insensitively. On equal dates the later one in the array wins (<= 0).
			for (Object o : array.objects()) {
				EOComptaHistoEtatTitre current = (EOComptaHistoEtatTitre) o;
				if (current.typeEtat() != null && TypeEtat.TITRE_VALIDE.getLibelle().equalsIgnoreCase(current.typeEtat().tyetLibelle())
						&& ((target == null) || (target.dateEtat().compareTo(current.dateEtat()) <= 0 ))) {
					target = current;
				}
			}
		}
		return (target != null) ? target.utilisateur() : null;
	}
	
	/**
	 * @return true si le titre est dans l'état ATTENTE
	 */
	public boolean isInEtatAttente() {
		return this.titEtat().equals("ATTENTE");
	}
	
	/**
	 * @return true si le titre est dans l'état VALIDE
	 */
	public boolean isInEtatValide() {
		return this.titEtat().equals("VALIDE");
	}
	
	/**
	 * @return true si le titre est dans l'état VISE
	 */
	public boolean isInEtatVise() {
		return this.titEtat().equals("VISE");
	}
	
	/**
	 * @return true si le titre est dans l'état ANNULE
	 */
	public boolean isInEtatAnnule() {
		return this.titEtat().equals("ANNULE");
	}

	/**
	 *  @return true si le titre est dans l'état PAYE
	 */
	public boolean isInEtatPaye() {
		return this.titEtat().equals("PAYE");
	}

}
