/*
 * Drives the dialog that integrates a reference chart of accounts for the current exercice, as a
 * chain of steps stored in the model. Each step sets the model's Etape and refreshes the dialogue,
 * then runs one service call in a SwingWorker whose done() runs on the Swing event thread and
 * picks the next step. The chain goes from checking whether the chart is already integrated, to
 * checking rights and waiting for a file, to integrating that file, and then to loading and
 * showing the log. The dialogue calls back through the listener methods when a file is chosen or
 * on cancel.
 */
package org.zalmerix.gfc.app.compta.client.pco;

import com.webobjects.eoapplication.EOApplication;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.LignesDeLogDto;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.pco.ui.PlanDeCompteDeReferenceDialogue;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanDeCompteDeReferenceCtrl implements PlanDeCompteDeReferenceListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(PlanDeCompteDeReferenceCtrl.class);
	protected static final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
	private final PlanDeComptesService pcoService;
	/**
	 * Created anew by each openDialog call; the workers, listener callbacks and changerEtape all
	 * use it, so none of them may run before openDialog.
	 */
	private PlanDeCompteDeReferenceDialogue dialogue;
	private final PlanDeCompteDeReferenceModel model;

	
	public PlanDeCompteDeReferenceCtrl(PlanDeCompteDeReferenceModel model) {
		this.model = model;
		this.pcoService = ServicesRegistry.planComptableService();
	}
	
	public void openDialog(ZCommonDialog parent) {
		// The wait cursor covers building the dialogue and starting the first step, and is reset
		// in the finally block.
		parent.setWaitCursor(true);
		this.dialogue = new PlanDeCompteDeReferenceDialogue(parent, this, model);
		try {
			// Started before open so the first step is already under way; the call returns at once
			// and its result arrives later through the worker's done().
			rechercheEtatIntegrationDuReferentiel();
			dialogue.open();
		} catch (Exception e) {
			// Only errors thrown here on the calling thread land in this catch; failures inside
			// workers are handled in their own done().
			showErrorDialog(parent, e);
		} finally {
			parent.setWaitCursor(false);
			// Disposed whatever the outcome, once open returns or throws.
			dialogue.dispose();
		}
	}

	private void rechercheEtatIntegrationDuReferentiel() {
		changerEtape(PlanDeCompteDeReferenceModel.Etape.RECHERCHE_ETAT_INTEGRATION);
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() throws Exception {
				// getCurrentExercice runs on the worker thread, so its GfcException for a missing
				// exercice reaches done() wrapped in an ExecutionException.
				return pcoService.estPlanDeCompteDeReferenceDejaIntegre(getCurrentExercice());
			}

			@Override
			protected void done() {
				try {
					// get() rethrows any failure from the background call as an
					// ExecutionException.
					boolean dejaIntegre = get();
					model.setEstDejaIntegre(dejaIntegre);
					// An already integrated chart goes straight to its log; otherwise the rights
					// are checked before the user may pick a file.
					if (dejaIntegre) {
						rechercherLogs();
					} else {
						verifierDroitsIntegration();
					}
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the dialogue closed before the exception
					// is rethrown.
					Thread.currentThread().interrupt();
					dialogue.onCancelClick();
					throw new GfcException("Traitement interrompu", e);
				} catch (ExecutionException e) {
					LOGGER.error("Erreur en vérification que le référentiel n'a pas déjà été intégré", e);
					// The root cause message is shown rather than the wrapper's, so the user sees
					// the service's own text.
					CommonDialogs.showErrorDialog(dialogue, ExceptionUtils.getRootCauseMessage(e));
					dialogue.onCancelClick();
				}
				super.done();
			}
		};
		worker.execute();
	}

	@Override
	public void onFichierDeReferentielSelectionne(File fichierSelectionne) {
		model.setFichierSelectionne(fichierSelectionne);
		// A null file means none was chosen, and the dialogue is closed.
		if (fichierSelectionne == null) {
			dialogue.onCancelClick();
			return;
		}
		try {
			// Throws for a missing, unreadable or empty file; on failure the step is left
			// unchanged so the user can choose another file.
			model.validationDuFichierSelectionne();
		} catch (GfcException e) {
			LOGGER.warn(e.getMessage());
			CommonDialogs.showErrorDialog(dialogue, e.getMessage());
			return;
		}
		integrerFichier(fichierSelectionne);
	}

	private void verifierDroitsIntegration() {
		changerEtape(PlanDeCompteDeReferenceModel.Etape.VERIFICATION_DROITS_INTEGRATION);
		SwingWorker<List<String>, Void> worker = new SwingWorker<List<String>, Void>() {
			@Override
			protected List<String> doInBackground() throws Exception {
				return pcoService.peutIntegrerUnPlanDeCompteDeReference(getCurrentExercice());
			}

			@Override
			protected void done() {
				try {
					List<String> raisonsDuRefus = get();
					model.setRaisonsDuRefusDintegration(raisonsDuRefus);
					// An empty list means nothing refuses the integration; a single reason is
					// enough to move to AFFICHAGE_RAISONS_DU_REFUS.
					if (raisonsDuRefus.isEmpty()) {
						changerEtape(PlanDeCompteDeReferenceModel.Etape.SELECTION_FICHIER);
					} else {
						changerEtape(PlanDeCompteDeReferenceModel.Etape.AFFICHAGE_RAISONS_DU_REFUS);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					dialogue.onCancelClick();
					throw new RuntimeException("Traitement interrompu", e);
				} catch (ExecutionException e) {
					LOGGER.error("Erreur lors de la vérification des droits d'intégration : {}", e.getMessage(), e);
					CommonDialogs.showErrorDialog(dialogue, ExceptionUtils.getRootCauseMessage(e));
					dialogue.onCancelClick();
				}
			}
		};
		worker.execute();
	}
	
	private void integrerFichier(File fichier) {
		changerEtape(PlanDeCompteDeReferenceModel.Etape.INTEGRATION_ENCOURS);
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				pcoService.integrerPlanDeCompteDeReference(getCurrentExercice(), fichier);
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
					// After a successful integration the log of that integration is loaded and
					// shown.
					rechercherLogs();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					// Going back to file selection lets the user retry with another file.
					changerEtape(PlanDeCompteDeReferenceModel.Etape.SELECTION_FICHIER); 
					throw new RuntimeException("Traitement interrompu", e);
				} catch (ExecutionException e) {
					LOGGER.error("Erreur lors de l'intégration du fichier : {}", e.getMessage(), e);
					CommonDialogs.showErrorDialog(dialogue, ExceptionUtils.getRootCauseMessage(e));
					changerEtape(PlanDeCompteDeReferenceModel.Etape.SELECTION_FICHIER);
				}
			}
		};
		worker.execute();
	}

	private void rechercherLogs() {
		changerEtape(PlanDeCompteDeReferenceModel.Etape.RECHERCHE_LOGS);
		SwingWorker<LignesDeLogDto, Void> worker = new SwingWorker<LignesDeLogDto, Void>() {
			@Override
			protected LignesDeLogDto doInBackground() throws Exception {
				return pcoService.getLignesDeLogIntegrationDuPlanDeReference(getCurrentExercice());
			}

			@Override
			protected void done() {
				try {
					model.setRapportDintegration(get());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new RuntimeException("Traitement interrompu", e);
				} catch (ExecutionException e) {
					LOGGER.error("Erreur lors de la récupération des lignes de log : {}", e.getMessage(), e);
					CommonDialogs.showErrorDialog(dialogue, ExceptionUtils.getRootCauseMessage(e));
				} finally {
					// Always ends on AFFICHAGE_LOGS, even after an error, in which case the report
					// in the model keeps its previous value.
					changerEtape(PlanDeCompteDeReferenceModel.Etape.AFFICHAGE_LOGS);
				}
			}
		};
		worker.execute();
	}

	@Override
	public void onCancelClick() {
		dialogue.onCancelClick();
	}

	/**
	 * Returns the number of the user's current exercice, or throws a GfcException asking the user
	 * to select one when there is none.
	 */
	private int getCurrentExercice() {
		EOAdmExercice exercice = myApp.appUserInfo().getCurrentExercice();
		if (exercice == null) throw new GfcException("Veuillez sélectionner un exercice");
		return exercice.exeExercice();
	}
	
	/**
	 * Every step change goes through here so that the model and the dialogue display move
	 * together.
	 */
	private void changerEtape(PlanDeCompteDeReferenceModel.Etape integrationEncours) {
		this.model.setEtape(integrationEncours);
		dialogue.rafraichir();
	}
	
	private void showErrorDialog(ZCommonDialog parent, Exception e) {
		CommonDialogs.showErrorDialog(parent, e);
	}
}
