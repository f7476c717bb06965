package org.zalmerix.gfc.app.admin.client.destin.ui;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.Map;
import java.util.function.BiPredicate;

import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Les exercices de la destination sélectionnée : cases activée, saisie budgétaire et édition du budget. Une case ne
 * change que si le contrôleur accepte la valeur.
 */
public class DestinDetailAnnualisationTablePanel extends ZTablePanel {

	private static final long serialVersionUID = 1L;

	public DestinDetailAnnualisationTablePanel(final DestinDetailPanel.IDestinDetailPanelMdl mdl) {
		super(mdl);
		ZEOTableModelColumn colExercice = new ZEOTableModelColumn(myDisplayGroup, "exeExercice", "Exercice", 120);
		colsMap.put("exeExercice", colExercice);
		colsMap.put("active", new CaseACocher(myDisplayGroup, "Activé", mdl.caseACocherExercice(), mdl::onSetActiveExercice));
		colsMap.put("saisiebudgetaire", new CaseACocher(myDisplayGroup, "Saisie Budget", mdl.caseACocherBudgetable(), mdl::onSetSaisieBudgetaire));
		colsMap.put("editionbudget", new CaseACocher(myDisplayGroup, "Edition Budget", mdl.caseACocherEditionBudget(), mdl::onSetEditionBudget));
		initGUI();
	}

	/** Case à cocher dont la nouvelle valeur est d'abord soumise au contrôleur. */
	private static final class CaseACocher extends ZEOTableModelColumnDico {
		private final BiPredicate<Object, Integer> controle;

		CaseACocher(EODisplayGroup dg, String titre, Map dico, BiPredicate<Object, Integer> controle) {
			super(dg, titre, 100, dico);
			this.controle = controle;
			setColumnClass(Boolean.class);
			setResizable(false);
			setEditable(true);
		}

		@Override
		public void setValueAtRow(Object value, int row) {
			if (controle.test(value, row)) {
				super.setValueAtRow(value, row);
			}
		}
	}
}
