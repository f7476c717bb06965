/*
 * Pairs the schema version used with a set of error messages; an empty set means valid.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SchemaValidationResult {

	private String version;
	private Set<String> errors;

	public SchemaValidationResult(String version, Set<String> errors) {
		this.version = version;
		// The caller's set is stored as passed, so later changes the caller makes to it show up
		// here.
		this.errors = errors;
	}

	public String version() {
		return version;
	}

	public Set<String> errors() {
		// Callers receive a copy, so changing the returned set leaves the stored errors unchanged.
		return new HashSet<>(errors);
	}

	public boolean hasNoError() {
		return errors.isEmpty();
	}

	public int errorsSize() {
		return errors.size();
	}

	public static SchemaValidationResult validResult(String version) {
		return new SchemaValidationResult(version, Collections.emptySet());
	}

}
