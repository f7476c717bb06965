/*
 * Gives typed key-value access to DverDemandeDeVersement records of table
 * gfc.DVER_DEMANDE_VERSEMENT, kept in an EOF editing context. Scalar accessors read and write
 * stored values under the attribute keys. To-one setters keep both sides of each relationship in
 * step. The two to-many relationships, to EODverBrouillardDetail and EODverEcritureDetail, have
 * matching read, filter, add, create and delete methods. Static helpers create and insert
 * instances, move an object into another editing context, and fetch by qualifier. The fetch
 * helpers all go through the four-argument fetchAll.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class is abstract, and the factory methods cast what the entity's class description creates
 * to EODverDemandeDeVersement, so the model must map this entity to that subclass or those casts
 * throw ClassCastException.
 */
@SuppressWarnings("all")
public abstract class _EODverDemandeDeVersement extends  EOGenericRecord {
	private static final Logger LOGGER = LoggerFactory.getLogger(_EODverDemandeDeVersement.class);

  /**
   * Entity name used to look up the class description and to build every fetch specification
   * below; changing it breaks both unless the model changes too.
   */
  public static final String ENTITY_NAME = "DverDemandeDeVersement";
  public static final String ENTITY_TABLE_NAME = "gfc.DVER_DEMANDE_VERSEMENT";
  public static final String ENTITY_PRIMARY_KEY = "idDverDemandeVersement";

	// Attributes


  public static final String DATE_KEY = "date";
  /**
   * Attribute keys name the model's class properties; the accessors below repeat these same
   * literals instead of using the constants, so a rename must be made in both places.
   */
  public static final String DATE_SAISIE_KEY = "dateSaisie";
  public static final String DATE_VALID_COMPTAB_KEY = "dateValidComptab";
  public static final String DATE_VISA_COMPTAB_KEY = "dateVisaComptab";
  public static final String ETAT_KEY = "etat";
  public static final String LIBELLE_KEY = "libelle";
  public static final String MONTANT_HT_KEY = "montantHt";
  public static final String MONTANT_PAIEMENT_KEY = "montantPaiement";
  public static final String MONTANT_TTC_KEY = "montantTtc";
  public static final String MONTANT_TVA_KEY = "montantTva";
  public static final String NUM_DV_KEY = "numDv";
  public static final String NUMERO_KEY = "numero";
  public static final String PERS_ID_VALID_COMPTAB_KEY = "persIdValidComptab";
  public static final String PERS_ID_VISA_COMPTAB_KEY = "persIdVisaComptab";
  public static final String REFERENCE_PAIEMENT_KEY = "referencePaiement";

  /**
   * Key attributes (foreign keys and the primary key) have names here but no accessors; their
   * values are set through the relationship setters.
   */
  public static final String COM_ORDRE_KEY = "comOrdre";
  public static final String ECR_ORDRE_KEY = "ecrOrdre";
  public static final String EXE_ORDRE_KEY = "exeOrdre";
  public static final String FOU_ORDRE_KEY = "fouOrdre";
  public static final String ID_ADM_EB_KEY = "idAdmEb";
  public static final String ID_DVER_DEMANDE_VERSEMENT_KEY = "idDverDemandeVersement";
  public static final String MOD_ORDRE_KEY = "modOrdre";
  public static final String PAI_ORDRE_KEY = "paiOrdre";
  public static final String RIB_ORDRE_KEY = "ribOrdre";
  public static final String UTL_ORDRE_KEY = "utlOrdre";

//Colonnes dans la base de donnees
  public static final String DATE_COLKEY = "DATE_DVER";
  /**
   * Database column names, with their letter case exactly as written; note that the utlOrdre
   * attribute maps to column pers_id rather than a utl_ordre column.
   */
  public static final String DATE_SAISIE_COLKEY = "date_saisie";
  public static final String DATE_VALID_COMPTAB_COLKEY = "DV_DATE_VALID_COMPTAB";
  public static final String DATE_VISA_COMPTAB_COLKEY = "DV_DATE_VISA_COMPTAB";
  public static final String ETAT_COLKEY = "etat";
  public static final String LIBELLE_COLKEY = "libelle";
  public static final String MONTANT_HT_COLKEY = "montant_ht";
  public static final String MONTANT_PAIEMENT_COLKEY = "montant_paiement";
  public static final String MONTANT_TTC_COLKEY = "montant_ttc";
  public static final String MONTANT_TVA_COLKEY = "montant_tva";
  public static final String NUM_DV_COLKEY = "num_dv";
  public static final String NUMERO_COLKEY = "numero";
  public static final String PERS_ID_VALID_COMPTAB_COLKEY = "PERS_ID_VALID_COMPTAB";
  public static final String PERS_ID_VISA_COMPTAB_COLKEY = "PERS_ID_VISA_COMPTAB";
  public static final String REFERENCE_PAIEMENT_COLKEY = "reference_paiement";

