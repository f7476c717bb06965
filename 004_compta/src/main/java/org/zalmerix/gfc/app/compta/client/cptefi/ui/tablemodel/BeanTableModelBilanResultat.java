/*
 * Table model shared by the balance-sheet and income-statement formula tables. It does not know
 * the row layout; instead it takes four functions: the post or group of a row, whether a column
 * holds formulas, the line number at a cell, and the formula at a cell. isCellEditable uses them
 * to allow editing only on formula columns of post rows that hold a FormuleSet, while the
 * listener's fiscal year is not closed. setValueAt checks the typed text against the line number,
 * writes it into the FormuleSet, notifies the listener and repaints the cell.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.tablemodel;

import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;
import org.zalmerix.gfc.app.compta.client.cptefi.support.NumeroLigne;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Poste;
import org.zalmerix.gfc.app.compta.client.cptefi.support.ValidateurFormuleEmbedded;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.listener.IBilanResultatAdminPanelListener;

/**
 * Modèle des tables des formules du bilan et du compte de résultat. Les cellules lues au panneau :
 * le poste de la ligne, le numéro de ligne (colonne à gauche de la formule) et la formule. Une
 * formule se modifie sur la ligne d'un poste, hors exercice clos ; la formule saisie est vérifiée
 * avant d'être reportée dans le descripteur.
 */
public class BeanTableModelBilanResultat<T> extends BeanTableModel<T> {

	private static final long serialVersionUID = 1L;

	private final IBilanResultatAdminPanelListener listener;
	private final ZKarukeraPanel panel;
	private final Function<Integer, Object> posteOuGroupe;
	private final Predicate<Integer> colonneFormule;
	private final BiFunction<Integer, Integer, Object> numeroLigne;
	private final BiFunction<Integer, Integer, Object> formule;
	/**
	 * A single validator per model, reused for every edit.
	 */
	private final ValidateurFormuleEmbedded validateur = new ValidateurFormuleEmbedded();

	public BeanTableModelBilanResultat(Class<T> classe, List<T> data, List<BeanTableModelColumnInfo> colonnes, IBilanResultatAdminPanelListener listener,
			ZKarukeraPanel panel, Function<Integer, Object> posteOuGroupe, Predicate<Integer> colonneFormule, BiFunction<Integer, Integer, Object> numeroLigne,
			BiFunction<Integer, Integer, Object> formule) {
		super(classe, data, colonnes);
		this.listener = listener;
		this.panel = panel;
		this.posteOuGroupe = posteOuGroupe;
		this.colonneFormule = colonneFormule;
		this.numeroLigne = numeroLigne;
		this.formule = formule;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The conditions stop at the first false one, so the fiscal year is only looked up for an
		// otherwise editable cell. For example, a group-title row fails the PosteEnrichi test and
		// stays read-only even in a formula column.
		return colonneFormule.test(column) && posteOuGroupe.apply(row) instanceof Poste.PosteEnrichi
				&& formule.apply(row, column) instanceof LigneDescripteur.FormuleSet && !listener.getExercice().estClos();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		LigneDescripteur.FormuleSet formuleSet = (LigneDescripteur.FormuleSet) formule.apply(row, column);
		// Blank text becomes null and the stored formula is trimmed the same way, so " A+B "
		// against "A+B", or "" against null, counts as unchanged and returns with no validation or
		// event.
		String texte = StringUtils.trimToNull((String) value);
		if (Objects.equals(texte, StringUtils.trimToNull(formuleSet.getFormule().getFormule()))) {
			return;
		}
		try {
			// Validation uses the line number taken from the column beside the formula, in its
			// string form.
			validateur.validateFormule(new NumeroLigne(String.valueOf(numeroLigne.apply(row, column))), texte);
		} catch (GfcException e) {
			// A rejected formula is only reported; the stored formula is left as it was, so the
			// cell keeps its previous text.
			panel.showErrorDialog(e);
			return;
		}
		// Stores the trimmed text, or null when it was blank, then tells the listener and repaints
		// the cell so the renderer can show the change colours.
		formuleSet.getFormule().setFormule(texte);
		listener.onSelectionChanged();
		fireTableCellUpdated(row, column);
	}
}
