/*
 * Builds the Swing screen on which the user picks a rang, extraction types, a file type and a
 * budget code, then lists the generated files and hands every action to a delegate. Each choice is
 * written straight into the EpnData returned by IEpnPanelDelegate.getEpnData. The widgets are
 * refreshed in a cascade: selectRang drives updateTypeExtraction and updateTypeFichier, and
 * updateTypeFichier drives updateCodeGestion. Ticking a checkbox goes through toggleTypeExtraction
 * and selectTypeExtraction, which rerun the file type and budget code lists. initGUI must run once
 * the delegate can already return EpnData, because the labels, the lists and the initial
 * selections are all read from it. Selecting a row in the file table enables the Exporter and
 * Importer buttons through a stored consumer.
 */
package org.zalmerix.gfc.app.compta.client.infocentre.ui;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZCheckBox;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZComboBox;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.infocentre.data.EpnData;
import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierGenere;
import org.zalmerix.gfc.app.compta.client.infocentre.model.WrapperEpnRangFichier;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnGroupeRang;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypePartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Apart from widget references and the last selected table row, the panel keeps no selection state
 * of its own; it reads choices back from EpnData whenever it needs them.
 */
public class EpnPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(EpnPanel.class);

	/**
	 * Callbacks through which the panel reads its EpnData and hands off closing, generating,
	 * saving, exporting and importing; the panel performs none of that work itself.
	 */
	public static interface IEpnPanelDelegate {

		EpnData getEpnData();

		void onActionFermer();

		void onActionGenererFichiers();

		void onActionEnregistrerFichiersBdf();

		void onActionEnregistrerFichiersCsv();

		void onActionExporterFichier(FichierGenere selectedFichier);

		void onActionImporterFichier(FichierGenere selectedFichier);

		void onFichierAImporterSelectionne(File file, FichierGenere fileToUpdate);

	}

	private EpnPanel.IEpnPanelDelegate delegate;
	private DefaultComboBoxModel<EpnCodeBudget> codesBudgetComboBoxModel;

	ZComboBox codesBudgetComboBox;

	private ZComboBox typesFichierComboBox;
	private final ButtonGroup groupRang = new ButtonGroup();
	private ZFormPanel rangsMensuelsPanel;
	/**
	 * Raw model of WrapperEpnRangFichier items; its selected item decides the concrete rang
	 * whenever the monthly group is chosen (see rangPourGroupeRang and selectRang).
	 */
	private DefaultComboBoxModel rangsMensuelsComboBoxModel;

	private ZComboBox rangsMensuelsComboBox;

	/**
	 * One radio button per EpnGroupeRang, built in initPanelRangUI; selectedGroupRang maps the
	 * ButtonGroup's selected model back to a key through this map.
	 */
	private Map<EpnGroupeRang, JRadioButton> uiRangs;
	/**
	 * One label-plus-checkbox panel per extraction type returned by getAllTypeExtractions; looked
	 * up to tick, untick, enable or disable a type.
	 */
	private Map<EpnTypeExtraction, ZFormPanel> uiTypeExtractions;

	private EpnPanel.FichiersEpnTablePanel fichiersEpnTablePanel;

	private EpnPanel.FileListTablePanelMdl tableModel;

	/**
	 * Shared by both combo boxes and every extraction checkbox, so any change there reruns
	 * refreshButtons.
	 */
	private ButtonsListener actionListener = new ButtonsListener();

	private final ActionClose actionClose = new ActionClose();
	private final ActionGenererFichier actionGenererFichier = new ActionGenererFichier();

	private final ActionEnregistrerFichier actionEnregistrerFichier = new ActionEnregistrerFichier();

	private final ActionEnregistrerFichierCSV actionEnregistrerFichierCsv = new ActionEnregistrerFichierCSV();
	private EpnComboxBoxModel<EpnTypeFichier> typeFichierComboBoxModel;

	/**
	 * Last non-null table selection, a row dictionary built by addFichiersEpn; it is kept when the
	 * table selection later becomes null.
	 */
	private Object selectedFichier;

	/**
	 * Only stores the delegate; no widget is built and no EpnData is read until initGUI.
	 */
	public EpnPanel(EpnPanel.IEpnPanelDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void initGUI() {

		// Built first because Helper.creerPanelTypeExtraction lays these panels out, and
		// updateTypeExtraction later expects the map to be filled.
		uiTypeExtractions = creerTypeExtractionsUI();
		setLayout(new BorderLayout());
		JPanel haut = new JPanel(new BorderLayout());

		ZFormPanel combop = new ZFormPanel(new BorderLayout());
		ZFormPanel panelExtraction = Helper.creerPanelTypeExtraction(uiTypeExtractions);
		ZFormPanel typesFichierPanel = new ZFormPanel();
		ZFormPanel codesBudgetPanel = new ZFormPanel();
		// Putting the combo holder in the SOUTH of the extraction panel shows the file type and
		// budget code choices under the checkbox grid.
		panelExtraction.add(combop, BorderLayout.SOUTH);

		typesFichierPanel.add(new JLabel("Type de fichier"));

		// creerTypeFichierUI also assigns typeFichierComboBoxModel, which updateTypeFichier fills;
		// it has to exist before the selectRang call at the end.
		typesFichierComboBox = creerTypeFichierUI();
		typesFichierPanel.add(typesFichierComboBox);
		codesBudgetPanel.add(new JLabel("Codes budget"));
		codesBudgetPanel.add(creerCodeBudgetUI());

		combop.add(typesFichierPanel, BorderLayout.NORTH);
		combop.add(codesBudgetPanel, BorderLayout.SOUTH);

		// creerPanelRang writes a RANG_J1 wrapper into EpnData and preselects the first allowed
		// group radio without running the cascade.
		haut.add(creerPanelRang(), BorderLayout.WEST);
		haut.add(panelExtraction, BorderLayout.CENTER);

		add(haut, BorderLayout.NORTH);
		add(creerGenerationFichierPanel(), BorderLayout.CENTER);
		creerBoutonsOnBottomPanel();
		// Runs the full cascade once every combo model exists, using the first EpnRangFichier
		// constant: extraction panels are enabled or disabled, and the file type and budget code
		// lists are filled.
		selectRang(EpnRangFichier.values()[0]);
	}

	/**
	 * Stacks the three main actions vertically at 250x25; the Exporter/Importer buttons are added
	 * in the SOUTH only when creerCorrectionPanel returns them.
	 */
	private JPanel creerPanelBoutons() {
		JPanel newPanel = new JPanel(new BorderLayout());
		List<Action> buttons = Arrays.asList(actionGenererFichier, actionEnregistrerFichier, actionEnregistrerFichierCsv);
		JPanel btPanel = buildVerticalPanelOfComponents(getButtonListFromActionList(buttons, 250, 25), 5, 100);

		creerCorrectionPanel().ifPresent(buttonList -> {
			JPanel eiPanel = buildVerticalPanelOfComponents(buttonList, 5, 100);
			eiPanel.setBorder(BorderFactory.createEmptyBorder(4, 100, 4, 100));
			newPanel.add(eiPanel, BorderLayout.SOUTH);
		});
		btPanel.setBorder(BorderFactory.createEmptyBorder(4, 100, 4, 100));
		newPanel.add(btPanel, BorderLayout.NORTH);
		return newPanel;
	}




	/**
	 * The title reads the exercice year from EpnData, so getEpnData must already return data while
	 * the GUI is being built.
	 */
	private JPanel creerGenerationFichierCommentairePanel() {

		ZCommentPanel commentPanel = new ZCommentPanel(
				"Génération des fichiers pour le transfert infocentre vers la DGFIP - Exercice " + delegate.getEpnData().getExerciceAsObject().exeExercice().intValue(),
				"<html>Indiquez les critères nécessaires à la génération des fichiers puis cliquez sur le bouton <b>\"Générer les fichiers\"</b>.<br>" +
                        " Une fois les fichiers générés, enregistrez-les dans un répertoire de votre disque dur et utilisez la procédure de transfert</html>.",
				ZIcon.getIconForName("exportdgcp_32"));

		JPanel p1 = encloseInPanelWithTitle("Options pour la génération des fichiers",
				null, ZConst.BG_COLOR_TITLE, commentPanel, null, null);

		return p1;
	}

	/**
	 * The table sits EAST and the buttons WEST; the table panel receives selectFichierGenere as
	 * its selection callback, which is how row selection reaches the export and import buttons.
	 */
	private JPanel creerGenerationFichierPanel() {
		JPanel generationFichierPanel = new JPanel(new BorderLayout());
		generationFichierPanel.add(creerGenerationFichierCommentairePanel(), BorderLayout.NORTH);
		tableModel = new EpnPanel.FileListTablePanelMdl();
		fichiersEpnTablePanel = new EpnPanel.FichiersEpnTablePanel(tableModel, this::selectFichierGenere);
		fichiersEpnTablePanel.initGUI();
		JPanel panel = encloseInPanelWithTitle("Fichiers générés", null, ZConst.BG_COLOR_TITLE, fichiersEpnTablePanel, null, null);
		panel.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 10));
		generationFichierPanel.add(panel, BorderLayout.EAST);
		generationFichierPanel.add(creerPanelBoutons(), BorderLayout.WEST);
		return generationFichierPanel;
	}

	/**
	 * The bottom strip holds only the close action, aligned to the right.
	 */
	private void creerBoutonsOnBottomPanel() {
		ArrayList elementsGraphiques = new ArrayList();
		elementsGraphiques.add(actionClose);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(elementsGraphiques), BorderLayout.EAST);
		add(panel, BorderLayout.SOUTH);
	}

	/**
	 * The monthly panel must exist before initPanelRangUI, because the ETAT_MENSUEL line embeds
	 * rangsMensuelsPanel.
	 */
	private JPanel creerPanelRang() {
		rangsMensuelsPanel = creerRangsMensuelsPanel();
		return initPanelRangUI();
	}

	/**
	 * The combo is seeded from WrapperEpnRangFichier.rangsMensuelsValues; a non-null value chosen
	 * by the user goes to selectRangMensuel, and getValue reads the wrapper back from EpnData.
	 */
	private ZFormPanel creerRangsMensuelsPanel() {
		rangsMensuelsPanel = new ZFormPanel();
		rangsMensuelsComboBoxModel = new DefaultComboBoxModel(WrapperEpnRangFichier.rangsMensuelsValues());
		rangsMensuelsComboBox = new ZComboBox(new IZDataCompModel() {

			public void setValue(Object value) {
				if (value != null) {
					selectRangMensuel(value);
				}
			}

			public Object getValue() {
				return delegate.getEpnData().getWrapperRangFichier();
			}
		}, rangsMensuelsComboBoxModel);
		// Gives EpnData an initial RANG_J1 wrapper, whichever combo item happens to be selected.
		delegate.getEpnData().setWrapperRangFichier(new WrapperEpnRangFichier(EpnRangFichier.RANG_J1));

		rangsMensuelsPanel.add(rangsMensuelsComboBox);
		rangsMensuelsComboBox.setSize(new Dimension(265, 25));
		rangsMensuelsComboBox.setPreferredSize(new Dimension(265, 25));
		return rangsMensuelsPanel;
	}

	/**
	 * Stores the chosen monthly wrapper, then runs the same cascade as a radio click for the rang
	 * it wraps.
	 */
	private void selectRangMensuel(Object value) {
		delegate.getEpnData().setWrapperRangFichier((WrapperEpnRangFichier) value);
		selectRang(((WrapperEpnRangFichier) value).getRangFichier());
	}

	/**
	 * Budget codes depend on the partition of the ticked extractions; with nothing ticked there is
	 * no partition, the list is empty, and updateCodeGestion disables the combo.
	 */
	private List<EpnCodeBudget> getCodesBudgetsForSelection() {
		Optional<EpnTypePartition> ct = typePartitionOfSelectedRang();
		if (ct.isPresent()) {
			return delegate.getEpnData().getEpnCodesBudgetRepresentation().getCodesBudgets(selectedRang(), ct.get(), selectedEpnTypeExtraction(),
					selectedTypeFichier());
		}
		return Collections.emptyList();
	}

	@Override
	public void updateData() throws Exception {
		fichiersEpnTablePanelUpdateData(false);
		refreshButtons();
	}

	/**
	 * Rebuilds the rows from getSortedFichiersGeneres. The selected index is read before clear()
	 * empties the model, so that it can be reapplied when the flag is true; for example, row 2
	 * stays selected after a reload of 5 rows because 5 >= 2.
	 */
	public void fichiersEpnTablePanelUpdateData(boolean saveRestoreSelectionIndex) throws Exception {
		int selectedRowIndex = fichiersEpnTablePanel.selectedRowIndex();
		tableModel.clear();
		if (delegate.getEpnData() != null && delegate.getEpnData().getFichiersGeneres() != null
				&& delegate.getEpnData().getFichiersGeneres().size() > 0) {

			tableModel.addFichiersEpn(delegate.getEpnData().getSortedFichiersGeneres());
		}
		fichiersEpnTablePanel.updateData();
		if (saveRestoreSelectionIndex) {
			if (fichiersEpnTablePanel.getMyEOTable().getModel().getRowCount() >= selectedRowIndex) {
				fichiersEpnTablePanel.getMyEOTable().forceNewSelection(new NSArray(Integer.valueOf(selectedRowIndex)));
			}
		}
		fichiersEpnTablePanel.requestFocusInWindow();
	}

	/**
	 * The save actions depend on the generated files, while the generate action depends on the
	 * ticked extraction types.
	 */
	private final void refreshButtons() {
		updateEtatBoutonEnregistrerFichiersEtEnregistrerFichierCsv();
		updateEtatBoutonGenererFichiers();
	}

	/**
	 * Generating is enabled only while at least one extraction type is ticked in EpnData.
	 */
	private void updateEtatBoutonGenererFichiers() {
		if (delegate.getEpnData().getTypesEpn() == null || delegate.getEpnData().getTypesEpn().size() < 1) {
			actionGenererFichier.setEnabled(false);
		} else {
			actionGenererFichier.setEnabled(true);
		}
	}

	/**
	 * Both save actions share one rule: enabled only when EpnData holds at least one generated
	 * file.
	 */
	private void updateEtatBoutonEnregistrerFichiersEtEnregistrerFichierCsv() {
		if (delegate.getEpnData() != null && delegate.getEpnData().getFichiersGeneres() != null && delegate.getEpnData().getFichiersGeneres().size() > 0) {
			actionEnregistrerFichier.setEnabled(true);
			actionEnregistrerFichierCsv.setEnabled(true);
		} else {
			actionEnregistrerFichier.setEnabled(false);
			actionEnregistrerFichierCsv.setEnabled(false);
		}
	}

	/**
	 * For each extraction panel, a type not allowed for the current rang has its checkbox unticked
	 * before the panel is disabled; allowed types are re-enabled and keep their tick.
	 */
	private void updateTypeExtraction() {
		List<EpnTypeExtraction> allowedTypeExtractions = allowedTypeExtractions();
		uiTypeExtractions.entrySet().stream().forEach(te -> {
			boolean allowed = allowedTypeExtractions.contains(te.getKey());
			if (!allowed) {
				selectOrUnselectedUiComponentForExtraction(te.getKey(), false);
			}
			te.getValue().setEnabled(allowed);
		});
	}

	/**
	 * The new state comes from membership in EpnData's list rather than from the checkbox value,
	 * so the tick flips whatever value the checkbox passes to setValue.
	 */
	private void toggleTypeExtraction(EpnTypeExtraction epnTypeExtraction) {
		boolean isChecked = delegate.getEpnData().getTypesEpn().contains(epnTypeExtraction);
		selectTypeExtraction(epnTypeExtraction, !isChecked);
	}

	/**
	 * Adding a type also unticks every checkbox whose partition for the current rang differs, so
	 * the ticked types stay within one partition; the file type list is recomputed in both
	 * branches.
	 */
	private void selectTypeExtraction(EpnTypeExtraction epnTypeExtraction, boolean selected) {
		if (selected) {
			delegate.getEpnData().getTypesEpn().add(epnTypeExtraction);
			deSelectionnerSiGroupeDifferent(epnTypeExtraction);
		} else {
			delegate.getEpnData().getTypesEpn().remove(epnTypeExtraction);
		}
		updateTypeFichier();
	}

	/**
	 * The combo is enabled only with two or more choices. With exactly one choice it is selected
	 * automatically. With none it stays disabled and EpnData keeps its previous file type. Codes
	 * budget are then refreshed, which happens twice in the single-choice case because
	 * selectTypeFichier also refreshes them.
	 */
	private void updateTypeFichier() {
		List<EpnTypeFichier> allowedTypeFichiers = allowedTypeFichiers();

		typeFichierComboBoxModel.emptyAndReplaceElements(allowedTypeFichiers);

		if (allowedTypeFichiers.size() > 1) {
			typesFichierComboBox.setEnabled(true);
		} else {
			typesFichierComboBox.setEnabled(false);
			if (allowedTypeFichiers.size() == 1) {
				selectTypeFichier(allowedTypeFichiers.get(0));
			}
		}
		updateCodeGestion();
	}

	private void selectTypeFichier(EpnTypeFichier epnTypeFichier) {
		delegate.getEpnData().setTypeFichier(epnTypeFichier);
		updateCodeGestion();
	}

	/**
	 * Same rule as for file types, and the combo also stays disabled whenever TYPE_FICHIER_TOUS is
	 * selected. For example, 3 codes with TOUS gives a disabled combo and no automatic choice,
	 * while 1 code is selected automatically.
	 */
	private void updateCodeGestion() {
		EpnTypeFichier typeFichierSelectionne = delegate.getEpnData().getTypeFichier();

		codesBudgetComboBoxModel.removeAllElements();
		List<EpnCodeBudget> codesBudget = getCodesBudgetsForSelection();
		codesBudget.stream().forEach(code -> codesBudgetComboBoxModel.addElement(code));

		if (codesBudget.size() > 1 && !EpnTypeFichier.TYPE_FICHIER_TOUS.equals(typeFichierSelectionne)) {
			codesBudgetComboBox.setEnabled(true);
		} else {
			codesBudgetComboBox.setEnabled(false);
			if (codesBudget.size() == 1) {
				selectCodeBudget(codesBudget.get(0));
			}
		}
	}

	/**
	 * Empty when the representation defines no partition for this extraction at this rang.
	 */
	private Optional<EpnTypePartition> partition(EpnTypeExtraction epnTypeExtraction, EpnRangFichier rang) {
		return delegate.getEpnData().getEpnCodesBudgetRepresentation().getTypePartition(epnTypeExtraction, rang);
	}

	/**
	 * Optionals are compared as a whole, so a type with no partition at this rang also differs
	 * from a partitioned one and is unticked; the newly ticked type matches itself and keeps its
	 * tick.
	 */
	private void deSelectionnerSiGroupeDifferent(EpnTypeExtraction epnTypeExtraction) {
		EpnRangFichier rang = selectedRang();
		Optional<EpnTypePartition> currentTypePartition = partition(epnTypeExtraction, rang);
		uiTypeExtractions.entrySet().stream().filter(te -> !partition(te.getKey(), rang).equals(currentTypePartition))
				.forEach(te -> selectOrUnselectedUiComponentForExtraction(te.getKey(), false));

	}

	/**
	 * Looks the enum up by identity; a type missing from uiTypeExtractions raises GfcException
	 * instead of returning null.
	 */
	private JPanel getUiComponentFor(EpnTypeExtraction te) {
		Optional<ZFormPanel> currentTypeExtraction = uiTypeExtractions.entrySet().stream().filter(current -> current.getKey() == te)
				.map(p -> p.getValue()).findFirst();
		if (currentTypeExtraction.isPresent()) {
			return currentTypeExtraction.get();
		}
		throw new GfcException("No component found for " + te);
	}

	/**
	 * Checks only direct children, which is enough because buildLabelCheckBoxField adds the
	 * ZCheckBox straight to the panel.
	 */
	private static Optional<Component> getAnySubComponentOfClass(Container c, Class aClass) {
		List<Component> subComponents = Arrays.asList(c.getComponents());
		return subComponents.stream().filter(aClass::isInstance).findAny();

	}

	/**
	 * Does nothing when the panel holds no checkbox.
	 */
	private void selectOrUnselectedUiComponentForExtraction(EpnTypeExtraction epnTypeExtraction, boolean bool) {
		JPanel uiC = getUiComponentFor(epnTypeExtraction);
		Optional<Component> cb = getAnySubComponentOfClass(uiC, ZCheckBox.class);
		cb.ifPresent(box -> {
			((ZCheckBox) box).setSelected(bool);
		});
	}

	/**
	 * Takes the first present partition among the ticked types, in list order; because
	 * deSelectionnerSiGroupeDifferent keeps the ticked types in one partition, the result is
	 * normally their common partition, and it is empty when nothing is ticked.
	 */
	private Optional<EpnTypePartition> typePartitionOfSelectedRang() {
		EpnRangFichier rang = selectedRang();
		List<EpnTypeExtraction> typeEpn = delegate.getEpnData().getTypesEpn();
		return typeEpn.stream().map(te -> partition(te, rang)).filter(Optional::isPresent).map(Optional::get).distinct().findFirst();
	}



	private static List<EpnGroupeRang> allGroupeRangs() {
		return Arrays.asList(EpnGroupeRang.values());
	}

	/**
	 * Groups that own at least one rang in the representation, in enum order and without
	 * duplicates; used to disable radios and to pick the initial one.
	 */
	private List<EpnGroupeRang> allowedGroupeRangs() {
		return rangs().stream().map(EpnRangFichier::getGroupe).sorted().distinct().collect(Collectors.toList());
	}

	private List<EpnRangFichier> rangs() {
		return delegate.getEpnData().getEpnCodesBudgetRepresentation().getRangs();
	}

	private List<EpnTypeExtraction> allTypesExtractions() {
		return delegate.getEpnData().getEpnCodesBudgetRepresentation().getAllTypeExtractions();
	}

	/**
	 * selectedRang throws GfcException if no radio is selected, so this must only be called after
	 * initPanelRangUI has preselected one.
	 */
	private List<EpnTypeExtraction> allowedTypeExtractions() {
		return delegate.getEpnData().getEpnCodesBudgetRepresentation().getTypeExtractions(selectedRang());
	}

	private List<EpnTypeFichier> allowedTypeFichiers() {
		Optional<EpnTypePartition> ct = typePartitionOfSelectedRang();
		if (ct.isPresent()) {
			return delegate.getEpnData().getEpnCodesBudgetRepresentation().getTypeFichiers(selectedRang(), ct.get(), selectedEpnTypeExtraction());
		}
		return Collections.emptyList();
	}

	private List<EpnTypeExtraction> selectedEpnTypeExtraction() {
		return delegate.getEpnData().getTypesEpn();
	}


	private EpnTypeFichier selectedTypeFichier() {
		return delegate.getEpnData().getTypeFichier();
	}

	private int getExercice() {
		return Integer.valueOf(delegate.getEpnData().getExercice());
	}

	/**
	 * Maps the selected button model back to its group by identity; empty while no radio is
	 * selected.
	 */
	private Optional<EpnGroupeRang> selectedGroupRang() {
		ButtonModel selectedType = groupRang.getSelection();
		if (selectedType == null) {
			return Optional.empty();
		}
		return uiRangs.entrySet().stream().filter(p -> p.getValue().getModel() == selectedType).map(p -> p.getKey()).findAny();
	}

	/**
	 * Throws GfcException when no radio is selected or the group resolves to no rang;
	 * getColorForExtraction checks selectedGroupRang first to avoid this during painting.
	 */
	private EpnRangFichier selectedRang() {
		Optional<EpnGroupeRang> rang = selectedGroupRang();
		if (rang.isPresent()) {
			Optional<EpnRangFichier> aRang = rangPourGroupeRang(rang.get());
			if (aRang.isPresent()) {
				return aRang.get();
			}
		}
		throw new GfcException("Pas de rang selectionné. Comportement anormal");
	}

	/**
	 * Called on every paint of an extraction label; GROUPE_BAL gives pink, GROUPE_AUTRES gives
	 * teal, and anything else keeps the label's default foreground.
	 */
	private Optional<Color> getColorForExtraction(EpnTypeExtraction epnTypeExtraction) {
		if (!selectedGroupRang().isPresent()) {
			return Optional.empty();
		}
		Optional<EpnTypePartition> partition = partition(epnTypeExtraction, selectedRang());
		if (partition.isPresent()) {
			return getColorForPartition(partition.get());
		}
		return Optional.empty();
	}

	/**
	 * Monthly groups take the rang from the combo's selected wrapper, so that wrapper must not be
	 * null, while ofNullable covers a wrapper holding no rang; other groups map to a rang constant
	 * belonging to that group.
	 */
	private Optional<EpnRangFichier> rangPourGroupeRang(EpnGroupeRang rang) {

		// Les rangs mensuelles ont besoin du choix dans la combo box
		if (rang == EpnGroupeRang.ETAT_MENSUEL) {
			WrapperEpnRangFichier r = (WrapperEpnRangFichier) rangsMensuelsComboBoxModel.getSelectedItem();
			return Optional.ofNullable(r.getRangFichier());
		}

		return Arrays.asList(EpnRangFichier.values()).stream().filter(r -> r.getGroupe() == rang).findAny();
	}

	private Map<EpnGroupeRang, JRadioButton> creerRangs() {
		// Collectors.toMap gives no ordering guarantee, so the earlier sorted() does not fix the
		// iteration order; initPanelRangUI sorts the entries again.
		return allGroupeRangs().stream().sorted().collect(Collectors.toMap(r -> r, r -> creerGroupeRangUI(r, this::getLibelleForRang)));
	}

	/**
	 * Dates follow the exercice: for exercice N, the budget voté label shows 01/12 of N-1, and the
	 * provisional, final and compte financier labels show dates in N+1.
	 */
	private String getLibelleForRang(EpnGroupeRang rang) {

		switch (rang) {
			case ETAT_BUDGET_VOTE:
				return "Budget voté 00 - A partir du 01/12/" + (getExercice() - 1);
			case ETAT_MENSUEL:
				return "Etats mensuels";

			case ETAT_PROVISOIRE:
				return "Etats provisoires 05 - 31/01/" + (getExercice() + 1);
			case ETAT_DEFINITIF:
				return "Etats définitifs 06 - 28/02/" + (getExercice() + 1);

			case COMPTE_FINANCIER:
				return "Compte financier 07 - 30/04/" + (getExercice() + 1);
			default:
				return "Inconnu";
		}
	}

	/**
	 * A radio whose group owns no rang is disabled but is still added to the ButtonGroup and the
	 * layout.
	 */
	private JRadioButton creerGroupeRangUI(EpnGroupeRang r, Function<EpnGroupeRang, String> text) {
		JRadioButton radio = new JRadioButton(text.apply(r));
		if (!allowedGroupeRangs().contains(r)) {
			radio.setEnabled(false);
		}
		return radio;
	}

	/**
	 * One panel per extraction type, none disabled at creation; availability is set later by
	 * updateTypeExtraction.
	 */
	private Map<EpnTypeExtraction, ZFormPanel> creerTypeExtractionsUI() {
		return allTypesExtractions().stream().collect(Collectors.toMap(t -> t, t -> creerCheckbox(t)));
	}


	/**
	 * Renders as code-libelle; null, as passed for an empty selection, renders as an empty string.
	 */
	private static String getLibelleTypeFichier(EpnTypeFichier td) {
		if (td == null) {
			return "";
		}
		return td.getCode() + "-" + td.getLibelle();
	}


	private Optional<Color> getColorForPartition(EpnTypePartition tp) {
		switch (tp) {
			case GROUPE_BAL:
				return Optional.of(Colors.pink_300.asColor());
			case GROUPE_AUTRES:
				return Optional.of(Colors.teal_600.asColor());
			default:
				return Optional.empty();
		}

	}

	/**
	 * The data model forwards a user choice to selectTypeFichier, which stores it and refreshes
	 * the budget codes; the shared listener then refreshes the buttons.
	 */
	private ZComboBox creerTypeFichierUI() {
		this.typeFichierComboBoxModel = new EpnComboxBoxModel<>();
		ZComboBox aTypesFichierComboBox = new ZComboBox(new IZDataCompModel() {


			public void setValue(Object value) {
				if (value != null) {
					EpnTypeFichier typeFichier = (EpnTypeFichier) value;
					selectTypeFichier(typeFichier);
				}
			}

			public Object getValue() {
				return delegate.getEpnData().getTypeFichier();
			}
		}, typeFichierComboBoxModel);
		aTypesFichierComboBox.setRenderer(new ListRenderer<>(EpnPanel::getLibelleTypeFichier));
		aTypesFichierComboBox.setSize(new Dimension(350, 25));
		aTypesFichierComboBox.setPreferredSize(new Dimension(350, 25));
		aTypesFichierComboBox.addActionListener(actionListener);
		return aTypesFichierComboBox;
	}

	/**
	 * Same wiring as the file type combo; a chosen code is only stored in EpnData and triggers no
	 * further cascade.
	 */
	private ZComboBox creerCodeBudgetUI() {
		this.codesBudgetComboBoxModel = new EpnComboxBoxModel<>();
		codesBudgetComboBox = new ZComboBox(new IZDataCompModel() {


			public void setValue(Object value) {
				if (value != null) {
					EpnCodeBudget codeBudget = (EpnCodeBudget) value;
					selectCodeBudget(codeBudget);
				}
			}
			public Object getValue() {
				return delegate.getEpnData().getCodeBudget();
			}
		}, codesBudgetComboBoxModel);
		codesBudgetComboBox.setRenderer(new ListRenderer<>(EpnPanel::getLibelleCodeBudget));
		codesBudgetComboBox.setSize(new Dimension(350, 25));
		codesBudgetComboBox.setPreferredSize(new Dimension(350, 25));
		codesBudgetComboBox.addActionListener(actionListener);
		return codesBudgetComboBox;
	}

	private static String getLibelleCodeBudget(EpnCodeBudget item) {
		if (item == null) {
			return "";
		}
		return item.getDescription();
	}

	private void selectCodeBudget(EpnCodeBudget codeBudget) {
		delegate.getEpnData().setCodeBudget(codeBudget);
	}

	/**
	 * GridLayout(5, 0) gives five rows and as many columns as needed. Each radio resolves its rang
	 * and runs selectRang on click, and the monthly line also holds the month combo. The
	 * preselection through groupRang.setSelected fires no ActionEvent, so the cascade is left to
	 * initGUI.
	 */
	private JPanel initPanelRangUI() {
		uiRangs = creerRangs();
		JPanel panelRang = new JPanel(new GridLayout(5, 0));
		panelRang.setBorder(BorderFactory.createTitledBorder("Rang"));
		uiRangs.entrySet().stream().sorted(new Comparator<Map.Entry<EpnGroupeRang, JRadioButton>>() {
			@Override
			public int compare(Map.Entry<EpnGroupeRang, JRadioButton> o1, Map.Entry<EpnGroupeRang, JRadioButton> o2) {
				return o1.getKey().compareTo(o2.getKey());
			}
		}).forEach(radio -> {
			groupRang.add(radio.getValue());
			radio.getValue().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					rangPourGroupeRang(radio.getKey()).ifPresent(c -> {
						selectRang(c);
					});
				}
			});
			List<Component> comps = new ArrayList<>(Arrays.asList(radio.getValue(), Box.createHorizontalStrut(4)));
			if (radio.getKey() == EpnGroupeRang.ETAT_MENSUEL) {
				comps.add(rangsMensuelsPanel);
			}
			panelRang.add(buildLine(comps.stream().toArray(Component[]::new)));
		});

		Optional<EpnGroupeRang> premierGroupeRangPossible = firstAllowedGroupeRang();
		if (premierGroupeRangPossible.isPresent()) {
			groupRang.setSelected(this.uiRangs.get(premierGroupeRangPossible.get()).getModel(), true);

		}
		return panelRang;
	}

	private Optional<EpnGroupeRang> firstAllowedGroupeRang() {
		return allowedGroupeRangs().stream().findFirst();
	}

	/**
	 * For a monthly rang, EpnData receives the combo's selected wrapper rather than a wrapper
	 * around the given rang; other rangs are wrapped directly. Extraction availability and the
	 * file type and budget code lists follow.
	 */
	private void selectRang(EpnRangFichier rang) {
		if (rang.getGroupe() == EpnGroupeRang.ETAT_MENSUEL) {
			rangsMensuelsComboBox.setEnabled(true);
			delegate.getEpnData().setWrapperRangFichier((WrapperEpnRangFichier) rangsMensuelsComboBox.getSelectedItem());
		} else {
			rangsMensuelsComboBox.setEnabled(false);
			delegate.getEpnData().setWrapperRangFichier(new WrapperEpnRangFichier(rang));
		}
		updateTypeExtraction();
		updateTypeFichier();
	}


	/**
	 * Only a non-null selection replaces selectedFichier, so the last row is remembered when the
	 * selection clears. The buttons are enabled only when a row is selected and its extraction
	 * type is eligible for manual modification. enabler stays null when no correction buttons were
	 * built.
	 */
	private void selectFichierGenere(Object selection) {
		if (isCorrectionPanelActif() && enabler != null) {
			if (selection != null) {
				selectedFichier = selection;
			}

			enabler.accept(
					(selection != null) && ((FichierGenere) selectedFichierGenere()).getFichierEpn().getTypeExtractionEpn().isEligibleModificationManuelle());

		}
	}

	private Consumer<Boolean> enabler = null;

	/**
	 * The enabler closure captures both buttons so that selectFichierGenere can switch them
	 * together; they start disabled until an eligible row is selected.
	 */
	private Optional<List<JButton>> creerCorrectionPanel() {
		if (isCorrectionPanelActif()) {
			Dimension dButton = new Dimension(250, 25);
			JButton bExport = new JButton("Exporter");
			bExport.setMinimumSize(dButton);
			bExport.setPreferredSize(dButton);
			bExport.addActionListener(e -> exporter(e));
			bExport.setHorizontalAlignment(SwingConstants.LEFT);
			bExport.setIcon(ZIcon.getIconForName("download_16"));
			JButton bImport = new JButton("Importer");
			bImport.addActionListener(e -> importer(e));
			bImport.setMinimumSize(dButton);
			bImport.setPreferredSize(dButton);
			bImport.setHorizontalAlignment(SwingConstants.LEFT);
			bImport.setIcon(ZIcon.getIconForName("exportdgcp_16"));
			enabler = b -> {
				bExport.setEnabled((boolean) b);
				bImport.setEnabled((boolean) b);
			};
			enabler.accept(false);
			return Optional.of(Arrays.asList(bExport, bImport));
		}
		return Optional.empty();
	}

	/**
	 * Expects the row dictionary built by addFichiersEpn, keyed by "fichierGenereObject"; a row
	 * must have been selected at least once.
	 */
	private FichierGenere selectedFichierGenere() {
		return (FichierGenere) ((NSDictionary) selectedFichier).objectForKey("fichierGenereObject");
	}

	/**
	 * The delegate is called only when a row dictionary is held; the returned null is discarded by
	 * the listener lambda.
	 */
	private Object exporter(ActionEvent e) {
		if (selectedFichier instanceof NSDictionary) {
			FichierGenere fichier = selectedFichierGenere();
			delegate.onActionExporterFichier(fichier);

		}
		LOGGER.debug("export " + selectedFichier);
		return null;
	}

	/**
	 * Does not check selectedFichier itself and relies on the Importer button being enabled only
	 * after an eligible row was selected.
	 */
	private Object importer(ActionEvent e) {
		LOGGER.debug("import " + selectedFichier);
		delegate.onActionImporterFichier(selectedFichierGenere());
		return null;
	}

	private boolean isCorrectionPanelActif() {
		return true;
	}

	/**
	 * Listener shared by the combos and checkboxes; it only recomputes the enabled state of the
	 * actions.
	 */
	private final class ButtonsListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			refreshButtons();
		}
	}

	/**
	 * Table panel with a single file name column, replacing any columns already in colsMap;
	 * updated files are coloured and marked by the cell renderer.
	 */
	public static final class FichiersEpnTablePanel extends ZTablePanel {

		private Consumer<Object> onSelectionChanged;

		public FichiersEpnTablePanel(IFileListTablePanelMdl listener, Consumer<Object> onSelectionChanged) {
			super(listener);
			this.onSelectionChanged = onSelectionChanged;
			ZEOTableModelColumn nomFichier = new ZEOTableModelColumn(myDisplayGroup, "nomFichier", "Nom du fichier", 200);
			nomFichier.setTableCellRenderer(new MyTableCellRenderer(FichiersEpnTablePanel::getTextColor, FichiersEpnTablePanel::getTextContent));
			colsMap.clear();
			colsMap.put("nomDuFichier", nomFichier);
		}

		/**
		 * Updated files are amber, or white on a selected row so they stay readable; null is
		 * returned for other files.
		 */
		private static Color getTextColor(FichierGenere fichierGenere, boolean isSelected) {
			if (fichierGenere.isUpdatedFile()) {
				return isSelected ? Colors.white_1000.asColor() : Colors.amber_700.asColor();
			}
			return null;
		}

		/**
		 * Appends " * " to mark a file flagged as updated.
		 */
		private static String getTextContent(FichierGenere fichierGenere, String text) {
			if (fichierGenere.isUpdatedFile()) {
				return text + " * ";
			}
			return text;
		}

		@Override
		public void initGUI() {
			super.initGUI();
			myEOTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			myEOTable.getTableHeader().setReorderingAllowed(false);
		}

		/**
		 * Forwards every selection change to the callback with the raw selected object, a row
		 * dictionary or null.
		 */
		@Override
		public void onSelectionChanged() {
			super.onSelectionChanged();
			onSelectionChanged.accept(selectedObjectWithoutCasting());
		}

		public class MyTableCellRenderer extends DefaultTableCellRenderer {

			BiFunction<FichierGenere, Boolean, Color> textColor;
			BiFunction<FichierGenere, String, String> textContent;

			public MyTableCellRenderer(BiFunction<FichierGenere, Boolean, Color> textColor, BiFunction<FichierGenere, String, String> textContent) {
				this.textColor = textColor;
				this.textContent = textContent;
			}

			/**
			 * Converts the view row to a model row so the right FichierGenere is used after
			 * sorting; the text is replaced by the file name and the incoming value is ignored.
			 */
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				int modelRow = ((ZEOTable) table).getRowIndexInModel(row);

				NSKeyValueCoding obj = ((NSKeyValueCoding) ((ZEOTable) table).getDataModel().getMyDg().displayedObjects().objectAtIndex(modelRow));
				Component c = (super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
				JLabel jlabel = (JLabel) (c);

				FichierGenere fichierGenere = (FichierGenere) obj.valueForKey("fichierGenereObject");
				jlabel.setForeground(textColor.apply(fichierGenere, isSelected));
				jlabel.setText(textContent.apply(fichierGenere, fichierGenere.getFileName()));
				return jlabel;
			}

		}
	}

	/**
	 * Delegates closing entirely to the delegate.
	 */
	public final class ActionClose extends AbstractAction {

		private static final long serialVersionUID = 4630623641935139579L;

		public ActionClose() {
			super("Fermer");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delegate.onActionFermer();
		}
	}

	public final class ActionGenererFichier extends AbstractAction {

		private static final long serialVersionUID = -7937030515813629982L;

		public ActionGenererFichier() {
			super("Générer les fichiers");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("executable_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delegate.onActionGenererFichiers();
		}
	}

	/**
	 * Starts disabled; refreshButtons enables it once EpnData holds generated files, and a click
	 * is handed to onActionEnregistrerFichiersBdf.
	 */
	public final class ActionEnregistrerFichier extends AbstractAction {

		private static final long serialVersionUID = 6452861563190353172L;

		public ActionEnregistrerFichier() {
			super("Enregistrer les fichiers...");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delegate.onActionEnregistrerFichiersBdf();
		}
	}

	/**
	 * Starts disabled like the other save action and follows the same rule in refreshButtons.
	 */
	public final class ActionEnregistrerFichierCSV extends AbstractAction {

		private static final long serialVersionUID = 4853233088094021056L;

		public ActionEnregistrerFichierCSV() {
			super("Enregistrer (CSV)...");
			putValue(Action.SHORT_DESCRIPTION, "Enregistrer les fichiers au format CSV, vous pourrez ainsi les controler dans Excel.");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("excel_16"));
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delegate.onActionEnregistrerFichiersCsv();
		}
	}

	public interface IFileListTablePanelMdl extends ZTablePanel.IZTablePanelMdl {

	}

	/**
	 * Each row is a mutable dictionary: "nomFichier" feeds the column and "fichierGenereObject"
	 * carries the object for the renderer and the selection handling. getData returns the live
	 * array, and the empty callbacks leave selection handling to
	 * FichiersEpnTablePanel.onSelectionChanged.
	 */
	private final class FileListTablePanelMdl implements EpnPanel.IFileListTablePanelMdl {

		private NSMutableArray<NSMutableDictionary<String, Object>> fichiersEpn = new NSMutableArray<>();

		@Override
		public NSArray<NSMutableDictionary<String, Object>> getData() throws Exception {
			return fichiersEpn;
		}

		@Override
		public void onDbClick() {
		}

		@Override
		public void selectionChanged() {
		}

		public void clear() {
			fichiersEpn.removeAllObjects();
		}

		public void addFichiersEpn(List<FichierGenere> fichiersEpnGeneres) {
			for (FichierGenere fichierGenere : fichiersEpnGeneres) {
				NSMutableDictionary<String, Object> modelAttributes = new NSMutableDictionary<>();
				modelAttributes.takeValueForKey(fichierGenere.getFileName(), "nomFichier");
				modelAttributes.takeValueForKey(fichierGenere, "fichierGenereObject");
				fichiersEpn.addObject(modelAttributes);
			}
		}

	}

	private static class Helper {

		/**
		 * Panels are sorted by enum order into a grid of 4 columns, with 0 rows meaning as many
		 * rows as needed; for example, 6 types give 2 rows of 4 and 2. Placing the grid in the
		 * NORTH keeps it at its preferred height.
		 */
		private static ZFormPanel creerPanelTypeExtraction(Map<EpnTypeExtraction, ZFormPanel> listForm) {
			Stream<JPanel> donnees = listForm.entrySet().stream()
					.sorted(new Comparator<Map.Entry<EpnTypeExtraction, ZFormPanel>>() {
						@Override
						public int compare(Map.Entry<EpnTypeExtraction, ZFormPanel> o1, Map.Entry<EpnTypeExtraction, ZFormPanel> o2) {
							return o1.getKey().compareTo(o2.getKey());
						}
					})
					.map(Map.Entry::getValue);
			int rows = 0;
			int columns = 4;
			ZFormPanel newPanel = new ZFormPanel(new GridLayout(rows, columns));
			donnees.forEach(p -> newPanel.add(p));
			ZFormPanel outerPanel = new ZFormPanel(new BorderLayout());
			outerPanel.add(newPanel, BorderLayout.NORTH);

			outerPanel.setBorder(BorderFactory.createTitledBorder("Extractions"));
			return outerPanel;
		}

		/**
		 * The label colour is looked up on every paint through getColorFunction, so it follows
		 * rang changes without rebuilding; only the first disable flag is read, and the wrapping
		 * panel passes setEnabled on to both the label and the checkbox.
		 */
		public static final ZFormPanel buildLabelCheckBoxField(EpnTypeExtraction epnTypeExtraction, IZDataCompModel checkBoxModel, ActionListener actionListener,
				Function<EpnTypeExtraction, Optional<Color>> getColorFunction, boolean... disable) {
			ZFormPanel p = new ZFormPanelWithImprovedDisable(new BorderLayout());
			JLabel l = new JLabel(epnTypeExtraction.getLibelle()) {
				@Override
				public Color getForeground() {
					Optional<Color> color = getColorFunction.apply(epnTypeExtraction);
					return (color.isPresent()) ? color.get() : super.getForeground();
				}
			};

			l.setFont(l.getFont().deriveFont(12f));
			ZCheckBox c = new ZCheckBox(checkBoxModel);
			c.addActionListener(actionListener);
			l.setHorizontalAlignment(SwingConstants.CENTER);
			c.setHorizontalAlignment(SwingConstants.CENTER);
			p.add(l, BorderLayout.NORTH);
			p.add(c, BorderLayout.CENTER);
			if (disable.length > 0 && disable[0]) {
				c.setEnabled(false);
			}
			return p;
		}
	}

	// Enables or disables the child components rather than the panel itself
	static class ZFormPanelWithImprovedDisable extends ZFormPanel {

		public ZFormPanelWithImprovedDisable(LayoutManager lm) {
			super(lm);
		}

		@Override
		public void setEnabled(boolean enabled) {
			// Only direct children are switched; components nested inside them keep their own
			// state.
			Arrays.asList(getComponents()).stream().forEach(c -> c.setEnabled(enabled));
		}

	}

	/**
	 * setValue ignores the incoming value and flips membership in EpnData, while getValue reports
	 * that membership, so the checkbox mirrors EpnData.
	 */
	private ZFormPanel creerCheckbox(EpnTypeExtraction epnTypeExtraction, boolean... disabled) {
		return Helper.buildLabelCheckBoxField(epnTypeExtraction, new IZDataCompModel() {


			public void setValue(Object value) {
				toggleTypeExtraction(epnTypeExtraction);
			}

			public Object getValue() {
				return delegate.getEpnData().getTypesEpn().contains(epnTypeExtraction);
			}
		}, actionListener, this::getColorForExtraction, disabled);
	}

	/**
	 * removeAllElements also clears the selection, and DefaultComboBoxModel selects the first
	 * element added to an empty model.
	 */
	class EpnComboxBoxModel<T> extends DefaultComboBoxModel<T> {
		public void emptyAndReplaceElements(List<T> elements) {
			removeAllElements();
			elements.stream().forEach(element -> {
				addElement(element);
			});
		}
	}

	/**
	 * Converts each item to its label with the supplied function before default rendering; null
	 * items also go through the function.
	 */
	private class ListRenderer<T> extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;
		private transient Function<T, String> libelleFunction;

		public ListRenderer(Function<T, String> libelleFunction) {
			this.libelleFunction = libelleFunction;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			return super.getListCellRendererComponent(list, getLibelle((T) value, libelleFunction), index, isSelected, cellHasFocus);
		}

		private String getLibelle(T item, Function<T, String> libelleFunction) {
			return libelleFunction.apply(item);
		}

	}

	/**
	 * Presets the chooser's file and filter when parameters are given. On approval, the chosen
	 * file and the selected generated file go to the callback, which requires a row to have been
	 * selected before; any other result is only logged.
	 */
	public void afficherSelecteurDeFichier(Optional<Pair<FileNameExtensionFilter, File>> fileChooserParams, BiConsumer<File, FichierGenere> onSelection) {
		JFileChooser jFileChooser = new JFileChooser();

		fileChooserParams.ifPresent(params -> {
			jFileChooser.setSelectedFile(params.getRight());
			jFileChooser.setFileFilter(params.getLeft());
		});
		int returnVal = jFileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			LOGGER.debug("OK");
			onSelection.accept(file, selectedFichierGenere());
		} else {
			LOGGER.debug("CANCEL");
		}
	}
}
