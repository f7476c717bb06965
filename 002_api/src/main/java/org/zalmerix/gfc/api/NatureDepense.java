package org.zalmerix.gfc.api;

/**
 * Nature de dépense. Only the id is carried here.
 */
public class NatureDepense {

	private Long id;

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}
}
