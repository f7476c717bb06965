package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi;

import lombok.NonNull;
import lombok.Value;

/**
 * Code gestion sur lequel porte une projection comptable.
 */
@Value
public class CodeGestion {
	@NonNull String code;
}
