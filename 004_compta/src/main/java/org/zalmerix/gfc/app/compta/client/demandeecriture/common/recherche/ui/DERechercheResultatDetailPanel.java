/*
 * Shows the accounting detail of the selected écriture request: a red warning line with the
 * refusal or rejection reason, above a tab set whose tabs depend on the request's accounting type
 * and state. initGUI must run once before updateData, because it builds the label, the four
 * sub-panels and the empty JTabbedPane that updateData then fills. All four sub-panels share the
 * one model, whose interface extends each of their model interfaces. Every refresh reads the
 * request again through getDemandeEcriture.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.BrouillardComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.BrouillardComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleMasterDetailsPanel;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DERechercheResultatDetailPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DERechercheResultatDetailPanel.class);
	/**
	 * Limit on the formatted warning text, prefix included; longer text is cut and given an
	 * ellipsis.
	 */
	private static final int MESSAGE_REFUS_MAXLENGTH = 160;
	private static final String MOTIF_DE_REJET_COMPTABLE = "Motif de rejet comptable : {0}";
	private static final String MOTIF_DE_REFUS_ORDONNATEUR = "Motif de refus ordonnateur : {0}";
	private static final long serialVersionUID = 1L;

	private static final String LABEL_BROUILLARD_COMPTA_GENERALE = "Brouillard Compta Générale";

	private static final String LABEL_ECRITURES_COMPTA_GENERALE = "Ecritures Compta Générale";

	private static final String LABEL_BROUILLARD_COMPTA_BUDGETAIRE = "Brouillard Compta Budgétaire";

	private static final String LABEL_ECRITURES_COMPTA_BUDGETAIRE = "Ecritures Compta Budgétaire";



	/**
	 * Controller shared with the four sub-panels; set once in the constructor.
	 */
	private final IDERechercheResultatDetailMdl model;

	private BrouillardComptaGeneralePanel tabBrouillardComptaGenerale;
	private EcrituresComptaGeneraleMasterDetailsPanel tabEcrituresComptaGenerale;
	private BrouillardComptaBudgetairePanel tabBrouillardComptaBudgetaire;
	private EcrituresComptaBudgetairePanel tabEcrituresComptaBudgetaire;
	private JTabbedPane tabs;
	private JLabel messageAvertissement;

	/**
	 * Only sets the layout and model; the components are created later by initGUI.
	 */
	public DERechercheResultatDetailPanel(IDERechercheResultatDetailMdl model) {
		setLayout(new BorderLayout());
		this.model = model;
	}

	public void initGUI() {
		add(createMessageAvertissement(), BorderLayout.NORTH);
		add(createTabs(), BorderLayout.CENTER);
	}

	/**
	 * Rebuilds the tab list and warning from the current request, then refreshes all four
	 * sub-panels, including those not shown as tabs, so each holds current data when it is next
	 * added.
	 */
	@Override
	public void updateData() throws Exception {
		updateListeTabs();
		updateMessageAvertissement();
		tabBrouillardComptaGenerale.updateData();
		tabEcrituresComptaGenerale.updateData();
		tabBrouillardComptaBudgetaire.updateData();
		tabEcrituresComptaBudgetaire.updateData();
	}

	/**
	 * Refreshes only the details part of the général écritures panel, whether or not its tab is
	 * currently shown.
	 */
	public void updateTabEcritureDetailsComptaGeneraleData() {
		tabEcrituresComptaGenerale.updateDetails();
	}

	/**
	 * Tab helpers for subclasses that build the tab list themselves; they use the same labels and
	 * panels as updateListeTabs.
	 */
	protected void removeAllTabs() {
		tabs.removeAll();
	}

	protected void addTabBrouillardComptaGenerale() {
		tabs.addTab(LABEL_BROUILLARD_COMPTA_GENERALE, tabBrouillardComptaGenerale);
	}


	protected void addTabBrouillardComptaBud() {
		tabs.addTab(LABEL_BROUILLARD_COMPTA_BUDGETAIRE, tabBrouillardComptaBudgetaire);
	}


	protected void addTabEcritureComptaGenerale() {

		tabs.addTab(LABEL_ECRITURES_COMPTA_GENERALE, tabEcrituresComptaGenerale);

	}

	protected void addTabEcritureComptaBud() {
		tabs.addTab(LABEL_ECRITURES_COMPTA_BUDGETAIRE, tabEcrituresComptaBudgetaire);
	}


	/**
	 * Builds the four sub-panels into their fields and returns an empty tab set; tabs are added
	 * only by updateListeTabs.
	 */
	private JTabbedPane createTabs() {

		createBrouillardComptaGeneralePanel();
		createEcrituresComptaGeneralePanel();
		createBrouillardComptaBudgetaire();
		createEcrituresComptaBudgetaire();

		tabs = new JTabbedPane();
		return tabs;

	}

	/**
	 * Bold red warning label that keeps the default font face and size, inside a wrapper panel; it
	 * stays empty until updateMessageAvertissement sets text.
	 */
	private Component createMessageAvertissement() {
		final JPanel comp = new JPanel();
		messageAvertissement = new JLabel();
		messageAvertissement.setForeground(Color.RED);
		Font font = messageAvertissement.getFont();
		Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
		messageAvertissement.setFont(boldFont);
		comp.add(messageAvertissement);
		return comp;
	}


	private JPanel createBrouillardComptaGeneralePanel() {
		tabBrouillardComptaGenerale = new BrouillardComptaGeneralePanel(model);
		tabBrouillardComptaGenerale.initGUI();
		return tabBrouillardComptaGenerale;
	}

	private JPanel createEcrituresComptaGeneralePanel() {
		tabEcrituresComptaGenerale = new EcrituresComptaGeneraleMasterDetailsPanel(model);
		tabEcrituresComptaGenerale.initGUI();
		return tabEcrituresComptaGenerale;
	}

	private JPanel createBrouillardComptaBudgetaire() {
		tabBrouillardComptaBudgetaire = new BrouillardComptaBudgetairePanel(model);
		tabBrouillardComptaBudgetaire.initGUI();
		return tabBrouillardComptaBudgetaire;
	}

	private JPanel createEcrituresComptaBudgetaire() {

		// Configures the budgétaire écritures panel with the AE, CP and Rec options all switched
		// on.
		final EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator config = EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder()
				.isAfficherAe(true).isAfficherCp(true).isAfficherRec(true).build();
		tabEcrituresComptaBudgetaire = new EcrituresComptaBudgetairePanel(model, config);
		tabEcrituresComptaBudgetaire.initGUI();
		return tabEcrituresComptaBudgetaire;
	}



	/**
	 * Clears and rebuilds the tabs. For each accounting flag that is true, the brouillard tab
	 * shows before the request reaches VISE or PAYE and the écritures tab after, so each flag
	 * gives exactly one tab. Général comes before budgétaire. Example: with both flags true and
	 * state VISE, the tabs are Ecritures Compta Générale then Ecritures Compta Budgétaire; a null
	 * request shows none.
	 */
	protected void updateListeTabs() {

		boolean isComptaGenerale = isComptaGenerale();
		boolean isComptaBudgetaire = isComptaBudgetaire();
		boolean viseOuPaye = isViseOuPaye();
		removeAllTabs();

		if (isComptaGenerale && !viseOuPaye) {
			tabs.addTab(LABEL_BROUILLARD_COMPTA_GENERALE, tabBrouillardComptaGenerale);
		}
		if (isComptaGenerale && viseOuPaye) {
			tabs.addTab(LABEL_ECRITURES_COMPTA_GENERALE, tabEcrituresComptaGenerale);
		}
		if (isComptaBudgetaire && !viseOuPaye) {
			tabs.addTab(LABEL_BROUILLARD_COMPTA_BUDGETAIRE, tabBrouillardComptaBudgetaire);
		}
		if (isComptaBudgetaire  && viseOuPaye) {
			tabs.addTab(LABEL_ECRITURES_COMPTA_BUDGETAIRE, tabEcrituresComptaBudgetaire);
		}
	}

	/**
	 * Shows the comptable rejection reason for REJETE_AGENT_COMPTABLE and the ordonnateur refusal
	 * reason for REJETE_ORDONNATEUR. Any other state, or no request, clears the label. Example:
	 * the rejection prefix takes 27 characters, so a reason over 133 characters is cut to 160
	 * characters plus three dots, 163 in all.
	 */
	private void updateMessageAvertissement() {
		final DemandeEcritureRepresentation de = model.getDemandeEcriture();
		if (de == null) {
			messageAvertissement.setText(null);
			return;
		}
		String msg = null;
		if (TypeEtat.REJETE_AGENT_COMPTABLE.name().equals(de.getCodeEtat())) {
			msg = MessageFormat.format(MOTIF_DE_REJET_COMPTABLE, de.getMotifRejetComptable());
		} else if (TypeEtat.REJETE_ORDONNATEUR.name().equals(de.getCodeEtat())) {
			msg = MessageFormat.format(MOTIF_DE_REFUS_ORDONNATEUR, de.getMotifRefusOrdonnateur());
		}
		if (msg != null && msg.length() > MESSAGE_REFUS_MAXLENGTH) {
			msg = msg.substring(0, MESSAGE_REFUS_MAXLENGTH) + "...";
		}
		messageAvertissement.setText(msg);
	}

	/**
	 * Each check reads the request again from the model, so it follows the current selection; a
	 * null request gives false.
	 */
	protected boolean isComptaGenerale() {
		final DemandeEcritureRepresentation de = model.getDemandeEcriture();
		return de != null && de.getTypeComptabilite().isGenerale();
	}

	protected boolean isComptaBudgetaire() {
		final DemandeEcritureRepresentation de = model.getDemandeEcriture();
		return de != null && de.getTypeComptabilite().isBudgetaire();
	}

	/**
	 * True when the state code is VISE or PAYE; this flag chooses between brouillard and écritures
	 * tabs.
	 */
	private boolean isViseOuPaye() {
		final DemandeEcritureRepresentation de = model.getDemandeEcriture();
		return de != null && (de.getCodeEtat().equals(TypeEtat.VISE.name())
				|| de.getCodeEtat().equals(TypeEtat.PAYE.name()));
	}

	protected boolean isValide() {
		final DemandeEcritureRepresentation de = model.getDemandeEcriture();
		return de != null && de.getCodeEtat().equals(TypeEtat.VALIDE.name());
	}

	/**
	 * Une interface implémentée par le controller du panel
	 *
	 */
	public interface IDERechercheResultatDetailMdl
			extends
				BrouillardComptaGeneralePanel.IBrouillardComptaGenePanelMdl,
				EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl,
				BrouillardComptaBudgetairePanel.IBrouillardComptaBudgetairePanelMdl,
				EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl {

		/**
		 * Request whose details are shown; null yields no tabs and an empty warning.
		 */
		DemandeEcritureRepresentation getDemandeEcriture();

	}

}
