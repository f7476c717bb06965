/*
 * Builds and sends an account-change business event that carries an account's state before and
 * after an edit, taken from what an EOF editing context holds. The public entry points read the
 * context's inserted and deleted objects, the list of before/after snapshot pairs passed by the
 * caller, and database state. They pick the case that applies and assemble old and new Compte
 * beans through the private build helpers. The result is then handed as a CompteModifieContent to
 * EvenementMetierService. Nature codes come from newly inserted association records, from the
 * snapshot pairs, or from a fetch through the nature finders. The service holds no state beyond
 * its single shared instance, and it reads insertedObjects and deletedObjects, so it only sees
 * changes that have not yet been saved.
 */
package org.zalmerix.gfc.app.compta.client.event.metier;

import static com.webobjects.foundation.NSKeyValueCoding.NullValue;
import static java.util.Objects.nonNull;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.event.EvenementMetierService;
import org.zalmerix.gfc.app.compta.client.finders.EOComptaPlancoNatureDepFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOComptaPlancoNatureRecFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa;
import org.zalmerix.gfc.app.compta.client.metier._EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier._EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie.Compte;
import org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie.CompteContrepartie;
import org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie.CompteModifieContent;

public class GestionEvenementPlanCompteService {

	/**
	 * Created eagerly when the class loads and shared by every caller, which works because the
	 * service keeps no per-call fields.
	 */
	private static final GestionEvenementPlanCompteService INSTANCE = new GestionEvenementPlanCompteService();

	public static GestionEvenementPlanCompteService getInstance() {
		return INSTANCE;
	}

