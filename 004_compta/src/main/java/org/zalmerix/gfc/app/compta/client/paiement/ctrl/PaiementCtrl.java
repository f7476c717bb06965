/*
 * Drives a payment wizard with three steps, each a card on one CardLayout panel. Step 1 picks the
 * payment domain and transfer type. Step 2 lets the user tick payment requests (DP) and
 * disbursement requests (DV) of that domain. Step 9 takes the value date and submits. The inner
 * listener classes read and write the controller's fields (domaine, typeVirement, the two tick
 * collections, dateValeur), so step 2 data is only meaningful after onStep1Next has reloaded it.
 * payer() turns the ticked rows into a PayerCommand for the payment service, offers each transfer
 * file for saving, then recounts per domain and returns to step 1.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.listener.TableCellListener;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.DefaultValidationNotificationHandler;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZStepActionCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeVirement;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.gfc.app.compta.client.metier.paiement.PaiementService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.paiement.ui.PaiementPanelStep1;
import org.zalmerix.gfc.app.compta.client.paiement.ui.PaiementPanelStep1.Step1Listener.TypeObjGestion;
import org.zalmerix.gfc.app.compta.client.paiement.ui.PaiementPanelStep2;
import org.zalmerix.gfc.app.compta.client.paiement.ui.PaiementPanelStep9;
import org.zalmerix.gfc.app.compta.client.zutil.ZListUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.common.command.PayerCommand;
import org.zalmerix.gfc.app.compta.common.representation.paiement.DpAPayerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.paiement.PaiementAvecEcrituresRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.paiement.RibPourPaiementValidator;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Assistant de paiement (PAGE) : le domaine de paiement (virement, chèque, caisse) et le type de
 * virement, puis les demandes de paiement et de versement visées à payer, puis la date de valeur.
 * Le paiement est généré par le service des paiements ; son fichier de virement peut être
 * enregistré.
 */
