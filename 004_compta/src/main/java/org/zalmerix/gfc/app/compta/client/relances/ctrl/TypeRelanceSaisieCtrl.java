/*
 * Drives a modal dialog that creates or modifies a relance type, with the same structure as the
 * relance entry dialog. openDialog records whether this is a creation or a modification in
 * modeSaisie before opening, and checkSaisie reads it. Validation checks that four keys are
 * present in the shared values map. In creation mode it also looks up an existing VALIDE
 * ComptaTypeRelance with the same level through EOsFinder and refuses a duplicate. Saving closes
 * with OK only after validation passes.
 */
package org.zalmerix.gfc.app.compta.client.relances.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRelance;
import org.zalmerix.gfc.app.compta.client.relances.ui.TypeRelanceSaisiePanel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie d'un type de relance
 */
@SuppressWarnings("serial")
public final class TypeRelanceSaisieCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(TypeRelanceSaisieCtrl.class);

	private static final String TITLE_NEW = "Création d'un nouveau type de relance";
	private static final String TITLE_MODIFY = "Modification d'un type de relance";
	private static final Dimension WINDOW_DIMENSION = new Dimension(860, 600);

	/**
	 * Values of modeSaisie; only MODE_NEW enables the level uniqueness lookup.
	 */
	private static final int MODE_NEW = 0;
	private static final int MODE_MODIF = 1;

	/**
	 * Set again on each openDialog, so a reused controller never keeps the previous mode.
	 */
	private int modeSaisie = MODE_NEW;

	private final ActionAnnuler actionAnnuler = new ActionAnnuler();
	private final ActionValider actionValider = new ActionValider();

	private TypeRelanceSaisiePanel typeRelanceSaisiePanel;
	/**
	 * Keys trlNiveau, trlLibelle1, trlNom and trlDelaiPaiement are required by checkSaisie; the
	 * panel shares this map through the listener.
	 */
	private final Map<String, Object> values;

	public TypeRelanceSaisieCtrl(EOEditingContext editingContext, Map<String, Object> _values) {
		super(editingContext);
		this.values = _values;
		this.typeRelanceSaisiePanel = new TypeRelanceSaisiePanel(new TypeRelanceSaisiePanelListener());

	}

	/**
	 * Any Window that is not a Dialog is cast to Frame for the owner; the title starts as the
	 * creation title.
	 */
	private final ZKarukeraDialog createModalDialog(Window dial) {
		ZKarukeraDialog win;
		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog) dial, TITLE_NEW, true);
		} else {
			win = new ZKarukeraDialog((Frame) dial, TITLE_NEW, true);
		}

		setMyDialog(win);
		typeRelanceSaisiePanel.setMyDialog(getMyDialog());

		typeRelanceSaisiePanel.initGUI();

		typeRelanceSaisiePanel.setPreferredSize(WINDOW_DIMENSION);
		win.setContentPane(typeRelanceSaisiePanel);
		win.pack();
		return win;
	}

	@Override
	public final int openDialog(Window dial, boolean modify) {
		revertChanges();
		ZKarukeraDialog win = createModalDialog(dial);
		// The mode is set before open, so validation triggered while the dialog is open sees the
		// right mode.
		if (modify) {
			modeSaisie = MODE_MODIF;
		} else {
			modeSaisie = MODE_NEW;
		}
		if (modify) {
			win.setTitle(TITLE_MODIFY);
		}

		setMyDialog(win);

		int res = 0;
		try {
			initSaisie();
			res = win.open();
		} catch (Exception e) {
			showErrorDialog(e);
			// If initSaisie or open throws, the error is shown and 0 is returned; finally disposes
			// the window either way.
			return res;
		} finally {
			win.dispose();
		}
		return res;
	}

	/**
	 * The four presence checks only test for null, so any non-null value of any type passes.
	 */
	private final boolean checkSaisie() throws Exception {

		boolean res = true;

		// Read as Number, so both Integer and BigDecimal levels are accepted; intValue turns a
		// level of 2 into "2" in the message.
		Number trlNiveau = (Number) values.get("trlNiveau");
		if (trlNiveau == null) {
			throw new DataCheckException("Le niveau est obligatoire");
		}

		Object p1 = values.get("trlLibelle1");
		if (p1 == null) {
			throw new DataCheckException("Le premier paragraphe est obligatoire");
		}

		Object trlNom = values.get("trlNom");
		if (trlNom == null) {
			throw new DataCheckException("Le nom / objet est obligatoire");
		}

		Object delai = values.get("trlDelaiPaiement");
		if (delai == null) {
			throw new DataCheckException("Le délai de paiement est obligatoire");
		}

		// Modification skips this lookup, so an edited type that keeps its level is not rejected
		// because of its own record.
		if (modeSaisie == MODE_NEW) {
			// On recherche si un type de relance ne possède pas déjà ce niveau...
			EOComptaTypeRelance typeRelance = (EOComptaTypeRelance) EOsFinder.fetchObject(getEditingContext(), "ComptaTypeRelance", "trlEtat=%@ and trlNiveau=%@", new NSArray(new Object[] {
					"VALIDE", trlNiveau }), null, false);
			if (typeRelance != null) {
				// Raised when a VALIDE type already has this level, for example level 2 while
				// another type at level 2 is valid.
				throw new DataCheckException("Il y a déjà un type de relance de niveau " + trlNiveau.intValue() + ". Vous ne pouvea pas en créer deux. Modifiez l'autre au besoin.");
			}

		}

		// Reached only when no check threw, so the result is true here.
		return res;
	}

	private final void validerSaisie() {
		try {
			if (checkSaisie()) {
				getMyDialog().onOkClick();
			}

		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private final void initSaisie() throws Exception {
		LOGGER.info("");
		LOGGER.info("TypeRelanceSaisieCtrl.initSaisie()");
		// Dumps the whole map at debug level before the panel loads it.
		LOGGER.debug("" + values);
		typeRelanceSaisiePanel.updateData();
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
	 * Gives the panel the shared map and the save and cancel actions.
	 */
	private final class TypeRelanceSaisiePanelListener implements TypeRelanceSaisiePanel.ITypeRelanceSaisiePanelListener {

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
		return typeRelanceSaisiePanel;
	}

	/**
	 * Always the creation title; openDialog changes the window title itself when modifying.
	 */
	@Override
	public String title() {
		return TITLE_NEW;
	}

}
