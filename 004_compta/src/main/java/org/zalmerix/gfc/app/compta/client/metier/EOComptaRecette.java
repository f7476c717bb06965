/*
 * Adds display, lookup and summing behaviour for a receipt record on top of its generated base
 * class. Most methods walk relationships: to the titre, fournisseur or organ to name the debtor;
 * through the facture to the linked EORecRecette; from there through the controls to contract
 * operations; and through titre detail entries to debit lines whose unmatched amounts are summed.
 * The debtor name is cached in the instance after the first lookup that finds one. Insert, update
 * and save run the record's own checks before the framework's.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import org.zalmerix.application.common.utilities.Utilities;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecFacturePapier;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecette;
import org.zalmerix.gfc.app.compta.client.metier.recette.EORecRecetteInfo;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IHasAccordContrat through getAccordContratLies, which the other contract methods
 * build on.
 */
public class EOComptaRecette extends _EOComptaRecette implements IHasAccordContrat {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaRecette.class);
	private static final long serialVersionUID = 1L;

	private static final String S_RC = "\n";
	private static final String S_TIRET_SPACE = " - ";
	private static final String S_NUM = "N° ";
	private static final String QUAL_EQUALS = "=%@";
	
	public static final String REC_SUPPRESSION_OUI = "OUI";
	public static final String REC_SUPPRESSION_NON = "NON";

	public static final String NUM_LIBELLE_KEY = "numAndLibelle";
	public static final String REC_RECETTE_NUM_LIBELLE_KEY = "recRecetteNumAndLibelle";
	
	/**
	 * The %@ placeholder in QUAL_EQUALS is filled from the NSArray argument, so this matches
	 * records whose recSuppression equals "NON".
	 */
	public static final EOQualifier QUAL_NON_SUPPRIME 			= EOQualifier.qualifierWithQualifierFormat("recSuppression" + QUAL_EQUALS, new NSArray(new Object[]{REC_SUPPRESSION_NON}));
	/**
	 * Matches records whose titre has titEtat equal to EOComptaTitre.titreVise, read once when
	 * this class initializes; reassigning that public static later does not change this qualifier.
	 */
	public static final EOQualifier QUAL_VISE 					= EOQualifier.qualifierWithQualifierFormat("titre.titEtat" + QUAL_EQUALS + " ", new NSArray(new Object[]{EOComptaTitre.titreVise}));
	public static final String ACCORD_CONTRAT_UNIQUE_KEY = "getAccordContratUnique";
	
	private String clientCache;
	private NSArray _accordContratLiesCache;
	
	
	public EOComptaRecette() {
		super();
	}

	/**
	 * Validation avant insert.
	 */
	public void validateForInsert() throws ValidationException {
		// Business checks run first, then pretransaction checks, then the superclass; an exception
		// from either local check stops the insert before the framework's own validation.
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForInsert();
	}

	/**
	 * Validation avant update.
	 */
	public void validateForUpdate() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 * Validation avant suppression.
	 */
	public void validateForDelete() throws ValidationException {
		// Deletion skips the local checks and relies on the superclass only.
		super.validateForDelete();
	}

	/**
	 * Validation avant save.
	 */
	public void validateForSave() throws ValidationException {
		this.validateObjectMetier();
		this.validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Controles de validite. Lancer une exception afin d'empêcher l'execution du save
	 * 
	 * @throws NSValidation.ValidationException
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	}

   /**
    * Validations effectuees pretransaction.
    * @throws NSValidation.ValidationException
    */
   private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {

   }



	
	/**
	 * Once a name is found it is kept in clientCache, so later changes to recDebiteur, titre or
	 * organ are not reflected.
	 */
	public final String getClient() {

		if (clientCache==null) {
			String debiteur = (String)recDebiteur();
			// A null or empty recDebiteur falls back to the titre's fournisseur, then to
			// organInterne.
			if (debiteur==null || debiteur.length()==0) {

				//on ne sait jamais
				if (titre().fournisseur()!=null) {
					debiteur = titre().fournisseur().getNomAndPrenomAndCode();
				} else if (this.organInterne() != null) {
					debiteur = (String) organInterne().getLongString();
				}
			}
			// Trimming first means a line break cannot sit at index 0, so the > 0 test cuts from
			// the first break: "DUPONT Jean\nRue X" becomes "DUPONT Jean".
			debiteur = debiteur == null ? null : debiteur.trim();
			if (debiteur != null && debiteur.indexOf(S_RC)> 0) {
				debiteur = debiteur.substring(0, debiteur.indexOf(S_RC));
			}
			// When no name is found, null is stored and the lookup is repeated on the next call.
			clientCache = debiteur;
	}
	return clientCache;
  }


	public final String getClientAvecSeparateur() {
		String string = getClient();

		if (string == null) {
			return null;
		}
		// replace line breaks by TIRET_SPACE
		return string.replaceAll(S_RC, S_TIRET_SPACE);
	}

	/**
	 * Sums the BigDecimal at key field of each enterprise object; the 0.00 start sets a minimum
	 * scale of 2, so an empty vector gives 0.00 and 12.5 plus 3.333 gives 15.833.
	 */
	public final BigDecimal calcSommeOfBigDecimals(Vector array,String field) {

		EOEnterpriseObject obs;
		BigDecimal res = new BigDecimal(0).setScale(2);
		Iterator iter = array.iterator();
		while (iter.hasNext()) {
			obs = (EOEnterpriseObject) iter.next();
			res = res.add((BigDecimal) obs.valueForKey(field));
		}

		return res;

	}
	/**
	 * Relances valides
	 * @return les relances à l'état VALIDE
	 */
	public final NSArray recetteRelancesValides() {
		NSArray relances = recetteRelances();
		// Filters in memory the already loaded relances, keeping only those whose rerEtat is
		// "VALIDE".
		EOQualifier qual =	EOQualifier.qualifierWithQualifierFormat("rerEtat" + QUAL_EQUALS, new NSArray(new Object[]{"VALIDE"}));
		NSArray relancesValides = EOQualifier.filteredArrayWithQualifier(relances, qual);

		return relancesValides;
	}
	
	public final NSTimestamp dateProchaineRelance() {
		return recetteRelInfo()==null?null:recetteRelInfo().dateProchaineRelance();
	}

	public EORecRecetteInfo recetteInfo() {
		// Returns the first entry, or null when the relationship is null or empty.
		if (recetteInfos() == null || recetteInfos().count() == 0) {
			return null;
		}
		return (EORecRecetteInfo) recetteInfos().objectAtIndex(0);
	}
	
	/**
	 * @return ce sont des numéros de la table ComptaRecette et non Recette
	 */
	public final String getNumAndLibelle() {
		// recNum must not be null; 12 and "Loyer" give "N° 12 - Loyer".
		return S_NUM + recNum().intValue() + S_TIRET_SPACE + recLibelle();
	}
	public final String getRecRecetteNumAndLibelle() throws DataCheckException {
		EORecRecette recRecette = recRecette();
		if (recRecette == null) {
			return null;
		}
		// The number comes from the linked EORecRecette but the label from this record.
		return S_NUM + recRecette.recNumero().intValue() + S_TIRET_SPACE + recLibelle();
	}
	public final Integer recRecetteNum() throws DataCheckException {
		EORecRecette recRecette = recRecette();
		return recRecette != null ? recRecette.recNumero() : null;
	}
	
	/**
	 * @return la somme des restes à émarger des écritures de débit valides de la recette
	 */
	public BigDecimal resteARecouvrer() {

		EOQualifier qual =  new EOAndQualifier( new NSArray( new Object[] { EOComptaEcritureDetail.QUAL_VALIDE,EOComptaEcritureDetail.QUAL_DEBITS}));
		// Each titreDetailEcriture contributes its ecritureDetail; only valid debits are kept and
		// their ecdResteEmarger amounts summed.
		NSArray ecritureDetails = (NSArray)EOQualifier.filteredArrayWithQualifier((NSArray)titreDetailEcritures().valueForKey("ecritureDetail"), qual);
		return ZEOUtilities.calcSommeOfBigDecimals(ecritureDetails, "ecdResteEmarger");
	}


	@Override
	public NSArray getAccordContratLies()  throws DataCheckException {
		// The key path yields nested arrays, one level per to-many hop, which Utilities.flatten
		// merges into one array of contract operations.
		return   (NSArray)Utilities.flatten((NSArray)this.valueForKeyPath("recRecettes.toRecetteCtrlConventions.toAccordsContrat"), true);
	}
	
	public EOComptaVcptOpeOperation getAccordContratUnique() {
		EOComptaVcptOpeOperation contrat = null;
		try {
			NSArray res = getAccordContratLies();
			// Zero or several linked contracts both give null; a DataCheckException is logged and
			// also gives null.
			if (res.count()==1) {
				contrat = (EOComptaVcptOpeOperation)res.objectAtIndex(0);
			}
		} catch (DataCheckException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return contrat;
	}

	public String getNumeroOperation() throws DataCheckException {

		// An empty string, not null, is returned when there is no unique contract or it has no
		// numero; an exception from numero() is only logged.
		String numero = "";

		EOComptaVcptOpeOperation contrat = getAccordContratUnique();		 

		try {
			if (contrat != null) {
				if (contrat.numero() != null) {
					numero = contrat.numero();
				}    		
			}
		} catch (Exception e) {
			LOGGER.info("Opération non trouvée. Veuillez vérifier que l'opération est validée administrativement et non supprimée." + e);
		}

		return numero;
	}
	public EORecRecette recRecette() {
		try {
			if (facture() == null || facture().facNumero() == null) {
				return null;
			}
		} catch (IllegalStateException e) {
			// An IllegalStateException reporting a missing EOComptaFacture for a global ID is
			// treated like an absent facture; any other is rethrown.
			if (e.getMessage().contains("No org.zalmerix.gfc.app.compta.serveur.metier.EOComptaFacture found with globalID:")) {
				return null;
			} else {
				throw e;
			}
		}
		// Several EORecRecette may be reached through the facture; the last of the flattened array
		// is kept, and an empty array yields null.
		NSArray lcArray = Utilities.flatten(((NSArray) valueForKeyPath("facture.recFactureComptaFactures.recFacture.recRecettes")), true);
		return (EORecRecette) lcArray.lastObject();
	}

	public NSArray recetteCtrlPlanCo() {
		return recRecette() != null ? recRecette().recetteCtrlPlanCo() : null;
	}

	public EORecFacturePapier facturePapier() {
		EORecFacturePapier facturePapier = null;
		if (recRecette() != null) {
			if (recRecette().facture() != null) {
				if (recRecette().facture().facturePapiers() != null) {
					// Returned only when the facture has exactly one facture papier; none or
					// several give null.
					if (recRecette().facture().facturePapiers().size() == 1) {
						facturePapier = (EORecFacturePapier) recRecette().facture().facturePapiers().get(0);
					}
				}
			}
			
		}
		return facturePapier;
	}
	
	
}
