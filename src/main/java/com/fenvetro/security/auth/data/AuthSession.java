package com.fenvetro.security.auth.data;

import java.io.Serializable;
import java.util.Arrays;

public abstract class AuthSession implements Serializable {
	private static final long serialVersionUID = -4348819144866182778L;

	private final String sessionId;

	// to be called from sub-class
	protected AuthSession(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Masked form for logs and messages; getSessionId returns the raw id.
	 */
	public String getSecuredSessionId() {
		return secure(sessionId);
	}

	@Override
	public String toString() {
		return secure(sessionId);
	}


	public static String secure(String sessionId) {
		// the guest session id is shown as is; others get their second half masked
		if (ValidAuthSession.GUEST_SESSION.getSessionId().equals(sessionId))
			return sessionId;
		
		// The id must be non-null. Masking starts at index length/2, so "abcdef" gives "abc***"
		// and "abcde" gives "ab***".
		char[] c = sessionId.toCharArray();
		Arrays.fill(c, c.length / 2, c.length, '*');
		return new String(c);
	}


}
