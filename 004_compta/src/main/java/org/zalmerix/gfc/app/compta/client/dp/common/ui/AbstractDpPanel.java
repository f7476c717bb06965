/*
 * Builds the search screen for payment requests: a filter form of five bordered rows with two
 * warning panels above it and a search button to its right, plus a single-selection results table.
 * Every user action (search, close, row selection) is forwarded to the IDpMdl given to the
 * constructor, and every filter field is bound to a model obtained from that object's
 * IDpFiltreRechercheMdl. The order of calls matters: construct, then call initGUI, whose warning
 * panels must exist before the form is assembled. createDpList builds the results table
 * separately, and subclasses can override the five row builders to change which filters appear.
 */
package org.zalmerix.gfc.app.compta.client.dp.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.Panel;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnSearchDpEligibleConsoCPPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnSearchMaxResultsPanel;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;

/**
 * Holds the widgets shared by the DP search screens, but it never adds searchFormPanel or the
 * results panel to itself, so a subclass has to place them in its own layout.
 */
public abstract class AbstractDpPanel extends ZKarukeraPanel {

  private static final long serialVersionUID = 1L;

  public static final String TITLE_ACTION_CLOSE = "Fermer";
  private static final String TITLE_ACTION_RECHERCHER = "Rechercher";
  private static final String DESC_ACTION_RECHERCHER = "Rechercher les demandes de paiement";
  
  /**
   * Receives every action and selection change from this panel; it is set once in the constructor
   * and never replaced.
   */
  private final IDpMdl model;
  
  /**
   * The public widget fields stay null until initGUI, createDpList or buildFiltreLigne3 has run,
   * so code reading them must run after those calls.
   */
  public WarnSearchMaxResultsPanel warnSearchMaxResultsPanel;
  public WarnSearchDpEligibleConsoCPPanel warnSearchDpEligibleConsoCPPanel;
  public BeanJTable<RechercheDpRepresentation> dpResultsTable;
  protected JPanel searchFormPanel;
  public ZActionField searchEBField;
  
  /**
   * Protected so subclasses can put it on their own buttons; nothing in this class attaches it to
   * a component.
   */
  protected ActionClose actionClose = new ActionClose();
  /**
   * One shared instance serves as the search button's action and as the default action of most
   * filter fields, so every route ends in the same model.onActionRechercher call.
   */
  private Action actionRechercher = new ActionRechercher();

  /**
   * Contract the panel needs from its controller; only the search, close, selection and
   * filter-model methods are called from this class.
   */
  public interface IDpMdl {
    public void onActionRechercher();
    public void onActionClose();
    public IDpFiltreRechercheMdl getFiltreRechercheMdl();
    public DpFiltreRecherche getFiltreRecherche();
    public void onSelectionDpChanged(RechercheDpRepresentation dp);   
    public List<RechercheDpRepresentation> listeDps();    
    public boolean isMaxNbResultatsAtteint();
    public boolean isFiltreEligibleConsoCPAndResultatsContientDPNonEligibleConsoDP();
    public RechercheDpRepresentation getSelectedDp();
  }

  /**
   * Builds no widgets; initGUI must be called afterwards for the panel to have any content.
   */
  public AbstractDpPanel(IDpMdl model) {
    super();
    this.model = model;
  }

