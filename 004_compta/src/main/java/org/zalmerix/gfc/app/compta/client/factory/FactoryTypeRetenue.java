package org.zalmerix.gfc.app.compta.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.finders.ZFinderEtats;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeRetenue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory de creation d'objets de type {@link EOComptaTypeRetenue}
 * 
 */
@Deprecated
public class FactoryTypeRetenue extends Factory {

  private static final Logger LOGGER = LoggerFactory.getLogger(FactoryTypeRetenue.class);

  public FactoryTypeRetenue(boolean withLog) {
    super(withLog);
  }

  /**
   * Creer un {@link EOComptaTypeRetenue}
   * 
   * @param ed editing context de travail
   * @return un nouvel objet de type {@link EOComptaTypeRetenue}
   */
  public EOComptaTypeRetenue creerTypeRetenue(EOEditingContext ed, String treLibelle, EOComptaPlanComptableExer planComptable) {

    // On instancie le TypeRetenue via sa methode de fabrique
    EOComptaTypeRetenue monEOTypeRetenue = (EOComptaTypeRetenue) instanceForEntity(ed, "ComptaTypeRetenue");

    ed.insertObject(monEOTypeRetenue);

    monEOTypeRetenue.setTreLibelle(treLibelle);
    // A new type always starts in the VALIDE état.
    monEOTypeRetenue.setTypeEtatRelationship(ZFinderEtats.etat_VALIDE());
    monEOTypeRetenue.setPlanComptableRelationship(planComptable);
    
    return monEOTypeRetenue;

  }

  /**
   * Annule un {@link EOComptaTypeRetenue}
   * 
   * @param ed
   * @param typeRetenue
   */
  public void annulerTypeRetenue(EOEditingContext ed, EOComptaTypeRetenue typeRetenue) {
    // Cancelling only switches the état to ANNULE. The object stays in the editing context, and ed
    // is not used.
    typeRetenue.setTypeEtatRelationship(ZFinderEtats.etat_ANNULE());
  }

}
