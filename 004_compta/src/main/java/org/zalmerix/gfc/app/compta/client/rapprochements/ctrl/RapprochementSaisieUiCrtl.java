/*
 * Drives a Swing screen where the user picks one titre line and one encaissement line, each from
 * its own paged search, and records a rapprochement between them through the rapprochement
 * service. All screen state sits in saisieEnCours (selections, search criteria, results, current
 * pages), plus two flags that say whether each list is filled from the other side's selection
 * (auto search) or from the user's own criteria. Selecting a line on one side starts an auto
 * search on the other side when that side's flag is on and its criteria command is void.
 * onActionRapprocher runs the checks, asks for confirmation, creates the rapprochement, then
 * reloads both lists and tries to restore both selections. Every panel reload clears both flags
 * while it runs and restores them afterwards, so any delegate callback reached during a reload
 * sees auto search as off.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ctrl;

import com.webobjects.eoapplication.EOApplication;

import java.awt.Cursor;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.UserActionException;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.RapprochementSaisieData;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.SelectionEncaissementPourRapprochementData;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RapprochementSaisiePanel;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RechercheEncaissementPanel;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RechercheTitrePanel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.CreerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.TypeEmargement;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.InfosRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RapprochementSaisieUiCrtl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementSaisieUiCrtl.class);

	private static final String TITLE = "Saisie des rapprochements";
	/**
	 * Page sizes used for every PageRequest built here; page indexes passed to PageRequest are
	 * 0-based.
	 */
	private static final int TITRE_LIST_PAGE_SIZE = 10;
	private static final int ENCAISSEMENT_LIST_PAGE_SIZE = 10;

	/**
	 * Built in the constructor with a RapprochementDelegate, whose callbacks read and change the
	 * outer fields below.
	 */
	private final RapprochementSaisiePanel view;
	/**
	 * Loaded once in the constructor and handed to both search delegates; the shown code never
	 * reloads them.
	 */
	private final List<EOComptaPlanComptableExer> pcoNums;
	private final List<EOComptaGestion> loadedCodesGestions;

	private final ApplicationClient myApp;

	/**
	 * Single shared state for the screen, created for the current exercice; the delegate hands
	 * this same instance to the panel.
	 */
	private RapprochementSaisieData saisieEnCours;

	// Indique si la recherche automatique est active pour les encaissements et pour les titres
	private boolean rechercheAutoEncaissementEnabled = true;
	/**
	 * The titre flag turns off after an explicit titre search and back on after a titre reset; the
	 * encaissement flag stays on after an explicit encaissement search only if that search found
	 * nothing.
	 */
	private boolean rechercheAutoTitreEnabled = true;

	/**
	 * The delegate returns saisieEnCours to the panel, so saisieEnCours is created before the
	 * panel and its delegate are built; initGUI runs last.
	 */
	public RapprochementSaisieUiCrtl() throws Exception {
		myApp = (ApplicationClient) EOApplication.sharedApplication();
		pcoNums = RapprochementCtrlUtil.fetchPlancoPourRapprochement();
		loadedCodesGestions = RapprochementCtrlUtil.fetchCodeGestionPourRapprochement();
		saisieEnCours = new RapprochementSaisieData(getExercice().exeExercice());
		view = new RapprochementSaisiePanel(new RapprochementDelegate());
		view.initGUI();
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public void setMyDialog(ZKarukeraDialog dial) {
		super.setMyDialog(dial);
		// Forwarded so the panel works with the same dialog as the controller.
		view.setMyDialog(dial);
	}

	/**
	 * Inner (non-static) class so each callback can reach saisieEnCours, the flags and the view of
	 * the enclosing controller.
	 */
	private final class RapprochementDelegate implements RapprochementSaisiePanel.IRapprochementSaisiePanelDelegate {

		@Override
		public void onActionFermer() {
			// Reverting the editing context discards pending unsaved changes before the dialog
			// closes.
			getEditingContext().revert();
			getMyDialog().onCloseClick();
		}

		@Override
		public void onActionRapprocher() {
			// The checks are combined with &= rather than &&, so all four run even after one
			// fails: the user may see several warnings, and verifierGestionEtSacd can still ask
			// its confirmation question.
			boolean continuerTraitement = verifierEcritureDetailSelectionnes();
			continuerTraitement &= verifierComptesImputation();
			continuerTraitement &= verifierAgenceComptable();
			continuerTraitement &= verifierGestionEtSacd();

			try {
				if (continuerTraitement) {
					BigDecimal montantARapprocher = saisieEnCours.getMontantRapprochement();
					// && short-circuits, so confirmation is asked only after both amount checks
					// pass; a null amount ends the action with no message.
					if ((montantARapprocher != null)
							&& verifierMontantPositif(montantARapprocher)
							&& verifierResteAEmarger(montantARapprocher)
							&& confirmerRapprochement(montantARapprocher)) {
						creerRapprochement(montantARapprocher);
						refreshApresCreationRapprochement();
					}
				}
			} catch (Exception ex) {
				showErrorDialog(ex);
			}
		}

		@Override
		public RapprochementSaisieData getRapprochementSaisieData() {
			return saisieEnCours;
		}

		@Override
		public RechercheTitrePanel.IRechercheTitrePanelDelegate getRechercheTitrePanelDelegate() {
			// A new anonymous RechercheTitreDelegate is built on each call; its overrides tie the
			// titre list to the encaissement list through the two flags.
			return new RechercheTitreDelegate(pcoNums, loadedCodesGestions, saisieEnCours.getSelectionTitreData(), TITRE_LIST_PAGE_SIZE) {

				@Override
				public void onActionRechercherTitre() {
					super.onActionRechercherTitre();
					// An explicit titre search turns auto titre search off; any auto-filled
					// encaissement results, which came from an earlier titre selection, are then
					// dropped.
					rechercheAutoTitreEnabled = false;

					if (rechercheAutoEncaissementEnabled) {
						saisieEnCours.getSelectionEncaissementData().resetResultatRechercheEncaissement();
						updateViewEncaissementPanelData();
					}
				}

				@Override
				public void onActionTitreResetRecherche() {
					super.onActionTitreResetRecherche();
					rechercheAutoTitreEnabled = true;

					if (rechercheAutoEncaissementEnabled) {
						saisieEnCours.getSelectionEncaissementData().resetResultatRechercheEncaissement();
						updateViewEncaissementPanelData();
					}
				}

				@Override
				public void onSelectionTitreChanged(TitrePourRapprochementRepresentation newSelection) {
					try {
						setWaitCursor(true);

						super.onSelectionTitreChanged(newSelection);

						// The auto encaissement search runs only when its flag is on and the user
						// has no encaissement criteria (void command); it always fetches the first
						// page.
						if (rechercheAutoEncaissementEnabled && saisieEnCours.getSelectionEncaissementData().getRechercheEncaissementCommand().isVoid()) {
							final PageRequest pageRequest = new PageRequest(0, ENCAISSEMENT_LIST_PAGE_SIZE);
							final PagedRepresentation<EncaissementPourRapprochementRepresentation> listeResultats = ServicesRegistry.rapprochementService()
									.rechercherEncaissementAuto(newSelection.getEcritureDetailId(), pageRequest);

							saisieEnCours.getSelectionEncaissementData().setResultatRecherche(listeResultats);
							updateViewEncaissementPanelData();
						}

						// Runs after every titre selection change, whether or not an auto search
						// ran.
						updateMontantAutomatiqueRapprochement();
					} finally {
						setWaitCursor(false);
					}
				}

				@Override
				protected PagedRepresentation<TitrePourRapprochementRepresentation> fetchEcritureDetailTitre(PageRequest pageRequest) {
					// With auto titre search on and an encaissement selected, any page the base
					// delegate requests comes from the auto search keyed on that encaissement;
					// otherwise from the user's criteria.
					if (rechercheAutoTitreEnabled && saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null) {
						return ServicesRegistry.rapprochementService().rechercherTitreAuto(
								saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getEcritureDetailId(),
								pageRequest);
					} else {
						return super.fetchEcritureDetailTitre(pageRequest);
					}
				}
			};
		}

		@Override
		public RechercheEncaissementPanel.IRechercheEncaissementPanelDelegate getRechercheEncaissementPanelDelegate() {
			return new RechercheEncaissementPanel.IRechercheEncaissementPanelDelegate() {

				@Override
				public void onSelectionEncaissementChanged(EncaissementPourRapprochementRepresentation newSelection) {
					// Stored first so the checks and the automatic amount both see the new
					// encaissement.
					saisieEnCours.getSelectionEncaissementData().setEncaissementSelectionne(newSelection);

					// Peut-on faire une recherche auto par rapport à l'encaissement sélectionné ?
					final PageRequest pageRequest = new PageRequest(0, TITRE_LIST_PAGE_SIZE);
					// Mirrors the titre side: the titre list is filled from this encaissement only
					// when auto titre search is on and no titre criteria were entered.
					if (rechercheAutoTitreEnabled && saisieEnCours.getSelectionTitreData().getRechercheTitreCommand().isVoid()) {
						//On fait une recherche de titre automatique relative à l'encaissement sélectionné.
						setWaitCursor(true);

						try {
							final PagedRepresentation<TitrePourRapprochementRepresentation> listeResultats = ServicesRegistry.rapprochementService()
									.rechercherTitreAuto(newSelection.getEcritureDetailId(), pageRequest);
							saisieEnCours.getSelectionTitreData().setResultatRecherche(listeResultats);
						} finally {
							setWaitCursor(false);
						}
						// Called after the cursor is restored, and only when an auto search
						// actually ran.
						updateViewTitrePanelData();
					}

					updateMontantAutomatiqueRapprochement();
				}

				@Override
				public void onEncaissementChangementSelectionPage(Long pageSelectionnee) {
					// The panel numbers pages from 1 while PageRequest counts from 0: page 3
					// becomes index 2.
					final int pageNum = pageSelectionnee.intValue() - 1;
					final PageRequest pageRequest = new PageRequest(pageNum, ENCAISSEMENT_LIST_PAGE_SIZE);

					// Sets the cursor directly on the view instead of going through setWaitCursor.
					showWaitCursor();

					try {
						final PagedRepresentation<EncaissementPourRapprochementRepresentation> liste;

						// Same source rule as fetchEcritureDetailTitre on the titre side: the auto
						// list keyed on the selected titre, else the user's criteria.
						if (rechercheAutoEncaissementEnabled && saisieEnCours.getSelectionTitreData().getSelection() != null) {
							liste = ServicesRegistry.rapprochementService()
									.rechercherEncaissementAuto(
											saisieEnCours.getSelectionTitreData().getSelection().getEcritureDetailId(),
											pageRequest);
						} else {
							liste = ServicesRegistry.rapprochementService()
									.rechercherEncaissement(
											saisieEnCours.getSelectionEncaissementData().getRechercheEncaissementCommand(),
											pageRequest);
						}

						saisieEnCours.getSelectionEncaissementData().setResultatRecherche(liste);
						// Stored so refreshApresCreationRapprochement reloads the same page.
						saisieEnCours.getSelectionEncaissementData().setPageRechercheCourante(pageNum);
					} finally {
						showDefaultCursor();
					}
					updateViewEncaissementPanelData();
				}

				@Override
				public void onActionEncaissementResetRecherche() {
					saisieEnCours.getSelectionEncaissementData().resetRechercheEncaissement();
					updateViewEncaissementPanelData();

					// Once the encaissement criteria are cleared, encaissements follow the titre
					// selection again.
					rechercheAutoEncaissementEnabled = true; //Réactive la recherche auto

					// Réinitialise les titres issus de la recherche auto et rafraichit l'affichage s'il y a lieu
					if (rechercheAutoTitreEnabled) {
						saisieEnCours.getSelectionTitreData().resetResultatRechercheTitre();
						updateViewTitrePanelData();
					}
				}

				@Override
				public void onActionEncaissementRechercherEncaissement() {
					// An explicit search always starts from the first page, matching the page
					// reset below.
					final PageRequest pageRequest = new PageRequest(0, ENCAISSEMENT_LIST_PAGE_SIZE);
					setWaitCursor(true);
					try {
						final PagedRepresentation<EncaissementPourRapprochementRepresentation> listeResultats = ServicesRegistry.rapprochementService()
								.rechercherEncaissement(saisieEnCours.getSelectionEncaissementData().getRechercheEncaissementCommand(), pageRequest);

						saisieEnCours.getSelectionEncaissementData().setResultatRecherche(listeResultats);

						// La recherche auto ne reste active que si la recherche n'a rien retourné
						rechercheAutoEncaissementEnabled = listeResultats.getContent().isEmpty();

						// Réinitialise les titres issus de la recherche auto s'il y a lieu
						if (rechercheAutoTitreEnabled) {
							saisieEnCours.getSelectionTitreData().resetResultatRechercheTitre();
						}
						saisieEnCours.getSelectionEncaissementData().setPageRechercheCourante(0);
					} finally {
						setWaitCursor(false);
					}
					updateViewEncaissementPanelData();

					// The titre view is refreshed only if its results were cleared above.
					if (rechercheAutoTitreEnabled) {
						updateViewTitrePanelData();
					}
				}

				@Override
				public SelectionEncaissementPourRapprochementData getSelectionEncaissementData() {
					return saisieEnCours.getSelectionEncaissementData();
				}

				@Override
				public List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable() {
					return pcoNums;
				}

				@Override
				public List<EOComptaGestion> getAllGestions() {
					return loadedCodesGestions;
				}
			};
		}
	}

	/**
	 * Resets the flag first so the view recomputes the amount, replacing any amount typed by the
	 * user; errors are shown rather than thrown, so the calling selection handler carries on.
	 */
	private void updateMontantAutomatiqueRapprochement() {
		try {
			setWaitCursor(true);
			saisieEnCours.setMontantRapprochementSaisiParUtilisateur(false);
			view.updateMontantAutomatiqueRapprochement();
		} catch (Exception e) {
			getMyApp().showErrorDialog(e, getMyDialog());
		} finally {
			setWaitCursor(false);
		}
	}

	/**
	 * The other three checks pass silently when a selection is missing, so this warning is the
	 * only one shown in that case.
	 */
	private boolean verifierEcritureDetailSelectionnes() {
		if (saisieEnCours.getSelectionTitreData().getSelection() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null) {

			return true;
		}

		showWarningDialog("Veuillez choisir les deux détails d'écritures à rapprocher");
		return false;
	}
	/**
	 * Applies only when the encaissement line has no numero encaissement; then the titre's
	 * counterpart imputation must equal the encaissement imputation.
	 */
	private boolean verifierComptesImputation() {
		if (saisieEnCours.getSelectionTitreData().getSelection() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getNumeroEncaissement() == null &&
				!saisieEnCours.getSelectionTitreData().getSelection().getImputationCtp().equals(saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getImputation())) {
			showWarningDialog("Un rapprochement ne peut pas être réalisé sur 2 comptes d'imputation différents lorsque l'on rapproche un détail d'écriture de balance d'entrée.");
			return false;
		}

		return true;
	}

	/**
	 * Agence ids are compared with equals; both lines must belong to the same agence comptable.
	 */
	private boolean verifierAgenceComptable() {
		if (saisieEnCours.getSelectionTitreData().getSelection() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null &&
				!saisieEnCours.getSelectionTitreData().getSelection().getAgenceComptableId().equals(saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getAgenceComptableId())) {

			showWarningDialog("Rapprochement impossible entre des écritures passées sur des agences comptables différentes.");
			return false;
		}
		return true;
	}

	/**
	 * Different gesCode values are refused outright when either line is on a SACD; otherwise the
	 * user's answer to the confirmation dialog becomes the result.
	 */
	private boolean verifierGestionEtSacd() {
		if (saisieEnCours.getSelectionTitreData().getSelection() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null &&
				!saisieEnCours.getSelectionTitreData().getSelection().getGesCode().equals(saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getGesCode())) {
			if (saisieEnCours.getSelectionTitreData().getSelection().getEcritureSurSacd() || saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getEcritureSurSacd()) {
				showWarningDialog("Rapprochement impossible entre des écritures passées sur un SACD et des écritures passées hors du SACD.");
				return false;
			} else {
				return showConfirmationDialog("Confirmation",
						"Les écritures sélectionnées ne sont pas sur la même composante. Si vous confirmez, vous risquez ensuite d'avoir des erreurs dans les états de développement de solde. Souhaitez-vous néanmoins réaliser le rapprochement\u00a0?",
						"Non");
			}
		}
		return true;
	}

	/**
	 * The amount may not exceed either remaining balance: with 150 to reconcile, a titre reste of
	 * 200 and an encaissement reste of 100, the encaissement side fails.
	 */
	private boolean verifierResteAEmarger(BigDecimal montantARapprocher) {
		if (saisieEnCours.getSelectionTitreData().getSelection() != null &&
				saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne() != null) {

			if (montantARapprocher.compareTo(saisieEnCours.getSelectionTitreData().getSelection().getResteEmarger()) > 0 ||
					montantARapprocher.compareTo(saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getResteEmarger()) > 0) {

				showWarningDialog("Le montant à rapprocher est supérieur au reste à émarger du Titre/Encaissement.");
				return false;
			}
		}

		return true;
	}

	private boolean verifierMontantPositif(BigDecimal montantARapprocher) {
		// compareTo ignores scale, so 0.00 counts as zero and is rejected like any negative
		// amount.
		if (montantARapprocher.compareTo(BigDecimal.ZERO) <= 0) {
			showWarningDialog("Le montant à rapprocher doit être strictement supérieur à 0.");
			return false;
		} else {
			return true;
		}
	}

	private boolean confirmerRapprochement(BigDecimal montantARapprocher) {
		return showConfirmationDialog(
				"Confirmation",
				"Souhaitez-vous rapprocher ce titre et cet encaissement  pour un montant TTC de " + montantARapprocher + " ? La recette budgétaire sera comptabilisée.",
				"Non"
		);
	}

	/**
	 * RuntimeExceptions from the service are shown as a UserActionException carrying the cause's
	 * message, or their own message when there is no cause. Other exceptions go up to onActionRapprocher.
	 */
	private void creerRapprochement(BigDecimal montantARapprocher) throws DefaultClientException {
		try {
			// Both selections are non-null here because verifierEcritureDetailSelectionnes had to
			// pass; the accounting day comes from the application and is parsed with
			// parseOptional.
			final InfosRapprochementRepresentation infosRapproCree = ServicesRegistry.rapprochementService().creerRepprochement(
					CreerRapprochementCommand.builder()
							.exeOrdre(saisieEnCours.getExeOrdre())
							.ecritureDetailTitreId(
									saisieEnCours.getSelectionTitreData().getSelection().getEcritureDetailId()
							)
							.ecritureDetailEncaissementId(
									saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getEcritureDetailId()
							)
							.montantTtcSaisi(montantARapprocher)
							.typeEmargement(TypeEmargement.RAPPROCHEMENT)
							.dateJourComptable(CktlGFCDate.parseOptional(myApp.getDateJourneeComptable()))
							.build()
			);

			// When a RuntimeException is caught below, nothing propagates, so onActionRapprocher
			// still runs refreshApresCreationRapprochement.
			showInfoDialog(buildConfirmationMessage(infosRapproCree));
		} catch (RuntimeException e) {
			showErrorDialog(new UserActionException(e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), e));
		}
	}

	/**
	 * Only the encaissement page change uses this pair; other handlers use setWaitCursor.
	 */
	private void showWaitCursor() {
		view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	private void showDefaultCursor() {
		view.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Saves both flags, clears them during updateData and restores them afterwards; an update
	 * failure is only logged, and the flags are still restored.
	 */
	private void updateViewEncaissementPanelData() {
		final boolean rechercheAutoEncaissementWasEnabled = rechercheAutoEncaissementEnabled;
		final boolean rechercheAutoTitreWasEnabled = rechercheAutoTitreEnabled;

		disableRechercheAuto();

		try {
			view.getRechercheEncaissementPanel().updateData();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		enableRechercheAuto(rechercheAutoEncaissementWasEnabled, rechercheAutoTitreWasEnabled);
	}

	/**
	 * Same save, clear, restore pattern as updateViewEncaissementPanelData, for the titre panel.
	 */
	private void updateViewTitrePanelData() {
		final boolean rechercheAutoEncaissementWasEnabled = rechercheAutoEncaissementEnabled;
		final boolean rechercheAutoTitreWasEnabled = rechercheAutoTitreEnabled;

		disableRechercheAuto();

		try {
			view.getRechercheTitrePanel().updateData();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		enableRechercheAuto(rechercheAutoEncaissementWasEnabled, rechercheAutoTitreWasEnabled);
	}

	private String buildConfirmationMessage(InfosRapprochementRepresentation infosRapproCree) {
		final StringBuilder builder = new StringBuilder();

		builder.append("Le rapprochement ").append(infosRapproCree.getNumeroRapprochement());
		// With no numero encaissement, the "entre … et le titre" part is left out, e.g. "Le
		// rapprochement 12 est réalisé. L'écriture …".
		if (infosRapproCree.getNumeroEncaissement() != null) {
			builder
				.append(" entre l'encaissement ").append(infosRapproCree.getNumeroEncaissement())
				.append(" et le titre ").append(infosRapproCree.getNumeroTitre());
		}
		builder.append(" est réalisé. ");

		builder.append("L'écriture de comptabilité budgétaire ")
			.append(infosRapproCree.getNumeroEcritureBudgetaire())
			.append(" a été générée pour un montant de ")
			.append(infosRapproCree.getMontantEcritureBudgetaire())
			.append(". ");

		builder.append("L'émargement ")
			.append(infosRapproCree.getNumeroEmargement())
			.append(" a été généré.");

		return builder.toString();
	}

	private void disableRechercheAuto() {
		rechercheAutoEncaissementEnabled = false;
		rechercheAutoTitreEnabled = false;
	}

	/**
	 * The parameters shadow the fields, hence the explicit this.
	 */
	private void enableRechercheAuto(boolean rechercheAutoEncaissementEnabled, boolean rechercheAutoTitreEnabled) {
		this.rechercheAutoEncaissementEnabled = rechercheAutoEncaissementEnabled;
		this.rechercheAutoTitreEnabled = rechercheAutoTitreEnabled;
	}

	private void refreshApresCreationRapprochement() {
		// The ids are read before any reload because tryReselectTitre and tryReselectEncaissement
		// set the selections to null when the line is gone.
		final Long ecritureDetailIdTitre = saisieEnCours.getSelectionTitreData().getSelection().getEcritureDetailId();
		final Long ecritureDetailIdEncaissement = saisieEnCours.getSelectionEncaissementData().getEncaissementSelectionne().getEcritureDetailId();
		boolean ecritureDetailTitreReselectionne = false;
		boolean ecritureDetailEncaissementReselectionne = false;

		final boolean localRechercheAutoTitreEnabled = rechercheAutoTitreEnabled;
		final boolean localRechercheAutoEncaissementEnabled = rechercheAutoEncaissementEnabled;

		// Both flags stay off for the whole refresh, so any delegate callback fired by the
		// reselection sees auto search off.
		disableRechercheAuto();

		// Sides driven by the user's criteria are reloaded first, so their reselection results can
		// feed the auto sides below.
		if (!localRechercheAutoTitreEnabled) {
			refreshRechercheTitresPourCriteres();
			ecritureDetailTitreReselectionne = tryReselectTitre(ecritureDetailIdTitre);
		}

		if (!localRechercheAutoEncaissementEnabled) {
			refreshRechercheEncaissementsPourCriteres();
			ecritureDetailEncaissementReselectionne = tryReselectEncaissement(ecritureDetailIdEncaissement);
		}

		// An auto side is rebuilt from the other side's line only if that line was reselected;
		// otherwise its list is cleared. If both flags were on, neither criteria reload runs, so
		// both lists are reset.
		if (localRechercheAutoTitreEnabled) {
			if (ecritureDetailEncaissementReselectionne) {
				refreshRechercheTitreAuto(ecritureDetailIdEncaissement);
				tryReselectTitre(ecritureDetailIdTitre);
			} else {
				saisieEnCours.getSelectionTitreData().resetResultatRechercheTitre();
				view.getRechercheTitrePanel().updateTableData();
			}
		}

		if (localRechercheAutoEncaissementEnabled) {
			if (ecritureDetailTitreReselectionne) {
				refreshRechercheEncaissementAuto(ecritureDetailIdTitre);
				tryReselectEncaissement(ecritureDetailIdEncaissement);
			} else {
				saisieEnCours.getSelectionEncaissementData().resetResultatRechercheEncaissement();
				view.getRechercheEncaissementPanel().updateTableData();
			}
		}

		// Restores the flags as they were before the refresh.
		enableRechercheAuto(localRechercheAutoEncaissementEnabled, localRechercheAutoTitreEnabled);
	}

	/**
	 * Reloads the stored page; if the result now has fewer pages, it fetches the last one instead.
	 * For example, stored index 3 with 3 total pages gives getNumber 3 >= 3, so page index 2 is
	 * refetched; an empty result (0 pages) is kept as is.
	 */
	private void refreshRechercheTitresPourCriteres() {
		PageRequest pageRequest = new PageRequest(saisieEnCours.getSelectionTitreData().getPageRechercheCourante(), TITRE_LIST_PAGE_SIZE);
		PagedRepresentation<TitrePourRapprochementRepresentation> listeResultats =
				ServicesRegistry.rapprochementService().rechercherTitre(saisieEnCours.getSelectionTitreData().getRechercheTitreCommand(), pageRequest);

		if (listeResultats.getPageMetadata().getTotalPages() > 0 && listeResultats.getPageMetadata().getNumber() >= listeResultats.getPageMetadata().getTotalPages()) {
			pageRequest = new PageRequest((int) listeResultats.getPageMetadata().getTotalPages() - 1, TITRE_LIST_PAGE_SIZE);
			listeResultats = ServicesRegistry.rapprochementService().rechercherTitre(saisieEnCours.getSelectionTitreData().getRechercheTitreCommand(), pageRequest);
		}

		saisieEnCours.getSelectionTitreData().setResultatRecherche(listeResultats);
		view.getRechercheTitrePanel().updateTableData();
	}

	/**
	 * Same page adjustment as refreshRechercheTitresPourCriteres, for encaissements.
	 */
	private void refreshRechercheEncaissementsPourCriteres() {
		PageRequest pageRequest = new PageRequest(saisieEnCours.getSelectionEncaissementData().getPageRechercheCourante(), ENCAISSEMENT_LIST_PAGE_SIZE);
		PagedRepresentation<EncaissementPourRapprochementRepresentation> listeResultats = ServicesRegistry.rapprochementService()
				.rechercherEncaissement(saisieEnCours.getSelectionEncaissementData().getRechercheEncaissementCommand(), pageRequest);

		if (listeResultats.getPageMetadata().getTotalPages() > 0 && listeResultats.getPageMetadata().getNumber() >= listeResultats.getPageMetadata().getTotalPages()) {
			pageRequest = new PageRequest((int) listeResultats.getPageMetadata().getTotalPages() - 1, ENCAISSEMENT_LIST_PAGE_SIZE);
			listeResultats = ServicesRegistry.rapprochementService().rechercherEncaissement(saisieEnCours.getSelectionEncaissementData().getRechercheEncaissementCommand(), pageRequest);
		}

		saisieEnCours.getSelectionEncaissementData().setResultatRecherche(listeResultats);
		view.getRechercheEncaissementPanel().updateTableData();
	}

	/**
	 * Reuses the stored page index as is for the auto search keyed on the encaissement line.
	 */
	private void refreshRechercheTitreAuto(Long ecritureDetailIdEncaissement) {
		final PageRequest pageRequest = new PageRequest(saisieEnCours.getSelectionTitreData().getPageRechercheCourante(), TITRE_LIST_PAGE_SIZE);
		final PagedRepresentation<TitrePourRapprochementRepresentation> listeResultats = ServicesRegistry
				.rapprochementService().rechercherTitreAuto(ecritureDetailIdEncaissement, pageRequest);

		saisieEnCours.getSelectionTitreData().setResultatRecherche(listeResultats);
		view.getRechercheTitrePanel().updateTableData();
	}

	/**
	 * Reuses the stored page index as is for the auto search keyed on the titre line.
	 */
	private void refreshRechercheEncaissementAuto(Long ecritureDetailIdTitre) {
		final PageRequest pageRequest = new PageRequest(saisieEnCours.getSelectionEncaissementData().getPageRechercheCourante(), ENCAISSEMENT_LIST_PAGE_SIZE);
		final PagedRepresentation<EncaissementPourRapprochementRepresentation> listeResultats = ServicesRegistry
				.rapprochementService().rechercherEncaissementAuto(ecritureDetailIdTitre, pageRequest);

		saisieEnCours.getSelectionEncaissementData().setResultatRecherche(listeResultats);
		view.getRechercheEncaissementPanel().updateTableData();
	}

	/**
	 * Looks only at the current page's content; the first line with the same ecriture detail id is
	 * selected in both the data and the table.
	 */
	private boolean tryReselectTitre(Long ecritureDetailIdTitre) {
		for (TitrePourRapprochementRepresentation titre : saisieEnCours.getSelectionTitreData().getResultatRecherche().getContent()) {
			if (titre.getEcritureDetailId().equals(ecritureDetailIdTitre)) {
				saisieEnCours.getSelectionTitreData().setSelection(titre);
				view.getRechercheTitrePanel().getRechercheTitresTable().forceNewSelectionOfObject(titre);
				return true;
			}
		}
		// If no line matches, the selection is cleared, so later checks see no titre selected.
		saisieEnCours.getSelectionTitreData().setSelection(null);
		return false;
	}

	/**
	 * Same search as tryReselectTitre, for the encaissement list and its selection.
	 */
	private boolean tryReselectEncaissement(Long ecritureDetailIdEncaissement) {
		for (EncaissementPourRapprochementRepresentation encaissement : saisieEnCours.getSelectionEncaissementData().getResultatRecherche().getContent()) {
			if (encaissement.getEcritureDetailId().equals(ecritureDetailIdEncaissement)) {
				saisieEnCours.getSelectionEncaissementData().setEncaissementSelectionne(encaissement);
				view.getRechercheEncaissementPanel().getRechercheEncaissementsTable().forceNewSelectionOfObject(encaissement);
				return true;
			}
		}

		saisieEnCours.getSelectionEncaissementData().setEncaissementSelectionne(null);
		return false;
	}
}
