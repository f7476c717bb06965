package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.exception.FactoryException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaFournisseur;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPersonne;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRib;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactoryProcessDemandeVersement extends FactoryProcess {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessDemandeVersement.class);

	public FactoryProcessDemandeVersement(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	/**
	 * @param ed Editing context
	 * @param exercice exercice
	 * @param montantHt montant HT
	 * @param montantTtc montant TTC
	 * @param monrantTva montant TVA
	 * @param etat etat de la demande
	 * @return une nouvelle demande de versement
	 */
	public EODverDemandeDeVersement creerDemandeVersement(EOEditingContext ed, 
			EOComptaComptabilite comptabilite, EOAdmExercice exercice, EOComptaFournisseur fournisseur, EOComptaModePaiement modePaiement,
			BigDecimal montantHt, String libelle, String numDv, Number numero, BigDecimal montantTtc, BigDecimal monrantTva,
			EOComptaRib rib, EOComptaPersonne utilisateur, String etat, NSTimestamp dVersementDateSaisie, EOAdmEb eb, String referencePaiement) {

		trace("");
		trace("creer");
		trace("-----------------------------");
		trace("");

		EODverDemandeDeVersement newDver = (EODverDemandeDeVersement) instanceForEntity(ed, "DverDemandeDeVersement");

		// Ajout dans l'editingContext
		ed.insertObject(newDver);
		
		// Init
		newDver.setMontantHt(montantHt);
		newDver.setLibelle(libelle);
		newDver.setNumDv("0");
		newDver.setNumero(new Integer(0));
		newDver.setMontantTtc(montantTtc);
		newDver.setMontantTva(monrantTva);
		newDver.setEtat(etat);
		// The record date is getNow(), while dVersementDateSaisie is kept as the entry date.
		newDver.setDate(getNow());
		newDver.setDateSaisie(dVersementDateSaisie);
		newDver.setReferencePaiement(referencePaiement);

		// Relations
		newDver.setRibRelationship(rib);
		newDver.setComptabiliteRelationship(comptabilite);
		newDver.setExerciceRelationship(exercice);
		newDver.setFournisseurRelationship(fournisseur);
		newDver.setModePaiementRelationship(modePaiement);
		newDver.setOrganRelationship(eb);
		newDver.setUtilisateurRelationship(utilisateur);
		
		// A DV created directly in the valid state gets its accounting validation stamped at once,
		// with the same fields validerDemandeVersement sets. etat must not be null, and
		// utilisateur must not be null in this case.
		if( newDver.etat().equals(EODverDemandeDeVersement.etatValide)) {
			newDver.setDateValidComptab(getNow());
			newDver.setPersIdValidComptab(utilisateur.persId());
		}

		return newDver;
	}

	public void updateDemandeVersement(EOEditingContext ed, EODverDemandeDeVersement demandeVersement, 
			EOComptaFournisseur fournisseur, EOComptaModePaiement modePaiement, BigDecimal montantHt,
			String libelle, BigDecimal montantTtc, 
			BigDecimal montantTva, EOComptaRib rib, 
			EOComptaPersonne utilisateurCreateurOrigine, EOComptaPersonne utilisateurModificateur, NSTimestamp dateSaisie, 
			EOAdmEb eb, String referencePaiement) {

		// Only a null, visée or paid (etatVirement) DV is refused. Any other state can still be
		// edited.
		if (demandeVersement == null) {
			throw new FactoryException("La demande de versement est nul.");
		}
		if (EODverDemandeDeVersement.etatVise.equals(demandeVersement.etat())) {
			throw new FactoryException("La demande de versement est visée.");
		}
		if (EODverDemandeDeVersement.etatVirement.equals(demandeVersement.etat())) {
			throw new FactoryException("la demande de versement est payée.");
		}

		demandeVersement.setMontantHt(montantHt);
		demandeVersement.setLibelle(libelle);
		demandeVersement.setMontantTtc(montantTtc);
		demandeVersement.setMontantTva(montantTva);
		demandeVersement.setDateSaisie(dateSaisie);
		demandeVersement.setReferencePaiement(referencePaiement);

		demandeVersement.setRibRelationship(rib);
		demandeVersement.setFournisseurRelationship(fournisseur);
		demandeVersement.setModePaiementRelationship(modePaiement);
		demandeVersement.setOrganRelationship(eb);
		// The original creator stays the linked utilisateur. utilisateurModificateur is recorded
		// only as the validator below.
		demandeVersement.setUtilisateurRelationship(utilisateurCreateurOrigine);
		
		// While the DV is valid, every update restamps the validation date and sets the validator
		// to the modifier. utilisateurModificateur must therefore not be null then.
		if( demandeVersement.etat().equals(EODverDemandeDeVersement.etatValide)) {
			demandeVersement.setDateValidComptab(getNow());
			demandeVersement.setPersIdValidComptab(utilisateurModificateur.persId());
		}

	}

	/**
	 * Annule une demande de versement si celle ci n'est pas rattachee a une
	 * ecriture
	 * 
	 * @throws FactoryException leve si la DV est rattachee a une ecriture
	 */
	public void annulerDemandeVersement(EOEditingContext ed, EODverDemandeDeVersement demandeVersement, EOAdmUtilisateur utilisateur) throws FactoryException {
		// A DV already tied to an écriture cannot be cancelled. ed and utilisateur are not used.
		if (demandeVersement.ecriture() == null) {
			demandeVersement.setEtat(EODverDemandeDeVersement.etatAnnule);
		}
		else {
			throw new FactoryException(EODverDemandeDeVersement.problemeAnnulationEcriture);
		}
	}
	
	/**
	 * Passe une DV de l'état ordonnateur à l'état valide. Signifie que la demande de versement est approuvée par la
	 * partie comptable.
	 * 
	 * @param editingContext editingContext d'execution
	 * @param obj la DV concernée
	 * @param utilisateur l'utilisateur effectuant la validation
	 * @throws FactoryException si l'état de la DV ne permet pas la validation
	 */
	public void validerDemandeVersement(EOEditingContext editingContext, EODverDemandeDeVersement obj, EOComptaPersonne utilisateur) {
		
		// Repeat calls do nothing: an already valid DV keeps its first validation date and
		// validator.
		if(EODverDemandeDeVersement.etatValide.equals( obj.etat() ) ) {
			return;		// déjà valide : on ne refait rien.
		}
		
		// Only the ordonnateur state can move to valid. Any other state, including null, throws.
		if (!EODverDemandeDeVersement.etatOrdonnateur.equals(obj.etat() ) ) {
			throw new FactoryException("L'état du bordereau ne lui permet pas d'être validé.");
		} 
		
		obj.setEtat(EODverDemandeDeVersement.etatValide);
		obj.setDateValidComptab(getNow());
		obj.setPersIdValidComptab(utilisateur.persId());
		
	}


}
