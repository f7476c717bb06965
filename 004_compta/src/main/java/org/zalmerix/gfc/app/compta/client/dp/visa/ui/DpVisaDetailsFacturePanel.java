/*
 * Shows the invoice of the selected payment request as a one-row table and draws the "Accès PJ"
 * cell as a link. updateData wraps the model's single invoice in a list, which stays empty when
 * the model returns null. It also caches the selected request number for later clicks. A single
 * left click on the link column reads the EJ number from the same row and asks the model to open
 * its EJ pilotage. Without an EJ number, the click opens the PJ pilotage of the cached request
 * number. initGUI must run before updateData.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.dp.FacturePourVisaDpRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class DpVisaDetailsFacturePanel extends ZKarukeraPanel {

	/**
	 * These are the positions of numeroEj and typeDp in the list built by initTable. They must
	 * follow that list's order, because openPilotageEJOuPJ compares them with the table's selected
	 * column and reads cells by index.
	 */
	private static final int NUMERO_COL_EJ = 5;
	private static final int NUMERO_COL_PJ = 6;
	private static final Logger LOGGER = LoggerFactory.getLogger(DpVisaDetailsFacturePanel.class);

	private static final long serialVersionUID = -7406477030144279467L;

	public interface IDpVisaDetailsFactureMdl {
	    FacturePourVisaDpRepresentation getData();

		String getSelectedDpNumero();

		void openPilotageEJ(String numeroEj);

		void openPilotagePJ(String numeroDp);
	}

	private IDpVisaDetailsFactureMdl model;
	private BeanJTable<FacturePourVisaDpRepresentation> table;
	/**
	 * Request number captured at the last updateData, and null before it. While null or empty, a
	 * click opens nothing unless the row has an EJ number.
	 */
	private String numeroDp;

  DpVisaDetailsFacturePanel(IDpVisaDetailsFactureMdl model) {
    super();
    this.model = model;
  }

  public void initGUI() {
    table = initTable();
  }

  @Override
  public void updateData() throws Exception {
	List<FacturePourVisaDpRepresentation> factureAsList = new ArrayList<>();
	// getData is called twice. A null result leaves the list empty, so the table shows no row.
	if (model.getData() != null) {
		factureAsList.add(model.getData());
	}
	numeroDp = model.getSelectedDpNumero();
	table.getBeanTableModel().setData(factureAsList);
  }

  private BeanJTable<FacturePourVisaDpRepresentation> initTable() {

    List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
        new BeanTableModelColumnInfo("numeroFournisseur", "N°", Integer.valueOf(0), 50),
        new BeanTableModelColumnInfo("dateEmission", "Date émission", Integer.valueOf(0), 50, false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY),
        new BeanTableModelColumnInfo("dateReception", "Date réception", Integer.valueOf(0), 50, false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY),
		new BeanTableModelColumnInfo("montantHT", "Montant HT", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL),
		new BeanTableModelColumnInfo("montantTTC", "Montant TTC", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL),
        new BeanTableModelColumnInfo("numeroEj", "N° EJ", Integer.valueOf(0), 50),
		new BeanTableModelColumnInfo("typeDp", "Accès PJ", Integer.valueOf(0), 50, false, null, new LocalTableCellRenderer())
    );
    // Starts empty; rows only arrive through updateData.
    TableSorter dpTableSorter = new TableSorter(new BeanTableModel<FacturePourVisaDpRepresentation>(FacturePourVisaDpRepresentation.class, new ArrayList(), dpTableColumns));

    BeanJTable<FacturePourVisaDpRepresentation> tableFacture = new BeanJTable<FacturePourVisaDpRepresentation>(dpTableSorter, this);

	tableFacture.addMouseListener(new MouseAdapter() {

		@Override
		public void mouseClicked(MouseEvent e) {
			// Events with a click count of 2, such as the second click of a double click, do not
			// trigger a second opening.
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
				openPilotageEJOuPJ(e);
			}
		}

	});

	return tableFacture;
  }

	/**
	 * Ouvre le pilotage de l'EJ ou la PJ
	 * @param e Event
	 */
	private void openPilotageEJOuPJ(MouseEvent e) {
		JTable target = (JTable) e.getSource();
		// Uses the column that the click has just selected; clicks in any other column do nothing.
		if (NUMERO_COL_PJ == target.getSelectedColumn()) {
			// The EJ cell must hold a String or null, or the cast fails. For example, EJ "E42"
			// opens its EJ pilotage. An empty EJ with numeroDp "DP7" opens the PJ pilotage for
			// DP7. Both empty does nothing.
			String numeroEJ = (String) target.getValueAt(target.getSelectedRow(), NUMERO_COL_EJ);
			if (StringUtils.isNotEmpty(numeroEJ)) {
				model.openPilotageEJ(numeroEJ);
			} else if (StringUtils.isNotEmpty(numeroDp)) {
				model.openPilotagePJ(numeroDp);
			}
		}
	}
	
	private static class LocalTableCellRenderer extends BeanDefaultTexteTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if (value != null) {
				// Non-null values are drawn blue and underlined through HTML, so the cell reads as
				// a link; for example, X becomes <html><u>X</u></html>. Null cells keep the
				// default look.
				this.setForeground(Color.BLUE);
				String newValue = "<html><u>" + value.toString() + "</u>" + "</html>";
				this.setText(newValue);
			}
			return component;
		}
	}

}
