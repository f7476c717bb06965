package org.zalmerix.zutil.client.wo.table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Colonne dont les valeurs sont fournies par un provider.
 *
 */
public class ZEOTableModelColumnWithProvider extends ZEOTableModelColumn {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ZEOTableModelColumnWithProvider.class);
	
	private ZEOTableModelColumnProvider  myProvider;
	
	/**
	 * Constructeur.
	 * 
	 * @param vTitle Titre a afficher pour la colonne (null si icone).
	 * @param provider Fournisseur des valeurs de la colonne.
	 */
	public ZEOTableModelColumnWithProvider(String vTitle, ZEOTableModelColumnProvider provider) {
		// No base attribute or key is passed, because getValueAtRow reads every value from the
		// provider.
		super(null, null, vTitle);
		myProvider = provider;
	}
	
	/**
	 * Same as above, also setting the preferred column width.
	 */
	public ZEOTableModelColumnWithProvider(String vTitle, ZEOTableModelColumnProvider provider, int vpreferredWidth) {
		super(null, null, vTitle, vpreferredWidth);
		myProvider = provider;
	}

	/**
	 * A null provider fails here, on the first cell read rather than at construction.
	 */
	@Override
	public Object getValueAtRow(int row) {
    	return myProvider.getValueAtRow(row);
    }
	
	  /**
	   * Supplies one cell value for each row index the column asks for.
	   */
	  public interface ZEOTableModelColumnProvider {
	    	
	    	public Object getValueAtRow(int row);

	    	 
	    }

}
