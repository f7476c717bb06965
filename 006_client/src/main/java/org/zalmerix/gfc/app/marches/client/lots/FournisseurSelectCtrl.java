/*
 * Drives a supplier search dialog. The constructor wires the view's buttons, its two filter fields
 * and the table's listener. Each search builds an AND of qualifiers from the code and name filters
 * and reloads the shared display group from the editing context. getFournisseur shows the view and
 * returns the row left selected in that group. Cancelling clears the selection before closing,
 * while a double-click closes and keeps it, which is how a pick is told apart from a cancel.
 */
package org.zalmerix.gfc.app.marches.client.lots;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.eof.model.EOFournis;
import org.zalmerix.gfc.app.marches.client.gui.FournisseurSelectView;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.gfc.app.marches.client.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sélection fournisseur.<br/>
 * (SoC) contrôleur
 *
 */
public class FournisseurSelectCtrl {

	/** Le logger de cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(FournisseurSelectCtrl.class);

	/** Instance statique pour le Singleton */
	private static FournisseurSelectCtrl sharedInstance;

	// Attributs privés

	/** L'EOEditingContext associé à la vue */
	private EOEditingContext ec;
	/** Le display group associé à la table */
	private EODisplayGroup eod;
	/** La vue associée au contrôleur */
	private FournisseurSelectView myView;

	public FournisseurSelectCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		eod = new EODisplayGroup();
		myView = new FournisseurSelectView(new JFrame(), true, eod);

		myView.getButtonAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				annuler();
			}
		});
		myView.getButtonFind().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});
		// Pressing Enter in either filter field runs the same search as the Find button.
		myView.getTfFiltreCode().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});
		myView.getTfFiltreNom().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});
		myView.getMyEOTable().addListener(new ListenerFournis());

	}

	/**
	 * Created once, on first use; the editing context given on the first call is kept, and
	 * arguments passed on later calls are ignored.
	 */
	public static FournisseurSelectCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new FournisseurSelectCtrl(editingContext);
		}
		return sharedInstance;
	}

	

	/**
	 * The selection is read as soon as setVisible returns; null means nothing was selected, for
	 * example after annuler.
	 */
	public EOFournis getFournisseur() {
		myView.setVisible(true);
		if (eod.selectedObjects().count() > 0) {
			return (EOFournis) eod.selectedObject();
		}
		return null;
	}

	public void rechercher() {

		// With both filters blank, an information dialog is shown and the table keeps its previous
		// contents.
		if (StringCtrl.chaineVide(myView.getTfFiltreNom().getText()) && StringCtrl.chaineVide(myView.getTfFiltreCode().getText())) {
			EODialogs.runInformationDialog("ERREUR", "Veuillez saisir un nom ou un code.");
			return;
		}

		NSMutableArray mesQualifiers = new NSMutableArray();
		// Whatever the filters, only suppliers with fouValide = 'O' and civility STR are listed.
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("fouValide = 'O'", null));
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("adrCivilite = %@", new NSArray("STR")));
		if (!StringCtrl.chaineVide(myView.getTfFiltreNom().getText())) {
			// The name is a case-insensitive contains match: typing dup becomes the pattern *dup*.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("nom caseInsensitiveLike %@", new NSArray("*" + myView.getTfFiltreNom().getText() + "*")));
		}
		if (!StringCtrl.chaineVide(myView.getTfFiltreCode().getText())) {
			// The code is an exact match after upper-casing, so ab12 searches for AB12.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("fouCode = %@", new NSArray(myView.getTfFiltreCode().getText().toUpperCase())));
		}

		EOFetchSpecification fs = new EOFetchSpecification("Fournis", new EOAndQualifier(mesQualifiers), null);
		// Replaces the whole list; the table only repaints after updateData.
		eod.setObjectArray(ec.objectsWithFetchSpecification(fs));
		myView.getMyEOTable().updateData();

	}

	public void annuler() {
		// Clearing the selection first makes getFournisseur return null for a cancel.
		eod.setSelectionIndexes(new NSArray());
		myView.dispose();
	}

	private class ListenerFournis implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			// Closing without touching the selection hands the double-clicked row back to
			// getFournisseur.
			myView.dispose();
		}

		public void onSelectionChanged() {
		}
	}


}
