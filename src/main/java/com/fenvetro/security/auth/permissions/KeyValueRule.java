package com.fenvetro.security.auth.permissions;

/**
 * Rule that is described by a string key and value.
 */
public interface KeyValueRule extends AccessRule {
    /**
     * Returns rule key
     *
     * @return rule key
     */
    public String getKey();

    /**
     * Returns rule value
     *
     * @return rule value
     */
    public String getValue();
}
