/*
 * Immutable base record that OpenSessionInfo, ClosedSessionInfo and FailedLoginInfo extend. It
 * holds the session id, login name, permissions, timeout flag, expiration time, token flag, tag
 * and address route, and a subclass constructor sets each of them once. The set and the list are
 * stored as passed, so the caller that builds the record decides whether they can change later.
 */
package com.fenvetro.security.auth.data;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;

public abstract class AuthenticationInfo implements Serializable {

	private final String sessionId;
	private final String loginName;
	private final Set<SessionPermission> permissions;
	private final boolean timeoutEnabled;

	private final long expirationTime;

	private final boolean securityTokenUsed;

	private final String tag;

	private final List<InetAddress> route;


	// to be called from sub-class
	protected AuthenticationInfo(String sessionId, String loginName,
								 Set<SessionPermission> permissions, boolean timeoutEnabled,
								 long expirationTime, boolean securityTokenUsed, String tag,
								 List<InetAddress> route) {
		super();
		this.sessionId = sessionId;
		this.loginName = loginName;
		this.permissions = permissions;
		this.timeoutEnabled = timeoutEnabled;
		this.expirationTime = expirationTime;
		this.securityTokenUsed = securityTokenUsed;
		this.tag = tag;
		this.route = route;
	}


	public String getSessionId () {
		return sessionId;
	}


	public String getLoginName () {
		return loginName;
	}


	public Set<SessionPermission> getPermissions () {
		return permissions;
	}


	public boolean isTimeoutEnabled () {
		return timeoutEnabled;
	}


	public long getExpirationTime () {
		return expirationTime;
	}


	public boolean isSecurityTokenUsed () {
		return securityTokenUsed;
	}


	public String getTag() {
		return tag;
	}

	public List<InetAddress> getRoute () {
		return route;
	}


	/**
	 * Only the session id is masked here, so "abcdef" prints as "abc***". The login name,
	 * permissions, tag and route print in full, and timeoutEnabled and securityTokenUsed are left
	 * out.
	 */
	@Override
	public String toString() {
		return "AuthenticationInfo{" +
				"sesId=" + AuthSession.secure(sessionId) +
				",login=" + loginName +
				",expires=" + expirationTime +
				",perms=" + permissions +
				",tag=" + tag +
				",route=" + route +
				"}";
	}
}
