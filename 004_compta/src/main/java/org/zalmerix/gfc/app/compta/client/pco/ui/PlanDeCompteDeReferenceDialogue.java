/*
 * Modal dialog that walks the user through integrating a reference chart of accounts by rebuilding
 * a single panel for whichever step the model reports. The dialog does not listen to the model.
 * The listener drives the flow, and rafraichir must be called after each model change so the view
 * follows. Views read the model's step, selected file, refusal reasons and integration report.
 * Cancel clicks and the chosen file are forwarded to the listener, which decides what happens
 * next.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.LignesDeLogDto;
import org.zalmerix.gfc.app.compta.client.pco.PlanDeCompteDeReferenceListener;
import org.zalmerix.gfc.app.compta.client.pco.PlanDeCompteDeReferenceModel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;
import org.zalmerix.gfc.app.compta.common.tools.DateUtils;

public class PlanDeCompteDeReferenceDialogue extends ZCommonDialog {

    private final PlanDeCompteDeReferenceListener listener;
    private final PlanDeCompteDeReferenceModel model;

    /**
     * Single content container; each step's view is built into it after rafraichir empties it,
     * rather than swapping panels.
     */
    private JPanel panel;

    public PlanDeCompteDeReferenceDialogue(
            Dialog parent,
            PlanDeCompteDeReferenceListener listener,
            PlanDeCompteDeReferenceModel model)
            throws HeadlessException {
        super(parent, "Intégration du plan de compte de référence", true);
        this.listener = listener;
        this.model = model;
        // initUI ends in rafraichir, which reads model and listener, so both fields are assigned
        // before this call.
        initUI();
    }

    private void initUI() {
        // pack() sizes the window to its content, and the minimum size keeps short views, such as
        // a one-line status, from shrinking below 700x280.
        setMinimumSize(new Dimension(700, 280));
        panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(panel);

        rafraichir();
    }

    public void rafraichir() {
        // Clears the previous step's components so views do not pile up in the panel.
        panel.removeAll();
        // Steps that wait on background work show only a status text with an abort button, while
        // the others show an interactive view.
        switch (model.etape()) {
            case RECHERCHE_ETAT_INTEGRATION: {
                afficherChargementEnCours("Recherche de l'état de l'intégration du plan de compte de référence");
                break;
            }
            case VERIFICATION_DROITS_INTEGRATION: {
                afficherChargementEnCours("Vérification des droits d'intégration du plan de compte de référence");
                break;
            }
            case AFFICHAGE_RAISONS_DU_REFUS: {
                afficherRaisonsDuRefusDintegration();
                break;
            }
            case SELECTION_FICHIER: {
                afficherSelecteurDeFichier();
                break;
            }
            case INTEGRATION_ENCOURS: {
                // In this step the model must already hold a selected file, since its path is read
                // without a null check.
                afficherChargementEnCours("Intégration du plan de compte de référence à partir du fichier " + model.fichierSelectionne().getAbsolutePath());
                break;
            }
            case RECHERCHE_LOGS: {
                afficherChargementEnCours("Chargement du rapport d'intégration du compte de référence");
                break;
            }
            case AFFICHAGE_LOGS: {
                afficherContenuDesLogs();
                break;
            }
        }
        // After removeAll and add, revalidate and repaint are needed for the new components to
        // appear, and pack then centerWindow resize and re-centre the window to fit them.
        panel.revalidate();
        panel.repaint();
        pack();
        centerWindow();
    }

    private void afficherChargementEnCours(String texte) {
        panel.setLayout(new BorderLayout());
        JLabel statusLabel = new JLabel(texte);
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        panel.add(statusLabel, BorderLayout.NORTH);
        // The button goes into BorderLayout.SOUTH, so the panel's BorderLayout is set before this
        // call.
        ajouterBoutonFermerAuPanel("Abandon");
    }

    private void afficherRaisonsDuRefusDintegration() {
        panel.setLayout(new BorderLayout());
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));
        JLabel titreRefus = new JLabel("Un plan de compte de référence ne peut être intégré pour les raisons suivantes :");
        subPanel.add(titreRefus);
        JLabel raisonsRefusLabel = new JLabel(formatterRefusDintegration());
        subPanel.add(raisonsRefusLabel);
        panel.add(subPanel, BorderLayout.CENTER);
        ajouterBoutonFermerAuPanel("Abandon");
    }

    /**
     * Wraps each reason in an HTML list item so the JLabel shows one bullet per reason. For
     * example, ["A", "B"] gives "<html><ul><li>A</li><li>B</li></ul></html>", and an empty list
     * gives an empty bullet list.
     */
    private String formatterRefusDintegration() {
        return model
                .raisonsDuRefusDintegration()
                .stream()
                .map(ligne -> String.format("<li>%s</li>", ligne))
                .collect(Collectors.joining("", "<html><ul>", "</ul></html>"));
    }

    /**
     * The button only notifies the listener through doOnCancelClick, and the dialog does not close
     * itself here.
     */
    private void ajouterBoutonFermerAuPanel(String libelle) {
        JPanel buttonPanel = new JPanel();
        JButton cancelButton = new JButton(buildCancelAction(libelle));
        buttonPanel.add(cancelButton);
        panel.add(buttonPanel, BorderLayout.SOUTH);
    }

    private Action buildCancelAction(String libelle) {
        Action actionCancel = new AbstractAction(libelle) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOnCancelClick();
            }
        };
        actionCancel.putValue(Action.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        return actionCancel;
    }

    private void afficherContenuDesLogs() {
        JPanel titrePanel = new JPanel(new BorderLayout());
        JLabel titre = new JLabel(formatterMessageDintegration());
        titrePanel.add(titre, BorderLayout.CENTER);
        panel.add(titrePanel, BorderLayout.NORTH);
        // A 1x1 grid makes the scroll pane fill the whole central area, so the report area grows
        // with the window.
        JPanel panelLogs = new JPanel(new GridLayout(1, 1, 5, 5));
        JTextArea textAreaLogs = new JTextArea(formatterRapportDIntegration());
        panelLogs.add(new JScrollPane(textAreaLogs));
        panel.add(panelLogs, BorderLayout.CENTER);
        ajouterBoutonFermerAuPanel("Fermer");
    }

    /**
     * Three outcomes: no report, a report without a date, or a report whose date is formatted
     * through DateUtils.
     */
    private String formatterMessageDintegration() {
        LignesDeLogDto rapportDintegration = model.rapportDintegration();
        if (rapportDintegration == null) {
            return "Le rapport d'intégration est vide";
        }
        if (rapportDintegration.getDate() == null) {
            return "Le plan de compte de référence a été intégré";
        }
        return String.format("Le plan de compte de référence a été intégré le %s", DateUtils.formatterDate(model.rapportDintegration().getDate()));
    }

    /**
     * A null report, null lines or an empty list all give the same placeholder. Otherwise the
     * lines are joined one per row, so ["a", "b"] becomes "a\nb".
     */
    private String formatterRapportDIntegration() {
        LignesDeLogDto rapportDintegration = model.rapportDintegration();
        if (rapportDintegration == null || rapportDintegration.getLignesDeLog() == null || rapportDintegration.getLignesDeLog().isEmpty()) {
            return "Aucune trace n'est disponible";
        }
        return String.join("\n", rapportDintegration.getLignesDeLog());
    }

    /**
     * The selector panel has its own select and cancel buttons, so no close button is added. A
     * chosen file goes straight to the listener.
     */
    private void afficherSelecteurDeFichier() {
        panel.add(new SelecteurDeFichierPanel(
                listener::onFichierDeReferentielSelectionne,
                this::doOnCancelClick
        ));
    }

    private void doOnCancelClick() {
        listener.onCancelClick();
    }

}
