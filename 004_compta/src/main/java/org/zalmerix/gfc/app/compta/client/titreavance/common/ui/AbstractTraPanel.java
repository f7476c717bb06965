/*
 * Builds the Swing search screen for titres d'avance: a titled filter form of two bordered field
 * lines with a search button, and a single-selection results table whose first column opens a
 * supporting-documents dialog. Every user event is forwarded to the ITraMdl given to the
 * constructor. The search button and the default action of the text fields call
 * onActionRechercher, the close action calls onActionClose, and a row selection calls
 * onSelectionTraChanged. searchFormPanel stays null until initGUI runs, and traResultsTable stays
 * null until createTraList runs. Subclasses place these panels and may override the two line
 * builders to change the filters.
 */
package org.zalmerix.gfc.app.compta.client.titreavance.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.piecesjustificatives.PiecesJustificativesWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRepresentation;

@SuppressWarnings("serial")
public abstract class AbstractTraPanel extends ZKarukeraPanel {
    private static final long serialVersionUID = 1L;
    public static final String TITLE_ACTION_CLOSE = "Fermer";
    private final static String TITLE_ACTION_RECHERCHER = "Rechercher";
    private final static String DESC_ACTION_RECHERCHER = "Rechercher les titres d'avance";
    /**
     * Receives every action of the panel. It is set once and never checked for null, so a null
     * model fails at the first use, in createSearchFormPanel.
     */
    private final ITraMdl model;

    /**
     * Stays null until createTraList assigns it. The selection listener reads it, so selections
     * can only be forwarded once that method has run.
     */
    public BeanJTable<RechercheTraRepresentation> traResultsTable;
    
    /**
     * Protected so subclasses can put a close button wherever their layout needs it.
     */
    protected ActionClose actionClose = new ActionClose();
    /**
     * One instance is shared by the search button and by the default action of each text field, so
     * pressing Enter and clicking the button start the same search.
     */
    private Action actionRechercher = new ActionRechercher();

    /**
     * Matches the position of the "numero" column in initTraResultsTable. If that column list is
     * reordered, this index must follow, or clicks will open the wrong column's value.
     */
    private static final int COLONNE_NUMERO_TITRE_AVANCE = 0;

    protected JPanel searchFormPanel;
    
    public ZActionField searchCGField;
    
    public AbstractTraPanel(ITraMdl model) {
        this.model = model;
    }

    /**
     * Wraps the form in a panel titled "Filtres de recherche". The data refresh over the container
     * comes last, after every filter field has been built, so that it reaches all of them.
     */
    public void initGUI() {
        searchFormPanel = ZUiUtil.encloseInPanelWithTitle("Filtres de recherche", null, 
                ZConst.BG_COLOR_TITLE, createSearchFormPanel(), null, null);
        searchFormPanel.updateUI();
        
        IZDataComponent.updateDataFromContainer(searchFormPanel);
    }
    
    protected JPanel createSearchFormPanel() {
        // Fetched once and passed to both line builders, so all filter fields bind to the same
        // filter model.
        ITraFiltreRechercheMdl filtreRechercheMdl = model.getFiltreRechercheMdl();
        
        // The order of the returned list is the left-to-right order of the fields in the line.
        JPanel ligne1 = ZKarukeraPanel.buildLine(buildFiltreLigne1(filtreRechercheMdl).toArray(new Component[] {}));
        ZUiUtil.setSimpleLineBorder(ligne1);
        JPanel ligne2 = ZKarukeraPanel.buildLine(buildFiltreLigne2(filtreRechercheMdl).toArray(new Component[] {}));
        ZUiUtil.setSimpleLineBorder(ligne2);

        Box searchFormBox = Box.createVerticalBox();
        
        searchFormBox.add(ligne1);
        searchFormBox.add(ligne2);
                        
        JPanel searchPanel = new JPanel(new BorderLayout());
        searchPanel.setBorder(ZKarukeraPanel.createMargin());
        searchPanel.add(searchFormBox, BorderLayout.CENTER);
        // The form sits in CENTER and takes the spare width, while the search button stays fixed
        // on the right.
        searchPanel.add(ZUiUtil.getButtonFromAction(actionRechercher), BorderLayout.EAST);
        
        return searchPanel;
    }
    
