/*
 * Contract for turning a session id into a ValidAuthSession, or failing with an AuthException.
 */
package com.fenvetro.security.auth;

import com.fenvetro.security.auth.data.ValidAuthSession;

public interface SessionVerifier {
	public ValidAuthSession verify(String sessionId) throws AuthException;
}
