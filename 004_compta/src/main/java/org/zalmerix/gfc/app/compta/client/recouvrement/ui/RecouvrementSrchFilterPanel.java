/*
 * Search-criteria form for recouvrements. It has three min/max range pairs (number, creation date,
 * amount), and their field models read and write straight into the HashMap returned by the
 * listener's getFilters. Each bound is stored under a fixed key such as recoNumeroMin or
 * recoDateCreationMax, so that map is the only state shared with the search. initGUI must run
 * before updateData because the three form panels are created there. updateData then copies the
 * map values back into the fields. Pressing Enter in any range, or clicking the button on the east
 * side, fires the listener's search action.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de formulaire des criteres du filtre de recherche des recouvrements.
 */
public class RecouvrementSrchFilterPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(RecouvrementSrchFilterPanel.class);

	/** Couleur des bordures */
	private final Color BORDURE_COLOR = getBackground().brighter();

	private IRecouvrementSrchFilterPanel myListener;

	private ZFormPanel numerosPanel;
	private ZFormPanel datesPanel;
	private ZFormPanel montantHtsPanel;

	/**
	 * Constructeur
	 * 
	 * @param listener
	 */
	public RecouvrementSrchFilterPanel(IRecouvrementSrchFilterPanel listener) {
		myListener = listener;
	}

	/**
	 * Construction du panel.
	 */
	public void initGUI() {
		setLayout(new BorderLayout());
		setBorder(ZKarukeraPanel.createMargin());
		add(buildFilters(), BorderLayout.CENTER);
		// The button and the Enter-key default of each range both come from getActionSrch, so
		// clicking and pressing Enter start the same search.
		add(new JButton(myListener.getActionSrch()), BorderLayout.EAST);
	}

	private final JPanel buildFilters() {

		numerosPanel = buildNumeroFields();
		datesPanel = buildDateFields();
		montantHtsPanel = buildHtFields();

		// Definition Enter key dans le formulaire.
		numerosPanel.setDefaultAction(myListener.getActionSrch());
		datesPanel.setDefaultAction(myListener.getActionSrch());
		montantHtsPanel.setDefaultAction(myListener.getActionSrch());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraPanel.buildLine(new Component[] { numerosPanel, datesPanel, montantHtsPanel }), BorderLayout.WEST);
		// The empty panel is added with the default CENTER constraint and takes the remaining
		// width, which keeps the ranges packed on the left.
		p.add(new JPanel(new BorderLayout()));
		return p;
	}

	private final ZFormPanel buildNumeroFields() {
		// Both number bounds go through the inner NumeroMinModel and NumeroMaxModel, which call
		// getFilters on every get and set, so they always act on the listener's current map.
		ZFormPanel p = ZFormPanel.buildFourchetteNumberFields("<= N° <=", new NumeroMinModel(), new NumeroMaxModel(), ZConst.ENTIER_EDIT_FORMATS, ZConst.FORMAT_ENTIER);
		return p;
	}

	private final ZFormPanel buildDateFields() {
		// Date bounds are stored under recoDateCreationMin and recoDateCreationMax. Their models
		// look up the parent window only when the picker asks, so a dialog set on this panel after
		// construction is still used.
		ZFormPanel p = ZFormPanel.buildFourchetteDateFields("<= Date <=", new DateSaisieMinFieldModel(), new DateSaisieMaxFieldModel(), ZConst.FORMAT_DATESHORT,
				ZIcon.getIconForName("7days_16"));
		return p;
	}

	private final ZFormPanel buildHtFields() {
		// Amount bounds use the library BigDecimalFieldModel, bound to the listener's map under
		// recoMontantMin and recoMontantMax, with decimal edit formats.
		ZFormPanel p = ZFormPanel.buildFourchetteNumberFields("<= Montant <=", new ZNumberField.BigDecimalFieldModel(myListener.getFilters(), "recoMontantMin"),
				new ZNumberField.BigDecimalFieldModel(myListener.getFilters(), "recoMontantMax"), ZConst.DECIMAL_EDIT_FORMATS,
				ZConst.FORMAT_EDIT_NUMBER);

		return p;
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel#updateData()
	 */
	public void updateData() throws Exception {
		// The number, date and amount ranges are refreshed from the filter map here.
		numerosPanel.updateData();
		datesPanel.updateData();
		montantHtsPanel.updateData();
	}

	// Listeners

	public static interface IRecouvrementSrchFilterPanel {
		Action getActionSrch();

		/**
		 * Every call has to return the same live map, because values typed into the fields are
		 * stored in it and would be lost in a fresh one.
		 */
		java.util.HashMap getFilters();

	}

	// Models
	private final class NumeroMinModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			// If no value has been entered yet, get on the HashMap returns null for this key.
			return myListener.getFilters().get("recoNumeroMin");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoNumeroMin", value);
		}
	}

	private final class NumeroMaxModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("recoNumeroMax");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoNumeroMax", value);
		}
	}

	private final class MontantHtMinModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("recoMontantMin");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoMontantMin", value);
		}
	}

	private final class MontantHtMaxModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("recoMontantMax");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoMontantMax", value);
		}
	}

	private final class DateSaisieMaxFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("recoDateCreationMax");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoDateCreationMax", value);
		}

		public Window getParentWindow() {
			// The dialog is looked up on each call, so it reflects whatever setMyDialog was given
			// last.
			return getMyDialog();
		}
	}

	private final class DateSaisieMinFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("recoDateCreationMin");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("recoDateCreationMin", value);
		}

		public Window getParentWindow() {
			return getMyDialog();
		}
	}

}
