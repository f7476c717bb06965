/*
 * Shows a modal window where a name is typed, the delegate is asked for matching persons, and one
 * of them is picked. Pressing Enter in the field and pressing the search button both refill the
 * list from the delegate, and each search replaces the earlier results. Ok and Cancel only store 1
 * or 0 in a field and hide the window. Hiding the window releases the blocked setVisible call
 * inside open, which then returns that field. The selection is read afterwards through
 * getSelectedEOObject, because hiding the window leaves the list as it was.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

/**
 * Recherche d'une personne : le délégué rend les personnes qui correspondent au texte saisi,
 * l'utilisateur en choisit une. {@link #open()} rend 1 si un choix est validé, 0 sinon.
 */
public class PersonneSrchDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final EOEditingContext editingContext;
	private final IPersonneSrchDialogDelegate delegate;
	private final JTextField filtre = new JTextField(20);
	private final DefaultListModel<Object> resultats = new DefaultListModel<>();
	private final JList<Object> liste = new JList<>(resultats);
	private int retour;

	public PersonneSrchDialog(Window owner, String title, EOEditingContext editingContext, IPersonneSrchDialogDelegate delegate) {
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// visible, and it makes setVisible(true) wait until the dialog is hidden.
		super(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		this.editingContext = editingContext;
		this.delegate = delegate;
		liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		liste.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Only the displayed text is swapped; the list still holds the delegate's objects,
				// so getSelectedEOObject returns the record itself and not its label.
				return super.getListCellRendererComponent(list, libelle(value), index, isSelected, cellHasFocus);
			}
		});
		JButton rechercher = new JButton("Rechercher");
		rechercher.addActionListener(e -> rechercher());
		filtre.addActionListener(e -> rechercher());
		JPanel haut = new JPanel(new FlowLayout(FlowLayout.LEFT));
		haut.add(new JLabel("Nom"));
		haut.add(filtre);
		haut.add(rechercher);
		JButton ok = new JButton("Ok");
		ok.addActionListener(e -> fermer(1));
		JButton annuler = new JButton("Annuler");
		annuler.addActionListener(e -> fermer(0));
		JPanel bas = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bas.add(ok);
		bas.add(annuler);
		JPanel contenu = new JPanel(new BorderLayout(4, 4));
		contenu.add(haut, BorderLayout.NORTH);
		contenu.add(new JScrollPane(liste), BorderLayout.CENTER);
		contenu.add(bas, BorderLayout.SOUTH);
		setContentPane(contenu);
		setSize(450, 350);
		setLocationRelativeTo(owner);
	}

	/** Le nom affiché d'une personne (son nom et prénom). */
	private static Object libelle(Object personne) {
		try {
			// When key-value coding cannot resolve the key, the exception is caught and the object
			// itself is shown through its toString.
			return NSKeyValueCoding.Utility.valueForKey(personne, "nomAndPrenom");
		} catch (RuntimeException e) {
			return personne;
		}
	}

	private void rechercher() {
		resultats.clear();
		// The delegate receives the raw field text, which may be empty, and it alone decides how
		// that text matches.
		for (Object personne : delegate.getData(editingContext, filtre.getText())) {
			resultats.addElement(personne);
		}
	}

	private void fermer(int valeur) {
		retour = valeur;
		setVisible(false);
	}

	/**
	 * Affiche le dialogue (modal) jusqu'à sa fermeture.
	 *
	 * @return 1 si l'utilisateur a validé, 0 sinon.
	 */
	public int open() {
		// The reset comes before showing, so closing the window from its frame, which does not go
		// through fermer, reports 0 even after an earlier use that was validated.
		retour = 0;
		setVisible(true);
		return retour;
	}

	/**
	 * @return la personne choisie, null sans choix.
	 */
	public EOEnterpriseObject getSelectedEOObject() {
		// The list holds whatever the delegate returned, so this cast requires those elements to
		// be enterprise objects. Ok does not check for a selected row, so open can return 1 while
		// this returns null.
		return (EOEnterpriseObject) liste.getSelectedValue();
	}

	/**
	 * Fournit les personnes correspondant au texte saisi.
	 */
	public interface IPersonneSrchDialogDelegate {
		NSArray getData(EOEditingContext editingContext, String filter);
	}
}
