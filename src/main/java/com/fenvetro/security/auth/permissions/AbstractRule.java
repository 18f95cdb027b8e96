/*
 * Equality, hashing and text form come only from getKey() and getValue(), so any two KeyValueRule
 * objects with the same key and value compare equal.
 */
package com.fenvetro.security.auth.permissions;

/**
 * Abstract implementation of the {@link KeyValueRule}.
 */
public abstract class AbstractRule implements KeyValueRule {

    @Override
    public int hashCode() {
        int hash = 13;
        // For key hash k and value hash v the result is 29*(13+k)+v.
        hash = 29 * (hash + getKey().hashCode());
        return hash + getValue().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyValueRule)) {
            return false;
        }
        KeyValueRule other = (KeyValueRule) obj;
        return getKey().equals(other.getKey()) && getValue().equals(other.getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
