/*
 * Drives the dialog for entering or editing one ImDgp record, which holds a delay in days and
 * start and end dates. openDialog fills the shared values map from an existing record, or leaves
 * it empty for a new one. The ImDgpSaisiePanel fields edit that map through
 * ImDgpSaisiePanelListener, and onSave copies the map into the record and saves the editing
 * context. The controller owns the map, the actions and a combo model of rate types valid today,
 * and hands them to the panel through that listener.
 */
package org.zalmerix.gfc.app.admin.client.imdgp.ctrl;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.factory.EOImDgpFactory;
import org.zalmerix.gfc.app.admin.client.factory.ZFactoryException;
import org.zalmerix.gfc.app.admin.client.imdgp.ui.ImDgpSaisiePanel;
import org.zalmerix.gfc.app.admin.client.metier.EOImDgp;
import org.zalmerix.gfc.app.admin.client.metier.EOImTypeTaux;
import org.zalmerix.zutil.client.ZDateUtil;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImDgpSaisieCtrl extends ModifCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImDgpSaisieCtrl.class);
	
	private static final String TITLE = "Saisie d'un DGP pour le clacul des int\u00e9r\u00eats moratoires";
	private static final Dimension WINDOW_SIZE = new Dimension(600, 250); 

	/**
	 * Shared with the panel fields under the keys imdgDgp (Integer), imdgDebut and imdgFin
	 * (NSTimestamp), which match the casts in valideSaisie.
	 */
	private Map values = new HashMap();

	private final ImDgpSaisiePanel mainPanel;
	private final ZEOComboBoxModel typeTauxModel;
	private final ModifCtrl.ActionCancel actionCancel = new ModifCtrl.ActionCancel();
	private final ModifCtrl.ActionSave actionValider= new ModifCtrl.ActionSave();
	private final ImDgpSaisiePanelListener imDgpSaisiePanelListener = new ImDgpSaisiePanelListener();

	/**
	 * Holds the record being edited; when it is null, the next save creates a new record through
	 * EOImDgpFactory.
	 */
	private EOImDgp _imDgp;

	public ImDgpSaisieCtrl(EOEditingContext editingContext) {
		super(editingContext);
		Date deb = ZDateUtil.getToday().getTime();
		Date fin = ZDateUtil.addDHMS(deb, 1, 0, 0, 0);
		final NSMutableArray quals = new NSMutableArray();
		// Keeps rate types whose start is on or before today and whose end is unset or not before
		// fin. Here fin is the date that addDHMS derives from today with the arguments 1, 0, 0, 0.
		quals.addObject(new EOKeyValueQualifier("imttDebut", EOQualifier.QualifierOperatorLessThanOrEqualTo, deb));
		quals.addObject(EOQualifier.qualifierWithQualifierFormat("imttFin=nil or imttFin>=%@", new NSArray(fin)));
		
		final NSMutableArray sorts = new NSMutableArray();
		sorts.addObject(EOImTypeTaux.SORT_IMTT_CODE_ASC);

		final NSArray res = EOImTypeTaux.fetchAll(editingContext, new EOAndQualifier(quals), sorts);
		this.typeTauxModel = new ZEOComboBoxModel(res, "codeEtLibelle", null, null);

		mainPanel = new ImDgpSaisiePanel(imDgpSaisiePanelListener);
	}

	private final void checkSaisie() throws Exception {


	}

	/**
	 * Gives the panel access to the controller's actions, the shared values map, the rate-type
	 * model and the dialog window.
	 */
	private final class ImDgpSaisiePanelListener implements ImDgpSaisiePanel.IImDgpSaisiePanelListener {

		public Action actionClose() {
			return actionCancel;
		}

		public Action actionValider() {
			return actionValider;
		}

		public Map getvalues() {
			return values;
		}

		public ZEOComboBoxModel getTypeTauxModel() {
			return typeTauxModel;
		}

		public Window getWindow() {
			return getMyDialog();
		}

	}

	/**
	 * Aucune action complémentaire à la fermeture du controleur.
	 */
	protected void onClose() {
	}

	/**
	 * Annule les modifications en cours et ferme la fenêtre.
	 */
	protected void onCancel() {
		// Reverting before closing drops pending edits, including a record that the factory
		// created during an earlier failed save.
		getEditingContext().revert();
		getMyDialog().onCancelClick();
	}

	protected boolean onSave() {
		try {
			checkSaisie();
			// When valideSaisie returns false it has already shown its own error, so nothing more
			// is shown here and onOkClick is not reached.
			if (!valideSaisie()) {
				return false;
			}
			getMyDialog().onOkClick();
			return true;
		} catch (Exception e) {
			showErrorDialog(e);
			return false;
		}
	}

	private boolean valideSaisie() {
		try {
			if (_imDgp == null) {
				// The record is created only on the first save, so a retry after a failure reuses
				// the same new instance.
				EOImDgpFactory imDgpFactory = new EOImDgpFactory(null);
				_imDgp = imDgpFactory.creerNewEOImDgp(getEditingContext());
			}

			_imDgp.setImdgDgp((Integer) values.get("imdgDgp"));
			_imDgp.setImdgDebut((NSTimestamp) values.get("imdgDebut"));
			_imDgp.setImdgFin((NSTimestamp) values.get("imdgFin"));
			// The current user is linked on every save, so editing a record reassigns it to
			// whoever saved it last.
			_imDgp.setUtilisateurRelationship(getUser().getUtilisateur());
			
			getEditingContext().saveChanges();
			return true;
		} catch (ZFactoryException e) {
			getEditingContext().revert();
			showErrorDialog(e);
			return false;
		}
	}

	public String title() {
		return TITLE;
	}

	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	public int openDialog(Window dial, boolean modal, EOImDgp imDgp) {
		// Clearing first keeps values from a previous opening out of a new-record dialog.
		values.clear();
		if (imDgp == null) {
			_imDgp = null;
		} else {
			_imDgp = imDgp;
			values.put("imdgDebut", _imDgp.imdgDebut());
			values.put("imdgFin", _imDgp.imdgFin());
			values.put("imdgDgp", _imDgp.imdgDgp());
		}
		return super.openDialog(dial, modal);
	}

	public final EOImDgp getImDgp() {
		return _imDgp;
	}

}
