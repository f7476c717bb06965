package org.zalmerix.zutil.client.wo.table;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.client.swing.TableSorter;

/**
 * Table des objets affichés d'un display group ({@link ZEOTableModel}, directement ou derrière un
 * {@link TableSorter}). La sélection de la table devient celle du display group ; les écouteurs sont prévenus des
 * changements de sélection et des double-clics.
 */
public class ZEOTable extends JTable {

	private static final long serialVersionUID = 1L;

	/** Écouteur de la table. */
	public interface ZEOTableListener {
		void onDbClick();

		void onSelectionChanged();
	}

	private final TableSorter mySorter;
	private final ZEOTableModel myTableModel;
	private final List<ZEOTableListener> myListeners = new ArrayList<>();
	private IZEOTableCellRenderer myRenderer = new ZEOTableCellRenderer();
	private boolean enMiseAJour;

	public ZEOTable(TableSorter sorter) {
		this(sorter, null);
	}

	public ZEOTable(TableSorter sorter, IZEOTableCellRenderer renderer) {
		this(sorter, (ZEOTableModel) sorter.getTableModel(), renderer);
	}

	public ZEOTable(ZEOTableModel model) {
		this(null, model, null);
	}

	private ZEOTable(TableSorter sorter, ZEOTableModel model, IZEOTableCellRenderer renderer) {
		super(sorter != null ? sorter : model);
		mySorter = sorter;
		myTableModel = model;
		if (renderer != null) {
			myRenderer = renderer;
		}
		createDefaultColumnsFromModel();
		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && !enMiseAJour) {
				selectionVersDisplayGroup();
				fireSelectionChanged();
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					new ArrayList<>(myListeners).forEach(ZEOTableListener::onDbClick);
				}
			}
		});
	}

	public ZEOTableModel getDataModel() {
		return myTableModel;
	}

	public void addListener(ZEOTableListener listener) {
		myListeners.add(listener);
	}

	public void setMyRenderer(IZEOTableCellRenderer renderer) {
		myRenderer = renderer;
		createDefaultColumnsFromModel();
	}

	public void setPopup(JPopupMenu popup) {
		setComponentPopupMenu(popup);
	}

	/** Index dans le modèle de la ligne de la vue. */
	public int getRowIndexInModel(int row) {
		return mySorter == null ? row : mySorter.modelIndex(row);
	}

	/**
	 * Relit les objets affichés du display group ; la sélection du display group (les objets encore affichés) reste
	 * sélectionnée et les écouteurs en sont prévenus (les objets ont pu changer).
	 */
	public void updateData() {
		cancelCellEditing();
		enMiseAJour = true;
		try {
			myTableModel.updateInnerRowCount();
			myTableModel.fireTableDataChanged();
			clearSelection();
			for (Object index : myTableModel.getMyDg().selectionIndexes()) {
				int vue = vueDeLigne(((Number) index).intValue());
				addRowSelectionInterval(vue, vue);
			}
		} finally {
			enMiseAJour = false;
		}
		fireSelectionChanged();
	}

	/** Sélectionne les lignes de ces objets, seules, et en prévient les écouteurs. */
	public void forceNewSelectionOfObjects(NSArray objets) {
		NSMutableArray<Integer> indexes = new NSMutableArray<>();
		for (Object objet : objets) {
			int index = myTableModel.getMyDg().displayedObjects().indexOf(objet);
			if (index >= 0) {
				indexes.addObject(index);
			}
		}
		myTableModel.getMyDg().setSelectionIndexes(indexes);
		updateData();
	}

	/** Sélectionne ces lignes (indices des objets affichés ; ceux hors de la liste sont ignorés), seules, et en prévient les écouteurs. */
	public void forceNewSelection(NSArray indexes) {
		NSMutableArray<Integer> valides = new NSMutableArray<>();
		for (Object index : indexes) {
			if (((Number) index).intValue() >= 0 && ((Number) index).intValue() < myTableModel.getMyDg().displayedObjects().count()) {
				valides.addObject(((Number) index).intValue());
			}
		}
		myTableModel.getMyDg().setSelectionIndexes(valides);
		updateData();
	}

	public void cancelCellEditing() {
		if (isEditing()) {
			getCellEditor().cancelCellEditing();
		}
	}

	/** Valide la saisie en cours ; faux si l'éditeur la refuse. */
	public boolean stopCellEditing() {
		return !isEditing() || getCellEditor().stopCellEditing();
	}

	private int vueDeLigne(int ligneModele) {
		if (mySorter == null) {
			return ligneModele;
		}
		for (int vue = 0; vue < getRowCount(); vue++) {
			if (mySorter.modelIndex(vue) == ligneModele) {
				return vue;
			}
		}
		return -1;
	}

	private void selectionVersDisplayGroup() {
		NSMutableArray<Integer> indexes = new NSMutableArray<>();
		for (int vue : getSelectedRows()) {
			indexes.addObject(getRowIndexInModel(vue));
		}
		myTableModel.getMyDg().setSelectionIndexes(indexes);
	}

	private void fireSelectionChanged() {
		new ArrayList<>(myListeners).forEach(ZEOTableListener::onSelectionChanged);
	}

	/** Largeur, redimensionnement, rendu et éditeur de chaque colonne viennent de sa {@link ZEOTableModelColumn}. */
	@Override
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		if (myTableModel == null) {
			return;
		}
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn colonne = getColumnModel().getColumn(i);
			ZEOTableModelColumn col = myTableModel.getColumn(colonne.getModelIndex());
			colonne.setPreferredWidth(col.getPreferredWidth());
			colonne.setResizable(col.isResizable());
			if (col.getTableCellRenderer() != null) {
				colonne.setCellRenderer(col.getTableCellRenderer());
			} else if (col.getColumnClass() != Boolean.class) {
				colonne.setCellRenderer(myRenderer);
			}
			colonne.setCellEditor(col.getTableCellEditor());
		}
	}

	/** Cellule qui affiche des images côte à côte. */
	public static class ZImageCell extends JPanel {

		private static final long serialVersionUID = 1L;
		private final Image[] images;
		private boolean centered;

		public ZImageCell(Image[] images) {
			this.images = images;
		}

		public void setCentered(boolean centered) {
			this.centered = centered;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			int largeur = 0;
			for (Image image : images) {
				largeur += image == null ? 0 : image.getWidth(this);
			}
			int x = centered ? Math.max(0, (getWidth() - largeur) / 2) : 0;
			for (Image image : images) {
				if (image != null) {
					g.drawImage(image, x, (getHeight() - image.getHeight(this)) / 2, this);
					x += image.getWidth(this);
				}
			}
		}
	}
}
