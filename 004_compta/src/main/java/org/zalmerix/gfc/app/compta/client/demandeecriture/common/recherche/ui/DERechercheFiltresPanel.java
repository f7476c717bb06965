/*
 * Builds a Swing search-filter panel for demandes d'écriture, with a form of number range,
 * libellé, creation-date range and état combo, optional extra panels from subclasses, and a search
 * button on the right. Each field is bound to an inner model class that reads and writes the
 * DemandeEcritureFiltreRecherche supplied by the IDERechercheFiltresMdl, so the panel holds no
 * filter values of its own. The search action is shared by the button and the text-based fields
 * and calls back into the model to run the search. initGUI must run before updateData, because
 * updateData uses the warning panel and form that initGUI builds.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.ArrayUtils;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.Panel;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnSearchMaxResultsPanel;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureFiltreRecherche;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.DemandeEcritureOrigine;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel filtres pour la recherche d'une demande d'écriture.
 */
@SuppressWarnings("serial")
public abstract class DERechercheFiltresPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DERechercheFiltresPanel.class);

	private static final long serialVersionUID = 1L;

	// CONST FORM
	private static final String FORM_LABEL_DATE = "<= Date <=";
	private static final String FORM_LABEL_NUMERO = "<= N° <=";
	private static final String FORM_LABEL_ETAT = "Etat";
	private static final String FORM_LABEL_LIBELLE = "Libellé";
	private static final String FORM_LABEL_ORIGINE = "Origine";

	// CONST ACTION
	protected static final String DESC_ACTION_SEARCH = "Rechercher";

	/**
	 * Source of the filter object that every field model reads and writes, and receiver of search
	 * requests; fixed at construction.
	 */
	private final IDERechercheFiltresMdl model;

	/**
	 * Outer form holding every filter sub-panel; null until initGUI runs, then refreshed by
	 * updateData.
	 */
	private ZFormPanel buildFilters;

	/**
	 * Created inside buildFilters and placed at the top of the form; shown only while the model
	 * reports the result limit was reached.
	 */
	private WarnSearchMaxResultsPanel warnSearchMaxResultsPanel;

	/** Récupérer la demande en paramètre (après recherche), ou appeler interface */
	public interface IDERechercheFiltresMdl {
		/** Si on passe une demande écriture non null puis on la récupère, sinon c'est juste une recherche qu'il faut executer */
		void onActionSearch(DemandeEcritureRepresentation demandeEcriture);

		/** Filtres de recherche sur la demande correspondant a cet interfac */
		DemandeEcritureFiltreRecherche getFiltreRecherche();

		/**
		 * Count shown in the warning panel by updateData.
		 */
		Long nbMaxSearchResults();

		boolean isMaxNbResultatsAtteint();
	}

	/**
	 * One shared instance, used for the right-hand button and registered as default action of the
	 * number, libellé and date panels, so all of them trigger the same search.
	 */
	protected ActionSearch actionSearch = new ActionSearch();

	public DERechercheFiltresPanel(final IDERechercheFiltresMdl model) {
		super();
		this.model = model;
	}
	

	/**
	 * Not called by the constructor, so the caller must invoke it before updateData; buildFilters
	 * also creates warnSearchMaxResultsPanel.
	 */
	public void initGUI() {
		setLayout(new BorderLayout());
		setBorder(ZKarukeraPanel.createMargin());

		buildFilters = buildFilters();
		add(buildFilters, BorderLayout.CENTER);
		add(buildRightPanel(), BorderLayout.EAST);
	}

	public IDERechercheFiltresMdl getModel() {
		return model;
	}
	
	@Override
	public void updateData() throws Exception {
		// Warning text and visibility come from the model first, then the form reloads every field
		// from the filter.
		warnSearchMaxResultsPanel.setNbResultats(model.nbMaxSearchResults());
		warnSearchMaxResultsPanel.setVisible(model.isMaxNbResultatsAtteint());
		buildFilters.updateData();
	}
	
	// METHODS

	private JPanel buildRightPanel() {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(ZKarukeraPanel.createMargin());

		// A one-item list, turned into 50x50 buttons stacked vertically.
		ArrayList<ActionSearch> list = new ArrayList<>();
		list.add(actionSearch);

		final ArrayList<JButton> comps = ZKarukeraPanel.getButtonListFromActionList(list, 50, 50);
		panel.add(ZKarukeraPanel.buildVerticalPanelOfComponents(comps), BorderLayout.NORTH);
		// An empty filler takes the remaining space, so the button keeps its preferred height at
		// the top.
		panel.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return panel;
	}

	private ZFormPanel buildFilters() {

		warnSearchMaxResultsPanel = Panel.createWarnSearchMaxResultsPanel(null);

		ZFormPanel numerosPanel = getNumerosPanel();
		ZFormPanel libellePanel = getLibellePanel();
		ZFormPanel datesPanel = getDatesPanel();

		// The first line always holds the three fixed panels.
		final JPanel[] ligne1 = ArrayUtils.toArray(numerosPanel, libellePanel, datesPanel);

		final ZFormPanel etatPanel = getEtatPanel();
		// The second line starts with the état panel; each hook that returns non-null is appended
		// in the order eb, type opération, numéro objet gestion, type audit. For example, a
		// subclass overriding only getEbPanel gets état then eb.
		JPanel[] ligne2 = ArrayUtils.toArray(etatPanel);

		final ZFormPanel ebPanel = getEbPanel();
		if (ebPanel != null) {
			ligne2 = ArrayUtils.add(ligne2, ebPanel);
		}

		final ZFormPanel typeOperationPanel = getTypeOperationPanel();
		if (typeOperationPanel != null) {
			ligne2 = ArrayUtils.add(ligne2, typeOperationPanel);
		}

		final ZFormPanel numObjGestionPanel = getNumeroObjetGestionPanel();
		if (numObjGestionPanel != null) {
			ligne2 = ArrayUtils.add(ligne2, numObjGestionPanel);
		}

		final ZFormPanel typeAuditPanel = getTypeAuditPanel();
		if (typeAuditPanel != null) {
			ligne2 = ArrayUtils.add(ligne2, typeAuditPanel);
		}


		Box box = Box.createVerticalBox();
		box.add(ZKarukeraPanel.buildLine(ligne1));
		box.add(ZKarukeraPanel.buildLine(ligne2));


		final ZFormPanel panel = new ZFormPanel(new BorderLayout());
		// Registers the sub-panels of both lines, in display order, in the outer form's field
		// list.
		panel.getMyFields().addAll(Arrays.asList(ArrayUtils.addAll(ligne1, ligne2)));

		panel.add(warnSearchMaxResultsPanel, BorderLayout.NORTH);
		panel.add(ZKarukeraPanel.buildLine(box), BorderLayout.WEST);
		// With no constraint, BorderLayout puts this empty panel in CENTER, where it absorbs extra
		// width.
		panel.add(new JPanel(new BorderLayout()));

		return panel;
	}


	/**
	 * Subclass hook; returning null, the default, adds no panel.
	 */
	protected ZFormPanel getTypeOperationPanel() {
		return null;
	}

	protected ZFormPanel getNumeroObjetGestionPanel() {
		return null;
	}

	protected ZFormPanel getTypeAuditPanel() {
		return null;
	}

	private ZFormPanel getDatesPanel() {
		// Date range bound to DateMinModel and DateMaxModel, shown in the short date format.
		ZFormPanel datePanel = ZFormPanel.buildFourchetteDateFields(FORM_LABEL_DATE,
				new DateMinModel(),
				new DateMaxModel(),
				ZConst.FORMAT_DATESHORT,
				ZIcon.getIconForName("7days_16"));

		datePanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(datePanel);
		return datePanel;
	}

	protected ZFormPanel getEbPanel() {
		return null;
	}

	private ZFormPanel getLibellePanel() {
		final ZFormPanel libellePanel = ZFormPanel.buildLabelField(FORM_LABEL_LIBELLE,
				new LibelleModel(), 15, 60);
		libellePanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(libellePanel);

		return libellePanel;
	}

	private ZFormPanel getEtatPanel() {
		// States offered in the combo, in this order, after the "Tous" entry.
		final TypeEtat[] codes = {
				TypeEtat.SAISIE_EN_COURS,
				TypeEtat.A_VALIDER,
				TypeEtat.VALIDE,
				TypeEtat.VISE,
				TypeEtat.REJETE_AGENT_COMPTABLE,
				TypeEtat.REJETE_ORDONNATEUR
		};

		final ComboBoxModel cbModel = new DefaultComboBoxModel(codes);
		final ActionListener cbListener = new EtatComboBoxListener(cbModel);

		final ZFormPanel panel = new ZFormPanel();
		((FlowLayout) panel.getLayout()).setVgap(2);
		panel.add(new JLabel(FORM_LABEL_ETAT));
		JComboBox comboBox = new JComboBox(cbModel);
		// The placeholder is a String, not a TypeEtat, so the listener's instanceof check turns it
		// into a null état filter.
		comboBox.insertItemAt("-- Tous --", 0);
		comboBox.addActionListener(cbListener);
		// Trace: the model first selects SAISIE_EN_COURS and the listener constructor writes that
		// libellé; selecting index 0 fires the listener again and resets libelleEtat to null.
		comboBox.setSelectedIndex(0);

		panel.add(comboBox);
		setSimpleLineBorder(panel);

		return panel;
	}

	private ZFormPanel getOriginePanel() {
		// Offers every DemandeEcritureOrigine constant, after a "-- Toutes --" placeholder that
		// maps to no origin filter.
		final ComboBoxModel cbModel = new DefaultComboBoxModel(
				DemandeEcritureOrigine.values());
		final ActionListener cbListener = new EcritureOrigineListener(cbModel);

		final ZFormPanel panel = new ZFormPanel();
		((FlowLayout) panel.getLayout()).setVgap(2);
		panel.add(new JLabel(FORM_LABEL_ORIGINE));
		JComboBox comboBox = new JComboBox(cbModel);
		comboBox.insertItemAt("-- Toutes --", 0);
		comboBox.addActionListener(cbListener);
		comboBox.setSelectedIndex(0);

		panel.add(comboBox);
		setSimpleLineBorder(panel);

		return panel;
	}

	private ZFormPanel getNumerosPanel() {
		// Number range bound to NumeroMinModel and NumeroMaxModel, using integer edit and display
		// formats.
		ZFormPanel numerosPanel = ZFormPanel.buildFourchetteNumberFields(FORM_LABEL_NUMERO,
				new NumeroMinModel(),
				new NumeroMaxModel(),
				ZConst.ENTIER_EDIT_FORMATS,
				ZConst.FORMAT_ENTIER_BRUT);
		numerosPanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(numerosPanel);

		return numerosPanel;
	}

	// AUTRES CLASSES INNER

	public class ActionSearch extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionSearch() {
			super();

			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, DESC_ACTION_SEARCH);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Passing null asks the model to search with the current filter rather than take a
			// chosen demande.
			model.onActionSearch(null);
		}
	}

	/**
	 * {@link DemandeEcritureFiltreRecherche#getNumeroMin()}
	 */
	public class NumeroMinModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getNumeroMin();
		}

		public void setValue(final Object value) {
			// The cast needs the field to hand over a Long or null.
			model.getFiltreRecherche().setNumeroMin((Long) value);
		}
	}

	/**
	 * {@link DemandeEcritureFiltreRecherche#getNumeroMax()}
	 */
	public class NumeroMaxModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getNumeroMax();
		}

		public void setValue(final Object value) {
			model.getFiltreRecherche().setNumeroMax((Long) value);
		}
	}
	
	/**
	 * {@link DemandeEcritureFiltreRecherche#getDateCreationMin()}
	 */
	public class DateMinModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			// The filter's stored date is converted with toDate(); an unset bound yields null and
			// an empty field.
			if (model.getFiltreRecherche().getDateCreationMin() != null) {
				return model.getFiltreRecherche().getDateCreationMin().toDate();
			} else {
				return null;
			}
		}

		public void setValue(final Object value) {
			// Conversion is left to the filter setter; the value must be a Date or null.
			model.getFiltreRecherche().setDateCreationMinFromDate((Date) value);
		}

		public Window getParentWindow() {
			// The date picker opens over this panel's dialog.
			return getMyDialog();
		}
	}

	/**
	 * Same binding as DateMinModel, for the upper creation-date bound.
	 */
	public class DateMaxModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			if (model.getFiltreRecherche().getDateCreationMax() != null) {
				return model.getFiltreRecherche().getDateCreationMax().toDate();
			} else {
				return null;
			}
		}

		public void setValue(final Object value) {
			model.getFiltreRecherche().setDateCreationMaxFromDate((Date) value);
		}

		public Window getParentWindow() {
			return getMyDialog();
		}
	}

	/**
	 * Binds the libellé text field directly to the filter's libellé string.
	 */
	public class LibelleModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getLibelle();
		}

		public void setValue(final Object value) {
			model.getFiltreRecherche().setLibelle((String) value);
		}
	}

	public class CreateurModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getPersIdCreation();
		}

		/**
		 * Trace: "123" sets 123L; "abc" or "" throw NumberFormatException and set null; a null
		 * value also sets null, clearing the créateur filter.
		 */
		public void setValue(final Object value) {

			Long persId = null;

			if (value != null) {
				try {
					persId = Long.valueOf((String) value);

				} catch (NumberFormatException e) {
					// valeur non numérique : pas de filtre sur le créateur
				}
			}

			model.getFiltreRecherche().setPersIdCreation(persId);
		}
	}

	public class EtatComboBoxListener implements ActionListener {
		private ComboBoxModel cbModel;

		/**
		 * Stores the combo model before select() so the first call can read its selection.
		 */
		EtatComboBoxListener(final ComboBoxModel cbModel) {
			super();

			this.cbModel = cbModel;
			// Writes the current selection at once, so the filter matches the combo before any
			// user action.
			select();
		}

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent e) {
			select();
		}

		private void select() {
			String etatAsString = null;
			// Only a TypeEtat selection yields a value; the String placeholder falls through to
			// null.
			if (cbModel.getSelectedItem() instanceof TypeEtat) {
				final TypeEtat etat = (TypeEtat) cbModel.getSelectedItem();
				if (etat != null) {
					// The filter receives the état's libellé, not the enum constant.
					etatAsString = etat.getLibelle();
				}
			}

			// Always written, so choosing the placeholder clears any earlier état filter.
			model.getFiltreRecherche().setLibelleEtat(etatAsString);
		}
	}

	public class EcritureOrigineListener implements ActionListener {
		private ComboBoxModel cbModel;

		EcritureOrigineListener(final ComboBoxModel cbModel) {
			super();

			this.cbModel = cbModel;
			// Syncs the filter's origin code with the initial selection, as the état listener
			// does.
			select();
		}

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent e) {
			select();
		}

		private void select() {
			String origineAsString = null;
			if (cbModel.getSelectedItem() instanceof DemandeEcritureOrigine) {
				final DemandeEcritureOrigine origine = (DemandeEcritureOrigine) cbModel.getSelectedItem();
				if (origine != null) {
					// The origin is stored as the enum constant name, unlike état, which stores
					// its libellé.
					origineAsString = origine.name();
				}
			}

			// Always written, so the placeholder clears any earlier origin filter.
			model.getFiltreRecherche().setCodeOrigine(origineAsString);
		}
	}

}
