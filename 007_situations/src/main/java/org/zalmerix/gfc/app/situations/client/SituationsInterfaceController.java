/*
 * Lists the documents (Situation records) the user may open for the current exercise, in a
 * single-selection table whose rows are read straight from an EODisplayGroup. rafraichir fills the
 * display group from the user's privileges and the fetched situations, then tells the table to
 * redraw. Choosing a row, or clicking again on the row already chosen, copies that row into the
 * display group's selection and reopens the criteria window through the application. The display
 * group is exposed through displayGroup().
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOInterfaceController;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.zalmerix.gfc.app.situations.client.eof.modele.Situation;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationExercice;

/**
 * Liste des documents : les situations actives des categories autorisees a l'utilisateur, pour l'exercice courant.
 * Cliquer sur un document (deja choisi ou non) ouvre la saisie de ses criteres.
 */
public class SituationsInterfaceController extends EOInterfaceController {

	/**
	 * The column order is fixed by getValueAt: column 0 is the category label and any other column
	 * is the document label.
	 */
	private static final String[] COLONNES = {"Catégorie", "Document"};

	private final ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
	private final EODisplayGroup displayGroup = new EODisplayGroup();
	/**
	 * The model keeps no rows of its own; every call reads displayGroup.displayedObjects(), so
	 * after the group's content changes the table must be notified, as rafraichir does with
	 * fireTableDataChanged.
	 */
	private final AbstractTableModel modele = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return displayGroup.displayedObjects().count();
		}

		public int getColumnCount() {
			return COLONNES.length;
		}

		public String getColumnName(int colonne) {
			return COLONNES[colonne];
		}

		public Object getValueAt(int ligne, int colonne) {
			Situation situation = (Situation) displayGroup.displayedObjects().objectAtIndex(ligne);
			// situationCategorie() is dereferenced without a check; rafraichir only puts
			// situations that have a category into the group.
			return colonne == 0 ? situation.situationCategorie().scatLibelle() : situation.situLibelle();
		}
	};
	private final JTable table = new JTable(modele);

	public SituationsInterfaceController(EOEditingContext editingContext) {
		super(editingContext);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(e -> {
			// Intermediate adjusting events are skipped, and a cleared selection (row -1) opens
			// nothing.
			if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
				ouvrirCriteres();
			}
		});
		// un clic sur le document deja choisi ne change pas la selection : il rouvre ses criteres s'ils sont fermes
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				int ligne = table.rowAtPoint(e.getPoint());
				// A click on the already-selected row fires no selection event, so this reopens
				// the criteria only when no criteria window exists or it is hidden.
				if (ligne >= 0 && ligne == table.getSelectedRow() && (app.windowSaisieCriteres() == null || !app.windowSaisieCriteres().isShowing())) {
					ouvrirCriteres();
				}
			}
		});
		JPanel panneau = new JPanel(new BorderLayout());
		panneau.add(new JLabel("Documents de l'exercice " + app.getCurrentExercice().exeOrdre() + " : choisir un document"), BorderLayout.NORTH);
		panneau.add(new JScrollPane(table), BorderLayout.CENTER);
		JButton fermerBouton = new JButton("Fermer");
		fermerBouton.addActionListener(e -> app.fermerListeDocuments());
		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(fermerBouton);
		panneau.add(boutons, BorderLayout.SOUTH);
		setComponent(panneau);
		// Called last, after the table and display group exist (field initialisers run before this
		// body), so the list is filled before it is shown.
		rafraichir();
	}

	private void ouvrirCriteres() {
		// Row index and display-group index match because the model maps table rows onto
		// displayedObjects in order. The old criteria window is closed before a new one is opened.
		displayGroup.setSelectionIndexes(new NSArray(Integer.valueOf(table.getSelectedRow())));
		app.fermerSaisieCriteres();
		app.ouvrirSaisieCriteres();
	}

	public EODisplayGroup displayGroup() {
		return displayGroup;
	}

	/** Relit les situations actives des categories autorisees (celles des privileges de l'utilisateur) rattachees a l'exercice courant. */
	public void rafraichir() {
		NSMutableArray categories = new NSMutableArray();
		// Each privilege contributes its categorie; the resulting list is also stored on the
		// application before the fetch.
		for (Object privilege : app.getMesPrivilegesSituation()) {
			categories.addObject(((Privileges) privilege).categorie());
		}
		app.setListeCategorieAutorisee(categories);
		// All Situation rows are fetched with no qualifier, sorted by situLibelle ascending; the
		// filtering is done client-side below, so the sort order carries into the table.
		NSArray situations = app.getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort("Situation", null,
				new NSArray(EOSortOrdering.sortOrderingWithKey("situLibelle", EOSortOrdering.CompareAscending)), true, false);
		NSMutableArray affichees = new NSMutableArray();
		for (Object objet : situations) {
			Situation situation = (Situation) objet;
			// A situation is kept only if it is activated ("O"), has a category whose scatCode is
			// authorised, and is attached to the current exercise. For example, with authorised
			// codes {A}, a situation "O" in category A linked to exercises 2024 and 2025 is shown
			// for 2025. The same situation with activation "N" is hidden.
			if ("O".equals(situation.situActivation()) && situation.situationCategorie() != null && categories.containsObject(situation.situationCategorie().scatCode())
					&& pourExercice(situation, app.getCurrentExercice().exeOrdre())) {
				affichees.addObject(situation);
			}
		}
		displayGroup.setObjectArray(affichees);
		modele.fireTableDataChanged();
	}

	/**
	 * Returns true at the first linked exercise whose exeOrdre equals the given one. Number.equals
	 * also compares types, so an Integer 2025 never matches a Long 2025.
	 */
	private static boolean pourExercice(Situation situation, Number exeOrdre) {
		for (Object exercice : situation.situationExercices()) {
			if (exeOrdre.equals(((SituationExercice) exercice).exeOrdre())) {
				return true;
			}
		}
		return false;
	}

}
