/*
 * Runs a four-step wizard that approves (visa) or rejects titres de recette. The steps are
 * selection, dispatch between titres to approve and titres to reject (with the visa date), detail
 * of their brouillard lines, and recap. The panel owns the four step panels and one listener per
 * step. Each listener's onNext/onPrev sets currentPanel and calls
 * ChangeStepListener.stepHasChanged so the host can redisplay through updateGUI. The shared
 * "Viser" action runs traiterViser, which validates, saves pending step edits, calls the titre
 * visa service for each titre and then the reject call, reports, optionally prints and returns to
 * step one. initGUI must run before updateGUI or updateData, and a ChangeStepListener must be set
 * before any step navigation.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.common.rest.GfcRestDateFormat;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.GFCComptaClientParamManager;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel;
import org.zalmerix.gfc.app.compta.client.factories.ZFactory;
import org.zalmerix.gfc.app.compta.client.finder.FinderJournalEcriture;
import org.zalmerix.gfc.app.compta.client.finder.FinderVisa;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.impression.TitreImprCtrl;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitreBrouillard;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeJournal;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeOperation;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.metier.titre.TitreVisaService;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.common.command.recette.ViserTitreCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.EcritureDetailType;
import org.zalmerix.gfc.app.compta.common.representation.recette.InfosVisaTitreRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds on ZKarukeraPanel, from which it uses myApp, getEditingContext, getMyDialog and the error
 * and confirmation dialogs.
 */
