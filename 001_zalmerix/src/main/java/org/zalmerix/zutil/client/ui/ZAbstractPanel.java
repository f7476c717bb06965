/*
 * Base panel with no layout or data work of its own: each constructor passes its layout and
 * double-buffering choice straight to JPanel, and the hooks onBeforeShow and updateData do nothing
 * until a subclass overrides them.
 */
package org.zalmerix.zutil.client.ui;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZAbstractPanel extends JPanel implements IZPanel, IZDataComponent {
    private static final long serialVersionUID = -6460034635840330919L;
    /**
     * Journaliseur associé.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ZAbstractPanel.class);


    public ZAbstractPanel(final boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public ZAbstractPanel(final LayoutManager layout, final boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public ZAbstractPanel() {
        super();
    }
    
    public ZAbstractPanel(LayoutManager layout) {
    	super(layout);
    }

	/**
	 * Cette méthode est appelée juste avant d'afficher le panel.
	 */
	public void onBeforeShow() {
		
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateData() throws Exception {
    	
    }
    
	/**
	 * Puts a one-pixel line border of the given colour on the component, replacing any border it
	 * already had, so its bounds show on screen.
	 */
	public static void setDebugBorder(JComponent comp, Color col) {
		Border border = BorderFactory.createLineBorder(col);
		comp.setBorder(border);
	}
    

}
