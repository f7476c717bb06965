package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;

import org.zalmerix.application.client.swing.jtable.BeanJTable;

/**
 * Outils des tables des formules : hauteur des lignes ajustée au texte des cellules.
 */
final class PanelUtils {

	/** Ecouteur des tables qui ne réagit ni à la sélection ni au double-clic. */
	static final BeanJTable.BeanTableListener noOpListener = new BeanJTable.BeanTableListener() {
		@Override
		public void onDbClick() {
		}

		@Override
		public void onSelectionChanged() {
		}
	};

	private PanelUtils() {
	}

	/**
	 * Chaque ligne prend la hauteur de sa cellule la plus haute (au moins {@link BilanAdminPanel#TABLE_ROW_MIN_HEIGHT}).
	 */
	static void resizeRowHeight(JTable table) {
		for (int row = 0; row < table.getRowCount(); row++) {
			int hauteur = BilanAdminPanel.TABLE_ROW_MIN_HEIGHT;
			for (int column = 0; column < table.getColumnCount(); column++) {
				Component cellule = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
				cellule.setSize(table.getColumnModel().getColumn(column).getWidth(), Integer.MAX_VALUE);
				hauteur = Math.max(hauteur, cellule.getPreferredSize().height);
			}
			if (table.getRowHeight(row) != hauteur) {
				table.setRowHeight(row, hauteur);
			}
		}
	}

	/** Les hauteurs des lignes suivent la largeur des colonnes. */
	static void setResizerOnTable(JTable table) {
		table.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resizeRowHeight(table);
			}
		});
	}

	static void setResizerOnTables(JTable... tables) {
		for (JTable table : tables) {
			setResizerOnTable(table);
		}
	}
}
