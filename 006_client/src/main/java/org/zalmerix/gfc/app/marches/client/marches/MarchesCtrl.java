/*
 * Controller of the main marchés panel: it fills the exercice combo, loads the marchés of the
 * chosen exercice filtered by the search text, and loads the lots of the selected marché.
 * Refreshes cascade: actualiser reloads marchés and then calls actualiserLots, which reloads lots
 * and then calls actualiserBoutons, so a change at one level refreshes everything beneath it.
 * Marché and lot editing are handed to the entry controllers sharing the same editing context, and
 * the lists are reloaded when they return. It also builds the keys passed to reports and opens lot
 * execution tracking in a browser.
 */
package org.zalmerix.gfc.app.marches.client.marches;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Component;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.DefaultComboBoxModel;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.ClientParamManager;
import org.zalmerix.gfc.app.marches.client.ServerProxy;
import org.zalmerix.gfc.app.marches.client.eof.model.EOExercice;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLot;
import org.zalmerix.gfc.app.marches.client.eof.model.EOMarche;
import org.zalmerix.gfc.app.marches.client.gui.MarchesView;
import org.zalmerix.gfc.app.marches.client.lots.LotSaisieCtrl;
import org.zalmerix.gfc.app.marches.client.lots.SuiviExecutionLotWebviewUiCtrl;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panneau principal : les marches de l'exercice choisi (filtres par la recherche), les lots du marche selectionne ;
 * creation et modification des marches et des lots, suivi d'execution d'un lot. Le parametre AffichageFonctionDate de
 * l'exercice courant ("O") y montre les dates des marches et des lots.
 */
