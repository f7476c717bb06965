/*
 * Lists ServiceFaitPourVisaDpRepresentation rows in a five-column table: N°, Référence BL, Date,
 * Montant HT and Certificateur. initGUI must be called first, because it is the only place the
 * table is created. Each updateData call then pulls the model's current list and gives the table a
 * copy of it. Column widths come only from the column descriptors; no resize step follows.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.dp.ServiceFaitPourVisaDpRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpVisaDetailsServicesFaitsPanel extends ZKarukeraPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(DpVisaDetailsServicesFaitsPanel.class);

    private static final long serialVersionUID = 1L;

    private IDpVisaDetailsServicesFaitsMdl model;
    /**
     * Returns the rows to show; null is accepted and produces an empty table.
     */
    public interface IDpVisaDetailsServicesFaitsMdl {
        List<ServiceFaitPourVisaDpRepresentation> getData();
    }

    // GUI
    private BeanJTable<ServiceFaitPourVisaDpRepresentation> table;

    DpVisaDetailsServicesFaitsPanel(IDpVisaDetailsServicesFaitsMdl model) {
        this.model = model;
    }

    public void initGUI() {
        table = initTable();
    }

    @Override
    public void updateData() throws Exception {
        // The rows are copied into a fresh ArrayList, so the table model holds its own list rather
        // than the one returned by the model. For example, a model returning three elements yields
        // three rows, and a null result yields none.
        List<ServiceFaitPourVisaDpRepresentation> listeSf = new ArrayList<>();
        if (model.getData() != null) {
            listeSf.addAll(model.getData());
        }
        table.getBeanTableModel().setData(listeSf);
    }

    /**
     * Date is formatted with CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY and Montant HT with
     * CocktailFormats.FORMAT_DECIMAL. The table model starts empty until updateData supplies rows.
     */
    private BeanJTable<ServiceFaitPourVisaDpRepresentation> initTable() {
        List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(new BeanTableModelColumnInfo[] {
                new BeanTableModelColumnInfo("numeroSf", "N°", Integer.valueOf(2), Integer.valueOf(30)),
                new BeanTableModelColumnInfo("referenceBl", "Référence BL", Integer.valueOf(2), Integer.valueOf(100)),
                new BeanTableModelColumnInfo("dateSf", "Date", Integer.valueOf(0), Integer.valueOf(30), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY),
                new BeanTableModelColumnInfo("montantHt", "Montant HT", Integer.valueOf(4), Integer.valueOf(70), false, CocktailFormats.FORMAT_DECIMAL),
                new BeanTableModelColumnInfo("certificateur", "Certificateur", Integer.valueOf(2), Integer.valueOf(50))
        });
        TableSorter dpTableSorter = new TableSorter(new BeanTableModel(ServiceFaitPourVisaDpRepresentation.class, new ArrayList<ServiceFaitPourVisaDpRepresentation>(), dpTableColumns));
        return new BeanJTable<ServiceFaitPourVisaDpRepresentation>(dpTableSorter, this);
    }

}
