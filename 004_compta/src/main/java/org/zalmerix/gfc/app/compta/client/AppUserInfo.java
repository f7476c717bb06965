package org.zalmerix.gfc.app.compta.client;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;

/**
 * L'utilisateur connecté et son contexte de travail : l'exercice et la comptabilité en cours.
 */
public class AppUserInfo {

	private EOAdmUtilisateur utilisateur;
	private EOAdmExercice currentExercice;
	private EOComptaComptabilite currentComptabilite;

	public EOAdmUtilisateur getUtilisateur() {
		return utilisateur;
	}

	public void setUtilisateur(EOAdmUtilisateur utilisateur) {
		this.utilisateur = utilisateur;
	}

	public EOAdmExercice getCurrentExercice() {
		return currentExercice;
	}

	public void setCurrentExercice(EOAdmExercice exercice) {
		this.currentExercice = exercice;
	}

	/**
	 * @return l'année de l'exercice en cours, null sans exercice.
	 */
	public Integer getCurrentExerciceAsInt() {
		return currentExercice == null ? null : currentExercice.exeExercice();
	}

	public EOComptaComptabilite getCurrentComptabilite() {
		return currentComptabilite;
	}

	public void setCurrentComptabilite(EOComptaComptabilite comptabilite) {
		this.currentComptabilite = comptabilite;
	}
}
