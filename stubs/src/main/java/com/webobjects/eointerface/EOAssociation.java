/* Substitut : remplace la classe EOAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import com.webobjects.foundation.NSKeyValueCoding;

/**
 * Lien entre un objet d'interface (le composant passé au constructeur) et des clés de l'objet sélectionné
 * d'un groupe d'affichage, aspect par aspect ({@code value}, {@code enabled}, {@code action}...).
 * {@link #establishConnection()} inscrit l'association auprès de ses groupes et affiche les valeurs ;
 * {@link #subjectChanged()} les relit. Ici, l'aspect {@code enabled} active le composant si la valeur est vraie.
 */
public abstract class EOAssociation {

	private final Object objet;
	private final Map<String, EODisplayGroup> groupes = new LinkedHashMap<>();
	private final Map<String, String> cles = new LinkedHashMap<>();
	private boolean connectee;

	public EOAssociation(Object objet) {
		this.objet = objet;
	}

	/** L'objet d'interface associé (le groupe de détail pour {@link EOMasterDetailAssociation}). */
	public Object object() {
		return objet;
	}

	/** Lie l'aspect à la clé de l'objet sélectionné du groupe. */
	public void bindAspect(String aspect, EODisplayGroup groupe, String cle) {
		groupes.put(aspect, groupe);
		cles.put(aspect, cle);
	}

	/** Inscrit l'association auprès de ses groupes, branche les écouteurs du composant (une fois) et affiche les valeurs. */
	public void establishConnection() {
		if (!connectee) {
			connectee = true;
			for (EODisplayGroup groupe : groupes.values()) {
				groupe.ajouterObservateur(this);
			}
			connecter();
		}
		subjectChanged();
	}

	/** Relit les valeurs liées et met le composant à jour. */
	public void subjectChanged() {
		if (estLie("enabled") && objet instanceof Component) {
			((Component) objet).setEnabled(vrai(valeur("enabled")));
		}
	}

	/** Branche les écouteurs du composant ; rien par défaut. */
	protected void connecter() {
	}

	protected boolean estLie(String aspect) {
		return groupes.containsKey(aspect);
	}

	protected EODisplayGroup groupe(String aspect) {
		return groupes.get(aspect);
	}

	protected String cle(String aspect) {
		return cles.get(aspect);
	}

	/** Valeur liée à l'aspect ({@code NullValue} rendu null). */
	protected Object valeur(String aspect) {
		Object valeur = groupes.get(aspect).selectedObjectValueForKey(cles.get(aspect));
		return valeur instanceof NSKeyValueCoding.Null ? null : valeur;
	}

	/** Booléen d'un aspect : un Boolean, sinon vrai si la valeur n'est pas nulle. */
	protected static boolean vrai(Object valeur) {
		return valeur instanceof Boolean ? (Boolean) valeur : valeur != null;
	}
}
