package org.zalmerix.application.client.swing.jtable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;

/**
 * Table d'une liste de beans ({@link BeanTableModel} derrière un {@link TableSorter}) : largeurs, alignements,
 * formats et rendus des colonnes, écouteurs de sélection et de double-clic. Donnée avec un conteneur, elle s'y
 * ajoute (dans un JScrollPane, au centre).
 */
public class BeanJTable<T> extends JTable {

	private static final long serialVersionUID = 1L;

	private final TableSorter sorter;
	private final List<BeanTableListener> listeners = new ArrayList<>();

	public BeanJTable(TableSorter sorter) {
		this(sorter, null);
	}

	/** Table sur ce modèle (trié par le clic sur les en-têtes). */
	public BeanJTable(BeanTableModel<T> model) {
		this(new TableSorter(model), null);
	}

	public BeanJTable(TableSorter sorter, Container conteneur) {
		super(sorter);
		this.sorter = sorter;
		createDefaultColumnsFromModel();
		sorter.setTableHeader(getTableHeader());
		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				new ArrayList<>(listeners).forEach(BeanTableListener::onSelectionChanged);
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					new ArrayList<>(listeners).forEach(BeanTableListener::onDbClick);
				}
			}
		});
		if (conteneur != null) {
			conteneur.add(new JScrollPane(this), BorderLayout.CENTER);
		}
	}

	@SuppressWarnings("unchecked")
	public BeanTableModel<T> getBeanTableModel() {
		return (BeanTableModel<T>) sorter.getTableModel();
	}

	public void addListener(BeanTableListener listener) {
		listeners.add(listener);
	}

	/** Le bean de la ligne sélectionnée, null sans sélection. */
	public T getSelectedObject() {
		int ligne = getSelectedRow();
		return ligne < 0 ? null : getBeanTableModel().getRow(getRowIndexInModel(ligne));
	}

	/** Les beans des lignes sélectionnées, dans l'ordre de la vue. */
	public java.util.List<T> getSelectedObjects() {
		java.util.List<T> res = new java.util.ArrayList<T>();
		for (int ligne : getSelectedRows()) {
			res.add(getBeanTableModel().getRow(getRowIndexInModel(ligne)));
		}
		return res;
	}

	/** Index dans le modèle de la ligne de la vue. */
	public int getRowIndexInModel(int row) {
		return sorter.modelIndex(row);
	}

	/** Sélectionne la ligne de ce bean (s'il est dans la table). */
	public void forceNewSelectionOfObject(T objet) {
		clearSelection();
		for (int vue = 0; vue < getRowCount(); vue++) {
			if (java.util.Objects.equals(getBeanTableModel().getRow(getRowIndexInModel(vue)), objet)) {
				setRowSelectionInterval(vue, vue);
				scrollRectToVisible(getCellRect(vue, 0, true));
			}
		}
	}

	/** Les colonnes recréées (changement de structure) reprennent largeur, alignement, format et rendu de leur description. */
	@Override
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		if (sorter == null) {
			return;
		}
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn colonne = getColumnModel().getColumn(i);
			BeanTableModelColumnInfo info = getBeanTableModel().getColumnInformation(colonne.getModelIndex());
			if (info.getLargeur() != null) {
				colonne.setPreferredWidth(info.getLargeur());
			}
			if (info.getRenderer() != null) {
				colonne.setCellRenderer(info.getRenderer());
			} else if (info.getFormat() != null || info.getAlignement() != null && getModel().getColumnClass(colonne.getModelIndex()) != Boolean.class) {
				colonne.setCellRenderer(new FormatRenderer(info));
			}
		}
	}

	/** Valeur mise en forme par le format de la colonne, alignée comme elle le dit. */
	private static final class FormatRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private final BeanTableModelColumnInfo info;

		FormatRenderer(BeanTableModelColumnInfo info) {
			this.info = info;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Object valeur = value instanceof CktlGFCDate ? ((CktlGFCDate) value).toDateWithTime() : value;
			Object texte = valeur != null && info.getFormat() != null ? info.getFormat().format(valeur) : value;
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, texte, isSelected, hasFocus, row, column);
			if (info.getAlignement() != null && info.getAlignement() >= 0) {
				label.setHorizontalAlignment(info.getAlignement());
			}
			return label;
		}
	}

	/** Écouteur de la table. */
	public interface BeanTableListener {
		void onDbClick();

		void onSelectionChanged();
	}
}
