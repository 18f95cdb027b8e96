/*
 * The three kinds of authentication record that AuthenticationInfoFilter can select: open
 * sessions, closed sessions and failed logins.
 */
package com.fenvetro.security.auth.data;

public enum AuthenticationStatus {
	OPEN_SESSION,
	CLOSED_SESSION,
	LOGIN_FAILED,
}
