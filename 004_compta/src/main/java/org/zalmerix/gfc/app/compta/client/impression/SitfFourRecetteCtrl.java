/*
 * Prints the client situation report for an exercice. The user narrows it with a debtor picked
 * from a client or third-party search, an account, a code gestion aggregate, and minimum and
 * maximum remaining amounts. All of these are kept in myFilters, which the panel shares through
 * SitFourRecettePanelListener. imprimer reads the filters, turns each into a SQL fragment or a
 * typed value in a parameter dictionary, and passes that to imprimerReportByThreadPdf; the
 * returned file is opened as PDF. openDialog must first run initFilters and refresh the panel and
 * the account button. Errors at any stage are shown in a dialog.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.FournisseurSrchDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.SitFourRecettePanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SitfFourRecetteCtrl extends ZKarukeraImprCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(SitfFourRecetteCtrl.class);

	public static final String JASPERFILENAME_SITUATION_CLIENT = "situation_client.jasper";

	private final String WINDOW_TITLE = "Impression de la situation débiteur";
	private final Dimension WINDOW_SIZE = new Dimension(550, 250);
	private final String ACTION_ID = "IMPR015";

	/**
	 * One shared instance, which the listener returns to the panel.
	 */
	private final ActionSelectFournis actionSelectFournis = new ActionSelectFournis();

	/** Panel pour l'UI */
	private SitFourRecettePanel myPanel;

	public SitfFourRecetteCtrl(EOEditingContext editingContext) throws Exception {
		super(editingContext);
		// The listener receives getAgregatCtrl as a method reference, so the aggregate controller
		// is looked up each time the panel asks, not while this constructor runs.
		myPanel = new SitFourRecettePanel(new SitFourRecettePanelListener(this::getAgregatCtrl));
	}

	@Override
	protected final void imprimer() {
		try {
			LOGGER.debug("" + myFilters);
			NSMutableDictionary dico = new NSMutableDictionary();

			EOAdmExercice exercice = (EOAdmExercice) myFilters.get("exercice");
			Number resteMin = (Number) myFilters.get("ecdResteEmargerMin");
			Number resteMax = (Number) myFilters.get("ecdResteEmargerMax");

			// The gestion condition is built against the ecd. alias. A non-empty one is sent with
			// a leading and; a null or empty one is sent as an empty string, so condGestion is
			// always present.
			String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregatOfFilter(), getCodeGestionOfFilter(), "ecd.", null);
			if (condGestion != null && condGestion.length() > 0) {
				dico.takeValueForKey("and " + condGestion, "condGestion");
			} else {
				dico.takeValueForKey("", "condGestion");
			}
			dico.takeValueForKey(exercice.exeExercice(), "CA_EXER");

			// The debtor is optional. Its code is reduced to accepted characters, with others
			// replaced by _, and then % is appended: if - is not accepted, code AB-1 becomes
			// AB_1%.
			EOComptaFournisseur debiteur = (EOComptaFournisseur) myFilters.get("debiteur");
			if (debiteur != null) {
				LOGGER.info(debiteur + "-->");
				String codeDebiteur = ZStringUtil.toBasicString(debiteur.fouCode(), ZStringUtil.defaultAcceptChars(), '_');
				LOGGER.info(codeDebiteur);
				dico.takeValueForKey(codeDebiteur + "%", "CA_CODE_FOUR");
			}

			// Transmettre une clause spécifique "pco_num" dans condCompte au lieu de dans la clause avec les gestions
			String condCompte = buildCriteresPlanco("ecd.pco_num", (String) myFilters.get("pcoNum"));
			// buildCriteresPlanco turns pcoNum into a condition on ecd.pco_num. As with
			// condGestion, it is sent with a leading and, or as an empty string.
			if (condCompte != null && condCompte.length() > 0) {
				condCompte = " and " + condCompte;
			} else {
				condCompte = "";
			}
			dico.setObjectForKey(condCompte, "pcoNumClause");

			// Each bound is sent only when set and is converted through double, so 100 becomes
			// BigDecimal 100.0.
			if (resteMin != null) {
				dico.takeValueForKey(BigDecimal.valueOf(resteMin.doubleValue()), "CA_MONTANT_MIN");
			}
			if (resteMax != null) {
				dico.takeValueForKey(BigDecimal.valueOf(resteMax.doubleValue()), "CA_MONTANT_MAX");
			}

			// No SQL is passed; the output file keeps the model's base name with .pdf, giving
			// situation_client.pdf.
			String filePath = imprimerReportByThreadPdf(getEditingContext(), myApp.temporaryDir, dico, JASPERFILENAME_SITUATION_CLIENT, JASPERFILENAME_SITUATION_CLIENT.replace(".jasper", ".pdf"), null, getMyDialog(), null);

			if (filePath != null) {
				myApp.openPdfFile(filePath);
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	@Override
	protected final void initFilters() {
		myFilters.put("exercice", getExercice());
	}

	/**
	 * Sélection d'un fournisseur
	 */
	private final void selectFournis() {
		// The search is limited to the client and third-party types. The choice goes into debiteur
		// only when open returns 1, and the dialog is disposed on both paths.
		FournisseurSrchDialog myFournisseurSrchDialog = new FournisseurSrchDialog(getMyDialog(), "Sélection d'un client", getEditingContext(),
				EnumSet.of(FournisseurSrchDialog.TypeFournisseur.Client, FournisseurSrchDialog.TypeFournisseur.Tiers));
		if (myFournisseurSrchDialog.open() == 1) {
			try {
				EOComptaFournisseur eoFournisseur = (EOComptaFournisseur) myFournisseurSrchDialog.getSelectedEOObject();
				myFilters.put("debiteur", eoFournisseur);
				myPanel().updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
		myFournisseurSrchDialog.dispose();
	}

	public final void openDialog(Window dial) {
		ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);
		try {
			initFilters();
			myPanel.updateData();
			myPanel.getPcoSelectButton().updateData();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	/**
	 * A button action with an icon and a tooltip but no label; clicking it opens the debtor
	 * search.
	 */
	public final class ActionSelectFournis extends AbstractAction {
		public ActionSelectFournis() {
			super("");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("jumelles"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Sélectionner un fournisseur");
		}

		public void actionPerformed(ActionEvent e) {
			selectFournis();
		}
	}

	/**
	 * Gives the panel this controller's actions, live filter map and account lookup; the operation
	 * type model, the journal type model and the origine action are returned as null.
	 */
	private final class SitFourRecettePanelListener implements SitFourRecettePanel.ISitFourRecetteListener {
		
		/**
		 * Holds the enclosing controller's getAgregatCtrl; every getAgregatCtrl call on this
		 * listener goes through it.
		 */
		Supplier<IAgregatsCtrl> agregatSupplier = null;
		
		public SitFourRecettePanelListener(Supplier<IAgregatsCtrl> simpleSupplier) {
			agregatSupplier = simpleSupplier;
		}

		@Override
		public Action actionImprimer() {
			return actionImprimer;
		}

		@Override
		public Action actionSelectFournis() {
			return actionSelectFournis;
		}

		@Override
		public Action actionClose() {
			return actionClose;
		}

		@Override
		public HashMap getFilters() {
			return myFilters;
		}

		@Override
		public IAgregatsCtrl getAgregatCtrl() {
			return agregatSupplier.get();
		}

		@Override
		public ZEOComboBoxModel typeOperationsModel() {
			return null;
		}

		@Override
		public ZEOComboBoxModel typeJournalModel() {
			return null;
		}

		@Override
		public Action actionSelectOrigine() {
			return null;
		}

		@Override
		public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
			return pcoLookupListener;
		}

		@Override
		public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
			return pcoLookupModel;
		}

	}

	@Override
	protected String getActionId() {
		return ACTION_ID;
	}

	@Override
	protected ZKarukeraPanel myPanel() {
		return myPanel;
	}

	@Override
	protected Dimension getWindowSize() {
		return WINDOW_SIZE;
	}

	@Override
	protected String getWindowTitle() {
		return WINDOW_TITLE;
	}

}
