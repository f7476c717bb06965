/*
 * Builds the Swing screen for editing the profit-and-loss formulas of the charge and product
 * items, with one tabbed table per category and columns for years N and N-1.
 * mapDataFromDescripteur flattens the descripteur held by the listener's controller into an
 * Object[][] per category and inserts group header rows. buildRows turns the filled rows into
 * CompteResultatRow beans, and the table model's lambdas read cells straight from those arrays.
 * initGUI must run first, because createTabs builds the tables. Each later updateData rebuilds
 * both arrays and their rows, then reapplies the column settings.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Descripteur;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Group1Table;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Group2Table;
import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;
import org.zalmerix.gfc.app.compta.client.cptefi.support.NumeroLigne;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Poste;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.celleditor.FormuleTableCellEditor;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.listener.IBilanResultatAdminPanelListener;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer.NLRenderer;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer.WrapCellRenderer;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.row.CompteResultatRow;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.tablemodel.BeanTableModelBilanResultat;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;

/**
 * Panel de parametrage des formules des postes de charges et produits du compte de resultat.
 */
public class CompteResultatAdminPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1727249573778537138L;

	private static final String LIBELLE_PARAMETRAGE_DU_COMPTE_DE_RESULTAT = "Paramétrage du compte de résultat";
	private static final String LIBELLE_EXPLICATIONS =

			"<html><ul>" +
					"<li>Vous pouvez modifier ici les formules de calcul du compte de résultat. Exemple de formule acceptée : SC(741-7411) + SC744</li>" +
					"<li>La modification dans cet outil d'une rubrique, d'une sous-rubrique ou d'un poste doit correspondre à une modification métier réelle " +
					"et ne doit pas être détournée pour gérer de nouveaux éléments puisque pour ces éléments sont présentées les situations sur 2 exercices différents.</li>" +
					"<li>Les éléments présents sur un exercice N-1 et ne devant plus apparaître au compte de réesultat de l'exercice N doivent être supprimés et ne doivent pas être réutilisés pour la définition de nouveaux éléments qui eux doivent être réellement ajoutés.</li>" +
					"</ul></html>";

	public static final int DEFAULT_LINE_HEIGHT = 18;

	private static final int COL_NL_WIDTH = 45;
	/**
	 * Indexed by model column index in refreshPanel, so the five entries follow the COLUMN_*
	 * order: label, N line number, N formula, N-1 line number, N-1 formula.
	 */
	private static final int[] PREFERRED_WIDTH = new int[]{422, COL_NL_WIDTH, 422, COL_NL_WIDTH, 422};

	public static final String CATEGORIE_CHARGE = "charge";
	public static final String CATEGORIE_PRODUIT = "produit";

	private static final int COLUMN_WIDTH = 42;

	public static final String LIBELLE_CHARGES = "Charges";
	public static final String LIBELLE_PRODUITS = "Produits";

	/**
	 * Each data row holds five cells: the label cell (a PosteEnrichi or a group header) at 0, the
	 * line number and FormuleSet for year N at 1 and 2, and those for N-1 at 3 and 4.
	 */
	private static final int NOMBRE_COLONNE_TABLE = 5;
	public static final int COLUMN_LIBELLE_POSTE_GROUPE = 0;
	private static final int COLUMN_FORMULE_N_NL = 1;
	public static final int COLUMN_FORMULE_N = 2;
	private static final int COLUMN_FORMULE_N_MOINS1_NL = 3;
	public static final int COLUMN_FORMULE_N_MOINS1 = 4;

	private JTabbedPane onglets;

	private BeanJTable<CompteResultatRow> tableCharges;
	private BeanJTable<CompteResultatRow> tableProduits;

	/**
	 * Filled by mapDataFromDescripteur and read directly through getDataCharge/getDataProduit by
	 * the table model lambdas. A table row index is the same index here, because filled rows run
	 * contiguously from 0 and buildRows only drops the unused trailing rows.
	 */
	private Object[][] dataTableCharges;
	private Object[][] dataTableProduits;

	public static final String ONGLET_CHARGE = "CHARGE";
	public static final String ONGLET_PRODUIT = "PRODUIT";

	private IBilanResultatAdminPanelListener myListener;

	/**
	 * Codes of the last group1/group2 met while mapping. They are reset at the start of each
	 * mapDataFromDescripteur, so a header is emitted once per run of consecutive postes that share
	 * the same group.
	 */
	private String lastGroup1Str;
	private String lastGroup2Str;

	public CompteResultatAdminPanel(IBilanResultatAdminPanelListener listener) {
		super();
		this.myListener = listener;
	}

	/**
	 * fireTableStructureChanged lets the JTable rebuild its columns, which can drop the widths,
	 * resizable flag and editors set earlier. They are therefore reapplied to every column of both
	 * tables after each data reload.
	 */
	private void refreshPanel() {

		tableCharges.getBeanTableModel().fireTableStructureChanged();
		PanelUtils.resizeRowHeight(tableCharges);
		Collections.list(tableCharges.getColumnModel().getColumns()).stream().forEach(c -> {
			c.setPreferredWidth(PREFERRED_WIDTH[c.getModelIndex()]);
			c.setResizable(false);
			c.setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		});

		tableProduits.getBeanTableModel().fireTableStructureChanged();
		PanelUtils.resizeRowHeight(tableProduits);
		Collections.list(tableProduits.getColumnModel().getColumns()).stream().forEach(c -> {
			c.setPreferredWidth(PREFERRED_WIDTH[c.getModelIndex()]);
			c.setResizable(false);
			c.setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		});

	}

	@Override
	public void afterPack() {
	}

	@Override
	public void initGUI() {
		setLayout(new BorderLayout());

		onglets = createTabs();

		JPanel panelCentral = new JPanel(new BorderLayout());
		panelCentral.add(onglets, BorderLayout.CENTER);

		add(buildTopPanel(), BorderLayout.NORTH);
		add(buildBottomPanel(), BorderLayout.SOUTH);
		add(panelCentral, BorderLayout.CENTER);
	}

	/**
	 * Creating both tables also fills their data arrays, so the listener must already supply the
	 * controller's descripteur as well as the exercice used in the tab titles.
	 */
	public JTabbedPane createTabs() {

		JTabbedPane onglets = new JTabbedPane();

		tableCharges = creerTable(CATEGORIE_CHARGE);
		tableProduits = creerTable(CATEGORIE_PRODUIT);

		String exercice = " " + myListener.getExercice().exeExercice();

		onglets.addTab(LIBELLE_CHARGES + exercice, new JScrollPane(tableCharges));
		onglets.addTab(LIBELLE_PRODUITS + exercice, new JScrollPane(tableProduits));
		return onglets;
	}

	private JPanel buildTopPanel() {

		ZCommentPanel commentPanel = new ZCommentPanel(LIBELLE_PARAMETRAGE_DU_COMPTE_DE_RESULTAT, LIBELLE_EXPLICATIONS, null);

		JPanel panelExplicatif = new JPanel(new BorderLayout());
		panelExplicatif.add(commentPanel, BorderLayout.NORTH);

		return panelExplicatif;
	}

	private JPanel buildLegendPanel() {
		JPanel panel = new JPanel();
		panel.setBackground(getBackground());
		// The legend colours come from WrapCellRenderer's own constants, so the legend matches
		// what the formula cells display.
		String content = "<html>" +
				"<p><span style=\"background-color: " + WrapCellRenderer.BACKGROUND_HAS_CHANGED_COLOR.asString() + ";\">fond coloré</span> : la formule est <b>différente</b> de la dernière formule</p>" +
				"<p><span style=\"color:" + WrapCellRenderer.TEXT_COLOR_CUSTOM.asString() + "; \">texte bleu</span> : la formule est <b>différente</b> de la formule de référence  (fournie par Cocktail a partir des spécifications DGFIP)</p>" +
				"</html>";


		ZCommentPanel textPane = new ZCommentPanel(null, content, null);
		panel.add(textPane);

		return panel;
	}

	private JPanel buildBottomPanel() {

		ArrayList<Action> listeActions = new ArrayList<>();

		// The buttons appear in this order, each sized 120 by 25 and placed on the east side, with
		// the legend on the west.
		listeActions.add(myListener.actionImporterModele());
		listeActions.add(myListener.actionExporter());
		listeActions.add(myListener.actionRecopieNMoins1());
		listeActions.add(myListener.actionEnregistrer());
		listeActions.add(myListener.actionAnnuler());
		listeActions.add(myListener.actionImprimer());
		listeActions.add(myListener.actionClose());

		JPanel panelActions = new JPanel(new BorderLayout());
		JPanel bPanel = new JPanel(new BorderLayout());

		JPanel box = ZUiUtil.buildGridLine(ZUiUtil.getButtonListFromActionList(listeActions, 120, 25));
		box.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		bPanel.add(box, BorderLayout.EAST);
		panelActions.add(bPanel);

		bPanel.add(buildLegendPanel(), BorderLayout.WEST);
		return panelActions;
	}

	/**
	 * apres la modification d'une formule, dans la table, on coloriera la ligne suivant le fait que la formule ait ete modifiee
	 *
	 * @param textArea editor de la formule
	 */
	public void editorFocusLost(JTextArea textArea) {
		repaint();
	}

	@Override
	public void updateData() {
		// Rebuilding the rows also replaces dataTableCharges and dataTableProduits, which the
		// model lambdas read. refreshPanel must follow to restore the column settings.
		tableCharges.getBeanTableModel().setData(getChargesRows());
		tableProduits.getBeanTableModel().setData(getProduitsRows());
		refreshPanel();
	}

	private List<CompteResultatRow> getChargesRows() {
		dataTableCharges = mapDataFromDescripteur(CATEGORIE_CHARGE);
		return buildRows(dataTableCharges);
	}

	private List<CompteResultatRow> getProduitsRows() {
		dataTableProduits = mapDataFromDescripteur(CATEGORIE_PRODUIT);
		return buildRows(dataTableProduits);
	}

	private List<CompteResultatRow> buildRows(Object[][] donneeDescripteur) {

		// A row whose label cell is still null was allocated but never filled, so it is dropped.
		// The casts expect Integer line numbers in columns 1 and 3, and a FormuleSet or null in
		// columns 2 and 4.
		return Arrays.stream(donneeDescripteur)
				.filter(poste -> poste[0] != null)
				.map(poste -> new CompteResultatRow(
						poste[0],
						(Integer) poste[1],
						(LigneDescripteur.FormuleSet) poste[2],
						(Integer) poste[3],
						(LigneDescripteur.FormuleSet) poste[4]
				))
				.collect(Collectors.toList());
	}

	/**
	 * Fetched through the listener's controller on every call, so each mapping uses whatever
	 * descripteur the controller holds at that moment.
	 */
	private Descripteur descripteur() {
		return myListener.getBilanResultatAdminCtrl().getDescripteur();
	}

	private int nbPostesAndRegroupementsByCategorie(String categorie) {
		return descripteur().nbPostesAndRegroupementsByCategorie(categorie);
	}

	/**
	 * Produces one row per poste that has exactly two lines, at least one of them in the category.
	 * When the odd (year N) line of a poste carries a group1 or group2 different from the previous
	 * one, a header row is inserted before that poste. The array is sized by
	 * nbPostesAndRegroupementsByCategorie, which must count every poste and header or the writes
	 * run past its end; spare rows stay null.
	 */
	private Object[][] mapDataFromDescripteur(String categorie) {
		Map<Poste, Map<NumeroLigne, LigneDescripteur>> postes = descripteur().getPostes();
		lastGroup1Str = null;
		lastGroup2Str = null;

		Object[][] data = new Object[nbPostesAndRegroupementsByCategorie(categorie)][NOMBRE_COLONNE_TABLE];

		// index de la ligne courante, modifiable depuis les lambdas
		AtomicInteger counter = new AtomicInteger(-1);

		postes.entrySet()
				.stream()
				.filter(poste -> poste.getValue().size() == 2)
				.filter(poste -> poste.getValue()
						.entrySet()
						.stream()
						.anyMatch(numeroLigne -> getLigneDescripteur(numeroLigne).getCategorie().equals(categorie)))
				.forEach(posteIteratee -> {
					// Each qualifying poste starts a new row, and starting the counter at -1 makes
					// the first row index 0.
					counter.getAndIncrement();
					Poste poste = posteIteratee.getKey();
					// The regroupement path, and so the row colour, is taken from whichever of the
					// two lines the map yields first.
					String cheminRegroupement = posteIteratee.getValue().values().stream().findFirst().get().cheminRegroupement();
					final Pair<Color, Color> colors = colorsFor(cheminRegroupement);
					final Poste.PosteEnrichi posteEnrichi = new Poste.PosteEnrichi(poste, colors, cheminRegroupement);
					Map<NumeroLigne, LigneDescripteur> lignes = posteIteratee.getValue();
					lignes.entrySet()
							.stream()
							.filter(ligne -> validerLigneDescripteur(categorie.toLowerCase(), getLigneDescripteur(ligne)))
							.forEach(ligne -> {
								Integer numeroLigne = getNumeroLigne(ligne);
								LigneDescripteur ligneDescripteur = getLigneDescripteur(ligne);
								LigneDescripteur.FormuleSet formule = null;
								if (ligneDescripteur.getFormule() != null) {
									formule = ligneDescripteur.formuleSet();
								}
								data[counter.get()][COLUMN_LIBELLE_POSTE_GROUPE] = posteEnrichi;
								// The parity of the line number picks the year. An odd number such
								// as 7 goes to the N columns and an even one such as 8 to the N-1
								// columns. A negative odd number gives -1 here, falls into default
								// and throws.
								int colonne = numeroLigne % 2;
								switch (colonne) {
									case 0:
										data[counter.get()][COLUMN_FORMULE_N_MOINS1_NL] = numeroLigne;
										data[counter.get()][COLUMN_FORMULE_N_MOINS1] = formule;
										break;
									case 1:
										// A new group1 label turns the current row into a
										// Group1Table header and moves the poste down one row.
										// group2 is then checked the same way, so a poste can be
										// preceded by up to two header rows. When the dictionary
										// has no label, no header is written, but the code is
										// still remembered.
										if ((null != ligneDescripteur.getGroup1()) && (null != getGroup1ValueForFirst(ligneDescripteur.getGroup1()))) {
											data[counter.get()][COLUMN_LIBELLE_POSTE_GROUPE] = new Group1Table(getDictionnaireValue(ligneDescripteur.getGroup1()), colors);
											counter.getAndIncrement();
											data[counter.get()][COLUMN_LIBELLE_POSTE_GROUPE] = posteEnrichi;
										}

										if ((null != ligneDescripteur.getGroup2()) && (null != getGroup2ValueForFirst(ligneDescripteur.getGroup2()))) {
											data[counter.get()][COLUMN_LIBELLE_POSTE_GROUPE] = new Group2Table(getDictionnaireValue(ligneDescripteur.getGroup2()), colors);
											counter.getAndIncrement();
											data[counter.get()][COLUMN_LIBELLE_POSTE_GROUPE] = posteEnrichi;
										}
										data[counter.get()][COLUMN_FORMULE_N_NL] = numeroLigne;
										data[counter.get()][COLUMN_FORMULE_N] = formule;
										break;
									default:
										throw new GfcException("La ligne n'est pas correctement configurée.");
								}
							});
				});

		return data;
	}

	ColorPicker colorPicker = new ColorPicker();

	/**
	 * The fill colour comes from colorPicker for the regroupement path, and the text colour is
	 * always black.
	 */
	private Pair<Color, Color> colorsFor(String cheminRegroupement) {
		Color color = colorPicker.getColor(cheminRegroupement);
		return Pair.of(color, Colors.black_1000.asColor());
	}

	private LigneDescripteur getLigneDescripteur(Map.Entry<NumeroLigne, LigneDescripteur> ligne) {
		return ligne.getValue();
	}

	/**
	 * The line number key is stored as text and parsed here, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private int getNumeroLigne(Map.Entry<NumeroLigne, LigneDescripteur> ligne) {
		return Integer.parseInt(ligne.getKey().getNumeroLigne());
	}

	private String getGroup1ValueForFirst(String code) {
		// Returns null for a code equal to the previous one, so only the first poste of a
		// consecutive run gets a header. Otherwise it records the code and returns its label, or
		// null when there is no label.
		if (null != this.lastGroup1Str && 0 == lastGroup1Str.compareTo(code)) {
			return null;
		}
		lastGroup1Str = code;
		return getDictionnaireValue(code);
	}

	private String getGroup2ValueForFirst(String code) {
		if (null != this.lastGroup2Str && 0 == lastGroup2Str.compareTo(code)) {
			return null;
		}
		lastGroup2Str = code;
		return getDictionnaireValue(code);
	}

	/**
	 * Returns null for a null or empty code, a missing descripteur, metadata or dictionary, or an
	 * absent or empty label. Callers treat all of these as "no header".
	 */
	private String getDictionnaireValue(String code) {
		if (null == code || code.length() < 1) {
			return null;
		}

		final Descripteur descripteur = descripteur();

		if ((null == descripteur) || (null == descripteur.getMetadata()) || (null == descripteur.getMetadata().getDictionnaire())) {
			return null;
		}

		final Map<String, String> dictionnaire = descripteur.getMetadata().getDictionnaire();
		final String libelle = dictionnaire.get(code);

		if (null == libelle) {
			return null;
		}

		if (libelle.length() < 1) {
			return null;
		}

		return libelle;
	}

	/**
	 * The category is compared ignoring case. A null line is rejected, but a line whose
	 * getCategorie returns null would throw here.
	 */
	private boolean validerLigneDescripteur(String categorie, LigneDescripteur ligneDescripteur) {
		return ligneDescripteur != null &&
				ligneDescripteur.getCategorie().equalsIgnoreCase(categorie);
	}

	private NLRenderer nlRenderer = new NLRenderer();
	private TitreCellRenderer titreCellRenderer = new TitreCellRenderer();

	private BeanJTable<CompteResultatRow> creerTable(String categorie) {
		// colorPicker is reset at the start of each table build, before the rows and their colours
		// are computed for this category.
		colorPicker.resetColors();

		final boolean isCharge = isCharge(categorie);

		TableCellRenderer cellRenderer = buildCellRenderer(categorie);
		List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("posteOrGroup", "Poste", 2, 367, false, null, titreCellRenderer),
				new BeanTableModelColumnInfo("formuleN_NL", " ", 4, 42, false, null, nlRenderer),
				new BeanTableModelColumnInfo("formuleN", "N", 2, 333, true, null, cellRenderer),
				new BeanTableModelColumnInfo("formuleNmoins1_NL", " ", 4, 42, false, null, nlRenderer),
				new BeanTableModelColumnInfo("formuleNmoins1", "N-1", 2, 333, true, null, cellRenderer)
		);

		// Building the rows here also fills dataTableCharges or dataTableProduits, which the
		// lambdas below read, so it must happen before the model is created.
		final List<CompteResultatRow> rows = isCharge ? getChargesRows() : getProduitsRows();

		// The row lambda returns the label cell at column 0. The two-argument lambdas read either
		// the cell at the given column or the one to its left, which for the editable columns 2
		// and 4 is their line-number column.
		final BeanTableModelBilanResultat<CompteResultatRow> tableModel =
				new BeanTableModelBilanResultat<>(
						CompteResultatRow.class,
						rows,
						tableColumns,
						myListener,
						this,

						(row) -> isCharge ? getDataCharge(row, 0) : getDataProduit(row, 0),
						(column) -> column == 2 || column == 4, // colonnes N et N-1, editables

						(row, column) -> isCharge ? getDataCharge(row, column - 1) : getDataProduit(row, column - 1),
						(row, column) -> isCharge ? getDataCharge(row, column) : getDataProduit(row, column)

				);

		BeanJTable<CompteResultatRow> table = new BeanJTable<>(tableModel);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		final TableColumnModel columnModel = table.getColumnModel();

		// Only the N line-number column gets a minimum width of COLUMN_WIDTH, and only the N-1 one
		// gets it as a maximum.
		columnModel.getColumn(COLUMN_FORMULE_N_NL).setMinWidth(COLUMN_WIDTH);
		columnModel.getColumn(COLUMN_FORMULE_N_MOINS1_NL).setMaxWidth(COLUMN_WIDTH);

		// The editors are set here for the first display, and refreshPanel reinstalls them on
		// every column after each update.
		columnModel.getColumn(COLUMN_FORMULE_N).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		columnModel.getColumn(COLUMN_FORMULE_N_MOINS1).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));

		table.addListener(PanelUtils.noOpListener);
		PanelUtils.setResizerOnTable(table);

		return table;
	}

	private boolean isCharge(String categorie) {
		return categorie.equals(CATEGORIE_CHARGE);
	}

	/**
	 * The category is ignored, so each table simply gets its own WrapCellRenderer instance, shared
	 * by its N and N-1 columns.
	 */
	private TableCellRenderer buildCellRenderer(String categorie) {
		return new WrapCellRenderer();
	}

	/**
	 * Reads the charges array directly. A row or column outside it throws
	 * ArrayIndexOutOfBoundsException, and the array is null until getChargesRows has run.
	 */
	public Object getDataCharge(int row, int column) {
		return dataTableCharges[row][column];
	}

	public Object getDataProduit(int row, int column) {
		return dataTableProduits[row][column];
	}
}
