/*
 * Shows a single status line for the demande currently held by the model. updateData reads that
 * object, and only when its type is "REPRISE" and its state code is the name of VISE or ANNULE
 * does it write the matching message. The message has the numero d'émargement inserted, or becomes
 * MESSAGE_KO when that number is null. Every other case, including a null demande, clears the
 * label. initGUI creates the label, so it must run before updateData.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;

public class DCRechercheEtatPanel extends ZKarukeraPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * The %s receives the numero d'émargement. For example, 42 gives " DC visée, audits créés,
	 * émargement N° 42 effectué."
	 */
	private static final String MESSAGE_OK_VISEE = " DC visée, audits créés, émargement N° %s effectué.";

	private static final String MESSAGE_OK_ANNULEE = " DC annulée, émargement N° %s effectué.";

	private static final String MESSAGE_KO = " Il n'y a pas eu d'émargement effectué lors du visa de cette demande de comptabilisation.";

	private final DCRechercheEtatPanel.IDCRechercheEtatMdl model;
	private JLabel etatLabel;

	public DCRechercheEtatPanel(DCRechercheEtatPanel.IDCRechercheEtatMdl model) {
		super();
		this.model = model;
		setLayout(new BorderLayout());
	}

	public void initGUI() {
		etatLabel = buildJLabelEtat();
		add(etatLabel, BorderLayout.CENTER);
	}

	private JLabel buildJLabelEtat() {
		JLabel labelVisa = new JLabel();
		return labelVisa;
	}

	@Override
	public void updateData() throws Exception {
		DemandeComptabilisationRepresentation dc = model.getDemandeComptabilisation();
		boolean estDcReprise = isDcReprise(dc);
		// Both branches require the "REPRISE" type. A visé demande of another type therefore falls
		// to the else branch and shows an empty label.
		if (estDcReprise && dcVisee(dc))   {
			ajouterEtatLabelNumeroEmargement(dc,MESSAGE_OK_VISEE);
		}
		else if (estDcReprise && dcAnnule(dc)) {
			ajouterEtatLabelNumeroEmargement(dc,MESSAGE_OK_ANNULEE);
		}
		else {
			etatLabel.setText("");
		}
	}

	/**
	 * A null number shows MESSAGE_KO whichever state led here, so the message passed in is used
	 * only when a number exists.
	 */
	private void ajouterEtatLabelNumeroEmargement(DemandeComptabilisationRepresentation dc, String message) {
		if (dc.getNumeroEmargement() != null) {
			etatLabel.setText(String.format(message, dc.getNumeroEmargement()));
		} else {
			etatLabel.setText(MESSAGE_KO);
		}
	}

	private boolean dcAnnule(DemandeComptabilisationRepresentation dc) {
		// Compares against the enum constant's name(), so getCodeEtat must hold the constant's
		// name text, not its label.
		return dc != null && dc.getCodeEtat().equals(TypeEtat.ANNULE.name());
	}

	private boolean dcVisee(DemandeComptabilisationRepresentation dc) {
		return dc != null && dc.getCodeEtat().equals(TypeEtat.VISE.name());
	}

	private boolean isDcReprise(DemandeComptabilisationRepresentation dc) {
		// The type is matched against the exact literal "REPRISE", so case and spelling must be
		// identical.
		return dc != null && dc.getType().equals("REPRISE");
	}

	public interface IDCRechercheEtatMdl {
		DemandeComptabilisationRepresentation getDemandeComptabilisation();
		DemandeComptabilisationRepresentation onSelectionDemandeComptabilisation(DemandeComptabilisationRepresentation dc);
	}

}
