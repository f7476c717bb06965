/* Substitut : remplace la classe EOViewLayout des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Disposition absolue : chaque composant garde la position et la taille qu'on lui a données (sa taille préférée
 * s'il n'en a pas). Quand le conteneur change de taille, l'écart est réparti selon le masque de chaque composant
 * entre ses parties variables : {@link #MinXMargin} marge gauche, {@link #WidthSizable} largeur, {@link #MaxXMargin}
 * marge droite, {@link #MinYMargin} marge basse, {@link #HeightSizable} hauteur, {@link #MaxYMargin} marge haute.
 * Sans partie variable sur un axe, le composant ne bouge pas sur cet axe. Le masque par défaut est 0.
 */
public class EOViewLayout implements java.awt.LayoutManager {

	public static final int MinXMargin = 1;
	public static final int WidthSizable = 2;
	public static final int MaxXMargin = 4;
	public static final int MinYMargin = 8;
	public static final int HeightSizable = 16;
	public static final int MaxYMargin = 32;

	private final Map<Component, Integer> masques = new WeakHashMap<>();
	private final Map<Container, Dimension> taillesVues = new WeakHashMap<>();

	public EOViewLayout() {
		super();
	}

	public void setAutosizingMask(Component composant, int masque) {
		masques.put(composant, masque);
	}

	@Override
	public void addLayoutComponent(String nom, Component composant) {
	}

	@Override
	public void removeLayoutComponent(Component composant) {
		masques.remove(composant);
	}

	/** La taille actuelle du conteneur si elle est connue, sinon l'enveloppe de ses composants. */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		if (parent.getWidth() > 0 && parent.getHeight() > 0) {
			return parent.getSize();
		}
		Insets marges = parent.getInsets();
		int largeur = 0;
		int hauteur = 0;
		for (Component c : parent.getComponents()) {
			largeur = Math.max(largeur, c.getX() + c.getWidth());
			hauteur = Math.max(hauteur, c.getY() + c.getHeight());
		}
		return new Dimension(largeur + marges.left + marges.right, hauteur + marges.top + marges.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	@Override
	public void layoutContainer(Container parent) {
		Dimension taille = parent.getSize();
		Dimension avant = taillesVues.get(parent);
		int dx = avant == null ? 0 : taille.width - avant.width;
		int dy = avant == null ? 0 : taille.height - avant.height;
		if (taille.width > 0 && taille.height > 0) {
			taillesVues.put(parent, taille);
		}
		for (Component c : parent.getComponents()) {
			if (c.getWidth() == 0 && c.getHeight() == 0) {
				c.setSize(c.getPreferredSize());
			}
			int masque = masques.getOrDefault(c, 0);
			Rectangle r = c.getBounds();
			int[] x = repartir(dx, masque & MinXMargin, masque & WidthSizable, masque & MaxXMargin);
			int[] y = repartir(dy, masque & MaxYMargin, masque & HeightSizable, masque & MinYMargin);
			c.setBounds(r.x + x[0], r.y + y[0], Math.max(0, r.width + x[1]), Math.max(0, r.height + y[1]));
		}
	}

	/** Répartit l'écart entre les parties variables (marge avant, taille, marge après) : {décalage, agrandissement}. */
	private static int[] repartir(int ecart, int avant, int taille, int apres) {
		int parts = (avant != 0 ? 1 : 0) + (taille != 0 ? 1 : 0) + (apres != 0 ? 1 : 0);
		if (ecart == 0 || parts == 0) {
			return new int[] {0, 0};
		}
		int part = ecart / parts;
		int decalage = avant != 0 ? part : 0;
		int agrandissement = taille != 0 ? (apres != 0 ? part : ecart - decalage) : 0;
		return new int[] {decalage, agrandissement};
	}
}
