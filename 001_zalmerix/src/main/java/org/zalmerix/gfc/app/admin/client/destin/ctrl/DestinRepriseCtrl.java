/*
 * Manages the successor (reprise) of the selected destination on the exercice chosen in the
 * annualisation table. The inner panel model holds the successor shown by DestinReprisePanel, and
 * two icon actions search for one or remove it. A search opens a DestinSelectCtrl dialog limited
 * by a qualifier on the chosen exercice, rejects the destination itself or one of its children,
 * then writes the choice onto the EODestinationDepenseExercice relationship and puts the parent
 * controller into edit mode. Removing clears the relationship in the same way. Every read of the
 * selection goes through the parent controller, so updateDataDestinReprise expects an annual
 * record to exist, as DestinDetailPanelMdl.selectionChanged checks first.
 */
package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.DestinSelectCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.DestinReprisePanel;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;

/**
 * Le successeur (reprise) de la destination sélectionnée, sur sa ligne de l'exercice choisi dans l'annualisation.
 */
public class DestinRepriseCtrl {

	/**
	 * Must stay above the panel field: initialisers run in order, and the panel constructor
	 * receives this model.
	 */
	private final DestinReprisePanelMdl model = new DestinReprisePanelMdl();
	private final DestinAdminCtrl ctrlPparent;
	private final DestinReprisePanel panel = new DestinReprisePanel(model);

	public DestinRepriseCtrl(final DestinAdminCtrl ctrlPparent) {
		this.ctrlPparent = ctrlPparent;
	}

	/** Relit le successeur ; la destination doit être active sur l'exercice choisi. */
	public void updateDataDestinReprise() {
		// Needs an annual record for the selected destination on the chosen exercice, because its
		// successor is read directly from that record.
		model.setDestinationReprise(getSelectedDestinationExer().toDestinationDepenseReprise());
		panel.updateDataDestinationReprise();
	}

	/** Choisit un successeur parmi les destinations actives sur l'exercice suivant : ni elle-même, ni une fille. */
	private void onDestinRepriseSrch() {
		EOExercice exercice = ctrlPparent.getDestinDetailPanelMdl().getExerciceSelectionne();
		DestinSelectCtrl selectCtrl;
		try {
			// Built with the editing context, the chosen exercice and a qualifier restricting rows
			// to that exercice; a GfcException from construction is shown in an error dialog and
			// the search stops.
			selectCtrl = new DestinSelectCtrl(ctrlPparent.getEditingContext(), exercice, null, true, getSelectedExerciceQualifier(), true);
		} catch (GfcException e) {
			ctrlPparent.showErrorDialog(e);
			return;
		}
		// Only a return value of 1 applies the chosen destination; any other result leaves
		// everything unchanged.
		if (selectCtrl.openDialog(ctrlPparent.getMyDialog(), true) == 1) {
			EODestinationDepense reprise = selectCtrl.getSelectedDestin();
			EODestinationDepense depart = ctrlPparent.getSelectedDestination();
			String errorMsg = null;
			EOQualifier memeCode = new EOKeyValueQualifier(EODestinationDepense.CODE_KEY, EOQualifier.QualifierOperatorEqual, reprise.code());
			// Children are compared by code, not by identity, among the destinations listed by
			// destinationFils.
			if (EOQualifier.filteredArrayWithQualifier(depart.destinationFils(), memeCode).count() > 0) {
				errorMsg = "La destination dépense de reprise ne peut pas être un enfant de la destination dépense.";
			}
			// Checked after the child test, so when both apply this message replaces the first
			// one.
			if (reprise == depart) {
				errorMsg = "La destination dépense de reprise ne peut pas être identique à la destination dépense.";
			}
			if (errorMsg != null) {
				ctrlPparent.showErrorDialog(new Exception(errorMsg));
			} else {
				// The panel model is updated before the refresh so the panel reads the new
				// successor, and edit mode lets the change be saved or cancelled.
				model.setDestinationReprise(reprise);
				getSelectedDestinationExer().setToDestinationDepenseRepriseRelationship(reprise);
				ctrlPparent.switchEditMode(true);
				panel.updateDataDestinationReprise();
			}
		}
	}

	private void onDestinRepriseDelete() {
		model.setDestinationReprise(null);
		getSelectedDestinationExer().setToDestinationDepenseRepriseRelationship(null);
		ctrlPparent.switchEditMode(true);
		panel.updateDataDestinationReprise();
	}

	/** La ligne de la destination sélectionnée sur l'exercice choisi, null sans exercice. */
	private EODestinationDepenseExercice getSelectedDestinationExer() {
		EOExercice exercice = ctrlPparent.getDestinDetailPanelMdl().getExerciceSelectionne();
		// infosAnnualisees can also give null, when the destination has no record on that
		// exercice.
		return exercice == null ? null : ctrlPparent.getSelectedDestination().infosAnnualisees(exercice);
	}

	private EOQualifier getSelectedExerciceQualifier() {
		EOExercice exercice = ctrlPparent.getDestinDetailPanelMdl().getExerciceSelectionne();
		// Used as the selection dialog's filter; with no exercice chosen, no qualifier is passed.
		return exercice == null ? null : new EOKeyValueQualifier("exercice", EOQualifier.QualifierOperatorEqual, exercice);
	}

	public Component getPanel() {
		return panel;
	}

	/**
	 * Holds the successor the panel displays; only the controller changes it, through
	 * setDestinationReprise.
	 */
	public class DestinReprisePanelMdl implements DestinReprisePanel.IDestinReprisePanelMdl {

		private final Action actionDestinRepriseSelect = new ActionDestinRepriseSelect();
		private final Action actionDestinRepriseSuppr = new ActionDestinRepriseSuppr();
		private EODestinationDepense destinationReprise;

		@Override
		public Action getActionDestinRepriseSelect() {
			return actionDestinRepriseSelect;
		}

		@Override
		public Action getActionDestinRepriseSuppr() {
			return actionDestinRepriseSuppr;
		}

		@Override
		public EODestinationDepense getDestinationReprise() {
			return destinationReprise;
		}

		public void setDestinationReprise(EODestinationDepense destinationReprise) {
			this.destinationReprise = destinationReprise;
		}
	}

	private final class ActionDestinRepriseSelect extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionDestinRepriseSelect() {
			// Empty name with a small icon, so the button shows only the icon.
			putValue(NAME, "");
			putValue(SHORT_DESCRIPTION, "Rechercher");
			putValue(SMALL_ICON, ZIcon.getIconForName("jumelles"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onDestinRepriseSrch();
		}
	}

	private final class ActionDestinRepriseSuppr extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionDestinRepriseSuppr() {
			putValue(NAME, "");
			putValue(SHORT_DESCRIPTION, "Supprimer l'association");
			putValue(SMALL_ICON, ZIcon.getIconForName("remove_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onDestinRepriseDelete();
		}
	}
}