    protected List<Component> buildFiltreLigne1(ITraFiltreRechercheMdl filtreRechercheMdl) {
        // The text field writes to the model's numero text model, and its default action lets
        // Enter start a search.
        ZFormPanel searchNumero = ZFormPanel.buildLabelField("Numéro", filtreRechercheMdl.searchNumeroTRATextModel(), 20, 80);
        searchNumero.setDefaultAction(actionRechercher);
        
        // The combo box reads its choices from the model's ComboBoxModel, and changes go to the
        // listener the model supplies. No default search action is set on it.
        ZFormPanel searchCodeGestion = ZFormPanel.buildLabelComboBoxField("Code de Gestion", 
                filtreRechercheMdl.searchCodeGestionFieldModel(), new HashMap<String, String>(), "key", filtreRechercheMdl.searchCodeGestionFieldListener());

        // Minimum and maximum TTC fields bound to two separate models. Both use the decimal edit
        // formats and share the search default action.
        ZFormPanel searchMontatTtc = ZFormPanel.buildFourchetteNumberFields("<= Montant TTC <=", 
                filtreRechercheMdl.montantTtcMinFieldModel(), filtreRechercheMdl.montantTtcMaxFieldModel(), ZConst.DECIMAL_EDIT_FORMATS, ZConst.FORMAT_DECIMAL);
        searchMontatTtc.setDefaultAction(actionRechercher);
        
        // Returned as a mutable list, so an overriding method can call super and add or remove
        // fields.
        List<Component> components = new ArrayList<>();
        components.add(searchNumero);
        components.add(searchCodeGestion);
        components.add(searchMontatTtc);
        return components;
    }
    
    protected List<Component> buildFiltreLigne2(ITraFiltreRechercheMdl filtreRechercheMdl) {
        ZFormPanel searchClient = ZFormPanel.buildLabelField("Client", filtreRechercheMdl.searchClientTextModel(), 20, 80);
        searchClient.setDefaultAction(actionRechercher);
        
        ZFormPanel searchTypeMR = ZFormPanel.buildLabelComboBoxField("Mode Recouvrement", 
                filtreRechercheMdl.searchModeRecouvrementFieldModel(), new HashMap<String, String>(), "key", filtreRechercheMdl.searchTypeMRFieldListener());

        List<Component> components = new ArrayList<>();
        components.add(searchClient);
        components.add(searchTypeMR);
        return components;
    }

