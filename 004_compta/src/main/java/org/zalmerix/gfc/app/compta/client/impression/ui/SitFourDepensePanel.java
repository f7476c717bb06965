/*
 * Shows the chosen supplier with a select button, plus print and close buttons; all three actions
 * come from the listener. updateData reads the fournisseur entry of the listener's filter map and
 * shows its label.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;

/**
 * Situation d'un fournisseur (dépenses) : le fournisseur choisi par la recherche.
 */
public class SitFourDepensePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private final ISitFourDepenseListener listener;
	private final JLabel fournisseur = new JLabel();

	public SitFourDepensePanel(ISitFourDepenseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void initGUI() {
		setLayout(new BorderLayout());
		ZFormPanel ligne = ZFormPanel.buildLabelField("Fournisseur ", fournisseur);
		ligne.add(new JButton(listener.actionSelectFournis()));
		add(ligne, BorderLayout.NORTH);
		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(new JButton(listener.actionImprimer()));
		boutons.add(new JButton(listener.actionClose()));
		add(boutons, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		// The cast expects an EOComptaFournisseur or null under fournisseur; any other type throws
		// ClassCastException.
		fournisseur.setText(libelle((EOComptaFournisseur) listener.getFilters().get("fournisseur")));
	}

	static String libelle(EOComptaFournisseur f) {
		// Null gives "(aucun)"; otherwise code, name and, when present, first name, so code F1 and
		// name ABC with no first name give "F1 ABC".
		return f == null ? "(aucun)" : f.fouCode() + " " + f.adrNom() + (f.adrPrenom() == null ? "" : " " + f.adrPrenom());
	}

	public interface ISitFourDepenseListener {
		Action actionImprimer();

		Action actionSelectFournis();

		Action actionClose();

		HashMap getFilters();
	}
}
