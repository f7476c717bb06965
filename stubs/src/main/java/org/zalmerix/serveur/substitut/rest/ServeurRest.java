/* Substitut : remplace le serveur des services REST GFC (absent) par un serveur HTTP du JDK sur 127.0.0.1. */
package org.zalmerix.serveur.substitut.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serveur REST de substitution : routes enregistrées par verbe et gabarit de chemin
 * (ex. {@code /api/gfc/referentiel/codes-services/{id}}), JSON par Jackson (dates en chaînes ISO,
 * propriétés inconnues ignorées à la lecture). Route inconnue : 404 ; exception d'une route : 500 ;
 * les deux avec le corps d'erreur lu par les clients ({@link Reponse#erreur(int, String)}).
 * Les requêtes sont traitées l'une après l'autre, sur un seul fil.
 */
public final class ServeurRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServeurRest.class);

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.findAndRegisterModules()
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	private static volatile ServeurRest instance;

	private final HttpServer serveur;
	private final ExecutorService executeur;
	private final List<Entree> routes = new CopyOnWriteArrayList<>();

	private record Entree(String methode, String[] segments, Route route) {
	}

	private ServeurRest(int port) throws IOException {
		serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/", this::repondre);
		executeur = Executors.newSingleThreadExecutor(r -> {
			Thread fil = new Thread(r, "substitut-rest");
			fil.setDaemon(true);
			return fil;
		});
		serveur.setExecutor(executeur);
	}

	/**
	 * Démarre le serveur sur 127.0.0.1 (port 0 = un port libre) et le garde comme {@link #instance()} ;
	 * un serveur déjà démarré est arrêté avant.
	 */
	public static synchronized ServeurRest demarrer(int port) {
		if (instance != null) {
			instance.arreter();
		}
		ServeurRest nouveau;
		try {
			nouveau = new ServeurRest(port);
		} catch (IOException e) {
			throw new UncheckedIOException("Démarrage du serveur REST substitut sur le port " + port, e);
		}
		// Le fil de réception du JDK hérite du statut démon du fil qui le lance : un fil démon le lance
		// pour que le serveur ne retienne pas la JVM.
		Thread lanceur = new Thread(nouveau.serveur::start, "substitut-rest-demarrage");
		lanceur.setDaemon(true);
		lanceur.start();
		try {
			lanceur.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		instance = nouveau;
		LOGGER.info("Serveur REST substitut démarré : {}", nouveau.urlBase());
		return nouveau;
	}

	/** Le serveur démarré en dernier (null avant {@link #demarrer(int)}). */
	public static ServeurRest instance() {
		return instance;
	}

	/** Le mapper Jackson du serveur (corps JSON lus et écrits). */
	public static ObjectMapper mapper() {
		return MAPPER;
	}

	public int port() {
		return serveur.getAddress().getPort();
	}

	/** {@code http://127.0.0.1:<port>} */
	public String urlBase() {
		return "http://127.0.0.1:" + port();
	}

	public void arreter() {
		serveur.stop(0);
		executeur.shutdownNow();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Enregistre une route ; {@code gabarit} est le chemin complet, ses segments {@code {nom}} prennent
	 * un segment quelconque, lu par {@link Requete#parametreChemin(String)}. Les segments vides (barre
	 * finale, double barre) sont ignorés des deux côtés.
	 */
	public void route(String methode, String gabarit, Route route) {
		routes.add(new Entree(methode.toUpperCase(), segments(gabarit), route));
	}

	private static String[] segments(String chemin) {
		return Arrays.stream(chemin.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	private void repondre(HttpExchange echange) throws IOException {
		String methode = echange.getRequestMethod().toUpperCase();
		String[] brut = segments(echange.getRequestURI().getRawPath());
		String[] chemin = Arrays.stream(brut).map(Requete::decoder).toArray(String[]::new);
		Reponse reponse;
		try (InputStream entree = echange.getRequestBody()) {
			byte[] corps = entree.readAllBytes();
			reponse = null;
			for (Entree e : routes) {
				Map<String, String> parametres = e.methode.equals(methode) ? correspondre(e.segments, chemin) : null;
				if (parametres != null) {
					reponse = e.route.traiter(new Requete(echange.getRequestURI(), parametres,
							echange.getRequestHeaders(), corps));
					break;
				}
			}
			if (reponse == null) {
				reponse = Reponse.erreur(404, "Aucune route pour " + methode + " " + echange.getRequestURI().getPath());
			}
		} catch (Exception e) {
			LOGGER.error("Route {} {} en échec", methode, echange.getRequestURI(), e);
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
			reponse = Reponse.erreur(500, message, trace.toString());
		}
		LOGGER.debug("{} {} -> {}", methode, echange.getRequestURI(), reponse.status());
		reponse.entetes().forEach((nom, valeur) -> echange.getResponseHeaders().add(nom, valeur));
		if (reponse.type() != null) {
			echange.getResponseHeaders().set("Content-Type", reponse.type());
		}
		byte[] contenu = reponse.contenu();
		boolean sansCorps = contenu == null || contenu.length == 0 || reponse.status() == 204;
		echange.sendResponseHeaders(reponse.status(), sansCorps ? -1 : contenu.length);
		if (!sansCorps) {
			try (OutputStream sortie = echange.getResponseBody()) {
				sortie.write(contenu);
			}
		}
		echange.close();
	}

	/** Les paramètres de chemin si le chemin suit le gabarit, sinon null. */
	private static Map<String, String> correspondre(String[] gabarit, String[] chemin) {
		if (gabarit.length != chemin.length) {
			return null;
		}
		Map<String, String> parametres = new LinkedHashMap<>();
		for (int i = 0; i < gabarit.length; i++) {
			String g = gabarit[i];
			if (g.startsWith("{") && g.endsWith("}")) {
				parametres.put(g.substring(1, g.length() - 1), chemin[i]);
			} else if (!g.equals(chemin[i])) {
				return null;
			}
		}
		return parametres;
	}

}
