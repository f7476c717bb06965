/*
 * Builds the rapprochement entry screen: a vertical split with a title search panel above an
 * encaissement search panel, then an editable amount row and the Rapprocher and Fermer buttons.
 * Button clicks, the shared RapprochementSaisieData and the two sub-panel delegates all come from
 * the delegate given to the constructor. initGUI must run before updateData, setMyDialog or the
 * getters, because the sub-panels are only created there. The amount field keeps an amount typed
 * by the user; otherwise it computes the smaller remaining amount once a title and an encaissement
 * are both selected, and shows zero in any other case.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.Format;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.RapprochementSaisieData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel saisie de rapprochements.
 *
 */
public class RapprochementSaisiePanel extends ZKarukeraPanel {
	/**
	 * Identifiant de la classe pour la serialisation
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementSaisiePanel.class);

	private final IRapprochementSaisiePanelDelegate delegate;
	/**
	 * Field initializers run before the constructor body, so delegate is still null here; this
	 * works because the anonymous actions and the field model read the delegate field only when
	 * they are invoked later.
	 */
	private final Action actionFermeture = creerActionFermeture();
	private final Action actionRapprocher = creerActionRapprocher();
	private final ZFormPanel formPanelMontantRapprochement = creerFormPanelMontantRapprochement();

	/**
	 * Both search panels stay null until initGUI calls creerMainView.
	 */
	private RechercheTitrePanel rechercheTitrePanel;
	private RechercheEncaissementPanel rechercheEncaissementPanel;


