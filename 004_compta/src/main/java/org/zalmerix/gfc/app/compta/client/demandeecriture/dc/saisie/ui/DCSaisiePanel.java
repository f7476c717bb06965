/*
 * Builds the Swing form for entering or viewing an accounting request. It has a header of editable
 * fields beside read-only info labels, a table of source entries used for "REPRISE" requests, a
 * draft-entry grid with its balance, and save and close buttons. All data sits behind
 * IDCSaisieMdl: the panel reads the request from it, writes field edits back through small
 * text-field models, and forwards button and combo events to the model's on* handlers.
 * onBeforeShow runs initGUI to create every component before reloading the request. updateData
 * then fills those components and sets which parts are enabled, so it depends on initGUI having
 * run first.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextArea;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ctrl.DCSaisie;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeJournalRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de saisie de demande de comptabilisation
 * 
 * Ce panel comporte logiquement 3 zones :
 * 
 * 1. Un tableau récapitulatif des infos de la demande
 * 2. Un tableau pour les reprises qui affiche les écritures sources (cloisonné par la visibilité)
 * 3. Le BrouillardSaisiPanel associé
 * 
 * Le dialogue propose à l'utilisateur les boutons "Enregistrer" et "Fermer".
 */
public class DCSaisiePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DCSaisiePanel.class);

	private static final long serialVersionUID = 1L;

	private static final String TITRE_FORM_PANEL = "Demande de comptabilisation";
	private static final String TITRE_SOURCE_PANEL = "Détails Ecritures Sources";
	private static final String TITRE_BROUILLARD_PANEL = "Brouillard de comptabilité générale";
	private static final String TITRE_ECRITURES_DETAILS_PANEL = "Détail des écritures de comptabilité générale";

	private static final String LABEL_TYPE_OPERATION = "Type opération";
	private static final String LABEL_JOURNAL = "Journal";
	private static final String LABEL_LIBELLE = "Libellé";
	private static final String LABEL_MOTIF = "Motif";
	private static final String LABEL_LIGNE_BUDGETAIRE = "Imputation budgétaire";
	private static final String LABEL_NUMERO = "Numéro";
	private static final String LABEL_ETAT = "Etat";
	private static final String LABEL_DATE_CREATION = "Date de création";
	private static final String LABEL_CREATEUR = "Créateur";
	private static final String LABEL_TYPE_DC = "Type DC";
	private static final String LABEL_NUMERO_OBJET_GESTION = "N° Objet Gestion";

	private static final String LABEL_NUMERO_ECRITURE = "N° Ecriture";
	private static final String LABEL_NUMERO_COMPTE = "N° Compte";
	private static final String LABEL_LIBELLE_COMPTE = "Libellé Compte";
	private static final String LABEL_CODE_GESTION = "Code Gestion";
	private static final String LABEL_LIBELLE_DETAIL = "Libellé Détail";
	private static final String LABEL_DEBIT = "Débit";
	private static final String LABEL_CREDIT = "Crédit";
	private static final String LABEL_RESTE_A_EMARGER = "Reste à Emarger";

	private static final String TYPE_DC_REPRISE = "REPRISE";
	private static final String TYPE_DC_MANUELLE = "MANUELLE";

	/**
	 * Holds the request, the reference lists and every event handler; it is marked transient, so
	 * it is not serialized with the panel.
	 */
	private final transient IDCSaisieMdl model;

	private JComboBox<TypeOperationRepresentation> 	typeOperationComboBox;
	private JComboBox<TypeJournalRepresentation>	journalComboBox;

	private ZTextField 								libelleField;
	private ZTextArea 								motifField;

	/**
	 * Kept as a field so its visibility can follow whether the request is new: hidden in initGUI
	 * for a new request, shown by updateFormPanel for an existing one.
	 */
	private JPanel 									infoPanel;
	private JLabel 									numeroLabel;
	private JLabel 									etatLabel;
	private JLabel 									dateCreationLabel;
	private JLabel 									createurLabel;
	private JLabel 									typeDC;
	private JLabel 									numeroObjetGestion;

	private JTable 									sourceTable;

	private JPanel 									sourcePanelWithTitle;
	private JPanel 									brouillardPanelWithTitle;
	/**
	 * Reassigned each time createBrouillardPanel runs, so it always points at the grid built last.
	 */
	private BrouillardSaisiPanel<BrouillardDetailData> 	brouillardSaisiPanel;
	private ZPanelBalance 							brouillardBalance;

	/**
	 * The toolbar and save actions are kept as fields so their enabled state can follow the
	 * request's editability.
	 */
	private ActionOnAjoutBrouillardDetail 			boutonAjoutBrouillardDetail;
	private ActionOnSuppressionBrouillardDetail 	boutonSuppressionBrouillardDetail;
	private ActionEnregistrer 						boutonEnregistrer;

	private ZActionField 							myOrganField;

	private JLabel 									labelDragAndDrop;

	/**
	 * Only stores the model and the layout; no component exists until initGUI runs, so updateData
	 * called before it would meet null fields.
	 */
	public DCSaisiePanel(IDCSaisieMdl model){
		setLayout(new BorderLayout());
		this.model = model;
	}

	public void initGUI() {

		// createFormPanel creates the combos and infoPanel, so it must run before the selection
		// reset and the infoPanel visibility call further down.
		JPanel formPanelWithTitle = ZUiUtil.encloseInPanelWithTitle(
				TITRE_FORM_PANEL, null, ZConst.BG_COLOR_TITLE, createFormPanel(), null, null);

		sourcePanelWithTitle = ZUiUtil.encloseInPanelWithTitle(
				TITRE_SOURCE_PANEL, null, ZConst.BG_COLOR_TITLE, createSourcePanel(), null, null);

		// Has the side effect of reloading the request when it has a number, so the type tested
		// just below comes from the reloaded data.
		boolean viseOuAnnule = isViseOuAnnule();

		brouillardPanelWithTitle = ZUiUtil.encloseInPanelWithTitle(
				TITRE_BROUILLARD_PANEL, null, ZConst.BG_COLOR_TITLE, createBrouillardPanel(), null, null);

		// Unless the request is a REPRISE that is neither VISE nor ANNULE, the grid is built a
		// second time under the detail title; this second call replaces brouillardSaisiPanel,
		// brouillardBalance and the toolbar actions, so later updates reach the instances actually
		// on screen.
		if (!TYPE_DC_REPRISE.equals(model.getDemandeComptabilisation().getTypeDc()) || viseOuAnnule) {
			brouillardPanelWithTitle = ZUiUtil
					.encloseInPanelWithTitle(TITRE_ECRITURES_DETAILS_PANEL, null, ZConst.BG_COLOR_TITLE, createBrouillardPanel(), null, null);
		}

		JPanel actionsPanel = buildActionsPanel();

		this.add(formPanelWithTitle, BorderLayout.NORTH);

		// Changing the selection goes through the combos' actions, so the model's selection
		// handlers receive null, and clearing the type operation also clears the journal;
		// updateFormPanel later selects the saved values of an existing request.
		typeOperationComboBox.setSelectedItem(null);
		journalComboBox.setSelectedItem(null);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.add(sourcePanelWithTitle);
		centerPanel.add(brouillardPanelWithTitle);

		this.add(centerPanel, BorderLayout.CENTER);
		this.add(actionsPanel, BorderLayout.SOUTH);

		infoPanel.setVisible(!model.getDemandeComptabilisation().isNew());
	}

	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		initGUI();
		// Reloads using the number of the request already held by the model, after all components
		// exist.
		model.loadDemandeComptabilisation(model.getDemandeComptabilisation().getNumero());
	}

	public AbstractAction getActionSelectOrgan() {
		return model.actionSelectOrgan();
	}

	public AbstractAction getActionResetOrgan() {
		return model.actionResetOrgan();
	}

	@Override
	public void updateData() throws Exception {
		updateFormPanel();

		// This branch runs after updateFormPanel, so its disabling of organ, type and journal
		// overrides the editability-based enabling, while libellé and motif still follow
		// isEditable.
		if (TYPE_DC_REPRISE.equals(model.getDemandeComptabilisation().getTypeDc())) {
			updateSourcePanel();
			myOrganField.setEnabled(false);
			typeOperationComboBox.setEnabled(false);
			journalComboBox.setEnabled(false);
			// Gives both titled panels the same preferred size so the vertical box shares the
			// centre between them; the inner source pane was given 0x0 in createSourcePanel.
			sourcePanelWithTitle.setPreferredSize(new Dimension(600, 300));
			brouillardPanelWithTitle.setPreferredSize(new Dimension(600, 300));
		} else {
			// Outside REPRISE there are no source entries to show, so the draft grid has the
			// centre to itself.
			sourcePanelWithTitle.setVisible(false);
		}

		updateBrouillardSaisiPanel();
		updateBalanceBrouillardData();
		updateActionPanel();
		myOrganField.updateData();
	}

	public void selectionnerTypeOperation(TypeOperationRepresentation typeOperation) {
		typeOperationComboBox.setSelectedItem(typeOperation);
	}

	public void selectionnerJournal(TypeJournalRepresentation journal) {
		journalComboBox.setSelectedItem(journal);
	}

	/**
	 * Creates the editable inputs as a side effect and returns label/input pairs in display order
	 * for ZUiUtil.buildForm; it must run once before anything touches these fields.
	 */
	private List<Component[]> fieldsListCol1() {

		typeOperationComboBox = new JComboBox<>(model.getTypesOperation());
		typeOperationComboBox.setAction(new ActionOnSelectionTypeOperation());

		journalComboBox = new JComboBox<>(model.getTypesJournal());
		journalComboBox.setAction(new ActionOnSelectionTypeJournal());

		libelleField = new ZTextField(new LibelleModel(), 30);

		JScrollPane scrollableTextArea = new JScrollPane(motifField);
		JPanel textareaPanel = new JPanel();
		textareaPanel.add(scrollableTextArea);

		motifField = new ZTextArea(new MotifModel());
		((FlowLayout) motifField.getLayout()).setAlignment(FlowLayout.LEFT);
		((FlowLayout) motifField.getLayout()).setHgap(0);
		((FlowLayout) motifField.getLayout()).setVgap(2);
		motifField.getMyTextArea().setColumns(30);
		motifField.getMyTextArea().setRows(3);

		// The organ text is read from the model and can only change through the select and reset
		// actions, hence the read-only text field.
		myOrganField = new ZActionField(new OrganLibelleModel(), new Action[] {
				getActionSelectOrgan(), getActionResetOrgan() });
		myOrganField.getMyTexfield().setColumns(30);
		myOrganField.getMyTexfield().setEditable(false);


		return Arrays.asList(new Component[][] {
			getLabelAndFormInput(LABEL_TYPE_OPERATION, typeOperationComboBox),
			getLabelAndFormInput(LABEL_LIGNE_BUDGETAIRE, myOrganField), // le nom de l'organ ici
			getLabelAndFormInput(LABEL_JOURNAL, journalComboBox),
			getLabelAndFormInput(LABEL_LIBELLE, libelleField),
			getLabelAndFormInput(LABEL_MOTIF, motifField)
		});
	}

	/**
	 * Read-only labels, left empty here and filled by updateFormPanel for existing requests.
	 */
	private List<Component[]> fieldsListCol2() {

		numeroLabel = new JLabel();
		etatLabel = new JLabel();
		dateCreationLabel = new JLabel();
		createurLabel = new JLabel();
		typeDC = new JLabel();
		numeroObjetGestion = new JLabel();

		return Arrays.asList(new Component[][] {
			getLabelAndFormInput(LABEL_NUMERO, numeroLabel),
			getLabelAndFormInput(LABEL_ETAT, etatLabel),
			getLabelAndFormInput(LABEL_DATE_CREATION, dateCreationLabel),
			getLabelAndFormInput(LABEL_CREATEUR, createurLabel),
			getLabelAndFormInput(LABEL_TYPE_DC, typeDC),
			getLabelAndFormInput(LABEL_NUMERO_OBJET_GESTION, numeroObjetGestion)
		});
	}

	/**
	 * Pairs a caption with its input in the two-element shape that ZUiUtil.buildForm receives from
	 * both column builders.
	 */
	private Component[] getLabelAndFormInput(String label, Component formInput) {
		return new Component[] { new JLabel(label), formInput };
	}

	/**
	 * Builds the eight-column source table with no rows; it is disabled, so users can neither edit
	 * nor select in it, and updateSourcePanel refills it.
	 */
	private JPanel createSourcePanel() {

		String[] columnNames = { LABEL_NUMERO_ECRITURE, LABEL_NUMERO_COMPTE,
				LABEL_LIBELLE_COMPTE, LABEL_CODE_GESTION, LABEL_LIBELLE_DETAIL,
				LABEL_DEBIT, LABEL_CREDIT, LABEL_RESTE_A_EMARGER };

		sourceTable = new JTable(new DefaultTableModel(columnNames, 0));
		sourceTable.setEnabled(false);

		// Alignement à droite des montants
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		// Columns 5, 6 and 7 are debit, credit and remainder to match, which hold formatted
		// amounts.
		sourceTable.getColumnModel().getColumn(5).setCellRenderer(renderer);
		sourceTable.getColumnModel().getColumn(6).setCellRenderer(renderer);
		sourceTable.getColumnModel().getColumn(7).setCellRenderer(renderer);

		//Dimensionnements des colonnes
		int width = sourceTable.getPreferredSize().width;
		sourceTable.getColumnModel().getColumn(0).setPreferredWidth(Math.round((width * 2f / 16f)));
		sourceTable.getColumnModel().getColumn(1).setPreferredWidth(Math.round((width * 1f / 16f)));
		sourceTable.getColumnModel().getColumn(2).setPreferredWidth(Math.round((width * 4f / 16f)));
		sourceTable.getColumnModel().getColumn(3).setPreferredWidth(Math.round((width * 2f / 16f)));
		sourceTable.getColumnModel().getColumn(4).setPreferredWidth(Math.round((width * 4f / 16f)));
		sourceTable.getColumnModel().getColumn(5).setPreferredWidth(Math.round((width * 1f / 16f)));
		sourceTable.getColumnModel().getColumn(6).setPreferredWidth(Math.round((width * 1f / 16f)));
		sourceTable.getColumnModel().getColumn(7).setPreferredWidth(Math.round((width * 1f / 16f)));

		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());
		pane.add(new JScrollPane(sourceTable), BorderLayout.CENTER);

		// A 0x0 preferred size lets the enclosing layout, not the table content, decide the pane's
		// size.
		pane.setPreferredSize(new Dimension(0, 0));
		return pane;
	}

	/**
	 * Each call creates a new grid and balance and overwrites the fields; the grid gets the save
	 * path and read/write functions from SauvegardeTable for its stored data.
	 */
	private JPanel createBrouillardPanel() {
		brouillardSaisiPanel = new BrouillardSaisiPanel<>(model.getBrouillardSaisiMdl(),
				BrouillardDetailData.class, SauvegardeTable.DEMANDES_COMPTABILISATION_PATH,
				SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION, SauvegardeTable.WRITE_BROUILLARD_DETAIL_DATA_FUNCTION);
		brouillardSaisiPanel.initGUI();
		brouillardBalance = new ZPanelBalance(model.getBrouillardBalanceMdl(), true);
		brouillardBalance.initGUI();
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(buildToolbarBrouillard(), BorderLayout.NORTH);
		panel.add(brouillardSaisiPanel, BorderLayout.CENTER);
		panel.add(brouillardBalance, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Also creates the add/remove actions and the drag-and-drop hint; setEnableBrouillardPanel
	 * toggles them later.
	 */
	private JToolBar buildToolbarBrouillard() {
		boutonAjoutBrouillardDetail = new ActionOnAjoutBrouillardDetail();
		boutonSuppressionBrouillardDetail = new ActionOnSuppressionBrouillardDetail();
		labelDragAndDrop = new JLabel("Vous pouvez glisser/déposer un fichier Excel n'importe où sur ce tableau pour initier la saisie");
		labelDragAndDrop.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		labelDragAndDrop.setForeground(Color.BLUE);
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setRollover(false);
		toolbar.add(boutonAjoutBrouillardDetail);
		toolbar.add(boutonSuppressionBrouillardDetail);
		toolbar.add(labelDragAndDrop);
		return toolbar;
	}

	private void setEnableFormPanel(boolean isEnabled) {
		typeOperationComboBox.setEnabled(isEnabled);
		journalComboBox.setEnabled(isEnabled);
		libelleField.setEnabled(isEnabled);
		motifField.setEnabled(isEnabled);
		myOrganField.setEnabled(isEnabled);
	}

	/**
	 * The drag-and-drop hint is hidden along with the buttons when the request is not editable.
	 */
	private void setEnableBrouillardPanel(boolean isEnabled) {
		boutonAjoutBrouillardDetail.setEnabled(isEnabled);
		boutonSuppressionBrouillardDetail.setEnabled(isEnabled);
		brouillardSaisiPanel.setEnabled(isEnabled);
		labelDragAndDrop.setVisible(isEnabled);
	}

	private void setEnabledBoutonEnregistrer(boolean isEnabled) {
		boutonEnregistrer.setEnabled(isEnabled);
	}

	/**
	 * Only an existing request is copied into the fields; a new one keeps blank inputs, but either
	 * way enabling follows isEditable.
	 */
	private void updateFormPanel() {
		DCSaisie dc = model.getDemandeComptabilisation();
		if (!dc.isNew()) {
			TypeJournalRepresentation typeJournal = model.getTypeJournalFromId(dc.getIdTypeJournal());
			selectionnerTypeOperation(model.getTypeOperation(dc.getIdTypeOperation()));
			selectionnerJournal(typeJournal);
			libelleField.setText(dc.getLibelle());
			motifField.setText(dc.getMotif());
			numeroLabel.setText(dc.getNumero());
			etatLabel.setText(dc.getEtat());
			String dateCreation = CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM
					.format(dc.getDateCreation().toDateWithTime());
			dateCreationLabel.setText(dateCreation);
			createurLabel.setText(dc.getCreateur());
			// A MANUELLE request leaves the type label with whatever text it had, empty at
			// creation; any other type is displayed.
			if (!TYPE_DC_MANUELLE.equals(dc.getTypeDc())) {
				typeDC.setText(dc.getTypeDc());
			}

			numeroObjetGestion.setText(dc.getNumeroObjetGestion());
			infoPanel.setVisible(true);
		}

		setEnableFormPanel(model.getDemandeComptabilisation().isEditable());
	}

	/**
	 * Rebuilds the source table from the request's source details, turning amounts into text so
	 * the right-aligned renderer displays them.
	 */
	private void updateSourcePanel() {
		DefaultTableModel tableModel = (DefaultTableModel) sourceTable.getModel();
		Format fmt = CocktailFormats.FORMAT_MONETAIRE_SANS_DEVISE;

		// ici on efface manuellement toutes les lignes
		for (int i = tableModel.getRowCount(); i > 0; i--) {
			tableModel.removeRow(i - 1);
		}

		DCSaisie dc = model.getDemandeComptabilisation();
		dc.getDetailEcrituresSources().forEach(detail -> {
			tableModel.addRow(new Object[] { detail.getNumeroEcriture(),
					detail.getNumeroCompte(), detail.getLibelleCompte(),
					detail.getCodeGestion(), detail.getLibelle(),
					fmt.format(detail.getMontantDebit()),
					fmt.format(detail.getMontantCredit()),
					fmt.format(detail.getResteEmarger()) });
		});
	}

	/**
	 * Refreshes the grid first, then enables or disables it together with its toolbar according to
	 * isEditable.
	 */
	private void updateBrouillardSaisiPanel() throws Exception {
		brouillardSaisiPanel.updateData();
		setEnableBrouillardPanel(model.getDemandeComptabilisation().isEditable());
	}

	/**
	 * Public, so the balance can be refreshed on its own, outside a full updateData.
	 */
	public void updateBalanceBrouillardData() {
		brouillardBalance.updateData();
	}

	private void updateActionPanel() {
		setEnabledBoutonEnregistrer(model.getDemandeComptabilisation().isEditable());
	}

	/**
	 * Places the editable column on the left and infoPanel on the right in one box line.
	 */
	private Box createFormPanel() {

		JPanel col1 = ZUiUtil.buildForm(fieldsListCol1());
		infoPanel = ZUiUtil.buildForm(fieldsListCol2());

		return ZUiUtil.buildBoxLine(new Component[] { col1, infoPanel });
	}

	/**
	 * The save action is kept in a field so it can follow editability; close is added without a
	 * reference and stays enabled.
	 */
	private JPanel buildActionsPanel() {
		ArrayList<Action> actions = new ArrayList<>();

		boutonEnregistrer = new ActionEnregistrer();
		actions.add(boutonEnregistrer);
		actions.add(new ActionFermer());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));
		return p;
	}

	/**
	 * Ends any cell edit in progress so the grid settles the typed value before the model changes
	 * the detail list.
	 */
	private void stopEditingBrouillard() {
		if (brouillardSaisiPanel.isEditing()) {
			brouillardSaisiPanel.stopEditing();
		}
	}

	/**
	 * Returns false without loading when the request has no number; otherwise it reloads the
	 * request and returns true only when its state equals VISE or ANNULE.
	 */
	private boolean isViseOuAnnule() {
		if (model.getDemandeComptabilisation().getNumero() != null) {
			model.loadDemandeComptabilisation(model.getDemandeComptabilisation().getNumero());
			DCSaisie demandeComptabilisation = model.getDemandeComptabilisation();
			boolean estVisee = TypeEtat.VISE.name().equals(demandeComptabilisation.getEtat());
			boolean estAnnule = TypeEtat.ANNULE.name().equals(demandeComptabilisation.getEtat());
			return demandeComptabilisation != null && (estVisee || estAnnule);
		}
		return false;
	}

	private final class ActionFermer extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionFermer() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			model.onActionFermer();
		}
	}

	private final class ActionEnregistrer extends AbstractAction {

		private ActionEnregistrer() {
	        super("Enregistrer");
	        putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
	    }

	    public void actionPerformed(ActionEvent e) {
	        model.onActionEnregistrer();
	    }
	}

	/**
	 * Forwards the chosen operation type to the model, then moves the journal combo to that type's
	 * default journal.
	 */
	private final class ActionOnSelectionTypeOperation extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			JComboBox cb = (JComboBox)e.getSource();
			TypeOperationRepresentation typeOperation = (TypeOperationRepresentation)cb.getSelectedItem();
			model.onSelectionTypeOperation(typeOperation);
			selectionnerJournal(getDefaultJournal(typeOperation));
		}

		/**
		 * Returns null for a null type or when no journal matches the default id; if several
		 * match, the last one found is kept.
		 */
		private TypeJournalRepresentation getDefaultJournal(TypeOperationRepresentation typeOperation) {
			if (typeOperation == null) {
				return null;
			}

			TypeJournalRepresentation res = null;

			for (TypeJournalRepresentation typeJournal : model.getTypesJournal()) {
				if (typeJournal.getId() == typeOperation.getIdTypeJournalParDefaut()) {
					res = typeJournal;
				}
			}

			return res;
		}
	}

	/**
	 * Forwards the selected journal, possibly null after a reset, to the model.
	 */
	private class ActionOnSelectionTypeJournal extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			JComboBox cb = (JComboBox)e.getSource();
			TypeJournalRepresentation journal = (TypeJournalRepresentation)cb.getSelectedItem();
			model.onSelectionTypeJournal(journal);
		}
	}

	/**
	 * Enabled at creation; setEnableBrouillardPanel later aligns it with the request's
	 * editability.
	 */
	private class ActionOnAjoutBrouillardDetail extends AbstractAction {

		ActionOnAjoutBrouillardDetail() {
			putValue(SHORT_DESCRIPTION, "Ajouter un détail");
			putValue(SMALL_ICON, ZIcon.getIconForName("plus_16"));
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			stopEditingBrouillard();
			model.onAjoutBrouillardDetail();
		}
	}

	private class ActionOnSuppressionBrouillardDetail extends AbstractAction {

		ActionOnSuppressionBrouillardDetail() {
			putValue(SHORT_DESCRIPTION, "Supprimer ce détail");
			putValue(SMALL_ICON, ZIcon.getIconForName("moins_16"));
			setEnabled(true);
		}

		/**
		 * Hands the grid's currently selected detail to the model, after any edit is ended.
		 */
		public void actionPerformed(ActionEvent e) {
			stopEditingBrouillard();
			model.onSuppressionBrouillardDetail(brouillardSaisiPanel.getSelectedDetail());
		}
	}

	/**
	 * Binds the libellé field straight to the request held by the model: reads come from it and
	 * edits are written back into it.
	 */
	private class LibelleModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getDemandeComptabilisation().getLibelle();
		}

		public void setValue(Object value) {
			model.getDemandeComptabilisation().setLibelle((String) value);
		}
	}

	/**
	 * Same binding as LibelleModel, for the motif text area.
	 */
	private class MotifModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getDemandeComptabilisation().getMotif();
		}

		public void setValue(Object value) {
			model.getDemandeComptabilisation().setMotif((String) value);
		}
	}

	/**
	 * Displays the organ label taken from the model and ignores typed values, since the field is
	 * changed only through its actions.
	 */
	private final class OrganLibelleModel
		implements ZTextField.IZTextFieldModel
	{
		public Object getValue() {
			return model.getOrganLibelle();
		}

		public void setValue(Object value) {
			// Pas de modification par saisie manuelle (bouton seulement).
		}
	}

	/**
	 * The organ-related part of the model, needed to build the budget line field and its two
	 * buttons.
	 */
	public interface IDCSaisieOrganMdl {
		Object getOrganLibelle();

		AbstractAction actionSelectOrgan();

		AbstractAction actionResetOrgan();
	}

	/**
	 * Full contract the panel depends on: loading the request, lookup lists and by-id resolvers
	 * for the combos, the on* event handlers, and the models for the draft grid and its balance.
	 */
	public interface IDCSaisieMdl extends IDCSaisieOrganMdl {

		void loadDemandeComptabilisation(String numero);

		TypeOperationRepresentation getTypeOperation(Long id);

		TypeJournalRepresentation getTypeJournalFromId(Long id);

		DCSaisie getDemandeComptabilisation();

		TypeOperationRepresentation[] getTypesOperation();

		TypeJournalRepresentation[] getTypesJournal();

		void onActionFermer();

		void onActionEnregistrer();

		void onSelectionTypeOperation(TypeOperationRepresentation typeOperation);

		void onSelectionTypeJournal(TypeJournalRepresentation journal);

		void onAjoutBrouillardDetail();

		void onSuppressionBrouillardDetail(BrouillardDetailData brouillardDetailData);

		BrouillardSaisiPanel.IBrouillardSaisiMdl getBrouillardSaisiMdl();

		ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceMdl();
	}
}
