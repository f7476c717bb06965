package org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation;

/**
 * Validation d'une entité dont les erreurs sont remises au {@link ValidationNotificationHandler}.
 *
 * @param <T> type de l'entité validée
 */
public abstract class AbstractValidator<T> {

	private final ValidationNotificationHandler notificationHandler;

	protected AbstractValidator(ValidationNotificationHandler notificationHandler) {
		this.notificationHandler = notificationHandler;
	}

	public ValidationNotificationHandler getNotificationHandler() {
		return notificationHandler;
	}

	/**
	 * @return true si l'entité ne présente aucune erreur.
	 */
	public abstract boolean isEntityValid(T entity);
}
