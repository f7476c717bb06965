/*
 * Abstract wizard step that lets the user pick titres to process. It shows a sortable table
 * between two combo boxes (gestion code and titre type) and a totals bar. Subclasses supply the
 * table model, the combos, the data loading and the totals. initGUI must build the table model and
 * myTableSorter before the ZEOTable that wraps them. Checked titres live in dicoOfCheckedTitres;
 * either combo change clears it and reloads the data. Each table change recomputes mapTotal, which
 * the totals providers read, and navigation is handed to myListener.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZLabelTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZPanelNbTotal;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VisaTitresStepSelectPanel extends  ZKarukeraStepPanel  implements ZEOTable.ZEOTableListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(VisaTitresStepSelectPanel.class);

	private static final long serialVersionUID = 1321237200360371533L;

	private static final String TOPTITLE = "Sélection des titres à traiter";
	private static final String TOPMESSAGE = null;

	protected ZEOTableModel myTableModel;
	protected ZEOTable myEOTable;
	protected TableSorter myTableSorter;
	private Vector _attributesToFilter;
	private JTextField filterTextField;

	protected ZEOComboBoxModel myGestionComboBoxModel;
	protected JComboBox myGestionComboBox;
	protected final GestionRenderer myGestionRenderer = new GestionRenderer();
	protected EOComptaGestion selectedGestion;

	protected JComboBox myTitTypesCombox;
	protected final TitTypesRenderer myTitTypesRenderer = new TitTypesRenderer();
	protected String selectedTitType;
	protected String lastSelectedTitType;

	/**
	 * Maps each titre the user has touched to its checked state. Unchecked titres may stay in the
	 * map with FALSE, so readers must test the value, not just the key.
	 */
	protected Map<EOComptaTitre,Boolean> dicoOfCheckedTitres = new HashMap<EOComptaTitre,Boolean>();

	protected IVisaTitresListeStepSelectPanelListener myListener;

	protected EODisplayGroup   lesTitresDg;

	protected ZPanelNbTotal panelNbTotal;

	/**
	 * Keyed by gesCode and filled by refreshOneGestionComboLineValue, so GestionRenderer can show
	 * a count and TTC sum beside each code.
	 */
	protected final Map<String, Integer> titCountPerGestion = new HashMap<String,Integer>();
	protected final Map<String, BigDecimal> titMontantPerGestion = new HashMap<String,BigDecimal>();
	/**
	 * Holds the selection totals under the keys NB_TIT_SELEC and MONTANT_TTL_TIT_SELEC, read by
	 * NbProvider1 and TotalProvider1.
	 */
	protected final Map<String, Object> mapTotal = new HashMap<String, Object>();

	protected NSArray allGestions = new NSArray();

	protected EOAdmExercice exer = null;



	/**
	 * The display group and current exercice are set before the abstract initCombos runs, so it
	 * can use them. Subclass field initializers have not yet run at that point, since this is
	 * still the superclass constructor.
	 */
	public VisaTitresStepSelectPanel()
			throws Exception {
		lesTitresDg = new EODisplayGroup();
		exer =  myApp.appUserInfo().getCurrentExercice();
		initCombos();
	}


	/**
	 * myTableSorter must already exist, as initTableModel creates it. The sorter gets the table
	 * header so it can react to clicks on column titles.
	 */
	private void initTable() {
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
	}



	protected abstract void initTableModel();

	protected abstract void initCombos() throws Exception;

	public abstract void updateData();

	public abstract void refreshComboGestionValues();


	/**
	 * Order matters: the model and sorter first, then the table that wraps them, then the
	 * superclass layout that asks for the content panel.
	 */
	public void initGUI() {
		initTableModel();
		initTable();
		super.initGUI();
	}


	/**
	 * A double-click acts like Next, which returns without doing anything while no titre is
	 * checked.
	 */
	public void onDbClick() {
		onNext();
	}

	public boolean isPrevVisible() {
		return true;
	}

	public boolean isPrevEnabled() {
		return false;
	}

	public boolean isNextVisible() {
		return true;
	}

	public boolean isNextEnabled() {
		return false;
	}

	public boolean isEndEnabled() {
		return true;
	}

	/**
	 * Does nothing when no filter field is set.
	 */
	public void filter() {
		if (filterTextField != null) {
			updateFilter(filterTextField.getText());
		}
	}

	/**
	 * Builds one caseInsensitiveLike qualifier per filtered attribute with the pattern "*text*"
	 * and ORs them, so a row stays if any attribute contains the text in any case. For example,
	 * "ab" matches "xABy". An empty filter removes the qualifier.
	 */
	private void updateFilter(String filter)	{
		if (!ZStringUtil.isEmpty(filter))	{
			NSMutableArray lesQuals = new NSMutableArray();

			if (_attributesToFilter != null)	{
				for (int i = 0;i < _attributesToFilter.size();i++)	{
					lesQuals.addObject(EOQualifier.qualifierWithQualifierFormat(_attributesToFilter.get(i).toString() + " caseInsensitiveLike %@",new NSArray("*" + filter + "*")));
				}
			}

			EOQualifier qual = new EOOrQualifier(lesQuals);
			myTableModel.getMyDg().setQualifier(qual);

		}
		else {
			myTableModel.getMyDg().setQualifier(null);
		}

		myTableModel.getMyDg().updateDisplayedObjects();
		// The model's row count is set to the new displayed count before firing the change, so the
		// table asks for the filtered number of rows.
		myTableModel.setInnerRowCount(myTableModel.getMyDg().displayedObjects().count());
		myTableModel.fireTableDataChanged();
		myEOTable.updateData();
	}

	public boolean isCloseEnabled() {
		return true;
	}

	public boolean isCloseVisible() {
		return true;
	}

	public void onPrev() {
	}

	/**
	 * getCheckedTitres builds a new list on each call, so the guard builds it twice. The wait
	 * cursor covers only the listener's work.
	 */
	public void onNext() {
		if ((getCheckedTitres() == null) || (getCheckedTitres().size() < 1))  {
			return;
		}
		else {
			setWaitCursor(true);
			myListener.onNext();
			setWaitCursor(false);
		}
	}

	public void onClose() {
		myListener.onClose();
	}

	public String getTitle() {
		return TOPTITLE;
	}

	public String getCommentaire() {
		return TOPMESSAGE;
	}

	public Dimension getPanelDimension() {
		return myListener.getPanelDimension();
	}


	/**
	 * Puts the combos at the top, the scrolling table in the centre and the totals bar at the
	 * bottom. buildPanelTotaux is the only place panelNbTotal is created.
	 */
	public JPanel getContentPanel() {

		JPanel mainPanel = new JPanel();

		Box topPanel = Box.createVerticalBox();


		JScrollPane myJscrollPane = new JScrollPane(myEOTable);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Traitement du top panel

		Box topBox = Box.createVerticalBox();


		Box box2 = Box.createHorizontalBox();
		box2.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		box2.add(new JLabel("Code gestion "));
		box2.add(myGestionComboBox);
		box2.add(Box.createHorizontalGlue());

		box2.add(new JLabel("Type "));
		box2.add(myTitTypesCombox);
		box2.add(Box.createHorizontalGlue());


		topBox.add(box2);		


		topPanel.add(topBox);


		mainPanel.add(topPanel, BorderLayout.PAGE_START);
		mainPanel.add(myJscrollPane, BorderLayout.CENTER);


		mainPanel.add(buildPanelTotaux(), BorderLayout.PAGE_END);


		return mainPanel;

	}

	/**
	 * Returns only keys mapped to TRUE. The order follows the HashMap's iteration, not the table's
	 * rows.
	 */
	public ArrayList<EOComptaTitre> getCheckedTitres() {
		ArrayList<EOComptaTitre> tmp = new <EOComptaTitre>ArrayList();

		Iterator<EOComptaTitre> iter = dicoOfCheckedTitres.keySet().iterator();
		while (iter.hasNext()) {
			EOComptaTitre element = (EOComptaTitre) iter.next();
			if (dicoOfCheckedTitres.get(element).booleanValue()) {
				tmp.add(element);
			}
		}

		return tmp;
	}

	public IVisaTitresListeStepSelectPanelListener getMyListener() {
		return myListener;
	}

	public void setMyListener(IVisaTitresListeStepSelectPanelListener listener) {
		this.myListener = listener;
	}


	public void onSelectionChanged() {
		refreshViserButton();
	}

	public void onBeforeShow() {
		super.onBeforeShow();

	}


	public AbstractAction specialAction1() {

		return getMyListener().specialAction1();

	}

	public void onDisplay() { 
		refreshViserButton();
	}

	public boolean valideSaisie() throws Exception {
		return true;
	}

	public abstract void refreshTotal();

	private JPanel buildPanelTotaux() {

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		panelNbTotal = new ZPanelNbTotal("Total", "       Nombre de titres", "     Total TTC");

		panelNbTotal.setTotalProvider(new TotalProvider1());
		panelNbTotal.setNbProvider(new NbProvider1());

		mainPanel.add(panelNbTotal, BorderLayout.LINE_START);


		return mainPanel;


	}		


	private class ADocumentListener implements  DocumentListener {

		public void changedUpdate(DocumentEvent e) {
			filter();
		}

		public void insertUpdate(DocumentEvent e) {
			filter();
		}

		public void removeUpdate(DocumentEvent e) {
			filter();
		}	   

	}	


	/**
	 * Changing the gestion empties the checked set before reloading, since the old checks refer to
	 * titres of the previous gestion.
	 */
	class ComboGestionListener implements ActionListener {

		public void actionPerformed(ActionEvent e)  {
			selectedGestion = (EOComptaGestion)myGestionComboBoxModel.getSelectedEObject();
			dicoOfCheckedTitres.clear();
			updateData();
		}
	}	

	/**
	 * Changing the type clears the checks, then refreshes the gestion combo values before
	 * reloading the table data.
	 */
	class ComboTitTypeListener implements ActionListener {

		public void actionPerformed(ActionEvent e)  {
			selectedTitType = (String)myTitTypesCombox.getSelectedItem();
			dicoOfCheckedTitres.clear();
			refreshGestionComboValues();
			updateData();

		}
	}


	/**
	 * Does nothing here. It is public and not final, so a subclass can give the gestion combo
	 * fresh values.
	 */
	public void refreshGestionComboValues() {
	}



	/**
	 * Stores, under the current gestion code, how many titres are displayed and the sum of their
	 * titTtc values. selectedGestion must be non-null here.
	 */
	public void refreshOneGestionComboLineValue() {
		titCountPerGestion.put(selectedGestion.gesCode(),new Integer(lesTitresDg.displayedObjects().count()));
		titMontantPerGestion.put(selectedGestion.gesCode(),ZEOUtilities.calcSommeOfBigDecimals(lesTitresDg.displayedObjects(),"titTtc"));

	}



	/**
	 * Classe redefinissant la methode a appeler pour l'affichage des items de la liste deroulante
	 */
	private class GestionRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 *      java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Each combo item is a gestion code string, looked up in the per-gestion count and
			// amount maps.
			String gestion = (String)value;
			Integer nb = titCountPerGestion.get(gestion);
			BigDecimal montant = titMontantPerGestion.get(gestion);
			return super.getListCellRendererComponent(list, formatGestion(gestion,nb,montant), index, isSelected, cellHasFocus);
		}

		/**
		 * With code "X", nb 12 and an amount, this gives "X (12 titres, <amount formatted by
		 * ZConst.FORMAT_DECIMAL> TTC)". If nb is null or 0 only the code is shown, and if the
		 * amount is null the amount part is left out.
		 */
		private String formatGestion(String code, Integer nb, BigDecimal montant) {
			StringBuffer sb = new StringBuffer();
			sb.append(code);
			if (nb != null && nb.intValue() != 0) {
				sb.append(" (");
				sb.append(nb.toString());
				sb.append(" titres");
				if (montant != null) {
					sb.append(", ");
					sb.append(ZConst.FORMAT_DECIMAL.format(montant));
					sb.append(" TTC");
				}
				sb.append(")");
			}
			return sb.toString();
		}
	}


	private class TitTypesRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 *      java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String titType = (String)value;

			return super.getListCellRendererComponent(list, formatTitType(titType), index, isSelected, cellHasFocus);
		}

		/**
		 * The comparison ignores case, so "titre_de_recette" also matches. Any other code returns
		 * null, which DefaultListCellRenderer shows as empty text.
		 */
		private String formatTitType(String titTypeCode) {

			if (titTypeCode.compareToIgnoreCase("TITRE_DE_RECETTE") == 0)  {
				return "Titre de Recette";
			}
			else if (titTypeCode.compareToIgnoreCase("TITRE_DE_REDUCTION") == 0)   {
				return "Titre de Réduction";
			}
			else {
				return null;
			}
		}
	}	

	private class NbProvider1 implements ZLabelTextField.IZLabelTextFieldModel {

		public Object getValue() {
			// An NSKeyValueCoding.Null entry counts as 0. Any other value is read as a Number and
			// cut to an int.
			if ( mapTotal.get("NB_TIT_SELEC") instanceof NSKeyValueCoding.Null) {
				return 0;
			}
			else { 
				return ((Number)mapTotal.get("NB_TIT_SELEC")).intValue();
			}
		}
		/**
		 * Left empty: the count is display-only and edits are ignored.
		 */
		public void setValue(Object value) {
		}
	}

	private class TotalProvider1 implements ZLabelTextField.IZLabelTextFieldModel {

		public Object getValue() {
			if ( mapTotal.get("MONTANT_TTL_TIT_SELEC") instanceof NSKeyValueCoding.Null) {
				return BigDecimal.valueOf(0);
			}
			else { 
				// The amount passes through doubleValue before becoming a BigDecimal, so its
				// precision is that of a double.
				return BigDecimal.valueOf(((Number)mapTotal.get("MONTANT_TTL_TIT_SELEC")).doubleValue());
			}
		}

		public void setValue(Object value) {
		}
	}	




	/**
	 * Returns the live map, not a copy, so changes made by callers change the selection itself.
	 */
	public Map<EOComptaTitre, Boolean> getDicoOfCheckedTitres() {
		return dicoOfCheckedTitres;
	}

	/**
	 * Adds access to the checked-titres map to the standard step listener callbacks.
	 */
	public static interface IVisaTitresListeStepSelectPanelListener extends ZKarukeraStepPanel.ZKarukeraStepListener {

		public Map<EOComptaTitre, Boolean>  dicoOfCheckedTitres();

	}	

	/**
	 * Stops at the first entry mapped to TRUE. An empty map, or one with only FALSE values, gives
	 * false.
	 */
	protected boolean elementCoche() {
		Iterator<?> iter = dicoOfCheckedTitres.keySet().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if ( dicoOfCheckedTitres.get(element).booleanValue() )
				return true;
		}
		return false;
	}

	/**
	 * Called on selection change, on display and on every table change. Each call sets the special
	 * action to disabled.
	 */
	public void refreshViserButton() {
		getMyListener().specialAction1().setEnabled(false);
	}

	/**
	 * refreshTotal must run first so mapTotal is current when panelNbTotal reads it through its
	 * providers.
	 */
	public void tableChanged(TableModelEvent e) {
		refreshTotal();
		panelNbTotal.updateData();
		refreshViserButton();
	}	




}