	/**
	 * @param planComptable le compte modifie
	 * @param editingContext l'editingContext
	 * @param dicoChangesFromEC le passe avant des changements
	 * @param exercice l'exercice du compte
	 * @param persId identifiant de la personne ayant modifie le compte
	 * @throws Exception
	 */
	public void gererEnvoieEvenementCompteModifiee(EOComptaPlanComptableExer planComptable, EOEditingContext editingContext, List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC,
			EOAdmExercice exercice, Integer persId) throws Exception {
		
		// Each entity list is filtered by exact entity name from the context's pending deletions
		// or insertions, and each may be empty.
		List<EOComptaPlanComptableExer> planComptableDeleted = getEntitiesFromEditingContext(editingContext.deletedObjects(), "ComptaPlanComptableExer");
		List<EOComptaPlanComptableExer> pcoVisaDeleted = getEntitiesFromEditingContext(editingContext.deletedObjects(), "ComptaPlancoVisa");
		
		List<EOComptaPlancoNatureDep> planCONatureDepsAdded = getEntitiesFromEditingContext(editingContext.insertedObjects(), "ComptaPlancoNatureDep");
		List<EOComptaPlancoNatureRec> planCONatureRecsAdded = getEntitiesFromEditingContext(editingContext.insertedObjects(), "ComptaPlancoNatureRec");

		List<EOComptaPlancoVisa> pcoVisaAdded = getEntitiesFromEditingContext(editingContext.insertedObjects(), "ComptaPlancoVisa");
		
		// The new nature list starts with spending-nature codes from inserted associations,
		// followed by revenue-nature codes; duplicates are kept.
		List<String> newNatures = planCONatureDepsAdded.stream().map(EOComptaPlancoNatureDep::admNatureDep).map(_EOAdmNatureDep::code).collect(Collectors.toList());
		newNatures.addAll(planCONatureRecsAdded.stream().map(EOComptaPlancoNatureRec::admNatureRec).map(_EOAdmNatureRec::code).collect(Collectors.toList()));

		List<String> oldNatures = new ArrayList<>();
		
		// Looks up the account's current visa counterpart for this exercice by ordonnateur and
		// exercice. It may be null, in which case the TVA and counterpart numbers in the built
		// beans stay null.
		EOComptaPlancoVisa pcoVisa = (EOComptaPlancoVisa) ZFinder.fetchObject(editingContext, "ComptaPlancoVisa", "ordonnateur=%@ and exercice=%@", new NSArray(new Object[] {planComptable, exercice}), null, true);

		Compte oldCompteModifieContent = null;
		Compte newCompteModifieContent = null;
		
		// The three checks are independent ifs, not else-ifs, so a later matching case overwrites
		// the beans built by an earlier one. Case 1 sets only the old state, leaving the new one
		// null to signal a removed account, and it uses the still-empty oldNatures.
		if (planComptableDeleted.size() > 0) {  // 1 - Si le compte est supprime
			oldCompteModifieContent = buildCompteModifieContent(planComptableDeleted.get(0), oldNatures, pcoVisa);
		}
		if (pcoVisaDeleted.size() > 0) {  // 2 - Si le ContrepartieVisa est supprime
			// With the visa removed, the natures currently stored in the database are used for
			// both sides. The only difference between old and new is that the new side has no visa
			// counterpart.
			oldNatures = loadNatureFromPlanComptable(planComptable, editingContext, exercice);
			oldCompteModifieContent = buildCompteModifieContent(planComptable, oldNatures, pcoVisa);
			newCompteModifieContent = buildCompteModifieContent(planComptable, oldNatures, null);
		}
		if (pcoVisaAdded.size() > 0) {  // 3 - Si le ContrepartieVisa est ajoute
			// For an added visa, the old side has no counterpart, and the new side merges inserted
			// natures with the VALIDE natures from the after-snapshots.
			oldNatures = getOldNatures(dicoChangesFromEC);
			newNatures.addAll(getNewNatures(dicoChangesFromEC));
			oldCompteModifieContent = buildCompteModifieContent(planComptable, oldNatures, null);
			newCompteModifieContent = buildCompteModifieContent(planComptable, newNatures, pcoVisaAdded.get(0));
		}

		// Dans le dico
		if (Objects.isNull(oldCompteModifieContent)) { 
			// No snapshot pairs and no structural change means only nature associations changed,
			// so only the new state is built, from the inserted natures.
			if (dicoChangesFromEC.isEmpty()) {  // 0 - Le cas de natures ajoutees ou supprimees qui ne sont pas dans le dico
				newCompteModifieContent = buildCompteModifieContent(planComptable, newNatures, pcoVisa);
			} else {
				// A before-snapshot that has an ordonnateur key belongs to a modified visa record.
				// findAny keeps one such pair even if several match.
				Pair<NSDictionary, NSDictionary<String, Object>> planCoVisa = dicoChangesFromEC.stream().filter(d -> nonNull ( d.getKey().get("ordonnateur") ) ).findAny().orElse(null);
				if (Objects.nonNull(planCoVisa)) {
					oldNatures = loadNatureFromPlanComptable(planComptable, editingContext, exercice);

					NSDictionary<String, Object> oldDicoPlanCoVisaModifie = planCoVisa.getKey();
					NSDictionary<String, Object> newDicoPlanCoVisaModifie = planCoVisa.getValue();

					oldCompteModifieContent = buildCompteModifieContentFromPlanCoVisa(planComptable, oldDicoPlanCoVisaModifie, oldNatures);
					// Both sides use the same stored natures; they differ only in the TVA and
					// counterpart accounts read from the before and after visa snapshots.
					newCompteModifieContent = buildCompteModifieContentFromPlanCoVisa(planComptable, newDicoPlanCoVisaModifie, oldNatures);
				} else {
					oldNatures = getOldNatures(dicoChangesFromEC);
					newNatures.addAll(getNewNatures(dicoChangesFromEC));

					// 4 - Cas general
					Pair<NSDictionary, NSDictionary<String, Object>> dicoCompteModifie = dicoChangesFromEC.stream().filter(d -> nonNull( d.getKey().get("pcoNum") ) ).findAny().orElse(null);
					// The account's own snapshot pair is used only when its pcoNum matches the
					// account passed in. Otherwise the method falls back to the entity's current
					// values for both sides.
					if (Objects.nonNull(dicoCompteModifie) && coherenceEditingContextEtParametreMethode(planComptable, dicoCompteModifie)) {
						NSDictionary<String, Object> oldDicoCompteModifie = dicoCompteModifie.getKey();
						NSDictionary<String, Object> newDicoCompteModifie = dicoCompteModifie.getValue();
						
						oldCompteModifieContent = buildCompteModifieContent(oldDicoCompteModifie, oldNatures, pcoVisa);
						newCompteModifieContent = buildCompteModifieContent(newDicoCompteModifie, newNatures, pcoVisa);
					} else {
						oldCompteModifieContent = buildCompteModifieContent(planComptable, oldNatures, pcoVisa);
						newCompteModifieContent = buildCompteModifieContent(planComptable, newNatures, pcoVisa);
					}
				}
			}
		}

		// Either side may be null: old is null in case 0, and new is null when only case 1
		// matched.
		CompteModifieContent content = new CompteModifieContent(oldCompteModifieContent, newCompteModifieContent);
		// ENVOI EVENEMENT
		EvenementMetierService.getInstance().sendEventCompteModifie(content, persId, editingContext);
	}

