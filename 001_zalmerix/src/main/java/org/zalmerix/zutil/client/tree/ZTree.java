package org.zalmerix.zutil.client.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Arbre qui sait déplier (ou replier) d'un coup tous les nœuds d'un niveau.
 */
public class ZTree extends JTree {

	private static final long serialVersionUID = 1L;

	public ZTree(TreeModel model) {
		super(model);
	}

	/** Déplie (ou replie) tous les nœuds du niveau donné (la racine est au niveau 0) et ceux qui les précèdent. */
	public void expandAllObjectsAtLevel(int niveau, boolean expand) {
		if (getModel().getRoot() instanceof TreeNode racine) {
			parcourir(new TreePath(racine), 0, niveau, expand);
		}
	}

	private void parcourir(TreePath chemin, int profondeur, int niveau, boolean expand) {
		TreeNode noeud = (TreeNode) chemin.getLastPathComponent();
		if (profondeur < niveau) {
			for (int i = 0; i < noeud.getChildCount(); i++) {
				parcourir(chemin.pathByAddingChild(noeud.getChildAt(i)), profondeur + 1, niveau, expand);
			}
		}
		if (profondeur <= niveau && !noeud.isLeaf()) {
			if (expand) {
				expandPath(chemin);
			} else if (profondeur == niveau) {
				collapsePath(chemin);
			}
		}
	}
}