    protected JPanel createTraList() {
        
        JPanel resultsListPanel = new JPanel(new BorderLayout());
        
        // The table is built with resultsListPanel as its container. That panel, not the table, is
        // what this method returns.
        traResultsTable = initTraResultsTable(resultsListPanel);
        // Single selection keeps one bean per selection event, which matches the single argument
        // of onSelectionTraChanged.
        traResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);        
        traResultsTable.addListener(new ListenerResultsTra());
        traResultsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A single left click is enough. The second click of a double click does not
                // pass this test, so the dialog opens only once.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
                    onPiecesJustificatives(e);
                }
            }
        });
                
        return resultsListPanel;
    }

    public BeanJTable<RechercheTraRepresentation> initTraResultsTable(JPanel container) {
        RechercheTraRenderer renderer = new RechercheTraRenderer();
        // Ten columns, all left-aligned with width 90. Column 0 gets the link renderer. The other
        // nine share one RechercheTraRenderer instance, and the three amount columns also carry
        // the decimal format.
        List<BeanTableModelColumnInfo> traTableColumns = Arrays.asList(
                new BeanTableModelColumnInfo("numero", "Numéro", SwingConstants.LEFT, 90, false, null, new LocalTableCellRenderer()),
                new BeanTableModelColumnInfo("libelle", "Libellé", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("codeGestion", "Code de Gestion", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("client", "Client", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("modeRecouvrement", "Mode Recouvrement", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("dateValidation", "Date Validation", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("responsableValidation", "Validé par", SwingConstants.LEFT, 90, false, null, renderer),
                new BeanTableModelColumnInfo("montantHt", "Montant HT", SwingConstants.LEFT, 90, false, CocktailFormats.FORMAT_DECIMAL, renderer),
                new BeanTableModelColumnInfo("montantTva", "Montant TVA", SwingConstants.LEFT, 90, false, CocktailFormats.FORMAT_DECIMAL, renderer),
                new BeanTableModelColumnInfo("montantTtc", "Montant TTC", SwingConstants.LEFT, 90, false, CocktailFormats.FORMAT_DECIMAL, renderer)
        );

        // The bean model starts with an empty list, so the table shows no rows until results are
        // loaded into it.
        TableSorter traTableSorter = new TableSorter(new BeanTableModel<RechercheTraRepresentation>(  
                                    RechercheTraRepresentation.class, new ArrayList<RechercheTraRepresentation>(), traTableColumns));

        return new BeanJTable<RechercheTraRepresentation>(traTableSorter, container);
    }
    
    public class ListenerResultsTra implements BeanJTable.BeanTableListener {
        /**
         * Left empty: a double click does nothing extra, because the documents already open on the
         * single click handled in createTraList.
         */
        public void onDbClick() {
            
        }

        /**
         * Passes the bean of the current row to the model each time the selection changes.
         */
        public void onSelectionChanged() {
            model.onSelectionTraChanged(traResultsTable.getSelectedObject());
        }
    }
    
    private class ActionClose extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionClose() {
            super(TITLE_ACTION_CLOSE);
            // The same icon-name lookup is used by ActionRechercher with "find_16".
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            model.onActionClose();
        }
    }

    private class ActionRechercher extends AbstractAction {
        private static final long serialVersionUID = 1L;

        ActionRechercher() {
            super(TITLE_ACTION_RECHERCHER);
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
            this.putValue(AbstractAction.SHORT_DESCRIPTION, DESC_ACTION_RECHERCHER);
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            model.onActionRechercher();
        }
        
    }
    
    /**
     * Renders the numero cell as a blue underlined link with a hand cursor,
     * used to open the supporting documents.
     */
    private static class LocalTableCellRenderer extends RechercheTraRenderer {
        private static final long serialVersionUID = 1L;

        /**
         * Calls super first so the base renderer applies its usual styling, then restyles only
         * non-null values. For example, a value of 42 becomes the text <html><u>42</u></html> in
         * blue with a hand cursor and a tooltip. A null cell keeps the base rendering.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (value != null) {
                setForeground(java.awt.Color.BLUE);
                String newValue = "<html><u>" + value.toString() + "</u>" +  "</html>";
                setText(newValue);
                setCursor(new Cursor(Cursor.HAND_CURSOR));
                setToolTipText("Gérer les pièces justificatives");
            }
            return component;
        }

    }

    /**
     * Reacts only when the selected column is the numero column, and returns at once for any other
     * column.
     */
    private void onPiecesJustificatives(MouseEvent e) {
        JTable target = ((JTable) e.getSource());
        int col = target.getSelectedColumn();
        
        if (COLONNE_NUMERO_TITRE_AVANCE != col) {
            return;
        }
        
        // The numero is read from the selected row in column 0 and is cast to String. It becomes
        // the key for the documents controller.
        String numeroObjetGestion = (String)target.getValueAt(target.getSelectedRow(), COLONNE_NUMERO_TITRE_AVANCE);
        // Ctrl-click opens the documents in the system browser when available
        boolean withBrowser =  ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) &&
                           Desktop.isDesktopSupported() &&
                           Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
        // Without Ctrl, or when browsing is unsupported, withBrowser is false. Any exception
        // raised while building or opening the dialog is shown in an error dialog and does not
        // propagate out of the mouse handler.
        try {
            PiecesJustificativesWebviewUiCtrl ctrl = new PiecesJustificativesWebviewUiCtrl(numeroObjetGestion);
            ctrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, withBrowser);
        } catch (Exception e1) {
            ApplicationClient.applicationClient().showErrorDialog(e1);
        }
    }
    
    /**
     * Implemented by the controller behind the panel. This class calls only getFiltreRechercheMdl,
     * onActionRechercher, onActionClose and onSelectionTraChanged; the other methods are not used
     * here.
     */
    public interface ITraMdl {
        void onActionRechercher();

        void onActionClose();

        ITraFiltreRechercheMdl getFiltreRechercheMdl();
        
        TraFiltreRecherche getFiltreRecherche();
        
        void onSelectionTraChanged(RechercheTraRepresentation rechercheTraRepresentation);
        
        List<RechercheTraRepresentation> listeTras();

        RechercheTraRepresentation getSelectedTra();
    }
    
    /**
     * Supplies one model per filter field. The text models back Numéro, Client and the TTC range,
     * and the combo models and action listeners back Code de Gestion and Mode Recouvrement.
     */
    public interface ITraFiltreRechercheMdl {
        ZTextField.IZTextFieldModel searchNumeroTRATextModel();

        ZTextField.IZTextFieldModel searchClientTextModel();

        ComboBoxModel<String> searchCodeGestionFieldModel();

        ComboBoxModel<String> searchModeRecouvrementFieldModel();

        ZTextField.IZTextFieldModel montantTtcMinFieldModel();

        ZTextField.IZTextFieldModel montantTtcMaxFieldModel();
        
        ActionListener searchTypeMRFieldListener();

        ActionListener searchCodeGestionFieldListener();

    }

}
