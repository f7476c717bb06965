package org.zalmerix.gfc.app.compta.client.metier.dver;

import java.util.List;

/**
 * Visa des demandes de versement.
 */
public interface DverVisaService {

	/**
	 * @return les numéros des écritures créées par le visa.
	 */
	List<Long> viserDver(Long dverId);
}
