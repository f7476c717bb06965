/*
 * Lets the user set or clear the successor budget entity of the parent's selected entity, for the
 * exercise selected in the parent's annualisation table. The inner model holds the successor the
 * panel shows and exposes two Swing actions whose handlers call back into this controller. A
 * search opens a destination selection dialog and rejects the start entity itself or an entity
 * matching one of its children. A valid choice is written both to the model and to the
 * per-exercise record, and the parent is switched into edit mode; clearing does the same with
 * null. After each change the panel is asked to redraw the successor.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.DestinationDepenseSelectCtrl;
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudReprisePanel;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur de la reprise (successeur) d'une entite budgetaire
 */
public class LBudRepriseCtrl {
    private static final Logger LOGGER = LoggerFactory.getLogger(LBudRepriseCtrl.class);

    /**
     * Created in the field initialiser so it exists before the constructor hands it to the panel;
     * as an inner class it reaches the outer handlers.
     */
    private final LBudReprisePanelMdl model = new LBudReprisePanelMdl();
    private final LBudAdminCtrl ctrlPparent;
    private final LBudReprisePanel panel;


    public LBudRepriseCtrl(LBudAdminCtrl ctrlPparent) {
        super();

        this.panel = new LBudReprisePanel(model);
        this.ctrlPparent = ctrlPparent;
    }


    /**
     * Reloads the displayed successor from the per-exercise record of the selected entity, so the
     * panel follows a change of entity or exercise made in the parent.
     */
    public void updateDataOrganReprise() {
        final EOEntiteBudgetaireExercice selectedEbExer = getSelectedEbExer();
        model.setEbReprise(selectedEbExer.toEntiteBudgetaireReprise());
        panel.updateDataOrganReprise();
    }


    /**
     * Handler of the search action. If building the selection controller throws GfcException, the
     * error is shown and nothing changes. Only a dialog result of 1 leads to validation and
     * storage.
     */
    private void onOrganRepriseSrch() {
        EOQualifier selectedExerciceQualifier = getSelectedExerciceQualifier();
        final EOExercice exerciceSelectionne = ctrlPparent.getLbudAdminMdl().lbudDetailPanelMdl().getLBudDetailAnnualisationTablePanelMdl().getExerciceSelectionne();

        DestinationDepenseSelectCtrl lbudSelectCtrl = null;
        try {
            // The selection list is limited to the selected exercise by passing both that exercise
            // and its qualifier.
            lbudSelectCtrl = new DestinationDepenseSelectCtrl(ctrlPparent.getEditingContext(), exerciceSelectionne, null, selectedExerciceQualifier, true);
        } catch (GfcException e) {
            ctrlPparent.showErrorDialog(e);
            return;
        }
        if (lbudSelectCtrl.openDialog(ctrlPparent.getMyDialog(), true) == 1) {
            final EOEntiteBudgetaire selectedEbReprise = lbudSelectCtrl.getSelectedOrgan();
            final EOEntiteBudgetaire ebDepart = ctrlPparent.getSelectedOrgan();

            String errorMsg = null;



            // Matches children whose seven organisation fields all equal those of the chosen
            // entity; any match means the choice already sits among the start entity's children.
            EOQualifier ebEnfants = new EOAndQualifier(new NSArray(new Object[] {
                    new EOKeyValueQualifier("orgUniv", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgUniv()),
                    new EOKeyValueQualifier("orgUb", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgUb()),
                    new EOKeyValueQualifier("orgSouscr", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgSouscr()),
                    new EOKeyValueQualifier("orgNiveau", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgNiveau()),
                    new EOKeyValueQualifier("orgLibelle", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgLibelle()),
                    new EOKeyValueQualifier("orgEtab", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgEtab()),
                    new EOKeyValueQualifier("orgCr", EOQualifier.QualifierOperatorEqual, selectedEbReprise.orgCr())
            }));

            if (!ebDepart.entiteBudgetaireFils(ebEnfants).isEmpty()) {
                errorMsg = "L'entité budgétaire successeur ne peut pas être un enfant de l'entité budgétaire de départ";
            }
            // Checked after the child test and compared by reference, so when both tests fail this
            // message replaces the first one.
            if (selectedEbReprise == ebDepart) {
                errorMsg = "L'entité budgétaire successeur ne peut pas être identique à l'entité budgétaire de départ.";
            }

            if (errorMsg != null) {
                ctrlPparent.showErrorDialog(new Exception(errorMsg));
            } else {
                // Model and per-exercise relationship are set together so the panel and the data
                // to be saved agree; edit mode is switched on before the redraw.
                model.setEbReprise(selectedEbReprise);

                EOEntiteBudgetaireExercice entiteBudgetaireExercice = getSelectedEbExer();
                entiteBudgetaireExercice.setToEntiteBudgetaireRepriseRelationship(selectedEbReprise);
                ctrlPparent.switchEditMode(true);
                panel.updateDataOrganReprise();
            }
        }
    }

