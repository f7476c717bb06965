/*
 * Builds the main window's menu bar: Application (quit), Administration (opens the nomenclature
 * and parameter screens), Editions (report prints) and Aide. Each item is a Swing action wrapping
 * a Runnable. Edition items read the print parameters from MarchesCtrl when clicked, not when the
 * menu is built, so they follow the current selection. The marché and lot reports refuse to print
 * until their required key is present.
 */
package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;

import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.zalmerix.gfc.app.marches.client.admin.CodesNomenclaturesCtrl;
import org.zalmerix.gfc.app.marches.client.admin.ParametrageCtrl;
import org.zalmerix.gfc.app.marches.client.editions.ReportsJasperCtrl;
import org.zalmerix.gfc.app.marches.client.marches.MarchesCtrl;

/** Barre de menus de la fenetre principale. */
public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = 1L;
	/**
	 * One shared bar: the editing context given on the first sharedInstance call is kept, and
	 * later arguments are ignored.
	 */
	private static MainMenu sharedInstance;

	private final ApplicationClient NSApp = ApplicationClient.applicationClient();
	private final EOEditingContext ec;

	public MainMenu(EOEditingContext editingContext) {
		ec = editingContext;
		JMenu menuApplication = new JMenu("Application");
		menuApplication.add(action("Quitter", () -> NSApp.quit()));
		add(menuApplication);

		JMenu menuAdministration = new JMenu("Administration");
		menuAdministration.add(action("Codes nomenclature", () -> CodesNomenclaturesCtrl.sharedInstance(ec).open()));
		menuAdministration.add(action("Paramètres", () -> ParametrageCtrl.sharedInstance(ec).open()));
		add(menuAdministration);

		// The report controller is fetched once here, so each method reference below stays bound
		// to this same instance.
		ReportsJasperCtrl editions = ReportsJasperCtrl.sharedInstance(ec);
		JMenu menuEditions = new JMenu("Editions");
		menuEditions.add(edition("Exécution des marchés", null, editions::printMarchesExecutions));
		menuEditions.add(edition("Marchés en cours", null, editions::printListeMarchesEnCours));
		menuEditions.add(edition("Liste des marchés", null, editions::printListeMarches));
		menuEditions.add(edition("Liste des codes nomenclature", null, editions::printListeCodesNomenclatures));
		// Items above the separator need no selection; items below it require MAR_ORDRE or
		// LOT_ORDRE in the parameters.
		menuEditions.addSeparator();
		menuEditions.add(edition("Détail du marché", "MAR_ORDRE", editions::printDetailMarche));
		menuEditions.add(edition("Exécution du lot", "LOT_ORDRE", editions::printSapicsExecutionLot));
		menuEditions.add(edition("Exécution du lot par fournisseur", "LOT_ORDRE", editions::printSapicsExecutionLotFouExer));
		add(menuEditions);

		add(new MenuAide(NSApp, "Aide"));
	}

	public static MainMenu sharedInstance(EOEditingContext ec) {
		if (sharedInstance == null) {
			sharedInstance = new MainMenu(ec);
		}
		return sharedInstance;
	}

	/**
	 * Adapts a Runnable to a Swing Action with the given title; the same title also serves as the
	 * dialog title in edition.
	 */
	private static Action action(String titre, Runnable traitement) {
		return new AbstractAction(titre) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				traitement.run();
			}
		};
	}

	/** Edition avec les parametres du panneau principal ; celles d'un marche ou d'un lot demandent sa selection (cle requise). */
	private Action edition(String titre, String cleRequise, Consumer<NSDictionary> impression) {
		return action(titre, () -> {
			// Fetched at click time, so the parameters reflect the marché or lot selected right
			// now in the main panel.
			NSDictionary parametres = MarchesCtrl.sharedInstance(ec).parametresEditions();
			// Example: clicking "Détail du marché" with no MAR_ORDRE value shows "Sélectionnez un
			// marché." and prints nothing; any required key other than MAR_ORDRE gets the lot
			// message instead.
			if (cleRequise != null && parametres.objectForKey(cleRequise) == null) {
				EODialogs.runInformationDialog(titre, "MAR_ORDRE".equals(cleRequise) ? "Sélectionnez un marché." : "Sélectionnez un lot.");
			} else {
				impression.accept(parametres);
			}
		});
	}
}