  public static final String COM_ORDRE_COLKEY = "com_ordre";
  public static final String ECR_ORDRE_COLKEY = "ecr_ORDRE";
  public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
  public static final String FOU_ORDRE_COLKEY = "fou_Ordre";
  public static final String ID_ADM_EB_COLKEY = "id_adm_eb";
  public static final String ID_DVER_DEMANDE_VERSEMENT_COLKEY = "ID_DVER_DEMANDE_VERSEMENT";
  public static final String MOD_ORDRE_COLKEY = "MOD_ORDRE";
  public static final String PAI_ORDRE_COLKEY = "pai_ORDRE";
  public static final String RIB_ORDRE_COLKEY = "rib_Ordre";
  public static final String UTL_ORDRE_COLKEY = "pers_id";


  // Relationships
  public static final String COMPTABILITE_KEY = "comptabilite";
  public static final String DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY = "demandeDeVersementBrouillards";
  public static final String DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY = "demandeDeVersementDetailEcritures";
  public static final String ECRITURE_KEY = "ecriture";
  public static final String EXERCICE_KEY = "exercice";
  public static final String FOURNISSEUR_KEY = "fournisseur";
  public static final String MODE_PAIEMENT_KEY = "modePaiement";
  public static final String ORGAN_KEY = "organ";
  public static final String PAIEMENT_KEY = "paiement";
  public static final String RIB_KEY = "rib";
  public static final String UTILISATEUR_KEY = "utilisateur";


	// Accessors methods
  public NSTimestamp date() {
    // storedValueForKey reads the stored value without calling this accessor again; the cast
    // throws ClassCastException if the model maps the attribute to another Java type.
    return (NSTimestamp) storedValueForKey("date");
  }

  public void setDate(NSTimestamp value) {
    // takeStoredValueForKey records the change in the editing context, so it is saved on the next
    // saveChanges of that context.
    takeStoredValueForKey(value, "date");
  }

  public NSTimestamp dateSaisie() {
    return (NSTimestamp) storedValueForKey("dateSaisie");
  }

  public void setDateSaisie(NSTimestamp value) {
    takeStoredValueForKey(value, "dateSaisie");
  }

  public NSTimestamp dateValidComptab() {
    return (NSTimestamp) storedValueForKey("dateValidComptab");
  }

  public void setDateValidComptab(NSTimestamp value) {
    takeStoredValueForKey(value, "dateValidComptab");
  }

  public NSTimestamp dateVisaComptab() {
    return (NSTimestamp) storedValueForKey("dateVisaComptab");
  }

  public void setDateVisaComptab(NSTimestamp value) {
    takeStoredValueForKey(value, "dateVisaComptab");
  }

  public String etat() {
    return (String) storedValueForKey("etat");
  }

  public void setEtat(String value) {
    takeStoredValueForKey(value, "etat");
  }

  public String libelle() {
    return (String) storedValueForKey("libelle");
  }

  public void setLibelle(String value) {
    takeStoredValueForKey(value, "libelle");
  }

  /**
   * The four amounts are stored independently; nothing in this class derives TTC from HT plus TVA
   * or checks that they agree.
   */
  public BigDecimal montantHt() {
    return (BigDecimal) storedValueForKey("montantHt");
  }

  public void setMontantHt(BigDecimal value) {
    takeStoredValueForKey(value, "montantHt");
  }

  public BigDecimal montantPaiement() {
    return (BigDecimal) storedValueForKey("montantPaiement");
  }

  public void setMontantPaiement(BigDecimal value) {
    takeStoredValueForKey(value, "montantPaiement");
  }

  public BigDecimal montantTtc() {
    return (BigDecimal) storedValueForKey("montantTtc");
  }

