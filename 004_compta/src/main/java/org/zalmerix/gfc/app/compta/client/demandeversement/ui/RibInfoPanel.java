/*
 * Shows a read-only summary of bank details (RIB), with each value supplied by an
 * IRibInfoPanelListener. initGui builds the labels and lays them out in two parts: a form with the
 * BIC, branch, IBAN and holder rows, then one horizontal line for the bank, branch code, account
 * number and key. updateData pulls every value from the listener again and copies it into its
 * label. Labels exist only after initGui, so it must run before updateData.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RibInfoPanel extends JPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(RibInfoPanel.class);

	/**
	 * The only data source; each value is read again at every refresh, and nothing is cached in
	 * this panel.
	 */
	private IRibInfoPanelListener myListener;

	public interface IRibInfoPanelListener {

		String getRibGuichet();

		String getRibNumero();

		String getRibBanque();

		String getRibCle();

		String getRibBic();

		String getRibIban();

		Object getRibTitCo();

		String getRibAgence();
	}

	/**
	 * Read-only text-field model: getValue asks the listener each time, and setValue discards what
	 * it receives. The seven classes below follow the same pattern for the other RIB values.
	 */
	private final class RibBanqueProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibBanque();
		}
	}

	private final class RibGuichetProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibGuichet();
		}
	}

	private final class RibNumeroProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibNumero();
		}
	}

	private final class RibCleProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibCle();
		}
	}

	private final class RibBicProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibBic();
		}
	}

	private final class RibIbanProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibIban();
		}
	}

	/**
	 * The holder value is an Object rather than a String, so getValue hands it back without
	 * conversion.
	 */
	private final class RibTitCoProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibTitCo();
		}
	}

	private final class RibAgenceProvider implements ZTextField.IZTextFieldModel {
		@Override
		public void setValue(Object value) {
		}

		@Override
		public Object getValue() {
			return myListener.getRibAgence();
		}
	}

	/**
	 * Value labels written by updateData; the captions beside them are separate labels that never
	 * change.
	 */
	private JLabel lRibBanque;
	private JLabel lRibGuichet;
	private JLabel lRibNumero;
	private JLabel lRibCle;
	private JLabel lRibBic;
	private JLabel lRibIban;
	private JLabel lRibTitCo;
	private JLabel lRibAgence;

	public RibInfoPanel(IRibInfoPanelListener listener) {
		super();
		myListener = listener;
	}

	/**
	 * Creates the value labels before placing them, since the form rows and labelled components
	 * refer to these same instances.
	 */
	public void initGui() {

		lRibBanque = new JLabel();
		lRibGuichet = new JLabel();
		lRibNumero = new JLabel();
		lRibCle = new JLabel();
		lRibBic = new JLabel();
		lRibIban = new JLabel();
		lRibTitCo = new JLabel();
		lRibAgence = new JLabel();

		Box box = Box.createVerticalBox();
		ArrayList<Component[]> componentList = new ArrayList<Component[]>();
		// Each array holds a caption and its value label, forming one row of the form built below,
		// in the order BIC, agency, IBAN, holder.
		componentList.add(new Component[] {
				new JLabel("BIC/swift : "), lRibBic
		});
		componentList.add(new Component[] {
				new JLabel("Agence : "), lRibAgence
		});
		componentList.add(new Component[] {
				new JLabel("IBAN : "), lRibIban
		});
		componentList.add(new Component[] {
				new JLabel("Titulaire : "), lRibTitCo
		});
		box.add(ZUiUtil.buildForm(componentList), BorderLayout.NORTH);

		Box box1 = Box.createHorizontalBox();
		// The four parts of the domestic account number sit side by side in one line under the
		// form.
		box1.add(new ZLabeledComponent("Banque", lRibBanque, 1, -1));
		box1.add(new ZLabeledComponent("Guichet", lRibGuichet, 1, -1));
		box1.add(new ZLabeledComponent("Compte", lRibNumero, 1, -1));
		box1.add(new ZLabeledComponent("Cl\u00e9", lRibCle, 1, -1));
		box.add(ZKarukeraPanel.buildLine(box1));

		setBorder(BorderFactory.createTitledBorder("D\u00e9tail du Rib"));
		setLayout(new BorderLayout());
		add(box, BorderLayout.CENTER);
	}

	/**
	 * Copies each listener value straight into its label. For example, a holder of null shows an
	 * empty label, and any other holder object shows its toString text.
	 */
	public void updateData() {
		lRibBanque.setText(myListener.getRibBanque());
		lRibGuichet.setText(myListener.getRibGuichet());
		lRibNumero.setText(myListener.getRibNumero());
		lRibCle.setText(myListener.getRibCle());
		lRibBic.setText(myListener.getRibBic());
		lRibIban.setText(myListener.getRibIban());
		// Only the holder needs a null check and a conversion, because it is the one value typed
		// as Object.
		lRibTitCo.setText(myListener.getRibTitCo() == null ? "" : myListener.getRibTitCo().toString());
		lRibAgence.setText(myListener.getRibAgence());
	}
}
