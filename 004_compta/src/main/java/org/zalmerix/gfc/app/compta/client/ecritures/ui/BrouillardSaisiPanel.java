/*
 * Provides the editable table for entering brouillard lines, backed by a model object that owns
 * the line list and reacts to additions, removals, imports and edits. initGUI creates the table,
 * so it must run before the calls that use it; updateData then shows the model's list. Each table
 * change completes the edited line and notifies the model. Unless the screen is read-only, it also
 * hands the whole list to SauvegardeTable, whose reload and Excel import go back through the
 * model.
 */
package org.zalmerix.gfc.app.compta.client.ecritures.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie des lignes d'un brouillard (imputation, code gestion, libellé, débit, crédit, opération)
 * dans une table éditable. Chaque modification est sauvegardée localement (la première propose de
 * recharger la dernière sauvegarde) ; un fichier Excel déposé sur la table en importe les lignes.
 */
public class BrouillardSaisiPanel<T extends BrouillardDetailData> extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardSaisiPanel.class);

	private final IBrouillardSaisiMdl<T> model;
	private final Class<T> clazz;
	/**
	 * Built from the caller's path and read/write functions. writeFunction is null when the
	 * shorter constructor is used.
	 */
	private final SauvegardeTable<T> sauvegardeTable;

	private BeanJTable<T> table;

	public BrouillardSaisiPanel(IBrouillardSaisiMdl<T> model, Class<T> clazz, Path path, Function<File, List<T>> readFunction) {
		this(model, clazz, path, readFunction, null);
	}

	public BrouillardSaisiPanel(IBrouillardSaisiMdl<T> model, Class<T> clazz, Path path, Function<File, List<T>> readFunction,
			Function<List<T>, List<T>> writeFunction) {
		setLayout(new BorderLayout());
		this.model = model;
		this.clazz = clazz;
		this.sauvegardeTable = new SauvegardeTable<>(clazz, path, readFunction, writeFunction);
	}

	@Override
	public void initGUI() {
		final JPanel tablePanel = new JPanel(new BorderLayout());
		// The table starts empty; rows appear only once updateData passes in the model's list.
		final BeanTableModel<T> tableModel = new BeanTableModel<>(clazz, new ArrayList<T>(), initTableColumns());
		table = new BeanJTable<T>(new TableSorter(tableModel), tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The combo editor is installed only when the gestion-code index falls inside the columns,
		// which matters for subclasses that return fewer columns. Its choices are read once here,
		// and a null code list leaves the combo empty.
		if (getColGesCodeIndex() < tableModel.getColumnCount()) {
			final JComboBox<String> codesGestion = new JComboBox<>();
			final NSArray<EOComptaGestionExercice> codes = model.getCodesGestion();
			if (codes != null) {
				codes.forEach(code -> codesGestion.addItem(code.gesCode()));
			}
			table.getColumnModel().getColumn(getColGesCodeIndex()).setCellEditor(new DefaultCellEditor(codesGestion));
		}
		tableModel.addTableModelListener(this::onTableChanged);
		// The drop handler goes on both the table and its surrounding panel, so a drop is accepted
		// on either one. The dropped file goes to the model together with completerImport, which
		// fills in account labels.
		final SauvegardeTable.FileTransferHandler transferHandler = new SauvegardeTable.FileTransferHandler(
				fichier -> model.onChargementBrouillardDetails(fichier, this::completerImport));
		table.setTransferHandler(transferHandler);
		tablePanel.setTransferHandler(transferHandler);
		add(new JLabel(SauvegardeTable.LABEL_DRAG_AND_DROP), BorderLayout.NORTH);
		add(tablePanel, BorderLayout.CENTER);
	}

	/** Les colonnes de la table ; les index des colonnes imputation, code gestion et opération en dépendent. */
	protected List<BeanTableModelColumnInfo> initTableColumns() {
		// Column order must match getColImputationIndex (1), getColGesCodeIndex (3) and
		// getColOpeIndex (7), so a subclass that reorders columns must override those as well. The
		// fifth argument is false for the number and account-label columns and follows the
		// read-only flag for the others.
		final boolean editable = !model.isLectureSeule();
		return new ArrayList<>(Arrays.asList(
				new BeanTableModelColumnInfo(BrouillardDetailData.INDEX, "N°", Integer.valueOf(2), 15, false, null),
				new BeanTableModelColumnInfo(BrouillardDetailData.PCO_NUM, "Imputation", Integer.valueOf(2), 50, editable, null),
				new BeanTableModelColumnInfo(BrouillardDetailData.PCO_LIB, "Libellé imputation", Integer.valueOf(2), 200, false, null),
				new BeanTableModelColumnInfo(BrouillardDetailData.GES_CODE, "Code gestion", Integer.valueOf(2), 50, editable, null),
				new BeanTableModelColumnInfo(BrouillardDetailData.LIBELLE, "Libellé", Integer.valueOf(2), 400, editable, null),
				new BeanTableModelColumnInfo(BrouillardDetailData.DEBIT, "Débit", Integer.valueOf(4), 50, editable, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo(BrouillardDetailData.CREDIT, "Crédit", Integer.valueOf(4), 50, editable, CocktailFormats.FORMAT_DECIMAL),
				new BeanTableModelColumnInfo(BrouillardDetailData.OPE_NUM, "Opération", Integer.valueOf(2), 60, editable, null)));
	}

	protected int getColImputationIndex() {
		return 1;
	}

	protected int getColGesCodeIndex() {
		return 3;
	}

	protected int getColOpeIndex() {
		return 7;
	}

	@Override
	public void updateData() throws Exception {
		// Reloads the rows from whatever list the model currently returns; call this after the
		// model changes its list.
		table.getBeanTableModel().setData(model.getBrouillardDetails());
	}

	public boolean isEditing() {
		return table.isEditing();
	}

	public void stopEditing() {
		// The precondition is that a cell is being edited, since otherwise getCellEditor returns
		// null; callers check isEditing first.
		table.getCellEditor().stopCellEditing();
	}

	public T getSelectedDetail() {
		return table.getSelectedObject();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The table is null until initGUI has run.
		if (table != null) {
			table.setEnabled(enabled);
		}
	}

	/**
	 * Une cellule modifiée : l'imputation reprend son libellé du plan comptable, l'opération est
	 * reprise, puis la balance est mise à jour et le brouillard sauvegardé localement.
	 */
	protected void onTableChanged(TableModelEvent e) {
		// Completion runs only for an update of a single real row. For example, an account typed
		// in row 2 gives first = last = 2 and column 1. Events spanning several rows or none skip
		// completion but still notify the model and save.
		if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getFirstRow() == e.getLastRow()) {
			final T detail = table.getBeanTableModel().getRow(e.getFirstRow());
			if (e.getColumn() == getColImputationIndex()) {
				completerImputation(detail);
			} else if (e.getColumn() == getColOpeIndex()) {
				onOperationColumnChanged(detail);
			}
		}
		model.onDataChanged();
		// The save happens after the model has been notified, with the line already completed.
		gererSauvegarde(e);
	}

	protected void gererSauvegarde(TableModelEvent e) {
		// Read-only screens never write a local save.
		if (model.isLectureSeule()) {
			return;
		}
		// The save table gets the whole current list, a confirmation prompt, a reload callback
		// that goes through the model, and an error display.
		sauvegardeTable.sauvegarder(table.getBeanTableModel().getData(), (titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep),
				() -> model.onChargementBrouillardDetails(), ex -> showErrorDialog(ex));
	}

	/** Une opération saisie sans correspondance connue ici perd son identifiant. */
	protected void onOperationColumnChanged(BrouillardDetailData detail) {
		detail.setOpeId(null);
	}

	private void completerImport(List<T> lignes) {
		lignes.forEach(this::completerImputation);
	}

	/**
	 * Sets the account label from the first plan entry whose number equals the line's. No match
	 * gives a null label, and a null plan list leaves the line unchanged.
	 */
	private void completerImputation(BrouillardDetailData detail) {
		final NSArray<EOComptaPlanComptableExer> planComptables = model.getPlanComptables();
		if (planComptables == null) {
			return;
		}
		detail.setPcoLib(planComptables.stream().filter(pco -> pco.pcoNum().equals(detail.getPcoNum()))
				.map(EOComptaPlanComptableExer::pcoLibelle).findFirst().orElse(null));
	}

	/**
	 * Les méthodes à implémenter pour se comporter comme un modèle de brouillard.
	 */
	public interface IBrouillardSaisiMdl<T> {
		List<T> getBrouillardDetails();

		void onAjoutBrouillardDetail();

		void onSuppressionBrouillardDetail(T detail);

		/** Recharge le brouillard sauvegardé localement. */
		void onChargementBrouillardDetails();

		/** Importe les lignes d'un fichier Excel ; completerFunction complète les lignes lues. */
		void onChargementBrouillardDetails(File excelFile, Consumer<List<T>> completerFunction);

		void onDataChanged();

		NSArray<EOComptaPlanComptableExer> getPlanComptables();

		NSArray<EOComptaGestionExercice> getCodesGestion();

		boolean isLectureSeule();
	}
}
