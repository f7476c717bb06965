package org.zalmerix.gfc.api;

/**
 * Type d'application. Only the id is carried here.
 */
public class TypeApplication {

	private Long id;

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}
}
