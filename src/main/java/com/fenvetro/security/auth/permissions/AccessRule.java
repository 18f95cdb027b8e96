package com.fenvetro.security.auth.permissions;

import java.io.Serializable;

/**
 * AccessRule represents 'predefined rule' that may perform permission checks.
 */
public interface AccessRule extends Contexted, Serializable {

    /**
     * Checks if currently a particular permission is accessible for current subject.
     *
     * @param permission permission to check
     * @return access information for given permission
     */
    public Access check(Permission permission);

    /**
     * Returns human-readable description of this rule
     *
     * @return human-readable description of this rule
     */
    public String getDescription();
}