    /**
     * Handler of the delete action: the same steps as a successful search but with null, which
     * removes the successor for the selected exercise only.
     */
    private void onOrganRepriseDelete() {
        model.setEbReprise(null);

        EOEntiteBudgetaireExercice entiteBudgetaireExercice = getSelectedEbExer();
        entiteBudgetaireExercice.setToEntiteBudgetaireRepriseRelationship(null);

        ctrlPparent.switchEditMode(true);
        panel.updateDataOrganReprise();
    }

    /**
     * Returns the first per-exercise record of the parent's selected entity for the selected
     * exercise, or null when no exercise is selected; get(0) requires at least one such record.
     */
    private EOEntiteBudgetaireExercice getSelectedEbExer() {
        EOEntiteBudgetaireExercice ret = null;
        EOQualifier selectedExerciceQualifier = getSelectedExerciceQualifier();
        if (selectedExerciceQualifier != null) {
            ret = ctrlPparent.getSelectedOrgan().toEntiteBudgetaireExercices(selectedExerciceQualifier).get(0);
        }
        return ret;
    }

    /**
     * Builds an equality qualifier on the exercise key from the exercise currently selected in the
     * parent's annualisation table model, or null when none is selected; each call reads the
     * selection afresh.
     */
    private EOQualifier getSelectedExerciceQualifier() {
        EOQualifier ret = null;

        EOExercice exercice = ctrlPparent.getLbudAdminMdl().lbudDetailPanelMdl().getLBudDetailAnnualisationTablePanelMdl().getExerciceSelectionne();
        if (exercice != null) {
            ret = new EOKeyValueQualifier("exercice",
                    EOQualifier.QualifierOperatorEqual, exercice);
        }
        return ret;
    }


    /**
     * State behind the reprise panel: the displayed successor and one instance of each action,
     * created with the model and returned by the getters.
     */
    public class LBudReprisePanelMdl implements LBudReprisePanel.ILBudReprisePanelMdl {
        private final ActionOrganRepriseSuppr actionOrganRepriseSuppr = new ActionOrganRepriseSuppr();
        private final ActionOrganRepriseSelect actionOrganRepriseSelect = new ActionOrganRepriseSelect();
        private EOEntiteBudgetaire ebReprise;


        public final class ActionOrganRepriseSuppr extends AbstractAction {
            public ActionOrganRepriseSuppr() {
                super();
                // Empty name so the button shows only its icon, with the short description as
                // tooltip.
                this.putValue(Action.NAME, "");
                this.putValue(Action.SHORT_DESCRIPTION, "Supprimer l'association");
                this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("remove_16"));
            }
            public void actionPerformed(ActionEvent e) {
                onOrganRepriseDelete();
            }
        };

        public final class ActionOrganRepriseSelect extends AbstractAction {
            public ActionOrganRepriseSelect() {
                super();
                this.putValue(Action.NAME, "");
                this.putValue(Action.SHORT_DESCRIPTION, "Rechercher");
                this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("jumelles"));
            }
            public void actionPerformed(ActionEvent e) {
                onOrganRepriseSrch();
            }
        };

        public Action getActionOrganRepriseSelect() {
            return actionOrganRepriseSelect;
        }

        public Action getActionOrganRepriseSuppr() {
            return actionOrganRepriseSuppr;
        }

        @Override
        public EOEntiteBudgetaire getEbReprise() {
            return ebReprise;
        }


        public void setEbReprise(EOEntiteBudgetaire ebReprise) {
            this.ebReprise = ebReprise;
        }

    };

    /**
     * @return La vue
     */
    public Component getPanel() {
        return panel;
    }

}
