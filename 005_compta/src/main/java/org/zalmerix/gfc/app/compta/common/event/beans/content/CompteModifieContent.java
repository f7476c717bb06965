/*
 * Groups an account's year, number, label, flags, nature values and nested counterpart codes into
 * one value that has no setters once built.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
@AllArgsConstructor
@Builder
public class CompteModifieContent {
	private Integer exercice;
	private String numero;
	private String libelle;
	/**
	 * Primitive flags read as false when the builder leaves them unset.
	 */
	private boolean actif;
	private boolean emargeable;
	private CompteContrepartieEventContent contrepartie;
	private String nature;
	private List<String> natures;
	private String type;
}
