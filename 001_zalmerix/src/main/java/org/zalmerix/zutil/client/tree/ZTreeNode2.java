package org.zalmerix.zutil.client.tree;

import com.webobjects.eocontrol.EOQualifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Nœud d'arbre associé à un objet : ses fils sont construits par {@link #refreshChilds()} (à chaque
 * {@link #invalidateNode()}) ; un qualifier dit si l'objet du nœud répond au filtre ({@link #isMatchingQualifier()}).
 * Un nœud créé avec un parent s'ajoute à ses fils et reprend son qualifier.
 */
public abstract class ZTreeNode2 implements TreeNode {

	private final ZTreeNode2 parent;
	protected final List<ZTreeNode2> childs = new ArrayList<>();
	protected EOQualifier _qualifier;
	protected boolean _isMatchingQualifier = true;

	protected ZTreeNode2(ZTreeNode2 parent) {
		this.parent = parent;
		if (parent != null) {
			parent.childs.add(this);
			_qualifier = parent._qualifier;
		}
	}

	/** Reconstruit la liste des fils. */
	protected abstract void refreshChilds();

	public abstract Object getAssociatedObject();

	/** Recalcule {@link #_isMatchingQualifier} pour le qualifier courant. */
	public void refreshMatchQualifier() {
		_isMatchingQualifier = _qualifier == null || _qualifier.evaluateWithObject(getAssociatedObject());
	}

	/** Reconstruit les fils et le filtre du nœud. */
	public void invalidateNode() {
		refreshChilds();
		refreshMatchQualifier();
	}

	public boolean isMatchingQualifier() {
		return _isMatchingQualifier;
	}

	public void setQualifier(EOQualifier qualifier) {
		_qualifier = qualifier;
		refreshMatchQualifier();
	}

	/** Le qualifier pour ce nœud et tous ses descendants. */
	public void setQualifierRecursive(EOQualifier qualifier) {
		setQualifier(qualifier);
		for (ZTreeNode2 fils : childs) {
			fils.setQualifierRecursive(qualifier);
		}
	}

	/** Chemin de la racine à ce nœud. */
	public TreePath buildTreePath() {
		return parent == null ? new TreePath(this) : parent.buildTreePath().pathByAddingChild(this);
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return childs.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return childs.size();
	}

	@Override
	public TreeNode getParent() {
		return parent;
	}

	@Override
	public int getIndex(TreeNode node) {
		return childs.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		return childs.isEmpty();
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(new ArrayList<>(childs));
	}

	@Override
	public String toString() {
		return String.valueOf(getAssociatedObject());
	}
}
