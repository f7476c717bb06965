/*
 * Builds the main window's content: a column of buttons for administration actions looked up by
 * identifier, with a warning banner above it when the application has a non-empty client message.
 * The first four actions are optional and skipped when missing, and their count decides where two
 * drop-down buttons are inserted among the plain buttons. Everything is built once in the
 * constructor; updateData does nothing.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZDropDownButton;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainMenuPanel extends ZAbstractPanel {
 	private static final Logger LOGGER = LoggerFactory.getLogger(MainMenuPanel.class);

 	private static final String DESTINATION_ORIGINE_TITLE = "Destinations dépenses & origines recettes";

 	private final ApplicationClient myApp = (ApplicationClient)EOApplication.sharedApplication();
    
    public MainMenuPanel() {
        setLayout(new BorderLayout());
        add(buildLeftButtonsPanel(), BorderLayout.CENTER);

        // The same non-empty check is repeated in buildClientMessagePanel, so the null it can
        // return is never passed to add here.
        if (myApp.getDisplayMessageClient() != null && myApp.getDisplayMessageClient().length() > 0) {
             add(buildClientMessagePanel(myApp.getDisplayMessageClient()), BorderLayout.NORTH);
        }

    }

    @SuppressWarnings("unchecked")
    private final void addObjectToListIfNotNull(final Object obj, final ArrayList list) {
        if (obj != null) {
            list.add(obj);
        }
    }


    public void updateData() throws Exception {
    }

    
    private final JPanel buildClientMessagePanel(final String mes) {
        if (mes != null && mes.length() > 0) {
            final JPanel p = new JPanel(new BorderLayout());
            p.setBorder(BorderFactory.createEmptyBorder(5, 30, 5, 30));
            final JLabel t = new JLabel(mes);
            t.setHorizontalAlignment(SwingConstants.CENTER);
            p.add(new JLabel(ZIcon.getIconForName("warning_32")), BorderLayout.WEST);
            p.add(t, BorderLayout.CENTER);
            return p;
        }
        // Returns null for a null or empty message; the constructor only calls this with a
        // non-empty one.
        return null;
    }

    private final JPanel buildLeftButtonsPanel() {

        // Construction via ZActions
        final ArrayList actions = new ArrayList();
        addObjectToListIfNotNull(myApp.getActionbyId("ADEXER"), actions);
        addObjectToListIfNotNull(myApp.getActionbyId("ADUTA"), actions);
        addObjectToListIfNotNull(myApp.getActionbyId("ADORGAN"), actions);
        addObjectToListIfNotNull(myApp.getActionbyId("ADNATU"), actions);
        // Taken before the two fixed actions are added, so it counts only the optional actions
        // actually found; for example, if ADORGAN is missing, nbOptional is 3 and LC0030 sits at
        // index 3.
        final int nbOptional = actions.size();
        // Unlike the optional ones, these two are added even when the lookup returns null.
        actions.add(myApp.getActionbyId("LC0030"));
        actions.add(myApp.getActionbyId("LC0001"));
        // The insertion indexes below count positions in buttons, so they match the action
        // positions only if one button comes out per action.
        final ArrayList buttons = ZUiUtil.getButtonListFromActionList(actions);

        // Destinations dépenses & origines recettes
        final ArrayList listDestin = new ArrayList(3);
        listDestin.add(myApp.getActionbyId("ADACTLOD"));
        listDestin.add(myApp.getActionbyId("ADACTLOR"));
        final ZDropDownButton bDivers = new ZDropDownButton(DESTINATION_ORIGINE_TITLE, ZIcon.getIconForName("dropdown_black_16"));
        bDivers.addActions(listDestin);
        // The drop-down goes after the optional buttons that were actually added.
        buttons.add(nbOptional, bDivers);

        // Autres nomenclatures Dépenses
        final ArrayList listIM = new ArrayList(2);
        listIM.add(myApp.getActionbyId("IMADTAUX"));
        listIM.add(myApp.getActionbyId("IMADDGP"));
        // The list is created with capacity 2 but holds three actions; ArrayList grows as needed,
        // so the capacity is only a hint.
        listIM.add(myApp.getActionbyId("ADCODESERV"));
        final ZDropDownButton b2 = new ZDropDownButton("Autres nomenclatures dépenses", ZIcon.getIconForName("dropdown_black_16"));
        // Worked case with all four optional actions: buttons starts as ADEXER, ADUTA, ADORGAN,
        // ADNATU, LC0030, LC0001; bDivers goes to index 4 and b2 to index 6, so the list ends
        // ADNATU, bDivers, LC0030, b2, LC0001.
        b2.addActions(listIM);
        // The index counts the drop-down already inserted, so this one lands after the first
        // button that follows the optional ones.
        buttons.add(nbOptional + 2, b2);

        final JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 15));
        // The grid sits in NORTH at its preferred height, and the empty centre panel takes the
        // remaining space so the buttons stay at the top.
        p.add(ZUiUtil.buildGridColumn(buttons), BorderLayout.NORTH);
        p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
        return p;
    }
}
