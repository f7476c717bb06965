package org.zalmerix.core.pagination;

/**
 * Demande d'une page de résultats : numéro de page (à partir de 0) et taille.
 */
public class PageRequest {

	private final int page;
	private final int size;

	public PageRequest(int page, int size) {
		this.page = page;
		this.size = size;
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	/** Rang du premier élément de la page. */
	public long getOffset() {
		return (long) page * size;
	}
}
