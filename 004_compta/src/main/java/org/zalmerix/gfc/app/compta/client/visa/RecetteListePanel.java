/*
 * Lists the recettes of the titre that the listener reports as selected, in a sortable table whose
 * first column is an editable checkbox built on the listener's map of checked recettes. Callers
 * construct the panel, call initGUI once, then call updateData whenever the selected titre
 * changes. initGUI builds the table model and sorter before the table because the table is created
 * around that sorter. Selection changes in the table are forwarded to the listener, and updateData
 * shows a warning at most once per refresh when an operation linked to a recette cannot be read.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecetteListePanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(RecetteListePanel.class);

    private ZEOTable myEOTable;
    private ZEOTableModel myTableModel;
    private EODisplayGroup myDisplayGroup;
    private TableSorter myTableSorter;

    /**
     * Supplies the selected titre and the checked-recette map, and is told of selection changes;
     * every refresh and the checkbox column depend on it.
     */
    private IRecetteListePanelListener myListener;

    // privates
	private Map<EOComptaRecette, Boolean> checkedRecettes;

	/**
	 * Kept as a field so getCol0 can hand the checkbox column to callers.
	 */
	private ZEOTableModelColumnDico col0;

    public RecetteListePanel(IRecetteListePanelListener vListener, EOEditingContext context) {
        super();

        setEditingContext(context);

        myListener = vListener;

        // originale meme editing context que celui du titre
        myDisplayGroup = new EODisplayGroup();
        // The data source is requested for the "Recette" entity; the cast on the next line assumes
        // it is an EODistributedDataSource.
        myDisplayGroup.setDataSource(myApp.getDatasourceForEntity(getEditingContext(), "Recette"));
        ((EODistributedDataSource) myDisplayGroup.dataSource()).setEditingContext(getEditingContext());

    }

    private void initTable() {

        // myTableSorter is created in initTableModel, so this must run after it; initGUI keeps
        // that order.
        myEOTable = new ZEOTable(myTableSorter);
        myEOTable.addListener(this);

        // Header clicks reach the sorter only once it is given this table's header.
        myTableSorter.setTableHeader(myEOTable.getTableHeader());

    }

    private void initTableModel() {

    	// The checkbox column below is built on this map, so ticks are tied to the listener's map
    	// rather than to the recettes themselves.
    	checkedRecettes = myListener.getAllCheckedRecettes();

        List<ZEOTableModelColumn> columns = new LinkedList<ZEOTableModelColumn>();

        col0 = new ZEOTableModelColumnDico(myDisplayGroup, "Viser", 60, checkedRecettes);
        col0.setEditable(true);
        col0.setResizable(false);
        col0.setColumnClass(Boolean.class);

        ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDisplayGroup, "recRecette.recNumero", "N\u00b0", 70);
        col1.setAlignment(SwingConstants.CENTER);
        col1.setColumnClass(Integer.class);

        ZEOTableModelColumn col3 = new ZEOTableModelColumn(myDisplayGroup, "recMont", "Montant HT", 80);
        col3.setAlignment(SwingConstants.RIGHT);
        col3.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col3.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "recMonttva", "Montant TVA", 80);
        col4.setAlignment(SwingConstants.RIGHT);
        col4.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col4.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col5 = new ZEOTableModelColumn(myDisplayGroup, "recMontTtc", "Montant TTC", 80);
        col5.setAlignment(SwingConstants.RIGHT);
        col5.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col5.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col6  = new ZEOTableModelColumn(myDisplayGroup, "recLibelle", "Libellé", 200);
        col6.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn debiteur = new ZEOTableModelColumn(myDisplayGroup, "recDebiteur", "Débiteur", 300);
        debiteur.setAlignment(SwingConstants.LEFT);

        // "getNumeroOperation" is read as a key on each recette, like the other key paths, and
        // shown as text.
        ZEOTableModelColumn col7 = new ZEOTableModelColumn(myDisplayGroup, "getNumeroOperation", "Opération", 150);
        col7.setColumnClass(String.class);
        col7.setAlignment(SwingConstants.LEFT);

        // The order of additions sets the displayed column order; col0 must stay first because
        // checkedRecettes() reads column index 0.
        columns.add(col0);
        columns.add(col1);
        columns.add(col6);
        columns.add(debiteur);
        columns.add(col7);
        columns.add(col3);
        columns.add(col4);
        columns.add(col5);

        myTableModel = new ZEOTableModel(myDisplayGroup, columns);

        // The sorter wraps the model, and initTable then builds the table on this sorter.
        myTableSorter = new TableSorter(myTableModel);

    }

    public void onDbClick() {
        // nothing

    }

    /**
     * Forwards table selection to the listener, which can then read getSelectedRecette.
     */
    public void onSelectionChanged() {
    	LOGGER.debug("selection recette changee");
        myListener.onRecetteSelectionChanged();
    }


    public void updateData() {

        try {

            // With no titre, the else branch empties the table instead of keeping the previous
            // titre's recettes.
            if (myListener.getSelectedTitre() != null) {
                NSArray res = myListener.getSelectedTitre().recettes();

                myDisplayGroup.setObjectArray(res);

                // Verification de la recette
                Boolean showErrorOperation = false;

                // Each recette's single linked operation is checked: a found operation without a
                // numero, or any exception while reading it, sets the flag, and a recette without
                // an operation passes. Example: three recettes where the second one's operation
                // has a null numero give one dialog after the loop, not one per recette.
                for (int i = 0; i < myListener.getSelectedTitre().getNbRecettes().intValue(); i++) {

                    EOComptaRecette recette = (EOComptaRecette) myListener.getSelectedTitre().recettes().objectAtIndex(i);

                    try {
                        EOComptaVcptOpeOperation contrat = recette.getAccordContratUnique();

                        if (contrat != null && contrat.numero() == null) {
                            showErrorOperation = true;
                        } else if (contrat != null && contrat.numero() != null) {
                            contrat.numero();
                        }
                    } catch (Exception e) {
                        showErrorOperation = true;
                    }

                }

                if (showErrorOperation) {
                    showInfoDialog("Opération non trouvée. Veuillez vérifier que l'opération est validée administrativement et non supprimée.");
                }

            } else {
                myDisplayGroup.setObjectArray(new NSArray());
            }
            // Reached only if nothing above threw; an exception skips this refresh and is shown by
            // showErrorDialog instead.
            myEOTable.updateData();
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * Must run before updateData, which uses the table created here.
     */
    public void initGUI() {

        initTableModel();
        initTable();

        this.setLayout(new BorderLayout());

        this.add(new JScrollPane(myEOTable), BorderLayout.CENTER);

    }

    public EOComptaRecette getSelectedRecette() {
        // Null when no row is selected.
        return (EOComptaRecette) myDisplayGroup.selectedObject();
    }



    public ArrayList checkedRecettes() {
        // Returns the model rows whose column 0 cell holds Boolean.TRUE, that is the recettes
        // ticked in the "Viser" column.
        return myTableModel.getRowsForValueAtCol(Boolean.TRUE,  0);
    }

    public void fireTableDataChanged() {
    	// Lets callers redraw every row, for example after the checked map is changed outside the
    	// table.
    	myTableModel.fireTableDataChanged();
    }



	public ZEOTableModelColumnDico getCol0() {
		return col0;
	}


	/**
	 * The panel never stores the titre itself; it asks for it on every updateData call.
	 */
	public interface IRecetteListePanelListener {

	    EOComptaTitre getSelectedTitre();
        void onRecetteSelectionChanged();

        Map<EOComptaRecette, Boolean> getAllCheckedRecettes();

	}

}
