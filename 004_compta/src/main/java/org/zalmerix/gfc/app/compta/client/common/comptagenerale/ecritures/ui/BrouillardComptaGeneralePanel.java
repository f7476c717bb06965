/*
 * Shows the general-ledger draft lines of a request in a read-only table, with a balance panel
 * under it. The constructor keeps the model. initGUI builds the table and the balance panel.
 * updateData copies the model's lines into the table and then refreshes the balance. initGUI must
 * come before updateData, because the table and balancePanel are null until it has run. The
 * balance comes from a provider the model supplies, separate from the line list.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance.IZPanelBalanceProvider;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;

/**
 * Lignes du brouillard de comptabilité générale d'une demande, en lecture seule, avec leur balance.
 */
public class BrouillardComptaGeneralePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Queried once in initGUI for the balance provider, then on every updateData for the lines.
	 */
	private final IBrouillardComptaGenePanelMdl model;

	/**
	 * Both widgets stay null until initGUI.
	 */
	private BeanJTable<BrouillardDetailComptaGeneraleRepresentation> table;
	private ZPanelBalance balancePanel;

	public BrouillardComptaGeneralePanel(IBrouillardComptaGenePanelMdl model) {
		setLayout(new BorderLayout());
		this.model = model;
	}

	public void initGUI() {
		final JPanel tablePanel = new JPanel(new BorderLayout());
		// Columns are named by string properties, not constants, so each name must match a
		// readable property of the line bean; a misspelling is not caught at compile time.
		final List<BeanTableModelColumnInfo> colonnes = Arrays.asList(
				new BeanTableModelColumnInfo("pcoNum", "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(30)),
				new BeanTableModelColumnInfo("pcoLib", "Libellé imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60)),
				new BeanTableModelColumnInfo("gesCode", "Code gestion", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(40)),
				new BeanTableModelColumnInfo("operationNumero", "Opération", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(80)),
				new BeanTableModelColumnInfo("libelle", "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(300)),
				new BeanTableModelColumnInfo("debit", "Débit", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(40), false, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo("credit", "Crédit", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(40), false, CocktailFormats.FORMAT_DECIMAL));
		// Starts empty; only updateData fills it.
		final TableSorter sorter = new TableSorter(new BeanTableModel(BrouillardDetailComptaGeneraleRepresentation.class,
				new ArrayList<BrouillardDetailComptaGeneraleRepresentation>(), colonnes));
		table = new BeanJTable<BrouillardDetailComptaGeneraleRepresentation>(sorter, tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The provider is taken from the model once, at build time, so a later change of provider
		// in the model is not seen by this panel.
		balancePanel = new ZPanelBalance(model.getBalanceBrouillardComptaGeneraleProvider(), true);
		balancePanel.initGUI();
		add(tablePanel, BorderLayout.CENTER);
		add(balancePanel, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		// Copying into a new list keeps the model's list out of the table and turns a null from
		// the model into an empty table.
		final List<BrouillardDetailComptaGeneraleRepresentation> lignes = new ArrayList<>();
		if (model.getBrouillardDetailsComptaGenerale() != null) {
			lignes.addAll(model.getBrouillardDetailsComptaGenerale());
		}
		table.getBeanTableModel().setData(lignes);
		// Refreshed after the table, from the provider given in initGUI.
		balancePanel.updateData();
	}

	/** Le modèle du panneau. */
	public interface IBrouillardComptaGenePanelMdl {
		List<BrouillardDetailComptaGeneraleRepresentation> getBrouillardDetailsComptaGenerale();

		IZPanelBalanceProvider getBalanceBrouillardComptaGeneraleProvider();
	}
}
