package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms;

import java.util.Date;

import javax.swing.Icon;

import org.joda.time.LocalDate;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;

/**
 * Champ de date jj/mm/aaaa dont le modèle reçoit un jour (LocalDate joda) ; la valeur affichée
 * peut être une Date ou un LocalDate.
 */
public class ZStringDatePickerField extends ZDatePickerField {

	private static final long serialVersionUID = 1L;

	public ZStringDatePickerField(IZDatePickerFieldModel model, Icon icon) {
		super(model, ZConst.FORMAT_DATESHORT, null, icon);
	}

	@Override
	protected Object lire(String texte) {
		Object date = super.lire(texte);
		return date instanceof Date ? LocalDate.fromDateFields((Date) date) : null;
	}

	@Override
	protected String afficher(Object valeur) {
		return super.afficher(valeur instanceof LocalDate ? ((LocalDate) valeur).toDate() : valeur);
	}

	@Override
	protected void choisir(Date date) {
		getMyModel().setValue(LocalDate.fromDateFields(date));
		updateData();
	}
}
