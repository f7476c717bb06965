/*
 * Criteria-entry screen for the current situation. The constructor loads the archive, which
 * connects the interface outlets and the controller's display group to these fields. It then sets
 * the flags enabling each output button from the situation's "O" settings and moves the needed
 * criterion rows into view. Criterion values live in String fields read and written by key name,
 * so CRITERES ties each code to its search button and field key. After any programmatic change,
 * redisplay pushes the values to the screen. Output actions pass parameters built from the fields
 * to ReportCtrl; lookups and CSV run SQL after requete substitutes them.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EOInterfaceController;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.swing.EOImageView;
import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.eointerface.swing.EOView;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import org.zalmerix.gfc.app.situations.client.eof.modele.Situation;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCritere;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCritereRepart;
import org.zalmerix.gfc.app.situations.client.eof.modele.SituationCriterePopup;

/**
 * Choix des criteres de la situation choisie dans la liste des documents (interface : {@link _CritereCtrl_EOArchive}).
 * Montre les lignes des criteres de la situation (UB/CR/sous-CR en haut, les autres dans l'ordre de leur position),
 * remplit les zones par les listes de valeurs (requete du premier popup du critere, colonnes CODE..., LIBELLE) ou par
 * un choix de date, puis lance les editions permises avec les parametres CA_&lt;code critere&gt;.
 */
public class CritereCtrl extends EOInterfaceController {

	/** Critere des zones UB, CR, sous-CR (vue viewOrgan). */
	private static final String CRITERE_ORGAN = "UB";
	/** Les autres criteres : code (parametre CA_&lt;code&gt;), prise du bouton de recherche de sa ligne, cle de sa zone. */
	private static final String[][] CRITERES = {
			{"IMPUT", "choixImputBouton", "imputTF"},
			{"IMPUT_CONTREPARTIE", "choixImputContrprtBouton", "imputContrprtTF"},
			{"LOLF_DEP", "choixDestinationDepBouton", "destinationDepenseTF"},
			{"TYPE_CREDIT_DEP", "choixNatureDepenseBouton", "natureDepenseTF"},
			{"FOURNIS", "choixCodeFourBouton", "codeFourTF"},
			{"CODE_ANAL", "choixCodeAnalBouton", "codeAnalTF"},
			{"CN", "choixCNBouton", "cnTF"},
			{"CONVENTION", "choixOperationBouton", "codeOperationTF"},
			{"DATE_DEBUT", "choixDateDebutBouton", "dateDebutTF"},
			{"DATE_FIN", "choixDateFinBouton", "dateFinTF"},
			{"LOLF_REC", "choixOrigineRecetteBouton", "origineRecetteTF"},
			{"TYPE_CREDIT_REC", "choixNatureRecetteBouton", "natureRecetteTF"},
			{"GESTION", "choixGestionExerciceBouton", "gestionExerciceTF"},
			{"DATE_DEBUT_VISA", "choixVisaDateDebutBouton", "dateDebutVisaTF"},
			{"DATE_FIN_VISA", "choixVisaDateFinBouton", "dateFinVisaTF"}};

	private final ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
	/**
	 * Fixed at construction from the application's current situation; every action works on it.
	 */
	private final Situation situation;

	// prises de l'interface
	private EOView viewOrgan, viewAutre, viewMail, aucunCritereBox, swapBoxOrgan, swapBoxAutre, swapBoxMail;
	private EOTextField libelleSituationEOTF;
	private EOImageView aideBouton;
	private JButton effaceBouton, genererPdfBouton, genererCsvBouton, genererXlsBouton, genererXlsTBBouton, envoyerMailBouton;
	/**
	 * placerCriteres finds a criterion row as the parent of its search button, so each button must
	 * sit directly inside its row panel.
	 */
	private JButton choixUBBouton, choixImputBouton, choixImputContrprtBouton, choixNatureDepenseBouton, choixCodeAnalBouton, choixCodeFourBouton,
			choixOperationBouton, choixCNBouton, choixDateDebutBouton, choixDateFinBouton, choixVisaDateDebutBouton, choixVisaDateFinBouton,
			choixDestinationDepBouton, choixOrigineRecetteBouton, choixNatureRecetteBouton, choixGestionExerciceBouton;

	// valeurs du groupe du controleur
	private String exerciceTF, ubTF, crTF, souscrTF, imputTF, imputContrprtTF, natureDepenseTF, codeAnalTF, codeFourTF, cnTF, codeOperationTF,
			dateDebutTF, dateFinTF, dateDebutVisaTF, dateFinVisaTF, destinationDepenseTF, origineRecetteTF, natureRecetteTF, gestionExerciceTF,
			mailDestinataire;
	/**
	 * Bound in the interface: entry is always enabled, and each output button follows its
	 * situation flag.
	 */
	private Boolean saisiePossible, impPdfPossible, impCsvPossible, impXlsPossible, impXlsTBPossible;

