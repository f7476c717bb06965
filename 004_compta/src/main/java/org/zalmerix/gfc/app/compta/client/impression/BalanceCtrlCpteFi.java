package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Window;

import javax.swing.DefaultComboBoxModel;

/**
 * Balances du compte financier (cadre 1) : avant clôture des classes 6 et 7 et définitive (balance générale), ou des
 * comptes de valeurs inactives.
 */
public class BalanceCtrlCpteFi extends BalanceCtrl {

	public BalanceCtrlCpteFi(EOEditingContext editingContext) throws Exception {
		super(editingContext);
	}

	public final void openDialogForCpteFiCadre1(final Window dial, boolean avantCloture, boolean definitive, boolean valeursInactives) {
		((DefaultComboBoxModel) typeBalanceModel).setSelectedItem(valeursInactives ? BALANCE_VALEUR_INACTIVE : BALANCE_GEN);
		openDialog(dial);
	}
}
