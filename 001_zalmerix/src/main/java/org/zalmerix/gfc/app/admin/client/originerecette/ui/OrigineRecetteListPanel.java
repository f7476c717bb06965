/*
 * Shows revenue origins in a table with a single column. The column reads the "TotoTiti" attribute
 * of each display-group row, headed "Origines de recettes", and is drawn by the renderer that the
 * model supplies. colsMap is cleared before that column is added, so it is the only column when
 * initGUI builds the table.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ui;

import javax.swing.table.TableCellRenderer;

import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteListPanel extends ZTablePanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteListPanel.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String HEADER_ORIGINE_TITRE = "Origines de recettes";
	private static final String COL_ORIGINE_TITRE = "TotoTiti";
	
		
	public OrigineRecetteListPanel(IOrigineRecetteListMdl listener) {	
		super(listener);					
		initColumns(listener);
		initGUI();
	}

	private void initColumns(IOrigineRecetteListMdl listeModel) {
		// COL_ORIGINE_TITRE serves both as the attribute key read from each row and as the colsMap
		// key.
		final ZEOTableModelColumn titreColumn = new ZEOTableModelColumn(this.myDisplayGroup, COL_ORIGINE_TITRE, HEADER_ORIGINE_TITRE, 160);
		titreColumn.setTableCellRenderer(listeModel.cellRenderer());
		colsMap.clear();
		colsMap.put(COL_ORIGINE_TITRE,titreColumn);					
	} 
	
	
	
	/**
	 * The table is switched explicitly as well as the panel, so disabling the panel also stops
	 * selection in the list.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getMyEOTable().setEnabled(enabled);
	}
		
	public static interface IOrigineRecetteListMdl extends ZTablePanel.IZTablePanelMdl {

		public void add(EOOrigineRecette or);		
		public void reloadData();
		public TableCellRenderer cellRenderer();
	
	}

}
