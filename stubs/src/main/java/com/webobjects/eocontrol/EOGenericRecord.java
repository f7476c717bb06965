/* Substitut : remplace la classe EOGenericRecord des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.eocontrol.EOClassDescription.Relation;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSValidation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objet métier : ses valeurs (attributs, destination des relations vers-un, tableau des relations vers-plusieurs) et
 * les valeurs enregistrées. Un objet lu du magasin se charge au premier accès ; ses relations vers-plusieurs se
 * résolvent à la première lecture. Les méthodes « BothSides » tiennent l'inverse déclaré dans le modèle.
 */
public class EOGenericRecord implements EOEnterpriseObject, NSKeyValueCoding.ErrorHandling {

	EOClassDescription description;
	EOEditingContext contexte;
	/** Valeurs actuelles ; une relation absente n'est pas encore résolue. */
	final Map<String, Object> valeurs = new HashMap<>();
	/** Valeurs enregistrées (mêmes clés que {@link #valeurs} une fois résolues). */
	final Map<String, Object> engage = new HashMap<>();
	/** Faux tant que les valeurs n'ont pas été lues du magasin parent. */
	boolean charge = true;

	public EOGenericRecord() {
	}

	EOClassDescription classeDescription() {
		if (description == null) {
			description = EOClassDescription.classDescriptionForClass(getClass());
			if (description == null) {
				throw new IllegalStateException("Aucune entité du modèle pour la classe " + getClass().getName());
			}
		}
		return description;
	}

	/** Valeurs d'un objet neuf : attributs nuls, relations vides (sans toucher à ce qui est déjà posé). */
	void initialiserNouveau() {
		classeDescription().attributs().keySet().forEach(a -> valeurs.putIfAbsent(a, null));
		for (Relation r : classeDescription().relations()) {
			valeurs.putIfAbsent(r.nom(), r.versPlusieurs() ? new NSMutableArray<>() : null);
		}
		charge = true;
	}

	void invalider() {
		valeurs.clear();
		engage.clear();
		charge = false;
	}

	/** Les valeurs actuelles deviennent les valeurs enregistrées. */
	void engager() {
		engage.clear();
		valeurs.forEach((k, v) -> engage.put(k, copie(v)));
	}

	/** Revient aux valeurs enregistrées. */
	void restaurer() {
		valeurs.clear();
		engage.forEach((k, v) -> valeurs.put(k, copie(v)));
	}

	boolean estModifie() {
		return valeurs.entrySet().stream().anyMatch(e -> !memeValeur(e.getValue(), engage.get(e.getKey())));
	}

	private static boolean memeValeur(Object a, Object b) {
		if (a instanceof List<?> la && b instanceof List<?> lb) {
			return la.size() == lb.size() && la.stream().allMatch(x -> contient(lb, x));
		}
		if (a instanceof EOEnterpriseObject || b instanceof EOEnterpriseObject) {
			return a == b;
		}
		return EOQualifier.valeursEgales(a, b);
	}

	static Object copie(Object v) {
		return v instanceof List<?> l ? new NSMutableArray<>(l) : v;
	}

	static boolean contient(List<?> liste, Object objet) {
		return liste.stream().anyMatch(o -> o == objet);
	}

	private void assurerCharge() {
		if (!charge && contexte != null) {
			contexte.charger(this);
		}
	}

	private void resoudre(String cle) {
		Relation r = classeDescription().relation(cle);
		if (r != null && !valeurs.containsKey(cle)) {
			Object v = contexte == null || contexte.estInsere(this) ? (r.versPlusieurs() ? new NSMutableArray<>() : null)
					: contexte.resoudre(this, r);
			valeurs.put(cle, v);
			engage.put(cle, copie(v));
		}
	}

	/** Résout toutes les relations (pour les instantanés). */
	void resoudreTout() {
		assurerCharge();
		classeDescription().relations().forEach(r -> resoudre(r.nom()));
	}

	/** Dictionnaire des attributs et relations, nulls en NullValue, tableaux copiés. */
	NSDictionary<String, Object> dictionnaire(Map<String, Object> source) {
		NSMutableDictionary<String, Object> d = new NSMutableDictionary<>();
		for (String a : classeDescription().attributs().keySet()) {
			d.put(a, source.get(a) == null ? NullValue : source.get(a));
		}
		for (Relation r : classeDescription().relations()) {
			Object v = source.get(r.nom());
			d.put(r.nom(), v == null ? NullValue : v instanceof List<?> l ? new com.webobjects.foundation.NSArray<>(l) : v);
		}
		return d;
	}

	public Object storedValueForKey(String cle) {
		assurerCharge();
		resoudre(cle);
		return valeurs.get(cle);
	}

	public void takeStoredValueForKey(Object valeur, String cle) {
		assurerCharge();
		resoudre(cle);
		Object v = valeur == NullValue ? null : valeur;
		valeurs.put(cle, v instanceof List<?> l ? new NSMutableArray<>(l) : v);
	}

	/** Méthode k()/getK()/isK() ou champ, sinon la valeur enregistrée de l'attribut ou de la relation. */
	@Override
	public Object valueForKey(String cle) {
		return NSKeyValueCoding.Utility.valeurParReflexion(this, cle);
	}