public class VisaTitrePanel  extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(VisaTitrePanel.class);
	private static final long serialVersionUID = 1L;

	// VARIABLES PANELS ETAPES
	private VisaTitresStepSelectPanel myVisaTitresStepSelectPanel1;
	private VisaTitresStepSelectPanelListener myVisaTitresStepSelectPanelListener1;
	
	private VisaTitreStepDispatchPanel myVisaTitreStepDispatch2;
	private TitresAViserDispatchPanelListener myTitresAViserDispatchPanelListener2;
	
	private VisaTitreStepDetailPanel myVisaTitreStepDetail3;
	private TitresDetailVisesListener myTitresDetailVisesListener3;
	
	private VisaTitreStepRecapPanel myVisaTitreStepRecap4;
	private TitresRecapListener myTitresRecapListener4;
	
	/**
	 * Step shown by updateGUI and target of updateData; the step listeners reassign it to move
	 * forward and back.
	 */
	private ZKarukeraStepPanel currentPanel;
	/**
	 * Handed to step one through its listener; it is created empty here and the field itself is
	 * never reassigned.
	 */
	private final Map<EOComptaTitre, Boolean> dicoOfCheckedTitres;	
	// VARIABLES D AFFICHAGE
	public int panelWidth = 1000;
	public int topHeight = 100;
	public int minContentHeight;
	public int bottomHeight = 50;
	/**
	 * Used as the preferred size in initGUI.
	 */
	public final static Dimension MINDIMENSION = new Dimension(1000, 700);

	// GESTION DES ECOUTEURS
	public ChangeStepListener myChangeStepListener;
	/**
	 * Not read or written by the methods here.
	 */
	private EOComptaGestion selectedGestion;

	// Variables pour stocker les données selectionnees pour le visa
	
	protected ArrayList<EOComptaTitre> selectedTitres = null;// Les titres selectionnes pour le visa	
	
	private EOComptaTitre selectedTitre;// Le titre selectionne pour le visa
	/**
	 * Written by the dispatch step through setDateReception; getDateLimitePaiement adds the
	 * payment delay to it.
	 */
	private Date dateVisa;// Date de l opération et du visa
	/**
	 * Starts disabled; the same instance is exposed by all four step listeners, so any step can
	 * enable it, and it triggers traiterViser.
	 */
	private AbstractAction specialAction1;// Action à executer quand on appuie sur le bouton viser

	/**
	 * Loaded once at construction only to refuse opening with an empty list; checkComptesValides
	 * fetches its own fresh copy.
	 */
	private NSArray plancoValides = null;

	/**
	 * Listeners are created before the step panels because three panels receive their listener in
	 * the constructor. Throws DataCheckException when the current exercice has no valid plan
	 * comptable entries.
	 */
	public VisaTitrePanel() throws Exception {
		super();
		specialAction1 = new ActionViser();
		specialAction1.setEnabled(false);
		myVisaTitresStepSelectPanelListener1 = new VisaTitresStepSelectPanelListener();
		dicoOfCheckedTitres = new HashMap<>();
		myTitresDetailVisesListener3 = new TitresDetailVisesListener();
		myTitresAViserDispatchPanelListener2 = new TitresAViserDispatchPanelListener();
		myTitresRecapListener4 = new TitresRecapListener();

		// Step one is built as VisaTitresStepSelectPanelListe and gets its listener through a
		// setter rather than the constructor.
		myVisaTitresStepSelectPanel1 = new VisaTitresStepSelectPanelListe();
		myVisaTitresStepSelectPanel1.setMyListener(myVisaTitresStepSelectPanelListener1);
		myVisaTitreStepDispatch2 = new VisaTitreStepDispatchPanel(myTitresAViserDispatchPanelListener2);
		myVisaTitreStepDetail3 = new VisaTitreStepDetailPanel(myTitresDetailVisesListener3);
		myVisaTitreStepRecap4 = new VisaTitreStepRecapPanel(myTitresRecapListener4);

		//PlancoValide
		plancoValides = EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), myApp.appUserInfo().getCurrentExercice(), null, false);

		if(plancoValides.count() == 0) {
			throw new DataCheckException("Erreur : la liste des plans comptable valides est vide, impossible de controler la validité des comptes. Cette erreur est vraisemblablement dûe a une perte de connexion temporaire. Veuillez relancer l'application");
		}
	}

	/**
	 * Initialise les panels des différentes étapes.
	 */
	public void initGUI() {
		setPreferredSize(MINDIMENSION);
		myVisaTitresStepSelectPanel1.initGUI();
		myVisaTitreStepDispatch2.initGUI();
		myVisaTitreStepDetail3.initGUI();
		myVisaTitreStepRecap4.initGUI();

		myVisaTitresStepSelectPanel1.setMyDialog(getMyDialog());
		myVisaTitreStepDispatch2.setMyDialog(getMyDialog());
		myVisaTitreStepDetail3.setMyDialog(getMyDialog());
		myVisaTitreStepRecap4.setMyDialog(getMyDialog());
		currentPanel = myVisaTitresStepSelectPanel1;
	}

	/**
	 * Affiche le panel courant
	 */
	public void updateGUI() {
		// Clears the panel on every call so only the current step is shown; onDisplay runs after
		// the step is added.
		removeAll();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		add(currentPanel, BorderLayout.CENTER);
		currentPanel.onDisplay();
	}

	/**
	 * Only notification path that checks for a missing listener; it logs instead of failing.
	 */
	public void notifyListeners() {
		if (myChangeStepListener != null) {
			myChangeStepListener.stepHasChanged();
		} else {
			LOGGER.debug("Pas de listener... bizarre...");
		}
	}

	public ChangeStepListener getMyChangeStepListener() {
		return myChangeStepListener;
	}

	public void setMyChangeStepListener(ChangeStepListener listener) {
		myChangeStepListener = listener;
	}

	private void selectNewTitre(EOComptaTitre newtitre) {
	}

	/**
	 * Callback for the hosting window: stepHasChanged after currentPanel changes, onCloseAsked
	 * when a step asks to close.
	 */
	public interface ChangeStepListener {
		public void stepHasChanged();

		public void onCloseAsked();
	}

	/**
	 * Replaces, not merges, the selection with what is checked in step one and passes the same
	 * list to the dispatch step.
	 */
	private void setSelectedTitresFromFirstStep() {
		selectedTitres = myVisaTitresStepSelectPanel1.getCheckedTitres();
		myVisaTitreStepDispatch2.setSelectedTitres(selectedTitres);
	}

	/**
	 * Listener du premier panel
	 */
	private class VisaTitresStepSelectPanelListener implements VisaTitresStepSelectPanel.IVisaTitresListeStepSelectPanelListener {
		/**
		 * An exception from the dispatch step's updateData is shown in a dialog and the step still
		 * switches to dispatch.
		 */
		public void onNext() {
			setSelectedTitresFromFirstStep();
			try {
				myVisaTitreStepDispatch2.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
			boolean showErrorOperation = false;
			currentPanel = myVisaTitreStepDispatch2;
			myChangeStepListener.stepHasChanged();
		}

		public void onPrev() {
		}

		public void onClose() {
			myChangeStepListener.onCloseAsked();
		}

		public Dimension getPanelDimension() {
			return getSize();
		}

		public int etapeNumber() {
			return 1;
		}

		public Dimension getCommentaireDimension() {
			return new Dimension(getSize().width, topHeight);
		}		

		/**
		 * Step one has no parent editing context; each later step returns the context of the step
		 * before it, forming a chain step1 → dispatch → detail → recap.
		 */
		public EOEditingContext getParentEditingContext() {
			return null;
		}

		public AbstractAction specialAction1() {
			return specialAction1;
		}

		/**
		 * Gives step one the panel's shared checked-titre map.
		 */
		public Map<EOComptaTitre, Boolean> dicoOfCheckedTitres() {
			return dicoOfCheckedTitres;
		}
	}

	/**
	 * Listner pour le dispatch du panel
	 */
	private class TitresAViserDispatchPanelListener implements VisaTitreStepDispatchPanel.IBordereauAViserDispatchPanelListener {
		/**
		 * currentPanel is set before updateData, so if loading fails the error is shown and
		 * stepHasChanged is skipped; the finally block always clears the wait cursor.
		 */
		public void onNext() {
			try {
				getMyDialog().setWaitCursor(true);
				currentPanel = myVisaTitreStepDetail3;
				myVisaTitreStepDetail3.updateData();
				myChangeStepListener.stepHasChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			} finally {
				getMyDialog().setWaitCursor(false);
			}
		}

		/**
		 * Going back keeps selectedTitres; the next onNext from step one replaces it.
		 */
		public void onPrev() {
			try {
				currentPanel = myVisaTitresStepSelectPanel1;
				myChangeStepListener.stepHasChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		public void onClose() {
			myChangeStepListener.onCloseAsked();
		}

		public Dimension getPanelDimension() {
			return getSize();
		}

		public int etapeNumber() {
			return 2;
		}

		public EOComptaTitre getSelectedTitre() {
			return selectedTitre;
		}

		public ArrayList<EOComptaTitre> getSelectedTitres() {
			return selectedTitres;
		}

		public Date getDateReception() {
			return dateVisa;
		}

		/**
		 * Stores the date chosen in the dispatch step; traiterViser derives the payment deadline
		 * from it.
		 */
		public void setDateReception(Date newDate) {
			dateVisa = newDate;
			LOGGER.debug("dateVisa", newDate);
		}

		public Dialog getDialog() {
			return getMyDialog();
		}

		public Dimension getCommentaireDimension() {
			return new Dimension(getSize().width, topHeight);
		}		

		public EOEditingContext getParentEditingContext() {
			return myVisaTitresStepSelectPanel1.getEditingContext();
		}

		public AbstractAction specialAction1() {
			return specialAction1;
		}
	}

	/**
	 * Listner pour le panel de detail
	 */
	private class TitresDetailVisesListener implements VisaTitreStepDetailPanel.IBordereauDetailVisesListener {

		/**
		 * Delegates to the outer panel, which reads the list from the dispatch step.
		 */
		public ArrayList<EOComptaTitre> getTitresAViser() {
			return VisaTitrePanel.this.getTitresAViser();
		}

		/**
		 * Account validation runs first, so an invalid account throws before currentPanel changes
		 * and the user stays on the detail step.
		 */
		public void onNext() {
			try {
				getMyDialog().setWaitCursor(true);
				checkComptesValides(getTitresAViser());
				currentPanel = myVisaTitreStepRecap4;
				myVisaTitreStepRecap4.updateData();
				myChangeStepListener.stepHasChanged();
			} catch (Exception e) {
				showErrorDialog(e);
			} finally {
				getMyDialog().setWaitCursor(false);
			}
		}

		/**
		 * Returns to dispatch without reloading it; its data stays as last loaded.
		 */
		public void onPrev() {
			getMyDialog().setWaitCursor(true);
			currentPanel = myVisaTitreStepDispatch2;
			myChangeStepListener.stepHasChanged();
			getMyDialog().setWaitCursor(false);
		}

		public void onClose() {
			myChangeStepListener.onCloseAsked();
		}

		public Dimension getPanelDimension() {
			return getSize();
		}

		public EOEditingContext getParentEditingContext() {
			EOEditingContext ec = myVisaTitreStepDispatch2.getEditingContext();
			return ec;
		}

		public AbstractAction specialAction1() {
			return specialAction1;
		}
	}

	/**
	 * Listener du récapitulatif
	 */
	private class TitresRecapListener implements VisaTitreStepRecapPanel.IBordereauRecapListener {

		public ArrayList getTitresAViser() {
			return VisaTitrePanel.this.getTitresAViser();
		}

		/**
		 * Does not change currentPanel; it only asks the host to redisplay the recap step.
		 */
		public void onNext() {
			myChangeStepListener.stepHasChanged();
		}

		/**
		 * Going back shows the detail step without reloading it.
		 */
		public void onPrev() {
			currentPanel = myVisaTitreStepDetail3;
			myChangeStepListener.stepHasChanged();
		}

		public void onClose() {
			myChangeStepListener.onCloseAsked();
		}

		public Dimension getPanelDimension() {
			return getSize();
		}

		public EOEditingContext getParentEditingContext() {
			EOEditingContext ec = myVisaTitreStepDetail3.getEditingContext();
			return ec;
		}

		public EOComptaTitre getTitre() {
			return selectedTitre;
		}

		public ArrayList getTitresARejeter() {
			return VisaTitrePanel.this.getTitresARejeter();
		}

		public AbstractAction specialAction1() {
			return specialAction1;
		}
	}

	/**
	 * Reloads only the step currently shown.
	 */
	public void updateData() throws Exception {
		currentPanel.updateData();
	}

	/**
	 * The dispatch step is the single source for both the reject and approve lists used by the
	 * later steps and by traiterViser.
	 */
	public ArrayList<EOComptaTitre> getTitresARejeter() {
		return myVisaTitreStepDispatch2.getTitresARejeter();
	}

	public ArrayList<EOComptaTitre> getTitresAViser() {
		return myVisaTitreStepDispatch2.getTitresAViser();
	}	

	/**
	 * Action behind the "Viser" button; its enabled state is managed by the steps through
	 * specialAction1.
	 */
	private class ActionViser extends AbstractAction {
		public ActionViser() {
			super("Viser");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Déclencher le visa/rejet des titres");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("misc_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			traiterViser();
		}
	}

	/**
	 * Fetches the valid accounts of the current exercice again and fails if none are returned. For
	 * each titre, brouillard lines whose tibOperation equals the VISA_TITRE_ANNULER code are
	 * ignored. Every other line's pcoNum must appear in the valid list. Example: lines on accounts
	 * A and B with only A valid throws on B, naming B and the titre's numTr. An empty list passes.
	 */
	public void checkComptesValides(ArrayList titresVises) throws Exception {
		//PlancoValide
		NSArray plancoValides = EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), myApp.appUserInfo().getCurrentExercice(), null, false);

		if(plancoValides.count() == 0) {
			throw new DataCheckException("Erreur : la liste des plan comptable valides est vide, impossible de controler la validité des comptes. Cette erreur est vraisemblablement dûe a une perte de connexion temporaire. Veuillez relancer l'application");
		}

		for (int i = 0; i < titresVises.size(); i++) {
			EOComptaTitre element = (EOComptaTitre) titresVises.get(i);

			EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("tibOperation<>%@",
					new NSArray<Object>(new Object[] { EcritureDetailType.VISA_TITRE_ANNULER.getCode() }));

			NSArray mabs = EOQualifier.filteredArrayWithQualifier(element.titreBrouillards(), qual);

			for (int j = 0; j < mabs.count(); j++) {
				EOComptaPlanComptableExer planco = ((EOComptaTitreBrouillard) mabs.objectAtIndex(j)).planComptable();
				EOQualifier qual2 = new EOKeyValueQualifier("pcoNum", EOQualifier.QualifierOperatorEqual, planco.pcoNum());
				if (EOQualifier.filteredArrayWithQualifier(plancoValides, qual2).count() == 0) {
					LOGGER.debug("Verification du compte " + planco.pcoNum() + " -> NON VALIDE");
					throw new DataCheckException("Le compte " + planco.pcoNum() + " associée au titre " + element.numTr() + " n'est pas valide.");
				}
				LOGGER.debug("Verification du compte " + planco.pcoNum() + " -> VALIDE");
			}
		}
	}

	/**
	 * Asks a confirmation for each recette linked to more than one accord/contrat. The first
	 * refusal sets goOn to false, which ends both loops and returns false. Returns true when no
	 * recette has several links or every prompt was accepted.
	 */
	private boolean checkPlusieursOperationsParTitre(List<EOComptaTitre> titresVises) throws DataCheckException {
		boolean goOn = true;

		for (int i = 0; goOn && i < titresVises.size(); i++) {
			EOComptaTitre titre = titresVises.get(i);

			for (int j = 0; goOn && j < titre.recettes().count(); j++) {
				EOComptaRecette recette = (EOComptaRecette) titre.recettes().objectAtIndex(j);

				if (recette.getAccordContratLies().count() > 1)
					goOn = myApp.showConfirmationDialog("Confirmation", "La recette '" + recette.recLibelle() + "' du titre " + titre.numTr() + " fait référence à plusieurs opérations. Si vous visez ce titre, l'écriture de prise en charge de la recette ne sera pas reliée aux opérations. Une recette doit être affecté à une seule opération pour que les écritures soient reliées à cette opération. \n Souhaitez-vous quand même accepter ce titre ?", "Non");
			}
		}

		return goOn;
	}

	/**
	 * The order matters: refusals and validations come before any save or service call.
	 * Validations include the restricted exercice, the user confirmation, step validation,
	 * accounts, multi-operation links and incoherences. Pending step edits are saved next so the
	 * service sees them, then visa and reject calls run, and finally the report, the optional
	 * printing and the reset to step one.
	 */
	private void traiterViser() {
		Boolean emargerLesTitres = Boolean.TRUE;

		// Both lists are converted to this panel's editing context and sorted by numTr before use.
		List<EOComptaTitre> titresAViser = getListeTitreAViserPourTraiterVisa();
		List<EOComptaTitre> titresARejeter = getListeTitreARejeterPourTraiterVisa();

		try {
			// Only approvals are blocked on a restricted exercice; a reject-only run continues.
			if (myApp.appUserInfo().getCurrentExercice().estRestreint() && !titresAViser.isEmpty())
				throw new DataCheckException("Il est impossible de viser un titre sur un exercice restreint");
		} catch (Exception e) {
			showErrorDialog(e);
			return;
		}

		if (!myApp.showConfirmationDialog("Confirmation", getMessageConfirmationVisaTitres(titresAViser, titresARejeter), "Non")) {
			return;
		}

		try {
			// Lets the step shown decide whether its input is complete; a false result aborts
			// silently.
			if (!currentPanel.valideSaisie()) {
				return;
			}

			// Uses the dispatch step's unsorted list; the accounts checked are the same as in
			// titresAViser.
			checkComptesValides(getTitresAViser());

			if (!checkPlusieursOperationsParTitre(titresAViser))
				return;

			checkIncoherencesViser(titresAViser);
		} catch (Exception e) {
			showErrorDialog(e);
			return;
		}

		try {


			setWaitCursor(true);

			// Saves run recap, then detail, then the detail step's brouillard list; contexts that
			// are null or unchanged are skipped.
			if (myVisaTitreStepRecap4.getEditingContext() != null && myVisaTitreStepRecap4.getEditingContext().hasChanges()) {
				LOGGER.debug("saveChanges sur myBordereauRecap");
				myVisaTitreStepRecap4.getEditingContext().saveChanges();
			}

			if (myVisaTitreStepDetail3.getEditingContext() != null && myVisaTitreStepDetail3.getEditingContext().hasChanges()) {
				LOGGER.debug("saveChanges sur myBordereauDetailVises");
				myVisaTitreStepDetail3.getEditingContext().saveChanges();
			}

			EOEditingContext titreBrouillardListeEditingContext = myVisaTitreStepDetail3.getMyTitreBrouillardListePanel().getEditingContext();

			if (titreBrouillardListeEditingContext != null && titreBrouillardListeEditingContext.hasChanges()) {
				LOGGER.debug("saveChanges sur titreBrouillardListePanel");
				titreBrouillardListeEditingContext.saveChanges();
			}

			// Journal and operation types are only fetched and logged here; they are not passed to
			// the service.
			EOComptaTypeJournal myTypeJournal = FinderJournalEcriture.leTypeJournalVisaTitre(getEditingContext());
			EOComptaTypeOperation myTypeOperation = FinderVisa.leTypeOperationVisaTitre(getEditingContext());

			LOGGER.debug("myTypeOperation", myTypeOperation);
			LOGGER.debug("myTypeJournal", myTypeJournal);

			// Needs dateVisa to have been set by the dispatch step.
			Date dateLimitePaiement = getDateLimitePaiement();


			Date dateJourneeComptable;
			try {
				// A failure here aborts before any visa or reject call; the outer finally still
				// resets the wait cursor.
				dateJourneeComptable = myApp.getDateJourneeComptable();
			} catch (Exception e) {
				showErrorDialog(e);
				return;
			}

			List<Long> numerosEcrituresCrees;

			// Asked only when the first sorted titre is a réduction; answering "Non" sends
			// emargerTitre false to every visa command.
			if(isListTitresReduction(titresAViser) && !myApp.showConfirmationDialog("Emargement","Voulez-vous émarger la ou les réductions avec leurs recettes ?\n"+
				      "\n"+
						" Attention, si la/l’une des recettes d’origine a des imputations multiples en tva et/ou contrepartie (mode expert), l'émargement ne pourra pas s’effectuer."
					,"Non")){
				emargerLesTitres = Boolean.FALSE;
			}
			// Visa calls run before rejections. An exception from any service call is reported in
			// an error dialog: later titres are not visés, nothing is rejected, and calls already
			// made are not undone here.
			List<InfosVisaTitreRepresentation> infos = viserTitres(titresAViser, dateJourneeComptable, dateLimitePaiement, emargerLesTitres);
			// Both number lists are flattened from the per-titre results in visa order.
			numerosEcrituresCrees = getNumerosEcrituresCrees(infos);
			List<Long> numerosEmargementsCrees = getNumerosEmargementsCrees(infos);

			rejeterTitres(titresARejeter);

			// With approvals, the result message ends with a print question and the dialog's
			// answer decides printing. With rejections only, a plain info dialog is shown with
			// null emargement data, so no emargement section is built.
			if (titresAViser != null && !titresAViser.isEmpty()) {
				boolean imprimer = showConfirmationDialog("Visa réussi", getMessageInformationVisaOK(titresAViser, numerosEcrituresCrees, numerosEmargementsCrees, titresARejeter, emargerLesTitres, infos), "Oui");

				if (imprimer) {
					try {
						// Prints each approved titre with its first recette. Both objects are
						// invalidated and fetched again by id so printing reflects what the visa
						// call wrote in the database. A print failure is reported but does not
						// stop the reset below.
						TitreImprCtrl titreImprCtrl = new TitreImprCtrl(myApp.editingContext());
						for (int j = 0; j < titresAViser.size(); j++) {
							EOComptaTitre monTitre = titresAViser.get(j);
							EOComptaRecette maRecette = (EOComptaRecette) monTitre.recettes().get(0);

							// recharge le titre et la recette depuis la base avant impression
							NSMutableArray<EOGlobalID> idsAInvalider = new NSMutableArray<EOGlobalID>();
							idsAInvalider.add(getEditingContext().globalIDForObject(monTitre));
							idsAInvalider.add(getEditingContext().globalIDForObject(maRecette));
							getEditingContext().invalidateObjectsWithGlobalIDs(idsAInvalider);
							maRecette =  EOComptaRecette.fetchByKeyValue(getEditingContext(), "recId", maRecette.recId());
							monTitre = EOComptaTitre.fetchByKeyValue(getEditingContext(), "titId", monTitre.titId());

							titreImprCtrl.print( maRecette,  monTitre  );
						}
					} catch (Exception ex) {
						showErrorDialog(ex);
					}
				}
			} else {
				showInfoDialog(getMessageInformationVisaOK(titresAViser, numerosEcrituresCrees, null, titresARejeter, null, null));
			}


			// Discards remaining local edits. The wizard then returns to step one with the
			// selection, stored titres and checked map cleared and the gestion list reloaded.
			getEditingContext().revert();

			selectedTitre = null;
			selectedTitres = null;
			ApplicationClient.removeStoredObjectForKey("titresAViser");
			currentPanel = myVisaTitresStepSelectPanel1;

			myVisaTitresStepSelectPanel1.getDicoOfCheckedTitres().clear();

			myVisaTitresStepSelectPanel1.refreshComboGestionValues();
			myVisaTitresStepSelectPanel1.updateData();
			myChangeStepListener.stepHasChanged();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			setWaitCursor(false);
		}
	}

	/**
	 * Throws on the first titre that has a reject motive or a recette whose recSuppression is not
	 * exactly "NON"; a null recSuppression fails as well.
	 */
	private void checkIncoherencesViser(List<EOComptaTitre> titresAViser) throws DataCheckException {
		for (EOComptaTitre titre : titresAViser) {
			if (titre.titMotifRejet() != null) {
				throw new DataCheckException("Incohérence : Un motif de rejet est indiqué pour le titre " + titre.gescodeAndNum() +
						", il ne peut pas être visé.");
			}

			for (int i = 0; i < titre.recettes().count(); i++) {
				EOComptaRecette recette = (EOComptaRecette) titre.recettes().objectAtIndex(i);

				if (!"NON".equals(recette.recSuppression())) {
					throw new DataCheckException("Incohérence : La recette associée au titre " + titre.gescodeAndNum() +
							" est indiquée comme A supprimer, il ne peut pas être visé.");
				}
			}
		}
	}

	/**
	 * Concatenates the created écriture numbers of every result, in titre order.
	 */
	private List<Long> getNumerosEcrituresCrees(List<InfosVisaTitreRepresentation> infos) {
		List<Long> numerosEcrituresCrees = new ArrayList<>();

		for (InfosVisaTitreRepresentation info : infos) {
			numerosEcrituresCrees.addAll(info.getEcrituresCrees());
		}

		return numerosEcrituresCrees;
	}

	/**
	 * Results with null emargement lists are skipped, so the returned list may be empty but never
	 * null.
	 */
	private List<Long> getNumerosEmargementsCrees(List<InfosVisaTitreRepresentation> infos) {
		List<Long> numerosEmargementsCrees = new ArrayList<>();

		for (InfosVisaTitreRepresentation info : infos) {
			if (info.getEmargementsCrees() != null) {
				numerosEmargementsCrees.addAll(info.getEmargementsCrees());
			}
		}

		return numerosEmargementsCrees;
	}

	/**
	 * Checks only the first titre of the list; a null or empty list is not a réduction list.
	 */
	private boolean isListTitresReduction(List<EOComptaTitre> titresAViser) {
		return titresAViser != null && !titresAViser.isEmpty() && titresAViser.get(0).isTitTypeReductions();
	}

	/**
	 * One viserTitre call per titre by titId, in list order; the returned list is parallel to
	 * titresAViser.
	 */
	private List<InfosVisaTitreRepresentation> viserTitres(List<EOComptaTitre> titresAViser, Date dateJourneeComptable,
			Date dateLimitePaiement, Boolean emargerTitre) {

		TitreVisaService titreVisaService = ServicesRegistry.titreVisaService();
		List<InfosVisaTitreRepresentation> infos = new ArrayList<>();

		for (EOComptaTitre titre : titresAViser) {
			ViserTitreCommand vtc = buildViserTitreCommand(dateJourneeComptable, dateLimitePaiement, emargerTitre, titre);
			InfosVisaTitreRepresentation info = titreVisaService.viserTitre(titre.titId().longValue(), vtc);
			infos.add(info);
		}

		return infos;
	}

	/**
	 * Both dates are sent as strings formatted by GfcRestDateFormat, together with the emargement
	 * flag.
	 */
	private ViserTitreCommand buildViserTitreCommand(Date dateJourneeComptable, Date dateLimitePaiement,
			Boolean emargerTitreReduc, EOComptaTitre titre) {
		ViserTitreCommand vtc = ViserTitreCommand.builder()
				.dateJourComptable(GfcRestDateFormat.getGfcRestDateFormat().format(dateJourneeComptable))
				.dateLimitePaiement(GfcRestDateFormat.getGfcRestDateFormat().format(dateLimitePaiement))
				.emargerTitre(emargerTitreReduc)
				.build();
		return vtc;
	}

	/**
	 * One rejeterTitre call per titre by titId, after all visa calls.
	 */
	private void rejeterTitres(List<EOComptaTitre> titresARejeter) {
		// Rejet des titres
		TitreVisaService titreVisaService = ServicesRegistry.titreVisaService();
		for (EOComptaTitre titre : titresARejeter) {
			titreVisaService.rejeterTitre(titre.titId().longValue());
		}
	}

	/**
	 * Runs ZFactory.enumererEObjets on the list, takes local instances in this panel's editing
	 * context, and sorts by numTr ascending; numTr 12, 3, 7 becomes 3, 7, 12.
	 */
	private List<EOComptaTitre> getListeTitreAViserPourTraiterVisa() {
		ArrayList<EOComptaTitre> titresAViser = getTitresAViser();
		EOSortOrdering sortOrdering = EOSortOrdering.sortOrderingWithKey("numTr", EOSortOrdering.CompareAscending);
		ZFactory.enumererEObjets(new NSArray<EOComptaTitre>(titresAViser));
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(new NSArray<EOComptaTitre>(ZFactory.localInstancesForObjects(getEditingContext(), titresAViser)), new NSArray<EOSortOrdering>(sortOrdering));
	}

	/**
	 * Same conversion and numTr ordering as for the titres to approve, applied to the rejection
	 * list.
	 */
	private List<EOComptaTitre> getListeTitreARejeterPourTraiterVisa() {
		ArrayList<EOComptaTitre> titresARejeter = getTitresARejeter();
		EOSortOrdering sortOrdering = EOSortOrdering.sortOrderingWithKey("numTr", EOSortOrdering.CompareAscending);
		ZFactory.enumererEObjets(new NSArray<EOComptaTitre>(titresARejeter));
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(new NSArray<EOComptaTitre>(ZFactory.localInstancesForObjects(getEditingContext(), titresARejeter)), new NSArray<EOSortOrdering>(sortOrdering));
	}

	/**
	 * Reads the payment delay of the current exercice from the functional parameters and falls
	 * back to "30" when absent; a visa day plus 30 gives a deadline 30 days later. A non-numeric
	 * value makes new Integer throw NumberFormatException.
	 */
	private Date getDateLimitePaiement() {
		String delaiStr = GFCComptaClientParamManager.instance().getParametreFonctionnel(
				"org.zalmerix.gfc.compta.facture.delai.paiement", myApp.appUserInfo().getCurrentExerciceAsInt());

		if (delaiStr == null) {
			delaiStr = "30";
		}
		Integer delai = new Integer(delaiStr);
		return ZDateUtil.addDHMS(dateVisa, delai, 0, 0, 0);
	}

	/**
	 * The heading depends on the mix: two approvals and no rejections give "Opération de visa des
	 * titres réussie.", while approvals with rejections give "Opération de visa/rejet des titres
	 * réussie." Écriture numbers and rejected numTr values are comma-joined. The réduction section
	 * and the closing print question follow only when titres were approved.
	 */
	private String getMessageInformationVisaOK(List<EOComptaTitre> titresVises, List<Long> numerosEcrituresCrees,
			List<Long> numerosEmargementsCrees, List<EOComptaTitre> titresRejetes, Boolean emargerLesTitres, List<InfosVisaTitreRepresentation> infos) {
		boolean titreOntEteVises = titresVises != null && !titresVises.isEmpty();
		boolean titreOntEteRejetes = titresRejetes != null && !titresRejetes.isEmpty();

		StringBuilder messageInformation = new StringBuilder();

		if (titreOntEteVises) {
			messageInformation.append("Opération de visa");
			if (titreOntEteRejetes) {
				messageInformation.append("/rejet des titres");
			} else {
				if(titresVises.size() == 1) {
					messageInformation.append(" du titre");
				} else {
					messageInformation.append(" des titres");
				}
			}
		} else {
			messageInformation.append("Opération de rejet");
			if(titresRejetes.size() == 1) {
				messageInformation.append(" du titre");
			} else {
				messageInformation.append(" des titres");
			}
		}

		messageInformation.append(" réussie.\n\n");

		if (titreOntEteVises) {
			if (numerosEcrituresCrees.size() == 1) {
				messageInformation.append("L'écriture suivante a été générée\u00a0: ");
			} else {
				messageInformation.append("Les écritures suivantes ont été générées\u00a0: ");
			}

			Iterator<Long> numerosEcrituresCreesIterator = numerosEcrituresCrees.iterator();

			if (numerosEcrituresCreesIterator.hasNext()) {
				messageInformation.append(numerosEcrituresCreesIterator.next());
			}

			while (numerosEcrituresCreesIterator.hasNext()) {
				messageInformation.append(", ").append(numerosEcrituresCreesIterator.next());
			}

			messageInformation.append(".\n\n");

			if (numerosEmargementsCrees != null && !numerosEmargementsCrees.isEmpty()) {
				messageInformation.append("Les émargements automatiques suivants ont été générés\u00a0: ");
				messageInformation.append(numerosEmargementsCrees.stream().map(String::valueOf).collect(Collectors.joining(", ")));
				messageInformation.append(".\n\n");
			}
		}

		if (titreOntEteRejetes) {
			if (titresRejetes.size() == 1) {
				messageInformation.append("Le titre suivant a été rejeté : ");
			} else {
				messageInformation.append("Les titres suivants ont été rejetés : ");
			}

			Iterator<EOComptaTitre> titresRejetesIterator = titresRejetes.iterator();

			if (titresRejetesIterator.hasNext()) {
				messageInformation.append(titresRejetesIterator.next().numTr());
			}

			while (titresRejetesIterator.hasNext()) {
				messageInformation.append(", ").append(titresRejetesIterator.next().numTr());
			}

			messageInformation.append(".\n\n");
		}


		// One sentence per visa result, only for a réduction list with emargement requested. It
		// names the réduction and reduced recettes and either the emargement number or the
		// failure. The manual-emargement hint is given on failure.
		if (titreOntEteVises && isListTitresReduction(titresVises) && Boolean.TRUE.equals(emargerLesTitres) ) {

			for(InfosVisaTitreRepresentation info : infos) {

				if(!info.getEmargementErreur()) {

					if (info.getRecNumsRecetteReduction().size() > 1) {
						messageInformation.append("Les réductions ");
					} else {
						messageInformation.append("La réduction ");
					}

					messageInformation
							.append(StringUtils.join(info.getRecNumsRecetteReduction(), ", "));

					if (info.getRecNumsRecetteReduction().size() > 1) {
						messageInformation.append(" sont émargées avec ");
					} else {
						messageInformation.append(" est émargée avec ");
					}

					if (info.getRecNumsRecetteReduite().size() > 1) {
						messageInformation.append("les recettes ");
					} else {
						messageInformation.append("la recette ");
					}

					messageInformation
							.append(StringUtils.join(info.getRecNumsRecetteReduite(), ", "));

					if (info.getRecNumsRecetteReduite().size() == 1) {
						messageInformation.append(" du titre ");
					} else {
						messageInformation.append(" des titres ");
					}

					messageInformation
							.append(StringUtils.join(info.getTitresRecetteReduites(), ", "));

					messageInformation.append(". L'émargement n° ");
					messageInformation.append(info.getNumeroEmargement());
					messageInformation.append(" a été généré.\n");

				}else{
					if (info.getRecNumsRecetteReduction().size() > 1) {
						messageInformation.append("Les réductions ");
					} else {
						messageInformation.append("La réduction ");
					}

					messageInformation
							.append(StringUtils.join(info.getRecNumsRecetteReduction(), ", "));

					if (info.getRecNumsRecetteReduction().size() > 1) {
						messageInformation.append(" n'ont pas pu être émargées avec ");
					} else {
						messageInformation.append(" n'a pas pu être émargée avec ");
					}

					if (info.getRecNumsRecetteReduite().size() > 1) {
						messageInformation.append("les recettes ");
					} else {
						messageInformation.append("la recette ");
					}

					messageInformation
							.append(StringUtils.join(info.getRecNumsRecetteReduite(), ", "));

					if (info.getRecNumsRecetteReduite().size() == 1) {
						messageInformation.append(" du titre ");
					} else {
						messageInformation.append(" des titres ");
					}

					messageInformation
							.append(StringUtils.join(info.getTitresRecetteReduites(), ", "));

					// The error text is quoted only for GfcException; other throwables add
					// nothing.
					if (info.getThrowable() != null && info.getThrowable() instanceof GfcException) {
						messageInformation.append(" : ");
						messageInformation.append("\"");
						messageInformation.append(info.getThrowable().getMessage());
						messageInformation.append("\"");
					}

					messageInformation.append(". Vous pouvez réaliser l'émargement manuellement dans le menu Journal/Emargements.\n ");
				}
			}
			messageInformation.append("\n");
		}

		// Ends on the question that the caller's confirmation dialog answers with print or no
		// print.
		if (titreOntEteVises) {
			messageInformation.append("Souhaitez-vous éditer les documents liés à ");

			if(titresVises.size() == 1) {
				messageInformation.append("ce titre");
			} else {
				messageInformation.append("ces titres");
			}

			messageInformation.append("\u00a0? Ces éditions sont aussi disponibles dans le menu Outils > Suivi des dépenses/recettes.");
		}

		return messageInformation.toString();
	}

	/**
	 * Lists approvals then rejections, joined by " et " when both exist, and always ends with the
	 * irreversibility warning. Example: one titre 8 to reject gives "Confirmez-vous le rejet du
	 * titre 8 ?" followed by the warning line.
	 */
	private String getMessageConfirmationVisaTitres(List<EOComptaTitre> titresAViser, List<EOComptaTitre> titresARejeter) {
		StringBuilder messageConfirmation = new StringBuilder();
		boolean titresAViserPresents = titresAViser != null && !titresAViser.isEmpty();
		boolean titresARejeterPresents = titresARejeter != null && !titresARejeter.isEmpty();

		messageConfirmation.append("Confirmez-vous ");

		if(titresAViserPresents) {
			messageConfirmation.append("le visa ");
			if (titresAViser.size() == 1) {
				messageConfirmation.append(" du titre ");
			} else {
				messageConfirmation.append(" des titres ");
			}

			Iterator<EOComptaTitre> iterator = titresAViser.iterator();

			if(iterator.hasNext()) {
				EOComptaTitre titre = iterator.next();
				messageConfirmation.append(titre.numTr());
			}

			while (iterator.hasNext()) {
				EOComptaTitre titre = iterator.next();
				messageConfirmation.append(", ").append(titre.numTr());
			}

			if(titresARejeterPresents) {
				messageConfirmation.append(" et ");
			}
		}

		if(titresARejeterPresents) {
			messageConfirmation.append("le rejet ");

			if (titresARejeter.size() == 1) {
				messageConfirmation.append("du titre ");
			} else {
				messageConfirmation.append("des titres ");
			}

			Iterator<EOComptaTitre> iterator = titresARejeter.iterator();

			if(iterator.hasNext()) {
				EOComptaTitre titre = iterator.next();
				messageConfirmation.append(titre.numTr());
			}

			while (iterator.hasNext()) {
				EOComptaTitre titre = iterator.next();
				messageConfirmation.append(", ").append(titre.numTr());
			}
		}

		messageConfirmation.append(" ?\n Cette opération est irréversible.");

		return messageConfirmation.toString();
	}
}
