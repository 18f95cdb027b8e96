/*
 * AuthException subtype with no state of its own. Its four constructors pass an optional message
 * and cause straight to AuthException, so callers can catch this case apart from the other
 * subtypes.
 */
package com.fenvetro.security.auth;

public class SessionPermissionException extends AuthException {

	private static final long serialVersionUID = -4233874985917306440L;

	public SessionPermissionException() {
		super();
	}

	
	public SessionPermissionException(String message) {
		super(message);
	}

	
	public SessionPermissionException(String message, Throwable cause) {
		super(message, cause);
	}

	
	public SessionPermissionException(Throwable cause) {
		super(cause);
	}

}
