package com.fenvetro.security.auth.token;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents all possible types of supported tokens.
 */
public enum SecurityTokenType {

    /**
     * 'Common' token implementation that is common for all tokens/users.
     */
    COMMON("crypt:"),

    /**
     * Token implementation that contains information about user id.
     */
    WITH_USER_ID("cryptu:", COMMON);

    // ------------------------------- property-related -------------------------------

    private static final Map<String, SecurityTokenType> TOKENS_BY_NAME = new HashMap<String, SecurityTokenType>();

    static {
        // Check that every token type has its own unique name.
        for (SecurityTokenType tokenType : values()) {
            // Enum constants are created before static fields, so the map is filled here and not
            // in the constructor. put returns the earlier mapping, so a non-null result means two
            // constants share a name, and class initialization fails.
            SecurityTokenType type = TOKENS_BY_NAME.put(tokenType.name, tokenType);
            if (type != null) {
                throw new IllegalStateException(String.format(
                    "Duplicate security token type names detected (%s). Either '%s' or '%s' tokens has it",
                    type.getName(), tokenType, type
                ));
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this set exists when the constructor
     * fills it.
     */
    private final Set<SecurityTokenType> generalTokens = new HashSet<SecurityTokenType>();

    /** Name that is used for every token of the current type. */
    private final String name;

    private SecurityTokenType(String name, SecurityTokenType... generalTypes) {
        this.name = name;
        // Holds the listed parents plus the type itself, so every type isA itself; the parents'
        // own parents are not added.
        generalTokens.addAll(Arrays.asList(generalTypes));
        generalTokens.add(this);
    }

    /**
     * Allows to get token type by its {@link #getName()}.
     *
     * @param name    name of the target token type
     * @return          token type which is identified by the given name
     * @throws IllegalArgumentException if given name doesn't match any registered token type from this enum list
     */
    public static SecurityTokenType byName(String name) throws IllegalArgumentException {
        // Looks up by prefix name such as "crypt:", not by the enum constant name.
        SecurityTokenType result = TOKENS_BY_NAME.get(name);
        if (result == null) {
            throw new IllegalArgumentException(String.format(
                "Can't lookup token type by given name (%s). Available tokens: %s", name, TOKENS_BY_NAME.keySet()
            ));
        }
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * Allows to check if current security token type is the target type or extends it.
     *
     * @param tokenType     target type to check
     * @return              true if this token type is or extends the target type; false otherwise
     */
    public boolean isA(SecurityTokenType tokenType) {
        // Only direct membership is checked: WITH_USER_ID.isA(COMMON) is true, while
        // COMMON.isA(WITH_USER_ID) is false.
        return generalTokens.contains(tokenType);
    }

    @Override
    public String toString() {
        // For example "WITH_USER_ID(cryptu:)".
        return super.toString() + "(" + name + ")";
    }
}
