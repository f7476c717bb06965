/*
 * Lays out the filter rows of the debtor (receipts) situation print: a read-only debtor label with
 * a picker button, a min/max range on the amount left to match, account fields and the aggregate
 * choice. The range writes to the listener's filter map under "ecdResteEmargerMin" and
 * "ecdResteEmargerMax". The debtor is written there by the listener's action, and updateData
 * copies it back into the label.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Situation d'un débiteur (recettes) : débiteur, reste à émarger entre deux montants, comptes, agrégat.
 */
public class SitFourRecettePanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final ISitFourRecetteListener listener;
	private final JLabel debiteur = new JLabel();

	public SitFourRecettePanel(ISitFourRecetteListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		ZFormPanel ligneDebiteur = ZFormPanel.buildLabelField("Débiteur ", debiteur);
		// The button only fires the listener's action; the label changes on the next updateData,
		// not here.
		ligneDebiteur.add(new JButton(listener.actionSelectFournis()));
		ZFormPanel reste = ZFormPanel.buildFourchetteNumberFields("<= Reste à émarger <=", new ZTextField.DefaultTextFieldModel(listener.getFilters(), "ecdResteEmargerMin"),
				new ZTextField.DefaultTextFieldModel(listener.getFilters(), "ecdResteEmargerMax"), new java.text.Format[] {ZConst.FORMAT_EDIT_NUMBER}, ZConst.FORMAT_DECIMAL);
		// Registered in champs so the base updateData reloads both bounds from the filter map; the
		// debtor label is not a form field and is refreshed separately.
		champs.add(reste);
		return new JComponent[] {ligneDebiteur, reste, buildCompteFields(listener.getLookupButtonCompteModel(), listener.getLookupButtonCompteListener()), buildAgregatFields()};
	}

	@Override
	public void updateData() throws Exception {
		super.updateData();
		// Runs after super so the form fields are reloaded first; the value under "debiteur" must
		// be an EOComptaFournisseur or the cast fails.
		debiteur.setText(SitFourDepensePanel.libelle((EOComptaFournisseur) listener.getFilters().get("debiteur")));
	}

	public interface ISitFourRecetteListener extends IZKarukeraImprlListener {
		Action actionSelectFournis();

		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();
	}
}
