/*
 * Lays out the exercices screen: an explanatory header at the top, the table in the centre, the
 * model's next-state button on the right and Close at the bottom. The table has two columns: the
 * year, read straight from the exercice key, and a state label that the model computes for each
 * row. getSelectedExercice hands the table's selection back to the controller, and updateData
 * reloads the table.
 */
package org.zalmerix.gfc.app.admin.client.exercices.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Les exercices et leur état ; le bouton à droite fait passer l'exercice sélectionné à l'état suivant.
 */
public class ExercicesAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final ExercicesTablePanel exercicesTablePanel;

	public ExercicesAdminPanel(IExercicesAdminPanelModel model) {
		super(new BorderLayout());
		exercicesTablePanel = new ExercicesTablePanel(model);

		ArrayList<Action> actions = new ArrayList<>();
		actions.add(model.actionEtatSuivant());
		JPanel droite = new JPanel(new BorderLayout());
		// Margins of 15 pixels above and below and 10 pixels on each side around the button
		// column.
		droite.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
		// At the north, the button keeps its own height at the top instead of stretching.
		droite.add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.NORTH);

		ArrayList<Action> fermer = new ArrayList<>();
		fermer.add(model.actionClose());
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(fermer)), BorderLayout.EAST);

		add(new ZCommentPanel("Exercices", "<html>Un exercice passe de l'état préparation à ouvert, restreint puis clos.</html>", null), BorderLayout.NORTH);
		add(exercicesTablePanel, BorderLayout.CENTER);
		add(droite, BorderLayout.EAST);
		add(bas, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		exercicesTablePanel.updateData();
	}

	public EOExercice getSelectedExercice() {
		// The cast relies on the model's getData returning exercices only.
		return (EOExercice) exercicesTablePanel.selectedObject();
	}

	/** Fournit les exercices, le libellé de leur état et les actions de l'écran. */
	public interface IExercicesAdminPanelModel extends ZTablePanel.IZTablePanelMdl {
		/**
		 * Label shown in the state column for an exercice.
		 */
		String libelleEtat(EOExercice exercice);

		Action actionEtatSuivant();

		Action actionClose();
	}

	private static final class ExercicesTablePanel extends ZTablePanel {

		private static final long serialVersionUID = 1L;

		ExercicesTablePanel(final IExercicesAdminPanelModel model) {
			super(model);
			colsMap.put(EOExercice.EXE_EXERCICE_KEY, new ZEOTableModelColumn(myDisplayGroup, EOExercice.EXE_EXERCICE_KEY, "Exercice", 80));
			// The row index is taken in the displayed objects, so the label follows the table's
			// current display order.
			colsMap.put(EOExercice.EXE_STAT_KEY, new ZEOTableModelColumnWithProvider("État",
					row -> model.libelleEtat((EOExercice) myDisplayGroup.displayedObjects().objectAtIndex(row)), 120));
			initGUI();
		}
	}
}
