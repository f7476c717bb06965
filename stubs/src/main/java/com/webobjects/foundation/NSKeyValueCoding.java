/* Substitut : remplace l'interface NSKeyValueCoding des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Codage clé-valeur : lecture et écriture d'une propriété par son nom (méthode k()/getK()/isK(), setK(v),
 * champ k ou _k ; des classes com.webobjects, seules les méthodes publiques), chemins de clés pointés ; les
 * tableaux appliquent la clé à chaque élément.
 */
public interface NSKeyValueCoding {

	/** Valeur nulle des dictionnaires et des tableaux (qui ne contiennent pas de null Java). */
	Null NullValue = new Null();

	Object valueForKey(String key);

	void takeValueForKey(Object value, String key);

	/** Le singleton {@link #NullValue}. */
	final class Null implements Serializable {
		private static final long serialVersionUID = 1L;

		private Null() {
		}

		@Override
		public String toString() {
			return "<null>";
		}

		private Object readResolve() {
			return NullValue;
		}
	}

	/** Clé inconnue de l'objet. */
	class UnknownKeyException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UnknownKeyException(String message) {
			super(message);
		}
	}

	/** Ce que fait un objet d'une clé qui ne correspond à aucune méthode ni aucun champ. */
	interface ErrorHandling {
		Object handleQueryWithUnboundKey(String key);

		void handleTakeValueForUnboundKey(Object value, String key);
	}

	/** Accès clé-valeur à n'importe quel objet. */
	final class Utility {
		private static final Map<Class<?>, Map<String, Optional<Member>>> LECTEURS = new ConcurrentHashMap<>();
		private static final Map<Class<?>, Map<String, Optional<Member>>> ECRIVAINS = new ConcurrentHashMap<>();

		private Utility() {
		}

		public static Object valueForKey(Object objet, String cle) {
			if (objet == null) {
				return null;
			}
			if (objet instanceof NSKeyValueCoding kvc) {
				return kvc.valueForKey(cle);
			}
			if (objet instanceof Map<?, ?> map) {
				return map.get(cle);
			}
			if (objet instanceof List<?> liste) {
				return new NSArray<>(liste).valueForKey(cle);
			}
			return valeurParReflexion(objet, cle);
		}

		public static void takeValueForKey(Object objet, Object valeur, String cle) {
			if (objet instanceof NSKeyValueCoding kvc) {
				kvc.takeValueForKey(valeur, cle);
			} else if (objet != null) {
				ecrireParReflexion(objet, valeur, cle);
			}
		}

		/** Suit le chemin « a.b.c » ; un tableau rencontré en route donne le tableau des valeurs de ses éléments. */
		public static Object valueForKeyPath(Object objet, String chemin) {
			if (objet instanceof NSArray<?> tableau) {
				return tableau.valueForKeyPath(chemin);
			}
			int point = chemin.indexOf('.');
			if (point < 0) {
				return valueForKey(objet, chemin);
			}
			Object valeur = valueForKey(objet, chemin.substring(0, point));
			if (valeur instanceof List<?> liste && !(valeur instanceof NSArray)) {
				valeur = new NSArray<>(liste);
			}
			return valeur == null || valeur == NullValue ? null : valueForKeyPath(valeur, chemin.substring(point + 1));
		}

		public static void takeValueForKeyPath(Object objet, Object valeur, String chemin) {
			int point = chemin.lastIndexOf('.');
			if (point < 0) {
				takeValueForKey(objet, valeur, chemin);
			} else {
				takeValueForKey(valueForKeyPath(objet, chemin.substring(0, point)), valeur, chemin.substring(point + 1));
			}
		}

		/** Lecture par méthode ou champ ; sinon {@link ErrorHandling#handleQueryWithUnboundKey} ou {@link UnknownKeyException}. */
		public static Object valeurParReflexion(Object objet, String cle) {
			Optional<Member> lecteur = LECTEURS.computeIfAbsent(objet.getClass(), c -> new ConcurrentHashMap<>())
					.computeIfAbsent(cle, k -> chercher(objet.getClass(), k, false));
			if (lecteur.isEmpty()) {
				if (objet instanceof ErrorHandling eh) {
					return eh.handleQueryWithUnboundKey(cle);
				}
				throw new UnknownKeyException("Clé inconnue « " + cle + " » pour " + objet.getClass().getName());
			}
			try {
				return lecteur.get() instanceof Method m ? m.invoke(objet) : ((Field) lecteur.get()).get(objet);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Écriture par méthode setK ou champ ; sinon {@link ErrorHandling#handleTakeValueForUnboundKey} ou {@link UnknownKeyException}. */
		public static void ecrireParReflexion(Object objet, Object valeur, String cle) {
			Optional<Member> ecrivain = ECRIVAINS.computeIfAbsent(objet.getClass(), c -> new ConcurrentHashMap<>())
					.computeIfAbsent(cle, k -> chercher(objet.getClass(), k, true));
			if (ecrivain.isEmpty()) {
				if (objet instanceof ErrorHandling eh) {
					eh.handleTakeValueForUnboundKey(valeur, cle);
					return;
				}
				throw new UnknownKeyException("Clé inconnue « " + cle + " » pour " + objet.getClass().getName());
			}
			Object v = valeur == NullValue ? null : valeur;
			try {
				if (ecrivain.get() instanceof Method m) {
					if (v == null && m.getParameterTypes()[0].isPrimitive()) {
						return;
					}
					m.invoke(objet, v);
				} else {
					((Field) ecrivain.get()).set(objet, v);
				}
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private static Optional<Member> chercher(Class<?> classe, String cle, boolean ecriture) {
			String maj = Character.toUpperCase(cle.charAt(0)) + cle.substring(1);
			String[] noms = ecriture ? new String[] { "set" + maj, "_set" + maj } : new String[] { cle, "get" + maj, "is" + maj, "_" + cle };
			for (String nom : noms) {
				for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
					for (Method m : c.getDeclaredMethods()) {
						if (m.getName().equals(nom) && m.getParameterCount() == (ecriture ? 1 : 0) && !Modifier.isStatic(m.getModifiers())
								&& (Modifier.isPublic(m.getModifiers()) || !c.getName().startsWith("com.webobjects."))
								&& (ecriture || m.getReturnType() != void.class) && m.trySetAccessible()) {
							return Optional.of(m);
						}
					}
				}
			}
			for (String nom : new String[] { cle, "_" + cle }) {
				for (Class<?> c = classe; c != null && c != Object.class && !c.getName().startsWith("com.webobjects."); c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						if (f.getName().equals(nom) && !Modifier.isStatic(f.getModifiers()) && f.trySetAccessible()) {
							return Optional.of(f);
						}
					}
				}
			}
			return Optional.empty();
		}
	}
}
