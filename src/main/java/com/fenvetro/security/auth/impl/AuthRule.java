package com.fenvetro.security.auth.impl;

import com.fenvetro.security.auth.AuthException;
import com.fenvetro.security.auth.data.SessionPermission;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

/**
 * A common interface for application-specific rules that are used to validate the settings of an authentication
 * session. If an exception is thrown, then the session settings are rejected. The specific exception
 * can be used to explain the reason why the supplied session settings are invalid.
 * See {@link #apply(int, Set, long, boolean, Set, List)} for details.
 */
public interface AuthRule {

    /**
     * Checks whether authentication session with given settings is valid and may be created.
     *
     * @param access          session access
     * @param permissions     session permissions
     * @param expirationTime  session expiration time
     * @param applyTimeout    whether inactivity timeout must be performed for session
     * @param roles           session roles
     * @param ipRanges        allowed ips for session
     *
     * @throws AuthException if the given settings are invalid
     */
    public void apply(int access, Set<SessionPermission> permissions, long expirationTime, boolean applyTimeout,
        Set<String> roles, List<InetAddress> ipRanges) throws AuthException;
}
