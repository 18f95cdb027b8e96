/*
 * AuthenticationInfo record for a failed login. It adds only the time of the attempt to the shared
 * base fields, which it passes on to AuthenticationInfo in that constructor's order.
 */
package com.fenvetro.security.auth.data;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

public class FailedLoginInfo extends AuthenticationInfo {

	private static final long serialVersionUID = -8169312376640699840L;
	
	private final long loginTime;

	
	public FailedLoginInfo (String sessionId, String loginName, Set<SessionPermission> permissions,
								 boolean timeoutEnabled, long expirationTime, boolean securityTokenUsed, String tag,
								 List<InetAddress> route, long loginTime) {
		super(sessionId, loginName, permissions, timeoutEnabled, expirationTime, securityTokenUsed, tag, route);
		this.loginTime = loginTime;
	}

	
	public long getLoginTime() {
		return loginTime;
	}

	
}
