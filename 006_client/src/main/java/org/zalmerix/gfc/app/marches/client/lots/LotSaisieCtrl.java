/*
 * Drives the lot entry dialog and its revision dialog over one shared editing context. modifier
 * loads a lot into the form and shows the modal view, and every button then acts on currentLot.
 * Tabs stay disabled while the lot is only inserted, because their rows hang off a saved lot. Each
 * tab action saves at once and reloads all tabs through enregistrer. valider and validerRevision
 * each insert a history row before saving, so every successful validation or revision stores one
 * alongside it.
 */
package org.zalmerix.gfc.app.marches.client.lots;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.attributions.AttributionCtrl;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EODevise;
import org.zalmerix.gfc.app.marches.client.eof.model.EOFournis;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLot;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLotHist;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLotNomenclature;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLotUtilisateur;
import org.zalmerix.gfc.app.marches.client.eof.model.EOMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EORevisionLot;
import org.zalmerix.gfc.app.marches.client.eof.model.EOTitulaire;
import org.zalmerix.gfc.app.marches.client.eof.model.EOUtilisateur;
import org.zalmerix.gfc.app.marches.client.gui.LotSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.RevisionView;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.gfc.app.marches.client.utilities.DateCtrl;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie d'un lot d'un marche. Valider enregistre le lot et une ligne d'historique ; le montant d'un lot revise ne
 * change plus que par une revision (avenant). Les onglets d'un lot enregistre ajoutent et retirent, en les
 * enregistrant aussitot, ses codes nomenclature, ses utilisateurs, ses titulaires et co-traitants ; ils ouvrent ses
 * attributions.
 */
