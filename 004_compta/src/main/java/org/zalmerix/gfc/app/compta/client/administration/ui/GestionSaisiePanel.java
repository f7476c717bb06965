/*
 * Builds the administration screen for management codes (gestion) and their groupings, with an
 * exercise selector on top, two tabs in the middle and save/cancel/close buttons at the bottom.
 * All data, actions and cell modifiers come from the IGestionSaisiePanelModel passed in, and the
 * four inner table panels read their rows through listeners that model supplies. Changing the
 * exercise combo calls back into the model, which is expected to reload the tables through
 * updateData. The constructor creates the components, and initGUI must run before the panel is
 * shown, since it initialises each table panel and assembles the layout.
 */
package org.zalmerix.gfc.app.compta.client.administration.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.factory.FactoryGestion;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZToolBar;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn.Modifier;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDicoDyn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDicoDyn.IZEOTableModelColumnDicoListener;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel.IZTablePanelMdl;
import org.zalmerix.gfc.app.compta.common.representation.gestionexercice.GestionExerciceRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GestionSaisiePanel extends ZKarukeraPanel {
    private final static Logger LOGGER = LoggerFactory.getLogger(GestionSaisiePanel.class);

    private final GestionTablePanel gestionTablePanel;
    private final GestionExerciceTablePanel gestionExerciceTablePanel;
    /**
     * Must be assigned before any inner table panel is built, because their constructors call
     * modifier getters on it.
     */
    private final IGestionSaisiePanelModel _model;
	/**
	 * Its model is the model's exercicesModel(), so the successor combo reads the current exercise
	 * from the same shared selection.
	 */
	private final JComboBox comboBoxExercice; 

    private final AgregatTablePanel agregatTablePanel;
    private final AgregatGestionTablePanel agregatGestionTablePanel;
    /**
     * Set only in buildTabs, so it stays null until initGUI has run.
     */
    private JTabbedPane tabs;
    
    public GestionSaisiePanel(IGestionSaisiePanelModel model) {
        this._model = model;
        this.gestionTablePanel = new GestionTablePanel(this._model.gestionTableListener());
        // The inner panels are non-static inner classes and read _model in their constructors,
        // which is why _model is set first.
        this.gestionExerciceTablePanel = new GestionExerciceTablePanel(this._model.gestionExerciceTableListener());
        this.agregatTablePanel=new AgregatTablePanel(this._model.agregatTableListener());
        this.agregatGestionTablePanel= new AgregatGestionTablePanel(_model.agregatGestionTableListener());

        this.comboBoxExercice= new JComboBox(_model.exercicesModel());
        // Every action event from the combo, including a change made by code, goes to the model's
        // onExerciceSelected.
        this.comboBoxExercice.addActionListener(new ComboFilterListener());
    }

    @Override
    public void initGUI() {
    	// Each table panel builds its own table before being added to a layout below, so this must
    	// come before the build methods.
    	this.gestionTablePanel.initGUI();
    	this.gestionExerciceTablePanel.initGUI();
    	this.agregatTablePanel.initGUI();
    	this.agregatGestionTablePanel.initGUI();

        this.setLayout(new BorderLayout());
        this.add(buildExercicePanel(),BorderLayout.NORTH);
        this.add(buildTabs(),BorderLayout.CENTER);
        this.add(buildButtonPanel(),BorderLayout.SOUTH);          
    }

    /**
     * Assembles the first tab: the help text above, then the code list and the per-exercise table
     * side by side.
     */
    private JPanel buildGestionAdminPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buildGestionTopPanel(),BorderLayout.NORTH);
        panel.add(buildGestionMainPanel(), BorderLayout.CENTER);
        return panel;
    }

    private JPanel buildGestionTopPanel() {
    	// The HTML string is shown as-is by the comment panel; the help text states that existing
    	// codes cannot be deleted.
    	final ZCommentPanel commentPanel =new ZCommentPanel("Codes gestion", "<html>Les codes gestion doivent être en cohérence avec les UB.<br><b>Attention : <font color=\"#FF0000\">Il n'est pas possible de supprimer un code gestion existant</font>.</b> Si vous souhaitez supprimer un code gestion pour un exercice donné, assurez-vous auparavant que ce code gestion n'est pas déjà utilisé (mandats, titres, écritures, etc.).<br><b>Compte de liaison SACD (niveau agence)</b> : Il s'agit d'une subdivision du compte 185 qui va identifier les écritures du SACD passées au niveau de l'agence (par exemple 18521)<br><b>Compte de liaison SACD (niveau SACD)</b> : Il s'agit d'une subdivision du compte 185 qui va identifier les écritures du SACD passées au niveau du SACD (logiquement le même que celui niveau agence)<br></html>", null);
    	return commentPanel;
    }
    
    private final JPanel buildButtonPanel() {
        final JPanel bPanel = new JPanel(new BorderLayout());
        ArrayList<Action> actionList = new ArrayList<Action>();
        // Buttons appear left to right in list order: save, cancel, close.
        actionList.add(_model.actionEnregistrer());
        actionList.add(_model.actionCancel());
        actionList.add(_model.actionClose());
        final Box box = buildHorizontalButtonsFromActions(actionList);
        // The separator at the top of this panel divides the buttons from the tabs above.
        bPanel.add(new JSeparator(), BorderLayout.PAGE_START);
        bPanel.add(box, BorderLayout.LINE_END);
        return bPanel;

    }    
    /**
     * Places the list of codes on the left (WEST) and lets the per-exercise table take the
     * remaining width (CENTER).
     */
    private JPanel buildGestionMainPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(buildGestionPanel(), BorderLayout.WEST);
        panel.add(buildGestionExercicePanel(), BorderLayout.CENTER);

        return panel;
    }

    private JPanel buildGestionPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        // New and Delete act on codes themselves and go in a horizontal toolbar above the code
        // list.
        ArrayList<Action> list = new ArrayList<Action>();
        list.add(_model.actionNew());
        list.add(_model.actionDelete());
        
        final ZToolBar toolBar = new ZToolBar(null, JToolBar.HORIZONTAL, list);

        // Add and Remove are shown as a vertical button column to the right of the code list
        // rather than in the toolbar.
        ArrayList<Action> list2 = new ArrayList<Action>();
        list2.add(_model.actionAdd());
        list2.add(_model.actionRemove());
        
        ArrayList<JButton> buttons = getButtonListFromActionList(list2);
        Iterator<JButton> iter = buttons.iterator();
        while (iter.hasNext()) {
            // Centres each button's text, as the buttons share the fixed 120-pixel column width.
            JButton element = (JButton)iter.next();
            element.setHorizontalAlignment(SwingConstants.CENTER);
        }

        final JPanel toolbar2 = new JPanel(new BorderLayout());
        toolbar2.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
        toolbar2.setPreferredSize(new Dimension(120, 200));
        toolbar2.add(buildVerticalPanelOfComponents(buttons),BorderLayout.NORTH);
        // The empty CENTER filler keeps the buttons packed at the top of the column instead of
        // stretching down.
        toolbar2.add(new JPanel(new BorderLayout()),BorderLayout.CENTER);

        panel.add(toolBar, BorderLayout.NORTH);
        panel.add(toolbar2, BorderLayout.EAST);
        panel.add(gestionTablePanel, BorderLayout.CENTER);
        // Fixes the preferred size of the left block so the per-exercise table in CENTER gets the
        // extra space.
        panel.setPreferredSize(new Dimension(320, 300));

        return panel;
    }

    private JPanel buildGestionExercicePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(gestionExerciceTablePanel, BorderLayout.CENTER);


        return panel;
    }

	private JPanel buildExercicePanel() {
		final JPanel exercicePanel = new JPanel(new BorderLayout());
		final JLabel labelExercice = new  JLabel("Exercice");
		labelExercice.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 10));	
		// Label and exercise combo sit on one row; the label's right border of 10 pixels separates
		// them.
		exercicePanel.add(buildLine(new Component[] { labelExercice , comboBoxExercice  } ) );
		exercicePanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));	
		
		return exercicePanel;
	}
    /**
     * Mise à jour des données.
     */
    public void updateData()  throws Exception {
    	// Reloads all four tables in turn; the per-exercise table also rebuilds its successor
    	// combo from the selected exercise.
    	gestionTablePanel.updateData();
    	gestionExerciceTablePanel.updateData();
    	agregatTablePanel.updateData();
    	agregatGestionTablePanel.updateData();
    }

    /**
     * Supplies the screen with its actions, table row sources, cell modifiers and the exercise
     * list, and is told when the exercise changes.
     */
    public interface IGestionSaisiePanelModel {
        IZTablePanelMdl gestionTableListener();
        Modifier getCodeGestionSuccesseurModifier();
        Modifier checkGestionModifier();
        IZTablePanelMdl agregatTableListener();
        Modifier getGesLibelleModifier();
        Modifier getPcoNum185Modifier();
        Modifier getPcoNum185CtpModifier();
        ComboBoxModel exercicesModel();
        Action actionRemove();
        Action actionAdd();
        Action actionDelete();
        Action actionNew();
        Action actionNewAgregat();
        Action actionDeleteAgregat();
        Action actionClose();
        Action actionCancel();
        Action actionEnregistrer();
        IZTablePanelMdl gestionExerciceTableListener();
        IAgregatGestionTablePanelMdl agregatGestionTableListener();
        void onExerciceSelected();
    }

    /**
     * Combines a table row source with the listener used by the dynamic check-box column of the
     * grouping table.
     */
    public interface IAgregatGestionTablePanelMdl extends IZTablePanelMdl, IZEOTableModelColumnDicoListener {
        public Map checkDico();
    }

    public final class GestionTablePanel extends ZTablePanel {
        public static final String COL_GESCODE = "gesCode";

        public GestionTablePanel(IZTablePanelMdl listener) {
            super(listener);

            // Key path, header and width 84; the list shows only the code.
            ZEOTableModelColumn gesCode = new ZEOTableModelColumn(myDisplayGroup, COL_GESCODE, "Code Gestion", 84);
            gesCode.setAlignment(SwingConstants.CENTER);

            // Clearing first leaves this key as the only column of the table.
            colsMap.clear();
            colsMap.put(COL_GESCODE, gesCode);
        }

    }

    public final class GestionExerciceTablePanel extends ZTablePanel {
    	/**
    	 * These values are key paths into the row objects, so a dotted entry such as
    	 * planComptable185.pcoNum reads a field of a related object.
    	 */
    	public static final String COL_GESCODE = "gestion.gesCode";
    	public static final String COL_GESCODE_SUCCESSEUR = "gestionReprise.gesCode";
    	public static final String COL_GESLIBELLE = "gesLibelle";
    	public static final String COL_PCONUM185 = "planComptable185.pcoNum";
    	public static final String COL_PCONUM185CTP = "planComptable185CtpSacd.pcoNum";
    	/**
    	 * Declared but not placed in colsMap, so no column is built for it here.
    	 */
    	public static final String COL_PCONUM181 = "planComptable181.pcoNum";
        
    	/**
    	 * Editor for the successor column; its items are replaced on each updateData.
    	 */
    	private JComboBox<String> box;

        public GestionExerciceTablePanel(IZTablePanelMdl listener) {
            super(listener);

            ZEOTableModelColumn gesCode = new ZEOTableModelColumn(myDisplayGroup, COL_GESCODE, "Code Gestion", 70);
            gesCode.setAlignment(SwingConstants.CENTER);


            ZEOTableModelColumn gesLibelle = new ZEOTableModelColumn(myDisplayGroup, COL_GESLIBELLE, "Libelle", 70);
            gesLibelle.setAlignment(SwingConstants.CENTER);
            gesLibelle.setEditable(true);
            // Edits to the label go through the model's modifier rather than straight into the
            // row.
            gesLibelle.setMyModifier(_model.getGesLibelleModifier());

            ZEOTableModelColumn pcoNum185 = new ZEOTableModelColumn(myDisplayGroup, COL_PCONUM185, "Compte de liaison SACD (niveau agence)", 90);
            pcoNum185.setAlignment(SwingConstants.CENTER);
            pcoNum185.setEditable(true);
            pcoNum185.setMyModifier(_model.getPcoNum185Modifier());
            
            ZEOTableModelColumn pcoNum185Ctp = new ZEOTableModelColumn(myDisplayGroup, COL_PCONUM185CTP, "Compte de liaison SACD (niveau SACD)", 90);
            pcoNum185Ctp.setAlignment(SwingConstants.CENTER);
            pcoNum185Ctp.setEditable(true);
            pcoNum185Ctp.setMyModifier(_model.getPcoNum185CtpModifier());
            
            ZEOTableModelColumn gestionSuccesseur = new ZEOTableModelColumn(myDisplayGroup, COL_GESCODE_SUCCESSEUR, "Successeur", 90);
            gestionSuccesseur.setAlignment(SwingConstants.CENTER);
            gestionSuccesseur.setEditable(true);
            gestionSuccesseur.setMyModifier(_model.getCodeGestionSuccesseurModifier());

            this.box = new JComboBox<String>();
            // The successor is chosen from a drop-down of codes instead of typed text.
            gestionSuccesseur.setTableCellEditor(new DefaultCellEditor(this.box));
            
            // Columns are registered under their key paths after clearing; the code column stays
            // read-only.
            colsMap.clear();
            colsMap.put(COL_GESCODE, gesCode);
            colsMap.put(COL_GESLIBELLE, gesLibelle);
            colsMap.put(COL_PCONUM185, pcoNum185);
            colsMap.put(COL_PCONUM185CTP, pcoNum185Ctp);
            colsMap.put(COL_GESCODE_SUCCESSEUR, gestionSuccesseur);
        }
        
        public void updateData() throws Exception {
        	// Rows load first, then the successor choices are rebuilt for the exercise now
        	// selected.
        	super.updateData();
        	updateComboBoxCodesGestion();
        }

        private void updateComboBoxCodesGestion() {
            FactoryGestion factoryGestion = new FactoryGestion(ApplicationClient.wantShowTrace());
    		// Reads the shared exercise selection; with nothing selected the combo keeps its
    		// previous items.
    		Object selectedItem = _model.exercicesModel().getSelectedItem();
    		if (selectedItem != null) {
                // The selected item's text must parse as an integer, else valueOf throws
                // NumberFormatException.
                Integer exercice = Integer.valueOf(selectedItem.toString());
                // Successors come from the following exercise: with exercise N selected, the codes
                // of exercise N + 1 are listed.
                List<GestionExerciceRepresentation> codes = factoryGestion.listeCodeGestions(exercice +1);
                List<String> gesCodes = new ArrayList<String>();
                // A leading null entry gives the editor a blank choice, so a row can be left with
                // no successor.
                gesCodes.add(null);
                gesCodes.addAll(codes.stream().map(ge -> ge.getGesCode()).collect(Collectors.toList()));

    			// The list holds one more entry than codes.size(); toArray then allocates a new
    			// array of the right length, so the null and every code are kept.
    			this.box.setModel(new DefaultComboBoxModel<String>(gesCodes.toArray(new String[codes.size()])));
    		}
        	
        }
    }


    public final class AgregatTablePanel extends ZTablePanel {
        public AgregatTablePanel(IZTablePanelMdl listener) {
            super(listener);
            // Single left-aligned column listing each grouping's label.
            final ZEOTableModelColumn gaLibelleCol = new ZEOTableModelColumn(myDisplayGroup, "gaLibelle", "Agrégat", 84);
            gaLibelleCol.setAlignment(SwingConstants.LEFT);
          
            colsMap.clear();
            colsMap.put("gaLibelle", gaLibelleCol);

        }

    }

    public final class AgregatGestionTablePanel extends ZTablePanel {
    	
    	public static final String COL_GESCODE = "gestion.gesCode";
    	public static final String COL_GESLIBELLE = "gesLibelle";
        
        public AgregatGestionTablePanel(final IAgregatGestionTablePanelMdl listener) {
            super(listener);
            
            // The first column is a dynamic column backed by the listener rather than a key path,
            // headed "Sélectionner".
            final ZEOTableModelColumnDicoDyn col0 = new ZEOTableModelColumnDicoDyn(myDisplayGroup, "Sélectionner", 60, listener);
            col0.setEditable(true);
            col0.setResizable(false);
            // Ticking or unticking a code passes through the model's checkGestionModifier.
            col0.setMyModifier(_model.checkGestionModifier());
            // A Boolean column class makes the table render and edit this column as a check box.
            col0.setColumnClass(Boolean.class);

            ZEOTableModelColumn gesCode = new ZEOTableModelColumn(myDisplayGroup, COL_GESCODE, "Code Gestion", 70);
            gesCode.setAlignment(SwingConstants.CENTER);

            ZEOTableModelColumn gesLibelle = new ZEOTableModelColumn(myDisplayGroup, COL_GESLIBELLE, "Libelle", 70);
            gesLibelle.setAlignment(SwingConstants.CENTER);
            gesLibelle.setEditable(true);
            gesLibelle.setMyModifier(_model.getGesLibelleModifier());
            
            colsMap.clear();
            // The check-box column is stored under the key "selection", since it has no key path
            // of its own.
            colsMap.put("selection", col0);
            colsMap.put(COL_GESCODE, gesCode);
            colsMap.put(COL_GESLIBELLE, gesLibelle);            
        }
        
        /**
         * Exposes the table model so callers can read or refresh the selection column.
         */
        public ZEOTableModel getMyTableModel() {
            return myTableModel;
        }

    }

    private class ComboFilterListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // The event itself is ignored; the model reads the selection from exercicesModel().
            _model.onExerciceSelected();
        }
    }

    public GestionExerciceTablePanel getGestionExerciceTablePanel() {
        return gestionExerciceTablePanel;
    }

    public GestionTablePanel getGestionTablePanel() {
        return gestionTablePanel;
    }

    public JComboBox getComboBoxExercice() {
        return comboBoxExercice;
    }

    private JTabbedPane buildTabs() {
        JTabbedPane p = new JTabbedPane();

        // Tab titles are fixed; tab 0 is the codes and tab 1 the groupings.
        p.addTab("Codes gestions", buildGestionAdminPanel());
        p.addTab("Regroupements", buildAgregatAdminPanel());

        this.tabs = p;

        return p;
    }

    /** Panel Agregats: */
    private JPanel buildAgregatPanel() {
        // New and Delete here act on groupings, not on management codes.
        ArrayList<Action> list = new ArrayList<Action>();
        list.add(this._model.actionNewAgregat());
        list.add(this._model.actionDeleteAgregat());

        final ZToolBar toolBar = new ZToolBar(null, JToolBar.HORIZONTAL, list);

        JPanel panel = new JPanel(new BorderLayout());

        panel.add(toolBar, BorderLayout.NORTH);
        panel.add(this.agregatTablePanel, BorderLayout.CENTER);

        panel.setPreferredSize(new Dimension(320, 300));

        return panel;
    }   
    
    private JPanel buildAgregatMainPanel() {
        final JPanel panel = new JPanel(new BorderLayout());

        // Same split as the codes tab: groupings on the left, the codes for a grouping with their
        // check boxes in the centre.
        panel.add(buildAgregatPanel(), BorderLayout.WEST);
        panel.add(buildAgregatGestionPanel(), BorderLayout.CENTER);

        return panel;
    }   
    
    private JPanel buildAgregatAdminPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buildAgregatTopPanel(),BorderLayout.NORTH);
        panel.add(buildAgregatMainPanel(), BorderLayout.CENTER);
        return panel;
    }

    //Panel d'aide en haut de la page

    private final JPanel buildAgregatTopPanel() {
        final ZCommentPanel commentPanel =new ZCommentPanel("Agrégats de codes gestions", "<html>Cet écran vous permet de créer des regroupements de codes gestion. Ces agrégats seront ensuite disponibles dans les critères d'éditions, en plus des niveaux intégrés à gfc-Compta (<b>Agrégé (Etablissement + SACDs)</b>, <b>Etablissement</b>, les <b>SACDs</b>, les <b>UBs</b>)</html>", null);
        return commentPanel;
    }
    
    private final JPanel buildAgregatGestionPanel() {
        final JPanel panel = new JPanel(new BorderLayout());

        panel.add(this.agregatGestionTablePanel, BorderLayout.CENTER);
        
        return panel;
    }
    
    public AgregatTablePanel getAgregatTablePanel() {
		return agregatTablePanel;
	}

	public AgregatGestionTablePanel getAgregatGestionTablePanel() {
		return agregatGestionTablePanel;
	}
	
	public JTabbedPane getTabs() {
		return tabs;
	}
}
