/*
 * Builds the detail form for one revenue origin, stacked top to bottom: a bold heading with text
 * fields for code, abbreviation, label and display order; then the annualisation table; then the
 * successor panel. Each field reads and writes the model's map under the key constants of
 * IOrigineRecetteDetailPanelMdl, and reports typing through the model's document listener. The
 * same model drives the annualisation table, whose checkbox edits call back into it, and it
 * supplies the successor panel. updateData refreshes the heading and fields first, then the table,
 * then the successor panel.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ui;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZDefaultDataComponentModel;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZLabel;
import org.zalmerix.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteDetailPanel extends ZAbstractPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteDetailPanel.class);
	
	private static final int LABEL_WIDTH = 80;
	
	private static final String TITLE_DETAIL		= "Détail";
	private static final String TITLE_ANNUALISATION = "Annualisation";
	private static final String TITLE_REPRISE		= "Successeur";
	
	private final static int CODE_MAX_SIZE = 7;
	/**
	 * The visible width is three columns wider than the input limit: 7 + 3 = 10 columns for at
	 * most 7 characters.
	 */
	private final static int CODE_COLUMNS = CODE_MAX_SIZE+3;
	private final static int ABREVIATION_MAX_SIZE = 20;
	private final static int ABREVIATION_COLUMNS = ABREVIATION_MAX_SIZE;
	private final static int LIBELLE_MAX_SIZE = 120;
	/**
	 * Half the input limit is shown: 120 / 2 = 60 visible columns for up to 120 characters, so
	 * long labels scroll inside the field.
	 */
	private final static int LIBELLE_COLUMNS = LIBELLE_MAX_SIZE/2;
	private final static int ORDRE_AFFICHAGE_COLUMNS = 3;
	
	private final IOrigineRecetteDetailPanelMdl _mdl;

	private final ZLabel nomArbo;

	private final ZFormPanel code, abreviation, libelle, ordreAffichage;
	private final OrigineRecetteDetailAnnualisationTablePanel detailAnnualisationPanel;
	private final OrigineRecetteReprisePanel origineRecetteReprisePanel;
	
	
	private final JLabel orgNiveauLib = new JLabel();
	
		
	public OrigineRecetteDetailPanel(final IOrigineRecetteDetailPanelMdl mdl)	{

		super();
		_mdl = mdl;

		// Ui
		
		setLayout(new BorderLayout());

		// The heading reads the "longString" entry of the model's map and shows it in a bold
		// version of this panel's font.
		nomArbo = new ZLabel(new ZDefaultDataComponentModel(_mdl.getMap(), 	"longString"));
		nomArbo.setFont(getFont().deriveFont(Font.BOLD));

		code = ZFormPanel.buildLabelField("Code", new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IOrigineRecetteDetailPanelMdl.CODE_KEY), LABEL_WIDTH);
		// buildLabelField wraps a single field, so index 0 is the text field itself. Column width,
		// character cap and document listener are all set on it directly.
		ZTextField codeTextField = (ZTextField) code.getMyFields().get(0);
		codeTextField.getMyTexfield().setColumns(CODE_COLUMNS);
		codeTextField.setMaxChars(CODE_MAX_SIZE);
		codeTextField.addDocumentListener(_mdl.getDocListener());
		
		abreviation = ZFormPanel.buildLabelField("Abréviation", new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IOrigineRecetteDetailPanelMdl.ABREVIATION_KEY), LABEL_WIDTH);		
		ZTextField abreviationTextField = (ZTextField) abreviation.getMyFields().get(0);
		abreviationTextField.getMyTexfield().setColumns(ABREVIATION_COLUMNS);
		abreviationTextField.setMaxChars(ABREVIATION_MAX_SIZE);
		abreviationTextField.addDocumentListener(_mdl.getDocListener());

		libelle = ZFormPanel.buildLabelField("Libellé", new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IOrigineRecetteDetailPanelMdl.LIBELLE_KEY), LABEL_WIDTH);
		ZTextField libelleTextField = (ZTextField) libelle.getMyFields().get(0);
		libelleTextField.getMyTexfield().setColumns(LIBELLE_COLUMNS);
		libelleTextField.setMaxChars(LIBELLE_MAX_SIZE);
		libelleTextField.addDocumentListener(_mdl.getDocListener());

		ordreAffichage = ZFormPanel.buildLabelField("Ordre affichage", 
				new ZNumberField(new ZTextField.DefaultTextFieldModel(_mdl.getMap(), IOrigineRecetteDetailPanelMdl.ORDRE_AFFICHAGE_KEY), new Format[]{ZConst.FORMAT_ENTIER_BRUT}, ZConst.FORMAT_ENTIER_BRUT)
				, LABEL_WIDTH);
		ZTextField ordreAffichageTextField = (ZTextField) ordreAffichage.getMyFields().get(0);
		ordreAffichageTextField.getMyTexfield().setColumns(ORDRE_AFFICHAGE_COLUMNS);
		// Unlike the other fields, no character limit is set on the display-order field. Only its
		// visible width of 3 columns and its single integer format restrict it.
		ordreAffichageTextField.addDocumentListener(_mdl.getDocListener());

		// Receives the same model as this panel, so the table's checkbox callbacks and column maps
		// come from it.
		detailAnnualisationPanel = new OrigineRecetteDetailAnnualisationTablePanel(_mdl);
		
		// The model must return an OrigineRecetteReprisePanel here; any other component type makes
		// this cast throw while the panel is being built.
		origineRecetteReprisePanel = (OrigineRecetteReprisePanel)_mdl.getOrigineRecetteReprisePanel();
		
		// Ajout au panel.
		add(buildTopPanel(), BorderLayout.NORTH);
		// Detail form at the top, annualisation table in the centre, successor panel at the
		// bottom. The centre takes whatever height the other two leave.
		add(buildCenterPanel(), BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);
		
	}
	
	private Component buildTopPanel() {
		return createTitledPanel(TITLE_DETAIL, buildFormulaire());
	}
	
	private Component buildCenterPanel() {

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.encloseInPanelWithTitle(TITLE_ANNUALISATION, null, ZConst.TITLE_BGCOLOR, detailAnnualisationPanel, null, null), BorderLayout.NORTH);
		
		// Preferred height is 150 pixels. A width of 1 adds nothing to the preferred width, so the
		// top and bottom regions determine it.
		p.setPreferredSize(new Dimension(1, 150));
		p.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		return p;
		
    }

	private Component buildBottomPanel() {
		return createTitledPanel(TITLE_REPRISE, origineRecetteReprisePanel);
	}
	
	/**
	 * The titled block is placed NORTH with an empty panel in the CENTER. When the parent is
	 * stretched, the filler takes the extra space and the block keeps its preferred height at the
	 * top.
	 */
	private Component createTitledPanel(String title, Component component) {
		JPanel panel = ZUiUtil.encloseInPanelWithTitle(title, null, ZConst.TITLE_BGCOLOR, component, null, null);
		panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		final JPanel panelParent = new JPanel(new BorderLayout());
		panelParent.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		panelParent.add(panel, BorderLayout.NORTH);
		
		return panelParent;
	}
	
	public OrigineRecetteDetailAnnualisationTablePanel getDetailAnnualisationPanel() {
		return detailAnnualisationPanel;
	}
	
	/**
	 * Refreshes the heading and the four fields from the model's map, then the table, then the
	 * successor panel. The table's cell editing is cancelled just before its rows are reloaded, so
	 * an open cell editor does not remain over the refreshed data.
	 */
	public void updateData() throws Exception	{
		
		super.updateData();
		nomArbo.updateData();
		abreviation.updateData();
		libelle.updateData();
		code.updateData();
		ordreAffichage.updateData();

		// Annualisation
		detailAnnualisationPanel.cancelCellEditing();
		detailAnnualisationPanel.updateData();

		origineRecetteReprisePanel.updateData();
		
	}
	
	/**
	 * Stacks five left-aligned lines into a column on the WEST side. An empty CENTER filler stops
	 * them from stretching, and a 15-pixel strut adds space below.
	 */
	private JComponent buildFormulaire() {

		final List<JComponent> list = new ArrayList<JComponent>(6);
		
		list.add(ZUiUtil.buildBoxLine(new Component[]{nomArbo}, BorderLayout.WEST));
		list.add(ZUiUtil.buildBoxLine(new Component[]{code}, BorderLayout.WEST));
		list.add(ZUiUtil.buildBoxLine(new Component[]{abreviation}, BorderLayout.WEST));
		list.add(ZUiUtil.buildBoxLine(new Component[]{libelle}, BorderLayout.WEST));
		list.add(ZUiUtil.buildBoxLine(new Component[]{ordreAffichage}, BorderLayout.WEST));
		
		final JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(list, 5), BorderLayout.WEST);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		p.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
		
		return p;
	}

	/**
	 * Only the four form fields and orgNiveauLib receive the flag from this method. The heading,
	 * the annualisation table and the successor panel are not passed it here.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		abreviation.setEnabled(enabled);
		libelle.setEnabled(enabled);
		orgNiveauLib.setEnabled(enabled);
		code.setEnabled(enabled);
		ordreAffichage.setEnabled(enabled);
	}

	/**
	 * Returns true without checking any field or the table.
	 */
	public boolean stopEditing() {
		return true;
	}

	public void cancelEditing() {
	}

	/**
	 * Contract for the form's model. getMap backs the fields under the keys below, and the
	 * caseACocher maps are given to the three checkbox columns. Each onSet method returns true to
	 * let a checkbox value be stored and false to refuse it.
	 */
	public static interface IOrigineRecetteDetailPanelMdl extends ZTablePanel.IZTablePanelMdl {

		public static final String CODE_KEY = "code";
		public static final String ABREVIATION_KEY = "abreviation";
		public static final String LIBELLE_KEY = "libelle";
		public static final String NIVEAU_KEY = "niveau";
		
		public static final String ORDRE_AFFICHAGE_KEY = "ordreAffichage";
		
		public Map getMap();
		
		public DocumentListener getDocListener();

		public Window getWindow();

		public void onUserEditing();

		public Map caseACocherExercice();
		public Map caseACocherBudgetable();
		public Map caseACocherEditionBudget();

		public boolean onSetActiveExercice(Object value, int row);
		
		public boolean onSetSaisieBudgetaire(Object value, int row);
		
		public boolean onSetEditionBudget(Object value, int row);
		
		public EOExercice getExerciceSelectionne();
		
		public Component getOrigineRecetteReprisePanel();
	}
}