public class PaiementCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementCtrl.class);

	private static final String TITLE = "Paiements";
	private static final Dimension WINDOW_DIMENSION = new Dimension(950, 650);
	/**
	 * The first entry is the starting domain. compterParDomaine loops over all three, and the same
	 * strings are sent to the server and to PayerCommand.modeDePaiementfromString.
	 */
	private static final String[] DOMAINES = {"VIREMENT", "CHEQUE", "CAISSE"};
	/**
	 * Card names; afficher must use exactly these to switch panels.
	 */
	private static final String STEP1 = "step1", STEP2 = "step2", STEP9 = "step9";

	private final PaiementService service = ServicesRegistry.paiementService();
	private final ZEOComboBoxModel typeVirementsModel;
	/**
	 * Counts per domain, keyed by TypeObjGestion.DP and DV. Rebuilt by compterParDomaine and
	 * handed to step 1 by reference.
	 */
	private final Map<String, Map<TypeObjGestion, Long>> numOfObjByDomaine = new HashMap<>();
	/**
	 * Per-domain total of MONTANT_PAIEMENT_KEY over disbursement requests only; payment request
	 * amounts are not included here.
	 */
	private final HashMap<String, BigDecimal> montantByDomaine = new HashMap<>();
	/**
	 * Filled by onStep1Next. Each row carries its own tick (isDpAPayer) and lock version, and the
	 * same list instance goes to step 2's table, so ticks made there land here.
	 */
	private final List<DpAPayerRepresentation> demandesPaiement = new ArrayList<>();
	/**
	 * Tick state for each disbursement request of the current domain. Every loaded request starts
	 * at FALSE, and the map is exposed to step 2 as is.
	 */
	private final Map<EODverDemandeDeVersement, Boolean> checkedDemandesVersement = new HashMap<>();
	/**
	 * Stays empty until the first "Suivant" on step 1.
	 */
	private NSArray demandesVersement = NSArray.EmptyArray;
	private String domaine = DOMAINES[0];
	private EOComptaTypeVirement typeVirement;
	/**
	 * Null until the user picks a date in step 9; payer refuses to run while it is null.
	 */
	private Date dateValeur;

	private final PaiementPanelStep1 step1;
	private final PaiementPanelStep2 step2;
	private final PaiementPanelStep9 step9;
	private final CardLayout cardLayout = new CardLayout();
	private final PaiementPanel myPanel = new PaiementPanel();

	public PaiementCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// Transfer types are fetched once, only those whose modDom is VIREMENT. The same model is
		// offered whatever domain is chosen, and onStep1Next still requires a type for every
		// domain.
		typeVirementsModel = new ZEOComboBoxModel(ZFinder.fetchArray(getEditingContext(), EOComptaTypeVirement.ENTITY_NAME, "modDom = %@",
				new NSArray("VIREMENT"), null, false), EOComptaTypeVirement.TVI_LIBELLE_KEY, null, null);
		// The listeners are inner classes, so each step reads the controller's fields directly
		// rather than copies.
		step1 = new PaiementPanelStep1(new Step1Listener());
		step2 = new PaiementPanelStep2(new Step2Listener());
		step9 = new PaiementPanelStep9(new Step9Listener());
		myPanel.setLayout(cardLayout);
		// Every step builds its components before being added as a card.
		for (ZKarukeraStepPanel2 step : new ZKarukeraStepPanel2[] {step1, step2, step9}) {
			step.initGUI();
		}
		myPanel.add(step1, STEP1);
		myPanel.add(step2, STEP2);
		myPanel.add(step9, STEP9);
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	/**
	 * Compte les demandes visées de chaque domaine (les demandes de paiement par le service, les
	 * demandes de versement de l'exercice par leur mode de paiement).
	 */
	private void compterParDomaine() {
		// For each domain this makes one server count call for DPs and one fetch of DVs. The DV
		// amounts are summed locally, e.g. two DVs of 100.00 and 50.50 give 150.50 for that
		// domain.
		for (String dom : DOMAINES) {
			NSArray dvers = demandesVersementVisees(dom);
			Map<TypeObjGestion, Long> nb = new HashMap<>();
			nb.put(TypeObjGestion.DP, service.compterDPsVisees(dom));
			nb.put(TypeObjGestion.DV, (long) dvers.count());
			numOfObjByDomaine.put(dom, nb);
			montantByDomaine.put(dom, ZEOUtilities.calcSommeOfBigDecimals(dvers, EODverDemandeDeVersement.MONTANT_PAIEMENT_KEY));
		}
	}

	/**
	 * Returns the DVs of the current exercise in state etatVise whose payment mode belongs to the
	 * given domain.
	 */
	private NSArray demandesVersementVisees(String dom) {
		return ZFinder.fetchArray(getEditingContext(), EODverDemandeDeVersement.ENTITY_NAME, "exercice = %@ and etat = %@ and modePaiement.modDom = %@",
				new NSArray(new Object[] {getExercice(), EODverDemandeDeVersement.etatVise, dom}), null, true);
	}

	private void afficher(String step) {
		cardLayout.show(myPanel, step);
	}

	/** Passe à la sélection des demandes visées du domaine et du type choisis. */
	private void onStep1Next() throws Exception {
		// Domain and type are read from the panel only here, so the controller's values change
		// only on "Suivant".
		domaine = step1.getSelectedDomaine();
		typeVirement = step1.getSelectedTypeVirement();
		if (typeVirement == null) {
			throw new DataCheckException("Veuillez sélectionner un type de paiement.");
		}
		// The list is cleared and refilled in place rather than replaced, so step 2's table keeps
		// pointing at it.
		demandesPaiement.clear();
		demandesPaiement.addAll(service.chargerDemandesPaiementVisees(domaine));
		demandesVersement = demandesVersementVisees(domaine);
		// All DV ticks are reset, so ticks made earlier are lost when going back to step 1 and
		// forward again.
		checkedDemandesVersement.clear();
		for (Object dver : demandesVersement) {
			checkedDemandesVersement.put((EODverDemandeDeVersement) dver, Boolean.FALSE);
		}
		// Step 2 reloads its tables before it is shown.
		step2.updateData();
		afficher(STEP2);
	}

	private List<DpAPayerRepresentation> demandesPaiementCochees() {
		return demandesPaiement.stream().filter(DpAPayerRepresentation::isDpAPayer).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private List<EODverDemandeDeVersement> demandesVersementCochees() {
		// Returns the keys whose value is Boolean.TRUE; the unchecked warning comes from the raw
		// list returned by the utility.
		return ZListUtil.getKeyListForValue(checkedDemandesVersement, Boolean.TRUE);
	}

	/**
	 * Adds the MONTANT_PAIEMENT_KEY of each ticked DV to the getMontantAPayerTTC of each ticked
	 * DP, e.g. one DV of 200 plus DPs of 30 and 70 give 300. It feeds both step 2's total and the
	 * command amount.
	 */
	private BigDecimal montantPaiement() {
		BigDecimal total = ZEOUtilities.calcSommeOfBigDecimals(demandesVersementCochees(), EODverDemandeDeVersement.MONTANT_PAIEMENT_KEY);
		for (DpAPayerRepresentation dp : demandesPaiementCochees()) {
			total = total.add(dp.getMontantAPayerTTC());
		}
		return total;
	}

	/**
	 * Une demande de paiement cochée pour un virement est relue : ses coordonnées bancaires
	 * doivent convenir au format du virement, sinon elle est décochée.
	 */
	private void verifierDemandePaiementCochee(DpAPayerRepresentation dp) {
		// Unticked rows and rows outside the VIREMENT domain return at once, with no server call
		// and no change to the lock version.
		if (!dp.isDpAPayer() || !"VIREMENT".equals(domaine)) {
			return;
		}
		// The row is reloaded from the server by id, so the bank details checked are the current
		// ones.
		DpAPayerRepresentation relue = service.chargerDemandePaiementVisee(dp.getDpId());
		DefaultValidationNotificationHandler erreurs = new DefaultValidationNotificationHandler();
		// The RIB is validated against the chosen transfer type's format. On failure the row is
		// unticked and the collected errors are shown in one warning.
		if (!new RibPourPaiementValidator(erreurs, typeVirement.tviFormat(), relue.getDpNumero(), relue.getFournisseurLibelle()).isEntityValid(relue.getRib())) {
			dp.setDpAPayer(false);
			showWarningDialog(erreurs.errorString());
		}
		// The reloaded lock version is copied whether or not the RIB passed; payer sends it with
		// the DP.
		dp.setLockVersion(relue.getLockVersion());
	}

	/** Génère le paiement des demandes cochées, à la date de valeur, puis propose d'enregistrer son fichier. */
	private void payer() throws Exception {
		// The date check comes first, so nothing is built or sent without a value date.
		if (dateValeur == null) {
			throw new DataCheckException("Veuillez indiquer la date de valeur.");
		}
		List<PayerCommand.DemandeDeVersement> dvs = new ArrayList<>();
		for (EODverDemandeDeVersement dver : demandesVersementCochees()) {
			// DVs are identified by primary key only, while DPs also carry their lock version.
			dvs.add(new PayerCommand.DemandeDeVersement(ClientCktlEOControlUtilities.primaryKeyLongForObject(dver)));
		}
		List<PayerCommand.DemandeDePaiement> dps = new ArrayList<>();
		for (DpAPayerRepresentation dp : demandesPaiementCochees()) {
			// A missing lock version is sent as 0.
			dps.add(new PayerCommand.DemandeDePaiement(dp.getDpId(), dp.getLockVersion() == null ? 0 : dp.getLockVersion()));
		}
		// Only transfers get a file format and a file to save; for CHEQUE and CAISSE
		// formatVirement is null.
		boolean virement = "VIREMENT".equals(domaine);
		// typeVirement is non-null here because onStep1Next refused to go on without it. The date
		// is sent as a string formatted with FORMAT_DATESHORT.
		PayerCommand command = PayerCommand.builder()
				.exercice(getExercice().exeExercice())
				.montant(montantPaiement())
				.modeDePaiement(PayerCommand.modeDePaiementfromString(domaine))
				.typeVirementId(ClientCktlEOControlUtilities.primaryKeyLongForObject(typeVirement))
				.formatVirement(virement ? PayerCommand.formatVirementFromString(typeVirement.tviFormat()) : null)
				.dvs(dvs)
				.dps(dps)
				.dateDeValeur(ZConst.FORMAT_DATESHORT.format(dateValeur))
				.uneEcritureParCompte(step9.uneEcritureDetailParCompteSelected())
				.build();
		PaiementAvecEcrituresRepresentation resultat = service.payer(command);
		// The server may return several payments; each gets its own info dialog listing its entry
		// numbers, joined by ", ".
		for (PaiementAvecEcrituresRepresentation.Paiement paiement : resultat.getPaiements()) {
			showInfoDialog("Le paiement n° " + paiement.getNumero() + " a été généré (" + command.getNbPaiements() + " demande(s)). Les écritures suivantes ont été générées : "
					+ paiement.getEcritures().stream().map(e -> String.valueOf(e.getNumero())).collect(Collectors.joining(", ")));
			if (virement) {
				enregistrerFichier(paiement.getId());
			}
		}
		// Counts are refreshed after all payments, so step 1 shows what is still left to pay; the
		// DP and DV lists are reloaded on the next "Suivant".
		compterParDomaine();
		step1.updateData();
		afficher(STEP1);
	}

	/** Le contenu du fichier de virement du paiement, enregistré où l'utilisateur le choisit. */
	private void enregistrerFichier(Long paiementId) throws Exception {
		// The content is fetched before the dialog opens, so the server call happens even if the
		// user cancels.
		String contenu = service.contenuFichier(paiementId);
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Enregistrer le fichier de virement");
		// Suggested name built from the id, e.g. payment 42 gives virement_42.txt.
		fileChooser.setSelectedFile(new File("virement_" + paiementId + ".txt"));
		if (fileChooser.showSaveDialog(getMyDialog()) == JFileChooser.APPROVE_OPTION) {
			// Written as UTF-8 with Files.write's default options, which create the file or
			// truncate an existing one. Nothing is written on cancel.
			Files.write(fileChooser.getSelectedFile().toPath(), contenu.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Le panneau de l'assistant : une étape à la fois. */
	private final class PaiementPanel extends ZKarukeraPanel {
		private static final long serialVersionUID = 1L;

		@Override
		public void updateData() throws Exception {
			// Any refresh of the main panel recounts the domains and always returns to step 1.
			compterParDomaine();
			step1.updateData();
			afficher(STEP1);
		}
	}

	/** Boutons communs aux étapes : « Fermer » ferme l'assistant. */
	private abstract class StepListener implements ZKarukeraStepPanel2.ZStepListener {
		/**
		 * Shared "Fermer" action. The two special actions are null here, and Step9Listener
		 * overrides actionSpecial1 for "Payer".
		 */
		private final ZStepActionCtrl actionClose = new ZStepActionCtrl(PaiementCtrl.this, "Fermer", () -> onClose());

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionClose() {
			return actionClose;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionSpecial1() {
			return null;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionSpecial2() {
			return null;
		}
	}

	private final class Step1Listener extends StepListener implements PaiementPanelStep1.Step1Listener {
		/**
		 * "Suivant" runs onStep1Next, whose DataCheckException stops the move to step 2.
		 */
		private final ZStepActionCtrl actionNext = new ZStepActionCtrl(PaiementCtrl.this, "Suivant", PaiementCtrl.this::onStep1Next);

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionPrev() {
			return null;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionNext() {
			return actionNext;
		}

		@Override
		public String getSelectedDomaine() {
			// Reports the controller's last confirmed domain, not the panel's current choice.
			return domaine;
		}

		@Override
		public Map<String, Map<TypeObjGestion, Long>> getNumOfObjByDomaine() {
			return numOfObjByDomaine;
		}

		@Override
		public HashMap getMontantByDomaine() {
			return montantByDomaine;
		}

		@Override
		public NSArray getcomptabilites() {
			// A one-element array holding the user's current comptabilite.
			return new NSArray(myApp.appUserInfo().getCurrentComptabilite());
		}

		@Override
		public ZEOComboBoxModel getTypeVirementsModel() {
			return typeVirementsModel;
		}

		/** Le type choisi est relu au passage à l'étape suivante. */
		@Override
		public void onTypeVirementSelected() {
		}
	}

	private final class Step2Listener extends StepListener implements PaiementPanelStep2.Step2Listener {
		private final ZStepActionCtrl actionPrev = new ZStepActionCtrl(PaiementCtrl.this, "Précédent", () -> afficher(STEP1));
		/**
		 * Moving on needs at least one tick, either among the DPs or among the DVs.
		 */
		private final ZStepActionCtrl actionNext = new ZStepActionCtrl(PaiementCtrl.this, "Suivant", () -> {
			if (demandesPaiementCochees().isEmpty() && demandesVersementCochees().isEmpty()) {
				throw new DataCheckException("Veuillez cocher au moins une demande à payer.");
			}
			afficher(STEP9);
		});

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionPrev() {
			return actionPrev;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionNext() {
			return actionNext;
		}

		@Override
		public List<DpAPayerRepresentation> getAllDemandesPaiement() {
			return demandesPaiement;
		}

		@Override
		public TableCellListener.ActionTableCellListener getDPsTableCellListener() {
			// Called for each edited cell of the DP table. The table model is the TableSorter, so
			// the view row is mapped to the model index before the row is checked; without this a
			// sorted table would check the wrong DP.
			return cellule -> {
				TableSorter sorter = (TableSorter) cellule.getTable().getModel();
				verifierDemandePaiementCochee(demandesPaiement.get(sorter.modelIndex(cellule.getRow())));
				// Repaint is needed because verification may have unticked the row.
				step2.getPaiementPanelDemandesPaiementSelect().getMyTable().repaint();
				step2.updateTotaux();
			};
		}

		@Override
		public void onCheckAllDemandesPaiement() {
			cocherDemandesPaiement(true);
		}

		@Override
		public void onUncheckAllDemandesPaiement() {
			cocherDemandesPaiement(false);
		}

		/**
		 * Ticks or unticks every row. For a transfer tick-all, each row is reloaded from the
		 * server and RIB-checked one by one.
		 */
		private void cocherDemandesPaiement(boolean aPayer) {
			for (DpAPayerRepresentation dp : demandesPaiement) {
				dp.setDpAPayer(aPayer);
				verifierDemandePaiementCochee(dp);
			}
			// updateData can throw, but this listener method cannot, so the error is shown in a
			// dialog.
			try {
				step2.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public NSArray getToutesLesDemandesVersement() {
			return demandesVersement;
		}

		@Override
		public Map<EODverDemandeDeVersement, Boolean> getCheckedDemandesVersement() {
			return checkedDemandesVersement;
		}

		@Override
		public ZEOTableModelColumn.Modifier checkDemandesVersementPayerModifier() {
			// The modifier only refreshes the totals after a DV tick changes.
			return (value, row) -> step2.updateTotaux();
		}

		@Override
		public BigDecimal getMontantPaiement() {
			return montantPaiement();
		}
	}

	private final class Step9Listener extends StepListener implements PaiementPanelStep9.Step9Listener {
		private final ZStepActionCtrl actionPrev = new ZStepActionCtrl(PaiementCtrl.this, "Précédent", () -> afficher(STEP2));
		/**
		 * "Payer" is offered as a special action; actionNext is null on this last step.
		 */
		private final ZStepActionCtrl actionPayer = new ZStepActionCtrl(PaiementCtrl.this, "Payer", PaiementCtrl.this::payer);

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionPrev() {
			return actionPrev;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionNext() {
			return null;
		}

		@Override
		public ZKarukeraStepPanel2.ZStepAction actionSpecial1() {
			return actionPayer;
		}

		@Override
		public ZDatePickerField.IZDatePickerFieldModel dateValeurModel() {
			// A new model on each call, but every instance reads and writes the controller's
			// dateValeur, which payer uses.
			return new ZDatePickerField.IZDatePickerFieldModel() {
				@Override
				public Object getValue() {
					return dateValeur;
				}

				@Override
				public void setValue(Object value) {
					dateValeur = (Date) value;
				}

				@Override
				public Window getParentWindow() {
					return getMyDialog();
				}
			};
		}

		/**
		 * The one-entry-per-account option is reported as always enabled and selected at start;
		 * payer reads its actual state from step 9.
		 */
		@Override
		public boolean uneEcritureDetailParCompteFieldEnabled() {
			return true;
		}

		@Override
		public boolean uneEcritureDetailParCompteFieldSelected() {
			return true;
		}

		@Override
		public String getTile() {
			return "Date de valeur du paiement";
		}

		@Override
		public String getCommentaire() {
			return "Veuillez indiquer la date de valeur, puis cliquer sur « Payer » pour générer le paiement, ses écritures et, pour un virement, son fichier.";
		}
	}
}
