/*
 * Shows the input form for a counterpart line and keeps no values itself. The amount and the
 * account's libellé use keys of the listener's getFilters map. The account number, sens and
 * gestion use the models the listener supplies. initGUI must run before updateData, which
 * refreshes the amount, then the account number and its libellé. The combo boxes get no explicit
 * refresh, because a Swing JComboBox already follows its model.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;

/**
 * Formulaire de saisie d'une contrepartie : montant, sens, compte (saisi ou choisi) et code
 * gestion, rangés dans le dictionnaire du contrôleur.
 */
public class BrouillardAjoutPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final IBrouillardAjoutPanelListener myListener;
	/**
	 * Label plus amount field, refreshed through the ZFormPanel's own updateData.
	 */
	private ZFormPanel montantField;
	private ZTextField pcoNumField;
	/**
	 * Created with the panel, so updatePcoLibelle works even before initGUI.
	 */
	private final JLabel pcoLibelle = new JLabel();

	public BrouillardAjoutPanel(IBrouillardAjoutPanelListener listener) {
		super();
		myListener = listener;
	}

	public void initGUI() {
		// Clears earlier content, so a repeated initGUI replaces the form instead of adding a
		// second copy.
		removeAll();
		// BigDecimal field bound to DICO_KEY_MONTANT in the listener's map. DECIMAL_EDIT_FORMATS
		// and FORMAT_DECIMAL are passed as the field's formats.
		montantField = ZFormPanel.buildLabelField("Montant ", new ZNumberField(new ZNumberField.BigDecimalFieldModel(myListener.getFilters(),
				BrouillardAjoutCtrl.DICO_KEY_MONTANT), ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_DECIMAL));
		pcoNumField = new ZTextField(myListener.getPcoNumModel(), 10);
		// The lookup button is initialised before being added to the account line.
		ZLookupButton pcoButton = new ZLookupButton(myListener.getLookupButtonCompteModel(), myListener.getLookupButtonCompteListener());
		pcoButton.initGUI();
		// The account line shows the number field, the lookup button and the libellé label side by
		// side.
		ZFormPanel compte = ZFormPanel.buildLabelField("Compte ", pcoNumField);
		compte.add(pcoButton);
		compte.add(pcoLibelle);

		// Four rows from top to bottom: amount, sens, account, then gestion code.
		JPanel form = ZKarukeraPanel.buildColumn(new java.awt.Component[] { montantField,
				ZFormPanel.buildLabelField("Sens ", new JComboBox(myListener.getSensModel())), compte,
				ZFormPanel.buildLabelField("Code gestion ", new JComboBox(myListener.getGestionModel())) });
		form.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		setLayout(new BorderLayout());
		add(form, BorderLayout.CENTER);
		// Buttons in list order: validate, then close.
		add(ZKarukeraPanel.buildLine(ZKarukeraPanel.getButtonListFromActionList(Arrays.asList(myListener.actionValider(), myListener.actionClose()))),
				BorderLayout.SOUTH);
	}

	public void updateData() throws Exception {
		montantField.updateData();
		updatePcoNum();
	}

	/** Relit le numéro du compte choisi (et son libellé). */
	public void updatePcoNum() {
		pcoNumField.updateData();
		updatePcoLibelle();
	}

	/** Affiche le libellé du compte retenu, vide sans compte. */
	public void updatePcoLibelle() {
		// The value under DICO_KEY_PLAN_COMPTABLE_EXER must be an EOComptaPlanComptableExer or
		// null. Any other type throws a ClassCastException. A missing key gives an empty label.
		EOComptaPlanComptableExer pco = (EOComptaPlanComptableExer) myListener.getFilters().get(BrouillardAjoutCtrl.DICO_KEY_PLAN_COMPTABLE_EXER);
		pcoLibelle.setText(pco == null ? "" : pco.pcoLibelle());
	}

	/**
	 * The controller implements this. getFilters is a raw Map, shared with BrouillardAjoutCtrl
	 * through its DICO_KEY constants.
	 */
	public interface IBrouillardAjoutPanelListener {
		Action actionValider();

		Action actionClose();

		Map getFilters();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();

		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZEOComboBoxModel getGestionModel();

		ZTextField.IZTextFieldModel getPcoNumModel();

		DefaultComboBoxModel getSensModel();
	}
}
