/* Substitut : remplace le serveur d'application WebObjects (absent) par un serveur dans le même processus. */
package org.zalmerix.serveur.substitut;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.cfg.JsonNodeFeature;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.eocontrol.EOObjectStore.Changement;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Le serveur d'application d'un programme, dans le processus du client : le magasin lu du fichier de données, le
 * magasin distribué parent de chaque {@code new EOEditingContext()}, les délégués qui répondent aux appels distants
 * (par chemin de clés : « session », « session.remoteDelegateDatabase »…) et les procédures stockées mises en attente.
 *
 * <p>Fichier de données (JSON) : voir {@link Magasin} pour « entites », « sequences » et « lignes » ; en plus :
 * <pre>
 * "reglages": { "entiteLogin": "Utilisateur", "cleLogin": "login", "loginParDefaut": "admin",
 *               "delegues": [ "org.zalmerix.gfc.app.admin.client.substitut.InstallationDelegues" ] },
 * "proprietes": { "GRHUM_HOST_MAIL": "localhost", "APP_ID": "ADMIN" }
 * </pre>
 * Chaque classe de « delegues » a un constructeur sans argument et une méthode {@code void installer(ServeurApplication)}.
 */
public final class ServeurApplication {
	private static final Logger LOGGER = LoggerFactory.getLogger(ServeurApplication.class);
	/** Procédure qui range un événement dans la boîte d'envoi du magasin. */
	public static final String SEND_JSON_MESSAGE_30 = "SendJsonMessage30";

	private static ServeurApplication instance;

	private final Magasin magasin;
	private final String login;
	private final Map<String, Object> utilisateur;
	private final Map<String, String> proprietes = Collections.synchronizedMap(new LinkedHashMap<>());
	private final Map<String, Object> delegues = new ConcurrentHashMap<>();
	private final Map<String, Consumer<Map<String, Object>>> procedures = new ConcurrentHashMap<>();
	private final Map<EOEditingContext, List<Object[]>> enAttente = new WeakHashMap<>();
	private final ThreadLocal<EOEditingContext> contexteCourant = new ThreadLocal<>();
	private final EODistributedObjectStore magasinDistribue = new EODistributedObjectStore(this);

	private ServeurApplication(JsonNode racine, Magasin magasin, String login) {
		this.magasin = magasin;
		JsonNode reglages = racine.path("reglages");
		String entite = reglages.path("entiteLogin").asText(null);
		String cle = reglages.path("cleLogin").asText(null);
		this.login = login == null || login.isBlank() ? reglages.path("loginParDefaut").asText(null) : login;
		if (entite == null || cle == null || this.login == null) {
			throw new IllegalStateException("reglages.entiteLogin, reglages.cleLogin et un login (ou reglages.loginParDefaut) sont requis");
		}
		this.utilisateur = magasin.lignes(entite).stream().filter(l -> this.login.equals(String.valueOf(l.get(cle)))).findFirst()
				.orElseThrow(() -> new IllegalStateException("Utilisateur inconnu : " + this.login));
		racine.path("proprietes").fields().forEachRemaining(p -> proprietes.put(p.getKey(), p.getValue().asText()));
	}

	/**
	 * Lit le fichier de données (ressource du classpath comme {@code /substitut/admin.json}, ou chemin de fichier),
	 * vérifie le login, installe le magasin distribué comme parent par défaut des contextes d'édition, puis les délégués.
	 */
	public static synchronized ServeurApplication demarrer(String ressourceOuFichierDonnees, String login) {
		// Les décimaux gardent l'échelle écrite dans le fichier (20.0 reste 20.0, et non 2E+1).
		ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
				.configure(JsonNodeFeature.STRIP_TRAILING_BIGDECIMAL_ZEROES, false);
		JsonNode racine;
		try (InputStream in = ouvrir(ressourceOuFichierDonnees)) {
			racine = mapper.readTree(in);
		} catch (IOException e) {
			throw new IllegalStateException("Fichier de données illisible : " + ressourceOuFichierDonnees, e);
		}
		com.webobjects.eocontrol.EOClassDescription.invalidateClassDescriptionCache();
		ServeurApplication serveur = new ServeurApplication(racine, Magasin.depuisJson(racine), login);
		instance = serveur;
		EOEditingContext.setDefaultParentObjectStore(serveur.magasinDistribue);
		serveur.enregistrerDelegue("session.remoteDelegateDatabase", new DelegueBaseDeDonnees(serveur));
		serveur.enregistrerProcedure(SEND_JSON_MESSAGE_30, serveur::envoyerEvenement);
		for (JsonNode classe : racine.path("reglages").path("delegues")) {
			try {
				Object installation = Class.forName(classe.asText()).getDeclaredConstructor().newInstance();
				installation.getClass().getMethod("installer", ServeurApplication.class).invoke(installation, serveur);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Installation des délégués " + classe.asText() + " impossible", e);
			}
		}
		LOGGER.info("Serveur substitut démarré sur {} pour {}", ressourceOuFichierDonnees, serveur.login);
		return serveur;
	}