public class LotSaisieCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(LotSaisieCtrl.class);
	/**
	 * One controller per run: the editing context passed on the first call to sharedInstance is
	 * kept for all later calls.
	 */
	private static LotSaisieCtrl sharedInstance;

	private final ApplicationClient NSApp = ApplicationClient.applicationClient();
	private final EOEditingContext ec;
	/**
	 * Display groups backing the five tabs; the view's tables are built on them, so refilling a
	 * group and then calling updateData refreshes a tab.
	 */
	private final EODisplayGroup eodCodes = new EODisplayGroup();
	private final EODisplayGroup eodUtilisateurs = new EODisplayGroup();
	private final EODisplayGroup eodTitulaires = new EODisplayGroup();
	private final EODisplayGroup eodCoTraitants = new EODisplayGroup();
	private final EODisplayGroup eodAttributions = new EODisplayGroup();
	private final LotSaisieView myView;
	private final RevisionView revisionView;
	private EOLot currentLot;

	public LotSaisieCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		// Both dialogs are modal on a fresh frame, so setVisible(true) blocks until they are
		// disposed; modifier and reviser rely on this to run their follow-up only after the dialog
		// closes.
		myView = new LotSaisieView(new JFrame(), true, eodCodes, eodUtilisateurs, eodTitulaires, eodCoTraitants, eodAttributions);
		revisionView = new RevisionView(new JFrame(), true);
		// The combo lists only code marché records of level 2, sorted by ascending code, fetched
		// once when the controller is built.
		myView.getCodes().setModel(new DefaultComboBoxModel(ec.objectsWithFetchSpecification(new EOFetchSpecification("CodeMarche",
				EOQualifier.qualifierWithQualifierFormat("cmNiveau = 2", null), new NSArray(new EOSortOrdering("cmCode", EOSortOrdering.CompareAscending)))).toArray()));
		myView.getBtnValider().addActionListener(evt -> valider());
		myView.getBtnAnnuler().addActionListener(evt -> annuler());
		myView.getBtnReviser().addActionListener(evt -> reviser());
		myView.getBtnAjouterCode().addActionListener(evt -> ajouterCode());
		myView.getBtnSupprimerCode().addActionListener(evt -> supprimer(eodCodes));
		myView.getBtnAjouterUtilisateur().addActionListener(evt -> ajouterUtilisateur());
		myView.getBtnSupprimerUtilisateur().addActionListener(evt -> supprimer(eodUtilisateurs));
		myView.getBtnAjouterTitulaire().addActionListener(evt -> ajouterTitulaire(false));
		myView.getBtnAjouterCoTraitant().addActionListener(evt -> ajouterTitulaire(true));
		myView.getBtnAjouterAttribution().addActionListener(evt -> ajouterAttribution());
		myView.getBtnModifierAttribution().addActionListener(evt -> modifierAttribution());
		// Selecting a titulaire reloads the co-traitant table; a double-click does nothing.
		myView.getTableTitulaires().addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
			}

			public void onSelectionChanged() {
				actualiserCoTraitants();
			}
		});
		revisionView.getBtnValider().addActionListener(evt -> validerRevision());
		revisionView.getBtnAnnuler().addActionListener(evt -> revisionView.dispose());
	}

	public static LotSaisieCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new LotSaisieCtrl(editingContext);
		}
		return sharedInstance;
	}

	/** Nouveau lot du marche, dans la devise de l'exercice du marche. */
	public void ajouter(EOMarche marche) {
		// The new lot is inserted but not saved, so modifier opens it with every tab disabled
		// until valider saves it.
		modifier(EOLot.creer(ec, marche, EODevise.findDeviseCourante(ec, marche.exercice())));
	}

	public void modifier(EOLot lot) {
		// The glass pane covers the main window while the modal dialog is open; it is removed only
		// once setVisible returns, that is after the dialog closes.
		NSApp.setGlassPane(true);
		currentLot = lot;
		actualiser();
		myView.setVisible(true);
		NSApp.setGlassPane(false);
	}

	private boolean estNouveau() {
		// A lot counts as new while it sits among the context's inserted objects, which lasts
		// until the first successful saveChanges.
		return ec.insertedObjects().containsObject(currentLot);
	}

	private void actualiser() {
		myView.getTfIndex().setText(currentLot.lotIndex());
		myView.getTfLibelle().setText(currentLot.lotLibelle());
		myView.getTfDebut().setText(DateCtrl.dateToString(currentLot.lotDebut()));
		myView.getTfFin().setText(DateCtrl.dateToString(currentLot.lotFin()));
		actualiserMontant();
		// Each tab is enabled for a saved lot and disabled for a new one.
		for (int i = 0; i < myView.getOnglets().getTabCount(); i++) {
			myView.getOnglets().setEnabledAt(i, !estNouveau());
		}
		actualiserOnglets();
	}

	/** Le montant n'est saisissable que tant que le lot n'a pas de revision. */
	private void actualiserMontant() {
		// A null amount shows as an empty field.
		myView.getTfMontant().setText(currentLot.lotHT() == null ? "" : currentLot.lotHT().toString());
		// A new lot cannot have saved revisions, so no fetch is made for it.
		NSArray revisions = estNouveau() ? new NSArray() : EORevisionLot.findForLot(ec, currentLot);
		// The label carries the revision count, for example Réviser (2) after two avenants.
		myView.getBtnReviser().setText("Réviser (" + revisions.count() + ")");
		myView.getBtnReviser().setEnabled(!estNouveau());
		CocktailUtilities.initTextField(myView.getTfMontant(), false, revisions.count() == 0);
	}

	private void actualiserOnglets() {
		boolean nouveau = estNouveau();
		// For a new lot the tabs are emptied instead of fetched, since no row can point to it yet.
		eodCodes.setObjectArray(nouveau ? new NSArray() : EOLotNomenclature.findForLot(ec, currentLot));
		eodUtilisateurs.setObjectArray(nouveau ? new NSArray() : EOLotUtilisateur.findForLot(ec, currentLot));
		eodTitulaires.setObjectArray(nouveau ? new NSArray() : EOTitulaire.findForLot(ec, currentLot));
		eodAttributions.setObjectArray(nouveau ? new NSArray() : EOAttribution.findForLot(ec, currentLot));
		myView.getTableCodes().updateData();
		myView.getTableUtilisateurs().updateData();
		myView.getTableTitulaires().updateData();
		myView.getTableAttributions().updateData();
		// Co-traitants depend on the titulaire selection, so they are re-read after the titulaires
		// group has been refilled.
		actualiserCoTraitants();
	}

	private void actualiserCoTraitants() {
		Object titulaire = eodTitulaires.selectedObject();
		// Co-traitants are the titulaire rows whose titPere is the selected titulaire; when no
		// titulaire is selected the table is emptied.
		eodCoTraitants.setObjectArray(titulaire == null ? new NSArray()
				: EOTitulaire.fetchAll(ec, EOQualifier.qualifierWithQualifierFormat("titPere = %@", new NSArray(titulaire)), null, true));
		myView.getTableCoTraitants().updateData();
	}

	/** Enregistre le lot (libelle, montant et dates obligatoires) et sa ligne d'historique. */
	private void valider() {
		try {
			// Libellé and both dates are checked before any setter runs, so a rejected form leaves
			// currentLot untouched.
			if (myView.getTfLibelle().getText().length() == 0) {
				throw new NSValidation.ValidationException("Le libellé du lot est obligatoire !");
			}
			if (!DateCtrl.isValid(myView.getTfDebut().getText()) || !DateCtrl.isValid(myView.getTfFin().getText())) {
				throw new NSValidation.ValidationException("Les dates de début et de fin du lot doivent être valides (jj/mm/aaaa) !");
			}
			// The amount is parsed before the other setters, and a comma is accepted as the
			// decimal mark, so 1234,50 becomes 1234.50. An empty or non-numeric field throws
			// NumberFormatException before any field of the lot changes.
			currentLot.setLotHT(new BigDecimal(myView.getTfMontant().getText().replace(',', '.')));
			currentLot.setLotIndex(myView.getTfIndex().getText());
			currentLot.setLotLibelle(myView.getTfLibelle().getText());
			currentLot.setLotDebut(DateCtrl.stringToDate(myView.getTfDebut().getText()));
			currentLot.setLotFin(DateCtrl.stringToDate(myView.getTfFin().getText()));
			// The history row is inserted before saveChanges so it is stored in the same save as
			// the lot.
			EOLotHist.creer(ec, currentLot);
			ec.saveChanges();
			myView.dispose();
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Le montant du lot n'est pas un nombre !");
		} catch (NSValidation.ValidationException e) {
			// Drops the history rows still only inserted, so each retry after a refused save does
			// not add one more pending row; the lot's own edits stay in the context.
			oublierHistoriquesNonEnregistres();
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		}
	}

	private void oublierHistoriquesNonEnregistres() {
		// Scans every inserted object of the shared context and removes each EOLotHist found,
		// whichever lot it belongs to.
		NSArray inseres = ec.insertedObjects();
		for (int i = 0; i < inseres.count(); i++) {
			if (inseres.objectAtIndex(i) instanceof EOLotHist) {
				ec.deleteObject((EOEnterpriseObject) inseres.objectAtIndex(i));
			}
		}
	}

	private void annuler() {
		// revert discards every unsaved change in the shared context, including an unsaved new lot
		// created by ajouter.
		ec.revert();
		myView.dispose();
	}

	private void reviser() {
		revisionView.getLblObjet().setText("LOT : " + currentLot.lotLibelle());
		revisionView.getTfMontant().setText(currentLot.lotHT() == null ? "" : currentLot.lotHT().toString());
		// Blocks until the revision dialog closes; the amount and the revision count are then
		// reloaded whatever the outcome.
		revisionView.setVisible(true);
		actualiserMontant();
	}

	/** Avenant : nouveau montant du lot, revision de l'utilisateur et ligne d'historique, enregistres ensemble. */
	private void validerRevision() {
		try {
			// Uses the same comma handling as valider; on a bad number nothing is created and the
			// dialog stays open.
			currentLot.setLotHT(new BigDecimal(revisionView.getTfMontant().getText().replace(',', '.')));
			// The revision and a history row are inserted together, so the single saveChanges
			// stores the amount, the revision and the history at once.
			EORevisionLot.creer(ec, currentLot, NSApp.getUtilisateur());
			EOLotHist.creer(ec, currentLot);
			ec.saveChanges();
			revisionView.dispose();
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Le montant de la révision n'est pas un nombre !");
		} catch (NSValidation.ValidationException e) {
			// On rejection the whole context is reverted, which also undoes the new amount set on
			// currentLot.
			ec.revert();
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		}
	}

	private void ajouterCode() {
		EOCodeMarche code = (EOCodeMarche) myView.getCodes().getSelectedItem();
		// A code already linked to the lot is not added a second time, and a null selection adds
		// nothing.
		if (code != null && EOLotNomenclature.findForLotAndCode(ec, currentLot, code).count() == 0) {
			EOLotNomenclature.creer(ec, currentLot, code);
			enregistrer();
		}
	}

	private void ajouterUtilisateur() {
		EOUtilisateur utilisateur = UtilisateurSelectCtrl.sharedInstance(ec).getUtilisateur();
		// A null user adds nothing and saves nothing.
		if (utilisateur != null) {
			EOLotUtilisateur.creer(ec, currentLot, utilisateur);
			enregistrer();
		}
	}

	/** Titulaire du lot, ou co-traitant du titulaire selectionne. */
	private void ajouterTitulaire(boolean coTraitant) {
		EOTitulaire titulaire = (EOTitulaire) eodTitulaires.selectedObject();
		// A co-traitant needs a selected titulaire to hang from; the check runs before the
		// supplier dialog is opened.
		if (coTraitant && titulaire == null) {
			EODialogs.runInformationDialog("ATTENTION", "Sélectionnez le titulaire du co-traitant.");
			return;
		}
		EOFournis fournisseur = FournisseurSelectCtrl.sharedInstance(ec).getFournisseur();
		if (fournisseur != null) {
			if (coTraitant) {
				// A co-traitant is created from the selected titulaire rather than from the lot.
				EOTitulaire.creerCoTraitant(ec, fournisseur, titulaire);
			} else {
				EOTitulaire.creer(ec, currentLot, fournisseur);
			}
			enregistrer();
		}
	}

	/**
	 * Shared by the codes and users tabs: it deletes the selected row of the given group and saves
	 * at once; with no selection nothing happens.
	 */
	private void supprimer(EODisplayGroup eod) {
		if (eod.selectedObject() != null) {
			ec.deleteObject((EOEnterpriseObject) eod.selectedObject());
			enregistrer();
		}
	}

	/**
	 * Saves the whole shared context, then reloads every tab so new or deleted rows show.
	 */
	private void enregistrer() {
		ec.saveChanges();
		actualiserOnglets();
	}

	/** Nouvelle attribution du lot au fournisseur choisi ; elle est supprimee si sa saisie est annulee. */
	private void ajouterAttribution() {
		EOFournis fournisseur = FournisseurSelectCtrl.sharedInstance(ec).getFournisseur();
		if (fournisseur != null) {
			// Set before updateAttribution so that this entry is deleted on cancel;
			// modifierAttribution sets the opposite choice for an existing attribution.
			AttributionCtrl.sharedInstance(ec).suppressionAttributionSurAnnulation();
			AttributionCtrl.sharedInstance(ec).updateAttribution(EOAttribution.creer(ec, currentLot, fournisseur));
			// The tabs are reloaded once updateAttribution returns.
			actualiserOnglets();
		}
	}

	private void modifierAttribution() {
		if (eodAttributions.selectedObject() != null) {
			AttributionCtrl.sharedInstance(ec).conserverAttributionSurAnnulation();
			AttributionCtrl.sharedInstance(ec).updateAttribution((EOAttribution) eodAttributions.selectedObject());
			actualiserOnglets();
		}
	}
}
