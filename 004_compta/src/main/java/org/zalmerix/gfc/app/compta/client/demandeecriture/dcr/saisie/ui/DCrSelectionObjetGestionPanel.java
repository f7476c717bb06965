/*
 * Builds a search panel for picking a management object. It holds a titled criteria form with a
 * filter sub-panel and a search button, plus a bottom bar with a close button. Both buttons
 * forward to the model given to the constructor. That same model also feeds the filter sub-panel,
 * because its interface extends the filter's model interface. Widgets are only built when
 * onBeforeShow calls initGUI, so updateData depends on that having run first.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.common.ui.DCrFiltreRechercheObjetGestionPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DCrSelectionObjetGestionPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(DCrSelectionObjetGestionPanel.class);

	private static final String TITRE_FORM_PANEL = "Critères de recherche";

	private final IDCrSelectionObjetGestionMdl model;

	/**
	 * Null until fieldsListLigne1 runs during initGUI. updateData dereferences it, so calling
	 * updateData before the panel is first shown throws NullPointerException.
	 */
	private DCrFiltreRechercheObjetGestionPanel filtreObjetGestionPanel;

	protected static final String DESC_ACTION_SEARCH = "Rechercher";

	protected ActionSearch actionSearch = new ActionSearch();

	public DCrSelectionObjetGestionPanel(IDCrSelectionObjetGestionMdl model) {
		this.model = model;
		this.setLayout(new BorderLayout());
	}

	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		// Building the GUI here rather than in the constructor delays all widget creation until
		// the panel is about to be shown.
		initGUI();
	}

	public void initGUI() {
		JPanel formPanelWithTitle =
				 ZUiUtil.encloseInPanelWithTitle(TITRE_FORM_PANEL, null, ZConst.BG_COLOR_TITLE, createFormPanel(), null, null);
		JPanel actionsPanel = buildActionsPanel();
		this.add(actionsPanel, BorderLayout.SOUTH);
		this.add(formPanelWithTitle, BorderLayout.CENTER);

		// Must come after createFormPanel above, which is where filtreObjetGestionPanel gets
		// instantiated.
		filtreObjetGestionPanel.initGUI();
	}

	private Box createFormPanel() {
		JPanel ligne1 = ZUiUtil.buildForm(fieldsListLigne1());
		return ZUiUtil.buildBoxLine(new Component[] {ligne1});
	}

	private List<Component[]> fieldsListLigne1() {
		List<Component[]> fieldsList = new ArrayList<>();
		filtreObjetGestionPanel = new DCrFiltreRechercheObjetGestionPanel(model);
		// The search action has no name, only an icon and a tooltip, so the button is built from
		// those alone.
		JButton btnRecherche = ZKarukeraPanel.getButtonFromAction(actionSearch, 20, 20);
		fieldsList.add(new Component[] {filtreObjetGestionPanel, btnRecherche});
		return fieldsList;
	}

	@Override
	public void updateData() throws Exception {
		filtreObjetGestionPanel.updateData();
	}

	private JPanel buildActionsPanel() {

		ArrayList<Action> actions = new ArrayList<>();
		actions.add(new ActionFermer());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(actions));
		return p;
	}

	// Action Fermer
	private class ActionFermer extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private ActionFermer() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Closing is left entirely to the model; this panel disposes of no window itself.
			model.onActionFermer();
		}
	}

	/**
	 * Kept as a field so the one instance drives the search button. It passes nothing from the
	 * panel to the model, which must work from the criteria it shares with the filter sub-panel.
	 */
	public class ActionSearch extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionSearch() {
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, DESC_ACTION_SEARCH);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionSearch();
		}
	}

	public interface IDCrSelectionObjetGestionMdl
			extends DCrFiltreRechercheObjetGestionPanel.IDCrFiltreRechercheObjetGestionModel {
		void onActionFermer();

		void onActionSearch();

	}

}
