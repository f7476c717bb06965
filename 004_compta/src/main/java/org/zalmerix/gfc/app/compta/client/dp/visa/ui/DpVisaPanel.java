/*
 * Assembles the DP visa screen: the inherited search form at the top, a split between the DP
 * results list and six detail tabs in the middle, and a row of action buttons at the bottom. The
 * layout is built in onBeforeShow rather than in the constructor. Building it creates each tab
 * sub-panel from the matching sub-model of IDpVisaMdl before placing it. updateData refreshes the
 * results list, while updateDetails refreshes the buttons and every tab for the current selection.
 * The four actions forward to model callbacks, and updateButtons enables them according to whether
 * a DP is selected and whether it is already mise en instance.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleMasterDetailsPanel;
import org.zalmerix.gfc.app.compta.client.dp.common.ui.AbstractDpPanel;
import org.zalmerix.gfc.app.compta.client.exception.GfcComptaClientException;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;

public class DpVisaPanel extends AbstractDpPanel {
    // MODEL
    public final IDpVisaMdl model;

    // COMPOSANTS
    private JButton btnRechercher;
    /**
     * The detail tabs stay null until initTabs runs, so updateDetails must not be called before
     * initGUI.
     */
    private DpVisaDetailsFacturePanel tabFactureAvoirs;
    private DpVisaDetailsDeductionsPanel tabDeductions;
    private DpVisaDetailsServicesFaitsPanel tabServicesFaits;
    private DpVisaDetailsBrouillardPanel tabBrouillard;
    private EcrituresComptaGeneraleMasterDetailsPanel tabEcritures;
    private DpVisaDetailsMiseEnInstancePanel tabMiseEnInstance;
    /**
     * A single button whose Action is swapped between actionMettreEnInstance and
     * actionAnnulerMiseEnInstance by updateButtons.
     */
    private JButton btnMettreEnInstanceOuAnnuler;

    // INNER INTERFACES
    public interface IDpVisaMdl extends IDpMdl {
        void onActionViser() throws GfcComptaClientException;
        void onActionRejeter();
        void onActionMettreEnInstance();
        void onActionAnnulerMiseEnInstance();

        DpVisaDetailsFacturePanel.IDpVisaDetailsFactureMdl getDpVisaDetailsFactureMdl();
        DpVisaDetailsDeductionsPanel.IDpVisaDetailsDeductionsMdl getDpVisaDetailsDeductionsMdl();
        DpVisaDetailsServicesFaitsPanel.IDpVisaDetailsServicesFaitsMdl getDpVisaDetailsServiceFaitsMdl();
        EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl getDpVisaDetailsEcrituresMdl();
        DpVisaDetailsBrouillardPanel.IDpVisaDetailsBrouillardMdl getDpVisaDetailsBrouillardMdl();
        DpVisaDetailsMiseEnInstancePanel.IDpVisaDetailsMiseEnInstanceMdl getDpVisaDetailsMiseEnInstanceMdl();

        @Override
        IDpFiltreRechercheMdl getFiltreRechercheMdl();
    }
    public interface IDpVisaEcritureMdl {
        void onSelectionEcritureChanged(EcritureComptaGeneraleRepresentation selectedEcriture);
    }

    /**
     * Created once with the panel and all start disabled, so no action can be used until
     * updateButtons sees a selected DP.
     */
    private final Action actionViser = new ActionViser();
    private final Action actionOuvrirFenetreRejet = new ActionOuvrirFenetreRejet();
    private final Action actionMettreEnInstance = new ActionMettreEnInstance();
    private final Action actionAnnulerMiseEnInstance = new ActionAnnulerMiseEnInstance();

    // CONSTRUCTEUR & BUILD GUI
    public DpVisaPanel(IDpVisaMdl model) {
        super(model);
        setLayout(new BorderLayout());
        this.model = model;
    }

    @Override
    public void onBeforeShow() {
        super.onBeforeShow();
        initGUI();
    }

    @Override
    public void initGUI() {
        super.initGUI();
        // initTabs must come before createDpsPanel, because createDpDetailsTabs adds the tab
        // fields that initTabs assigns.
        initTabs();

        JPanel dpsPanel = ZUiUtil.encloseInPanelWithTitle("Demandes de paiement", null, ZConst.BG_COLOR_TITLE, createDpsPanel(), null, null);
        JPanel actionsPanel = buildDpActionsPanel();

        // searchFormPanel, like dpResultsTable, warnSearchMaxResultsPanel and actionClose used
        // below, is inherited from AbstractDpPanel.
        add(searchFormPanel, BorderLayout.NORTH);
        add(dpsPanel, BorderLayout.CENTER);
        add(actionsPanel, BorderLayout.SOUTH);
    }

    private void initTabs() {
        // Each sub-panel gets its own sub-model from the screen model and builds its table before
        // it is added to a tab.
        tabFactureAvoirs = new DpVisaDetailsFacturePanel(model.getDpVisaDetailsFactureMdl());
        tabFactureAvoirs.initGUI();

        tabDeductions = new DpVisaDetailsDeductionsPanel(model.getDpVisaDetailsDeductionsMdl());
        tabDeductions.initGUI();

        tabServicesFaits = new DpVisaDetailsServicesFaitsPanel(model.getDpVisaDetailsServiceFaitsMdl());
        tabServicesFaits.initGUI();

        tabEcritures = new EcrituresComptaGeneraleMasterDetailsPanel(model.getDpVisaDetailsEcrituresMdl());
        tabEcritures.initGUI();

        tabBrouillard = new DpVisaDetailsBrouillardPanel(model.getDpVisaDetailsBrouillardMdl());
        tabBrouillard.initGUI();

        tabMiseEnInstance = new DpVisaDetailsMiseEnInstancePanel(model.getDpVisaDetailsMiseEnInstanceMdl());
        tabMiseEnInstance.initGUI();
    }

    private JPanel createDpsPanel() {
        JPanel resultsPanel = new JPanel(new BorderLayout());
        // Splits the list from createDpList against the tabs from createDpDetailsTabs.
        resultsPanel.add(ZKarukeraPanel.buildVerticalSplitPane(createDpList(), createDpDetailsTabs()));

        return resultsPanel;
    }

    /**
     * The order of the addTab calls fixes the tab indices; each tab holds one of the panels built
     * in initTabs.
     */
    private JTabbedPane createDpDetailsTabs() {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Facture", tabFactureAvoirs);
        tabs.addTab("Déductions", tabDeductions);
        tabs.addTab("Services Faits", tabServicesFaits);
        tabs.addTab("Ecritures SF", tabEcritures);
        tabs.addTab("Brouillard", tabBrouillard);
        tabs.addTab("Mise en instance", tabMiseEnInstance);

        return tabs;
    }

    private JPanel buildDpActionsPanel() {
        ArrayList<Action> actions = new ArrayList<>();
        actions.add(actionOuvrirFenetreRejet);
        actions.add(actionViser);
        actions.add(actionMettreEnInstance);
        actions.add(actionClose);

        // The buttons sit on the east side, with a separator above and an empty filler panel in
        // the centre. Their order is Rejeter, then the mise en instance/annuler button, then
        // Viser, then the inherited close action.
        JPanel p = new JPanel(new BorderLayout());

        ArrayList<JComponent> components = new ArrayList<>();
        components.add(getButton(actionOuvrirFenetreRejet));
        // The reference is kept so updateButtons can later replace this button's action.
        btnMettreEnInstanceOuAnnuler = getButton(actionMettreEnInstance);
        components.add(btnMettreEnInstanceOuAnnuler);
        components.add(getButton(actionViser));
        components.add(getButton(actionClose));

        JPanel pBtn = ZKarukeraPanel.buildHorizontalPanelOfComponent(components);
        pBtn.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        p.add(pBtn, BorderLayout.EAST);
        p.add(new JSeparator(), BorderLayout.NORTH);
        p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
        return p;
    }

    /**
     * Every button in the action row goes through this method: content is left-aligned and the
     * minimum size is 97 by 25 pixels.
     */
    protected JButton getButton(Action action) {
        final JButton button = new JButton(action);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMinimumSize(new Dimension(97, 25));
        return button;
    }

    public JButton getBtnRechercher() {
        return btnRechercher;
    }
    public EcrituresComptaGeneraleMasterDetailsPanel getTabEcrituresPanel() {
        return tabEcritures;
    }

    @Override
    public void updateData() throws GfcComptaClientException {
        // model.listeDps() is read twice: once for the rows, and once for the count shown in the
        // warning panel. That panel is visible only when the model reports that the maximum number
        // of results was reached.
        dpResultsTable.getBeanTableModel().setData(model.listeDps());

        warnSearchMaxResultsPanel.setNbResultats((long) model.listeDps().size());
        warnSearchMaxResultsPanel.setVisible(model.isMaxNbResultatsAtteint());
    }

    /**
     * updateButtons runs first, then each tab reloads from its sub-model. The first exception
     * stops the remaining tabs and is rethrown wrapped in GfcComptaClientException. For example, a
     * failure in tabServicesFaits leaves tabBrouillard, tabEcritures and tabMiseEnInstance
     * unrefreshed.
     */
    public void updateDetails() throws GfcComptaClientException {
        try {
            updateButtons();
            tabFactureAvoirs.updateData();
            tabDeductions.updateData();
            tabServicesFaits.updateData();
            tabBrouillard.updateData();
            tabEcritures.updateData();
            tabMiseEnInstance.updateData();
        }
        catch (Exception ex) {
            throw new GfcComptaClientException(ex);
        }
    }

    /**
     * With no selection, all four actions are disabled, and the shared button keeps its last
     * action in a disabled state. With a selection, Viser and Rejeter are enabled and exactly one
     * of the two instance actions is enabled. For a DP already mise en instance, the button
     * switches to "Annuler mise en instance"; otherwise it shows "Mettre en instance".
     */
    private void updateButtons() {
        if (model.getSelectedDp() == null) {
            actionViser.setEnabled(false);
            actionOuvrirFenetreRejet.setEnabled(false);
            actionMettreEnInstance.setEnabled(false);
            actionAnnulerMiseEnInstance.setEnabled(false);
        }
        else {
            actionViser.setEnabled(true);
            actionOuvrirFenetreRejet.setEnabled(true);
            boolean isDpMiseEnInstance = model.getSelectedDp().isMiseEnInstance();
            actionMettreEnInstance.setEnabled(!isDpMiseEnInstance);
            actionAnnulerMiseEnInstance.setEnabled(isDpMiseEnInstance);
            // JButton.setAction also takes the new action's text, icon, tooltip and enabled state.
            btnMettreEnInstanceOuAnnuler.setAction(isDpMiseEnInstance ? actionAnnulerMiseEnInstance : actionMettreEnInstance);
        }
    }

    private class ActionViser extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionViser() {
            super("Viser");
            this.putValue(SMALL_ICON, ZIcon.getIconForName("executable_16"));
            this.putValue(SHORT_DESCRIPTION, "Viser la DP");
            setEnabled(false);
        }

        /**
         * This is the only action that catches an error: onActionViser declares
         * GfcComptaClientException, which is shown in an error dialog instead of leaving the event
         * handler.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                model.onActionViser();
            } catch (GfcComptaClientException e1) {
                showErrorDialog(e1);
            }
        }
    }

    private class ActionOuvrirFenetreRejet extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionOuvrirFenetreRejet() {
            super("Rejeter");
            this.putValue(SMALL_ICON, ZIcon.getIconForName("error_16"));
            this.putValue(SHORT_DESCRIPTION, "Rejeter la DP");
            setEnabled(false);
        }

        /**
         * Delegates straight to the model; the callback declares no checked exception, so nothing
         * is caught here.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            model.onActionRejeter();
        }
    }

    private class ActionMettreEnInstance extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionMettreEnInstance() {
            super("Mettre en instance");
            this.putValue(SMALL_ICON, ZIcon.getIconForName("administration_16"));
            this.putValue(SHORT_DESCRIPTION, "Mettre en instance la DP");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Enabled only while the selected DP is not yet mise en instance, as set by
            // updateButtons.
            model.onActionMettreEnInstance();
        }
    }

    private class ActionAnnulerMiseEnInstance extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionAnnulerMiseEnInstance() {
            super("Annuler mise en instance");
            this.putValue(SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
            this.putValue(SHORT_DESCRIPTION, "Annuler la mise en instance de la DP");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Enabled only while the selected DP is mise en instance, the reverse of
            // actionMettreEnInstance.
            model.onActionAnnulerMiseEnInstance();
        }
    }

}
