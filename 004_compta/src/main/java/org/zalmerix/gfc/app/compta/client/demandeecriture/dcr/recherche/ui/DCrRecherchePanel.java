/*
 * Assembles the correction-request search screen in a BorderLayout: titled filters on top; the
 * result list over titled details in a vertical split in the centre; workflow buttons stacked on
 * the right; and a close button at the bottom. The three sub-panels are built from the model's
 * sub-models and initialised in the constructor, so the panel is laid out as soon as it is
 * created. updateData refreshes the filters, the list, then the details and buttons, while
 * partialUpdateDetailsData refreshes only the details and buttons.
 * activerCertainsBoutonsEnFonctionDesDroits turns buttons on according to the user's rights for
 * the selected request's accounting type.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.recherche.ui;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheFiltresPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERecherchePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatDetailPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatPanel;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;

/**
 * Recherche des demandes de correction : filtres, liste, détails (brouillards ou écritures) et boutons du workflow,
 * ouverts selon les droits de l'utilisateur puis l'état de la demande sélectionnée.
 */
public class DCrRecherchePanel extends DERecherchePanel {

	private static final long serialVersionUID = 1L;

	private final IDERechercheMdl model;
	private final DERechercheFiltresPanel filtresPanel;
	private final DERechercheResultatPanel resultatPanel;
	private final DERechercheResultatDetailPanel detailPanel;

	public DCrRecherchePanel(IDERechercheMdl model) {
		super(model);
		this.model = model;
		// The filter and detail panels use their base behaviour as is; only the result panel
		// customises its columns.
		filtresPanel = new DERechercheFiltresPanel(model.getDERechercheFiltresMdl()) {
		};
		resultatPanel = new DERechercheResultatPanel(model.getDERechercheResultatMdl()) {
			@Override
			protected List<BeanTableModelColumnInfo> getCols() {
				// Columns appear in list order; each first argument names the request property
				// shown in that column.
				return Arrays.asList(new BeanTableModelColumnInfo("numero", "N°", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60)),
						new BeanTableModelColumnInfo("dateCreation", "Date", Integer.valueOf(SwingConstants.CENTER), Integer.valueOf(60)),
						new BeanTableModelColumnInfo("libelle", "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(250)),
						new BeanTableModelColumnInfo("numObjetGestion", "Objet corrigé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(80)),
						new BeanTableModelColumnInfo("typeComptabilite", HEADER_LABEL_TYPE_COMPTABILITE, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(80)),
						new BeanTableModelColumnInfo("libelleEtat", "Etat", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(80)));
			}
		};
		detailPanel = new DERechercheResultatDetailPanel(model.getDERechercheResultatDetailMdl()) {
		};
		filtresPanel.initGUI();
		// The result panel gets its layout before initGUI adds its content.
		resultatPanel.setLayout(new BorderLayout());
		resultatPanel.initGUI();
		detailPanel.initGUI();
		setLayout(new BorderLayout());
		add(ZKarukeraPanel.encloseInPanelWithTitle(TITLE_FILTRES_DE_RECHERCHE, null, ZConst.BG_COLOR_TITLE, filtresPanel, null, null), BorderLayout.NORTH);
		add(ZKarukeraPanel.buildVerticalSplitPane(resultatPanel,
				ZKarukeraPanel.encloseInPanelWithTitle(TITLE_DETAILS, null, ZConst.BG_COLOR_TITLE, detailPanel, null, null)), BorderLayout.CENTER);
		// The workflow buttons are inherited fields, stacked top to bottom in this order.
		add(ZKarukeraPanel.buildVerticalPanelOfComponents(Arrays.asList(boutonSoumettre, boutonAnnulerSoumission, boutonValider, boutonAnnulerValidation,
				boutonRejeterOrdo, boutonModifierSuiteRefusOrdo, boutonRejeterComptable, boutonModiferSuiteRejetComptable, boutonViser, boutonConsulter)),
				BorderLayout.EAST);
		add(ZKarukeraPanel.buildLine(new JButton(actionClose)), BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		filtresPanel.updateData();
		resultatPanel.updateData();
		partialUpdateDetailsData();
	}

	@Override
	public void partialUpdateDetailsData() throws Exception {
		detailPanel.updateData();
		// Details are refreshed first, then the buttons, so both are reconsidered each time the
		// selected request changes.
		updateBoutonsWF();
	}

	@Override
	public void partialUpdateEcritureDetailsComptaGeneraleData() throws Exception {
		detailPanel.updateTabEcritureDetailsComptaGeneraleData();
	}

	@Override
	public DemandeEcritureRepresentation forceSelection(DemandeEcritureRepresentation demandeEcriture) {
		return resultatPanel.forceSelection(demandeEcriture);
	}

	/** La saisie soumet et reprend, la validation de sa comptabilité valide, rejette et reprend après un rejet comptable, le visa comptable vise ou rejette. */
	@Override
	protected void activerCertainsBoutonsEnFonctionDesDroits() {
		// && binds tighter than ||, so each right counts only for its own accounting type. For
		// example, a user with DCRSAGENE viewing a request that is only budgetary gets none of the
		// first three buttons unless they also hold DCRSABUD. The visa right is checked whatever
		// the type. This method only turns buttons on and never turns them off.
		final boolean generale = model.isCurrentDEComptaGenerale();
		final boolean budgetaire = model.isCurrentDEComptaBudgetaire();
		if (generale && model.isCurrentUserAutorise(CodeFonction.DCRSAGENE) || budgetaire && model.isCurrentUserAutorise(CodeFonction.DCRSABUD)) {
			boutonSoumettre.setEnabled(true);
			boutonAnnulerSoumission.setEnabled(true);
			boutonModifierSuiteRefusOrdo.setEnabled(true);
		}
		if (generale && model.isCurrentUserAutorise(CodeFonction.DCRVALIDGENE) || budgetaire && model.isCurrentUserAutorise(CodeFonction.DCRVALIDBUD)) {
			boutonValider.setEnabled(true);
			boutonAnnulerValidation.setEnabled(true);
			boutonRejeterOrdo.setEnabled(true);
			boutonModiferSuiteRejetComptable.setEnabled(true);
		}
		if (model.isCurrentUserAutorise(CodeFonction.DCRVISACOMPTA)) {
			boutonViser.setEnabled(true);
			boutonRejeterComptable.setEnabled(true);
		}
	}
}
