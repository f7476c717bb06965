/*
 * Lists rejection records of a general-ledger entry, showing rejection type, responsible person,
 * date and reason in a single-selection table. All four columns share one
 * MotifsComptaGeneraleTableRenderer. initGUI must run before updateData, since it creates the
 * table. The table model starts with the model's list as it is at build time, and updateData swaps
 * in whatever getMotifsComptaGenerale returns on each call.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MotifsComptaGeneralePanel extends ZKarukeraPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MotifsComptaGeneralePanel.class);
	
	private static final long serialVersionUID = 1L;
	private IMotifsComptaGeneralePanelMdl model;
	private BeanJTable<MotifsComptaGeneraleRepresentation> table;
	
	private ZPanelBalance balancePanel;

	public MotifsComptaGeneralePanel(IMotifsComptaGeneralePanelMdl model) {
		setLayout(new BorderLayout());
		this.model = model;
	}

	/**
	 * Only builds the table, giving it this panel as its container.
	 */
	public void initGUI() {
		table = creerTable();
	}
	
	@Override
	public void updateData() throws Exception {
		// The model's list goes to the table as returned, with no copy or null check here.
		table.getBeanTableModel().setData(model.getMotifsComptaGenerale());
	}
	
	private BeanJTable<MotifsComptaGeneraleRepresentation> creerTable() {
		// One renderer instance is shared by the type, responsible-person, date and reason
		// columns.
		final MotifsComptaGeneraleTableRenderer renderer = new MotifsComptaGeneraleTableRenderer();
		final List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("typeRejet", "Type de rejet", Integer.valueOf(2), Integer.valueOf(20), false, null, renderer),
				new BeanTableModelColumnInfo("responsable", "Responsable", Integer.valueOf(2), Integer.valueOf(60), false, null, renderer),
				new BeanTableModelColumnInfo("dateRejet", "Date de rejet", Integer.valueOf(2), Integer.valueOf(20), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM, renderer),
				new BeanTableModelColumnInfo("motifRejet", "Motif du rejet", Integer.valueOf(2), Integer.valueOf(300), false, null, renderer)				
				);
		final TableSorter tableSorter = new TableSorter(
				new BeanTableModel(MotifsComptaGeneraleRepresentation.class, model.getMotifsComptaGenerale(), tableColumns));
		final BeanJTable<MotifsComptaGeneraleRepresentation> resultTable = new BeanJTable<MotifsComptaGeneraleRepresentation>(tableSorter, this);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every row gets a fixed height of 80 pixels.
		resultTable.setRowHeight(80);
		return resultTable;
	}
	
	
	/**
	 * Le modèle utilise par ce composant 
	 */
	public interface IMotifsComptaGeneralePanelMdl {
		/**
		 * Read once when the table is built and again on every updateData.
		 */
		public List<MotifsComptaGeneraleRepresentation> getMotifsComptaGenerale();
	}

}
