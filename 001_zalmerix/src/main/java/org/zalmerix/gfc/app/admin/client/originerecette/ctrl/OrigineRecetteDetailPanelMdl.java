/*
 * Backs the origin detail panel: window, form map and document listener all come from the parent
 * OrigineRecetteAdminCtrl, and edits switch that controller into edit mode. For the selected
 * origin, getData fills three maps keyed by exercise with Boolean flags (annualised, budget entry,
 * budget edition) from the origin's yearly records. The annualisation table reads those maps, and
 * each checkbox toggle is sent to a matching activate or deactivate call on the controller. When
 * the selection changes, the reprise panel is refreshed and enabled only if the selected origin is
 * active on the selected exercise.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.zalmerix.gfc.app.admin.client.originerecette.ui.OrigineRecetteDetailPanel;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteDetailPanelMdl implements OrigineRecetteDetailPanel.IOrigineRecetteDetailPanelMdl {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteDetailPanelMdl.class);

	private final OrigineRecetteAdminCtrl ctrl;
	private final NSArray allExercices;
	/**
	 * Each map is keyed by EOExercice with a Boolean value, and getData refills all three on every
	 * call.
	 */
	private final Map caseACocherExercice = new HashMap(); //Indique si l'origine recette est annualisée pour un exercice
	private final Map caseACocherBudgetable = new HashMap(); //Indique si l'origine recette est budgetable pour un exercice
	/**
	 * TRUE for an exercise when the origin's yearly record for it has editionBudget set; otherwise
	 * FALSE.
	 */
	private final Map caseACocherEditionBudget = new HashMap();
	
	private final IZEOTableCellRenderer exerciceRenderer = new ExerciceCellRenderer();

	public OrigineRecetteDetailPanelMdl(OrigineRecetteAdminCtrl ctrl){
		this.ctrl = ctrl;
		// The exercise list is fetched once, here, and the same array is returned by every getData
		// call.
		allExercices = EOsFinder.getAllExercices(ctrl.getEditingContext());	
	}

	public OrigineRecetteAdminCtrl controlleur() {
		return ctrl;
	}

	@Override
	public Map getMap() {
		return controlleur().getMapOrigine();
	}	

	@Override
	public DocumentListener getDocListener() {
		return controlleur().getFormDocumentListener();
	}

	@Override
	public Window getWindow() {
		return controlleur().getMyDialog();
	}

	@Override
	public void onUserEditing() {
		controlleur().switchEditMode(true);		
	}

	public void refreshActions() {
	}

	public EOExercice getExercice() {
		return controlleur().getSelectedExercice();
	}


	/** rafraichit les dependances */
	public void refreshPanelsDependant() {
		try {
			EOOrigineRecette origineRecette = ctrl.getSelectedOrigine();

			// Resolved from the annualisation table selection; with no selected row this falls
			// back to the first displayed exercise.
			EOExercice exerciceSelectionne = ctrl.getOrigineRecetteDetailPanelMdl().getExerciceSelectionne();
			// Reprise is possible only when an origin is selected and active on that exercise; for
			// example, a null origin gives false, so the reprise data is not reloaded and its
			// panel is greyed out.
			boolean reprisePossible=origineRecette!=null && origineRecette.estActiveSur(exerciceSelectionne);

			if(reprisePossible) {
				ctrl.getOrigineRecetteRepriseCtrl().updateDataOrigineRecetteReprise();
			}	

			// The enabled state is set in both cases, so a panel left from a previous selection is
			// disabled when reprise no longer applies.
			ctrl.getOrigineRecetteRepriseCtrl().getPanel().setEnabled(reprisePossible);

		} catch(Exception e) {
			// Any failure during the refresh is shown to the user in a dialog instead of reaching
			// the selection listener.
			ctrl.showErrorDialog(e);
		}
	}

    @Override
    public void selectionChanged() {
    	refreshPanelsDependant();
    }
    
	@Override
	public void onDbClick() {
		
	}

	@Override
	public Map caseACocherExercice() {
		return caseACocherExercice;
	}
	
	@Override
	public Map caseACocherBudgetable() {
		return caseACocherBudgetable;
	}
	
	@Override
	public NSArray getData() throws Exception {
		EOOrigineRecette origineSelectionnee = controlleur().getSelectedOrigine();
		// With no origin selected, the maps are left as they are and the table gets no rows.
		if (origineSelectionnee == null) {
			return null;
		}
		
		Map<EOExercice, EOOrigineRecetteExercice> infosAnnualiseesParExercice = recupererInfosAnnualiseesParExercice(origineSelectionnee);
		
		// The edition map is not cleared, but the loop below sets every exercise key in all three
		// maps, so old values are overwritten.
		caseACocherExercice().clear();
		caseACocherBudgetable().clear();

		// Every exercise starts at FALSE in all three maps. If the origin has a record for that
		// exercise, it is marked annualised and the two other flags are copied from the record.
		// Example: a record with saisieBudgetaire true and editionBudget false gives (TRUE, TRUE,
		// FALSE); an exercise without a record gives (FALSE, FALSE, FALSE).
		for (int i = 0; i < allExercices.count(); i++) {
			EOExercice exerciceTmp = ((EOExercice) allExercices.objectAtIndex(i));
			caseACocherExercice().put(exerciceTmp, Boolean.FALSE);
			caseACocherBudgetable().put(exerciceTmp, Boolean.FALSE);
			caseACocherEditionBudget().put(exerciceTmp, Boolean.FALSE);
			
			if (infosAnnualiseesParExercice.get(exerciceTmp) != null) {
				caseACocherExercice().put(exerciceTmp, Boolean.TRUE);
				caseACocherBudgetable().put(exerciceTmp, infosAnnualiseesParExercice.get(exerciceTmp).saisieBudgetaire());
				caseACocherEditionBudget().put(exerciceTmp, infosAnnualiseesParExercice.get(exerciceTmp).editionBudget());
			}
		}

		return allExercices;
	}
	
	private Map<EOExercice, EOOrigineRecetteExercice> recupererInfosAnnualiseesParExercice(EOOrigineRecette origineSelectionnee) {
		NSArray infosAnnualisees = origineSelectionnee.toOrigineRecetteExercices();
		Map<EOExercice, EOOrigineRecetteExercice> infosAnnualiseesParExercice = new HashMap<EOExercice, EOOrigineRecetteExercice>();
		
		for (int i = 0; i < infosAnnualisees.count(); i++) {
			EOOrigineRecetteExercice origineTmp = (EOOrigineRecetteExercice) infosAnnualisees.objectAtIndex(i);
			// If two records point to the same exercise, the one later in the relationship
			// replaces the earlier one in the map.
			infosAnnualiseesParExercice.put(origineTmp.exercice(), origineTmp);
		}
		return infosAnnualiseesParExercice;
	}
	
	
    public IZEOTableCellRenderer exerciceRenderer() {
        return exerciceRenderer;
    }

    /**
     * The same renderer component is reused for every cell, so each call resets the enabled state
     * and the colours, using selection colours for a selected row and table colours otherwise.
     */
    private final class ExerciceCellRenderer extends ZEOTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public ExerciceCellRenderer() {
            super();
        }

        @Override
        public final Component getTableCellRendererComponent(
                JTable table, 
                Object value, 
                boolean isSelected, 
                boolean hasFocus, 
                int row, 
                int column
            ) {
            
            Component res=null;
            res=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            ((ZEOTable)table).getDataModel().getColumn(table.convertColumnIndexToModel(column));
            
            res.setEnabled(true);
            
            if (isSelected) {
                res.setBackground(table.getSelectionBackground());
                res.setForeground(table.getSelectionForeground());
            }
            else {
                res.setBackground(table.getBackground());
                res.setForeground(table.getForeground());
            }
           
            ((ZEOTable)table).getRowIndexInModel(row);
            
            return res;
        }
    }

	@Override
	public boolean onSetActiveExercice(Object value, int row) {
		boolean res = false;
		Boolean estActif = (Boolean) value;
		// The row must be an index into the annualisation display group's displayed objects, so
		// the table rows are expected to be in that same order.
		EOExercice exerciceSelectionne = 
			(EOExercice) controlleur()
					.adminPanel()
					.getOrigineDetailPanel()
					.getDetailAnnualisationPanel()
					.getMyDisplayGroup()
					.displayedObjects()
					.objectAtIndex(row);
		// Boolean.TRUE.equals treats a null value as false, so null goes to the deactivation
		// branch.
		if (Boolean.TRUE.equals(estActif)) {
			// l'activité à été réveillée, on réannualise cette origine sur ce
			// nouvel exercice
			res = controlleur().onActiverOrigineSurExercice(exerciceSelectionne);
		} else {
			// l'activité à été annulée, on interdit cette origine sur cet exercice
			res = controlleur().onDesactiverOrigineSurExercice(exerciceSelectionne);
		}
		return res;
	}

	
	@Override
	public boolean onSetSaisieBudgetaire(Object value, int row) {
		boolean res = false;
		Boolean estBudgetable = (Boolean) value;
		// The same row lookup as onSetActiveExercice; here the toggle changes whether the origin
		// allows budget entry on that exercise.
		EOExercice exerciceSelectionne = (EOExercice) controlleur()
				.adminPanel()
				.getOrigineDetailPanel()
				.getDetailAnnualisationPanel()
				.getMyDisplayGroup()
				.displayedObjects()
				.objectAtIndex(row);
		if (Boolean.TRUE.equals(estBudgetable)) {
			// l'activité à été réveillée, on réannualise cette origine sur ce
			// nouvel exercice
			res = controlleur().onActiverOrigineEnSaisieBudgetaire(exerciceSelectionne);
		} else {
			// l'activité à été annulée, on interdit cette origine sur cet
			// exercice
			res = controlleur().onDesactiverOrigineEnSaisieBudgetaire(exerciceSelectionne);
		}
		return res;
	}

	@Override
	public Map caseACocherEditionBudget() {
		return caseACocherEditionBudget;
	}

	@Override
	public boolean onSetEditionBudget(Object value, int row) {
		boolean res = false;
		Boolean val = (Boolean) value;
		// The same row lookup again; here the toggle turns budget edition on or off for the origin
		// on that exercise.
		EOExercice exerciceSelectionne = (EOExercice) controlleur()
				.adminPanel()
				.getOrigineDetailPanel()
				.getDetailAnnualisationPanel()
				.getMyDisplayGroup()
				.displayedObjects()
				.objectAtIndex(row);
		if (Boolean.TRUE.equals(val)) {
			// l'activité à été réveillée, on réannualise cette origine sur ce nouvel exercice
			res = controlleur().onActiverOrigineEnEditionBudget(exerciceSelectionne);
		} else {
			// l'activité à été annulée, on interdit cette origine sur cet exercice
			res = controlleur().onDesactiverOrigineEnEditionBudget(exerciceSelectionne);
		}
		return res;
	}

	@Override
	public EOExercice getExerciceSelectionne() {
		int row = ctrl.adminPanel().getOrigineDetailPanel().getDetailAnnualisationPanel().selectedRowIndex();
		// A row of -1 means no selection.
		if (row == -1) {
			// si aucun élément n'est selectionné, on renvoi le premier
			row = 0;
		}
		return getExerciceSelectionne(row);
	}

	
	/**
	 * @return l'exercice selectionné pour l'originerecette reprise.
	 */
	private EOExercice getExerciceSelectionne(int row) {
		// An empty table gives null. Otherwise the row must be inside the displayed list, which
		// the -1 to 0 fallback keeps true for an unselected table.
		NSArray exercices = ctrl.adminPanel().getOrigineDetailPanel().getDetailAnnualisationPanel().getMyDisplayGroup().displayedObjects();
		if(exercices.count()>0){
			EOExercice exerciceSelectionne = (EOExercice) exercices.objectAtIndex(row);
			return exerciceSelectionne;
		}
		return null;
	}
	
	@Override
	public Component getOrigineRecetteReprisePanel() {
		// The reprise panel is owned by the reprise controller; this model only passes it on for
		// layout.
		return ctrl.getOrigineRecetteRepriseCtrl().getPanel();
	}

}
