package org.zalmerix.core.pagination.representation;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Une page de résultats et sa description (numéro, taille, nombre total d'éléments et de pages).
 *
 * @param <T> type des éléments
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PagedRepresentation<T> {

	private List<T> content = new ArrayList<>();
	private PageMetadata pageMetadata;

	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class PageMetadata {
		private long page;
		private long size;
		private long totalElements;
		private long totalPages;

		/** Le numéro de la page (celui de {@code page}). */
		public long getNumber() {
			return page;
		}
	}
}
