/* Substitut : remplace la classe EODisplayGroup des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.util.ArrayList;
import java.util.List;

import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

/**
 * Groupe d'affichage : tous les objets, les objets affichés (tous, filtrés par le qualifieur), la sélection
 * (indexes dans les objets affichés) et les associations qui l'observent, prévenues par {@link #redisplay()}.
 * Les associations lisent et écrivent les clés de l'objet sélectionné.
 */
public class EODisplayGroup {

	private NSArray<Object> objets = new NSArray<>();
	private NSArray<Object> affiches = new NSArray<>();
	private final List<Integer> selection = new ArrayList<>();
	private final List<EOAssociation> observateurs = new ArrayList<>();
	private EOQualifier qualifier;
	private EODataSource dataSource;
	private NSArray<?> localKeys = new NSArray<>();

	public EODisplayGroup() {
	}

	/** Remplace tous les objets (le tableau donné, gardé tel quel) ; la sélection garde ceux (identiques) qui restent affichés. */
	@SuppressWarnings("unchecked")
	public void setObjectArray(NSArray objets) {
		this.objets = objets == null ? new NSArray<>() : objets;
		updateDisplayedObjects();
	}

	public NSArray allObjects() {
		return objets;
	}

	public NSArray displayedObjects() {
		return affiches;
	}

	public void setQualifier(EOQualifier qualifier) {
		this.qualifier = qualifier;
	}

	/** Recalcule les objets affichés (copie de tous, filtrés par le qualifieur), garde la sélection possible et réaffiche. */
	public void updateDisplayedObjects() {
		List<Object> selectionnes = selectionnes();
		affiches = qualifier == null ? new NSArray<Object>(objets) : EOQualifier.filteredArrayWithQualifier(objets, qualifier);
		selection.clear();
		for (Object o : selectionnes) {
			for (int i = 0; i < affiches.size(); i++) {
				if (affiches.get(i) == o) {
					selection.add(i);
					break;
				}
			}
		}
		redisplay();
	}

	/** Premier objet sélectionné, ou null. */
	public Object selectedObject() {
		return selection.isEmpty() ? null : affiches.get(selection.get(0));
	}

	public NSArray selectedObjects() {
		return new NSArray<Object>(selectionnes());
	}

	private List<Object> selectionnes() {
		List<Object> liste = new ArrayList<>();
		for (int i : selection) {
			liste.add(affiches.get(i));
		}
		return liste;
	}

	public NSArray selectionIndexes() {
		return new NSArray<Integer>(new ArrayList<>(selection));
	}

	/** Sélectionne les objets affichés à ces indexes (Number) ; faux, sans changement, si un index est hors des objets affichés. */
	public boolean setSelectionIndexes(NSArray indexes) {
		List<Integer> nouvelle = new ArrayList<>();
		if (indexes != null) {
			for (Object o : indexes) {
				int i = ((Number) o).intValue();
				if (i < 0 || i >= affiches.size()) {
					return false;
				}
				nouvelle.add(i);
			}
		}
		selection.clear();
		selection.addAll(nouvelle);
		redisplay();
		return true;
	}

	/** Valeur de la clé (codage clé-valeur) sur l'objet sélectionné (null sans sélection). */
	public Object selectedObjectValueForKey(String cle) {
		Object objet = selectedObject();
		return objet == null ? null : NSKeyValueCoding.Utility.valueForKey(objet, cle);
	}

	/** Écrit la valeur sous la clé de l'objet sélectionné puis réaffiche ; faux sans sélection. */
	public boolean setSelectedObjectValue(Object valeur, String cle) {
		Object objet = selectedObject();
		if (objet == null) {
			return false;
		}
		NSKeyValueCoding.Utility.takeValueForKey(objet, valeur, cle);
		redisplay();
		return true;
	}

	/** Prévient chaque association qui observe le groupe. */
	public void redisplay() {
		for (EOAssociation association : new ArrayList<>(observateurs)) {
			association.subjectChanged();
		}
	}

	public NSArray observingAssociations() {
		return new NSArray<EOAssociation>(new ArrayList<>(observateurs));
	}

	void ajouterObservateur(EOAssociation association) {
		if (!observateurs.contains(association)) {
			observateurs.add(association);
		}
	}

	public EODataSource dataSource() {
		return dataSource;
	}

	public void setDataSource(EODataSource dataSource) {
		this.dataSource = dataSource;
	}

	public NSArray localKeys() {
		return localKeys;
	}

	public void setLocalKeys(NSArray localKeys) {
		this.localKeys = localKeys == null ? new NSArray<>() : localKeys;
	}

	/** Sans effet ici : les valeurs sont écrites dans l'objet dès leur saisie. */
	public void setValidatesChangesImmediately(boolean b) {
	}

	/** Sans effet ici : le groupe ne va jamais chercher ses objets lui-même ({@link #setObjectArray}). */
	public void setFetchesOnLoad(boolean b) {
	}

	/** Sans effet ici : {@link #redisplay()} prévient toujours toutes les associations. */
	public void setUsesOptimisticRefresh(boolean b) {
	}

	/** Sans effet ici : le groupe ne va jamais chercher ses objets lui-même. */
	public void setSelectsFirstObjectAfterFetch(boolean b) {
	}
}
