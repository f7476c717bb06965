/*
 * Builds a form of four fields, each bound by a key to the map returned by the listener's
 * getValues, and a button row holding the listener's validate and close actions. The map is the
 * only state shared between the panel and its listener. initGUI must run before updateData,
 * because updateData works on the fields that initGUI creates. updateData calls updateData on each
 * of the four fields in turn.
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
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;

/**
 * Saisie d'un type de relance : niveau, nom / objet, premier paragraphe et délai de paiement, écrits
 * dans la map du listener.
 */
@SuppressWarnings("serial")
public class TypeRelanceSaisiePanel extends ZKarukeraPanel {
	/**
	 * Label column width given to every ZLabeledComponent, so the four labels line up and their
	 * fields start at the same x position.
	 */
	private static final int LABEL_WIDTH = 150;

	/**
	 * Set once in the constructor. It supplies the value map and both button actions, and is
	 * called only from initGUI.
	 */
	private final ITypeRelanceSaisiePanelListener myListener;
	/**
	 * The four fields stay null until initGUI runs, so calling updateData first throws a
	 * NullPointerException.
	 */
	private ZNumberField myNiveau;
	private ZTextField myNom;
	private ZTextField myLibelle1;
	private ZNumberField myDelaiPaiement;

	public TypeRelanceSaisiePanel(ITypeRelanceSaisiePanelListener listener) {
		myListener = listener;
	}

	@Override
	public void initGUI() {
		// Integer field bound to the "trlNiveau" key of the listener's map. FORMAT_ENTIER_BRUT is
		// passed both as the only entry of the format array and as the separate format argument.
		myNiveau = new ZNumberField(new ZNumberField.IntegerFieldModel(myListener.getValues(), "trlNiveau"), new Format[] { ZConst.FORMAT_ENTIER_BRUT }, ZConst.FORMAT_ENTIER_BRUT);
		// JTextField column count sets the preferred width in characters: 3 for the level, 40 for
		// the name, 60 for the paragraph and 4 for the delay.
		myNiveau.getMyTexfield().setColumns(3);
		myNom = new ZTextField(new ZTextField.DefaultTextFieldModel(myListener.getValues(), "trlNom"));
		myNom.getMyTexfield().setColumns(40);
		myLibelle1 = new ZTextField(new ZTextField.DefaultTextFieldModel(myListener.getValues(), "trlLibelle1"));
		myLibelle1.getMyTexfield().setColumns(60);
		myDelaiPaiement = new ZNumberField(new ZNumberField.IntegerFieldModel(myListener.getValues(), "trlDelaiPaiement"), new Format[] { ZConst.FORMAT_ENTIER_BRUT },
				ZConst.FORMAT_ENTIER_BRUT);
		myDelaiPaiement.getMyTexfield().setColumns(4);

		Box form = Box.createVerticalBox();
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Each labelled field gets its own box line, so the order of this list is the
		// top-to-bottom order on screen.
		for (Component ligne : Arrays.asList(new ZLabeledComponent("Niveau", myNiveau, 0, LABEL_WIDTH), new ZLabeledComponent("Nom / objet", myNom, 0, LABEL_WIDTH),
				new ZLabeledComponent("Premier paragraphe", myLibelle1, 0, LABEL_WIDTH), new ZLabeledComponent("Délai de paiement (jours)", myDelaiPaiement, 0, LABEL_WIDTH))) {
			form.add(ZUiUtil.buildBoxLine(new Component[] { ligne }));
		}
		JPanel bPanel = new JPanel(new BorderLayout());
		// Buttons appear left to right in list order: validate first, then close.
		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(myListener.actionValider(), myListener.actionClose())));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		bPanel.add(box, BorderLayout.EAST);

		setLayout(new BorderLayout());
		// Wrapping the form with NORTH alignment keeps it at the top of the centre area instead of
		// stretching it over the window height.
		add(ZUiUtil.alignInNewPanel(form, BorderLayout.NORTH), BorderLayout.CENTER);
		add(bPanel, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		myNiveau.updateData();
		myNom.updateData();
		myLibelle1.updateData();
		myDelaiPaiement.updateData();
	}

	/**
	 * getValues is called once per field while initGUI runs, and both actions are fetched once
	 * when the button row is built.
	 */
	public interface ITypeRelanceSaisiePanelListener {
		Map<String, Object> getValues();

		Action actionClose();

		Action actionValider();
	}
}
