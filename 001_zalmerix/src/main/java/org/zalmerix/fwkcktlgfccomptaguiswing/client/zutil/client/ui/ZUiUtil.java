/*
 * Static helpers that turn actions into buttons and lay components out in rows, columns, forms and
 * titled frames. Each builder creates a new panel or box and adds the given components in order,
 * so Swing removes any component that already sits in another container from that container. Grid
 * helpers give every cell the same size, box helpers keep each component's preferred size, and
 * buildForm aligns labels and fields on a GridBagLayout.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;

/**
 * Constructions d'écrans : boutons d'actions, lignes et colonnes de composants, formulaires,
 * cadres titrés.
 */
public final class ZUiUtil {

	private ZUiUtil() {
	}

	public static JButton getButtonFromAction(Action action) {
		JButton button = new JButton(action);
		// With left alignment, the text and icons of stacked buttons of equal width line up in one
		// column.
		button.setHorizontalAlignment(JButton.LEFT);
		return button;
	}

	/**
	 * Bouton de taille fixe.
	 */
	public static JButton getButtonFromAction(Action action, int width, int height) {
		JButton button = getButtonFromAction(action);
		// Preferred, minimum and maximum are set to the same size, so layouts that honour any one
		// of these bounds keep the button fixed; a Box, for example, would otherwise stretch it up
		// to its maximum.
		Dimension taille = new Dimension(width, height);
		button.setPreferredSize(taille);
		button.setMinimumSize(taille);
		button.setMaximumSize(taille);
		return button;
	}

	public static ArrayList<JButton> getButtonListFromActionList(List<? extends Action> actions) {
		ArrayList<JButton> buttons = new ArrayList<>();
		for (Action action : actions) {
			buttons.add(getButtonFromAction(action));
		}
		return buttons;
	}

	public static ArrayList<JButton> getButtonListFromActionList(List<? extends Action> actions, int width, int height) {
		ArrayList<JButton> buttons = new ArrayList<>();
		for (Action action : actions) {
			buttons.add(getButtonFromAction(action, width, height));
		}
		return buttons;
	}

	/**
	 * Composants côte à côte, de même largeur.
	 */
	public static JPanel buildGridLine(List<? extends Component> components) {
		// Cells share the width equally after the gaps. For example, 3 components in a 300-pixel
		// panel get (300 - 2*2)/3, which is 98 pixels each.
		JPanel panel = new JPanel(new GridLayout(1, components.size(), 2, 2));
		components.forEach(panel::add);
		return panel;
	}

	/**
	 * Composants les uns sous les autres, de même taille.
	 */
	public static JPanel buildGridColumn(List<? extends Component> components) {
		// As in buildGridLine, but the height is shared: each row gets an equal share after the
		// 2-pixel vertical gaps.
		JPanel panel = new JPanel(new GridLayout(components.size(), 1, 2, 2));
		components.forEach(panel::add);
		return panel;
	}

	public static Box buildBoxLine(Component[] components) {
		Box box = Box.createHorizontalBox();
		for (Component c : components) {
			box.add(c);
		}
		return box;
	}

	public static Box buildBoxLine(List<? extends Component> components) {
		return buildBoxLine(components.toArray(new Component[0]));
	}

	/**
	 * Ligne de composants calée du côté indiqué (position de BorderLayout).
	 */
	public static Box buildBoxLine(Component[] components, String position) {
		Box box = Box.createHorizontalBox();
		// East and center put glue before the components, which pushes them right; west and center
		// put glue after them, which pushes them left. Center has glue on both sides and so
		// centres them. Any other position, null included, adds no glue.
		if (BorderLayout.EAST.equals(position) || BorderLayout.CENTER.equals(position)) {
			box.add(Box.createHorizontalGlue());
		}
		for (Component c : components) {
			box.add(c);
		}
		if (BorderLayout.WEST.equals(position) || BorderLayout.CENTER.equals(position)) {
			box.add(Box.createHorizontalGlue());
		}
		return box;
	}

	public static Box buildBoxColumn(Component[] components) {
		Box box = Box.createVerticalBox();
		for (Component c : components) {
			box.add(c);
		}
		return box;
	}

	public static Box buildBoxColumn(List<? extends Component> components) {
		return buildBoxColumn(components.toArray(new Component[0]));
	}

	/**
	 * Formulaire en grille : une ligne par tableau, le premier composant (libellé) calé à droite,
	 * les suivants à gauche.
	 */
	public static JPanel buildForm(List<Component[]> rows) {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		// One GridBagConstraints is reused for every cell; GridBagLayout copies the constraints on
		// add, so changing gbc for the next cell leaves earlier cells unchanged.
		for (int ligne = 0; ligne < rows.size(); ligne++) {
			Component[] row = rows.get(ligne);
			for (int col = 0; col < row.length; col++) {
				gbc.gridx = col;
				gbc.gridy = ligne;
				gbc.anchor = col == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
				// Only the last column of each row gets weight 1, so extra width goes there. In a
				// label-plus-field row, the field column takes all the remaining space.
				gbc.weightx = col == row.length - 1 ? 1 : 0;
				panel.add(row[col], gbc);
			}
		}
		return panel;
	}

	/**
	 * Le composant dans un panneau neuf, à la position indiquée (de BorderLayout).
	 */
	public static JPanel alignInNewPanel(Component component, String position) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(component, position);
		return panel;
	}

	/**
	 * Bandeau de titre.
	 *
	 * @param foreground couleur du texte (blanc si null)
	 * @param background couleur du fond (celle du panneau si null)
	 */
	public static JPanel buildTitlePanel(String title, Color foreground, Color background, Icon icon, Border border) {
		JLabel label = new JLabel(title, icon, JLabel.LEFT);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setForeground(foreground == null ? Color.WHITE : foreground);
		JPanel panel = new JPanel(new BorderLayout());
		// Without a background the panel keeps its default colour. The label is not opaque, so the
		// panel colour shows behind the text.
		if (background != null) {
			panel.setBackground(background);
		}
		panel.setBorder(border == null ? BorderFactory.createEmptyBorder(2, 4, 2, 4) : border);
		panel.add(label, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Le composant sous un bandeau de titre.
	 */
	public static JPanel encloseInPanelWithTitle(String title, Color foreground, Color background, Component component, Icon icon,
			Border border) {
		JPanel panel = new JPanel(new BorderLayout());
		// The title band is built with a null border, so the border argument applies only to the
		// outer frame, which falls back to an etched border.
		panel.add(buildTitlePanel(title, foreground, background, icon, null), BorderLayout.NORTH);
		panel.add(component, BorderLayout.CENTER);
		panel.setBorder(border == null ? BorderFactory.createEtchedBorder() : border);
		return panel;
	}

	public static void setSimpleLineBorder(JComponent component) {
		component.setBorder(BorderFactory.createLineBorder(Color.GRAY));
	}

	/**
	 * Libellé suivi d'une liste déroulante sur le modèle donné (le composant d'indice 1 du
	 * formulaire rendu).
	 */
	public static ZFormPanel createPanelComboBoxWithLabel(String label, ComboBoxModel model, ActionListener listener,
			ListCellRenderer renderer) {
		JComboBox comboBox = new JComboBox(model);
		comboBox.addActionListener(listener);
		comboBox.setRenderer(renderer);
		// The FlowLayout keeps the label and the combo box at their preferred sizes, left-aligned
		// with 4-pixel gaps.
		ZFormPanel panel = new ZFormPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		panel.add(new JLabel(label));
		panel.add(comboBox);
		return panel;
	}
}
