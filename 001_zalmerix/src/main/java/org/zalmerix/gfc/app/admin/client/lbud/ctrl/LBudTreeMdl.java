package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

import com.webobjects.eocontrol.EOQualifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;

/**
 * Modèle de l'arbre des entités budgétaires. Les fils d'un nœud sont construits à la demande (au dépliage, à la
 * recherche) ; les nœuds créés par le modèle reçoivent son filtre d'exercice.
 */
public class LBudTreeMdl extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	private final EOQualifier exerciceQualifier;

	/** @param exerciceQualifier filtre des lignes d'exercice des entités montrées (null : toutes) */
	public LBudTreeMdl(LBudTreeNode root, boolean asksAllowsChildren, EOQualifier exerciceQualifier) {
		super(root, asksAllowsChildren);
		this.exerciceQualifier = exerciceQualifier;
	}

	public LBudTreeNode createNode(LBudTreeNode parent, EOEntiteBudgetaire organ, LBudTreeNode.ILBudTreeNodeDelegate delegate) {
		LBudTreeNode node = new LBudTreeNode(parent, organ, delegate);
		node.setExerciceQualifier(exerciceQualifier);
		return node;
	}

	/** Construit les fils du nœud (s'ils ne l'étaient pas) et les affiche. */
	public void invalidateNode(LBudTreeNode node) {
		node.invalidateNode();
		reload(node);
	}

	/** Le chemin du nœud de l'entité, en construisant les fils de ses ancêtres ; null si elle n'est pas dans l'arbre. */
	public TreePath findOrgan(EOEntiteBudgetaire organ) {
		LinkedList<EOEntiteBudgetaire> ancetres = new LinkedList<>();
		for (EOEntiteBudgetaire eb = organ; eb != null; eb = eb.entiteBudgetairePere()) {
			ancetres.addFirst(eb);
		}
		LBudTreeNode node = (LBudTreeNode) getRoot();
		if (node == null || ancetres.isEmpty() || ancetres.removeFirst() != node.getOrgan()) {
			return null;
		}
		TreePath path = new TreePath(node);
		for (EOEntiteBudgetaire eb : ancetres) {
			if (!node.isLoaded()) {
				invalidateNode(node);
			}
			LBudTreeNode fils = null;
			for (Enumeration e = node.children(); e.hasMoreElements() && fils == null;) {
				LBudTreeNode n = (LBudTreeNode) e.nextElement();
				fils = n.getOrgan() == eb ? n : null;
			}
			if (fils == null) {
				return null;
			}
			node = fils;
			path = path.pathByAddingChild(node);
		}
		return path;
	}

	/**
	 * Le premier nœud (en profondeur) dont le code ou le libellé contient le texte, hors des nœuds à ignorer ; avec
	 * {@code charger}, les fils pas encore construits le sont pour la recherche.
	 */
	public LBudTreeNode find(LBudTreeNode node, String texte, ArrayList nodesToIgnore, boolean charger) {
		if (texte == null) {
			return null;
		}
		if (node == null) {
			node = (LBudTreeNode) getRoot();
		}
		if (node == null) {
			return null;
		}
		EOEntiteBudgetaire organ = node.getOrgan();
		if (nodesToIgnore.indexOf(node) < 0
				&& (String.valueOf(organ.getShortString()).contains(texte) || String.valueOf(organ.orgLibelle()).contains(texte))) {
			return node;
		}
		if (charger && !node.isLoaded()) {
			invalidateNode(node);
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			LBudTreeNode result = find((LBudTreeNode) e.nextElement(), texte, nodesToIgnore, charger);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/** Le filtre (entités barrées) de tous les nœuds. */
	public void setQualDatesEb(EOQualifier qualifier) {
		if (getRoot() != null) {
			((LBudTreeNode) getRoot()).setQualifierRecursive(qualifier);
		}
	}
}
