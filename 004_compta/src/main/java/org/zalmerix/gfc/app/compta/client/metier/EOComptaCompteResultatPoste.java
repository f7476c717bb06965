/*
 * Models one node of a result-statement tree, in which each node has a parent, a level
 * (cptrNiveau), a group flag (cptrGroupe) and a position among its siblings (cptrOrdre). Saving
 * runs validateObjectMetier first: the label must not be empty; a new node gets its cptrStrId from
 * its parent's id and its own label, and is rejected if a sibling already has that id; any amount
 * formula is checked by pattern and then by a server stored procedure. Static fetches find a root
 * by type, exercise and cptrStrId and flatten its descendants in order. The ordering helpers
 * assume siblings are numbered 1..n, and deleteObject restores that numbering after a removal.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOComptaCompteResultatPoste extends _EOComptaCompteResultatPoste {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaCompteResultatPoste.class);

	private static final long serialVersionUID = 1L;
	
    public static final EOSortOrdering SORT_CPTR_ORDRE_ASC = 
    		EOSortOrdering.sortOrderingWithKey("cptrOrdre", EOSortOrdering.CompareAscending);
    public static final NSArray NS_SORT_CPTR_ORDRE_ASC = new NSArray(SORT_CPTR_ORDRE_ASC);
    
    /**
     * A formula is a run of terms, each an optional sign, then SD or SC, then a number or a
     * bracketed sum of signed numbers, e.g. "SD60 - SC(70+71)". The outer star also accepts an
     * empty string, and callers trim before matching.
     */
    public static final String PATTERN_MATCHING_FORMULE = "([ ]*[\\+\\-]?[ ]*S[DC]((\\d++)|(\\(\\d++[ ]*([\\+\\-]?[ ]*\\d++[ ]*)*\\))))*";
    		
    /**
     * Used by hasSousRubriques to keep only the children for which isGroupe2 is true.
     */
    private static final EOQualifier QUAL_IS_SOUS_RUBRIQUE = new EOKeyValueQualifier("isGroupe2", EOQualifier.QualifierOperatorEqual, Boolean.TRUE);
    
    public enum BPTypeElement {
    	groupe1, 
    	groupe2, 
    	poste;
    };
    
	/**
	 * Business checks run before the superclass validation, so their ValidationException is what
	 * the caller sees.
	 */
	public void validateForInsert() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForInsert();
	}

	public void validateForUpdate() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	public void validateForDelete() throws com.webobjects.foundation.NSValidation.ValidationException {
		super.validateForDelete();
	}

	public void validateForSave() throws com.webobjects.foundation.NSValidation.ValidationException {

		validateObjectMetier();

		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Runs on insert, update and save, so it must tolerate being called more than once for the
	 * same object.
	 */
	public void validateObjectMetier() throws com.webobjects.foundation.NSValidation.ValidationException {
		
		if (ZStringUtil.estVide(cptrLibelle())) {
			throw new ValidationException("Le libelle ne peut être vide");
		}

		// Only a node not yet saved gets the duplicate check and a cptrStrId; on update the stored
		// id is kept even if the label has changed.
		if (editingContext().insertedObjects().indexOfObject(this) != NSArray.NotFound) {
			// Element en cours de création
			checkLibelle(cptrLibelle());
			String tmpCptrStrId = creerCptrStrIdFromLibelle(cptrLibelle());
			setCptrStrId(tmpCptrStrId);
		}

		
		// An empty formula is allowed and skips both the pattern check and the server check.
		if (!ZStringUtil.estVide(cptrFormuleMontant())) {
			validerFormule(editingContext(), cptrFormuleMontant());
		}

	}

	// Post precondition: Verification du libelle
	public void checkLibelle(String libelle) {
		if (ZStringUtil.estVide(libelle)) {
			throw new ValidationException("Le libelle ne peut être vide");
		}
		String tmpCptrStrId = creerCptrStrIdFromLibelle(libelle);
		EOQualifier qual = new EOKeyValueQualifier("cptrStrId", EOQualifier.QualifierOperatorEqual, tmpCptrStrId);
		NSArray doublons = EOQualifier.filteredArrayWithQualifier(toCompteResultatPostePere().toCompteResultatPosteEnfants(), qual);
		if (doublons.count() > (doublons.indexOfObject(this) != NSArray.NotFound ? 1 : 0)) {
			throw new ValidationException("Le libellé [" + libelle + "] ou un libellé similaire est déjà utilisé pour un autre élément au même niveau.");
		}
	}

	/**
	 * Vérification de la validité d'une formule
	 *
	 * @throws NSValidation.ValidationException
	 */
	public static void validerFormule(EOEditingContext editingContext, String formule) throws NSValidation.ValidationException {


		if (!ZStringUtil.estVide(formule)) {

			// Only the shape is checked here; whatever the pattern cannot express is left to the
			// stored procedure, which receives the trimmed formula under the key "05_formule".
			if (formule.trim().matches(PATTERN_MATCHING_FORMULE) == false) {
				throw new ValidationException("La formule " + formule + " n'est pas valide.");
			}

		}

		// Pour le reste c'est réalisé par l'appel à la procedure client
		NSMutableDictionary dico = new NSMutableDictionary();
		dico.takeValueForKey(formule.trim(), "05_formule");

		ServerProxy.clientSideRequestExecuteStoredProcedureNamed(editingContext, "cpt_api_compte_resultat.checkFormule", dico);

	}

	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {


	}
	
    
    
	/**
	 * Recurses up to the root, e.g. parent "Charges" and label "Achats" give "Charges/Achats".
	 */
	public String displayLibelleComplet() {
		if (toCompteResultatPostePere() == null) {
			return cptrLibelle();
		}
		return toCompteResultatPostePere().displayLibelleComplet() + "/" + cptrLibelle();
		
	}
    
    /**
     * The root is the node whose cptrStrId equals the mode for the given type and exercise. The
     * first match is used, and no match raises an exception naming all three values.
     */
    public static EOComptaCompteResultatPoste fetchRacineForMode(EOEditingContext editingContext, EOComptaCompteResultatType selectedCompteResultatType, EOAdmExercice exercice, String mode) throws Exception {

    	NSMutableArray quals = new NSMutableArray();
    	quals.addObject(new EOKeyValueQualifier("toCompteResultatType", EOQualifier.QualifierOperatorEqual, selectedCompteResultatType));
    	quals.addObject(new EOKeyValueQualifier("toExercice", EOQualifier.QualifierOperatorEqual, exercice));
    	quals.addObject(new EOKeyValueQualifier("cptrStrId", EOQualifier.QualifierOperatorEqual, mode));

    	NSArray racines = fetchAll(editingContext, new EOAndQualifier(quals), null);

    	if (racines.count() == 0) {
    		throw new Exception("Aucune racine trouvée pour " + mode + "/" + exercice.exeExercice() + "/" + selectedCompteResultatType.libelle());
    	}

    	EOComptaCompteResultatPoste cptrRacine = (EOComptaCompteResultatPoste) racines.objectAtIndex(0);

    	return cptrRacine;
    }
    
    public static NSArray fetchAllForMode (EOEditingContext editingContext, EOComptaCompteResultatType selectedCompteResultatType, EOAdmExercice exercice, String mode) throws Exception {

    	EOComptaCompteResultatPoste cptrRacine = fetchRacineForMode(editingContext, selectedCompteResultatType, exercice, mode);

     	NSArray groupes = fetchAllRecursive(editingContext, cptrRacine);

     	return groupes;

    }    
    
    /**
     * Depth-first pre-order: each child, sorted by cptrOrdre, is followed by its own descendants.
     * The root itself is excluded, and each node visited costs one fetch.
     */
    public static NSArray fetchAllRecursive(EOEditingContext editingContext, EOComptaCompteResultatPoste cptrRacine) throws Exception {

    	// Ajouter les racines existantes ainsi que leurs enfants 		
    	NSMutableArray res = new NSMutableArray();
       	NSArray groupes = fetchAll(editingContext, new EOKeyValueQualifier("toCompteResultatPostePere", 
       			EOQualifier.QualifierOperatorEqual, cptrRacine), new NSArray(new Object[] {SORT_CPTR_ORDRE_ASC}));

       	for (int i = 0; i < groupes.count(); i++) {
       		EOComptaCompteResultatPoste cptr = (EOComptaCompteResultatPoste) groupes.objectAtIndex(i);
       		res.addObject(cptr);
       		NSArray fils = fetchAllRecursive(editingContext, cptr);
       		if (fils.count() > 0) {
       			res.addObjectsFromArray(fils);
       		}
       	}

    	return res.immutableClone();

    }

    
    /**
     * Group nodes carry "O" in cptrGroupe and the level tells rubric (1) from sub-rubric (2).
     * Postes are "N" at any level.
     */
    public boolean isGroupe1() {
    	return cptrNiveau().intValue() == 1 && cptrGroupe().equals("O");
    }
    
    public boolean isGroupe2() {
    	return cptrNiveau().intValue() == 2 && cptrGroupe().equals("O");
    }
    
    public boolean isPoste() {
    	return cptrGroupe().equals("N");
    }
    
    
    /**
     * Trimming here means formulas are stored and later validated without surrounding spaces.
     */
    @Override
    public void setCptrFormuleMontant(String value) {
    	
    	if (value != null) {
    		value = value.trim();
    	}
    	super.setCptrFormuleMontant(value);
    	LOGGER.info("nouvelle formule montant " + value);
    }
    
    public boolean isUpdated() {
    	return editingContext().updatedObjects().indexOfObject(this) != NSArray.NotFound;
    }
    
    public static void validerLibelle(EOEditingContext editingContext, String libelle) throws NSValidation.ValidationException {
    	if (ZStringUtil.estVide(libelle)) {
    		throw new NSValidation.ValidationException("Le libellé ne peut être vide.");
    	}    	
    }
    
	/**
	 * The parent must not be null, since the order is derived from its children. The new node
	 * takes the highest sibling order plus one, so it lands last.
	 */
	public static EOComptaCompteResultatPoste createCompteResultatPoste(EOEditingContext editingContext, 
			EOComptaCompteResultatPoste bilanPostePere,
			String cptrGroupe, String cptrLibelle, String cptrModifiable, Integer cptrNiveau,
			EOComptaCompteResultatType toCompteResultatType, EOAdmExercice toExercice) {

		EOComptaCompteResultatPoste eo = (EOComptaCompteResultatPoste) createAndInsertInstance(editingContext, "ComptaCompteResultatPoste");
		eo.setToCompteResultatPostePereRelationship(bilanPostePere);
		eo.setCptrGroupe(cptrGroupe);
		eo.setCptrLibelle(cptrLibelle);
		eo.setCptrModifiable(cptrModifiable);
		eo.setCptrNiveau(cptrNiveau);
		eo.setCptrOrdre(calcCptrOrdreForCompteResultatPostePere(bilanPostePere));
		eo.setToCompteResultatTypeRelationship(toCompteResultatType);
		eo.setToExerciceRelationship(toExercice);

		return eo;
	}
	
	
	/**
	 * The id is the parent's id plus "/" and then the normalised, lower-cased label. A node
	 * without a parent has no prefix.
	 */
	private String creerCptrStrIdFromLibelle(String libelle) {
		if (ZStringUtil.estVide(libelle)) {
			throw new ValidationException("Le libelle ne peut être vide");
		}
		String cptrStrIdPere = "";
		if (toCompteResultatPostePere() != null) {
			cptrStrIdPere = toCompteResultatPostePere().cptrStrId() + "/";
		}
		String cptrStrIdTmp = ZStringUtil.chaineSansCaracteresSpeciauxUpper(libelle).toLowerCase();
		return cptrStrIdPere + cptrStrIdTmp;
	} 
	
	// Proposer la valeur d'ORDRE du prochain fils du père
	public static Integer calcCptrOrdreForCompteResultatPostePere(EOComptaCompteResultatPoste bilanPostePere) {
		Integer newCptrOrdre = Integer.valueOf(0);
		NSArray enfants = bilanPostePere.toCompteResultatPosteEnfants();
		for (int i = 0; i < enfants.count(); i++) {
			EOComptaCompteResultatPoste enfant = (EOComptaCompteResultatPoste) enfants.objectAtIndex(i);
			if (enfant.cptrOrdre() != null && enfant.cptrOrdre().compareTo(newCptrOrdre) > 0) {
				newCptrOrdre = enfant.cptrOrdre();
			}
		}
		newCptrOrdre = newCptrOrdre.intValue() + 1;
		return newCptrOrdre;
	}
	
	/**
	 * Climbs parents until the level equals niveau. It stops at this node if niveau is deeper than
	 * this node, if this node is at level 0, or if it has no parent. E.g. a level-3 poste asked
	 * for level 1 returns its grandparent at level 1.
	 */
	public EOComptaCompteResultatPoste getAncetreAtNiveau(Integer niveau) {
    	if (niveau.compareTo(cptrNiveau()) > 0) {
    		return this;
    	}
    	if (cptrNiveau().equals(0)) {
    		return this;
    	}
    	if (cptrNiveau().equals(niveau)) {
    		return this;
    	}
    	if (toCompteResultatPostePere() == null) {
    		return this;
    	}
    	return toCompteResultatPostePere().getAncetreAtNiveau(niveau);
    }
	
	/**
	 * Returns the nearest node, this one included, that is a level-1 or level-2 group, or else the
	 * root.
	 */
	public EOComptaCompteResultatPoste getAncetreSousRubriqueOuRubrique() {
		       
		if (toCompteResultatPostePere() == null) {
    		return this;
    	}
		if (isGroupe2()) {
    		return this;
    	}
    	if (isGroupe1()) {
    		return this;
    	}
    	return toCompteResultatPostePere().getAncetreSousRubriqueOuRubrique();
	}
	
	/**
	 * Same climb as above, but it stops only at a level-1 group or at the root.
	 */
	public EOComptaCompteResultatPoste getAncetreRubrique() {
		if (toCompteResultatPostePere() == null) {
    		return this;
    	}
    	if (isGroupe1()) {
    		return this;
    	}
    	return toCompteResultatPostePere().getAncetreRubrique();
	}
	
	/**
	 * Counts every descendant, not just direct children: two children that each have one child
	 * give 4.
	 */
	public Integer numberOfSubObjects() {
		Integer nb = Integer.valueOf(0);
		NSArray enfants = toCompteResultatPosteEnfants();
		if (enfants.count() == 0) {
			return Integer.valueOf(0);
		}
		for (int i = 0; i < enfants.count(); i++) {
			nb = nb + 1;
			nb = nb + ((EOComptaCompteResultatPoste) enfants.objectAtIndex(i)).numberOfSubObjects().intValue();
		}
		return nb;
	}
	
	/**
	 * Renumbers the children 1..n in their current sorted order, writing only the values that
	 * differ. E.g. orders 1, 3, 4 become 1, 2, 3. Every child must already have a non-null order.
	 */
	public void reassignEnfantsCptrOrdre() {
		NSArray enfants = toCompteResultatPosteEnfants();
		
		for (int i=0; i < enfants.count(); i++) {
			EOComptaCompteResultatPoste cptr = (EOComptaCompteResultatPoste) enfants.objectAtIndex(i);
			if (cptr.cptrOrdre().intValue() != i + 1) {
				cptr.setCptrOrdre(i + 1);
			}
		}
	}
	
	/**
	 * The parent is read before the link is cleared, because it is needed afterwards to close the
	 * gap left in the sibling numbering. Nodes with children are refused, so only leaves are
	 * removed.
	 */
	public static void deleteObject(EOComptaCompteResultatPoste bilanPoste) {
		
		EOComptaCompteResultatPoste bilanPostePere = bilanPoste.toCompteResultatPostePere();
		if (bilanPoste.toCompteResultatPosteEnfants().count() > 0) {
			throw new ValidationException("L'élément contient des enfants, impossible de supprimer.");
		}
		bilanPoste.setToCompteResultatPostePereRelationship(null);
		bilanPoste.editingContext().deleteObject(bilanPoste);
		
		bilanPostePere.reassignEnfantsCptrOrdre();
		
	}
	
	/**
	 * Sorting on every call means all order-based helpers here see the children by ascending
	 * cptrOrdre.
	 */
	@Override
	public NSArray toCompteResultatPosteEnfants() {
		// Tri ASC sur cptrOrdre
		NSArray res = super.toCompteResultatPosteEnfants();
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(res, NS_SORT_CPTR_ORDRE_ASC);
	}
	
	/**
	 * Same pre-order as fetchAllRecursive, but it walks the relationships already loaded instead
	 * of fetching.
	 */
	public NSArray toCompteResultatPosteEnfantsRecursif() {
		NSMutableArray res = new NSMutableArray();
		NSArray enfants = toCompteResultatPosteEnfants();
		if (enfants.count() > 0) {
			for (int i = 0; i < enfants.count(); i++) {
				res.addObject(enfants.objectAtIndex(i));
				res.addObjectsFromArray(((EOComptaCompteResultatPoste) enfants.objectAtIndex(i)).toCompteResultatPosteEnfantsRecursif());
			}
		}
		return res.immutableClone();
	}

	/**
	 * Swaps with the sibling one position earlier, e.g. order 3 trades with the sibling at 2. It
	 * does nothing for the first or only child and relies on contiguous numbering to find the
	 * neighbour.
	 */
	public void echangerCptrOrdreAvecEnfantPrecedent() {
		
		if (cptrOrdre().intValue() <= 1) {
			return;
		}
		if (toCompteResultatPostePere().toCompteResultatPosteEnfants().count() == 1) {
			return;
		}
		int cptrOrdre = cptrOrdre();
		EOComptaCompteResultatPoste precedent = toCompteResultatPostePere().getEnfantForCptrOrdre(cptrOrdre - 1);
		if (precedent != null) {
			precedent.setCptrOrdre(cptrOrdre);
		}
		setCptrOrdre(cptrOrdre - 1); 
		
	}
	
	/**
	 * The highest order is read from the last sorted sibling. A node already at that position, or
	 * an only child, is left unchanged.
	 */
	public void echangerCptrOrdreAvecEnfantSuivant() {
		
		if (toCompteResultatPostePere().toCompteResultatPosteEnfants().count() == 1) {
			return;
		}
		int maxCptrOrdre = ((EOComptaCompteResultatPoste) toCompteResultatPostePere().toCompteResultatPosteEnfants().lastObject()).cptrOrdre();
		if (cptrOrdre().intValue() == maxCptrOrdre) {
			return;
		}
		
		int cptrOrdre = cptrOrdre();
		EOComptaCompteResultatPoste suivant = toCompteResultatPostePere().getEnfantForCptrOrdre(cptrOrdre + 1);
		if (suivant != null) {
			suivant.setCptrOrdre(cptrOrdre);
		}
		setCptrOrdre(cptrOrdre + 1); 
		
	}
	
	/**
	 * Returns the first child with that order, or null if none has it.
	 */
	public EOComptaCompteResultatPoste getEnfantForCptrOrdre(Integer cptrOrdre) {
		EOQualifier qual = new EOKeyValueQualifier("cptrOrdre", EOQualifier.QualifierOperatorEqual, cptrOrdre);
		NSArray res = EOQualifier.filteredArrayWithQualifier(toCompteResultatPosteEnfants(), qual);
		if (res.count() == 0) {
			return null;
		}
		return (EOComptaCompteResultatPoste) res.objectAtIndex(0);
	}
	
	/**
	 * Both position tests use the parent's children sorted by cptrOrdre, so they follow the
	 * displayed order.
	 */
	public boolean isPremierEnfant() {
		NSArray enfants = toCompteResultatPostePere().toCompteResultatPosteEnfants();
		return (enfants.indexOfObject(this) == 0);
		
	}
	
	public boolean isDernierEnfant() {
		NSArray enfants = toCompteResultatPostePere().toCompteResultatPosteEnfants();
		return (enfants.indexOfObject(this) == enfants.count() - 1);
		
	}
	
	public boolean hasSousRubriques() {
		return EOQualifier.filteredArrayWithQualifier(toCompteResultatPosteEnfants(), QUAL_IS_SOUS_RUBRIQUE).count() > 0;
	}


}
