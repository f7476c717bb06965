package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

import java.util.HashSet;
import java.util.Set;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPersonne;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmFonction;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;

/**
 * L'utilisateur connecté et son contexte de travail : l'exercice et la comptabilité en cours, ses
 * fonctions (droits) dans la comptabilité.
 */
public class AppUserInfo {

	private EOAdmUtilisateur utilisateur;
	private EOAdmExercice currentExercice;
	private EOComptaComptabilite currentComptabilite;
	private String login;
	private Integer persId;
	private String jwtTokenBase;
	/** fonIdInterne des fonctions de l'utilisateur. */
	private final Set<String> fonctions = new HashSet<>();

	/**
	 * Lit l'utilisateur connecté auprès du serveur et ses fonctions de la comptabilité.
	 */
	public void initInfo(EOEditingContext ec) {
		NSDictionary infos = ServerProxy.clientSideRequestGetUserInfos(ec);
		login = (String) infos.valueForKey("login");
		persId = (Integer) infos.valueForKey("persId");
		utilisateur = (EOAdmUtilisateur) ZFinder.fetchObject(ec, EOAdmUtilisateur.ENTITY_NAME, "utlOrdre = %@", new NSArray(infos.valueForKey("utlOrdre")), null, false);
		fonctions.clear();
		for (Object utilisateurFonction : utilisateur.utilisateurFonctionsForCompta()) {
			fonctions.add(((EOAdmFonction) ((EOEnterpriseObject) utilisateurFonction).valueForKey("fonction")).fonIdInterne());
		}
	}

	public EOAdmUtilisateur getUtilisateur() {
		return utilisateur;
	}

	public void setUtilisateur(EOAdmUtilisateur utilisateur) {
		this.utilisateur = utilisateur;
	}

	public String getLogin() {
		return login;
	}

	public Integer getPersId() {
		return persId;
	}

	/**
	 * @return la personne de l'utilisateur dans la comptabilité.
	 */
	public EOComptaPersonne getUtilisateurPersonne() {
		return (EOComptaPersonne) ZFinder.fetchObject(utilisateur.editingContext(), "ComptaPersonne", "persId = %@", new NSArray(persId), null, false);
	}

	/**
	 * @return le jeton des applications web de la GFC, demandé au serveur au premier appel.
	 */
	public String getJwtTokenBase() {
		if (jwtTokenBase == null) {
			jwtTokenBase = ServerProxy.clientSideRequestGetJwtAvecHeaderKid(utilisateur.editingContext(), login, persId);
		}
		return jwtTokenBase;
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

	/**
	 * @return vrai si l'utilisateur a la fonction (son fonIdInterne).
	 */
	public boolean isFonctionAutoriseeByActionID(String actionId) {
		return fonctions.contains(actionId);
	}

	/**
	 * Une action par défaut est permise à tous, une action de fonction à qui a la fonction.
	 *
	 * @throws DefaultClientException si l'application n'a pas d'action de cet identifiant.
	 */
	public boolean isFonctionAutoriseeByActionID(ZActionCtrl actionCtrl, String actionId) throws DefaultClientException {
		if (actionCtrl.getActionbyId(actionId) == null) {
			throw new DefaultClientException("Action inconnue : " + actionId);
		}
		return actionCtrl.getDefaultActionbyId(actionId) != null || isFonctionAutoriseeByActionID(actionId);
	}

	/**
	 * @return vrai si l'utilisateur a au moins une des fonctions.
	 */
	public boolean isCurrentUserAutorise(CodeFonction... codeFonctions) {
		for (CodeFonction codeFonction : codeFonctions) {
			if (isFonctionAutoriseeByActionID(codeFonction.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return les actions par défaut et celles des fonctions de l'utilisateur.
	 */
	public NSArray getAllowedActions(ZActionCtrl actionCtrl) {
		NSMutableArray actions = new NSMutableArray();
		actions.addAll(actionCtrl.getDefaultActionDico().values());
		for (Object id : actionCtrl.getUserActionDico().allKeys()) {
			if (isFonctionAutoriseeByActionID((String) id)) {
				actions.addObject(actionCtrl.getUserActionbyId((String) id));
			}
		}
		return actions;
	}

	/**
	 * @return les codes gestion de l'exercice en cours (triés par code) si l'utilisateur a la
	 *         fonction, aucun sinon.
	 */
	public NSArray getAuthorizedGestionsForActionID(EOEditingContext ec, ZActionCtrl actionCtrl, String actionId) throws DefaultClientException {
		NSMutableArray res = new NSMutableArray();
		if (isFonctionAutoriseeByActionID(actionCtrl, actionId)) {
			for (Object o : ZFinder.fetchArray(ec, "ComptaGestion", null, new NSArray(EOComptaGestion.SORT_GES_CODE_ASC), false)) {
				for (Object ge : ((EOComptaGestion) o).gestionExercices()) {
					EOAdmExercice exercice = ((EOComptaGestionExercice) ge).exercice();
					if (exercice != null && exercice.exeExercice().equals(currentExercice.exeExercice())) {
						res.addObject(o);
					}
				}
			}
		}
		return res;
	}

	/**
	 * @return les codes gestion autorisés pour la fonction qui ne sont pas des SACD sur l'exercice en cours.
	 */
	public NSArray getAllowedNonSacdsForFonction(EOEditingContext ec, ZActionCtrl actionCtrl, String actionId) throws DefaultClientException {
		return getAllowedGestionsForFonction(ec, actionCtrl, actionId, false);
	}

	/**
	 * @return les codes gestion autorisés pour la fonction qui sont des SACD sur l'exercice en cours.
	 */
	public NSArray getAllowedSacdsForFonction(EOEditingContext ec, ZActionCtrl actionCtrl, String actionId) throws DefaultClientException {
		return getAllowedGestionsForFonction(ec, actionCtrl, actionId, true);
	}

	private NSArray getAllowedGestionsForFonction(EOEditingContext ec, ZActionCtrl actionCtrl, String actionId, boolean sacd) throws DefaultClientException {
		NSMutableArray res = new NSMutableArray();
		for (Object o : getAuthorizedGestionsForActionID(ec, actionCtrl, actionId)) {
			if (((EOComptaGestion) o).isSacd(currentExercice) == sacd) {
				res.addObject(o);
			}
		}
		return res;
	}
}
