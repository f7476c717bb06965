/*
 * Prints a supplier situation report for the current exercice. The user picks a supplier through a
 * search dialog, which stores it in myFilters, and imprimer turns the exercice and that supplier's
 * server primary key into report parameters. openDialog initialises the filters and refreshes the
 * panel before showing the modal dialog. The panel reaches the print, select and close actions and
 * the filter map through SitFourDepensePanelListener. Printing without a supplier raises an error
 * that is shown in a dialog, and a produced file is opened as PDF.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.FournisseurSrchDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.SitFourDepensePanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SitFourDepenseCtrl extends ZKarukeraImprCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(SitFourDepenseCtrl.class);

	private final String WINDOW_TITLE = "Impression de la situation fournisseur";
	private final Dimension WINDOW_SIZE = new Dimension(500, 140);
	private final String ACTION_ID = "IMPR014";

	private static final String JASPERFILENAME_SITDEPFOUR = "sitcptfourdepenses.jasper";
	
	/**
	 * One shared instance, which the listener hands to the panel.
	 */
	private final ActionSelectFournis actionSelectFournis = new ActionSelectFournis();

	/** Panel pour l'UI */
	private SitFourDepensePanel myPanel;

	public SitFourDepenseCtrl(EOEditingContext editingContext)  throws Exception {
		super(editingContext, null, false);
		myPanel = new SitFourDepensePanel(new SitFourDepensePanelListener());
	}

	@Override
	protected final void imprimer() {
		try {
			LOGGER.debug("" + myFilters);
			// The supplier is checked here so the user gets a message naming the missing supplier,
			// not a failure inside imprimerSitFourDepense.
			if (myFilters.get("fournisseur") == null) {
				throw new DefaultClientException("Vous devez spécifier un fournisseur.");
			}
			// Starts empty: imprimerSitFourDepense adds every report parameter itself.
			NSMutableDictionary dico = new NSMutableDictionary();
			String filePath = imprimerSitFourDepense(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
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
		// The supplier is stored only when open returns 1. The search dialog is disposed on both
		// paths, and if refreshing the panel fails, the stored supplier is kept.
		FournisseurSrchDialog myFournisseurSrchDialog = new FournisseurSrchDialog(getMyDialog(), "Sélection d'un fournisseur", getEditingContext());
		if (myFournisseurSrchDialog.open() == 1) {
			try {
				myFilters.put("fournisseur", myFournisseurSrchDialog.getSelectedEOObject());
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
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	/**
	 * A button action with an icon and a tooltip but no label; clicking it opens the supplier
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
	 * getFilters returns the live myFilters map, so the panel and this controller read and write
	 * the same filters.
	 */
	private final class SitFourDepensePanelListener implements SitFourDepensePanel.ISitFourDepenseListener {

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

	public String imprimerSitFourDepense(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win)
			throws Exception {
		// Only a null or empty map is rejected here; a map holding just the exercice passes, which
		// is why imprimer checks for the supplier first.
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		EOComptaFournisseur fournisseur = (EOComptaFournisseur) paramRequete.get("fournisseur");

		// The caller's parameters are copied into a new dictionary, so the one passed in is left
		// unchanged.
		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.put("WHERE_CLAUSE_EXERCICE", exercice.exeExercice());
		// The supplier is identified by the fouOrdre value of its primary key as returned by the
		// server, not by an attribute read from the client object.
		params.put("WHERE_CLAUSE_FOURNISSEUR", ServerProxy.serverPrimaryKeyForObject(ec, fournisseur).valueForKey("fouOrdre"));

		String sql = "NOT_USED";
		// The output name is the model name with .pdf appended, giving
		// sitcptfourdepenses.jasper.pdf; the sql argument carries the fixed text NOT_USED.
		return imprimerReportByThreadPdf(ec, temporaryDir, params, JASPERFILENAME_SITDEPFOUR,  JASPERFILENAME_SITDEPFOUR + ".pdf", sql, win, null);
	}

}
