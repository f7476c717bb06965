/*
 * Builds the filters of the all-matchings print: two dates stored under "dateDebut" and "dateFin",
 * the account ranges under "pcoNum" and the aggregate choice, plus a spreadsheet print button.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Filtres de l'impression de tous les émargements : période, comptes, agrégat.
 */
public class ToutEmargementPanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final IToutEmargementPanelListener listener;

	public ToutEmargementPanel(IToutEmargementPanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		// Rows appear on screen top to bottom in this order; the date and account fields join
		// champs, so updateData reloads them from the filters.
		return new JComponent[] {buildDateField("Du ", "dateDebut"), buildDateField("Au ", "dateFin"),
				buildCompteFields(listener.getLookupButtonCompteModel(), listener.getLookupButtonCompteListener()), buildAgregatFields()};
	}

	@Override
	protected Action[] actionsSupplementaires() {
		return new Action[] {listener.actionImprimerXls()};
	}

	public interface IToutEmargementPanelListener extends IZKarukeraImprlListener {
		Action actionImprimerXls();

		Map getPcoMap();

		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();
	}
}
