/*
 * Lets the user pick one catalogue of a given supplier from a dialog and returns that choice to
 * the caller. getCatalogue fills the display group with the supplier's catalogues, refreshes the
 * table and shows the view. The table listener copies each new selection into currentObject, and
 * getCatalogue returns that field once setVisible returns. annuler clears both the field and the
 * selection. On the shared instance, currentObject keeps its value between calls until the
 * selection changes or annuler runs.
 */
package org.zalmerix.gfc.app.marches.client.admin;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import org.zalmerix.gfc.app.marches.client.eof.model.EOCatalogue;
import org.zalmerix.gfc.app.marches.client.eof.model.EOFournis;
import org.zalmerix.gfc.app.marches.client.gui.CatalogueSelectView;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogueSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(CatalogueSelectCtrl.class);
	private static CatalogueSelectCtrl sharedInstance;

	private EOEditingContext ec;
	private CatalogueSelectView myView;

	/**
	 * Holds the catalogues shown as table rows; the table's selection is read back through
	 * selectedObject.
	 */
	private EODisplayGroup eod = new EODisplayGroup();

	/**
	 * Result of getCatalogue: the last catalogue selected in the table, or null after annuler.
	 */
	private EOCatalogue currentObject;

	public CatalogueSelectCtrl(EOEditingContext editingContext) {
		ec = editingContext;

		myView = new CatalogueSelectView(new JFrame(), true, eod);
		myView.getBtnAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				annuler();
			}
		});

		myView.getMyEOTable().addListener(new ListenerSelection());
	}

	/**
	 * Only the first call builds the controller, using that call's editing context; later calls
	 * ignore their argument.
	 */
	public static CatalogueSelectCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new CatalogueSelectCtrl(editingContext);
		}
		return sharedInstance;
	}

	public EOCatalogue getCatalogue(EOFournis fournis) {
		myView.getTfTitre().setText(" Sélection d'un catalogue");

		myView.getMyEOTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// On charge les données a afficher dans la liste
		eod.setObjectArray(EOCatalogue.findForFournis(ec, fournis));

		// Needed after setObjectArray so the table shows the newly loaded catalogues instead of
		// the previous array.
		myView.getMyEOTable().updateData();

		myView.setVisible(true);

		return currentObject;
	}

	public void annuler() {
		currentObject = null;
		// Emptying the selection keeps the cancelled choice from still showing as selected when
		// the shared dialog is reopened.
		eod.setSelectionIndexes(new NSArray());
		myView.dispose();
	}

	/** Classe interne gérant les évenements de la table */
	private class ListenerSelection implements ZEOTable.ZEOTableListener {

		/**
		 * Double-click only closes the view, so the selection stored by onSelectionChanged becomes
		 * the returned catalogue.
		 */
		public void onDbClick() {
			myView.dispose();
		}

		public void onSelectionChanged() {
			currentObject = (EOCatalogue) eod.selectedObject();
		}

	}
}
