package org.zalmerix.gfc.app.compta.client.finder;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeOperation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.TypeOperation;

/**
 * Les titres à viser (en attente du visa du comptable) et le type d'opération de leur visa.
 */
public final class FinderVisa {

	/** État d'un titre en attente de visa. */
	public static final String ETAT_A_VISER = "ATTENTE";
	/** Types de titres proposés au visa. */
	public static final String TITRE_DE_RECETTE = "TITRE_DE_RECETTE";
	public static final String TITRE_DE_REDUCTION = "TITRE_DE_REDUCTION";

	private FinderVisa() {
	}

	public static EOComptaTypeOperation leTypeOperationVisaTitre(EOEditingContext ec) {
		return (EOComptaTypeOperation) EOComptaTypeOperation.fetchByKeyValue(ec, EOComptaTypeOperation.TOP_LIBELLE_KEY, TypeOperation.VISA_RECETTE.getLibelle());
	}

	/**
	 * @return les titres à viser de l'exercice sur les codes gestion donnés, par gestion et numéro.
	 */
	public static NSArray<EOComptaTitre> fetchAllTitresAViser(EOEditingContext ec, NSArray gestions, EOAdmExercice exercice) {
		NSMutableArray parGestion = new NSMutableArray();
		for (Object gestion : gestions) {
			parGestion.addObject(new EOKeyValueQualifier(EOComptaTitre.GESTION_KEY, EOQualifier.QualifierOperatorEqual, gestion));
		}
		NSMutableArray tris = new NSMutableArray();
		tris.addObject(EOSortOrdering.sortOrderingWithKey(EOComptaTitre.GESTION_KEY + "." + EOComptaGestion.GES_CODE_KEY, EOSortOrdering.CompareAscending));
		tris.addObject(EOSortOrdering.sortOrderingWithKey(EOComptaTitre.NUM_TR_KEY, EOSortOrdering.CompareAscending));
		return EOComptaTitre.fetchAll(ec, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaTitre.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice),
				new EOKeyValueQualifier(EOComptaTitre.TIT_ETAT_KEY, EOQualifier.QualifierOperatorEqual, ETAT_A_VISER),
				new EOOrQualifier(parGestion) })), tris);
	}

	/**
	 * @return les titres du type (recette ou réduction) parmi ceux donnés.
	 */
	public static NSArray<EOComptaTitre> lesTitreAViserGestionTitType(NSArray<EOComptaTitre> titres, String titType) {
		NSMutableArray<EOComptaTitre> res = new NSMutableArray<>();
		for (EOComptaTitre titre : titres) {
			if (TITRE_DE_RECETTE.equals(titType) ? titre.isTitTypeRecettes() : TITRE_DE_REDUCTION.equals(titType) && titre.isTitTypeReductions()) {
				res.addObject(titre);
			}
		}
		return res;
	}

	/**
	 * @return les titres du type parmi ceux donnés, limités au code gestion et à l'exercice.
	 */
	public static NSArray<EOComptaTitre> lesTitreAViserGestionTitType(NSArray<EOComptaTitre> titres, EOComptaGestion gestion, String titType, EOAdmExercice exercice) {
		NSMutableArray<EOComptaTitre> res = new NSMutableArray<>();
		for (EOComptaTitre titre : lesTitreAViserGestionTitType(titres, titType)) {
			if (gestion.equals(titre.gestion()) && exercice.exeExercice().equals(titre.exercice().exeExercice())) {
				res.addObject(titre);
			}
		}
		return res;
	}
}
