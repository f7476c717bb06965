package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.core.pagination.representation.PagedRepresentation;

/**
 * Boutons de pages d'un résultat paginé (pages numérotées à partir de 1 à l'écran, 0 pour le
 * fournisseur), autour de la page courante ; {@link #refresh()} les relit.
 */
public class PaginationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final PaginationProvider provider;
	private final int nbBoutons;
	private final Dimension tailleBouton;
	private final boolean avecExtremites;

	public PaginationPanel(PaginationProvider provider) {
		this(provider, 9, new Dimension(32, 18), true);
	}

	/**
	 * @param nbBoutons nombre de pages proposées autour de la page courante
	 * @param avecExtremites true pour proposer aussi la première et la dernière page
	 */
	public PaginationPanel(PaginationProvider provider, int nbBoutons, Dimension tailleBouton, boolean avecExtremites) {
		super(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		this.provider = provider;
		this.nbBoutons = nbBoutons;
		this.tailleBouton = tailleBouton;
		this.avecExtremites = avecExtremites;
	}

	public void refresh() {
		removeAll();
		PagedRepresentation.PageMetadata metadata = provider.getPaginationMetadata();
		if (metadata != null && metadata.getTotalPages() > 1) {
			long courante = metadata.getPage();
			long total = metadata.getTotalPages();
			long debut = Math.max(0, Math.min(courante - nbBoutons / 2, total - nbBoutons));
			long fin = Math.min(total, debut + nbBoutons);
			if (avecExtremites && debut > 0) {
				add(bouton("«", 0, false));
			}
			for (long page = debut; page < fin; page++) {
				add(bouton(String.valueOf(page + 1), page, page == courante));
			}
			if (avecExtremites && fin < total) {
				add(bouton("»", total - 1, false));
			}
			add(new JLabel(" " + metadata.getTotalElements() + " élément(s)"));
		}
		revalidate();
		repaint();
	}

	private JButton bouton(String texte, final long page, boolean courante) {
		JButton bouton = new JButton(texte);
		bouton.setMargin(new Insets(0, 0, 0, 0));
		bouton.setPreferredSize(tailleBouton);
		bouton.setEnabled(!courante);
		bouton.addActionListener(e -> provider.handlePageSelection(page));
		return bouton;
	}

	/**
	 * Fournit la description de la page courante et reçoit la page choisie.
	 */
	public interface PaginationProvider {
		PagedRepresentation.PageMetadata getPaginationMetadata();

		void handlePageSelection(long selectedPage);
	}
}
