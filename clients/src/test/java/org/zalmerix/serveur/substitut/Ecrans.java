package org.zalmerix.serveur.substitut;

import com.webobjects.eoapplication.EODialogs;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Ce que les aides de test des programmes partagent pour piloter leurs écrans : composants, fil Swing, attente, messages.
 */
public class Ecrans {

	protected Ecrans() {
	}

	public static <T extends Component> List<T> composants(Container racine, Class<T> type) {
		List<T> res = new ArrayList<>();
		for (Component c : racine.getComponents()) {
			if (type.isInstance(c)) {
				res.add(type.cast(c));
			}
			if (c instanceof Container sous) {
				res.addAll(composants(sous, type));
			}
		}
		return res;
	}

	/** Exécute sur le fil Swing et rend le résultat. */
	public static <T> T swing(Callable<T> appel) throws Exception {
		AtomicReference<T> res = new AtomicReference<>();
		AtomicReference<Exception> erreur = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				res.set(appel.call());
			} catch (Exception e) {
				erreur.set(e);
			}
		});
		if (erreur.get() != null) {
			throw erreur.get();
		}
		return res.get();
	}

	/** Attend que le fil Swing ait traité ce qui lui a été confié. */
	public static void sync() {
		try {
			SwingUtilities.invokeAndWait(() -> {
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void attendre(BooleanSupplier condition) {
		long fin = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > fin) {
				throw new AssertionError("Délai dépassé");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		sync();
	}

	/** Le dernier message montré à l'utilisateur ("titre : message"). */
	public static String dernierMessage() {
		List<String> messages = EODialogs.messages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
