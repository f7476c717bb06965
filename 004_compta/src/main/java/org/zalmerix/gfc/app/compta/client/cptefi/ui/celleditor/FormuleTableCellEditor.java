/*
 * Edits a formula cell in a table with a multi-line text area that wraps at word boundaries. Each
 * key typed and each focus gain resizes the area to its preferred size and moves it up so it stays
 * inside its parent's height. getTableCellEditorComponent loads the formula when the value is a
 * FormuleSet, and otherwise clears and disables the area. Losing focus is handed to a callback
 * supplied by the caller, which receives the text area.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.celleditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;

/**
 * Editeur de cellule pour la saisie d'une formule, dans une zone de texte multiligne.
 */
public class FormuleTableCellEditor extends AbstractCellEditor
	implements TableCellEditor {
	
	private static final long serialVersionUID = 3939552787446794327L;
	private JTextArea textArea = new JTextArea();

	/**
	 * The callback runs on every focus loss; nothing in this class calls stopCellEditing.
	 */
	public FormuleTableCellEditor(Consumer<JTextArea> focusLost) {
		textArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent e) {
				resizeBounds();
			}
        });
		
		textArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				resizeBounds();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				focusLost.accept(textArea);
			}
		});
	}
	
	/**
	 * Needs the area to have a parent, since its size is read. Example: parent height 200 and
	 * preferred height 80 give maxStartY 120, so an area at y=150 moves to 120 and one at y=50
	 * stays put.
	 */
	private void resizeBounds() {
		final Dimension dimension = textArea.getPreferredSize();
		final Point point = textArea.getLocation();

		final double maxStartY = textArea.getParent().getSize().getHeight() - dimension.getHeight();
		final double y = point.getY() < maxStartY ? point.getY() : maxStartY;
		final Point newPoint = new Point(point.x, (int) y);
		final Rectangle rectangle = new Rectangle(newPoint, dimension);

		textArea.setBounds(rectangle);
    }
	
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value,
            final boolean isSelected, final int rowIndex, final int vColIndex) {
    	
    	textArea.setWrapStyleWord(true);
    	textArea.setLineWrap(true);
    	
        if (null != value && value instanceof LigneDescripteur.FormuleSet) {
        		final LigneDescripteur.FormuleSet formule = (LigneDescripteur.FormuleSet) value;
        		textArea.setText(formule.getFormule().getFormule());
        		textArea.setEnabled(true);
        	} else {
        		textArea.setText("");
        		textArea.setEnabled(false);
        }

        return textArea;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the plain text, not a FormuleSet, so the table model receives a String.
        return textArea.getText();
    }
}
