/*
 * Lays out the compte financier filters: an end date bound to the dateFin filter, the agregat
 * fields and a currency combo. The date field is created inside buildFiltres, so
 * getDateSaisieMaxField returns null until that method has run.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.util.Currency;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;

/**
 * Filtres des éditions du compte financier : date de fin des opérations, agrégat, devise des montants.
 */
public class CompteFiGenPanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the euro is offered, so getSelectedDevise returns EUR unless the combo's items are
	 * changed elsewhere.
	 */
	private final JComboBox<Currency> comboDevise = new JComboBox<Currency>(new Currency[] {Currency.getInstance("EUR")});
	private ZFormPanel dateSaisieMaxField;

	public CompteFiGenPanel(ICompteFiGenPanelListener listener) {
		super(listener);
	}

	@Override
	protected JComponent[] buildFiltres() {
		dateSaisieMaxField = buildDateField("Opérations jusqu'au ", "dateFin");
		return new JComponent[] {dateSaisieMaxField, buildAgregatFields(), ZFormPanel.buildLabelField("Devise ", comboDevise)};
	}

	public Currency getSelectedDevise() {
		return (Currency) comboDevise.getSelectedItem();
	}

	public ZFormPanel getDateSaisieMaxField() {
		return dateSaisieMaxField;
	}

	public interface ICompteFiGenPanelListener extends IZKarukeraImprlListener {
	}
}
