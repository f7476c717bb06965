/*
 * Tree node for one analytic code whose children are built from the code's valid sub-codes, sorted
 * by code and filtered by the delegate's accept. The delegate also sets the deepest level that may
 * have children, so the tree stops there. loaded becomes true once invalidateNode has rebuilt the
 * children.
 */
package org.zalmerix.gfc.app.admin.client.canal.ctrl;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.tree.ZTreeNode2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CanalTreeNode extends ZTreeNode2 {

	private static final Logger LOGGER = LoggerFactory.getLogger(CanalTreeNode.class);

	private EOCodeAnalytique _codeAnalytique;

	protected final ICanalTreeNodeDelegate _delegate;
	private boolean loaded = false;

	public CanalTreeNode(CanalTreeNode parentNode, EOCodeAnalytique codeAnalytique, ICanalTreeNodeDelegate delegate) {
		super(parentNode);
		_delegate = delegate;
		_codeAnalytique = codeAnalytique;
	}

	@Override
	public boolean getAllowsChildren() {
		// A node without a code has no children; otherwise, with lastNiveau 3, a level-2 code may
		// have children and a level-3 code is a leaf.
		return getCodeAnalytique() == null ? false: getCodeAnalytique().canNiveau().intValue() < _delegate.lastNiveau();
	}

	@Override
	protected void refreshChilds() {

		// Clearing first means each refresh rebuilds the list from scratch instead of appending
		// duplicates.
		childs.clear();

		if (getAllowsChildren()) {

			final NSArray canFils = EOSortOrdering.sortedArrayUsingKeyOrderArray(getCodeAnalytique().codeAnalytiqueFilsValide(), new NSArray(new Object[] {
					EOCodeAnalytique.SORT_CAN_CODE_ASC
			}));

			ZLogger.verbose("Fils de " + getCodeAnalytique().canCode() + canFils.count());
			for (int i = 0; i < canFils.count(); i++) {
				final EOCodeAnalytique element = (EOCodeAnalytique) canFils.objectAtIndex(i);
				if (_delegate.accept(element)) {
					// The new node receives this node as parent and is not kept otherwise;
					// rejected sub-codes get no node, and so neither do their descendants.
					new CanalTreeNode(this, element, _delegate);
				}
			}
		}

	}

	
	
	@Override
	public void invalidateNode() {
	    super.invalidateNode();
	    // invalidateNode rebuilds the children (refreshChilds), so the node counts as loaded.
	    loaded = true;
	}

	public EOCodeAnalytique getCodeAnalytique() {
		return _codeAnalytique;
	}

	public String getTitle() {
		return _codeAnalytique == null ? "" : _codeAnalytique.canCode();
	}

	@Override
	public Object getAssociatedObject() {
		return _codeAnalytique;
	}
	
	public final boolean isLoaded() {
	    return loaded;
	}

    public interface ICanalTreeNodeDelegate {
		int lastNiveau();
		boolean accept(EOCodeAnalytique codeAnalytique);
	}

}
