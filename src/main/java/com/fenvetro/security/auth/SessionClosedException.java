/*
 * Signals that a session was closed and carries the session id and the close reason. Both
 * constructors mask the id through AuthSession.secure before putting it in the message.
 */
package com.fenvetro.security.auth;

import com.fenvetro.security.auth.data.AuthSession;

public class SessionClosedException extends AuthException {

	private static final long serialVersionUID = -6262099619952897332L;

	private final String sessionId;
	private final String closeReason;

	
	public SessionClosedException (String sessionId, String closeReason) {
		super("Session " + AuthSession.secure(sessionId) + " closed: " + closeReason);
		// The stored id is also masked, so getSessionId returns the same partial form as the
		// message: "abcdef" becomes "abc***" and "abcde" becomes "ab***".
		this.sessionId = AuthSession.secure(sessionId);
		this.closeReason = closeReason;
	}

	
	public SessionClosedException (String sessionId, String closeReason, Throwable cause) {
		super("Session " + AuthSession.secure(sessionId) + " closed: " + closeReason, cause);
		this.sessionId = AuthSession.secure(sessionId);
		this.closeReason = closeReason;
	}

	
	public String getSessionId () {
		return sessionId;
	}


	public String getCloseReason() {
		return closeReason;
	}

}
