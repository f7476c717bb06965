package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.IAgregatsCtrl;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;

/**
 * Base des panneaux d'impression : les filtres que le sous-panneau construit ({@link #buildFiltres()}), le choix de
 * l'agrégat et du code gestion, les boutons d'impression et de fermeture.
 */
public abstract class ZKarukeraImprPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	protected final IZKarukeraImprlListener myListener;
	/** Champs rechargés depuis les filtres par {@link #updateData()}. */
	protected final List<ZFormPanel> champs = new ArrayList<ZFormPanel>();
	private final JComboBox<Agregat> comboAgregat = new JComboBox<Agregat>();
	private final JComboBox<IAgregat> comboCodeGestion = new JComboBox<IAgregat>();
	private ZLookupButton pcoSelectButton;

	public ZKarukeraImprPanel(IZKarukeraImprlListener listener) {
		super();
		myListener = listener;
	}

	/** @return les lignes de filtres de l'impression */
	protected abstract JComponent[] buildFiltres();

	/** @return les actions montrées avant « Imprimer » */
	protected Action[] actionsSupplementaires() {
		return new Action[0];
	}

	@Override
	public void initGUI() {
		setLayout(new BorderLayout());
		JPanel filtres = new JPanel();
		filtres.setLayout(new BoxLayout(filtres, BoxLayout.Y_AXIS));
		filtres.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		for (JComponent ligne : buildFiltres()) {
			filtres.add(ligne);
		}
		filtres.add(Box.createVerticalGlue());
		add(filtres, BorderLayout.CENTER);
		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (Action action : actionsSupplementaires()) {
			boutons.add(new JButton(action));
		}
		boutons.add(new JButton(myListener.actionImprimer()));
		boutons.add(new JButton(myListener.actionClose()));
		add(boutons, BorderLayout.SOUTH);
	}

	/**
	 * Choix de l'agrégat puis d'un de ses codes gestion, rangés dans les filtres sous « agregat » et « gesCode »
	 * (liste d'un élément).
	 */
	protected final ZFormPanel buildAgregatFields() {
		IAgregatsCtrl<?> agregatsCtrl = myListener.getAgregatCtrl();
		comboAgregat.setModel(new DefaultComboBoxModel<Agregat>(agregatsCtrl == null ? new Agregat[0] : agregatsCtrl.getAgregats()));
		comboAgregat.addActionListener(e -> agregatChoisi());
		comboCodeGestion.addActionListener(e -> myListener.getFilters().put("gesCode", comboCodeGestion.getSelectedItem() == null ? new ArrayList<IAgregat>()
				: Arrays.asList((IAgregat) comboCodeGestion.getSelectedItem())));
		ZFormPanel panel = ZFormPanel.buildLabelField("Agrégat ", comboAgregat);
		panel.add(comboCodeGestion);
		agregatChoisi();
		return panel;
	}

	private void agregatChoisi() {
		Agregat agregat = (Agregat) comboAgregat.getSelectedItem();
		myListener.getFilters().put("agregat", agregat);
		comboCodeGestion.setModel(new DefaultComboBoxModel<IAgregat>(agregat == null ? new IAgregat[0] : agregat.getElements().toArray(new IAgregat[0])));
		myListener.getFilters().put("gesCode", comboCodeGestion.getSelectedItem() == null ? new ArrayList<IAgregat>()
				: Arrays.asList((IAgregat) comboCodeGestion.getSelectedItem()));
	}

	/** Champ de date rangé dans les filtres sous la clé donnée. */
	protected final ZFormPanel buildDateField(String libelle, String cle) {
		ZFormPanel panel = ZFormPanel.buildLabelField(libelle, new ZDatePickerField(new DateModel(cle), ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16")));
		champs.add(panel);
		return panel;
	}

	/** Champ de saisie rangé dans les filtres sous la clé donnée. */
	protected final ZFormPanel buildTextField(String libelle, String cle) {
		ZFormPanel panel = ZFormPanel.buildLabelField(libelle, new ZTextField.DefaultTextFieldModel(myListener.getFilters(), cle));
		champs.add(panel);
		return panel;
	}

	/** Comptes (plages « 401-409,5* ») saisis ou ajoutés par la recherche, rangés dans les filtres sous « pcoNum ». */
	protected final ZFormPanel buildCompteFields(ZLookupButton.IZLookupButtonModel model, ZLookupButton.IZLookupButtonListener listener) {
		pcoSelectButton = new ZLookupButton(model, listener);
		pcoSelectButton.initGUI();
		ZFormPanel panel = buildTextField("Comptes ", "pcoNum");
		panel.add(pcoSelectButton);
		return panel;
	}

	public ZLookupButton getPcoSelectButton() {
		return pcoSelectButton;
	}

	@Override
	public void updateData() throws Exception {
		for (ZFormPanel champ : champs) {
			champ.updateData();
		}
		if (comboAgregat.getItemCount() > 0 && myListener.getFilters().get("agregat") == null) {
			agregatChoisi();
		}
	}

	/** Recharge l'origine choisie (et les autres filtres). */
	public void updateOrigine() {
		try {
			updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private final class DateModel extends ZTextField.DefaultTextFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		DateModel(String cle) {
			super(myListener.getFilters(), cle);
		}

		@Override
		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	/** Ce que le contrôleur d'impression fournit au panneau. */
	public interface IZKarukeraImprlListener {
		Action actionImprimer();

		Action actionClose();

		HashMap getFilters();

		IAgregatsCtrl getAgregatCtrl();

		ZEOComboBoxModel typeOperationsModel();

		ZEOComboBoxModel typeJournalModel();

		Action actionSelectOrigine();
	}
}
