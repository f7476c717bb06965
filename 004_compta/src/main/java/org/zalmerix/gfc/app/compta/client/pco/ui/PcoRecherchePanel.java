/*
 * Builds the chart-of-accounts search screen. At the top is a filter row. The middle is a vertical
 * split with the account list and its action buttons above, and the contrepartie panel and bilan
 * entries below. A bottom bar holds import, print and close. Every action, model and data source
 * comes from IPcoRecherchePanelListener. The two text filters are bound to the listener's filter
 * map under "pcoNum" and "pcoLibelle". Sub-panels are created in the constructor, and initGUI must
 * run before the panel is shown.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraTablePanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;

/**
 * Recherche du plan comptable de l'exercice : filtres (numéro, libellé, classe, type), liste des
 * comptes, contrepartie et entrées du bilan du compte sélectionné.
 */
@SuppressWarnings("serial")
public class PcoRecherchePanel extends ZKarukeraPanel {

	private final IPcoRecherchePanelListener myListener;
	private final PcoListPanel pcoListPanel;
	private final PcoSaisieContrePartiePanel ctrePartiePanel;
	private final OptionsBilanTable optionsBilanTable;
	private final ZTextField pcoNum;
	private final ZTextField pcoLibelle;

	public PcoRecherchePanel(IPcoRecherchePanelListener listener) {
		myListener = listener;
		pcoListPanel = new PcoListPanel();
		ctrePartiePanel = new PcoSaisieContrePartiePanel(listener.getPcoSaisieContrePartiePanelListener());
		optionsBilanTable = new OptionsBilanTable(listener.getOptionsBilanTableListener());
		// getFilters is called once per field, so each field model keeps the map returned at
		// construction time.
		pcoNum = new ZTextField(new ZTextField.DefaultTextFieldModel(listener.getFilters(), "pcoNum"));
		pcoNum.getMyTexfield().setColumns(8);
		pcoLibelle = new ZTextField(new ZTextField.DefaultTextFieldModel(listener.getFilters(), "pcoLibelle"));
		pcoLibelle.getMyTexfield().setColumns(20);
	}

	@Override
	public void initGUI() {
		pcoListPanel.initGUI();
		ctrePartiePanel.initGUI();
		optionsBilanTable.initGUI();
		// Both text filters get the search action as their default action.
		ZFormPanel numero = ZFormPanel.buildLabelField("N°", pcoNum);
		numero.setDefaultAction(myListener.actionSrch());
		ZFormPanel libelle = ZFormPanel.buildLabelField("Libellé", pcoLibelle);
		libelle.setDefaultAction(myListener.actionSrch());

		JComboBox<String> classes = new JComboBox<>(myListener.getComboClassesModel());
		// Each combo has its own listener, separate from the model that holds its choices.
		classes.addActionListener(myListener.getComboClasseListener());
		JComboBox<String> types = new JComboBox<>(myListener.getComboTypeCompteModel());
		types.addActionListener(myListener.getComboTypeCompteListener());
		Box filtres = ZUiUtil.buildBoxLine(Arrays.asList(numero, libelle,
				classes, types, ZUiUtil.getButtonListFromActionList(Arrays.asList(myListener.actionSrch())).get(0)));
		filtres.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel liste = new JPanel(new BorderLayout());
		liste.add(pcoListPanel, BorderLayout.CENTER);
		liste.add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(Arrays.asList(myListener.actionNew(), myListener.actionModify(),
				myListener.actionCompteValider(), myListener.actionInvalider(), myListener.actionSupprimer()))), BorderLayout.EAST);
		JPanel details = new JPanel(new BorderLayout());
		details.add(ctrePartiePanel, BorderLayout.NORTH);
		details.add(optionsBilanTable, BorderLayout.CENTER);

		Box boutons = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(myListener.getActionImporterReferentiel(),
				myListener.getActionImprimer(), myListener.actionClose())));
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(boutons, BorderLayout.EAST);

		setLayout(new BorderLayout());
		add(filtres, BorderLayout.NORTH);
		// List and actions above, contrepartie and bilan entries below.
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, liste, details), BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		// Refreshes only the filter fields and the account list; the contrepartie and bilan panels
		// are not refreshed here.
		pcoNum.updateData();
		pcoLibelle.updateData();
		pcoListPanel.updateData();
	}

	public Object getSelectedPco() {
		return pcoListPanel.selectedObject();
	}

	public PcoListPanel getPcoListPanel() {
		return pcoListPanel;
	}

	public PcoSaisieContrePartiePanel getCtrePartiePanel() {
		return ctrePartiePanel;
	}

	/** La liste des comptes trouvés. */
	public final class PcoListPanel extends ZKarukeraTablePanel {
		public PcoListPanel() {
			// Each callback of the account table is forwarded to the outer panel's listener.
			super(new ZKarukeraTablePanel.IZKarukeraTablePanelListener() {
				public void selectionChanged() {
					PcoRecherchePanel.this.myListener.onSelectionChanged();
				}

				public IZEOTableCellRenderer getTableRenderer() {
					return PcoRecherchePanel.this.myListener.getPcoRenderer();
				}

				public NSArray getData() throws Exception {
					return PcoRecherchePanel.this.myListener.getPcos();
				}

				public void onDbClick() {
					PcoRecherchePanel.this.myListener.onDbClick();
				}
			});
			colsMap.put("pcoNum", new ZEOTableModelColumn(myDisplayGroup, "pcoNum", "N°", 80));
			colsMap.put("pcoLibelle", new ZEOTableModelColumn(myDisplayGroup, "pcoLibelle", "Libellé", 300));
			colsMap.put("pcoType", new ZEOTableModelColumn(myDisplayGroup, "pcoType", "Type", 50));
			colsMap.put("pcoValidite", new ZEOTableModelColumn(myDisplayGroup, "pcoValidite", "Validité", 70));
			// This column's values come from the listener's provider rather than from an attribute
			// key.
			colsMap.put("amortissement", new ZEOTableModelColumnWithProvider("Amortissement", PcoRecherchePanel.this.myListener.getAmortissementProvider(), 100));
		}

		public ZEOTableModel getMyTableModel() {
			return myTableModel;
		}

		/**
		 * Wraps the single object in an NSArray and forces it as the table's selection.
		 */
		public void setSelection(Object objet) {
			myEOTable.forceNewSelectionOfObjects(new NSArray(objet));
		}
	}

	public interface IPcoRecherchePanelListener {
		Action actionClose();

		Action actionInvalider();

		Action actionNew();

		Action actionModify();

		Action actionSupprimer();

		Action actionSrch();

		Action actionCompteValider();

		Action getActionImprimer();

		Action getActionImporterReferentiel();

		NSArray getPcos();

		Map<String, Object> getFilters();

		void onSelectionChanged();

		void onDbClick();

		PcoSaisieContrePartiePanel.IPcoSaisieContrePartiePanelListener getPcoSaisieContrePartiePanelListener();

		ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider getAmortissementProvider();

		ActionListener getComboClasseListener();

		DefaultComboBoxModel getComboClassesModel();

		ActionListener getComboTypeCompteListener();

		DefaultComboBoxModel<String> getComboTypeCompteModel();

		EOAdmExercice getExercice();

		IZEOTableCellRenderer getPcoRenderer();

		OptionsBilanTable.IOptionsBilanTableListener getOptionsBilanTableListener();
	}
}