	public CritereCtrl(EOEditingContext editingContext) {
		super(editingContext);
		situation = app.getCurrentSituation();
		// The archive must load first, since the outlets used just below (libelleSituationEOTF,
		// the views and boxes) are null until it connects them.
		EOArchive.loadArchiveNamed("CritereCtrl", this);
		exerciceTF = String.valueOf(app.getCurrentExercice().exeOrdre());
		saisiePossible = Boolean.TRUE;
		impPdfPossible = Boolean.valueOf("O".equals(situation.situOutfilePdf()));
		impCsvPossible = Boolean.valueOf("O".equals(situation.situOutfileCsv()));
		impXlsPossible = Boolean.valueOf("O".equals(situation.situOutfileXls()));
		impXlsTBPossible = Boolean.valueOf("O".equals(situation.situOutfileXlstb()));
		libelleSituationEOTF.setText(situation.situLibelle());
		// Rows and the mail view are placed before redisplay, so the display group fills fields
		// that are already on screen.
		placerCriteres();
		placer(viewMail, swapBoxMail);
		controllerDisplayGroup().redisplay();
	}

	/** Met les lignes des criteres de la situation dans les cases de l'interface ; sans critere, « Aucun critere a saisir ». */
	private void placerCriteres() {
		// Sorting by position makes the rows fill the slots in the situation's criterion order.
		NSArray reparts = EOSortOrdering.sortedArrayUsingKeyOrderArray(situation.situationCritereReparts(),
				new NSArray(EOSortOrdering.sortOrderingWithKey("screpPosition", EOSortOrdering.CompareAscending)));
		// The slots are the children of swapBoxAutre, in container order.
		Component[] cases = swapBoxAutre.getComponents();
		int rang = 0;
		for (Object repart : reparts) {
			String code = ((SituationCritereRepart) repart).situationCritere().scriCode();
			String[] critere = critere(code);
			// The organ row goes to its own box and uses no slot.
			if (CRITERE_ORGAN.equals(code)) {
				placer(viewOrgan, swapBoxOrgan);
			} else if (critere != null && rang < cases.length) {
				// The button is read by its field name, and its whole row moves into the slot;
				// adding a component to a new container takes it out of its former parent.
				placer(((JButton) valeur(critere[1])).getParent(), (Container) cases[rang++]);
			}
		}
		// Only a situation with no criterion links at all shows the message view, after the slots
		// are removed.
		if (reparts.count() == 0) {
			swapBoxAutre.removeAll();
			placer(aucunCritereBox, swapBoxAutre);
		}
	}

	/**
	 * Puts the view at the box's top-left corner, where it shows when the box lays out nothing
	 * itself.
	 */
	private static void placer(Component vue, Container boite) {
		boite.add(vue);
		vue.setLocation(0, 0);
	}

	/**
	 * Returns the first CRITERES row whose code matches, or null for a code the screen does not
	 * handle.
	 */
	private static String[] critere(String code) {
		return Arrays.stream(CRITERES).filter(c -> c[0].equals(code)).findFirst().orElse(null);
	}

	/**
	 * Reads the value named cle on this controller by key-value coding, so the names in CRITERES
	 * must match the field names exactly.
	 */
	private Object valeur(String cle) {
		return NSKeyValueCoding.Utility.valueForKey(this, cle);
	}

	/** Les parametres des editions : CA_&lt;code&gt; pour chaque zone saisie, le joker * devenant %. */
	private NSMutableDictionary parametres() {
		NSMutableDictionary parametres = new NSMutableDictionary();
		ajouter(parametres, "UB", ubTF);
		ajouter(parametres, "CR", crTF);
		ajouter(parametres, "SOUSCR", souscrTF);
		for (String[] critere : CRITERES) {
			ajouter(parametres, critere[0], (String) valeur(critere[2]));
		}
		return parametres;
	}

	private static void ajouter(NSMutableDictionary parametres, String code, String valeur) {
		if (valeur != null && valeur.trim().length() > 0) {
			// Example: " 905* " is stored as "905%" under CA_UB.
			parametres.setObjectForKey(valeur.trim().replace('*', '%'), "CA_" + code);
		}
	}

