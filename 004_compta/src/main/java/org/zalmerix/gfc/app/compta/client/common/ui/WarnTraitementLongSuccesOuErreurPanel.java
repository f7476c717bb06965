/*
 * Shows in a colored banner how a long job that creates opening or closing balance entries turned
 * out. afficherResultatTraitementLong maps the status code, sets the title, then takes the success
 * or the error path. Either path fills the HTML body template, picks a background color and shows
 * or hides a link label. The fields numerosDC and consulterLesDcLabel hold state between calls.
 * The error path uses consulterLesDcLabel, so initGUI must have run first.
 */
package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl.DCRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.common.enumeration.traitementlong.StatutTraitementLong;
import org.zalmerix.gfc.app.compta.common.representation.be.DemandeComptabilisationBalanceEntreeCree;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceEntreeResponse;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceSortieResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Permet d'afficher le warn qui informe l'utilisateur d'un resultat de traitementLong
 *
 */
public class WarnTraitementLongSuccesOuErreurPanel extends ZCommentPanel {

    /**
     * Type code that picks the "DC source(s)" reference label in setCorp; setTitre compares
     * against the same literal written inline.
     */
    private static final String BALANCE_ENTREE = "CREERBALANCEENTREE";
    private static final long serialVersionUID = 1L;

    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
    private static final String BR = "<br />";
    /**
     * Each angle-bracket placeholder is filled by String.replace in setCorp, which replaces every
     * occurrence; the breaks inside are HTML, not newlines.
     */
    private static final String MSG = "<html>Début : <dateDebut><br />Fin : <dateFin><br /><libelleReference> : <reference><br /><message></html>";
    private static final String MSG_ERREURS = "Des erreurs ont été rencontrées :<br /> <messageErreurs>";
    private static final String MSG_SUCCES = "<nbDemandesComptabilisation> Demande(s) de comptabilisation créée(s) : <listeDemandesComptabilisation>";

    private static final String COULEUR_ERREUR = "#FF6969";
    private static final String COULEUR_WARN = "#FCBA03";
    private static final String COULEUR_SUCCESS = "#A4F799";

    /**
     * Cap on listed distinct errors: with 8 distinct messages, 5 are listed followed by "plus 3
     * erreurs".
     */
    private static final int NB_ERREURS_AFFICHEE = 5;

    /**
     * Null until the first success result; its first and last entries bound the range that the
     * link label's search dialog opens on.
     */
    List<String> numerosDC;

    /**
     * Replaced by a fresh label on every success display so that its click listener sees the
     * current numerosDC.
     */
    JLabel consulterLesDcLabel;

    public WarnTraitementLongSuccesOuErreurPanel() {
        super("Génération du bilan", "", null, Color.decode("#FFFFFF"), Color.decode("#000000"), "West");
        // Stays hidden until a result is shown.
        setVisible(false);
    }

    @Override
    protected void initGUI() {
        super.initGUI();
        consulterLesDcLabel = buildConsulterLesDCLabel();
        // Created hidden so that only a success with request numbers makes the link visible.
        consulterLesDcLabel.setVisible(false);
        this.add(consulterLesDcLabel, BorderLayout.SOUTH);
    }

