/*
 * Form for one relance: three read-only labels recall the recette, the relance type and the
 * remaining amount, and five fields edit label, amount, contact, payment delay and post-scriptum.
 * Each field is built on the listener's map under its key, so the caller reads the entries from
 * that same map. initGUI must run before updateData, which copies the map's values into the labels
 * and fields. The buttons are the listener's validate and close actions.
 */
package org.zalmerix.gfc.app.compta.client.relances.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.Format;
import java.util.Arrays;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;

/**
 * Saisie d'une relance de recette : rappel de la recette, du type de relance et du reste à recouvrer, puis libellé,
 * montant, contact, délai de paiement et post-scriptum, écrits dans la map du listener.
 */
@SuppressWarnings("serial")
public class RelanceSaisiePanel extends ZKarukeraPanel {
	/**
	 * A shared label width, so every field starts at the same horizontal position.
	 */
	private static final int LABEL_WIDTH = 150;

	private final IRelanceSaisiePanelListener myListener;
	private final JLabel myRecette = new JLabel();
	private final JLabel myTypeRelance = new JLabel();
	private final JLabel myResteRecouvrer = new JLabel();
	private ZTextField myLibelle;
	private ZNumberField myMontant;
	private ZTextField myContact;
	private ZNumberField myDelaiPaiement;
	private ZTextField myPs;

	public RelanceSaisiePanel(IRelanceSaisiePanelListener listener) {
		myListener = listener;
	}

	@Override
	public void initGUI() {
		// The fields are bound to this map under rerLibelle, rerMont, rerContact, rerDelaiPaiement
		// and rerPs, the keys the search controller puts and reads.
		Map<String, Object> values = myListener.getValues();
		myLibelle = new ZTextField(new ZTextField.DefaultTextFieldModel(values, "rerLibelle"));
		myLibelle.getMyTexfield().setColumns(50);
		// The amount is edited with a BigDecimal model and the decimal edit formats; the delay
		// below uses an integer model with the raw integer format.
		myMontant = new ZNumberField(new ZNumberField.BigDecimalFieldModel(values, "rerMont"), ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_DECIMAL);
		myMontant.getMyTexfield().setColumns(10);
		myContact = new ZTextField(new ZTextField.DefaultTextFieldModel(values, "rerContact"));
		myContact.getMyTexfield().setColumns(40);
		myDelaiPaiement = new ZNumberField(new ZNumberField.IntegerFieldModel(values, "rerDelaiPaiement"), new Format[] { ZConst.FORMAT_ENTIER_BRUT }, ZConst.FORMAT_ENTIER_BRUT);
		myDelaiPaiement.getMyTexfield().setColumns(4);
		myPs = new ZTextField(new ZTextField.DefaultTextFieldModel(values, "rerPs"));
		myPs.getMyTexfield().setColumns(60);

		Box form = Box.createVerticalBox();
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Each labeled row is placed in its own box line, stacked vertically in the order shown.
		for (Component ligne : Arrays.asList(new ZLabeledComponent("Recette", myRecette, 0, LABEL_WIDTH), new ZLabeledComponent("Type de relance", myTypeRelance, 0, LABEL_WIDTH),
				new ZLabeledComponent("Reste à recouvrer", myResteRecouvrer, 0, LABEL_WIDTH), new ZLabeledComponent("Libellé", myLibelle, 0, LABEL_WIDTH),
				new ZLabeledComponent("Montant", myMontant, 0, LABEL_WIDTH), new ZLabeledComponent("Contact", myContact, 0, LABEL_WIDTH),
				new ZLabeledComponent("Délai de paiement (jours)", myDelaiPaiement, 0, LABEL_WIDTH), new ZLabeledComponent("Post-scriptum", myPs, 0, LABEL_WIDTH))) {
			form.add(ZUiUtil.buildBoxLine(new Component[] { ligne }));
		}
		JPanel bPanel = new JPanel(new BorderLayout());
		// Validate comes first and close second; both are placed at the right, below a separator.
		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(myListener.actionValider(), myListener.actionClose())));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		bPanel.add(box, BorderLayout.EAST);

		setLayout(new BorderLayout());
		// Aligned to the top, so extra window height stays below the form instead of spreading the
		// rows apart.
		add(ZUiUtil.alignInNewPanel(form, BorderLayout.NORTH), BorderLayout.CENTER);
		add(bPanel, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		Map<String, Object> values = myListener.getValues();
		// String.valueOf shows a missing entry as the text "null".
		myRecette.setText(String.valueOf(values.get("recNumAndLibelle")));
		myTypeRelance.setText(String.valueOf(values.get("trlNom")));
		myResteRecouvrer.setText(ZConst.FORMAT_DECIMAL.format(values.get("recResteRecouvrer")));
		// Each field redraws from its key in the map.
		myLibelle.updateData();
		myMontant.updateData();
		myContact.updateData();
		myDelaiPaiement.updateData();
		myPs.updateData();
	}

	public interface IRelanceSaisiePanelListener {
		Map<String, Object> getValues();

		Action actionClose();

		Action actionValider();
	}
}
