/*
 * Opens a dialog showing an attribution's supplier and current HT amount. On validation it parses
 * the new amount, sets it on the attribution, creates a revision stamped with the current user
 * plus a history line, and commits all of this in one save. reviser must run before valider,
 * because valider works on the attribution that reviser stores.
 */
package org.zalmerix.gfc.app.marches.client.attributions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;

import java.math.BigDecimal;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttributionHist;
import org.zalmerix.gfc.app.marches.client.eof.model.EORevision;
import org.zalmerix.gfc.app.marches.client.gui.RevisionView;

/**
 * Revision (avenant) d'une attribution : le nouveau montant, la revision de l'utilisateur et la ligne d'historique
 * sont enregistres ensemble.
 */
public class AttributionRevisionCtrl {

	/**
	 * Built on the first sharedInstance call; later editing-context arguments are ignored.
	 */
	private static AttributionRevisionCtrl sharedInstance;

	/**
	 * The application client, used only to obtain the user recorded on the revision.
	 */
	private final ApplicationClient NSApp = ApplicationClient.applicationClient();
	private final EOEditingContext ec;
	private final RevisionView myView;
	private EOAttribution currentAttribution;

	public AttributionRevisionCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		myView = new RevisionView(new JFrame(), true);
		myView.getBtnValider().addActionListener(evt -> valider());
		// Cancel just closes the dialog; nothing has been changed on the attribution at that
		// point.
		myView.getBtnAnnuler().addActionListener(evt -> myView.dispose());
	}

	public static AttributionRevisionCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new AttributionRevisionCtrl(editingContext);
		}
		return sharedInstance;
	}

	public void reviser(EOAttribution attribution) {
		currentAttribution = attribution;
		myView.getLblObjet().setText("ATTRIBUTION : " + attribution.fournis().nom());
		// The field starts with the current amount, so validating without editing records a
		// revision for the same amount.
		myView.getTfMontant().setText(attribution.attHt().toString());
		myView.setVisible(true);
	}

	private void valider() {
		try {
			// A decimal comma is accepted: "1234,56" becomes "1234.56". If parsing fails, setAttHt
			// is never reached, so the attribution keeps its amount.
			currentAttribution.setAttHt(new BigDecimal(myView.getTfMontant().getText().replace(',', '.')));
			// The revision and the history line are created only after the new amount is set.
			EORevision.creer(ec, currentAttribution, NSApp.getUtilisateur());
			EOAttributionHist.creer(ec, currentAttribution);
			// A single save commits the new amount, the revision and the history line together.
			ec.saveChanges();
			// The dialog closes only on success; after the error message it stays open so the
			// amount can be corrected.
			myView.dispose();
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Le montant de la révision n'est pas un nombre !");
		}
	}
}
