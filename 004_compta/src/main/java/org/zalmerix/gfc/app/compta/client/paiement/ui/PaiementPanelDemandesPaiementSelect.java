/*
 * Shows the listener's payment requests in a sortable bean table whose first column is the "Payer"
 * checkbox. A TableCellListener passes each edited cell to the listener's action, and a popup menu
 * forwards tick-all and untick-all. updateData reloads the rows from the listener's list. initGUI
 * must run before updateData or getMyTable, since myTable is null until then.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.listener.TableCellListener;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.paiement.DpAPayerRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liste des demandes de paiement visées restant à payer, avec la case « Payer » que l'utilisateur
 * coche (elle écrit dpAPayer de la ligne ; le listener est prévenu de chaque cellule modifiée).
 */
@SuppressWarnings("serial")
public class PaiementPanelDemandesPaiementSelect extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelDemandesPaiementSelect.class);

	private final IPaiementPanelDemandesPaiementSelectListener myListener;
	private BeanJTable<DpAPayerRepresentation> myTable;

	public PaiementPanelDemandesPaiementSelect(IPaiementPanelDemandesPaiementSelectListener listener) {
		myListener = listener;
	}

	public void initGUI() {
		// La case à cocher reste en colonne DpAPayerRepresentation.IDX_COl_A_PAYER (0).
		List<BeanTableModelColumnInfo> colonnes = Arrays.asList(
				new BeanTableModelColumnInfo(DpAPayerRepresentation.A_PAYER, "Payer", SwingConstants.CENTER, 50, true, null),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.FOURNISSEUR_LIBELLE, "Fournisseur", SwingConstants.LEFT, 170),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.DP_NUMERO, "N° DP", SwingConstants.LEFT, 60),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.FACTURE_NUMERO_FOURNISSEUR, "N° facture", SwingConstants.LEFT, 80),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.MODE_PAIEMENT_LIBELLE, "Mode de paiement", SwingConstants.LEFT, 90),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.DP_DATE_ECHEANCE, "Echéance", SwingConstants.CENTER, 70),
				new BeanTableModelColumnInfo(DpAPayerRepresentation.MONTANT_A_PAYER_TTC, "A payer TTC", SwingConstants.RIGHT, 90, false,
						CocktailFormats.FORMAT_DECIMAL));
		// The bean model is wrapped in a TableSorter, so view rows can differ from model rows;
		// cell handlers must map them through the sorter, as PaiementCtrl does.
		myTable = new BeanJTable<DpAPayerRepresentation>(new TableSorter(
				new BeanTableModel<DpAPayerRepresentation>(DpAPayerRepresentation.class, myListener.getAllDemandesPaiement(), colonnes)));
		// The TableCellListener is attached to the table and not kept in a field.
		new TableCellListener(myTable, myListener.getDPsTableCellListener());

		// Both menu entries only call the listener; any ticking and refresh happen there.
		JPopupMenu popup = new JPopupMenu();
		popup.add(new AbstractAction("Tout cocher") {
			public void actionPerformed(ActionEvent e) {
				myListener.onCheckAll();
			}
		});
		popup.add(new AbstractAction("Tout décocher") {
			public void actionPerformed(ActionEvent e) {
				myListener.onUncheckAll();
			}
		});
		myTable.setComponentPopupMenu(popup);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));
		add(new JScrollPane(myTable), BorderLayout.CENTER);
	}

	public void updateData() throws Exception {
		// Rows are reset from the listener's list, so ticks held on the representations show
		// again.
		myTable.getBeanTableModel().setData(myListener.getAllDemandesPaiement());
	}

	public BeanJTable<DpAPayerRepresentation> getMyTable() {
		return myTable;
	}

	public interface IPaiementPanelDemandesPaiementSelectListener {
		List<DpAPayerRepresentation> getAllDemandesPaiement();

		TableCellListener.ActionTableCellListener getDPsTableCellListener();

		void onCheckAll();

		void onUncheckAll();
	}
}
