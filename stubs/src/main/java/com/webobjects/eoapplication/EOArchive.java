/* Substitut : remplace la classe EOArchive des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import com.webobjects.eointerface.Reflexion;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSMutableDictionary;

/**
 * Archive d'interface en code : une sous-classe générée {@code _<Nom>_EOArchive} construit les objets
 * ({@link #_construct()}), les branche au propriétaire ({@link #_awaken()}), puis les dispose et les lie ({@link #_init()}).
 * {@link #loadArchiveNamed(String, Object)} enchaîne les trois étapes.
 */
public class EOArchive {

	/** Propriétaire qui fournit lui-même l'objet d'une prise ; la chaîne "NullObject" signifie « aucun objet ». */
	public static interface _ObjectInstantiationDelegate {
		Object objectForOutletPath(EOArchive archive, String outletPath);
	}

	/** Objets fournis par le propriétaire, sous le nom du champ de l'archive qui les reçoit. */
	protected NSMutableDictionary _replacedObjects = new NSMutableDictionary();
	private final Object owner;

	public EOArchive(Object owner, NSDisposableRegistry registry) {
		this.owner = owner;
	}

	/**
	 * Charge l'archive {@code <paquet du propriétaire>._<nom>_EOArchive} pour le propriétaire : construction,
	 * branchement, disposition. Rend l'archive chargée.
	 */
	public static EOArchive loadArchiveNamed(String nom, Object owner) {
		String classe = owner.getClass().getPackageName() + "._" + nom + "_EOArchive";
		EOArchive archive;
		try {
			archive = (EOArchive) Class.forName(classe).getConstructor(Object.class, NSDisposableRegistry.class)
					.newInstance(owner, new NSDisposableRegistry());
		} catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("Archive introuvable : " + classe, e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		archive._construct();
		archive._awaken();
		archive._init();
		return archive;
	}

	protected Object _owner() {
		return owner;
	}

	/** Enregistre un objet créé par l'archive sous un nom (les noms se répètent) ; rend l'objet. */
	protected Object _registered(Object objet, String nom) {
		return objet;
	}

	protected void _construct() {
	}

	protected void _awaken() {
	}

	protected void _init() {
	}

	/**
	 * Donne l'objet à la prise du propriétaire : méthode {@code set<Prise>} ou champ {@code <prise>} (toute visibilité,
	 * superclasses comprises). Une fenêtre donnée à une prise qui attend un composant y met son panneau de contenu.
	 */
	protected void _connect(Object proprietaire, Object objet, String prise) {
		if (proprietaire == null) {
			return;
		}
		if (Reflexion.affecter(proprietaire, objet, prise)) {
			return;
		}
		if (objet instanceof RootPaneContainer && Reflexion.affecter(proprietaire, ((RootPaneContainer) objet).getContentPane(), prise)) {
			return;
		}
		throw new IllegalStateException("Prise " + prise + " introuvable sur " + proprietaire.getClass().getName());
	}

	protected void _setFontForComponent(JComponent composant, String famille, int taille, int style) {
		composant.setFont(new Font(famille, style, taille));
	}
}
