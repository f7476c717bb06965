/* Substitut : remplace la classe de démarrage CktlClientApplicationSupport du client WebObjects (absente). */
package com.webobjects.eoapplication.client;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

import com.webobjects.eoapplication.EOApplication;

/**
 * Démarrage d'un programme client contre les substituts. Réglages (propriétés système, chacune remplaçable par
 * un argument {@code -nom valeur}, nom avec ou sans le préfixe {@code substitut.}) :
 * <ul>
 * <li>{@code substitut.application} : classe de l'application (défaut : {@code <paquet de la classe qui appelle main>.ApplicationClient}) ;</li>
 * <li>{@code substitut.donnees} : fichier de données, ressource ou chemin (défaut : {@code /substitut/<programme>.json},
 * programme = segment du paquet qui suit {@code app.}) ;</li>
 * <li>{@code substitut.login} : l'utilisateur (défaut : celui des données) ;</li>
 * <li>{@code substitut.portRest} : port du serveur REST (défaut 0 : un port libre).</li>
 * </ul>
 * Suite : serveur REST (avant les délégués des programmes, qui y ajoutent leurs routes), serveur d'application (l'URL REST devient ses propriétés d'URL de base des services GFC), puis,
 * sur le fil Swing, instanciation de l'application et {@code finishInitialization()}.
 */
public final class CktlClientApplicationSupport {

	private static final Logger LOGGER = LoggerFactory.getLogger(CktlClientApplicationSupport.class);
	/** Propriétés d'application où les programmes lisent l'URL de base des services REST. */
	private static final String[] PROPRIETES_URL = {"org.zalmerix.gfc.services.base.url", "org.zalmerix.gfc.base.base.url"};
	private static final List<String> NOMS = List.of("application", "donnees", "login", "portRest");

	private CktlClientApplicationSupport() {
	}

	public static void main(String[] args) {
		Map<String, String> reglages = reglages(args);
		String classe = reglages.get("application");
		if (classe == null) {
			Class<?> appelant = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
					.walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass)
							.filter(c -> c != CktlClientApplicationSupport.class).findFirst().orElse(null));
			if (appelant == null) {
				throw new IllegalStateException("Réglage substitut.application manquant");
			}
			classe = appelant.getPackageName() + ".ApplicationClient";
		}
		String donnees = reglages.get("donnees");
		if (donnees == null) {
			int debut = classe.indexOf(".app.");
			if (debut < 0) {
				throw new IllegalStateException("Réglage substitut.donnees manquant pour " + classe);
			}
			String programme = classe.substring(debut + 5).split("\\.")[0];
			donnees = "/substitut/" + programme + ".json";
		}
		int port = Integer.parseInt(reglages.getOrDefault("portRest", "0"));
		LOGGER.info("Démarrage de {} (données {}, login {}, port REST {})", classe, donnees, reglages.get("login"), port);

		ServeurRest rest = ServeurRest.demarrer(port);
		ServeurApplication serveur = ServeurApplication.demarrer(donnees, reglages.get("login"));
		for (String propriete : PROPRIETES_URL) {
			serveur.proprietes().put(propriete, rest.urlBase());
		}

		String nomClasse = classe;
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					EOApplication application = (EOApplication) Class.forName(nomClasse).getDeclaredConstructor().newInstance();
					application.finishInitialization();
				} catch (InvocationTargetException e) {
					throw relancer(e.getCause());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Application introuvable : " + nomClasse, e);
				}
			});
		} catch (InvocationTargetException e) {
			throw relancer(e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}

	/** Réglages : propriétés système {@code substitut.*}, remplacées par les arguments {@code -nom valeur}. */
	private static Map<String, String> reglages(String[] args) {
		Map<String, String> reglages = new HashMap<>();
		for (String nom : NOMS) {
			String valeur = System.getProperty("substitut." + nom);
			if (valeur != null) {
				reglages.put(nom, valeur);
			}
		}
		for (int i = 0; args != null && i + 1 < args.length; i++) {
			String nom = args[i].startsWith("-") ? args[i].substring(1).replaceFirst("^substitut\\.", "") : null;
			if (NOMS.contains(nom)) {
				reglages.put(nom, args[++i]);
			}
		}
		return reglages;
	}

	private static RuntimeException relancer(Throwable cause) {
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		return cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
	}
}
