package org.zalmerix.gfc.api.depense;

/**
 * Ligne de commande. Only the id is carried here.
 */
public class DepCommandeLigne {

	private Long id;

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}
}
