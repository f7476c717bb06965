/*
 * Collects validation errors in a list, in the order they arrive. hasError and errorString only
 * read that list, and nothing removes an entry from it.
 */
package org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Garde les erreurs en mémoire, dans l'ordre où elles arrivent.
 */
public class DefaultValidationNotificationHandler implements ValidationNotificationHandler {

	private final List<String> errors = new ArrayList<>();

	@Override
	public void handleError(String error) {
		errors.add(error);
	}

	@Override
	public boolean hasError() {
		return !errors.isEmpty();
	}

	@Override
	public String errorString() {
		// With no error the result is empty text; with errors a and b it is "a\nb".
		return String.join("\n", errors);
	}
}
