/*
 * Builds the header form for entering a demande de versement. Each text or number field reads its
 * value from the model through a Valeur adapter, and writes it back only when a setter is given.
 * The payment mode, RIB and VAT rate combo boxes use combo models the model supplies and call the
 * model back when the user changes the choice. initGUI must run once before updateData or
 * lockSaisieDver, since it creates the fields and fills the list of lockable fields. A
 * RibInfoPanel below the form shows the details of the RIB the model currently holds.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRib;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * En-tête de la saisie d'une demande de versement : numéro, fournisseur, objet, ligne budgétaire,
 * mode de paiement, RIB (et son détail), montants et référence du paiement. Chaque champ lit et
 * écrit sa valeur par le modèle.
 */
@SuppressWarnings("serial")
public class DverSaisieFormPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(DverSaisieFormPanel.class);

	/**
	 * Single source of truth for every value shown. The fields themselves keep no copy beyond what
	 * their last updateData displayed.
	 */
	private final IDverSaisieFormPanelMdl model;
	/**
	 * Components that lockSaisieDver enables or disables. The number field and the RIB detail
	 * panel are never added, so they are not affected by locking.
	 */
	private final List<JComponent> champs = new ArrayList<JComponent>();
	private ZTextField myNumeroField;
	private ZActionField myFournisseurField;
	private ZTextField myLibelleField;
	private ZActionField myOrganField;
	private ZTextField myReferencePaiementField;
	private ZNumberField myMontantHTField;
	private ZNumberField myMontantTVAField;
	private ZNumberField myMontantTTCField;
	private RibInfoPanel myRibInfoPanel;

	public DverSaisieFormPanel(IDverSaisieFormPanelMdl model) {
		this.model = model;
	}

	public void initGUI() {
		// A null setter makes the number display-only, and setUIReadOnly also blocks typing.
		myNumeroField = new ZTextField(new Valeur(model::getNumero, null), 8);
		myNumeroField.setUIReadOnly();
		// The supplier is shown by name and code, and the conditional guards against a model with
		// no supplier yet. The text cannot be typed; the supplier changes only through the action
		// passed in.
		myFournisseurField = new ZActionField(new Valeur(() -> model.getFournisseur() == null ? null : model.getFournisseur().getNomAndPrenomAndCode(), null),
				model.actionSelectFournis());
		myFournisseurField.getMyTexfield().setEditable(false);
		// The cast is needed because Valeur hands any field value over as an Object.
		myLibelleField = new ZTextField(new Valeur(model::getLibelle, v -> model.setLibelle((String) v)), 30);
		// Display-only like the supplier, so the budget line changes only through its action.
		myOrganField = new ZActionField(new Valeur(model::getOrganLibelle, null), model.actionSelectOrgan());
		myOrganField.getMyTexfield().setEditable(false);
		myReferencePaiementField = new ZTextField(new Valeur(model::getDverReferencePaiement, v -> model.setDverReferencePaiement((String) v)), 20);
		// The amount setters take Object, so method references fit Valeur's Consumer directly
		// without a cast.
		myMontantHTField = montant(new Valeur(model::getMontantHT, model::setMontantHT));
		myMontantTVAField = montant(new Valeur(model::getMontantTVA, model::setMontantTVA));
		myMontantTTCField = montant(new Valeur(model::getMontantTTC, model::setMontantTTC));
		final JComboBox modesPaiement = new JComboBox(model.getModePaiementModel());
		// On each change the selected object of the payment mode combo model is pushed into the
		// model as the new payment mode.
		modesPaiement.addActionListener(e -> model.setModePaiement((NSKeyValueCoding) model.getModePaiementModel().getSelectedEObject()));
		final JComboBox ribs = new JComboBox(model.getRibModel());
		// Largeur fixe : un long libellé de RIB ne doit pas réduire les champs du formulaire à leur taille minimale.
		ribs.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
		// Only notifies the model; the model is expected to read the new choice from its own RIB
		// combo model.
		ribs.addActionListener(e -> model.selectedRibChanged());
		final JComboBox taux = new JComboBox(model.getTauxModel());
		// Notifies the model without passing the value, so the model reads the chosen rate from
		// the rate combo model.
		taux.addActionListener(e -> model.tauxChanged());
		// initGui must run here, before the panel is added to the layout and before updateData
		// refreshes it.
		myRibInfoPanel = new RibInfoPanel(new RibInfoListener());
		myRibInfoPanel.initGui();

		// Each row is a list of label and component pairs in reading order. The last row holds a
		// single pair.
		final ArrayList<Component[]> lignes = new ArrayList<Component[]>();
		lignes.add(new Component[] { new JLabel("N°"), myNumeroField, new JLabel("Fournisseur"), myFournisseurField });
		lignes.add(new Component[] { new JLabel("Objet"), myLibelleField, new JLabel("Ligne budgétaire"), myOrganField });
		lignes.add(new Component[] { new JLabel("Mode de paiement"), modesPaiement, new JLabel("RIB"), ribs });
		lignes.add(new Component[] { new JLabel("Montant HT"), myMontantHTField, new JLabel("Taux de TVA"), taux });
		lignes.add(new Component[] { new JLabel("TVA"), myMontantTVAField, new JLabel("Montant TTC"), myMontantTTCField });
		lignes.add(new Component[] { new JLabel("Référence du paiement"), myReferencePaiementField });
		champs.add(myLibelleField);
		champs.add(myFournisseurField);
		champs.add(myOrganField);
		champs.add(myReferencePaiementField);
		champs.add(myMontantHTField);
		champs.add(myMontantTVAField);
		champs.add(myMontantTTCField);
		champs.add(modesPaiement);
		champs.add(ribs);
		champs.add(taux);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(ZUiUtil.buildForm(lignes), BorderLayout.CENTER);
		add(myRibInfoPanel, BorderLayout.SOUTH);
	}

	/**
	 * Number field for an amount, using the shared decimal edit formats and display format. Fixing
	 * the width at 10 columns keeps the three amount fields the same size.
	 */
	private static ZNumberField montant(Valeur valeur) {
		ZNumberField champ = new ZNumberField(valeur, ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_DECIMAL);
		champ.getMyTexfield().setColumns(10);
		return champ;
	}

	@Override
	public void updateData() throws Exception {
		myNumeroField.updateData();
		myFournisseurField.updateData();
		myLibelleField.updateData();
		myOrganField.updateData();
		myReferencePaiementField.updateData();
		myMontantHTField.updateData();
		myMontantTVAField.updateData();
		myMontantTTCField.updateData();
		myRibInfoPanel.updateData();
	}

	/**
	 * @param locked vrai : l'en-tête n'est plus modifiable.
	 */
	public void lockSaisieDver(boolean locked) {
		// Locking disables every component in champs, so after lockSaisieDver(true) neither typing
		// nor the selection actions are available.
		for (JComponent champ : champs) {
			champ.setEnabled(!locked);
		}
	}

	public ZNumberField getMyMontantHTField() {
		return myMontantHTField;
	}

	public ZNumberField getMyMontantTVAField() {
		return myMontantTVAField;
	}

	public ZNumberField getMyMontantTTCField() {
		return myMontantTTCField;
	}

	public RibInfoPanel getMyRibInfoPanel() {
		return myRibInfoPanel;
	}

	/** Valeur d'un champ lue par le modèle ; sans écriture, le champ est en lecture. */
	private static final class Valeur implements ZTextField.IZTextFieldModel {
		/**
		 * Called on every display refresh, so it always returns the model's current value.
		 */
		private final java.util.function.Supplier<Object> lecture;
		/**
		 * When null the field is display-only; any value typed is dropped by setValue.
		 */
		private final java.util.function.Consumer<Object> ecriture;

		Valeur(java.util.function.Supplier<Object> lecture, java.util.function.Consumer<Object> ecriture) {
			this.lecture = lecture;
			this.ecriture = ecriture;
		}

		public Object getValue() {
			return lecture.get();
		}

		/**
		 * Without a setter the value is ignored silently, with no error raised.
		 */
		public void setValue(Object value) {
			if (ecriture != null) {
				ecriture.accept(value);
			}
		}
	}

	/**
	 * Supplies the RIB detail panel from the model's current RIB. Each getter asks the model
	 * again, so the panel follows the RIB after a change in the combo. When the model has no RIB,
	 * every getter returns null and the detail panel shows blanks.
	 */
	private final class RibInfoListener implements RibInfoPanel.IRibInfoPanelListener {
		private EOComptaRib rib() {
			return model.getRib();
		}

		public String getRibGuichet() {
			return rib() == null ? null : rib().ribGuich();
		}

		public String getRibNumero() {
			return rib() == null ? null : rib().ribNum();
		}

		public String getRibBanque() {
			return rib() == null ? null : rib().ribCodBanc();
		}

		public String getRibCle() {
			return rib() == null ? null : rib().ribCle();
		}

		public String getRibBic() {
			return rib() == null ? null : rib().bic();
		}

		public String getRibIban() {
			return rib() == null ? null : rib().iban();
		}

		/**
		 * The holder shown is the RIB label field.
		 */
		public Object getRibTitCo() {
			return rib() == null ? null : rib().ribLib();
		}

		/**
		 * No agency is taken from the RIB, so this value is always null.
		 */
		public String getRibAgence() {
			return null;
		}
	}

	/**
	 * Contract the form needs from its owner: the actions, the value getters and setters, the
	 * three combo models and the change notifications.
	 */
	public interface IDverSaisieFormPanelMdl {
		Action actionSelectFournis();

		Action actionSelectOrgan();

		Date getDateSaisie();

		EOComptaFournisseur getFournisseur();

		String getLibelle();

		void setLibelle(String value);

		EOComptaModePaiement getModePaiement();

		NSArray getModePaiements();

		void setModePaiement(NSKeyValueCoding selectedEObject);

		ZEOComboBoxModel getModePaiementModel();

		BigDecimal getMontantHT();

		BigDecimal getMontantTTC();

		BigDecimal getMontantTVA();

		void setMontantHT(Object value);

		void setMontantTTC(Object value);

		void setMontantTVA(Object value);

		ZEOComboBoxModel getTauxModel();

		void tauxChanged();

		Object getNumero();

		String getOrganLibelle();

		EOComptaRib getRib();

		ZEOComboBoxModel getRibModel();

		void selectedRibChanged();

		Map<String, Object> getDicoValeurs();

		String getDverReferencePaiement();

		void setDverReferencePaiement(String value);
	}
}
