/*
 * Shows and edits one destination for an IDestinDetailPanelMdl. Each form field reads and writes
 * the model's map under one of the interface's key constants, and every text field reports typing
 * through the same document listener from the model. The annualisation table is built on the same
 * model, and the successor panel is taken ready-made from it. updateData reloads all three parts
 * from the model, while setEnabled switches only the four editable fields.
 */
package org.zalmerix.gfc.app.admin.client.destin.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.common.ui.DestinReprisePanel;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZDefaultDataComponentModel;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZLabel;
import org.zalmerix.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Détail d'une destination de dépense : le formulaire en haut, l'annualisation au centre, le successeur en bas. Les
 * champs lisent et écrivent le dictionnaire du modèle.
 */
public class DestinDetailPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Width of the label column on each form line.
	 */
	private static final int LABEL_WIDTH = 80;

	private final IDestinDetailPanelMdl _mdl;
	private final ZLabel nomArbo;
	private final ZFormPanel code, abreviation, libelle, ordreAffichage;
	private final DestinDetailAnnualisationTablePanel detailAnnualisationPanel;
	private final DestinReprisePanel destinReprisePanel;

	public DestinDetailPanel(final IDestinDetailPanelMdl mdl) {
		super(new BorderLayout());
		_mdl = mdl;
		// Read-only bold label bound to the "longString" entry of the model's map.
		nomArbo = new ZLabel(new ZDefaultDataComponentModel(_mdl.getMap(), "longString"));
		nomArbo.setFont(getFont().deriveFont(Font.BOLD));
		// Code takes 10 columns and at most 7 characters; abbreviation 20 and 20; label 60 columns
		// and 120 characters.
		code = champ("Code", new ZTextField(new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IDestinDetailPanelMdl.CODE_KEY)), 10, 7);
		abreviation = champ("Abréviation", new ZTextField(new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IDestinDetailPanelMdl.ABREVIATION_KEY)), 20, 20);
		libelle = champ("Libellé", new ZTextField(new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IDestinDetailPanelMdl.LIBELLE_KEY)), 60, 120);
		// Integer field 3 columns wide; with a maximum of 0, no length limit is set and the format
		// alone shapes the input.
		ordreAffichage = champ("Ordre affichage", new ZNumberField(new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IDestinDetailPanelMdl.ORDRE_AFFICHAGE_KEY),
				new Format[] { ZConst.FORMAT_ENTIER_BRUT }, ZConst.FORMAT_ENTIER_BRUT), 3, 0);
		detailAnnualisationPanel = new DestinDetailAnnualisationTablePanel(_mdl);
		// The model must return a DestinReprisePanel, or this cast fails with a ClassCastException
		// while the panel is being built.
		destinReprisePanel = (DestinReprisePanel) _mdl.getDestinReprisePanel();

		JPanel annualisation = new JPanel(new BorderLayout());
		annualisation.add(ZUiUtil.encloseInPanelWithTitle("Annualisation", null, ZConst.TITLE_BGCOLOR, detailAnnualisationPanel, null, null), BorderLayout.NORTH);
		// A preferred width of 1 leaves the width to the BorderLayout centre, and the height asks
		// for 150 pixels.
		annualisation.setPreferredSize(new Dimension(1, 150));
		annualisation.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		add(createTitledPanel("Détail", buildFormulaire()), BorderLayout.NORTH);
		add(annualisation, BorderLayout.CENTER);
		add(createTitledPanel("Successeur", destinReprisePanel), BorderLayout.SOUTH);
	}

	/** Une ligne du formulaire : la saisie passe l'écran en modification ; 0 caractère maximal : sans limite. */
	private ZFormPanel champ(String titre, ZTextField field, int colonnes, int maxChars) {
		field.getMyTexfield().setColumns(colonnes);
		if (maxChars > 0) {
			field.setMaxChars(maxChars);
		}
		// Every form field shares this one listener, so any typing reaches the model.
		field.addDocumentListener(_mdl.getDocListener());
		return ZFormPanel.buildLabelField(titre, field, LABEL_WIDTH);
	}

	private Component createTitledPanel(String title, Component component) {
		JPanel panel = ZUiUtil.encloseInPanelWithTitle(title, null, ZConst.TITLE_BGCOLOR, component, null, null);
		panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Placing the titled panel at the north of a wrapper keeps it at its preferred height
		// instead of letting it stretch.
		JPanel panelParent = new JPanel(new BorderLayout());
		panelParent.add(panel, BorderLayout.NORTH);
		return panelParent;
	}

	private JComponent buildFormulaire() {
		List<JComponent> list = new ArrayList<JComponent>();
		// Each component gets its own left-aligned line, and the five lines are then stacked into
		// a single column.
		for (Component c : new Component[] { nomArbo, code, abreviation, libelle, ordreAffichage }) {
			list.add(ZUiUtil.buildBoxLine(new Component[] { c }, BorderLayout.WEST));
		}
		JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(list, 5), BorderLayout.WEST);
		// A 15-pixel gap below the form.
		p.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
		return p;
	}

	public DestinDetailAnnualisationTablePanel getDetailAnnualisationPanel() {
		return detailAnnualisationPanel;
	}

	@Override
	public void updateData() throws Exception {
		nomArbo.updateData();
		code.updateData();
		abreviation.updateData();
		libelle.updateData();
		ordreAffichage.updateData();
		// Drops any cell edit still open before the rows are reloaded, so a pending value is not
		// written onto the new data.
		detailAnnualisationPanel.cancelCellEditing();
		detailAnnualisationPanel.updateData();
		destinReprisePanel.updateData();
	}

	/** Le formulaire seul : l'annualisation et le successeur suivent l'exercice. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		code.setEnabled(enabled);
		abreviation.setEnabled(enabled);
		libelle.setEnabled(enabled);
		ordreAffichage.setEnabled(enabled);
	}

	/** Ce que le détail lit et écrit ; les rappels onSet* rendent vrai pour garder la case cochée. */
	public interface IDestinDetailPanelMdl extends ZTablePanel.IZTablePanelMdl {
		/**
		 * Keys under which the form fields read and write the map from getMap.
		 */
		String CODE_KEY = "code";
		String ABREVIATION_KEY = "abreviation";
		String LIBELLE_KEY = "libelle";
		String ORDRE_AFFICHAGE_KEY = "ordreAffichage";

		Map getMap();

		DocumentListener getDocListener();

		Window getWindow();

		void onUserEditing();

		/**
		 * The three maps feed the Activé, Saisie Budget and Edition Budget columns of the
		 * annualisation table.
		 */
		Map caseACocherExercice();

		Map caseACocherBudgetable();

		Map caseACocherEditionBudget();

		/**
		 * Called with the new value and the table row index before the cell is written; returning
		 * false leaves the cell unchanged.
		 */
		boolean onSetActiveExercice(Object value, int row);

		boolean onSetSaisieBudgetaire(Object value, int row);

		boolean onSetEditionBudget(Object value, int row);

		EOExercice getExerciceSelectionne();

		/**
		 * Must be a DestinReprisePanel, because the constructor casts it to that type.
		 */
		Component getDestinReprisePanel();
	}
}
