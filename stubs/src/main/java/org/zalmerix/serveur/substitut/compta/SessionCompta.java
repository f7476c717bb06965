/* Substitut : remplace la session du serveur d'application de la comptabilité (absente). */
package org.zalmerix.serveur.substitut.compta;

import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.impression.ImpressionSubstitut;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Installation des substituts de la comptabilité (classe des « delegues » de {@code compta.json}) : ce délégué
 * « session » (utilisateur connecté et utilisateurs connectés, jeton des applications web, nom de la base (propriété
 * {@code BD_CONNEXION_NAME}), clés primaires, procédures stockées exécutées tout de suite, éditions), les délégués « session.cktlClientInvocation »,
 * « session.remoteDelegateParam » et « session.remoteDelegateReferentiel », les routes REST des codes gestion et des
 * descripteurs du compte financier.
 */
public class SessionCompta {

	/** Racine des routes des services GFC « base » lus par le client. */
	static final String API = "/api/v1/gfc";

	private ServeurApplication serveur;
	private final String connexion = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	/** Le document de la dernière édition, rendu une fois. */
	private byte[] derniereEdition;

	public void installer(ServeurApplication serveurApplication) {
		serveur = serveurApplication;
		serveur.enregistrerDelegue("session", this);
		serveur.enregistrerDelegue("session.cktlClientInvocation", new InvocationCompta(serveur));
		serveur.enregistrerDelegue("session.remoteDelegateParam", new ParametresCompta(serveur));
		serveur.enregistrerDelegue("session.remoteDelegateReferentiel", new ReferentielCompta(serveur));
		RapprochementsCompta.installer(serveur.magasin());
		PaiementsCompta.installer(serveur);
		BalanceSortieCompta.installer(serveur.magasin());
		new DemandesComptabilisationCompta(serveur).installer(ServeurRest.instance());
		Magasin magasin = serveur.magasin();
		ServeurRest.instance().route("GET", API + "/gestions/{exercice}", requete -> Reponse.json(gestionsExercice(magasin,
				Integer.valueOf(requete.parametreChemin("exercice")))));
		DescripteursCompta.installer(magasin);
		PlanComptableCompta.installer(magasin);
		EcrituresCompta.installer(magasin);
		ImpressionsCompta.installer(magasin);
		DemandesCorrectionCompta.installer(magasin);
		new DemandesPaiementCompta(serveur).installer(ServeurRest.instance());
		new TitresAvanceCompta(serveur).installer(ServeurRest.instance());
		new EncaissementsCompta(serveur).installer(ServeurRest.instance());
		RecouvrementsCompta.installer(magasin);
		Soldes67Compta.installer(serveur);
		EpnCompta.installer(magasin);
		new TitresRecetteCompta(magasin).installer(ServeurRest.instance());
	}

	/** L'utilisateur connecté (le login du réglage). */
	public NSDictionary clientSideRequestGetUserInfos() {
		Map<String, Object> utilisateur = serveur.utilisateur();
		NSMutableDictionary<String, Object> infos = new NSMutableDictionary<>();
		infos.put("login", serveur.login());
		infos.put("utlOrdre", utilisateur.get("utlOrdre"));
		infos.put("persId", utilisateur.get("personne_persId"));
		return infos;
	}

	/** Les utilisateurs connectés : cette session. */
	public NSArray clientSideRequestGetConnectedUsers() {
		Map<String, Object> utilisateur = serveur.utilisateur();
		NSMutableDictionary<String, Object> session = new NSMutableDictionary<>();
		session.put("login", serveur.login());
		session.put("nomAndPrenom", utilisateur.get("personne_persLibelle") + " " + utilisateur.get("personne_persLc"));
		session.put("dateConnexion", connexion);
		return new NSArray<>(session);
	}

