/*
 * Table of recouvrements whose rows come from the listener's getData. An anonymous model adapts
 * the listener to ZTablePanel, forwarding selection changes and double-clicks. Five columns are
 * registered in colsMap, keyed by attribute path: number, creation date, type label, number of
 * prélèvements and amount.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;

import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Liste des recouvrements déjà générés.
 */
@SuppressWarnings("serial")
public class RecouvrementSrchListPanel extends ZTablePanel {

	public RecouvrementSrchListPanel(final IRecouvrementSrchListPanelListener listener) {
		// The adapter calls the listener on every request, so the table always shows whatever
		// array the listener holds at that moment.
		super(new IZTablePanelMdl() {
			public NSArray getData() {
				return listener.getData();
			}

			public void selectionChanged() {
				listener.onSelectionChanged();
			}

			public void onDbClick() {
				listener.onDbClick();
			}
		});
		colsMap.put("recoNumero", new ZEOTableModelColumn(myDisplayGroup, "recoNumero", "N°", 60));
		// Dates are typed as Date and shown in the short format; the amount column below is typed
		// BigDecimal, right-aligned and number-formatted.
		ZEOTableModelColumn date = new ZEOTableModelColumn(myDisplayGroup, "recoDateCreation", "Date", 90);
		date.setFormatDisplay(ZConst.FORMAT_DATESHORT);
		date.setColumnClass(Date.class);
		colsMap.put("recoDateCreation", date);
		colsMap.put("typeRecouvrement.trecLibelle", new ZEOTableModelColumn(myDisplayGroup, "typeRecouvrement.trecLibelle", "Type", 150));
		colsMap.put("recoNb", new ZEOTableModelColumn(myDisplayGroup, "recoNb", "Nb prélèvements", 90));
		ZEOTableModelColumn montant = new ZEOTableModelColumn(myDisplayGroup, "recoMontant", "Montant", 100);
		montant.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		montant.setAlignment(SwingConstants.RIGHT);
		montant.setColumnClass(BigDecimal.class);
		colsMap.put("recoMontant", montant);
	}

	public interface IRecouvrementSrchListPanelListener {
		NSArray getData();

		void onSelectionChanged();

		void onDbClick();
	}
}
