/*
 * Table panel with one column, pcoNum, shown as "Entrée du bilan", and a column of add and delete
 * buttons on its east side. The column is registered in the constructor, and the buttons are added
 * after the parent's initGUI. The listener must implement IOptionsBilanTableListener, since
 * initGUI casts it to that type.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraTablePanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Entrées du bilan du compte sélectionné, avec leurs boutons d'ajout et de suppression.
 */
@SuppressWarnings("serial")
public class OptionsBilanTable extends ZKarukeraTablePanel {

	public OptionsBilanTable(IOptionsBilanTableListener listener) {
		super(listener);
		colsMap.put("pcoNum", new ZEOTableModelColumn(myDisplayGroup, "pcoNum", "Entrée du bilan", 200));
	}

	@Override
	public void initGUI() {
		super.initGUI();
		// The parent keeps the listener under the base type, so the cast is needed to reach the
		// two bilan actions.
		IOptionsBilanTableListener listener = (IOptionsBilanTableListener) myListener;
		add(ZUiUtil.buildGridColumn(ZUiUtil.getButtonListFromActionList(Arrays.asList(listener.getActionAddPlancoBilan(), listener.getActionDeletePlancoBilan()))),
				BorderLayout.EAST);
	}

	public interface IOptionsBilanTableListener extends IZKarukeraTablePanelListener {
		Action getActionAddPlancoBilan();

		Action getActionDeletePlancoBilan();
	}
}
