/*
 * Swing editor for situation records kept in the application's editing context. The constructor
 * fetches categories and criteria once, sorted by label, to fill the category combo and the
 * criteria list. It then builds the form, loads the situations with rafraichir and shows an empty
 * form with nouveau. Selecting a row calls afficher, which copies the record into the widgets and
 * remembers it in courante. enregistrer writes the widgets back into courante or a new record,
 * syncs its criterion links and saves; supprimer deletes it with its dependent rows. Widget
 * positions map to array positions: list row to situations, combo index to categories, criteria
 * index to criteres.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOComponentController;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.swing.EOTextArea;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.zalmerix.gfc.app.situations.client.eof.modele.Situation;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCategorie;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCritere;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCritereRepart;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationExercice;

/**
 * Gestion des Editions : creation, modification et suppression des situations (libelle, categorie, activation,
 * editions permises, requete SQL et sa projection, criteres), avec les fichiers Jasper et Excel envoyes dans les
 * repertoires du serveur (parametres REP_BASE_JASPER_PATH_LOCAL et REP_BASE_XLS_PATH_LOCAL). Une situation creee est
 * rattachee a l'exercice courant.
 */
public class AdmSituation extends EOComponentController {

	private final ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
	/**
	 * Every object created, changed or deleted here goes through this one context, so saveChanges
	 * and revert act on everything pending in it at once.
	 */
	private final EOEditingContext ec = app.getAppEditingContext();
	/**
	 * Same order as the rows of situationsListe, so a selected row index is also an index here;
	 * replaced by each rafraichir.
	 */
	private NSArray situations = new NSArray();
	/**
	 * Fetched only once, in the constructor; the combo index is the index in this array, so
	 * categories added later do not appear until a new editor is built.
	 */
	private final NSArray categories;
	/**
	 * Fetched once; index i of criteresListe is index i here, which rattacherCriteres and afficher
	 * rely on.
	 */
	private final NSArray criteres;
	/**
	 * The situation shown in the form, or null for a new one; enregistrer updates it when set and
	 * creates a record when null.
	 */
	private Situation courante;

	private final JList<String> situationsListe = new JList<String>();
	private final JTextField libelleTF = new JTextField(30);
	private final JComboBox<String> categoriePopup = new JComboBox<String>();
	private final JCheckBox actifCB = new JCheckBox("Active");
	private final JCheckBox pdfCB = new JCheckBox("PDF");
	private final JCheckBox csvCB = new JCheckBox("CSV");
	private final JCheckBox xlsCB = new JCheckBox("XLS");
	private final JCheckBox xlsTBCB = new JCheckBox("Tab Bord Excel");
	private final JTextField projectionTF = new JTextField(30);
	private final JTextField typesExcelTF = new JTextField(30);
	private final JLabel jasperLabel = new JLabel();
	private final JLabel excelLabel = new JLabel();
	private final EOTextArea sqlTA = new EOTextArea();
	private final JList<String> criteresListe = new JList<String>();

