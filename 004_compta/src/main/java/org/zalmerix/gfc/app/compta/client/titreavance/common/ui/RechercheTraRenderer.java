package org.zalmerix.gfc.app.compta.client.titreavance.common.ui;

import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;

/**
 * Rendu des cellules de la liste des titres de recette d'avance (texte formaté de la colonne).
 */
public class RechercheTraRenderer extends BeanDefaultTexteTableCellRenderer {

	private static final long serialVersionUID = 1L;
}
