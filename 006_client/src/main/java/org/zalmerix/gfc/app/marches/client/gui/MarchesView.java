/*
 * Builds the main marchés panel: a search bar on top, then a vertical split with the marchés table
 * above and a titled lots panel with its own buttons below. Both tables are built over display
 * groups supplied by the caller, so the controller that owns those groups fills them and the
 * tables only show them. The panel attaches no listeners; the controller wires every control
 * through the getters. afficherDates can be called at any time to hide or restore the two date
 * columns of both tables.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Panneau principal : les marches de l'exercice (recherche, ajout, modification) et les lots du marche choisi. */
public class MarchesView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JComboBox exercices = new JComboBox();
	private final JTextField tfRecherche = new JTextField(20);
	private final JButton btnRechercher = new JButton("Rechercher");
	private final JButton btnAjouterMarche = new JButton("Nouveau marché");
	private final JButton btnModifierMarche = new JButton("Modifier le marché");
	private final JButton btnAjouterLot = new JButton("Nouveau lot");
	private final JButton btnModifierLot = new JButton("Modifier le lot");
	private final JButton btnSuiviExecution = new JButton("Suivi d'exécution");
	private final ZEOTable tableMarches;
	private final ZEOTable tableLots;

	public MarchesView(EODisplayGroup eodMarches, EODisplayGroup eodLots) {
		super(new BorderLayout());
		// Arguments alternate key path and column title, so the marchés table gets six columns in
		// this order; the last two, Début and Fin, are the ones afficherDates removes.
		tableMarches = CocktailUtilities.creerTable(eodMarches, "marIndex", "N°", "marLibelle", "Libellé", "marRefExterne", "Réf. externe",
				"passationmarche.pasLibelle", "Passation", "marDebut", "Début", "marFin", "Fin");
		// Five columns, again ending with Début and Fin, which afficherDates relies on.
		tableLots = CocktailUtilities.creerTable(eodLots, "lotIndex", "Lot", "lotLibelle", "Libellé", "lotHT", "Montant HT", "lotDebut", "Début",
				"lotFin", "Fin");
		add(boutons(new JLabel("Exercice"), exercices, tfRecherche, btnRechercher, btnAjouterMarche, btnModifierMarche), BorderLayout.NORTH);
		JPanel lots = new JPanel(new BorderLayout());
		lots.setBorder(BorderFactory.createTitledBorder("Lots du marché"));
		lots.add(new JScrollPane(tableLots), BorderLayout.CENTER);
		lots.add(boutons(btnAjouterLot, btnModifierLot, btnSuiviExecution), BorderLayout.SOUTH);
		JSplitPane partage = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tableMarches), lots);
		// The marchés pane takes 60% of any extra height when the split is resized.
		partage.setResizeWeight(0.6);
		add(partage, BorderLayout.CENTER);
	}

	/** Montre ou cache les colonnes Debut et Fin (les deux dernieres) des marches et des lots. */
	public void afficherDates(boolean afficher) {
		for (ZEOTable table : new ZEOTable[] {tableMarches, tableLots}) {
			// Columns are rebuilt from the model first, so repeated calls never stack removals:
			// hiding twice still leaves four of the six marchés columns, and showing after hiding
			// brings Début and Fin back.
			table.createDefaultColumnsFromModel();
			TableColumnModel colonnes = table.getColumnModel();
			// The loop runs only when hiding; each pass drops the current last column, so two
			// passes remove Fin and then Début.
			for (int i = 0; i < 2 && !afficher; i++) {
				colonnes.removeColumn(colonnes.getColumn(colonnes.getColumnCount() - 1));
			}
		}
	}

	public JComboBox getExercices() {
		return exercices;
	}

	public JTextField getTfRecherche() {
		return tfRecherche;
	}

	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	public JButton getBtnAjouterMarche() {
		return btnAjouterMarche;
	}

	public JButton getBtnModifierMarche() {
		return btnModifierMarche;
	}

	public JButton getBtnAjouterLot() {
		return btnAjouterLot;
	}

	public JButton getBtnModifierLot() {
		return btnModifierLot;
	}

	public JButton getBtnSuiviExecution() {
		return btnSuiviExecution;
	}

	public ZEOTable getTableMarches() {
		return tableMarches;
	}

	public ZEOTable getTableLots() {
		return tableLots;
	}
}
