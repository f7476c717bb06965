package org.zalmerix.gfc.app.compta.client.common.ui;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Base des panneaux d'écran : la fenêtre qui les porte ({@link #getMyDialog()}), leur contexte
 * d'édition, les messages à l'utilisateur, et des constructions de mise en page.
 */
public abstract class ZKarukeraPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	protected final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

	private ZKarukeraDialog myDialog;
	private EOEditingContext editingContext;

	protected ZKarukeraPanel() {
		super();
	}

	/**
	 * Construit les composants du panneau ; rien ici.
	 */
	public void initGUI() {
	}

	/**
	 * Appelée une fois la fenêtre dimensionnée ; rien ici.
	 */
	public void afterPack() {
	}

	public ZKarukeraDialog getMyDialog() {
		return myDialog;
	}

	public void setMyDialog(ZKarukeraDialog dialog) {
		myDialog = dialog;
	}

	/**
	 * @return le contexte d'édition du panneau, à défaut celui de l'application.
	 */
	public EOEditingContext getEditingContext() {
		return editingContext != null ? editingContext : myApp.editingContext();
	}

	public void setEditingContext(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	/** La fenêtre qui porte le panneau. */
	private Window fenetre() {
		return myDialog != null ? myDialog : SwingUtilities.getWindowAncestor(this);
	}

	public void showErrorDialog(Exception e) {
		CommonDialogs.showErrorDialog(fenetre(), e);
	}

	public void showInfoDialog(String message) {
		EODialogs.runInformationDialog("Information", message);
	}

	/**
	 * @return true si l'utilisateur répond Oui.
	 */
	public boolean showConfirmationDialog(String titre, String message, String reponseParDefaut) {
		return CommonDialogs.showConfirmationDialog(titre, message, reponseParDefaut);
	}

	public void setWaitCursor(boolean wait) {
		Cursor cursor = wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor();
		Window fenetre = fenetre();
		if (fenetre != null) {
			fenetre.setCursor(cursor);
		}
		setCursor(cursor);
	}

	public void setSimpleLineBorder(JComponent component) {
		ZUiUtil.setSimpleLineBorder(component);
	}

	public static Border createMargin() {
		return BorderFactory.createEmptyBorder(4, 4, 4, 4);
	}

	/**
	 * Les composants sur une ligne, calés à gauche.
	 */
	public static JPanel buildLine(Component[] components) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (Component c : components) {
			panel.add(c);
		}
		return panel;
	}

	public static JPanel buildLine(List<? extends Component> components) {
		return buildLine(components.toArray(new Component[0]));
	}

	public static JPanel buildLine(Component component) {
		return buildLine(new Component[] {component});
	}

	/**
	 * Les composants les uns sous les autres.
	 */
	public static JPanel buildColumn(Component[] components) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for (Component c : components) {
			panel.add(c);
		}
		return panel;
	}

	public static JPanel buildVerticalPanelOfComponents(List<? extends Component> components) {
		return buildVerticalPanelOfComponents(components, 2, 0);
	}

	/**
	 * Les composants les uns sous les autres, de même largeur.
	 *
	 * @param espacement espace vertical entre deux composants
	 * @param largeurMin largeur minimale de la colonne
	 */
	public static JPanel buildVerticalPanelOfComponents(List<? extends Component> components, int espacement, int largeurMin) {
		// Taille calculée à chaque demande : une bordure posée ensuite par l'appelant s'y ajoute.
		JPanel panel = new JPanel(new GridLayout(components.size(), 1, 0, espacement)) {
			@Override
			public Dimension getPreferredSize() {
				Dimension taille = super.getPreferredSize();
				return new Dimension(Math.max(taille.width, largeurMin), taille.height);
			}
		};
		components.forEach(panel::add);
		return panel;
	}

	/**
	 * Les composants côte à côte, calés à droite.
	 */
	public static JPanel buildHorizontalPanelOfComponent(List<? extends Component> components) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
		components.forEach(panel::add);
		return panel;
	}

	public static JSplitPane buildVerticalSplitPane(Component haut, Component bas) {
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, haut, bas);
		split.setResizeWeight(0.5);
		split.setOneTouchExpandable(true);
		return split;
	}

	/**
	 * Un espace vide de la hauteur donnée (une entretoise de Box, qui est un JComponent).
	 */
	public static JComponent buildVerticalSeparator(int hauteur) {
		return (JComponent) Box.createVerticalStrut(hauteur);
	}

	public static ArrayList<JButton> getButtonListFromActionList(List<? extends Action> actions) {
		return ZUiUtil.getButtonListFromActionList(actions);
	}

	public static ArrayList<JButton> getButtonListFromActionList(List<? extends Action> actions, int width, int height) {
		return ZUiUtil.getButtonListFromActionList(actions, width, height);
	}

	public static JButton getButtonFromAction(Action action, int width, int height) {
		return ZUiUtil.getButtonFromAction(action, width, height);
	}

	public static Box buildHorizontalButtonsFromActions(List<? extends Action> actions) {
		return ZKarukeraDialog.buildHorizontalButtonsFromActions(actions);
	}

	public static JPanel encloseInPanelWithTitle(String title, Color foreground, Color background, Component component, Icon icon, Border border) {
		return ZUiUtil.encloseInPanelWithTitle(title, foreground, background, component, icon, border);
	}

	/**
	 * Demande une valeur (au plus longueurMax caractères).
	 *
	 * @return la valeur saisie, null si l'utilisateur annule.
	 */
	public static String askValueInDialog(Window parent, String titre, String libelle, final int longueurMax) {
		JTextField champ = new JTextField(Math.min(longueurMax, 30));
		((AbstractDocument) champ.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				int place = longueurMax - fb.getDocument().getLength() + length;
				super.replace(fb, offset, length, text != null && text.length() > place ? text.substring(0, Math.max(place, 0)) : text, attrs);
			}
		});
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		panel.add(new javax.swing.JLabel(libelle), BorderLayout.WEST);
		panel.add(champ, BorderLayout.CENTER);
		int choix = JOptionPane.showConfirmDialog(parent, panel, titre, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		return choix == JOptionPane.OK_OPTION ? champ.getText() : null;
	}
}
