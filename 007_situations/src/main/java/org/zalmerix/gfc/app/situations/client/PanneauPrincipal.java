/*
 * Builds the application's main panel once, in the constructor, and sets it as this controller's
 * component. The panel holds a label naming the user and the current exercise, then four stacked
 * buttons. Three of them hand off to the shared ApplicationClient: the document list, edition
 * management and quitting. The fourth shows the about dialog. The edition-management button is
 * enabled or disabled from the administration privilege read at construction.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOComponentController;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panneau principal : l'utilisateur et l'exercice, les boutons de la liste des documents, de la gestion des editions
 * (administrateurs seulement), de l'a propos et de sortie.
 */
public class PanneauPrincipal extends EOComponentController {

	private final ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
	private final JButton listeDocumentsBouton = new JButton("Liste des documents");
	private final JButton gestionEditionsBouton = new JButton("Gestion des Editions");

	public PanneauPrincipal(EOEditingContext editingContext) {
		super();
		// Zero rows with one column makes GridLayout stack every added component in its own
		// equal-height row, with 8-pixel gaps; the order of the add calls below is the on-screen
		// order.
		JPanel panneau = new JPanel(new GridLayout(0, 1, 8, 8));
		panneau.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		// The text is assembled once from the "prenom" and "nom" user-info keys and the exercise's
		// exeOrdre, so the label does not follow later changes to those values.
		panneau.add(new JLabel(app.getUserInfos().valueForKey("prenom") + " " + app.getUserInfos().valueForKey("nom")
				+ " - exercice " + app.getCurrentExercice().exeOrdre()));
		listeDocumentsBouton.addActionListener(e -> app.ouvrirListeDocuments());
		panneau.add(listeDocumentsBouton);
		// The enabled state is taken from the privilege at this moment and no shown code updates
		// it afterwards.
		gestionEditionsBouton.setEnabled(app.getPrivilegeAdministration());
		gestionEditionsBouton.addActionListener(e -> app.ouvrirAdmSituation());
		panneau.add(gestionEditionsBouton);
		JButton aProposBouton = new JButton("A propos");
		aProposBouton.addActionListener(e -> afficheAPropos());
		panneau.add(aProposBouton);
		JButton quitterBouton = new JButton("Quitter");
		quitterBouton.addActionListener(e -> app.quit());
		panneau.add(quitterBouton);
		setComponent(panneau);
	}

	/** Nom et version de l'application, utilisateur et exercice. */
	public void afficheAPropos() {
		// app.newline separates the three lines: name and version, login, then exercise.
		EODialogs.runInformationDialog("A propos", ApplicationClient.APPLICATIONFINALNAME + " version " + app.getApplicationVersion() + app.newline
				+ "Utilisateur : " + app.getUserInfos().valueForKey("login") + app.newline
				+ "Exercice : " + app.getCurrentExercice().exeOrdre());
	}
}
