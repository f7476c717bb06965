/* Substitut : outil des substituts des frameworks WebObjects Java Client (absents) : prises et actions par réflexion. */
package com.webobjects.eointerface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Réflexion pour l'archive, les associations et l'adaptateur d'action : affectation d'une prise (outlet) et appel
 * d'une méthode sans argument ; les membres de toute visibilité sont trouvés, en remontant les superclasses.
 * (Le codage clé-valeur est celui de {@code NSKeyValueCoding.Utility}.)
 */
public final class Reflexion {

	private Reflexion() {
	}

	/** Affecte la valeur par la méthode {@code setNom(valeur)} ou le champ {@code nom} ({@code _nom}) ; faux si aucun ne convient. */
	public static boolean affecter(Object objet, Object valeur, String nom) {
		Method methode = methode(objet.getClass(), "set" + majuscule(nom), 1, valeur);
		if (methode != null) {
			invoquer(methode, objet, valeur);
			return true;
		}
		Field champ = champ(objet.getClass(), nom, valeur);
		if (champ == null) {
			return false;
		}
		try {
			champ.set(objet, valeur);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	/** Appelle la méthode sans argument nommée sur la cible ; une exception de la méthode est relancée telle quelle si elle n'est pas vérifiée. */
	public static Object appeler(Object cible, String nomMethode) {
		Method methode = methode(cible.getClass(), nomMethode, 0, null);
		if (methode == null) {
			throw new IllegalArgumentException("Méthode " + nomMethode + "() introuvable sur " + cible.getClass().getName());
		}
		return invoquer(methode, cible);
	}

	private static Object invoquer(Method methode, Object cible, Object... arguments) {
		try {
			return methode.invoke(cible, arguments);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Méthode de ce nom à {@code nbParametres} paramètres (0 ou 1 acceptant l'argument), en remontant les superclasses. */
	private static Method methode(Class<?> classe, String nom, int nbParametres, Object argument) {
		for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(nom) && m.getParameterCount() == nbParametres && !m.isBridge()
						&& (nbParametres == 0 || accepte(m.getParameterTypes()[0], argument))) {
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	/** Champ {@code nom} ou {@code _nom} acceptant la valeur, en remontant les superclasses. */
	private static Field champ(Class<?> classe, String nom, Object valeur) {
		for (String n : new String[] {nom, "_" + nom}) {
			for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(n) && accepte(f.getType(), valeur)) {
						f.setAccessible(true);
						return f;
					}
				}
			}
		}
		return null;
	}

	private static boolean accepte(Class<?> type, Object valeur) {
		return valeur == null ? !type.isPrimitive() : type.isInstance(valeur);
	}

	private static String majuscule(String cle) {
		return cle.isEmpty() ? cle : Character.toUpperCase(cle.charAt(0)) + cle.substring(1);
	}
}
