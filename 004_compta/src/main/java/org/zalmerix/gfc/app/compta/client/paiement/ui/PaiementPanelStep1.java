/*
 * First step of a payment wizard, where the user picks one of three payment domains with radio
 * buttons and, for transfers, a transfer type from a combo box. Each button carries a domain code
 * ("VIREMENT", "CHEQUE" or "CAISSE") as its associated object, and getSelectedDomaine reads that
 * code back from the shared ButtonGroup. buildContentPanel, reached through getCenterPanel, must
 * run before updateData, because updateData uses the buttons it creates. updateData relabels each
 * button with per-domain counts from the listener and selects the domain the listener reports. The
 * combo box is enabled only while transfers are selected.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeVirement;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZRadioButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelStep1 extends ZKarukeraStepPanel2 {
	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelStep1.class);
	private static final String LIBELLE_CAISSE = "Caisse";
	private static final String LIBELLE_CHEQUES = "Chèques";
	private static final String LIBELLE_VIREMENTS = "Virements";
	private static final String TITLE = "Type de paiement";
	private static final String COMMENTAIRE = "Veuillez sélectionner le type de paiement que vous souhaitez générer.";

	private Step1Listener myListener;
	private JComboBox myTypeVirementsBox;
	private ZRadioButton btVirements, btCheques, btCaisse;
	private ButtonGroup btGroup = new ButtonGroup();
	private ActionListener btSelectListener = new BtSelectListener();

	public PaiementPanelStep1(Step1Listener listener) {
		super(listener);
		myListener = listener;
	}

	public JPanel getCenterPanel() {
		return buildContentPanel();
	}

	@Override
	public void updateData() throws Exception {
		// Each domain's counts are looked up by the same code that the matching button carries.
		Map<Step1Listener.TypeObjGestion, Long> numObjPourVirement = myListener.getNumOfObjByDomaine().get("VIREMENT");
		((ZRadioButton.ZRadioButtonModel) btVirements.getModel()).setLibelle(libelleParDomaine(numObjPourVirement, LIBELLE_VIREMENTS));
		Map<Step1Listener.TypeObjGestion, Long> numObjPourCaisse = myListener.getNumOfObjByDomaine().get("CAISSE");
		((ZRadioButton.ZRadioButtonModel) btCaisse.getModel()).setLibelle(libelleParDomaine(numObjPourCaisse, LIBELLE_CAISSE));
		Map<Step1Listener.TypeObjGestion, Long> numObjPourCheque = myListener.getNumOfObjByDomaine().get("CHEQUE");
		((ZRadioButton.ZRadioButtonModel) btCheques.getModel()).setLibelle(libelleParDomaine(numObjPourCheque, LIBELLE_CHEQUES));
		// The selection follows the listener's domain code, so the radio state shows the wizard's
		// state rather than the last click.
		btVirements.setSelected("VIREMENT".equals(myListener.getSelectedDomaine()));
		btCaisse.setSelected("CAISSE".equals(myListener.getSelectedDomaine()));
		btCheques.setSelected("CHEQUE".equals(myListener.getSelectedDomaine()));
		btVirements.updateData();
		btCaisse.updateData();
		btCheques.updateData();

		// setSelected fires no ActionEvent, so BtSelectListener does not run for these changes and
		// the combo box state has to be refreshed here.
		refreshButtons();

	}

	/**
	 * Example: "Virements" with DP mapped to 3 and no DV entry gives "Virements (Demandes de
	 * paiement : 3, Demandes de versement : )".
	 */
	private String libelleParDomaine(Map<Step1Listener.TypeObjGestion, Long> numObjPourUnDomaine, String entetePourDomaine) {
		return new StringBuilder(entetePourDomaine)
				.append(" (").append(Step1Listener.TypeObjGestion.DP.libelle()).append(" : ").append(numObjetParTypePourUnDomaine(numObjPourUnDomaine, Step1Listener.TypeObjGestion.DP))
				.append(", ").append(Step1Listener.TypeObjGestion.DV.libelle()).append(" : ").append(numObjetParTypePourUnDomaine(numObjPourUnDomaine, Step1Listener.TypeObjGestion.DV))
				.append(")")
				.toString();
	}

	/**
	 * A missing count becomes an empty string, not "0" or "null".
	 */
	private String numObjetParTypePourUnDomaine(Map<Step1Listener.TypeObjGestion, Long> numObjParDomaine, Step1Listener.TypeObjGestion typeObjetGestion) {
		Long count = numObjParDomaine.get(typeObjetGestion);
		if (count == null) {
			return "";
		} else {
			return count.toString();
		}
	}

	/**
	 * Contract with the wizard controller: it supplies the selected domain, the counts keyed by
	 * domain code and then by object type, and the combo box model. onTypeVirementSelected is
	 * called on every action of the combo box.
	 */
	public interface Step1Listener extends ZStepListener {
		String getSelectedDomaine();

		Map<String, Map<TypeObjGestion, Long>> getNumOfObjByDomaine();

		public HashMap getMontantByDomaine();

		public NSArray getcomptabilites();

		public ZEOComboBoxModel getTypeVirementsModel();

		public void onTypeVirementSelected();

		/**
		 * The two kinds of object counted per domain; each label is written into the button text
		 * by libelleParDomaine.
		 */
		public enum TypeObjGestion {
			DP("Demandes de paiement"),
			DV("Demandes de versement");

			private String libelle;

			private TypeObjGestion(String libelle) {
				this.libelle = libelle;
			}

			public String libelle() {
				return libelle;
			}
		}
	}

	private JPanel buildContentPanel() {
		// The first argument is the domain code that getSelectedDomaine reads back as the
		// associated object.
		btVirements = new ZRadioButton("VIREMENT", LIBELLE_VIREMENTS);
		btCheques = new ZRadioButton("CHEQUE", LIBELLE_CHEQUES);
		btCaisse = new ZRadioButton("CAISSE", LIBELLE_CAISSE);
		// The box uses the listener's model, so getSelectedTypeVirement reads the transfer type
		// from that model and not from the box.
		myTypeVirementsBox = new JComboBox(myListener.getTypeVirementsModel());
		myTypeVirementsBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				myListener.onTypeVirementSelected();
			}
		});

		btGroup.add(btVirements);
		btGroup.add(btCheques);
		btGroup.add(btCaisse);
		btVirements.addActionListener(btSelectListener);
		btCheques.addActionListener(btSelectListener);
		btCaisse.addActionListener(btSelectListener);
		// Transfers start selected, which matches the combo box being enabled when it is first
		// built.
		btVirements.setSelected(true);

		ArrayList list = new ArrayList();
		list.add(new Component[] {btVirements});
		list.add(new Component[] {myTypeVirementsBox, new JPanel(new BorderLayout())});
		list.add(new Component[] {btCheques});
		list.add(new Component[] {btCaisse});

		Box box = Box.createHorizontalBox();
		// A 100-pixel strut indents the form. The glue after it takes any extra width, so the form
		// stays on the left.
		box.add(Box.createHorizontalStrut(100));
		box.add(ZUiUtil.buildForm(list), list);
		box.add(Box.createHorizontalGlue());

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(box, BorderLayout.CENTER);
		return panel;
	}

	private void refreshButtons() {
		myTypeVirementsBox.setEnabled(btVirements.isSelected());
	}

	public String getSelectedDomaine() {
		// null only when no button in the group is selected. Otherwise the cast requires every
		// group member to use a ZRadioButtonModel.
		if (btGroup.getSelection() == null) {
			return null;
		} else {
			return (String) ((ZRadioButton.ZRadioButtonModel) btGroup.getSelection()).getAssociatedObject();
		}
	}

	public EOComptaTypeVirement getSelectedTypeVirement() {
		// For cheque or cash, the type is fetched by matching its modDom attribute to the domain
		// code, for example "CHEQUE". For transfers it is the entry chosen in the combo box.
		if (!"VIREMENT".equals(getSelectedDomaine())) {
			return EOComptaTypeVirement.fetchByKeyValue(getEditingContext(), "modDom", getSelectedDomaine());
		} else {
			return (EOComptaTypeVirement) myListener.getTypeVirementsModel().getSelectedEObject();
		}
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public String getCommentaire() {
		return COMMENTAIRE;
	}

	private class BtSelectListener implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent anEvent) {
			refreshButtons();
		}
	}

}
