/*
 * Wraps one EOPersjur as a node of a lazily built tree and makes its children from the record's
 * persjurFils relation. A node with no EOPersjur is a leaf. The delegate given to the root is
 * handed unchanged to every node created below it.
 */
package org.zalmerix.gfc.app.admin.client.persjur.ctrl;

import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOPersjur;
import org.zalmerix.zutil.client.tree.ZTreeNode2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PersjurTreeNode extends ZTreeNode2 {

    private static final Logger LOGGER = LoggerFactory.getLogger(PersjurTreeNode.class);

    private EOPersjur _persjur;

    protected final IPersjurTreeNodeDelegate _delegate;

    private boolean loaded;

    /**
     * _persjur may be null; the node then allows no children and shows an empty title.
     */
    public PersjurTreeNode(final PersjurTreeNode parentNode, final EOPersjur persjur, final IPersjurTreeNodeDelegate delegate) {

        super(parentNode);
        loaded = false;
        this._delegate = delegate;
        this._persjur = persjur;

        // Runs only after _persjur and _delegate are assigned, so anything it reads from this node
        // already sees them set.
        refreshMatchQualifier();

    }

    @Override
    public boolean getAllowsChildren() {

        return getPersjur() != null;

    }

    @Override
    protected void refreshChilds() {

        // Clearing first makes each refresh rebuild the child list instead of adding a second copy
        // of every child.
        childs.clear();

        if (getAllowsChildren()) {
            NSArray pjFils = getPersjur().persjurFils();
            for (int i = 0; i < pjFils.count(); i++) {
                EOPersjur element = (EOPersjur) pjFils.objectAtIndex(i);
                // Each child gets this node as parent and the same delegate, so one delegate
                // serves the whole subtree.
                new PersjurTreeNode(this, element, _delegate);
            }
        }
    }

    public EOPersjur getPersjur() {

        return _persjur;

    }

    public String getTitle() {

        return _persjur == null ? "" : _persjur.pjLibelle();

    }

    @Override
    public Object getAssociatedObject() {

        return _persjur;

    }

    @Override
    public void invalidateNode() {

        super.invalidateNode();
        // loaded starts false and becomes true on the first invalidation, and nothing here resets
        // it.
        loaded = true;

    }

    public final boolean isLoaded() {

        return loaded;

    }

    public interface IPersjurTreeNodeDelegate {
        int lastNiveau();

    }

}
