package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.eocontrol.EOQualifier;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.zutil.client.tree.ZTreeNode2;

/**
 * Modèle de l'arbre des destinations de dépenses : recherche d'une destination et par abréviation, filtre d'exercice
 * appliqué à tous les nœuds.
 */
public class DestinTreeMdl extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	public DestinTreeMdl(DestinTreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	/** Le chemin du premier nœud (en profondeur) de cette destination, null s'il n'y en a pas. */
	public TreePath findDestination(EODestinationDepense destination) {
		return getRoot() == null ? null : find2(new TreePath(getRoot()), destination);
	}

	private TreePath find2(TreePath parent, EODestinationDepense destination) {
		DestinTreeNode node = (DestinTreeNode) parent.getLastPathComponent();
		if (destination.equals(node.getDestination())) {
			return parent;
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreePath result = find2(parent.pathByAddingChild(e.nextElement()), destination);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/** Le premier nœud (en profondeur) dont l'abréviation contient le texte, hors des nœuds à ignorer. */
	public DestinTreeNode find(DestinTreeNode node, String texte, ArrayList nodesToIgnore) {
		if (texte == null) {
			return null;
		}
		if (node == null) {
			node = (DestinTreeNode) getRoot();
		}
		if (node == null) {
			return null;
		}
		if (nodesToIgnore.indexOf(node) < 0 && node.getDestination().abreviation().indexOf(texte) > -1) {
			return node;
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			DestinTreeNode result = find((DestinTreeNode) e.nextElement(), texte, nodesToIgnore);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/** Le filtre de tous les nœuds. */
	public void setQualDates(EOQualifier qualifier) {
		if (getRoot() != null) {
			((ZTreeNode2) getRoot()).setQualifierRecursive(qualifier);
		}
	}

	/** Reconstruit les fils du nœud et les affiche. */
	public void invalidateNode(DestinTreeNode node) {
		node.invalidateNode();
		reload(node);
	}

	public DestinTreeNode createNode(DestinTreeNode parent, EODestinationDepense destination, DestinTreeNode.IDestinTreeNodeDelegate delegate) {
		return new DestinTreeNode(parent, destination, delegate);
	}
}
