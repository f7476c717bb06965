/*
 * Shows general-ledger entries in a master table above a detail table, with a balance panel at the
 * bottom, all fed by an IEcrituresComptaGeneraleMasterDetailsMdl. initGUI must run first, because
 * it creates both tables and the balance panel; calling updateData or updateDetails before it
 * fails on null fields. Selecting a row in the master table only reports the chosen entry to the
 * model through onSelectionEcritureComptaGenerale. The detail table is refilled only when
 * updateDetails is called, which the panel never does by itself. Both refresh methods also refresh
 * the balance panel, whose figures come from the model's balance provider.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanJTable.BeanTableListener;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance.IZPanelBalanceProvider;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcrituresComptaGeneraleMasterDetailsPanel extends ZKarukeraPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EcrituresComptaGeneraleMasterDetailsPanel.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String COL_HEADER_NUMERO = "N°";
	private static final String COL_HEADER_DATE = "Date";
	private static final String COL_HEADER_LIBELLE = "Libellé";
	
	/**
	 * Preferred widths handed to the master table's column infos; the label column gets by far the
	 * largest share, 500 against 30 for number and date.
	 */
	private static final int COL_PREF_SIZE_LIBELLE = 500;
	private static final int COL_PREF_SIZE_DATE = 30;
	private static final int COL_PREF_SIZE_NUMERO = 30;
	
	/**
	 * Source of every list shown and receiver of selection events; it is read again on each
	 * refresh, not cached.
	 */
	private IEcrituresComptaGeneraleMasterDetailsMdl model;
	
	/**
	 * Master table; single selection, and each selection change is forwarded to the model.
	 */
	private BeanJTable<EcritureComptaGeneraleRepresentation> ecrituresTable;
	private BeanJTable<EcrituresDetailsComptaGeneraleRepresentation> ecritureDetailsTable;
	/**
	 * Created in createBalancePanel during initGUI and refreshed by both updateData and
	 * updateDetails.
	 */
	private ZPanelBalance balancePanel;

	/**
	 * Only sets the layout and keeps the model; no child component exists until initGUI is called.
	 */
	public EcrituresComptaGeneraleMasterDetailsPanel(IEcrituresComptaGeneraleMasterDetailsMdl model) {
 		setLayout(new BorderLayout());
		this.model = model;
	}

	/**
	 * The master/detail split fills the centre and the balance panel sits below it.
	 */
	public void initGUI() {
		add(createEcrituresMasterDetailsPanel(), BorderLayout.CENTER);
		add(createBalancePanel(), BorderLayout.SOUTH);
	}
	
	private Component createBalancePanel() {
		// The model's balance provider is fetched once here, so a provider the model replaces
		// later is not picked up.
		balancePanel = new ZPanelBalance(model.getBalanceEcritureComptaGeneraleProvider(), true);
		balancePanel.initGUI();
		
		return balancePanel;
	}
	
	@Override
	public void updateData() throws Exception {
		// Copying into a fresh list turns a null from the model into an empty table, and the table
		// holds its own list rather than the model's.
		List<EcritureComptaGeneraleRepresentation> listeEcritures = new ArrayList<>();
		if (model.getEcrituresComptaGenerale() != null) {
			listeEcritures.addAll(model.getEcrituresComptaGenerale());
		}
		ecrituresTable.getBeanTableModel().setData(listeEcritures);
		
		// Refreshing the balance after the entries keeps its totals in step with what the table
		// now shows.
		balancePanel.updateData();
	}

	/**
	 * Reloads the detail rows for whatever the model currently considers selected, then refreshes
	 * the balance panel too.
	 */
	public void updateDetails() {
		// Same null-to-empty handling as updateData, here applied to the detail lines.
		List<EcrituresDetailsComptaGeneraleRepresentation> listeEcritureDetails = new ArrayList<>();
		if (model.getEcritureDetailsComptaGenerale() != null) {
			listeEcritureDetails.addAll(model.getEcritureDetailsComptaGenerale());
		}
		ecritureDetailsTable.getBeanTableModel().setData(listeEcritureDetails);
		
		balancePanel.updateData();
	}
	
	private JPanel createEcrituresMasterDetailsPanel() {
		JPanel ecrituresPanel = new JPanel(new BorderLayout());
		
        // The master list and the detail list share one split pane, master first.
        ecrituresPanel.add(ZKarukeraPanel.buildVerticalSplitPane(createEcrituresList(), createEcritureDetailsList()));
        
		return ecrituresPanel;
	}	
	
	private JPanel createEcrituresList() {
		JPanel ecrituresListPanel = new JPanel(new BorderLayout());
		
		// The table is built with the list panel as its container, so this method returns the
		// panel rather than the table.
		ecrituresTable = createEcrituresTable(ecrituresListPanel);
		ecrituresTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Double clicks are ignored; only selection changes do anything.
		ecrituresTable.addListener(new BeanTableListener() {
			public void onDbClick() {
			}

			public void onSelectionChanged() {
				model.onSelectionEcritureComptaGenerale(ecrituresTable.getSelectedObject());
			}
		});
        
		return ecrituresListPanel;
	}
	
	private JPanel createEcritureDetailsList() {
		JPanel ecritureDetailsListPanel = new JPanel(new BorderLayout());
		
		// No listener is added here, so selecting a detail line has no effect on the model.
		ecritureDetailsTable = createEcritureDetailsTable(ecritureDetailsListPanel);
		ecritureDetailsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
		return ecritureDetailsListPanel;
	}

	/**
	 * Each column info gives the bean property read from the row, the header, the alignment and
	 * the preferred width; only the date column adds a display format.
	 */
	private BeanJTable<EcritureComptaGeneraleRepresentation> createEcrituresTable(JPanel container) {
		List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("numero", COL_HEADER_NUMERO, Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(COL_PREF_SIZE_NUMERO)),
				new BeanTableModelColumnInfo("dateEcriture", COL_HEADER_DATE, Integer.valueOf(SwingConstants.CENTER), Integer.valueOf(COL_PREF_SIZE_DATE), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM),
				new BeanTableModelColumnInfo("libelle", COL_HEADER_LIBELLE, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(COL_PREF_SIZE_LIBELLE))
				);
		// The sorter wraps a bean model that starts with an empty list; rows arrive later through
		// updateData.
		TableSorter dpTableSorter = new TableSorter(
				new BeanTableModel(EcritureComptaGeneraleRepresentation.class,
						new ArrayList<EcritureComptaGeneraleRepresentation>(), dpTableColumns
						));
		return new BeanJTable<EcritureComptaGeneraleRepresentation>(dpTableSorter, container);
	}
	
	/**
	 * Amount columns for debit, credit and the amount left to match are right-aligned and use the
	 * decimal format; the other columns are left-aligned text.
	 */
	private BeanJTable<EcrituresDetailsComptaGeneraleRepresentation> createEcritureDetailsTable(JPanel container) {
		List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("imputation", "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(30)),
				new BeanTableModelColumnInfo("libelleImputation", "Libellé imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60)),
				new BeanTableModelColumnInfo("codeGestion", "Code gestion", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(40)),
				new BeanTableModelColumnInfo("operationNumero", "Opération", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(80)),
				new BeanTableModelColumnInfo("libelle", "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(300)),
				new BeanTableModelColumnInfo("montantDebit", "Débit", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(40), false, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo("montantCredit", "Crédit", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(40), false, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo("resteEmarger", "Reste à émarger", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(40), false, CocktailFormats.FORMAT_DECIMAL)
				);
		TableSorter dpTableSorter = new TableSorter(
				new BeanTableModel(EcrituresDetailsComptaGeneraleRepresentation.class,
						new ArrayList<EcrituresDetailsComptaGeneraleRepresentation>(), dpTableColumns
						));
		return new BeanJTable<EcrituresDetailsComptaGeneraleRepresentation>(dpTableSorter, container);
	}
	
	public interface IEcrituresComptaGeneraleMasterDetailsMdl {

		public List<EcritureComptaGeneraleRepresentation> getEcrituresComptaGenerale();
		
		public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale();
		
		/**
		 * Called from the master table's listener on every selection change, with the row object
		 * the table reports as selected.
		 */
		public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleRepresentation ecritureComptaGeneraleSelectionnee);
		
		/**
		 * Read once, when initGUI builds the balance panel.
		 */
		public IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider();
	}
	
}
