package org.zalmerix.gfc.app.compta.client.rapprochements.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.IComptaGuiSwingApplication;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel recherche de rapprochements.
 *
 */
public class RapprochementRecherchePanel extends ZKarukeraPanel {

	/**
	 * Identifiant de la classe pour la serialisation
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementRecherchePanel.class);

	private final IRapprochementRecherchePanelDelegate delegate;
	/**
	 * The action reads delegate only when clicked, so it can be built in a field initializer
	 * before the constructor assigns delegate.
	 */
	private final Action actionFermeture = creerActionFermeture();

	// Les panels de rapprochements 
	private RapprochementRechercheRapprochementPanel recherchePanel;

	private IComptaGuiSwingApplication myApp;

	/**
	 * @param myApp the application.
	 * @param delegate objet pour le callback
	 */
	public RapprochementRecherchePanel(final IComptaGuiSwingApplication myApp, final IRapprochementRecherchePanelDelegate delegate) {
		this.myApp = myApp;
		this.delegate = delegate;
	}

	/**
	 * Initialisation des composants graphiques 
	 */
	public void initGUI() {
		// Call initGUI before updateData, setMyDialog, updateRapprochementPanelData or
		// updateBoutonAnnuler, because recherchePanel stays null until creerMainView runs.
		this.setLayout(new BorderLayout());
		this.add(creerMainView(), BorderLayout.CENTER);
		this.add(buildRapprochementActionsPanelBas(), BorderLayout.SOUTH);

		// This must run after creerMainView, since it forwards to recherchePanel.
		enableNouveauSiExeOuvertOuRestreintEnPdd();
	}

	/**
	 * Mise a jour des donnees d'affichage
	 * 
	 * @throws Exception ex
	 */
	@Override
	public void updateData() throws Exception {
		recherchePanel.updateData();
	}

	@Override
	public void setMyDialog(final ZKarukeraDialog dialog) {
		// The dialog is also passed to the child panel so it works against the same window.
		super.setMyDialog(dialog);
		recherchePanel.setMyDialog(dialog);
	}

	/**
	 * Definit l'etat du bouton Nouveau en fonction de l'etat de l'exercice
	 */
	private void enableNouveauSiExeOuvertOuRestreintEnPdd() {
		recherchePanel.enableNouveauSiExeOuvertOuRestreintEnPdd();
	}

	/**
	 * This does the same as updateData.
	 */
	public void updateRapprochementPanelData() throws Exception {
		recherchePanel.updateData();
	}

	public void updateBoutonAnnuler() {
		recherchePanel.updateBoutonAnnuler(myApp);	
	}

	
	/**
	 * Construction du panel de recherche des rapprochements
	 * 
	 * @return composant IHM
	 */
	private JComponent creerMainView() {
		// The same delegate is passed on, because this delegate interface extends the child
		// panel's delegate interface.
		recherchePanel = new RapprochementRechercheRapprochementPanel(delegate);
		return recherchePanel;
	}

	
	/**
	 * @return composant IHM
	 */
	private Component buildRapprochementActionsPanelBas() {
		// Buttons are right-aligned with a 15 px horizontal gap and no vertical gap.
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(new JButton(actionFermeture));
		return panel;
	}
	
	/**
	 * @return Action de fermeture : ferme la fenetre de recherche de rapprochements
	 */
	private Action creerActionFermeture() {
		final Action action = new AbstractAction() {

			/**
			 * Identifiant de la classe pour la serialisation
			 */
			private static final long serialVersionUID = 1L;

			public void actionPerformed(final ActionEvent e) {
				delegate.onActionFermer();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("fileclose_16"));
		action.putValue(Action.NAME, "Fermer");
		action.putValue(Action.SHORT_DESCRIPTION, "Fermer");
		return action;
	}	

	/**
	 * Delegue du panel de recherche de rapprochements RapprochementRecherchePanel.
	 */
	public interface IRapprochementRecherchePanelDelegate extends RapprochementRechercheRapprochementPanel.IRapprochementRechercheRapprochementPanelDelegate {

		/**
		 * Fermeture de la fenetre de recherche de rapprochements
		 */
		void onActionFermer();

		void onActionAnnulerRapprochement();

		void onActionNouveau();
	}
}
