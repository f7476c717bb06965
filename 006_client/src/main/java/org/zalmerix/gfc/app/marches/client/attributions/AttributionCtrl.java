/*
 * Runs a dialog for editing one attribution. It fills the form from the entity's lot, supplier,
 * dates, amount and two "O"/"N" flags. Its catalogue and subcontractor tabs are refreshed through
 * their own shared controllers. On validation it writes the form back into the entity, checks that
 * the lot's total of amounts stays within the lot amount, and saves the editing context. One
 * instance is cached statically and reused, and updateAttribution must run first because it sets
 * currentAttribution, which every other action reads. Cancelling either reverts the editing
 * context or, if suppressionAttributionSurAnnulation was called beforehand, deletes the
 * attribution and saves.
 */
package org.zalmerix.gfc.app.marches.client.attributions;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.awt.Dialog;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zalmerix.fwkcktlwebapp.common.util.DateCtrl;
import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EORevision;
import org.zalmerix.gfc.app.marches.client.gui.AttributionView;
import org.zalmerix.gfc.app.marches.client.utilities.CRICursor;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttributionCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(AttributionCtrl.class);
	
	/**
	 * Cached controller. It is built on the first sharedInstance call and then returned to every
	 * caller.
	 */
	private static AttributionCtrl sharedInstance;
	private ApplicationClient nSApp = (ApplicationClient)EOApplication.sharedApplication();
	private EOEditingContext ec;
	private AttributionView myView;
	
	private OngletChangeListener listenerOnglets = new OngletChangeListener();
	
	/**
	 * Stays null until updateAttribution receives a non-null attribution. The tab refresh,
	 * revision, validation and cancel paths all use it.
	 */
	private EOAttribution currentAttribution;
	/**
	 * Only annuler reads this flag. Because the controller instance is reused, a value set for one
	 * opening persists until one of the two setters changes it.
	 */
	private boolean suppressionAttributionSurAnnulation = false;

	/**
	 * Pre-ticks both checkboxes and adds two tabs whose views come from controllers bound to the
	 * same editing context.
	 */
	public AttributionCtrl(EOEditingContext globalEc) {

		myView = new AttributionView(new JFrame(), true);

		ec = globalEc;

		myView.getBtnValider().addActionListener(evt -> valider());
		myView.getBtnAnnuler().addActionListener(evt -> annuler());
		myView.getBtnReviser().addActionListener(evt -> reviser());
		myView.getBtnGetDebut().addActionListener(evt -> getDebut());
		myView.getBtnGetFin().addActionListener(evt -> getFin());
		myView.getBtnGetMontantCatalogue().addActionListener(evt -> calculerMontantCatalogue());
		
		myView.getCheckReponseAcceptee().setSelected(true);
		myView.getCheckValidite().setSelected(true);

		// Tab order matters: OngletChangeListener maps index 0 to the catalogue controller and
		// index 1 to the subcontractor controller.
		myView.getOnglets().addTab("Catalogue ", null, AttributionCatalogueCtrl.sharedInstance(ec).getView());
		myView.getOnglets().addTab("Sous Traitance ", AttributionSousTraitantsCtrl.sharedInstance(ec).getView());
		myView.getOnglets().addChangeListener(listenerOnglets);
	}
	
	/**
	 * The editing context passed on later calls is ignored, so every caller shares the one given
	 * on the first call.
	 */
	public static AttributionCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new AttributionCtrl(editingContext);
		}
		return sharedInstance;
	}
	
	/**
	 * Refreshes only the selected tab with currentAttribution. actualiser also calls it with a
	 * null event, so it reads only the tab selection and never the event.
	 */
	private class OngletChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			CRICursor.setWaitCursor(myView);
			if (myView.getOnglets().getSelectedIndex() == 0) {
				AttributionCatalogueCtrl.sharedInstance(ec).actualiser(currentAttribution);
			} else if (myView.getOnglets().getSelectedIndex() == 1) {
				AttributionSousTraitantsCtrl.sharedInstance(ec).actualiser(currentAttribution);
			}
			CRICursor.setDefaultCursor(myView);
		}
	}
	
	/**
	 * A valid date already in the field is left as is. Otherwise the field is first filled with
	 * today's date, and in both cases the date picker then opens on that field.
	 */
	private void getDebut() {
		if (DateCtrl.isValid(myView.getTfDebut().getText())) {
			CocktailUtilities.setMyTextField(myView.getTfDebut());
			CocktailUtilities.showDatePickerPanel(new Dialog(myView));
		}
		else {
			myView.getTfDebut().setText(DateCtrl.dateToString(DateCtrl.now())); 
			CocktailUtilities.setMyTextField(myView.getTfDebut());
			CocktailUtilities.showDatePickerPanel(new Dialog(myView));
		}
	}
	
	public JDialog getView() {
		return myView;
	}
	
	private void getFin() {
		if (DateCtrl.isValid(myView.getTfFin().getText())) {
			CocktailUtilities.setMyTextField(myView.getTfFin());
			CocktailUtilities.showDatePickerPanel(new Dialog(myView));
		}
		else {
			myView.getTfFin().setText(DateCtrl.dateToString(DateCtrl.now())); 
			CocktailUtilities.setMyTextField(myView.getTfFin());
			CocktailUtilities.showDatePickerPanel(new Dialog(myView));
		}
	}
	
	private void calculerMontantCatalogue() {
		CRICursor.setWaitCursor(myView);
		myView.getTfMontantCatalogue().setText(AttributionCatalogueCtrl.sharedInstance(ec).calculerMontantCatalogue().toString());
		CRICursor.setDefaultCursor(myView);
	}
	
	/**
	 * 
	 * @param attribution
	 */
	public void updateAttribution(EOAttribution attribution) {
		// The glass pane is switched on during loading and switched off afterwards, including when
		// the attribution is null and nothing is shown.
		nSApp.setGlassPane(true);

		if (attribution != null) {	
			currentAttribution = attribution;
			
			// Revision is offered only when the attribution already has an amount.
			myView.getBtnReviser().setEnabled(attribution.attHt() != null);
			
			NSArray revisions = EORevision.findForAttribution(ec, currentAttribution);
			// With two stored revisions, for example, the button reads "Réviser (2)".
			myView.getBtnReviser().setText("Réviser (" + revisions.count() + ")");
			
			// The third argument is true only when no revision exists for the attribution.
			CocktailUtilities.initTextField(myView.getTfMontant(), false, !isRevise());
			actualiser();

			myView.setVisible(true);
		}
		nSApp.setGlassPane(false);
	}

	private void clearTextField() {		

		myView.getTfDebut().setText("");
		myView.getTfFin().setText("");
		myView.getTfMontant().setText("");
	}
	 
	private void actualiser() {
		clearTextField();

		String texteMarche = "MARCHE : " + currentAttribution.lot().marche().marLibelle();
		myView.getLblMarche().setText(texteMarche);
		myView.getLblMarche().setToolTipText(texteMarche);
		String texteLot = "LOT : " + currentAttribution.lot().lotLibelle();
		myView.getLblLot().setText(texteLot);
		myView.getLblLot().setToolTipText(texteLot);
		String texteFournisseur = "Fournisseur : " + currentAttribution.fournis().nom();
		// A null first name is left out, so the label then ends with the last name.
		if (currentAttribution.fournis().prenom() != null)
			texteFournisseur += " " + currentAttribution.fournis().prenom();
		myView.getLblFournisseur().setText(texteFournisseur);
		myView.getLblFournisseur().setToolTipText(texteFournisseur);

		myView.getTfDebut().setText(DateCtrl.dateToString(currentAttribution.attDebut()));
		myView.getTfFin().setText(DateCtrl.dateToString(currentAttribution.attFin()));
		// A missing amount is shown as "0", so validating without editing saves zero instead of
		// failing to parse an empty field.
		if (currentAttribution.attHt() != null) {
			myView.getTfMontant().setText(currentAttribution.attHt().toString());
		} else {
			myView.getTfMontant().setText("0");
		}
		// Only the exact value "O" ticks a box; any other value leaves it unticked.
		myView.getCheckReponseAcceptee().setSelected(currentAttribution.attAcceptee().equals("O"));
		myView.getCheckValidite().setSelected(currentAttribution.attValide().equals("O"));
		
		// Refreshes whichever tab is currently selected without waiting for a real tab change.
		listenerOnglets.stateChanged(null);
		
		// Without the GESATT right, every editing control is disabled, but Annuler stays usable.
		if (!nSApp.hasFonction("GESATT")) {
			desactiverBoutonsModifications(); 
		}
	}
	
	private void desactiverBoutonsModifications() {
		myView.getBtnGetDebut().setEnabled(false);
		myView.getBtnGetFin().setEnabled(false);
		myView.getBtnGetMontantCatalogue().setEnabled(false);
		myView.getBtnReviser().setEnabled(false);
		myView.getBtnValider().setEnabled(false);
		myView.getCheckReponseAcceptee().setEnabled(false);
		myView.getCheckValidite().setEnabled(false);
	}
	
	/**
	 * An empty amount blocks revision. After the revision controller runs, the field is reloaded
	 * from the entity and its setup is recomputed, because a revision may now exist.
	 */
	private void reviser() {
		if (myView.getTfMontant().getText().equals("")) {
			EODialogs.runErrorDialog("ERREUR", "On ne peux pas réviser une attribution dont le montant n'est pas defini !");
		} else
		{
			AttributionRevisionCtrl.sharedInstance(ec).reviser(currentAttribution);
			myView.getTfMontant().setText(currentAttribution.attHt().toString());
			CocktailUtilities.initTextField(myView.getTfMontant(), false, !isRevise());
		}
	}

	/**
	 * Checks dates, copies the form into the entity, then checks the lot total before saving.
	 * Validation errors are shown to the user. Other exceptions are logged and shown to the user,
	 * and the dialog stays open.
	 */
	private void valider() {
		try {
			if (!DateCtrl.isValid(myView.getTfDebut().getText())) {
				throw new NSValidation.ValidationException("La date de début n'est pas valide!");
			}
			if (!DateCtrl.isValid(myView.getTfFin().getText())) {
				throw new NSValidation.ValidationException("La date de fin n'est pas valide!");
			}
			// End before start is rejected: for example, a start of 10/03 and an end of 01/03
			// fail. Equal dates pass because before() is strict.
			NSTimestamp dateDebut = DateCtrl.stringToDate(myView.getTfDebut().getText());
			NSTimestamp dateFin = DateCtrl.stringToDate(myView.getTfFin().getText());
			if (dateFin.before(dateDebut)) {
				throw new NSValidation.ValidationException(
						"La date de fin de validité de l'attribution doit être supérieure à la date de début de validité de l'attribution!");
			}

			currentAttribution.setAttDebut(DateCtrl.stringToDate(myView.getTfDebut().getText()));
			currentAttribution.setAttFin(DateCtrl.stringToDate(myView.getTfFin().getText()));
			// A non-numeric amount throws NumberFormatException. That reaches the generic catch,
			// which logs and reports it.
			currentAttribution.setAttHt(new BigDecimal(myView.getTfMontant().getText()));
			currentAttribution.setAttAcceptee(myView.getCheckReponseAcceptee().isSelected() ? "O" : "N");
			currentAttribution.setAttValide(myView.getCheckValidite().isSelected() ? "O" : "N");

			// The sum covers the attributions fetched for the lot. A newly inserted attribution
			// has its amount added on top. For example, with a lot of 1000 and 700 already
			// fetched, a new amount of 400 gives 1100 and is rejected, while 300 gives exactly
			// 1000 and is accepted.
			NSArray attributions = EOAttribution.findForLot(ec, currentAttribution.lot());
			BigDecimal montantAttributions = CocktailUtilities.computeSumForKey(attributions, "attHt");
			if (ec.insertedObjects().containsObject(currentAttribution)) {
				montantAttributions = montantAttributions.add(currentAttribution.attHt());
			}
			if (montantAttributions.compareTo(currentAttribution.lot().lotHT()) > 0) {
				throw new NSValidation.ValidationException("Le montant des attributions (" + montantAttributions.toString() + ") ne peut dépasser le montant du lot (" + currentAttribution.lot().lotHT().toString() + ") !");
			}
			// The dialog closes only after a successful save, so on any exception it stays open
			// with the entity already modified.
			ec.saveChanges();
			myView.dispose();
		}
		catch (NSValidation.ValidationException ex) {
			EODialogs.runErrorDialog("ERREUR", ex.getMessage());			
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		}
	}

	/**
	 * Public, and also wired to the Annuler button.
	 */
	public void annuler() {
		if (suppressionAttributionSurAnnulation) {
			// The deletion is saved immediately rather than left pending in the editing context.
			EOAttribution.supprimer(ec, currentAttribution);
			ec.saveChanges();
		} else {
			// revert discards every unsaved change in the shared editing context, not only this
			// attribution's.
			ec.revert();
		}
        myView.dispose();
	}

	public void suppressionAttributionSurAnnulation() {
		suppressionAttributionSurAnnulation = true;
	}
	
	public void conserverAttributionSurAnnulation() {
		suppressionAttributionSurAnnulation = false;
	}
	
	/**
	 * Fetches the revisions again on each call and returns true when at least one exists.
	 */
	private boolean isRevise() {
		if (!EORevision.findForAttribution(ec, currentAttribution).isEmpty()) {
			return true;
		}
		return false;
	}
}
