/*
 * Stores a generated transfer file as a ComptaVirementFichier record in the editing context. The
 * caller supplies the file content, value date and account number, while the creation date is
 * taken from the clock at call time. The record is then linked to its payment, user and transfer
 * type. It is neither returned nor saved, so the caller must commit the editing context to persist
 * it.
 */
package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaPaiement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeVirement;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVirementFichier;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactorySauverVirement extends Factory {

  private static final Logger LOGGER = LoggerFactory.getLogger(FactorySauverVirement.class);

  public FactorySauverVirement(boolean withLog) {
    super(withLog);
  }
  
  public void sauverFichier(EOEditingContext ed, EOComptaPaiement paiement, 
		  					EOComptaTypeVirement typeVirement, EOAdmUtilisateur utilisateur,
		  					String contenu, NSTimestamp valeur, String noCompte)
  {
	  EOComptaVirementFichier monVirementFichier =(EOComptaVirementFichier) instanceForEntity(ed, "ComptaVirementFichier");
	  
	  //Ajout dans l'editingContext
	  ed.insertObject(monVirementFichier);
	  
	  //Attributs
	  monVirementFichier.setVirContenu(contenu);
	  // The creation date comes from ZDateUtil.now(), not from the valeur argument, which only
	  // sets the value date.
	  monVirementFichier.setVirDateCreation(ZDateUtil.now());
	  monVirementFichier.setVirDateValeur(valeur);
	  monVirementFichier.setVirCompte(noCompte);
	  
	  // Relations
	  monVirementFichier.setPaiementRelationship(paiement);
	  monVirementFichier.setUtilisateurRelationship(utilisateur);
	  monVirementFichier.setTypeVirementRelationship(typeVirement);
  }
}
