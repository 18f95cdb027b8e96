/*
 * Serializable holder that keeps one session id as passed, with no masking or checks, and returns
 * it through getSessionId.
 */
package com.fenvetro.security.auth;

import java.io.Serializable;

public class SessionIdSubject implements Serializable {
	private static final long serialVersionUID = 305248743211687L;

	private final String sessionId;
	
	public SessionIdSubject(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
