/*
 * Lists the payment modes of the current exercise and lets the user create one, edit one, or
 * switch its validity, saving each change at once. The constructor builds the list panel with a
 * listener that fetches the exercise's modes, then adds a bottom row of buttons that each wrap one
 * handler in an ActionMode. Creating and editing go through saisir, which fills the entity from a
 * modal form and resolves account numbers through compte. enregistrer then saves the shared
 * editing context and reloads the list. Any exception raised by a handler is caught in ActionMode,
 * which reverts the editing context and shows the error, so a failed step leaves no pending change
 * behind.
 */
package org.zalmerix.gfc.app.compta.client.administration.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.administration.ui.ModPaiementListPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.Domaine;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Administration des modes de paiement de l'exercice : liste ({@link ModPaiementListPanel}),
 * création, modification et validité, enregistrées aussitôt.
 */
public class ModePaiementAdminCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(ModePaiementAdminCtrl.class);

	private static final String TITLE = "Modes de paiement";
	private static final Dimension WINDOW_DIMENSION = new Dimension(980, 420);
	/**
	 * Validity value written when a mode that is currently valid is switched off by modeValidite.
	 */
	public static final String MOD_VALIDITE_ANNULE = "ANNULE";

	private final ModPaiementListPanel myPanel;

	public ModePaiementAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		myPanel = new ModPaiementListPanel(new ModListPanelListener());
		// The GUI is initialised before the button row is added to the south of the panel.
		myPanel.initGUI();
		// Each button runs its handler through ActionMode, so checked exceptions from saving or
		// from the form checks all end in the same revert-and-show path.
		myPanel.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(new ActionMode("Nouveau", "plus_16", this::modeNouveau),
				new ActionMode("Modifier", "modif_16", this::modeModifier), new ActionMode("Valide / non valide", "greenled_16", this::modeValidite),
				new ActionMode("Fermer", "fileclose_16", this::onClose)))), BorderLayout.SOUTH);
	}

	/**
	 * The cast relies on the list holding only payment modes; every caller tests the result for
	 * null before using it.
	 */
	private EOComptaModePaiement selectedMode() {
		return (EOComptaModePaiement) myPanel.selectedObject();
	}

	/**
	 * Code, libellé, domaine et comptes (paiement, contrepartie visa) saisis dans un formulaire ; faux
	 * si l'utilisateur abandonne.
	 */
	private boolean saisir(EOComptaModePaiement mode) throws Exception {
		// The fields are prefilled from the entity; a new mode has a null code, so its field
		// starts empty.
		JTextField code = new JTextField(mode.modCode(), 8);
		JTextField libelle = new JTextField(mode.modLibelle(), 30);
		JComboBox<String> domaine = new JComboBox<>(Arrays.stream(Domaine.values()).map(Domaine::getLibelle).toArray(String[]::new));
		// The combo is not editable, so a stored domain that matches none of the enumeration
		// labels leaves the selection on the first label.
		domaine.setSelectedItem(mode.modDom());
		JTextField paiement = new JTextField(mode.pcoNumPaiement(), 10);
		JTextField visa = new JTextField(mode.pcoNumVisa(), 10);
		Component form = ZUiUtil.buildForm(Arrays.asList(new Component[] { new JLabel("Code"), code }, new Component[] { new JLabel("Libellé"), libelle },
				new Component[] { new JLabel("Domaine"), domaine }, new Component[] { new JLabel("Imputation paiement"), paiement },
				new Component[] { new JLabel("Contrepartie visa"), visa }));
		// Cancelling or closing the dialog returns before any setter runs, so the entity is left
		// untouched.
		if (JOptionPane.showConfirmDialog(getMyDialog(), form, TITLE, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return false;
		}
		// Blank is judged after trimming, so a code of three spaces is rejected; the exception
		// reaches ActionMode, which reverts the context.
		if (code.getText().trim().length() == 0 || libelle.getText().trim().length() == 0) {
			throw new DataCheckException("Le code et le libellé sont obligatoires");
		}
		mode.setModCode(code.getText().trim());
		mode.setModLibelle(libelle.getText().trim());
		mode.setModDom((String) domaine.getSelectedItem());
		// The relation is set first and the stored account number is then copied from it, so the
		// two always agree; a blank field clears both.
		mode.setPlanComptablePaiementRelationship(compte(paiement.getText()));
		mode.setPcoNumPaiement(mode.planComptablePaiement() == null ? null : mode.planComptablePaiement().pcoNum());
		mode.setPlanComptableVisaRelationship(compte(visa.getText()));
		mode.setPcoNumVisa(mode.planComptableVisa() == null ? null : mode.planComptableVisa().pcoNum());
		return true;
	}

	/**
	 * Returns null for a blank or null number; otherwise it looks the trimmed number up on the
	 * current exercise. For example, " 512 " is searched as "512". An unknown number throws a
	 * DataCheckException that names the number and the exercise year.
	 */
	private EOComptaPlanComptableExer compte(String pcoNum) throws Exception {
		if (pcoNum == null || pcoNum.trim().length() == 0) {
			return null;
		}
		EOComptaPlanComptableExer compte = EOPlanComptableExerFinder.getPlancoExerForPcoNum(getEditingContext(), getExercice(), pcoNum.trim());
		if (compte == null) {
			throw new DataCheckException("Le compte " + pcoNum.trim() + " n'existe pas sur l'exercice " + getExercice().exeExercice());
		}
		return compte;
	}

	private void enregistrer() throws Exception {
		// If saving throws, the refresh is skipped and the exception goes up to ActionMode.
		getEditingContext().saveChanges();
		myPanel.updateData();
	}

	private void modeNouveau() throws Exception {
		// The new mode is inserted into the editing context at once, with a null code, the
		// transfer domain label and valid status, for the current exercise.
		EOComptaModePaiement mode = EOComptaModePaiement.createComptaModePaiement(getEditingContext(), getExercice().exeExercice(), null, Domaine.VIREMENT.getLibelle(), "N",
				null, "N", EOComptaModePaiement.MOD_VALIDITE_VALIDE, getExercice());
		if (saisir(mode)) {
			enregistrer();
		} else {
			// Cancelling reverts the context so that the inserted object is not saved later by
			// another action.
			revertChanges();
		}
	}

	private void modeModifier() throws Exception {
		// When nothing is selected, or the form is cancelled, nothing is saved and nothing needs
		// reverting, because saisir changes nothing before OK.
		if (selectedMode() != null && saisir(selectedMode())) {
			enregistrer();
		}
	}

	private void modeValidite() throws Exception {
		EOComptaModePaiement mode = selectedMode();
		if (mode != null) {
			// Toggles the validity: a valid mode becomes ANNULE, and any other value, null
			// included, becomes valid.
			mode.setModValidite(EOComptaModePaiement.MOD_VALIDITE_VALIDE.equals(mode.modValidite()) ? MOD_VALIDITE_ANNULE : EOComptaModePaiement.MOD_VALIDITE_VALIDE);
			enregistrer();
		}
	}

	/**
	 * Like Runnable, but executer may throw checked exceptions, so handlers such as modeNouveau
	 * fit as method references.
	 */
	private interface Traitement {
		void executer() throws Exception;
	}

	private final class ActionMode extends AbstractAction {
		private final Traitement traitement;

		public ActionMode(String nom, String icone, Traitement traitement) {
			super(nom);
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(icone));
			this.traitement = traitement;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				traitement.executer();
			} catch (Exception ex) {
				// The revert comes before the dialog, so the list behind it no longer shows the
				// half-applied edit.
				revertChanges();
				showErrorDialog(ex);
			}
		}
	}

	private final class ModListPanelListener implements ModPaiementListPanel.IModListPanelListener {
		public NSArray getData() {
			// Fetches every mode tied to the current exercise, whatever its validity.
			return EOComptaModePaiement.fetchAll(getEditingContext(), EOComptaModePaiement.EXERCICE_KEY, getExercice(), null);
		}

		public void onSelectionChanged() {
		}

		public void onDbClick() {
			// A double-click goes through a throwaway ActionMode so that it gets the same error
			// handling as the Modifier button; its name and icon are never shown.
			new ActionMode(null, null, ModePaiementAdminCtrl.this::modeModifier).actionPerformed(null);
		}
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
