/*
 * Plain bean holding an individual's usual surname and first name, with no checks on either value.
 */
package org.zalmerix.grhum.modele;

/**
 * Individu grhum : nom d'usage et prénom.
 */
public class Individu {

	private String nomUsuel;
	private String prenom;

	public String getNomUsuel() {return nomUsuel;}
	public void setNomUsuel(String nomUsuel) {this.nomUsuel = nomUsuel;}

	public String getPrenom() {return prenom;}
	public void setPrenom(String prenom) {this.prenom = prenom;}
}
