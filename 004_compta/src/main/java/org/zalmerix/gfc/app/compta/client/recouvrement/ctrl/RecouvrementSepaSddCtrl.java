/*
 * Runs a three-step wizard shown one card at a time in a CardLayout panel. Step 1 picks the
 * accounting and shows the count and total of pending direct debits, step 2 lists those debits for
 * selection, and step 3 recaps the chosen ones and generates. Pending debits live in echeances,
 * loaded when the main panel's updateData runs, and the choice lives in selectionnes, copied when
 * leaving step 2; the step lists read both fields through their listeners. Generation creates the
 * recovery in the editing context, builds its BDF-format file content, saves, then sends the
 * content to the recovery service under the saved key.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZStepActionCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.gfc.app.compta.client.factory.FactoryRecouvrement;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessPrelevementFichiersBdf;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevementParamBdf;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.recouvrement.sepasdd.ui.SepaSddEcheanceExtList;
import org.zalmerix.gfc.app.compta.client.recouvrement.sepasdd.ui.SepaSddEcheanceSelectionneesList;
import org.zalmerix.gfc.app.compta.client.recouvrement.ui.PrelevementSelectionnesList;
import org.zalmerix.gfc.app.compta.client.recouvrement.ui.RecouvrementStep1TypeRecouvrement;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;

/**
 * Assistant de création d'un recouvrement SEPA SDD : la comptabilité et le type de recouvrement, puis les échéances
 * (prélèvements en attente) à prélever, puis le récapitulatif. Le recouvrement est créé avec ses prélèvements, son
 * fichier est généré au format BDF et enregistré sur le serveur.
 */
public class RecouvrementSepaSddCtrl extends CommonCtrl {

	private static final String TITLE = "Nouveau recouvrement SEPA SDD";
	private static final Dimension WINDOW_DIMENSION = new Dimension(950, 550);
	/**
	 * DOMAINE is the single key of step 1's count and amount maps, and the STEP names identify the
	 * cards.
	 */
	private static final String DOMAINE = "ECHEANCIER", STEP1 = "step1", STEP2 = "step2", STEP3 = "step3";

	private final NSArray comptabilites;
	private final ZEOComboBoxModel comptabiliteModel;
	/**
	 * Both start empty, so the lists can be read before the first load.
	 */
	private NSArray echeances = NSArray.EmptyArray;
	private NSArray selectionnes = NSArray.EmptyArray;

	private final RecouvrementStep1TypeRecouvrement step1;
	private final SepaSddEcheanceSelectionneesList echeancesList;
	private final PrelevementSelectionnesList selectionnesList;
	private final EtapeListe step2;
	private final EtapeListe step3;
	private final CardLayout cardLayout = new CardLayout();
	private final RecouvrementPanel myPanel = new RecouvrementPanel();

