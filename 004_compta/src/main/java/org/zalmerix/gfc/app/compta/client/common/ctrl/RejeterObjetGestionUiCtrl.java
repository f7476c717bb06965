package org.zalmerix.gfc.app.compta.client.common.ctrl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;

/**
 * Saisie du motif du rejet d'un objet de gestion (demande d'écriture, DP...), dans une fenêtre
 * modale : Valider ferme la fenêtre avec le résultat 1 (sans motif, refusé par un message : la fenêtre reste ouverte),
 * Annuler avec 0.
 */
public class RejeterObjetGestionUiCtrl extends CommonCtrl {

	private static final Dimension WINDOW_DIMENSION = new Dimension(500, 250);

	private final String titre;
	private final JTextArea motif = new JTextArea();
	private final ZKarukeraPanel panel = new ZKarukeraPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		public void updateData() {
			motif.setText(null);
		}
	};

	public RejeterObjetGestionUiCtrl() {
		this("Rejeter");
	}

	protected RejeterObjetGestionUiCtrl(String titre) {
		this.titre = titre;
		panel.setLayout(new BorderLayout());
		panel.add(new JLabel(libelleMotif()), BorderLayout.NORTH);
		motif.setLineWrap(true);
		panel.add(new JScrollPane(motif), BorderLayout.CENTER);
		panel.add(ZKarukeraPanel.buildHorizontalButtonsFromActions(Arrays.asList(new AbstractAction("Valider") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (motif.getText() == null || motif.getText().trim().isEmpty()) {
					showWarningDialog("Veuillez saisir un motif.");
					return;
				}
				getMyDialog().onOkClick();
			}
		}, new AbstractAction("Annuler") {
			@Override
			public void actionPerformed(ActionEvent e) {
				getMyDialog().onCancelClick();
			}
		})), BorderLayout.SOUTH);
	}

	protected String libelleMotif() {
		return "Motif du rejet :";
	}

	/**
	 * Ouvre la fenêtre (modale).
	 *
	 * @return le motif saisi, null s'il est vide.
	 */
	public String openDialog(Window dial) {
		openDialog(dial, true);
		final String texte = motif.getText() == null ? null : motif.getText().trim();
		return texte == null || texte.isEmpty() ? null : texte;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return panel;
	}

	@Override
	public String title() {
		return titre;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}
}
