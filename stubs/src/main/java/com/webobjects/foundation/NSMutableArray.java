/* Substitut : remplace la classe NSMutableArray des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.util.Collection;

/** Tableau modifiable. */
public class NSMutableArray<E> extends NSArray<E> {
	/**
	 * Unlike the WebObjects class, which rejects null elements with IllegalArgumentException, this
	 * stub's addObject stores null.
	 */
	private static final long serialVersionUID = 1L;

	public NSMutableArray() {
		super();
	}

	public NSMutableArray(Collection<? extends E> objets) {
		super(objets);
	}

	public void addObject(E objet) {
		objets.add(objet);
	}

	public void addObjectsFromArray(NSArray<? extends E> autres) {
		if (autres != null) {
			objets.addAll(autres);
		}
	}

	public void removeAllObjects() {
		objets.clear();
	}

	/** Retire toutes les occurrences égales à {@code objet}. */
	public boolean removeObject(Object objet) {
		return objets.removeIf(o -> o == null ? objet == null : o.equals(objet));
	}

	@Override
	public void add(int index, E objet) {
		objets.add(index, objet);
		modCount++;
	}

	@Override
	public E set(int index, E objet) {
		return objets.set(index, objet);
	}

	@Override
	public E remove(int index) {
		modCount++;
		return objets.remove(index);
	}

	@Override
	public NSArray<E> immutableClone() {
		return new NSArray<>(objets);
	}
}
