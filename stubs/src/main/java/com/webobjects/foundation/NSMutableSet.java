/* Substitut : remplace la classe NSMutableSet des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

/** Ensemble modifiable, dans l'ordre d'ajout. */
public class NSMutableSet<E> extends java.util.LinkedHashSet<E> {
	private static final long serialVersionUID = 1L;
}