	public AdmSituation() {
		super();
		categories = app.getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort("SituationCategorie", null,
				new NSArray(EOSortOrdering.sortOrderingWithKey("scatLibelle", EOSortOrdering.CompareAscending)), false, false);
		for (Object categorie : categories) {
			categoriePopup.addItem(((SituationCategorie) categorie).scatLibelle());
		}
		criteres = app.getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort("SituationCritere", null,
				new NSArray(EOSortOrdering.sortOrderingWithKey("scriLibelle", EOSortOrdering.CompareAscending)), false, false);
		// Labels are built in criteres order so list positions map straight back to criteria.
		String[] libelles = new String[criteres.count()];
		for (int i = 0; i < libelles.length; i++) {
			libelles[i] = ((SituationCritere) criteres.objectAtIndex(i)).scriLibelle();
		}
		criteresListe.setListData(libelles);
		situationsListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Intermediate events and the index -1 produced by clearSelection are ignored, so only a
		// settled selection reloads the form.
		situationsListe.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && situationsListe.getSelectedIndex() >= 0) {
				afficher((Situation) situations.objectAtIndex(situationsListe.getSelectedIndex()));
			}
		});

		// Two columns: each ligne call adds a label and then its component, which fills exactly
		// one row.
		JPanel fiche = new JPanel(new GridLayout(0, 2, 4, 4));
		ligne(fiche, "Libellé", libelleTF);
		ligne(fiche, "Catégorie", categoriePopup);
		ligne(fiche, "", actifCB);
		JPanel sorties = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (JCheckBox sortie : new JCheckBox[] {pdfCB, csvCB, xlsCB, xlsTBCB}) {
			sorties.add(sortie);
		}
		ligne(fiche, "Editions", sorties);
		ligne(fiche, "Projection SQL", projectionTF);
		ligne(fiche, "Types Excel", typesExcelTF);
		ligne(fiche, "Fichier Jasper", fichier(jasperLabel, bouton("Joindre...", this::joindreJasper)));
		ligne(fiche, "Modèle Excel", fichier(excelLabel, bouton("Joindre...", this::joindreExcel)));
		ligne(fiche, "Requête SQL", bouton("Joindre un fichier SQL...", this::joindreSql));
		app.initialiseEOTextArea(sqlTA, null, null, null, Boolean.FALSE, null, null, null);
		sqlTA.setPreferredSize(new Dimension(400, 120));
		JPanel bas = new JPanel(new GridLayout(1, 2, 4, 4));
		bas.add(sqlTA);
		bas.add(new JScrollPane(criteresListe));
		JPanel centre = new JPanel(new BorderLayout(4, 4));
		centre.add(fiche, BorderLayout.NORTH);
		centre.add(bas, BorderLayout.CENTER);

		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(bouton("Nouveau", this::nouveau));
		boutons.add(bouton("Enregistrer", this::enregistrer));
		boutons.add(bouton("Supprimer", this::supprimer));
		// Requires the supercontroller to be an EOFrameController, or the cast throws when the
		// button is pressed.
		boutons.add(bouton("Fermer", () -> ((com.webobjects.eoapplication.EOFrameController) supercontroller()).deactivateWindow()));
		JPanel panneau = new JPanel(new BorderLayout(8, 8));
		JScrollPane liste = new JScrollPane(situationsListe);
		liste.setPreferredSize(new Dimension(240, 300));
		panneau.add(liste, BorderLayout.WEST);
		panneau.add(centre, BorderLayout.CENTER);
		panneau.add(boutons, BorderLayout.SOUTH);
		setComponent(panneau);
		// rafraichir fills the list first; nouveau then clears any selection and leaves an empty
		// form, so the first save creates a record.
		rafraichir();
		nouveau();
	}

	/**
	 * The label and component take the two cells of one row of the two-column grid.
	 */
	private static void ligne(JPanel fiche, String libelle, JComponent composant) {
		fiche.add(new JLabel(libelle));
		fiche.add(composant);
	}

	private static JPanel fichier(JLabel nom, AbstractButton joindre) {
		JPanel panneau = new JPanel(new BorderLayout(4, 0));
		panneau.add(nom, BorderLayout.CENTER);
		panneau.add(joindre, BorderLayout.EAST);
		return panneau;
	}

	private static JButton bouton(String titre, Runnable action) {
		JButton bouton = new JButton(titre);
		bouton.addActionListener(e -> action.run());
		return bouton;
	}

	/** Relit toutes les situations. */
	private void rafraichir() {
		// Re-fetched after every save or delete so the list shows current labels in ascending
		// label order.
		situations = app.getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort("Situation", null,
				new NSArray(EOSortOrdering.sortOrderingWithKey("situLibelle", EOSortOrdering.CompareAscending)), true, false);
		String[] libelles = new String[situations.count()];
		for (int i = 0; i < libelles.length; i++) {
			libelles[i] = ((Situation) situations.objectAtIndex(i)).situLibelle();
		}
		// Replacing the list data drops any selection.
		situationsListe.setListData(libelles);
	}

	/** Montre la situation dans la fiche (une fiche vide pour null). */
	private void afficher(Situation situation) {
		// Set before the widgets change, so a save after this call targets this situation (or
		// creates one when null).
		courante = situation;
		libelleTF.setText(situation == null ? "" : situation.situLibelle());
		// The combo index is the category's index in categories; null gives -1, which leaves no
		// category selected.
		categoriePopup.setSelectedIndex(situation == null ? -1 : categories.indexOfObject(situation.situationCategorie()));
		// A new form starts with Active ticked and every output unticked. Flags are stored as
		// "O"/"N": only "O" ticks a box, while any other value, null included, leaves it clear.
		actifCB.setSelected(situation == null || "O".equals(situation.situActivation()));
		pdfCB.setSelected(situation != null && "O".equals(situation.situOutfilePdf()));
		csvCB.setSelected(situation != null && "O".equals(situation.situOutfileCsv()));
		xlsCB.setSelected(situation != null && "O".equals(situation.situOutfileXls()));
		xlsTBCB.setSelected(situation != null && "O".equals(situation.situOutfileXlstb()));
		projectionTF.setText(situation == null ? "" : situation.situInsqlProjection());
		typesExcelTF.setText(situation == null ? "" : situation.situInsqlExceltype());
		// enregistrer writes back whatever these labels hold, so a new form's file names come only
		// from the Joindre actions.
		jasperLabel.setText(situation == null ? null : situation.situInfileJasper());
		excelLabel.setText(situation == null ? null : situation.situInfileExcel());
		sqlTA.setText(situation == null ? null : situation.situInsqlCommand());
		// The selection is cleared, then each linked criterion's index is added, so the list
		// mirrors exactly the situation's current links.
		criteresListe.clearSelection();
		if (situation != null) {
			for (Object repart : situation.situationCritereReparts()) {
				int i = criteres.indexOfObject(((SituationCritereRepart) repart).situationCritere());
				criteresListe.addSelectionInterval(i, i);
			}
		}
	}

	public void nouveau() {
		// The clear fires the listener with index -1, which it ignores; afficher(null) then resets
		// courante so the next save creates a record.
		situationsListe.clearSelection();
		afficher(null);
	}

	/** Enregistre la fiche dans la situation montree, ou dans une situation neuve de l'exercice courant. */
	public void enregistrer() {
		// Both checks run before anything is changed in the context, so a rejected form leaves no
		// pending edits.
		if (libelleTF.getText().trim().length() == 0 || categoriePopup.getSelectedIndex() < 0) {
			EODialogs.runErrorDialog("Gestion des Editions", "Le libellé et la catégorie sont obligatoires.");
			return;
		}
		NSTimestamp maintenant = new NSTimestamp();
		// The user number from the login info is stamped as creator on new records and as modifier
		// on every save.
		Number utilisateur = (Number) app.getUserInfos().valueForKey("utlOrdre");
		Situation situation = courante;
		// A new situation also gets a SituationExercice row for the current exercise, linked on
		// both sides, and both are inserted in the same save.
		if (situation == null) {
			situation = (Situation) creer("Situation");
			situation.setSituDateCreationDoc(maintenant);
			situation.setUtlOrdreCreationDoc(utilisateur);
			SituationExercice exercice = (SituationExercice) creer("SituationExercice");
			exercice.setExeOrdre(app.getCurrentExercice().exeOrdre());
			exercice.addObjectToBothSidesOfRelationshipWithKey(situation, "situation");
		}
		situation.setSituLibelle(libelleTF.getText().trim());
		// The combo index maps back into categories, the array whose order filled the combo.
		situation.addObjectToBothSidesOfRelationshipWithKey((SituationCategorie) categories.objectAtIndex(categoriePopup.getSelectedIndex()), "situationCategorie");
		situation.setSituActivation(actifCB.isSelected() ? "O" : "N");
		situation.setSituOutfilePdf(pdfCB.isSelected() ? "O" : "N");
		situation.setSituOutfileCsv(csvCB.isSelected() ? "O" : "N");
		situation.setSituOutfileXls(xlsCB.isSelected() ? "O" : "N");
		situation.setSituOutfileXlstb(xlsTBCB.isSelected() ? "O" : "N");
		situation.setSituInsqlProjection(projectionTF.getText().trim());
		situation.setSituInsqlExceltype(typesExcelTF.getText().trim());
		situation.setSituInfileJasper(jasperLabel.getText());
		situation.setSituInfileExcel(excelLabel.getText());
		// The SQL is read from the inner text area of the EOTextArea.
		situation.setSituInsqlCommand(sqlTA.textArea().getText());
		situation.setSituDateModifDoc(maintenant);
		situation.setUtlOrdreModifDoc(utilisateur);
		// Links are synced before the save so the criterion changes go into the same transaction
		// as the fields.
		rattacherCriteres(situation);
		try {
			ec.saveChanges();
		} catch (RuntimeException e) {
			// A failed save discards every unsaved change in the context, including a new
			// situation and its links. The form keeps what was typed, so the user can correct it
			// and save again.
			ec.revert();
			EODialogs.runErrorDialog("Gestion des Editions", "Enregistrement impossible : " + e.getMessage());
			return;
		}
		rafraichir();
		// Selecting the saved record's row fires the listener, which calls afficher; after a
		// creation, courante then becomes the new record.
		situationsListe.setSelectedIndex(situations.indexOfObject(situation));
		// The other screen, when present, is refreshed so it lists the changed situations.
		if (app.interfaceController() != null) {
			app.interfaceController().rafraichir();
		}
	}

	/** Les criteres choisis deviennent ceux de la situation, a la position de leur choix. */
	private void rattacherCriteres(Situation situation) {
		// Example: existing links A at position 1 and B at 3, with B, C and D selected. A is
		// deleted, B is kept and position becomes 3, then C gets 4 and D gets 5, in selection
		// order. Kept links are never renumbered, so gaps remain.
		NSMutableArray choisis = new NSMutableArray();
		int position = 0;
		for (int i : criteresListe.getSelectedIndices()) {
			choisis.addObject(criteres.objectAtIndex(i));
		}
		// Iterates over a copy because removing the relationship changes the situation's link
		// array during the loop.
		for (Object objet : new NSArray(situation.situationCritereReparts())) {
			SituationCritereRepart repart = (SituationCritereRepart) objet;
			if (!choisis.containsObject(repart.situationCritere())) {
				repart.removeObjectFromBothSidesOfRelationshipWithKey(situation, "situation");
				ec.deleteObject(repart);
			} else {
				choisis.removeObject(repart.situationCritere());
				position = Math.max(position, repart.screpPosition().intValue());
			}
		}
		for (Object objet : choisis) {
			SituationCritere critere = (SituationCritere) objet;
			SituationCritereRepart repart = (SituationCritereRepart) creer("SituationCritereRepart");
			// New links are always step 1 and take a copy of the criterion's label.
			repart.setScrepEtape(Integer.valueOf(1));
			repart.setScrepLibelle(critere.scriLibelle());
			repart.setScrepPosition(Integer.valueOf(++position));
			repart.addObjectToBothSidesOfRelationshipWithKey(situation, "situation");
			repart.addObjectToBothSidesOfRelationshipWithKey(critere, "situationCritere");
		}
	}

	/**
	 * Creates the entity through its class description and inserts it into ec; callers set every
	 * attribute and relationship afterwards.
	 */
	private EOEnterpriseObject creer(String entite) {
		EOEnterpriseObject objet = EOClassDescription.classDescriptionForEntityName(entite).createInstanceWithEditingContext(ec, null);
		ec.insertObject(objet);
		return objet;
	}

	/** Supprime la situation montree, ses criteres et ses exercices, apres confirmation. */
	public void supprimer() {
		// Nothing happens without a displayed situation or when the user cancels.
		if (courante == null
				|| !EODialogs.runConfirmOperationDialog("Gestion des Editions", "Supprimer l'édition « " + courante.situLibelle() + " » ?", "Supprimer", "Annuler")) {
			return;
		}
		// Links and exercise rows are deleted explicitly, each over a copy of the relationship,
		// before the situation itself.
		for (Object repart : new NSArray(courante.situationCritereReparts())) {
			ec.deleteObject((EOEnterpriseObject) repart);
		}
		for (Object exercice : new NSArray(courante.situationExercices())) {
			ec.deleteObject((EOEnterpriseObject) exercice);
		}
		ec.deleteObject(courante);
		try {
			ec.saveChanges();
		} catch (RuntimeException e) {
			// On failure, revert restores every deleted object and any other pending change in the
			// context.
			ec.revert();
			EODialogs.runErrorDialog("Gestion des Editions", "Suppression impossible : " + e.getMessage());
			return;
		}
		// The list is reloaded and the form emptied, so courante no longer points to the deleted
		// object.
		rafraichir();
		nouveau();
		if (app.interfaceController() != null) {
			app.interfaceController().rafraichir();
		}
	}

	/** Envoie le fichier Jasper choisi dans le repertoire des reports du serveur. */
	public void joindreJasper() {
		// Only the label changes here; the file name reaches the record at the next Enregistrer,
		// and only the name is stored, not the server path.
		File fichier = app.choisirFichierJasper();
		if (fichier != null && envoyer(fichier, "REP_BASE_JASPER_PATH_LOCAL")) {
			jasperLabel.setText(fichier.getName());
		}
	}

	/** Envoie le modele Excel choisi dans le repertoire des modeles du serveur. */
	public void joindreExcel() {
		File fichier = app.choisirFichierExcel();
		if (fichier != null && envoyer(fichier, "REP_BASE_XLS_PATH_LOCAL")) {
			excelLabel.setText(fichier.getName());
		}
	}

	/** La requete SQL devient le contenu du fichier choisi. */
	public void joindreSql() {
		// The chosen file's text replaces the whole SQL area; a read error leaves the previous
		// text.
		File fichier = app.choisirFichierSQL();
		if (fichier == null) {
			return;
		}
		try {
			sqlTA.setText(app.stringFromFile(fichier.getPath()));
		} catch (IOException e) {
			EODialogs.runErrorDialog("Gestion des Editions", "Lecture de " + fichier + " impossible : " + e.getMessage());
		}
	}

	private boolean envoyer(File fichier, String parametreRepertoire) {
		// A missing trailing slash is added: "reports" and "etat.jasper" give
		// "reports/etat.jasper".
		String repertoire = app.getApplicationParametre(parametreRepertoire);
		String chemin = (repertoire.endsWith("/") ? repertoire : repertoire + "/") + fichier.getName();
		try {
			// Success only when the server returns Boolean.TRUE. A null or FALSE reply, or an
			// IOException while reading the local file (which is logged), ends in the error dialog
			// and false.
			if (Boolean.TRUE.equals(app.saveFileInServeurDirectory(chemin, app.nsDataFromFile(fichier.getPath())))) {
				return true;
			}
		} catch (IOException e) {
			app.addLogMessage("ERREUR", e.getMessage());
		}
		EODialogs.runErrorDialog("Gestion des Editions", "Envoi de " + fichier.getName() + " vers " + chemin + " impossible.");
		return false;
	}
}
