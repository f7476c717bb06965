/*
 * Lays out the detail of one budget entity in four tabs, with every form field reading and writing
 * the single map from getMap under the key constants of ILBudDetailPanelMdl. The three lists
 * (signatories, per-nature spending limits, prorata rates) are two-column ZTablePanels built by
 * the table helper, each fed by its own table model and followed by a row of combos and Add/Delete
 * buttons taken from the model. updateData rereads every field and list in turn. setEnabled
 * reaches only the form fields, not the lists.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZActionField;
import org.zalmerix.zutil.client.ui.forms.ZDefaultDataComponentModel;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZLabel;
import org.zalmerix.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Détail de l'entité budgétaire sélectionnée, en onglets : le détail (code du niveau, libellé, structure, nature de
 * budget), l'annualisation et le successeur, les signataires de l'exercice et leurs limites par nature de dépenses, les
 * taux de prorata de l'exercice.
 */
public class LBudDetailPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared label width for the code, libellé and structure fields, so their inputs line up in
	 * one column.
	 */
	private static final int LABEL_WIDTH = 110;

	/** Ce que le détail affiche et déclenche. */
	public interface ILBudDetailPanelMdl {
		String CODE_KEY = "code";
		String LIBELLE_KEY = "libelle";
		String STRUCTURE_KEY = "structure";
		String NATURE_BUDGET_KEY = "natureBudget";
		String NUMERO_NATURE_BUDGET_KEY = "numeroNatureBudget";
		String MONTANT_KEY = "montant";

		/** Le formulaire de l'entité ; le montant saisi pour une limite de signataire. */
		Map getMap();

		DocumentListener getDocListener();

		Action actionStructureSrch();

		Action actionStructureSuppr();

		ComboBoxModel getTypesNatureBudgetModel();

		ActionListener getNatureBudgetListener();

		LBudDetailAnnualisationTablePanel.ILBudDetailAnnualisationTablePanelMdl getLBudDetailAnnualisationTablePanelMdl();

		Component getLBudReprisePanel();

		ZTablePanel.IZTablePanelMdl getSignatairesMdl();

		ZTablePanel.IZTablePanelMdl getNatdepsMdl();

		ZTablePanel.IZTablePanelMdl getProratasMdl();

		ComboBoxModel getIndividusModel();

		ComboBoxModel getTypesSignatureModel();

		ComboBoxModel getNaturesDepensesModel();

		ComboBoxModel getTauxProrataModel();

		Action actionSignataireAjouter();

		Action actionSignataireSupprimer();

		Action actionNatdepAjouter();

		Action actionNatdepSupprimer();

		Action actionProrataAjouter();

		Action actionProrataSupprimer();
	}

	private final ILBudDetailPanelMdl mdl;
	private final ZLabel nomArbo;
	private final ZFormPanel code, libelle, structure, natureBudget;
	private final ZLabel numeroNatureBudget;
	private final ZFormPanel montant;
	private final LBudDetailAnnualisationTablePanel annualisationPanel;
	private final LBudReprisePanel reprisePanel;
	private final ZTablePanel signatairesPanel, natdepsPanel, proratasPanel;

	public LBudDetailPanel(ILBudDetailPanelMdl mdl) {
		super(new BorderLayout());
		this.mdl = mdl;
		// Reads the "longString" key of the same map, a key outside the interface constants, and
		// shows it in bold above the tabs.
		nomArbo = new ZLabel(new ZDefaultDataComponentModel(mdl.getMap(), "longString"));
		nomArbo.setFont(getFont().deriveFont(Font.BOLD));
		code = champ("Code", ILBudDetailPanelMdl.CODE_KEY, 20);
		libelle = champ("Libellé", ILBudDetailPanelMdl.LIBELLE_KEY, 50);
		ZActionField fStructure = new ZActionField(new ZTextField.DefaultTextFieldModel(mdl.getMap(), ILBudDetailPanelMdl.STRUCTURE_KEY),
				new Action[] { mdl.actionStructureSrch(), mdl.actionStructureSuppr() });
		fStructure.getMyTexfield().setColumns(30);
		// Structure is read-only and gets no document listener, unlike code and libellé, so it
		// changes only through the search and clear actions beside it.
		fStructure.getMyTexfield().setEditable(false);
		structure = ZFormPanel.buildLabelField("Structure", fStructure, LABEL_WIDTH);
		natureBudget = ZFormPanel.buildLabelComboBoxField("Nature de budget", mdl.getTypesNatureBudgetModel(), mdl.getMap(), ILBudDetailPanelMdl.NATURE_BUDGET_KEY,
				mdl.getNatureBudgetListener());
		numeroNatureBudget = new ZLabel(new ZDefaultDataComponentModel(mdl.getMap(), ILBudDetailPanelMdl.NUMERO_NATURE_BUDGET_KEY));
		// "0.##" shows at most two decimals: 10 shows as "10", 1234.5 as "1234.5", 0.126 as
		// "0.13"; with setParseBigDecimal the parsed value comes back as a BigDecimal instead of a
		// Long or Double.
		DecimalFormat formatMontant = new DecimalFormat("0.##");
		formatMontant.setParseBigDecimal(true);
		montant = ZFormPanel.buildLabelField("Montant max TTC", new ZNumberField(new ZTextField.DefaultTextFieldModel(mdl.getMap(), ILBudDetailPanelMdl.MONTANT_KEY),
				new Format[] { formatMontant }, formatMontant));
		annualisationPanel = new LBudDetailAnnualisationTablePanel(mdl.getLBudDetailAnnualisationTablePanelMdl());
		// The model must return an LBudReprisePanel here, otherwise the cast fails while the panel
		// is being built.
		reprisePanel = (LBudReprisePanel) mdl.getLBudReprisePanel();
		// Each table shows two key paths of its rows; the first column is given width 200, the
		// second 120.
		signatairesPanel = table(mdl.getSignatairesMdl(), "individu.nomAndPrenom", "Signataire", "typeSignature.tysiLibelle", "Type de signature");
		natdepsPanel = table(mdl.getNatdepsMdl(), "natureDepenses.libelle", "Nature de dépenses", "maxMontantTtc", "Montant max TTC");
		proratasPanel = table(mdl.getProratasMdl(), "tauxProrata.tapTaux", "Taux de prorata", "orpPriorite", "Priorité");

		JTabbedPane onglets = new JTabbedPane();
		onglets.addTab("Détail", buildDetail());
		onglets.addTab("Annualisation", buildAnnualisation());
		onglets.addTab("Signataires", buildSignataires());
		// The prorata tab is built inline: one rate combo plus Add and Delete under the list, with
		// no titled section.
		onglets.addTab("Proratas", buildListe(proratasPanel, ligne(new JComponent[] { new JComboBox(mdl.getTauxProrataModel()) },
				mdl.actionProrataAjouter(), mdl.actionProrataSupprimer())));
		add(nomArbo, BorderLayout.NORTH);
		add(onglets, BorderLayout.CENTER);
	}

	/**
	 * Every keystroke in these text fields reaches the model's document listener, which is how the
	 * model hears of edits to code and libellé.
	 */
	private ZFormPanel champ(String titre, String cle, int colonnes) {
		ZTextField field = new ZTextField(new ZTextField.DefaultTextFieldModel(mdl.getMap(), cle));
		field.getMyTexfield().setColumns(colonnes);
		field.addDocumentListener(mdl.getDocListener());
		return ZFormPanel.buildLabelField(titre, field, LABEL_WIDTH);
	}

	/** Une table de deux colonnes (clé, titre). */
	private static ZTablePanel table(ZTablePanel.IZTablePanelMdl tableMdl, String cle1, String titre1, String cle2, String titre2) {
		ZTablePanel table = new ZTablePanel(tableMdl) {
			private static final long serialVersionUID = 1L;
			{
				colsMap.put(cle1, new ZEOTableModelColumn(myDisplayGroup, cle1, titre1, 200));
				colsMap.put(cle2, new ZEOTableModelColumn(myDisplayGroup, cle2, titre2, 120));
				initGUI();
			}
		};
		table.setPreferredSize(new Dimension(400, 120));
		return table;
	}

	/** Les champs d'un ajout, suivis des boutons Ajouter et Supprimer. */
	private static JComponent ligne(JComponent[] champs, Action ajouter, Action supprimer) {
		// List.of returns an immutable list, so it is copied into an ArrayList before the buttons
		// are appended; List.of also rejects null, so every Action passed in must be non-null.
		List<Component> comps = new ArrayList<Component>(List.of(champs));
		comps.addAll(ZUiUtil.getButtonListFromActionList(List.of(ajouter, supprimer)));
		return ZUiUtil.buildBoxLine(comps);
	}

	private static JComponent buildListe(ZTablePanel table, JComponent ligne) {
		JPanel p = new JPanel(new BorderLayout());
		p.add(table, BorderLayout.CENTER);
		p.add(ligne, BorderLayout.SOUTH);
		return p;
	}

	private JComponent buildDetail() {
		List<Component> list = new ArrayList<Component>();
		// Each component gets its own line aligned west, so the fields keep their preferred width
		// instead of stretching across the tab.
		for (Component c : new Component[] { code, libelle, structure, natureBudget, numeroNatureBudget }) {
			list.add(ZUiUtil.buildBoxLine(new Component[] { c }, BorderLayout.WEST));
		}
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(ZUiUtil.createMargin());
		// Placed at NORTH so the form stays at the top of the tab and any extra height is left
		// empty below it.
		p.add(ZUiUtil.buildGridColumn(list, 5), BorderLayout.NORTH);
		return p;
	}

	private JComponent buildAnnualisation() {
		JPanel p = new JPanel(new BorderLayout());
		p.add(annualisationPanel, BorderLayout.CENTER);
		// The successor section sits under the annualisation table, so both are visible in the one
		// tab.
		p.add(ZUiUtil.encloseInPanelWithTitle("Successeur", null, ZConst.TITLE_BGCOLOR, reprisePanel, null, null), BorderLayout.SOUTH);
		return p;
	}

	private JComponent buildSignataires() {
		JPanel p = new JPanel(new BorderLayout());
		// Signatories take the centre, with individual and signature-type combos; the limits of
		// the selected signatory sit below, where the montant field is the input for a new limit's
		// amount.
		p.add(buildListe(signatairesPanel, ligne(new JComponent[] { new JComboBox(mdl.getIndividusModel()), new JComboBox(mdl.getTypesSignatureModel()) },
				mdl.actionSignataireAjouter(), mdl.actionSignataireSupprimer())), BorderLayout.CENTER);
		p.add(ZUiUtil.encloseInPanelWithTitle("Limites du signataire par nature de dépenses", null, ZConst.TITLE_BGCOLOR,
				buildListe(natdepsPanel, ligne(new JComponent[] { new JComboBox(mdl.getNaturesDepensesModel()), montant },
						mdl.actionNatdepAjouter(), mdl.actionNatdepSupprimer())), null, null), BorderLayout.SOUTH);
		return p;
	}

	public LBudDetailAnnualisationTablePanel getAnnualisationPanel() {
		return annualisationPanel;
	}

	public ZTablePanel getSignatairesPanel() {
		return signatairesPanel;
	}

	public ZTablePanel getNatdepsPanel() {
		return natdepsPanel;
	}

	public ZTablePanel getProratasPanel() {
		return proratasPanel;
	}

	@Override
	public void updateData() throws Exception {
		nomArbo.updateData();
		code.updateData();
		libelle.updateData();
		structure.updateData();
		natureBudget.updateData();
		numeroNatureBudget.updateData();
		montant.updateData();
		// An edit still open in a cell is cancelled before the rows are reread, so a half-typed
		// value is not left over the new data.
		annualisationPanel.cancelCellEditing();
		annualisationPanel.updateData();
		reprisePanel.updateData();
		signatairesPanel.updateData();
		natdepsPanel.updateData();
		proratasPanel.updateData();
	}

	/** Le formulaire seul : les listes suivent l'exercice et l'entité. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		code.setEnabled(enabled);
		libelle.setEnabled(enabled);
		structure.setEnabled(enabled);
		natureBudget.setEnabled(enabled);
	}
}