  public void setMontantTtc(BigDecimal value) {
    takeStoredValueForKey(value, "montantTtc");
  }

  public BigDecimal montantTva() {
    return (BigDecimal) storedValueForKey("montantTva");
  }

  public void setMontantTva(BigDecimal value) {
    takeStoredValueForKey(value, "montantTva");
  }

  public String numDv() {
    return (String) storedValueForKey("numDv");
  }

  public void setNumDv(String value) {
    takeStoredValueForKey(value, "numDv");
  }

  /**
   * numero is an Integer while numDv is a String; they are separate attributes and neither is
   * computed from the other.
   */
  public Integer numero() {
    return (Integer) storedValueForKey("numero");
  }

  public void setNumero(Integer value) {
    takeStoredValueForKey(value, "numero");
  }

  public Integer persIdValidComptab() {
    return (Integer) storedValueForKey("persIdValidComptab");
  }

  public void setPersIdValidComptab(Integer value) {
    takeStoredValueForKey(value, "persIdValidComptab");
  }

  public Integer persIdVisaComptab() {
    return (Integer) storedValueForKey("persIdVisaComptab");
  }

  public void setPersIdVisaComptab(Integer value) {
    takeStoredValueForKey(value, "persIdVisaComptab");
  }

  public String referencePaiement() {
    return (String) storedValueForKey("referencePaiement");
  }

  public void setReferencePaiement(String value) {
    takeStoredValueForKey(value, "referencePaiement");
  }

  public EOComptaComptabilite comptabilite() {
    return (EOComptaComptabilite)storedValueForKey("comptabilite");
  }

