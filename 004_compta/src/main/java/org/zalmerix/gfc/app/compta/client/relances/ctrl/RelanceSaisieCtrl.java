/*
 * Drives a modal dialog for entering a relance. A RelanceSaisiePanel is built around a values map
 * shared by reference, so the panel and this controller read and write the same entries.
 * openDialog builds and packs the dialog, loads the panel from the map, and blocks in open. The
 * save action runs checkSaisie and closes with OK only when it returns true; the cancel action
 * closes the dialog directly.
 */
package org.zalmerix.gfc.app.compta.client.relances.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.relances.ui.RelanceSaisiePanel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie d'une relance
 */
@SuppressWarnings("serial")
public final class RelanceSaisieCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(RelanceSaisieCtrl.class);

	private static final String TITLE_NEW = "Création d'une relance";
	private static final String TITLE_MODIFY = "Modification d'une relance";
	private static final Dimension WINDOW_DIMENSION = new Dimension(860, 550);

	private final ActionAnnuler actionAnnuler = new ActionAnnuler();
	private final ActionValider actionValider = new ActionValider();

	private RelanceSaisiePanel relanceSaisiePanel;
	/**
	 * Keys rerLibelle, rerMont and recResteRecouvrer are read by checkSaisie; the panel reaches
	 * this same map through the listener's getValues.
	 */
	private final Map<String, Object> values;

	public RelanceSaisieCtrl(EOEditingContext editingContext, Map<String, Object> _values) {
		super(editingContext);
		this.values = _values;
		this.relanceSaisiePanel = new RelanceSaisiePanel(new RelanceSaisiePanelListener());

	}

	/**
	 * ZKarukeraDialog takes either a Dialog or a Frame owner, so any Window that is not a Dialog
	 * is cast to Frame. The title always starts as the creation title.
	 */
	private final ZKarukeraDialog createModalDialog(Window dial) {
		ZKarukeraDialog win;
		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog) dial, TITLE_NEW, true);
		} else {
			win = new ZKarukeraDialog((Frame) dial, TITLE_NEW, true);
		}

		// The dialog is handed to both controller and panel before initGUI, so the GUI is built
		// with its dialog already known.
		setMyDialog(win);
		relanceSaisiePanel.setMyDialog(getMyDialog());

		relanceSaisiePanel.initGUI();

		relanceSaisiePanel.setPreferredSize(WINDOW_DIMENSION);
		win.setContentPane(relanceSaisiePanel);
		win.pack();
		return win;
	}

	@Override
	public final int openDialog(Window dial, boolean modify) {
		revertChanges();
		ZKarukeraDialog win = createModalDialog(dial);
		if (modify) {
			win.setTitle(TITLE_MODIFY);
		}

		// Sets the same window again; createModalDialog already registered it.
		setMyDialog(win);

		int res = 0;
		try {
			initSaisie();
			res = win.open();
		} catch (Exception e) {
			// If initSaisie or open throws, the error is shown and 0 is returned; the finally
			// block disposes the window on every path.
			showErrorDialog(e);
			return res;
		} finally {
			win.dispose();
		}
		return res;
	}

	/**
	 * Blocking errors are thrown as DataCheckException. The method returns false only when the
	 * user declines the confirmation.
	 */
	private final boolean checkSaisie() throws Exception {

		boolean res = true;

		String libelle = (String) values.get("rerLibelle");
		if (ZStringUtil.isEmpty(libelle)) {
			throw new DataCheckException("Le libellé est obligatoire");
		}

		BigDecimal mont = (BigDecimal) values.get("rerMont");
		// Comparing doubleValue with 0.0 treats 0 and 0.00 alike, which BigDecimal.equals would
		// not.
		if (mont == null || mont.doubleValue() == 0.0) {
			throw new DataCheckException("Vous ne pouvez pas créer une relance d'un montant nul.");
		}

		BigDecimal montReste = (BigDecimal) values.get("recResteRecouvrer");
		// compareTo ignores scale, so 100.0 against 100.00 raises no prompt, while 150.00 against
		// 100.00 gives 1 and asks for confirmation.
		if (mont.compareTo(montReste) > 0) {
			res = showConfirmationDialog("Confirmation", "Le montant qui va figurer sur la relance (" + ZConst.FORMAT_DECIMAL.format(mont)
					+ ") est supérieur au reste à encaisser calculé à partir des émargements (" + ZConst.FORMAT_DECIMAL.format(montReste) + ").\n"
					+ "Confirmez-vous ce montant ?", "Non");
		}

		return res;
	}

	private final void validerSaisie() {
		try {
			// A false result or any exception leaves the dialog open so the entry can be
			// corrected.
			if (checkSaisie()) {
				getMyDialog().onOkClick();
			}

		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private final void initSaisie() throws Exception {
		relanceSaisiePanel.updateData();
	}

	public final class ActionValider extends AbstractAction {
		public ActionValider() {
			super("Enregistrer");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			validerSaisie();
		}
	}

	public final class ActionAnnuler extends AbstractAction {
		public ActionAnnuler() {
			super("Annuler");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCancelClick();
		}
	}

	/**
	 * Gives the panel the shared map and the two actions, so its buttons call back into this
	 * controller.
	 */
	private final class RelanceSaisiePanelListener implements RelanceSaisiePanel.IRelanceSaisiePanelListener {

		@Override
		public Map<String, Object> getValues() {
			return values;
		}

		@Override
		public Action actionClose() {
			return actionAnnuler;
		}

		@Override
		public Action actionValider() {
			return actionValider;
		}

	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return relanceSaisiePanel;
	}

	/**
	 * Always the creation title, whatever mode the dialog was opened in.
	 */
	@Override
	public String title() {
		return TITLE_NEW;
	}

}
