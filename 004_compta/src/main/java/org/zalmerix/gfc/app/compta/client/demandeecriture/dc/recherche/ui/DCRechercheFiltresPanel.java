/*
 * Builds the search filter form. Each input widget is bound through a small adapter class to one
 * field of model.getFiltreRecherche(), so every edit writes directly into the filter object the
 * controller searches with. The inputs are laid out in two rows: number range, libellé and date
 * range first, then état, budget imputation and operation type. A max-results warning sits above
 * them and a search button on the right that calls model.onActionSearch(null). The constructor
 * loads the operation types once, initGUI builds the widgets and updateData refreshes them, so
 * initGUI must run before updateData.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZActionField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.Panel;
import org.zalmerix.gfc.app.compta.client.common.ui.WarnSearchMaxResultsPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl.DCRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DCRechercheFiltresPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(DCRechercheFiltresPanel.class);
	private static final long serialVersionUID = 1L;
	private static final String FORM_LABEL_DATE = "<= Date <=";
	private static final String FORM_LABEL_NUMERO = "<= N° <=";
	private static final String FORM_LABEL_ETAT = "Etat";
	private static final String FORM_LABEL_LIBELLE = "Libellé";
	private static final String DESC_ACTION_SEARCH = "Rechercher";
	private static final String FORM_LABEL_TYPE_OPERATION = "Type opération";
	private static final String FORM_LABEL_ENTITE_BUDGETAIRE = "Imp. budgétaire";

	private final DCRechercheUiCtrl.FiltresMdl model;

	private ZFormPanel buildFilters;
	private WarnSearchMaxResultsPanel warnSearchMaxResultsPanel;
	/**
	 * Created with the field so it exists before initGUI. The same instance serves as the default
	 * action of the number, libellé and date panels and as the right-hand button.
	 */
	private ActionSearch actionSearch = new ActionSearch();
	/**
	 * Assigned by getEtatPanel during initGUI; until then cbModelEtat() returns null.
	 */
	private ComboBoxModel cbModelEtat;
	/**
	 * A snapshot loaded once in the constructor. The operation type combo is built from this list,
	 * so types loaded later are not offered by this panel.
	 */
	private final List<TypeOperationRepresentation> typeOperations;

	private ZActionField searchEBField;

	DCRechercheFiltresPanel(DCRechercheUiCtrl.FiltresMdl model) {
		super();
        this.model = model;
        this.typeOperations = model.chargerTypeOperations();
    }

	public DCRechercheUiCtrl.FiltresMdl getModel() {
		return model;
	}

	public void initGUI() {
		this.setLayout(new BorderLayout());
		this.setBorder(createMargin());
	    buildFilters = buildFilters();
	    this.add(buildFilters, BorderLayout.CENTER);
	    this.add(buildRightPanel(), BorderLayout.EAST);
    }

	@Override
	public void updateData() throws Exception {
		// Shows the configured maximum number of results, and displays the warning only when the
		// model reports that the last search reached that maximum.
		warnSearchMaxResultsPanel.setNbResultats(model.nbMaxSearchResults());
		warnSearchMaxResultsPanel.setVisible(model.isMaxNbResultatsAtteint());
		buildFilters.updateData();
	}

	public ComboBoxModel cbModelEtat() {
		return cbModelEtat;
	}

    private JPanel buildRightPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(createMargin());
		ArrayList<ActionSearch> list = new ArrayList<ActionSearch>();
		list.add(actionSearch);
		// Turns the single search action into a button and stacks it at the top of the right
		// panel.
		ArrayList<JButton> comps = ZKarukeraPanel.getButtonListFromActionList(list, 50, 50);
		panel.add(ZKarukeraPanel.buildVerticalPanelOfComponents(comps),BorderLayout.NORTH);
		// Added without constraint, so it goes to BorderLayout.CENTER and fills the remaining
		// height below the button.
		panel.add(new JPanel(new BorderLayout()));
		return panel;
	}

    private ZFormPanel buildFilters() {
    	// Created here, inside buildFilters, because updateData dereferences it; it must exist
    	// once initGUI has run.
    	warnSearchMaxResultsPanel = Panel.createWarnSearchMaxResultsPanel(null);
    	ZFormPanel numerosPanel = getNumerosPanel();
    	ZFormPanel libellePanel = getLibellePanel();
    	ZFormPanel datesPanel = getDatesPanel();
    	JPanel[] ligne1 = ArrayUtils.toArray(numerosPanel, libellePanel, datesPanel);

    	// Ligne 2
    	ZFormPanel etatPanel = getEtatPanel();
    	JPanel[] ligne2 = ArrayUtils.toArray(etatPanel);

    	ZFormPanel ebPanel = getEbPanel();
    	// The null checks let a subclass override getEbPanel or getTypeOperationPanel to leave
    	// that filter out. The versions here always return a panel.
    	if (ebPanel != null) {
    		ligne2 = ArrayUtils.add(ligne2, ebPanel);
    	}
    	ZFormPanel typeOperationPanel = getTypeOperationPanel();
    	if (typeOperationPanel != null) {
    		ligne2 = ArrayUtils.add(ligne2, typeOperationPanel);
    	}

    	Box box = Box.createVerticalBox();
		box.add(ZKarukeraPanel.buildLine(ligne1));
		box.add(ZKarukeraPanel.buildLine(ligne2));

    	ZFormPanel panel = new ZFormPanel(new BorderLayout());
    	// Registers the panels of both rows in the form's own field list, so the form tracks
    	// exactly the panels that are laid out.
    	panel.getMyFields().addAll(Arrays.asList(ArrayUtils.addAll(ligne1, ligne2)));

    	panel.add(warnSearchMaxResultsPanel, BorderLayout.NORTH);
    	// The rows go WEST and an empty filler goes to CENTER, which keeps the filters packed on
    	// the left instead of stretched.
    	panel.add(ZKarukeraPanel.buildLine(box), BorderLayout.WEST);
    	panel.add(new JPanel(new BorderLayout()));

    	return panel;
	}

	protected ZFormPanel getTypeOperationPanel() {
    	// DefaultComboBoxModel built from a non-empty array selects its first element, so the
    	// listener created next initially records that first type in the filter.
    	final ComboBoxModel cbModel = new DefaultComboBoxModel<TypeOperationRepresentation>(typeOperations.toArray(new TypeOperationRepresentation[] {}));
       	ActionListener cbListener = new OperationComboBoxListener(cbModel);

    	ZFormPanel panel = new ZFormPanel();
    	((FlowLayout)panel.getLayout()).setVgap(2);
    	panel.add(new JLabel(FORM_LABEL_TYPE_OPERATION));
    	JComboBox comboBox = new JComboBox(cbModel);
    	// The "-- Tous --" string is inserted into cbModel itself. Selecting index 0 then fires
    	// the listener, which finds no TypeOperationRepresentation and resets both id and code to
    	// null. The filter therefore starts with no operation type, even when the list is empty
    	// and the placeholder is the only item.
    	comboBox.insertItemAt("-- Tous --", 0);
    	comboBox.addActionListener(cbListener);
    	comboBox.setSelectedIndex(0);

    	panel.add(comboBox);
    	setSimpleLineBorder(panel);
    	return panel;
     }

	protected ZFormPanel getEbPanel() {
    	ZFormPanel searchEB = new ZFormPanel();
    	searchEB.add(new JLabel(FORM_LABEL_ENTITE_BUDGETAIRE));
    	// The overridden getValueToDisplay shows the libellé from searchEBFieldModel instead of
    	// the field's own value. The field is kept so getSearchEBField can expose it.
    	searchEBField = new ZActionField(getModel().searchEBFieldModel(), getModel().getActionSelectEB()) {
    		protected String getValueToDisplay() {
    			return getModel().searchEBFieldModel().getEbLibelle();
    		};
    	};
		searchEBField.getMyTexfield().setColumns(10);
		searchEB.add(searchEBField);
    	setSimpleLineBorder(searchEB);
    	return searchEB;
     }

    private ZFormPanel getDatesPanel() {
    	// Two date pickers bounded by DateMinModel and DateMaxModel, shown in the short date
    	// format.
    	ZFormPanel datePanel = ZFormPanel.buildFourchetteDateFields(FORM_LABEL_DATE, new DateMinModel(), new DateMaxModel(), ZConst.FORMAT_DATESHORT, ZIcon.getIconForName("7days_16"));
		datePanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(datePanel);
    	return datePanel;
    }

	private ZFormPanel getLibellePanel() {
		ZFormPanel libellePanel = ZFormPanel.buildLabelField(FORM_LABEL_LIBELLE, new LibelleModel(), 15, 60);
		libellePanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(libellePanel);
	    return libellePanel;
	}

	private ZFormPanel getEtatPanel() {

		// These seven states are the only ones offered, in this order after the "-- Tous --"
		// entry.
		TypeEtat[] codes = { TypeEtat.SAISIE_EN_COURS,
				TypeEtat.A_VALIDER,
				TypeEtat.VALIDE,
				TypeEtat.VISE,
				TypeEtat.ANNULE,
				TypeEtat.REJETE_AGENT_COMPTABLE,
				TypeEtat.REJETE_ORDONNATEUR };

		cbModelEtat = new DefaultComboBoxModel<TypeEtat>(codes);
    	ActionListener cbListener = new EtatComboBoxListener(cbModelEtat);

    	ZFormPanel panel = new ZFormPanel();
    	((FlowLayout)panel.getLayout()).setVgap(2);
    	panel.add(new JLabel(FORM_LABEL_ETAT));
    	JComboBox comboBox = new JComboBox(cbModelEtat);
    	// Same sequence as for operation types: the initial select() stores SAISIE_EN_COURS, then
    	// selecting the placeholder at index 0 fires the listener and the filter's état is reset
    	// to null.
    	comboBox.insertItemAt("-- Tous --", 0);
    	comboBox.addActionListener(cbListener);
    	comboBox.setSelectedIndex(0);

    	panel.add(comboBox);
    	setSimpleLineBorder(panel);
    	return panel;
	 }

	private ZFormPanel getNumerosPanel() {
		// Both number setters cast the UI value to Long, so these formats must hand over a Long or
		// null.
		ZFormPanel numerosPanel = ZFormPanel.buildFourchetteNumberFields(FORM_LABEL_NUMERO, new NumeroMinModel(), new NumeroMaxModel(), ZConst.ENTIER_EDIT_FORMATS, ZConst.FORMAT_ENTIER_BRUT);
		numerosPanel.setDefaultAction(actionSearch);
		setSimpleLineBorder(numerosPanel);
		return numerosPanel;
	}

	public class ActionSearch extends AbstractAction {
		private static final long serialVersionUID = 1L;
		ActionSearch() {
			super();
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, DESC_ACTION_SEARCH);
		}

		public void actionPerformed(ActionEvent e) {
			model.onActionSearch(null);
		}
	}

	public class NumeroMinModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getNumeroMin();
		}
		public void setValue(Object uiValue) {
			model.getFiltreRecherche().setNumeroMin((Long) uiValue);
	    }
    }

	public class NumeroMaxModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getNumeroMax();
		}
		public void setValue(Object uiValue) {
			model.getFiltreRecherche().setNumeroMax((Long) uiValue);
	    }
    }

	public class DateMinModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			// Converts the stored creation date with toDate() for the picker and maps a missing
			// value to null; setValue stores the picked Date back through
			// setDateCreationMinFromDate.
			if (model.getFiltreRecherche().getDateCreationMin() != null) {
				return model.getFiltreRecherche().getDateCreationMin().toDate();
	    	}
	    	return null;
		}
		public void setValue(Object uiValue) {
			model.getFiltreRecherche().setDateCreationMinFromDate((Date) uiValue);
	    }
		public Window getParentWindow() {
			// The panel's dialog is returned as the parent window for the date picker.
			return getMyDialog();
		}
    }

	public class DateMaxModel implements ZDatePickerField.IZDatePickerFieldModel {
		public Object getValue() {
			if (model.getFiltreRecherche().getDateCreationMax() != null) {
				return model.getFiltreRecherche().getDateCreationMax().toDate();
	    	}
	    	return null;
		}
		public void setValue(Object uiValue) {
			model.getFiltreRecherche().setDateCreationMaxFromDate((Date) uiValue);
	    }
		public Window getParentWindow() {
			return getMyDialog();
		}
    }

	public class LibelleModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getLibelle();
		}
		public void setValue(Object uiValue) {
			model.getFiltreRecherche().setLibelle((String)uiValue);
	    }
	}

	public class CreateurModel implements ZTextField.IZTextFieldModel {
		public Object getValue() {
			return model.getFiltreRecherche().getPersIdCreation();
		}
		public void setValue(Object uiValue) {
			// Text that is not a valid long leaves persId null, which clears the creator filter.
			// For example, "123" stores 123L and "abc" stores null.
			Long persId = null;
			if (uiValue != null) {
				try {
					persId = Long.valueOf((String) uiValue);
				} catch (NumberFormatException nfe) {
				}
			}
			model.getFiltreRecherche().setPersIdCreation(persId);
	    }
    }

	public class EtatComboBoxListener implements ActionListener {
		private ComboBoxModel cbModel;
		EtatComboBoxListener(ComboBoxModel cbModel )	{
			this.cbModel = cbModel;
			select();
 	   }
		public void actionPerformed(ActionEvent e) {
			select();
		}
		/**
		 * Called from the constructor as well as on each action event, so the filter follows the
		 * combo's selection from the moment the listener exists.
		 */
		private void select() {
			String etatAsString = null;
			// The instanceof test excludes the "-- Tous --" string, so selecting it leaves
			// etatAsString null.
			if (cbModel.getSelectedItem() instanceof TypeEtat) {
				TypeEtat etat = (TypeEtat)cbModel.getSelectedItem();
				if (etat != null) {
					etatAsString = etat.getLibelle();
				}
			}
			// Always written, even as null, so choosing "-- Tous --" removes a previously chosen
			// état. The value stored is the état's getLibelle(), not its name().
			model.getFiltreRecherche().setLibelleEtat(etatAsString);
		}
  	}

	public class OperationComboBoxListener implements ActionListener {
		private ComboBoxModel cbModel;
		OperationComboBoxListener(ComboBoxModel cbModel )	{
			this.cbModel = cbModel;
			select();
 	   }
		public void actionPerformed(ActionEvent e) {
			select();
		}
		private void select() {
			Long id = null;
			String codeTypeOperation = null;
			// A selected placeholder string fails the instanceof test, so id and code both stay
			// null.
			if (cbModel.getSelectedItem() instanceof TypeOperationRepresentation) {
				TypeOperationRepresentation code = (TypeOperationRepresentation)cbModel.getSelectedItem();
				if (code != null) {
					id = code.getId();
					codeTypeOperation = code.getCode();
				}
			}
			// Id and code are always written together from the same selection, so the two filter
			// fields never describe different operation types.
			getModel().getFiltreRecherche().setTypeOperationId(id);
			getModel().getFiltreRecherche().setTypeOperationCode(codeTypeOperation);
		}
  	}

	public ZActionField getSearchEBField() {
		return searchEBField;
	}

}
