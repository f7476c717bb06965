/*
 * Table of a budget entity's per-exercise settings: exercise, activation, budget entry, limitative
 * AE flag, and three combo-box columns for execution type, mandatory analytic code and mandatory
 * operation. Every edit goes through the model interface. The three check-box columns store a
 * value only when the model's matching onSet method returns true. The three provider columns read
 * their value from the model and hand writes over to it entirely. Columns are registered in
 * colsMap before initGUI, and setColsMapEditable later toggles only the activation column.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ui;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Section du panneau de detail organigramme pour sa repartition par exercice
 */
public class LBudDetailAnnualisationTablePanel extends ZTablePanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys for colsMap; EXERCICE_KEY is also the attribute the exercise column reads from the
	 * display group.
	 */
	private static final String ACTIVE_EXERCICE_KEY = "active";
	private static final String SAISIE_BUDGETAIRE_KEY = "saisiebudgetaire";
	private static final String EXERCICE_KEY = "exeExercice";
	private static final String LIMITATIVE_AE_KEY = "limitativeAE";

	private static final String ACTIVE_EXERCICE_LIB = "Activé";
	private static final String SAISIE_BUDGETAIRE_LIB = "Saisie Budget";
	private static final String EXERCICE_LIB = "Exercice";
	private static final String LIMITATIVE_AE_LIB = "Limitative AE";

	private static final String OP_AUTORISEES_LIB = "Type exécution";
	private static final String CANAL_OBLIGATOIRE_LIB = "Code analytique obligatoire";
	private static final String OPERATION_OBLIGATOIRE_LIB = "Opération obligatoire";

	/**
	 * Model and callback target for every editable column; it also supplies the check-box maps and
	 * combo-box models at construction.
	 */
	private final ILBudDetailAnnualisationTablePanelMdl myCtrl;
	private final JPopupMenu myPopupMenu;

	private final MyExerciceActiveTableModelColumnDico colActiveExercice;
	private final MySaisieBudgetaireTableModelColumnDico colSaisieBudgetaire;
	private final MyLimitativeAETableModelColumnDico colLimitativeAE;
	private final ZEOTableModelColumn colOpAutorisees;
	private final ZEOTableModelColumn colCanalObligatoire;
	private final ZEOTableModelColumn colOperationObligatoire;

	public LBudDetailAnnualisationTablePanel(
			final ILBudDetailAnnualisationTablePanelMdl myCtrl) {
		super(myCtrl);

		this.myCtrl = myCtrl;

		ZEOTableModelColumn colExercice = new ZEOTableModelColumn(
				myDisplayGroup, EXERCICE_KEY, EXERCICE_LIB, 120);
		colExercice.setPreferredWidth(120);

		// The model's map is handed to the dico column; typed Boolean, the column is drawn and
		// edited as a check box, and it has a fixed width.
		colActiveExercice = new MyExerciceActiveTableModelColumnDico(
				myDisplayGroup, ACTIVE_EXERCICE_LIB, 100,
				myCtrl.caseACocherExercice());
		colActiveExercice.setColumnClass(Boolean.class);
		colActiveExercice.setResizable(false);
		colActiveExercice.setEditable(true);

		// Built like the activation column, with the budget-entry map from the model.
		colSaisieBudgetaire = new MySaisieBudgetaireTableModelColumnDico(
				myDisplayGroup, SAISIE_BUDGETAIRE_LIB, 100,
				myCtrl.caseACocherSaisieBudgetaire());
		colSaisieBudgetaire.setColumnClass(Boolean.class);
		colSaisieBudgetaire.setResizable(false);
		colSaisieBudgetaire.setEditable(true);

		// Built like the activation column, with the limitative AE map from the model.
		colLimitativeAE = new MyLimitativeAETableModelColumnDico(
				myDisplayGroup, LIMITATIVE_AE_LIB, 100,
				myCtrl.caseACocherLimitativeAE());
		colLimitativeAE.setColumnClass(Boolean.class);
		colLimitativeAE.setResizable(false);
		colLimitativeAE.setEditable(true);

		// Provider columns get values through the model rather than from a display group key; the
		// cell editor is a combo box over the model's ComboBoxModel.
		colOpAutorisees = new MyOpAutoriseesTableModelColumn(
				OP_AUTORISEES_LIB, new MyOpAutoriseesTableModelProvider(), 170);
		colOpAutorisees.setEditable(true);
		colOpAutorisees.setResizable(false);
		colOpAutorisees.setTableCellEditor(new DefaultCellEditor(new JComboBox(
				myCtrl.getOpAutoriseesModel())));

		colCanalObligatoire = new MyCanalObligatoireTableModelColumn(
				CANAL_OBLIGATOIRE_LIB,  new MyCanalObligatoireTableModelProvider(), 150);
		colCanalObligatoire.setEditable(true);
		colCanalObligatoire.setResizable(false);
		colCanalObligatoire.setTableCellEditor(new DefaultCellEditor(new JComboBox(
				myCtrl.getCanalObligatoireModel())));

		colOperationObligatoire = new MyOperationObligatoireTableModelColumn(
				OPERATION_OBLIGATOIRE_LIB,  new MyOperationObligatoireTableModelProvider(), 150);
		colOperationObligatoire.setEditable(true);
		colOperationObligatoire.setResizable(false);
		colOperationObligatoire.setTableCellEditor(new DefaultCellEditor(new JComboBox(
				myCtrl.getOperationObligatoireModel())));

		// Every column is put in colsMap before initGUI runs, the provider columns under literal
		// relationship keys rather than constants.
		colsMap.put(EXERCICE_KEY, colExercice);
		colsMap.put(ACTIVE_EXERCICE_KEY, colActiveExercice);
		colsMap.put(SAISIE_BUDGETAIRE_KEY, colSaisieBudgetaire);
		colsMap.put(LIMITATIVE_AE_KEY, colLimitativeAE);
		colsMap.put("toEntiteBudgetaireOpAutorisees", colOpAutorisees);
		colsMap.put("toEntiteBudgetaireCanalObligatoire", colCanalObligatoire);
		colsMap.put("toEntiteBudgetaireOperationObligatoire", colOperationObligatoire);

		// Layout graphique
		initGUI();

		// Construction du popupMenu

		myPopupMenu = new JPopupMenu();
		// The popup holds only a separator and is attached to the table.
		myPopupMenu.addSeparator();

		myEOTable.setPopup(myPopupMenu);
	}

	public void initGUI() {
		super.initGUI();
	}

	public void updateData() throws Exception {
		super.updateData();
	}

	/**
	 * Stores a check-box value only if onSetActiveExercice accepts it, then fires a row update so
	 * the whole row is redrawn; a refused edit leaves the cell as it was.
	 */
	private final class MyExerciceActiveTableModelColumnDico extends
			ZEOTableModelColumnDico {
		public MyExerciceActiveTableModelColumnDico(EODisplayGroup vDg,
				String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		public void setValueAtRow(Object value, int row) {
			if (myCtrl.onSetActiveExercice(value, row)) {
				super.setValueAtRow(value, row);
				getMyTableModel().fireTableRowUpdated(row);
			}
		}
	}

	private final class MySaisieBudgetaireTableModelColumnDico extends
			ZEOTableModelColumnDico {
		public MySaisieBudgetaireTableModelColumnDico(EODisplayGroup vDg,
				String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		/**
		 * Unlike the activation column, no row update is fired after storing.
		 */
		public void setValueAtRow(Object value, int row) {
			if (myCtrl.onSetSaisieBudgetaire(value, row)) {
				super.setValueAtRow(value, row);
			}
		}
	}

	private final class MyLimitativeAETableModelColumnDico extends
			ZEOTableModelColumnDico {
		public MyLimitativeAETableModelColumnDico(EODisplayGroup vDg,
				String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		public void setValueAtRow(Object value, int row) {
			if (myCtrl.onSetLimitativeAE(value, row)) {
				super.setValueAtRow(value, row);
			}
		}
	}

	private final class MyOpAutoriseesTableModelColumn extends
	 		ZEOTableModelColumnWithProvider {
		public MyOpAutoriseesTableModelColumn(String vTitle,
				ZEOTableModelColumnProvider provider, int vpreferredWidth) {
			super(vTitle, provider, vpreferredWidth);
		}

		/**
		 * The column stores nothing itself and ignores the model's boolean result; the value shown
		 * afterwards comes back through the provider.
		 */
		public void setValueAtRow(Object value, int row) {
			myCtrl.onSetOpAutorisees(value, row);
		}
	}

	/**
	 * Asks the model for the row's execution type each time the cell is read.
	 */
	private final class MyOpAutoriseesTableModelProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
		public Object getValueAtRow(int row) {
			return myCtrl.onGetOpAutorisees(row);
		}
	}

	private final class MyCanalObligatoireTableModelColumn extends ZEOTableModelColumnWithProvider {
		public MyCanalObligatoireTableModelColumn(String vTitle,
												   ZEOTableModelColumnProvider provider, int vpreferredWidth) {
			super(vTitle, provider, vpreferredWidth);
		}

		/**
		 * Same delegation as the execution type column: the write is left to the model.
		 */
		public void setValueAtRow(Object value, int row) {
			myCtrl.onSetCanalObligatoire(value, row);
		}
	}

	/**
	 * Asks the model for the row's mandatory analytic code each time the cell is read.
	 */
	private final class MyCanalObligatoireTableModelProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
		public Object getValueAtRow(int row) {
			return myCtrl.onGetCanalObligatoire(row);
		}
	}

	private final class MyOperationObligatoireTableModelColumn extends ZEOTableModelColumnWithProvider {
		public MyOperationObligatoireTableModelColumn(String vTitle,
												  ZEOTableModelColumnProvider provider, int vpreferredWidth) {
			super(vTitle, provider, vpreferredWidth);
		}

		/**
		 * Same delegation as the execution type column: the write is left to the model.
		 */
		public void setValueAtRow(Object value, int row) {
			myCtrl.onSetOperationObligatoire(value, row);
		}
	}

	/**
	 * Asks the model for the row's mandatory operation each time the cell is read.
	 */
	private final class MyOperationObligatoireTableModelProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
		public Object getValueAtRow(int row) {
			return myCtrl.onGetOperationObligatoire(row);
		}
	}


	/**
	 * Contract the owning controller implements: check-box maps and accept-or-refuse setters for
	 * the three check-box columns, and getters, setters and combo-box models for the three
	 * provider columns.
	 */
	public interface ILBudDetailAnnualisationTablePanelMdl
			extends ZTablePanel.IZTablePanelMdl {
		void onUserEditing();

		Map caseACocherExercice();

		boolean onSetActiveExercice(Object value, int row);

		Map caseACocherSaisieBudgetaire();

		boolean onSetSaisieBudgetaire(Object value, int row);

		boolean onSetLimitativeAE(Object value, int row);

		Map caseACocherLimitativeAE();

		ComboBoxModel getOpAutoriseesModel();

		Object onGetOpAutorisees(int row);

		boolean onSetOpAutorisees(Object value, int row);

		EOExercice getExerciceSelectionne();

		ComboBoxModel getCanalObligatoireModel();

		boolean onSetCanalObligatoire(Object value, int row);

		Object onGetCanalObligatoire(int row);

		ComboBoxModel getOperationObligatoireModel();

		boolean onSetOperationObligatoire(Object value, int row);

		Object onGetOperationObligatoire(int row);

	}

	/**
	 * Only the activation column is switched; the other editable columns keep the flag set in the
	 * constructor.
	 */
	public void setColsMapEditable(boolean editable) {
		ZEOTableModelColumnDico col = (ZEOTableModelColumnDico) colsMap.get(ACTIVE_EXERCICE_KEY);
		col.setEditable(editable);
	}


}
