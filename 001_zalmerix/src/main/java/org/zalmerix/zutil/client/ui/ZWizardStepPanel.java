package org.zalmerix.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Étape d'un assistant : en haut le titre et le commentaire de l'étape, au centre son contenu
 * ({@link #getCenterPanel()}), en bas les boutons Précédent, Suivant et Fermer que fournit l'assistant.
 */
public abstract class ZWizardStepPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Actions de navigation de l'assistant (une action nulle ne donne pas de bouton). */
	public interface IWizardStepPanelListener {
		Action actionPrev();

		Action actionNext();

		Action actionClose();
	}

	private final IWizardStepPanelListener myListener;
	private final String title;
	private final String commentaire;
	private final Icon icon;

	public ZWizardStepPanel(IWizardStepPanelListener listener, String title, String commentaire, Icon icon) {
		super(new BorderLayout());
		this.myListener = listener;
		this.title = title;
		this.commentaire = commentaire;
		this.icon = icon;
	}

	/** Le contenu de l'étape, défini par l'étape. */
	public abstract Component getCenterPanel();

	/** Construit l'étape ; appelé par l'assistant une fois l'étape créée (son contenu est alors prêt). */
	public void initGUI() {
		add(new ZCommentPanel(title, commentaire, icon), BorderLayout.NORTH);
		add(getCenterPanel(), BorderLayout.CENTER);
		ArrayList<Action> actions = new ArrayList<>();
		for (Action action : new Action[] { myListener.actionPrev(), myListener.actionNext(), myListener.actionClose() }) {
			if (action != null) {
				actions.add(action);
			}
		}
		Box boutons = ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actions).toArray(new Component[0]), BorderLayout.EAST);
		boutons.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel bas = new JPanel(new BorderLayout());
		bas.add(new JSeparator(), BorderLayout.NORTH);
		bas.add(boutons, BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}
}
