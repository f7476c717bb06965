package org.zalmerix.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Construction des écrans : lignes et colonnes de composants, boutons d'actions, panneaux titrés.
 */
public final class ZUiUtil {

	private ZUiUtil() {
	}

	/** Un bouton par action. */
	public static ArrayList<JButton> getButtonListFromActionList(List<?> actions) {
		ArrayList<JButton> boutons = new ArrayList<>();
		for (Object action : actions) {
			boutons.add(getButtonFromAction((Action) action));
		}
		return boutons;
	}

	public static JButton getButtonFromAction(Action action) {
		JButton bouton = new JButton(action);
		bouton.setHorizontalAlignment(JButton.LEFT);
		return bouton;
	}

	/** Les composants côte à côte. */
	public static Box buildBoxLine(List<? extends Component> comps) {
		Box box = Box.createHorizontalBox();
		for (Component comp : comps) {
			box.add(comp);
		}
		return box;
	}

	public static Box buildBoxLine(Component[] comps) {
		return buildBoxLine(Arrays.asList(comps));
	}

	/** Les composants côte à côte, calés du côté donné (BorderLayout.WEST ou EAST). */
	public static Box buildBoxLine(Component[] comps, String cote) {
		Box box = buildBoxLine(comps);
		if (BorderLayout.WEST.equals(cote)) {
			box.add(Box.createHorizontalGlue());
		} else if (BorderLayout.EAST.equals(cote)) {
			box.add(Box.createHorizontalGlue(), 0);
		}
		return box;
	}

	/** Les composants l'un sous l'autre, de même hauteur. */
	public static JPanel buildGridColumn(List<? extends Component> comps) {
		return buildGridColumn(comps, 0);
	}

	public static JPanel buildGridColumn(List<? extends Component> comps, int espace) {
		JPanel p = new JPanel(new GridLayout(comps.size(), 1, 0, espace));
		for (Component comp : comps) {
			p.add(comp);
		}
		return p;
	}

	/** Les composants sur une ligne, de même largeur. */
	public static JPanel buildGridLine(List<? extends Component> comps) {
		JPanel p = new JPanel(new GridLayout(1, comps.size()));
		for (Component comp : comps) {
			p.add(comp);
		}
		return p;
	}

	public static Border createMargin() {
		return BorderFactory.createEmptyBorder(4, 4, 4, 4);
	}

	/** Le composant sous un bandeau de titre (icône et couleurs facultatives). */
	public static JPanel encloseInPanelWithTitle(String titre, Icon icone, Color fond, Component contenu, Color texte, Font police) {
		JLabel label = new JLabel(titre, icone, JLabel.LEFT);
		label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		if (texte != null) {
			label.setForeground(texte);
		}
		if (police != null) {
			label.setFont(police);
		}
		JPanel bandeau = new JPanel(new BorderLayout());
		bandeau.add(label, BorderLayout.CENTER);
		if (fond != null) {
			bandeau.setBackground(fond);
		}
		JPanel p = new JPanel(new BorderLayout());
		p.add(bandeau, BorderLayout.NORTH);
		p.add(contenu, BorderLayout.CENTER);
		return p;
	}
}
