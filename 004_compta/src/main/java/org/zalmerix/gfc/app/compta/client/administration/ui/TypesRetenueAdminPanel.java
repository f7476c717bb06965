/*
 * Builds a Swing administration screen for types of retenue, with a titled header, a table of
 * types, a column of add, modify and invalidate buttons, and a close button at the bottom. Every
 * button action and the table's event listener come from an IAdminTypeRetenuePanelModel supplied
 * to the constructor, so all behaviour stays with that model and this code only lays out
 * components. The inner table panel declares the two displayed columns, and updateData refreshes
 * that table alone.
 */
package org.zalmerix.gfc.app.compta.client.administration.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Marked deprecated, but still fully usable: the constructor builds the whole component tree at
 * once.
 */
@Deprecated
public class TypesRetenueAdminPanel extends ZAbstractPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(TypesRetenueAdminPanel.class);

	/**
	 * Created in the constructor before buildMainPanel runs, because buildTypesCreditPanel adds
	 * this instance to the layout.
	 */
	private final TypesRetenueTablePanel 	typeRetenueTablePanel;

	/**
	 * Read during construction for every action and for the table listener, so it must not be null
	 * when the constructor is called.
	 */
	private final IAdminTypeRetenuePanelModel _model;
	private final JToolBar myToolBar = new JToolBar();

	/**
	 * The order matters: the table panel and toolbar must exist before buildMainPanel places them,
	 * while the header and button bar depend only on the model.
	 */
	public TypesRetenueAdminPanel(IAdminTypeRetenuePanelModel model)	{
		_model = model;
		typeRetenueTablePanel = new TypesRetenueTablePanel(_model.typesCreditTableListener());
		typeRetenueTablePanel.initGUI();

		buildToolBar();

		this.setLayout(new BorderLayout());
		this.add(buildTopPanel(), BorderLayout.NORTH);
		this.add(buildButtonPanel(), BorderLayout.SOUTH);

		this.add(buildMainPanel(), BorderLayout.CENTER);
	}
	
	public void initGUI() {
	}
	/**
	 * The header shows only the title, with an empty HTML body as its comment text.
	 */
	private final JPanel buildTopPanel() {
		ZCommentPanel commentPanel = new ZCommentPanel("Types de retenue", "<html></html>", null);
		return commentPanel;
	}
	/**
	 * Only the close action goes here; it sits on the right, below a separator line that divides
	 * it from the main area.
	 */
	private final JPanel buildButtonPanel() {
		final JPanel bPanel = new JPanel(new BorderLayout());
		ArrayList actionList = new ArrayList();   
		actionList.add(_model.actionClose());
		final Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actionList));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		bPanel.add(new JSeparator(), BorderLayout.NORTH);
		bPanel.add(box, BorderLayout.EAST);
		return bPanel;
	}
	private final JPanel buildMainPanel() {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(myToolBar, BorderLayout.NORTH);
		panel.add(buildTypesCreditPanel(), BorderLayout.CENTER);
		return panel;
	}
	/**
	 * The toolbar cannot be dragged out and has no rollover effect; it holds only two separators
	 * and an empty panel, so it works as a spacer above the table.
	 */
	private void buildToolBar() {
		myToolBar.setFloatable(false);
		myToolBar.setRollover(false);
		myToolBar.addSeparator();
		myToolBar.addSeparator();
		myToolBar.add(new JPanel(new BorderLayout()));
	}
	/**
	 * Gives the table area a preferred size of 320 by 300 pixels, with the action buttons to the
	 * right of the table.
	 */
	private final JPanel buildTypesCreditPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(buildRightPanel(), BorderLayout.EAST);
		panel.add(typeRetenueTablePanel, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(320,300));
		return panel;
	}

	/**
	 * The buttons appear top to bottom in list order: add, modify, invalidate. The empty panel in
	 * CENTER takes up the leftover height so the buttons stay together at the top.
	 */
	private final JPanel buildRightPanel() {
		JPanel tmp = new JPanel(new BorderLayout());
		tmp.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
		ArrayList list = new ArrayList();
		list.add(_model.actionAdd());
        list.add(_model.actionModify());
        list.add(_model.actionInvalider());
		tmp.add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list)), BorderLayout.NORTH);
		tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		return tmp;
	}

    /**
     * Only the table reloads; the buttons and header are not rebuilt.
     */
    @Override
    public void updateData() throws Exception {
        typeRetenueTablePanel.updateData();
    }
	
	/**
	 * Supplies the behaviour behind the panel; the constructor calls each action method and
	 * typesCreditTableListener once while it builds the buttons and the table.
	 */
	public interface IAdminTypeRetenuePanelModel {
		/**
		 * L'action Add
		 */
		public Action actionAdd();

		/** 
		 * Filtre a appliquer lors du chargement des Types de retenues
		 */
		public Map getFilterMap();

        /**
         * L'action Invalider
         */
        public Action actionInvalider();

        /**
         * L'action Modifier
         */
        public Action actionModify();

		/** 
		 * La gestion des evenements provenant de la table des types de credits (doubleClick, selection, ...)
		 */
		public ZTablePanel.IZTablePanelMdl typesCreditTableListener();

		/**
		 * L'action Fermer
		 */
		public Action actionClose();
	}
	
    /** 
     * Panel de la table des types de retenue
     */
    public final class TypesRetenueTablePanel extends ZTablePanel {
    	/**
    	 * Property key of the retenue label column, also used as its key in colsMap.
    	 */
    	public static final String TRE_LIBELLE_KEY = "treLibelle";
    	/**
    	 * Dotted path that reaches the combined account number and label through the planComptable
    	 * relation.
    	 */
    	public static final String PLAN_COMPTABLE_KEY = "planComptable.pcoNumEtPcoLibelle";

        /**
         * Two columns, 240 and 150 pixels wide, read their values from the display group through
         * the keys above.
         */
        public TypesRetenueTablePanel(final ZTablePanel.IZTablePanelMdl listener) {
            super(listener);

            ZEOTableModelColumn treLibelle = new ZEOTableModelColumn(myDisplayGroup, TRE_LIBELLE_KEY, "Libellé", 240);
            ZEOTableModelColumn pco = new ZEOTableModelColumn(myDisplayGroup, PLAN_COMPTABLE_KEY, "Imputation retenue", 150);     

            // Clearing first ensures colsMap holds only these two columns, in the order they are
            // added.
            colsMap.clear();
            colsMap.put(TRE_LIBELLE_KEY, treLibelle);
            colsMap.put(PLAN_COMPTABLE_KEY, pco);
        }
    }
    
    
    /**
     * Gives callers access to the same table instance that updateData refreshes.
     */
    public TypesRetenueTablePanel getTypesRetenueTablePanel() {
        return typeRetenueTablePanel;
    }
}
