/*
 * Drives a user search dialog with the same flow as the supplier selector. The constructor wires
 * the view's controls, and rechercher fills the shared display group from a name filter.
 * getUtilisateur shows the view and returns whatever row is still selected when it returns.
 * Cancelling clears the selection before closing, while a double-click closes and keeps it.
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

import org.zalmerix.gfc.app.marches.client.eof.model.EOUtilisateur;
import org.zalmerix.gfc.app.marches.client.gui.UtilisateurSelectView;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.gfc.app.marches.client.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sélection utilisateur.<br/>
 * (SoC) contrôleur
 *
 */
public class UtilisateurSelectCtrl {

	/** Le logger de cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(UtilisateurSelectCtrl.class);

	/** Instance statique pour le Singleton */
	private static UtilisateurSelectCtrl sharedInstance;

	// Attributs privés

	/** L'EOEditingContext associé à la vue */
	private EOEditingContext ec;
	/** Le display group associé à la table */
	private EODisplayGroup eod;
	/** La vue associée au contrôleur */
	private UtilisateurSelectView myView;

	public UtilisateurSelectCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		eod = new EODisplayGroup();
		myView = new UtilisateurSelectView(new JFrame(), true, eod);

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
		// Pressing Enter in the name field runs the same search as the Find button.
		myView.getTfNom().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});

		myView.getMyEOTable().addListener(new ListenerUtilisateur());

	}

	/**
	 * Created on the first call only; an editing context passed on a later call is ignored.
	 */
	public static UtilisateurSelectCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new UtilisateurSelectCtrl(editingContext);
		}
		return sharedInstance;
	}

	

	/**
	 * Returns null when nothing is selected, as after annuler.
	 */
	public EOUtilisateur getUtilisateur() {
		myView.setVisible(true);
		if (eod.selectedObjects().count() > 0) {
			return (EOUtilisateur) eod.selectedObject();
		}
		return null;
	}

	public void rechercher() {

		// A blank name shows an information dialog and skips the fetch, leaving the previous
		// results on screen.
		if (StringCtrl.chaineVide(myView.getTfNom().getText()) && StringCtrl.chaineVide(myView.getTfNom().getText())) {
			EODialogs.runInformationDialog("ERREUR", "Veuillez saisir un nom pour la recherche.");
			return;
		}
		
		NSMutableArray mesQualifiers = new NSMutableArray();
		if (!StringCtrl.chaineVide(myView.getTfNom().getText())) {
			// Matches users whose individual's usual name contains the text, ignoring case (mar
			// becomes *mar*), and excludes individuals with no first name.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("individu.nomUsuel caseInsensitiveLike %@ and individu.prenom != nil",
					new NSArray("*" + myView.getTfNom().getText() + "*")));
		}

		EOFetchSpecification fs = new EOFetchSpecification("Utilisateur", new EOAndQualifier(mesQualifiers), null);
		// Replaces the table's list; updateData makes the table show it.
		eod.setObjectArray(ec.objectsWithFetchSpecification(fs));
		myView.getMyEOTable().updateData();

	}

	public void annuler() {
		// Emptying the selection is what makes getUtilisateur return null on cancel.
		eod.setSelectionIndexes(new NSArray());
		myView.dispose();
	}

	private class ListenerUtilisateur implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			// Leaves the double-clicked row selected, so getUtilisateur returns it.
			myView.dispose();
		}

		public void onSelectionChanged() {
		}

		
	}

}
