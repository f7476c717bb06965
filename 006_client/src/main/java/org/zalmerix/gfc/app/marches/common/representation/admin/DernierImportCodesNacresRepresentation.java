package org.zalmerix.gfc.app.marches.common.representation.admin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Le dernier import des codes NACRES : sa date et son compte rendu.
 */
@Getter
@Setter
@NoArgsConstructor
public class DernierImportCodesNacresRepresentation {

	private static final DateTimeFormatter FORMAT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	private LocalDateTime date;
	private String description;

	/** La date au format jj/mm/aaaa hh:mm:ss, vide sans date. */
	public String dateFormattee() {
		return date == null ? "" : FORMAT_DATE.format(date);
	}
}
