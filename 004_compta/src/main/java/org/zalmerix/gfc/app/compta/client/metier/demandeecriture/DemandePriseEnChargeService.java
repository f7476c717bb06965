/*
 * Declares a service interface that has no methods, so it defines no operations.
 */
package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

public interface DemandePriseEnChargeService {

}
