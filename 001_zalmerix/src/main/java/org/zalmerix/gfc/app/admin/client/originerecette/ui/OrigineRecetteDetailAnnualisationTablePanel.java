/*
 * Shows the rows of the display group in a table with four columns: a text column that reads the
 * exeExercice attribute, and three checkbox columns headed Activé, Saisie Budget and Edition
 * Budget. Each checkbox column is built from a map that the controller supplies. Each one also
 * sends every edit through a controller callback, which can refuse it. The controller is handed to
 * the superclass as its table model and is also kept as the target of those callbacks. Columns go
 * into colsMap under their keys before initGUI runs, and the popup menu is attached to the table
 * after that.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ui;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.Map;

import javax.swing.JPopupMenu;

import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteDetailAnnualisationTablePanel extends ZTablePanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteDetailAnnualisationTablePanel.class);
	
	private static final String ACTIVE_EXERCICE_KEY = "active";
	private static final String SAISIE_BUDGETAIRE_KEY = "saisiebudgetaire";
	private static final String EDITION_BUDGET_KEY = "editionbudget";
	private static final String EXERCICE_KEY = "exeExercice";
	
	private static final String ACTIVE_EXERCICE_LIB = "Activé";
	private static final String SAISIE_BUDGETAIRE_LIB = "Saisie Budget";
	private static final String EDITION_BUDGET_LIB = "Edition Budget";
	private static final String EXERCICE_LIB = "Exercice";
	
	/**
	 * The same object that was passed to the superclass constructor; the three inner column
	 * classes call its onSet methods before storing a value.
	 */
	private final OrigineRecetteDetailPanel.IOrigineRecetteDetailPanelMdl myCtrl;

	private final JPopupMenu myPopupMenu;

	private final MyExerciceActiveTableModelColumnDico colActiveExercice;
	private final MySaisieBudgetaireTableModelColumnDico colSaisieBudgetaire;
	private final MyEditionBudgetTableModelColumnDico colEditionBudget;

	public OrigineRecetteDetailAnnualisationTablePanel(final OrigineRecetteDetailPanel.IOrigineRecetteDetailPanelMdl listener)	{

		super(listener);
		myCtrl = listener;

		final ZEOTableModelColumn colExercice = new ZEOTableModelColumn(myDisplayGroup, EXERCICE_KEY, EXERCICE_LIB, 120);
		colExercice.setPreferredWidth(120);
		
		// The Boolean column class makes the cell render and edit as a checkbox. The map returned
		// by caseACocherExercice is passed to the column as its dictionary.
		colActiveExercice = new MyExerciceActiveTableModelColumnDico(myDisplayGroup, ACTIVE_EXERCICE_LIB, 100, myCtrl.caseACocherExercice());
		colActiveExercice.setColumnClass(Boolean.class); // Création de la case à cocher
		colActiveExercice.setResizable(false);
		colActiveExercice.setEditable(true);
		
		colSaisieBudgetaire = new MySaisieBudgetaireTableModelColumnDico(myDisplayGroup, SAISIE_BUDGETAIRE_LIB, 100, myCtrl.caseACocherBudgetable());
		colSaisieBudgetaire.setColumnClass(Boolean.class); // Création de la case à
														// cocher
		colSaisieBudgetaire.setResizable(false);
		colSaisieBudgetaire.setEditable(true);

		colEditionBudget = new MyEditionBudgetTableModelColumnDico(myDisplayGroup, EDITION_BUDGET_LIB, 100, myCtrl.caseACocherEditionBudget());
		colEditionBudget.setColumnClass(Boolean.class); // Création de la case à
														// cocher
		colEditionBudget.setResizable(false);
		colEditionBudget.setEditable(true);
		
		// The keys used here are how setColsMapEditable finds a column later: the Activé column is
		// looked up under "active".
		colsMap.put(EXERCICE_KEY, colExercice);
		colsMap.put(ACTIVE_EXERCICE_KEY, colActiveExercice);
		colsMap.put(SAISIE_BUDGETAIRE_KEY, colSaisieBudgetaire);
		colsMap.put(EDITION_BUDGET_KEY, colEditionBudget);

		initGUI();
		
		// Holds only a separator. It is created after initGUI and handed to myEOTable.
		myPopupMenu = new JPopupMenu();
		myPopupMenu.addSeparator();
        myEOTable.setPopup(myPopupMenu);
	}
	
	@Override
	public void initGUI() {
		super.initGUI();

	}

	@Override
	public void updateData() throws Exception	{
		super.updateData();
		
	}
	
	/**
	 * Switches editing for the Activé column only. Saisie Budget and Edition Budget keep the
	 * editable flag set in the constructor. The cast relies on the entry under "active" being the
	 * column that the constructor stored there.
	 */
	public void setColsMapEditable(boolean b) {
		
		ZEOTableModelColumnDico colActive = (ZEOTableModelColumnDico)colsMap.get(ACTIVE_EXERCICE_KEY);
		colActive.setEditable(b);
	}


	
	
	/** Restriction sur l'edition de la case a cocher */
	private final class MyExerciceActiveTableModelColumnDico extends ZEOTableModelColumnDico {
		
		public MyExerciceActiveTableModelColumnDico(EODisplayGroup vDg, String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		@Override
		public void setValueAtRow(Object value, int row) {
			// The value is written only when onSetActiveExercice returns true for this row. On
			// false nothing is stored, so the controller decides whether a click takes effect.
			if (myCtrl.onSetActiveExercice(value, row))  {
				super.setValueAtRow(value, row);
			}
		}
		
	}

	/** Restriction sur l'edition de la case a cocher */
	private final class MySaisieBudgetaireTableModelColumnDico extends ZEOTableModelColumnDico {
		
		public MySaisieBudgetaireTableModelColumnDico(EODisplayGroup vDg, String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		@Override
		public void setValueAtRow(Object value, int row) {
			// Same veto rule as the Activé column, using onSetSaisieBudgetaire.
			if (myCtrl.onSetSaisieBudgetaire(value, row)) {
				super.setValueAtRow(value, row);
			}
		}
		
	}

	/** Restriction sur l'edition de la case a cocher */
	private final class MyEditionBudgetTableModelColumnDico extends ZEOTableModelColumnDico {
		
		public MyEditionBudgetTableModelColumnDico(EODisplayGroup vDg, String vTitle, int vpreferredWidth, Map aDico) {
			super(vDg, vTitle, vpreferredWidth, aDico);
		}

		@Override
		public void setValueAtRow(Object value, int row) {
			// Same veto rule, using onSetEditionBudget. A false return leaves the row's stored
			// value unchanged.
			if (myCtrl.onSetEditionBudget(value, row)) {
				super.setValueAtRow(value, row);
			}
		}
		
	}

}