public class MarchesCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(MarchesCtrl.class);
	/**
	 * One controller per run: the editing context given on the first call to sharedInstance is
	 * kept afterwards.
	 */
	private static MarchesCtrl sharedInstance;

	private final ApplicationClient NSApp = ApplicationClient.applicationClient();
	private final EOEditingContext ec;
	private final EODisplayGroup eodMarches = new EODisplayGroup();
	private final EODisplayGroup eodLots = new EODisplayGroup();
	private final MarchesView myView;

	public MarchesCtrl(EOEditingContext editingContext) {
		ec = editingContext;
		myView = new MarchesView(eodMarches, eodLots);
		NSArray exercices = EOExercice.find(ec);
		myView.getExercices().setModel(new DefaultComboBoxModel(exercices.toArray()));
		// The combo starts on the current exercice; because this runs before the listener is
		// added, it triggers no reload, and actualiser is called once explicitly further down.
		myView.getExercices().setSelectedItem(EOExercice.exerciceCourant(ec));
		myView.getExercices().addActionListener(evt -> actualiser());
		myView.getBtnRechercher().addActionListener(evt -> actualiser());
		// Pressing Enter in the search field reloads the list just like the button.
		myView.getTfRecherche().addActionListener(evt -> actualiser());
		myView.getBtnAjouterMarche().addActionListener(evt -> ajouterMarche());
		myView.getBtnModifierMarche().addActionListener(evt -> modifierMarche());
		myView.getBtnAjouterLot().addActionListener(evt -> ajouterLot());
		myView.getBtnModifierLot().addActionListener(evt -> modifierLot());
		myView.getBtnSuiviExecution().addActionListener(evt -> suiviExecution());
		// A double-click opens the marché for editing; a selection change reloads its lots.
		myView.getTableMarches().addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				modifierMarche();
			}

			public void onSelectionChanged() {
				actualiserLots();
			}
		});
		// Changing the lot selection only affects which buttons are enabled.
		myView.getTableLots().addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				modifierLot();
			}

			public void onSelectionChanged() {
				actualiserBoutons();
			}
		});
		// The initial load runs after every listener has been registered.
		actualiser();
		EOExercice exerciceCourant = EOExercice.exerciceCourant(ec);
		// With no current exercice the parameter is null, which majParametre treats like N, so the
		// dates are hidden.
		majParametre(exerciceCourant == null ? null
				: ClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.marches.AffichageFonctionDate", exerciceCourant.exeOrdre()));
	}

	public static MarchesCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new MarchesCtrl(editingContext);
		}
		return sharedInstance;
	}

	public Component getView() {
		return myView;
	}

	/** Nouvelle valeur ("O" ou "N") du parametre d'affichage des dates. */
	public void majParametre(String affichageDates) {
		// Any value other than exactly O, including null or a lowercase o, hides the dates.
		myView.afficherDates("O".equals(affichageDates));
	}

	/**
	 * Parametres des editions : l'exercice choisi (EXE_ORDRE), le marche (MAR_ORDRE) et le lot (LOT_ORDRE) selectionnes,
	 * par leurs cles primaires.
	 */
	public NSDictionary parametresEditions() {
		NSMutableDictionary parametres = new NSMutableDictionary();
		EOExercice exercice = (EOExercice) myView.getExercices().getSelectedItem();
		// Each key is added only when its selection exists, so the dictionary may hold none, some
		// or all three keys.
		if (exercice != null) {
			parametres.setObjectForKey(exercice.exeOrdre(), "EXE_ORDRE");
		}
		if (eodMarches.selectedObject() != null) {
			// The primary key dictionary of the selected object is requested from the server, and
			// its marOrdre value is stored.
			parametres.setObjectForKey(ServerProxy.clientSideRequestPrimaryKeyForObject(ec, (EOMarche) eodMarches.selectedObject()).valueForKey("marOrdre"), "MAR_ORDRE");
		}
		if (eodLots.selectedObject() != null) {
			parametres.setObjectForKey(ServerProxy.clientSideRequestPrimaryKeyForObject(ec, (EOLot) eodLots.selectedObject()).valueForKey("lotOrdre"), "LOT_ORDRE");
		}
		return parametres;
	}

	/** Relit les marches de l'exercice choisi qui repondent a la recherche. */
	public void actualiser() {
		EOExercice exercice = (EOExercice) myView.getExercices().getSelectedItem();
		// The search text is passed as typed, even when empty; with no exercice selected the
		// marchés list is emptied.
		eodMarches.setObjectArray(exercice == null ? new NSArray() : EOMarche.findForExercice(ec, exercice, myView.getTfRecherche().getText()));
		myView.getTableMarches().updateData();
		// Reloads the lots, which also resets the buttons, because the marché selection may have
		// changed with the new list.
		actualiserLots();
	}

	private void actualiserLots() {
		EOMarche marche = (EOMarche) eodMarches.selectedObject();
		eodLots.setObjectArray(marche == null ? new NSArray() : EOLot.findForMarche(ec, marche));
		myView.getTableLots().updateData();
		actualiserBoutons();
	}

	private void actualiserBoutons() {
		// Editing a marché and adding a lot need a selected marché; editing a lot and execution
		// tracking need a selected lot.
		myView.getBtnModifierMarche().setEnabled(eodMarches.selectedObject() != null);
		myView.getBtnAjouterLot().setEnabled(eodMarches.selectedObject() != null);
		myView.getBtnModifierLot().setEnabled(eodLots.selectedObject() != null);
		myView.getBtnSuiviExecution().setEnabled(eodLots.selectedObject() != null);
	}

	private void ajouterMarche() {
		EOExercice exercice = (EOExercice) myView.getExercices().getSelectedItem();
		// The new marché is created in the chosen exercice and passed to the entry controller; the
		// list is reloaded afterwards so a saved marché appears.
		MarchesSaisieCtrl.sharedInstance(ec).updateMarche(EOMarche.creer(ec, exercice));
		actualiser();
	}

	private void modifierMarche() {
		EOMarche marche = (EOMarche) eodMarches.selectedObject();
		if (marche != null) {
			MarchesSaisieCtrl.sharedInstance(ec).updateMarche(marche);
			actualiser();
		}
	}

	private void ajouterLot() {
		// The lot dialog is modal, so the lots are reloaded only after it closes.
		LotSaisieCtrl.sharedInstance(ec).ajouter((EOMarche) eodMarches.selectedObject());
		actualiserLots();
	}

	private void modifierLot() {
		EOLot lot = (EOLot) eodLots.selectedObject();
		if (lot != null) {
			LotSaisieCtrl.sharedInstance(ec).modifier(lot);
			actualiserLots();
		}
	}

	/** Ouvre le suivi d'execution du lot dans le navigateur (jeton avec en-tete kid de l'utilisateur). */
	private void suiviExecution() {
		// The button is enabled only while a lot is selected, which is how this lot is expected to
		// be present.
		EOLot lot = (EOLot) eodLots.selectedObject();
		SuiviExecutionLotWebviewUiCtrl suiviExecution = new SuiviExecutionLotWebviewUiCtrl();
		// Query parameters identify the lot by its marché index, exercice year and lot index, plus
		// a token built on the server from the user's login and persId.
		suiviExecution.addQueryParam(SuiviExecutionLotWebviewUiCtrl.QUERY_PARAM_KEY_MARCHE, String.valueOf(lot.marche().marIndex()));
		suiviExecution.addQueryParam(SuiviExecutionLotWebviewUiCtrl.QUERY_PARAM_KEY_EXERCICE, String.valueOf(lot.marche().exercice().exeExercice()));
		suiviExecution.addQueryParam(SuiviExecutionLotWebviewUiCtrl.QUERY_PARAM_KEY_LOT, lot.lotIndex());
		suiviExecution.addQueryParam(SuiviExecutionLotWebviewUiCtrl.QUERY_PARAM_KEY_TOKEN, ServerProxy.clientSideRequestGetJwtAvecHeaderKid(ec,
				(String) NSApp.getUserInfos().valueForKey("login"), (Integer) NSApp.getUserInfos().valueForKey("persId")));
		// Declared outside the try so the error message can show the URI; it reads null when
		// getApplicationURI itself failed.
		URI uri = null;
		try {
			uri = suiviExecution.getApplicationURI();
			suiviExecution.openDialog();
		} catch (URISyntaxException | UnsupportedOperationException e) {
			EODialogs.runErrorDialog("SUIVI D'EXECUTION", "Navigateur indisponible pour " + uri + " : " + e.getMessage());
		}
	}
}
