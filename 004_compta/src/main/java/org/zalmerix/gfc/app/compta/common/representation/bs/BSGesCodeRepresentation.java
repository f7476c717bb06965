/*
 * Carries a code, its successor code and two Boolean flags, filled through Lombok's builder or
 * constructors and read through getters, with no setters generated.
 */
package org.zalmerix.gfc.app.compta.common.representation.bs;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Builder
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class BSGesCodeRepresentation {
	private String gesCode;
	private String gesCodeSuccesseur;

	private Boolean isActifSurExerciceBS;
	private Boolean isSacd;

	@Override
	public String toString() {
		return gesCode;
	}

	// Identity is based on the gesCode only
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null gesCode adds 0, giving 31, which matches equals treating two null codes as equal.
		result = prime * result + ((gesCode == null) ? 0 : gesCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Using getClass rather than instanceof means a subclass instance never equals a
		// base-class instance.
		if (getClass() != obj.getClass())
			return false;
		BSGesCodeRepresentation other = (BSGesCodeRepresentation) obj;
		if (gesCode == null) {
			if (other.gesCode != null)
				return false;
		} else if (!gesCode.equals(other.gesCode))
			return false;
		return true;
	}
}
