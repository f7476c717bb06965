/*
 * Boolean holder saying whether something exists, with Lombok setter and constructors and a
 * hand-written getExiste getter.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ExisteDto {
	private boolean existe;

	public boolean getExiste() {
		return existe;
	}
}
