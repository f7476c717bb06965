/*
 * Tree node wrapping one origin, with children built from the origin's child origins.
 * refreshChilds sorts them by display order, keeps only those active on the node's exercise
 * qualifier and accepted by the delegate, and gives each child the same delegate and qualifier.
 * The delegate's lastNiveau limits how deep the tree may go. A separate match flag records whether
 * the origin has a yearly record satisfying the qualifier set through the tree.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.zutil.client.tree.ZTreeNode2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrigineRecetteTreeNode extends ZTreeNode2 {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteTreeNode.class);

	private EOOrigineRecette origine;
	/**
	 * One delegate is shared by the whole subtree, because each child is constructed with this
	 * same instance.
	 */
	protected final IOrigineRecetteTreeNodeDelegate delegate;
	/**
	 * Copied into each child built by refreshChilds; when null, children are not filtered by
	 * exercise.
	 */
	private EOQualifier exerciceQualifier;


	/**
	 * Un noeud de l'arbre des origines recette.
	 */
	public OrigineRecetteTreeNode(OrigineRecetteTreeNode parentNode, EOOrigineRecette origine, IOrigineRecetteTreeNodeDelegate delegate) {
		super(parentNode);
		this.delegate = delegate;
		this.origine = origine;
	}


	@Override
	public boolean getAllowsChildren() {
		// A node without an origin never has children. Otherwise it may have children only while
		// its level is below lastNiveau; with lastNiveau 3, a level-2 node can have children and a
		// level-3 node cannot.
		return (getOrigine() == null) ? false : getOrigine().niveau().intValue() < delegate.lastNiveau();
	}


	/**
	 * Construit les fils d'un noeud, tries par ordre d'affichage.
	 */
	@Override
	protected void refreshChilds() {
		// Cleared first, so a repeated refresh does not duplicate children.
		childs.clear();

		if (getAllowsChildren()) {
			NSArray origineFils = EOSortOrdering.sortedArrayUsingKeyOrderArray(getEnfants(), new NSArray(
					new Object[] { EOOrigineRecette.SORT_ORDRE_AFFICHAGE_ASC }));

			for (int i = 0; i < origineFils.count(); i++) {
				EOOrigineRecette element = (EOOrigineRecette) origineFils.objectAtIndex(i);
				if (delegate.accept(element)) {
					// The child receives the qualifier before it is invalidated, so its own child
					// filtering uses that qualifier.
					OrigineRecetteTreeNode tren = new OrigineRecetteTreeNode(this, element, delegate);
					tren.setExerciceQualifier(exerciceQualifier);
					tren.invalidateNode();
				}
			}

		}
	}

	private NSArray getEnfants() {
		NSArray<EOOrigineRecette> childs = getOrigine().origineFils();
		List<EOOrigineRecette> origines = new ArrayList<EOOrigineRecette>();
		
		// A child is kept only if it has at least one yearly record matching the qualifier. For
		// example, with a qualifier on exercise X, a child with records for X and Y is kept, while
		// one with a record only for Y is dropped.
		if (exerciceQualifier != null ) {
			
			// On va supprimer celles qui ne sont pas actives sur l'exercice
			for (EOOrigineRecette eoOrigineRecette : childs) {
				if (eoOrigineRecette.toOrigineRecetteExercices(exerciceQualifier).size() != 0) {
					origines.add(eoOrigineRecette);
				}
			}
			
			return new NSArray(origines);
		}
		return childs;
	}

	public EOOrigineRecette getOrigine() {
		return origine;
	}

	public String getTitle() {
		return origine.abreviation();
	}

	
	@Override
	public void refreshMatchQualifier() {
		boolean matches;
		if (origine != null) {
			EOQualifier qualifier = _qualifier;
			// _qualifier is the qualifier spread through the tree; the node matches when at least
			// one of its origin's yearly records satisfies it.
			if (EOQualifier.filteredArrayWithQualifier(origine.toOrigineRecetteExercices(), _qualifier).count() <= 0) {
				matches = false;
			} else {
				matches = true;
			}
		}
		else {
			// A node without an origin always counts as matching.
			matches = true;
		}
		_isMatchingQualifier = matches;
	}
	
	
	@Override
	public Object getAssociatedObject() {
		return origine;
	}
	
	public EOQualifier getExerciceQualifier() {
		return exerciceQualifier;
	}


	public void setExerciceQualifier(EOQualifier exerciceQualifier) {
        this.exerciceQualifier = exerciceQualifier;
    }


    /**
     * Each tree supplies its depth limit and the filter that decides which child origins get a
     * node.
     */
    public static interface IOrigineRecetteTreeNodeDelegate {
		int lastNiveau();		
		boolean accept(EOOrigineRecette origineRecette);		
	}

	
}
