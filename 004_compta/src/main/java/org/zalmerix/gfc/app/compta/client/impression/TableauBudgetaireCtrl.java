/*
 * Reuses the compte financier print controller but swaps in a TableauBudgetairePanel. Its listener
 * supplies an XLS action and turns off the per-code-gestion detail and end-date options. The XLS
 * action only calls imprimer, so the XLS button and the inherited print go through the same
 * method.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.impression.ui.TableauBudgetairePanel;

/**
 * Base des tableaux budgétaires du compte financier édités à partir d'un modèle tableur (TB5, TB7 à TB10) : imprimer()
 * choisit le modèle selon l'impression courante.
 */
public class TableauBudgetaireCtrl extends CompteFiGenCtrl {

	private final ActionImprimerXls actionImprimerXls = new ActionImprimerXls();

	public TableauBudgetaireCtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
		// Replaces the panel once the parent constructor has run; actionImprimerXls is already set
		// at this point, because field initialisers run before this body.
		setMyPanel(new TableauBudgetairePanel(new TableauBudgetairePanelListener()));
	}

	public class TableauBudgetairePanelListener extends CompteFiGenCtrl.CompteFiGenPanelListener implements TableauBudgetairePanel.ITableauBudgetairePanelListener {

		@Override
		public Action actionImprimerXls() {
			return TableauBudgetaireCtrl.this.actionImprimerXls;
		}

		/**
		 * Both options always answer FALSE for these tables.
		 */
		@Override
		public Boolean isDetailParCodeGestion() {
			return Boolean.FALSE;
		}

		@Override
		public Boolean isDateFinOperations() {
			return Boolean.FALSE;
		}
	}

	/**
	 * Edition au format tableur (le modèle de l'impression courante).
	 */
	public final class ActionImprimerXls extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ActionImprimerXls() {
			super("XLS");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("xls_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Impression au format XLS");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// No format is passed, so what imprimer produces is decided by the inherited code.
			imprimer();
		}
	}
}
