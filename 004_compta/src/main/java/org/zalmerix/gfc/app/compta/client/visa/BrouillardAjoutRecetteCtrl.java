/*
 * Adapts BrouillardAjoutCtrl to receipts: it adds the receipt under DICO_KEY_RECETTE in dicoSaisie
 * and supplies an action id, a title and a fixed window size.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Saisie d'une contrepartie au visa d'un titre de recette : la ligne est rattachée à la recette
 * indiquée, à défaut à la première recette du titre.
 */
public class BrouillardAjoutRecetteCtrl extends BrouillardAjoutCtrl {

	private static final String TITLE = "Nouvelle contre-partie";
	private static final Dimension WINDOW_DIMENSION = new Dimension(420, 200);
	public static final String DICO_KEY_RECETTE = "recette";

	public BrouillardAjoutRecetteCtrl(EOEditingContext emg, EOQualifier qualPco, NSArray recettes, EOComptaRecette recette) throws Exception {
		super(emg, qualPco);
		// A given recette wins. Otherwise an empty array stores null, and a non-empty one stores
		// its first element. Example: null and three receipts store the first of the three.
		// recettes must not be null when recette is null.
		dicoSaisie.put(DICO_KEY_RECETTE, recette != null || recettes.count() == 0 ? recette : recettes.objectAtIndex(0));
	}

	@Override
	protected String getActionId() {
		return "VIRE";
	}

	@Override
	protected String getTitle() {
		return TITLE;
	}

	@Override
	protected Dimension getWindowSize() {
		// The same size is returned as the window size and as the default dimension.
		return WINDOW_DIMENSION;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return saisiePanel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