  /**
   * The warning panels are created before createSearchFormPanel runs because that method adds them
   * to a Box; if the order were swapped, a null component would be added and Swing would throw a
   * NullPointerException.
   */
  public void initGUI() {
    warnSearchMaxResultsPanel = Panel.createWarnSearchMaxResultsPanel(null);
    warnSearchDpEligibleConsoCPPanel = Panel.createWarnSearchDpEligibleConsoCPPanel();
    
    searchFormPanel = ZUiUtil.encloseInPanelWithTitle("Filtres de recherche", null,
        ZConst.BG_COLOR_TITLE, createSearchFormPanel(), null, null);
    searchFormPanel.updateUI();
    
    // Runs only after the whole form is enclosed, so every field produced by the five row builders
    // lies inside the container passed here.
    IZDataComponent.updateDataFromContainer(searchFormPanel);   
  }

  
  /**
   * Lays out the warnings in the NORTH slot, the stacked filter rows in the CENTER slot and the
   * search button in the EAST slot of a BorderLayout.
   */
  protected JPanel createSearchFormPanel() {
    // Fetched once and handed to every row builder, so all rows bind to the same filter model.
    final IDpFiltreRechercheMdl filtreRechercheMdl = this.model.getFiltreRechercheMdl();
    
    // Each row list is turned into an array because buildLine takes components as an array; an
    // empty list would give an empty line.
    final JPanel ligne1 = ZKarukeraPanel.buildLine(buildFiltreLigne1(filtreRechercheMdl).toArray(new Component[0]));
    ZUiUtil.setSimpleLineBorder(ligne1);
    
    final JPanel ligne2 = ZKarukeraPanel.buildLine(buildFiltreLigne2(filtreRechercheMdl).toArray(new Component[0]));
    ZUiUtil.setSimpleLineBorder(ligne2);
    
    final JPanel ligne3 = ZKarukeraPanel.buildLine(buildFiltreLigne3(filtreRechercheMdl).toArray(new Component[0]));
    ZUiUtil.setSimpleLineBorder(ligne3);
    
    final JPanel ligne4 = ZKarukeraPanel.buildLine(buildFiltreLigne4(filtreRechercheMdl).toArray(new Component[0]));
    ZUiUtil.setSimpleLineBorder(ligne4);
    
    final JPanel ligne5 = ZKarukeraPanel.buildLine(buildFiltreLigne5(filtreRechercheMdl).toArray(new Component[0]));
    ZUiUtil.setSimpleLineBorder(ligne5);
    
    // The vertical box keeps the rows in order, with row 1 at the top and row 5 at the bottom.
    Box searchFormBox = Box.createVerticalBox();
    searchFormBox.add(ligne1);
    searchFormBox.add(ligne2);
    searchFormBox.add(ligne3);
    searchFormBox.add(ligne4);
    searchFormBox.add(ligne5);
    
    Box warningFormBox = Box.createVerticalBox();
    warningFormBox.add(warnSearchMaxResultsPanel);
    warningFormBox.add(warnSearchDpEligibleConsoCPPanel);
  
    final JPanel searchPanel = new JPanel(new BorderLayout());
    searchPanel.setBorder(ZKarukeraPanel.createMargin());
    searchPanel.add(warningFormBox, BorderLayout.NORTH);
    searchPanel.add(searchFormBox, BorderLayout.CENTER);  
    
    searchPanel.add(ZUiUtil.getButtonFromAction(actionRechercher), BorderLayout.EAST);
    
    return searchPanel;
  }

  /**
   * Row 1 has four free-text filters, and each one gets actionRechercher as its default action.
   */
  protected List<Component> buildFiltreLigne1(IDpFiltreRechercheMdl filtreRechercheMdl) {
    ZFormPanel searchFournisseur = ZFormPanel.buildLabelField("Fournisseur", filtreRechercheMdl.searchFournisseurTextModel(),20,80);
    searchFournisseur.setDefaultAction(actionRechercher);
    
    ZFormPanel searchTiersAPayer = ZFormPanel.buildLabelField("Tiers à payer", filtreRechercheMdl.searchTiersAPayerTextModel(),20,80);
    searchTiersAPayer.setDefaultAction(actionRechercher);
    
    ZFormPanel searchNumDP = ZFormPanel.buildLabelField("N° DP", filtreRechercheMdl.searchNumDpTextModel(),10,50);
    searchNumDP.setDefaultAction(actionRechercher);
    
    ZFormPanel searchPconum = ZFormPanel.buildLabelField("Imputation", filtreRechercheMdl.searchPcoNumModel(),10,70);
    searchPconum.setDefaultAction(actionRechercher);
    
    List<Component> components = new ArrayList<>();
    components.add(searchFournisseur);
    components.add(searchTiersAPayer);
    components.add(searchNumDP);    
    components.add(searchPconum);
    
    return components;
  }

