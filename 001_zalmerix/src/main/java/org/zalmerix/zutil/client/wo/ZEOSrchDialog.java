package org.zalmerix.zutil.client.wo;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;

/**
 * Fenêtre de recherche d'un objet : un texte, le bouton de recherche (l'action de la sous-classe, qui remplit le
 * groupe d'affichage), la table des résultats, Ok et Annuler. {@link #open()} rend 1 si un objet est choisi.
 */
public abstract class ZEOSrchDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int MROK = 1;
	public static final int MRCANCEL = 0;

	private final JTextField filterText = new JTextField(20);
	private EODisplayGroup displayGroup;
	protected ZEOTable myEOTable;
	private int modalResult;

	public ZEOSrchDialog(Dialog win, String title) {
		super(win, title, true);
	}

	public ZEOSrchDialog(Frame win, String title) {
		super(win, title, true);
	}

	public abstract ImageIcon getImageIconOk();

	public abstract ImageIcon getImageIconCancel();

	/** Construit la fenêtre : les colonnes (ZEOTableModelColumn) sur le groupe d'affichage, le message, l'action de recherche. */
	protected void initDialog(EODisplayGroup dg, Vector cols, String message, Action actionSrch) {
		displayGroup = dg;
		myEOTable = new ZEOTable(new ZEOTableModel(dg, cols));
		filterText.addActionListener(actionSrch);

		JPanel haut = new JPanel(new BorderLayout(4, 4));
		haut.add(new JLabel(message), BorderLayout.NORTH);
		haut.add(filterText, BorderLayout.CENTER);
		haut.add(new JButton(actionSrch), BorderLayout.EAST);

		JButton ok = new JButton("Ok", getImageIconOk());
		ok.addActionListener(e -> fermer(MROK));
		JButton annuler = new JButton("Annuler", getImageIconCancel());
		annuler.addActionListener(e -> fermer(MRCANCEL));
		JPanel bas = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bas.add(ok);
		bas.add(annuler);

		JPanel contenu = new JPanel(new BorderLayout(4, 4));
		contenu.add(haut, BorderLayout.NORTH);
		contenu.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		contenu.add(bas, BorderLayout.SOUTH);
		setContentPane(contenu);
		setSize(450, 350);
		setLocationRelativeTo(getOwner());
	}

	public String getFilterText() {
		return filterText.getText();
	}

	private void fermer(int resultat) {
		modalResult = resultat;
		setVisible(false);
	}

	/** Affiche la fenêtre (modale) jusqu'à sa fermeture ; 1 si l'utilisateur a validé un choix, 0 sinon. */
	public int open() {
		modalResult = MRCANCEL;
		setVisible(true);
		return modalResult == MROK && getSelectedEOObject() != null ? MROK : MRCANCEL;
	}

	/** L'objet choisi dans la table, null sans choix. */
	public EOEnterpriseObject getSelectedEOObject() {
		return (EOEnterpriseObject) displayGroup.selectedObject();
	}
}
