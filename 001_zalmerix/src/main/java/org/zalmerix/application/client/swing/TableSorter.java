package org.zalmerix.application.client.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Modèle de table qui présente les lignes d'un autre modèle triées sur une colonne : un clic sur l'en-tête
 * fait passer la colonne de non triée à croissante puis décroissante. Les index de lignes de la vue se
 * traduisent en index du modèle par {@link #modelIndex(int)}.
 */
public class TableSorter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int DESCENDING = -1;
	public static final int NOT_SORTED = 0;
	public static final int ASCENDING = 1;

	private final TableModel tableModel;
	private final Set<Integer> colonnesIgnorees = new HashSet<>();
	private int colonneTriee = -1;
	private int sens = NOT_SORTED;
	private Integer[] vueVersModele;

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		tableModel.addTableModelListener(e -> {
			vueVersModele = null;
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
				fireTableStructureChanged();
			} else if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE) {
				// Lignes modifiées : la sélection reste (triées, elles ont pu changer de place).
				fireTableRowsUpdated(colonneTriee < 0 ? e.getFirstRow() : 0, colonneTriee < 0 ? e.getLastRow() : getRowCount() - 1);
			} else {
				fireTableDataChanged();
			}
		});
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/** Un clic sur l'en-tête change le tri de la colonne cliquée. */
	public void setTableHeader(JTableHeader tableHeader) {
		tableHeader.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int colonneVue = tableHeader.columnAtPoint(e.getPoint());
				int colonne = colonneVue >= 0 ? tableHeader.getColumnModel().getColumn(colonneVue).getModelIndex() : -1;
				if (colonne >= 0) {
					setSortingStatus(colonne, colonne != colonneTriee ? ASCENDING : sens == ASCENDING ? DESCENDING : NOT_SORTED);
				}
			}
		});
	}

	/** La colonne n'est plus triable. */
	public void ignoreColumn(int colonne) {
		colonnesIgnorees.add(colonne);
	}

	public void setSortingStatus(int colonne, int status) {
		if (colonnesIgnorees.contains(colonne)) {
			return;
		}
		colonneTriee = status == NOT_SORTED ? -1 : colonne;
		sens = status;
		vueVersModele = null;
		fireTableDataChanged();
	}

	/** Index dans le modèle de la ligne {@code viewIndex} de la vue. */
	public int modelIndex(int viewIndex) {
		return ordre()[viewIndex];
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Integer[] ordre() {
		if (vueVersModele == null || vueVersModele.length != tableModel.getRowCount()) {
			Integer[] ordre = new Integer[tableModel.getRowCount()];
			Arrays.setAll(ordre, i -> i);
			if (colonneTriee >= 0) {
				Comparator<Object> valeurs = Comparator.nullsFirst((a, b) -> a instanceof Comparable && a.getClass() == b.getClass()
						? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString()));
				Comparator<Integer> lignes = Comparator.comparing(i -> tableModel.getValueAt(i, colonneTriee), valeurs);
				Arrays.sort(ordre, sens == DESCENDING ? lignes.reversed() : lignes);
			}
			vueVersModele = ordre;
		}
		return vueVersModele;
	}

	@Override
	public int getRowCount() {
		return tableModel.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int colonne) {
		return tableModel.getColumnName(colonne);
	}

	@Override
	public Class<?> getColumnClass(int colonne) {
		return tableModel.getColumnClass(colonne);
	}

	@Override
	public boolean isCellEditable(int ligne, int colonne) {
		return tableModel.isCellEditable(modelIndex(ligne), colonne);
	}

	@Override
	public Object getValueAt(int ligne, int colonne) {
		return tableModel.getValueAt(modelIndex(ligne), colonne);
	}

	@Override
	public void setValueAt(Object valeur, int ligne, int colonne) {
		tableModel.setValueAt(valeur, modelIndex(ligne), colonne);
	}
}
