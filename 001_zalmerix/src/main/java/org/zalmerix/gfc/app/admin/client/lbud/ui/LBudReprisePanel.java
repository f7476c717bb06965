/*
 * Shows the successor of the selected budget entity as read-only text, with the model's select and
 * clear actions as buttons beside it, under an information banner. The panel keeps no copy of the
 * successor: the anonymous field model asks getEbReprise each time the field is reread, which
 * updateData triggers.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Action;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.forms.ZActionField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * L'entité budgétaire successeur, en lecture seule, avec les boutons de choix et de suppression du modèle.
 */
public class LBudReprisePanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Les actions de choix et de suppression du successeur, et le successeur. */
	public interface ILBudReprisePanelMdl {
		Action getActionOrganRepriseSelect();

		Action getActionOrganRepriseSuppr();

		EOEntiteBudgetaire getEbReprise();
	}

	private final ZActionField fOrganReprise;
	private final ZFormPanel organReprise;

	public LBudReprisePanel(final ILBudReprisePanelMdl model) {
		super(new BorderLayout());
		fOrganReprise = new ZActionField(new ZTextField.IZTextFieldModel() {
			public Object getValue() {
				// The text is the successor's long string, " - ", then its libellé; with no
				// successor the value is null.
				return model.getEbReprise() == null ? null : model.getEbReprise().getLongString() + " - " + model.getEbReprise().orgLibelle();
			}

			// Left empty because the text field is not editable: the successor changes only
			// through the two actions.
			public void setValue(Object value) {
			}
		}, new Action[] { model.getActionOrganRepriseSelect(), model.getActionOrganRepriseSuppr() });
		fOrganReprise.getMyTexfield().setColumns(40);
		fOrganReprise.getMyTexfield().setEditable(false);
		organReprise = ZFormPanel.buildLabelField("Entité budgétaire successeur", fOrganReprise, 250);
		add(new ZCommentPanel(null, "<html>Désignez une entité budgétaire successeur.</html>", ZIcon.getIconForName("info_16"), ZConst.BGCOLOR_YELLOW,
				Color.decode("#000000"), BorderLayout.WEST), BorderLayout.NORTH);
		JPanel p = new JPanel(new BorderLayout());
		p.add(organReprise, BorderLayout.WEST);
		add(p, BorderLayout.CENTER);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Passes the state to the labelled field too, not only to the outer panel.
		organReprise.setEnabled(enabled);
	}

	/** Relit le successeur du modèle. */
	public void updateDataOrganReprise() {
		fOrganReprise.updateData();
	}

	@Override
	public void updateData() {
		updateDataOrganReprise();
	}
}
