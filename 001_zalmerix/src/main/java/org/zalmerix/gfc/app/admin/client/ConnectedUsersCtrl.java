/*
 * Shows a dialog listing the users currently connected to the application, as reported by the
 * server. The constructor builds MyPanel, which stacks a title and explanation at the top, a
 * ConnectedUsersPanel in the centre and a close button at the bottom. The centre panel gets its
 * rows through ConnectedUsersPanelListener, which asks the server through ServerCallUser with this
 * controller's editing context. CommonCtrl reads the window title, size and content from title(),
 * defaultDimension() and mainPanel().
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.remotecall.ServerCallUser;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectedUsersCtrl extends CommonCtrl {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectedUsersCtrl.class);
    private static final Dimension WINDOW_DIMENSION = new Dimension(370, 380);
    private static final Dimension BUTTONS_DIMENSION = new Dimension(120, 20);
    private static final String TITLE = "Liste des utilisateurs connectés";

    /**
     * Set by the MyPanel constructor, not here; createCommentaireUI and updateData read it, so
     * they only work once that constructor has assigned it.
     */
    private ZAbstractPanel myPanel;
    /**
     * Built once in the constructor and returned by mainPanel(), so every call hands back the same
     * panel.
     */
    private MyPanel myPanel2;

    private Action actionClose = new ActionClose();

    public ConnectedUsersCtrl(EOEditingContext editingContext) {
        super(editingContext);
        myPanel2 = new MyPanel();
    }

    /**
     * Panel du haut
     */
    private final JPanel createCommentaireUI() {
        JLabel titre = new JLabel("Liste des utilisateurs connectés");
        // The fonts derive from the list panel's font (12 pt bold for the title, 11 pt for the
        // text), so myPanel must already exist when this runs.
        titre.setFont(myPanel.getFont().deriveFont(12f).deriveFont(Font.BOLD));

        JTextArea tmpTextArea = new JTextArea("Les utilisateurs listés ci-dessous sont actuellement connectés à l'application.");
        Color bgcol = Color.decode("#FFFFFF");
        tmpTextArea.setFont(myPanel.getFont().deriveFont(11f));
        tmpTextArea.setEditable(false);
        tmpTextArea.setAlignmentX(2.0f);

        JPanel tmpJPanel = new JPanel();
        tmpJPanel.setLayout(new BorderLayout());
        // The white matte border matches the white background, so the 5-pixel margin blends into
        // the header.
        tmpJPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, bgcol));
        tmpJPanel.setBackground(bgcol);
        // A width of 1 lets BorderLayout stretch the header across the dialog while the height
        // stays 40 pixels; the minimum size pins that height.
        tmpJPanel.setPreferredSize(new Dimension(1, 40));
        tmpJPanel.setMinimumSize(tmpJPanel.getPreferredSize());
        tmpJPanel.add(Box.createRigidArea(new Dimension(1, 40)), BorderLayout.BEFORE_LINE_BEGINS);
        tmpJPanel.add(titre, BorderLayout.PAGE_START);
        tmpJPanel.add(tmpTextArea, BorderLayout.CENTER);

        return tmpJPanel;

    }


    private JPanel buildDefaultButtonsPanel() {

        // The glue before the button pushes it to the right, and the 25x30 rigid area after it
        // keeps a gap from the right edge.
        Box tmpBox = Box.createHorizontalBox();
        tmpBox.add(Box.createRigidArea(new Dimension(2, 40)));
        tmpBox.add(Box.createHorizontalGlue());

        // Option Fermer
        if (actionClose() != null) {
            JButton closeButton = new JButton(actionClose());
            closeButton.setPreferredSize(BUTTONS_DIMENSION);
            closeButton.setMinimumSize(BUTTONS_DIMENSION);
            closeButton.setHorizontalAlignment(SwingConstants.LEFT);
            closeButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            tmpBox.add(closeButton);
            tmpBox.add(Box.createRigidArea(new Dimension(25, 30)));
        }

        JPanel tmpJPanel = new JPanel(new BorderLayout());
        tmpJPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        tmpJPanel.setPreferredSize(new Dimension(1, 40));
        tmpJPanel.setMinimumSize(tmpJPanel.getPreferredSize());
        // The empty centre panel takes the spare width, so the button box stays at the line end.
        tmpJPanel.add(new JPanel(), BorderLayout.CENTER);
        tmpJPanel.add(tmpBox, BorderLayout.LINE_END);
        return tmpJPanel;
    }


    private Action actionClose() {
        return actionClose;
    }


    /**
     * Each getData call makes a fresh server request for the connected users; selection changes
     * and double-clicks are ignored.
     */
    private final class ConnectedUsersPanelListener implements ConnectedUsersPanel.IConnectedUsersPanelListener {
        public NSArray getData() {
            return ServerCallUser.clientSideRequestGetConnectedUsers(getEditingContext());
        }
        public void onSelectionChanged() {
        }
        public void onDbClick() {
        }
    }


    public final class ActionClose extends AbstractAction {
        public ActionClose() {
            super("Fermer");
            this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }
        public void actionPerformed(final ActionEvent e) {
            // Closing goes through the dialog's cancel handler, so it takes the same path as
            // cancelling.
            getMyDialog().onCancelClick();
        }
    }


    public String title() {
        return TITLE;
    }

    @Override
    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    @Override
    public ZAbstractPanel mainPanel() {
        return myPanel2;
    }


    private final class MyPanel extends ZAbstractPanel {

        public MyPanel() {
            super(new BorderLayout());
            // Order matters: myPanel is assigned here before createCommentaireUI runs two lines
            // below, since that method reads myPanel's font.
            myPanel = new ConnectedUsersPanel(new ConnectedUsersPanelListener());
            add(myPanel, BorderLayout.CENTER);
            add(createCommentaireUI(), BorderLayout.NORTH);
            add(buildDefaultButtonsPanel(), BorderLayout.SOUTH);
        }


        public void updateData() throws Exception {
            // Updating delegates to the inner ConnectedUsersPanel.
            myPanel.updateData();
        }

    }




}
