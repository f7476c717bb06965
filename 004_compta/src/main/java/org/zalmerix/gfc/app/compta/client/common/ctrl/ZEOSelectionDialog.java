/*
 * Modal dialog that lists a display group's objects in a sortable table, with a text field that
 * filters them as the user types. Every edit of the field calls filter, which sets an OR qualifier
 * over filterKeys on the group, recomputes the displayed objects and reloads the table. The
 * prefix, suffix and instruction setters change how each condition is built and take effect on the
 * next edit. Ok, or a double-click on a selected row, calls onOkClick, and the choice is then read
 * from the display group.
 */
package org.zalmerix.gfc.app.compta.client.common.ctrl;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Choix d'objets métier dans la liste d'un display group, avec un champ de filtre : le texte saisi
 * filtre les objets sur les clés données (par défaut « clé caseInsensitiveLike *texte* »). Le
 * double-clic ou Ok valide le choix ({@link #open()} rend alors {@link #MROK}).
 */
public class ZEOSelectionDialog extends ZCommonDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared with the table model: filter changes this group's qualifier, and the table shows its
	 * displayed objects.
	 */
	private final EODisplayGroup displayGroup;
	/**
	 * When null or empty, the filter field is not shown and filter always clears the qualifier.
	 */
	private final List<String> filterKeys;
	private final ZEOTable table;
	private final JTextField filterTextField = new JTextField(20);
	/**
	 * With the defaults below, each condition reads "key caseInsensitiveLike %@" with the value
	 * "*text*".
	 */
	private String filterPrefix = "*";
	private String filterSuffix = "*";
	private String filterInstruction = " caseInsensitiveLike %@";

	public ZEOSelectionDialog(Window owner, String title, EODisplayGroup displayGroup, List<? extends ZEOTableModelColumn> columns, String message,
			List<String> filterKeys) {
		super(owner, title, true);
		this.displayGroup = displayGroup;
		this.filterKeys = filterKeys;
		// The sorter wraps the model, and attaching the table header lets header clicks sort the
		// rows.
		TableSorter sorter = new TableSorter(new ZEOTableModel(displayGroup, columns));
		table = new ZEOTable(sorter);
		sorter.setTableHeader(table.getTableHeader());
		table.addListener(new ZEOTable.ZEOTableListener() {
			@Override
			public void onDbClick() {
				// A double-click with nothing selected is ignored, so Ok through this path always
				// comes with a selection.
				if (displayGroup.selectedObject() != null) {
					onOkClick();
				}
			}

			@Override
			public void onSelectionChanged() {
			}
		});
		// All three document events refilter, so each typed, deleted or replaced character updates
		// the list.
		filterTextField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				filter();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				filter();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				filter();
			}
		});
		JPanel haut = new JPanel(new BorderLayout(4, 4));
		haut.add(new JLabel(message), BorderLayout.NORTH);
		// The field is added only when there are keys, since without keys its text would never
		// filter anything.
		if (filterKeys != null && !filterKeys.isEmpty()) {
			haut.add(new JLabel("Filtre"), BorderLayout.WEST);
			haut.add(filterTextField, BorderLayout.CENTER);
		}
		JButton ok = new JButton("Ok");
		ok.addActionListener(e -> onOkClick());
		JButton annuler = new JButton("Annuler");
		annuler.addActionListener(e -> onCancelClick());
		JPanel bas = new JPanel();
		bas.add(ok);
		bas.add(annuler);
		JPanel contenu = new JPanel(new BorderLayout(4, 4));
		contenu.add(haut, BorderLayout.NORTH);
		contenu.add(new JScrollPane(table), BorderLayout.CENTER);
		contenu.add(bas, BorderLayout.SOUTH);
		setContentPane(contenu);
		setSize(500, 400);
		// The first load uses the group's current qualifier, before any filter text has been
		// typed.
		table.updateData();
	}

	/**
	 * @param mode un mode de sélection de la table (javax.swing.ListSelectionModel)
	 */
	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	public JTextField getFilterTextField() {
		return filterTextField;
	}

	public void setFilterPrefix(String filterPrefix) {
		this.filterPrefix = filterPrefix;
	}

	public void setFilterSuffix(String filterSuffix) {
		this.filterSuffix = filterSuffix;
	}

	/**
	 * @param filterInstruction la fin de chaque condition après la clé, avec %@ pour la valeur
	 */
	public void setFilterInstruction(String filterInstruction) {
		this.filterInstruction = filterInstruction;
	}

	/**
	 * Applique le texte du filtre ; un texte vide montre tous les objets.
	 */
	public void filter() {
		String texte = filterTextField.getText();
		// Blank text, or no keys, removes the qualifier so all objects are shown.
		if (texte == null || texte.trim().isEmpty() || filterKeys == null || filterKeys.isEmpty()) {
			displayGroup.setQualifier(null);
		} else {
			NSMutableArray<EOQualifier> conditions = new NSMutableArray<>();
			for (String key : filterKeys) {
				// For keys [nom, code] and text " ab ", this builds "nom caseInsensitiveLike %@"
				// and "code caseInsensitiveLike %@", each with "*ab*", and the two are ORed.
				conditions.addObject(EOQualifier.qualifierWithQualifierFormat(key + filterInstruction,
						new NSArray(filterPrefix + texte.trim() + filterSuffix)));
			}
			displayGroup.setQualifier(new EOOrQualifier(conditions));
		}
		// Setting the qualifier does not refilter by itself; this call applies it before the table
		// reloads.
		displayGroup.updateDisplayedObjects();
		table.updateData();
	}

	/**
	 * @return l'objet choisi, null sans choix.
	 */
	public EOEnterpriseObject getSelectedEOObject() {
		// Returns null when nothing is selected.
		return (EOEnterpriseObject) displayGroup.selectedObject();
	}

	/**
	 * Returns every selected object, which is useful when the selection mode allows several rows.
	 */
	public NSArray getSelectedEOObjects() {
		return displayGroup.selectedObjects();
	}
}
