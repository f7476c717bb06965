/*
 * Data carrier for one service code and its validity flag, with string constants that name its two
 * properties for use elsewhere.
 */
package org.zalmerix.gfc.app.admin.client.codeService.service;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter @Setter
@ToString
public class CodeServiceRepresentation {

	public static final String CODE = "code";
	public static final String VALIDITE = "validite";

	private String code;
	private boolean validite;

}
