package org.zalmerix.gfc.app.marches.client.utilities;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Outils des ecrans : nombres et montants, champs de saisie, choix d'une date, tables.
 */
public final class CocktailUtilities {

	/** Affichage des cellules des tables : les dates au format dd/MM/yyyy, le reste tel quel. */
	private static final Format FORMAT_CELLULE = new Format() {
		private static final long serialVersionUID = 1L;

		@Override
		public StringBuffer format(Object valeur, StringBuffer texte, FieldPosition position) {
			return texte.append(valeur instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format((Date) valeur) : String.valueOf(valeur));
		}

		@Override
		public Object parseObject(String texte, ParsePosition position) {
			return null;
		}
	};

	/** Le champ que remplit le choix de date ({@link #showDatePickerPanel}). */
	private static JTextField myTextField;

	private CocktailUtilities() {
	}

	public static boolean isInteger(String texte) {
		try {
			Integer.parseInt(texte.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Le prix TTC d'un prix HT au taux de TVA (en pourcentage), arrondi a <code>decimales</code>. */
	public static BigDecimal prixTTC(BigDecimal prixHT, BigDecimal taux, int decimales) {
		return prixHT.add(prixHT.multiply(taux).divide(new BigDecimal(100))).setScale(decimales, RoundingMode.HALF_UP);
	}

	/** La somme des valeurs (non nulles) de la cle pour les objets du tableau. */
	public static BigDecimal computeSumForKey(NSArray objets, String cle) {
		BigDecimal somme = BigDecimal.ZERO;
		for (Object objet : objets) {
			Object valeur = NSKeyValueCoding.Utility.valueForKey(objet, cle);
			if (valeur instanceof BigDecimal) {
				somme = somme.add((BigDecimal) valeur);
			}
		}
		return somme;
	}

	/** Le texte a montrer pour l'erreur. */
	public static String getErrorDialog(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}

	/** Le champ date que remplira le prochain {@link #showDatePickerPanel}. */
	public static void setMyTextField(JTextField champ) {
		myTextField = champ;
	}

	/** Choix d'une date (au depart celle du champ) ; « OK » l'ecrit dans le champ au format dd/MM/yyyy. */
	public static void showDatePickerPanel(Dialog parent) {
		final JTextField champ = myTextField;
		final JDialog choix = new JDialog(parent, "Date", true);
		Date depart = DateCtrl.stringToDate(champ.getText());
		final JSpinner date = new JSpinner(new SpinnerDateModel(depart != null ? depart : new Date(), null, null, java.util.Calendar.DAY_OF_MONTH));
		date.setEditor(new JSpinner.DateEditor(date, "dd/MM/yyyy"));
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			champ.setText(DateCtrl.dateToString(new com.webobjects.foundation.NSTimestamp((Date) date.getValue())));
			choix.dispose();
		});
		choix.getContentPane().add(date, BorderLayout.CENTER);
		choix.getContentPane().add(ok, BorderLayout.SOUTH);
		choix.pack();
		choix.setLocationRelativeTo(parent);
		choix.setVisible(true);
	}

	/** Vide le champ si demande ; il n'est saisissable que si <code>editable</code>. */
	public static void initTextField(JTextField champ, boolean vider, boolean editable) {
		if (vider) {
			champ.setText("");
		}
		champ.setEditable(editable);
		champ.setBackground(editable ? java.awt.Color.WHITE : CocktailConstantes.BG_COLOR_LIGHTER_GREY);
	}

	/**
	 * Table (selection simple, triable) des objets du display group : une colonne par paire cle, titre de
	 * <code>colonnes</code>.
	 */
	public static ZEOTable creerTable(EODisplayGroup eod, String... colonnes) {
		List<ZEOTableModelColumn> cols = new ArrayList<ZEOTableModelColumn>();
		for (int i = 0; i + 1 < colonnes.length; i += 2) {
			ZEOTableModelColumn colonne = new ZEOTableModelColumn(eod, colonnes[i], colonnes[i + 1], 120);
			colonne.setFormatDisplay(FORMAT_CELLULE);
			cols.add(colonne);
		}
		TableSorter sorter = new TableSorter(new ZEOTableModel(eod, cols));
		ZEOTable table = new ZEOTable(sorter);
		sorter.setTableHeader(table.getTableHeader());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(CocktailConstantes.COLOR_BKG_TABLE_VIEW);
		table.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
		return table;
	}

	/** Panneau de saisie : une ligne par paire libelle, composant de <code>lignes</code>. */
	public static JPanel formulaire(Object... lignes) {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i + 1 < lignes.length; i += 2) {
			c.gridy = i / 2;
			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			panel.add(new JLabel((String) lignes[i]), c);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = lignes[i + 1] instanceof JScrollPane ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
			if (lignes[i + 1] instanceof JPanel && ((JPanel) lignes[i + 1]).getLayout() instanceof FlowLayout) {
				((FlowLayout) ((JPanel) lignes[i + 1]).getLayout()).setAlignment(FlowLayout.LEFT);
			}
			panel.add((Component) lignes[i + 1], c);
		}
		return panel;
	}

	/** Barre de boutons (ou autres composants), alignes a droite. */
	public static JPanel boutons(Component... composants) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (Component composant : composants) {
			panel.add(composant);
		}
		return panel;
	}
}