	private boolean coherenceEditingContextEtParametreMethode(EOComptaPlanComptableExer planComptable,
		Pair<NSDictionary, NSDictionary<String, Object>> dicoCompteModifie) {
		// The comparison is made on the before-snapshot's pcoNum, so renumbering an account makes
		// this false and the else branch is taken. A null pcoNum on the entity would throw
		// NullPointerException.
		return planComptable.pcoNum().equals((String) dicoCompteModifie.getKey().get("pcoNum"));
	}

	/**
	 * @param planComptable le compte supprime
	 * @param editingContext l'editingContext
	 * @param dicoChangesFromEC le passe avant des changements
	 * @param exercice l'exercice du compte
	 * @param persId identifiant de la personne ayant supprime le compte
	 * @param oldNatures liste des natures associees au compte avant les modifications
	 * @throws Exception
	 */
	public void gererEnvoieEvenementCompteSupprimee(EOComptaPlanComptableExer planComptable, EOEditingContext editingContext, List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC, 
			EOAdmExercice exercice, Integer persId, List<String> oldNatures) throws Exception {
		
		// At least one ComptaPlanComptableExer must be pending deletion, or get(0) below throws
		// IndexOutOfBoundsException. The oldNatures must be gathered by the caller beforehand, for
		// example through loadNatureFromPlanComptable, while the associations still exist.
		List<EOComptaPlanComptableExer> planComptableDeleted = getEntitiesFromEditingContext(editingContext.deletedObjects(), "ComptaPlanComptableExer");
		List<EOComptaPlancoVisa> pcoVisaDeleted = getEntitiesFromEditingContext(editingContext.deletedObjects(), "ComptaPlancoVisa");

		EOComptaPlancoVisa pcoVisa = null;
		// Only the first deleted visa is used; if none is pending deletion, the old bean carries
		// null TVA and counterpart numbers.
		if (pcoVisaDeleted.size() > 0) {
			pcoVisa = pcoVisaDeleted.get(0);
		}

		Compte oldCompteModifieContent = null;
		Compte newCompteModifieContent = null;

		// Only the old state is filled and the new one stays null, which marks the event as a
		// deletion.
		oldCompteModifieContent = buildCompteModifieContent(planComptableDeleted.get(0), oldNatures, pcoVisa);

		CompteModifieContent content = new CompteModifieContent(oldCompteModifieContent, newCompteModifieContent);
		// ENVOI EVENEMENT
		EvenementMetierService.getInstance().sendEventCompteModifie(content, persId, editingContext);
	}

	/**
	 * @param planComptable le compte modifie
	 * @param natures les natures associees
	 * @param pcoVisa la contrepartie visa du compte, ou null
	 * @return Compte le compte modifie
	 */
	private Compte buildCompteModifieContent(EOComptaPlanComptableExer planComptable, List<String> natures, EOComptaPlancoVisa pcoVisa) {
		// Reads every field from the live entity, so it reflects its current in-memory values.
		// pcoVisa must be non-null with non-null tva and ctrepartie relationships for both account
		// numbers to be filled.
		return Compte.builder().exercice(planComptable.exercice().exeExercice()).numero(planComptable.pcoNum())
				.libelle(planComptable.pcoLibelle()).type(planComptable.pcoType()).actif(planComptable.isValide())
				.emargeable(planComptable.isEmargement())
				.nature(nonNull(planComptable.pcoNature()) ? planComptable.pcoNature() : null)
				.natures(natures).contrepartie(CompteContrepartie.builder()
						.compteBE(nonNull(planComptable.pcoCompteBe()) ? planComptable.pcoCompteBe() : null)
						.compteTVA(nonNull(pcoVisa) ? pcoVisa.tva().pcoNum() : null)
						.compteContrepartie(nonNull(pcoVisa) ? pcoVisa.ctrepartie().pcoNum() : null).build())
				.build();
	}

