/*
 * Marker interface with no methods, implemented by the correction-request command above.
 */
package org.zalmerix.gfc.app.compta.common.command.demandeecriture;

public interface DemandeCorrectionCommand {

}
