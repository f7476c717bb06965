/*
 * Swing panel for entering encashment draft lines, built on the generic draft-entry panel. Each
 * table edit first goes through the superclass handling. An edit in the rapprochement column then
 * asks the model for a title and stores an "entry number/detail index" link in the row. Saving is
 * handed to a SauvegardeTable, which gets confirmation, reload and error callbacks. The column
 * layout depends on the model's read-only flag: read-only adds a leading entry-number column and
 * shifts the inherited column indexes by one, while editable mode adds a trailing rapprochement
 * column.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ui;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncaissementBrouillardSaisiPanel extends BrouillardSaisiPanel<BrouillardDetailEncaissementData> {
	private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementBrouillardSaisiPanel.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Column index compared with TableModelEvent.getColumn() to detect an edit of the
	 * rapprochement cell.
	 */
	private static final int COL_RAPPROCHEMENT = 8;

	/**
	 * Les méthodes à implémenter pour se comporter comme un modèle d'écritures.
	 */
	public interface IEncaissementBrouillardSaisiMdl extends IBrouillardSaisiMdl<BrouillardDetailEncaissementData> {

		/**
		 * Sélection du titre à rapprocher avec la ligne d'écriture de la ligne de
		 * brouillard sélectionnée.
		 * 
		 * @param detail
		 *            la ligne de brouillard sélectionnée.
		 * @return le titre sélectionné par l'utilisateur.
		 */
		public TitrePourRapprochementRepresentation selectTitreForRow(BrouillardDetailEncaissementData detail);

	}

	/**
	 * Kept as the specific model type so the panel can call selectTitreForRow, isLectureSeule and
	 * onChargementBrouillardDetails.
	 */
	private final IEncaissementBrouillardSaisiMdl model;
	/**
	 * Encashment saver, built with the same path and reader function that the constructor passes
	 * to the superclass.
	 */
	private final SauvegardeTable<BrouillardDetailEncaissementData> sauvegardeEncaissements = new SauvegardeTable<>(
	        BrouillardDetailEncaissementData.class,
	        SauvegardeTable.ENCAISSEMENTS_PATH, SauvegardeTable.readBrouillardDetailEncaissementDataFunction);

	public EncaissementBrouillardSaisiPanel(IEncaissementBrouillardSaisiMdl model) {
		super(model, BrouillardDetailEncaissementData.class, SauvegardeTable.ENCAISSEMENTS_PATH, SauvegardeTable.readBrouillardDetailEncaissementDataFunction);
		this.model = model;
	}

	/**
	 * En plus des opérations standard de sauvegarde, gère le réaffichage suite à la
	 * modification d'un titre à rapprocher pour une ligne.
	 * 
	 * @param e
	 */
	@Override
	protected void onTableChanged(TableModelEvent e) {
		super.onTableChanged(e);

		// fireTableDataChanged below sends an event whose column is TableModelEvent.ALL_COLUMNS
		// (-1), so the refresh does not re-enter this branch.
		if (e.getColumn() == COL_RAPPROCHEMENT) {
			if (isCurrentExerOuvertOuRestreintEnPdd()) {
				BeanTableModel<BrouillardDetailEncaissementData> modelEvt = (BeanTableModel<BrouillardDetailEncaissementData>) e.getSource();
				// The event's last row is taken as the edited row.
				BrouillardDetailEncaissementData detail = modelEvt.getData().get(e.getLastRow());
				TitrePourRapprochementRepresentation ecritureDetailTitreSelectionne = model.selectTitreForRow(detail);
				String ecritureDetailRapprochement = null;
				if (ecritureDetailTitreSelectionne != null) {
					// For example, entry number 1234 and detail index 2 give "1234/2"; a null
					// selection leaves the value null, which clears any earlier link.
					ecritureDetailRapprochement = ecritureDetailTitreSelectionne.getNumeroEcriture().toString() + '/'
							+ ecritureDetailTitreSelectionne.getIndexEcritureDetail();
				}
				detail.setEcritureDetailRapprochement(ecritureDetailRapprochement);
				// Redraws the whole table so the new link is shown.
				modelEvt.fireTableDataChanged();
			} else {
				// The action is refused with an information message when the current exercise is
				// neither open nor restricted within its settlement period.
				showInfoDialog("Cette action n'est pas permise sur l'exercice " + currentExercice().exeExercice() + " car il est en mode RESTREINT");
			}
		}

	}

	@Override
	protected void gererSauvegarde(TableModelEvent e) {
		// Nothing is saved in read-only mode.
		if (model.isLectureSeule())
			return;

		@SuppressWarnings("unchecked")
		BeanTableModel<BrouillardDetailEncaissementData> modelEvt = (BeanTableModel<BrouillardDetailEncaissementData>) e.getSource();
		// Callbacks: confirmation dialogs for the saver's questions, a reload of the draft details
		// from the model, and an error dialog for exceptions.
		sauvegardeEncaissements.sauvegarder(modelEvt.getData(), (titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep), () -> model.onChargementBrouillardDetails(),
		        ex -> showErrorDialog(ex));
	}

	/**
	 * Indique si l'exercice courant est ouvert, ou restreint et en période de
	 * dénouement, car certaines actions ne sont permises que dans ces cas.
	 */
	private boolean isCurrentExerOuvertOuRestreintEnPdd() {
		EOAdmExercice currentExer = currentExercice();
		CktlGFCDate currentDate = getMyApp().getDateService().now();

		// An open exercise is always allowed; a restricted one only while the current date falls
		// in its settlement period.
		return currentExer.estOuvert() || (currentExer.estRestreint() && currentExer.estEnPeriodeDeDenouement(currentDate));
	}

	private EOAdmExercice currentExercice() {
		return getMyApp().appUserInfo().getCurrentExercice();
	}

	private ApplicationClient getMyApp() {
		return ((ApplicationClient) EOApplication.sharedApplication());
	}

	@Override
	protected List<BeanTableModelColumnInfo> initTableColumns() {
		List<BeanTableModelColumnInfo> tableColumns = new ArrayList<BeanTableModelColumnInfo>();

		// Read-only mode puts the entry number first, so every inherited column moves one place to
		// the right.
		if (model.isLectureSeule()) {
			tableColumns.add(new BeanTableModelColumnInfo("numeroEcriture", "N° ecriture", 4, 20, true, null));
		}
		tableColumns.addAll(super.initTableColumns());
		// The rapprochement column is added last and only in editable mode.
		if (!model.isLectureSeule()) {
			tableColumns.add(new BeanTableModelColumnInfo("ecritureDetailRapprochement", "Rapprocher avec", 4, 80, true, null));
		}
		return tableColumns;
	}

	@Override
	protected void onOperationColumnChanged(BrouillardDetailData detail) {
		// Looks up the operation whose number equals the number typed in the row.
		EOQualifier qual = new EOKeyValueQualifier("numero", EOQualifier.QualifierOperatorEqual, detail.getOpeNum());
		EOComptaVcptOpeOperation operation = (EOComptaVcptOpeOperation) EOsFinder.fetchObject(getEditingContext(), "ComptaVCptOpeOperation", qual, null, true);
		// When the operation is found, the row takes its number and id; otherwise the superclass
		// decides what happens to the row.
		if (operation != null) {
			detail.setOpeNum(operation.numero());
			detail.setOpeId(operation.idOpeOperation());
		} else
			super.onOperationColumnChanged(detail);
	}
			
	@Override
	protected int getColImputationIndex() {
		// Offset of one for the extra leading column in read-only mode. The same offset is applied
		// to the management code and operation indexes below.
		int decalage = (model.isLectureSeule()) ? 1 : 0;
		return super.getColImputationIndex() + decalage;
	}

	@Override
	protected int getColGesCodeIndex() {
		int decalage = (model.isLectureSeule()) ? 1 : 0;
		return super.getColGesCodeIndex() + decalage;
	}

	@Override
	protected int getColOpeIndex() {
		int decalage = (model.isLectureSeule()) ? 1 : 0;
		return super.getColOpeIndex() + decalage;
	}
	
}
