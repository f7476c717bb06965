package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Liste des recouvrements déjà générés.
 */
@SuppressWarnings("serial")
public class RecouvrementSrchListPanel extends ZTablePanel {

	public RecouvrementSrchListPanel(final IRecouvrementSrchListPanelListener listener) {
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
		colsMap.put("recoDateCreation", new ZEOTableModelColumn(myDisplayGroup, "recoDateCreation", "Date", 90));
		colsMap.put("typeRecouvrement.trecLibelle", new ZEOTableModelColumn(myDisplayGroup, "typeRecouvrement.trecLibelle", "Type", 150));
		colsMap.put("recoNb", new ZEOTableModelColumn(myDisplayGroup, "recoNb", "Nb prélèvements", 90));
		colsMap.put("recoMontant", new ZEOTableModelColumn(myDisplayGroup, "recoMontant", "Montant", 100));
	}

	public interface IRecouvrementSrchListPanelListener {
		NSArray getData();

		void onSelectionChanged();

		void onDbClick();
	}
}
