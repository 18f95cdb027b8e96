/*
 * AuthenticationInfo record for a session that has ended. It adds the user id, open and close
 * times, external credentials and close reason to the shared base fields. All values are fixed at
 * construction, and the first eight constructor arguments go to the base class in its order.
 */
package com.fenvetro.security.auth.data;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

public class ClosedSessionInfo extends AuthenticationInfo {

	private static final long serialVersionUID = -3830126136821063983L;
    
    private final int userId;
	private final long openTime;
	private final String externalCredentials;

	private final long closeTime;
	private final String closeReason;

	
	public ClosedSessionInfo(String sessionId, String loginName, Set<SessionPermission> permissions,
				 boolean timeoutEnabled, long expirationTime, boolean securityTokenUsed, String tag,
				 List<InetAddress> route, int userId, long openTime, String externalCredentials,
				 long closeTime, String closeReason) {
		super(sessionId, loginName, permissions, timeoutEnabled, expirationTime, securityTokenUsed, tag, route);
		this.userId = userId;
		this.openTime = openTime;
		this.externalCredentials = externalCredentials;
		this.closeTime = closeTime;
		this.closeReason = closeReason;
	}

	
	public int getUserId() {
		return userId;
	}


	public long getOpenTime() {
		return openTime;
	}


	public String getExternalCredentials() {
		return externalCredentials;
	}


	public long getCloseTime() {
		return closeTime;
	}


	public String getCloseReason() {
		return closeReason;
	}

	
}
