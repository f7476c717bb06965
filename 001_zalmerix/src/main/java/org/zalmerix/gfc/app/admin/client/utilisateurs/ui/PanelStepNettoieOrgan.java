/*
 * Wizard step for removing budget lines assigned to users. It shows a single user list, fed by the
 * list model the wizard listener supplies, inside a BorderLayout container returned by
 * getCenterPanel. The list allows picking several users at once, and updateData reloads it from
 * the model. The wizard reads the chosen users through getUtilisateurListPanel.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.zalmerix.zutil.client.ui.ZWizardStepPanel;

public final class PanelStepNettoieOrgan extends ZWizardStepPanel {

    private static final long serialVersionUID = 1L;
    private static final String TITLE = "Suppression des lignes budgétaires affectées à un utilisateur";
    private static final String COMMENT = "Sélectionnez les utilisateurs pour lesquels vous voulez supprimer les lignes budgétaires.";

    private final IPanelStepNettoieOrganListener _Listener;

    private final UtilisateurListPanel utilisateurListPanel;
    private final JPanel contentPanel = new JPanel(new BorderLayout());

    public PanelStepNettoieOrgan(IPanelStepNettoieOrganListener listener) {
        super(listener, TITLE, COMMENT, AutorisationWizardPanel.ICON_WIZARD);
        _Listener = listener;
        utilisateurListPanel = new UtilisateurListPanel(_Listener.utilisateurListPanelListener());
        JPanel panelRight = utilisateurListPanel;
        // Empty border of 2 pixels on the left and 4 on the right, none at top or bottom.
        panelRight.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
        contentPanel.add(panelRight, BorderLayout.CENTER);

        // selectionner plusieurs utilisateurs à la fois
        utilisateurListPanel.getMyEOTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    }

    @Override
    public Component getCenterPanel() {
        return contentPanel;
    }

    @Override
    public void updateData() throws Exception {
        utilisateurListPanel.updateData();
    }

    public final UtilisateurListPanel getUtilisateurListPanel() {
        return utilisateurListPanel;
    }

    // Interface implémenté par le wizard
    public static interface IPanelStepNettoieOrganListener extends IWizardStepPanelListener {

        // Données de la liste des utilisateurs
        UtilisateurListPanel.IUtilisateurListMdl utilisateurListPanelListener();

    }

}
