/*
 * Second step of the branch-to-user wizard. It lists users in a ZAffectationPanel whose model
 * comes from the wizard listener, so the user can choose who receives the branches selected in the
 * first step. The constructor builds the panel, centres it in a BorderLayout container and then
 * removes the column headers from both its left and right tables. updateData refreshes both tables
 * through the panel.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.zalmerix.zutil.client.ui.ZWizardStepPanel;
import org.zalmerix.zutil.client.wo.table.ZAffectationPanel;

public final class PanelStepAffecterOrgans2 extends ZWizardStepPanel {

    private static final long serialVersionUID = 1L;
    private static final String TITLE = "Affectation de branches de l'organigramme budgétaire à des utilisateurs (2/2)";
    private static final String COMMENT = "Sélectionnez les utilisateurs à qui affecter les branches précédemment sélectionnées";

    private final IPanelStepAffecterOrgans2Listener _Listener;

    private final ZAffectationPanel utilisateurAffectationPanel;
    private final JPanel contentPanel = new JPanel(new BorderLayout());

    public PanelStepAffecterOrgans2(IPanelStepAffecterOrgans2Listener listener) {
        super(listener, TITLE, COMMENT, AutorisationWizardPanel.ICON_WIZARD);
        _Listener = listener;
        utilisateurAffectationPanel = new ZAffectationPanel(_Listener.getUtilisateurAffectationMdl());
        contentPanel.add(utilisateurAffectationPanel, BorderLayout.CENTER);
        // on supprime les entetes de table
        utilisateurAffectationPanel.getLeftPanel().getMyEOTable().setTableHeader(null);
        utilisateurAffectationPanel.getRightPanel().getMyEOTable().setTableHeader(null);
    }

    @Override
    public Component getCenterPanel() {
        return contentPanel;
    }

    @Override
    public void updateData() throws Exception {
        utilisateurAffectationPanel.updateData();
    }

    /**
     * Returns the user assignment panel so the wizard can work with its content.
     */
    public final ZAffectationPanel getUtilisateurAffectationPanel() {
        return utilisateurAffectationPanel;
    }

    // Interface implémenté par le wizard
    public static interface IPanelStepAffecterOrgans2Listener extends IWizardStepPanelListener {

        // Données de la table des utilisateurs
        ZAffectationPanel.IAffectationPanelMdl getUtilisateurAffectationMdl();

    }

}
