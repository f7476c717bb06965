/*
 * Shows the revenue natures in a table above a second table that lists fiscal years, each with a
 * "Activé" check box, inside a vertical Box with a titled panel for each. Both tables take their
 * rows from models: the top one from INatureRecettesMdl, and the bottom one from the sub-model
 * that INatureRecettesMdl returns through getNatureRecettesInfosAnnualisees(). Ticking or
 * unticking a box passes the row's EOExercice and the new Boolean to
 * INatureRecettesInfosAnnualiseesMdl.onSetActiveExercice, which decides what changes. updateData
 * refreshes the panel and then both tables.
 */
package org.zalmerix.gfc.app.admin.client.nature.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Panel de la gestion de la nature des recettes.
 */
public class NatureRecettesPanel extends ZAbstractPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(NatureRecettesPanel.class);

	private static final long serialVersionUID = 1L;

	private static final String TITLE_LISTE = "Nature de recettes";
	private static final String TITLE_ANNUALISATION = "Annualisation";
	
	/**
	 * The top table's model. The bottom table's model is read from it once, in the constructor.
	 */
	private INatureRecettesMdl model;
	private ZTablePanel naturesRecettesTablePanel;
	private ZTablePanel natureRecettesInfosAnnualiseesTablePanel;

	/**
	 * Le constructeur par défaut du panel de la gestion de la nature des recettes.
	 */
	public NatureRecettesPanel(INatureRecettesMdl model) {
		super(new BorderLayout());
		
		this.model = model;
		
		naturesRecettesTablePanel = new RecettesTablePanel(model);
		// The bottom table gets the sub-model, not the panel's own model, so its rows and
		// activation map come only from getNatureRecettesInfosAnnualisees().
		natureRecettesInfosAnnualiseesTablePanel = new RecettesInfosAnnualiseesTablePanel(model.getNatureRecettesInfosAnnualisees());

		Box box = Box.createVerticalBox();
		
		// The Box stacks its children in the order they are added, so the list sits above the
		// annualisation table.
		box.add(createTitledPanel(TITLE_LISTE, naturesRecettesTablePanel), BorderLayout.CENTER);
		box.add(createTitledPanel(TITLE_ANNUALISATION, natureRecettesInfosAnnualiseesTablePanel), BorderLayout.PAGE_END);
		
		add(box, BorderLayout.CENTER);
	}

	/**
	 * Puts the component in a titled panel with the ZConst title background colour and a 2-pixel
	 * empty border on each side.
	 */
	private JPanel createTitledPanel(String title, Component component) {
		JPanel panel = ZUiUtil.encloseInPanelWithTitle(title, 
													   null, 
													   ZConst.TITLE_BGCOLOR, 
													   component,
													   null, 
													   null);
		panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		JPanel panelParent = new JPanel(new BorderLayout());
		panelParent.add(panel, BorderLayout.CENTER);
		panelParent.add(new JPanel(new BorderLayout()), BorderLayout.PAGE_END);

		return panel;
	}
	
	/**
	 * Calls the parent's refresh first, then reloads the top table and then the bottom one.
	 */
	public void updateData() throws Exception {
		super.updateData();
		naturesRecettesTablePanel.updateData();
		natureRecettesInfosAnnualiseesTablePanel.updateData();
	}
	
	public ZTablePanel getRecettesTablePanel() {
		return naturesRecettesTablePanel;
	}
	
	public ZTablePanel getRecettesInfosAnnualiseesTablePanel() {
		return natureRecettesInfosAnnualiseesTablePanel;
	}
	
	/**
	 * Panel d'affichage de la table des types de nature des recettes.
	 */
	private final class RecettesTablePanel extends ZTablePanel {

		private static final String CODE_COL_KEY = "code";
		private static final String CODE_COL_TITLE = "Code";
		private static final int CODE_COL_WIDTH = 80;

		private static final String LIBELLE_COL_KEY = "libelle";
		private static final String LIBELLE_COL_TITLE = "Libellé";
		private static final int LIBELLE_COL_WIDTH = 120;

		
		/**
		 * Kept with the same reference that the parent constructor receives.
		 */
		private INatureRecettesMdl model;

		public RecettesTablePanel(INatureRecettesMdl model) {
			super(model);
			this.model = model;
			
			// colsMap holds the code and libellé columns before initGUI is called.
			initColumns();
			initGUI();
		}

		/**
		 * Initialise les colonnes de la table.
		 */
		private void initColumns() {
			ZEOTableModelColumn colCode = createCodeColumn();
			ZEOTableModelColumn colLibelle = createLibelleColumn();

			// Clearing first leaves exactly the two columns put below, whatever colsMap already
			// held.
			colsMap.clear();
			colsMap.put(CODE_COL_KEY, colCode);
			colsMap.put(LIBELLE_COL_KEY, colLibelle);
		}

		private ZEOTableModelColumn createCodeColumn() {
			ZEOTableModelColumn colCode = new ZEOTableModelColumn(myDisplayGroup, CODE_COL_KEY, CODE_COL_TITLE, CODE_COL_WIDTH);
			
			return colCode;
		}

		private ZEOTableModelColumn createLibelleColumn() {
			ZEOTableModelColumn colLibelle = new ZEOTableModelColumn(myDisplayGroup, LIBELLE_COL_KEY, LIBELLE_COL_TITLE, LIBELLE_COL_WIDTH);
			
			return colLibelle;
		}

	}

	/**
	 * Panel d'affichage de la table des informations d'annualisation pour une nature des recettes.
	 */
	private final class RecettesInfosAnnualiseesTablePanel extends ZTablePanel {
		private static final long serialVersionUID = 1L;
		
		private static final String EXERCICE_KEY = "exeExercice";
		private static final String EXERCICE_LIB = "Exercice";

		private static final String ACTIVE_EXERCICE_KEY = "active";
		private static final String ACTIVE_EXERCICE_LIB = "Activé";

		private static final int ACTIVE_COL_WIDTH = 80;
		
		private final INatureRecettesInfosAnnualiseesMdl model;
		private final ZEOTableModelColumn.Modifier checkNatureRecettesExerciceModifier;
		
		public RecettesInfosAnnualiseesTablePanel(INatureRecettesInfosAnnualiseesMdl model) {
			super(model);

			this.model = model;
			
			// Must be created before initColumns, because createActiveExerciceColumn attaches this
			// modifier; created later, the column would get null.
			checkNatureRecettesExerciceModifier = new CheckNatureRecettesExerciceModifier();
			
			initColumns();
			initGUI();
		}
		
		/**
		 * Initialise les colonnes de la table.
		 */
		private void initColumns() {
			ZEOTableModelColumn colExercice = createExerciceColumn();
			ZEOTableModelColumn colActiveExercice = createActiveExerciceColumn();

			colsMap.clear();
			colsMap.put(EXERCICE_KEY, colExercice);
			colsMap.put(ACTIVE_EXERCICE_KEY, colActiveExercice);
		}
		
		private ZEOTableModelColumn createExerciceColumn() {
			// The width of 120 is passed to the constructor and also set as the preferred width.
			ZEOTableModelColumn colExercice = new ZEOTableModelColumn(myDisplayGroup, EXERCICE_KEY, EXERCICE_LIB, 120);
			colExercice.setPreferredWidth(120);
			
			return colExercice;
		}

		private ZEOTableModelColumnDico createActiveExerciceColumn() {
			// The column takes its values from the model's activation map instead of a key path.
			// Declaring its class as Boolean lets a Swing table draw and edit each cell as a check
			// box.
			ZEOTableModelColumnDico columnActiveExercice = new ZEOTableModelColumnDico(myDisplayGroup, ACTIVE_EXERCICE_LIB, ACTIVE_COL_WIDTH, model.activationParExerciceMap());
			columnActiveExercice.setColumnClass(Boolean.class);
			columnActiveExercice.setResizable(false);
			columnActiveExercice.setEditable(true);
			columnActiveExercice.setMyModifier(checkNatureRecettesExerciceModifier);
			
			return columnActiveExercice;
		}
	
		private class CheckNatureRecettesExerciceModifier implements ZEOTableModelColumn.Modifier {

			public void setValueAtRow(Object value, int row) {
				// The cast holds because the column class is Boolean.
				Boolean val = (Boolean) value;
				// The row index is the position in the display group's displayed objects, so each
				// row of this table stands for one EOExercice.
				EOExercice exercice = (EOExercice) myDisplayGroup.displayedObjects().objectAtIndex(row);
				model.onSetActiveExercice(exercice, val);
			}

		}

	}
		

	public interface INatureRecettesMdl extends ZTablePanel.IZTablePanelMdl {
		/**
		 * These values match the column keys "code" and "libelle" of the top table.
		 */
		String CODE_KEY = "code";
		String LIBELLE_KEY = "libelle";
			
		INatureRecettesInfosAnnualiseesMdl getNatureRecettesInfosAnnualisees();

	}

	public interface INatureRecettesInfosAnnualiseesMdl extends ZTablePanel.IZTablePanelMdl {
		/**
		 * Gives the values of the "Activé" column.
		 */
		Map activationParExerciceMap();
		
		/**
		 * Receives each check-box edit together with the fiscal year of that row.
		 */
		void onSetActiveExercice(EOExercice exercice, Boolean isActif);
	}

}
