package com.fenvetro.security.auth.permissions;

/**
 * Factory for creating rules.
 */
public interface AccessRuleFactory extends Contexted {
    /**
     * Builds rule (i.e. permission) by given information (and returns null if rule is irrelevant)
     * @param key attribute key
     * @param value attribute value
     * @return resulting rule for given key and value or null
     */
    public KeyValueRule getRule(String key, String value);
}
