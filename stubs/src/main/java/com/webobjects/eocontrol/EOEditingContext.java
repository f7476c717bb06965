/* Substitut : remplace la classe EOEditingContext des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.eocontrol.EOClassDescription.Relation;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Contexte d'édition : un objet par identifiant, les insertions, modifications et suppressions en cours.
 * {@code saveChanges} valide chaque objet puis confie les changements au parent (le magasin distribué, ou le contexte
 * parent pour un contexte imbriqué) ; {@code revert} revient aux valeurs enregistrées. Après un enregistrement dans le
 * magasin, les objets non modifiés des autres contextes touchés par ces changements sont relus au prochain accès.
 */
public class EOEditingContext extends EOObjectStore {
	private static EOObjectStore parentParDefaut;
	private static final Set<EOEditingContext> CONTEXTES = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

	private final EOObjectStore parent;
	private final Map<EOGlobalID, EOGenericRecord> objets = new LinkedHashMap<>();
	private final Map<EOGenericRecord, EOGlobalID> gids = new IdentityHashMap<>();
	private final Set<EOGenericRecord> inseres = new LinkedHashSet<>();
	private final Set<EOGenericRecord> supprimes = new LinkedHashSet<>();
	private final ReentrantLock verrou = new ReentrantLock();

	/** Contexte sur le magasin parent par défaut. */
	public EOEditingContext() {
		this(parentParDefaut);
	}

	public EOEditingContext(EOObjectStore parent) {
		if (parent == null) {
			throw new IllegalStateException("Aucun magasin parent : démarrer d'abord le serveur substitut (ServeurApplication.demarrer)");
		}
		this.parent = parent;
		CONTEXTES.add(this);
	}

	public static void setDefaultParentObjectStore(EOObjectStore magasin) {
		parentParDefaut = magasin;
	}

	public static EOObjectStore defaultParentObjectStore() {
		return parentParDefaut;
	}

	@SuppressWarnings("unchecked")
	public <T extends EOObjectStore> T parentObjectStore() {
		return (T) parent;
	}

	/** Le magasin au bout de la chaîne des parents. */
	public EOObjectStore rootObjectStore() {
		return parent instanceof EOEditingContext ec ? ec.rootObjectStore() : parent;
	}

	public void lock() {
		verrou.lock();
	}

	public void unlock() {
		verrou.unlock();
	}

	// ---- objets enregistrés

	public EOGlobalID globalIDForObject(EOEnterpriseObject objet) {
		return gids.get(objet);
	}

	public EOEnterpriseObject objectForGlobalID(EOGlobalID gid) {
		return objets.get(gid);
	}

	/** L'objet de cet identifiant dans {@code ec} : celui déjà présent, sinon un objet lu au premier accès. */
	public EOEnterpriseObject faultForGlobalID(EOGlobalID gid, EOEditingContext ec) {
		if (ec != this) {
			return ec.faultForGlobalID(gid, ec);
		}
		EOGenericRecord eo = objets.get(gid);
		if (eo == null) {
			EOClassDescription d = EOClassDescription.classDescriptionForEntityName(gid.entityName());
			if (d == null) {
				throw new IllegalArgumentException("Entité inconnue : " + gid.entityName());
			}
			eo = d.nouvelleInstance();
			eo.charge = false;
			enregistrer(gid, eo);
		}
		return eo;
	}

	private void enregistrer(EOGlobalID gid, EOGenericRecord eo) {
		eo.contexte = this;
		objets.put(gid, eo);
		gids.put(eo, gid);
	}

	private void oublier(EOGenericRecord eo) {
		objets.remove(gids.remove(eo));
		eo.contexte = null;
	}

	boolean estInsere(EOGenericRecord eo) {
		return inseres.contains(eo);
	}

