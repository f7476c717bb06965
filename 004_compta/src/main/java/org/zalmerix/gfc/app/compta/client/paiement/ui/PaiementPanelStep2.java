/*
 * Second wizard step: lists payment requests (DP) above deposit requests (DV) in a vertical split,
 * with a count and total to pay underneath. Each sub-panel gets an adapter listener that forwards
 * every call to the Step2Listener, so the checked state lives in the wizard controller and not
 * here. The total adds the TTC amount to pay of each DP flagged as to pay to the montantPaiement
 * of each DV mapped to TRUE. The count adds the number of such DPs to the number of such DVs.
 * getCenterPanel creates the totals panel, so it must run before updateTotaux or updateData.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.zalmerix.application.client.swing.listener.TableCellListener;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel2;
import org.zalmerix.gfc.app.compta.client.common.ui.ZLabelTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZPanelNbTotal;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.gfc.app.compta.client.zutil.ZListUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.common.representation.paiement.DpAPayerRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelStep2 extends ZKarukeraStepPanel2 {
	private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelStep2.class);
	private static final long serialVersionUID = 5283353555628050312L;
	private static final String TITLE = "Sélection des éléments à  partir desquels le paiement va être généré";
	private static final String COMMENTAIRE = "Veuillez cochez dans les listes ci-dessous les demandes de paiements et de versement à partir desquels générer le paiement.";

	private PaiementPanelDemandesPaiementSelect paiementPanelDemandesPaiementSelect;
	private PaiementPanelDemandesVersementSelect paiementPanelDemandesVersementSelect;
	private Step2Listener myListener;
	private ZPanelNbTotal panelTotalAPayer;

	public PaiementPanelStep2(Step2Listener listener) {
		super(listener);
		myListener = listener;
		// The sub-panels are built here, not in getCenterPanel, so initGUI can initialise them
		// before the center panel wraps them.
		paiementPanelDemandesPaiementSelect = new PaiementPanelDemandesPaiementSelect(new PaiementPanelDemandesPaiementSelectListener());
		paiementPanelDemandesVersementSelect = new PaiementPanelDemandesVersementSelect(new PaiementPanelDemandesVersementSelectListener());
	}

	public JPanel getCenterPanel() {
		JPanel panelDemandesPaiement = ZKarukeraPanel.encloseInPanelWithTitle("Liste des demandes de paiement restant à payer", null, ZConst.BG_COLOR_TITLE,
		    paiementPanelDemandesPaiementSelect, null, null);

		JPanel panelDemandesVersement = ZKarukeraPanel.encloseInPanelWithTitle("Liste des demandes de versement restant à payer", null, ZConst.BG_COLOR_TITLE,
		    paiementPanelDemandesVersementSelect, null, null);

		JPanel panel = new JPanel(new BorderLayout());
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelDemandesPaiement, panelDemandesVersement);
		// The divider starts 250 pixels from the top. A weight of 0.75 gives three quarters of any
		// extra height to the DP list.
		split.setDividerLocation(250);
		split.setResizeWeight(0.75);
		split.setBorder(BorderFactory.createEmptyBorder());
		panel.add(split, BorderLayout.CENTER);
		panel.add(buildPanelTotaux(), BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * @return Le panneau avec les totaux.
	 */
	private JPanel buildPanelTotaux() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		panelTotalAPayer = new ZPanelNbTotal("Total à payer ");
		// Both providers recompute from the current checked state on every read, so nothing is
		// cached between refreshes.
		panelTotalAPayer.setTotalProvider(new TotalDepensesAPayerTxtFieldModel());
		panelTotalAPayer.setNbProvider(new NbDepensesAPayerTxtFieldModel());
		mainPanel.add(panelTotalAPayer, BorderLayout.WEST);
		return mainPanel;
	}

	public void initGUI() {
		paiementPanelDemandesPaiementSelect.initGUI();
		paiementPanelDemandesVersementSelect.initGUI();
		super.initGUI();
	}

	@Override
	public void updateData() throws Exception {
		paiementPanelDemandesPaiementSelect.updateData();
		paiementPanelDemandesVersementSelect.updateData();
		// updateTotaux is also public, so totals can be recomputed without reloading either list.
		updateTotaux();
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public String getCommentaire() {
		return COMMENTAIRE;
	}

	/**
	 * Contract with the wizard controller: it owns the DP list with its to-pay flags, and the DV
	 * map from each request to its checked state. It also handles check-all and uncheck-all for
	 * DPs.
	 */
	public interface Step2Listener extends ZStepListener {
		List<DpAPayerRepresentation> getAllDemandesPaiement();

		TableCellListener.ActionTableCellListener getDPsTableCellListener();

		void onCheckAllDemandesPaiement();

		void onUncheckAllDemandesPaiement();

		NSArray getToutesLesDemandesVersement();

		Map<EODverDemandeDeVersement, Boolean> getCheckedDemandesVersement();

		ZEOTableModelColumn.Modifier checkDemandesVersementPayerModifier();

		BigDecimal getMontantPaiement();
	}

	public PaiementPanelDemandesPaiementSelect getPaiementPanelDemandesPaiementSelect() {
		return paiementPanelDemandesPaiementSelect;
	}

	public PaiementPanelDemandesVersementSelect getPaiementPanelDemandesVersementSelect() {
		return paiementPanelDemandesVersementSelect;
	}

	/**
	 * Starts from ZERO, so an empty list gives 0. Example: amounts 10.00 and 5.50 give 15.50.
	 */
	private BigDecimal sommeMontantAPayerTTC(List<DpAPayerRepresentation> dpsAPayer) {
		BigDecimal somme = BigDecimal.ZERO;
		for (DpAPayerRepresentation dpAPayer : dpsAPayer) {
			somme = somme.add(dpAPayer.getMontantAPayerTTC());
		}
		return somme;
	}

	@SuppressWarnings("unchecked")
	private List<DpAPayerRepresentation> demandesPaiementAPayerChecked() {
		List<DpAPayerRepresentation> liste = myListener.getAllDemandesPaiement();
		List<DpAPayerRepresentation> listeChecked = new ArrayList<DpAPayerRepresentation>();

		for (DpAPayerRepresentation dp : liste) {
			if (dp.isDpAPayer()) {
				listeChecked.add(dp);
			}
		}
		return listeChecked;
	}

	@SuppressWarnings("unchecked")
	private NSArray demandesVersementAPayer() {
		// Keeps the keys mapped to Boolean.TRUE, so a DV mapped to FALSE is left out. Example:
		// {dv1: TRUE, dv2: FALSE} gives [dv1].
		return new NSArray(ZListUtil.getKeyListForValue(myListener.getCheckedDemandesVersement(), Boolean.TRUE).toArray());
	}

	public void updateTotaux() {
		panelTotalAPayer.updateData();
	}

	/**
	 * Forwards each DP-panel request to the step's listener unchanged.
	 */
	private final class PaiementPanelDemandesPaiementSelectListener implements PaiementPanelDemandesPaiementSelect.IPaiementPanelDemandesPaiementSelectListener {
		public PaiementPanelDemandesPaiementSelectListener() {
		}

		public List<DpAPayerRepresentation> getAllDemandesPaiement() {
			return myListener.getAllDemandesPaiement();
		}

		public TableCellListener.ActionTableCellListener getDPsTableCellListener() {
			return myListener.getDPsTableCellListener();
		}

		public void onCheckAll() {
			myListener.onCheckAllDemandesPaiement();
		}

		public void onUncheckAll() {
			myListener.onUncheckAllDemandesPaiement();
		}
	}

	/**
	 * Forwards each DV-panel request to the step's listener, mapping getAllDemandesVersement to
	 * getToutesLesDemandesVersement.
	 */
	private final class PaiementPanelDemandesVersementSelectListener implements PaiementPanelDemandesVersementSelect.IPaiementPanelDemandeVersementSelectListener {
		public PaiementPanelDemandesVersementSelectListener() {
		}

		public NSArray getAllDemandesVersement() {
			return myListener.getToutesLesDemandesVersement();
		}

		public Map<EODverDemandeDeVersement, Boolean> getCheckedDemandesVersement() {
			return myListener.getCheckedDemandesVersement();
		}

		public ZEOTableModelColumn.Modifier checkPayerModifier() {
			return myListener.checkDemandesVersementPayerModifier();
		}
	}

	/**
	 * Example: checked DPs of 100 and 20 plus one checked DV of 30 give 150.
	 */
	private final class TotalDepensesAPayerTxtFieldModel implements ZLabelTextField.IZLabelTextFieldModel {
		@Override
		public Object getValue() {
			BigDecimal total = sommeMontantAPayerTTC(demandesPaiementAPayerChecked());
			total = total.add(ZEOUtilities.calcSommeOfBigDecimals(demandesVersementAPayer(), "montantPaiement"));
			return total;
		}

		@Override
		public void setValue(Object arg0) {
		}
	}

	private final class NbDepensesAPayerTxtFieldModel implements ZLabelTextField.IZLabelTextFieldModel {

		@Override
		public Object getValue() {
			// Example: two flagged DPs and one checked DV give 3. The result is boxed as an
			// Integer.
			return demandesPaiementAPayerChecked().size() + demandesVersementAPayer().count();
		}

		@Override
		public void setValue(Object arg0) {
		}
	}

}
