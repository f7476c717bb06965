/*
 * Shows service codes in a single-selection table with a code column and a validity column,
 * reading its rows from the admin panel model. The constructor only prepares the column
 * descriptions, and initGUI builds the table. After that, updateData replaces the rows with the
 * model's current list, and each selection change is reported back to the model.
 */
package org.zalmerix.gfc.app.admin.client.codeService.ui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceRepresentation;

@SuppressWarnings("serial")
public class CodeServiceTablePanel extends JPanel {

	private static final String COLONNE_CODE_SERVICE = "Code service";
	private static final String COLONNE_VALIDE = "Valide";

	private BeanTableModelColumnInfo codeService;
	private BeanTableModelColumnInfo validite;
	private BeanJTable<CodeServiceRepresentation> table;
	private final CodeServiceAdminPanel.ICodeServiceAdminPanelModel model;

	public CodeServiceTablePanel(CodeServiceAdminPanel.ICodeServiceAdminPanelModel codeServiceAdminPanelModel) {
		
		this.setPreferredSize(new Dimension(860, 320));
		model = codeServiceAdminPanelModel;

		// Each column is bound to a bean property through the constant names declared on
		// CodeServiceRepresentation, so renaming those fields means changing the constants too.
		codeService = new BeanTableModelColumnInfo(CodeServiceRepresentation.CODE, COLONNE_CODE_SERVICE, 2, 860);
		validite = new BeanTableModelColumnInfo(CodeServiceRepresentation.VALIDITE, COLONNE_VALIDE, 2, 96);
	}

	public void initGUI() {
		table = buildTablePanel();
	}

	public void updateData() throws Exception {
		// Calling this before initGUI fails because table is still null.
		table.getBeanTableModel().setData(model.getListeCodeService());
	}

	protected List<BeanTableModelColumnInfo> getCols() {
		// The array order sets the column order: code first, then validity.
		return Arrays.asList(new BeanTableModelColumnInfo[] { getCodeService(), getValidite() });
	}

	private BeanJTable<CodeServiceRepresentation> buildTablePanel() {

		// The model starts with an empty list, and rows arrive only through updateData.
		final BeanTableModel<CodeServiceRepresentation> resultTableModel = new BeanTableModel<CodeServiceRepresentation>(CodeServiceRepresentation.class, new ArrayList<CodeServiceRepresentation>(), getCols());
		final TableSorter tableSorter = new TableSorter(resultTableModel);
		final BeanJTable<CodeServiceRepresentation> resultTable = new BeanJTable<CodeServiceRepresentation>(tableSorter, this);

		// Single selection ensures selectedObject refers to at most one row.
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		resultTable.addListener(new BeanJTable.BeanTableListener() {
			public void onDbClick() {
				// not used
			}

			public void onSelectionChanged() {
				model.selectionChanged(selectedObject());
			}
		});

		return resultTable;
	}

	public CodeServiceRepresentation selectedObject() {
		return table.getSelectedObject();
	}

	/**
	 * @return the codeService
	 */
	public BeanTableModelColumnInfo getCodeService() {
		return codeService;
	}

	/**
	 * @return the validite
	 */
	public BeanTableModelColumnInfo getValidite() {
		return validite;
	}

	/**
	 * @return the table
	 */
	public BeanJTable<CodeServiceRepresentation> getTable() {
		return table;
	}

	/**
	 * @return the model
	 */
	public CodeServiceAdminPanel.ICodeServiceAdminPanelModel getModel() {
		return model;
	}

}
