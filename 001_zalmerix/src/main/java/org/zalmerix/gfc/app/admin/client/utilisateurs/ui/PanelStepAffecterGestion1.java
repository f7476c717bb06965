/*
 * Shows the first step of a three-step wizard that assigns management codes to authorisations. The
 * constructor gets the table model from the wizard listener, wraps it in a ZAffectationPanel and
 * puts that panel in the centre of a BorderLayout container. The wizard gets the container through
 * getCenterPanel and triggers refreshes through updateData, which passes the call to the
 * assignment panel.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.zalmerix.zutil.client.ui.ZWizardStepPanel;
import org.zalmerix.zutil.client.wo.table.ZAffectationPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PanelStepAffecterGestion1 extends ZWizardStepPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(PanelStepAffecterGestion1.class);
    private static final String TITLE = "Affectation codes gestions à des autorisations (1/3)";
    private static final String COMMENT = "Sélectionnez d'abord les codes gestions à affecter";

    /**
     * Kept as the narrower listener type so the constructor can ask it for the assignment model;
     * the same object is also handed to the superclass.
     */
    private final IPanelStepAffecterGestion1Listener _Listener;

    private final ZAffectationPanel gestionAffectationPanel;
    private final JPanel contentPanel = new JPanel(new BorderLayout());

    public PanelStepAffecterGestion1(IPanelStepAffecterGestion1Listener listener) {
        super(listener, TITLE, COMMENT, AutorisationWizardPanel.ICON_WIZARD);
        _Listener = listener;
        // Needs _Listener to be set just above, since the model comes from it.
        gestionAffectationPanel = new ZAffectationPanel(_Listener.getGestionAffectationMdl());
        contentPanel.add(gestionAffectationPanel, BorderLayout.CENTER);
    }

    @Override
    public Component getCenterPanel() {
        return contentPanel;
    }

    public String getTitle() {
        return TITLE;
    }

    public String getCommentaire() {
        return COMMENT;
    }

    @Override
    public void updateData() throws Exception {
        // rafraichir la table à gauche (gestions disponibles)
        gestionAffectationPanel.updateData();
    }

    /**
     * Returns the assignment panel itself, not the wrapping container returned by getCenterPanel.
     */
    public final ZAffectationPanel getGestionAffectationPanel() {
        return gestionAffectationPanel;
    }

    // Interface implémenté par le wizard
    public static interface IPanelStepAffecterGestion1Listener extends IWizardStepPanelListener {

        // Données de la table des gestions
        ZAffectationPanel.IAffectationPanelMdl getGestionAffectationMdl();

    }

}
