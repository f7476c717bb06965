/*
 * Builds the purchase-nomenclature management dialog: two side-by-side code tables with filter
 * fields and add, delete and visibility buttons, then a detail area with type and amount inputs,
 * checkboxes, a thresholds table and a suppliers table, and finally an accounting-derivation
 * table. Rows come from the EODisplayGroups given to the constructor. Each group feeds a
 * ZEOTableModel, which a TableSorter wraps, which a ZEOTable displays inside a JScrollPane in the
 * matching panel. The constructor stores the groups and renderers, then runs initComponents and
 * initGui, in that order. Only the close button gets a listener here; every other control is
 * reached through the getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailConstantes;
import org.jdesktop.layout.GroupLayout;

public class CodesNomenclaturesView extends javax.swing.JDialog {

	private static final long serialVersionUID = -6603863928653518115L;
	
	/**
	 * Row sources for four of the five tables. Each group is passed both to its ZEOTableModel and
	 * to every column built for that model. The caller keeps its own references to these groups.
	 */
	private EODisplayGroup eodNiveau1, eodNiveau2, eodFournis, eodSeuils;
	
	/**
	 * One ZEOTable per data table. Each displays its TableSorter rather than its model directly,
	 * so any view-to-model row mapping goes through the sorter.
	 */
	protected ZEOTable myEOTableNiveau1, myEOTableNiveau2, myEOTableFournis, myEOTableSeuils;
	/**
	 * Column-based models created in initGui, each bound to one display group and its own column
	 * list.
	 */
	protected ZEOTableModel myTableModelNiveau1, myTableModelNiveau2, myTableModelFournis, myTableModelSeuils;
	/**
	 * Each sorter wraps the model of the same suffix, and the table of that suffix displays it.
	 */
	protected TableSorter myTableSorterNiveau1, myTableSorterNiveau2, myTableSorterFournis, myTableSorterSeuils;

	/**
	 * The fifth data source, for the accounting-derivation table. Its model, sorter and table are
	 * built separately in initDerivationComptableGui.
	 */
	private EODisplayGroup eodDerivationComptable;
	private ZEOTable myEOTableDerivationComptable;
	private ZEOTableModel myTableModelDerivationComptable;
	private TableSorter myTableSorterDerivationComptable;

	/**
	 * Caller-supplied renderers. Each one is set on all three columns of its level table by
	 * newCodeMarcheZEOTMC, so every cell of that table is painted by the same renderer.
	 */
	ZEOTableCellRenderer rendererNiveau1, rendererNiveau2;
	private javax.swing.JButton btnAddCompte;
	private javax.swing.JButton btnAddFournis;
	 private javax.swing.JButton btnAddNiveau1;
	private javax.swing.JButton btnAddNiveau2;
	private javax.swing.JButton btnAddSeuil;
	private javax.swing.JButton btnDelCompte;
	private javax.swing.JButton btnDelFournis;
	private javax.swing.JButton btnDelNiveau1;
	private javax.swing.JButton btnDelNiveau2;
	private javax.swing.JButton btnDelSeuil;
	private javax.swing.JButton btnFermer;
	private javax.swing.JButton btnImporter;
	private javax.swing.JButton btnDernierImport;
	private javax.swing.JButton btnUpdate;
	private javax.swing.JButton btnVisibleNiveau1;
	private javax.swing.JButton btnVisibleNiveau2;
	private javax.swing.JCheckBox check3Cmp;
	private javax.swing.JCheckBox checkAutres;
	private javax.swing.JCheckBox checkCNMasques;
	private javax.swing.JCheckBox checkMonopole;
	private javax.swing.JCheckBox checkRecherche;
	private javax.swing.JComboBox exercices;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabelDerivationComptable;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JTextField tfFiltreNiveau1;
	private javax.swing.JTextField tfFiltreNiveau2;
	private javax.swing.JTextField tfMontant;
	private javax.swing.JTextField tfTitreCodeMarche;
	private javax.swing.JComboBox typeCode;
	private javax.swing.JPanel viewTableDerivationComptable;
	private javax.swing.JPanel viewTableFournis;
	private javax.swing.JPanel viewTableNiveau1;
	private javax.swing.JPanel viewTableNiveau2;
	private javax.swing.JPanel viewTableSeuils;


	/**
	 * The display groups and renderers must be stored before initComponents and initGui run,
	 * because initGui reads these fields. A null group or renderer is not checked here and is
	 * passed straight to the table model and column code.
	 */
	public CodesNomenclaturesView(java.awt.Frame parent, boolean modal, EODisplayGroup dgNiveau1, EODisplayGroup dgNiveau2, EODisplayGroup dgFournis, EODisplayGroup dgSeuils, EODisplayGroup dgDerivationComptable,
			ZEOTableCellRenderer renderer1, ZEOTableCellRenderer renderer2) {
		super(parent, modal);
		
		eodNiveau1 = dgNiveau1;
		eodNiveau2 = dgNiveau2;
		eodFournis = dgFournis;
		eodSeuils = dgSeuils;
		eodDerivationComptable = dgDerivationComptable;
		
		rendererNiveau1 = renderer1;
		rendererNiveau2 = renderer2;
		
		// Creates every widget and the GroupLayout. It must precede initGui, which sets icons on
		// these buttons and fills the view panels created here.
		initComponents();
		// Replaces the contents of the five view panels with scrolling tables and sets the button
		// icons.
		initGui();
	}


	/**
	 * Instantiates every field-held widget before building the layout, because the GroupLayout
	 * groups reference each of them. A component that is still null when added to a group would
	 * fail.
	 */
	private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        exercices = new javax.swing.JComboBox<>();
        viewTableNiveau1 = new javax.swing.JPanel();
        tfFiltreNiveau1 = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        btnAddNiveau1 = new javax.swing.JButton();
        viewTableNiveau2 = new javax.swing.JPanel();
        btnAddNiveau2 = new javax.swing.JButton();
        btnFermer = new javax.swing.JButton();
        btnImporter = new javax.swing.JButton();
        btnDernierImport = new javax.swing.JButton();
        tfTitreCodeMarche = new javax.swing.JTextField();
        btnUpdate = new javax.swing.JButton();
        tfFiltreNiveau2 = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        viewTableSeuils = new javax.swing.JPanel();
        typeCode = new javax.swing.JComboBox<>();
        jLabel14 = new javax.swing.JLabel();
        viewTableFournis = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        tfMontant = new javax.swing.JTextField();
        btnDelFournis = new javax.swing.JButton();
        btnAddFournis = new javax.swing.JButton();
        btnAddSeuil = new javax.swing.JButton();
        btnDelSeuil = new javax.swing.JButton();
        checkRecherche = new javax.swing.JCheckBox();
        btnDelNiveau1 = new javax.swing.JButton();
        btnDelNiveau2 = new javax.swing.JButton();
        check3Cmp = new javax.swing.JCheckBox();
        checkMonopole = new javax.swing.JCheckBox();
        checkAutres = new javax.swing.JCheckBox();
        btnVisibleNiveau1 = new javax.swing.JButton();
        checkCNMasques = new javax.swing.JCheckBox();
        btnVisibleNiveau2 = new javax.swing.JButton();
        viewTableDerivationComptable = new javax.swing.JPanel();
        jLabelDerivationComptable = new javax.swing.JLabel();
        btnAddCompte = new javax.swing.JButton();
        btnDelCompte = new javax.swing.JButton();

        // The title-bar close box does nothing by itself. Nothing in this class adds a window
        // listener to this dialog, so here only btnFermer disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Gestion de la nomenclature achat");
        // Below 691 by 300 pixels the window manager should not shrink the dialog. The size
        // actually applied is the one set at the end of this method.
        setMinimumSize(new java.awt.Dimension(691, 300));
        setPreferredSize(new java.awt.Dimension(874, 604));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Exercice : ");

        // Placeholder entries only. setListeExercices clears them and inserts the caller's
        // objects.
        exercices.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        viewTableNiveau1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // A preferred width of 0 means the horizontal group, which gives this panel DEFAULT_SIZE
        // up to Short.MAX_VALUE, lets it take whatever width its row leaves. Its height is fixed
        // to 165 by the vertical group.
        viewTableNiveau1.setPreferredSize(new java.awt.Dimension(0, 241));
        viewTableNiveau1.setLayout(new java.awt.BorderLayout());

        viewTableNiveau2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        viewTableNiveau2.setPreferredSize(new java.awt.Dimension(0, 241));
        viewTableNiveau2.setLayout(new java.awt.BorderLayout());

        btnFermer.setText("Fermer");
        // The anonymous listener only forwards to btnFermerActionPerformed, so the closing
        // behaviour lives in one method.
        btnFermer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFermerActionPerformed();
            }
        });

        // No listener is attached here. Whatever runs the import must be attached through
        // getBtnImporter.
        btnImporter.setText("Importer");

        // The single-space text keeps the button non-empty until initGui gives it a magnifier
        // icon. The tooltip is the only text a user sees.
        btnDernierImport.setText(" ");
        btnDernierImport.setToolTipText("Voir le résultat du dernier import des codes Nacres");

        // Colored title field above the detail area. Its text can be replaced through
        // setTfTitreCodeMarche or read through getTfTitreCodeMarche.
        tfTitreCodeMarche.setBackground(new java.awt.Color(204, 204, 255));
        tfTitreCodeMarche.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tfTitreCodeMarche.setText("Détail Code Nomenclature");

        btnUpdate.setText("Modifier");

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel11.setText("Seuils");

        viewTableSeuils.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        viewTableSeuils.setLayout(new java.awt.BorderLayout());

        // Same placeholders as the exercise combo. setTypesCodes removes them before adding real
        // entries.
        typeCode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel14.setText("Fournisseurs");

        viewTableFournis.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        viewTableFournis.setLayout(new java.awt.BorderLayout());

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Type Code");

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Montant ");

        checkRecherche.setText("Recherche");

        check3Cmp.setText("3 CMP");

        checkMonopole.setText("Monopole");

        checkAutres.setText("Autres");

        checkCNMasques.setText("Afficher les Codes de Nomenclature désactivés");

        // Both visibility buttons get only a tooltip and, in initGui, a closed-eye icon. Their
        // action is left to whoever obtains them through the getters.
        btnVisibleNiveau1.setToolTipText("Activer/Désactiver le code de nomenclature sélectionné");

        btnVisibleNiveau2.setToolTipText("Activer/Désactiver le code de nomenclature sélectionné");

        viewTableDerivationComptable.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // The preferred width of 4 is irrelevant horizontally, where the panel stretches between
        // DEFAULT_SIZE and Short.MAX_VALUE. Vertically the layout pins it at 105.
        viewTableDerivationComptable.setPreferredSize(new java.awt.Dimension(4, 105));
        viewTableDerivationComptable.setLayout(new java.awt.BorderLayout());

        jLabelDerivationComptable.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelDerivationComptable.setText("Dérivation comptable");

        // GroupLayout here is the org.jdesktop.layout class, so the LEADING, TRAILING and BASELINE
        // constants and LayoutStyle gaps come from that library rather than javax.swing. Every
        // component placed in the content pane has to appear in both the horizontal and the
        // vertical group.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The outer parallel group overlays the full-width separator on a padded sequential group
        // whose rows are aligned to the leading edge. A flexible gap of 0 to Short.MAX_VALUE
        // pushes btnFermer to the right. A gap that prefers 676 pixels pushes the import buttons
        // away from the exercise controls. Fixed 18-pixel gaps separate the two level tables and
        // the search checkboxes.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(tfTitreCodeMarche)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnUpdate, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(btnFermer, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel16)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(typeCode, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(jLabel17)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(tfMontant, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                            .add(viewTableSeuils, GroupLayout.PREFERRED_SIZE, 387, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(checkRecherche)
                                .add(15, 15, 15)
                                .add(check3Cmp)
                                .add(18, 18, 18)
                                .add(checkMonopole)
                                .add(18, 18, 18)
                                .add(checkAutres))
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, btnDelSeuil, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, btnAddSeuil, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(269, 269, 269)
                                        .add(jLabel14, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
                                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(viewTableFournis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(btnAddFournis, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                            .add(btnDelFournis, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))))))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(tfFiltreNiveau1, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(viewTableNiveau1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(btnAddNiveau1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .add(btnDelNiveau1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .add(btnVisibleNiveau1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                        .add(18, 18, 18)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(viewTableNiveau2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(btnAddNiveau2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .add(btnDelNiveau2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .add(btnVisibleNiveau2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                            .add(tfFiltreNiveau2, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(viewTableDerivationComptable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(btnAddCompte, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .add(btnDelCompte, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel11, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(exercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(checkCNMasques)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 676, Short.MAX_VALUE)
                                .add(btnImporter, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                .add(btnDernierImport, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .add(jLabelDerivationComptable, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows stack top to bottom: the baseline-aligned header, a 10-pixel separator, the level
        // tables, and after 18 pixels the title row. Then come the type/amount/checkbox row, the
        // Seuils/Fournisseurs labels, the thresholds and suppliers tables, and the derivation
        // table with btnFermer below it. The level-2 table starts 34 pixels down, which puts it
        // roughly level with the level-1 table placed under the filter row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(exercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(checkCNMasques)
                    .add(btnImporter)
                    .add(btnDernierImport))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(tfFiltreNiveau1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(tfFiltreNiveau2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(viewTableNiveau1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(34, 34, 34)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(viewTableNiveau2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                            .add(layout.createSequentialGroup()
                                .add(btnAddNiveau2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnDelNiveau2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnVisibleNiveau2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(btnAddNiveau1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnDelNiveau1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnVisibleNiveau1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfTitreCodeMarche, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnUpdate, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(typeCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfMontant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17)
                    .add(checkRecherche)
                    .add(check3Cmp)
                    .add(checkMonopole)
                    .add(checkAutres))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(jLabel14))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(btnAddSeuil, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelSeuil, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(btnAddFournis, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelFournis, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(viewTableSeuils, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                    .add(viewTableFournis, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabelDerivationComptable)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(viewTableDerivationComptable, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 14, Short.MAX_VALUE)
                        .add(btnFermer))
                    .add(layout.createSequentialGroup()
                        .add(btnAddCompte, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDelCompte, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives assistive technologies the same name as the window title.
        getAccessibleContext().setAccessibleName("Gestion de la nomenclature achat");

        // Runs after the layout is set and overrides the earlier preferred size, so the dialog
        // opens at 833 by 698 pixels.
        setSize(new java.awt.Dimension(833, 698));
        // A null argument centres the dialog on the screen. It comes after setSize so the centring
        // uses the final dimensions.
        setLocationRelativeTo(null);
    }

     /**
      * dispose releases the dialog's native resources. For a modal dialog this also lets a pending
      * setVisible(true) call return to its caller.
      */
     private void btnFermerActionPerformed() {
 		dispose();
 	}

	/**
	 * Standalone launcher. On the event-dispatch thread it opens a modal MarchesSaisieView dialog
	 * with a throwaway JFrame parent. It ends the JVM when that dialog's window-closing event
	 * fires.
	 */
	public static void main(String args[]) {
        
        // Swing components must be created and shown on the event-dispatch thread, hence
        // invokeLater instead of building the dialog on the main thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                final MarchesSaisieView dialog = new MarchesSaisieView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Second construction phase. It depends on the panels and buttons from initComponents and on
     * the display groups and renderers stored by the constructor. It calls
     * initDerivationComptableGui last.
     */
    private void initGui() {
    	
    	btnAddNiveau1.setIcon(CocktailConstantes.ICON_ADD);
    	btnAddNiveau2.setIcon(CocktailConstantes.ICON_ADD);
    	btnVisibleNiveau1.setIcon(CocktailConstantes.ICON_EYE_CLOSE);
    	btnVisibleNiveau2.setIcon(CocktailConstantes.ICON_EYE_CLOSE);
    	btnDelNiveau1.setIcon(CocktailConstantes.ICON_DELETE);
    	btnDelNiveau2.setIcon(CocktailConstantes.ICON_DELETE);
    	btnUpdate.setIcon(CocktailConstantes.ICON_UPDATE);
    	btnAddFournis.setIcon(CocktailConstantes.ICON_ADD);
    	btnDelFournis.setIcon(CocktailConstantes.ICON_DELETE);
    	btnAddSeuil.setIcon(CocktailConstantes.ICON_ADD);
    	btnDelSeuil.setIcon(CocktailConstantes.ICON_DELETE);
    	 btnFermer.setIcon(CocktailConstantes.ICON_CLOSE);
        
        // Both import buttons use 16-pixel icons from CocktailConstantes. The second one has no
        // text, so its icon is its only visible content.
        btnImporter.setIcon(CocktailConstantes.ICON_EXCEL_16);
        
        btnDernierImport.setIcon(CocktailConstantes.ICON_LOUPE_16);



        // Level-1 chain: the model reads rows from eodNiveau1 through the three code columns. It
        // uses rendererNiveau1 for every cell.
        myTableModelNiveau1 = new ZEOTableModel(eodNiveau1, newCodeMarcheZEOTMC(rendererNiveau1, eodNiveau1));
        myTableSorterNiveau1 = new TableSorter(myTableModelNiveau1);
        myEOTableNiveau1 = new ZEOTable(myTableSorterNiveau1);
        // The sorter is given the header of the table it feeds. This has to follow the table's
        // creation, because the header is taken from that table.
        myTableSorterNiveau1.setTableHeader(myEOTableNiveau1.getTableHeader());
		myEOTableNiveau1.setBackground(CocktailConstantes.COLOR_BKG_TABLE_VIEW);
	    myEOTableNiveau1.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
	    // Only one code can be selected at a time in each level table, unlike the suppliers and
	    // thresholds tables.
	    myEOTableNiveau1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    // Resets the layout and swaps the etched border from initComponents for a 2-pixel empty
	    // margin. removeAll leaves the scroll pane as the panel's only child.
	    viewTableNiveau1.setLayout(new BorderLayout());
	    viewTableNiveau1.setBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    viewTableNiveau1.removeAll();
	    viewTableNiveau1.add(new JScrollPane(myEOTableNiveau1), BorderLayout.CENTER);
	    
	    // Table du niveau 2
	    myTableModelNiveau2 = new ZEOTableModel(eodNiveau2, newCodeMarcheZEOTMC(rendererNiveau2, eodNiveau2));
        // Same chain as level 1, driven by eodNiveau2 and rendererNiveau2. newCodeMarcheZEOTMC
        // returns a fresh column list for each call, so the two level tables share no column
        // objects.
        myTableSorterNiveau2 = new TableSorter(myTableModelNiveau2);
        myEOTableNiveau2 = new ZEOTable(myTableSorterNiveau2);
        myTableSorterNiveau2.setTableHeader(myEOTableNiveau2.getTableHeader());
		myEOTableNiveau2.setBackground(CocktailConstantes.COLOR_BKG_TABLE_VIEW);
	    myEOTableNiveau2.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
	    myEOTableNiveau2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    viewTableNiveau2.setLayout(new BorderLayout());
	    viewTableNiveau2.setBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    viewTableNiveau2.removeAll();
	    viewTableNiveau2.add(new JScrollPane(myEOTableNiveau2), BorderLayout.CENTER);
	    


	    // The suppliers table has a single column. Its dotted key path reads nomComplet through
	    // the fournis relationship of each row in eodFournis.
	    Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
	    ZEOTableModelColumn col = new ZEOTableModelColumn(eodFournis,"fournis.nomComplet", "Nom", 100);
	    col.setAlignment(SwingConstants.LEFT);
	    myCols.add(col);

	    // Same model, sorter and table chain as the level tables, but without a custom renderer.
	    myTableModelFournis = new ZEOTableModel(eodFournis, myCols);
        myTableSorterFournis = new TableSorter(myTableModelFournis);
        myEOTableFournis = new ZEOTable(myTableSorterFournis);
	    myTableSorterFournis.setTableHeader(myEOTableFournis.getTableHeader());
		myEOTableFournis.setBackground(CocktailConstantes.COLOR_BKG_TABLE_VIEW);
	    myEOTableFournis.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
	    // Several supplier rows, including non-contiguous ranges, can be selected at once, so any
	    // delete action may have to handle many rows.
	    myEOTableFournis.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    viewTableFournis.setLayout(new BorderLayout());
	    viewTableFournis.setBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    viewTableFournis.removeAll();
	    viewTableFournis.add(new JScrollPane(myEOTableFournis), BorderLayout.CENTER);

	    // myCols and col are reused for the thresholds table. A new Vector is created first so the
	    // suppliers model keeps its own column list.
	    myCols = new Vector<ZEOTableModelColumn>();
	    col = new ZEOTableModelColumn(eodSeuils, "dateModification", "Date", 50);
	    col.setAlignment(SwingConstants.CENTER);
	    // Dates appear as two-digit day, two-digit month and four-digit year, separated by
	    // slashes.
	    col.setFormatDisplay(new SimpleDateFormat("dd/MM/yyyy"));
	    myCols.add(col);
	    // The libellé, min and max values are read through the mapaTrancheExer relationship of
	    // each threshold row. The two numeric columns are right-aligned.
	    col = new ZEOTableModelColumn(eodSeuils, "mapaTrancheExer.mteLibelle", "Libellé", 140);
	    col.setAlignment(SwingConstants.LEFT);
	    myCols.add(col);
	    col = new ZEOTableModelColumn(eodSeuils, "mapaTrancheExer.mteMin", "Min", 40);
	    col.setAlignment(SwingConstants.RIGHT);
	    myCols.add(col);
	    col = new ZEOTableModelColumn(eodSeuils, "mapaTrancheExer.mteMax", "Max", 40);
	    col.setAlignment(SwingConstants.RIGHT);
	    myCols.add(col);
	    
	    // Four columns with starting widths 50, 140, 40 and 40, all bound to eodSeuils.
	    myTableModelSeuils = new ZEOTableModel(eodSeuils, myCols);
        myTableSorterSeuils = new TableSorter(myTableModelSeuils);
        myEOTableSeuils = new ZEOTable(myTableSorterSeuils);
	    myTableSorterSeuils.setTableHeader(myEOTableSeuils.getTableHeader());
		myEOTableSeuils.setBackground(CocktailConstantes.COLOR_BKG_TABLE_VIEW);
	    myEOTableSeuils.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
	    // As with suppliers, several thresholds can be selected at once.
	    myEOTableSeuils.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    viewTableSeuils.setLayout(new BorderLayout());
	    viewTableSeuils.setBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    viewTableSeuils.removeAll();
	    viewTableSeuils.add(new JScrollPane(myEOTableSeuils), BorderLayout.CENTER);

	    // Builds the fifth table after the others. It reaches the account buttons through their
	    // getters rather than the fields.
	    initDerivationComptableGui();
    }

	/**
	 * Initialise la table de la dérivation comptable
	 */
	private void initDerivationComptableGui() {

		// Gives the account buttons the same add and delete icons as the other tables.
		getBtnAddCompte().setIcon(CocktailConstantes.ICON_ADD);
		getBtnDelCompte().setIcon(CocktailConstantes.ICON_DELETE);

		// Définition des colonnes à afficher pour la table
		List<ZEOTableModelColumn> columnsDefinition = new ArrayList<>();
		// All three columns read through the toPlanComptable relationship of each derivation row:
		// account number, label and validity status.
		final ZEOTableModelColumn numeroCompteColumn = new ZEOTableModelColumn(eodDerivationComptable, "toPlanComptable.pcoNum", "Compte", 60);
		numeroCompteColumn.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn libelleCompteColumn = new ZEOTableModelColumn(eodDerivationComptable, "toPlanComptable.pcoLibelle", "Libellé", 160);
		libelleCompteColumn.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn etatCompteColumn = new ZEOTableModelColumn(eodDerivationComptable, "toPlanComptable.pcoValidite", "Statut", 50);
		etatCompteColumn.setAlignment(SwingConstants.CENTER);
		columnsDefinition.add(numeroCompteColumn);
		columnsDefinition.add(libelleCompteColumn);
		columnsDefinition.add(etatCompteColumn);
		// The model is given a List here, where the other tables get a Vector.
		myTableModelDerivationComptable = new ZEOTableModel(eodDerivationComptable, columnsDefinition);

		// The sorter wraps the model and the table displays the sorter, as for the other tables.
		// No selection mode, colors or header link are set for this table.
		myTableSorterDerivationComptable = new TableSorter(myTableModelDerivationComptable);
		myEOTableDerivationComptable = new ZEOTable(myTableSorterDerivationComptable);

		// The panel keeps the etched border and BorderLayout from initComponents. removeAll then
		// leaves the new scroll pane as its only child.
		viewTableDerivationComptable.removeAll();
		viewTableDerivationComptable.add(new JScrollPane(myEOTableDerivationComptable), BorderLayout.CENTER);
	}

    /**
     * Returns a new three-column list (code, label, code type) bound to the given group, with the
     * given renderer on every column. Because each call builds new column objects, a renderer is
     * never shared between the two level tables unless the caller passes the same one twice.
     */
    private Vector<ZEOTableModelColumn> newCodeMarcheZEOTMC(ZEOTableCellRenderer renderer, EODisplayGroup eod) {
        Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
        ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "cmCode", "Code", 50);
        col.setAlignment(SwingConstants.LEFT);
        col.setTableCellRenderer(renderer);
        myCols.add(col);
        col = new ZEOTableModelColumn(eod, "cmLib", "Libellé", 200);
        col.setAlignment(SwingConstants.LEFT);
        col.setTableCellRenderer(renderer);
        myCols.add(col);
        // The type label is read through the toTypeCodeMarche relationship of each code row.
        col = new ZEOTableModelColumn(eod, "toTypeCodeMarche.tcmLibelle", "Type", 50);
        col.setAlignment(SwingConstants.LEFT);
        col.setTableCellRenderer(renderer);
        myCols.add(col);


        return myCols;
    }




	// getter & setter


	public ZEOTable getMyEOTableFournis() {
		return myEOTableFournis;
	}


	/**
	 * Like every setter in this class, this only reassigns the field. The component or model
	 * already placed in the layout or wired into a sorter stays in place, and later getter calls
	 * return the replacement.
	 */
	public void setMyEOTableFournis(ZEOTable myEOTableFournis) {
		this.myEOTableFournis = myEOTableFournis;
	}


	public javax.swing.JCheckBox getCheck3Cmp() {
		return check3Cmp;
	}


	public void setCheck3Cmp(javax.swing.JCheckBox check3Cmp) {
		this.check3Cmp = check3Cmp;
	}


	public javax.swing.JCheckBox getCheckAutres() {
		return checkAutres;
	}


	public void setCheckAutres(javax.swing.JCheckBox checkAutres) {
		this.checkAutres = checkAutres;
	}


	public javax.swing.JCheckBox getCheckMonopole() {
		return checkMonopole;
	}


	public void setCheckMonopole(javax.swing.JCheckBox checkMonopole) {
		this.checkMonopole = checkMonopole;
	}


	public ZEOTableModel getMyTableModelFournis() {
		return myTableModelFournis;
	}


	public void setMyTableModelFournis(ZEOTableModel myTableModelFournis) {
		this.myTableModelFournis = myTableModelFournis;
	}


	public javax.swing.JButton getBtnAddFournis() {
		return btnAddFournis;
	}


	public void setBtnAddFournis(javax.swing.JButton btnAddFournis) {
		this.btnAddFournis = btnAddFournis;
	}


	/**
	 * Gives the controller the suppliers delete button. It has no listener of its own in this
	 * class.
	 */
	public javax.swing.JButton getBtnDelFournis() {
		return btnDelFournis;
	}
	
	


	public javax.swing.JButton getBtnDelNiveau1() {
		return btnDelNiveau1;
	}


	public void setBtnDelNiveau1(javax.swing.JButton btnDelNiveau1) {
		this.btnDelNiveau1 = btnDelNiveau1;
	}


	public javax.swing.JButton getBtnDelNiveau2() {
		return btnDelNiveau2;
	}


	public void setBtnDelNiveau2(javax.swing.JButton btnDelNiveau2) {
		this.btnDelNiveau2 = btnDelNiveau2;
	}





	public void setBtnDelFournis(javax.swing.JButton btnDelFournis) {
		this.btnDelFournis = btnDelFournis;
	}


	public javax.swing.JButton getBtnFermer() {
		return btnFermer;
	}


	public void setBtnFermer(javax.swing.JButton btnFermer) {
		this.btnFermer = btnFermer;
	}


	public javax.swing.JButton getBtnImporter() {
		return btnImporter;
	}


	public javax.swing.JButton getBtnDernierImport() {
		return btnDernierImport;
	}


	public javax.swing.JButton getBtnUpdate() {
		return btnUpdate;
	}


	public void setBtnUpdate(javax.swing.JButton btnUpdate) {
		this.btnUpdate = btnUpdate;
	}


	public javax.swing.JButton getBtnVisibleNiveau1() {
		return btnVisibleNiveau1;
	}


	public void setBtnVisibleNiveau1(javax.swing.JButton btnVisibleNiveau1) {
		this.btnVisibleNiveau1 = btnVisibleNiveau1;
	}


	public javax.swing.JButton getBtnVisibleNiveau2() {
		return btnVisibleNiveau2;
	}


	public void setBtnVisibleNiveau2(javax.swing.JButton btnVisibleNiveau2) {
		this.btnVisibleNiveau2 = btnVisibleNiveau2;
	}


	public javax.swing.JTextField getTfMontant() {
		return tfMontant;
	}


	public void setTfMontant(javax.swing.JTextField tfMontant) {
		this.tfMontant = tfMontant;
	}


	public javax.swing.JTextField getTfTitreCodeMarche() {
		return tfTitreCodeMarche;
	}


	public void setTfTitreCodeMarche(javax.swing.JTextField tfTitreCodeMarche) {
		this.tfTitreCodeMarche = tfTitreCodeMarche;
	}


	public javax.swing.JComboBox getTypeCode() {
		return typeCode;
	}


	public void setTypeCode(javax.swing.JComboBox typeCode) {
		this.typeCode = typeCode;
	}


	/**
	 * The 2 in this name refers to the level-2 table, myEOTableNiveau2.
	 */
	public ZEOTable getMyEOTable2() {
		return myEOTableNiveau2;
	}


	public void setMyEOTable2(ZEOTable myEOTable2) {
		this.myEOTableNiveau2 = myEOTable2;
	}


	public javax.swing.JButton getBtnAddNiveau2() {
		return btnAddNiveau2;
	}


	public void setBtnAddNiveau2(javax.swing.JButton btnAddNiveau2) {
		this.btnAddNiveau2 = btnAddNiveau2;
	}


	public ZEOTable getMyEOTableSeuils() {
		return myEOTableSeuils;
	}


	public void setMyEOTableSeuils(ZEOTable myEOTableSeuils) {
		this.myEOTableSeuils = myEOTableSeuils;
	}


	public ZEOTableModel getMyTableModelSeuils() {
		return myTableModelSeuils;
	}


	public void setMyTableModelSeuils(ZEOTableModel myTableModelSeuils) {
		this.myTableModelSeuils = myTableModelSeuils;
	}


	public javax.swing.JButton getBtnAddSeuil() {
		return btnAddSeuil;
	}


	public void setBtnAddSeuil(javax.swing.JButton btnAddSeuil) {
		this.btnAddSeuil = btnAddSeuil;
	}


	public javax.swing.JButton getBtnDelSeuil() {
		return btnDelSeuil;
	}


	public void setBtnDelSeuil(javax.swing.JButton btnDelSeuil) {
		this.btnDelSeuil = btnDelSeuil;
	}


	public javax.swing.JCheckBox getCheckRecherche() {
		return checkRecherche;
	}


	public void setCheckRecherche(javax.swing.JCheckBox checkRecherche) {
		this.checkRecherche = checkRecherche;
	}
	


	/**
	 * Clears the type combo, then appends each element of liste in array order. The objects
	 * themselves become the items, so the combo shows their toString. An empty array leaves the
	 * combo empty, and a null one throws on count. Adding the first item to an emptied combo
	 * selects it, which notifies any listeners on the combo.
	 */
	public void setTypesCodes(NSArray liste) {
		typeCode.removeAllItems();
		for (int i = 0; i < liste.count(); i++) {
			typeCode.addItem(liste.objectAtIndex(i));
		}
	}
	


	/**
	 * Same clear-then-append pattern for the exercise combo, replacing the placeholder items from
	 * initComponents with the caller's objects.
	 */
	public void setListeExercices(NSArray liste) {
		exercices.removeAllItems();
		for (int i = 0; i < liste.count(); i++) {
			exercices.addItem(liste.objectAtIndex(i));
		}
	}




	public javax.swing.JButton getBtnAddNiveau1() {
		return btnAddNiveau1;
	}


	public void setBtnAddNiveau1(javax.swing.JButton btnAddNiveau1) {
		this.btnAddNiveau1 = btnAddNiveau1;
	}


	public javax.swing.JComboBox getExercices() {
		return exercices;
	}


	public void setExercices(javax.swing.JComboBox exercices) {
		this.exercices = exercices;
	}


	/**
	 * The 1 in this name refers to the level-1 model, myTableModelNiveau1. Its sibling
	 * getMyTableModel2 returns the level-2 model.
	 */
	public ZEOTableModel getMyTableModel1() {
		return myTableModelNiveau1;
	}


	public void setMyTableModel1(ZEOTableModel myTableModel1) {
		this.myTableModelNiveau1 = myTableModel1;
	}


	public ZEOTableModel getMyTableModel2() {
		return myTableModelNiveau2;
	}


	public void setMyTableModel2(ZEOTableModel myTableModel2) {
		this.myTableModelNiveau2 = myTableModel2;
	}


	/**
	 * The filter field is only created and placed here. Any filtering of eodNiveau1 as the user
	 * types has to be attached by whoever calls this getter.
	 */
	public javax.swing.JTextField getTfFiltreNiveau1() {
		return tfFiltreNiveau1;
	}
	
	



	public javax.swing.JTextField getTfFiltreNiveau2() {
		return tfFiltreNiveau2;
	}


	public void setTfFiltreNiveau2(javax.swing.JTextField tfFiltreNiveau2) {
		this.tfFiltreNiveau2 = tfFiltreNiveau2;
	}


	public void setTfFiltreNiveau1(javax.swing.JTextField tfFiltreNiveau1) {
		this.tfFiltreNiveau1 = tfFiltreNiveau1;
	}


	/**
	 * Returns the level-1 table. Its selection is limited to a single row, as set in initGui.
	 */
	public ZEOTable getMyEOTable1() {
		return myEOTableNiveau1;
	}


	public void setMyEOTable1(ZEOTable myEOTable1) {
		this.myEOTableNiveau1 = myEOTable1;
	}


	/**
	 * Exposes the checkbox for showing deactivated nomenclature codes. No listener is attached
	 * here, so toggling it has no effect until the controller acts on it.
	 */
	public javax.swing.JCheckBox getCheckCNMasques() {
		return checkCNMasques;
	}


	public void setCheckCNMasques(javax.swing.JCheckBox checkCNMasques) {
		this.checkCNMasques = checkCNMasques;
	}

	/**
	 * This table is created in initDerivationComptableGui, so the getter returns null until the
	 * constructor has finished.
	 */
	public ZEOTable getMyEOTableDerivationComptable() {
		return myEOTableDerivationComptable;
	}

	/**
	 * initDerivationComptableGui uses this getter to set the add icon, so it must return the field
	 * created in initComponents.
	 */
	public javax.swing.JButton getBtnAddCompte() {
		return btnAddCompte;
	}

	/**
	 * Also used by initDerivationComptableGui, to set the delete icon on the account delete
	 * button.
	 */
	public javax.swing.JButton getBtnDelCompte() {
		return btnDelCompte;
	}

}
