/*
 * Creates a recovery batch and drives the state of the direct debits grouped under it.
 * creerRecouvrement builds the batch from the given totals and links it to its accounting, year,
 * user and type. associerPrelevements then points each debit at the batch. fermerPrelevements
 * walks the batch's own prelevements and marks them PRELEVE, so it sees only debits already
 * associated. The confirm, reject and delete methods set CONFIRME, REJETE or SUPPRIME on whatever
 * array they receive, independent of any batch. None of these methods saves the editing context.
 */
package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactoryRecouvrement extends Factory {

  private static final Logger LOGGER = LoggerFactory.getLogger(FactoryRecouvrement.class);

  public FactoryRecouvrement(boolean withLog) {
    super(withLog);
  }

  public EOComptaRecouvrement creerRecouvrement(EOEditingContext ed, 
  												EOComptaComptabilite comptabilite, EOAdmExercice exercice, 
  												EOAdmUtilisateur utilisateur, EOComptaTypeRecouvrement typeRecouvrement, 
  												NSTimestamp creation, BigDecimal montant, Integer nbVirements, 
  												Integer numero)
  {
	  EOComptaRecouvrement monRecouvrement = (EOComptaRecouvrement) instanceForEntity(ed,"ComptaRecouvrement");
	  
	  // Ajout dans l'editingContext
	  ed.insertObject(monRecouvrement);
	  
	  // Attributs
	  monRecouvrement.setRecoDateCreation(creation);
	  monRecouvrement.setRecoMontant(montant);
	  // recoNb takes the transfer count exactly as passed in; it is not recomputed from the debits
	  // later attached by associerPrelevements.
	  monRecouvrement.setRecoNb(nbVirements);
	  monRecouvrement.setRecoNumero(numero);
	  
	  // Relations
	  monRecouvrement.setComptabiliteRelationship(comptabilite);
	  monRecouvrement.setExerciceRelationship(exercice);
	  monRecouvrement.setUtilisateurRelationship(utilisateur);
	  monRecouvrement.setTypeRecouvrementRelationship(typeRecouvrement);
	  
	  return monRecouvrement;
  }
  
  public final void associerPrelevements(EOComptaRecouvrement recouvrement, NSArray prelevements)
  {
	  // An empty array leaves everything unchanged. A null array throws NullPointerException, and
	  // an element that is not an EOComptaPrelevement throws ClassCastException at the cast below.
	  for (int i=0;i<prelevements.count();i++)
	  {
		  EOComptaPrelevement element = (EOComptaPrelevement) prelevements.objectAtIndex(i);
		  element.setRecouvrementRelationship(recouvrement);
	  }
  }
  
  public final void fermerPrelevements(EOComptaRecouvrement recouvrement)
  {
	  // Reads the batch's own relationship, so only debits already linked to this batch are
	  // marked; associerPrelevements has to run first.
	  NSArray prelevements = recouvrement.prelevements();
	  for (int i=0;i<prelevements.count();i++)
	  {
		  EOComptaPrelevement element = (EOComptaPrelevement) prelevements.objectAtIndex(i);
		  element.setPrelevEtatgfcCompta("PRELEVE");
	  }
  }
  
  public final void confirmerPrelevements(NSArray prelevements)
  {
	  for (int i=0;i<prelevements.count();i++)
	  {
		  EOComptaPrelevement element = (EOComptaPrelevement) prelevements.objectAtIndex(i);
		  element.setPrelevEtatgfcCompta("CONFIRME");
	  }
  }
  
  public final void rejeterPrelevements(NSArray prelevements)
  {
	  for (int i=0;i<prelevements.count();i++)
	  {
		  EOComptaPrelevement element = (EOComptaPrelevement) prelevements.objectAtIndex(i);
		  element.setPrelevEtatgfcCompta("REJETE");
	  }
  }
  
  public final void supprimerPrelevements(NSArray prelevements)
  {
	  for (int i=0;i<prelevements.count();i++)
	  {
		  EOComptaPrelevement element = (EOComptaPrelevement) prelevements.objectAtIndex(i);
		  element.setPrelevEtatgfcCompta("SUPPRIME");
	  }
  }
}
