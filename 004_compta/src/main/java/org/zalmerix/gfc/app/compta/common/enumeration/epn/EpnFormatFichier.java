/*
 * Names the two file formats available here: BDF and CSV.
 */
package org.zalmerix.gfc.app.compta.common.enumeration.epn;

public enum EpnFormatFichier {
    BDF,
    CSV
}