  /**
   * Passing null removes the current comptabilite from both sides, and does nothing if none is
   * set; a non-null value is added to both sides, replacing any previous one. For example, setting
   * A and then null leaves comptabilite() null and removes this object from A's inverse
   * relationship, if the model has one.
   */
  public void setComptabiliteRelationship(EOComptaComptabilite value) {
    if (value == null) {
    	EOComptaComptabilite oldValue = comptabilite();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "comptabilite");
  		}
    } else {
    	// For a to-one key, addObjectToBothSidesOfRelationshipWithKey also drops this object from
    	// the old value's inverse, so callers need not clear the previous value first.
    	addObjectToBothSidesOfRelationshipWithKey(value, "comptabilite");
    }
  }
  public EOComptaEcriture ecriture() {
    return (EOComptaEcriture)storedValueForKey("ecriture");
  }

  public void setEcritureRelationship(EOComptaEcriture value) {
    if (value == null) {
    	EOComptaEcriture oldValue = ecriture();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "ecriture");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "ecriture");
    }
  }
  public EOAdmExercice exercice() {
    return (EOAdmExercice)storedValueForKey("exercice");
  }

  public void setExerciceRelationship(EOAdmExercice value) {
    if (value == null) {
    	EOAdmExercice oldValue = exercice();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "exercice");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "exercice");
    }
  }
  public EOComptaFournisseur fournisseur() {
    return (EOComptaFournisseur)storedValueForKey("fournisseur");
  }

  public void setFournisseurRelationship(EOComptaFournisseur value) {
    if (value == null) {
    	EOComptaFournisseur oldValue = fournisseur();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "fournisseur");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "fournisseur");
    }
  }
  public EOComptaModePaiement modePaiement() {
    return (EOComptaModePaiement)storedValueForKey("modePaiement");
  }

  public void setModePaiementRelationship(EOComptaModePaiement value) {
    if (value == null) {
    	EOComptaModePaiement oldValue = modePaiement();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "modePaiement");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "modePaiement");
    }
  }
  /**
   * The organ relationship is typed as EOAdmEb and is backed by the idAdmEb key; its setter
   * follows the same null-removes, non-null-replaces rule.
   */
  public EOAdmEb organ() {
    return (EOAdmEb)storedValueForKey("organ");
  }

  public void setOrganRelationship(EOAdmEb value) {
    if (value == null) {
    	EOAdmEb oldValue = organ();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "organ");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "organ");
    }
  }
  public EOComptaPaiement paiement() {
    return (EOComptaPaiement)storedValueForKey("paiement");
  }

  public void setPaiementRelationship(EOComptaPaiement value) {
    if (value == null) {
    	EOComptaPaiement oldValue = paiement();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "paiement");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "paiement");
    }
  }
  public EOComptaRib rib() {
    return (EOComptaRib)storedValueForKey("rib");
  }

  public void setRibRelationship(EOComptaRib value) {
    if (value == null) {
    	EOComptaRib oldValue = rib();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "rib");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "rib");
    }
  }
  public EOComptaPersonne utilisateur() {
    return (EOComptaPersonne)storedValueForKey("utilisateur");
  }

  public void setUtilisateurRelationship(EOComptaPersonne value) {
    if (value == null) {
    	EOComptaPersonne oldValue = utilisateur();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "utilisateur");
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, "utilisateur");
    }
  }

  /**
   * Returns the array held for the relationship, which may fire a fault to load the details; the
   * caller gets the stored array, so it should be changed only through the add and remove methods.
   */
  public NSArray demandeDeVersementBrouillards() {
    return (NSArray)storedValueForKey(DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY);
  }

  public NSArray demandeDeVersementBrouillards(EOQualifier qualifier) {
    return demandeDeVersementBrouillards(qualifier, null, false);
  }

  public NSArray demandeDeVersementBrouillards(EOQualifier qualifier, boolean fetch) {
    return demandeDeVersementBrouillards(qualifier, null, fetch);
  }

  /**
   * With fetch true, the database is queried for EODverBrouillardDetail rows of this record; with
   * fetch false, the loaded relationship is filtered and sorted in memory. For example, qualifier
   * null, sortOrderings null, fetch false returns the relationship array unchanged.
   */
  public NSArray demandeDeVersementBrouillards(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      EOQualifier fullQualifier;
      // Restricts the fetch to details whose dverDemandeVersement relationship points to this
      // object, so the detail entity must define that key.
      EOQualifier inverseQualifier = new EOKeyValueQualifier("dverDemandeVersement", EOQualifier.QualifierOperatorEqual, this);

      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
        // A caller qualifier is ANDed with the inverse condition, so it can only narrow the
        // details of this record and never reach other records' details.
        NSMutableArray qualifiers = new NSMutableArray();
        qualifiers.addObject(qualifier);
        qualifiers.addObject(inverseQualifier);
        fullQualifier = new EOAndQualifier(qualifiers);
      }

      // Uses this object's own editing context, so the results belong to the same context as this
      // record.
      results = EODverBrouillardDetail.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = demandeDeVersementBrouillards();
      if (qualifier != null) {
        // In-memory filtering sees changes not yet saved in the editing context, which the fetch
        // path may not see in the same way.
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  /**
   * Only links or unlinks the detail on both sides; removing does not delete the detail from the
   * editing context.
   */
  public void addToDemandeDeVersementBrouillardsRelationship(EODverBrouillardDetail object) {
    addObjectToBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY);
  }

  public void removeFromDemandeDeVersementBrouillardsRelationship(EODverBrouillardDetail object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY);
  }

  /**
   * Looks up the detail entity by name, creates an instance in this object's editing context, and
   * links it to this record before returning it.
   */
  public EODverBrouillardDetail createDemandeDeVersementBrouillardsRelationship() {
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("DverBrouillardDetail");
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    // The new detail is inserted into the editing context before it is linked, so the context
    // tracks it and will save it with this record.
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY);
    return (EODverBrouillardDetail) eo;
  }

  /**
   * Unlinks first and then deletes, so this object's array no longer holds a detail that is marked
   * as deleted.
   */
  public void deleteDemandeDeVersementBrouillardsRelationship(EODverBrouillardDetail object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_BROUILLARDS_KEY);
    editingContext().deleteObject(object);
  }

  public void deleteAllDemandeDeVersementBrouillardsRelationships() {
    // Iterates over an immutable copy because each deletion removes an element from the live
    // relationship array, which would disturb an enumeration over the array itself.
    Enumeration objects = demandeDeVersementBrouillards().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteDemandeDeVersementBrouillardsRelationship((EODverBrouillardDetail)objects.nextElement());
    }
  }

  public NSArray demandeDeVersementDetailEcritures() {
    return (NSArray)storedValueForKey(DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY);
  }

  public NSArray demandeDeVersementDetailEcritures(EOQualifier qualifier) {
    return demandeDeVersementDetailEcritures(qualifier, null, false);
  }

  public NSArray demandeDeVersementDetailEcritures(EOQualifier qualifier, boolean fetch) {
    return demandeDeVersementDetailEcritures(qualifier, null, fetch);
  }

  /**
   * Same logic as the brouillards variant, but over EODverEcritureDetail, with the same
   * dverDemandeVersement inverse key used in the fetch path.
   */
  public NSArray demandeDeVersementDetailEcritures(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      EOQualifier fullQualifier;
      EOQualifier inverseQualifier = new EOKeyValueQualifier("dverDemandeVersement", EOQualifier.QualifierOperatorEqual, this);

      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
        NSMutableArray qualifiers = new NSMutableArray();
        qualifiers.addObject(qualifier);
        qualifiers.addObject(inverseQualifier);
        fullQualifier = new EOAndQualifier(qualifiers);
      }

      // Fetch path for the ecriture details; it runs in this object's editing context like the
      // brouillards fetch.
      results = EODverEcritureDetail.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = demandeDeVersementDetailEcritures();
      if (qualifier != null) {
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  public void addToDemandeDeVersementDetailEcrituresRelationship(EODverEcritureDetail object) {
    addObjectToBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY);
  }

  public void removeFromDemandeDeVersementDetailEcrituresRelationship(EODverEcritureDetail object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY);
  }

  /**
   * Creates, inserts and links a new DverEcritureDetail in the same order as the brouillards
   * variant.
   */
  public EODverEcritureDetail createDemandeDeVersementDetailEcrituresRelationship() {
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("DverEcritureDetail");
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY);
    return (EODverEcritureDetail) eo;
  }

  public void deleteDemandeDeVersementDetailEcrituresRelationship(EODverEcritureDetail object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, DEMANDE_DE_VERSEMENT_DETAIL_ECRITURES_KEY);
    editingContext().deleteObject(object);
  }

  public void deleteAllDemandeDeVersementDetailEcrituresRelationships() {
    // Works on a snapshot for the same reason as
    // deleteAllDemandeDeVersementBrouillardsRelationships.
    Enumeration objects = demandeDeVersementDetailEcritures().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteDemandeDeVersementDetailEcrituresRelationship((EODverEcritureDetail)objects.nextElement());
    }
  }


