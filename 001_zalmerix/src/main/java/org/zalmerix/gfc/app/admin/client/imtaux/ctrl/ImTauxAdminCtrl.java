/*
 * Controller for interest rates per rate type. A combo box picks the type, the table lists that
 * type's rates with the newest start first, and text fields under the table feed a new rate. The
 * panel receives an inner model object that exposes this controller's maps, combo box model and
 * actions, and a change in the combo reloads the panel. Adding a rate checks the texts, creates
 * the rate through EOImTauxFactory, saves at once and empties the entry. Deletion is handed to the
 * factory and is enabled only while a row is selected.
 */
package org.zalmerix.gfc.app.admin.client.imtaux.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.factory.EOImTauxFactory;
import org.zalmerix.gfc.app.admin.client.finders.ZFinder;
import org.zalmerix.gfc.app.admin.client.imtaux.ui.ImTauxAdminPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOImTaux;
import org.zalmerix.gfc.app.admin.client.metier.EOImTypeTaux;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;

/**
 * Administration des taux (intérêts moratoires) : les taux par type de taux, la création d'un taux (enregistré
 * aussitôt) ; la suppression est refusée par la fabrique.
 */
public class ImTauxAdminCtrl extends CommonCtrl {

	private static final String TITLE = "Administration des taux";
	private static final Dimension WINDOW_SIZE = new Dimension(800, 400);

	private final Map filterMap = new HashMap();
	/** La saisie du nouveau taux (textes) : « imtaDebut », « imtaFin », « imtaTaux ». */
	private final Map values = new HashMap();
	private final ZEOComboBoxModel typeTauxModel;
	private final EOImTauxFactory imTauxFactory = new EOImTauxFactory(null);
	private final ActionAdd actionAdd = new ActionAdd();
	private final ActionDelete actionDelete = new ActionDelete();
	private final ActionClose actionClose = new ActionClose();
	private final ImTauxAdminPanel mainPanel;

	public ImTauxAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		// The rate types are sorted by code and displayed through codeEtLibelle; getData returns
		// null for as long as none is selected.
		typeTauxModel = new ZEOComboBoxModel(EOImTypeTaux.fetchAll(editingContext, null, new NSArray(EOImTypeTaux.SORT_IMTT_CODE_ASC)), "codeEtLibelle", null, null);
		mainPanel = new ImTauxAdminPanel(new ImTauxAdminPanelModel());
	}

	private EOImTypeTaux getSelectedTypeTaux() {
		return (EOImTypeTaux) typeTauxModel.getSelectedEObject();
	}

	/** Le texte saisi sous cette clé, null s'il est vide. */
	private String saisie(String cle) {
		Object texte = values.get(cle);
		// Blank text counts as absent, otherwise the text is returned trimmed; for example "  "
		// gives null and " 4,5 " gives "4,5".
		return texte == null || texte.toString().trim().length() == 0 ? null : texte.toString().trim();
	}

	private static NSTimestamp date(String texte) throws Exception {
		// Parsed with the short date format of ZConst. A null text gives a null date, which is how
		// an empty end date is stored; text that cannot be parsed throws, and onAdd then reverts.
		return texte == null ? null : new NSTimestamp(((DateFormat) ZConst.FORMAT_DATESHORT).parse(texte));
	}

	private void onAdd() {
		try {
			// The type, the start date and the rate are required; the end date may stay empty.
			if (getSelectedTypeTaux() == null || saisie("imtaDebut") == null || saisie("imtaTaux") == null) {
				throw new DataCheckException("Indiquez le type de taux, la date de début (jj/mm/aaaa) et le taux.");
			}
			EOImTaux imTaux = imTauxFactory.creerNewEOImTaux(getEditingContext());
			imTaux.setTypeTauxRelationship(getSelectedTypeTaux());
			imTaux.setImtaDebut(date(saisie("imtaDebut")));
			imTaux.setImtaFin(date(saisie("imtaFin")));
			// A decimal comma is accepted, so "4,25" becomes 4.25; any other non-numeric text
			// makes BigDecimal throw, and the new rate is then reverted.
			imTaux.setImtaTaux(new BigDecimal(saisie("imtaTaux").replace(',', '.')));
			getEditingContext().saveChanges();
			// The maps are cleared only after a successful save, so updateData then shows empty
			// entry fields; after a failure the typed text stays for correction.
			values.clear();
			mainPanel.updateData();
		} catch (Exception e) {
			// Revert drops the half-filled rate created above along with anything else pending in
			// the context. The DataCheckException is thrown before any object exists.
			getEditingContext().revert();
			showErrorDialog(e);
		}
	}

	private void onDelete() {
		try {
			// The selected row is passed as it is, even when it is null. Whatever the factory
			// throws is shown to the user, and nothing is saved or reloaded here.
			imTauxFactory.supprimeEOImTaux(getEditingContext(), (EOImTaux) mainPanel.getSelectedImTaux());
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private final class ImTauxAdminPanelModel implements ImTauxAdminPanel.IImTauxAdminPanelModel {

		public NSArray getData() {
			if (getSelectedTypeTaux() == null) {
				// No rates are listed until a type is chosen, instead of listing the rates of
				// every type.
				return null;
			}
			return ZFinder.fetchArray(getEditingContext(), EOImTaux.ENTITY_NAME,
					new EOKeyValueQualifier(EOImTaux.TYPE_TAUX_KEY, EOQualifier.QualifierOperatorEqual, getSelectedTypeTaux()),
					new NSArray(EOImTaux.SORT_IMTA_DEBUT_DESC), false);
		}

		public void selectionChanged() {
			// The null check covers calls made before mainPanel is assigned, while the panel is
			// still being built inside the constructor.
			actionDelete.setEnabled(mainPanel != null && mainPanel.getSelectedImTaux() != null);
		}

		public void onDbClick() {
		}

		public ComboBoxModel getTypeTauxModel() {
			return typeTauxModel;
		}

		public Map getFilterMap() {
			return filterMap;
		}

		public ActionListener getTypeTauxListener() {
			// Reloading the panel runs getData again with the newly selected type and redisplays
			// the entry fields.
			return e -> {
				try {
					mainPanel.updateData();
				} catch (Exception ex) {
					showErrorDialog(ex);
				}
			};
		}

		public Map getValues() {
			return values;
		}

		public Action actionAdd() {
			return actionAdd;
		}

		public Action actionDelete() {
			return actionDelete;
		}

		public Action actionClose() {
			return actionClose;
		}
	}

	private final class ActionAdd extends AbstractAction {

		public ActionAdd() {
			super("Ajouter");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Créer le taux saisi pour le type de taux choisi");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("plus_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onAdd();
		}
	}

	private final class ActionDelete extends AbstractAction {

		public ActionDelete() {
			super("Supprimer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("remove_16"));
			// Disabled at start; selectionChanged enables it once a row is selected.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			onDelete();
		}
	}

	private final class ActionClose extends AbstractAction {

		public ActionClose() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCloseClick();
		}
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
}
