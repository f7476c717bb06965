/*
 * Builds the admin screen for service codes: a title header, a filter row, the code table, and a
 * right-hand button column whose actions all come from the model. Filter edits and checkbox
 * changes are pushed straight to the model. Table selection reaches the model through
 * CodeServiceTablePanel. The buttonPanel and rightPanel fields are shared so that updateData and
 * updateButtonPanel can swap the top button column in place.
 */
package org.zalmerix.gfc.app.admin.client.codeService.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceRepresentation;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;

@SuppressWarnings("serial")
public class CodeServiceAdminPanel extends ZAbstractPanel {

	private final ICodeServiceAdminPanelModel _model;
	private final CodeServiceTablePanel codeServiceTablePanel;
	private JPanel buttonPanel;
	private JPanel rightPanel;
	private JTextField codeServiceFiltre;
	private JCheckBox uniquementValideFiltre;

	public CodeServiceAdminPanel(ICodeServiceAdminPanelModel codeServiceAdminPanelModel) {
		_model = codeServiceAdminPanelModel;

		// initGUI must run before updateData or selectedCodeService, because the table inside the
		// panel is only created there.
		codeServiceTablePanel = new CodeServiceTablePanel(_model);
		codeServiceTablePanel.initGUI();

		setLayout(new BorderLayout());

		add(buildTopPanel(), BorderLayout.NORTH);
		add(buildMainPanel(), BorderLayout.CENTER);
	}

	private final JPanel buildTopPanel() {
		ZCommentPanel commentairePanel = new ZCommentPanel("Codes services existants", "<html></html>", null);
		return commentairePanel;
	}

	private final JPanel buildMainPanel() {
		final JPanel panel = new JPanel(new BorderLayout());

		// This sets the preferred size of the admin panel itself, not of the local panel being
		// built.
		setPreferredSize(new Dimension(1024, 360));

		codeServiceFiltre = new JTextField();
		codeServiceFiltre.setColumns(20);
		codeServiceFiltre.getDocument().addDocumentListener(filtrerCodeService());
		
		// Starts checked. The listener below passes the current selection to the model whenever
		// the button state changes, so one click may send the same value more than once.
		uniquementValideFiltre = new JCheckBox();
		uniquementValideFiltre.setSelected(true);
		uniquementValideFiltre.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				_model.setFiltreUniquementValide(uniquementValideFiltre.isSelected());
			}
		});
		
		// Two rows by two columns with a 10-pixel horizontal gap, filled row by row: the code
		// label and field, then the validity label and checkbox.
		GridLayout filtresLayout = new GridLayout(2, 2, 10, 0);
		
		JPanel filtresPanel = new JPanel(filtresLayout);
		
		filtresPanel.add(new JLabel("Code :"));
		filtresPanel.add(codeServiceFiltre);
		
		filtresPanel.add(new JLabel("Afficher valide uniquement :"));
		filtresPanel.add(uniquementValideFiltre);
		
		filtresPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		
		panel.add(filtresPanel, BorderLayout.NORTH);
		
		rightPanel = buildRightPanel();
		panel.add(rightPanel, BorderLayout.EAST);
		panel.add(codeServiceTablePanel, BorderLayout.CENTER);

		return panel;
	}


	private final JPanel buildRightPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(192, 20));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

		ArrayList<Action> list = new ArrayList<Action>();
		list.add(_model.actionAdd());	
		// Kept in a field so updateData and updateButtonPanel can replace this column later.
		buttonPanel = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list));

		ArrayList<Action> listSouthButton = new ArrayList<Action>();
		listSouthButton.add(_model.actionClose());
		JPanel southButtonPanel = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(listSouthButton));

		panel.add(buttonPanel, BorderLayout.NORTH);
		// The empty centre panel takes the spare height, which pushes the close button to the
		// bottom edge.
		panel.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		panel.add(southButtonPanel, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * Met a jour le modele de donnees et rafraichit les panneaux de donnees.
	 * 
	 * @throws Exception
	 */
	@Override
	public void updateData() throws Exception {
		// Rows are reloaded first. Then the button column is reset to the add action alone, which
		// drops any Valider or Annuler button left from an earlier selection.
		codeServiceTablePanel.updateData();
		ArrayList<Action> list = new ArrayList<Action>();
		list.add(_model.actionAdd());
		rightPanel.remove(buttonPanel);
		buttonPanel = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list));
		rightPanel.add(buttonPanel, BorderLayout.NORTH);
		rightPanel.revalidate();
		rightPanel.repaint();
	}

	/**
	 * Met à jour le panel du bouton Valider/Annuler
	 * @param codeService
	 */
	public void updateButtonPanel(CodeServiceRepresentation codeService) {

		// Index 1 holds the Valider or Annuler button when one is shown, so a null selection ends
		// with only the add button.
		if (buttonPanel.getComponentCount() > 1) {
			buttonPanel.remove(1);
		}

		if (codeService == null) {
			return;
		}

		// A valid code gets Annuler and an invalid one gets Valider, so selecting a row whose
		// validite is true gives the column add, Annuler.
		if (codeService.isValidite()) {
			ArrayList<Action> list = new ArrayList<Action>();
			list.add(_model.actionAdd());
			list.add(_model.actionAnnuler());
			rightPanel.remove(buttonPanel);
			buttonPanel = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list));
			rightPanel.add(buttonPanel, BorderLayout.NORTH);
		}else {
			ArrayList<Action> list = new ArrayList<Action>();
			list.add(_model.actionAdd());
			list.add(_model.actionValider());
			rightPanel.remove(buttonPanel);
			buttonPanel = ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(list));
			rightPanel.add(buttonPanel, BorderLayout.NORTH);
		}

		rightPanel.revalidate();
		rightPanel.repaint();
	}

	/**
	 * All three events, including the attribute-only changedUpdate, re-read the whole field, so
	 * typing A then B sends A and then AB to the model.
	 */
	private DocumentListener filtrerCodeService() {
		return new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				onFilter();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				onFilter();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				onFilter();
			}
			
			private void onFilter() {
				_model.setFiltreCodeService(codeServiceFiltre.getText());
			}
		};
	}

	public CodeServiceRepresentation selectedCodeService() {
		return codeServiceTablePanel.selectedObject();
	}

	public CodeServiceTablePanel getCodeServiceTablePanel() {
		return codeServiceTablePanel;
	}

	/**
	 * Supplies the actions, rows and callbacks used by this panel and by CodeServiceTablePanel,
	 * which calls selectionChanged on each selection change.
	 */
	public interface ICodeServiceAdminPanelModel {

		Action actionValider();

		Action actionAdd();

		Action actionClose();

		Action actionAnnuler();

		List<CodeServiceRepresentation> getListeCodeService();

		void selectionChanged(CodeServiceRepresentation codeService);

		void setFiltreCodeService(String code);

		void setFiltreUniquementValide(boolean uniquementValide);

	}
}