	/** Méthode setK(v) ou champ, sinon la valeur enregistrée de l'attribut ou de la relation. */
	@Override
	public void takeValueForKey(Object valeur, String cle) {
		NSKeyValueCoding.Utility.ecrireParReflexion(this, valeur, cle);
	}

	public Object valueForKeyPath(String chemin) {
		return NSKeyValueCoding.Utility.valueForKeyPath(this, chemin);
	}

	@Override
	public Object handleQueryWithUnboundKey(String cle) {
		if (!classeDescription().connait(cle)) {
			throw new NSKeyValueCoding.UnknownKeyException("Clé inconnue « " + cle + " » pour l'entité " + entityName());
		}
		return storedValueForKey(cle);
	}

	@Override
	public void handleTakeValueForUnboundKey(Object valeur, String cle) {
		if (!classeDescription().connait(cle)) {
			throw new NSKeyValueCoding.UnknownKeyException("Clé inconnue « " + cle + " » pour l'entité " + entityName());
		}
		takeStoredValueForKey(valeur, cle);
	}

	@Override
	public EOEditingContext editingContext() {
		return contexte;
	}

	@Override
	public String entityName() {
		return classeDescription().entityName();
	}

	@Override
	public NSDictionary<String, Object> snapshot() {
		resoudreTout();
		return dictionnaire(valeurs);
	}

	public void validateForInsert() throws NSValidation.ValidationException {
		validateForSave();
	}

	public void validateForUpdate() throws NSValidation.ValidationException {
		validateForSave();
	}

	public void validateForDelete() throws NSValidation.ValidationException {
	}

	public void validateForSave() throws NSValidation.ValidationException {
	}

	/** Ajoute à la relation (vers-un : remplace la destination) et tient l'inverse. */
	public void addObjectToBothSidesOfRelationshipWithKey(EOEnterpriseObject objet, String cle) {
		Relation r = classeDescription().relation(cle);
		if (r != null && !r.versPlusieurs()) {
			Object ancien = storedValueForKey(cle);
			if (ancien != null && ancien != objet) {
				removeObjectFromBothSidesOfRelationshipWithKey((EOEnterpriseObject) ancien, cle);
			}
		}
		includeObjectIntoPropertyWithKey(objet, cle);
		if (objet != null && r != null && r.inverse() != null) {
			((EOGenericRecord) objet).lierInverse(this, r.inverse(), true);
		}
	}

	/** Retire de la relation et de son inverse. */
	public void removeObjectFromBothSidesOfRelationshipWithKey(EOEnterpriseObject objet, String cle) {
		excludeObjectFromPropertyWithKey(objet, cle);
		Relation r = classeDescription().relation(cle);
		if (objet != null && r != null && r.inverse() != null) {
			((EOGenericRecord) objet).lierInverse(this, r.inverse(), false);
		}
	}

	private void lierInverse(EOGenericRecord source, String cle, boolean lier) {
		Relation inverse = classeDescription().relation(cle);
		if (lier && inverse != null && !inverse.versPlusieurs()) {
			Object ancien = storedValueForKey(cle);
			if (ancien != null && ancien != source && inverse.inverse() != null) {
				((EOGenericRecord) ancien).excludeObjectFromPropertyWithKey(this, inverse.inverse());
			}
		}
		if (lier) {
			includeObjectIntoPropertyWithKey(source, cle);
		} else {
			excludeObjectFromPropertyWithKey(source, cle);
		}
	}

	/** Relation vers-plusieurs : ajoute l'objet (une fois) ; vers-un : le pose. D'un seul côté. */
	public void includeObjectIntoPropertyWithKey(Object objet, String cle) {
		Relation r = classeDescription().relation(cle);
		if (r != null && !r.versPlusieurs()) {
			takeStoredValueForKey(objet, cle);
			return;
		}
		List<?> actuel = (List<?>) storedValueForKey(cle);
		if (actuel == null || !contient(actuel, objet)) {
			NSMutableArray<Object> nouveau = actuel == null ? new NSMutableArray<>() : new NSMutableArray<>(actuel);
			nouveau.addObject(objet);
			takeStoredValueForKey(nouveau, cle);
		}
	}

	/** Relation vers-plusieurs : retire l'objet ; vers-un : l'efface s'il est la destination. D'un seul côté. */
	public void excludeObjectFromPropertyWithKey(Object objet, String cle) {
		Relation r = classeDescription().relation(cle);
		Object actuel = storedValueForKey(cle);
		if (r != null && !r.versPlusieurs()) {
			if (actuel == objet) {
				takeStoredValueForKey(null, cle);
			}
		} else if (actuel instanceof List<?> liste && contient(liste, objet)) {
			takeStoredValueForKey(liste.stream().filter(o -> o != objet).toList(), cle);
		}
	}

	@Override
	public String toString() {
		EOGlobalID gid = contexte == null ? null : contexte.globalIDForObject(this);
		return "<" + getClass().getSimpleName() + " " + (gid != null ? gid : description != null ? description.entityName() : "") + ">";
	}
}
