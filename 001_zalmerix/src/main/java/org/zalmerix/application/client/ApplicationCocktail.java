package org.zalmerix.application.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.application.client.eof.EOUtilisateurFonction;
import org.zalmerix.application.client.tools.ToolsCocktailEOF;
import org.zalmerix.application.client.tools.ToolsCocktailExcel;
import org.zalmerix.application.client.tools.ToolsCocktailLogs;
import org.zalmerix.application.client.tools.ToolsCocktailReports;
import org.zalmerix.application.client.tools.ToolsCocktailSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base des applications clientes : au demarrage ({@link #finishInitialization()}), la connexion
 * ({@link #connectionWasEstablished()} : utilisateur connecte, exercice courant), puis
 * {@link #initMonApplication()}. Les fonctions de l'utilisateur pour l'application (TYAPSTRID) sont lues par
 * {@link #creationDesPrivileges()}. Donne aussi les outils, les parametres de l'application et la fenetre de suivi
 * des traitements.
 */
public class ApplicationCocktail extends EOApplication {
	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationCocktail.class);

	private String TYAPSTRID;
	private String NAME_APP;
	private boolean withLogs;
	private int nbTimeOut = 20;

	private EOEditingContext appEditingContext;
	private NSDictionary userInfos = new NSDictionary();
	private NSArray<EOUtilisateurFonction> mesUtilisateurFonction = new NSArray<EOUtilisateurFonction>();
	private EOExercice currentExercice;

	private ToolsCocktailEOF toolsCocktailEOF;
	private ToolsCocktailSystem toolsCocktailSystem;
	private ToolsCocktailReports toolsCocktailReports;
	private ToolsCocktailExcel toolsCocktailExcel;
	private ToolsCocktailLogs toolsCocktailLogs;

	private JDialog transactionLog;
	private JTextArea transactionLogTexte;
	private JProgressBar transactionLogProgression;
	private JButton transactionLogFermer;

	public ApplicationCocktail() {
		super();
		toolsCocktailEOF = new ToolsCocktailEOF(this);
		toolsCocktailSystem = new ToolsCocktailSystem(this);
		toolsCocktailReports = new ToolsCocktailReports(this);
		toolsCocktailExcel = new ToolsCocktailExcel(this);
		toolsCocktailLogs = new ToolsCocktailLogs(this);
	}

	/** Demarrage : connexion, puis initialisation de l'application. */
	public void finishInitialization() {
		super.finishInitialization();
		connectionWasEstablished();
		initMonApplication();
	}

	/** L'utilisateur connecte (identifie par le serveur), le contexte d'edition et l'exercice courant (le dernier ouvert). */
	protected void connectionWasEstablished() {
		appEditingContext = new EOEditingContext();
		userInfos = (NSDictionary) remoteCall("session", "clientSideRequestGetUserInfos", new Class[0], new Object[0]);
		NSArray exercices = getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort(EOExercice.ENTITY_NAME,
				EOQualifier.qualifierWithQualifierFormat(EOExercice.EXE_STAT_KEY + " = 'O'", null),
				new NSArray(EOSortOrdering.sortOrderingWithKey(EOExercice.EXE_ORDRE_KEY, EOSortOrdering.CompareDescending)), false, false);
		currentExercice = exercices.count() == 0 ? null : (EOExercice) exercices.objectAtIndex(0);
		if (withLogs) {
			LOGGER.info("{} : connexion de {} (exercice {})", NAME_APP, userInfos.valueForKey("login"),
					currentExercice == null ? null : currentExercice.exeOrdre());
		}
	}

	/** Les fonctions de l'utilisateur connecte pour l'application TYAPSTRID. */
	public void creationDesPrivileges() {
		mesUtilisateurFonction = getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort(EOUtilisateurFonction.ENTITY_NAME,
				EOQualifier.qualifierWithQualifierFormat(EOUtilisateurFonction.UTL_ORDRE_KEY + " = %@ and fonction.tyapStrid = %@",
						new NSArray(new Object[] {userInfos.valueForKey(EOUtilisateurFonction.UTL_ORDRE_KEY), TYAPSTRID})), null, true, false);
	}

	public void initMonApplication() {
		if (withLogs) {
			LOGGER.info("Initialisation de {} ({} fonctions)", NAME_APP, mesUtilisateurFonction.count());
		}
	}

	/** Les actions de menu par defaut, suivies de « A propos ». */
	protected NSArray<?> defaultActions() {
		NSMutableArray actions = (NSMutableArray) super.defaultActions();
		actions.addObject(new AbstractAction("A propos") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				afficheAPropos();
			}
		});
		return actions;
	}

	public void afficheAPropos() {
		fenetreDeDialogueInformation(NAME_APP);
	}

	public void fenetreDeDialogueInformation(String message) {
		EODialogs.runInformationDialog(NAME_APP == null ? "Information" : NAME_APP, message);
	}

	public EOEditingContext getAppEditingContext() {
		return appEditingContext;
	}

	public NSArray<EOUtilisateurFonction> getMesUtilisateurFonction() {
		return mesUtilisateurFonction;
	}

	/** L'utilisateur connecte : login, utlOrdre, nom, prenom, email. */
	public NSDictionary getUserInfos() {
		return userInfos;
	}

	public EOExercice getCurrentExercice() {
		return currentExercice;
	}

	/** Propriete (parametre) de l'application lue sur le serveur, null si absente. */
	public String getApplicationProperty(String cle) {
		return (String) remoteCall("session.remoteDelegateParam", "clientSideRequestGetAppProperty", new Class[] {String.class}, new Object[] {cle});
	}

	/**
	 * Le resultat de la requete SQL : pour chaque ligne, les valeurs des colonnes de la projection separees par "||"
	 * (une valeur nulle est vide), les lignes separees par "##".
	 */
	public byte[] getSQlResult(String sql, NSArray projection) {
		NSArray lignes = (NSArray) remoteCall("session", "clientSideRequestSqlQuery", new Class[] {String.class}, new Object[] {sql});
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < lignes.count(); i++) {
			if (i > 0) {
				resultat.append("##");
			}
			for (int j = 0; j < projection.count(); j++) {
				Object valeur = ((NSDictionary) lignes.objectAtIndex(i)).valueForKey(((String) projection.objectAtIndex(j)).trim());
				resultat.append(j > 0 ? "||" : "").append(valeur == null || valeur == NSKeyValueCoding.NullValue ? "" : valeur);
			}
		}
		return resultat.toString().getBytes();
	}

	private Object remoteCall(String cheminCles, String methode, Class[] types, Object[] arguments) {
		EOEditingContext ec = appEditingContext == null ? new EOEditingContext() : appEditingContext;
		return ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, cheminCles, methode, types, arguments, false);
	}

	public ToolsCocktailEOF getToolsCocktailEOF() {
		return toolsCocktailEOF;
	}

	public ToolsCocktailSystem getToolsCocktailSystem() {
		return toolsCocktailSystem;
	}

	public ToolsCocktailReports getToolsCocktailReports() {
		return toolsCocktailReports;
	}

	public ToolsCocktailExcel getToolsCocktailExcel() {
		return toolsCocktailExcel;
	}

	public ToolsCocktailLogs getToolsCocktailLogs() {
		return toolsCocktailLogs;
	}

	public void setTYAPSTRID(String tyapStrid) {
		TYAPSTRID = tyapStrid;
	}

	public void setNAME_APP(String nomApplication) {
		NAME_APP = nomApplication;
	}

	public void setWithLogs(boolean avecLogs) {
		withLogs = avecLogs;
	}

	/** Nombre d'unites de temps accordees a un traitement long du serveur avant son interruption. */
	public int nbTimeOut() {
		return nbTimeOut;
	}

	// ---- fenetre de suivi des traitements

	/** Ouvre (vide) la fenetre de suivi d'un traitement. */
	public void ceerTransactionLog() {
		if (transactionLog == null) {
			transactionLog = new JDialog((java.awt.Frame) null, "Traitement en cours", false);
			transactionLogTexte = new JTextArea(12, 50);
			transactionLogTexte.setEditable(false);
			transactionLogProgression = new JProgressBar(0, 100);
			transactionLogFermer = new JButton(new AbstractAction("Fermer") {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					fermerTransactionLog();
				}
			});
			transactionLog.getContentPane().add(transactionLogProgression, BorderLayout.NORTH);
			transactionLog.getContentPane().add(new JScrollPane(transactionLogTexte), BorderLayout.CENTER);
			transactionLog.getContentPane().add(transactionLogFermer, BorderLayout.SOUTH);
			transactionLog.pack();
		}
		transactionLogTexte.setText("");
		transactionLogProgression.setValue(0);
		transactionLogFermer.setEnabled(false);
		transactionLog.setVisible(true);
	}

	/** Ajoute une ligne au suivi et met la progression (sur 100). */
	public void afficherUnLogDansTransactionLog(String message, int progression) {
		LOGGER.info(message);
		if (transactionLog != null) {
			transactionLogTexte.append(message + "\n");
			transactionLogProgression.setValue(progression);
		}
	}

	/** Remplace le dernier message <code>ancien</code> du suivi par <code>nouveau</code> et met la progression. */
	public void rafficherUnLogDansTransactionLog(String ancien, String nouveau, Integer progression) {
		if (transactionLog != null) {
			String texte = transactionLogTexte.getText();
			int position = texte.lastIndexOf(ancien);
			transactionLogTexte.setText(position < 0 ? texte + nouveau : texte.substring(0, position) + nouveau + texte.substring(position + ancien.length()));
			if (progression != null) {
				transactionLogProgression.setValue(progression.intValue());
			}
		}
	}

	/** Fin du traitement : la fenetre de suivi peut etre fermee. */
	public void finirTransactionLog() {
		if (transactionLog != null) {
			transactionLogFermer.setEnabled(true);
		}
	}

	public void fermerTransactionLog() {
		if (transactionLog != null) {
			transactionLog.setVisible(false);
		}
	}
}
