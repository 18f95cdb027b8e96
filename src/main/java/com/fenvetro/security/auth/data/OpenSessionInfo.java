/*
 * AuthenticationInfo record for a session that is still open. It adds the user id, open time,
 * external credential and last update time to the shared base fields. Unlike ClosedSessionInfo it
 * holds no close data, and the update time stays as the creator passed it.
 */
package com.fenvetro.security.auth.data;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

public class OpenSessionInfo extends AuthenticationInfo {

	private static final long serialVersionUID = -50063450385201602L;
	
    private final int userId;
	private final long openTime;
	private final String externalCredential;

	private final long updateTime;

	
	public OpenSessionInfo(String sessionId, String loginName, Set<SessionPermission> permissions,
				 boolean timeoutEnabled, long expirationTime, boolean securityTokenUsed, String tag,
				 List<InetAddress> route, int userId, long openTime, String externalCredential,
				 long updateTime) {
		super(sessionId, loginName, permissions, timeoutEnabled, expirationTime, securityTokenUsed, tag, route);
		this.userId = userId;
		this.openTime = openTime;
		this.externalCredential = externalCredential;
		this.updateTime = updateTime;
	}

	
	public int getUserId() {
		return userId;
	}


	public long getOpenTime() {
		return openTime;
	}


	public String getExternalCredential() {
		return externalCredential;
	}


	public long getUpdateTime() {
		return updateTime;
	}

	
}
