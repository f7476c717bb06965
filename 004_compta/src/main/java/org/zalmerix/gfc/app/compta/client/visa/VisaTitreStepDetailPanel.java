/*
 * A wizard step for visaing titres shows the titres to visa in an upper list and, in a lower list,
 * the draft entry lines (brouillards) of the selected titre, with a side toolbar to add or delete
 * lines. Edits happen in an editing context nested in the listener's parent context. onNext runs
 * the balance and amount checks, saves into the parent and advances, while onPrev reverts and goes
 * back. Selection changes in either list re-evaluate the delete action and the listener's visa
 * action, which also needs an exercice that is neither restricted nor closed.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel;
import org.zalmerix.gfc.app.compta.client.factories.ZFactory;
import org.zalmerix.gfc.app.compta.client.factory.process.FactoryProcessVisaModifTitre;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitreBrouillard;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.EcritureDetailType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisaTitreStepDetailPanel extends ZKarukeraStepPanel {
	private static final long serialVersionUID = 3293070537018987664L;
	private static final Logger LOGGER = LoggerFactory.getLogger(VisaTitreStepDetailPanel.class);
	private static final String TOPTITLE = "Titres à viser";
	private static final String TOPMESSAGE = "Veuillez spécifier les informations pour chaque titre à viser.";

	/**
	 * Width and height, in pixels, preferred by each half of the split pane.
	 */
	private final int PREFEREDWIDTH = 785;
	private final int PREFEREDHEIGHT2 = 200;

	private IBordereauDetailVisesListener myListener;
	private TitreAcceptesListePanel myTitreAcceptesListePanel;
	private TitreBrouillardListePanel myTitreBrouillardListePanel;

	/**
	 * The step's editing context is nested in the listener's parent context, so saveChanges in
	 * onNext pushes changes to that parent, and revert in onPrev drops any line added or deleted
	 * here.
	 */
	public VisaTitreStepDetailPanel(IBordereauDetailVisesListener vListener) {

		myListener = vListener;
		myTitreAcceptesListePanel = new TitreAcceptesListePanel(new TitreAcceptesListePanelListener(), getEditingContext());
		myTitreBrouillardListePanel = new TitreBrouillardListePanel(new TitreBrouillardListePanelListener(), getEditingContext());
		setEditingContext(new EOEditingContext(myListener.getParentEditingContext()));

		// The exercice is read once, at construction; refreshViserButton relies on this cached
		// value and does not see later changes of the current exercice.
		exer = myApp.appUserInfo().getCurrentExercice();

	}

	public TitreBrouillardListePanel getMyTitreBrouillardListePanel() {
		return myTitreBrouillardListePanel;
	}

	/**
	 * Reloads the titre list, then re-evaluates the visa action because the selection may have
	 * changed.
	 */
	public void updateData() throws Exception {
		myTitreAcceptesListePanel.updateData();
		refreshViserButton();
	}

	/**
	 * Both list panels build their GUI before the step's own; the visa action is refreshed last
	 * because it reads the titre selection.
	 */
	public void initGUI() {
		myTitreAcceptesListePanel.initGUI();
		myTitreBrouillardListePanel.initGUI();
		super.initGUI();
		refreshViserButton();
	}

	public boolean isPrevVisible() {
		return true;
	}

	public boolean isNextVisible() {
		return true;
	}

	public boolean isPrevEnabled() {
		return true;
	}

	public boolean isNextEnabled() {
		return true;
	}

	public boolean isEndEnabled() {
		return true;
	}

	public boolean isCloseEnabled() {
		return true;
	}

	public boolean isCloseVisible() {
		return true;
	}

	public void onPrev() {
		// Discards unsaved brouillard additions and deletions before going back.
		getEditingContext().revert();
		myListener.onPrev();
	}

	public void onNext() {
		// Saving happens only after valideSaisie passes, and the listener advances only if the
		// save succeeded; any exception shows a dialog and keeps the step open, and the wait
		// cursor is reset on both paths.
		try {
			setWaitCursor(true);
			valideSaisie();
			getEditingContext().saveChanges();

			myListener.onNext();
			setWaitCursor(false);
		} catch (Exception e) {
			showErrorDialog(e);
			setWaitCursor(false);
		}
	}

	public void onClose() {
		myListener.onClose();
	}

	public String getCommentaire() {
		return TOPMESSAGE;
	}

	public String getTitle() {
		return TOPTITLE;
	}

	/**
	 * The balance check runs before the amount check, and the first exception aborts validation.
	 */
	private void checkData() throws DataCheckException {

		// vérifier si toutes les écritures sont équilibrées
		checkEcrituresEquilibrees();

		// vérifier si le montant au débit est égal au montant TTC du titre
		checkMontantsBrouillards();

	}

	/**
	 * For each displayed titre, debit and credit line amounts are summed, excluding lines with the
	 * cancel (ANNULER) operation. Example: one debit of 120 and credits of 100 and 20 balance.
	 */
	private void checkEcrituresEquilibrees() throws DataCheckException {
		NSArray res = myTitreAcceptesListePanel.getMyDisplayGroup().displayedObjects();
		for (int i = 0; i < res.count(); i++) {
			EOComptaTitre array_element = (EOComptaTitre) res.objectAtIndex(i);
			NSArray resDebit = getDebitsForTitre(array_element);
			NSArray resCredit = getCreditsForTitre(array_element);
			BigDecimal cred = ZEOUtilities.calcSommeOfBigDecimals(resCredit, "tibMontant");
			BigDecimal deb = ZEOUtilities.calcSommeOfBigDecimals(resDebit, "tibMontant");
			LOGGER.info(cred + "/" + deb);

			// Sums are compared by value, so 10.0 against 10.00 is balanced; the first
			// unbalanced titre stops the check.
			if (cred.compareTo(deb) != 0)
				throw new DataCheckException("L' écriture de prise en charge du titre " + array_element.numTr()
						+ " n'est pas équilibrée. (" + cred.toString() + "/" + deb.toString() + ")");
		}
	}

	/**
	 * For each displayed titre, the counterpart (CTP) lines must add up to the titre's TTC plus
	 * its TRA debit lines. Example: titTtc of -100 and TRA debits of 20 give 120, so the CTP lines
	 * must sum to 120 or -120.
	 */
	private void checkMontantsBrouillards() throws DataCheckException {
		NSArray res = myTitreAcceptesListePanel.getMyDisplayGroup().displayedObjects();
		for (int i = 0; i < res.count(); i++) {
			EOComptaTitre array_element = (EOComptaTitre) res.objectAtIndex(i);
			NSArray titreCtp = getDebitsForRecette(array_element);
			BigDecimal ttcRecette = ZEOUtilities.calcSommeOfBigDecimals(titreCtp, "tibMontant");
			NSArray resTtcTra = getTtcTraForTitre(array_element);
			BigDecimal ttcTra = ZEOUtilities.calcSommeOfBigDecimals(resTtcTra, "tibMontant");

			// Both parts are taken as absolute values, so the sign of titTtc or of the TRA sum
			// does not change the target.
			BigDecimal ttcTitre = array_element.titTtc().abs().add(ttcTra.abs());
			// BigDecimal.equals also compares scale, so unlike the compareTo in the balance check,
			// 120.0 and 120.00 are not treated as equal here.
			if (!ttcRecette.abs().equals(ttcTitre.abs()))
				throw new DataCheckException("Le montant au débit de l'écriture de prise en charge du titre "
						+ array_element.numTr() + " doit être égal au montant TTC du titre. (" + ttcRecette.toString() + "/"
						+ ttcTitre.toString() + ")");

		}
	}

	public Dimension getPanelDimension() {
		return myListener.getPanelDimension();
	}

	/**
	 * Titres go on top and their lines below; a resize weight of 0.5 shares extra height equally
	 * between the halves.
	 */
	public JPanel getContentPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildPanelTitreListe(), buildPanelTitreBrouillard());
		splitPane.setOneTouchExpandable(false);
		splitPane.setDividerLocation(0.5);
		splitPane.setDividerSize(5);
		splitPane.setResizeWeight(0.5);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.add(splitPane, BorderLayout.CENTER);
		return mainPanel;
	}

	private JPanel buildPanelTitreListe() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		mainPanel.add(ZUiUtil.buildTitlePanel("Liste des titres que vous avez sélectionné",
				null, ZConst.BG_COLOR_TITLE,
				null, null), BorderLayout.PAGE_START);

		mainPanel.add(myTitreAcceptesListePanel, BorderLayout.CENTER);
		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT2));
		return mainPanel;
	}

	private JPanel buildPanelTitreBrouillard() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		mainPanel.add(ZUiUtil.buildTitlePanel("Les écritures associées au titre", null, ZConst.BG_COLOR_TITLE, null, null), BorderLayout.PAGE_START);

		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.add(myTitreBrouillardListePanel, BorderLayout.CENTER);
		tmpPanel.add(buildTitreBrouillardListeToolBar(), BorderLayout.LINE_END);
		mainPanel.add(tmpPanel, BorderLayout.CENTER);
		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT2));
		return mainPanel;
	}

	/**
	 * Toolbar action that opens the dialog for adding a line to the selected titre.
	 */
	private class ActionAddTitreBrouillard extends AbstractAction {
		public ActionAddTitreBrouillard() {
			super("+");

			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Ajouter une contrepartie");
		}

		public void actionPerformed(ActionEvent e) {
			titreBrouillardAddRecette();
		}
	}

	/**
	 * Debit lines of the titre, leaving out lines with the cancel operation; used by the balance
	 * check and by the amount proposed when adding a line.
	 */
	public final NSArray getDebitsForTitre(EOComptaTitre titre) {
		EOQualifier qualDebit = EOQualifier.qualifierWithQualifierFormat(
				"tibOperation<>%@ and tibSens=%@",
				new NSArray(new Object[] { EcritureDetailType.VISA_TITRE_ANNULER.getCode(), "D" }));
		return EOQualifier.filteredArrayWithQualifier(titre.titreBrouillards(), qualDebit);
	}

	/**
	 * Debit lines of the titre whose operation is TRA; their total is added to the titre's TTC in
	 * the amount check.
	 */
	public final NSArray getTtcTraForTitre(EOComptaTitre titre) {
		EOQualifier qualDebit = EOQualifier.qualifierWithQualifierFormat(
				"tibOperation=%@ and tibSens=%@",
				new NSArray(new Object[] { EcritureDetailType.VISA_TITRE_TRA.getCode(), "D" }));
		return EOQualifier.filteredArrayWithQualifier(titre.titreBrouillards(), qualDebit);
	}

	/**
	 * Counterpart lines of the titre. For a reduction titre these are looked up on the credit
	 * side, otherwise on the debit side.
	 */
	public final NSArray getDebitsForRecette(EOComptaTitre titre) {
		String sens = (titre.isTitTypeReductions() ? "C" : "D");
		EOQualifier qualDebit = EOQualifier.qualifierWithQualifierFormat(
				"tibOperation=%@ and tibSens=%@",
				new NSArray(new Object[] { EcritureDetailType.VISA_TITRE_CTP.getCode(), sens }));
		return EOQualifier.filteredArrayWithQualifier(titre.titreBrouillards(), qualDebit);
	}

	/**
	 * Credit lines of the titre, leaving out lines with the cancel operation; the counterpart of
	 * getDebitsForTitre.
	 */
	public final NSArray getCreditsForTitre(EOComptaTitre titre) {
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat(
				"tibOperation<>%@ and tibSens=%@",
				new NSArray(new Object[] { EcritureDetailType.VISA_TITRE_ANNULER.getCode(), "C" }));
		return EOQualifier.filteredArrayWithQualifier(titre.titreBrouillards(), qual);
	}

	/**
	 * Recupere la recette
	 * 
	 */
	private EOComptaRecette getRecetteForSelectedBrouillard() {
		// Stays null when no line is selected; the result is passed to the add dialog as its
		// preselected recette.
		EOComptaRecette selectedRecette = null;

		if (myTitreBrouillardListePanel.getSelectedTitreBrouillard() != null) {
			selectedRecette = myTitreBrouillardListePanel.getSelectedTitreBrouillard().recette();
		}

		return selectedRecette;
	}

	/**
	 * Ajout d'un brouillard
	 * 
	 */
	private void titreBrouillardAddRecette() {
		// Proposes a new line that would rebalance the selected titre, lets the user edit it in a
		// dialog, then creates it in the nested editing context.
		try {
			EOComptaTitre titre = (EOComptaTitre) myTitreAcceptesListePanel.getSelectedTitre();

			if (titre == null) {
				throw new DefaultClientException("Le titre est nul.");
			}

			NSArray debits = getDebitsForTitre(titre);
			NSArray credits = getCreditsForTitre(titre);

			BigDecimal montantDebit = ZEOUtilities.calcSommeOfBigDecimals(debits, "tibMontant");

			BigDecimal montantCredit = ZEOUtilities.calcSommeOfBigDecimals(credits, "tibMontant");

			// Limits the accounts offered in the dialog to recette counterpart accounts of the
			// titre's exercice year.
			EOQualifier qualPcoTitre = EOsFinder.qualifierForPconumContrepartiesRecette(titre.exercice().exeExercice());

			BrouillardAjoutCtrl brouillardAjoutCtrl = new BrouillardAjoutRecetteCtrl(getEditingContext(), qualPcoTitre, titre.recettes(),
					getRecetteForSelectedBrouillard());
			// The proposed gestion is the one on the titre's first credit line, or the titre's own
			// gestion when it has no credit line.
			NSArray brouillardsCredits = EOQualifier.filteredArrayWithQualifier(titre.titreBrouillards(),
					new EOKeyValueQualifier("tibSens", EOKeyValueQualifier.QualifierOperatorEqual, "C"));
			EOComptaGestion gesBro = titre.gestion();

			if (brouillardsCredits.count() > 0) {
				gesBro = ((EOComptaTitreBrouillard) brouillardsCredits.objectAtIndex(0)).gestion();
			}

			// The proposed side is the one that falls short. Debits of 120 and credits of 100 give
			// "Crédit" with 20; equal totals give "Débit" with 0. The comparison uses absolute
			// values, but the subtraction uses signed values.
			String sensTmp = montantDebit.abs().compareTo(montantCredit.abs()) > 0 ? "Crédit" : "Débit";
			BigDecimal montantTmp = montantDebit.abs().compareTo(montantCredit.abs()) > 0 ? montantDebit.subtract(montantCredit)
					: montantCredit.subtract(montantDebit);

			Map res = brouillardAjoutCtrl.openDialogNew(getMyDialog(), montantTmp, gesBro, sensTmp);
			// A null result means the dialog was cancelled, and nothing is created.
			if (res != null) {

				FactoryProcessVisaModifTitre factoryProcessVisaModifTitre = new FactoryProcessVisaModifTitre(
						ApplicationClient.wantShowTrace(), null);
				// The dialog's side label is cut to its first letter, so "Crédit" becomes "C",
				// which matches the tibSens codes used by the qualifiers above.
				String sens = ((String) res.get("sens")).substring(0, 1);
				BigDecimal leMontant = (BigDecimal) res.get("montant");
				EOComptaGestion gestion = (EOComptaGestion) res.get("gestion");
				EOComptaRecette recette = (EOComptaRecette) res.get("recette");
				EOComptaPlanComptableExer planComptableExer = (EOComptaPlanComptableExer) res.get("planComptableExer");
				EOComptaPlanComptableExer planComptable = (EOComptaPlanComptableExer) planComptableExer;

				// Missing values from the dialog raise an exception that is shown by the catch
				// below, and no line is created.
				if (leMontant == null) {
					throw new DefaultClientException("Le montant est obligatoire.");
				}
				if (gestion == null) {
					throw new DefaultClientException("Le code gestion est obligatoire.");
				}
				if (planComptable == null) {
					throw new DefaultClientException("Le compte est obligatoire.");
				}
				if (recette == null) {
					throw new DefaultClientException("La recette est obligatoire.");
				}

				// The visa side is fixed to credit here, so a credit line is created as TVA and a
				// debit line as a counterpart.
				EcritureDetailType tibOrigine = determineTibOrigine(sens, "C");
				EOComptaTitreBrouillard titreBrouillard = factoryProcessVisaModifTitre.creerTitreBrouillard(
						getEditingContext(),
						myApp.appUserInfo().getUtilisateur(),
						titre.exercice(),
						gestion,
						planComptable,
						titre,
						tibOrigine,
						sens,
						leMontant,
						recette);

				if (titreBrouillard == null) {
					throw new DefaultClientException("Erreur lors de la création du brouillard.");
				}

				LOGGER.debug("Brouillard cree : {}", titreBrouillard);
				// The new line exists only in the nested context until onNext saves; reloading the
				// lower list makes it visible.
				myTitreBrouillardListePanel.updateData();
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Un brouillard dans le sens du visa est une TVA, sinon une contrepartie.
	 */
	private EcritureDetailType determineTibOrigine(String sensBrouillard, String sensVisaTitre) {
		if (sensBrouillard.equals(sensVisaTitre)) {
			return EcritureDetailType.VISA_TITRE_TVA;
		} else {
			return EcritureDetailType.VISA_TITRE_CTP;
		}
	}

	/**
	 * Deletes the selected line of the selected titre in the nested context, so onPrev can still
	 * undo it.
	 */
	private void titreBrouillardDelete() {
		try {
			FactoryProcessVisaModifTitre factoryProcessVisaModifTitre = new FactoryProcessVisaModifTitre(
					ApplicationClient.wantShowTrace(), null);
			EOComptaTitre titre = (EOComptaTitre) myTitreAcceptesListePanel.getSelectedTitre();

			if (titre == null) {
				throw new DefaultClientException("Le mandat est nul.");
			}

			EOComptaTitreBrouillard titreBrouillard = (EOComptaTitreBrouillard) myTitreBrouillardListePanel.getSelectedTitreBrouillard();
			if (titreBrouillard == null) {
				throw new DefaultClientException("Aucun brouillard sélectionné");
			}

			factoryProcessVisaModifTitre.supprimerTitreBrouillard(getEditingContext(), titreBrouillard);

			myTitreBrouillardListePanel.updateData();

		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Delete is enabled only for a selected line that does not have the cancel operation and whose
	 * account differs from the titre's own account, so the titre's main line cannot be removed.
	 */
	private void refreshBrouillardAction() {
		EOComptaTitreBrouillard titreBrouillard = (EOComptaTitreBrouillard) myTitreBrouillardListePanel
				.getSelectedTitreBrouillard();
		boolean isOk = ((titreBrouillard != null)
				&& (!EcritureDetailType.VISA_TITRE_ANNULER.getCode().equals(titreBrouillard.tibOperation())) && (!titreBrouillard
				.planComptable().pcoNum().equals(titreBrouillard.titre().getPcoNum())));
		actionDeleteTitreBrouillard.setEnabled(isOk);
	}

	/**
	 * Kept as a field, unlike the add action, because refreshBrouillardAction enables and disables
	 * it as the line selection changes.
	 */
	private final ActionDeleteTitreBrouillard actionDeleteTitreBrouillard = new ActionDeleteTitreBrouillard();

	private class ActionDeleteTitreBrouillard extends AbstractAction
	{
		public ActionDeleteTitreBrouillard()		
		{
			super("-");

			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("moins_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Supprimer la contrepartie");
		}

		public void actionPerformed(ActionEvent e) {
			titreBrouillardDelete();
		}
	}

	/**
	 * The toolbar is vertical and fixed, placed at the right of the line list; the rigid area adds
	 * a small gap above the buttons.
	 */
	private JToolBar buildTitreBrouillardListeToolBar() {
		JToolBar tmpToolBar = new JToolBar("", JToolBar.VERTICAL);
		tmpToolBar.setFloatable(false);
		tmpToolBar.setRollover(false);
		tmpToolBar.add(javax.swing.Box.createRigidArea(new Dimension(2, 1)));
		tmpToolBar.add(new ActionAddTitreBrouillard());
		tmpToolBar.add(actionDeleteTitreBrouillard);
		return tmpToolBar;
	}

	public IBordereauDetailVisesListener getMyListener() {
		return myListener;
	}

	public void setMyListener(IBordereauDetailVisesListener listener) {
		myListener = listener;
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel.ZKarukeraStepListener
	 */
	public interface IBordereauDetailVisesListener extends ZKarukeraStepListener {
		/**
		 * Supplies the titres to visa, as objects of the parent editing context.
		 */
		public ArrayList getTitresAViser();
	}

	public class TitreAcceptesListePanelListener implements TitreAcceptesListePanel.ITitreAcceptesListePanelListener {

		public ArrayList getTitresAViser() {
			// The parent's titres are passed through ZFactory.nestedInstancesForObjects together
			// with this step's editing context.
			return ZFactory.nestedInstancesForObjects(getEditingContext(), myListener.getTitresAViser());
		}

		public void onTitreSelectionChanged() {
			// A new titre means a different set of lines, so the lower list is reloaded before the
			// visa action is re-evaluated.
			myTitreBrouillardListePanel.updateData();
			refreshViserButton();
		}
	}

	public class TitreBrouillardListePanelListener implements TitreBrouillardListePanel.ITitreBrouillardListePanelListener {

		public EOComptaTitre getSelectedTitre() {
			return myTitreAcceptesListePanel.getSelectedTitre();
		}

		/**
		 * Line selection drives the delete action; the visa action is re-evaluated as well.
		 */
		public void onSelectionChanged() {
			refreshBrouillardAction();
			refreshViserButton();
		}
	}

	/**
	 * A null exercice keeps the visa action disabled.
	 */
	protected EOAdmExercice exer = null;

	/**
	 * The visa action belongs to the listener; this step only enables or disables it.
	 */
	public AbstractAction specialAction1() {
		return myListener.specialAction1();
	}

	public void onDisplay() {
		refreshViserButton();
	}

	public void refreshViserButton() {
		// Enabled only when a titre is selected and the cached exercice exists and is neither
		// restricted nor closed.
		if (myTitreAcceptesListePanel.getSelectedTitre() == null || null == exer || exer.estRestreint() || exer.estClos())
			getMyListener().specialAction1().setEnabled(false);
		else
			getMyListener().specialAction1().setEnabled(true);

	}

	@Override
	public boolean valideSaisie() throws Exception {
		checkData();
		return true;
	}

}
