/*
 * First wizard step, where the user chooses the comptabilité in a combo box and the recouvrement
 * type in a radio panel. The radio panel offers only the ECHEANCIER entry. The selected
 * comptabilité is read back from the listener's combo model, and the type from the radio panel.
 * initGUI builds the radios before calling the parent's initGUI, and updateData pushes the
 * listener's chosen domaine back into them.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZRadioButton;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZRadioButtonPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 1ere étape : SELECTION DU DOMAINE DE RECOUVREMENT PRINCIPAL
 * Permet de choisir la comptabilité et le type de recouvrement (Echéancier).
 */
@SuppressWarnings("serial")
public class RecouvrementStep1TypeRecouvrement extends ZKarukeraStepPanel2 {
	private static final Logger LOGGER = LoggerFactory.getLogger(RecouvrementStep1TypeRecouvrement.class);
	private static final String TITLE = "Type de recouvrement";
	private static final String COMMENTAIRE = "Veuiilez sélectionner le type de recouvrement que vous souhaitez générer.";

	private Step1Listener myListener;

	private ZRadioButtonPanel domainesRadios;
	private HashMap domainesObjects;
	private JComboBox myComptabiliteBox;

	/**
	 * @param listener
	 */
	public RecouvrementStep1TypeRecouvrement(Step1Listener listener) {
		super(listener);
		myListener = listener;
	}

	public JPanel getCenterPanel() {
		return buildContentPanel();
	}

	public void updateData() throws Exception {
		// The listener's current domaine is selected first. The ECHEANCIER button's label is then
		// set to Echéancier before the radio panel refreshes.
		domainesRadios.setselectedObject(myListener.getSelectedDomaine());

		((ZRadioButton.ZRadioButtonModel) domainesRadios.getButtonByObject("ECHEANCIER").getModel()).setLibelle("Echéancier");
		domainesRadios.updateData();
	}

	public void initGUI() {
		domainesRadios = buildRadiosDomainePanel();
		// The radios are built first because buildContentPanel, reached through getCenterPanel,
		// adds domainesRadios and would otherwise add null.
		super.initGUI();
	}

	private JPanel buildContentPanel() {
		Box box1 = Box.createVerticalBox();
		box1.add(Box.createVerticalStrut(60));
		box1.add(buildComptabilitePanel());
		box1.add(Box.createVerticalStrut(60));

		Box box = Box.createVerticalBox();
		box.add(Box.createVerticalGlue());
		box.add(domainesRadios);
		box.add(Box.createVerticalGlue());

		JPanel p = new JPanel(new BorderLayout());
		p.add(box1, BorderLayout.NORTH);
		p.add(box, BorderLayout.CENTER);
		return p;
	}

	/**
	 * Retourne le domaine sélectionné
	 * 
	 * @return
	 */
	public String getSelectedDomaine() {
		return (String) domainesRadios.getSelectedObject();
	}

	/**
	 * Retourne la comptabilité selectionnea.
	 * 
	 * @return
	 */
	public final EOComptaComptabilite getSelectedComptabilite() {
		// The selection is read from the same model the combo box is built on, so it follows the
		// user's choice without reading the box.
		return (EOComptaComptabilite) myListener.getcomptabiliteModel().getSelectedEObject();
	}

	private final ZRadioButtonPanel buildRadiosDomainePanel() {
		// The map has a single entry: key ECHEANCIER with label Echéancier. values().toArray()[0]
		// is therefore Echéancier, and HashMap order cannot change it.
		domainesObjects = new HashMap(2, 1);
		domainesObjects.put("ECHEANCIER", "Echéancier");
		return new ZRadioButtonPanel(domainesObjects, null, domainesObjects.values().toArray()[0], 1);
	}

	private final JPanel buildComptabilitePanel() {
		JPanel p = new JPanel(new BorderLayout());
		try {
			// If creating the combo or its label throws, an error dialog is shown and the panel is
			// returned without the comptabilité field.
			myComptabiliteBox = new JComboBox(myListener.getcomptabiliteModel());
			p.add(new ZLabeledComponent("Comptabilité", myComptabiliteBox, 0, 150));

		} catch (Exception ex) {
			showErrorDialog(ex);
		}
		return p;
	}

	public String getTitle() {
		return TITLE;
	}

	public String getCommentaire() {
		return COMMENTAIRE;
	}

	// Listener
	public static interface Step1Listener extends ZKarukeraStepPanel2.ZStepListener {
		final String PRELEVEMENTS = "Echéances de prélèvement";

		String getSelectedDomaine();

		HashMap getNumOfObjByDomaine();

		HashMap getMontantByDomaine();

		NSArray getcomptabilites();

		ZEOComboBoxModel getcomptabiliteModel();

	}

}
