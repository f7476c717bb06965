package org.zalmerix.gfc.app.compta.common.misc.fromlib.id;

/**
 * Id synthétique d'une opération.
 */
public class OperationId extends AbstractId<Long> {

	/**
	 * The Long parameter is what lets newObject and convert find this constructor for a Long
	 * value. Null is rejected.
	 */
	public OperationId(Long id) {
		super(id);
	}

}
