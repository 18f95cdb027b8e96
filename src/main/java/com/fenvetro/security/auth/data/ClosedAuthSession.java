/*
 * Final AuthSession variant for a closed session. It adds the owning user id and the close reason,
 * and holds no permissions or expiration time, unlike ValidAuthSession.
 */
package com.fenvetro.security.auth.data;

public final class ClosedAuthSession extends AuthSession {

	private static final long serialVersionUID = -9170919937483004622L;

    private final int userId;
    private final String closeReason;

    public ClosedAuthSession(String sessionId, int userId, String closeReason) {
    	super(sessionId);

        this.userId = userId;
		this.closeReason = closeReason;
	}

    public int getUserId() {
		return userId;
	}

    public String getCloseReason() {
		return closeReason;
	}
	
}
