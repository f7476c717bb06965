/*
 * Lists every relance type in a single table with "Nouveau", "Modifier" and "Fermer" buttons; a
 * double-click also edits the selected type. saisir copies the four editable keys into a map and
 * opens TypeRelanceSaisieCtrl on it. On validation it creates the type, with state VALIDE, or
 * updates it, then saves and refreshes the table. A failure reverts the editing context and shows
 * the error.
 */
package org.zalmerix.gfc.app.compta.client.relances.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRelance;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liste des types de relance ; la création et la modification passent par
 * {@link TypeRelanceSaisieCtrl}, puis le type est enregistré.
 */
public final class TypeRelanceAdminCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(TypeRelanceAdminCtrl.class);

	private static final String TITLE = "Types de relance";
	private static final Dimension WINDOW_DIMENSION = new Dimension(700, 360);
	/**
	 * trlEtat is not among these keys, so the dialog never changes a type's state; only creation
	 * sets it, to VALIDE.
	 */
	private static final String[] CLES_SAISIE = { "trlNiveau", "trlNom", "trlLibelle1", "trlDelaiPaiement" };

	private final ZTablePanel typesRelanceTablePanel;
	private final ZAbstractPanel myPanel = new ZAbstractPanel(new BorderLayout()) {
		@Override
		public void updateData() throws Exception {
			// The panel refresh reloads the table through TypesRelanceTableListener.getData.
			typesRelanceTablePanel.updateData();
		}
	};

	public TypeRelanceAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		typesRelanceTablePanel = new ZTablePanel(new TypesRelanceTableListener()) {
			{
				colsMap.put("trlNiveau", new ZEOTableModelColumn(myDisplayGroup, "trlNiveau", "Niveau", 50));
				colsMap.put("trlNom", new ZEOTableModelColumn(myDisplayGroup, "trlNom", "Nom / objet", 250));
				colsMap.put("trlDelaiPaiement", new ZEOTableModelColumn(myDisplayGroup, "trlDelaiPaiement", "Délai", 50));
				colsMap.put("trlEtat", new ZEOTableModelColumn(myDisplayGroup, "trlEtat", "Etat", 70));
			}
		};
		// initGUI runs after the instance initializer has filled colsMap with the four columns.
		typesRelanceTablePanel.initGUI();
		Box box = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(Arrays.asList(new ActionTypeRelance("Nouveau", "plus_16", () -> saisir(false)),
				new ActionTypeRelance("Modifier", "modif_16", () -> saisir(true)), new ActionTypeRelance("Fermer", "fileclose_16", this::onClose))));
		box.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		myPanel.add(typesRelanceTablePanel, BorderLayout.CENTER);
		myPanel.add(box, BorderLayout.SOUTH);
	}

	/**
	 * Ouvre la saisie sur les valeurs du type sélectionné (modification) ou sur des valeurs vides
	 * (création), puis enregistre le type si la saisie est validée.
	 */
	private void saisir(boolean modify) {
		EOComptaTypeRelance typeRelance = modify ? (EOComptaTypeRelance) typesRelanceTablePanel.selectedObject() : null;
		// Editing without a selection does nothing; creating needs no selection.
		if (modify && typeRelance == null) {
			return;
		}
		Map<String, Object> values = new HashMap<>();
		for (String cle : CLES_SAISIE) {
			// When creating, every key starts null, so the dialog opens with empty fields.
			values.put(cle, typeRelance == null ? null : typeRelance.valueForKey(cle));
		}
		if (new TypeRelanceSaisieCtrl(getEditingContext(), values).openDialog(getMyDialog(), modify) != ZCommonDialog.MROK) {
			return;
		}
		try {
			if (typeRelance == null) {
				// The object is created and inserted only after validation, so cancelling leaves
				// the editing context unchanged.
				typeRelance = (EOComptaTypeRelance) Factory.instanceForEntity(getEditingContext(), EOComptaTypeRelance.ENTITY_NAME);
				getEditingContext().insertObject(typeRelance);
				typeRelance.takeValueForKey("VALIDE", EOComptaTypeRelance.TRL_ETAT_KEY);
			}
			for (String cle : CLES_SAISIE) {
				// All four keys are written, including any the user left null.
				typeRelance.takeValueForKey(values.get(cle), cle);
			}
			getEditingContext().saveChanges();
			typesRelanceTablePanel.updateData();
		} catch (Exception e) {
			// Reverting also discards a type inserted just above, so a failed creation leaves
			// nothing behind.
			revertChanges();
			showErrorDialog(e);
		}
	}

	private static final class ActionTypeRelance extends AbstractAction {
		private final Runnable traitement;

		public ActionTypeRelance(String nom, String icone, Runnable traitement) {
			super(nom);
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(icone));
			this.traitement = traitement;
		}

		public void actionPerformed(ActionEvent e) {
			traitement.run();
		}
	}

	private final class TypesRelanceTableListener implements ZTablePanel.IZTablePanelMdl {
		public NSArray getData() throws Exception {
			// Fetches every type, with no qualifier and no sort ordering.
			return ZFinder.fetchArray(getEditingContext(), EOComptaTypeRelance.ENTITY_NAME, (EOQualifier) null, null, true);
		}

		/**
		 * Selecting a row needs no reaction; the buttons read the selection when clicked.
		 */
		public void selectionChanged() {
		}

		public void onDbClick() {
			saisir(true);
		}
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
