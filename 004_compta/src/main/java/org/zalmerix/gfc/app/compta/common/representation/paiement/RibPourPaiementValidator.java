/*
 * Checks the bank details attached to a payment request and reports problems through the handler
 * given to the base class. isEntityValid first reports a missing record. It then runs the domestic
 * checks (bank code, branch code, account number, holder) when the transfer format is "BDF", and
 * the BIC/IBAN checks otherwise. Each check gathers all its problems into one bulleted text and
 * raises at most one error, wrapped with the request number and the supplier label.
 */
package org.zalmerix.gfc.app.compta.common.representation.paiement;

import java.text.MessageFormat;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.AbstractValidator;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.ValidationNotificationHandler;
import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RibPourPaiementValidator extends AbstractValidator<RibRepresentation> {

	private static final Logger LOGGER = LoggerFactory.getLogger(RibPourPaiementValidator.class); //NOSONAR

	private static final String NO_RIB_ERROR = "Coordonnées bancaires non définies pour la demande de paiement n° {0}";
	private static final String NO_NOM_DU_TITULAIRE_ERROR = "Nom du titulaire non défini";
	private static final String NO_COMPTE_ERROR = "Compte non défini";
	private static final String NO_CODE_GUICHET_ERROR = "Code guichet non défini";
	private static final String NO_CODE_BANQUE_ERROR = "Code banque non défini";
	/**
	 * {2} receives the already built bullet lines, each ending with a newline. Messages containing
	 * apostrophes are passed as arguments rather than as patterns, so MessageFormat prints them
	 * unchanged.
	 */
	private static final String FORMAT_ERROR = "Les coordonnées bancaires affectées à la demande de paiement n°{0} (fournisseur : {1}) "
			+ "contiennent une(des) erreur(s) : \n{2} Veuillez corriger ce problème avant de générer le paiement.";
	private static final String IBAN_ERROR = "Le code IBAN n'est pas défini";
	private static final String BIC_ERROR = "Le code BIC n'est pas défini";
	private static final String LONGUEUR_NUMERO_COMPTE_ERROR = "Longueur du n° de compte invalide : {0} au lieu de {1}";
	private static final String LONGUEUR_CODE_GUICHET_ERROR = "Longueur du code guichet invalide : {0} au lieu de {1}";
	private static final String LONGUEUR_CODE_BANQUE_ERROR = "Longueur du code banque invalide : {0} au lieu de {1}";

	/**
	 * Exact lengths required by the domestic checks. A value that is too long is reported the same
	 * way as one that is too short.
	 */
	private static final int LONGUEUR_CODE_BANQUE = 5;
	private static final int LONGUEUR_GUICHET = 5;
	private static final int LONGUEUR_COMPTE_NUM = 11;

	/**
	 * Compared with typeVirement. Any other value, including null, selects the international
	 * checks.
	 */
	public static final String TVI_FORMAT_BDF = "BDF";

	private String typeVirement;
	private String dpNumero;
	private String fournisseurLibelle;

	/**
	 * Valide les coordonnées bancaires d'une demande de paiement
	 *
	 * @param aHandler            : gestionnaire de notification
	 * @param typeVirement        le format de virement
	 * @param dpNumero            le numero de la demande de paiement
	 * @param fournisseurLibelle  le libelle du fournisseur
	 */
	public RibPourPaiementValidator(ValidationNotificationHandler aHandler, final String typeVirement, final String dpNumero, final String fournisseurLibelle) {
		super(aHandler);
		this.typeVirement = typeVirement;
		this.dpNumero = dpNumero;
		this.fournisseurLibelle = fournisseurLibelle;
	}

	@Override
	public boolean isEntityValid(RibRepresentation rib) {
		if (rib == null) {
			this.getNotificationHandler().handleError(MessageFormat.format(NO_RIB_ERROR, dpNumero));
			return false;
		}
		if (TVI_FORMAT_BDF.equals(typeVirement)) {
			checkRibCorrect(rib);
		} else {
			checkRibCorrectIntl(rib);
		}
		// The result comes from the handler's overall state, so an error recorded earlier on the
		// same handler also makes this return false.
		return !this.getNotificationHandler().hasError();
	}


	/**
	 * Each of the three codes gets at most one line, either "missing" or "wrong length". For
	 * example, a bank code "3000" adds " - Longueur du code banque invalide : 4 au lieu de 5"
	 * followed by a newline.
	 */
	private void checkRibCorrect(RibRepresentation rib) {
		String errMessage = "";
		String txt;
		String crlf = "\n";
		String li = " - ";

		if (rib.getCodeBanque() == null) {
			errMessage = errMessage.concat(li).concat(NO_CODE_BANQUE_ERROR).concat(crlf);
		} else if (rib.getCodeBanque().length() != LONGUEUR_CODE_BANQUE) {
			txt = MessageFormat.format(LONGUEUR_CODE_BANQUE_ERROR, rib.getCodeBanque().length(), LONGUEUR_CODE_BANQUE);
			errMessage = errMessage.concat(li).concat(txt).concat(crlf);
		}
		if (rib.getCodeGuichet() == null) {
			errMessage = errMessage.concat(li).concat(NO_CODE_GUICHET_ERROR).concat(crlf);
		} else if (rib.getCodeGuichet().length() != LONGUEUR_GUICHET) {
			txt = MessageFormat.format(LONGUEUR_CODE_GUICHET_ERROR, rib.getCodeGuichet().length(), LONGUEUR_GUICHET);
			errMessage = errMessage.concat(li).concat(txt).concat(crlf);
		}
		if (rib.getNumeroCompte() == null) {
			errMessage = errMessage.concat(li).concat(NO_COMPTE_ERROR).concat(crlf);
		} else if (rib.getNumeroCompte().length() != LONGUEUR_COMPTE_NUM) {
			txt = MessageFormat.format(LONGUEUR_NUMERO_COMPTE_ERROR, rib.getNumeroCompte().length(), LONGUEUR_COMPTE_NUM);
			errMessage = errMessage.concat(li).concat(txt).concat(crlf);
		}

		// Here only a null holder name is rejected, so an empty name passes. The international
		// check uses ZStringUtil.estVide instead.
		if (rib.getNomTitulaire() == null) {
			errMessage = errMessage.concat(li).concat(NO_NOM_DU_TITULAIRE_ERROR).concat(crlf);
		}

		// All problems found are reported as a single error. Nothing is reported if every field
		// passed.
		if (!errMessage.isEmpty()) {
			this.getNotificationHandler().handleError(MessageFormat.format(FORMAT_ERROR, dpNumero, fournisseurLibelle, errMessage));
		}
	}

		/**
		 * BIC and IBAN are only checked for null. Their length and content are not examined.
		 */
		private void checkRibCorrectIntl(RibRepresentation rib){
		String errMessage = "";
		String crlf = "\n";
			String li = " - ";

		if( rib.getCodeBic() == null){
			errMessage = errMessage.concat(li).concat(BIC_ERROR).concat(crlf);
		}
		if( rib.getIban() == null ){
			errMessage = errMessage.concat(li).concat(IBAN_ERROR).concat(crlf);
		}
		if( ZStringUtil.estVide(rib.getNomTitulaire()) ){
			errMessage = errMessage.concat(li).concat(NO_NOM_DU_TITULAIRE_ERROR).concat(crlf);
		}
		if (!errMessage.isEmpty()) {
			this.getNotificationHandler().handleError(MessageFormat.format(FORMAT_ERROR, dpNumero, fournisseurLibelle, errMessage));
		}
	}

}
