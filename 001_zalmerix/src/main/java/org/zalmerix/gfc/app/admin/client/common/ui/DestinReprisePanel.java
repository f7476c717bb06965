package org.zalmerix.gfc.app.admin.client.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZActionField;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel that shows the successor spending destination as read-only text, with select and remove
 * buttons whose actions come from the model.
 */
@SuppressWarnings("serial")
public class DestinReprisePanel extends ZAbstractPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DestinReprisePanel.class);
	
	private static final long serialVersionUID = 1L;
	
	private final ZActionField fDestinationReprise;
	private ZFormPanel destinationReprise;
	private static final int LABEL_WIDTH = 250;

	private final IDestinReprisePanelMdl model;

	private static final String COMMENT_REPRISE = "<html>Désignez une destination dépense successeur.</html>";
	
	/** Liaison avec le modele gerant cette classe */
	public interface IDestinReprisePanelMdl {
		/**
		 * @return l'action à a affecter sur le bouton de selection d'une destination successeur
		 */
		Action getActionDestinRepriseSelect();
		/**
		 * @return l'action à a affecter sur le bouton de de suppression d'une destination successeur
		 */
		Action getActionDestinRepriseSuppr();
		/**
		 * @return la destination dépense successeur
		 */
		EODestinationDepense getDestinationReprise();
	}

	/**
	 * @param mdl de la classe
	 */
	public DestinReprisePanel(final IDestinReprisePanelMdl mdl) {
		super();
		model = mdl;
		// The field must exist before it is wrapped in the labelled form, and the form before
		// buildPanel, which adds it; a different order would add a null component.
		this.fDestinationReprise = creerFieldDestinationReprise();
		destinationReprise = ZFormPanel.buildLabelField("Destination dépense successeur", fDestinationReprise, LABEL_WIDTH);
		buildPanel();
	}

	/** 
	 * {@inheritDoc} 
	 */
	public void updateData() throws Exception {
		updateDestinationReprise();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Swing does not pass setEnabled on to child components, so the form panel is enabled or
		// disabled here explicitly.
		destinationReprise.setEnabled(enabled);
	}

	/**
	 * @return l'objet ZFormPanel associé à la destination successeur
	 */
	public ZFormPanel getDestinationReprise() {
		return destinationReprise;
	}

	/**
	 * Actualise l'objet ZFormPanel associé à la destination successeur
	 */
	public void updateDestinationReprise() {
		fDestinationReprise.updateData();
	}

	/**
	 * @return le champ récupérant le libellé de la destination dépense successeur
	 */
	private ZActionField creerFieldDestinationReprise() {
		// The value is read from the model on every updateData; it is null when the model has no
		// successor destination.
		final ZActionField champ = new ZActionField(new ZTextField.IZTextFieldModel() {
			public Object getValue() {
				final EODestinationDepense destinationReprise = model.getDestinationReprise();
				if (destinationReprise != null) {
					return destinationReprise.getLibelleDestinationDepenseReprise();
				}
				return null;
			}

			// Edits are ignored because the text is read-only; the value changes only through the
			// select and remove actions.
			public void setValue(final Object value) {}
		}, new Action[] {model.getActionDestinRepriseSelect(), model.getActionDestinRepriseSuppr()});
		champ.getMyTexfield().setColumns(40);
		champ.getMyTexfield().setEditable(false);
		return champ;
	}

	/**
	 * Construit le panel contenant le commentaire et le contenu
	 */
	private void buildPanel() {
		this.setLayout(new BorderLayout());
		final ZCommentPanel commentPanel = new ZCommentPanel(null, COMMENT_REPRISE, ZIcon.getIconForName("info_16"), ZConst.BGCOLOR_YELLOW, Color.decode("#000000"), BorderLayout.WEST);
		this.add(buildCenterPanel(), BorderLayout.CENTER);
		// The comment sits above the form, and the form takes the centre.
		this.add(commentPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Construit le panel principal
	 * 
	 * @return le panel principal
	 */
	private JPanel buildCenterPanel() {
		final JPanel p = new JPanel(new BorderLayout());	
		p.add(buildFormulaire(), BorderLayout.NORTH);
		return p;
	}
	
	/**
	 * Construit le panel contenant la destination dépense successeur
	 * 
	 * @return le panel contenant la destination dépense successeur
	 */
	private JComponent buildFormulaire() {
		final ArrayList<JComponent> list = new ArrayList<JComponent>();
		list.add(ZUiUtil.buildBoxLine(new Component[] {destinationReprise}, BorderLayout.WEST));
		final JPanel p = new JPanel(new BorderLayout());
		p.add(ZUiUtil.buildGridColumn(list, 4), BorderLayout.WEST);
		// This empty panel takes the extra width, so the form on the west keeps its preferred
		// width.
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		return p;
	}

	
	/**
	 * Actualise l'affichage de la destination dépense successeur
	 */
	public void updateDataDestinationReprise() {
		// Does the same as updateDestinationReprise.
		fDestinationReprise.updateData();
	}

}
