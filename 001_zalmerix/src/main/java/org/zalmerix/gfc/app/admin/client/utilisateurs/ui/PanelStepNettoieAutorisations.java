/*
 * Wizard step for removing users' authorisations per application, with an application combo box
 * above a user list, both fed by the wizard listener. The combo box takes both its model and its
 * action listener from the listener, so the wizard handles the choice of application, not this
 * class. The user list is built from the listener's list model, placed in the centre and switched
 * to multi-row selection. updateData refreshes only the user list, not the combo box.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.ZWizardStepPanel;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;

public final class PanelStepNettoieAutorisations extends ZWizardStepPanel {

    private static final long serialVersionUID = 1L;
    private static final String TITLE = "Suppression des autorisations d'un utilisateur (par application)";
    private static final String COMMENT = "Sélectionnez les utilisateurs pour lesquels vous voulez supprimer les autorisations.";

    private final IPanelStepNettoieAutorisationListener _Listener;

    private final UtilisateurListPanel utilisateurListPanel;
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private final ZFormPanel applicationFilter;
    /**
     * Raw JComboBox, matching the untyped ComboBoxModel the listener returns.
     */
    private final JComboBox comboApplications;

    public PanelStepNettoieAutorisations(IPanelStepNettoieAutorisationListener listener) {
        super(listener, TITLE, COMMENT, AutorisationWizardPanel.ICON_WIZARD);
        _Listener = listener;

        comboApplications = new JComboBox(_Listener.comboApplicatonsMdl());
        // Registered once here, so each action event from the combo reaches the wizard's handler.
        comboApplications.addActionListener(_Listener.getComboApplicationsMainListener());
        // Wraps the combo with an "Application" label as a form field.
        applicationFilter = ZFormPanel.buildLabelField("Application", comboApplications);

        utilisateurListPanel = new UtilisateurListPanel(_Listener.utilisateurListPanelListener());
        JPanel panelRight = utilisateurListPanel;
        // Empty border insets are 0 top, 2 left, 0 bottom and 4 right pixels, which gives only
        // small side margins.
        panelRight.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
        // The filter row goes to NORTH, so the user list in CENTER takes the remaining space.
        contentPanel.add(ZUiUtil.buildBoxLine(new Component[] { applicationFilter }), BorderLayout.NORTH);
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
        // Only the user list is reloaded; the combo box keeps its current model and selection.
        utilisateurListPanel.updateData();
    }

    public final UtilisateurListPanel getUtilisateurListPanel() {
        return utilisateurListPanel;
    }

    // Interface implémenté par le wizard
    public static interface IPanelStepNettoieAutorisationListener extends IWizardStepPanelListener {

        // Données de la liste des utilisateurs
        UtilisateurListPanel.IUtilisateurListMdl utilisateurListPanelListener();

        // combobox application
        ComboBoxModel comboApplicatonsMdl();

        // action combobox application
        ActionListener getComboApplicationsMainListener();

    }

}
