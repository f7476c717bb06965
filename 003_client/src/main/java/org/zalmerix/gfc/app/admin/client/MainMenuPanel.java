/*
 * Builds the main panel: a single column of action buttons in the centre and, when the application
 * supplies a non-empty client message, a warning banner above it. Four user actions are kept only
 * when they resolve. LC0030 and LC0001 are always appended last. Two dropdown buttons grouping
 * further actions are then inserted at positions counted back from the end of the list. The
 * content is fixed at construction, because updateData does nothing.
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
		super();
		
        setLayout(new BorderLayout());
        add(buildLeftButtonsPanel(), BorderLayout.CENTER);
        
		// This check mirrors the one in buildClientMessagePanel, so a null panel never reaches add
		// and no empty banner slot is created.
		if (myApp.getDisplayMessageClient()!=null && myApp.getDisplayMessageClient().length()>0)
	    	add(buildClientMessagePanel(myApp.getDisplayMessageClient()), BorderLayout.NORTH);
	}

	/**
	 * Filters out null lookups so that an unavailable action produces no button.
	 */
	private final void addObjectToListIfNotNull(final Object obj, final ArrayList list) {
		if (obj!=null) {
			list.add(obj);
		}
	}

	public void updateData() throws Exception {
	}

	/**
	 * @param mes
	 * @return le panneau du message, ou null si le message est vide
	 */
	private final JPanel buildClientMessagePanel(String mes) {

		// A null or empty message gives null.
		if (mes!=null && mes.length()>0) {  
			final JPanel p = new JPanel(new BorderLayout());
			// Padding of 5 pixels above and below and 30 on each side keeps the text away from the
			// window edges.
			p.setBorder(BorderFactory.createEmptyBorder(5,30,5,30));
			final JLabel t = new JLabel(mes);
			t.setHorizontalAlignment(SwingConstants.CENTER);
			p.add(new JLabel(ZIcon.getIconForName("warning_32")), BorderLayout.WEST);
			p.add(t, BorderLayout.CENTER);
			return p;
		}
		return null;
	}

	/**
	 * Boutons et actions affectés à gauche.
	 * 
	 * @return
	 */
	private final JPanel buildLeftButtonsPanel() {

		final ArrayList actions = new ArrayList();

		addObjectToListIfNotNull(myApp.getActionbyId("ADEXER"),actions);
		addObjectToListIfNotNull(myApp.getActionbyId("ADUTA"),actions);
		addObjectToListIfNotNull(myApp.getActionbyId("ADORGAN"),actions);
		addObjectToListIfNotNull(myApp.getActionbyId("ADNATU"),actions);
		// These two are appended unfiltered and must stay the last two entries, since both
		// dropdown insertions below use indices relative to the list end. With ADORGAN and ADNATU
		// missing, the size is 4 and the first dropdown goes in at index 2.
		actions.add(myApp.getActionbyId("LC0030"));
		actions.add(myApp.getActionbyId("LC0001"));
		
		final ArrayList buttons = ZUiUtil.getButtonListFromActionList(actions);


		// Groups the three destination and origin actions under one dropdown button instead of
		// three separate buttons.
		final ArrayList listDestin = new ArrayList(3);
		listDestin.add(myApp.getActionbyId("ADACTLOD"));
		listDestin.add(myApp.getActionbyId("ADACTLOR"));
		listDestin.add(myApp.getActionbyId("ADLNOC"));
		
		ZDropDownButton bDivers = new ZDropDownButton(DESTINATION_ORIGINE_TITLE, ZIcon.getIconForName("dropdown_black_16"));
		bDivers.addActions(listDestin);
		
		// The dropdown goes right after the user actions, before LC0030 and LC0001 (index 4 with
		// all four user actions present).
		buttons.add(buttons.size() - 2, bDivers);
		
		// The initial capacity is only a sizing hint; the list grows to hold the three actions
		// added.
		final ArrayList listIM = new ArrayList(2);
		listIM.add(myApp.getActionbyId("IMADTAUX"));
		listIM.add(myApp.getActionbyId("IMADDGP"));
		
		listIM.add(myApp.getActionbyId("ADCODESERV"));
		
		ZDropDownButton b2 = new ZDropDownButton("Autres nomenclatures dépenses", ZIcon.getIconForName("dropdown_black_16"));
		b2.addActions(listIM);
		
		// Between LC0030 and LC0001 (index 6 in the full case).
		buttons.add(buttons.size() - 1, b2);
		
		final JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 15));
		// Placing the column in NORTH keeps the buttons at their preferred height; the empty
		// centre panel absorbs the remaining vertical space.
		p.add(ZUiUtil.buildGridColumn(buttons), BorderLayout.NORTH);
		// vide
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);
		return p;
	}
	

}
