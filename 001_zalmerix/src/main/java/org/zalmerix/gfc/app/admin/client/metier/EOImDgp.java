package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.foundation.NSTimestamp;

/**
 * Délai global de paiement, pour le calcul des intérêts moratoires.
 */
public class EOImDgp extends _EOImDgp {

	private static final long serialVersionUID = 1L;

	public static final Exception EXCEPTION_DELETE = new Exception("La suppression d'un délai global de paiement n'est pas autorisée.");

	/** La date de modification est celle de l'enregistrement. */
	@Override
	public void validateForSave() {
		super.validateForSave();
		setDateModification(new NSTimestamp());
	}
}