	/** Jeton des applications web : un JWT non signé, avec l'identifiant de sa clé dans l'en-tête. */
	public String clientSideRequestGetJwtAvecHeaderKid(String login, Integer persId) {
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		return b64.encodeToString("{\"alg\":\"none\",\"kid\":\"compta\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(("{\"sub\":\"" + login + "\",\"persId\":" + persId + "}").getBytes(StandardCharsets.UTF_8)) + ".";
	}

	public String clientSideRequestBdConnexionName() {
		return serveur.proprietes().get("BD_CONNEXION_NAME");
	}

	public NSDictionary clientSideRequestPrimaryKeyForGlobalId(EOGlobalID gid) {
		EOKeyGlobalID cle = (EOKeyGlobalID) gid;
		Map<String, Object> ligne = serveur.magasin().ligne(cle.entityName(), Arrays.asList(cle.keyValues()));
		NSMutableDictionary<String, Object> res = new NSMutableDictionary<>();
		for (String attribut : serveur.magasin().entite(cle.entityName()).clePrimaire()) {
			res.put(attribut, ligne.get(attribut));
		}
		return res;
	}

	/** Exécute tout de suite la procédure stockée enregistrée sous ce nom (une procédure inconnue est ignorée). */
	public void clientSideRequestExecuteStoredProcedureNamed(String nomProcedure, NSDictionary parametres) {
		serveur.executer(nomProcedure, parametres);
	}

	/** Construit l'édition (le PDF de substitution du report et de ses paramètres). */
	public synchronized void clientSideRequestPrintAndWait(String report, String sql, NSDictionary parametres) {
		derniereEdition = ImpressionSubstitut.pdf(report, parametres);
	}

	/** Edition en tâche de fond : le document est prêt tout de suite (PDF de substitution ; pour un modèle tableur aussi). */
	public void clientSideRequestPrintByThread(String report, String sql, NSDictionary parametres, String idReport, Boolean imprimerSiVide) {
		clientSideRequestPrintAndWait(report, sql, parametres);
	}

	public void clientSideRequestPrintByThreadJXls(String modele, String sql, NSDictionary parametres, String idReport) {
		clientSideRequestPrintAndWait(modele, sql, parametres);
	}

	public void clientSideRequestPrintTB(String report, NSDictionary parametres, Integer format) {
		clientSideRequestPrintAndWait(report, null, parametres);
	}

	public synchronized void clientSideRequestPrintKillCurrentTask() {
		derniereEdition = null;
	}

	/** L'édition est construite d'un coup : pas d'avancement à lire. */
	public NSDictionary clientSideRequestGetPrintProgression() {
		return null;
	}

	/** La requête SQL exécutée sur une copie du magasin (base H2 en mémoire). */
	public NSArray clientSideRequestSqlQuery(String sql) {
		return new NSArray<>(org.zalmerix.serveur.substitut.situations.RequeteSql.executer(serveur.magasin(), sql).stream().map(l -> new NSDictionary<>(l, true)).toList());
	}

	public synchronized NSData clientSideRequestPrintDifferedGetPdf() {
		NSData pdf = derniereEdition == null ? null : new NSData(derniereEdition);
		derniereEdition = null;
		return pdf;
	}

	/** Les codes gestion ouverts sur l'exercice (année) : gesCode, exercice, libelle, par code. */
	static java.util.List<Map<String, Object>> gestionsExercice(Magasin magasin, Integer exercice) {
		Object exeOrdre = magasin.lignes("AdmExercice").stream().filter(e -> exercice.equals(e.get("exeExercice"))).map(e -> e.get("exeOrdre"))
				.findFirst().orElse(null);
		return magasin.lignes("ComptaGestionExercice").stream().filter(g -> Objects.equals(exeOrdre, g.get("exeOrdre")))
				.sorted(Comparator.comparing(g -> (String) g.get("gesCode"))).map(g -> {
					Map<String, Object> r = new LinkedHashMap<>();
					r.put("gesCode", g.get("gesCode"));
					r.put("exercice", exercice);
					r.put("libelle", g.get("gesLibelle"));
					return r;
				}).toList();
	}
}
