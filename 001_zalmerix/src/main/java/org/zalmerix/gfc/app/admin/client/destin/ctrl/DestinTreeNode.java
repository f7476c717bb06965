package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.zutil.client.tree.ZTreeNode2;

/**
 * Nœud de l'arbre des destinations de dépenses. Ses fils sont construits à la demande à partir des sous-destinations,
 * filtrées par niveau, par exercice et par le délégué.
 */
public final class DestinTreeNode extends ZTreeNode2 {

	private final EODestinationDepense destination;
	private final IDestinTreeNodeDelegate delegate;
	private EOQualifier exerciceQualifier;

	public DestinTreeNode(DestinTreeNode parentNode, EODestinationDepense destination, IDestinTreeNodeDelegate delegate) {
		super(parentNode);
		this.delegate = delegate;
		this.destination = destination;
	}

	/** Seuls les nœuds sous le dernier niveau du délégué ont des fils. */
	@Override
	public boolean getAllowsChildren() {
		return destination != null && destination.niveau().intValue() < delegate.lastNiveau();
	}

	/** Les fils, triés par ordre d'affichage ; chacun reprend le filtre d'exercice et construit ses propres fils. */
	@Override
	protected void refreshChilds() {
		childs.clear();
		if (getAllowsChildren()) {
			NSArray fils = EOSortOrdering.sortedArrayUsingKeyOrderArray(getEnfants(), new NSArray(EODestinationDepense.SORT_ORDRE_AFFICHAGE_ASC));
			for (int i = 0; i < fils.count(); i++) {
				EODestinationDepense element = (EODestinationDepense) fils.objectAtIndex(i);
				if (delegate.accept(element)) {
					DestinTreeNode node = new DestinTreeNode(this, element, delegate);
					node.setExerciceQualifier(exerciceQualifier);
					node.invalidateNode();
				}
			}
		}
	}

	/** Avec un filtre d'exercice, seules les sous-destinations qui ont une ligne de cet exercice. */
	private NSArray getEnfants() {
		NSArray fils = destination.destinationFils();
		if (exerciceQualifier == null) {
			return fils;
		}
		NSMutableArray res = new NSMutableArray();
		for (int i = 0; i < fils.count(); i++) {
			EODestinationDepense element = (EODestinationDepense) fils.objectAtIndex(i);
			if (element.toDestinationDepenseExercices(exerciceQualifier).count() != 0) {
				res.addObject(element);
			}
		}
		return res;
	}

	/** Le nœud répond au filtre si la destination a une ligne d'exercice qui y répond (toujours sans destination). */
	@Override
	public void refreshMatchQualifier() {
		_isMatchingQualifier = destination == null || EOQualifier.filteredArrayWithQualifier(destination.toDestinationDepenseExercices(), _qualifier).count() > 0;
	}

	public EODestinationDepense getDestination() {
		return destination;
	}

	public String getTitle() {
		return destination.abreviation();
	}

	@Override
	public Object getAssociatedObject() {
		return destination;
	}

	public void setExerciceQualifier(EOQualifier exerciceQualifier) {
		this.exerciceQualifier = exerciceQualifier;
	}

	/** Le niveau à partir duquel les nœuds n'ont plus de fils ; les destinations qui ont un nœud. */
	public interface IDestinTreeNodeDelegate {
		int lastNiveau();

		boolean accept(EODestinationDepense destination);
	}
}
