package org.zalmerix.zutil.client.wo.table;

/**
 * Table dont les colonnes (clé et titre) sont données par le modèle.
 */
public class ZDefaultTablePanel extends ZTablePanel {

	private static final long serialVersionUID = 1L;

	/** Le modèle donne aussi les clés des colonnes et leurs titres, dans le même ordre. */
	public interface IZDefaultTablePanelMdl extends IZTablePanelMdl {
		String[] getColumnKeys();

		String[] getColumnTitles();
	}

	public ZDefaultTablePanel(IZDefaultTablePanelMdl listener) {
		super(listener);
		String[] cles = listener.getColumnKeys();
		String[] titres = listener.getColumnTitles();
		for (int i = 0; i < cles.length; i++) {
			colsMap.put(cles[i], new ZEOTableModelColumn(myDisplayGroup, cles[i], titres[i]));
		}
		initGUI();
	}
}