	private static InputStream ouvrir(String source) throws IOException {
		InputStream in = ServeurApplication.class.getResourceAsStream(source.startsWith("/") ? source : "/" + source);
		if (in != null) {
			return in;
		}
		if (Files.isRegularFile(Path.of(source))) {
			return Files.newInputStream(Path.of(source));
		}
		throw new IllegalArgumentException("Fichier de données introuvable : " + source);
	}

	public static ServeurApplication instance() {
		return instance;
	}

	public String login() {
		return login;
	}

	/** Copie de la ligne de l'utilisateur connecté. */
	public Map<String, Object> utilisateur() {
		return new LinkedHashMap<>(utilisateur);
	}

	/** Propriétés de l'application et paramètres (modifiables). */
	public Map<String, String> proprietes() {
		return proprietes;
	}

	public Magasin magasin() {
		return magasin;
	}

	public List<Map<String, Object>> outbox() {
		return magasin.outbox();
	}

	/** Le contexte d'édition de l'appel distant en cours (null pour un appel sans état). */
	public EOEditingContext contexteCourant() {
		return contexteCourant.get();
	}

	// ---- appels distants

	public void enregistrerDelegue(String cheminCles, Object delegue) {
		delegues.put(cheminCles, delegue);
	}

	/** Appelle la méthode publique {@code methode} (types donnés ; null = sans argument) du délégué du chemin. */
	public Object invoquer(EOEditingContext ec, String cheminCles, String methode, Class<?>[] types, Object[] arguments) {
		Object delegue = delegues.get(cheminCles);
		if (delegue == null) {
			throw new IllegalArgumentException("Aucun délégué pour le chemin distant « " + cheminCles + " » (méthode " + methode + ")");
		}
		Class<?>[] t = types == null ? new Class<?>[0] : types;
		Object[] a = arguments == null ? new Object[0] : arguments;
		Method m = Arrays.stream(delegue.getClass().getMethods())
				.filter(x -> x.getName().equals(methode) && Arrays.equals(x.getParameterTypes(), t)).findFirst()
				.or(() -> Arrays.stream(delegue.getClass().getMethods()).filter(x -> x.getName().equals(methode) && x.getParameterCount() == a.length).findFirst())
				.orElseThrow(() -> new IllegalArgumentException("Méthode distante inconnue : " + cheminCles + "." + methode + Arrays.toString(t)));
		m.trySetAccessible();
		EOEditingContext avant = contexteCourant.get();
		contexteCourant.set(ec);
		try {
			LOGGER.debug("Appel distant {}.{}", cheminCles, methode);
			return m.invoke(delegue, a);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException r) {
				throw r;
			}
			if (e.getCause() instanceof Error r) {
				throw r;
			}
			throw new IllegalStateException(e.getCause().getMessage(), e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Méthode distante inaccessible : " + cheminCles + "." + methode, e);
		} finally {
			contexteCourant.set(avant);
		}
	}

	/** Clé primaire d'un objet enregistré (attribut → valeur), vide pour un objet pas encore enregistré. */
	public NSDictionary<String, Object> clePrimaire(EOEnterpriseObject eo) {
		NSMutableDictionary<String, Object> cle = new NSMutableDictionary<>();
		EOGlobalID gid = eo.editingContext() == null ? null : eo.editingContext().globalIDForObject(eo);
		if (gid instanceof EOKeyGlobalID k) {
			Map<String, Object> ligne = magasin.ligne(k.entityName(), Arrays.asList(k.keyValues()));
			magasin.entite(k.entityName()).clePrimaire().forEach(a -> cle.put(a, ligne.get(a)));
		}
		return cle;
	}

