/*
 * AuthSession variant that carries only a session id, with no user, permissions or close data.
 */
package com.fenvetro.security.auth.data;

public final class UnknownAuthSession extends AuthSession {

	private static final long serialVersionUID = -7378738532459544681L;


	public UnknownAuthSession(String sessionId) {
		super(sessionId);
	}

}
