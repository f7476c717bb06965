/*
 * Builds the screen that lists the steps for generating the compte financier. The listener's
 * actions are grouped by category into one labelled combo box per category, shown in enum
 * declaration order, above a bar holding a run button, a close button and a permission error
 * label. Choosing a real action in one combo resets the others to their first item and binds the
 * chosen action to the run button. If the user lacks the right, a red message names it. A custom
 * renderer greys out actions that cannot run and can show a badge left of the name.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.CompteFiCtrl.ActionCpteFi;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.CompteFiCtrl.ActionVide;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.CompteFiCtrl.CategorieAction;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZCommentPanel;

public class CompteFiPanel extends ZKarukeraPanel {

	private static final String COMMENT = "<html>Cet écran présente les étapes prises en charge par gfc-Compta pour la génération du compte financier.</html>";

	private static final String COLOR_NUM_STR = "#D27715"; 
	private static final String BGCOLOR_NUM_STR = "#FAEA73";
	private static final Color COLOR_NUM = Color.decode(COLOR_NUM_STR); 
	private static final Color BGCOLOR_NUM = Color.decode(BGCOLOR_NUM_STR);
	/**
	 * Fixed size of the badge label drawn by the renderer.
	 */
	private static final Dimension SIZE_NUM = new Dimension(45, 17);
	
    private final ZCommentPanel commentPanel;
	private final ICompteFiPanelListener _listener;
	private JButton runButton;
	/**
	 * Stays null until buildEtapes runs, and onSelectAction relies on it, so selection only works
	 * after initGUI.
	 */
	private List<JComboBox<ActionCpteFi>> comboBoxes = null;
	private JLabel errorPermissionLabel;
    
    public CompteFiPanel(ICompteFiPanelListener listener) {
        this.commentPanel = new ZCommentPanel(
        		"Génération du compte financier", COMMENT, null, Color.decode("#FFFFFF"), Color.decode("#000000"), BorderLayout.WEST);
        this._listener = listener;
    }
    
    @Override
    public void initGUI() {
        setLayout(new BorderLayout());
        add(commentPanel, BorderLayout.NORTH);
        
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        p.add(buildEtapes(), BorderLayout.NORTH);
        
    	add(p, BorderLayout.CENTER);
        add(buildBottomPanel(), BorderLayout.SOUTH);
    }
    
    /**
     * The run button starts disabled with no action until a combo selection binds one. It is put
     * at index 0 so it comes before the close button.
     */
    private JPanel buildBottomPanel() {
        JPanel tmp = new JPanel(new BorderLayout());
        tmp.setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 10));
        ArrayList<Action> list = new ArrayList<Action>();
        list.add(_listener.actionClose());
        ArrayList<JButton> liste = ZKarukeraPanel.getButtonListFromActionList(list);
    	runButton = new JButton();
    	runButton.setEnabled(false);
    	runButton.setText("Lancer");
        liste.add(0, runButton);
        
    	JPanel errPanel = new JPanel(new BorderLayout());
    	errorPermissionLabel = new JLabel();
    	errorPermissionLabel.setText("");
    	errorPermissionLabel.setForeground(Color.RED);
    	errorPermissionLabel.setVisible(false);
    	errPanel.add(errorPermissionLabel);
    	
        tmp.add(ZKarukeraPanel.buildLine(liste), BorderLayout.EAST);
        tmp.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
        tmp.add(errPanel, BorderLayout.WEST);
        
        return tmp;
    }

	@Override
	public void updateData() throws Exception {
	}
	
	/**
	 * After building one sub-panel per category, gives every combo the preferred size of the
	 * widest one so the columns line up. It also sets each combo's row count to its item count so
	 * the whole list shows without scrolling.
	 */
	private Component buildEtapes() {

		// groupingBy gives no key order, hence the sort below. A category with no actions gets no
		// panel at all.
		Map<CategorieAction, List<ActionCpteFi>> actions = this._listener.actions().stream()
				.collect(Collectors.groupingBy(a -> a.getCategorie()));
		
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
		panel.setLayout(layout);
		
		// Sinon les panels sont affichés dans un ordre aléatoire
		List<CategorieAction> values = Arrays.asList(CategorieAction.values());
		actions.entrySet().stream()
				.sorted((o1, o2) -> {
					// Orders by position in CategorieAction.values(). Example: keys at positions 2
					// and 0 give 2 - 0 > 0, so the second one comes first.
					return values.indexOf(o1.getKey()) - values.indexOf(o2.getKey());
				})
				.map(entry -> createComboPanel(entry.getValue(), entry.getKey()))
				.forEachOrdered(panel::add);

		// Puis on met toutes les combo box dans une liste
		this.comboBoxes = listeComboBoxEnfantsDe(panel);
		
		// On prend la combo box la plus large (afin d'avoir une IHM bien alignée)
		comboBoxes.stream()
				.max((p1, p2) -> Double.compare(p1.getPreferredSize().getWidth(), p2.getPreferredSize().getWidth()))
				.ifPresent(m -> comboBoxes.stream().forEach(a -> a.setPreferredSize(m.getPreferredSize())));
		
		
		// On affiche toutes les actions, c'est plus compréhensible
		comboBoxes.stream().forEach(c -> c.setMaximumRowCount(c.getItemCount()));
		
		return panel;
	}
	
	/**
	 * Récupère toutes les combobox contenues dans les sous-panneaux du panneau donné.
	 */
	@SuppressWarnings("unchecked")
	private List<JComboBox<ActionCpteFi>> listeComboBoxEnfantsDe(JPanel panel) {
		// Casts every direct child of the panel to JPanel and looks only one level down for
		// combos, which matches how createComboPanel nests them.
		JComboBox<ActionCpteFi>[] l = Stream.of(panel.getComponents())
				.flatMap(a -> Stream.of(((JPanel) a).getComponents()))
				.filter(a -> a instanceof JComboBox)
				.toArray(JComboBox[]::new);
		return Arrays.asList(l);
	}

	private JPanel createComboPanel(List<ActionCpteFi> actions, CategorieAction categorieAction) {
		// Items keep the listener's list order within the category, so index 0, the item others
		// are reset to, is whichever action comes first there.
		JComboBox<ActionCpteFi> jComboBox = new JComboBox<ActionCpteFi>(actions.stream()
				.toArray(ActionCpteFi[]::new));
		
		String libelle = categorieAction.getLibelle();
		
		return comboPanel(jComboBox, libelle);
	}
	
	private JPanel comboPanel(JComboBox<ActionCpteFi> actions, String libelle) {
		JPanel comboPanel = new JPanel(new BorderLayout());
		comboPanel.setBorder(new EmptyBorder(2, 30, 2, 30));
		comboPanel.add(new JLabel(libelle), BorderLayout.WEST);
		comboPanel.add(actions, BorderLayout.EAST);
		// The listener is added after the items are set, so building the combo does not fire it.
		actions.addActionListener(this::onSelectAction);
		actions.setBackground(Colors.white_1000.asColor());
		actions.setRenderer(new ActionListRenderer());
		
		return comboPanel;
	}

	@SuppressWarnings("unchecked")
	private void onSelectAction(ActionEvent evt) {
		JComboBox<ActionCpteFi> combo = (JComboBox<ActionCpteFi>) evt.getSource();
		ActionCpteFi selectedAction = (ActionCpteFi) combo.getSelectedItem();
		
		errorPermissionLabel.setVisible(false);
		errorPermissionLabel.setText("");
		
		// Picking an ActionVide only changes the enabled state; the run button keeps whatever
		// action it was last given.
		if (selectedAction instanceof ActionVide) {
			runButton.setEnabled(selectedAction.canEnable());
		} else {
			// On VIDE les autres combobox
		    comboBoxes.stream()
		   			.filter(c -> c != combo)
		   			.forEach(a -> a.setSelectedIndex(0));

		    runButton.setEnabled(selectedAction.canEnable() && selectedAction.hasPermission());
			// setAction would show the action's name; hiding the action text and setting the text
			// afterwards keeps the label "Lancer".
			runButton.setHideActionText(true);
			runButton.setAction(selectedAction);
			runButton.setText("Lancer");
			
			if (!selectedAction.hasPermission()) {
		    	errorPermissionLabel.setText("Droit manquant pour lancer cette édition : " + selectedAction.getIdDroit());
		    	errorPermissionLabel.setVisible(true);
			}
		}
	}

	public interface ICompteFiPanelListener {

		String ZDESCRIPTION_KEY = "ZDESCRIPTION";

		Action actionClose();

		List<ActionCpteFi> actions();

	}
	
    /**
     * Builds a new label for each cell. Actions that cannot be enabled or lack permission are
     * greyed and disabled, whether selected or not. A null value, such as an empty selection, gets
     * an untitled label.
     */
    private final class ActionListRenderer implements ListCellRenderer<ActionCpteFi> {
    	
		private Color foregroundDisabled = Colors.grey_400.asColor();
		private Color foreground = Colors.green_400.asColor();
		private Color selectionForeground = Colors.green_800.asColor();

        @Override
        public Component getListCellRendererComponent(final JList<? extends ActionCpteFi> list, final ActionCpteFi value, final int index, final boolean isSelected, boolean cellHasFocus)
		{
        	JLabel jl = new JLabel();

        	if (value != null && (!value.canEnable() || !value.hasPermission())) {
				jl.setForeground(foregroundDisabled);
				jl.setEnabled(false);
				jl.setFocusable(false);
        	} else if (isSelected) { 
                jl.setForeground(selectionForeground);
            } else {
                jl.setForeground(foreground);
            }
        	
			jl.setFont(list.getFont());
			
			if (value != null) {
				// "Name" is the key of Action.NAME; the cast assumes the action stores a String
				// there.
				jl.setText((String)value.getValue("Name"));
			}
			
			// With no badge the bare label is returned. Otherwise the badge goes WEST and the name
			// EAST, in a transparent panel.
			if (value == null || value.stringForBadge() == null) {
				return jl;
			}
			
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));// TODO mettre plus à gauche
			JLabel labelPourTab = labelPourTAB(value.stringForBadge());
			panel.add(labelPourTab, BorderLayout.WEST);
			panel.add(jl, BorderLayout.EAST);
			panel.setOpaque(false);
			
			return panel;
		}

        public JLabel labelPourTAB(String libelle) {
        	// The badge font is derived from the panel's own font, at 15 points and bold, not from
        	// the list's font.
        	Font fontNum = CompteFiPanel.this.getFont().deriveFont(15f).deriveFont(Font.BOLD);
			JLabel num = new JLabel(libelle);
			num.setPreferredSize(SIZE_NUM);
    		num.setHorizontalAlignment(JLabel.CENTER);
			num.setFont(fontNum);
			num.setForeground(COLOR_NUM);
			num.setBackground(BGCOLOR_NUM);
			num.setOpaque(true);
			return num;
		}
    }
}
