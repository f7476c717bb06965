package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.metier.EOSignature;
import org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr;

/**
 * Recherches d'objets métier de l'administration.
 */
public final class EOsFinder extends ZFinder {

	/** Le type d'application des fonctions de l'administration. */
	public static final String TYAP_STRID = "ADMIN";

	private EOsFinder() {
	}

	/** Les exercices, du plus récent au plus ancien. */
	public static NSArray getAllExercices(EOEditingContext ec) {
		return fetchArray(ec, EOExercice.ENTITY_NAME, (EOQualifier) null, new NSArray(EOExercice.SORT_EXE_EXERCICE_DESC), false);
	}

	/** Les fonctions de l'application accordées à l'utilisateur connecté. */
	public static NSArray getAllFonctionsForApp(EOEditingContext ec) {
		ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
		return fetchArray(ec, EOFonction.ENTITY_NAME, "tyapStrid = %@ and utilisateurFonctions.utilisateur = %@",
				new NSArray(new Object[] { TYAP_STRID, app.appUserInfo().getUtilisateur() }), null, false);
	}

	/** Les structures dont le nom contient {@code nom} ou dont le numéro est {@code num}. */
	public static NSArray getStructureUlrs(EOEditingContext ec, String nom, String num) {
		return fetchArray(ec, EOStructureUlr.ENTITY_NAME, "llStructure caseInsensitiveLike %@ or cStructure = %@",
				new NSArray(new Object[] { "*" + nom.trim() + "*", num.trim() }), new NSArray(EOStructureUlr.SORT_LL_STRUCTURE_ASC), false);
	}

	/** Les origines de recettes qui répondent au qualifier (null : toutes). */
	public static NSArray fetchAllOrigineRecetteForQual(EOEditingContext ec, EOQualifier qualifier) {
		return fetchArray(ec, "OrigineRecette", qualifier, null, false);
	}

	/** La signature de l'individu de ce numéro, null s'il n'en a pas. */
	public static EOSignature fecthSignatureByNoIndividu(EOEditingContext ec, Integer noIndividu) {
		return (EOSignature) fetchObject(ec, EOSignature.ENTITY_NAME, "noIndividu = %@", new NSArray(noIndividu), null, false);
	}
}
