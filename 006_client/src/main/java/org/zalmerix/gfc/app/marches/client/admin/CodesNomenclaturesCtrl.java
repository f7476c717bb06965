/*
 * Shows the nomenclature of one exercice from a single map, codesExer, which links each
 * EOCodeMarche to its EOCodeExer row and is rebuilt by actualiser. The level 1 and level 2 lists,
 * the detail panel and the grey rendering all read that map, so every change ends in enregistrer,
 * which saves the editing context and then rebuilds the map. Selecting a level 1 row refills level
 * 2 and then the detail; selecting a level 2 row refills only the detail, which prefers the level
 * 2 selection. Creating and editing codes go through the shared CodeNomenclatureSaisieCtrl dialog,
 * while the CSV import and last-import report call a REST service.
 */
package org.zalmerix.gfc.app.marches.client.admin;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeExer;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeMarchePlanco;
import org.zalmerix.gfc.app.marches.client.eof.model.EOExercice;
import org.zalmerix.gfc.app.marches.client.eof.model.EOFournis;
import org.zalmerix.gfc.app.marches.client.eof.model.EOMapaCe;
import org.zalmerix.gfc.app.marches.client.eof.model.EOMapaTrancheExer;
import org.zalmerix.gfc.app.marches.client.eof.model.EOTypeCodeMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOVCptPlancoNatureDepense;
import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.zalmerix.gfc.app.marches.client.gui.CodesNomenclaturesView;
import org.zalmerix.gfc.app.marches.client.gui.DernierImportCodesNacresView;
import org.zalmerix.gfc.app.marches.client.lots.FournisseurSelectCtrl;
import org.zalmerix.gfc.app.marches.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.marches.client.utilities.CRICursor;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Administration de la nomenclature achat d'un exercice : les codes de niveau 1 (domaines) et de niveau 2 (familles du
 * domaine selectionne), filtres sur le code ou le libelle, les codes desactives montres (en gris) si la case est cochee ;
 * ajout, modification, retrait, activation et desactivation d'un code ; seuils (tranches MAPA), fournisseurs et
 * derivation comptable du code selectionne. Chaque changement est enregistre aussitot. Importe aussi un fichier CSV de
 * codes NACRES pour l'exercice et montre le compte rendu du dernier import (services REST).
 */
