/*
 * Builds the remaining-to-collect filters. The end date, minimum remainder, debtor, SIRET and
 * zero-remainder checkbox each read and write one key of the listener's filter map, next to the
 * account lookup and the agregat block.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import javax.swing.JComponent;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Filtres des restes à recouvrer : date, comptes, reste minimum, débiteur, SIRET, restes nuls, agrégat.
 */
public class ResteRecouvrerPanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final IResteRecouvrerPanelListener listener;

	public ResteRecouvrerPanel(IResteRecouvrerPanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		// The minimum remainder is bound to ecdResteEmarger; it accepts input in the edit number
		// format and is shown in the decimal format.
		ZFormPanel reste = ZFormPanel.buildLabelField("Reste à recouvrer minimum ",
				new ZNumberField(new ZTextField.DefaultTextFieldModel(listener.getFilters(), "ecdResteEmarger"), new java.text.Format[] {ZConst.FORMAT_EDIT_NUMBER}, ZConst.FORMAT_DECIMAL));
		champs.add(reste);
		// An anonymous model reads and writes the filter map entry directly, so the checkbox and
		// the controller share one value with no copying step.
		ZFormPanel avecZero = ZFormPanel.buildLabelCheckBoxField("Avec les restes à zéro", new IZDataCompModel() {
			@Override
			public Object getValue() {
				return listener.getFilters().get("avecResteARecouvrerAZero");
			}

			@Override
			public void setValue(Object value) {
				listener.getFilters().put("avecResteARecouvrerAZero", value);
			}
		}, null);
		champs.add(avecZero);
		// Order of the fields in the panel: date, accounts, minimum remainder, debtor, SIRET, the
		// zero checkbox, then the agregat block.
		return new JComponent[] {buildDateField("Au ", "dateFin"), buildCompteFields(listener.getLookupButtonCompteModel(), listener.getLookupButtonCompteListener()), reste,
				buildTextField("Débiteur ", "debiteur"), buildTextField("SIRET ", "siret"), avecZero, buildAgregatFields()};
	}

	public interface IResteRecouvrerPanelListener extends IZKarukeraImprlListener {
		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();
	}
}