	/**
	 * @param dicoCompteModifie le contenu du dictionnaire objet modifie
	 * @param newNatures les nouvelles natures associees
	 * @param pcoVisa la contrepartie visa du compte, ou null
	 * @return Compte le compte modifie
	 */
	private Compte buildCompteModifieContent(NSDictionary<String, Object> dicoCompteModifie,	List<String> newNatures, EOComptaPlancoVisa pcoVisa) {
		// Reads raw snapshot values by attribute key. Missing attributes in a snapshot are stored
		// as the NullValue marker rather than Java null, which is why nature and compteBE are
		// compared against NullValue. The flags are derived by text comparison: pcoValidite equal
		// to VALIDE gives actif true, and pcoEmargement equal to O gives emargeable true. If the
		// pcoValidite or pcoEmargement key is absent, toString throws NullPointerException.
		return Compte.builder().exercice(((EOAdmExercice) dicoCompteModifie.get("exercice")).exeExercice())
				.numero((String) dicoCompteModifie.get("pcoNum")).libelle((String) dicoCompteModifie.get("pcoLibelle"))
				.type((String) dicoCompteModifie.get("pcoType"))
				.actif(dicoCompteModifie.get("pcoValidite").toString().equals("VALIDE"))
				.emargeable(dicoCompteModifie.get("pcoEmargement").toString().equals("O"))
				.nature(dicoCompteModifie.get("pcoNature") != NullValue
						? (String) dicoCompteModifie.get("pcoNature") : null)
				.natures(newNatures)
				.contrepartie(CompteContrepartie.builder()
						.compteBE(dicoCompteModifie.get("pcoCompteBe") != NullValue
								? (String) dicoCompteModifie.get("pcoCompteBe") : null)
						.compteTVA(nonNull(pcoVisa) ? pcoVisa.tva().pcoNum() : null)
						.compteContrepartie(nonNull(pcoVisa) ? pcoVisa.ctrepartie().pcoNum() : null).build())
				.build();
	}

	/**
	 * @param planComptable le compte modifie
	 * @param dicoPlanCoVisaModifie le nouveau dictionnaire planCoVisa
	 * @param newNatures liste des natures associees
	 * @return Compte le compte modifie
	 */
	private Compte buildCompteModifieContentFromPlanCoVisa(EOComptaPlanComptableExer planComptable, NSDictionary<String, Object> dicoPlanCoVisaModifie, List<String> newNatures) {
		// Takes account fields from the entity but counterpart accounts from a visa snapshot. Both
		// the tva and ctrepartie entries must hold EOComptaPlanComptableExer objects, or the cast
		// fails.
		return Compte.builder().exercice(planComptable.exercice().exeExercice()).numero(planComptable.pcoNum())
				.libelle(planComptable.pcoLibelle()).type(planComptable.pcoType()).actif(planComptable.isValide())
				.emargeable(planComptable.isEmargement())
				.nature(planComptable.pcoNature())
				.natures(newNatures)
				.contrepartie(CompteContrepartie.builder()
						.compteBE(planComptable.pcoCompteBe())
						.compteTVA(((EOComptaPlanComptableExer) dicoPlanCoVisaModifie.get("tva")).pcoNum())
						.compteContrepartie(((EOComptaPlanComptableExer) dicoPlanCoVisaModifie.get("ctrepartie")).pcoNum())
						.build())
				.build();
	}

