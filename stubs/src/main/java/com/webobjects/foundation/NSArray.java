/* Substitut : remplace la classe NSArray des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.RandomAccess;
import java.util.Vector;
import java.util.stream.Collectors;

/** Tableau non modifiable (une {@link List}) ; {@link NSMutableArray} est la version modifiable. */
public class NSArray<E> extends java.util.AbstractList<E> implements RandomAccess, NSKeyValueCoding, java.io.Serializable {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("rawtypes")
	public static final NSArray EmptyArray = new NSArray();
	public static final int NotFound = -1;

	/** Le contenu (modifié seulement par {@link NSMutableArray}). */
	protected final ArrayList<E> objets;

	public NSArray() {
		objets = new ArrayList<>();
	}

	public NSArray(E objet) {
		objets = new ArrayList<>(1);
		objets.add(objet);
	}

	public NSArray(E[] objets) {
		this.objets = new ArrayList<>(Arrays.asList(objets));
	}

	public NSArray(Collection<? extends E> objets) {
		this.objets = new ArrayList<>(objets);
	}

	public NSArray(NSArray<? extends E> objets) {
		this.objets = new ArrayList<>(objets.objets);
	}

	/** Découpe {@code s} à chaque {@code separateur} (les morceaux vides sont gardés). */
	public static NSArray<String> componentsSeparatedByString(String s, String separateur) {
		return s == null ? new NSArray<>() : new NSArray<>(s.split(java.util.regex.Pattern.quote(separateur), -1));
	}

	@Override
	public E get(int index) {
		return objets.get(index);
	}

	@Override
	public int size() {
		return objets.size();
	}

	public int count() {
		return objets.size();
	}

	public E objectAtIndex(int index) {
		return objets.get(index);
	}

	public E lastObject() {
		return objets.isEmpty() ? null : objets.get(objets.size() - 1);
	}

	public int indexOfObject(Object objet) {
		return objets.indexOf(objet);
	}

	public boolean containsObject(Object objet) {
		return objets.contains(objet);
	}

	/** Énumère une copie : le tableau peut changer pendant le parcours. */
	public Enumeration<E> objectEnumerator() {
		return Collections.enumeration(new ArrayList<>(objets));
	}

	public Object[] objects() {
		return objets.toArray();
	}

	public NSArray<E> immutableClone() {
		return new NSArray<>(objets);
	}

	public NSMutableArray<E> mutableClone() {
		return new NSMutableArray<>(objets);
	}

	public ArrayList<E> arrayList() {
		return new ArrayList<>(objets);
	}

	public Vector<E> vector() {
		return new Vector<>(objets);
	}

	public NSArray<E> arrayByAddingObjectsFromArray(NSArray<? extends E> autres) {
		NSArray<E> resultat = new NSArray<>(objets);
		if (autres != null) {
			resultat.objets.addAll(autres);
		}
		return resultat;
	}

	public String componentsJoinedByString(String separateur) {
		return objets.stream().map(String::valueOf).collect(Collectors.joining(separateur));
	}

	/** Le tableau des valeurs de la clé pour chaque élément (null devient {@link NSKeyValueCoding#NullValue}). */
	@Override
	public Object valueForKey(String cle) {
		NSMutableArray<Object> valeurs = new NSMutableArray<>();
		for (E objet : objets) {
			Object v = NSKeyValueCoding.Utility.valueForKey(objet, cle);
			valeurs.objets.add(v == null ? NullValue : v);
		}
		return valeurs;
	}

	public Object valueForKeyPath(String chemin) {
		NSMutableArray<Object> valeurs = new NSMutableArray<>();
		for (E objet : objets) {
			Object v = NSKeyValueCoding.Utility.valueForKeyPath(objet, chemin);
			valeurs.objets.add(v == null ? NullValue : v);
		}
		return valeurs;
	}

	/** Applique la clé à chaque élément. */
	@Override
	public void takeValueForKey(Object valeur, String cle) {
		for (E objet : objets) {
			NSKeyValueCoding.Utility.takeValueForKey(objet, valeur, cle);
		}
	}
}
