/*
 * Form and assignment lists for one analytic code. The text and date fields are bound by key to
 * the controller's map from getMapCanal: typing writes to the map and fires the controller's
 * DocumentListener. The checkboxes write their own Booleans and call onUserEditing. updateData
 * pushes the map and both tables back into the display. setEnabled opens or locks all of it, and
 * keeps Public locked in restricted mode.
 */
package org.zalmerix.gfc.app.admin.client.canal.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Détail d'un code analytique : code, libellé, dates d'ouverture et de fermeture, public et utilisable ; en dessous
 * les entités budgétaires affectées et celles qui peuvent l'être.
 */
public class CanalDetailPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;
	private static final int LABEL_WIDTH = 90;

	/**
	 * Keys of the controller's map, shared with CanalAdminCtrl, which reads and writes the same
	 * entries.
	 */
	public static final String CODE_KEY = "canCode";
	public static final String LIBELLE_KEY = "canLibelle";
	public static final String OUVERTURE_KEY = "canOuverture";
	public static final String FERMETURE_KEY = "canFermeture";
	public static final String PUBLIC_KEY = "public";
	public static final String UTILISABLE_KEY = "utilisable";

	/** Le formulaire du code et les listes d'entités budgétaires. */
	public interface ICanalDetailPanelMdl {
		Map getMapCanal();

		DocumentListener getDocListener();

		/** Un choix qui n'est pas une saisie de texte (cases à cocher). */
		void onUserEditing();

		Window getWindow();

		/** En mode restreint, un code ne devient pas public. */
		boolean isModeRestreint();

		ZTablePanel.IZTablePanelMdl getOrgansAffectesMdl();

		ZTablePanel.IZTablePanelMdl getOrgansDisponiblesMdl();

		Action actionAffecter();

		Action actionRetirer();
	}

	private final ICanalDetailPanelMdl mdl;
	/**
	 * The fields in display order; updateData and setEnabled walk this list.
	 */
	private final List<ZFormPanel> champs = new ArrayList<ZFormPanel>();
	private final JCheckBox estPublic = new JCheckBox("Public");
	private final JCheckBox estUtilisable = new JCheckBox("Utilisable");
	private final ZTablePanel organsAffectesPanel, organsDisponiblesPanel;
	private final JButton affecter, retirer;

	public CanalDetailPanel(ICanalDetailPanelMdl mdl) {
		super(new BorderLayout());
		this.mdl = mdl;
		// Bound to the map by key. The second argument of champ sets the visible width in columns.
		champ("Code", new ZTextField(new ZTextField.DefaultTextFieldModel(mdl.getMapCanal(), CODE_KEY)), 15);
		champ("Libellé", new ZTextField(new ZTextField.DefaultTextFieldModel(mdl.getMapCanal(), LIBELLE_KEY)), 40);
		champ("Ouverture", date(OUVERTURE_KEY), 10);
		champ("Fermeture", date(FERMETURE_KEY), 10);
		caseACocher(estPublic, PUBLIC_KEY);
		caseACocher(estUtilisable, UTILISABLE_KEY);
		// The assigned rows are assignment objects, so their columns go through the
		// entiteBudgetaire relationship. The available rows are entities and use the keys
		// directly.
		organsAffectesPanel = table(mdl.getOrgansAffectesMdl(), "entiteBudgetaire.longString", "entiteBudgetaire.orgLibelle");
		organsDisponiblesPanel = table(mdl.getOrgansDisponiblesMdl(), "longString", "orgLibelle");
		affecter = new JButton(mdl.actionAffecter());
		retirer = new JButton(mdl.actionRetirer());

		// Copies the fields, then adds a row holding both checkboxes under them.
		List<Component> lignes = new ArrayList<Component>(champs);
		lignes.add(ZUiUtil.buildBoxLine(new Component[] { estPublic, estUtilisable }, BorderLayout.WEST));
		JPanel formulaire = new JPanel(new BorderLayout());
		formulaire.setBorder(ZUiUtil.createMargin());
		formulaire.add(ZUiUtil.buildGridColumn(lignes, 5), BorderLayout.NORTH);

		// One row and two columns with a horizontal gap of 4: assigned entities on the left,
		// available entities on the right.
		JPanel organs = new JPanel(new GridLayout(1, 2, 4, 0));
		organs.add(liste("Entités budgétaires affectées", organsAffectesPanel, retirer));
		organs.add(liste("Entités budgétaires disponibles", organsDisponiblesPanel, affecter));
		add(formulaire, BorderLayout.NORTH);
		add(organs, BorderLayout.CENTER);
	}

	private void champ(String titre, ZTextField field, int colonnes) {
		field.getMyTexfield().setColumns(colonnes);
		// Lets typing in any field put the screen into edit mode.
		field.addDocumentListener(mdl.getDocListener());
		champs.add(ZFormPanel.buildLabelField(titre, field, LABEL_WIDTH));
	}

	private ZDatePickerField date(String cle) {
		// The cast holds because FORMAT_DATESHORT is a SimpleDateFormat.
		return new ZDatePickerField(new DateModel(cle), (DateFormat) ZConst.FORMAT_DATESHORT, null, ZIcon.getIconForName("7days_16"));
	}

	private void caseACocher(JCheckBox caseACocher, String cle) {
		// Checkboxes fire no document events, so they write their Boolean into the map and report
		// the edit through onUserEditing.
		caseACocher.addActionListener(e -> {
			mdl.getMapCanal().put(cle, Boolean.valueOf(caseACocher.isSelected()));
			mdl.onUserEditing();
		});
	}

	private static JPanel liste(String titre, ZTablePanel table, JButton bouton) {
		JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.encloseInPanelWithTitle(titre, null, ZConst.TITLE_BGCOLOR, table, null, null), BorderLayout.CENTER);
		p.add(ZUiUtil.buildBoxLine(new Component[] { bouton }, BorderLayout.WEST), BorderLayout.SOUTH);
		return p;
	}

	private static ZTablePanel table(ZTablePanel.IZTablePanelMdl tableMdl, String code, String libelle) {
		return new ZTablePanel(tableMdl) {
			private static final long serialVersionUID = 1L;
			{
				// The instance initializer fills colsMap before initGUI, because initGUI needs the
				// columns to exist.
				colsMap.put(code, new ZEOTableModelColumn(myDisplayGroup, code, "Entité", 150));
				colsMap.put(libelle, new ZEOTableModelColumn(myDisplayGroup, libelle, "Libellé", 150));
				initGUI();
			}
		};
	}

	public ZTablePanel getOrgansAffectesPanel() {
		return organsAffectesPanel;
	}

	public ZTablePanel getOrgansDisponiblesPanel() {
		return organsDisponiblesPanel;
	}

	@Override
	public void updateData() throws Exception {
		for (ZFormPanel champ : champs) {
			champ.updateData();
		}
		// setSelected fires no ActionEvent, so this refresh neither writes to the map nor triggers
		// onUserEditing.
		estPublic.setSelected(Boolean.TRUE.equals(mdl.getMapCanal().get(PUBLIC_KEY)));
		estUtilisable.setSelected(Boolean.TRUE.equals(mdl.getMapCanal().get(UTILISABLE_KEY)));
		organsAffectesPanel.updateData();
		organsDisponiblesPanel.updateData();
	}

	/** Le formulaire et les affectations ; la case Public reste fermée en mode restreint. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (ZFormPanel champ : champs) {
			champ.setEnabled(enabled);
		}
		// Public stays disabled in restricted mode, even when the rest of the detail is enabled.
		estPublic.setEnabled(enabled && !mdl.isModeRestreint());
		estUtilisable.setEnabled(enabled);
		affecter.setEnabled(enabled);
		retirer.setEnabled(enabled);
	}

	/** Une date du formulaire ; le choix de la date s'ouvre devant la fenêtre de l'écran. */
	private final class DateModel extends ZTextField.DefaultTextFieldModel implements ZDatePickerField.IZDatePickerFieldModel {
		DateModel(String cle) {
			// Binds the date to the map key in the same way as the text fields.
			super(mdl.getMapCanal(), cle);
		}

		@Override
		public Window getParentWindow() {
			return mdl.getWindow();
		}
	}
}
