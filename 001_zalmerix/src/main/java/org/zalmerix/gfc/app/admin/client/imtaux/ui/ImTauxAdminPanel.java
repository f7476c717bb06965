/*
 * Panel of the rate screen. It shows a rate-type combo box at the top, the rate table in the
 * middle, a line of three text fields plus Add below the table, Delete on the right and Close at
 * the bottom. Every value and action comes from IImTauxAdminPanelModel. The combo box is bound to
 * the model's combo box model, to the filter map under typeTaux and to the type listener. The text
 * fields use the model's values map under imtaDebut, imtaFin and imtaTaux, the keys the controller
 * reads back.
 */
package org.zalmerix.gfc.app.admin.client.imtaux.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Les taux d'un type de taux (choisi en haut), la saisie d'un nouveau taux (début, fin, taux) sous la liste.
 */
public class ImTauxAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final ImTauxTablePanel imTauxTablePanel;
	private final ZFormPanel typeTauxFilter;
	/**
	 * The three entry fields are kept so that updateData can redisplay them after the values map
	 * changes.
	 */
	private final ZFormPanel[] saisie;

	public ImTauxAdminPanel(IImTauxAdminPanelModel model) {
		super(new BorderLayout());
		imTauxTablePanel = new ImTauxTablePanel(model);
		typeTauxFilter = ZFormPanel.buildLabelComboBoxField("Type de taux", model.getTypeTauxModel(), model.getFilterMap(), "typeTaux", model.getTypeTauxListener());
		saisie = new ZFormPanel[] {
				ZFormPanel.buildLabelField("Début", new ZTextField.DefaultTextFieldModel(model.getValues(), "imtaDebut")),
				ZFormPanel.buildLabelField("Fin", new ZTextField.DefaultTextFieldModel(model.getValues(), "imtaFin")),
				ZFormPanel.buildLabelField("Taux (%)", new ZTextField.DefaultTextFieldModel(model.getValues(), "imtaTaux")) };
		ArrayList<Component> ligneSaisie = new ArrayList<>();
		for (ZFormPanel champ : saisie) {
			ligneSaisie.add(champ);
		}
		// The Add button ends the entry line, right after the rate field, so the typed values and
		// their action sit together.
		ligneSaisie.add(new JButton(model.actionAdd()));

		JPanel centre = new JPanel(new BorderLayout());
		centre.add(ZUiUtil.buildBoxLine(new Component[] { typeTauxFilter }, BorderLayout.WEST), BorderLayout.NORTH);
		centre.add(imTauxTablePanel, BorderLayout.CENTER);
		centre.add(ZUiUtil.buildBoxLine(ligneSaisie.toArray(new Component[0]), BorderLayout.WEST), BorderLayout.SOUTH);

		ArrayList<Action> actions = new ArrayList<>();
		actions.add(model.actionDelete());
		JPanel droite = new JPanel(new BorderLayout());
		droite.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
		droite.add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.NORTH);

		ArrayList<Action> fermer = new ArrayList<>();
		fermer.add(model.actionClose());
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(fermer)), BorderLayout.EAST);

		add(new ZCommentPanel("Taux pour le calcul des intérêts moratoires", "<html>Un taux ne peut pas être supprimé.</html>", null), BorderLayout.NORTH);
		add(centre, BorderLayout.CENTER);
		add(droite, BorderLayout.EAST);
		add(bas, BorderLayout.SOUTH);
	}

	/** Relit les taux du type choisi et affiche la saisie en cours. */
	@Override
	public void updateData() throws Exception {
		// The table is reloaded first, then the fields, so an emptied values map also blanks the
		// entry after a rate is added.
		imTauxTablePanel.updateData();
		for (ZFormPanel champ : saisie) {
			champ.updateData();
		}
	}

	public Object getSelectedImTaux() {
		// Returned untyped; the controller casts it to EOImTaux.
		return imTauxTablePanel.selectedObject();
	}

	/** Fournit les types de taux, les taux du type choisi, la saisie d'un taux et les actions de l'écran. */
	public interface IImTauxAdminPanelModel extends ZTablePanel.IZTablePanelMdl {
		ComboBoxModel getTypeTauxModel();

		Map getFilterMap();

		ActionListener getTypeTauxListener();

		Map getValues();

		Action actionAdd();

		Action actionDelete();

		Action actionClose();
	}

	private static final class ImTauxTablePanel extends ZTablePanel {

		private static final long serialVersionUID = 1L;

		ImTauxTablePanel(IImTauxAdminPanelModel model) {
			super(model);
			// Both date columns are centred and use the short date format, while the rate is
			// right-aligned with no display format. Each column goes into colsMap under its
			// attribute key before initGUI is called at the end, and each is 80 wide.
			ZEOTableModelColumn debut = new ZEOTableModelColumn(myDisplayGroup, "imtaDebut", "Début", 80);
			debut.setAlignment(SwingConstants.CENTER);
			debut.setFormatDisplay(ZConst.FORMAT_DATESHORT);
			ZEOTableModelColumn fin = new ZEOTableModelColumn(myDisplayGroup, "imtaFin", "Fin", 80);
			fin.setAlignment(SwingConstants.CENTER);
			fin.setFormatDisplay(ZConst.FORMAT_DATESHORT);
			ZEOTableModelColumn taux = new ZEOTableModelColumn(myDisplayGroup, "imtaTaux", "Taux (%)", 80);
			taux.setAlignment(SwingConstants.RIGHT);
			colsMap.put("imtaDebut", debut);
			colsMap.put("imtaFin", fin);
			colsMap.put("imtaTaux", taux);
			initGUI();
		}
	}
}
