package org.zalmerix.grhum.modele;

/**
 * Structure grhum. Only the id is carried here.
 */
public class Structure {

	private Long id;

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}
}