	/**
	 * @param delegate objet pour le callback
	 */
	public RapprochementSaisiePanel(final IRapprochementSaisiePanelDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Initialisation des composants graphiques 
	 */
	public void initGUI() {
		this.setLayout(new BorderLayout());
		this.add(creerMainView(), BorderLayout.CENTER);
		this.add(buildRapprochementActionsPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Mise a jour des donnees d'affichage
	 * 
	 * @throws Exception ex
	 */
	@Override
	public void updateData() throws Exception {
		// Sub-panels refresh first so that the amount field, which reads the current selections
		// through the delegate, sees up-to-date selections.
		rechercheTitrePanel.updateData();
		rechercheEncaissementPanel.updateData();
		getNumberFieldMontantFromPanelMontantRapprochement().updateData();
	}



	@Override
	public void setMyDialog(final ZKarukeraDialog dialog) {
		super.setMyDialog(dialog);
		rechercheTitrePanel.setMyDialog(dialog);
		rechercheEncaissementPanel.setMyDialog(dialog);
	}

	public RechercheTitrePanel getRechercheTitrePanel() {
		return rechercheTitrePanel;
	}

	public RechercheEncaissementPanel getRechercheEncaissementPanel() {
		return rechercheEncaissementPanel;
	}

	/**
	 * Mise à jour du montant à rapprocher
	 */
	public void updateMontantAutomatiqueRapprochement() {
		getNumberFieldMontantFromPanelMontantRapprochement().updateData();
	}

	/**
	 * @return Le numberFiled associe au formPanelMontantRapprochement
	 */
	private ZNumberField getNumberFieldMontantFromPanelMontantRapprochement() {
		// Relies on buildLabelField placing the number field at child index 1 of the form panel;
		// if that order changes, the cast throws ClassCastException.
		return (ZNumberField) formPanelMontantRapprochement.getComponent(1);
	}

	/**
	 * Construction du panel de réalisation d'un rapprochement.
	 * 
	 * @return composant IHM
	 */
	private JComponent creerMainView() {
		rechercheTitrePanel = new RechercheTitrePanel(delegate.getRechercheTitrePanelDelegate());
		rechercheEncaissementPanel = new RechercheEncaissementPanel(delegate.getRechercheEncaissementPanelDelegate());

		// Each search panel is wrapped in a titled panel, with titles on top and encaissements
		// below.
		final JSplitPane mainView = new JSplitPane(JSplitPane.VERTICAL_SPLIT, encloseInPanelWithTitle("Titres", null, ZConst.BG_COLOR_TITLE, rechercheTitrePanel, null, null), encloseInPanelWithTitle("Encaissements", null, ZConst.BG_COLOR_TITLE, rechercheEncaissementPanel, null, null));
		// A weight of 0.5 shares extra height equally between the two halves when the window is
		// resized.
		mainView.setResizeWeight(0.5);

		return mainView;
	}	

	/**
	 * @return composant IHM
	 */
	private Component buildRapprochementActionsPanel() {
		final JPanel panelBoutons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panelBoutons.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panelBoutons.add(new JButton(actionRapprocher));
		panelBoutons.add(new JButton(actionFermeture));

		final JPanel panelMontantRapprochement = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panelMontantRapprochement.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		// The amount row sits above the buttons because BoxLayout.PAGE_AXIS stacks children in the
		// order they are added.
		panelMontantRapprochement.add(formPanelMontantRapprochement);

		final JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(panelMontantRapprochement);
		panel.add(panelBoutons);

		return panel;
	}

	/**
	 * @return Action de fermeture : ferme la fenetre de saisie de rapprochements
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

	private Action creerActionRapprocher() {
		final Action action = new AbstractAction() {

			/**
			 * Identifiant de la classe pour la serialisation
			 */
			private static final long serialVersionUID = 1L;

			public void actionPerformed(final ActionEvent e) {
				delegate.onActionRapprocher();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("executable_16"));
		action.putValue(Action.NAME, "Rapprocher");
		action.putValue(Action.SHORT_DESCRIPTION, "Rapprocher les deux détail d'écriture");
		return action;
	}

	private ZFormPanel creerFormPanelMontantRapprochement() {
		final ZNumberField numberFieldMontantRapprochement = new ZNumberField(new ZTextField.IZTextFieldModel() {

			public BigDecimal getValue() {
				BigDecimal montantRapprochementDisplayed = null;
				final RapprochementSaisieData rapprochementSaisieData = delegate.getRapprochementSaisieData();

				// A user-typed amount takes precedence, so it is never overwritten by the
				// automatic calculation until the data object clears the flag.
				if (isMontantSaisiParUtilisateur()) {
					montantRapprochementDisplayed = rapprochementSaisieData.getMontantRapprochement();
				} else if (ligneTitreEtLigneEncaissementSelectionnees(rapprochementSaisieData)) {
					// The automatic amount is recomputed and written back into the data object on
					// every getValue call, so it follows any change of selection.
					calculerMontantAutomatiqueRapprochement(rapprochementSaisieData);
					montantRapprochementDisplayed = rapprochementSaisieData.getMontantRapprochement();
				} else {
					montantRapprochementDisplayed = BigDecimal.ZERO;
				}
				return montantRapprochementDisplayed;
			}

			private void calculerMontantAutomatiqueRapprochement(final RapprochementSaisieData rapprochementSaisieData) {
				final BigDecimal resteEmargerTitre = rapprochementSaisieData.getSelectionTitreData().getSelection().getResteEmarger();
				final BigDecimal resteEmargerEncaissement = rapprochementSaisieData.getSelectionEncaissementData().getEncaissementSelectionne().getResteEmarger();
				// BigDecimal.compareTo ignores scale and returns -1, 0 or 1. For example, titre
				// 120.00 and encaissement 80.00 give 1, so 80.00 is kept; titre 50 and
				// encaissement 80 give -1, so 50 is kept. The result is always the smaller of the
				// two remaining amounts.
				final int compareResult = resteEmargerTitre.compareTo(resteEmargerEncaissement);
				if (compareResult == 0 || compareResult == 1) {
					// Si resteEmargerTitre est superieur ou égal au resteEmargerEncaissement
					rapprochementSaisieData.setMontantRapprochement(resteEmargerEncaissement);
				} else {
					rapprochementSaisieData.setMontantRapprochement(resteEmargerTitre);
				}
			}

			private boolean ligneTitreEtLigneEncaissementSelectionnees(final RapprochementSaisieData rapprochementSaisieData) {
				// Only the data object itself is null-checked; the two selection holders are
				// dereferenced directly and must exist.
				return rapprochementSaisieData != null
						&& rapprochementSaisieData.getSelectionTitreData().getSelection()!= null
						&& rapprochementSaisieData.getSelectionEncaissementData().getEncaissementSelectionne()!= null;
			}

			private boolean isMontantSaisiParUtilisateur() {
				// Reads the flag without a null check, so getValue expects the delegate to always
				// return a data object.
				return delegate.getRapprochementSaisieData().isMontantRapprochementSaisiParUtilisateur();
			}

			public void setValue(Object montantSaisi) {
				// Typed input is ignored unless a title and an encaissement are both selected, so
				// the displayed value then reverts to zero on the next refresh.
				if (ligneTitreEtLigneEncaissementSelectionnees(delegate.getRapprochementSaisieData())) {
					if (montantSaisi != null) {
						// Going through toString avoids the binary expansion of a double. For
						// example, a Double 0.1 becomes BigDecimal 0.1 rather than
						// 0.1000000000000000055…; setting the flag then makes getValue return this
						// amount instead of recomputing it.
						delegate.getRapprochementSaisieData().setMontantRapprochement(new BigDecimal(((Number) montantSaisi).toString()));
						delegate.getRapprochementSaisieData().setMontantRapprochementSaisiParUtilisateur(true);
					} else {
						montantSaisi = null;
					}
				}
			}
		}, new Format[] {
			    ZConst.FORMAT_EDIT_NUMBER
		}, ZConst.FORMAT_DECIMAL_COURT);

		// Eleven columns set the visible width of the text field only; they do not limit how many
		// digits can be entered.
		numberFieldMontantRapprochement.getMyTexfield().setColumns(11);
		return ZFormPanel.buildLabelField("Montant à rapprocher : ", numberFieldMontantRapprochement);
	}


	/**
	 * Delegué du panel de saisie de rapprochements.
	 */
	public interface IRapprochementSaisiePanelDelegate {

		/**
		 * Realisation d'un rapprochement
		 */
		void onActionRapprocher();

		/**
		 * Fermeture de la fenetre de saisie de rapprochements.
		 */
		void onActionFermer();

		/**
		 * @return Le data object associe a la saisie d'un rapprochement
		 */
		RapprochementSaisieData getRapprochementSaisieData();

		/**
		 * @return le delegue du panel de recherche de titres
		 * 
		 */
		RechercheTitrePanel.IRechercheTitrePanelDelegate getRechercheTitrePanelDelegate();

		/**
		 * @return le delegue du panel de recherche d'encaissements
		 * 
		 */
		RechercheEncaissementPanel.IRechercheEncaissementPanelDelegate getRechercheEncaissementPanelDelegate();

	}
}