  protected List<Component> buildFiltreLigne2(IDpFiltreRechercheMdl filtreRechercheMdl) {
    // Row 2 combines a numeric min/max range, a date min/max range with a calendar icon and a text
    // field; the two range panels take a min model and a max model each.
    ZFormPanel searchMontatAPayer = ZFormPanel.buildFourchetteNumberFields("<= Mt Facture TTC <=", 
        filtreRechercheMdl.montantAPayerMinFieldModel(), filtreRechercheMdl.montantAPayerMaxFieldModel(),
        ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_DECIMAL);        
    searchMontatAPayer.setDefaultAction(actionRechercher);
    
    ZFormPanel searchDatesEcheanceModePaiementEb = ZFormPanel.buildFourchetteDateFields("<= Date échéance <=", 
        filtreRechercheMdl.dateEcheanceMinFieldModel(), filtreRechercheMdl.dateEcheanceMaxFieldModel(),
        ZConst.FORMAT_DATESHORT, ZIcon.getIconForName("7days_16"));        
    searchDatesEcheanceModePaiementEb.setDefaultAction(actionRechercher);
    
    ZFormPanel searchNumFactureFournisseur = ZFormPanel.buildLabelField("N° Fact.", filtreRechercheMdl.searchNumFactureFournisseurTextModel(),20,80);
    searchNumFactureFournisseur.setDefaultAction(actionRechercher);
    
    List<Component> components = new ArrayList<>();
    components.add(searchMontatAPayer);
    components.add(searchDatesEcheanceModePaiementEb);
    components.add(searchNumFactureFournisseur);  
    
    return components;
  }

  protected List<Component> buildFiltreLigne3(IDpFiltreRechercheMdl filtreRechercheMdl) {
    // Combo filters are built from an empty HashMap with the key "key" and get no default action;
    // selection changes go to the listener supplied by the filter model.
    ZFormPanel searchModePaiement = ZFormPanel.buildLabelComboBoxField("Mode paiement", 
        filtreRechercheMdl.searchModePaiementFieldModel(),
        new HashMap(), "key", filtreRechercheMdl.searchModePaiementFieldListener());
    
    // The EB filter is assembled by hand: a label plus a ZActionField whose button runs
    // getActionSelectEB. The field is kept in searchEBField so code outside this method can reach
    // it.
    ZFormPanel searchEB = new ZFormPanel();
    searchEB.add(new JLabel("Entité budgétaire"));
    searchEBField = new ZActionField(filtreRechercheMdl.searchEBFieldModel(), filtreRechercheMdl.getActionSelectEB());
    // Widens the text part of the action field to 30 columns.
    searchEBField.getMyTexfield().setColumns(30); 
    searchEB.add(searchEBField);
    
    List<Component> components = new ArrayList<>();
    components.add(searchModePaiement);
    components.add(searchEB);
    
    return components;
  }

  /**
   * Row 4 holds the creation-date range and two label text filters, each triggering a search as
   * its default action.
   */
  protected List<Component> buildFiltreLigne4(IDpFiltreRechercheMdl filtreRechercheMdl) {
    ZFormPanel searchDatesCreationModePaiementEb = ZFormPanel.buildFourchetteDateFields("<= Date création <=", 
        filtreRechercheMdl.dateCreationMinFieldModel(), filtreRechercheMdl.dateCreationMaxFieldModel(),
        ZConst.FORMAT_DATESHORT, ZIcon.getIconForName("7days_16"));        
    searchDatesCreationModePaiementEb.setDefaultAction(actionRechercher);
    
    ZFormPanel searchLibelleEJ = ZFormPanel.buildLabelField("Libellé EJ", filtreRechercheMdl.searchLibelleEjTextModel(),20,80);
    searchLibelleEJ.setDefaultAction(actionRechercher);
    
    ZFormPanel searchLibelleDP = ZFormPanel.buildLabelField("Libellé DP", filtreRechercheMdl.searchLibelleDpTextModel(),20,80);
    searchLibelleDP.setDefaultAction(actionRechercher);
    
    List<Component> components = new ArrayList<>();
    components.add(searchDatesCreationModePaiementEb);
    components.add(searchLibelleEJ);
    components.add(searchLibelleDP);  
    
    return components;
  }

