/*
 * Builds a dialog for entering or editing a nomenclature code. It has a heading banner, a row with
 * domaine and famille fields, then libellé, type code, montant, four purchase-type checkboxes, a
 * detail text area and Annuler/Valider buttons. The constructor runs initComponents, which
 * creates, lays out, sizes and centres everything, and only then initGui, which needs the buttons
 * to exist already. The dialog gives the Valider and Annuler buttons no behaviour of its own. Each
 * widget is exposed through a getter, which is how outside code can wire the buttons, fill the
 * type list through setTypesCodes and read the entered values.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailConstantes;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeNomenclatureSaisieView extends javax.swing.JDialog {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(CodeNomenclatureSaisieView.class);
	private static final long serialVersionUID = -4458916728144792149L;
	
    private javax.swing.JTextArea areaDetail;
    private javax.swing.JButton btnAnnuler;
    private javax.swing.JButton btnValider;
    private javax.swing.JCheckBox check3Cmp;
    private javax.swing.JCheckBox checkAutres;
    private javax.swing.JCheckBox checkMonopole;
    private javax.swing.JCheckBox checkRecherche;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField tfDomaine;
    private javax.swing.JTextField tfFamille;
    private javax.swing.JTextField tfLibelle;
    private javax.swing.JTextField tfMontant;
    private javax.swing.JTextField tfTitre;
    private javax.swing.JComboBox typeCode;

    /**
     * The parent and modal flag go straight to JDialog; with modal true, setVisible(true) blocks
     * the caller until the dialog is hidden or disposed.
     */
    public CodeNomenclatureSaisieView(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initGui();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
	private void initComponents() {

        btnAnnuler = new javax.swing.JButton();
        btnValider = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        areaDetail = new javax.swing.JTextArea();
        jLabel16 = new javax.swing.JLabel();
        typeCode = new javax.swing.JComboBox();
        jLabel17 = new javax.swing.JLabel();
        tfMontant = new javax.swing.JTextField();
        tfTitre = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        tfLibelle = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        checkRecherche = new javax.swing.JCheckBox();
        check3Cmp = new javax.swing.JCheckBox();
        checkMonopole = new javax.swing.JCheckBox();
        checkAutres = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        tfDomaine = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        tfFamille = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        // With DO_NOTHING_ON_CLOSE the title-bar close button has no effect unless a
        // WindowListener acts on windowClosing, as main does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Saisie/Modification d'un Code Nomenclature");
        // The minimum size also bounds pack below, which enlarges the packed window to at least
        // 550 by 580 if the layout would be smaller.
        setMinimumSize(new java.awt.Dimension(550, 580));

        btnAnnuler.setText("Annuler");

        btnValider.setText("Valider");

        areaDetail.setColumns(15);
        areaDetail.setLineWrap(true);
        areaDetail.setRows(5);
        jScrollPane1.setViewportView(areaDetail);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Type code");

        // These four entries are what the combo shows until setTypesCodes clears the model and
        // refills it from a list.
        typeCode.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Montant");

        tfMontant.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfMontant.setPreferredSize(new java.awt.Dimension(96, 28));

        // The banner is read-only and shown as white centred text on a light blue background; its
        // text can still be changed through getTfTitre.
        tfTitre.setEditable(false);
        tfTitre.setBackground(new java.awt.Color(153, 153, 255));
        tfTitre.setForeground(new java.awt.Color(255, 255, 255));
        tfTitre.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tfTitre.setText("Saisie d'un nouveau code nomenclature");
        tfTitre.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfTitreActionPerformed(evt);
            }
        });

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Libellé");

        // Maximum and preferred widths are both 413, and the main layout caps the field at its
        // preferred width, so it never stretches wider than 413 pixels.
        tfLibelle.setMaximumSize(new java.awt.Dimension(413, 28));
        tfLibelle.setPreferredSize(new java.awt.Dimension(413, 28));
        tfLibelle.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfLibelleActionPerformed(evt);
            }
        });

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Détail");

        checkRecherche.setText("Recherche");

        check3Cmp.setText("3 CMP");

        checkMonopole.setText("Monopole");

        checkAutres.setText("Autres");

        // jPanel1 keeps the default FlowLayout of a new JPanel, so jPanel2 and jPanel3 sit side by
        // side in one centred row.
        jPanel2.setMaximumSize(new java.awt.Dimension(100, 70));
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 70));

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText("Domaine");

        tfDomaine.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tfDomaine.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfDomaineActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(tfDomaine, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18)))
        );

        // Linking horizontal sizes gives the label and the field the same width, the larger of the
        // two preferred widths, so the centred "Domaine" caption lines up with the 66-pixel field.
        jPanel2Layout.linkSize(new Component[] {jLabel18, tfDomaine}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel18)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfDomaine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(jPanel2);

        jPanel3.setMaximumSize(new java.awt.Dimension(100, 70));
        jPanel3.setMinimumSize(new java.awt.Dimension(100, 70));

        tfFamille.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tfFamille.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfFamilleActionPerformed(evt);
            }
        });

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel19.setText("Famille");
        jLabel19.setMaximumSize(new java.awt.Dimension(56, 16));
        jLabel19.setMinimumSize(new java.awt.Dimension(56, 16));
        jLabel19.setPreferredSize(new java.awt.Dimension(56, 16));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The leading container gap can grow without limit and the trailing gap is zero, so the
        // 66-pixel famille column is pushed against the right edge of jPanel3.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel19, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                    .add(tfFamille, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfFamille, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0))
        );

        jPanel1.add(jPanel3);

        jLabel1.setText("Type achat");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the banner spans the full width. Below it come a 6-pixel margin, a column
        // of right-aligned labels, an 18-pixel gap and a column of inputs whose right gap can grow
        // from 28 pixels. The domaine/famille row spans the width between the standard container
        // gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(tfTitre)
            .add(layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, jLabel21)
                    .add(2, jLabel22)
                    .add(2, jLabel17)
                    .add(2, jLabel1)
                    .add(2, jLabel16))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(typeCode, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                    .add(tfMontant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(checkRecherche)
                        .add(18, 18, 18)
                        .add(check3Cmp)
                        .add(18, 18, 18)
                        .add(checkMonopole)
                        .add(18, 18, 18)
                        .add(checkAutres))
                    .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(layout.createSequentialGroup()
                            .add(btnAnnuler, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(btnValider, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                        .add(jScrollPane1)
                        .add(1, tfLibelle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(28, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the rows run banner, domaine/famille panel, libellé, type code, montant,
        // checkboxes with the "Type achat" label, detail area fixed at 200 pixels, then buttons.
        // Each gap is 18 pixels except 21 before the detail area. Baseline alignment keeps each
        // label level with the text of its input.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, layout.createSequentialGroup()
                .add(tfTitre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel21)
                    .add(tfLibelle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(typeCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(tfMontant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(checkRecherche)
                    .add(check3Cmp)
                    .add(checkMonopole)
                    .add(checkAutres)
                    .add(jLabel1))
                .add(21, 21, 21)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel22)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnValider)
                    .add(btnAnnuler))
                .addContainerGap())
        );

        // Centring must follow pack, since getSize is zero before it. For example, a 1920 by 1080
        // screen and a 550 by 600 dialog give the location ((1920-550)/2, (1080-600)/2) = (685,
        // 240).
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }

    private void tfTitreActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void tfDomaineActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void tfFamilleActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void tfLibelleActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The dialog is built and shown on the event dispatch thread. The new JFrame only serves
        // as owner and is never shown.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                CodeNomenclatureSaisieView dialog = new CodeNomenclatureSaisieView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exiting the JVM here is the only way to close this standalone run,
                        // because the dialog ignores the close button by default.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

	/**
	 * Removes every current entry, then adds the list's elements in index order. An empty list
	 * leaves the combo empty, and a null list throws at liste.count(). When the first element goes
	 * into an empty model, DefaultComboBoxModel selects it.
	 */
	public void setTypesCodes(NSArray liste) {
		typeCode.removeAllItems();
		for (int i=0;i<liste.count();i++)
			typeCode.addItem(liste.objectAtIndex(i));
	}


	public JTextArea getAreaDetail() {
		return areaDetail;
	}


	/**
	 * Each setter only replaces the field reference. The component already placed in the layout
	 * stays on screen, and the matching getter then returns the new object instead.
	 */
	public void setAreaDetail(JTextArea areaDetail) {
		this.areaDetail = areaDetail;
	}


	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}


	public void setBtnAnnuler(JButton btnAnnuler) {
		this.btnAnnuler = btnAnnuler;
	}


	public JButton getBtnValider() {
		return btnValider;
	}


	public void setBtnValider(JButton btnValider) {
		this.btnValider = btnValider;
	}


	public JCheckBox getCheck3Cmp() {
		return check3Cmp;
	}


	public void setCheck3Cmp(JCheckBox check3Cmp) {
		this.check3Cmp = check3Cmp;
	}


	public JCheckBox getCheckAutres() {
		return checkAutres;
	}


	public void setCheckAutres(JCheckBox checkAutres) {
		this.checkAutres = checkAutres;
	}


	public JCheckBox getCheckMonopole() {
		return checkMonopole;
	}


	public void setCheckMonopole(JCheckBox checkMonopole) {
		this.checkMonopole = checkMonopole;
	}


	public JCheckBox getCheckRecherche() {
		return checkRecherche;
	}


	public void setCheckRecherche(JCheckBox checkRecherche) {
		this.checkRecherche = checkRecherche;
	}


	public JTextField getTfDomaine() {
		return tfDomaine;
	}


	public void setTfDomaine(JTextField tfDomaine) {
		this.tfDomaine = tfDomaine;
	}


	public JTextField getTfFamille() {
		return tfFamille;
	}


	public void setTfFamille(JTextField tfFamille) {
		this.tfFamille = tfFamille;
	}


	public JTextField getTfLibelle() {
		return tfLibelle;
	}


	public void setTfLibelle(JTextField tfLibelle) {
		this.tfLibelle = tfLibelle;
	}


	public JTextField getTfMontant() {
		return tfMontant;
	}


	public void setTfMontant(JTextField tfMontant) {
		this.tfMontant = tfMontant;
	}


	public JTextField getTfTitre() {
		return tfTitre;
	}


	public void setTfTitre(JTextField tfTitre) {
		this.tfTitre = tfTitre;
	}


	public JComboBox getTypeCode() {
		return typeCode;
	}


	public void setTypeCode(JComboBox typeCode) {
		this.typeCode = typeCode;
	}
    
    /**
     * Runs after initComponents because the buttons are null until then. It only adds the shared
     * icons to the two buttons.
     */
    private void initGui() {
		btnValider.setIcon(CocktailConstantes.ICON_VALID);
		btnAnnuler.setIcon(CocktailConstantes.ICON_CANCEL);

	}
}
