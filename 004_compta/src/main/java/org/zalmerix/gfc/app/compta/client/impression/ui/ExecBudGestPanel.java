/*
 * Builds the budget-execution filters: two combos tied through the listener's filter map to the
 * modele and modeleconso keys, followed by the agregat block.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Filtres de l'exécution du budget de gestion : dépenses ou recettes, consolidation, agrégat.
 */
public class ExecBudGestPanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final IExecBudGestPanelListener listener;

	public ExecBudGestPanel(IExecBudGestPanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		// Each combo pairs a model from the listener with a key of the same filter map: modele for
		// the print model, modeleconso for the consolidation.
		return new JComponent[] {ZFormPanel.buildLabelComboBoxField("Modèle ", listener.getModelesModel(), listener.getFilters(), "modele", null),
				ZFormPanel.buildLabelComboBoxField("Consolidation ", listener.getModelesConsoModel(), listener.getFilters(), "modeleconso", null), buildAgregatFields()};
	}

	public interface IExecBudGestPanelListener extends IZKarukeraImprlListener {
		Map getPcoMap();

		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();

		ComboBoxModel getModelesModel();

		ComboBoxModel getModelesConsoModel();
	}
}