	/** La requete et ses parametres avec l'exercice courant : $P{CA_x} devient 'valeur' (apostrophes doublees), ou '%' sans valeur. */
	private String requete(String sql) {
		// CA_EXER carries the current exercise number. Example: with crTF "O'B*" and no UB,
		// "$P{CA_CR} and $P{CA_UB}" becomes "'O''B%' and '%'". A name never set here also becomes
		// '%'.
		NSMutableDictionary parametres = parametres();
		parametres.setObjectForKey(app.getCurrentExercice().exeOrdre(), "CA_EXER");
		Matcher parametre = Pattern.compile("\\$P\\{(CA_\\w*)\\}").matcher(sql);
		StringBuffer resultat = new StringBuffer();
		while (parametre.find()) {
			Object valeur = parametres.objectForKey(parametre.group(1));
			// quoteReplacement makes a $ or backslash inside a value go in literally instead of
			// being read as a group reference.
			parametre.appendReplacement(resultat, Matcher.quoteReplacement(valeur == null ? "'%'" : "'" + String.valueOf(valeur).replace("'", "''") + "'"));
		}
		// Copies the text after the last parameter.
		parametre.appendTail(resultat);
		return resultat.toString();
	}

	// ---- actions des boutons d'edition et de mail (groupe du controleur)

	public void genererPdf() {
		// Same call as envoyerMail, but with the two flags the other way round and no recipient.
		new ReportCtrl().actionGenererPdf(situation, parametres(), true, false, null);
	}

	/** Export CSV du resultat de la requete de la situation, dans le repertoire choisi ; une requete refusee est montree comme pour l'XLS. */
	public void genererCsv() {
		NSData donnees;
		try {
			// The projection text is split on commas into the column names. A failing query is
			// logged and nothing is offered for saving.
			donnees = new NSData(app.getSQlResult(requete(situation.situInsqlCommand()), NSArray.componentsSeparatedByString(situation.situInsqlProjection(), ",")));
		} catch (RuntimeException e) {
			app.getToolsCocktailLogs().addLogMessage(this, "Exception", e.getMessage(), true);
			return;
		}
		// The user picks the directory where the CSV bytes are written.
		new ReportCtrl().choisirDirectory(donnees);
	}

	public void genererXls() {
		new ReportCtrl().actionGenererXls(situation, parametres(), true, false, null);
	}

	public void genererXlsTB() {
		new ReportCtrl().actionGenererSimpleJxls2(situation, parametres(), true, false, null);
	}

	/** Genere le PDF de la situation et l'envoie a l'adresse saisie. */
	public void envoyerMail() {
		new ReportCtrl().actionGenererPdf(situation, parametres(), false, true, mailDestinataire);
	}

	// ---- actions des boutons de l'interface

	public void effacerCriteres() {
		// Clears the three organ fields and every CRITERES field, by the same keys parametres
		// reads, then shows the empty values.
		ubTF = null;
		crTF = null;
		souscrTF = null;
		for (String[] critere : CRITERES) {
			NSKeyValueCoding.Utility.takeValueForKey(this, null, critere[2]);
		}
		controllerDisplayGroup().redisplay();
	}

	public void fermer() {
		app.fermerSaisieCriteres();
	}

	public void choixUB() {
		// One choice fills three fields: CODE goes to ubTF, CODE2 to crTF and CODE3 to souscrTF.
		choisirDansListe(CRITERE_ORGAN, "ubTF", "crTF", "souscrTF");
	}

	public void choixImput() {
		choisirDansListe("IMPUT", "imputTF");
	}

	public void choixImputContrprt() {
		choisirDansListe("IMPUT_CONTREPARTIE", "imputContrprtTF");
	}

	public void choixNatureDepense() {
		choisirDansListe("TYPE_CREDIT_DEP", "natureDepenseTF");
	}

	public void choixCodeAnal() {
		choisirDansListe("CODE_ANAL", "codeAnalTF");
	}

	public void choixCodeFour() {
		choisirDansListe("FOURNIS", "codeFourTF");
	}

	public void choixCodeConvention() {
		choisirDansListe("CONVENTION", "codeOperationTF");
	}

	public void choixCN() {
		choisirDansListe("CN", "cnTF");
	}

	public void choixDestinationDep() {
		choisirDansListe("LOLF_DEP", "destinationDepenseTF");
	}

	public void choixOrigineRecette() {
		choisirDansListe("LOLF_REC", "origineRecetteTF");
	}

	public void choixNatureRecette() {
		choisirDansListe("TYPE_CREDIT_REC", "natureRecetteTF");
	}

	public void choixGestionExercice() {
		choisirDansListe("GESTION", "gestionExerciceTF");
	}

