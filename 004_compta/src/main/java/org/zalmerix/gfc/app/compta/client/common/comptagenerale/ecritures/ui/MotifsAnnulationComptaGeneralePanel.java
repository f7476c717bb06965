/*
 * Lists the cancellation records of a general-ledger entry in a single-selection table. Every
 * column shares one MotifsAnnulationComptaGeneraleTableRenderer. initGUI must run before
 * updateData, because it creates the table. The table model is seeded with the model's list at
 * that moment, and each updateData replaces the rows with a fresh call to
 * getMotifsAnnulationComptaGenerale.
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
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifAnnulationComptaGeneraleRepresentation;

public class MotifsAnnulationComptaGeneralePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;
	private IMotifsAnnulationComptaGeneralePanelMdl model;
	private BeanJTable<MotifAnnulationComptaGeneraleRepresentation> table;
	
	private ZPanelBalance balancePanel;
	
	public MotifsAnnulationComptaGeneralePanel(IMotifsAnnulationComptaGeneralePanelMdl model) {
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
		// The list is handed to the table exactly as the model returns it, with no copy or null
		// check here.
		table.getBeanTableModel().setData(model.getMotifsAnnulationComptaGenerale());
	}
	
	private BeanJTable<MotifAnnulationComptaGeneraleRepresentation> creerTable() {
		// A single renderer instance serves the responsible-person, date and reason columns.
		final MotifsAnnulationComptaGeneraleTableRenderer renderer = new MotifsAnnulationComptaGeneraleTableRenderer();
		final List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("responsable", "Responsable", Integer.valueOf(2), Integer.valueOf(60), false, null, renderer),
				new BeanTableModelColumnInfo("dateAnnulation", "Date de l'annulation", Integer.valueOf(2), Integer.valueOf(20), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM, renderer),
				new BeanTableModelColumnInfo("motifAnnulation", "Motif de l'annulation", Integer.valueOf(2), Integer.valueOf(300), false, null, renderer)				
				);
		final TableSorter tableSorter = new TableSorter(
				new BeanTableModel(MotifAnnulationComptaGeneraleRepresentation.class, model.getMotifsAnnulationComptaGenerale(), tableColumns));
		final BeanJTable<MotifAnnulationComptaGeneraleRepresentation> resultTable = new BeanJTable<MotifAnnulationComptaGeneraleRepresentation>(tableSorter, this);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every row is given a fixed height of 80 pixels.
		resultTable.setRowHeight(80);
		return resultTable;
	}
	
	
	/**
	 * Le modèle utilisé par ce composant 
	 */
	public interface IMotifsAnnulationComptaGeneralePanelMdl {
		/**
		 * Called once when the table is built and again on every updateData.
		 */
		public List<MotifAnnulationComptaGeneraleRepresentation> getMotifsAnnulationComptaGenerale();
	}

}
