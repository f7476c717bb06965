/*
 * Shows the draft accounting lines of a payment request in a single-selection table. A vertical
 * toolbar on the right holds the model's replace-counterpart action, and a balance panel at the
 * bottom is fed by the model's balance provider. Each selection change is forwarded to the model
 * with the selected line, and lines flagged as deleted are drawn struck through. initGUI must run
 * before updateData, which reloads the rows from the model and then refreshes the balance.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpVisaDetailsBrouillardPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DpVisaDetailsBrouillardPanel.class);

	private static final long serialVersionUID = 1L;

	public interface IDpVisaDetailsBrouillardMdl {
	    Action ajouterDetailContrepartie();
		ZPanelBalance.IZPanelBalanceProvider getBalanceProvider();
		Action remplacerDetailContrepartie();
		void onSelectionBrouillardDetailChanged(BrouillardDetailComptaGeneraleRepresentation brouillardDetail);
	    List<BrouillardDetailComptaGeneraleRepresentation> getData();
	}

	private IDpVisaDetailsBrouillardMdl model;
	private BeanJTable<BrouillardDetailComptaGeneraleRepresentation> table;
	private JToolBar actionsToolbar;
	private ZPanelBalance balancePanel;

  /**
   * Package-private, so it can only be built from this package. It only stores the model; no
   * component exists until initGUI.
   */
  DpVisaDetailsBrouillardPanel(IDpVisaDetailsBrouillardMdl model) {
    super();
    this.setLayout(new BorderLayout());

    this.model = model;
  }

  public void initGUI() {
    table = initTable();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Selection changes reach the model through BrouillardDetailTableListener; double clicks do
	// nothing.
	table.addListener(new BrouillardDetailTableListener());

    actionsToolbar = buildBrouillardToolBar();
    add(actionsToolbar, BorderLayout.EAST);

	// The balance panel is filled once here, so it shows totals before the first updateData.
	balancePanel = new ZPanelBalance(model.getBalanceProvider(), true);
	balancePanel.initGUI();
	balancePanel.updateData();
	this.add(balancePanel, BorderLayout.SOUTH);

  }

  @Override
  public void updateData() throws Exception {
	  // Rows are replaced before the balance is refreshed, so both reflect the same model state.
	  table.getBeanTableModel().setData(model.getData());
	  balancePanel.updateData();
  }

  private BeanJTable<BrouillardDetailComptaGeneraleRepresentation> initTable() {

	// One renderer instance serves all seven columns, so the strike-through covers every cell of a
	// deleted line.
	BrouillardDetailTableRenderer renderer = new BrouillardDetailTableRenderer();
    List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
        new BeanTableModelColumnInfo("pcoNum", "Imputation", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("pcoLib", "Libellé imputation", Integer.valueOf(2), 200, false, null, renderer),
        new BeanTableModelColumnInfo("gesCode", "Code gestion", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("operationNumero", "Opération", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("libelle", "Libellé", Integer.valueOf(2), 400, false, null, renderer),
		new BeanTableModelColumnInfo("debit", "Débit", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL, renderer),
		new BeanTableModelColumnInfo("credit", "Crédit", Integer.valueOf(4), 50, false, CocktailFormats.FORMAT_DECIMAL, renderer)
    );
    // The table starts with the model's current data, and the TableSorter wraps the bean model.
    TableSorter dpTableSorter = new TableSorter(new BeanTableModel<BrouillardDetailComptaGeneraleRepresentation>(BrouillardDetailComptaGeneraleRepresentation.class, model.getData(), dpTableColumns));

    return new BeanJTable<BrouillardDetailComptaGeneraleRepresentation>(dpTableSorter, this);
  }

  private class BrouillardDetailTableListener implements BeanJTable.BeanTableListener {

      public void onDbClick() {
      }

      public void onSelectionChanged() {
    	  // Passes the bean that BeanJTable reports as selected to the model; with single
    	  // selection there is at most one.
    	  model.onSelectionBrouillardDetailChanged(table.getSelectedObject());

      }
  }

  private final class BrouillardDetailTableRenderer extends BeanDefaultTexteTableCellRenderer {

      private static final long serialVersionUID = 1L;

      @Override
  	public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    	  Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    	  // The cast requires this renderer to be installed only on a BeanJTable. The row index
    	  // passed in by Swing is used to fetch the bean for that row.
    	  BrouillardDetailComptaGeneraleRepresentation detail = ((BeanJTable<BrouillardDetailComptaGeneraleRepresentation>) table).getBeanTableModel().getRow(row);
    	  
    	  if (detail.isSupprime()) {
	    	  JLabel label = (JLabel) component;
	    	  // Wraps the already formatted text in HTML; for example, 150,00 becomes
	    	  // <html><strike>150,00</strike></html>. Lines that are not deleted keep their plain
	    	  // text.
	    	  label.setText("<html><strike>" + label.getText() + "</strike>" + "</html>");   
	      }
	      
    	  return component;
  	}
  }
  
  private JToolBar buildBrouillardToolBar() {
	  // The toolbar is vertical, cannot float and has no rollover. The rigid area adds a small gap
	  // before the single action button.
	  JToolBar tmpToolBar = new JToolBar("", JToolBar.VERTICAL);
	  tmpToolBar.setFloatable(false);
	  tmpToolBar.setRollover(false);
	  tmpToolBar.add(Box.createRigidArea(new Dimension(2, 1)));

	  tmpToolBar.add(model.remplacerDetailContrepartie());

	  return tmpToolBar;
	}

}
