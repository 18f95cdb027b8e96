package com.fenvetro.security.auth.jaas;

import com.fenvetro.security.auth.data.SessionPermission;

import java.util.EnumSet;
import java.util.Set;

/**
 * Session type.
 */
public enum SessionType {

    /**
     * Not WEB session with unlimited session duration and unlimited permissions.
     */
    DEFAULT(Long.MAX_VALUE, true, EnumSet.of(SessionPermission.FULL)),

    /**
     * WEB session with unlimited session duration and web access permission.
     */
    WEB(Long.MAX_VALUE, true, EnumSet.of(SessionPermission.WEB_ACCESS)),

    /**
     * Read only Not WEB session with session duration equal to 24 hours and permissions for user reading information only.
     */
    READ_ONLY(24l * 3600l * 1000l, false, EnumSet.of(SessionPermission.USER_READ));

    // ==================== private instance ====================

    private final long expirationPeriod;
    private final boolean timeout;
    private final Set<SessionPermission> permissions;

    private SessionType(long expirationPeriod, boolean timeout, Set<SessionPermission> permissions) {
        this.expirationPeriod = expirationPeriod;
        this.timeout = timeout;
        this.permissions = permissions;
    }

    /**
     * Period in milliseconds: READ_ONLY uses 24 * 3600 * 1000 = 86,400,000, and DEFAULT and WEB
     * use Long.MAX_VALUE to mean unlimited.
     */
    public long getExpirationPeriod() {
        return expirationPeriod;
    }

    /**
     * Whether the inactivity timeout applies; only READ_ONLY turns it off.
     */
    public boolean isTimeout() {
        return timeout;
    }

    /**
     * Returns the constant's own EnumSet rather than a copy, so changes through it affect every
     * later use.
     */
    public Set<SessionPermission> getPermissions() {
        return permissions;
    }

}
