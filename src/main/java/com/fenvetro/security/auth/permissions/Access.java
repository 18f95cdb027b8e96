package com.fenvetro.security.auth.permissions;

/**
 * Access levels in the permissions system
 */
public enum Access {
    /**
     * Result of the successful permission check
     */
    ALLOW,

    /**
     * Explicit refuse
     */
    DENY,

    /**
     * Undefined result (both allow and deny doesn't occur in set)
     */
    NONE
}
