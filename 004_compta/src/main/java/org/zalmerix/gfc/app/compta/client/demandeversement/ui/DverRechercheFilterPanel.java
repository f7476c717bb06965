/*
 * Builds the search filter form: a number range, an entry date range, an amount range, a supplier
 * name field and a state combo box. Each field reads and writes its own entry in the HashMap that
 * the listener's getFilters() returns, under keys such as "dverNumeroMin" or "dverEtat", so the
 * owner sees the current filters in that map. The listener's search action is the default action
 * of the range and supplier panels, and it also drives the button on the east side. The listener
 * must supply the map and the action before initGUI runs, because the fields are bound while the
 * form is built.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class DverRechercheFilterPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DverRechercheFilterPanel.class);

	/**
	 * The field initializer runs before the constructor body, so this color is derived from the
	 * background the panel has at construction.
	 */
	private final Color BORDURE_COLOR = getBackground().brighter();

	private IDverRechercheFilterPanel myListener;

	private ZFormPanel numerosPanel, datesPanel, montantHtsPanel, adrNom, etats;

	/**
	 * Only stores the listener; no component exists until initGUI, so getFilters() and
	 * getActionSrch() are first called there.
	 */
	public DverRechercheFilterPanel(IDverRechercheFilterPanel listener) {
		this.myListener = listener;
	}

	public void initGUI() {
		this.setLayout(new BorderLayout());
		this.setBorder(ZKarukeraPanel.createMargin());
		this.add(this.buildFilters(), BorderLayout.CENTER);
		// The button wraps the same Action that is set as default action in buildFilters, so
		// clicking it and pressing Enter in a field run the same search.
		this.add(new JButton(myListener.getActionSrch()), BorderLayout.EAST);
	}

	private final JPanel buildFilters() {
		numerosPanel = buildNumeroFields();
		datesPanel = buildDateFields();
		montantHtsPanel = buildHtFields();
		// The typed supplier name is stored under "adrNom" in the shared filter map.
		adrNom = ZFormPanel.buildLabelField("Fournisseur", new ZTextField.DefaultTextFieldModel(myListener.getFilters(), "adrNom"));
		((ZTextField) adrNom.getMyFields().get(0)).getMyTexfield().setColumns(26);
		etats = getEtatPanel();

		// Connecter le panel avec l'action
		this.numerosPanel.setDefaultAction(this.myListener.getActionSrch());
		this.datesPanel.setDefaultAction(this.myListener.getActionSrch());
		this.montantHtsPanel.setDefaultAction(this.myListener.getActionSrch());
		this.adrNom.setDefaultAction(this.myListener.getActionSrch());

		setSimpleLineBorder(numerosPanel);
		setSimpleLineBorder(datesPanel);
		setSimpleLineBorder(montantHtsPanel);
		setSimpleLineBorder(adrNom);
		setSimpleLineBorder(etats);

		JPanel p = new JPanel(new BorderLayout());

		// Ranges go on the first row and supplier plus state on the second; both rows are stacked
		// in a column on the west.
		JPanel l1 = ZKarukeraPanel.buildLine(new Component[] { numerosPanel, datesPanel, montantHtsPanel });
		JPanel l2 = ZKarukeraPanel.buildLine(new Component[] { adrNom, etats });

		p.add(ZKarukeraPanel.buildColumn(new Component[] { l1, l2 }), BorderLayout.WEST);
		// Added without a constraint, this empty panel takes the BorderLayout center and absorbs
		// the remaining width.
		p.add(new JPanel(new BorderLayout()));

		return p;
	}

	private final ZFormPanel buildNumeroFields() {
		return ZFormPanel.buildFourchetteNumberFields("<= N° <=", new NumeroMinModel(), new NumeroMaxModel(), ZConst.ENTIER_EDIT_FORMATS,
				ZConst.FORMAT_ENTIER);
	}


	private final ZFormPanel buildDateFields() {
		return ZFormPanel.buildFourchetteDateFields("<= Date <=", new DateSaisieMinFieldModel(), new DateSaisieMaxFieldModel(), ZConst.FORMAT_DATESHORT, ZIcon
				.getIconForName("7days_16"));
	}

	private final ZFormPanel buildHtFields() {
		// The amount bounds are stored as BigDecimal values under "dverHtMin" and "dverHtMax".
		return ZFormPanel.buildFourchetteNumberFields("<= Montant HT <=", new ZNumberField.BigDecimalFieldModel(myListener.getFilters(), "dverHtMin"),
				new ZNumberField.BigDecimalFieldModel(myListener.getFilters(), "dverHtMax"), ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_EDIT_NUMBER);
	}

	private ZFormPanel getEtatPanel() {
		// The leading null gives the combo an empty first choice; DefaultComboBoxModel selects the
		// first element, so that null is the initial selection.
		TypeEtat [] codes= {null, TypeEtat.VALIDE, TypeEtat.VISE, TypeEtat.REJETE_AGENT_COMPTABLE, TypeEtat.PAYE};
		ComboBoxModel cbModel = new DefaultComboBoxModel(codes);
		ActionListener cbListener = new EtatComboBoxListener(cbModel);
		ZFormPanel etatPanel = ZFormPanel.buildLabelComboBoxField("Etat", cbModel,  new HashMap(), "key", cbListener);
		return etatPanel;
	}

	/**
	 * Keeps "dverEtat" in the filter map equal to the combo's selected TypeEtat.
	 */
	public class EtatComboBoxListener implements ActionListener {
		private ComboBoxModel cbModel;

		EtatComboBoxListener(ComboBoxModel cbModel) {
			this.cbModel = cbModel;
			// Called once on construction so the map holds the initial selection, null, before the
			// user touches the combo.
			select();
		}

		public void actionPerformed(ActionEvent paramActionEvent) {
			select();
		}

		private void select() {
			TypeEtat typeEtat = (TypeEtat) cbModel.getSelectedItem();
			String typeEtatLibelle = null;
			if (typeEtat != null)
				typeEtatLibelle = typeEtat.getLibelle();
			// Overwrites any earlier value; choosing the empty entry stores null under "dverEtat".
			myListener.getFilters().put("dverEtat", typeEtat);
		}

	}

	/**
	 * FieldModel pour le numéro minimum.
	 */
	private final class NumeroMinModel implements ZTextField.IZTextFieldModel {

		public Object getValue() {
			// Returns null while the key is absent from the map.
			return myListener.getFilters().get("dverNumeroMin");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("dverNumeroMin", value);
		}
	}

	/**
	 * FieldModel pour le numéro maximum.
	 */
	private final class NumeroMaxModel implements ZTextField.IZTextFieldModel {

		public Object getValue() {
			return myListener.getFilters().get("dverNumeroMax");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("dverNumeroMax", value);
		}
	}

	/**
	 * Every field model calls getFilters() on each read and write, so values persist only if it
	 * returns the same map each time.
	 */
	public interface IDverRechercheFilterPanel {
		public Action getActionSrch();

		public HashMap getFilters();
	}

	/**
	 * FieldModel pour la date de début.
	 */
	private final class DateSaisieMinFieldModel implements ZDatePickerField.IZDatePickerFieldModel {

		public Object getValue() {
			return myListener.getFilters().get("dverDateSaisieMin");

		}

		public void setValue(Object value) {
			myListener.getFilters().put("dverDateSaisieMin", value);
		}

		public Window getParentWindow() {
			// Returns the dialog set through setMyDialog; DverRecherchePanel sets it before
			// calling initGUI.
			return getMyDialog();
		}
	}

	/**
	 * FieldModel pour la date de fin.
	 */
	private final class DateSaisieMaxFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			return myListener.getFilters().get("dverDateSaisieMax");
		}

		public void setValue(Object value) {
			myListener.getFilters().put("dverDateSaisieMax", value);
		}

		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	public void updateData() throws Exception {
		// Needs initGUI to have run first; before that numerosPanel is null.
		this.numerosPanel.updateData();
	}
}
