package org.zalmerix.gfc.app.compta.common;

/**
 * Clés des paramètres applicatifs de la comptabilité.
 */
public final class GFCComptaParametresApplicatifsKeys {

	/**
	 * {0} reçoit le nom d'une fonctionnalité : Feature.EtatDeveloppementSoldesDynamique donne
	 * org.zalmerix.gfc.compta.features.EtatDeveloppementSoldesDynamique.enabled.
	 */
	public static final String COMPTA_FEATURES_PATTERN = "org.zalmerix.gfc.compta.features.{0}.enabled";

	private GFCComptaParametresApplicatifsKeys() {
	}

	/**
	 * Le nom de la constante entre tel quel dans la clé du paramètre.
	 */
	public enum Feature {
		EtatDeveloppementSoldesDynamique
	}
}
