/*
 * Shows one MiseEnInstancePourVisaDpRepresentation as a one-row table with Date, Personne and
 * Motif columns. initGUI builds the table and fixes two column widths. It must run before
 * updateData, since the table is only assigned there. updateData then asks the model for its
 * current record and hands the table a list holding zero or one element.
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
import org.zalmerix.gfc.app.compta.client.dp.common.ui.TextTooLongRenderer;
import org.zalmerix.gfc.app.compta.common.representation.dp.MiseEnInstancePourVisaDpRepresentation;

public class DpVisaDetailsMiseEnInstancePanel extends ZKarukeraPanel {
    private static final long serialVersionUID = 1L;

    private IDpVisaDetailsMiseEnInstanceMdl model;

    /**
     * Supplies the single record to display; a null result gives the table an empty list.
     */
    public interface IDpVisaDetailsMiseEnInstanceMdl {
        MiseEnInstancePourVisaDpRepresentation getData();
    }

    // GUI
    private BeanJTable<MiseEnInstancePourVisaDpRepresentation> table;

    DpVisaDetailsMiseEnInstancePanel(IDpVisaDetailsMiseEnInstanceMdl model) {
        this.model = model;
    }

    public void initGUI() {
        table = initTable();
        resizeTable();
    }

    @Override
    public void updateData() throws Exception {
        // The bean table model takes a list, so the lone record is wrapped in one; when the model
        // returns null, an empty list is passed instead.
        List<MiseEnInstancePourVisaDpRepresentation> motifMiseEnInstancAsList = new ArrayList<>();
        if (model.getData() != null) {
            motifMiseEnInstancAsList.add(model.getData());
        }
        table.getBeanTableModel().setData(motifMiseEnInstancAsList);
    }

    /**
     * Only the Motif column gets the TextTooLongRenderer. The sorter-wrapped model starts with an
     * empty list and is filled later by updateData.
     */
    private BeanJTable<MiseEnInstancePourVisaDpRepresentation> initTable() {
        TextTooLongRenderer renderer = new TextTooLongRenderer();
        List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(new BeanTableModelColumnInfo[] {
                new BeanTableModelColumnInfo("dateMiseEnInstance", "Date", Integer.valueOf(0), Integer.valueOf(30), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY),
                new BeanTableModelColumnInfo("persMiseEnInstance", "Personne", Integer.valueOf(2), Integer.valueOf(50)),
                new BeanTableModelColumnInfo("motifMiseEnInstance", "Motif", Integer.valueOf(2), Integer.valueOf(200), false, null, renderer)
        });
        TableSorter dpTableSorter = new TableSorter(new BeanTableModel(MiseEnInstancePourVisaDpRepresentation.class, new ArrayList<MiseEnInstancePourVisaDpRepresentation>(), dpTableColumns));
        return new BeanJTable<MiseEnInstancePourVisaDpRepresentation>(dpTableSorter, this);
    }

    /**
     * Min and max are set to the same value, so columns 0 and 1 (Date and Personne, in the order
     * declared in initTable) stay at 150 and 300 pixels. Motif gets whatever width is left.
     */
    private void resizeTable() {
        table.getColumnModel().getColumn(0).setMinWidth(150);
        table.getColumnModel().getColumn(0).setMaxWidth(150);
        table.getColumnModel().getColumn(1).setMinWidth(300);
        table.getColumnModel().getColumn(1).setMaxWidth(300);
    }

}
