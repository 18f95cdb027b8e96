/*
 * Holds a session id plus a mutable map of string attributes for that session. The constants are
 * attribute key names whose values equal their own names. Attributes enter through
 * setSessionAttribute, which rejects nulls, or setSessionAttributes, which passes the non-null
 * entries of a map through it; getSessionAttributes exposes the map itself.
 */
package com.fenvetro.security.auth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Container for various session data.
 * Fields are nullable
 */
@NonNls
public class SessionAuthInfo implements Serializable {
    private static final long serialVersionUID = 6779074425553762336L;

    /**
     * Keys are upper case, unlike the lower-case keys AuthenticationRequest uses for its own token
     * attributes, so "ACCESS_TOKEN" here and "access_token" there are distinct map keys.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String ID_TOKEN = "ID_TOKEN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String IS_XMIT_UP = "IS_XMIT_UP";
    public static final String IS_XMIT_AVAILABLE = "IS_XMIT_AVAILABLE";
    public static final String ACCESS_EXPIRATION = "ACCESS_EXPIRATION";
    public static final String REFRESH_EXPIRATION = "REFRESH_EXPIRATION";
    public static final String ACL = "ACL";
    public static final String IS_2FA_MANDATORY = "IS_2FA_MANDATORY";
    public static final String ACCESS_VARIATION_PERCENT = "ACCESS_VARIATION_PERCENT";
    public static final String SCHWAB_ACCOUNT_MIGRATION_STATUS = "SCHWAB_ACCOUNT_MIGRATION_STATUS";
    public static final String IS_SCHW_AUTH = "IS_SCHW_AUTH";
    public static final String CD1_DATE = "CD1_DATE";
    public static final String IS_BETA_ID_AVAILABLE = "IS_BETA_ID_AVAILABLE";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String ANALYTICSAPI_ACCESS_TOKEN = "ANALYTICSAPI_ACCESS_TOKEN";
    public static final String ANALYTICSAPI_ACCESS_EXPIRATION = "ANALYTICSAPI_ACCESS_EXPIRATION";
    public static final String ANALYTICSAPI_ACCESS_TOKEN_REFRESH_VARIATION = "ANALYTICSAPI_ACCESS_TOKEN_REFRESH_VARIATION";
    public static final String BETA_ID = "BETA_ID";
    public static final String SCHWAB_ID = "SCHWAB_ID";
    public static final String BRANCH_LOCATION = "BRANCH_LOCATION";
    public static final String STATE_LICENSE = "STATE_LICENSE";
    public static final String MIGRATION_IN_PROGRESS = "MIGRATION_IN_PROGRESS";
    public static final String SCHW_ACCOUNTS_MIGRATED = "SCHW_ACCOUNTS_MIGRATED";
    public static final String SCHWAB_MARKET_DATA_PERMISSIONS = "SCHWAB_MARKET_DATA_PERMISSIONS";
    public static final String SCHWAB_MDP_VALUE = "SCHWAB_MDP_VALUE";
    public static final String PARTIAL_MIGRATED_TDA_ACCOUNTS = "PARTIAL_MIGRATED_TDA_ACCOUNTS";
    public static final String SCHWAB_FIRST_LOGIN_CUSTOMER_ID = "SCHWAB_FIRST_LOGIN_CUSTOMER_ID";
    public static final String HAS_TDA_ACCOUNTS = "HAS_TDA_ACCOUNTS";
    public static final String PREFERENCES_MIGRATED_CUSTOMER_ID = "PREFERENCES_MIGRATED_CUSTOMER_ID";


    private final String sessionId;

    /**
     * A plain HashMap: no iteration order and no synchronization, so concurrent writers must
     * coordinate outside this class.
     */
    private final Map<String, String> sessionAttributes;


    /**
     * The id is stored unchecked and may be null; the attribute map starts empty.
     */
    public SessionAuthInfo(String sessionId) {
        this.sessionId = sessionId;
        this.sessionAttributes = new HashMap<>();
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the live map, not a copy, so callers can change it directly and bypass the null
     * checks in the setters.
     */
    public Map<String, String>  getSessionAttributes() {
        return sessionAttributes;
    }

    /**
     * Both arguments are checked at run time since the annotations alone do not stop nulls; an
     * existing value for the same name is replaced.
     */
    public void setSessionAttribute(@NotNull String attributeName, @NotNull String value) {
        Objects.requireNonNull(attributeName, "Login session attribute name may not be null");
        Objects.requireNonNull(value, "Login session attribute value may not be null for " + attributeName);
        sessionAttributes.put(attributeName, value);
    }

    /**
     * A null map is ignored and entries with a null key or value are skipped silently, unlike the
     * single-entry setter, which throws.
     */
    public void setSessionAttributes(Map<String, String> attributes) {
        if (attributes != null) {
            attributes.forEach((k,v) -> {
                if (k != null && v != null) {
                    setSessionAttribute(k, v);
                }
            });
        }
    }
}
