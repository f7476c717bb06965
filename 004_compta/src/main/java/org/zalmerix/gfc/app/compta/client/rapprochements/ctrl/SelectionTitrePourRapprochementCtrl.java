/*
 * Builds a selection window around the title search panel. The caller's criteria, forced to the
 * current exercise, become the shared search command, and the first page is fetched before the
 * window is shown. A double click and the Select button both go through choisir, which records the
 * selected title and closes the window. Cancel closes without recording, and the caller reads the
 * recorded title back from selectionnerTitrePourRapprochement.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ctrl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.SelectionTitrePourRapprochementData;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RechercheTitrePanel;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheTitrePourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;

/**
 * Choix, dans une fenêtre modale, du titre à rapprocher d'une ligne d'encaissement : la recherche part des critères
 * donnés (déjà lancée), un double clic ou « Sélectionner » choisit le titre.
 */
public class SelectionTitrePourRapprochementCtrl extends CommonCtrl {

	private static final String TITLE = "Sélection du titre à rapprocher";
	private static final int PAGE_SIZE = 10;

	private final SelectionTitrePourRapprochementData data;
	private final RechercheTitreDelegate rechercheDelegate;
	/**
	 * Holds the search panel and the buttons; its updateData does nothing, because the search
	 * panel is refreshed by the delegate.
	 */
	private final ZKarukeraPanel view = new ZKarukeraPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		public void updateData() throws Exception {
		}
	};
	/**
	 * Set only by choisir.
	 */
	private TitrePourRapprochementRepresentation titreChoisi;

	public SelectionTitrePourRapprochementCtrl(RechercheTitrePourRapprochementCommand criteres) throws Exception {
		data = new SelectionTitrePourRapprochementData(getExercice().exeExercice());
		// Overwrites any exercise in the caller's command, so searches stay within the current
		// one; the caller's object itself is changed.
		criteres.setExeOrdre(data.getExeOrdre());
		data.setRechercheTitreCommand(criteres);
		// Both reference lists are fetched while the window is built and may throw, which accounts
		// for the constructor's throws clause.
		rechercheDelegate = new RechercheTitreDelegate(RapprochementCtrlUtil.fetchPlancoPourRapprochement(), RapprochementCtrlUtil.fetchCodeGestionPourRapprochement(), data,
				PAGE_SIZE) {
			@Override
			public void onDoubleClickTitre() {
				choisir();
			}
		};
		RechercheTitrePanel recherche = new RechercheTitrePanel(rechercheDelegate);
		view.setLayout(new BorderLayout());
		view.add(recherche, BorderLayout.CENTER);
		Action selectionner = new AbstractAction("Sélectionner") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(java.awt.event.ActionEvent e) {
				choisir();
			}
		};
		Action annuler = new AbstractAction("Annuler") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(java.awt.event.ActionEvent e) {
				onClose();
			}
		};
		view.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(Arrays.asList(selectionner, annuler)), BorderLayout.SOUTH);
		// Shows the given criteria in the filters, then fetches the first page; the delegate must
		// already hold the panel here, since afficherPage redraws it.
		recherche.updateData();
		rechercheDelegate.onActionRechercherTitre();
	}

	/**
	 * @return le titre choisi, null si l'utilisateur ferme sans choisir.
	 */
	public TitrePourRapprochementRepresentation selectionnerTitrePourRapprochement(Window parent, boolean modal) {
		// titreChoisi is read as soon as openDialog returns.
		openDialog(parent, modal);
		return titreChoisi;
	}

	private void choisir() {
		// Without a selected row nothing happens and the window stays open.
		if (data.getSelection() != null) {
			titreChoisi = data.getSelection();
			onClose();
		}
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
		return new Dimension(1000, 550);
	}
}
