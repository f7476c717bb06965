/*
 * Swing form for entering or editing one chart-of-accounts entry. Every widget reads and writes
 * the map returned by the listener's dicoValues(), either through the small key-bound model
 * classes at the end of the class or through a default model given a key. The constructor needs
 * the listener right away: it builds the nature panels, the operation list and both year-stamped
 * titles from it, then lays everything out. updateData() copies the map's current values into all
 * widgets. lockForModify, lockForCreate and disableForCompteDeReference then restrict editing for
 * the caller's mode.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZCheckBox;
import org.zalmerix.gfc.app.compta.client.ZTooltip;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOperationCompteTiers;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabeledComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.gfc.app.compta.client.zutil.ui.forms.ZRadioButtonGroupPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de saisie d'un compte
 */
public class PcoSaisiePanel extends ZKarukeraPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PcoSaisiePanel.class);

	private final ZTextField myLibelle;
	/**
	 * Shown only while disableForCompteDeReference(true) is in effect, to explain why the label
	 * field is disabled.
	 */
	private final JLabel myLibelleTooltip;
	private final ZTextField myCommentaire;
	private final ZTextField myNumero;
	/**
	 * The parent label and number are display-only: editing is blocked in the constructor, though
	 * their models can still write to the map.
	 */
	private final ZTextField myLibelleParent;
	private final ZTextField myNumeroParent;
	private final ZTextField myPcoCompteBe;
	private final ZTextField myPcoNumAmo;
	private final ZTextField myPcoLibelleAmo;
	private final ZTextField myPcaDuree;
	private final ZTextField myPcoType;
	private final ZRadioButtonGroupPanel myNature;
	private final ZRadioButtonGroupPanel myEmargement;

	private final ZRadioButtonGroupPanel mySensSolde;

	/**
	 * The two journal flags hold "O" or "N" under pcoJBe and pcoJExercice, set through the Oui/Non
	 * radio groups.
	 */
	private final ZRadioButtonGroupPanel myJBe;
	private final ZRadioButtonGroupPanel myJExercice;
	private final ZRadioButtonGroupPanel mySuiviOpeCptTiers;
	/**
	 * The selected operation is written to "operationCompteTiers". The list is enabled only while
	 * the tracking radio group holds "O".
	 */
	private final JComboBox myOpeCptTiers;
	
	private final ZCheckBox mySoldeNul;

	/**
	 * Each nature panel gets its own sub-listener from myListener, one for expenses and one for
	 * receipts, and is shown in its own tab.
	 */
	private final PlancoNaturesPanel plancoNatureDepPanel;
	private final PlancoNaturesPanel plancoNatureRecPanel;

	/**
	 * Owns the value map shared by all field models. It must be non-null, because the constructor
	 * calls it before building any widget.
	 */
	private final IPcoSaisiePanelListener myListener;
	/**
	 * Label widths: the shorter one is for plain fields, the longer one for the journal, BE,
	 * balance and third-party lines, whose captions are longer.
	 */
	private static final int DEFAULT_LABEL_WIDTH = 120;
	private static final int LONG_LABEL_WIDTH = 150;

	private static final String TITRE_NATURES_DEPENSE = "Dépenses";
	private static final String TITRE_NATURES_RECETTE = "Recettes";
	
	// CONSTRUCTEUR
	
	public PcoSaisiePanel(IPcoSaisiePanelListener listener) {

		// Assigned first, since the nature panels and every model created below dereference
		// myListener.
		myListener = listener;

		plancoNatureDepPanel = new PlancoNaturesPanel(myListener.getPcoSaisiePanelDepListener());
		plancoNatureRecPanel = new PlancoNaturesPanel(myListener.getPcoSaisiePanelRecListener());

		// Amortisation account number bound straight to key "pcoaNum". After each edit the
		// listener is notified so it can react, for example by filling "pcoaLibelle", which
		// updateDataAmortissementLibelle then redisplays.
		myPcoNumAmo = new ZTextField(new ZTextField.DefaultTextFieldModel(myListener.dicoValues(), "pcoaNum"));
		myPcoNumAmo.getMyTexfield().setColumns(10);
		myPcoNumAmo.setListener(new ZTextField.IZTextFieldListener() {
			public void afterUpdate() {
				myListener.onPconumAmoUpdated();
			}
		});

		myPcoLibelleAmo = new ZTextField(new ZTextField.DefaultTextFieldModel(myListener.dicoValues(), "pcoaLibelle"));
		myPcoLibelleAmo.getMyTexfield().setColumns(25);
		myPcoLibelleAmo.getMyTexfield().setHorizontalAlignment(SwingConstants.LEADING);

		// Integer field for "pcaDuree"; the same raw integer format is used both to parse input
		// and to display the value.
		myPcaDuree = new ZNumberField(new ZNumberField.IntegerFieldModel(myListener.dicoValues(), "pcaDuree"),
				new Format[]{ZConst.FORMAT_ENTIER_BRUT}, ZConst.FORMAT_ENTIER_BRUT);
		myPcaDuree.getMyTexfield().setColumns(2);

		myLibelleParent = new ZTextField(new LibelleParentModel());
		myLibelleParent.getMyTexfield().setColumns(50);
		// Both the text component's editability and the ZTextField read-only look are set, so the
		// field is inert and also looks it.
		myLibelleParent.getMyTexfield().setEditable(false);
		myLibelleParent.setUIReadOnly();

		myNumeroParent = new ZTextField(new NumeroParentModel());
		myNumeroParent.getMyTexfield().setColumns(10);
		myNumeroParent.getMyTexfield().setEditable(false);
		myNumeroParent.setUIReadOnly();

		myPcoCompteBe = new ZTextField(new PcoCompteBeModel());
		myPcoCompteBe.getMyTexfield().setColumns(10);
		
		myLibelle = new ZTextField(new LibelleModel());
		myLibelle.getMyTexfield().setColumns(60);
		myLibelleTooltip = ZTooltip.createTooltipLabel("Compte de référence",
				"Le libellé de ce compte ne peut être modifié car c'est un compte de référence.");

		myCommentaire = new ZTextField(new CommentaireModel());
		myCommentaire.getMyTexfield().setColumns(60);

		myNumero = new ZTextField(new NumeroModel());
		myNumero.getMyTexfield().setColumns(10);

		myPcoType = new ZTextField(new PcoTypeModel());
		myPcoType.getMyTexfield().setColumns(10);

		myNature = new ZRadioButtonGroupPanel(new NatureRadioModel());
		myEmargement = new ZRadioButtonGroupPanel(new EmargementRadioModel());
		mySensSolde = new ZRadioButtonGroupPanel(new SensSoldeRadioModel());
		myJBe = new ZRadioButtonGroupPanel(new JBeRadioModel());
		myJExercice = new ZRadioButtonGroupPanel(new JExerciceRadioModel());
		
		mySuiviOpeCptTiers = new ZRadioButtonGroupPanel(new SuiviOpeCpteTiersRadioModel());
		// The list's contents come from getOpeCptTiersData() once, here, and each entry is shown
		// through its "codeLibelle" property. Data the listener changes later is not reloaded.
		myOpeCptTiers = new JComboBox(new ZEOComboBoxModel(myListener.getOpeCptTiersData(), "codeLibelle", "Aucune", null));
		// Each action event on the list copies the model's selected object into the map.
		myOpeCptTiers.addActionListener(new OpeCpteTiersListener());
		
		mySoldeNul = new ZCheckBox(new SoldeNulCheckboxModel());
		mySoldeNul.setText("Solde nul");
		
		// Built before the other sections. This step calls initGUI on both nature panels and reads
		// the exercise year for the tab-group title.
		JComponent tc = buildPcoNaturesPanel();

		JPanel journalPanel = buildJournalPanel();
		journalPanel.setBorder(BorderFactory.createTitledBorder((String) null));
		
		JComponent amoPanel = buildPcoAmortissementPanel();
		amoPanel.setBorder(BorderFactory.createTitledBorder((String) null));
		
		// The journal flags and the amortisation block are stacked in a left column pinned to the
		// top. The nature tabs take the remaining width in the centre.
		Box leftBottom = ZUiUtil.buildBoxColumn(new Component[]{journalPanel, amoPanel});

		JPanel lig = new JPanel(new BorderLayout());
		lig.add(ZUiUtil.alignInNewPanel(leftBottom, BorderLayout.NORTH), BorderLayout.WEST);
		lig.add(tc, BorderLayout.CENTER);

		// Two property columns sit side by side: emargement and BE account on the left, nature,
		// year-end balance and third-party tracking on the right.
		Box propertyBox = Box.createHorizontalBox();
		
		Box propertyCol1Box = Box.createVerticalBox();
		propertyCol1Box.add(buildLine(new ZLabeledComponent("Emargement", myEmargement, 0, DEFAULT_LABEL_WIDTH)));
		
		// An empty strut line, used as vertical spacing between the emargement choice and the BE
		// account line.
		propertyCol1Box.add(buildLine(Box.createHorizontalStrut(15)));
		propertyCol1Box.add(buildLine(new Component[]{
			new ZLabeledComponent("Compte de BE/Successeur", myPcoCompteBe, 0, LONG_LABEL_WIDTH),
			Box.createHorizontalStrut(15),
			ZTooltip.createTooltipLabel(
				"Compte BE/Successeur",
				"Indiquez ici le n° du compte sur lequel créer l'écriture de BE pour ce compte." +
				"<br><i>Par exemple indiquez <b>4011</b> pour le compte <b>4012</b>.</i>")
		}));
		
		Box propertyCol2Box = Box.createVerticalBox();
		propertyCol2Box.add(buildLine(new ZLabeledComponent("Nature", myNature, 0, DEFAULT_LABEL_WIDTH)));
		// The balance direction radio group, the zero-balance checkbox and a help icon share one
		// line.
		propertyCol2Box.add(buildLine(new Component[]{
			new ZLabeledComponent("Solde fin exercice", mySensSolde, 0, LONG_LABEL_WIDTH),
			Box.createHorizontalStrut(15),
			mySoldeNul,
			Box.createHorizontalStrut(15),
			ZTooltip.createTooltipLabel(
				"Solde du compte",
				"Indiquez ici comment doit être le solde de ce compte en fin d'année. " +
				"<br>Cette indication sera utilisée pour les contrôles du Compte Financier - Vérification des soldes.")
		}));
		propertyCol2Box.add(buildLine(new Component[]{
			new ZLabeledComponent("Compte d’opé. pour cpte de tiers", mySuiviOpeCptTiers, 0, LONG_LABEL_WIDTH),
			Box.createHorizontalStrut(15),
			myOpeCptTiers}));
				
		propertyBox.add(propertyCol1Box);
		propertyBox.add(propertyCol2Box);
		
		JPanel numeroTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		numeroTypePanel.add(buildLine(new Component[]{new ZLabeledComponent("N° compte", myNumero, 0, DEFAULT_LABEL_WIDTH) }));
		numeroTypePanel.add(buildLine(new Component[]{new ZLabeledComponent("Type compte", myPcoType, 0, DEFAULT_LABEL_WIDTH) }));
		
		Box col1 = Box.createVerticalBox();
		// The parent number and parent label are grouped on one line under a single "Compte
		// parent" caption.
		col1.add(buildLine(new ZLabeledComponent("Compte parent", buildLine(new Component[]{myNumeroParent, myLibelleParent}), 0, DEFAULT_LABEL_WIDTH)));
		col1.add(numeroTypePanel);
		col1.add(buildLine(new Component[]{new ZLabeledComponent("Libellé", myLibelle, 0, DEFAULT_LABEL_WIDTH) ,Box.createHorizontalStrut(5), myLibelleTooltip}));
		col1.add(buildLine(new Component[]{new ZLabeledComponent("Commentaire", myCommentaire, 0, DEFAULT_LABEL_WIDTH) }));
		col1.add(propertyBox);
		col1.add(lig);
		// Vertical glue soaks up any extra height, so the form stays packed at the top.
		col1.add(Box.createVerticalGlue());

		setLayout(new BorderLayout());
		add(col1, BorderLayout.CENTER);
		// The Valider and Annuler buttons sit along the bottom edge.
		add(buildBottomPanel(), BorderLayout.SOUTH);
		
	}

	// INTERFACE ZKarukeraPanel

	@Override
	public void initGUI() {
	}
	
	// METHODES PRIVEES
	
	private JPanel buildJournalPanel() {
		// Two labelled lines, exercise journal then opening-balance journal, placed in a titled
		// column.
		ArrayList comps = new ArrayList();
		comps.add(buildLine(new ZLabeledComponent("Journal exercice", buildLine(new Component[] {myJExercice}), 0, LONG_LABEL_WIDTH)));
		comps.add(buildLine(new ZLabeledComponent("Journal balance d'entrée", buildLine(new Component[] {myJBe}), 0, LONG_LABEL_WIDTH)));
		Box col1 = ZUiUtil.buildBoxColumn(comps);
		return encloseInPanelWithTitle("Journaux dans lequel le compte est utilisable", null, ZConst.BG_COLOR_TITLE, col1, null, null);
	}

	private JPanel buildBottomPanel() {
		// Button order follows list order: the listener's validate action, then its cancel action.
		ArrayList actions = new ArrayList();
		actions.add(myListener.actionValider());
		actions.add(myListener.actionAnnuler());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));
		return p;
	}
	
	private JComponent buildPcoNaturesPanel() {
		JTabbedPane p = new JTabbedPane();
		p.addTab(TITRE_NATURES_DEPENSE, buildPcoNatureDepPanel());
		p.addTab(TITRE_NATURES_RECETTE, buildPcoCreditRecPanel());
		// The tab group's title contains the exercise value from getExeercice(), read once at
		// construction. It does not change if the listener's exercise changes later.
		JPanel tc = encloseInPanelWithTitle("Natures (pour " + myListener.getExeercice().exeExercice().intValue() + ")", null, ZConst.BG_COLOR_TITLE, p, null, null);
		tc.setBorder(BorderFactory.createTitledBorder((String) null));
		return tc;
	}

	/**
	 * @return   panel nomenclature des dépenses
	 */
	private JComponent buildPcoNatureDepPanel() {
		// initGUI is called here, so the expense nature panel is laid out exactly once, while its
		// tab is built.
		plancoNatureDepPanel.initGUI();

		JPanel p00 = new JPanel(new BorderLayout());
		p00.add(plancoNatureDepPanel, BorderLayout.CENTER);

		JPanel p7 = new JPanel(new BorderLayout());
		p7.add(p00, BorderLayout.CENTER);
		return p7;
	}

	/**
	 * @return  panel nomenclature de crédit
	 */
	private JComponent buildPcoCreditRecPanel() {
		// Same wrapping as the expense tab: initGUI once, then two nested BorderLayout panels so
		// the nature panel fills the tab.
		plancoNatureRecPanel.initGUI();
		JPanel p00 = new JPanel(new BorderLayout());
		p00.add(plancoNatureRecPanel, BorderLayout.CENTER);

		JPanel p7 = new JPanel(new BorderLayout());
		p7.add(p00, BorderLayout.CENTER);

		return p7;
	}
	
	/**
	 * @return JPanel Compte d'amortissement
	 */
	private JComponent buildPcoAmortissementPanel( ) {
		
		ArrayList comps = new ArrayList();

		JLabel label1 = new JLabel("N°");
		JLabel label2 = new JLabel("Libellé");
		JLabel label3 = new JLabel("Durée amortissement (années)");

		// "N°" takes the preferred size of "Libellé", so the number and label fields start at the
		// same x. The longer duration caption keeps its own width.
		label1.setPreferredSize(label2.getPreferredSize());

		comps.add(ZUiUtil.buildBoxLine(new Component[]{label1, Box.createHorizontalStrut(4), myPcoNumAmo}, BorderLayout.WEST));
		comps.add(ZUiUtil.buildBoxLine(new Component[]{label2, Box.createHorizontalStrut(4), myPcoLibelleAmo}, BorderLayout.WEST));
		comps.add(ZUiUtil.buildBoxLine(new Component[]{label3, Box.createHorizontalStrut(4), myPcaDuree}, BorderLayout.WEST));

		Box b = ZUiUtil.buildBoxColumn(comps);
		// The block title also embeds the exercise value, read once at construction.
		return ZUiUtil.encloseInPanelWithTitle("Compte d'amortissement (pour "+myListener.getExeercice().exeExercice().intValue()+")", null, ZConst.BG_COLOR_TITLE, ZUiUtil.alignInNewPanel(b, BorderLayout.NORTH), null, null);
	}

	/**
	 * Pushes the map into every widget. Two steps go through helpers: the operation list, which
	 * also needs its enabled state recomputed, and the amortisation label, which also needs its
	 * caret reset. Any widget's update exception propagates to the caller.
	 */
	public void updateData() throws Exception {
		
		plancoNatureDepPanel.updateData();
		plancoNatureRecPanel.updateData();
		myLibelle.updateData();		
		myCommentaire.updateData();
		myNumero.updateData();
		myPcoType.updateData();
		myLibelleParent.updateData();
		myNumeroParent.updateData();
		mySensSolde.updateData();
		mySoldeNul.updateData();
		myNature.updateData();
		myEmargement.updateData();
		updateDataOperationCompteTiers();
		myPcoNumAmo.updateData();
		updateDataAmortissementLibelle();
		myPcaDuree.updateData();
		myJBe.updateData();
		myJExercice.updateData();
		myPcoCompteBe.updateData();

	}
	
	/**
	 * Public so the caller can refresh only this field, for instance after onPconumAmoUpdated put
	 * a new "pcoaLibelle" in the map. Moving the caret to 0 shows the start of a label longer than
	 * the 25 visible columns.
	 */
	public void updateDataAmortissementLibelle() {
	    myPcoLibelleAmo.updateData();
	    myPcoLibelleAmo.moveCaret(0);
	}
	
	// MEMBRES PRIVES
	
	/**
	 * Met a jour le suivi et l'operation pour compte de tiers ; la liste n'est active que si le suivi est demande.
	 */
	private void updateDataOperationCompteTiers() {

		// The tracking radio group is refreshed before the list, so both reflect the same map
		// state.
		mySuiviOpeCptTiers.updateData();
		
		// A null operation shows the "Aucune" entry.
		EOComptaOperationCompteTiers opeCompteTiers = (EOComptaOperationCompteTiers) myListener.dicoValues().get("operationCompteTiers");
		ZEOComboBoxModel model = (ZEOComboBoxModel) myOpeCptTiers.getModel();
		model.setSelectedEObject(opeCompteTiers);
		
		Object suiviOpeCompteTiers = myListener.dicoValues().get("pcoSuiviOpePourCompteTiers");
		// The list is disabled first and re-enabled only for exactly "O"; "N", null or any other
		// value leaves it disabled. Unlike the radio model's setValue, this refresh does not clear
		// a stored operation.
		myOpeCptTiers.setEnabled(false);
		if ("O".equals(suiviOpeCompteTiers))
			myOpeCptTiers.setEnabled(true);
		
	}
	
	// CLASSES PRIVEES
	
	private final class LibelleModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoLibelle");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoLibelle", value);
		}
	}

	private final class CommentaireModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoCommentaire");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoCommentaire", value);
		}
	}

	private final class LibelleParentModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoLibelleParent");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoLibelleParent", value);
		}
	}

	private final class PcoTypeModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoType");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoType", value);
		}
	}

	private final class NumeroModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoNum");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoNum", value);
		}
	}
	
	private final class NumeroParentModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoNumParent");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoNumParent", value);
		}
	}
	
	private final class PcoCompteBeModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return myListener.dicoValues().get("pcoCompteBe");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoCompteBe", value);
		}
	}
	
	private final class JBeRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {
		/**
		 * LinkedHashMap keeps insertion order, so the caption-to-code pairs are iterated as
		 * Oui/"O" then Non/"N".
		 */
		final private Map<String, Object> values = new LinkedHashMap<String, Object>();

		public JBeRadioModel() {
			values.put("Oui", "O");
			values.put("Non", "N");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoJBe");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoJBe", value);
		}
	}

	private final class JExerciceRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {
		final private Map<String, Object> values = new LinkedHashMap<String, Object>();

		public JExerciceRadioModel() {
			values.put("Oui", "O");
			values.put("Non", "N");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoJExercice");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoJExercice", value);
		}
		
	}

	private final class NatureRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {
		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		public NatureRadioModel() {
			// Natures are stored as single-letter codes: "D" for Dépense, "R" for Recette, "T" for
			// Tiers.
			values.put("Dépense", "D");
			values.put("Recette", "R");
			values.put("Tiers", "T");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoNature");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoNature", value);
		}
		
	}

	private final class EmargementRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {
		
		final private Map<String, Object> values = new LinkedHashMap<String, Object>();

		public EmargementRadioModel() {
			values.put("Oui", "O");
			values.put("Non", "N");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoEmargement");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoEmargement", value);
		}
		
	}

	private final class SensSoldeRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {

		final private Map<String, Object> values = new LinkedHashMap<String, Object>();

		public SensSoldeRadioModel() {
			values.put("Créditeur", "C");
			values.put("Débiteur", "D");
			// The third choice stores "2", meaning either direction is accepted at year end,
			// alongside "C" and "D".
			values.put("Créditeur/Débiteur", "2");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoSensSolde");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoSensSolde", value);
		}
		
	}

	private final class SuiviOpeCpteTiersRadioModel implements ZRadioButtonGroupPanel.IZRadioButtonGroupModel {
		final private Map<String, Object> values = new LinkedHashMap<String, Object>();

		public SuiviOpeCpteTiersRadioModel() {
			values.put("Oui", "O");
			values.put("Non", "N");
		}

		public Map<String, Object> getValues() {
			return values;
		}

		public Object getValue() {
			return myListener.dicoValues().get("pcoSuiviOpePourCompteTiers");
		}

		public void setValue(Object value) {
			
			// The map is updated before the list is adjusted, so the map holds the new value even
			// if a later step fails.
			myListener.dicoValues().put("pcoSuiviOpePourCompteTiers", value);
			// Choosing "O" only enables the list. Any other value, null included, also removes the
			// chosen operation from the map and the list, so none is kept for an account without this tracking.
			if ("O".equals(value))
				myOpeCptTiers.setEnabled(true);
			else {
				myListener.dicoValues().put("operationCompteTiers", null);
				((ZEOComboBoxModel) myOpeCptTiers.getModel()).setSelectedEObject(null);
				myOpeCptTiers.setEnabled(false);
			}
		}
		
	}
	
	// acces à la liste des opérations possibles sur un compte de tiers
	
	private final class OpeCpteTiersListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			
			// Reads the selected object from the model rather than from the combo box, so the map
			// receives the domain object itself, not its displayed label.
			ZEOComboBoxModel cbModel = (ZEOComboBoxModel) myOpeCptTiers.getModel();
			Object valeur = cbModel.getSelectedEObject();
			myListener.dicoValues().put("operationCompteTiers", valeur);
			
		}
	}
	
	/**
	 * The checkbox model has no caption map: it only stores in "pcoSoldeNul" whatever value the
	 * ZCheckBox passes it and reads that value back.
	 */
	private final class SoldeNulCheckboxModel implements IZDataCompModel {
		
		public Object getValue() {
			return myListener.dicoValues().get("pcoSoldeNul");
		}

		public void setValue(Object value) {
			myListener.dicoValues().put("pcoSoldeNul", value);
		}
		
	}
	
	
	// METHODES PUBLIQUES UTILES
	
	/**
	 * interdit saisie numero du compte et type (classe / categ / etc.)
	 */
	public final void lockForModify() {
		// In modify mode both the account number and the type are frozen. Nothing in this class
		// re-enables them, so the lock lasts for the panel's life.
		myNumero.setEnabled(false);
		myPcoType.setEnabled(false);
	}
	public final void lockForCreate() {
		// In create mode the number stays editable and only the type is frozen.
		myPcoType.setEnabled(false);
	}
	
	public final void disableForCompteDeReference(boolean isCompteDeReference) {
		// Passing true disables the label and balance-direction fields and shows the explanatory
		// icon; passing false restores all three.
		myLibelle.setEnabled(!isCompteDeReference);
		myLibelleTooltip.setVisible(isCompteDeReference);
		mySensSolde.setEnabled(!isCompteDeReference);
	}

	/**
	 * <p>Interface à imlpémenter pour fournir au PcoSaisiePanel l'accès aux données et aux &laquo;action&raquo; externes.</p>
	 *
	 */
	public interface IPcoSaisiePanelListener {
		
		/**
		 * Shared mutable map that every field model reads and writes. The caller decides when to
		 * read it back, for example in the validate action.
		 */
		public Map<String,Object> dicoValues();
		
		/**
		 * Called after each edit of the amortisation account number field.
		 */
		public void onPconumAmoUpdated();
		
		public Action actionSrchPlancomptableAmo();
		
		/**
		 * Called once in the constructor to supply the receipt nature panel's listener; the
		 * expense panel gets its own from the next method.
		 */
		public PlancoNaturesPanel.ILienPlancoNaturePanelListener getPcoSaisiePanelRecListener();
		
		public PlancoNaturesPanel.ILienPlancoNaturePanelListener getPcoSaisiePanelDepListener();
		
		/**
		 * Both actions are read once, when the bottom button bar is built.
		 */
		public Action actionValider();
		
		public Action actionAnnuler();
		
		/**
		 * Must return a non-null exercise with a non-null year, since both titled blocks call
		 * intValue() on it during construction.
		 */
		public EOAdmExercice getExeercice();
		
		/**
		 * Read once, to fill the operation list.
		 */
		public NSArray getOpeCptTiersData();

	}
}
