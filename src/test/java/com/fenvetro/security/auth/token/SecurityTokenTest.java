/*
 * Tests SecurityTokenType lookup by its prefix string and its IS-A hierarchy, along with
 * SecurityTokenFeature value checks and conversions.
 */
package com.fenvetro.security.auth.token;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SecurityTokenTest {

    @Test
    void tokenTypesByNameAndHierarchy() {
        // byName takes the prefix text, not the constant name. WITH_USER_ID is a COMMON, each type
        // is a type of itself, and COMMON is not a WITH_USER_ID.
        assertSame(SecurityTokenType.WITH_USER_ID, SecurityTokenType.byName("cryptu:"));
        assertSame(SecurityTokenType.COMMON, SecurityTokenType.byName("crypt:"));
        assertThrows(IllegalArgumentException.class, () -> SecurityTokenType.byName("COMMON"));
        assertTrue(SecurityTokenType.WITH_USER_ID.isA(SecurityTokenType.COMMON));
        assertTrue(SecurityTokenType.COMMON.isA(SecurityTokenType.COMMON));
        assertFalse(SecurityTokenType.COMMON.isA(SecurityTokenType.WITH_USER_ID));
        assertEquals("WITH_USER_ID(cryptu:)", SecurityTokenType.WITH_USER_ID.toString());
    }

    @Test
    void featuresCheckAndConvertValues() {
        // checkValue returns null for an acceptable value and an error text otherwise. A
        // StringBuilder passes for SESSION_ID_TO_USE, while a Long or null fails for USER_ID.
        assertNull(SecurityTokenFeature.EXPIRATION.checkValue(5L));
        assertNull(SecurityTokenFeature.SESSION_ID_TO_USE.checkValue(new StringBuilder("s")));
        assertTrue(SecurityTokenFeature.USER_ID.checkValue(7L).contains("there is no IS-A relation"));
        assertTrue(SecurityTokenFeature.USER_ID.checkValue(null).contains("given value is null"));

        // convert returns the value typed for the feature, here Integer. On a bad value it throws
        // IllegalArgumentException carrying the same text checkValue gives.
        Integer userId = SecurityTokenFeature.USER_ID.convert(7);
        assertEquals(7, userId.intValue());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> SecurityTokenFeature.EXPIRATION.convert("soon"));
        assertEquals(SecurityTokenFeature.EXPIRATION.checkValue("soon"), e.getMessage());
        assertEquals(Number.class, SecurityTokenFeature.EXPIRATION.getValueType());
    }
}
