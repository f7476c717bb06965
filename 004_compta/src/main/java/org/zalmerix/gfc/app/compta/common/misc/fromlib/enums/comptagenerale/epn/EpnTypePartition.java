/*
 * Two partitions: one for the BAL group and one for all the others.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

public enum EpnTypePartition {
	GROUPE_AUTRES, GROUPE_BAL
}