	// ---- procédures stockées

	public void enregistrerProcedure(String nomProcedure, Consumer<Map<String, Object>> procedure) {
		procedures.put(nomProcedure, procedure);
	}

	/** Met la procédure en attente : elle s'exécutera au prochain enregistrement du contexte (de son contexte racine). */
	public void mettreEnAttente(EOEditingContext ec, String nomProcedure, Map<String, Object> parametres) {
		synchronized (enAttente) {
			enAttente.computeIfAbsent(racine(ec), k -> new ArrayList<>()).add(new Object[] { nomProcedure, new LinkedHashMap<>(parametres) });
		}
	}

	public void viderAttente(EOEditingContext ec) {
		synchronized (enAttente) {
			enAttente.remove(racine(ec));
		}
	}

	private static EOEditingContext racine(EOEditingContext ec) {
		while (ec != null && ec.parentObjectStore() instanceof EOEditingContext parent) {
			ec = parent;
		}
		return ec;
	}

	/**
	 * Enregistre les changements d'un contexte puis exécute ses procédures en attente (et celles des appels sans état),
	 * le tout ou rien : une exception rétablit le magasin.
	 */
	public Map<EOGlobalID, EOGlobalID> enregistrer(EOEditingContext ec, List<Changement> changements) {
		synchronized (magasin) {
			Object sauvegarde = magasin.sauvegarde();
			try {
				Map<EOGlobalID, EOGlobalID> nouveaux = magasin.appliquer(changements);
				List<Object[]> operations = new ArrayList<>();
				synchronized (enAttente) {
					operations.addAll(enAttente.getOrDefault(null, List.of()));
					operations.addAll(enAttente.getOrDefault(ec, List.of()));
				}
				for (Object[] o : operations) {
					executer((String) o[0], (Map<String, Object>) o[1]);
				}
				synchronized (enAttente) {
					enAttente.remove(null);
					enAttente.remove(ec);
				}
				return nouveaux;
			} catch (RuntimeException e) {
				magasin.restaurer(sauvegarde);
				throw e;
			}
		}
	}

	/** Exécute la procédure enregistrée sous ce nom (une procédure inconnue est ignorée, avec un avertissement). */
	public void executer(String nom, Map<String, Object> parametres) {
		Consumer<Map<String, Object>> procedure = procedures.get(nom);
		if (procedure == null) {
			LOGGER.warn("Procédure stockée inconnue du serveur substitut, ignorée : {}", nom);
		} else {
			LOGGER.debug("Procédure stockée {}", nom);
			procedure.accept(parametres);
		}
	}

	/**
	 * SendJsonMessage30 : l'événement rejoint la boîte d'envoi, clés sans leur préfixe d'ordre (« 01_topic » → « topic »),
	 * NSData en texte UTF-8, NullValue en null.
	 */
	private void envoyerEvenement(Map<String, Object> parametres) {
		Map<String, Object> evenement = new LinkedHashMap<>();
		new TreeMap<>(parametres).forEach((k, v) -> evenement.put(k.replaceFirst("^\\d+_", ""),
				v instanceof NSData d ? new String(d.bytes(), StandardCharsets.UTF_8) : v == NSKeyValueCoding.NullValue ? null : v));
		synchronized (magasin) {
			magasin.outbox().add(evenement);
		}
	}

	/** Délégué « session.remoteDelegateDatabase » : les procédures stockées mises en attente. */
	public static final class DelegueBaseDeDonnees {
		private final ServeurApplication serveur;

		DelegueBaseDeDonnees(ServeurApplication serveur) {
			this.serveur = serveur;
		}

		public void clientSideRequestAddStoredProcedureAsOperation(String id, String nomProcedure, NSDictionary parametres) {
			serveur.mettreEnAttente(serveur.contexteCourant(), nomProcedure, parametres);
		}

		public void clientSideRequestCleanPendingOperation() {
			serveur.viderAttente(serveur.contexteCourant());
		}
	}
}
