/*
 * Loads one EOMarche into an edit dialog and writes the edits back through a shared editing
 * context. updateMarche fills the view and shows it, valider checks the fields, copies them into
 * the marché and saves, and annuler reverts. One shared instance keeps its view, listeners and
 * editing context across calls. Two checkboxes choose the passation type, and selecting either one
 * reloads the passation list. When an existing marché's dates change and it has exactly one lot,
 * the user can copy the new dates to that lot and to its single attribution.
 */
package org.zalmerix.gfc.app.marches.client.marches;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation.ValidationException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLot;
import org.zalmerix.gfc.app.marches.client.eof.model.EOMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOPassationMarche;
import org.zalmerix.gfc.app.marches.client.gui.MarchesSaisieView;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.gfc.app.marches.client.utilities.DateCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarchesSaisieCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(MarchesSaisieCtrl.class);
	/**
	 * Created lazily by sharedInstance(); after the first call, the editing context passed to
	 * later calls is ignored.
	 */
	private static MarchesSaisieCtrl sharedInstance;

	/**
	 * Used only to show the glass pane while the dialog is being filled and displayed.
	 */
	private ApplicationClient NSApp = (ApplicationClient) ApplicationClient.sharedApplication();

	/**
	 * Edits are saved or reverted through this context, and every passation lookup fetches through
	 * it.
	 */
	private EOEditingContext ec;
	private MarchesSaisieView myView;
	/**
	 * Set by updateMarche; actualiser and valider read it, so updateMarche must run before either
	 * of them.
	 */
	private EOMarche currentMarche;

	/**
	 * Connects the buttons and checkboxes once for the lifetime of the shared instance.
	 */
	public MarchesSaisieCtrl(EOEditingContext globalEc) {
		myView = new MarchesSaisieView(new JFrame(), true);
		ec = globalEc;
		myView.getBtnValider().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				valider();
			}
		});

		myView.getBtnAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				annuler();
			}
		});

		myView.getBtnGetDebut().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				getDebut();
			}
		});

		myView.getBtnGetFin().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				getFin();
			}
		});

		// The external box is selected before any item listener is attached, so this first
		// selection does not load a passation list.
		myView.getCheckExterne().setSelected(true);

		myView.getCheckExterne().addItemListener(new TypeExterneListener());

		myView.getCheckInterne().addItemListener(new TypeInterneListener());
	}

	/**
	 * Only the first call's editing context is used; every later call returns the same controller.
	 */
	public static MarchesSaisieCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new MarchesSaisieCtrl(editingContext);
		}
		return sharedInstance;
	}

	/**
	 * If the start field does not hold a valid date, today's date is written into it first, so the
	 * field has a valid date when the picker opens for it.
	 */
	private void getDebut() {
		if (DateCtrl.isValid(myView.getTfDebut().getText())) {
			CocktailUtilities.setMyTextField(myView.getTfDebut());
			CocktailUtilities.showDatePickerPanel(myView);
		} else {
			myView.getTfDebut().setText(DateCtrl.dateToString(DateCtrl.now()));
			CocktailUtilities.setMyTextField(myView.getTfDebut());
			CocktailUtilities.showDatePickerPanel(myView);
		}
	}

	/**
	 * Same as getDebut, but for the end-date field.
	 */
	private void getFin() {
		if (DateCtrl.isValid(myView.getTfFin().getText())) {
			CocktailUtilities.setMyTextField(myView.getTfFin());
			CocktailUtilities.showDatePickerPanel(myView);
		} else {
			myView.getTfFin().setText(DateCtrl.dateToString(DateCtrl.now()));
			CocktailUtilities.setMyTextField(myView.getTfFin());
			CocktailUtilities.showDatePickerPanel(myView);
		}
	}

	/**
	 * The glass pane is turned off only after setVisible returns.
	 */
	public void updateMarche(final EOMarche marche) {
		NSApp.setGlassPane(true);
		currentMarche = marche;
		actualiser();
		myView.setVisible(true);
		NSApp.setGlassPane(false);
	}

	/**
	 * Selecting the external box here fires TypeExterneListener when that box was not already
	 * selected, which reloads the list with "MARCHE" passations.
	 */
	private void clearTextField() {
		myView.getCheckExterne().setSelected(true);
		myView.getTfReferenceExterne().setText("");
		myView.getTfDebut().setText("");
		myView.getTfFin().setText("");
		myView.getAreaIntitule().setText("");
		myView.getAreaClauses().setText("");

	}

	/**
	 * Clears the form first so that a field left empty on this marché does not keep the previous
	 * marché's text.
	 */
	private void actualiser() {
		clearTextField();
		myView.getTfDebut().setText(DateCtrl.dateToString(currentMarche.marDebut()));
		myView.getTfFin().setText(DateCtrl.dateToString(currentMarche.marFin()));

		if (currentMarche.marRefExterne() != null) {
			myView.getTfReferenceExterne().setText(currentMarche.marRefExterne());
		}
		if (currentMarche.marLibelle() != null) {
			myView.getAreaIntitule().setText(currentMarche.marLibelle().toString());
		}
		if (currentMarche.marClauses() != null) {
			myView.getAreaClauses().setText(currentMarche.marClauses());
		}
		// The checkboxes follow the passation type. The list is reloaded for the matching type
		// before selection, so the current passation is among the choices.
		if (currentMarche.passationmarche() != null) {
			// Both checkboxes are set from pasType. A type other than "MARCHE" or "INTERNE" leaves
			// both unchecked, and the next line then loads the "INTERNE" list because the external
			// box is not selected.
			myView.getCheckExterne().setSelected(currentMarche.passationmarche().pasType().equals("MARCHE"));
			myView.getCheckInterne().setSelected(currentMarche.passationmarche().pasType().equals("INTERNE"));
			myView.setPassations(EOPassationMarche.findForType(ec, myView.getCheckExterne().isSelected() ? "MARCHE" : "INTERNE"));
			// The list is reloaded for the matching type just above, so the current passation can
			// be selected in it.
			myView.getPassations().setSelectedItem(currentMarche.passationmarche());
		} else {
			// With no passation, the external box left selected by clearTextField means the
			// "MARCHE" list is loaded.
			myView.setPassations(EOPassationMarche.findForType(ec, myView.getCheckExterne().isSelected() ? "MARCHE" : "INTERNE"));
		}
	}

	/**
	 * A ValidationException shows a warning and leaves the dialog open. Any other failure is
	 * logged and reported, and the dialog also stays open. The dialog closes only after a
	 * successful save.
	 */
	private void valider() {
		try {
			// The limit is inclusive: 20 characters pass and 21 are rejected.
			if (myView.getTfReferenceExterne().getText().length() > 20) {
				throw new ValidationException("La référence externe ne doit pas excéder 20 caractères !");
			}

			if (myView.getTfDebut().getText().length() == 0) {
				throw new ValidationException("La date de début de marché est obligatoire !");
			}

			if (myView.getTfFin().getText().length() == 0) {
				throw new ValidationException("La date de fin de marché est obligatoire !");
			}

			if (myView.getAreaIntitule().getText().length() == 0) {
				throw new ValidationException("Le libellé du  marché est obligatoire !");
			}

			currentMarche.setPassationmarcheRelationship((EOPassationMarche) myView.getPassations().getSelectedItem());

			if (!DateCtrl.isValid(myView.getTfDebut().getText())) {
				throw new ValidationException("La date de début n'est pas valide!");
			}
			if (!DateCtrl.isValid(myView.getTfFin().getText())) {
				throw new ValidationException("La date de fin n'est pas valide!");
			}

			// Adding " 00:00" lets the dd/mm/yyyy text match the "%d/%m/%Y %H:%M" pattern, so both
			// dates fall at midnight.
			NSTimestamp dateDebut = DateCtrl.stringToDate(myView.getTfDebut().getText() + " 00:00", "%d/%m/%Y %H:%M");
			NSTimestamp dateFin = DateCtrl.stringToDate(myView.getTfFin().getText() + " 00:00", "%d/%m/%Y %H:%M");

			// The comparison is strict, so a start and end on the same day are accepted.
			if (dateFin.before(dateDebut)) {
				throw new ValidationException("La date de fin de validité du marché doit être supérieure à la date de début de validité du marché!");
			}

			// A marché with no start date yet is treated as new, so no dates are offered for
			// copying to its lots.
			if (currentMarche.marDebut() != null) {
				
				// The confirmation dialog appears only when a date has changed and there is
				// exactly one lot, because && stops at the first false condition.
				if ((!DateCtrl.isSameDay(currentMarche.marDebut(), dateDebut) || !DateCtrl.isSameDay(currentMarche.marFin(), dateFin)) && 
						(currentMarche.lots() != null && currentMarche.lots().count() == 1) &&
						EODialogs.runConfirmOperationDialog("DATES", "Les dates du marché ont été modifiées, voulez-vous répercuter les modifications au lot et à l'attribution associée ?", "OUI", "NON")) {
					Enumeration<EOLot> e = currentMarche.lots().objectEnumerator();
					while (e.hasMoreElements()) {
						EOLot lot = (EOLot) e.nextElement();
						lot.setLotDebut(dateDebut);
						lot.setLotFin(dateFin);

						// An attribution gets the new dates only when the lot has exactly one
						// attribution; with none or several, only the lot is changed.
						if (lot.attribution() != null && lot.attribution().count() == 1) {
							Enumeration<EOAttribution> e1 = lot.attribution().objectEnumerator();
							while (e1.hasMoreElements()) {
								EOAttribution attribution = (EOAttribution) e1.nextElement();
								attribution.setAttDebut(dateDebut);
								attribution.setAttFin(dateFin);
							}
						}
					}
				}
			}

			currentMarche.setMarDebut(dateDebut);
			currentMarche.setMarFin(dateFin);

			currentMarche.setMarLibelle(myView.getAreaIntitule().getText());

			// An empty reference is stored as null, not as an empty string.
			if (myView.getTfReferenceExterne().getText().length() > 0) {
				currentMarche.setMarRefExterne(myView.getTfReferenceExterne().getText());
			} else {
				currentMarche.setMarRefExterne(null);
			}

			currentMarche.setMarClauses(myView.getAreaClauses().getText());


			// A null marIndex marks a marché that has not been saved yet; it receives the next
			// index for its exercice just before the save.
			if (estEnCoursDeCreationDeMarche(currentMarche)) {
				currentMarche.setMarIndex(EOMarche.getNouvelIndex(ec, currentMarche.exercice()));
			}

			// Commits every pending change in the context, including the lot and attribution dates
			// set above.
			ec.saveChanges();
			myView.dispose();

		} catch (ValidationException ex) {
			EODialogs.runInformationDialog("ATTENTION", ex.getMessage());
			return;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			EODialogs.runErrorDialog("ERREUR", "Erreur lors de l'enregistrement du marché !\n" + e.getMessage());
		}
	}

	private boolean estEnCoursDeCreationDeMarche(final EOMarche marche) {
		return marche.marIndex() == null;
	}
	/**
	 * revert discards all unsaved changes in the shared context, not only those made in this
	 * dialog.
	 */
	public void annuler() {
		ec.revert();
		myView.dispose();
	}

	/**
	 * Reacts only to SELECTED; unchecking the box leaves the passation list unchanged.
	 */
	private class TypeExterneListener implements ItemListener {
		public TypeExterneListener() {
			super();
		}

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				myView.setPassations(EOPassationMarche.findForType(ec, "MARCHE"));
			}
		}
	}

	/**
	 * Mirrors TypeExterneListener, loading the "INTERNE" passations on selection.
	 */
	private class TypeInterneListener implements ItemListener {
		public TypeInterneListener() {
			super();
		}

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				myView.setPassations(EOPassationMarche.findForType(ec, "INTERNE"));
			}
		}
	}
}