	public void choixDateDebut() {
		choisirDate("dateDebutTF", "Date début");
	}

	public void choixDateFin() {
		choisirDate("dateFinTF", "Date fin");
	}

	public void choixVisaDateDebut() {
		choisirDate("dateDebutVisaTF", "Date début visa");
	}

	public void choixVisaDateFin() {
		choisirDate("dateFinVisaTF", "Date fin visa");
	}

	/**
	 * Liste les valeurs du critere (requete de son premier popup, colonnes CODE, CODE2... selon les zones, puis LIBELLE)
	 * et met les codes de la valeur choisie dans les zones.
	 */
	private void choisirDansListe(String code, String... cles) {
		// Looks for the criterion among this situation's links only; if several links share the
		// code, the last one wins.
		SituationCritere critere = null;
		for (Object repart : situation.situationCritereReparts()) {
			if (code.equals(((SituationCritereRepart) repart).situationCritere().scriCode())) {
				critere = ((SituationCritereRepart) repart).situationCritere();
			}
		}
		// Popups are sorted by scpoIndice, and only the first is used.
		NSArray popups = critere == null ? NSArray.EmptyArray : EOSortOrdering.sortedArrayUsingKeyOrderArray(critere.popups(),
				new NSArray(EOSortOrdering.sortOrderingWithKey("scpoIndice", EOSortOrdering.CompareAscending)));
		if (popups.count() == 0) {
			EODialogs.runInformationDialog("Recherche", "Pas de liste de valeurs pour ce critère.");
			return;
		}
		SituationCriterePopup popup = (SituationCriterePopup) popups.objectAtIndex(0);
		// Example: three keys give CODE, CODE2, CODE3, LIBELLE; a single key gives CODE, LIBELLE.
		String[] projection = new String[cles.length + 1];
		for (int i = 0; i < cles.length; i++) {
			projection[i] = i == 0 ? "CODE" : "CODE" + (i + 1);
		}
		projection[cles.length] = "LIBELLE";
		// The popup SQL goes through requete, so values already entered in other fields narrow the
		// list, and unset ones match everything with '%'.
		byte[] resultat = app.getSQlResult(requete(popup.scpoSqlCommand()), new NSArray(projection));
		// An empty result means the query returned no rows.
		if (resultat.length == 0) {
			EODialogs.runInformationDialog("Recherche", "Aucune valeur pour ce critère.");
			return;
		}
		// Each row holds its values in projection order; joined with " - ", they form the text the
		// user picks from.
		NSArray lignes = app.nsdataToNSDico(new NSData(resultat));
		String[] choix = new String[lignes.count()];
		for (int i = 0; i < choix.length; i++) {
			choix[i] = ((NSArray) lignes.objectAtIndex(i)).componentsJoinedByString(" - ");
		}
		// The first entry is preselected; cancelling returns null and changes nothing.
		Object choisi = JOptionPane.showInputDialog(component(), popup.scpoLibelle(), critere.scriLibelle(), JOptionPane.PLAIN_MESSAGE, null, choix, choix[0]);
		if (choisi != null) {
			// The chosen text maps back to the first row with equal text, so identical rows
			// resolve to the same values.
			NSArray ligne = (NSArray) lignes.objectAtIndex(Arrays.asList(choix).indexOf(choisi));
			for (int i = 0; i < cles.length; i++) {
				// The codes are copied in key order; the trailing LIBELLE is never stored.
				NSKeyValueCoding.Utility.takeValueForKey(this, ligne.objectAtIndex(i), cles[i]);
			}
			controllerDisplayGroup().redisplay();
		}
	}

	/** Choix d'une date (jj/mm/aaaa), a partir de celle de la zone si elle est valide. */
	private void choisirDate(String cle, String titre) {
		// A default SpinnerDateModel starts at the current date.
		JSpinner date = new JSpinner(new SpinnerDateModel());
		date.setEditor(new JSpinner.DateEditor(date, "dd/MM/yyyy"));
		String courante = (String) valeur(cle);
		// Only a present, valid value in the field seeds the spinner; otherwise today's date is
		// offered.
		if (courante != null && app.isValid(courante)) {
			date.setValue(app.stringToDate(courante));
		}
		if (JOptionPane.showConfirmDialog(component(), date, titre, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			// OK writes the date back as text through the application's formatting; cancel leaves
			// the field unchanged.
			NSKeyValueCoding.Utility.takeValueForKey(this, app.dateToString((Date) date.getValue()), cle);
			controllerDisplayGroup().redisplay();
		}
	}
}
