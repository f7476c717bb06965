package org.zalmerix.zutil.client.wo.table;

/**
 * Colonne dont les valeurs sont fournies par un provider.
 */
public class ZEOTableModelColumnWithProvider extends ZEOTableModelColumn {

	private final ZEOTableModelColumnProvider myProvider;

	public ZEOTableModelColumnWithProvider(String vTitle, ZEOTableModelColumnProvider provider) {
		super(null, null, vTitle);
		myProvider = provider;
	}

	public ZEOTableModelColumnWithProvider(String vTitle, ZEOTableModelColumnProvider provider, int vPreferredWidth) {
		super(null, null, vTitle, vPreferredWidth);
		myProvider = provider;
	}

	@Override
	public Object getValueAtRow(int row) {
		return myProvider.getValueAtRow(row);
	}

	/** Fournit la valeur de chaque ligne. */
	public interface ZEOTableModelColumnProvider {
		Object getValueAtRow(int row);
	}
}
