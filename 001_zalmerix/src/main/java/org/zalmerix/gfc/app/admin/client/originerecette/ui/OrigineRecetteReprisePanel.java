/*
 * Shows the successor revenue origin chosen in the model as read-only text, with two actions
 * beside it that the model provides, one to select and one to remove. The text is read through an
 * anonymous field model that asks the model for its current successor on every refresh. Typed
 * input is discarded, so the value changes only through the actions and the model. An
 * informational note sits above the field. updateData, updateOrigineRecetteReprise and
 * updateDataOrigineRecetteReprise all refresh the same field.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZActionField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteReprisePanel extends ZAbstractPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteReprisePanel.class);

	private static final long serialVersionUID = 1L;
	private final ZActionField fOrigineRecetteReprise;
	/**
	 * Built once in the constructor around fOrigineRecetteReprise, with a 250-pixel label column.
	 * setEnabled switches it together with the panel.
	 */
	private ZFormPanel origineRecetteReprise;
	private static final int LABEL_WIDTH = 250;
	private final IOrigineRecetteReprisePanelMdl model;

	private static final String COMMENT_REPRISE = "<html>Désignez une origine recette successeur.</html>";

	public OrigineRecetteReprisePanel(final IOrigineRecetteReprisePanelMdl mdl) {
		super();
		model = mdl;
		fOrigineRecetteReprise = creerFieldOrigineRecetteReprise();
		origineRecetteReprise = ZFormPanel.buildLabelField("Origine recette successeur", fOrigineRecetteReprise, LABEL_WIDTH);

		buildPanel();
	}

	@Override
	public void updateData() throws Exception {
		updateOrigineRecetteReprise();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		origineRecetteReprise.setEnabled(enabled);
	}

	public ZFormPanel getOrigineRecetteReprise() {
		return origineRecetteReprise;
	}

	public void updateOrigineRecetteReprise() {
		fOrigineRecetteReprise.updateData();
	}

	/**
	 * Champ d'action pour l'origine recette de destination
	 */
	private ZActionField creerFieldOrigineRecetteReprise() {
		// Both actions are fetched from the model once, when the field is created. A model that
		// later returns different Action objects is not reflected here.
		ZActionField champ = new ZActionField(new ZTextField.IZTextFieldModel() {

			@Override
			public Object getValue() {
				// Queried on each refresh. When the model has no successor, null is returned
				// instead of a label.
				EOOrigineRecette origineRecetteReprise = model.getOrigineRecetteReprise();
				if(origineRecetteReprise != null) {
					return origineRecetteReprise.getLibelleOrigineRecetteReprise();
				}
				return null;
			}

			@Override
			public void setValue(Object value) {
				// NOP
			}
			
		}, new Action[] { 
				model.getActionOrigineRecetteRepriseSelect(),
				model.getActionOrigineRecetteRepriseSuppr()
		});
		champ.getMyTexfield().setColumns(40);
		// Not editable, so the text can change only when updateData re-reads the model.
		champ.getMyTexfield().setEditable(false);
		return champ;
	}

	private void buildPanel() {
		setLayout(new BorderLayout());
		
		// Note with an info icon, black text on the yellow background. It sits above the form
		// because it is added NORTH.
		ZCommentPanel commentPanel = new ZCommentPanel(null, COMMENT_REPRISE, ZIcon.getIconForName("info_16"), ZConst.BGCOLOR_YELLOW, Color.decode("#000000"), BorderLayout.WEST);

		add(buildCenterPanel(), BorderLayout.CENTER);
		add(commentPanel, BorderLayout.NORTH);
	}

	private JPanel buildCenterPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.add(buildFormulaire(), BorderLayout.NORTH);
		return p;
	}
	
	/**
	 * A single left-aligned line placed WEST in a one-column grid. The empty CENTER filler keeps
	 * it from stretching sideways.
	 */
	private JComponent buildFormulaire() {
		final List<JComponent> list = new ArrayList<JComponent>();
		list.add(ZUiUtil.buildBoxLine(new Component[]{origineRecetteReprise}, BorderLayout.WEST));
		final JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(list, 4), BorderLayout.WEST);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		
		return p;
	}
	
	/**
	 * getOrigineRecetteReprise may return null when no successor is set; the field then shows no
	 * label.
	 */
	public interface IOrigineRecetteReprisePanelMdl {
		
		Action getActionOrigineRecetteRepriseSelect();
		
		Action getActionOrigineRecetteRepriseSuppr();
		
		EOOrigineRecette getOrigineRecetteReprise();

	}

	/**
	 * Refreshes the same field as updateOrigineRecetteReprise and updateData.
	 */
	public void updateDataOrigineRecetteReprise() {
		fOrigineRecetteReprise.updateData();		
	}

}
