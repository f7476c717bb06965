/*
 * Controller of the list of global payment delays. The panel it builds calls back into it through
 * the model interface for the table data, the actions, the filter map, the title and the window
 * size. Add, Modify and a double-click all open an ImDgpSaisieCtrl dialog on the same editing
 * context. Print asks the server for a Jasper report and opens the PDF written to the temporary
 * directory. Modify stays disabled until the table reports a selection.
 */
package org.zalmerix.gfc.app.admin.client.imdgp.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.imdgp.ui.ImDgpAdminPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOImDgp;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallData;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Administration des délais globaux de paiement : la liste, l'ajout et la modification d'un délai (saisis par
 * {@link ImDgpSaisieCtrl}), l'impression de la liste. Un délai ne se supprime pas.
 */
public class ImDgpAdminCtrl extends CommonCtrl implements ImDgpAdminPanel.IAdminImDgpPanelModel {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImDgpAdminCtrl.class);

	private static final String TITLE = "Délais globaux de paiement";
	private static final Dimension SIZE = new Dimension(650, 400);
	private static final String JASPER_IMDGP = "imdgp.jasper";

	private final Action actionAdd = new ActionAdd();
	private final Action actionModify = new ActionModify();
	private final Action actionPrint = new ActionPrint();
	private final Action actionClose = new ActionClose();
	/** Les paramètres de l'impression. */
	private final Map filterMap = new HashMap();
	private final ImDgpTableListener imDgpTableListener = new ImDgpTableListener();
	private final ImDgpAdminPanel mainPanel;

	public ImDgpAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// The panel is built with this controller as its model, so every field it reads (actions,
		// table listener, filter map) must already be initialised; field initialisers run before
		// this constructor body.
		mainPanel = new ImDgpAdminPanel(this);
		// Disabled at start because the table has no selection yet;
		// ImDgpTableListener.selectionChanged turns it on and off afterwards.
		actionModify.setEnabled(false);
	}

	private EOImDgp getSelectedImDgp() {
		return (EOImDgp) mainPanel.getImDgpTablePanel().selectedObject();
	}

	/** Ouvre la saisie (d'un nouveau délai si null), puis relit la liste. */
	private void onSaisie(EOImDgp imDgp) {
		ImDgpSaisieCtrl saisieCtrl = new ImDgpSaisieCtrl(getEditingContext());
		// Only a dialog result of 1 triggers a reload of the list; any other result leaves the
		// table as it was.
		if (saisieCtrl.openDialog(getMyDialog(), true, imDgp) == 1) {
			try {
				mainPanel.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

	/** Imprime la liste des délais. */
	private void onPrint() {
		try {
			// No SQL query is passed, so the report depends only on the Jasper file and these
			// parameters. filterMap is copied into an NSDictionary and holds only what the panel
			// put into it.
			NSData pdf = ServerCallData.clientSideRequestPrintAndWait(getEditingContext(), JASPER_IMDGP, null, new NSDictionary(filterMap, true));
			// The file name is fixed, so each print overwrites the previous PDF in the temporary
			// directory.
			File fichier = new File(myApp.temporaryDir, "imdgp.pdf");
			Files.write(fichier.toPath(), pdf.bytes());
			myApp.openPdfFile(fichier.getAbsolutePath());
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	@Override
	public Action actionAdd() {
		return actionAdd;
	}

	@Override
	public Action actionPrint() {
		return actionPrint;
	}

	@Override
	public Map getFilterMap() {
		return filterMap;
	}

	@Override
	public Action actionModify() {
		return actionModify;
	}

	@Override
	public ZTablePanel.IZTablePanelMdl imDgpTableListener() {
		return imDgpTableListener;
	}

	@Override
	public Action actionClose() {
		return actionClose;
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	/** Les délais, du plus récent au plus ancien. */
	private final class ImDgpTableListener implements ZTablePanel.IZTablePanelMdl {
		@Override
		public NSArray getData() {
			// Fetched anew from the editing context on each call, with the latest start date
			// first.
			return EOImDgp.fetchAll(getEditingContext(), new NSArray(new EOSortOrdering(EOImDgp.IMDG_DEBUT_KEY, EOSortOrdering.CompareDescending)));
		}

		@Override
		public void selectionChanged() {
			actionModify.setEnabled(getSelectedImDgp() != null);
		}

		@Override
		public void onDbClick() {
			// A double-click with no selected row does nothing, instead of opening the entry for a
			// new delay.
			if (getSelectedImDgp() != null) {
				onSaisie(getSelectedImDgp());
			}
		}
	}

	private final class ActionAdd extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAdd() {
			super("Ajouter", ZIcon.getIconForName("plus_16"));
			putValue(SHORT_DESCRIPTION, "Ajouter un délai global de paiement");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onSaisie(null);
		}
	}

	private final class ActionModify extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionModify() {
			super("Modifier");
			putValue(SHORT_DESCRIPTION, "Modifier le délai sélectionné");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The action is enabled only while selectionChanged sees a selected row, so normally a
			// delay is passed here rather than null.
			onSaisie(getSelectedImDgp());
		}
	}

	private final class ActionPrint extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionPrint() {
			super("Imprimer");
			putValue(SHORT_DESCRIPTION, "Imprimer les délais globaux de paiement");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onPrint();
		}
	}

	private final class ActionClose extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionClose() {
			super("Fermer", ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCloseClick();
		}
	}
}
