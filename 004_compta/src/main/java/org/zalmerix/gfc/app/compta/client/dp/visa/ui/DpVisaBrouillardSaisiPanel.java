/*
 * Configures the shared draft-entry panel for payment-request visas. The constructor passes the
 * payment-request save path and the brouillard read function to the parent. initTableColumns
 * supplies the seven columns of the parent's table, each bound by name to a property of
 * BrouillardDetailData.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpVisaBrouillardSaisiPanel extends BrouillardSaisiPanel<BrouillardDetailData> {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(DpVisaBrouillardSaisiPanel.class);

	public DpVisaBrouillardSaisiPanel(BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> model, Class<BrouillardDetailData> clazz) {
		super(model, clazz, SauvegardeTable.DEMANDES_PAIEMENT_PATH, SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION);
	}

	/**
	 * Columns appear in list order, and each first argument must match a bean property of
	 * BrouillardDetailData. Only the imputation label column passes false as its fifth argument.
	 * Only debit and credit pass 4 as the third argument and carry the decimal format; every other
	 * column passes 2 and no format.
	 */
	@Override
	protected List<BeanTableModelColumnInfo> initTableColumns() {
		List<BeanTableModelColumnInfo> tableColumns = new ArrayList<BeanTableModelColumnInfo>();

	    tableColumns.addAll(Arrays.asList(
		    new BeanTableModelColumnInfo("index", "N°", Integer.valueOf(2), 15, true, null),
		    new BeanTableModelColumnInfo("pcoNum", "Imputation", Integer.valueOf(2), 50, true, null),
		    new BeanTableModelColumnInfo("pcoLib", "Libellé imputation", Integer.valueOf(2), 200, false, null),
		    new BeanTableModelColumnInfo("gesCode", "Code gestion", Integer.valueOf(2), 50, true, null),
		    new BeanTableModelColumnInfo("libelle", "Libellé", Integer.valueOf(2), 400, true, null),
		    new BeanTableModelColumnInfo("debit", "Débit", Integer.valueOf(4), 50, true, CocktailFormats.FORMAT_DECIMAL),
			new BeanTableModelColumnInfo("credit", "Crédit", Integer.valueOf(4), 50, true, CocktailFormats.FORMAT_DECIMAL)
	    )
    );

    return tableColumns;
  }

}
