package com.fenvetro.security.auth.permissions;

/**
 * 'Atomic' permission without context
 */
public interface Permission {
    /**
     * AccessRuleSet also uses the name as the starting context, with dots separating the levels.
     */
    public String getName();

    public String getDescription();
}
