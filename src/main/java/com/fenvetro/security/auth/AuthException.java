package com.fenvetro.security.auth;

/**
 * Base checked exception of the authentication system; each constructor passes its arguments
 * unchanged to the matching super constructor.
 */
public class AuthException extends Exception {

	private static final long serialVersionUID = -2179482166733126718L;

	public AuthException() {
		super();
	}


	public AuthException(String message) {
		super(message);
	}


	public AuthException(String message, Throwable cause) {
		super(message, cause);
	}


	public AuthException(Throwable cause) {
		super(cause);
	}

}
