/*
 * Shows the deductions attached to a payment request as a table of type, reference, pre-tax
 * amount, VAT rate and amount including tax. initGUI builds the table with the model's data at
 * that moment. updateData replaces the rows with a fresh call to the model, so initGUI must run
 * first.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.util.Arrays;
import java.util.List;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.dp.DeductionPourVisaDpRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpVisaDetailsDeductionsPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DpVisaDetailsDeductionsPanel.class);

	private static final long serialVersionUID = 1L;

	/**
	 * The returned list becomes the table's rows, one deduction per row.
	 */
	public interface IDpVisaDetailsDeductionsMdl {
	    List<DeductionPourVisaDpRepresentation> getData();
	}

	private IDpVisaDetailsDeductionsMdl model;

	private BeanJTable<DeductionPourVisaDpRepresentation> table;

  /**
   * Package-private, and it sets no layout of its own, so ZKarukeraPanel's default applies.
   */
  DpVisaDetailsDeductionsPanel(IDpVisaDetailsDeductionsMdl model) {
    super();
    this.model = model;
  }

  public void initGUI() {
    table = initTable();
  }

  @Override
  public void updateData() throws Exception {
	  table.getBeanTableModel().setData(model.getData());
  }

  private BeanJTable<DeductionPourVisaDpRepresentation> initTable() {

    // The first two columns use the short constructor with no editable flag or format. The three
    // amount and rate columns use the decimal format and pass false as their fifth argument.
    List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
        new BeanTableModelColumnInfo("typeDeduction", "Type déduction", Integer.valueOf(0), 50),
        new BeanTableModelColumnInfo("reference", "Référence", Integer.valueOf(0), 50),
		new BeanTableModelColumnInfo("montantHT", "Montant HT", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL),
		new BeanTableModelColumnInfo("tauxTVA", "Taux TVA", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL),
		new BeanTableModelColumnInfo("montantTTC", "Montant TTC", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL)
    );
    TableSorter dpTableSorter = new TableSorter(new BeanTableModel<DeductionPourVisaDpRepresentation>(DeductionPourVisaDpRepresentation.class, model.getData(), dpTableColumns));

    return new BeanJTable<DeductionPourVisaDpRepresentation>(dpTableSorter, this);
  }

}
