/*
 * Swing tree model for the origin hierarchy. It finds the path to a given origin, and finds a node
 * whose abbreviation contains some text. It also pushes an exercise qualifier down to every node
 * through the root, and invalidates then reloads a node so that its subtree is rebuilt.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import com.webobjects.eocontrol.EOQualifier;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.tree.ZTreeNode2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteTreeMdl extends DefaultTreeModel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteTreeMdl.class);

	private EOQualifier _qual;

	public OrigineRecetteTreeMdl(OrigineRecetteTreeNode root) {
		super(root);
	}


	public OrigineRecetteTreeMdl(OrigineRecetteTreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}


	public TreePath findOrigine(EOOrigineRecette origine) {
		// Depth-first search from the root that returns the full path to the first node holding
		// the origin.
		return find2(new TreePath(getRoot()), origine);
	}


	/**
	 * Recherche recursivement le premier noeud dont l'abreviation contient le texte, en ignorant les noeuds indiques.
	 */
	public OrigineRecetteTreeNode find(OrigineRecetteTreeNode node, String texte, ArrayList nodesToIgnore) {
		// The search is pre-order and depth-first with a case-sensitive substring test; for
		// example, the text "AB" matches the abbreviation "XABY". An ignored node is not returned,
		// but its children are still searched, so repeated calls with growing ignore lists step
		// through the matches.
		ZLogger.verbose("ignorer=" + nodesToIgnore);

		if (texte == null) {
			return null;
		}
		if (node == null) {
			node = (OrigineRecetteTreeNode) getRoot();
		}
		if (node == null) {
			return null;
		}

		// nodesToIgnore.indexOf uses equals, so a node is skipped when it equals an entry in the
		// list.
		if (nodesToIgnore.indexOf(node) < 0 && node.getOrigine().abreviation().indexOf(texte) > -1) {
			return node;
		}
		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			OrigineRecetteTreeNode result = find((OrigineRecetteTreeNode) e.nextElement(), texte, nodesToIgnore);
			if (result != null) {
				return result;
			}
		}
		return null;
	}


	private TreePath find2(TreePath parent, EOOrigineRecette origine) {

		OrigineRecetteTreeNode node = (OrigineRecetteTreeNode) parent.getLastPathComponent();
		Object o = node.getOrigine();

		// The node's origin is compared with equals, and the path is extended one child at a time,
		// so the first match in pre-order is returned.
		if (o.equals(origine)) {
			return parent;
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreeNode n = (TreeNode) e.nextElement();
			TreePath path = parent.pathByAddingChild(n);
			TreePath result = find2(path, origine);
			// Found a match
			if (result != null) {
				return result;
			}
		}
		// No match at this branch
		return null;
	}


	/**
	 * The root spreads the qualifier to its whole subtree through
	 * ZTreeNode2.setQualifierRecursive.
	 */
	public void setQualDates(EOQualifier qualRestrictionExercice) {
		_qual = qualRestrictionExercice;
		// le getroot ne renvoie jamais null, mais au cas ou...
		if (getRoot() != null) {
			((ZTreeNode2) getRoot()).setQualifierRecursive(_qual);
		}

	}

	@Override
	public void reload(TreeNode node) {
		super.reload(node);
	}


	public void invalidateNode(OrigineRecetteTreeNode node) {
		node.invalidateNode();
		// The node is invalidated before the reload, so the view redraws from its rebuilt
		// children.
		reload(node);
	}


	public OrigineRecetteTreeNode createNode(OrigineRecetteTreeNode node, EOOrigineRecette _parent, OrigineRecetteTreeNode.IOrigineRecetteTreeNodeDelegate nodeDelegate) {
		// The argument named _parent is the origin the new node wraps, and node is its parent tree
		// node.
		OrigineRecetteTreeNode node1 = new OrigineRecetteTreeNode(node, _parent, nodeDelegate);
		return node1;
	}


}
