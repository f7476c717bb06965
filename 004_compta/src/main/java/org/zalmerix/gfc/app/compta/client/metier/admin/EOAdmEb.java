package org.zalmerix.gfc.app.compta.client.metier.admin;

/**
 * Entité budgétaire de l'organigramme : université, établissement, UB, CR, sous-CR selon le
 * niveau.
 */
public class EOAdmEb extends _EOAdmEb {

	private static final long serialVersionUID = 1L;

	private static final String SEPARATEUR = " / ";

	/**
	 * @return les codes de l'entité, du plus haut niveau au sien (« UNIV / ETAB / UB / CR »).
	 */
	public String getLongString() {
		StringBuilder res = new StringBuilder();
		for (String code : new String[] { orgUniv(), orgEtab(), orgUb(), orgCr(), orgSouscr() }) {
			if (code != null) {
				res.append(res.length() == 0 ? "" : SEPARATEUR).append(code);
			}
		}
		return res.toString();
	}
}