	public RecouvrementSepaSddCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// Every accounting, unfiltered; the combo box starts on the current one.
		comptabilites = ZFinder.fetchArray(getEditingContext(), EOComptaComptabilite.ENTITY_NAME, (String) null, null, null, false);
		comptabiliteModel = new ZEOComboBoxModel(comptabilites, EOComptaComptabilite.COM_LIBELLE_KEY, null, null);
		comptabiliteModel.setSelectedEObject(getComptabilite());
		step1 = new RecouvrementStep1TypeRecouvrement(new Step1Listener());
		echeancesList = new SepaSddEcheanceSelectionneesList(new EcheancesListener());
		// The recap list only reads the chosen debits and ignores selection changes.
		selectionnesList = new PrelevementSelectionnesList(new PrelevementSelectionnesList.PrelevementSelectionnesListListener() {
			public NSArray getPrelevements() {
				return selectionnes;
			}

			public void onSelectionChanged() {
			}
		});
		step2 = new EtapeListe("Echéances à prélever", "Sélectionnez les échéances à prélever.", echeancesList,
				new StepListener(new ZStepActionCtrl(this, "Précédent", () -> afficher(STEP1)), new ZStepActionCtrl(this, "Suivant", this::onStep2Next)));
		// Step 3's forward button is Générer, which runs generer.
		step3 = new EtapeListe("Récapitulatif", "Vérifiez les prélèvements puis générez le recouvrement et son fichier.", selectionnesList,
				new StepListener(new ZStepActionCtrl(this, "Précédent", () -> afficher(STEP2)), new ZStepActionCtrl(this, "Générer", this::generer)));
		myPanel.setLayout(cardLayout);
		// Each step builds its widgets before being added as a card.
		for (ZKarukeraStepPanel2 step : new ZKarukeraStepPanel2[] { step1, step2, step3 }) {
			step.initGUI();
		}
		myPanel.add(step1, STEP1);
		myPanel.add(step2, STEP2);
		myPanel.add(step3, STEP3);
	}

	private void afficher(String step) {
		cardLayout.show(myPanel, step);
	}

	private void onStep1Next() throws Exception {
		// Refuses to leave step 1 without an accounting.
		if (step1.getSelectedComptabilite() == null) {
			throw new DataCheckException("Veuillez sélectionner une comptabilité.");
		}
		// Step 2's list is refreshed from echeances as last loaded, which are not fetched again
		// here.
		step2.updateData();
		afficher(STEP2);
	}

	private void onStep2Next() throws Exception {
		// Copied before the check, so step 3's list, which reads this field, shows exactly what
		// was selected here.
		selectionnes = echeancesList.getSelectedObjects();
		if (selectionnes.count() == 0) {
			throw new DataCheckException("Veuillez sélectionner au moins une échéance.");
		}
		step3.updateData();
		afficher(STEP3);
	}

	/** Crée le recouvrement des échéances sélectionnées, génère son fichier et l'enregistre sur le serveur. */
	private void generer() throws Exception {
		EOEditingContext ec = getEditingContext();
		// One date, the accounting day, serves as the recovery date and as both file dates.
		NSTimestamp date = new NSTimestamp(getDateJourneeComptable());
		NSArray recouvrements = ZFinder.fetchArray(ec, EOComptaRecouvrement.ENTITY_NAME, "exercice = %@", new NSArray(getExercice()), null, true);
		// The next number is one above the highest one for the exercise, or 1 when there is none;
		// for example, existing numbers 3 and 7 give 8.
		Integer numero = recouvrements.stream().mapToInt(r -> ((Number) ((EOComptaRecouvrement) r).valueForKey(EOComptaRecouvrement.RECO_NUMERO_KEY)).intValue()).max().orElse(0) + 1;
		// The recovery type is the one whose trecFormat is SEPA; the BDF parameters are fetched
		// with no qualifier.
		EOComptaTypeRecouvrement type = (EOComptaTypeRecouvrement) ZFinder.fetchObject(ec, EOComptaTypeRecouvrement.ENTITY_NAME, "trecFormat = %@", new NSArray("SEPA"), null, false);
		EOComptaPrelevementParamBdf paramBdf = (EOComptaPrelevementParamBdf) ZFinder.fetchObject(ec, EOComptaPrelevementParamBdf.ENTITY_NAME, (String) null, null, null, false);
		try {
			FactoryRecouvrement factory = new FactoryRecouvrement(ApplicationClient.wantShowTrace());
			// The amount is the sum of the chosen debits' amounts, passed with their count; for
			// example, 40.00 and 60.50 give 100.50 over 2.
			EOComptaRecouvrement recouvrement = factory.creerRecouvrement(ec, step1.getSelectedComptabilite(), getExercice(), getUtilisateur(), type, date,
					ZEOUtilities.calcSommeOfBigDecimals(selectionnes, EOComptaPrelevement.PRELEV_MONTANT_KEY), selectionnes.count(), numero);
			factory.associerPrelevements(recouvrement, selectionnes);
			factory.fermerPrelevements(recouvrement);
			// The file content is built before saveChanges, so a failure here is reverted with
			// nothing stored.
			String contenu = new FactoryProcessPrelevementFichiersBdf(ApplicationClient.wantShowTrace(), date).genereContenuFichier(date, date, false, selectionnes, paramBdf);
			ec.saveChanges();
			// The recovery's key is known only after the save, so the content goes to the service
			// after it.
			Number recoOrdre = (Number) ServerProxy.serverPrimaryKeyForObject(ec, recouvrement).valueForKey("recoOrdre");
			ServicesRegistry.recouvrementService().enregistrerContenuFichier(recoOrdre.longValue(), contenu);
		} catch (Exception e) {
			// revert only discards unsaved changes, so once saveChanges has run, a later failure
			// leaves the recovery stored; the exception then goes on to the caller.
			ec.revert();
			throw e;
		}
		// Reached only when every step above succeeded.
		showInfoDialog("Le recouvrement n° " + numero + " a été généré (" + selectionnes.count() + " prélèvement(s)).");
		onClose();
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

	/** Le panneau de l'assistant : une étape à la fois. */
	private final class RecouvrementPanel extends ZKarukeraPanel {
		private static final long serialVersionUID = 1L;

		@Override
		public void updateData() throws Exception {
			// Reloads the debits in state ATTENTE, refreshes step 1's count and amount from them
			// and shows step 1, so each call restarts the wizard.
			echeances = ZFinder.fetchArray(getEditingContext(), EOComptaPrelevement.ENTITY_NAME, "prelevEtatgfcCompta = %@", new NSArray("ATTENTE"), null, true);
			step1.updateData();
			afficher(STEP1);
		}
	}

	/** Etape faite d'une liste de prélèvements. */
	private static final class EtapeListe extends ZKarukeraStepPanel2 {
		private static final long serialVersionUID = 1L;
		private final String titre;
		private final String commentaire;
		private final ZKarukeraPanel liste;

		EtapeListe(String titre, String commentaire, ZKarukeraPanel liste, ZStepListener listener) {
			super(listener);
			this.titre = titre;
			this.commentaire = commentaire;
			this.liste = liste;
		}

		@Override
		public void initGUI() {
			// The list is initialised before the step panel's own initGUI runs.
			liste.initGUI();
			super.initGUI();
		}

		@Override
		public void updateData() throws Exception {
			// Only the list is refreshed; the title and comment are fixed.
			liste.updateData();
		}

		@Override
		public JPanel getCenterPanel() {
			return liste;
		}

		@Override
		public String getTitle() {
			return titre;
		}

		@Override
		public String getCommentaire() {
			return commentaire;
		}
	}

	/** Boutons d'une étape ; « Fermer » ferme l'assistant. */
	private class StepListener implements ZKarukeraStepPanel2.ZStepListener {
		private final ZStepActionCtrl actionPrev;
		private final ZStepActionCtrl actionNext;
		/**
		 * Each step gets its own Close action, which closes the whole wizard.
		 */
		private final ZStepActionCtrl actionClose = new ZStepActionCtrl(RecouvrementSepaSddCtrl.this, "Fermer", () -> onClose());

		StepListener(ZStepActionCtrl actionPrev, ZStepActionCtrl actionNext) {
			this.actionPrev = actionPrev;
			this.actionNext = actionNext;
		}

		public ZKarukeraStepPanel2.ZStepAction actionPrev() {
			return actionPrev;
		}

		public ZKarukeraStepPanel2.ZStepAction actionNext() {
			return actionNext;
		}

		public ZKarukeraStepPanel2.ZStepAction actionClose() {
			return actionClose;
		}

		public ZKarukeraStepPanel2.ZStepAction actionSpecial1() {
			return null;
		}

		public ZKarukeraStepPanel2.ZStepAction actionSpecial2() {
			return null;
		}
	}

	private final class Step1Listener extends StepListener implements RecouvrementStep1TypeRecouvrement.Step1Listener {

		Step1Listener() {
			// The first step has no Previous action, and Next runs onStep1Next.
			super(null, new ZStepActionCtrl(RecouvrementSepaSddCtrl.this, "Suivant", RecouvrementSepaSddCtrl.this::onStep1Next));
		}

		public String getSelectedDomaine() {
			return DOMAINE;
		}

		/**
		 * The count and total come from echeances as last loaded by the main panel's updateData.
		 */
		public HashMap getNumOfObjByDomaine() {
			HashMap<String, Integer> nb = new HashMap<>();
			nb.put(DOMAINE, echeances.count());
			return nb;
		}

		public HashMap getMontantByDomaine() {
			HashMap<String, BigDecimal> montants = new HashMap<>();
			montants.put(DOMAINE, ZEOUtilities.calcSommeOfBigDecimals(echeances, EOComptaPrelevement.PRELEV_MONTANT_KEY));
			return montants;
		}

		public NSArray getcomptabilites() {
			return comptabilites;
		}

		public ZEOComboBoxModel getcomptabiliteModel() {
			return comptabiliteModel;
		}
	}

	private final class EcheancesListener implements SepaSddEcheanceExtList.ISepaSddEcheanceSelectListListener {
		public NSArray getPrelevements() {
			// Returns the field at each call, so a reload of echeances shows on the next list
			// refresh.
			return echeances;
		}

		/**
		 * Ignored, as the selection is read only when Next is pressed.
		 */
		public void onSelectionChanged() {
		}
	}
}
