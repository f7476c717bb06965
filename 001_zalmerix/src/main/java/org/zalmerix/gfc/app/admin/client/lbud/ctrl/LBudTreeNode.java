/*
 * A tree node wrapping one budget entity, whose child nodes are rebuilt from the entity's child
 * entities by refreshChilds. Children are filtered by an optional qualifier, then kept only if
 * they have a per-exercise record matching an optional exercise qualifier. The survivors are
 * sorted by five organisation codes and passed through the delegate's accept test. Each new child
 * node gets this node as parent and inherits the delegate and both qualifiers, so filters set on
 * one node reach every node built beneath it.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.zutil.client.tree.ZTreeNode2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Noeud pour l'arbre des organigrammes
 */
public class LBudTreeNode extends ZTreeNode2 {

	private static final Logger LOGGER = LoggerFactory.getLogger(LBudTreeNode.class);

	/**
	 * Callback supplied by the tree owner; accept decides which child entities get a node.
	 */
	public interface ILBudTreeNodeDelegate {

		Object[] getOrganWarnings(EOEntiteBudgetaire organ);

		boolean accept(EOEntiteBudgetaire organ);
	}

	private EOEntiteBudgetaire _organ;
	private final ILBudTreeNodeDelegate _delegate;
	/**
	 * Set to true by invalidateNode and read through isLoaded.
	 */
	private boolean loaded = false;

	private EOQualifier childsQualifier;
	private EOQualifier exerciceQualifier;

	public LBudTreeNode(LBudTreeNode parentNode, EOEntiteBudgetaire organ, ILBudTreeNodeDelegate delegate) {
		super(parentNode);
		_delegate = delegate;
		_organ = organ;
		refreshMatchQualifier();
	}

	@Override
	public boolean getAllowsChildren() {
		// Levels below 4 may have children, so a level 3 node can expand while a level 4 node is a
		// leaf; a node with no entity never allows children.
		return _organ == null ? false : (_organ.orgNiveau().intValue() < 4);
	}

	@Override
	protected void refreshChilds() {
		// Existing children are dropped first, so each call rebuilds the list from current data.
		childs.clear();
		if (getAllowsChildren()) {
			NSArray organFils = EOSortOrdering.sortedArrayUsingKeyOrderArray(
					getEnfants(),
					new NSArray(new Object[] {
							EOEntiteBudgetaire.SORT_ORG_UNIV_ASC,
							EOEntiteBudgetaire.SORT_ORG_ETAB_ASC,
							EOEntiteBudgetaire.SORT_ORG_UB_ASC,
							EOEntiteBudgetaire.SORT_ORG_CR_ASC,
							EOEntiteBudgetaire.SORT_ORG_SOUSCR_ASC
					}));
			for (int i = 0; i < organFils.count(); i++) {
				EOEntiteBudgetaire element = (EOEntiteBudgetaire) organFils.objectAtIndex(i);

				if (_delegate.accept(element)) {
					LBudTreeNode tren = new LBudTreeNode(this, element, _delegate);
					// Both qualifiers are copied onto each child so filtering stays the same at
					// every depth.
					tren.setChildsQualifier(getChildsQualifier());
					tren.setExerciceQualifier(exerciceQualifier);
				}
			}
		}
	}
	
	/**
	 * Example: of five children, two pass childsQualifier and one of those has a record for the
	 * exercise, so one entity is returned; without exerciceQualifier the filtered list is returned
	 * unchanged.
	 */
	private NSArray getEnfants() {

		NSArray<EOEntiteBudgetaire> childs = null;
		if (getChildsQualifier() != null) {
			childs = EOQualifier.filteredArrayWithQualifier(getOrgan().entiteBudgetaireFils(), getChildsQualifier());
		} else {
			childs = getOrgan().entiteBudgetaireFils();
		}

		List<EOEntiteBudgetaire> entiteBudgetaires = new ArrayList<EOEntiteBudgetaire>();
		if (exerciceQualifier != null) {
			for (EOEntiteBudgetaire eoEntiteBudgetaire : childs) {
				if (eoEntiteBudgetaire.toEntiteBudgetaireExercices(exerciceQualifier).size() != 0) {
					entiteBudgetaires.add(eoEntiteBudgetaire);
				}
			}
			return new NSArray(entiteBudgetaires);
		}
		return childs;

	}

	@Override
	public void invalidateNode() {
		super.invalidateNode();
		loaded = true;
	}

	public EOEntiteBudgetaire getOrgan() {
		return _organ;
	}

	@Override
	public Object getAssociatedObject() {
		return getOrgan();
	}

	public String getTitle() {
		return _organ.getShortString();
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public EOQualifier getChildsQualifier() {
		return childsQualifier;
	}

	public void setChildsQualifier(EOQualifier childsQualifier) {
		this.childsQualifier = childsQualifier;
	}

	public void setExerciceQualifier(EOQualifier exerciceQualifier) {
		this.exerciceQualifier = exerciceQualifier;
	}
}
