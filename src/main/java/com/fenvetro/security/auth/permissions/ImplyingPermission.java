/*
 * A permission that decides whether it covers another permission for a given access.
 */
package com.fenvetro.security.auth.permissions;

public interface ImplyingPermission extends Contexted, Permission {
    public boolean implies(Permission anotherPermission, Access access);
}