    private JLabel buildConsulterLesDCLabel() {
        JLabel label = new JLabel("<html><body><u>Consulter les demandes de comptabilisations</u></body></html>");
        label.setFont(getFont().deriveFont(11f));
        label.setForeground(Color.BLUE);
        label.setBorder(BorderFactory.createEmptyBorder(0,12,6,6));
        label.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // When called from initGUI, numerosDC is still null, so that label gets no click action;
        // setMessageSucces builds a new one after filling the list.
        if(numerosDC != null && !numerosDC.isEmpty()) {
            final JPanel panelActuel =this;
            label.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    DCRechercheUiCtrl win = new DCRechercheUiCtrl();
                    // For opening-balance results the list is sorted, so these are its smallest
                    // and largest numbers; for closing-balance results they follow the response
                    // order.
                    win.openDialogFromNumeroDemandeComptabilisationMinimumEtMaximum(SwingUtilities.getWindowAncestor(panelActuel), numerosDC.get(0), numerosDC.get(numerosDC.size() -1));
                }
            });
        }
        return label;
    }

    public <T> void afficherResultatTraitementLong(InfosCreerEcrituresResponse<T> info) {
        StatutTraitementLong statut = StatutTraitementLong.findByCode(info.getStatut());
        setTitre(statut, info.getType());
        // Any status other than SUCCES goes to the error path and gets the error color.
        if(StatutTraitementLong.SUCCES.equals(statut)) {
            setMessageSucces(info);
        }
        else {
            setMessageErreur(info);
        }
        this.setVisible(true);
    }

    public void passerEnModeFurtif() {
        this.setVisible(false);
    }

    private void setTitre(StatutTraitementLong status, String type) {
        if("CREERBALANCEENTREE".equals(type)) {
            setTitleText(status.getLibelle() + " : Génération Bilan d'ouverture");
        }
        else {
            setTitleText(status.getLibelle() + " : Génération Bilan de clôture");
        }

    }

    /**
     * Colors the comment area, the panel and its inner panel alike, so the whole banner shares one
     * color.
     */
    private void updateColor(String bgColor) {
        getComment().setBackground(Color.decode(bgColor));
        setBackground(Color.decode(bgColor));
        getPanel().setBackground(Color.decode(bgColor));
    }

    /**
     * Errors and successes give the warning color, errors alone the error color, and successes
     * alone or neither give the success color.
     */
    private String definirCouleur(boolean contientErreur, boolean contientSucces) {
        if(contientErreur && contientSucces) {
            return COULEUR_WARN;
        }
        else if(!contientErreur && contientSucces){
            return COULEUR_SUCCESS;
        }
        else if(contientErreur){
            return COULEUR_ERREUR;
        }
        else {
            return COULEUR_SUCCESS;
        }
    }

    private <T> void setCorp(InfosCreerEcrituresResponse<T> infosCreerEcrituresResponse, String message) {
        String libelleReference;
        if(BALANCE_ENTREE.equals(infosCreerEcrituresResponse.getType())) {
            libelleReference ="DC source(s)";
        }
        else {
            libelleReference ="Compte(s)";
        }
        CktlGFCDate dateDebut = new CktlGFCDate(infosCreerEcrituresResponse.getDateDebut());
        CktlGFCDate dateFin = new CktlGFCDate(infosCreerEcrituresResponse.getDateFin());
        // An end date whose getDate() is null is shown as an empty string rather than formatted.
        String corp = MSG.replace("<dateDebut>", dateDebut.toString(DATE_TIME_FORMATTER)).replace("<dateFin>", (dateFin.getDate() != null) ? dateFin.toString(DATE_TIME_FORMATTER) : "")
                .replace("<libelleReference>", libelleReference).replace("<reference>", infosCreerEcrituresResponse.getReference()).replace("<message>", message);
        setCommentText(corp);
    }

    private <T> void setMessageErreur(InfosCreerEcrituresResponse<T> infosCreerEcrituresResponse) {
        String messageErreurs = "";
        // Without a message, the body shows only the dates and the reference.
        if(infosCreerEcrituresResponse.getMessage()!=null) {
            messageErreurs = BR + MSG_ERREURS.replace("<messageErreurs>", infosCreerEcrituresResponse.getMessage());
        }
        setCorp(infosCreerEcrituresResponse, messageErreurs);
        updateColor(COULEUR_ERREUR);
        consulterLesDcLabel.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    private <T> void setMessageSucces(InfosCreerEcrituresResponse<T> info) {
        // The body, color and link from the previous display are left as they were, while the
        // caller has already changed the title and shown the panel.
        if(info.getValue() == null) {
            return;
        }
        // Reset before the type checks so that a result without request numbers does not reuse the
        // previous list.
        numerosDC = new ArrayList<String>();
        String messageSucces="";
        String messageErreurs="";
        String message = "";
        boolean contientErreur = false;
        boolean contientSucces = false;
        if(CreerEcrituresBalanceSortieResponse.class.isAssignableFrom(info.getValue().getClass())){
            CreerEcrituresBalanceSortieResponse value = (CreerEcrituresBalanceSortieResponse) info.getValue();
            if(value.getMessagesErreurs()!=null && !value.getMessagesErreurs().isEmpty()) {
                messageErreurs = buildErrors(value.getMessagesErreurs());
                contientErreur = true;
            }
            if(value.getNumerosDemandeComptabilisations()!=null && !value.getNumerosDemandeComptabilisations().isEmpty()) {
                numerosDC = value.getNumerosDemandeComptabilisations();
                messageSucces = buildRangeDemandesComptabilisation(numerosDC);
                contientSucces = true;
            }
        }
        if(CreerEcrituresBalanceEntreeResponse.class.isAssignableFrom(info.getValue().getClass())){
            CreerEcrituresBalanceEntreeResponse value = (CreerEcrituresBalanceEntreeResponse)info.getValue();
            if(value.getMessagesErreurs()!=null && !value.getMessagesErreurs().isEmpty()) {
                messageErreurs = buildErrors(value.getMessagesErreurs());
                contientErreur = true;
            }
            if(value.getBalanceEntreeCrees()!=null && !value.getBalanceEntreeCrees().isEmpty()) {
                 // Request numbers are sorted as strings, so "10" comes before "9".
                 numerosDC = value.getBalanceEntreeCrees().stream().map(DemandeComptabilisationBalanceEntreeCree::getNumero).sorted()
                        .collect(Collectors.toList());
                messageSucces = buildRangeDemandesComptabilisation(numerosDC);
                contientSucces = !numerosDC.isEmpty();
            }
        }
        // Both parts start with a line break when present; successes come first, then errors.
        message = messageSucces+messageErreurs;
        if (message.isEmpty()) {
            // Used when the result has neither request numbers nor error messages.
            message = "Il n'y a pas de demande de comptabilisation créée dans le cas de l'option manuelle.";
        }
        setCorp(info, message);
        updateColor(definirCouleur(contientErreur, contientSucces));
        // A new label is built and added to the south position on each success, so its listener
        // uses the list just filled.
        consulterLesDcLabel = buildConsulterLesDCLabel();
        consulterLesDcLabel.setVisible(contientSucces);
        this.add(consulterLesDcLabel, BorderLayout.SOUTH);
    }

    private String buildErrors(List<String> erreurs) {
        // distinct keeps the first occurrence of each message in its original order.
        List<String> erreursDistinctes = erreurs.stream().distinct().collect(Collectors.toList());
        // With messages a and b this gives " - a<br /> - b", each error on its own line.
        String erreurAffichee = " - "+ erreursDistinctes.stream().limit(NB_ERREURS_AFFICHEE).collect(Collectors.joining(BR + " - "));
        if(erreursDistinctes.size()>NB_ERREURS_AFFICHEE) {
            erreurAffichee += BR + "plus "+(erreursDistinctes.size()- NB_ERREURS_AFFICHEE)+" erreurs";
        }
        return BR + MSG_ERREURS.replace("<messageErreurs>", erreurAffichee);
    }

    private String buildRangeDemandesComptabilisation(List<String> numerosDemandesComptabilisation) {
        // A single number is shown as is; several are shown as "de first à last", e.g. [A1, A2,
        // A3] gives "3 Demande(s) ... : de A1 à A3".
        String dcAffichee = numerosDemandesComptabilisation.get(0);
        if(numerosDemandesComptabilisation.isEmpty()) {
            return "Il n'y a pas de demande de comptabilisation créée.";
        }
        else if(numerosDemandesComptabilisation.size()>1) {
            String lastOne = numerosDemandesComptabilisation.get(numerosDemandesComptabilisation.size()-1);
            dcAffichee = "de "+dcAffichee+" à "+lastOne;
        }
        // The count is the list size, not the width of the shown range.
        return BR + MSG_SUCCES.replace("<nbDemandesComptabilisation>", String.valueOf(numerosDemandesComptabilisation.size())).replace("<listeDemandesComptabilisation>", dcAffichee);
    }
}
