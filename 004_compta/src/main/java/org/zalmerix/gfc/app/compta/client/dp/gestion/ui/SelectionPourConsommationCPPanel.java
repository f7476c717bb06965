/*
 * Shows the emargements supplied by a ConsommationCPPanel model in a sortable table whose first
 * column holds checkboxes for choosing entries. The rows store no selection of their own: each
 * SelectableRow reads and writes the model's selectedEmargements collection and notifies the model
 * after every change. The model also decides, by row index, which emargements are eligible, and
 * only those rows get a checkbox that is visible and editable. initGUI builds the table once, and
 * updateData does nothing, so the set of rows is fixed when the table is built.
 */
package org.zalmerix.gfc.app.compta.client.dp.gestion.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.dp.DPEmargementsPourConsoCPRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectionPourConsommationCPPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(SelectionPourConsommationCPPanel.class);

	private static final long serialVersionUID = 1L;

	/**
	 * The item.* paths go through SelectableRow.getItem(); SELECTED goes through isSelected and
	 * setSelected.
	 */
	private static final String ITEM_NUM_EMARGEMENT = "item.numEmargement";
	private static final String ITEM_ECRITURE_DETAIL_TYPE_CODE = "item.ecritureDetailTypeCode";
	private static final String ITEM_MONTANT_EMARGEMENT = "item.montantEmargement";
	private static final String ITEM_DATE_EMARGEMENT = "item.dateEmargement";
	private static final String ITEM_PCONUM = "item.pconum";
	private static final String SELECTED = "selected";

	private ConsommationCPPanel.IConsommationCPMdl model;

	public SelectionPourConsommationCPPanel(ConsommationCPPanel.IConsommationCPMdl model) {
		this.model = model;
	}

	private ConsommationCPPanel.IConsommationCPMdl mdl() {
		return model;
	}

	private JTable createSelectionTable() {
		// The text columns share one renderer with 5 pixels of horizontal padding and none
		// vertically.
		TableCellRenderer tableCellRenderer = getBeanDefaultTexteTableCellRendererWithMargin(0, 5);

		List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(//
				new BeanTableModelColumnInfo(SELECTED, " ", Integer.valueOf(0), Integer.valueOf(0), false, null, new CheckboxRenderer()),
				new BeanTableModelColumnInfo(ITEM_NUM_EMARGEMENT, " N° émargement", Integer.valueOf(2), Integer.valueOf(100), false, null, tableCellRenderer),
				new BeanTableModelColumnInfo(ITEM_PCONUM, "Imputation", Integer.valueOf(2), Integer.valueOf(50), false, null, tableCellRenderer),
				new BeanTableModelColumnInfo(ITEM_ECRITURE_DETAIL_TYPE_CODE, "Type écriture", Integer.valueOf(2), Integer.valueOf(100), false, null, tableCellRenderer),
				new BeanTableModelColumnInfo(ITEM_DATE_EMARGEMENT, "Date", Integer.valueOf(0), Integer.valueOf(60), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY,
						tableCellRenderer),
				new BeanTableModelColumnInfo(ITEM_MONTANT_EMARGEMENT, "Montant", Integer.valueOf(4), Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer));

		// One SelectableRow per emargement, in the model's order. The list is read only here.
		List<SelectableRow> rows = model.getAllEmargements()//
				.stream()//
				.map(emargement -> new SelectableRow(emargement))//
				.collect(Collectors.toList());

		BeanTableModel<SelectableRow> tm = new BeanTableModel<SelectableRow>(SelectableRow.class, rows, tableColumns);
		// Only column 0 is editable, and only for rows the model reports as eligible, looked up by
		// the row index the table model passes.
		tm.setIsCellEditableSupplier((row, column) -> column == 0 && model.isEmargementEligible(row));

		TableSorter tableSorter = new TableSorter(tm);
		// Sorting is turned off on the checkbox column. Sorting the other columns reorders the
		// view rows, which is why CheckboxRenderer maps back to model indexes.
		tableSorter.ignoreColumn(0);
		BeanJTable<SelectableRow> table = new BeanJTable<SelectableRow>(tableSorter, this);
		// With row selection off, a click toggles the checkbox instead of highlighting the row.
		table.setRowSelectionAllowed(false);

		return table;
	}

	/**
	 * Wraps one emargement and keeps its selected flag in the model's collection, so the flag
	 * survives sorting and the model always sees it.
	 */
	public class SelectableRow {

		private DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation item;

		public SelectableRow(DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation item) {
			this.item = item;
		}

		public DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation getItem() {
			return item;
		}

		public boolean isSelected() {
			// True only when the model's selected collection holds this item, so the result
			// depends on how the item type implements equals.
			return model.selectedEmargements().contains(item);
		}

		/**
		 * Adds or removes the item, then calls onSelectionEmargementChanged every time, even when
		 * the collection did not change.
		 */
		public void setSelected(boolean isSelected) {
			if (isSelected) {
				model.selectedEmargements().add(item);
			} else {
				model.selectedEmargements().remove(item);
			}

			model.onSelectionEmargementChanged();
		}

	}

	/**
	 * Eligible rows get a fresh checkbox; ineligible rows get an empty label, so their column 0
	 * stays blank.
	 */
	class CheckboxRenderer implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			BeanTableModel.ColumnInformation columnInfo = ((BeanJTable) table).getBeanTableModel().getColumnInformation(column);

			// row is a view index, but isEmargementEligible expects a model position. For example,
			// if sorting puts model row 3 first, view row 0 must be checked as row 3.
			int mRow = row;
			if (table.getModel() instanceof TableSorter) {
				TableSorter sorter = (TableSorter) table.getModel();
				mRow = sorter.modelIndex(row);
			}

			boolean isEligible = mdl().isEmargementEligible(mRow);

			if (isEligible) {
				JCheckBox editor = new JCheckBox();
				Integer align = columnInfo.getAlignement();
				// When the column's alignment is null or -1, the checkbox keeps its default
				// alignment.
				if (align != null && align != -1) {
					editor.setHorizontalAlignment(align);
				}
				// A null value is drawn as unchecked.
				editor.setSelected((value != null && ((Boolean) value).booleanValue()));
				return editor;
			} else {
				return new JLabel();
			}
		}
	}

	/**
	 * Wraps the default text renderer so its existing border sits outside an empty margin of the
	 * given sizes.
	 */
	public TableCellRenderer getBeanDefaultTexteTableCellRendererWithMargin(final int verticalMargin, final int horizontalMargin) {
		TableCellRenderer tableCellRenderer = new BeanDefaultTexteTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JComponent component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				component.setBorder(new CompoundBorder(component.getBorder(), new EmptyBorder(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin)));
				return component;
			}
		};
		return tableCellRenderer;
	}

	/**
	 * Must be called before the panel is used; it is the only place the table is built.
	 */
	public void initGUI() {
		setLayout(new BorderLayout());

		JTable table = createSelectionTable();
		JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		add(table.getTableHeader(), BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Does nothing: the rows stay as read in createSelectionTable, while the checkbox states and
	 * eligibility are read from the model each time a cell is drawn.
	 */
	@Override
	public void updateData() throws Exception {
	}

}
