/*
 * Checks where an account is used in the parameters of an exercice before it is deleted or a
 * subdivision is created under it. It searches the uses with UtilisationComptesChercheur, then
 * either returns when there are none, stops the caller with a DataCheckException holding an HTML
 * report, or shows the report in an info dialog whose plain-text form can be copied to the
 * clipboard. Deleting any used account is refused, while a subdivision is refused only for uses
 * whose key is listed in UtilisationBloquante.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import java.awt.Window;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.TaillePreferee;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation.RapportUtilisationCompte;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation.UtilisationCompteDto;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation.UtilisationComptesChercheur;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZMsgPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilisationCompteRechercheCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(UtilisationCompteRechercheCtrl.class);
	/**
	 * Line separator used only in the plain-text form of the report.
	 */
	private static final String CR = System.lineSeparator();
	
	private final PlanDeComptesService pcoService;
	private final Window currentWindow;
	
	private UtilisationCompteRechercheCtrl(Window currentWindow, PlanDeComptesService pcoService) {
		this.currentWindow = currentWindow;
		this.pcoService = pcoService;
	}

	/**
	 * The window given here is the parent of the info dialog shown for non-blocking uses.
	 */
	public static UtilisationCompteRechercheCtrl initialisation(Window currentWindow, PlanDeComptesService pcoService) {
		return new UtilisationCompteRechercheCtrl(currentWindow, pcoService);
	}

	/**
	 * Lève une DataCheckException dès que le compte est utilisé dans les paramètres.
	 */
	public void rechercherUtilisationsSuppression(Integer exercice, String pcoNumParent) throws DataCheckException {
		rechercherUtilisationsDansParametres(exercice, pcoNumParent, Action.SUPPRESSION, null);
	}
	
	/**
	 * Lève une DataCheckException si le compte parent a une utilisation bloquante,
	 * sinon affiche ses utilisations.
	 */
	public void rechercherUtilisationsSubdivision(Integer exercice, String pcoNumParent, String subdivisionCree) throws DataCheckException {
		rechercherUtilisationsDansParametres(exercice, pcoNumParent, Action.SUBDIVISION, subdivisionCree);
	}	

	/**
	 * A GfcException is rethrown as a DataCheckException, which the caller shows to the user, so
	 * the caller does not carry on.
	 */
	private void rechercherUtilisationsDansParametres(Integer exercice, String pcoNumParent, Action action, String subdivisionCree) throws DataCheckException {
		try {
			RapportUtilisationCompte rapportUtilisationCompte = new UtilisationComptesChercheur(pcoService)
					.rechercherUtilisation(exercice, pcoNumParent);
			
			// An account with no use at all lets the caller carry on without any message.
			if (rapportUtilisationCompte.aucuneUtilisation()) {
				return;
			}
			
			// True when any use key equals the name of a UtilisationBloquante constant; for
			// example a use keyed PLANCO_VISA_PCO_NUM_TVA blocks a subdivision.
			boolean avecBlocage = Arrays.stream(UtilisationBloquante.values())
			.map(Enum::name)
				.anyMatch(valeurBloquante -> rapportUtilisationCompte.utilisations().stream()
					.map(UtilisationCompteDto::getCle)
						.anyMatch(valeurBloquante::equals));
			// Deletion is refused for any use, blocking or not; the report is built with
			// avecBlocage true so it ends with the cannot-continue conclusion.
			if (avecBlocage || Action.SUPPRESSION.equals(action)) {
				throw new DataCheckException(formatterRapport(rapportUtilisationCompte, false, action, subdivisionCree, true));
			}
			
			// For a non-blocking subdivision the HTML report is shown and its plain-text form is
			// passed for copying, then the method returns normally so the caller carries on.
			ZMsgPanel.showDialogOkAvecCopieDansPressePapier(currentWindow, "Utilisations du compte qui va devenir inactif", 
					formatterRapport(rapportUtilisationCompte, false, action, subdivisionCree, false),
					ZIcon.getIconForName("info_32"), 
					formatterRapport(rapportUtilisationCompte, true, action, subdivisionCree, false),
					TaillePreferee.UN_DEMI_ECRAN, TaillePreferee.UN_TIERS_ECRAN);
		} catch (GfcException e) {
			LOGGER.error("Erreur lors de la recherche des utilisations du compte : {}", e.getMessage(), e);
			// Only the message of the GfcException is kept in the DataCheckException.
			throw new DataCheckException(e.getMessage());
		}
	}
	
	/**
	 * Builds the report as HTML when pourExport is false and as plain text with line separators
	 * when true. With avecBlocage the conclusion is set and the information line left empty;
	 * without it the information line is set and the conclusion left empty.
	 */
	private String formatterRapport(RapportUtilisationCompte rapport, boolean pourExport, Action action, String subdivisionCree, boolean avecBlocage) {
		String entete;
		if (action == Action.SUBDIVISION) {
			// For example pcoNum 4011 and subdivisionCree 40111 give "Le compte 4011, parent de la
			// subdivision 40111 que vous souhaitez créer,"; subdivisionCree is read only here.
			entete = String.format("Le compte %s, parent de la subdivision %s que vous souhaitez créer,", rapport.pcoNum(), subdivisionCree);
		} else {
			entete = String.format("Le compte %s, que vous souhaitez supprimer,", rapport.pcoNum());
		}
		String conclusion = "";
		String information = "";
		if (avecBlocage) {
			conclusion = String.format("Impossible de continuer. Merci de corriger les utilisations sur l'exercice %d et réessayer.", rapport.exercice());
		} else {
			information = String.format("Veillez à bien le modifier par un compte actif sur l'exercice %d.", rapport.exercice());
		}
		
		// Twelve placeholders in order: opening div, header, break, information, break, list
		// opening, items, list closing, break, conclusion, break and closing div; in plain text
		// the tags become empty strings or line separators, and each item becomes a tab, dash and
		// the use followed by a separator.
		return String.format("%s%s est utilisé dans les configurations listées ci-dessous.%s%s%s%s%s%s%s%s%s%s", 
				pourExport ? "" : "<div>", 
				entete, 
				pourExport ? CR : "<br>",
				information,
				pourExport ? CR : "<br>",
				pourExport ? CR : "<ul>", 
				rapport.utilisations().stream()
						.map(UtilisationCompteDto::getUtilisation)
						.map(utilisation -> String.format("%s%s%s", pourExport ? "\t- " : "<li>", utilisation, pourExport ? CR : "</li>"))
						.collect(Collectors.joining()),
				pourExport ? "" : "</ul>", 
				pourExport ? CR : "<br>", 
				conclusion, 
				pourExport ? CR : "<br>", 
				pourExport ? "" : "</div>");
	}

	/**
	 * Use keys that block a subdivision, matched by constant name against
	 * UtilisationCompteDto.getCle.
	 */
	private enum UtilisationBloquante {
		PLANCO_VISA_PCO_NUM_TVA,
		PLANCO_VISA_PCO_NUM_CTREPARTIE
	}

	private enum Action {
		SUPPRESSION,
		SUBDIVISION, 
		DESACTIVATION
	}

}
