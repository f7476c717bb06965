/*
 * Search-criteria panel for the management object to correct, laid out in one left-aligned row: an
 * object-type combo (DP, EJ, TR), a number field and an event combo. Each widget writes straight
 * into the model: choosing a type calls onTypeObjetGestionChange, editing the number calls
 * setNumeroObjetGestion, and choosing an event calls setEvenement. initGUI must run before
 * updateData, which uses the widgets that initGUI creates. updateData reloads the number and
 * replaces the event list with the model's, so the events offered follow the chosen type on the
 * next refresh.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.common.ui;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.DCrTypeObjetGestion;

/**
 * Critères de recherche de l'objet de gestion à corriger : type d'objet, numéro et évènement d'écriture (les
 * évènements proposés suivent le type choisi).
 */
public class DCrFiltreRechercheObjetGestionPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private final IDCrFiltreRechercheObjetGestionModel model;

	private JComboBox<DCrTypeObjetGestion> typeObjetGestion;
	private ZTextField numeroObjetGestion;
	private JComboBox<AgregationEvenementEcritureType> evenement;

	public DCrFiltreRechercheObjetGestionPanel(IDCrFiltreRechercheObjetGestionModel model) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		this.model = model;
	}

	public void initGUI() {
		typeObjetGestion = new JComboBox<>(new DCrTypeObjetGestion[] {DCrTypeObjetGestion.DP, DCrTypeObjetGestion.EJ, DCrTypeObjetGestion.TR});
		// No type is selected at start; this happens before the listener is added, so clearing the
		// selection does not call the model.
		typeObjetGestion.setSelectedItem(null);
		typeObjetGestion.addActionListener(e -> model.onTypeObjetGestionChange((DCrTypeObjetGestion) typeObjetGestion.getSelectedItem()));
		numeroObjetGestion = new ZTextField(new ZTextField.IZTextFieldModel() {
			// The field reads and writes the number through the model, so the model holds the
			// value and the field only shows it.
			public Object getValue() {
				return model.getNumeroObjetGestion();
			}

			public void setValue(Object value) {
				model.setNumeroObjetGestion((String) value);
			}
		}, 15);
		evenement = new JComboBox<>();
		evenement.addActionListener(e -> model.setEvenement((AgregationEvenementEcritureType) evenement.getSelectedItem()));
		add(new JLabel("Type d'objet"));
		add(typeObjetGestion);
		add(new JLabel("N° objet de gestion"));
		add(numeroObjetGestion);
		add(new JLabel("Evènement"));
		add(evenement);
	}

	@Override
	public void updateData() throws Exception {
		numeroObjetGestion.updateData();
		// The model's list must not be null, since it is turned into an array below.
		List<AgregationEvenementEcritureType> evenements = model.getEvenements();
		evenement.setModel(new DefaultComboBoxModel<>(evenements.toArray(new AgregationEvenementEcritureType[0])));
		// Replacing the combo model does not fire the action listener, so the model is told of the
		// new selection here. A non-empty list comes up with its first event selected; an empty
		// list sends null.
		model.setEvenement((AgregationEvenementEcritureType) evenement.getSelectedItem());
	}

	/** Le modèle des critères. */
	public interface IDCrFiltreRechercheObjetGestionModel {
		void onTypeObjetGestionChange(DCrTypeObjetGestion type);

		List<AgregationEvenementEcritureType> getEvenements();

		void setEvenement(AgregationEvenementEcritureType evenement);

		String getNumeroObjetGestion();

		void setNumeroObjetGestion(String numero);
	}
}