	/** Lit les attributs et relations vers-un de l'objet chez le parent. */
	void charger(EOGenericRecord eo) {
		Map<String, Object> donnees = parent.valeursPourGlobalID(gids.get(eo));
		if (donnees == null) {
			throw new IllegalStateException("Objet " + gids.get(eo) + " introuvable dans le magasin");
		}
		eo.valeurs.clear();
		eo.engage.clear();
		eo.charge = true;
		for (String a : eo.classeDescription().attributs().keySet()) {
			eo.valeurs.put(a, donnees.get(a));
		}
		for (Relation r : eo.classeDescription().relations()) {
			if (!r.versPlusieurs()) {
				EOGlobalID g = (EOGlobalID) donnees.get(r.nom());
				eo.valeurs.put(r.nom(), g == null ? null : faultForGlobalID(g, this));
			}
		}
		eo.engager();
	}

	/** Destinations d'une relation vers-plusieurs (hors objets supprimés dans ce contexte). */
	Object resoudre(EOGenericRecord eo, Relation r) {
		NSMutableArray<EOEnterpriseObject> destinations = new NSMutableArray<>();
		for (EOGlobalID g : parent.globalIDsPourRelation(gids.get(eo), r.nom())) {
			EOEnterpriseObject d = faultForGlobalID(g, this);
			if (!supprimes.contains(d)) {
				destinations.addObject(d);
			}
		}
		return destinations;
	}

	// ---- lecture

	/**
	 * Les objets de l'entité qui satisfont le qualificateur, triés. Comme une base, le qualificateur est évalué sur les
	 * valeurs courantes du parent (lues dans un contexte neuf) ; les objets déjà présents ici gardent leurs valeurs.
	 */
	public NSArray objectsWithFetchSpecification(EOFetchSpecification fs) {
		EOEditingContext lecture = new EOEditingContext(parent);
		CONTEXTES.remove(lecture);
		NSMutableArray<EOEnterpriseObject> lus = new NSMutableArray<>();
		for (EOGlobalID g : parent.globalIDsPourEntite(fs.entityName())) {
			lus.addObject(lecture.faultForGlobalID(g, lecture));
		}
		NSMutableArray<EOEnterpriseObject> resultat = new NSMutableArray<>();
		for (EOEnterpriseObject lu : EOQualifier.filteredArrayWithQualifier(lus, fs.qualifier())) {
			EOGenericRecord eo = (EOGenericRecord) faultForGlobalID(lecture.globalIDForObject(lu), this);
			if (!supprimes.contains(eo)) {
				if (fs.refreshesRefetchedObjects() && eo.charge && !eo.estModifie()) {
					eo.invalider();
				}
				resultat.addObject(eo);
			}
		}
		return fs.sortOrderings() == null ? resultat : EOSortOrdering.sortedArrayUsingKeyOrderArray(resultat, fs.sortOrderings());
	}

	/** Les objets redeviennent à lire au prochain accès (leurs changements sont perdus), ici et chez les parents. */
	@Override
	public void invalidateObjectsWithGlobalIDs(NSArray gidsAInvalider) {
		for (Object g : gidsAInvalider) {
			EOGenericRecord eo = objets.get(g);
			if (eo != null && !inseres.contains(eo)) {
				eo.invalider();
			}
		}
		parent.invalidateObjectsWithGlobalIDs(gidsAInvalider);
	}

	// ---- changements

	public void insertObject(EOEnterpriseObject objet) {
		EOGenericRecord eo = (EOGenericRecord) objet;
		if (gids.containsKey(eo)) {
			supprimes.remove(eo);
			return;
		}
		if (eo.contexte != null) {
			throw new IllegalStateException(eo + " appartient déjà à un autre contexte");
		}
		eo.initialiserNouveau();
		enregistrer(new EOTemporaryGlobalID(eo.entityName()), eo);
		inseres.add(eo);
	}

	/** Supprime l'objet (au prochain enregistrement) et le retire des relations vers-plusieurs inverses déjà lues. */
	public void deleteObject(EOEnterpriseObject objet) {
		EOGenericRecord eo = (EOGenericRecord) objet;
		if (!gids.containsKey(eo)) {
			return;
		}
		for (Relation r : eo.classeDescription().relations()) {
			if (!r.versPlusieurs() && r.inverse() != null && eo.storedValueForKey(r.nom()) instanceof EOGenericRecord d
					&& d.valeurs.get(r.inverse()) instanceof List<?> l && EOGenericRecord.contient(l, eo)) {
				d.excludeObjectFromPropertyWithKey(eo, r.inverse());
			}
		}
		if (inseres.remove(eo)) {
			oublier(eo);
		} else {
			supprimes.add(eo);
		}
	}

