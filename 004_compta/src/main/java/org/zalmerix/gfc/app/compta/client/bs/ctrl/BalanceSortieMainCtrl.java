/*
 * Drives the Swing window that generates the closing balance entries for the user's current
 * exercise. The inner model answers the panel's callbacks. It groups management codes by
 * aggregation level and loads the chart-of-accounts lines for the chosen level and code. It moves
 * accounts between the available and selected lists and filters the available ones for display.
 * Creating entries builds a command from the panel selections and the selected account numbers,
 * sends it to the service now or at a scheduled date, and restarts a 5-second timer. That timer
 * polls the long-running job, locks the create action while the job runs and reloads the accounts
 * when it ends. The outer fields (account lists, filters, schedule date, timer, action) are shared
 * state changed by the model's handlers.
 */
package org.zalmerix.gfc.app.compta.client.bs.ctrl;

import static org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNumeroEcritureOption.OPTION_ECRITURE_PARCOMPTE;
import static org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNumeroEcritureOption.OPTION_ECRITURE_PARDETAIL;
import static org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption.OPTION_DETAILLEE;
import static org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption.OPTION_MANUELLE;
import static org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption.OPTION_SOLDE;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.Timer;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.bs.ui.BalanceSortieMainPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.metier.bs.BsService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.command.bs.BalanceSortieCreerEcrituresCommand;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNiveauAgregation;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNumeroEcritureOption;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption;
import org.zalmerix.gfc.app.compta.common.enumeration.traitementlong.StatutTraitementLong;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSPlanComptableRepresentation;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceSortieResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BalanceSortieMainCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(BalanceSortieMainCtrl.class);
	private static final String TITLE = "Bilan de clôture d'exercice";


	/**
	 * Built once, on the first call to getCodesGestionsParNiveau, then reused, so the service's
	 * code list is fetched at most once per controller.
	 */
	private Map<BalanceSortieNiveauAgregation, List<BSGesCodeRepresentation>> gesCodeParNiveau;


	/**
	 * Assigned by actionCreerEcritures and enabled or disabled by gererTraitementLong, so the
	 * panel must have obtained it before the first poll runs.
	 */
	private Action actionCreerEcriture;

	/**
	 * Polls the long job; gererTraitementLong stops it once the job is not running, closing stops
	 * it, and creerEcritures restarts it.
	 */
	private Timer deathTimer;

	private final BsService bsService;
	/**
	 * Read once at construction; every service call and the created command use this exercise.
	 */
	private final Integer exercice;

	private final BalanceSortieMainPanel.BalanceSortieMainModel model = new SimpleBalanceSortieMainModel();
	private final BalanceSortieMainPanel balanceSortieMainPanel;


    /**
     * Final and changed in place; getListeComptesSelectionnes hands out this same instance, so the
     * panel sees moves without a copy.
     */
    private final List<BSPlanComptableRepresentation> comptesSelectionnes;
    /**
     * Replaced by a fresh list on every reload; the panel only ever sees a filtered copy of it.
     */
    private List<BSPlanComptableRepresentation> comptesDisponibles;

    /**
     * Null disables the text filter; an empty string matches every account, because startsWith("")
     * is true.
     */
    private String filtrePlanco;
    /**
     * Starts true, so accounts whose remaining credit equals their remaining debit are hidden
     * until the user turns the filter off.
     */
    private boolean filtreSoldeDifferentDeZero;

    /**
     * Null means run immediately; otherwise the UTC instant at which the service should run the
     * job.
     */
    private OffsetDateTime datePlanification;

	public BalanceSortieMainCtrl() {
		this.bsService = ServicesRegistry.bsService();
		this.exercice = myApp.appUserInfo().getCurrentExerciceAsInt();
		this.balanceSortieMainPanel = new BalanceSortieMainPanel(model);
		this.comptesDisponibles = new ArrayList<>();
		this.comptesSelectionnes = new ArrayList<>();
		this.filtreSoldeDifferentDeZero = true;
	}

	@Override
	public void onAfterUpdateDataBeforeOpen() {
		super.onAfterUpdateDataBeforeOpen();
		// Polling starts before the window opens, with no initial delay, so a job already running
		// on the server is shown and blocks creation straight away.
		initDeathTimer();
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return balanceSortieMainPanel;
	}

	// Interroge périodiquement l'état du traitement long de création des écritures
	private void initDeathTimer() {
		final ActionListener taskPerformer = ae -> {
			try {
				// A failing poll is reported in a dialog, but the timer keeps firing, so the same
				// error can reappear every 5 seconds.
				model.gererTraitementLong();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		};
		this.deathTimer = new Timer(5000, taskPerformer);
		this.deathTimer.setInitialDelay(0);
		this.deathTimer.start();
	}

	protected class SimpleBalanceSortieMainModel implements BalanceSortieMainPanel.BalanceSortieMainModel {

		private static final String CONFIRMATION_VISUALISER_ECRITURES_BE_TEXTE = "Les écritures de Balance de Sortie suivantes ont été créées : {0}.\n"
				+ "Les Demandes de comptabilisation associées ({1}) sont visibles dans le menu Journal/Demandes de comptabilisation.\n"
				+ "Souhaitez-vous visualiser ces écritures ?";
		
		private static final String TOOLTIP_SELECTIONNER_COMPTES = "Sélectionner le(s) compte(s)";
		private static final String TOOLTIP_DESELECTIONNER_COMPTES = "Déselectionner le(s) compte(s)";
		private static final String TOOLTIP_CREER_ECRITURES = "Générer le bilan de clôture pour les comptes sélectionnés";
		private static final String BTN_CREER_ECRITURES = "Générer le bilan de clôture";
		private static final String CONFIRMATION_TITRE = "Confirmation";
		private static final String CONFIRMATION_TEXTE = "Voulez-vous générer le bilan de clôture pour le(s) compte(s) sélectionné(s) immédiatement ou planifier son exécution ?";
		private static final String ERREUR_PAS_DE_SELECTION = "Veuillez sélectionner les comptes à basculer.";

		@Override
		public ActionListener getComboCodeGestionListener() {
			// After a code change the accounts are reloaded and the options re-evaluated with a
			// null name: per-detail availability is recomputed for the new level without touching
			// the manual-reprise state.
			return e -> {
				try {
					setWaitCursor(true);
					updatePlanComptables();
					optionHasChanged(null);
					setWaitCursor(false);
				} catch (Exception e1) {
					setWaitCursor(false);
					showErrorDialog(e1);
				}
			};
		}

		/**
		 * Clears the selection and reloads the available accounts for the selected level.
		 * CONSOLIDE asks for the consolidated chart; SACD and UB ask for the chart of the selected
		 * management code. Any other level leaves an empty list. The panel is then refreshed.
		 */
		private void updatePlanComptables() throws Exception {
		    comptesDisponibles = new ArrayList<>();
		    comptesSelectionnes.clear();
		    
		    switch (balanceSortieMainPanel.getNiveauAgregationSelected()) {
            case CONSOLIDE:
                comptesDisponibles = bsService.getListePlanComptableNiveauConsolide(exercice);
                break;
            case SACD:
            case UB:
                comptesDisponibles = bsService.getListePlanComptableNiveauParCodeGestion(exercice,
                        balanceSortieMainPanel.getGesCodeSelected());
                break;
            default:
                break;
            }

			balanceSortieMainPanel.updateData();
		}

		@Override
		public ActionListener getComboNiveauAgregationActionListener(final JComboBox<BSGesCodeRepresentation> comboCodeGestion) {
			// Repopulates the management-code combo with the codes mapped to the chosen level,
			// then selects the first one, or none if the list is empty.
			return e -> {
				BalanceSortieNiveauAgregation selectedItem = (BalanceSortieNiveauAgregation) ((JComboBox<?>) e.getSource()).getSelectedItem();
				List<BSGesCodeRepresentation> listfiltree = getCodesGestionsParNiveau().get(selectedItem);
				BSGesCodeRepresentation[] items =  listfiltree.toArray(new BSGesCodeRepresentation[listfiltree.size()]);
				comboCodeGestion.setModel(new DefaultComboBoxModel<>(items));

				// Example: CONSOLIDE maps to a single-element list holding the agency code, so
				// this flag is true and the combo is shown disabled with that code selected.
				boolean isCodeAgenceSeul = items.length == 1 && items[0].getGesCode().equals(getBSGesCodeAgence().getGesCode());

				if(items.length > 0) {
					comboCodeGestion.setEnabled(!isCodeAgenceSeul);
					comboCodeGestion.setSelectedIndex(0);
				}else {
					comboCodeGestion.setEnabled(false);
					comboCodeGestion.setSelectedItem(null);
				}
			};
		}

		@Override
		public Map<BalanceSortieNiveauAgregation, List<BSGesCodeRepresentation>> getCodesGestionsParNiveau() {
			
			if (gesCodeParNiveau == null) {
				gesCodeParNiveau = new EnumMap<>(BalanceSortieNiveauAgregation.class);
				
				BSGesCodeRepresentation codeAgence =  getBSGesCodeAgence();
				List<BSGesCodeRepresentation> listeGesCode = new ArrayList<>();
				listeGesCode.add(codeAgence);
				List<BSGesCodeRepresentation> listeGesCodeTmp = bsService.getListeGesCode(exercice.toString());
				listeGesCode.addAll(listeGesCodeTmp);
				
				gesCodeParNiveau.put(BalanceSortieNiveauAgregation.CONSOLIDE, Collections.singletonList(codeAgence));
				
				List<BSGesCodeRepresentation> listSacd = listeGesCode.stream().filter(BSGesCodeRepresentation::getIsSacd)
						.distinct().sorted(Comparator.comparing(BSGesCodeRepresentation::getGesCode))
						.collect(Collectors.toList());

				gesCodeParNiveau.put(BalanceSortieNiveauAgregation.SACD, listSacd);
				
				List<BSGesCodeRepresentation> listeUB = listeGesCode.stream().filter(b -> !b.getIsSacd())
						.distinct().sorted(Comparator.comparing(BSGesCodeRepresentation::getGesCode))
						.collect(Collectors.toList());
				
				gesCodeParNiveau.put(BalanceSortieNiveauAgregation.UB, listeUB);
			}

			return gesCodeParNiveau;
		}

		@Override
		public Action actionClose() {
			// Stops polling before closing so the timer does not keep calling the service for a
			// closed window.
			final Action actionClose =  new AbstractAction() {
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent e) {
					if(deathTimer.isRunning()) {
						deathTimer.stop();
					}
					getMyDialog().onCloseClick();
				}
			};
			actionClose.putValue(Action.NAME, "Fermer");
			actionClose.putValue(Action.SHORT_DESCRIPTION, "Fermer la fenêtre");
			actionClose.putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
			return actionClose;
		}

		@Override
		public List<Action> getNumeroEcritureOptions() {
			// Each action is named by its enum constant, and clicking it passes that name to
			// optionHasChanged.
			List<Action> actions = new  ArrayList<>();
			actions.add(this.getAction(OPTION_ECRITURE_PARCOMPTE.name()));
			actions.add(this.getAction(OPTION_ECRITURE_PARDETAIL.name()));
			return actions;
		}

		@Override
		public String getDefaultRepriseOption() {
			return OPTION_SOLDE.name();
		}

		@Override
		public List<Action> getRepriseOptions() {
			// The three reprise choices, in display order: balance, detailed, manual.
			List<Action> actions = new  ArrayList<>();
			actions.add(this.getAction(OPTION_SOLDE.name()));
			actions.add(this.getAction(OPTION_DETAILLEE.name()));
			actions.add(this.getAction(OPTION_MANUELLE.name()));
			return actions;
		}

		@Override
		public String getDefaultNumeroEcritureOption() {
			return OPTION_ECRITURE_PARCOMPTE.name();
		}

		@Override
		public Action actionCreerEcritures() {
		    // Each call replaces the stored action, so only the most recently created action is
		    // enabled and disabled by polling.
		    actionCreerEcriture = new AbstractAction() {
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent ev) {
                    try {
                        setWaitCursor(true);
    					
    					// An empty selection only shows a message; the finally block resets the
    					// cursor again either way.
    					if (comptesSelectionnes.isEmpty()) {
    						showInfoDialog(ERREUR_PAS_DE_SELECTION);
    						setWaitCursor(false);
    						return;
                        }
    					
    					final PlanificationDialogPanel planificationPanel = new PlanificationDialogPanel(CONFIRMATION_TEXTE);
    					final int choix = planificationPanel.showDialog(getMyDialog(), CONFIRMATION_TITRE);
    					
    					// Choice 1 schedules the job at the chosen date, and choice 2 runs it now
    					// with a null date. Choice 0 only clears the date and sends nothing, as
    					// does any other value.
    					switch (choix) {
						case 0:
							datePlanification = null;
							break;
						case 1:
							// Keeps the same instant and expresses it in UTC; for example, 10:00
							// at +02:00 becomes 08:00Z.
							datePlanification = planificationPanel.recupererDatePlanification().toInstant().atOffset(ZoneOffset.UTC);
							creerEcritures();
							break;
						case 2:
							datePlanification = null;
							creerEcritures();
							break;
						default:
							break;
						}
                    } finally {
                        setWaitCursor(false);
                    }
				}

            };

			actionCreerEcriture.putValue(Action.NAME, BTN_CREER_ECRITURES);
			actionCreerEcriture.putValue(Action.SHORT_DESCRIPTION, TOOLTIP_CREER_ECRITURES);
			actionCreerEcriture.putValue(Action.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
			return actionCreerEcriture;
		}

        @Override
        public Action actionSelectionnerComptes() {
            final AbstractAction action = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent ev) {
                    // Moves the rows highlighted in the available table: they are appended to the
                    // selection and removed from the underlying available list by equals, then
                    // both tables are redrawn.
                    List<BSPlanComptableRepresentation> cptSelectionnes = balanceSortieMainPanel.getComptesDisponiblesPanel().getTable().getSelectedObjects();
                    comptesSelectionnes.addAll(cptSelectionnes);
                    comptesDisponibles.removeAll(cptSelectionnes);
                    balanceEntreeMainPanelUpdateData();
                }
            };
            
            action.putValue(Action.NAME, "");
            action.putValue(Action.SHORT_DESCRIPTION, TOOLTIP_SELECTIONNER_COMPTES);
            action.putValue(Action.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
            return action;
        }

        @Override
        public Action actionDeselectionnerComptes() {
            final AbstractAction action = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent ev) {
                    List<BSPlanComptableRepresentation> cptSelectionnes = balanceSortieMainPanel.getComptesSelectionnesPanel().getTable().getSelectedObjects();
                    // Reverse move; returned accounts are appended at the end of the available
                    // list, not put back in their earlier position.
                    comptesSelectionnes.removeAll(cptSelectionnes);
                    comptesDisponibles.addAll(cptSelectionnes);
                    balanceEntreeMainPanelUpdateData();
                }
            };
            
            action.putValue(Action.NAME, "");
            action.putValue(Action.SHORT_DESCRIPTION, TOOLTIP_DESELECTIONNER_COMPTES);
            action.putValue(Action.SMALL_ICON, ZIcon.getIconForName("leftarrow_16"));
            return action;
        }
		
        @Override
		public List<BSPlanComptableRepresentation> getListeComptesSelectionnes() {
            return comptesSelectionnes;
        }
        
		@Override
        public List<BSPlanComptableRepresentation> getListeComptesDisponibles() {
		    // Returns a filtered copy; the underlying available list is left unchanged.
		    return getListesComptesDisponiblesInterne(comptesDisponibles);
        }

        protected List<BSPlanComptableRepresentation> getListesComptesDisponiblesInterne(final List<BSPlanComptableRepresentation> comptesDisponibles) {
            // Applies three filters. The text filter is case-insensitive and matches an
            // account-number prefix or a label substring, so "41" keeps "4111" and any label
            // containing "41". The balance filter keeps accounts whose credit minus debit is not
            // zero; compareTo ignores scale, so 100.00 minus 100.00 is hidden. Class 6 and 7
            // accounts are always dropped.
            return comptesDisponibles.stream()
		            .filter(cpt -> filtrePlanco == null || cpt.getPcoNum().toLowerCase().startsWith(filtrePlanco.toLowerCase())
		                    || cpt.getPcoLibelle().toLowerCase().contains(filtrePlanco.toLowerCase()))
		            .filter(cpt -> !filtreSoldeDifferentDeZero || BigDecimal.ZERO.compareTo(cpt.getResteCredit().subtract(cpt.getResteDebit())) != 0)
		            .filter(cpt -> !isCompteDeClasse6Ou7(cpt))
		            .collect(Collectors.toList());
        }

        /**
         * An account with no number is never treated as class 6 or 7.
         */
        private boolean isCompteDeClasse6Ou7(final BSPlanComptableRepresentation cpt) {
            return cpt.getPcoNum() != null && (cpt.getPcoNum().startsWith("6") 
                    || cpt.getPcoNum().startsWith("7"));
        }

		@Override
		public void optionHasChanged(String currentActionName) {
			
			 if (currentActionName != null) {
				boolean isOptionManuelle = OPTION_MANUELLE.name().equals(currentActionName);
				
				if (isOptionManuelle) {
					balanceSortieMainPanel.selectOption(OPTION_ECRITURE_PARCOMPTE.name());
					balanceSortieMainPanel.enabledNumeroEcritureOptions(false);
				} else {
					balanceSortieMainPanel.enabledNumeroEcritureOptions(true);
				}
			}
			
			boolean isRepriseOptionDetaillee = balanceSortieMainPanel.isRadioButtonSelected(OPTION_DETAILLEE.name());
			
			boolean isNotNiveauAgregagtionConsolide = !BalanceSortieNiveauAgregation.CONSOLIDE.equals(balanceSortieMainPanel.getNiveauAgregationSelected());
			
			balanceSortieMainPanel.enableOptionbyName(OPTION_ECRITURE_PARDETAIL.name(), isRepriseOptionDetaillee && isNotNiveauAgregagtionConsolide);
			
			// If per-detail numbering is still selected while it is not offered, it falls back to
			// per-account numbering, so a disabled option is never left selected.
			if (balanceSortieMainPanel.isRadioButtonSelected(OPTION_ECRITURE_PARDETAIL.name()) &&
					!(isRepriseOptionDetaillee && isNotNiveauAgregagtionConsolide)) {
				
				balanceSortieMainPanel.selectOption(OPTION_ECRITURE_PARCOMPTE.name());
			}
			
		}


		@Override
		public String getRepriseOptionLibelle(String name) {
			// Throws IllegalArgumentException for a name that is not a constant; the names passed
			// here come from getAction, which uses constant names.
			return BalanceSortieRepriseOption.valueOf(name).toString();
		}

		@Override
		public String getNumeroEcritureOptionLibelle(String name) {
			return BalanceSortieNumeroEcritureOption.valueOf(name).toString();
		}

		@Override
		public void setFiltrePlanco(String filter) {
			filtrePlanco = filter;
			balanceEntreeMainPanelUpdateData();
		}

		@Override
		public void setFiltreSoldeDifferentDeZero(boolean value) {
			filtreSoldeDifferentDeZero = value;
			balanceEntreeMainPanelUpdateData();
		}

		@Override
		public String getFiltrePlanco() {
			return filtrePlanco;
		}

		@Override
		public boolean getFiltreSoldeDifferentDeZero() {
			return filtreSoldeDifferentDeZero;
		}

		/**
		 * The action's name doubles as the option key and is what optionHasChanged receives.
		 */
		private Action getAction(final String optionName) {
			return new AbstractAction(optionName) {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					optionHasChanged(this.getValue(Action.NAME).toString());
				}
			};
		}

		private String getCodeAgence() {
			return myApp.appUserInfo().getCurrentComptabilite().gestion().gesCode();
		}

		private BSGesCodeRepresentation getBSGesCodeAgence() {
			// Built from the current accounting's code on each call rather than fetched; marking
			// it non-SACD places it in the UB list.
			return BSGesCodeRepresentation.builder().gesCode(getCodeAgence()).isSacd(false).isActifSurExerciceBS(true).build();
		}

		/**
		 * Refresh errors are shown in a dialog instead of thrown, so the action handlers that call
		 * this need no try block.
		 */
		protected void balanceEntreeMainPanelUpdateData() {
            try {
    			balanceSortieMainPanel.updateData();
            } catch (Exception e) {
                myApp.showErrorDialog(e, getMyDialog());
            }
        }

		@Override
		public void gererTraitementLong() {

			InfosCreerEcrituresResponse<CreerEcrituresBalanceSortieResponse> infosCreerEcrituresResponse = bsService.getInfosCreerEcritures();

			StatutTraitementLong statut = StatutTraitementLong.findByCode(infosCreerEcrituresResponse.getStatut());

			if (statut == StatutTraitementLong.EN_COURS) {
				balanceSortieMainPanel.getWarnTraitementLongEnCoursPanel().afficherTraitementLongEnCours(infosCreerEcrituresResponse);
				balanceSortieMainPanel.getWarnTraitementLongSuccesOuErreurPanel().passerEnModeFurtif();
				actionCreerEcriture.setEnabled(false);
			} else {
			    // Must be read before the next line hides the panel. It is true only if this
			    // window saw the job running, and only then are the accounts reloaded to reflect
			    // the finished job.
			    boolean doitRafraichirPlanComptable = balanceSortieMainPanel.getWarnTraitementLongEnCoursPanel().isVisible();
				balanceSortieMainPanel.getWarnTraitementLongEnCoursPanel().setVisible(false);
				actionCreerEcriture.setEnabled(true);
				deathTimer.stop();
				if (statut == StatutTraitementLong.SUCCES || statut == StatutTraitementLong.ERREUR) {
					balanceSortieMainPanel.getWarnTraitementLongSuccesOuErreurPanel().afficherResultatTraitementLong(infosCreerEcrituresResponse);
                } else {
                    balanceSortieMainPanel.getWarnTraitementLongSuccesOuErreurPanel().passerEnModeFurtif();
                }
				if (doitRafraichirPlanComptable) {
				    try {
				        updatePlanComptables();
				    } catch (Exception e) {
				        showErrorDialog(e);
				    }
				}
			}
		}

        private void creerEcritures() {
            // Snapshots the panel's current level, numbering option, reprise option and management
            // code, together with the selected account numbers and the schedule date.
            final BalanceSortieCreerEcrituresCommand command = 
					BalanceSortieCreerEcrituresCommand.builder()
					.balanceSortieNiveauAgregation(balanceSortieMainPanel.getNiveauAgregationSelected())
					.balanceSortieNumeroEcritureOption(balanceSortieMainPanel.getNumeroEcritureOptionSelected())
					.balanceSortieRepriseOption(balanceSortieMainPanel.getRepriseOptionSelected())
					.gesCode(balanceSortieMainPanel.getGesCodeSelected().getGesCode())
					.exerciceBs(exercice)
					.listeComptes(getListComptes())
					.datePlanification(datePlanification)
					.build();
            
            LOGGER.debug("Appel service de création des écritures de BE (command = {})", command);
            bsService.creerEcritures(command);
            // The timer restarts with zero initial delay, so the next poll promptly shows the job
            // as running and disables creation.
            deathTimer.start();
        }
	}

	/**
	 * Maps the selected accounts to their numbers, keeping the selection order.
	 */
	private List<String> getListComptes() {
	    return comptesSelectionnes.stream()
	            .map(BSPlanComptableRepresentation::getPcoNum)
	            .collect(Collectors.toList());
	}
}
