/*
 * Creates and edits recette relance objects inside a caller-supplied editing context without
 * saving it. creerUneRelance creates a "RecRecetteRelance" entity, inserts it into the editing
 * context, fills its attributes and four relationships, and marks it "VALIDE". creerUneRelanceVide
 * calls it with null for every optional attribute. supprimerUneRelance never deletes the object;
 * it changes the state to "ANNULE". The remaining setters each forward one value to the object
 * unchanged.
 */
package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRelance;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecetteRelance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactoryProcessRelance extends FactoryProcess {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessRelance.class);

	public FactoryProcessRelance(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	/**
	 * Crée une relance de recette sans autre info
	 */
	public EORecRecetteRelance creerUneRelanceVide(EOEditingContext ed,
			EOComptaTypeRelance typeRelance,
			EOAdmUtilisateur utilisateur,
			EOAdmExercice exercice,
			EOComptaRecette recette){
		// The eight nulls fill, in order, contact, creation date, print date, libelle, amount,
		// numero, ps and payment delay. The state is still set to "VALIDE" and all four
		// relationships are set.
		return creerUneRelance(ed, typeRelance, utilisateur, exercice, recette,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * Creer une relance recette sans l'enregistrer
	 */
	public EORecRecetteRelance creerUneRelance(EOEditingContext ed,
			EOComptaTypeRelance typeRelance,
			EOAdmUtilisateur utilisateur,
			EOAdmExercice exercice,
			EOComptaRecette recette,
			String rerContact,
			NSTimestamp rerDateCreation,
			NSTimestamp rerDateImpression,
			String rerLibelle,
			BigDecimal rerMont,
			Integer rerNumero,
			String rerPs,
			Integer rerDelaiPaiement) {

		// The entity name has to match the model, since the cast expects an EORecRecetteRelance.
		// The object is inserted into ed before any setter runs, and it is only saved when the
		// caller saves ed.
		EORecRecetteRelance newEORecetteRelance = (EORecRecetteRelance) Factory.instanceForEntity(ed, "RecRecetteRelance");
		ed.insertObject(newEORecetteRelance);
		newEORecetteRelance.setRerContact(rerContact);
		newEORecetteRelance.setRerDateCreation(rerDateCreation);
		newEORecetteRelance.setRerDateImpression(rerDateImpression);
		// The state is "VALIDE" whatever the arguments; only supprimerUneRelance changes it, to
		// "ANNULE".
		newEORecetteRelance.setRerEtat("VALIDE");
		newEORecetteRelance.setRerLibelle(rerLibelle);
		newEORecetteRelance.setRerMont(rerMont);
		newEORecetteRelance.setRerNumero(rerNumero);
		newEORecetteRelance.setRerPs(rerPs);
		newEORecetteRelance.setRerDelaiPaiement(rerDelaiPaiement);
		// The related objects are set exactly as passed, so a null argument leaves that
		// relationship empty.
		newEORecetteRelance.setTypeRelanceRelationship(typeRelance);
		newEORecetteRelance.setUtilisateurRelationship(utilisateur);
		newEORecetteRelance.setExerciceRelationship(exercice);
		newEORecetteRelance.setRecetteRelationship(recette);
		return newEORecetteRelance;
	}

	/**
	 * Annuler une relance
	 */
	public void supprimerUneRelance(EOEditingContext ed,
			EORecRecetteRelance relanceRectte) {
		//pas de suppression : on passe juste la relance à l'état annulé.
		relanceRectte.setRerEtat("ANNULE");
	}

	/**
	 * Changes made by this setter and those below reach storage only when the caller saves the
	 * editing context.
	 */
	public void setRerContact(EOEditingContext ed, EORecRecetteRelance relanceRectte, String rerContact) {
		relanceRectte.setRerContact(rerContact);
	}

	public void setRerDateCreation(EOEditingContext ed, EORecRecetteRelance relanceRectte, NSTimestamp rerDateCreation) {
		relanceRectte.setRerDateCreation(rerDateCreation);
	}

	public void setRerDateImpression(EOEditingContext ed, EORecRecetteRelance relanceRectte, NSTimestamp rerDateImpression) {
		relanceRectte.setRerDateImpression(rerDateImpression);
	}

	public void setRerLibelle(EOEditingContext ed, EORecRecetteRelance relanceRectte, String rerLibelle) {
		relanceRectte.setRerLibelle(rerLibelle);
	}

	public void setRerMont(EOEditingContext ed, EORecRecetteRelance relanceRectte, BigDecimal rerMont) {
		relanceRectte.setRerMont(rerMont);
	}

	public void setRerNumero(EOEditingContext ed, EORecRecetteRelance relanceRectte, Integer rerNumero) {
		relanceRectte.setRerNumero(rerNumero);
	}

	public void setRerPs(EOEditingContext ed, EORecRecetteRelance relanceRectte, String rerPs) {
		relanceRectte.setRerPs(rerPs);
	}

	public void setRerDelaiPaiement(EOEditingContext ed, EORecRecetteRelance relanceRectte, Integer rerDelaiPaiement) {
		relanceRectte.setRerDelaiPaiement(rerDelaiPaiement);
	}
	
}