  /**
   * Row 5 holds only the two combo filters, type and suspension status, each wired to its own
   * listener from the filter model.
   */
  protected List<Component> buildFiltreLigne5(IDpFiltreRechercheMdl filtreRechercheMdl) {
    ZFormPanel searchTypeDP = ZFormPanel.buildLabelComboBoxField("Type DP", 
        filtreRechercheMdl.searchTypeDPFieldModel(),
        new HashMap(), "key", filtreRechercheMdl.searchTypeDPFieldListener());
    
    ZFormPanel searchDPMisesEnInstance = ZFormPanel.buildLabelComboBoxField("Mise en instance", 
        filtreRechercheMdl.searchDpMisesEnInstanceFieldModel(),
        new HashMap(), "key", filtreRechercheMdl.searchDpMiseEnInstanceFieldListener());
    
    List<Component> components = new ArrayList<>();
    components.add(searchTypeDP);
    components.add(searchDPMisesEnInstance);
    
    return components;
  }

  
  /**
   * Creates the results table inside a new BorderLayout panel and returns that panel; the table
   * itself is also stored in dpResultsTable.
   */
  protected JPanel createDpList() {
    final JPanel resultsListPanel = new JPanel(new BorderLayout());
    dpResultsTable = initDpResultsTable(resultsListPanel);
    // Single selection guarantees that getSelectedObject refers to at most one row, which is the
    // one passed to onSelectionDpChanged.
    dpResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dpResultsTable.addListener(new ListenerResultsDp());    
    return resultsListPanel;
  }

  /**
   * Reacts only to selection changes; double clicks are ignored.
   */
  public class ListenerResultsDp implements BeanJTable.BeanTableListener {
    @Override
    public void onDbClick() {}

    @Override
    public void onSelectionChanged() {
      model.onSelectionDpChanged(dpResultsTable.getSelectedObject());
    }
  }

