/*
 * First of two wizard steps that assign branches of the budget organisation chart to users. It
 * builds an OrganAffectationPanel from the model the wizard listener supplies and centres it in a
 * BorderLayout container returned by getCenterPanel. updateData passes straight through to that
 * panel. The field is typed as the base ZAffectationPanel, so callers of the getter see only that
 * API.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.zalmerix.gfc.app.admin.client.common.ui.OrganAffectationPanel;
import org.zalmerix.zutil.client.ui.ZWizardStepPanel;
import org.zalmerix.zutil.client.wo.table.ZAffectationPanel;

public final class PanelStepAffecterOrgans1 extends ZWizardStepPanel {

    private static final long serialVersionUID = 1L;
    private static final String TITLE = "Affectation de branches de l'organigramme budgétaire à des utilisateurs (1/2)";
    private static final String COMMENT = "Sélectionnez d'abord les branches de l'organigramme";

    private final IPanelStepAffecterOrgans1Listener _Listener;

    private final ZAffectationPanel organAffectationPanel;
    private final JPanel contentPanel = new JPanel(new BorderLayout());

    public PanelStepAffecterOrgans1(IPanelStepAffecterOrgans1Listener listener) {
        super(listener, TITLE, COMMENT, AutorisationWizardPanel.ICON_WIZARD);
        _Listener = listener;
        // The listener supplies the organ-specific model type, and that model is what is passed to
        // OrganAffectationPanel here, unlike the plain model used by the other steps.
        organAffectationPanel = new OrganAffectationPanel(_Listener.getOrganAffectationMdl());
        contentPanel.add(organAffectationPanel, BorderLayout.CENTER);
    }

    @Override
    public Component getCenterPanel() {
        return contentPanel;
    }


    @Override
    public void updateData() throws Exception {
        // Reloads the branch tables from the model each time the wizard asks this step for fresh
        // data.
        organAffectationPanel.updateData();
    }

    public final ZAffectationPanel getOrganAffectationPanel() {
        return organAffectationPanel;
    }

    // Interface implémenté par le wizard
    public static interface IPanelStepAffecterOrgans1Listener extends IWizardStepPanelListener {

        // Données de la table des organigrammes
        OrganAffectationPanel.IOrganAffectationPanelMdl getOrganAffectationMdl();

    }

}