	public NSArray<EOEnterpriseObject> insertedObjects() {
		return new NSArray<>(inseres);
	}

	public NSArray<EOEnterpriseObject> deletedObjects() {
		return new NSArray<>(supprimes);
	}

	public NSArray<EOEnterpriseObject> updatedObjects() {
		return new NSArray<>(modifies());
	}

	private List<EOGenericRecord> modifies() {
		return objets.values().stream()
				.filter(eo -> eo.charge && !inseres.contains(eo) && !supprimes.contains(eo) && eo.estModifie()).toList();
	}

	public boolean hasChanges() {
		return !inseres.isEmpty() || !supprimes.isEmpty() || !modifies().isEmpty();
	}

	/** Valeurs enregistrées de l'objet (NullValue pour null) ; vide pour un objet inséré. */
	public NSDictionary committedSnapshotForObject(EOEnterpriseObject objet) {
		EOGenericRecord eo = (EOGenericRecord) objet;
		if (inseres.contains(eo)) {
			return new NSDictionary<>();
		}
		eo.resoudreTout();
		return eo.dictionnaire(eo.engage);
	}

	/** Oublie les insertions et suppressions, et revient aux valeurs enregistrées. */
	public void revert() {
		new ArrayList<>(inseres).forEach(this::oublier);
		inseres.clear();
		supprimes.clear();
		objets.values().stream().filter(eo -> eo.charge).forEach(EOGenericRecord::restaurer);
	}

	/**
	 * Valide (validateForDelete / Insert / Update) puis enregistre dans le parent ; une exception laisse les changements
	 * en place.
	 */
	public void saveChanges() {
		new ArrayList<>(supprimes).forEach(EOGenericRecord::validateForDelete);
		new ArrayList<>(inseres).forEach(EOGenericRecord::validateForInsert);
		modifies().forEach(EOGenericRecord::validateForUpdate);
		List<EOGenericRecord> modifies = modifies();

		List<Changement> changements = new ArrayList<>();
		supprimes.forEach(eo -> changements.add(new Changement(Nature.SUPPRESSION, gids.get(eo), eo.entityName(), Map.of())));
		inseres.forEach(eo -> changements.add(new Changement(Nature.INSERTION, gids.get(eo), eo.entityName(), donnees(eo))));
		modifies.forEach(eo -> changements.add(new Changement(Nature.MODIFICATION, gids.get(eo), eo.entityName(), donnees(eo))));
		Map<EOGlobalID, EOGlobalID> nouveaux = parent.enregistrerChangements(this, changements);

		boolean racine = !(parent instanceof EOEditingContext);
		Set<String> entites = new HashSet<>();
		Set<EOGlobalID> effaces = new HashSet<>();
		changements.forEach(c -> entites.add(c.entite()));
		for (EOGenericRecord eo : supprimes) {
			effaces.add(gids.get(eo));
			oublier(eo);
		}
		for (EOGenericRecord eo : inseres) {
			EOGlobalID nouveau = nouveaux.get(gids.get(eo));
			if (nouveau != null) {
				objets.remove(gids.get(eo));
				enregistrer(nouveau, eo);
			}
		}
		List<EOGenericRecord> ecrits = new ArrayList<>(inseres);
		ecrits.addAll(modifies);
		inseres.clear();
		supprimes.clear();
		objets.values().stream().filter(eo -> eo.charge).forEach(EOGenericRecord::engager);
		if (racine) {
			// Relus du magasin : clés attribuées, valeurs converties, effets des procédures.
			ecrits.forEach(EOGenericRecord::invalider);
			rafraichirAutres(entites, effaces);
		}
	}