  /**
   * Each column maps a RechercheDpRepresentation property to a header, an alignment, a width and
   * an optional format. For example, montantFactureTTC is right-aligned (4) and uses
   * FORMAT_DECIMAL, while the dates are centred (0) and use FORMAT_STRINGDATE_DDMMYYYY. All
   * columns share one renderer instance.
   */
  public BeanJTable<RechercheDpRepresentation> initDpResultsTable(JPanel container) {
    final RechercheDpRenderer renderer = new RechercheDpRenderer();
    
    // alignements : 0 = centre, 2 = gauche, 4 = droite
    final List<BeanTableModelColumnInfo> dpTableColumns = Arrays.asList(
        new BeanTableModelColumnInfo("fournisseurLibelle", "Fournisseur", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("tiersAPayerLibelle", "Tiers à payer", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("factureNumeroFournisseur", "N° Facture", Integer.valueOf(2), 50, false, null, renderer),
        new BeanTableModelColumnInfo("dpNumero", "N° DP", Integer.valueOf(0), 50, false, null, renderer),
        new BeanTableModelColumnInfo("dpDateCreation", "Création DP",
            Integer.valueOf(0), 35, false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY, renderer),
        new BeanTableModelColumnInfo("dpDateEcheance", "Échéance DP",
                Integer.valueOf(0), 35, false,  CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY, renderer),        
        new BeanTableModelColumnInfo("montantFactureTTC", "Mt Facture TTC", Integer.valueOf(4), 50, false,
            CocktailFormats.FORMAT_DECIMAL, renderer),
        new BeanTableModelColumnInfo("montantAPayerTTC", "Mt à payer TTC", Integer.valueOf(4), 50, false,
                    CocktailFormats.FORMAT_DECIMAL, renderer),
        new BeanTableModelColumnInfo("montantCPConsommes", "CP consommés", Integer.valueOf(4), 50, false,
                    CocktailFormats.FORMAT_DECIMAL, renderer),
        new BeanTableModelColumnInfo("dpTypeEtatLibelle", "Etat", Integer.valueOf(2), 10, false, null, renderer),
        new BeanTableModelColumnInfo("miseEnInstance", "En instance", Integer.valueOf(0), 10, false, null, renderer),
        new BeanTableModelColumnInfo("modePaiementLibelle", "Mode de paiement", Integer.valueOf(2), 10, false, null, renderer),
        new BeanTableModelColumnInfo("ribLibelle", "RIB", Integer.valueOf(2), 120, false, null, renderer),
        new BeanTableModelColumnInfo("dpValideurOrdo", "Validé par", Integer.valueOf(2), 90, false, null, renderer)
       );
    
    // The bean model starts with an empty list and is wrapped in a TableSorter, so view rows can
    // differ from model rows. This is why RechercheDpRenderer converts the view row with
    // getRowIndexInModel before reading the bean.
    final TableSorter dpTableSorter = new TableSorter(new BeanTableModel<RechercheDpRepresentation>(
        RechercheDpRepresentation.class, new ArrayList<RechercheDpRepresentation>(), dpTableColumns));  
    return new BeanJTable<RechercheDpRepresentation>(dpTableSorter, container);
  }

  // ACTIONS
  private class ActionClose extends AbstractAction {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the button title and icon; the action has no tooltip, unlike ActionRechercher.
     */
    ActionClose() {
      super(TITLE_ACTION_CLOSE);
      this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Closing is left entirely to the model; the panel does not hide or dispose of itself here.
      model.onActionClose();
    }
  }

  private class ActionRechercher extends AbstractAction {
    private static final long serialVersionUID = 1L;

    /**
     * Sets the title, the icon and the tooltip text shown on the search button.
     */
    ActionRechercher() {
      super(TITLE_ACTION_RECHERCHER);
      this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
      this.putValue(AbstractAction.SHORT_DESCRIPTION, DESC_ACTION_RECHERCHER);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // The model runs the search; this panel does not refresh the table rows or the warning
      // panels itself.
      model.onActionRechercher();
    }
  }

  /**
   * Supplies one model per filter field: text models, min/max date models, and three
   * ComboBoxModel<String> combos each paired with an ActionListener.
   */
  public interface IDpFiltreRechercheMdl {

    ZTextField.IZTextFieldModel searchFournisseurTextModel();
    ZTextField.IZTextFieldModel searchTiersAPayerTextModel();
    ZTextField.IZTextFieldModel searchNumDpTextModel();
    ZTextField.IZTextFieldModel searchPcoNumModel();
    ZTextField.IZTextFieldModel montantAPayerMinFieldModel();
    ZTextField.IZTextFieldModel montantAPayerMaxFieldModel();
    ZDatePickerField.IZDatePickerFieldModel dateEcheanceMinFieldModel();
    ZDatePickerField.IZDatePickerFieldModel dateEcheanceMaxFieldModel();
    ZTextField.IZTextFieldModel searchNumFactureFournisseurTextModel();
    ComboBoxModel<String> searchModePaiementFieldModel();
    ZTextField.IZTextFieldModel searchEBFieldModel();
    ZDatePickerField.IZDatePickerFieldModel dateCreationMinFieldModel();
    ZDatePickerField.IZDatePickerFieldModel dateCreationMaxFieldModel();
    ZTextField.IZTextFieldModel searchLibelleEjTextModel();
    ZTextField.IZTextFieldModel searchLibelleDpTextModel();
    ComboBoxModel<String> searchTypeDPFieldModel();
    ComboBoxModel<String> searchDpMisesEnInstanceFieldModel();

    /**
     * The action run by the button of the EB field built in buildFiltreLigne3.
     */
    Action getActionSelectEB();

    /**
     * Each listener is passed to the matching combo in buildFiltreLigne3 or buildFiltreLigne5.
     */
    ActionListener searchModePaiementFieldListener();
    ActionListener searchTypeDPFieldListener();
    ActionListener searchDpMiseEnInstanceFieldListener();

  }


}
