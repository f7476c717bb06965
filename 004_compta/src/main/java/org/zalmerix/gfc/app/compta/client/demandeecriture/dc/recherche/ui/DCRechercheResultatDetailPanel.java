/*
 * Displays, for the DemandeComptabilisationRepresentation supplied by the model, a bold red
 * warning line and a set of tabs chosen from the request's state code. initGUI builds the four
 * child panels, which all share the same model, and an empty tab pane. updateData then rebuilds
 * the tab list, refreshes the warning text and asks each child panel to refresh, so initGUI must
 * be called before updateData. States VISE, PAYE and ANNULE show the entries tab; any other state,
 * or no request, shows the draft tab, and a motive tab is added only when the model returns a
 * non-empty list. The warning shows the rejection or cancellation motive for the three matching
 * states and is cleared otherwise.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui;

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
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.BrouillardComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.MotifsAnnulationComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.MotifsComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DCRechercheResultatDetailPanel extends ZKarukeraPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DCRechercheResultatDetailPanel.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Longest warning text kept; a longer message is cut to this many characters and followed by
	 * "...", so a 200-character message becomes 163 characters.
	 */
	private static final int MESSAGE_REFUS_MAXLENGTH = 160;

	private static final String MOTIF_DE_REJET_COMPTABLE = "Motif de rejet comptable : {0}";

	private static final String MOTIF_DE_REFUS_ORDONNATEUR = "Motif de rejet ordonnateur : {0}";

	/**
	 * The doubled quote is MessageFormat escaping for a single apostrophe, giving "Motif
	 * d'annulation : ..."; the tab label below is not formatted, so it uses a plain single quote.
	 */
	private static final String MOTIF_ANNULATION = "Motif d''annulation : {0}";

	private static final String LABEL_BROUILLARD_COMPTA_GENERALE = "Brouillard Compta Générale";
	private static final String LABEL_MOTIFS_COMPTA_GENERALE = "Motifs de rejet";
	private static final String LABEL_MOTIF_ANNULATION_COMPTA_GENERALE = "Motif d'annulation";
	private static final String LABEL_ECRITURES_COMPTA_GENERALE = "Ecritures Compta Générale";
	
	/**
	 * Shared by this panel and by all four child panels, which receive it when they are created.
	 */
	private final IDCRechercheResultatDetailMdl model;
	
	private BrouillardComptaGeneralePanel tabBrouillardComptaGenerale;
	private MotifsComptaGeneralePanel tabMotifsComptaGenerale;
	private MotifsAnnulationComptaGeneralePanel tabMotifsAnnulationComptaGenerale;
	private EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel tabEcrituresComptaGenerale;

	/**
	 * Created empty; only updateListeTabs puts tabs into it.
	 */
	private JTabbedPane tabs;
	private JLabel messageAvertissement;
	
	public DCRechercheResultatDetailPanel(IDCRechercheResultatDetailMdl model) {
		this.setLayout(new BorderLayout());
		this.model = model;
	}
	
	/**
	 * Must run before updateData, which uses the warning label, the child panels and the tab pane
	 * created here.
	 */
	public void initGUI() {
		add(createMessageAvertissement(), BorderLayout.NORTH);
		add(createTabs(), BorderLayout.CENTER);
	}

	@Override
	public void updateData() throws Exception {
		updateListeTabs();
		updateMessageAvertissement();
		tabBrouillardComptaGenerale.updateData();
		tabMotifsComptaGenerale.updateData();
		tabMotifsAnnulationComptaGenerale.updateData();
		tabEcrituresComptaGenerale.updateData();
	}

	/**
	 * Refreshes only the details of the entries tab, leaving the other tabs and the warning
	 * unchanged.
	 */
	public void updateTabEcritureDetailsComptaGeneraleData() {
		tabEcrituresComptaGenerale.updateDetails();
	}

	protected void removeAllTabs() {
		tabs.removeAll();
	}
	
	protected void addTabBrouillardComptaGenerale() {
		tabs.addTab(LABEL_BROUILLARD_COMPTA_GENERALE, tabBrouillardComptaGenerale);
	}

	protected void addTabEcritureComptaGenerale() {
		tabs.addTab(LABEL_ECRITURES_COMPTA_GENERALE, tabEcrituresComptaGenerale);
	}
	
	/**
	 * The child panels are built and initialised here but not added, so the returned pane stays
	 * empty until updateListeTabs fills it.
	 */
	private JTabbedPane createTabs() {

		createBrouillardComptaGeneralePanel();
		createMotifComptaGeneralePanel();
		createMotifAnnulationComptaGeneralePanel();
		createEcrituresComptaGeneralePanel();

		tabs = new JTabbedPane();

		return tabs;
	}
	
	private Component createMessageAvertissement() {
		final JPanel comp = new JPanel();
		messageAvertissement = new JLabel();
		messageAvertissement.setForeground(Color.RED);
		final Font font = messageAvertissement.getFont();
		// Derives a bold variant that keeps the label's current font name and size.
		final Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
		
		messageAvertissement.setFont(boldFont);
		
		comp.add(messageAvertissement);
		return comp;
	}
	
	private JPanel createBrouillardComptaGeneralePanel() {
		tabBrouillardComptaGenerale = new BrouillardComptaGeneralePanel(model);
		tabBrouillardComptaGenerale.initGUI();
		return tabBrouillardComptaGenerale;
	}
	
	private JPanel createMotifComptaGeneralePanel() {
		tabMotifsComptaGenerale = new MotifsComptaGeneralePanel(model);
		tabMotifsComptaGenerale.initGUI();
		return tabMotifsComptaGenerale;
	}
	
	private JPanel createMotifAnnulationComptaGeneralePanel() {
		tabMotifsAnnulationComptaGenerale = new MotifsAnnulationComptaGeneralePanel(model);
		tabMotifsAnnulationComptaGenerale.initGUI();
		return tabMotifsAnnulationComptaGenerale;
	}

	private JPanel createEcrituresComptaGeneralePanel() {
		tabEcrituresComptaGenerale = new EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel(model);
		tabEcrituresComptaGenerale.initGUI();
		return tabEcrituresComptaGenerale;
	}
	
	/**
	 * Removes every tab and re-adds them from the current state. For VISE, PAYE or ANNULE it adds
	 * the entries tab, plus the cancellation motive tab only when the state is ANNULE and the
	 * cancellation list is non-null and non-empty. Otherwise, including when there is no request,
	 * it adds the draft tab, plus the rejection motives tab only when that list is non-empty.
	 */
	protected void updateListeTabs() {

		boolean viseOuPayeOuAnnule = isViseOuPayeOuAnnule();
		
		removeAllTabs();
		
		if(viseOuPayeOuAnnule) {
			tabs.addTab(LABEL_ECRITURES_COMPTA_GENERALE, tabEcrituresComptaGenerale);
			if(isAnnule()) {
				if(model.getMotifsAnnulationComptaGenerale()!=null && !model.getMotifsAnnulationComptaGenerale().isEmpty()) {
					tabs.addTab(LABEL_MOTIF_ANNULATION_COMPTA_GENERALE, tabMotifsAnnulationComptaGenerale);
				}
			}
		} else {
			tabs.addTab(LABEL_BROUILLARD_COMPTA_GENERALE, tabBrouillardComptaGenerale);
			if(model.getMotifsComptaGenerale()!=null && !model.getMotifsComptaGenerale().isEmpty()) {
				tabs.addTab(LABEL_MOTIFS_COMPTA_GENERALE, tabMotifsComptaGenerale);
			}
			
		}
	}
	
	/**
	 * Picks the motive by state code: REJETE_AGENT_COMPTABLE, REJETE_ORDONNATEUR and ANNULE each
	 * insert their own motive into the matching pattern. Any other code leaves msg null, which
	 * clears the label.
	 */
	private void updateMessageAvertissement() {

		final DemandeComptabilisationRepresentation de = model.getDemandeComptabilisation();
		
		if(de==null) {
			messageAvertissement.setText(null);
			return;
		}
		
		String msg = null;
    	
		if(TypeEtat.REJETE_AGENT_COMPTABLE.name().equals(de.getCodeEtat())) {
    		msg = MessageFormat.format(MOTIF_DE_REJET_COMPTABLE, de.getMotifRejetComptable());
    	} else if(TypeEtat.REJETE_ORDONNATEUR.name().equals(de.getCodeEtat())) {
    		msg = MessageFormat.format(MOTIF_DE_REFUS_ORDONNATEUR, de.getMotifRejetOrdonnateur());
    	} else if(TypeEtat.ANNULE.name().equals(de.getCodeEtat())) {
    		msg = MessageFormat.format(MOTIF_ANNULATION, de.getMotifAnnulation());
    	}

		// Cas où le message est trop long
		if(msg!=null && msg.length()>MESSAGE_REFUS_MAXLENGTH) {
			msg = msg.substring(0, MESSAGE_REFUS_MAXLENGTH) + "...";
		}
		
    	messageAvertissement.setText(msg);
    	
	}
	
	private boolean isViseOuPayeOuAnnule() {
		DemandeComptabilisationRepresentation de = model.getDemandeComptabilisation();
		// Compares the enum name with the request's state code string; it reuses isAnnule, so the
		// ANNULE test matches the one in updateListeTabs.
		return de!=null && (de.getCodeEtat().equals(TypeEtat.VISE.name()) || de.getCodeEtat().equals(TypeEtat.PAYE.name()) || isAnnule());
	}
	
	protected boolean isValide() {
		final DemandeComptabilisationRepresentation de = model.getDemandeComptabilisation();
		return de!=null && de.getCodeEtat().equals(TypeEtat.VALIDE.name());
	}

	protected boolean isAnnule() {
		final DemandeComptabilisationRepresentation de = model.getDemandeComptabilisation();
		return de!=null && de.getCodeEtat().equals(TypeEtat.ANNULE.name());
	}
	
	/**
	 * Combines the model contracts of the four child panels, so one object can feed this panel and
	 * all of its tabs.
	 */
	public static interface IDCRechercheResultatDetailMdl extends BrouillardComptaGeneralePanel.IBrouillardComptaGenePanelMdl, EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel.IEcrituresComptaGeneraleDemandeComptabilisationDetailsMdl
																			, MotifsComptaGeneralePanel.IMotifsComptaGeneralePanelMdl, MotifsAnnulationComptaGeneralePanel.IMotifsAnnulationComptaGeneralePanelMdl {
		
		public DemandeComptabilisationRepresentation getDemandeComptabilisation();
		
	}
}
