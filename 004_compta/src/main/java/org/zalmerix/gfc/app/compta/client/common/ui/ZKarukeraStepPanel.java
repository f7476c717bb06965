package org.zalmerix.gfc.app.compta.client.common.ui;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Etape d'un assistant : un titre et un commentaire en haut, le contenu de l'étape au centre, et
 * en bas les boutons Précédent, Suivant, l'action spéciale de l'étape s'il y en a une, et Fermer.
 * Les boutons suivent les états rendus par les méthode is...Enabled/Visible à chaque
 * {@link #onBeforeShow()}.
 */
public abstract class ZKarukeraStepPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private final AbstractAction prevAction = new AbstractAction("Précédent") {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			onPrev();
		}
	};

	private final AbstractAction nextAction = new AbstractAction("Suivant") {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			onNext();
		}
	};

	private final AbstractAction closeAction = new AbstractAction("Fermer") {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			onClose();
		}
	};

	private JButton prevButton;
	private JButton nextButton;
	private JButton closeButton;

	protected ZKarukeraStepPanel() {
		super();
	}

	public abstract String getTitle();

	public abstract String getCommentaire();

	public abstract JPanel getContentPanel();

	public abstract Dimension getPanelDimension();

	public abstract boolean isPrevVisible();

	public abstract boolean isNextVisible();

	public abstract boolean isCloseVisible();

	public abstract boolean isPrevEnabled();

	public abstract boolean isNextEnabled();

	public abstract boolean isEndEnabled();

	public abstract boolean isCloseEnabled();

	public abstract void onPrev();

	public abstract void onNext();

	public abstract void onClose();

	/**
	 * Appelée à chaque affichage de l'étape.
	 */
	public abstract void onDisplay();

	/**
	 * Contrôle la saisie de l'étape avant de passer à la suivante.
	 */
	public abstract boolean valideSaisie() throws Exception;

	/**
	 * @return l'action propre à l'étape (bouton entre Suivant et Fermer), null sans action.
	 */
	public abstract AbstractAction specialAction1();

	@Override
	public void initGUI() {
		removeAll();
		setLayout(new BorderLayout());
		JLabel titre = new JLabel(getTitle());
		titre.setFont(titre.getFont().deriveFont(Font.BOLD, 12f));
		JLabel commentaire = new JLabel(getCommentaire());
		JPanel haut = new JPanel(new BorderLayout(2, 2));
		haut.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		haut.add(titre, BorderLayout.NORTH);
		haut.add(commentaire, BorderLayout.CENTER);
		haut.add(new JSeparator(), BorderLayout.SOUTH);

		prevButton = new JButton(prevAction);
		nextButton = new JButton(nextAction);
		closeButton = new JButton(closeAction);
		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 4));
		boutons.add(prevButton);
		boutons.add(nextButton);
		if (specialAction1() != null) {
			boutons.add(new JButton(specialAction1()));
		}
		boutons.add(closeButton);
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(boutons, BorderLayout.CENTER);

		add(haut, BorderLayout.NORTH);
		add(getContentPanel(), BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
		if (getPanelDimension() != null) {
			setPreferredSize(getPanelDimension());
		}
	}

	/**
	 * Met les boutons dans l'état voulu par l'étape.
	 */
	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		if (prevButton != null) {
			prevButton.setVisible(isPrevVisible());
			nextButton.setVisible(isNextVisible());
			closeButton.setVisible(isCloseVisible());
		}
		prevAction.setEnabled(isPrevEnabled());
		nextAction.setEnabled(isNextEnabled());
		closeAction.setEnabled(isCloseEnabled());
	}

	public AbstractAction getPrevAction() {
		return prevAction;
	}

	public AbstractAction getNextAction() {
		return nextAction;
	}

	public AbstractAction getCloseAction() {
		return closeAction;
	}

	/**
	 * L'assistant qui enchaîne les étapes.
	 */
	public interface ZKarukeraStepListener {
		void onPrev();

		void onNext();

		void onClose();

		Dimension getPanelDimension();

		EOEditingContext getParentEditingContext();

		AbstractAction specialAction1();
	}
}