/**
 * Créer une instance de EODverDemandeDeVersement avec les attributs requis
 */
  public static EODverDemandeDeVersement createDverDemandeDeVersement(EOEditingContext editingContext, NSTimestamp date
, NSTimestamp dateSaisie
, String etat
, BigDecimal montantHt
, BigDecimal montantPaiement
, BigDecimal montantTtc
, BigDecimal montantTva
, Integer numero
, EOComptaComptabilite comptabilite, EOAdmExercice exercice, EOComptaFournisseur fournisseur, EOComptaModePaiement modePaiement, EOComptaPersonne utilisateur) {
    // The instance is inserted into the editing context before any value is set, so every set
    // below is recorded as a change on an inserted object.
    EODverDemandeDeVersement eo = (EODverDemandeDeVersement) createAndInsertInstance(editingContext, ENTITY_NAME);
    eo.setDate(date);
    eo.setDateSaisie(dateSaisie);
    eo.setEtat(etat);
    eo.setMontantHt(montantHt);
    eo.setMontantPaiement(montantPaiement);
    eo.setMontantTtc(montantTtc);
    eo.setMontantTva(montantTva);
    eo.setNumero(numero);
    // The to-one setters treat null as "remove old value"; on a fresh instance that has no value
    // yet, a null argument leaves the relationship empty without error.
    eo.setComptabiliteRelationship(comptabilite);
    eo.setExerciceRelationship(exercice);
    eo.setFournisseurRelationship(fournisseur);
    eo.setModePaiementRelationship(modePaiement);
    eo.setUtilisateurRelationship(utilisateur);
    return eo;
  }

  /**
   * Creates and inserts an instance but sets no attributes or relationships; the caller must fill
   * them before saving.
   */
  public static EODverDemandeDeVersement creerInstance(EOEditingContext editingContext) {
    EODverDemandeDeVersement object = (EODverDemandeDeVersement)createAndInsertInstance(editingContext, ENTITY_NAME);
    return object;
  }

  /**
   * Returns this object as seen from the given editing context; it is the same object when that
   * context is already its own.
   */
  public EODverDemandeDeVersement localInstanceIn(EOEditingContext editingContext) {
    return (EODverDemandeDeVersement) localInstanceOfObject(editingContext, this);
  }
  public static EODverDemandeDeVersement localInstanceIn(EOEditingContext editingContext, EODverDemandeDeVersement eo) {
    // A null eo gives null; a non-null eo whose lookup yields null raises IllegalStateException
    // instead of returning null.
    EODverDemandeDeVersement localInstance = (eo == null) ? null : (EODverDemandeDeVersement) localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    }
    return localInstance;
  }
  /**
   * Alias of the static localInstanceIn, kept with the same behaviour, including its exception.
   */
  public static EODverDemandeDeVersement localInstanceOf(EOEditingContext editingContext, EODverDemandeDeVersement eo) {
    return EODverDemandeDeVersement.localInstanceIn(editingContext, eo);
  }

  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
    return createAndInsertInstance(editingContext, entityName, null);
  }
  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
    // Fails fast with IllegalArgumentException when no class description is registered for the
    // entity name, before anything is created or inserted.
    EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
    if (classDescription == null) {
      throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
    }
    // The third parameter is not read; the instance comes only from the class description and is
    // inserted into the given context.
    EOEnterpriseObject enterpriseObject = classDescription.createInstanceWithEditingContext(editingContext, null);
    editingContext.insertObject(enterpriseObject);
    return enterpriseObject;
  }

  /**
   * Returns null for null input; throws IllegalArgumentException for an object that is not in any
   * editing context.
   */
  public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject enterpriseObject) {
    if (enterpriseObject == null) {
      return null;
    }
    EOEditingContext otherEditingContext = enterpriseObject.editingContext();
    if (otherEditingContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
    }
    // No lookup is needed when the object already lives in the target context, so the same
    // reference is returned.
    if (otherEditingContext.equals(editingContext)) {
      return enterpriseObject;
    }
    EOGlobalID globalId = otherEditingContext.globalIDForObject(enterpriseObject);
    // Maps the object through its global ID to a fault in the target context; values are loaded
    // there when the fault is first used, not copied from the source object.
    return editingContext.faultForGlobalID(globalId, editingContext);
  }

  /**
   * Fetches every row of the entity, unsorted, with no qualifier.
   */
  public static NSArray fetchAll(EOEditingContext editingContext) {
    return fetchAll(editingContext, null);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    return fetchAll(editingContext, null, sortOrderings);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }

  /**
   * Builds an equality qualifier on one key; value is compared with QualifierOperatorEqual and the
   * result is not distinct.
   */
  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
	  return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
    // A null qualifier selects all rows and null sortOrderings leaves the order to the database.
    EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);

    // A deep fetch also returns instances of sub-entities of DverDemandeDeVersement, if the model
    // defines any.
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);

    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);

    return eoObjects;
  }

  /**
   * Single-match lookup on one key; see fetchByQualifier for the zero, one and many cases.
   */
  public static EODverDemandeDeVersement fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
	  return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

  /**
   * Returns null for no match and the object for exactly one match, and throws
   * IllegalStateException for two or more, so callers can rely on uniqueness.
   */
  public static EODverDemandeDeVersement fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EODverDemandeDeVersement eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    } else if (count == 1) {
      eoObject = (EODverDemandeDeVersement)eoObjects.objectAtIndex(0);
    } else {
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }

  public static EODverDemandeDeVersement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
  	return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  /**
   * Unlike fetchByQualifier, extra matches are ignored and the first one in sortOrderings order is
   * returned; with null orderings, which object comes first depends on the database.
   */
  public static EODverDemandeDeVersement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    EODverDemandeDeVersement eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    } else {
      eoObject = (EODverDemandeDeVersement)eoObjects.objectAtIndex(0);
    }
    return eoObject;
  }

  /**
   * Same as fetchFirstByQualifier without sorting, but throws NoSuchElementException instead of
   * returning null when nothing matches.
   */
  public static EODverDemandeDeVersement fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EODverDemandeDeVersement eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject == null) {
      throw new NoSuchElementException("Aucun objet EODverDemandeDeVersement ne correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }

  /**
   * Goes through the first-match path, so several rows with the same value return one of them
   * instead of throwing, and no row throws NoSuchElementException.
   */
  public static EODverDemandeDeVersement fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
	  return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

}
