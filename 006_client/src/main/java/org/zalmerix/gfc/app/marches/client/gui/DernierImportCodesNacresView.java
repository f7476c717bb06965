/*
 * Shows the result of the last NACRES code import in a dialog: the import date above a separator,
 * the description as read-only scrolling text and a Fermer button. The constructor builds the
 * content from the representation it is given, packs and centres the window. The Fermer action and
 * the window's close button both dispose the dialog.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailConstantes;
import org.zalmerix.gfc.app.marches.common.representation.admin.DernierImportCodesNacresRepresentation;

public class DernierImportCodesNacresView extends JDialog {

    private static final long serialVersionUID = 89836698816664198L;
    
    private JComponent myContentPane;

    /**
     * The representation must be non-null, since createUI reads its date and description at once.
     * The dialog does not refresh them afterwards.
     */
    public DernierImportCodesNacresView(Frame parent, boolean modal, DernierImportCodesNacresRepresentation dernierImportCodesNacres) {
        super(parent, modal);
        this.myContentPane = this.createUI(dernierImportCodesNacres);
        this.myContentPane.setOpaque(true);
        this.setContentPane(myContentPane);
        this.pack();
        this.centerWindow();
    }
    
	/**
	 * Also sets the dialog's close behaviour, title and minimum size, before the constructor
	 * packs. So with the 600-pixel preferred content width and the 700-pixel minimum, the packed
	 * window comes out at least 700 wide.
	 */
	private JPanel createUI(DernierImportCodesNacresRepresentation dernierImportCodesNacres) {
        JPanel mainContainer = new JPanel(new BorderLayout());
        JPanel containerDate = new JPanel(new BorderLayout());
        // A 1 by 1 GridLayout makes the single child, here the scroll pane, fill the whole panel.
        JPanel panelLogs = new JPanel(new GridLayout(1, 1, 5, 5));
        JPanel panelBouton = new JPanel(new GridLayout(1, 1, 5, 5));
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Résultat dernier import codes NACRES");
        setMinimumSize(new Dimension(700, 280));
        
        JLabel labelDate = new JLabel(String.format("Date du dernier import : %s", dernierImportCodesNacres.dateFormattee()));
        
        JSeparator jSeparator = new JSeparator();
        
        containerDate.add(labelDate, BorderLayout.NORTH);
        containerDate.add(jSeparator, BorderLayout.SOUTH);
        
        JTextArea textAreaLogs = new JTextArea(dernierImportCodesNacres.getDescription());
        textAreaLogs.setEditable(false);
        textAreaLogs.setBackground(CocktailConstantes.BG_COLOR_LIGHTER_GREY);
        panelLogs.add(new JScrollPane(textAreaLogs));
        
        JButton btnFermer = new JButton(new ActionListenerFermer());
        panelBouton.add(btnFermer);
        
        mainContainer.add(containerDate, BorderLayout.NORTH);
        mainContainer.add(panelLogs, BorderLayout.CENTER);
        mainContainer.add(panelBouton, BorderLayout.SOUTH);
        mainContainer.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainContainer.setPreferredSize(new Dimension(600, 400));
        
        return mainContainer;
	}

    /**
     * Centres on the bounds of the screen configuration the dialog uses. For example, a 1920 by
     * 1080 screen and a 700 by 430 dialog give (960-350, 540-215) = (610, 325). It must run after
     * pack, so that getSize is not zero.
     */
    public final void centerWindow() {
        int screenWidth = (int) this.getGraphicsConfiguration().getBounds().getWidth();
        int screenHeight = (int) this.getGraphicsConfiguration().getBounds().getHeight();
        this.setLocation(screenWidth/2 - (int) this.getSize().getWidth()/2, screenHeight/2 - (int) this.getSize().getHeight()/2);
    }
    
    /**
     * Being an inner class, dispose() in actionPerformed acts on the enclosing dialog. The name,
     * icon and tooltip set here are picked up by the JButton built from this action.
     */
    public class ActionListenerFermer extends AbstractAction {
    	
        private static final long serialVersionUID = 4484484520078804333L;

		public ActionListenerFermer() {
            super("Fermer");
            putValue(SMALL_ICON, CocktailConstantes.ICON_CLOSE);
            putValue(SHORT_DESCRIPTION, "Fermer");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
}
