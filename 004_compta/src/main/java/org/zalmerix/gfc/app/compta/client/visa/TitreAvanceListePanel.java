/*
 * Shows the RechercheTraRecupreRepresentation rows that TraService finds for the recette of the
 * titre reported by the listener, in a sortable bean table. Rows are fetched only when the titre
 * has exactly one recette that is itself linked to exactly one EORecRecette; in every other case
 * the table is emptied. initGUI must run before updateData because it obtains the service and
 * builds the table that updateData fills.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecette;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraService;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRecupreRepresentation;

public class TitreAvanceListePanel extends ZKarukeraPanel {

	private BeanJTable<RechercheTraRecupreRepresentation> traTable;

	private ITitreAvanceListePanelListener myListener;
	/**
	 * Last list returned by the service; set only in the single-recette case.
	 */
	private List<RechercheTraRecupreRepresentation> traRecupreRepresentation;
	/**
	 * Obtained from ServicesRegistry in initGUI, so null until then.
	 */
	private TraService traService;

	  public TitreAvanceListePanel(ITitreAvanceListePanelListener vListener) {
		  myListener = vListener;

	  }

    public void initGUI() {

    	traService = ServicesRegistry.traVisaService();
    	initTraTable();
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(traTable), BorderLayout.CENTER);

    }

    public void updateData() {

        try {

            // A titre with two recettes, or one recette linked to two EORecRecette, shows an empty
            // list rather than several merged results.
            if (myListener.getSelectedTitre() != null && myListener.getSelectedTitre().getNbRecettes().intValue() == 1) {
            	EOComptaRecette eoRecette = ((EOComptaRecette) myListener.getSelectedTitre().recettes().objectAtIndex(0));
            	if (eoRecette.recRecettes().size() == 1) {
            		EORecRecette eoRecRecette = ((EORecRecette) eoRecette.recRecettes().objectAtIndex(0));
            		// The query key is the recId of that single EORecRecette.
            		traRecupreRepresentation = traService.rechercherTitreAvanceRecupere(eoRecRecette.recId());
                	traTable.getBeanTableModel().setData(traRecupreRepresentation);
            	} else {
            		traTable.getBeanTableModel().setData(new ArrayList<RechercheTraRecupreRepresentation>());
            	}
            } else {
            	traTable.getBeanTableModel().setData(new ArrayList<RechercheTraRecupreRepresentation>());
            }

        } catch (Exception e) {
            // Any failure, including a call made before initGUI, is reported through
            // showErrorDialog and leaves the table content unchanged.
            showErrorDialog(e);
        }

    }

	public void initTraTable() {

		BeanDefaultTexteTableCellRenderer renderer = new BeanDefaultTexteTableCellRenderer();
		// Each column names a bean property of RechercheTraRecupreRepresentation read by the
		// model; the three amount columns use CocktailFormats.FORMAT_DECIMAL and all columns share
		// one renderer.
		List<BeanTableModelColumnInfo> traTableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("numero", "N°", SwingConstants.LEFT, 70, false, null, renderer),
				new BeanTableModelColumnInfo("libelle", "Libellé", SwingConstants.LEFT, 200, false, null, renderer),
				new BeanTableModelColumnInfo("montantHtARecuperer", "Montant HT à récuperer", SwingConstants.LEFT, 80, false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("montantTvaARecuperer", "Montant TVA à récuperer", SwingConstants.LEFT, 80, false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("montantTtcARecuperer", "Montant TTC à récuperer", SwingConstants.LEFT, 80, false, CocktailFormats.FORMAT_DECIMAL, renderer)
		);

	    // The model starts with an empty list and is wrapped in a TableSorter; updateData later
	    // replaces its data through getBeanTableModel.
	    TableSorter traTableSorter = new TableSorter(new BeanTableModel(RechercheTraRecupreRepresentation.class, new ArrayList<RechercheTraRecupreRepresentation>(), traTableColumns));
	    traTable = new BeanJTable(traTableSorter);

	}

	/**
	 * The panel asks for the titre on each updateData call.
	 */
	public interface ITitreAvanceListePanelListener {
		EOComptaTitre getSelectedTitre();
	}

}
