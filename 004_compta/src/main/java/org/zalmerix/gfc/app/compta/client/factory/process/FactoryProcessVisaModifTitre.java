package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.exception.TitreExceptions;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitreBrouillard;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.EcritureDetailType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds and cancels brouillard lines of a titre. A titre that is already visé or annulé cannot
 * receive new lines.
 */
public class FactoryProcessVisaModifTitre extends FactoryProcess {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessVisaModifTitre.class);

	public FactoryProcessVisaModifTitre(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	public EOComptaTitreBrouillard creerTitreBrouillard(EOEditingContext ed,
			EOAdmUtilisateur utilisateur,
			EOAdmExercice execice,
			EOComptaGestion gestion,
			EOComptaPlanComptableExer lePlanComptable,
			EOComptaTitre leTitre,
			EcritureDetailType uneTibOperation,
			String leSens,
			BigDecimal leMontant,
			EOComptaRecette recette) throws TitreExceptions {

		// The brouillard is filled before any check. It is inserted into ed only after
		// verifierCreation passes.
		EOComptaTitreBrouillard nouveauTitreBrouillard = (EOComptaTitreBrouillard) FactoryProcess.instanceForEntity(ed, "ComptaTitreBrouillard");
		nouveauTitreBrouillard.setExerciceRelationship(execice);
		nouveauTitreBrouillard.setPlanComptableRelationship(lePlanComptable);
		nouveauTitreBrouillard.setGestionRelationship(gestion);
		nouveauTitreBrouillard.setRecetteRelationship(recette);
		nouveauTitreBrouillard.setTibMontant(leMontant);
		nouveauTitreBrouillard.setTibSens(leSens);
		nouveauTitreBrouillard.setTibOperation(uneTibOperation.getCode());

		// TitreExceptions from verifierCreation propagate to the caller. Only a validation failure
		// is caught, and it makes the method return null, so callers must handle null.
		try {
			verifierCreation(ed, nouveauTitreBrouillard, utilisateur, execice, gestion, lePlanComptable, leTitre);
			ed.insertObject(nouveauTitreBrouillard);
			nouveauTitreBrouillard.validateObjectMetier();
			// The line is attached to the titre only after it has been inserted and validated.
			leTitre.addToTitreBrouillardsRelationship(nouveauTitreBrouillard);
			return nouveauTitreBrouillard;
		} catch (NSValidation.ValidationException e) {
			LOGGER.error(e.getMessage(), e);
			LOGGER.info("" + nouveauTitreBrouillard);
			return null;
		}
	} 
	
	public void supprimerTitreBrouillard(EOEditingContext ed,
			EOComptaTitreBrouillard leTitreBrouillard) {

		// The brouillard is never deleted. Its operation code is switched to the cancellation code
		// instead.
		leTitreBrouillard.setTibOperation(EcritureDetailType.VISA_TITRE_ANNULER.getCode());
	}

	/**
	 * Refuse la creation si le titre est deja vise ou annule.
	 */
	private void verifierCreation(EOEditingContext ed,
			EOComptaTitreBrouillard leTitreBrouillard,
			EOAdmUtilisateur utilisateur,
			EOAdmExercice execice,
			EOComptaGestion gestion,
			EOComptaPlanComptableExer lePlanComptable,
			EOComptaTitre leTitre) throws TitreExceptions {

		// The state is compared with equals on titEtat, so titEtat must not be null here.
		if (leTitre.titEtat().equals(EOComptaTitre.titreVise)) {
			throw TitreExceptions.impossible_modifier_titre_vise();
		}
		if (leTitre.titEtat().equals(EOComptaTitre.titreAnnule)) {
			throw TitreExceptions.impossible_modifier_titre_annule();
		}
	}


}
