/*
 * Carries the ids needed to change a Dp's payment mode. Lombok generates private fields,
 * accessors, equals/hashCode, a builder and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.command;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Slf4j
public class ModifierModePaiementDpCommand {

	/**
	 * Boxed Long fields stay null when the builder or no-arg constructor leaves them unset.
	 */
	Long dpId;
	Long modeDePaiementId;
	Long ribId;
	Long lockVersion;

}