public class CodesNomenclaturesCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(CodesNomenclaturesCtrl.class);
	/** Les fournisseurs d'un code pour un exercice (relations codeExer et fournis). */
	private static final String ENTITE_FOURNISSEURS = "CodeMarcheFour";
	/**
	 * The editing context passed on the first sharedInstance call is kept.
	 */
	private static CodesNomenclaturesCtrl sharedInstance;

	private final ApplicationClient NSApp = ApplicationClient.applicationClient();
	private final EOEditingContext ec;
	/**
	 * The display groups are only ever filled with setObjectArray; the tables read from them after
	 * updateData.
	 */
	private final EODisplayGroup eodNiveau1 = new EODisplayGroup();
	private final EODisplayGroup eodNiveau2 = new EODisplayGroup();
	private final EODisplayGroup eodFournis = new EODisplayGroup();
	private final EODisplayGroup eodSeuils = new EODisplayGroup();
	private final EODisplayGroup eodDerivation = new EODisplayGroup();
	private final CodesNomenclaturesView myView;
	/** Les codes de l'exercice choisi, avec leur etat et leurs rattachements. */
	private final Map<Object, EOCodeExer> codesExer = new HashMap<>();
	/**
	 * Set only by actualiserDetail, and null when no selected code has a row in codesExer; the
	 * detail buttons and modifierCode depend on it.
	 */
	private EOCodeExer currentCodeExer;

	public CodesNomenclaturesCtrl(EOEditingContext editingContext) {
		ec = editingContext;
		myView = new CodesNomenclaturesView(new JFrame(), true, eodNiveau1, eodNiveau2, eodFournis, eodSeuils, eodDerivation, new RendererCodes(),
				new RendererCodes());
		myView.setListeExercices(EOExercice.find(ec));
		// Opens on the current exercice; choosing another one fires actualiser through the
		// listener below.
		myView.getExercices().setSelectedItem(EOExercice.exerciceCourant(ec));
		myView.setTypesCodes(EOTypeCodeMarche.fetchAll(ec));
		// The detail fields are read-only here; edits go through the saisie dialog opened by
		// modifierCode.
		myView.getTypeCode().setEnabled(false);
		myView.getTfMontant().setEditable(false);
		for (JCheckBox check : new JCheckBox[] {myView.getCheckRecherche(), myView.getCheck3Cmp(), myView.getCheckMonopole(), myView.getCheckAutres()}) {
			check.setEnabled(false);
		}
		myView.getExercices().addActionListener(evt -> actualiser());
		// The "show disabled codes" box changes which rows codes keeps, so it rebuilds from the
		// map just as an exercice change does.
		myView.getCheckCNMasques().addActionListener(evt -> actualiser());
		// Filter changes only refilter the map already loaded, with no new fetch.
		myView.getTfFiltreNiveau1().addActionListener(evt -> actualiserNiveau1());
		myView.getTfFiltreNiveau2().addActionListener(evt -> actualiserNiveau2());
		myView.getBtnAddNiveau1().addActionListener(evt -> ajouterCode(null));
		myView.getBtnAddNiveau2().addActionListener(evt -> ajouterCode((EOCodeMarche) eodNiveau1.selectedObject()));
		myView.getBtnDelNiveau1().addActionListener(evt -> supprimerCode((EOCodeMarche) eodNiveau1.selectedObject()));
		myView.getBtnDelNiveau2().addActionListener(evt -> supprimerCode((EOCodeMarche) eodNiveau2.selectedObject()));
		myView.getBtnVisibleNiveau1().addActionListener(evt -> changerEtat((EOCodeMarche) eodNiveau1.selectedObject()));
		myView.getBtnVisibleNiveau2().addActionListener(evt -> changerEtat((EOCodeMarche) eodNiveau2.selectedObject()));
		myView.getBtnUpdate().addActionListener(evt -> modifierCode());
		myView.getBtnAddSeuil().addActionListener(evt -> ajouterSeuil());
		myView.getBtnDelSeuil().addActionListener(evt -> supprimerSeuils());
		myView.getBtnAddFournis().addActionListener(evt -> ajouterFournisseur());
		myView.getBtnDelFournis().addActionListener(evt -> supprimer(eodFournis));
		myView.getBtnAddCompte().addActionListener(evt -> ajouterCompte());
		myView.getBtnDelCompte().addActionListener(evt -> supprimer(eodDerivation));
		myView.getBtnImporter().addActionListener(evt -> importer());
		myView.getBtnDernierImport().addActionListener(evt -> dernierImport());
		ecouter(myView.getMyEOTable1(), () -> {
			// Level 2 is rebuilt before the detail so that actualiserDetail reads the level 2 list
			// of the newly selected domaine.
			actualiserNiveau2();
			actualiserDetail();
		});
		ecouter(myView.getMyEOTable2(), this::actualiserDetail);
	}

	public static CodesNomenclaturesCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new CodesNomenclaturesCtrl(editingContext);
		}
		return sharedInstance;
	}

	public void open() {
		// The glass pane covers the main window while this screen is shown and is lifted once
		// setVisible returns.
		NSApp.setGlassPane(true);
		actualiser();
		myView.setVisible(true);
		NSApp.setGlassPane(false);
	}

	/** Selection changee : l'action ; double-clic : modification du code. */
	private void ecouter(ZEOTable table, Runnable surSelection) {
		table.addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				// A double-click on either table edits currentCodeExer, which is the code shown in
				// the detail panel.
				modifierCode();
			}

			public void onSelectionChanged() {
				surSelection.run();
			}
		});
	}

	private EOExercice exercice() {
		return (EOExercice) myView.getExercices().getSelectedItem();
	}

	/** Relit les codes de l'exercice choisi ; les selections restent sur les codes encore affiches. */
	private void actualiser() {
		// Cleared first, so with no exercice selected both lists end up empty.
		codesExer.clear();
		if (exercice() != null) {
			for (Object codeExer : EOCodeExer.findForExercice(ec, exercice())) {
				// Keyed by the EOCodeMarche object, so the lists, the renderer and
				// actualiserDetail can look up a displayed code directly.
				codesExer.put(((EOCodeExer) codeExer).codeMarche(), (EOCodeExer) codeExer);
			}
		}
		actualiserNiveau1();
	}

	private void actualiserNiveau1() {
		eodNiveau1.setObjectArray(codes(null, myView.getTfFiltreNiveau1().getText()));
		myView.getMyEOTable1().updateData();
	}

	private void actualiserNiveau2() {
		EOCodeMarche domaine = (EOCodeMarche) eodNiveau1.selectedObject();
		// With no domaine selected, level 2 is empty.
		eodNiveau2.setObjectArray(domaine == null ? new NSArray() : codes(domaine, myView.getTfFiltreNiveau2().getText()));
		myView.getMyEOTable2().updateData();
	}

	/**
	 * Les codes de l'exercice de niveau 1 (domaine null) ou du domaine, actifs (et desactives si la case est cochee), dont
	 * le code ou le libelle contient le filtre, par code.
	 */
	private NSArray codes(EOCodeMarche domaine, String filtre) {
		NSMutableArray codes = new NSMutableArray();
		for (EOCodeExer codeExer : codesExer.values()) {
			EOCodeMarche code = codeExer.codeMarche();
			// Level 1 keeps codes whose cmNiveau is 1, where a null niveau fails the test; level 2
			// keeps codes whose parent is the selected domaine.
			if ((domaine == null ? Integer.valueOf(1).equals(code.cmNiveau()) : domaine.equals(code.pere()))
					&& ("O".equals(codeExer.ceActif()) || myView.getCheckCNMasques().isSelected())) {
				codes.addObject(code);
			}
		}
		// The filter is wrapped in wildcards: "inf" matches the code "INF.01" or the libelle
		// "Informatique", case-insensitively.
		EOQualifier qualFiltre = EOQualifier.qualifierWithQualifierFormat("cmCode caseInsensitiveLike %@ or cmLib caseInsensitiveLike %@",
				new NSArray(new Object[] {"*" + filtre + "*", "*" + filtre + "*"}));
		// Sorted as text on cmCode, so "10" comes before "9".
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(EOQualifier.filteredArrayWithQualifier(codes, qualFiltre),
				new NSArray(EOSortOrdering.sortOrderingWithKey(EOCodeMarche.CM_CODE_KEY, EOSortOrdering.CompareAscending)));
	}

	/** Le code selectionne (niveau 2, sinon niveau 1) : son detail, ses seuils, ses fournisseurs et ses comptes. */
	private void actualiserDetail() {
		EOCodeMarche code = (EOCodeMarche) (eodNiveau2.selectedObject() != null ? eodNiveau2.selectedObject() : eodNiveau1.selectedObject());
		// With no selection the code is null, and a HashMap get(null) returns null here, which
		// turns the whole detail off.
		currentCodeExer = codesExer.get(code);
		boolean selection = currentCodeExer != null;
		myView.getTfTitreCodeMarche().setText(selection ? code.toString() : "Détail Code Nomenclature");
		myView.getTypeCode().setSelectedItem(selection ? code.toTypeCodeMarche() : null);
		myView.getTfMontant().setText(selection && currentCodeExer.ceMontant() != null ? currentCodeExer.ceMontant().toString() : "");
		myView.getCheckRecherche().setSelected(selection && "O".equals(currentCodeExer.ceRech()));
		myView.getCheck3Cmp().setSelected(selection && "O".equals(currentCodeExer.ce3cmp()));
		myView.getCheckMonopole().setSelected(selection && "O".equals(currentCodeExer.ceMonopole()));
		myView.getCheckAutres().setSelected(selection && "O".equals(currentCodeExer.ceAutres()));
		// Seuils marked deleted (mcSupp "O") are hidden, because supprimerSeuils only marks them.
		eodSeuils.setObjectArray(selection ? EOQualifier.filteredArrayWithQualifier(EOMapaCe.findForCodeExer(ec, currentCodeExer),
				EOQualifier.qualifierWithQualifierFormat("mcSupp = 'N'", null)) : new NSArray());
		eodFournis.setObjectArray(selection ? fournisseurs(currentCodeExer) : new NSArray());
		eodDerivation.setObjectArray(selection ? EOCodeMarchePlanco.findForCodeExer(ec, currentCodeExer) : new NSArray());
		myView.getMyEOTableSeuils().updateData();
		myView.getMyEOTableFournis().updateData();
		myView.getMyEOTableDerivationComptable().updateData();
		// Level 1 and level 2 buttons follow their own table's selection; the detail buttons below
		// follow whether a code row was found.
		myView.getBtnAddNiveau2().setEnabled(eodNiveau1.selectedObject() != null);
		myView.getBtnDelNiveau1().setEnabled(eodNiveau1.selectedObject() != null);
		myView.getBtnVisibleNiveau1().setEnabled(eodNiveau1.selectedObject() != null);
		myView.getBtnDelNiveau2().setEnabled(eodNiveau2.selectedObject() != null);
		myView.getBtnVisibleNiveau2().setEnabled(eodNiveau2.selectedObject() != null);
		for (JButton bouton : new JButton[] {myView.getBtnUpdate(), myView.getBtnAddSeuil(), myView.getBtnDelSeuil(), myView.getBtnAddFournis(),
				myView.getBtnDelFournis(), myView.getBtnAddCompte(), myView.getBtnDelCompte()}) {
			bouton.setEnabled(selection);
		}
	}

	private NSArray fournisseurs(EOCodeExer codeExer) {
		// The links are fetched by entity name and sorted by the supplier's nomComplet.
		return ec.objectsWithFetchSpecification(new EOFetchSpecification(ENTITE_FOURNISSEURS, EOQualifier.qualifierWithQualifierFormat("codeExer = %@",
				new NSArray(codeExer)), new NSArray(EOSortOrdering.sortOrderingWithKey("fournis.nomComplet", EOSortOrdering.CompareAscending))));
	}

	/**
	 * Saves first, then rebuilds the map. An exception from saveChanges reaches the caller; only
	 * ajouterFournisseur catches it and reverts.
	 */
	private void enregistrer() {
		ec.saveChanges();
		actualiser();
	}

	/** Nouveau domaine (domaine null) ou nouvelle famille du domaine. */
	private void ajouterCode(EOCodeMarche domaine) {
		// Refreshes only when the dialog reports a save.
		if (CodeNomenclatureSaisieCtrl.sharedInstance(ec).ajouter(exercice(), domaine)) {
			actualiser();
		}
	}

	private void modifierCode() {
		// The null check covers a double-click or the update button when no code row is selected.
		if (currentCodeExer != null && CodeNomenclatureSaisieCtrl.sharedInstance(ec).modifier(currentCodeExer)) {
			actualiser();
		}
	}

	/** Retire le code de l'exercice avec ses seuils, ses fournisseurs et ses comptes ; un domaine doit d'abord etre vide. */
	private void supprimerCode(EOCodeMarche code) {
		// The map holds every code of the exercice, active or not, so a domaine with only disabled
		// children is still refused.
		for (EOCodeExer codeExer : codesExer.values()) {
			if (code.equals(codeExer.codeMarche().pere())) {
				EODialogs.runErrorDialog("ERREUR", "Le domaine " + code.cmCode() + " a encore des codes pour l'exercice " + exercice() + " !");
				return;
			}
		}
		if (EODialogs.runConfirmOperationDialog("SUPPRESSION", "Voulez-vous retirer le code " + code + " de la nomenclature " + exercice() + " ?",
				"OUI", "NON")) {
			EOCodeExer codeExer = codesExer.get(code);
			// All seuils are fetched here, including those already marked deleted, so they are
			// physically deleted along with the rest.
			NSMutableArray aSupprimer = new NSMutableArray(EOMapaCe.findForCodeExer(ec, codeExer));
			aSupprimer.addObjectsFromArray(fournisseurs(codeExer));
			aSupprimer.addObjectsFromArray(EOCodeMarchePlanco.findForCodeExer(ec, codeExer));
			// The dependents are listed before the code row, and all of them go in one save; the
			// EOCodeMarche itself stays and keeps serving other exercices.
			aSupprimer.addObject(codeExer);
			for (Object objet : aSupprimer) {
				ec.deleteObject((EOEnterpriseObject) objet);
			}
			enregistrer();
		}
	}

	/** Desactive un code actif, active un code desactive. */
	private void changerEtat(EOCodeMarche code) {
		EOCodeExer codeExer = codesExer.get(code);
		// Any value other than "O", including null, becomes "O".
		codeExer.setCeActif("O".equals(codeExer.ceActif()) ? "N" : "O");
		enregistrer();
	}

	/** Un element de la liste, choisi dans une boite ; null si elle est annulee. */
	private Object choisir(String titre, NSArray liste) {
		// Passing an array of values makes JOptionPane offer a choice among them with nothing
		// preselected; cancelling returns null.
		return JOptionPane.showInputDialog(myView, titre, titre, JOptionPane.QUESTION_MESSAGE, null, liste.toArray(), null);
	}

	/** Associe au code une tranche MAPA de l'exercice. */
	private void ajouterSeuil() {
		EOMapaTrancheExer tranche = (EOMapaTrancheExer) choisir("Seuil", EOMapaTrancheExer.findForExercice(ec, exercice()));
		if (tranche != null) {
			// A tranche already linked to the code is refused, which prevents duplicate links.
			if (EOMapaCe.exists(ec, currentCodeExer, tranche)) {
				EODialogs.runErrorDialog("ERREUR", "Le seuil " + tranche + " est déjà associé au code !");
				return;
			}
			EOMapaCe.creer(ec, currentCodeExer, tranche, NSApp.getUtilisateur());
			enregistrer();
		}
	}

	/** Les seuils selectionnes sont marques supprimes (mcSupp "O") a la date du jour. */
	private void supprimerSeuils() {
		// Seuils are only marked deleted, not removed. With an empty selection the save still runs
		// and the screen is refreshed.
		for (Object seuil : eodSeuils.selectedObjects()) {
			((EOMapaCe) seuil).setMcSupp("O");
			((EOMapaCe) seuil).setDateModification(new NSTimestamp());
		}
		enregistrer();
	}

	private void ajouterFournisseur() {
		EOFournis fournisseur = FournisseurSelectCtrl.sharedInstance(ec).getFournisseur();
		// A supplier already listed for the code is ignored silently; the check compares against
		// the fournis of every displayed link.
		if (fournisseur != null && !((NSArray) eodFournis.allObjects().valueForKey("fournis")).containsObject(fournisseur)) {
			try {
				EOGenericRecord lien = (EOGenericRecord) Factory.instanceForEntity(ec, ENTITE_FOURNISSEURS);
				lien.addObjectToBothSidesOfRelationshipWithKey(currentCodeExer, "codeExer");
				lien.addObjectToBothSidesOfRelationshipWithKey(fournisseur, "fournis");
				ec.insertObject(lien);
				enregistrer();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				// Revert drops the half-built link along with every other unsaved change in the
				// editing context.
				ec.revert();
				EODialogs.runErrorDialog("ERREUR", e.getMessage());
			}
		}
	}

	/** Derivation comptable : un compte valide de plus pour le code. */
	private void ajouterCompte() {
		EOVCptPlancoNatureDepense compte = (EOVCptPlancoNatureDepense) choisir("Compte", EOVCptPlancoNatureDepense.findValides(ec));
		// A compte already in the derivation is ignored silently, the check comparing
		// toPlanComptable on every displayed line.
		if (compte != null && !((NSArray) eodDerivation.allObjects().valueForKey("toPlanComptable")).containsObject(compte)) {
			EOCodeMarchePlanco.creer(ec, currentCodeExer, compte);
			enregistrer();
		}
	}

	/**
	 * Used for supplier links and derivation lines, which are physically deleted, unlike seuils.
	 */
	private void supprimer(EODisplayGroup eod) {
		for (Object objet : eod.selectedObjects()) {
			ec.deleteObject((EOEnterpriseObject) objet);
		}
		enregistrer();
	}

	/** Envoie au serveur le fichier CSV de codes NACRES choisi, pour l'exercice choisi ; son refus montre son message. */
	private void importer() {
		JFileChooser choix = new JFileChooser();
		choix.setFileFilter(new FileNameExtensionFilter("Fichier CSV des codes NACRES", "csv"));
		if (choix.showOpenDialog(myView) == JFileChooser.APPROVE_OPTION) {
			CRICursor.setWaitCursor(myView);
			try {
				// The exercice is sent by its exeExercice value; the lists are reloaded only after
				// the service returns without error.
				ServicesRegistry.codesNomenclaturesService().importerFichierCodesNacres(exercice().exeExercice(), choix.getSelectedFile());
				actualiser();
				EODialogs.runInformationDialog("IMPORT", "Le fichier " + choix.getSelectedFile().getName() + " a été importé.");
			} catch (RuntimeException e) {
				LOGGER.error(e.getMessage(), e);
				EODialogs.runErrorDialog("ERREUR", e.getMessage());
			} finally {
				// The cursor is restored whether the import succeeds or fails.
				CRICursor.setDefaultCursor(myView);
			}
		}
	}

	private void dernierImport() {
		try {
			// The report is fetched before the dialog is built, so a failure shows only the error,
			// with no empty dialog.
			new DernierImportCodesNacresView(new JFrame(), true, ServicesRegistry.codesNomenclaturesService().recupererDernierImportCodesNacres())
					.setVisible(true);
		} catch (RuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		}
	}

	/** Les codes desactives pour l'exercice sont ecrits en gris. */
	private class RendererCodes extends ZEOTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component composant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			ZEOTable zTable = (ZEOTable) table;
			// The view row is converted to the model row, so a sorted table still finds the code
			// actually shown on that row.
			EOCodeExer codeExer = codesExer.get(zTable.getDataModel().getMyDg().displayedObjects().objectAtIndex(zTable.getRowIndexInModel(row)));
			boolean desactive = codeExer != null && "N".equals(codeExer.ceActif());
			// The foreground is set on every call, so a grey from an earlier cell cannot carry
			// over; selected active rows use the selection colour.
			composant.setForeground(desactive ? Color.GRAY : isSelected ? table.getSelectionForeground() : table.getForeground());
			return composant;
		}
	}
}
