package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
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
import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur.FormuleSet;
import org.zalmerix.gfc.app.compta.client.cptefi.support.NumeroLigne;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Poste;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.celleditor.FormuleTableCellEditor;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.listener.IBilanResultatAdminPanelListener;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer.NLRenderer;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer.WrapCellRenderer;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.row.BilanActifRow;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.row.BilanPassifRow;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.tablemodel.BeanTableModelBilanResultat;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;

/**
 * Admin panel for the balance-sheet formulas, with one tab per side. Each tab is a table whose
 * rows come from an Object[][] grid built from the descripteur. The ACTIF grid has 7 columns and
 * the PASSIF grid has 5. Each editable formula column sits just after the column holding its line
 * number (NL).
 */
public class BilanAdminPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1727249573778537138L;

	/** Largeur des champs NL */
	private static final int COL_NL_WIDTH = 45;

	/**
	 * Largeurs preferees des colonnes des postes de l'ACTIF (7 colonnes)
	 * 
	 * Largeur prefere de la premiere colonne : les postes. Ce champ est necessairement le + large <br />
	 * Puis 3 colonnes (Brut, Amortissement, Net N-1) + 3 colonnes pour les NL
	 */
	private static int[] PREFERRED_WIDTH_ACTIF = {
			367, COL_NL_WIDTH, 333, COL_NL_WIDTH, 333, COL_NL_WIDTH, 333
	};

	/**
	 * Largeurs preferees des colonnes des postes du Passif (5 colonnes) <br />
	 * Largeur prefere de la premiere colonne : les postes. Ce champ est necessairement le + large <br />
	 * Puis 2 colonnes du PASSIF + 2 colonnes pour les NL
	 */
	private static int[] PREFERRED_WIDTH_PASSIF = {
		367, COL_NL_WIDTH, 333, COL_NL_WIDTH, 333
	};

	/** Colonne attribuee aux libelle des postes de l'actif */
	static final int COL_LIBELLE_POSTE_GROUP_ACTIF = 0;

	/** Colonne attribuee a la formule du brut N du NL */
	private static final int COL_FORMULE_BRUT_N_NL_ACTIF = 1;

	/**Colonne attribuee a la formule du brut N */
	static final int COL_FORMULE_BRUT_N_ACTIF = 2;

	/** Colonne attribuee a la formule de l'amortissement N du NL */
	private static final int COL_FORMULE_AMORTISSEMENT_NL_ACTIF = 3;

	/** Colonne attribuee a la formule de l'amortissement N */
	static final int COL_FORMULE_AMORTISSEMENT_ACTIF = 4;

	/** Colonne attribuee a la formule N-1 du NL : Cette colonne ne peut etre editee */
	private static final int COL_FORMULE_N_MOINS1_NL_ACTIF = 5;

	/** Colonne attribuee a la formule Net N-1 */
	static final int COL_FORMULE_N_MOINS1_ACTIF = 6;

	/** Nombre de colonnes utiles de la table du bilan ACTIF */
	static final int NB_COL_TABLE_ACTIF = 7;

	/** Colonne attribuee aux libelle des postes du passif */
	static final int COL_LIBELLE_POSTE_GROUP_PASSIF = 0;

	/** Colonne attribuee a la formule du net N du NL */
	private static final int COL_FORMULE_BRUT_N_NL_PASSIF = 1;
	
	/** Colonne attribuee a la formule du net N */
	static final int COL_FORMULE_BRUT_N_PASSIF = 2;

	/** Colonne attribuee a la formule N-1 du NL : Cette colonne ne peut etre editee */
	private static final int COL_FORMULE_N_MOINS1_NL_PASSIF = 3;

	/** Colonne attribuee a la formule Net N-1 */
	static final int COL_FORMULE_N_MOINS1_PASSIF = 4;

	/**
	 * Width of each PASSIF grid row. getBilanPassifRows casts indexes 1 to 4 in the order of the
	 * COL_*_PASSIF constants.
	 */
	private static final int NB_COL_TABLE_PASSIF = 5;

	public static final String ONGLET_ACTIF = "ACTIF";
	public static final String ONGLET_PASSIF = "PASSIF";

	/**
	 * Must be set before initGUI, because createTabs reads the exercice from it.
	 */
	private IBilanResultatAdminPanelListener myListener;

	private JTabbedPane			tabs;

	/** Table des onglet ACTIF et PASSIF */
	private BeanJTable<BilanActifRow> tableBilanActif;
	private BeanJTable<BilanPassifRow> tableBilanPassif;

	private Object[][] dataActifTable = null;
	private Object[][] dataPassifTable = null;

	/** Hauteur minimale d'une ligne en px : hauteur d'une ligne en mode non regroupe */
	public static final int TABLE_ROW_MIN_HEIGHT = 18;

	/** CellRenderer pour la premiere colonne affichant les postes (champs non editable) */
	private TitreCellRenderer   							titreCellRenderer = new TitreCellRenderer();

	/** Color picker pour calculer la couleur de la ligne en fonction du chemin de regroupement */
	ColorPicker colorPicker = new ColorPicker();

	private WrapCellRenderer cellRenderer = new WrapCellRenderer();

	private NLRenderer nlRenderer = new NLRenderer();

	/**
	 * Constructeur
	 * @param listener L'objet qui gere la fenetre
	 */
	public BilanAdminPanel(IBilanResultatAdminPanelListener listener) {
		super();
		myListener = listener;
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel#initGUI()
	 */
	@Override
	public void initGUI() {
		setLayout(new BorderLayout());
		JPanel tmp = new JPanel(new BorderLayout());
		add(tmp, BorderLayout.CENTER);
		// The tables are created inside createTabs, so this call must come before
		// setResizerOnTables.
		tabs = createTabs();
		tmp.add(tabs, BorderLayout.CENTER);
		add(buildTopPanel(), BorderLayout.NORTH);
		add(buildBottomPanel(), BorderLayout.SOUTH);
		
		PanelUtils.setResizerOnTables(tableBilanActif, tableBilanPassif);
	}

	/**
	 * @return l'objet tabs de la fenetre
	 */
	public JTabbedPane getTabs() {
		return tabs;
	}

	@Override
	public void afterPack() {
	}

	public JTabbedPane createTabs() {
		final JTabbedPane p = new JTabbedPane();

		tableBilanActif = creerTableBilanActif();
		tableBilanPassif = creerTableBilanPassif();

		p.addTab("Actif " + myListener.getExercice().exeExercice(), new JScrollPane(tableBilanActif));
		p.addTab("Passif "+ myListener.getExercice().exeExercice(), new JScrollPane(tableBilanPassif));

		return p;
	}


	/**
	 * Repaint du panel a la perte de focus de l'editeur
	 *
	 * @param textArea
	 */
	public void editorFocusLost(JTextArea textArea) {
		// A repaint after editing updates the colouring, which shows whether a formula differs
		// from the last or the reference formula.
		repaint();
	}

	/**
	 * Mets a jours les donnees de la table de donnees
	 */
	private void refreshPanel() {
		// A structure change lets the table rebuild its columns, so the widths, the resize lock
		// and the editors are applied again below. The min/max widths set in creerTableBilanActif
		// are not applied again here.
		tableBilanActif.getBeanTableModel().fireTableStructureChanged();
		PanelUtils.resizeRowHeight(tableBilanActif);
		Collections.list(tableBilanActif.getColumnModel().getColumns()).stream()
				.forEach(c -> {
					// Indexed by model index, so PREFERRED_WIDTH_ACTIF must have one entry per
					// model column (7).
					c.setPreferredWidth(PREFERRED_WIDTH_ACTIF[c.getModelIndex()]);
					c.setResizable(false);
					// Every column gets an editor. Which cells can actually be edited is decided
					// by the column predicate given to the table model.
					c.setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
				});

		tableBilanPassif.getBeanTableModel().fireTableStructureChanged();
		PanelUtils.resizeRowHeight(tableBilanPassif);

		Collections.list(tableBilanPassif.getColumnModel().getColumns()).stream()
				.forEach(c -> {
					c.setPreferredWidth(PREFERRED_WIDTH_PASSIF[c.getModelIndex()]);
					c.setResizable(false);
					c.setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
				});
	}

	/**
	 * Mets a jours les donnees des tables de l'actif et du passif
	 */
	@Override
	public void updateData() {
		// Each set of rows rebuilds dataActifTable and dataPassifTable, which the model reads
		// through getDataActif and getDataPassif.
		tableBilanActif.getBeanTableModel().setData(getBilanActifRows());

		tableBilanPassif.getBeanTableModel().setData(getBilanPassifRows());

		refreshPanel();
	}

	/**
	 * @return Une liste de BilanActifRow initialisees qui trie les lignes ne contenant aucune information
	 */
	List<BilanActifRow> getBilanActifRows() {
		List<BilanActifRow> bilanActifRows = new ArrayList<>();
		dataActifTable = initDataActifTable();

		boolean notNullRow = false;
		//On parcourt les lignes du table
		for (Object[] object : dataActifTable) {
			//Pour chaque ligne on regarde si au moins une colonne est remplie
			notNullRow = false;
			for (Object valCol : object) {
				if (null != valCol) {
					notNullRow = true;
					break;
				}
			}

			// Rows where every cell is null are dropped. The grid is filled from row 0 with no
			// gaps, and every used row has a label in column 0. So the kept rows are a prefix of
			// the grid, and a table row index is also a valid grid row index.
			if (notNullRow) {
				// The casts follow the column layout: odd indexes hold the line number (Integer),
				// even indexes from 2 hold a FormuleSet or null.
				bilanActifRows.add(new BilanActifRow(object[0],
						(Integer)object[1], (FormuleSet)object[2],
						(Integer)object[3], (FormuleSet)object[4],
						(Integer)object[5], (FormuleSet)object[6]));
			}
		}
		return bilanActifRows;
	}

	/**
	 * @return Une liste de BilanPassifRow initialisees qui trie les lignes ne contenant aucune information
	 */
	List<BilanPassifRow> getBilanPassifRows() {
		List<BilanPassifRow> bilanPassifRows = new ArrayList<>();
		dataPassifTable = initDataPassifTable();

		boolean notNullRow = false;
		//On parcourt les lignes de la table
		for (Object[] object : dataPassifTable) {
			notNullRow = false;
			//On regarde si au moins une colonne est remplie
			for (Object valCol : object) {
				if (null != valCol) {
					notNullRow = true;
					break;
				}
			}

			if (notNullRow) {
				bilanPassifRows.add(new BilanPassifRow(object[0],
						(Integer)object[1], (FormuleSet)object[2],
						(Integer)object[3], (FormuleSet)object[4]));
			}
		}
		return bilanPassifRows;
	}

	private int nbPostesActif() {
		// The grid is sized from this count. It must cover one row per 4-line poste plus one row
		// per group label inserted, or the row index runs past the array.
		return descripteur().nbPostesAndRegroupementsByCategorie(ONGLET_ACTIF);
	}

	private int nbPostesPassif() {
		return descripteur().nbPostesAndRegroupementsByCategorie(ONGLET_PASSIF);
	}

	private Descripteur descripteur() {
		return myListener.getBilanResultatAdminCtrl().getDescripteur();
	}

	/**
	 * @param categorie Categorie
	 * @param group1 Nom du group 1
	 * @param group2 Nom du Group 2
	 * @return Le chemin du regroupement par categorie suivi par les 2 groups eventuels
	 */
	public String cheminRegroupement(String categorie, String group1, String group2) {
		// Null parts become empty but the separators stay. For example ("ACTIF", "G1", null) gives
		// "ACTIF:G1:".
		return (categorie == null ? "" : categorie) + ":"
				+ (group1 == null ? "" : group1) + ":"
				+ (group2 == null ? "" : group2);
	}


	/**
	 * Calcul la couleur du poste en fonction du groupe auquel il est lie <br />
	 * Utilise un ColorPicker pour uniformiser les couleurs des postes
	 * @param cheminRegroupement Le chemin du regroupement par categorie suivi par les 2 groups eventuels
	 * @return Un Pair <strong>couleurFond</strong>, <strong>colorTexte</strong>
	 */
	private Pair<Color, Color> colorsFor(String cheminRegroupement) {
		Color color = colorPicker.getColor(cheminRegroupement);
		// Only the background depends on the path. The text is always black.
		return Pair.of(color, Colors.black_1000.asColor());
	}

	/**
	 * Mets en cache la derniere chaine affiche au group 1
	 */
	private String lastGroup1Str = null;
	/**
	 * Mets en cache la derniere chaine affiche au group 2
	 */
	private String lastGroup2Str = null;

	/**
	 * Retourne le libelle du groupe 1 a afficher seulement si le numero du group 1 a afficher est different de celui affiche par la derniere ligne
	 * @param code Le code du Group1
	 * @return Le <strong>libelle</strong> du group 1 si celui-ci n'a pas encore ete affichee, sinon <strong>null</strong>
	 */
	private String getGroup1ValueForFirst(String code) {
		// Returns null when the code equals the one seen on the previous call. A label is then
		// produced only when the group changes between consecutive postes. The cache is not reset
		// by either grid build, so it carries over between the ACTIF and PASSIF builds and between
		// rebuilds.
		if (null != lastGroup1Str && lastGroup1Str.equals(code)) {
			return null;
		}
		lastGroup1Str = code;
		// The cache is updated even when the dictionary has no label for this code.
		return getDictionnaireValue(code);
	}

	/**
	 * Retourne le libelle du groupe 2 a afficher seulement si le numero du group 2 a afficher est different de celui affiche par la derniere ligne
	 * @param code Le code du Group2
	 * @return  Le libelle du group 2 si celui-ci n'a pas encore ete affiche, sinon <strong>null</strong>
	 */
	private String getGroup2ValueForFirst(String code) {
		if (null != lastGroup2Str && lastGroup2Str.equals(code)) {
			return null;
		}
		lastGroup2Str = code;
		return getDictionnaireValue(code);
	}


	/**
	 * @param code Code du group (1 ou 2)
	 * @return null si le dictionnaire ne contient pas la cle :code: ou si la taille du libelle de ce code est < 1 (ex il y a le code dans le dictionnaire), sinon le libelle du code
	 */
	private String getDictionnaireValue(String code) {
		// A null or empty code, or a missing descripteur, metadata or dictionary, gives null.
		if (null == code || code.length() < 1) {
			return null;
		}

		if (null == myListener.getBilanResultatAdminCtrl().getDescripteur()
				|| null == myListener.getBilanResultatAdminCtrl().getDescripteur().getMetadata()
				|| null == myListener.getBilanResultatAdminCtrl().getDescripteur().getMetadata().getDictionnaire()) {
			return null;
		}

		Map<String, String> dictionnaire = myListener.getBilanResultatAdminCtrl().getDescripteur().getMetadata().getDictionnaire();
		String libelle = dictionnaire.get(code);

		// A code that is missing from the dictionary, or mapped to an empty label, both give null.
		if ( null != libelle && libelle.length() < 1) {
			return null;
		}

		return libelle;
	}


	private JPanel buildTopPanel() {
		ZCommentPanel commentPanel = new ZCommentPanel("Paramétrage du bilan ",
				"<html>"
				+ "<ul>"
				+ "<li>Le format du bilan est fourni par Cocktail sur la base des obligations réglementaires "
				+ "émises par le bureau CE2B de la DGFiP : la structure, l’ordonnancement et le détail des postes et libellés "
				+ "ne sont pas modifiables. Vous pouvez modifier ici les formules de calcul du bilan."
				+ " Exemple de formule acceptée : SD4096 + SD(472-4729). </li>"

				+ "<li>La formule présentée pour le montant net N-1 d’un poste correspond par défaut à la formule paramétrée "
				+ "pour ce même poste sur l’exercice précédent. Si le poste n’existait pas en N-1 (ou est une version modifiée) "
				+ "alors aucune formule N-1 n’est proposée. Vous pouvez créer/modifier ces formules.</li>"

				+ "<li>Une formule vide est traduite par 0 dans le Bilan. </li>"

				+ "<li>NB : il est important de vous assurez de la cohérence des formules (exemple : utilisation d’un même compte sur 2 postes).  </li>"
				+ "</ul>"
				+ "</html>", null);
		JPanel p = new JPanel(new BorderLayout());
		p.add(commentPanel, BorderLayout.NORTH);

		return p;
	}


	/**
	 * @return Une legende en bas du gfc
	 */
	private JPanel buildLegendPanel() {
		JPanel panel = new JPanel();
		panel.setBackground(getBackground());

		String content = "<html>" +
				"<p><span style=\"background-color: " + WrapCellRenderer.BACKGROUND_HAS_CHANGED_COLOR.asString() + ";\">fond coloré</span> : la formule est <b>différente</b> de la dernière formule</p>" +
				"<p><span style=\"color:" + WrapCellRenderer.TEXT_COLOR_CUSTOM.asString() + "; \">texte bleu</span> : la formule est <b>différente</b>"
				+ " de la formule de référence  (fournie par Cocktail a partir des spécifications DGFIP)</p>" +
				"</html>";
		ZCommentPanel textPane = new ZCommentPanel(null, content, null);
		panel.add(textPane);
		return panel;
	}

	private JPanel buildBottomPanel() {
		ArrayList<Action> list = new ArrayList<>();
		list.add(myListener.actionImporterModele());
		list.add(myListener.actionExporter());
		list.add(myListener.actionRecopieNMoins1());
		list.add(myListener.actionEnregistrer());
		list.add(myListener.actionAnnuler());
		list.add(myListener.actionImprimer());
		list.add(myListener.actionClose());


		JPanel p = new JPanel(new BorderLayout());
		JPanel bPanel = new JPanel(new BorderLayout());
		// The list order is the order of the buttons. Each button is 120 by 25 px.
		JPanel box = ZUiUtil.buildGridLine(ZUiUtil.getButtonListFromActionList(list, 120, 25));
		box.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		bPanel.add(box, BorderLayout.EAST);
		p.add(bPanel);

		bPanel.add(buildLegendPanel(), BorderLayout.WEST);

		return p;
	}

	private Object[][] initDataActifTable() {
		if (null == myListener.getBilanResultatAdminCtrl().getDescripteur()) {
			// Without a descripteur the ACTIF grid cannot be built, and the build fails with a
			// GfcException.
			throw new GfcException("Pas de descripteur");
		}

		// Colours are assigned again from scratch on every build, so the same path gets a
		// consistent colour within one grid.
		colorPicker.resetColors();
		Object[][] data = new Object[nbPostesActif()][NB_COL_TABLE_ACTIF];
		Poste currentPoste;
		// Starts at -1 because it is incremented before the first poste is written.
		int ligneData = -1;

		//Boucle sur les postes
		for (Map.Entry<Poste, Map<NumeroLigne, LigneDescripteur>> poste : myListener.getBilanResultatAdminCtrl().getDescripteur().getPostes().entrySet()) {
			Map<NumeroLigne, LigneDescripteur> lignes = poste.getValue();
			int colNum = lignes.size();

			// Postes are told apart by their number of lines: 4 lines are taken as ACTIF, every
			// other count is skipped here.
			if ( colNum != 4) { //Seuls les postes de l'ACTIF ont 4 lignes
				continue;
			}
			ligneData++;

			currentPoste = poste.getKey();
			NumeroLigne numeroLigne = null;
			LigneDescripteur ligneDescripteur = null;

			//Boucle sur les lignes du poste
			for (Map.Entry<NumeroLigne, LigneDescripteur> ligne : poste.getValue().entrySet() ) {
				//Recuperer le numéro de ligne : 
				numeroLigne = ligne.getKey();
				String numeroLigneStr = numeroLigne.getNumeroLigne();
				// The line number must be numeric, or a NumberFormatException ends the build.
				Integer numeroLigneInt = Integer.parseInt(numeroLigneStr);

				//Recuperer la ligne du descripteur
				ligneDescripteur = ligne.getValue();

				// Calculer la couleur
				String cheminRegroupement = ligneDescripteur.cheminRegroupement();
				Pair<Color, Color> colors = colorsFor(cheminRegroupement);

				Poste.PosteEnrichi posteEnrichi = new Poste.PosteEnrichi(currentPoste, colors, cheminRegroupement);
				// Column 0 is written for every line of the poste, even one whose category is not
				// ACTIF. So a kept poste always has a label row.
				data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;

				//Si on a des informations
				if (ligneDescripteur != null && ligneDescripteur.getCategorie().equalsIgnoreCase( ONGLET_ACTIF)) {
					//Si une formule a ete initialisee dans le gestionnaire
					FormuleSet formule = null;
					// With no formula the cell stays null and is shown empty.
					if (ligneDescripteur.getFormule() != null) {
						formule = ligneDescripteur.formuleSet();
					}

					// The remainder picks the column. For example lines 13, 14 and 16 give 1 (Brut
					// N), 2 (Amortissement) and 0 (Net N-1). A remainder of 3 has no case, and
					// that line is not placed in any column.
					int col = numeroLigneInt % 4;

					switch (col) {
					case 0:
						data[ligneData][COL_FORMULE_N_MOINS1_NL_ACTIF]   = numeroLigneInt;
						data[ligneData][COL_FORMULE_N_MOINS1_ACTIF] = formule;
						break;
					// Only the line with remainder 1 can insert group label rows: group 1 first,
					// then group 2, each above the poste. The poste label moves down each time.
					case 1:
						//Ajout dans la premiere ligne des libelle des groups
						if (null != ligneDescripteur.getGroup1() && null != getGroup1ValueForFirst(ligneDescripteur.getGroup1())) {
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = new Group1Table(getDictionnaireValue(ligneDescripteur.getGroup1()), colors);
							// Values already written for this poste stay on the row that now holds
							// the group label. The line with remainder 1 and the later lines go on
							// the new row.
							ligneData++;
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;
						}

						if (null != ligneDescripteur.getGroup2() && null != getGroup2ValueForFirst(ligneDescripteur.getGroup2())) {
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = new Group2Table(getDictionnaireValue(ligneDescripteur.getGroup2()), colors);
							ligneData++;
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;
						}

						data[ligneData][COL_FORMULE_BRUT_N_NL_ACTIF]   = numeroLigneInt;
						data[ligneData][COL_FORMULE_BRUT_N_ACTIF] = formule;
						break;
					// Remainder 2: the amortissement line.
					case 2:
						data[ligneData][COL_FORMULE_AMORTISSEMENT_NL_ACTIF]   = numeroLigneInt;
						data[ligneData][COL_FORMULE_AMORTISSEMENT_ACTIF] = formule;
						break;
					}
				}
			}
		}
		return data;
	}


	/**
	 * Same layout as the ACTIF build, but for postes with exactly 2 lines. There are no
	 * amortissement columns.
	 */
	private Object[][] initDataPassifTable() {
		if (null == myListener.getBilanResultatAdminCtrl().getDescripteur()) {
			return null;
		}

		colorPicker.resetColors();
		// Sized from the PASSIF count, which must also include the group label rows.
		Object[][] data = new Object[nbPostesPassif()][NB_COL_TABLE_PASSIF];
		Poste currentPoste;
		int ligneData = -1;

		//Boucle sur les postes
		for (Map.Entry<Poste, Map<NumeroLigne, LigneDescripteur>> poste : myListener.getBilanResultatAdminCtrl().getDescripteur().getPostes().entrySet()) {
			Map<NumeroLigne, LigneDescripteur> lignes = poste.getValue();
			int colNum = lignes.size();

			// Postes are told apart by their number of lines: only 2-line postes are kept.
			if ( colNum != 2) { //Seuls les postes du PASSIF ont 2 lignes
				continue;
			}
			ligneData++;

			currentPoste = poste.getKey();
			NumeroLigne numeroLigne = null;
			LigneDescripteur ligneDescripteur = null;

			//Boucle sur les lignes du poste
			for (Map.Entry<NumeroLigne, LigneDescripteur> ligne : poste.getValue().entrySet() ) {
				numeroLigne = ligne.getKey();
				//Recuperer le numéro de ligne : 
				String numeroLigneStr = numeroLigne.getNumeroLigne();
				Integer numeroLigneInt = Integer.parseInt(numeroLigneStr);

				//Recuperer la ligne du descripteur
				ligneDescripteur = ligne.getValue();

				// Calculer la couleur
				String cheminRegroupement = ligneDescripteur.cheminRegroupement();
				Pair<Color, Color> colors = colorsFor(cheminRegroupement);

				Poste.PosteEnrichi posteEnrichi = new Poste.PosteEnrichi(currentPoste, colors, cheminRegroupement);
				data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;

				//Si on a des informations
				if (ligneDescripteur != null && ligneDescripteur.getCategorie().equalsIgnoreCase( ONGLET_PASSIF)) {
					//Si une formule a ete initialisee dans le gestionnaire
					FormuleSet formuleSet = null;
					if (ligneDescripteur.getFormule() != null) {
						formuleSet = ligneDescripteur.formuleSet();
					}
					// Odd lines go to Net N and even lines to Net N-1. For example line 7 gives
					// Net N and line 8 gives Net N-1.
					int col = numeroLigneInt % 2;

					switch (col) {
					case 0:
						data[ligneData][COL_FORMULE_N_MOINS1_NL_PASSIF]   = numeroLigneInt;
						data[ligneData][COL_FORMULE_N_MOINS1_PASSIF] = formuleSet;
						break;
					case 1:
						//Ajout dans la premiere ligne des libelle des groups
						if (null != ligneDescripteur.getGroup1() && null != getGroup1ValueForFirst(ligneDescripteur.getGroup1())) {
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = new Group1Table(getDictionnaireValue(ligneDescripteur.getGroup1()), colors);
							ligneData++;
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;
						}

						if (null != ligneDescripteur.getGroup2() && null != getGroup2ValueForFirst(ligneDescripteur.getGroup2())) {
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = new Group2Table(getDictionnaireValue(ligneDescripteur.getGroup2()), colors);
							ligneData++;
							data[ligneData][COL_LIBELLE_POSTE_GROUP_ACTIF] = posteEnrichi;
						}

						data[ligneData][COL_FORMULE_BRUT_N_NL_PASSIF]   = numeroLigneInt;
						data[ligneData][COL_FORMULE_BRUT_N_PASSIF] = formuleSet;
						break;
					}
				}
			}
		}
		return data;
	}


	private BeanJTable<BilanActifRow> creerTableBilanActif() {
		
		final List<BeanTableModelColumnInfo> tableColumns = 
				Arrays.asList(
						new BeanTableModelColumnInfo("posteOrGroup", "Poste", 2, 367, false, null, titreCellRenderer),

						new BeanTableModelColumnInfo("formuleBrutN_NL", " ", 4, COL_NL_WIDTH, false, null, nlRenderer),
						new BeanTableModelColumnInfo("formuleBrutN", "Brut N", 2, 333, true, null, cellRenderer),

						new BeanTableModelColumnInfo("formuleAmortissement_NL", " ", 4, COL_NL_WIDTH, false, null, nlRenderer),
						new BeanTableModelColumnInfo("formuleAmortissement", "Amortissement", 2, 333, true, null, cellRenderer),

						new BeanTableModelColumnInfo("formuleNmoins1_NL", " ", 4, COL_NL_WIDTH, false, null, nlRenderer),
						new BeanTableModelColumnInfo("formuleNmoins1", "Net N-1", 2, 333, true, null, cellRenderer)
						);

		// The model reads the poste from column 0. Only columns 2, 4 and 6 can be edited. For a
		// formula cell, the line number is read from the column just to its left (column-1).
		final BeanTableModelBilanResultat<BilanActifRow> tableModel = new BeanTableModelBilanResultat<>(
				BilanActifRow.class, 
				getBilanActifRows(), 
				tableColumns, 
				myListener, 
				this, 
				(row) -> getDataActif(row, COL_LIBELLE_POSTE_GROUP_ACTIF),
				(column) ->  (column == COL_FORMULE_BRUT_N_ACTIF 
					|| column == COL_FORMULE_AMORTISSEMENT_ACTIF
					|| column == COL_FORMULE_N_MOINS1_ACTIF) ,
				((row, column) -> getDataActif(row, column-1) ), 
				((row, column) -> getDataActif(row, column) ));

		final BeanJTable<BilanActifRow> table = new BeanJTable<>(tableModel);
		
		table.setBackground(Colors.grey_300.asColor());
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		// The COL_* constants are used as view indexes on the column model, so column reordering
		// stays disabled to keep view and model in step.
		table.getTableHeader().setReorderingAllowed(false);

		final TableColumnModel columnModel = table.getColumnModel();
		// The NL columns are fixed at COL_NL_WIDTH by setting both the min and max width.
		columnModel.getColumn(COL_FORMULE_BRUT_N_NL_ACTIF).setMinWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_BRUT_N_NL_ACTIF).setMaxWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_AMORTISSEMENT_NL_ACTIF).setMinWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_AMORTISSEMENT_NL_ACTIF).setMaxWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_N_MOINS1_NL_ACTIF).setMinWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_N_MOINS1_NL_ACTIF).setMaxWidth(COL_NL_WIDTH);
		
		columnModel.getColumn(COL_FORMULE_BRUT_N_ACTIF).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		columnModel.getColumn(COL_FORMULE_AMORTISSEMENT_ACTIF).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		columnModel.getColumn(COL_FORMULE_N_MOINS1_ACTIF).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));

		table.addListener(PanelUtils.noOpListener);

		return table;
	}

	private BeanJTable<BilanPassifRow> creerTableBilanPassif() {
		final List<BeanTableModelColumnInfo> tableColumns = 
				Arrays.asList(
						new BeanTableModelColumnInfo("posteOrGroup", "Poste", 2, 367, false, null, titreCellRenderer),

						new BeanTableModelColumnInfo("formuleBrutN_NL", " ", 4, COL_NL_WIDTH, false, null, nlRenderer),
						new BeanTableModelColumnInfo("formuleBrutN", "Net N", 2, 333, true, null, cellRenderer),

						new BeanTableModelColumnInfo("formuleNmoins1_NL", " ", 4, COL_NL_WIDTH, false, null, nlRenderer),
						new BeanTableModelColumnInfo("formuleNmoins1", "Net N-1", 2, 333, true, null, cellRenderer)
						);

		// Same wiring as the ACTIF table. Only columns 2 and 4 can be edited, and each one reads
		// its line number from column-1.
		final BeanTableModelBilanResultat<BilanPassifRow> tableModel = new BeanTableModelBilanResultat<>(
				BilanPassifRow.class, 
				getBilanPassifRows(), 
				tableColumns, 
				myListener, 
				this, 
				(row) -> getDataPassif(row, COL_LIBELLE_POSTE_GROUP_PASSIF),
				(column) ->  (column == COL_FORMULE_BRUT_N_PASSIF
					|| column == COL_FORMULE_N_MOINS1_PASSIF) ,
				((row, column) -> getDataPassif(row, column-1) ), 
				((row, column) -> getDataPassif(row, column) ));

		final BeanJTable<BilanPassifRow> table = new BeanJTable<>(tableModel);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		table.getTableHeader().setReorderingAllowed(false);

		final TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(COL_FORMULE_BRUT_N_NL_PASSIF).setMinWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_BRUT_N_NL_PASSIF).setMaxWidth(COL_NL_WIDTH);
		
		columnModel.getColumn(COL_FORMULE_N_MOINS1_NL_PASSIF).setMinWidth(COL_NL_WIDTH);
		columnModel.getColumn(COL_FORMULE_N_MOINS1_NL_PASSIF).setMaxWidth(COL_NL_WIDTH);
		
		columnModel.getColumn(COL_FORMULE_BRUT_N_PASSIF).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));
		columnModel.getColumn(COL_FORMULE_N_MOINS1_PASSIF).setCellEditor(new FormuleTableCellEditor(this::editorFocusLost));

		table.addListener(PanelUtils.noOpListener);

		return table;
	}


	/**
	 * The row is a grid row. It matches the table row because the kept rows are a prefix of the
	 * grid.
	 */
	public Object getDataActif(int row, int column) {
		return dataActifTable[row][column];
	}

	/**
	 * The grid is replaced on every getBilanActifRows call, so a value set here lasts only until
	 * the next rebuild.
	 */
	public void setDataActif(int row, int column, Object o) {
		dataActifTable[row][column] = o;

	}

	public Object getDataPassif(int row, int column) {
		return dataPassifTable[row][column];
	}

	public void setDataPassif(int row, int column, Object o) {
		dataPassifTable[row][column] = o;

	}

}
