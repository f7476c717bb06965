/*
 * Builds the Swing editing screen for one encaissement. The screen is split vertically: a
 * three-row form sits above an "Ecriture" area, which holds a toolbar, the brouillard detail table
 * and a balance panel. Each form field reads and writes the encaissement through a small model
 * that fetches `delegate.getEncaissementEditionData().getEncaissement()` on every access, so
 * fields follow whatever object the delegate currently holds. Buttons and actions forward to the
 * two delegates: the edition delegate for validate, close and tiers selection, and the brouillard
 * model for adding and removing detail rows. Callers construct the panel and then call `initGUI`,
 * which must run before `updateData` or `updateBalance`, because those dereference sub-panels
 * created during the build.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccompta.common.util.DateConversionUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextArea;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.encaissement.EncaissementEditionData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.enumeration.ModeEncaissementSelectionnable;
import org.zalmerix.gfc.app.compta.common.util.EnumToLibelleCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panneau principal d'edition des encaissements.
 */
public class EncaissementEditionPanel extends ZKarukeraPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementEditionPanel.class);
    private static final long serialVersionUID = 1L;

    /**
     * Supplies the encaissement data, the balance provider and the read-only flag, and receives
     * the validate, close and tiers-selection callbacks.
     */
    private final IEncaissementEditionDelegate delegate;
    /**
     * Model shared with the brouillard table; the "+" and "-" actions call it directly rather than
     * going through the table.
     */
    private final EncaissementBrouillardSaisiPanel.IEncaissementBrouillardSaisiMdl delegateBrouillardSaisiMdl;

    /**
     * Declared with the generic type, but `buildBrouillardSaisiPanel` always assigns an
     * `EncaissementBrouillardSaisiPanel`. Like the panel fields below, it stays null until
     * `initGUI` builds the view.
     */
    private BrouillardSaisiPanel<BrouillardDetailEncaissementData> brouillardSaisiPanel;
    private ZFormPanel tiersPayeurPanel;
    private ZFormPanel libelleEncaissementPanel;
    private ZFormPanel numTitrePanel;
    private ZFormPanel numFacturePanel;
    private ZFormPanel dateEncaissPanel;
    private ZFormPanel cbModePanel;
    private ZFormPanel commentairePanel;
    private ZFormPanel numeroEncaissementPanel;
    private ZPanelBalance balancePanel;
    private JLabel libelleTiersTextField;
    /**
     * Field initializers run before the constructor body, so these three actions are created while
     * `delegate` is still null. That works only because they read `delegate` inside
     * `actionPerformed`, not at creation.
     */
    private final Action actionSeletcTiers = creerActionSelectTiers();
    private final Action actionFermer = creerActionFermer();
    private final Action actionValider = creerActionValider();
    /**
     * These two actions call `delegate.isLectureSeule()` while being created, so they can only be
     * built in the constructor after `delegate` is assigned.
     */
    private final Action supprimerDetailEncaissement;
    private final Action ajouterDetailEncaissement;

    public EncaissementEditionPanel(
            IEncaissementEditionDelegate delegate,
            EncaissementBrouillardSaisiPanel.IEncaissementBrouillardSaisiMdl delegateBrouillardSaisiMdl) {
        setLayout(new BorderLayout());
        this.delegate = delegate;
        this.delegateBrouillardSaisiMdl = delegateBrouillardSaisiMdl;
        supprimerDetailEncaissement = creerActionSupprimerDetailEncaissement();
        ajouterDetailEncaissement = creerActionAjouterDetailEncaissement();
    }

    /**
     * Builds the view, then loads values, then applies the read-only state, in that order because
     * the last two use fields assigned during the build. Any exception is logged and swallowed,
     * which can leave the panel partly built with no signal to the caller.
     */
    public void initGUI() {
        try {
            add(creerMainView(), BorderLayout.CENTER);
            add(creerBarreActionPrincipale(), BorderLayout.SOUTH);
            updateData();
            activerDesactiverSaisie();
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Refreshes the text-bound sub-panels from the current encaissement. The mode combo only gets
     * `updateUI`, so its selection is not re-read here. The date and tiers labels are not touched,
     * and the balance has its own `updateBalance`.
     */
    @Override
    public void updateData() throws Exception {
        brouillardSaisiPanel.updateData();
        libelleEncaissementPanel.updateData();
        numTitrePanel.updateData();
        numFacturePanel.updateData();
        cbModePanel.updateUI();
        commentairePanel.updateData();

        // Null when the encaissement had no numero when the form was built (see
        // `creerFormulaireEncaissementPanel`).
        if (numeroEncaissementPanel != null) {
            numeroEncaissementPanel.updateData();
        }
    }

    /**
     * Separate from `updateData` so callers can recompute the totals after a detail change without
     * reloading the form fields.
     */
    public void updateBalance() {
        balancePanel.updateData();
    }


    private JComponent creerMainView() {
        JSplitPane mainView = new JSplitPane(JSplitPane.VERTICAL_SPLIT, creerFormulaireEncaissementPanel(),
                encloseInPanelWithTitle("Ecriture", null, ZConst.BG_COLOR_TITLE, creerEcriturePanel(), null, null));
        // A weight of 0.1 gives the top form 10% of any extra height and the ecriture table 90%.
        mainView.setResizeWeight(.1);
        return mainView;
    }

    private JPanel creerEcriturePanel() {

        JPanel ecriturePanel = new JPanel();
        ecriturePanel.setLayout(new BorderLayout());
        ecriturePanel.add(buildToolbar(), BorderLayout.NORTH);
        ecriturePanel.add(buildBrouillardSaisiPanel(), BorderLayout.CENTER);
        ecriturePanel.add(buildBalancePanel(), BorderLayout.SOUTH);
        return ecriturePanel;
    }

    private JPanel buildBalancePanel() {
        // The balance totals come from the delegate's provider, so the panel holds no figures of
        // its own; `updateBalance` re-reads them.
        balancePanel = new ZPanelBalance(delegate.getEcritureEncaissementBalanceProvider(), true);
        balancePanel.initGUI();
        return balancePanel;
    }

    private JPanel buildBrouillardSaisiPanel() {
        brouillardSaisiPanel = new EncaissementBrouillardSaisiPanel(delegateBrouillardSaisiMdl);
        // Hands over whatever dialog this panel holds at build time, so the dialog has to be set
        // on this panel before `initGUI` is called.
        brouillardSaisiPanel.setMyDialog(getMyDialog());
        brouillardSaisiPanel.initGUI();
        return brouillardSaisiPanel;
    }

    private JToolBar buildToolbar() {
        JToolBar toolbar = new JToolBar("", SwingConstants.HORIZONTAL);
        toolbar.setFloatable(false);
        toolbar.setRollover(false);
        toolbar.add(ajouterDetailEncaissement);
        toolbar.add(supprimerDetailEncaissement);
        // The "+" and "-" buttons are always added, but they are created disabled in read-only
        // mode. Only the drag-and-drop hint is left out.
        if (!delegate.isLectureSeule()) {
            JLabel labelDragAndDrop = new JLabel("Vous pouvez glisser/déposer un fichier Excel n'importe où sur ce tableau pour initier la saisie");
            labelDragAndDrop.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            labelDragAndDrop.setForeground(Color.BLUE);
            toolbar.add(labelDragAndDrop);
        }
        toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
        return toolbar;
    }

    private Component creerBarreActionPrincipale() {
        // Buttons appear in list order: Valider first, then Fermer.
        ArrayList<Action> actionsForEcritureDetailEmargements =
                new ArrayList<Action>();
        actionsForEcritureDetailEmargements.add(actionValider);
        actionsForEcritureDetailEmargements.add(actionFermer);

        return ZKarukeraDialog.buildHorizontalButtonsFromActions(actionsForEcritureDetailEmargements);
    }

    private JPanel creerFormulaireEncaissementPanel() {
        // Creation du panel
        JPanel rows = new JPanel();
        rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
        // Creation de la premiere ligne du formInfos
        JPanel cols = new JPanel(new FlowLayout(FlowLayout.LEADING));

        // The numero row exists only for an encaissement that already has a numero; otherwise
        // `numeroEncaissementPanel` stays null, which `updateData` checks. The test uses
        // `getNumero()`, while the label displays `getNumEnc()`.
        if (delegate.getEncaissementEditionData().getEncaissement().getNumero() != null) {
            // Imposible de modifier le numero d'encaissement, on le maintient inactif en permanence
            cols.add(creerNumeroEncaissementPanel());
            //On reserve une place orpheline pour conserver un aspect harmonieux dans le gabarit
            cols.add(creerEspacementHoritontal(70));
        }

        cols.add(creerLibellePanel());
        cols.add(creerEspacementHoritontal(70));
        cols.add(creerDatePanel());
        rows.add(cols);

        // Creation de la deuxieme Ligne
        cols = new JPanel(new FlowLayout(FlowLayout.LEADING));
        cols.add(creerTiersPayeurPanel());
        cols.add(creerEspacementHoritontal(70));
        cols.add(creerNumTitrePanel());
        cols.add(creerEspacementHoritontal(70));
        cols.add(creerNumFacturePanel());
        rows.add(cols);

        // Creation de la troisieme Ligne
        cols = new JPanel(new FlowLayout(FlowLayout.LEADING));
        cols.add(creerModeEncaissementPanel());
        cols.add(creerEspacementHoritontal(70));
        cols.add(creerCommentairePanel());

        rows.add(cols);

        return rows;
    }

    private ZFormPanel creerNumeroEncaissementPanel() {
        // Display-only model: `setValue` throws `GfcException`, so any attempt by the form
        // framework to write the numero fails instead of being ignored.
        final ZLabel numEncaissLabel = new ZLabel(new IZDataCompModel() {

            @Override
            public void setValue(Object value) {
                throw new GfcException();
            }

            @Override
            public Object getValue() {
                return delegate.getEncaissementEditionData().getEncaissement().getNumEnc();
            }

        });
        numEncaissLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        // Minimum, preferred and maximum are set to the same 150x23, so layouts can neither
        // stretch nor shrink the label. The 23-pixel height matches the other boxed labels and the
        // tiers button.
        final Dimension numEncaissLabelSize = new Dimension(150, 23);
        numEncaissLabel.setMinimumSize(numEncaissLabelSize);
        numEncaissLabel.setPreferredSize(numEncaissLabelSize);
        numEncaissLabel.setMaximumSize(numEncaissLabelSize);

        numeroEncaissementPanel = ZFormPanel.buildLabelField("N° encaissement", numEncaissLabel);
        return numeroEncaissementPanel;
    }

    private ZFormPanel creerCommentairePanel() {
        final ZTextArea commentaireArea = new ZTextArea(new ZTextField.IZTextFieldModel() {

            @Override
            public void setValue(Object value) {
                delegate.getEncaissementEditionData().getEncaissement().setCommentaire((String) value);
            }

            @Override
            public String getValue() {
                return delegate.getEncaissementEditionData().getEncaissement().getCommentaire();
            }

        });
        // A 65-column, 7-row area makes the comment box the widest and tallest field in the third
        // row.
        commentaireArea.getMyTextArea().setColumns(65);
        commentaireArea.getMyTextArea().setRows(7);
        commentairePanel = ZFormPanel.buildLabelField("Commentaire", commentaireArea);
        return commentairePanel;
    }


    private ZFormPanel creerNumFacturePanel() {
        numFacturePanel = ZFormPanel.buildLabelField("N° facture",
                new ZTextField.IZTextFieldModel() {
            @Override
            public void setValue(Object value) {
                delegate.getEncaissementEditionData().getEncaissement().setInfoNumFacture((String) value);
            }

            @Override
            public String getValue() {
                return delegate.getEncaissementEditionData().getEncaissement().getInfoNumFacture();
            }
        }, 10, -1);

        return numFacturePanel;
    }

    private ZFormPanel creerNumTitrePanel() {
        numTitrePanel = ZFormPanel.buildLabelField("N° titre",
                new ZTextField.IZTextFieldModel() {
            @Override
            public void setValue(Object value) {
                delegate.getEncaissementEditionData().getEncaissement().setInfoNumTitre((String) value);
            }

            @Override
            public String getValue() {
                return delegate.getEncaissementEditionData().getEncaissement().getInfoNumTitre();
            }
        }, 10, -1);

        return numTitrePanel;
    }

    private ZFormPanel creerDatePanel() {
        // The creation date is formatted once with the short date format and shown as a plain
        // label. It is never editable and is not refreshed by `updateData`. A null creation date
        // would throw here and abort `initGUI`, where the exception is only logged.
        final JLabel dateLabel = new JLabel(delegate.getEncaissementEditionData().getEncaissement().getDateCreation()
                .toString(DateConversionUtil.DATE_SHORT_FORMATTER));
        dateLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        dateLabel.setHorizontalAlignment(JLabel.CENTER);
        final Dimension dateLabelSize = new Dimension(100, 23);
        dateLabel.setMinimumSize(dateLabelSize);
        dateLabel.setPreferredSize(dateLabelSize);
        dateLabel.setMaximumSize(dateLabelSize);
        dateEncaissPanel = ZFormPanel.buildLabelField("Date ", dateLabel);
        return dateEncaissPanel;
    }

    private ZFormPanel creerLibellePanel() {
        libelleEncaissementPanel = ZFormPanel.buildLabelField("Libellé",
                new ZTextField.IZTextFieldModel() {
            @Override
            public void setValue(Object value) {
                delegate.getEncaissementEditionData().getEncaissement().setLibelle((String) value);
            }

            @Override
            public String getValue() {
                return delegate.getEncaissementEditionData().getEncaissement().getLibelle();
            }
        }, 45, -1);

        return libelleEncaissementPanel;
    }

    private ZFormPanel creerTiersPayeurPanel() {
        // Initial tiers text. Afterwards it changes only when the selection action writes the
        // delegate's returned label.
        libelleTiersTextField = new JLabel(delegate.getEncaissementEditionData().getEncaissement().getPersonneTiersLibelle());
        libelleTiersTextField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        final Dimension libelleTiersTextFieldSize = new Dimension(492, 23);
        libelleTiersTextField.setMinimumSize(libelleTiersTextFieldSize);
        libelleTiersTextField.setPreferredSize(libelleTiersTextFieldSize);
        libelleTiersTextField.setMaximumSize(libelleTiersTextFieldSize);

        tiersPayeurPanel = ZFormPanel.buildLabelField("Tiers payeur", libelleTiersTextField);

        // Icon-only button: the text is cleared so only the action's icon shows, and its fixed
        // 23x23 size lines up with the 23-pixel-high tiers label.
        final JButton chercherTiers = new JButton(actionSeletcTiers);
        chercherTiers.setHorizontalAlignment(SwingConstants.CENTER);
        chercherTiers.setText(null);
        chercherTiers.setPreferredSize(new Dimension(23, 23));
        chercherTiers.setMinimumSize(chercherTiers.getPreferredSize());
        chercherTiers.setMaximumSize(chercherTiers.getPreferredSize());
        chercherTiers.setFocusPainted(false);
        tiersPayeurPanel.add(chercherTiers);

        return tiersPayeurPanel;
    }

    private ZFormPanel creerModeEncaissementPanel() {
        // A leading null entry lets the user leave the mode empty. After it come every
        // `ModeEncaissementSelectionnable` constant in declaration order.
        final DefaultComboBoxModel domainesModel = new DefaultComboBoxModel();
        domainesModel.addElement(null);
        for (ModeEncaissementSelectionnable mode : ModeEncaissementSelectionnable.values()) {
            domainesModel.addElement(mode);
        }

        final JComboBox combo = new JComboBox(domainesModel);

        final DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
        // The renderer turns enum values into display labels via `EnumToLibelleCommonService`. The
        // null entry is drawn as a single space rather than an empty string, so the blank row
        // keeps a normal height in the dropdown.
        combo.setRenderer(new ListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                String libelle;
                if (value == null) {
                    libelle = " ";
                }
                else {
                    libelle = EnumToLibelleCommonService.enumToLibelle((Enum) value);
                }

                return defaultRenderer.getListCellRendererComponent(list, libelle, index, isSelected, cellHasFocus);
            }

        });
        // The stored mode is selected before the listener is attached, so this initial selection
        // does not write back into the encaissement.
        combo.setSelectedItem(delegate.getEncaissementEditionData().getEncaissement().getModeEncaissement());

        combo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Changing from mode A to mode B fires DESELECTED for A, which sets the mode to
                // null, then SELECTED for B, which stores B. Choosing the blank entry fires only
                // the DESELECTED event, so the mode ends up null.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    delegate.getEncaissementEditionData().getEncaissement().setModeEncaissement((ModeEncaissementSelectionnable) e.getItem());
                }
                else {
                    delegate.getEncaissementEditionData().getEncaissement().setModeEncaissement(null);
                }
            }

        });

        cbModePanel = ZFormPanel.buildLabelField("Mode d'encaissement", combo);

        return cbModePanel;
    }

    private Action creerActionSelectTiers() {
        final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The delegate runs the tiers selection and returns the label to show. Whatever it
                // returns, including null, replaces the label text, while the tiers itself is kept
                // by the delegate.
                String libelleTiers = delegate.onActionSelectionnerTiers();
                libelleTiersTextField.setText(libelleTiers);
            }
        };
        action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
        action.putValue(Action.SHORT_DESCRIPTION, "Tiers");

        return action;
    }

    private Action creerActionFermer() {
        final Action action = new AbstractAction("Fermer") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                delegate.onActionFermer();
            }
        };
        action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("fileclose_16"));
        action.putValue(Action.SHORT_DESCRIPTION, "Fermer");

        return action;
    }

    private Action creerActionValider() {
        final Action action = new AbstractAction("Valider") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                delegate.onActionValider();
            }
        };

        action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("button_ok_16"));
        action.putValue(Action.SHORT_DESCRIPTION, "Valider");

        return action;
    }

    private Action creerActionSupprimerDetailEncaissement() {
        Action action = new AbstractAction("-") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes the table's current selection straight to the model; this panel does not
                // check whether a row is selected.
                delegateBrouillardSaisiMdl.onSuppressionBrouillardDetail(brouillardSaisiPanel.getSelectedDetail());
            }
        };
        action.putValue(Action.SMALL_ICON, ZIcon.getIconForName("moins_16"));
        action.putValue(Action.SHORT_DESCRIPTION, "Supprimer un détail d'encaissement");
        // The enabled state is fixed here from the read-only flag at construction time;
        // `activerDesactiverSaisie` does not change these two actions.
        action.setEnabled(!delegate.isLectureSeule());
        return action;
    }

    private Action creerActionAjouterDetailEncaissement() {
        Action action = new AbstractAction("+") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                delegateBrouillardSaisiMdl.onAjoutBrouillardDetail();
            }
        };
        action.putValue(Action.SMALL_ICON, ZIcon.getIconForName("plus_16"));
        action.putValue(Action.SHORT_DESCRIPTION, "Ajouter un détail d'encaissement");
        action.setEnabled(!delegate.isLectureSeule());
        return action;
    }

    /**
     * Applied once, at the end of `initGUI`. `actionFermer` is never disabled, so the screen can
     * always be closed, even in read-only mode.
     */
    private void activerDesactiverSaisie() {
        boolean enabled = !delegate.isLectureSeule();
        libelleEncaissementPanel.setEnabled(enabled);
        numTitrePanel.setEnabled(enabled);
        numFacturePanel.setEnabled(enabled);
        dateEncaissPanel.setEnabled(enabled);
        cbModePanel.setEnabled(enabled);
        commentairePanel.setEnabled(enabled);
        actionSeletcTiers.setEnabled(enabled);
        actionValider.setEnabled(enabled);
        tiersPayeurPanel.setEnabled(enabled);
    }

    /**
     * A fixed-width, zero-height rigid area used as a gap between fields in the FlowLayout rows.
     */
    private Component creerEspacementHoritontal(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Contract needed by the ecriture part of the screen: the balance provider, the current detail
     * lines and the read-only flag.
     */
    public interface IEncaissementEcritureDelegate {
        /**
         * @return provider pour les panels balance
         */
        ZPanelBalance.IZPanelBalanceProvider getEcritureEncaissementBalanceProvider();

        /**
         * @return brouillards actuellement saisis
         */
        List<BrouillardDetailEncaissementData> getBrouillardsDetailsEncaissementData();

        /**
         * @return {@code true} si l'edition des info sur l'encaissements sont désactivées.
         */
        boolean isLectureSeule();
    }

    /**
     * Extends the ecriture contract with the form data and the button callbacks. This is the type
     * the panel actually depends on, and `isLectureSeule` is redeclared here with the same
     * meaning.
     */
    public interface IEncaissementEditionDelegate extends IEncaissementEcritureDelegate {
        /**
         * @return donnees d'edition de l'encaissement
         */
        EncaissementEditionData getEncaissementEditionData();

        /**
         * Agit lors de la selection d'un tiers
         * @return libelle du tiers selectionne
         */
        String onActionSelectionnerTiers();

        /**
         * Agit lors de la fermeture du dialogue
         */
        void onActionFermer();

        /**
         * Agit pour la validation des informations
         */
        void onActionValider();

        /**
         * @return {@code true} si l'edition des info sur l'encaissements sont désactivées.
         */
        @Override
        boolean isLectureSeule();
    }
}
