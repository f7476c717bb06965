/*
 * Lists the subcontractors of an attribution and adds new ones. A new one is added by reading an
 * amount, choosing a supplier through FournisseurSelectCtrl, creating the subcontractor link with
 * that amount, saving, and reloading the list. actualiser must run first, because ajouter attaches
 * the new link to the attribution it stores.
 */
package org.zalmerix.gfc.app.marches.client.attributions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.Component;
import java.math.BigDecimal;

import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EOFournis;
import org.zalmerix.gfc.app.marches.client.eof.model.EOSousTraitant;
import org.zalmerix.gfc.app.marches.client.gui.AttributionSousTraitantsView;
import org.zalmerix.gfc.app.marches.client.lots.FournisseurSelectCtrl;

/** Onglet sous-traitance d'une attribution : ses sous-traitants ; en ajouter un avec son montant. */
public class AttributionSousTraitantsCtrl {

	/**
	 * Created on the first sharedInstance call; later editing-context arguments are ignored.
	 */
	private static AttributionSousTraitantsCtrl sharedInstance;

	private final EOEditingContext ec;
	private final EODisplayGroup eod = new EODisplayGroup();
	private final AttributionSousTraitantsView myView;
	private EOAttribution currentAttribution;

	public AttributionSousTraitantsCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		myView = new AttributionSousTraitantsView(eod);
		myView.getBtnAjouter().addActionListener(evt -> ajouter());
	}

	public static AttributionSousTraitantsCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new AttributionSousTraitantsCtrl(editingContext);
		}
		return sharedInstance;
	}

	public Component getView() {
		return myView;
	}

	public void actualiser(EOAttribution attribution) {
		currentAttribution = attribution;
		// The table is refilled from the database for the given attribution each time.
		eod.setObjectArray(EOSousTraitant.findForAttribution(ec, attribution));
		myView.getMyEOTable().updateData();
	}

	/** Le fournisseur choisi devient sous-traitant de l'attribution pour le montant saisi. */
	private void ajouter() {
		BigDecimal montant;
		try {
			// The amount is parsed before the supplier is asked for, so a bad amount ends the
			// action without opening the selector; "1500,50" is read as 1500.50.
			montant = new BigDecimal(myView.getTfMontant().getText().replace(',', '.'));
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Le montant du sous-traitant n'est pas un nombre !");
			return;
		}
		// A null supplier means none was chosen: nothing is created and the typed amount stays in
		// the field.
		EOFournis fournisseur = FournisseurSelectCtrl.sharedInstance(ec).getFournisseur();
		if (fournisseur != null) {
			EOSousTraitant.creer(ec, currentAttribution, fournisseur).setStMontant(montant);
			// Saved at once; the field is then cleared so the next entry starts empty.
			ec.saveChanges();
			myView.getTfMontant().setText("");
			actualiser(currentAttribution);
		}
	}
}
