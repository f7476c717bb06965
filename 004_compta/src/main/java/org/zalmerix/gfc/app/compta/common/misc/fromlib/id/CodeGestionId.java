package org.zalmerix.gfc.app.compta.common.misc.fromlib.id;

/**
 * Id métier code gestion.
 */
public class CodeGestionId extends AbstractId<String> {

	/**
	 * Null is rejected through AbstractId. newObject and convert find this constructor by its
	 * String parameter.
	 */
	public CodeGestionId(String id) {
		super(id);
	}

}
