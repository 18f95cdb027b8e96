/*
 * Pairs the session id and login name of a failed login. getSecuredSessionId masks the id with
 * AuthSession.secure, and toString prints only the login name, so neither shows the full id.
 */
package com.fenvetro.security.auth.data;

import java.io.Serializable;

public class FailedLogin implements Serializable {

	private static final long serialVersionUID = -930193433388968465L;

	private final String sessionId;
	private final String loginName;


	public FailedLogin(String sessionId, String loginName) {
		super();
		this.sessionId = sessionId;
		this.loginName = loginName;
	}


	public String getSessionId() {
		return sessionId;
	}


	public String getSecuredSessionId() {
		return AuthSession.secure(sessionId);
	}


	public String getLoginName() {
		return loginName;
	}

	@Override
	public String toString() {
		return "FailedLogin(" + loginName + ")" ;
	}

}
