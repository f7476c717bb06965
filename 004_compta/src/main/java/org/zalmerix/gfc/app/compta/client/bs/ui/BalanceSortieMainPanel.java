package org.zalmerix.gfc.app.compta.client.bs.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnTraitementLongEnCoursPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnTraitementLongSuccesOuErreurPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNiveauAgregation;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieNumeroEcritureOption;
import org.zalmerix.gfc.app.compta.common.enumeration.bs.BalanceSortieRepriseOption;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSPlanComptableRepresentation;

/**
 * Bilan de clôture : niveau d'agrégation et code gestion, comptes disponibles et sélectionnés (filtrés par numéro ou
 * libellé et par solde), options de reprise et de numérotation, état du traitement de création des écritures.
 */
public class BalanceSortieMainPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private final BalanceSortieMainModel model;
	private final JComboBox<BalanceSortieNiveauAgregation> comboNiveau = new JComboBox<>(BalanceSortieNiveauAgregation.values());
	private final JComboBox<BSGesCodeRepresentation> comboCodeGestion = new JComboBox<>();
	private final ComptesPanel comptesDisponiblesPanel = new ComptesPanel("Comptes disponibles");
	private final ComptesPanel comptesSelectionnesPanel = new ComptesPanel("Comptes sélectionnés");
	private final WarnTraitementLongEnCoursPanel warnTraitementLongEnCoursPanel = new WarnTraitementLongEnCoursPanel();
	private final WarnTraitementLongSuccesOuErreurPanel warnTraitementLongSuccesOuErreurPanel = new WarnTraitementLongSuccesOuErreurPanel();
	private final Map<String, JRadioButton> options = new LinkedHashMap<>();
	private final List<Action> optionsNumero = new ArrayList<>();
	private boolean construit;

	public BalanceSortieMainPanel(BalanceSortieMainModel model) {
		super();
		this.model = model;
	}

	/** Construit l'écran à la première ouverture (le modèle est alors prêt). */
	@Override
	public void onBeforeShow() {
		if (construit) {
			return;
		}
		construit = true;
		setLayout(new BorderLayout());
		comboNiveau.addActionListener(model.getComboNiveauAgregationActionListener(comboCodeGestion));
		comboCodeGestion.addActionListener(model.getComboCodeGestionListener());
		JPanel haut = new JPanel();
		haut.setLayout(new BoxLayout(haut, BoxLayout.Y_AXIS));
		JPanel niveau = new JPanel();
		niveau.add(new JLabel("Niveau d'agrégation "));
		niveau.add(comboNiveau);
		niveau.add(new JLabel(" Code gestion "));
		niveau.add(comboCodeGestion);
		haut.add(niveau);
		JPanel filtres = new JPanel();
		JTextField filtrePlanco = new JTextField(12);
		filtrePlanco.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				filtrer(filtrePlanco.getText());
			}

			public void removeUpdate(DocumentEvent e) {
				filtrer(filtrePlanco.getText());
			}

			public void changedUpdate(DocumentEvent e) {
				filtrer(filtrePlanco.getText());
			}
		});
		JCheckBox soldeNonNul = new JCheckBox("Comptes de solde non nul", model.getFiltreSoldeDifferentDeZero());
		soldeNonNul.addActionListener(e -> model.setFiltreSoldeDifferentDeZero(soldeNonNul.isSelected()));
		filtres.add(new JLabel("Compte "));
		filtres.add(filtrePlanco);
		filtres.add(soldeNonNul);
		haut.add(filtres);
		haut.add(warnTraitementLongEnCoursPanel);
		haut.add(warnTraitementLongSuccesOuErreurPanel);
		add(haut, BorderLayout.NORTH);

		JPanel fleches = new JPanel();
		fleches.setLayout(new BoxLayout(fleches, BoxLayout.Y_AXIS));
		fleches.add(Box.createVerticalGlue());
		fleches.add(new JButton(model.actionSelectionnerComptes()));
		fleches.add(new JButton(model.actionDeselectionnerComptes()));
		fleches.add(Box.createVerticalGlue());
		JPanel comptes = new JPanel(new BorderLayout());
		comptes.add(comptesDisponiblesPanel, BorderLayout.WEST);
		comptes.add(fleches, BorderLayout.CENTER);
		comptes.add(comptesSelectionnesPanel, BorderLayout.EAST);
		add(comptes, BorderLayout.CENTER);

		JPanel bas = new JPanel(new BorderLayout());
		JPanel groupes = new JPanel(new GridLayout(1, 2));
		groupes.add(groupeOptions("Reprise", model.getRepriseOptions(), model.getDefaultRepriseOption(), true));
		optionsNumero.addAll(model.getNumeroEcritureOptions());
		groupes.add(groupeOptions("Numérotation", optionsNumero, model.getDefaultNumeroEcritureOption(), false));
		bas.add(groupes, BorderLayout.CENTER);
		JPanel boutons = new JPanel();
		boutons.add(new JButton(model.actionCreerEcritures()));
		boutons.add(new JButton(model.actionClose()));
		bas.add(boutons, BorderLayout.SOUTH);
		add(bas, BorderLayout.SOUTH);

		comboNiveau.setSelectedItem(BalanceSortieNiveauAgregation.CONSOLIDE);
	}

	private void filtrer(String texte) {
		model.setFiltrePlanco(texte == null || texte.isEmpty() ? null : texte);
	}

	private JPanel groupeOptions(String titre, List<Action> actions, String parDefaut, boolean reprise) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(javax.swing.BorderFactory.createTitledBorder(titre));
		ButtonGroup groupe = new ButtonGroup();
		for (Action action : actions) {
			String nom = (String) action.getValue(Action.NAME);
			JRadioButton bouton = new JRadioButton(action);
			bouton.setText(reprise ? model.getRepriseOptionLibelle(nom) : model.getNumeroEcritureOptionLibelle(nom));
			bouton.setSelected(nom.equals(parDefaut));
			groupe.add(bouton);
			panel.add(bouton);
			options.put(nom, bouton);
		}
		return panel;
	}

	@Override
	public void updateData() throws Exception {
		comptesDisponiblesPanel.getTable().getBeanTableModel().setData(model.getListeComptesDisponibles());
		comptesSelectionnesPanel.getTable().getBeanTableModel().setData(new ArrayList<>(model.getListeComptesSelectionnes()));
	}

	public BalanceSortieNiveauAgregation getNiveauAgregationSelected() {
		return (BalanceSortieNiveauAgregation) comboNiveau.getSelectedItem();
	}

	public BSGesCodeRepresentation getGesCodeSelected() {
		return (BSGesCodeRepresentation) comboCodeGestion.getSelectedItem();
	}

	public BalanceSortieRepriseOption getRepriseOptionSelected() {
		return Arrays.stream(BalanceSortieRepriseOption.values()).filter(o -> isRadioButtonSelected(o.name())).findFirst().orElse(null);
	}

	public BalanceSortieNumeroEcritureOption getNumeroEcritureOptionSelected() {
		return Arrays.stream(BalanceSortieNumeroEcritureOption.values()).filter(o -> isRadioButtonSelected(o.name())).findFirst().orElse(null);
	}

	public boolean isRadioButtonSelected(String nom) {
		return options.containsKey(nom) && options.get(nom).isSelected();
	}

	public void selectOption(String nom) {
		options.get(nom).setSelected(true);
	}

	public void enableOptionbyName(String nom, boolean enabled) {
		options.get(nom).setEnabled(enabled);
	}

	public void enabledNumeroEcritureOptions(boolean enabled) {
		for (Action action : optionsNumero) {
			options.get((String) action.getValue(Action.NAME)).setEnabled(enabled);
		}
	}

	public ComptesPanel getComptesDisponiblesPanel() {
		return comptesDisponiblesPanel;
	}

	public ComptesPanel getComptesSelectionnesPanel() {
		return comptesSelectionnesPanel;
	}

	public WarnTraitementLongEnCoursPanel getWarnTraitementLongEnCoursPanel() {
		return warnTraitementLongEnCoursPanel;
	}

	public WarnTraitementLongSuccesOuErreurPanel getWarnTraitementLongSuccesOuErreurPanel() {
		return warnTraitementLongSuccesOuErreurPanel;
	}

	/** Liste de comptes (numéro, libellé, restes au débit et au crédit). */
	public static final class ComptesPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final BeanJTable<BSPlanComptableRepresentation> table;

		ComptesPanel(String titre) {
			super(new BorderLayout());
			setBorder(javax.swing.BorderFactory.createTitledBorder(titre));
			List<BeanTableModelColumnInfo> colonnes = Arrays.asList(new BeanTableModelColumnInfo(BSPlanComptableRepresentation.PCO_NUM, "Compte", 2, 70),
					new BeanTableModelColumnInfo(BSPlanComptableRepresentation.PCO_LIBELLE, "Libellé", 2, 150),
					new BeanTableModelColumnInfo(BSPlanComptableRepresentation.RESTE_DEBIT, "Débit", 4, 70, false, ZConst.FORMAT_DECIMAL),
					new BeanTableModelColumnInfo(BSPlanComptableRepresentation.RESTE_CREDIT, "Crédit", 4, 70, false, ZConst.FORMAT_DECIMAL));
			table = new BeanJTable<>(new TableSorter(new BeanTableModel<>(BSPlanComptableRepresentation.class, new ArrayList<>(), colonnes)), this);
			add(new JScrollPane(table), BorderLayout.CENTER);
			setPreferredSize(new java.awt.Dimension(400, 300));
		}

		public BeanJTable<BSPlanComptableRepresentation> getTable() {
			return table;
		}
	}

	/** Ce que le contrôleur fournit à l'écran. */
	public interface BalanceSortieMainModel {
		ActionListener getComboCodeGestionListener();

		ActionListener getComboNiveauAgregationActionListener(JComboBox<BSGesCodeRepresentation> comboCodeGestion);

		Map<BalanceSortieNiveauAgregation, List<BSGesCodeRepresentation>> getCodesGestionsParNiveau();

		Action actionClose();

		List<Action> getNumeroEcritureOptions();

		String getDefaultRepriseOption();

		List<Action> getRepriseOptions();

		String getDefaultNumeroEcritureOption();

		Action actionCreerEcritures();

		Action actionSelectionnerComptes();

		Action actionDeselectionnerComptes();

		List<BSPlanComptableRepresentation> getListeComptesSelectionnes();

		List<BSPlanComptableRepresentation> getListeComptesDisponibles();

		void optionHasChanged(String currentActionName);

		String getRepriseOptionLibelle(String name);

		String getNumeroEcritureOptionLibelle(String name);

		void setFiltrePlanco(String filter);

		void setFiltreSoldeDifferentDeZero(boolean value);

		String getFiltrePlanco();

		boolean getFiltreSoldeDifferentDeZero();

		void gererTraitementLong();
	}
}
