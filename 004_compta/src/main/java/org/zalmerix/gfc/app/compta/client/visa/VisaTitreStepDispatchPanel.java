/*
 * Drives one step of a wizard in which the user accepts or rejects titles and their receipts
 * before they are approved. After `updateData` reloads the title list, every displayed title and
 * each of its receipts is marked accepted in two check maps. The list panels get these maps by
 * reference through the inner listeners, and each totals, validation and button-state method reads
 * them. When a title's check changes, `onTitreCheckedChanged` copies its state onto its receipts.
 * `valideSaisie` then checks rejection reasons and the reception date and writes each receipt's
 * deletion flag. The layout must exist before `updateData` runs, because the totals panels and the
 * recap fields are only created during `getContentPanel` and `initGUI`.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZEOLabelTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraStepPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZLabelTextField;
import org.zalmerix.gfc.app.compta.client.common.ui.ZPanelNbTotal;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisaTitreStepDispatchPanel extends ZKarukeraStepPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(VisaTitreStepDispatchPanel.class);
	private static final long serialVersionUID = -4020562304310417358L;

	
	private static final String TOPTITLE = "Choix des titres et recettes à viser";
	private static final String TOPMESSAGE = "Veuillez cocher les titres à accepter, et décocher les titres à rejeter";

	/**
	 * Preferred sizes: the first height is used by the recap strip, the second by both the title
	 * and receipt lists, and the third by the advances list.
	 */
	private final int PREFEREDWIDTH = 1000;
	private final int PREFEREDHEIGHT1 = 65;
	private final int PREFEREDHEIGHT2 = 200;
	private final int PREFEREDHEIGHT3 = 200;

	/**
	 * Supplies the reception date, the dialog size and the special action, and receives the prev,
	 * next and close events of this step.
	 */
	private VisaTitreStepDispatchPanel.IBordereauAViserDispatchPanelListener myListener;

	private TitreListePanel myTitreListePanel;
	private RecetteListePanel myRecetteListePanel;
	private TitreAvanceListePanel myTraListePanel;
	
	private RecapBordereauInfos myRecapBordereau;
	/**
	 * Set by `setSelectedTitres`. It is returned to the title list panel, and its first element
	 * feeds the recap fields.
	 */
	private ArrayList<EOComptaTitre> selectedTitres;
	
	/**
	 * Both totals panels stay null until `buildPanelTotaux` runs from `getContentPanel`.
	 * `updateData` calls them directly, so it needs the content panel to be built first.
	 */
	private ZPanelNbTotal panelTotal1;
	private ZPanelNbTotal panelTotal2;

	/**
	 * Check state, where TRUE means accepted and FALSE means rejected. Both maps are handed out
	 * live through `getAllCheckedRecettes` and `getAllCheckedTitres`, so anything the list panels
	 * do to them changes this state directly.
	 */
	private Map<EOComptaRecette, Boolean> dicoOfRecettes;
	private Map<EOComptaTitre, Boolean> dicoOfTitres;

	/**
	 * Read once at construction. `refreshViserButton` keeps the approve action disabled when it is
	 * null, restricted or closed.
	 */
	protected EOAdmExercice exer = null;

	/**
	 * The title and receipt panels are built on this step's editing context. Each sub-panel talks
	 * back only through its own inner listener.
	 */
	public VisaTitreStepDispatchPanel(IBordereauAViserDispatchPanelListener vListener) {
		myListener = vListener;

		myTitreListePanel = new TitreListePanel(new TitreListePanelListener(), getEditingContext());
		myRecetteListePanel = new RecetteListePanel(new RecetteListePanelListener(), getEditingContext());
		myTraListePanel = new TitreAvanceListePanel(new TitreAvanceListePanelListener());
		
		myRecapBordereau = new RecapBordereauInfos();

		dicoOfRecettes = new HashMap<EOComptaRecette, Boolean>();
		dicoOfTitres = new HashMap<EOComptaTitre, Boolean>();
		
		exer = myApp.appUserInfo().getCurrentExercice();
	}

	/**
	 * Reloads the titles and resets all check state to accepted, so any earlier rejections are
	 * dropped. For example, two displayed titles with 3 and 1 receipts give 2 title entries and 4
	 * receipt entries, all TRUE.
	 */
	public void updateData() throws Exception {
		LOGGER.info("" + selectedTitres);
		myTitreListePanel.updateData();

		int total = myTitreListePanel.getDisplayedObjects().count();
		dicoOfTitres.clear();
		for (int i = 0; i < myTitreListePanel.getDisplayedObjects().count(); i++) {
			dicoOfTitres.put((EOComptaTitre) myTitreListePanel.getDisplayedObjects().objectAtIndex(i), Boolean.TRUE);
		}

		dicoOfRecettes.clear();
		for (int i = 0; i < myTitreListePanel.getDisplayedObjects().count(); i++) {
			for (int j = 0; j < ((EOComptaTitre) myTitreListePanel.getDisplayedObjects().objectAtIndex(i)).recettes().count(); j++) {
				dicoOfRecettes.put((EOComptaRecette) ((EOComptaTitre) myTitreListePanel.getDisplayedObjects().objectAtIndex(i))
						.recettes().objectAtIndex(j), Boolean.TRUE);
			}
		}

		// Every title now starts accepted, so the receipt check column is locked.
		// `onTitreCheckedChanged` unlocks it only when a title is unchecked.
		myRecetteListePanel.getCol0().setEditable(false);
		// Needs `initGUI` to have filled the recap fields and `selectedTitres` to hold at least
		// one title, because the recap model reads element 0.
		myRecapBordereau.updateData();
		panelTotal1.updateData();
		panelTotal2.updateData();
		refreshViserButton();
	}

	/**
	 * The sub-panels are initialised before `super.initGUI()`. The button state is refreshed last,
	 * once everything exists.
	 */
	public void initGUI() {
		myTitreListePanel.initGUI();
		myRecetteListePanel.initGUI();
		myTraListePanel.initGUI();
		myRecapBordereau.initGUI();
		super.initGUI();
		refreshViserButton();
	}

	/**
	 * Navigation is never blocked by these flags; the checks on the user's input happen in
	 * `valideSaisie` when Next is pressed.
	 */
	public boolean isPrevVisible() {
		return true;
	}

	public boolean isNextVisible() {
		return true;
	}

	public boolean isPrevEnabled() {
		return true;
	}

	public boolean isNextEnabled() {
		return true;
	}

	public boolean isEndEnabled() {
		return true;
	}

	public boolean isCloseEnabled() {
		return true;
	}

	public boolean isCloseVisible() {
		return true;
	}

	/**
	 * Cancelling the cell edit first keeps a half-typed value from being committed. Reverting the
	 * editing context then discards unsaved changes, such as rejection reasons, before the
	 * listener moves back.
	 */
	public void onPrev() {
		myTitreListePanel.getMyEOTable().cancelCellEditing();
		LOGGER.debug("Arborescence EC: {}", ZEOUtilities.arborescenceOfEc(getEditingContext()));
		LOGGER.debug("" + getEditingContext());

		getEditingContext().revert();

		myListener.onPrev();
	}

	/**
	 * Collects the keys whose value is TRUE. The order follows `HashMap` iteration, not the order
	 * of the table rows.
	 */
	public ArrayList getTitresAViser() {
		ArrayList tmp = new ArrayList();
		Iterator iter = dicoOfTitres.keySet().iterator();
		while (iter.hasNext()) {
			Object element = (Object) iter.next();
			if ((dicoOfTitres.get(element)).booleanValue())
				tmp.add(element);
		}
		return tmp;
	}

	/**
	 * Same scan as `getTitresAViser`, keeping the keys whose value is FALSE.
	 */
	public ArrayList getTitresARejeter() {
		ArrayList tmp = new ArrayList();
		Iterator iter = dicoOfTitres.keySet().iterator();
		while (iter.hasNext()) {
			Object element = (Object) iter.next();
			if (!(dicoOfTitres.get(element)).booleanValue())
				tmp.add(element);
		}
		return tmp;
	}

	/**
	 * Keeps the receipts of `obj` whose check value is FALSE. Every receipt of `obj` is expected
	 * to be a key, which `updateData` ensures for the displayed titles.
	 */
	public Vector getRecettesARejeterForTitre(EOComptaTitre obj) {
		Vector tmp = new Vector(), tmp2;
		tmp2 = (Vector) obj.recettes().vector();
		Iterator iter = tmp2.iterator();
		while (iter.hasNext()) {
			Object element = (Object) iter.next();
			if (!(dicoOfRecettes.get(element)).booleanValue())
				tmp.add(element);
		}
		return tmp;
	}




	/**
	 * Returns every title in the check map, accepted or rejected alike.
	 */
	public ArrayList getAllTitres() {
		ArrayList list = new ArrayList(dicoOfTitres.keySet());
		return list;

	}

	/**
	 * Returns false without an error only when the pending cell edit cannot be committed. Each
	 * rule after that signals failure by throwing `DataCheckException`, which `onNext` displays.
	 */
	public boolean valideSaisie() throws Exception {
		if (!myTitreListePanel.getMyEOTable().stopCellEditing()) {
			return false;
		}
		if (true) {

			ArrayList tmp2 = getTitresARejeter();
			Iterator iter = tmp2.iterator();
			while (iter.hasNext()) {
				Object element = (Object) iter.next();
				// A reason that is null or only whitespace counts as missing, so the error names
				// the first such rejected title by its number.
				if (ZStringUtil.ifNull(((EOComptaTitre) element).titMotifRejet(), "").trim().length() == 0) {
					throw new DataCheckException("Veuillez préciser le motif de rejet pour le titre " + ((EOComptaTitre) element).numTr()
							+ ", ou bien acceptez le titre.", null);
				}
			}

			if (myListener.getDateReception() == null) {
				throw new DataCheckException("Veuillez indiquer une date réception.");
			}

			// Marque en suppression les recettes decochees
			Iterator iter2 = dicoOfRecettes.keySet().iterator();
			while (iter2.hasNext()) {
				EOComptaRecette element = (EOComptaRecette) iter2.next();

				// Every receipt gets an explicit value, so a receipt that was unchecked and then
				// rechecked goes back to "NON".
				if (!((dicoOfRecettes.get(element)).booleanValue())) {
					element.setRecSuppression("OUI");
				} else {
					element.setRecSuppression("NON");
				}

			}
		}
		return true;

	}

	/**
	 * A false result from `valideSaisie` stops silently, while thrown errors go to a dialog. The
	 * `finally` block restores the cursor on both of these paths.
	 */
	public void onNext() {
		try {
			setWaitCursor(true);
			if (!valideSaisie()) {
				return;
			}
			myListener.onNext();

		} catch (Exception e) {
			showErrorDialog(e);
			return;
		} finally {
			setWaitCursor(false);
		}
	}

	public void onClose() {
		myListener.onClose();
	}

	public String getCommentaire() {

		return TOPMESSAGE;
	}

	public String getTitle() {
		return TOPTITLE;
	}

	public Dimension getPanelDimension() {
		return myListener.getPanelDimension();
	}

	/**
	 * The recap strip sits on top and the totals at the bottom. The inner split shares its height
	 * evenly between titles and receipts, and the outer split gives 75% to that pair and 25% to
	 * the advances list.
	 */
	public JPanel getContentPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		mainPanel.add(buildPanelRecapBordereau(), BorderLayout.NORTH);

		JSplitPane splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildPanelTitreListe(), buildPanelRecettesListe());
		splitPane1.setDividerLocation(0.5);
		splitPane1.setDividerSize(5);
		splitPane1.setResizeWeight(0.5);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane1, buildPanelTraListe());
		splitPane.setOneTouchExpandable(false);
		splitPane.setDividerLocation(0.75);
		splitPane.setDividerSize(5);
		splitPane.setResizeWeight(0.75);

		splitPane.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.add(splitPane, BorderLayout.CENTER);

		mainPanel.add(buildPanelTotaux(), BorderLayout.SOUTH);
		return mainPanel;
	}

	/**
	 * Construit le panneau d'informations.
	 */
	private JPanel buildPanelRecapBordereau() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(myRecapBordereau, BorderLayout.NORTH);

		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT1));

		return mainPanel;
	}

	private JPanel buildPanelTitreListe() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		mainPanel.add(ZUiUtil.buildTitlePanel("Listes des titres", null, ZConst.BG_COLOR_TITLE, null, null), BorderLayout.NORTH);
		mainPanel.add(myTitreListePanel, BorderLayout.CENTER);
		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT2));
		return mainPanel;
	}

	/**
	 * Construit le panneau de la liste des recettes.
	 */
	private JPanel buildPanelRecettesListe() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		mainPanel.add(ZUiUtil.buildTitlePanel("Recettes associées au titre", null, ZConst.BG_COLOR_TITLE, null, null), BorderLayout.NORTH);
		mainPanel.add(myRecetteListePanel, BorderLayout.CENTER);
		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT2));
		return mainPanel;
	}

	/**
	 * Construit le panneau de la liste des avances.
	 */
	private JPanel buildPanelTraListe() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		mainPanel.add(ZUiUtil.buildTitlePanel("Avances associées au titre", null, ZConst.BG_COLOR_TITLE, null, null), BorderLayout.NORTH);
		mainPanel.add(myTraListePanel, BorderLayout.CENTER);
		mainPanel.setPreferredSize(new Dimension(PREFEREDWIDTH, PREFEREDHEIGHT3));
		return mainPanel;
	}

	/**
	 * Each totals panel gets a sum provider and a count provider. These rescan the check maps
	 * whenever the panel's `updateData` runs, so the figures follow the current checks.
	 */
	private JPanel buildPanelTotaux() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		panelTotal1 = new ZPanelNbTotal("Titres accepté" + "s");
		panelTotal1.setTotalProvider(new TotalModel1());
		panelTotal1.setNbProvider(new NbModel1());

		panelTotal2 = new ZPanelNbTotal("Titres rejeté" + "s");
		panelTotal2.setTotalProvider(new TotalModel2());
		panelTotal2.setNbProvider(new NbModel2());

		mainPanel.add(panelTotal1, BorderLayout.WEST);
		mainPanel.add(panelTotal2, BorderLayout.EAST);

		return mainPanel;
	}

	public VisaTitreStepDispatchPanel.IBordereauAViserDispatchPanelListener getMyListener() {
		return myListener;
	}

	public void setMyListener(IBordereauAViserDispatchPanelListener listener) {
		myListener = listener;
	}

	/**
	 * Bridges the title list to this step. It exposes the shared title map and propagates check
	 * and selection changes to the other panels.
	 */
	private class TitreListePanelListener implements TitreListePanel.ITitreListePanelListener {


		public TitreListePanelListener() {

		}

		public ArrayList<EOComptaTitre> getSelectedTitres() {

			return selectedTitres;
		}

		/**
		 * The receipt and advance lists reload for the newly selected title, which they obtain
		 * through their own listeners.
		 */
		public void onTitreSelectionChanged() {
			myRecetteListePanel.updateData();
			myTraListePanel.updateData();
			if (dicoOfTitres != null) {

			}

			refreshViserButton();
		}

		@Override
		public void onTitreCheckedChanged(int row, int col, EOComptaTitre updatedObject) {
			if (updatedObject != null) {

				// Accepting a title clears its rejection reason and redraws that row's cell in
				// column 6. Rejecting a title unlocks the receipt check column.
				if (Boolean.TRUE.equals(dicoOfTitres.get(updatedObject))) {
					((EOComptaTitre) updatedObject).setTitMotifRejet(null);
					myTitreListePanel.fireTableCellUpdated(row, 6);
					myRecetteListePanel.getCol0().setEditable(false);
				} else {
					myRecetteListePanel.getCol0().setEditable(true);
				}
				NSArray lesdeps = (NSArray) updatedObject.recettes();

				// Les recettes suivent l'etat coche du titre
				for (int i = 0; i < lesdeps.count(); i++) {
					// Each receipt copies the title's state; for example, unchecking a title with
					// 3 receipts sets all 3 to FALSE.
					dicoOfRecettes.put((EOComptaRecette) lesdeps.objectAtIndex(i), (Boolean) dicoOfTitres.get(updatedObject));
				}
				myRecetteListePanel.fireTableDataChanged();
				panelTotal1.updateData();
				panelTotal2.updateData();
			}
			refreshViserButton();

		}

		public Map<EOComptaTitre, Boolean> getAllCheckedTitres() {
			return dicoOfTitres;

		}

	}

	/**
	 * Lets the receipt list follow the title selection and edit the shared receipt map.
	 */
	private class RecetteListePanelListener implements RecetteListePanel.IRecetteListePanelListener {
		public RecetteListePanelListener() {

		}

		public EOComptaTitre getSelectedTitre() {
			return myTitreListePanel.getSelectedTitre();
		}

		public void onRecetteSelectionChanged() {
			refreshViserButton();
		}

		public Map<EOComptaRecette, Boolean> getAllCheckedRecettes() {
			return dicoOfRecettes;
		}
	}

	/**
	 * The advances list only needs the title currently selected in the title list.
	 */
	private class TitreAvanceListePanelListener implements TitreAvanceListePanel.ITitreAvanceListePanelListener {
		public TitreAvanceListePanelListener() {

		}

		public EOComptaTitre getSelectedTitre() {
			return myTitreListePanel.getSelectedTitre();
		}
	}

	/**
	 * Header strip showing the management code and type of the first selected title, plus a
	 * reception date picker that stores its value through the outer listener.
	 */
	private class RecapBordereauInfos extends JPanel {
		private Vector fields;
		private ZBordereauFieldsModel myZEOLabelTextFieldProvider = new ZBordereauFieldsModel();

		public RecapBordereauInfos() {

		}

		public void initGUI() {
			setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			setLayout(new BorderLayout());
			Box boxForm = Box.createVerticalBox();

			Box boxLine1 = Box.createHorizontalBox();
			ZLabelTextField f2 = new ZEOLabelTextField("Code gestion", "gestion.gesCode", myZEOLabelTextFieldProvider);
			f2.getMyTexfield().setEditable(false);
			f2.getMyTexfield().setColumns(4);
			f2.getMyTexfield().setHorizontalAlignment(JLabel.CENTER);
			f2.getMyTexfield().setBorder(BorderFactory.createEmptyBorder());
			f2.getMyTexfield().setBackground(Color.WHITE);

			ZLabelTextField f3 = new ZEOLabelTextField("Type", "getLibelleTitType", myZEOLabelTextFieldProvider);
			f3.getMyTexfield().setEditable(false);
			f3.getMyTexfield().setColumns(8);
			f3.getMyTexfield().setHorizontalAlignment(JLabel.CENTER);
			f3.getMyTexfield().setBorder(BorderFactory.createEmptyBorder());
			f3.getMyTexfield().setBackground(Color.WHITE);

			ZFormPanel f4 = ZFormPanel.buildLabelField("Date de réception", new ZDatePickerField(new ZFieldDateVisaProvider(),
					ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16")));

			// Keeps the three components so `updateData` can refresh them. Each one must implement
			// `IZDataComponent`, or the cast there fails.
			fields = new Vector(4, 0);
			fields.add(f2);
			fields.add(f3);
			fields.add(f4);

			boxLine1.add(Box.createRigidArea(new Dimension(2, 2)));
			boxLine1.add(f2);
			boxLine1.add(Box.createRigidArea(new Dimension(2, 2)));
			boxLine1.add(f3);
			boxLine1.add(Box.createRigidArea(new Dimension(2, 2)));
			boxLine1.add(f4);
			boxLine1.add(Box.createHorizontalGlue());

			boxForm.add(boxLine1);
			boxForm.add(Box.createVerticalGlue());
			add(boxForm, BorderLayout.WEST);
			add(Box.createGlue(), BorderLayout.CENTER);
		}

		/**
		 * `fields` is only assigned in `initGUI`, so this must run after it.
		 */
		public void updateData() throws Exception {
			Iterator iter = fields.iterator();
			while (iter.hasNext()) {
				IZDataComponent c = (IZDataComponent) iter.next();
				c.updateData();
			}
			refreshViserButton();

		}

		/**
		 * Both labels read their key paths from the first selected title. `getValue` and
		 * `setValue` do nothing because these fields are read-only.
		 */
		private class ZBordereauFieldsModel implements ZEOLabelTextField.IZEOLabelTextFieldModel {
			public EOEnterpriseObject getEo() {
				return (EOEnterpriseObject) selectedTitres.get(0);
			}

			public Object getValue() {
				return null;
			}

			public void setValue(Object value) {

			}
		}

		/**
		 * Reads and writes the reception date through the outer listener. Values that are not a
		 * `Date` are ignored, and `valideSaisie` rejects a date that is still null.
		 */
		private class ZFieldDateVisaProvider implements ZDatePickerField.IZDatePickerFieldModel {

			public Object getValue() {
				return getMyListener().getDateReception();
			}

			public void setValue(Object value) {
				if (value instanceof Date) {
					getMyListener().setDateReception((Date) value);
				}
			}

			/**
			 * The dialog returned here is used as the parent window of the date picker.
			 */
			public Window getParentWindow() {
				return getMyDialog();
			}
		}
	}

	/**
	 * Action button 1 stays hidden. The approve action is the listener's `specialAction1`, which
	 * `refreshViserButton` enables and disables.
	 */
	public boolean isActionButton1Enabled() {
		return false;
	}

	public boolean isActionButton1Visible() {
		return false;
	}

	public AbstractAction specialAction1() {

		return myListener.specialAction1();
	}

	/**
	 * Sums `titTtc` over the accepted titles; for example, accepted titles of 100.00 and 50.50
	 * give 150.50, and `NbModel1` gives 2.
	 */
	private class TotalModel1 implements ZLabelTextField.IZLabelTextFieldModel {
		public Object getValue() {

			return ZEOUtilities.calcSommeOfBigDecimals(getTitresAViser(), "titTtc");
		}

		public void setValue(Object value) {}
	}

	/**
	 * Same sum as `TotalModel1`, taken over the rejected titles.
	 */
	private class TotalModel2 implements ZLabelTextField.IZLabelTextFieldModel {
		public Object getValue() {
			return ZEOUtilities.calcSommeOfBigDecimals(getTitresARejeter(), "titTtc");
		}

		public void setValue(Object value) {}
	}

	/**
	 * Count shown next to the accepted total.
	 */
	private class NbModel1 implements ZLabelTextField.IZLabelTextFieldModel {
		public Object getValue() {
			return new Integer(getTitresAViser().size());
		}

		public void setValue(Object value) {}
	}

	/**
	 * Count shown next to the rejected total.
	 */
	private class NbModel2 implements ZLabelTextField.IZLabelTextFieldModel {
		public Object getValue() {
			return new Integer(getTitresARejeter().size());
		}

		public void setValue(Object value) {}
	}

	/**
	 * Implemented by the wizard that hosts this step. It holds the reception date and the selected
	 * titles across steps, and provides the dialog.
	 */
	public interface IBordereauAViserDispatchPanelListener extends ZKarukeraStepPanel.ZKarukeraStepListener {
		public EOComptaTitre getSelectedTitre();

		public ArrayList<EOComptaTitre> getSelectedTitres();

		public Date getDateReception();

		public void setDateReception(Date date);

		public Dialog getDialog();
	}

	/**
	 * Must receive a non-empty list before `updateData`, since the recap model reads element 0.
	 */
	public void setSelectedTitres(ArrayList<EOComptaTitre> selectedTitres) {
		this.selectedTitres = selectedTitres;
	}

	public void onDisplay() {
		refreshViserButton();
	}

	/**
	 * Enabled only when something is checked and the exercise exists, is not restricted and is not
	 * closed. For example, with every title unchecked the action is disabled even in an open
	 * exercise.
	 */
	public void refreshViserButton() {
		if (elementCoche() && null != exer && !exer.estRestreint() && !exer.estClos()) {
			getMyListener().specialAction1().setEnabled(true);
			return;
		}
		getMyListener().specialAction1().setEnabled(false);
	}

	/**
	 * Titles are scanned first, then receipts, and the scan stops at the first TRUE. With empty
	 * maps, as before the first `updateData`, it returns false.
	 */
	protected boolean elementCoche() {
		Iterator<?> iter = null;

		iter = dicoOfTitres.keySet().iterator();
		while (iter.hasNext()) {
			Object element = (Object) iter.next();
			if ((dicoOfTitres.get(element)).booleanValue())
				return true;
		}

		iter = dicoOfRecettes.keySet().iterator();
		while (iter.hasNext()) {
			Object element = (Object) iter.next();
			if ((dicoOfRecettes.get(element)).booleanValue())
				return true;
		}

		return false;
	}

}
