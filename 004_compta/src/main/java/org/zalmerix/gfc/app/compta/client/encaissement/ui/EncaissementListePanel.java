/*
 * Shows one page of encaissements in a sortable, single-selection table, with a column of
 * "Nouveau" / "Consulter" buttons on the right and a pagination bar below. The delegate supplies
 * every page of data and receives user requests (new, open, page change), so the panel holds no
 * list of its own. initGUI must run before updateData, because it creates the table and pagination
 * panel that updateData refreshes. The Libellé and Ecriture(s) columns wrap their text: their
 * renderer records each cell's preferred height in the shared static cellHeight array, and a
 * listener on those two columns reads it back to resize rows.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ui;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.View;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanJTable.BeanTableListener;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.core.pagination.representation.PagedRepresentation.PageMetadata;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.PaginationPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.PaginationPanel.PaginationProvider;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncaissementListePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementListePanel.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so shared by every instance of this panel; rows index the table's displayed rows and
	 * columns its view columns. initCellHeights allocates and resets it, LineWrapCellRenderer
	 * writes it, and the row-height listener reads it.
	 */
	private static int[][] cellHeight = null;
	/**
	 * Floor in pixels for every row height, and the starting value of each cellHeight entry.
	 */
	public static int tableRowMinHeight = 17;
	/**
	 * View index of the wrapped "Libellé" column; it and ECRITURES_COL (4) must match the
	 * positions in the column list built in creerTableEncaissements.
	 */
	private static int LIBELLE_COL = 1; 
	private static int ECRITURES_COL = 4;
	
	private final IEncaissementListePanelDelegate delegate;

	public interface IEncaissementListePanelDelegate {
		/**
		 * Called at table creation, in updateData and for pagination metadata, so it should return
		 * the page currently selected.
		 */
		PagedRepresentation<EncaissementRepresentation> getEncaissementListeData();

		/**
		 * Saisie un nouvel encaissement
		 */
		void onSaisirEncaissement();
		
		void onOuvrirEncaissement(EncaissementRepresentation encaissement);
		
		/**
		 * action demandée par l'utilisateur de changer de page dans la liste
		 * @param selectedPage l'index de la page demandée
		 */
		void onChangementSelectionPage(Long selectedPage);

	}

	/**
	 * Field initializers run before the constructor assigns delegate, which is harmless because
	 * the action reads delegate only when performed; not final because initGUI reassigns it.
	 */
	private Action actionSaisirEncaissement = creerActionSaisirEncaissement();
	private final Action actionOuvrirEncaissement = creerActionOuvrirEncaissement();
	
	private BeanJTable<EncaissementRepresentation> tableEncaissements;
	private PaginationPanel paginationPanel;
	private JPanel tableWithPagination;

	/**
	 * Only sets the layout; the components are built later by initGUI.
	 */
	EncaissementListePanel(IEncaissementListePanelDelegate delegate) {
		super();
		setLayout(new BorderLayout());
		this.delegate = delegate;
	}

	public BeanJTable<EncaissementRepresentation> getListeDetail() {
		return tableEncaissements;
	}

	public void initGUI() {
    	// Must exist before creerTableEncaissements, which passes it to the BeanJTable
    	// constructor.
    	tableWithPagination = new JPanel(new BorderLayout());
		tableEncaissements = creerTableEncaissements();
		
		add(buildRightPanel(), BorderLayout.EAST);
		tableWithPagination.add(buildPaginationPanel(), BorderLayout.SOUTH);
		add(tableWithPagination, BorderLayout.CENTER);
		
		// Re-checks the current exercice when the GUI is built; this can disable the action but
		// never re-enables it.
		actionSaisirEncaissement = griserNouveauSiClosOuEnPreparation(actionSaisirEncaissement);
	}

	@Override
	public void updateData() throws Exception {
		// Replaces the model's rows with the delegate's current page, then has the pagination
		// panel redraw from the new page metadata.
		tableEncaissements.getBeanTableModel().setData(delegate.getEncaissementListeData().getContent());
		paginationPanel.refresh();
	}

	private BeanJTable<EncaissementRepresentation> creerTableEncaissements() {
		// The order of this list fixes the column indexes, so inserting or moving a column shifts
		// LIBELLE_COL and ECRITURES_COL.
		final List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(new BeanTableModelColumnInfo[] {
				new BeanTableModelColumnInfo("numEnc", "N°", SwingConstants.LEFT, 150, false, null), 
				new BeanTableModelColumnInfo("libelle", "Libellé", SwingConstants.LEFT, 250, false, null,
						new LineWrapCellRenderer()),
				new BeanTableModelColumnInfo("dateCreation", "Date", SwingConstants.CENTER, 80, false, new SimpleDateFormat("dd/MM/yyyy")),
				new BeanTableModelColumnInfo("utilisateurLibelle", "Utilisateur", SwingConstants.LEFT, 150, false, null), 
				new BeanTableModelColumnInfo("listerNumeroEcritureAsString", "Ecriture(s)", SwingConstants.RIGHT, 120, false, null,
						new LineWrapCellRenderer()), 
				new BeanTableModelColumnInfo("montant", "Montant ", SwingConstants.RIGHT, 80, false, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo("personneTiersLibelle", "Tiers", SwingConstants.LEFT, 200, false, null), 
                new BeanTableModelColumnInfo("modeEncaissement", "Mode", SwingConstants.LEFT, 100, false, null)
				});

		final TableSorter tableSorter = new TableSorter(
				new BeanTableModel(EncaissementRepresentation.class, delegate.getEncaissementListeData().getContent(), tableColumns));

		final BeanJTable<EncaissementRepresentation> beanJTable = new BeanJTable<EncaissementRepresentation>(tableSorter, tableWithPagination);
		beanJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		beanJTable.addListener(new BeanTableListener() {
			@Override
			public void onSelectionChanged() {
			}
			
			@Override
			public void onDbClick() {
				// Double-click with no selected row does nothing.
				if (tableEncaissements.getSelectedObject() != null) {
					delegate.onOuvrirEncaissement(tableEncaissements.getSelectedObject());
				}
			}
		});

		// Resets all recorded heights to the minimum before the new table is rendered.
		initCellHeights(beanJTable);
		
		// Fires on any property change of the two wrapped columns, such as a width change when the
		// user resizes, since wrapping and thus text height depend on width.
		PropertyChangeListener wrapListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setRowHeight();
			}

			private void setRowHeight() {
				// Each row takes the tallest recorded cell height, never below the minimum; e.g.
				// cells 17, 17 and 34 give a row height of 34.
				for (int row = 0; row < beanJTable.getRowCount(); row++) {
					int maxHeightCell = tableRowMinHeight;
					for (int column = 0; column < beanJTable.getColumnCount(); column++) {
						// Values come from the last render; cells not yet painted still hold the
						// minimum.
						if (maxHeightCell < cellHeight[row][column]) {
							maxHeightCell = cellHeight[row][column];
						}
					}
					beanJTable.setRowHeight(row, maxHeightCell);
				}
			}
		};
		TableColumnModel columnModel = beanJTable.getColumnModel();
		columnModel.getColumn(LIBELLE_COL).addPropertyChangeListener(wrapListener);	
		columnModel.getColumn(ECRITURES_COL).addPropertyChangeListener(wrapListener);	

		return beanJTable;
	}

	/**
	 * Buttons sit at NORTH so they keep their natural height; the empty CENTER panel absorbs the
	 * remaining space.
	 */
	private final JPanel buildRightPanel() {
		final JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
		final List list = new ArrayList();
		list.add(actionSaisirEncaissement);
		list.add(actionOuvrirEncaissement);
		final JPanel panelActions = ZKarukeraDialog.buildVerticalPanelOfButtonsFromActions(list);
		tmp.add(panelActions, BorderLayout.NORTH);
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		return tmp;
	}

	/**
	 * Construit le panel contenant les composants de la pagination
	 */
	private JPanel buildPaginationPanel() {
		final JPanel paginationPanelWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Width 0 is a placeholder: the SOUTH slot of tableWithPagination stretches it to full
		// width, while 50 fixes the bar's height.
		paginationPanelWrapper.setPreferredSize(new Dimension(0, 50));

		paginationPanel = new PaginationPanel(new PaginationProvider() {

			@Override
			public void handlePageSelection(long selectedPage) {
				// The panel passes a primitive page index; the delegate API takes a Long.
				delegate.onChangementSelectionPage(Long.valueOf(selectedPage));
			}

			@Override
			public PageMetadata getPaginationMetadata() {
				// Reads the delegate's current data each time, so the pagination reflects whatever
				// page was last loaded.
				return delegate.getEncaissementListeData().getPageMetadata();
			}
		});

		paginationPanelWrapper.add(paginationPanel);
		return paginationPanelWrapper;
	}

	
	/**
	 * Disables the action when there is no current exercice or when it is closed or in
	 * preparation; otherwise leaves it unchanged, and returns the same action for chaining.
	 */
	private Action griserNouveauSiClosOuEnPreparation(Action action) {
		// EXERCICE CLOS : on bloque
    	ApplicationClient appCli = (ApplicationClient) EOApplication.sharedApplication();
		EOAdmExercice exer = appCli.appUserInfo().getCurrentExercice();
    	if (null == exer || exer.estClos() || exer.estPreparation()) {
			action.setEnabled(false);
		}
		return action;
	}

	/**
	 * Action qui permet de créer un encaissement
	 */
	private Action creerActionSaisirEncaissement() {

		Action action = new AbstractAction("Nouveau") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				delegate.onSaisirEncaissement();
			}
		};

		action.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filenew_16"));
		action.putValue(AbstractAction.SHORT_DESCRIPTION, "Saisir un nouvel encaissement");

		// EXERCICE CLOS : on bloque
		action = griserNouveauSiClosOuEnPreparation(action);
		
		return action;

	}

	/**
	 * Doublon avec double clic dans le tableau
	 */
	private Action creerActionOuvrirEncaissement() {
		// Does the same thing as a double-click in the table, acting only when a row is selected.
		final AbstractAction action = new AbstractAction("Consulter") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(final ActionEvent e) {
				if (tableEncaissements.getSelectedObject() != null) {
					delegate.onOuvrirEncaissement(tableEncaissements.getSelectedObject());
				}
			}
		};
		action.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("edit_16"));
		action.putValue(AbstractAction.SHORT_DESCRIPTION, "Consulter l'encaissement");
		return action;
	}

	/**
	 * A word-wrapping JTextArea used as a cell renderer; the same instance paints every cell of
	 * its column, reconfigured on each call.
	 */
	private static class LineWrapCellRenderer extends JTextArea implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

		private LineWrapCellRenderer(){
			super();
			setWrapStyleWord(true); 
			setLineWrap(true); 		
		} 

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Color bkgnd;
			if (isSelected) {
				setForeground(table.getSelectionForeground());
				bkgnd = table.getSelectionBackground();
			} else {
				setForeground(table.getForeground());
				bkgnd = table.getBackground();
			}

			// The focused cell gets the look-and-feel focus border and a darker shade of the row
			// background.
			if (hasFocus) {
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				setBackground(bkgnd.darker());
			} else {
				setBorder(NO_FOCUS_BORDER);
				setBackground(bkgnd);
			}

			setFont(table.getFont());
			// The column's value must be a String, or the cast throws.
			setText((String) value);
			// Keeps the area scrolled to the start of the text.
			setCaretPosition(0);

			// hauteur préférée du texte, mémorisée pour ajuster la hauteur de la ligne
			View view = this.getUI().getRootView(this).getView(0);
			int preferedHeight = (int) view.getPreferredSpan(View.Y_AXIS);
			cellHeight[row][column] = preferedHeight;

			return this;
		}
	}
	
	private void initCellHeights(BeanJTable table) {
		// Sized for 30 rows and the table's current column count, each entry set to
		// tableRowMinHeight.
		cellHeight = new int[30][table.getColumnCount()];
		for (int row = 0; row < cellHeight.length; row++) {
			for (int column = 0; column < cellHeight[row].length; column++) {
				cellHeight[row][column] = tableRowMinHeight;
			}
		}
	}
}
