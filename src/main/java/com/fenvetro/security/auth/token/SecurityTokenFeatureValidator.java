package com.fenvetro.security.auth.token;

/**
 * Allows to define sanity checks for {@link SecurityTokenFeature security token features}.
 */
public interface SecurityTokenFeatureValidator {

    /**
     * Checks if given value is acceptable for particular {@link SecurityTokenFeature token feature}.
     *
     * @param value value to check
     * @return error message for the given value (if any); {@code null} otherwise
     */
    public String validate(Object value);
}