	/**
	 * @param pco le compte
	 * @param editingContext l'editingContext
	 * @param exercice l'exercice du compte
	 * @return liste des natures associees
	 */
	public List<String> loadNatureFromPlanComptable(EOComptaPlanComptableExer pco, EOEditingContext editingContext, EOAdmExercice exercice) {
		// Both finders are bound to the given context, so they see what that context can fetch.
		EOComptaPlancoNatureDepFinder plancoNatureDepFinder = new EOComptaPlancoNatureDepFinder(editingContext);
		EOComptaPlancoNatureRecFinder plancoNatureRecFinder = new EOComptaPlancoNatureRecFinder(editingContext);

		// Spending associations are looked up by account number and exercice year, while revenue
		// associations are looked up by the account object itself.
		NSArray<EOComptaPlancoNatureDep> associationsNatureDepForPlanco = plancoNatureDepFinder
				.getAssociationsNatureDepForPlanco(pco.pcoNum(), exercice.exeExercice());

		NSArray<EOComptaPlancoNatureRec> associationsNatureRecForPlanco = plancoNatureRecFinder
				.getAssociationsNatureRecForPlanco(pco);

		// Spending codes come first, then revenue codes; an account with no associations yields an
		// empty mutable list.
		List<String> natures = associationsNatureDepForPlanco.stream().map(association -> association.admNatureDep().code()).collect(Collectors.toList());
		natures.addAll(associationsNatureRecForPlanco.stream().map(association -> association.admNatureRec().code()).collect(Collectors.toList()));

		return natures;
	}

	/**
	 * @param dicoChangesFromEC le passe avant des changements
	 * @return les anciennes natures associees
	 */
	private List<String> getOldNatures(List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC) {
		// Keeps only before-snapshots that reference a nature and whose pcdEtat is VALIDE.
		// Example: a pair holding spending nature D1 with pcdEtat VALIDE and another with a
		// different state gives just D1. The revenue filter also checks the pcdEtat key.
		List<String> naturesOld = dicoChangesFromEC
				.stream().filter(d -> nonNull(d.getKey().get("admNatureDep"))).filter(d -> "VALIDE".equals(d.getKey().get("pcdEtat")))
				.map(d -> (EOAdmNatureDep) d.getKey().get("admNatureDep")).map(_EOAdmNatureDep::code).collect(Collectors.toList());
			naturesOld.addAll(
				dicoChangesFromEC
					.stream().filter(d -> nonNull(d.getKey().get("admNatureRec"))).filter(d -> "VALIDE".equals(d.getKey().get("pcdEtat")))
					.map(d -> (EOAdmNatureRec) d.getKey().get("admNatureRec")).map(_EOAdmNatureRec::code).collect(Collectors.toList()));
		return naturesOld;
	}

	/**
	 * @param dicoChangesFromEC le passe avant des changements
	 * @return les nouvelles natures associees
	 */
	private Collection<String> getNewNatures(List<Pair<NSDictionary, NSDictionary<String, Object>>> dicoChangesFromEC) {
		// Same filtering as getOldNatures, applied to the after-snapshots, so a nature whose state
		// changed to VALIDE appears here but not in the old list.
		List<String> naturesNew = dicoChangesFromEC
				.stream().filter(d -> nonNull(d.getValue().get("admNatureDep")))
				.filter(d -> "VALIDE".equals(d.getValue().get("pcdEtat")))
				.map(d -> (EOAdmNatureDep) d.getValue().get("admNatureDep")).map(_EOAdmNatureDep::code).collect(Collectors.toList());
			naturesNew.addAll(
				dicoChangesFromEC
					.stream().filter(d -> nonNull(d.getValue().get("admNatureRec")))
					.filter(d -> "VALIDE".equals(d.getValue().get("pcdEtat")))
					.map(d -> (EOAdmNatureRec) d.getValue().get("admNatureRec")).map(_EOAdmNatureRec::code)
					.collect(Collectors.toList()));
		return naturesNew;
	}
	
	/**
	 * The cast to T is unchecked, so the caller's declared element type is not verified. Order
	 * follows the editing context's array, and an empty array gives an empty list.
	 */
	private <T> List<T> getEntitiesFromEditingContext(NSArray<EOEnterpriseObject> objects, String entityName) {
		List<T> result = new ArrayList<>();
		for (EOEnterpriseObject object : objects) {
			if (entityName.equals(object.entityName())) {
				result.add((T) object);
			}
		}
		return result;
	}
	
}
