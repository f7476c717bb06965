/*
 * Describes one table column: the bean property it shows, its title, alignment, width,
 * editability, display format and renderer. Every field except the renderer is fixed at
 * construction. The two shorter constructors pass through to the full one, defaulting to not
 * editable, with no format and no renderer.
 */
package org.zalmerix.application.client.swing.jtable;

import java.text.Format;

import javax.swing.table.TableCellRenderer;

/**
 * Colonne d'une {@link BeanJTable} : la propriété du bean affichée, le titre, l'alignement (SwingConstants), la
 * largeur, et en option l'édition, le format d'affichage et le rendu.
 */
public class BeanTableModelColumnInfo implements BeanTableModel.ColumnInformation {

	private final String propriete;
	private final String titre;
	/**
	 * A SwingConstants value; BeanJTable applies it only when it is non-null and not negative.
	 */
	private final Integer alignement;
	private final Integer largeur;
	private final boolean editable;
	/**
	 * BeanJTable applies this format only to non-null values, after turning a CktlGFCDate into a
	 * date.
	 */
	private final Format format;
	/**
	 * BeanJTable reads this only when it builds its columns, so setting it later changes nothing
	 * until the columns are created again.
	 */
	private TableCellRenderer renderer;

	public BeanTableModelColumnInfo(String propriete, String titre, Integer alignement, Integer largeur) {
		this(propriete, titre, alignement, largeur, false, null, null);
	}

	public BeanTableModelColumnInfo(String propriete, String titre, Integer alignement, Integer largeur, boolean editable, Format format) {
		this(propriete, titre, alignement, largeur, editable, format, null);
	}

	public BeanTableModelColumnInfo(String propriete, String titre, Integer alignement, Integer largeur, boolean editable, Format format,
			TableCellRenderer renderer) {
		this.propriete = propriete;
		this.titre = titre;
		this.alignement = alignement;
		this.largeur = largeur;
		this.editable = editable;
		this.format = format;
		this.renderer = renderer;
	}

	public String getPropriete() {
		return propriete;
	}

	public String getTitre() {
		return titre;
	}

	@Override
	public Integer getAlignement() {
		return alignement;
	}

	public Integer getLargeur() {
		return largeur;
	}

	public boolean isEditable() {
		return editable;
	}

	public Format getFormat() {
		return format;
	}

	public TableCellRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
	}
}
