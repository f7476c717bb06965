/*
 * Gives each non-null key a color and keeps it in a map, so a key keeps its color. New keys take
 * the next of 13 light shades in list order, from a pool that is refilled once it is empty.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;

public class ColorPicker {
	
	private HashMap<Object, Color> colorsBy=new HashMap<Object, Color>();
	
	private static final List<Colors> COLORS = Arrays.asList(new Colors[] {
			Colors.red_100,
			Colors.amber_100,
			Colors.blue_100,
			Colors.blue_grey_100,
			Colors.brown_100,
			Colors.cyan_100,
			Colors.deep_orange_100,
			Colors.deep_purple_100,
			Colors.green_100,
			Colors.grey_100,
			Colors.indigo_100,
			Colors.light_blue_100,
			Colors.lime_100
	});
	
	private ArrayList<Colors> possibleColors;
    
    public ColorPicker() {
    	resetColors();
    }
    
    private Color popColor() {
    	// Once 13 distinct keys have been served, the pool is empty and is refilled,
    	// so colors are reused in list order.
    	if (possibleColors.isEmpty()) {
    		resetColors();
    	}
    	Colors c = possibleColors.get(0);
    	Color cc = c.asColor();
		possibleColors.remove(0);
    	return cc;
    }
    
    /**
     * A null key returns null and is not stored, so it uses no color from the pool.
     */
    public Color getColor(Object o) {
    	if (o == null) {
    		return null;
    	}
    	Color color = colorsBy.get(o);
    	
    	if (color == null) {
    		color = popColor();
        	colorsBy.put(o, color);
    	}
		
    	return color;
    }
    
    /**
     * Only refills the pool; colors already given stay in the map, so later keys can share a color
     * with earlier ones.
     */
    public void resetColors () {
    	possibleColors=new ArrayList<Colors>(COLORS);
    }
}
