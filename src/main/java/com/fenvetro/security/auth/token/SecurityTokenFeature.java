package com.fenvetro.security.auth.token;

/**
 * Represents security token features that will be used during construction of a token and during its runtime.
 */
public enum SecurityTokenFeature {

    /**
     * Security token's expiration. {@code Number} value.
     */
    EXPIRATION(Number.class),

    /**
     * Session id to use. {@code CharSequence} value.
     */
    SESSION_ID_TO_USE(CharSequence.class),

    /**
     * User id.
     */
    USER_ID(Integer.class);

    // ------------------------- property -------------------------

    /**
     * I.e. {@code CharSequence} for {@link #SESSION_ID_TO_USE} entry. That means that a value for this feature must be
     * an instance of this type.
     */
    private final Class<?> targetValueType;

    // ------------------------- service methods -------------------------

    SecurityTokenFeature(Class<?> targetValueType) {
        this.targetValueType = targetValueType;
    }

    /**
     * Allows to check if given value has type acceptable by the current security token feature.
     *
     * @param value value to check
     * @return error message (if any); {@code null} otherwise
     */
    public String checkValue(Object value) {
        if (value == null) {
            // Null is always rejected, even though null could be assigned to any reference type.
            return String.format(
                "Can't convert given value to the target type (%s). Reason: given value is null", targetValueType
            );
        }
        // Accepts the exact type or any subtype; for EXPIRATION both Long and Integer pass because
        // they extend Number.
        if (targetValueType.isAssignableFrom(value.getClass())) {
            return null;
        }
        return String.format(
            "Can't convert given value of type '%s' (%s) to the target type (%s). "
                + "Reason: there is no IS-A relation between them", value.getClass(), value, targetValueType
        );
    }

    /**
     * Converts given value to the {@link #getValueType()} if possible.
     *
     * @param value value to convert
     * @return value with the {@link #getValueType() target type}
     * @throws IllegalArgumentException 1) given value is {@code null}; 2) given value is not an instance of
     * the {@link #getValueType() target type} class or its sub-type
     */
    @SuppressWarnings({"unchecked"})
    public <T> T convert(Object value) throws IllegalArgumentException {
        String error = checkValue(value);
        if (error == null) {
            // Unchecked cast: only the feature's target type is verified, not the caller's T, so a
            // mismatched T fails later where the result is used.
            return (T) value;
        }
        // Reuses the checkValue message, so null input and wrong-type input give different
        // reasons.
        throw new IllegalArgumentException(error);
    }

    public Class<?> getValueType() {
        return targetValueType;
    }
}
