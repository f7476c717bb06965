package org.zalmerix.zutil.client.wo.table;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSKeyValueCoding;

import java.text.Format;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Colonne d'une {@link ZEOTable} : la valeur d'un chemin de clés (attribut) de chaque objet affiché du display group,
 * avec son titre, sa largeur, son alignement, son format d'affichage, sa classe, son rendu et son éditeur. Une
 * colonne éditable écrit la valeur saisie dans l'objet, ou la confie à son {@link Modifier}.
 */
public class ZEOTableModelColumn {

	/** Reçoit la valeur saisie dans une cellule de la colonne, à la place de l'écriture dans l'objet. */
	public interface Modifier {
		void setValueAtRow(Object value, int row);
	}

	protected final EODisplayGroup myDg;
	private final String attributeName;
	private final String title;
	private int preferredWidth;
	private boolean resizable = true;
	private boolean editable;
	private Class<?> columnClass = Object.class;
	private Format formatDisplay;
	private int alignment = -1;
	private TableCellRenderer tableCellRenderer;
	private TableCellEditor tableCellEditor;
	private Modifier myModifier;
	private ZEOTableModel myTableModel;

	public ZEOTableModelColumn(EODisplayGroup vDg, String vAttributeName, String vTitle) {
		this(vDg, vAttributeName, vTitle, 75);
	}

	public ZEOTableModelColumn(EODisplayGroup vDg, String vAttributeName, String vTitle, int vPreferredWidth) {
		myDg = vDg;
		attributeName = vAttributeName;
		title = vTitle;
		preferredWidth = vPreferredWidth;
	}

	/** Valeur de l'attribut de l'objet affiché à cette ligne. */
	public Object getValueAtRow(int row) {
		return NSKeyValueCoding.Utility.valueForKeyPath(myDg.displayedObjects().objectAtIndex(row), attributeName);
	}

	/** Passe la valeur au {@link Modifier} s'il y en a un, sinon l'écrit dans l'attribut de l'objet de la ligne. */
	public void setValueAtRow(Object value, int row) {
		if (myModifier != null) {
			myModifier.setValueAtRow(value, row);
		} else {
			NSKeyValueCoding.Utility.takeValueForKeyPath(myDg.displayedObjects().objectAtIndex(row), value, attributeName);
		}
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getTitle() {
		return title;
	}

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public Class<?> getColumnClass() {
		return columnClass;
	}

	public void setColumnClass(Class<?> columnClass) {
		this.columnClass = columnClass;
	}

	public Format getFormatDisplay() {
		return formatDisplay;
	}

	public void setFormatDisplay(Format formatDisplay) {
		this.formatDisplay = formatDisplay;
	}

	/** Alignement (SwingConstants), -1 : celui du rendu. */
	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public TableCellRenderer getTableCellRenderer() {
		return tableCellRenderer;
	}

	public void setTableCellRenderer(TableCellRenderer tableCellRenderer) {
		this.tableCellRenderer = tableCellRenderer;
	}

	public TableCellEditor getTableCellEditor() {
		return tableCellEditor;
	}

	public void setTableCellEditor(TableCellEditor tableCellEditor) {
		this.tableCellEditor = tableCellEditor;
	}

	/** Le modèle de la table qui affiche la colonne. */
	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}

	void setMyTableModel(ZEOTableModel myTableModel) {
		this.myTableModel = myTableModel;
	}

	public Modifier getMyModifier() {
		return myModifier;
	}

	public void setMyModifier(Modifier myModifier) {
		this.myModifier = myModifier;
	}
}
