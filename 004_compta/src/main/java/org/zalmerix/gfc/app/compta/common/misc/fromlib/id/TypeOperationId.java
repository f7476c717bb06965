package org.zalmerix.gfc.app.compta.common.misc.fromlib.id;

/**
 * Id synthétique d'un type d'opération.
 */
public class TypeOperationId extends AbstractId<Long> {

	/**
	 * An OperationId with the same Long value is never equal to this, because equality requires
	 * the same class.
	 */
	public TypeOperationId(Long id) {
		super(id);
	}

}
