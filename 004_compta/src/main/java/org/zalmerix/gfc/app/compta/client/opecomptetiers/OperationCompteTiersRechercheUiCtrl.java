/*
 * Drives a Swing window over one EOEditingContext: an EODisplayGroup feeds a sortable ZEOTable,
 * and selecting a row copies its code and label into two edit fields. Searching fetches the
 * matching operations ordered by code and replaces the display group's contents. Creating makes a
 * new instance in the context and selects it at the end of the list. Saving copies the fields back
 * onto the selected operation, raises a creation or modification event, then saves the context.
 * Cancelling reverts the context and searches again; closing reverts it and closes the window.
 */
package org.zalmerix.gfc.app.compta.client.opecomptetiers;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.event.metier.GestionEvenementOperationCompteTiersService;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Gestion des opérations pour compte de tiers : recherche sur le code ou le libellé, création et
 * modification. Chaque enregistrement publie l'évènement OPCT_MODIFIEE (ancienne et nouvelle
 * valeur, sans ancienne valeur pour une création).
 */
public class OperationCompteTiersRechercheUiCtrl extends CommonCtrl {

	private static final String TITLE = "Gestion des opérations pour compte de tiers";
	private static final Dimension WINDOW_DIMENSION = new Dimension(600, 450);

	/**
	 * Source of the table rows; its selected object is the operation that the code and libelle
	 * fields show and edit.
	 */
	private final EODisplayGroup operations = new EODisplayGroup();
	private final JTextField filtre = new JTextField(20);
	private final JTextField code = new JTextField(10);
	private final JTextField libelle = new JTextField(30);
	private final ZEOTable table;
	private final ZAbstractPanel myPanel;

	private final Action actionRechercher = new ActionRechercher();
	private final Action actionNouveau = new ActionNouveau();
	private final Action actionEnregistrer = new ActionEnregistrer();
	private final Action actionAnnuler = new ActionAnnuler();
	private final Action actionFermer = new ActionFermer();

	public OperationCompteTiersRechercheUiCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// TableSorter wraps the model so header clicks reorder the view; setTableHeader can only
		// link it once the table below exists.
		TableSorter sorter = new TableSorter(new ZEOTableModel(operations, Arrays.asList(new ZEOTableModelColumn(operations, EOComptaOperationCompteTiers.CODE_KEY, "Code", 100),
				new ZEOTableModelColumn(operations, EOComptaOperationCompteTiers.LIBELLE_KEY, "Libellé", 400))));
		table = new ZEOTable(sorter);
		sorter.setTableHeader(table.getTableHeader());
		// Only selection changes are handled, by refreshing the edit fields; a double-click does
		// nothing.
		table.addListener(new ZEOTable.ZEOTableListener() {
			@Override
			public void onDbClick() {
			}

			@Override
			public void onSelectionChanged() {
				afficherSelection();
			}
		});
		// Built last because the panel's constructor places table, the text fields and the
		// actions, which must already be assigned.
		myPanel = new OperationCompteTiersPanel();
	}

	private EOComptaOperationCompteTiers selection() {
		return (EOComptaOperationCompteTiers) operations.selectedObject();
	}

	private void afficherSelection() {
		// Both fields are cleared when nothing is selected, for example after a search that finds
		// no rows.
		code.setText(selection() == null ? null : selection().code());
		libelle.setText(selection() == null ? null : selection().libelle());
	}

	/** Les opérations dont le code ou le libellé contient le texte du filtre. */
	private void rechercher() {
		// Wraps the trimmed filter in wildcards, so ab becomes *ab* and matches any code or label
		// containing ab in any case; an empty filter gives **, which applies no text restriction.
		String texte = "*" + filtre.getText().trim() + "*";
		// The same pattern is bound to both %@ placeholders, in order, so code and label are
		// matched against identical text.
		NSArray res = EOComptaOperationCompteTiers.fetchAll(getEditingContext(),
				EOQualifier.qualifierWithQualifierFormat("code caseInsensitiveLike %@ or libelle caseInsensitiveLike %@", new NSArray(new Object[] {texte, texte})),
				new NSArray(EOSortOrdering.sortOrderingWithKey(EOComptaOperationCompteTiers.CODE_KEY, EOSortOrdering.CompareAscending)));
		operations.setObjectArray(res);
		// The table is refreshed first, then the edit fields follow whatever selection the display
		// group now holds.
		table.updateData();
		afficherSelection();
	}

	private void nouveau() {
		// enregistrer treats this operation as a creation only if the context lists it among
		// insertedObjects.
		EOComptaOperationCompteTiers operation = EOComptaOperationCompteTiers.creerInstance(getEditingContext());
		// Copies the displayed rows into a mutable list so the new operation is appended after the
		// current search results.
		NSMutableArray liste = new NSMutableArray(operations.displayedObjects());
		liste.addObject(operation);
		operations.setObjectArray(liste);
		// Selects the last index, the new row: with 3 rows shown the list holds 4, so index 3 is
		// selected.
		operations.setSelectionIndexes(new NSArray(Integer.valueOf(liste.count() - 1)));
		table.updateData();
		code.requestFocusInWindow();
	}

	/**
	 * Reporte la saisie sur l'opération choisie, publie son évènement puis enregistre.
	 */
	private void enregistrer() throws Exception {
		EOComptaOperationCompteTiers operation = selection();
		// With no row selected the action returns without saving anything.
		if (operation == null) {
			return;
		}
		// A pending insert counts as a creation; an existing operation raises a modification event
		// only if the context lists it among updatedObjects when checked after the setters below.
		boolean creation = getEditingContext().insertedObjects().containsObject(operation);
		// Blank input is stored as null, not as an empty string: spaces alone become null and ' AB
		// ' becomes 'AB'.
		operation.setCode(code.getText().trim().isEmpty() ? null : code.getText().trim());
		operation.setLibelle(libelle.getText().trim().isEmpty() ? null : libelle.getText().trim());
		// The connected user's person id is passed to the event service as the author of the
		// change.
		Integer persId = myApp.appUserInfo().getPersId();
		if (creation) {
			GestionEvenementOperationCompteTiersService.instance().evenementCreation(getEditingContext(), persId, operation);
		} else if (getEditingContext().updatedObjects().containsObject(operation)) {
			GestionEvenementOperationCompteTiersService.instance().evenementModification(getEditingContext(), persId, operation);
		}
		// Events are raised before saveChanges, so anything they record in this editing context is
		// written in the same save; an exception here reaches ActionEnregistrer, which shows it.
		getEditingContext().saveChanges();
		table.updateData();
	}

	private void annuler() {
		// Revert discards every unsaved insert, update and deletion in the editing context given
		// to the constructor, not only the selected row, before the search reloads the table.
		getEditingContext().revert();
		rechercher();
	}

	@Override
	public ZAbstractPanel mainPanel() {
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

	private final class OperationCompteTiersPanel extends ZAbstractPanel {
		private static final long serialVersionUID = 1L;

		OperationCompteTiersPanel() {
			super(new BorderLayout());
			JPanel recherche = new JPanel(new BorderLayout(4, 4));
			recherche.add(new JLabel("Code ou libellé"), BorderLayout.WEST);
			recherche.add(filtre, BorderLayout.CENTER);
			recherche.add(new JButton(actionRechercher), BorderLayout.EAST);
			// Pressing Enter in the filter field also runs the search, through the same action as
			// the button.
			filtre.addActionListener(actionRechercher);

			JPanel saisie = new JPanel(new GridLayout(2, 2, 4, 4));
			saisie.add(new JLabel("Code"));
			saisie.add(code);
			saisie.add(new JLabel("Libellé"));
			saisie.add(libelle);

			JPanel bas = new JPanel(new BorderLayout());
			bas.add(saisie, BorderLayout.NORTH);
			bas.add(ZKarukeraPanel.buildHorizontalButtonsFromActions(Arrays.asList(actionNouveau, actionEnregistrer, actionAnnuler, actionFermer)), BorderLayout.SOUTH);

			add(recherche, BorderLayout.NORTH);
			add(new JScrollPane(table), BorderLayout.CENTER);
			add(bas, BorderLayout.SOUTH);
			setBorder(ZKarukeraPanel.createMargin());
		}

		/**
		 * A panel refresh reruns the search with the current filter text.
		 */
		@Override
		public void updateData() {
			rechercher();
		}
	}

	private final class ActionRechercher extends AbstractAction {
		ActionRechercher() {
			super("Rechercher", ZIcon.getIconForName("find_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			rechercher();
		}
	}

	private final class ActionNouveau extends AbstractAction {
		ActionNouveau() {
			super("Nouveau", ZIcon.getIconForName("new_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			nouveau();
		}
	}

	private final class ActionEnregistrer extends AbstractAction {
		ActionEnregistrer() {
			super("Enregistrer", ZIcon.getIconForName("filesave_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Errors from enregistrer, including a failed save, are shown in a dialog instead of
			// reaching the Swing event thread.
			try {
				enregistrer();
			} catch (Exception ex) {
				showErrorDialog(ex);
			}
		}
	}

	private final class ActionAnnuler extends AbstractAction {
		ActionAnnuler() {
			super("Annuler", ZIcon.getIconForName("button_cancel_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			annuler();
		}
	}

	private final class ActionFermer extends AbstractAction {
		ActionFermer() {
			super("Fermer", ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Unsaved changes in the context are discarded before the window closes, without
			// asking for confirmation.
			getEditingContext().revert();
			onClose();
		}
	}
}