	/** Les valeurs à envoyer au parent : objets remplacés par leur identifiant. */
	private Map<String, Object> donnees(EOGenericRecord eo) {
		Map<String, Object> d = new HashMap<>();
		eo.valeurs.forEach((k, v) -> d.put(k, v instanceof List<?> l ? l.stream().map(this::identifiant).toList() : identifiant(v)));
		return d;
	}

	private Object identifiant(Object v) {
		if (!(v instanceof EOGenericRecord eo)) {
			return v;
		}
		EOGlobalID g = eo.contexte == null ? null : eo.contexte.globalIDForObject(eo);
		if (g == null) {
			throw new IllegalStateException(eo + " est lié à un objet qui n'est inséré dans aucun contexte d'édition");
		}
		return g;
	}

	private void rafraichirAutres(Set<String> entites, Set<EOGlobalID> effaces) {
		List<EOEditingContext> autres;
		synchronized (CONTEXTES) {
			autres = new ArrayList<>(CONTEXTES);
		}
		for (EOEditingContext autre : autres) {
			if (autre == this || autre.rootObjectStore() != rootObjectStore()) {
				continue;
			}
			for (Map.Entry<EOGlobalID, EOGenericRecord> e : autre.objets.entrySet()) {
				EOGenericRecord eo = e.getValue();
				EOClassDescription d = eo.classeDescription();
				if (eo.charge && !effaces.contains(e.getKey()) && !autre.inseres.contains(eo) && !autre.supprimes.contains(eo) && !eo.estModifie()
						&& (entites.contains(d.entityName()) || d.relations().stream().anyMatch(r -> r.versPlusieurs() && entites.contains(r.destination())))) {
					eo.invalider();
				}
			}
		}
	}

	// ---- rôle de parent d'un contexte imbriqué

	@Override
	protected List<EOGlobalID> globalIDsPourEntite(String entite) {
		List<EOGlobalID> resultat = new ArrayList<>();
		for (Object eo : objectsWithFetchSpecification(new EOFetchSpecification(entite, null, null))) {
			resultat.add(gids.get(eo));
		}
		return resultat;
	}

	@Override
	protected Map<String, Object> valeursPourGlobalID(EOGlobalID gid) {
		EOGenericRecord eo = objets.get(gid);
		if (eo == null && gid.isTemporary()) {
			return null;
		}
		eo = eo != null ? eo : (EOGenericRecord) faultForGlobalID(gid, this);
		Map<String, Object> d = new HashMap<>();
		for (String a : eo.classeDescription().attributs().keySet()) {
			d.put(a, eo.storedValueForKey(a));
		}
		for (Relation r : eo.classeDescription().relations()) {
			if (!r.versPlusieurs()) {
				d.put(r.nom(), identifiant(eo.storedValueForKey(r.nom())));
			}
		}
		return d;
	}

	@Override
	protected List<EOGlobalID> globalIDsPourRelation(EOGlobalID gid, String relation) {
		List<?> destinations = (List<?>) ((EOGenericRecord) faultForGlobalID(gid, this)).storedValueForKey(relation);
		return destinations.stream().map(o -> gids.get(o)).toList();
	}

	/** Reprend les changements du contexte enfant comme s'ils avaient été faits ici. */
	@Override
	protected Map<EOGlobalID, EOGlobalID> enregistrerChangements(EOEditingContext enfant, List<Changement> changements) {
		for (Changement c : changements) {
			if (c.nature() == Nature.INSERTION) {
				EOGenericRecord eo = EOClassDescription.classDescriptionForEntityName(c.entite()).nouvelleInstance();
				eo.initialiserNouveau();
				enregistrer(c.gid(), eo);
				inseres.add(eo);
			}
		}
		for (Changement c : changements) {
			EOGenericRecord eo = (EOGenericRecord) faultForGlobalID(c.gid(), this);
			if (c.nature() == Nature.SUPPRESSION) {
				deleteObject(eo);
			} else {
				c.valeurs().forEach((k, v) -> eo.takeStoredValueForKey(v instanceof List<?> l ? l.stream().map(this::local).toList() : local(v), k));
			}
		}
		return Map.of();
	}

	private Object local(Object v) {
		return v instanceof EOGlobalID g ? faultForGlobalID(g, this) : v;
	}
}
