/*
 * Unit tests for the authentication exception types and for SessionAuthInfo. They cover null
 * handling of session attributes, masking of session ids in exception messages, the fallback of
 * user-friendly messages, pass-through of message and cause, and copying a PollingException with a
 * new refresh token. Each test builds its objects directly and checks getters and messages, so the
 * tests need no server and share no state.
 */
package com.fenvetro.security.auth;

import com.fenvetro.tos.auth.twofactor.PollingException;
import com.fenvetro.tos.auth.twofactor.TwoFactorMandatoryException;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class AuthExceptionsTest {

    @Test
    void sessionAuthInfoRejectsNullsSinglyAndSkipsThemInBulk() {
        // The single-value setter rejects a null value with a message naming the key, and it
        // rejects a null key too.
        SessionAuthInfo info = new SessionAuthInfo("s");
        NullPointerException e = assertThrows(NullPointerException.class,
            () -> info.setSessionAttribute(SessionAuthInfo.ACL, null));
        assertEquals("Login session attribute value may not be null for ACL", e.getMessage());
        assertThrows(NullPointerException.class, () -> info.setSessionAttribute(null, "v"));

        // The bulk setter runs against an existing value. ACL "old" is overwritten by "new", while
        // the null-valued BETA_ID entry and the null-keyed entry are skipped instead of throwing.
        // A null map changes nothing, so only ACL is left.
        info.setSessionAttribute(SessionAuthInfo.ACL, "old");
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(SessionAuthInfo.ACL, "new");
        attributes.put(SessionAuthInfo.BETA_ID, null);
        attributes.put(null, "v");
        info.setSessionAttributes(attributes);
        info.setSessionAttributes(null);
        Map<String, String> expected = new HashMap<String, String>();
        expected.put(SessionAuthInfo.ACL, "new");
        assertEquals(expected, info.getSessionAttributes());
    }

    @Test
    void sessionExceptionsMaskTheId() {
        // The expected ids keep the first half and star the rest: "abcdef" (6 characters) keeps 3
        // and becomes "abc***", and "abcd" keeps 2 and becomes "ab**". The message and the getter
        // both carry the masked form, never the raw id.
        SessionClosedException closed = new SessionClosedException("abcdef", "SIGNOUT");
        assertEquals("Session abc*** closed: SIGNOUT", closed.getMessage());
        assertEquals("abc***", closed.getSessionId());
        assertEquals("SIGNOUT", closed.getCloseReason());
        Throwable cause = new IllegalStateException();
        SessionUnkonwnException unknown = new SessionUnkonwnException("abcd", cause);
        assertEquals("Session ab** unknown", unknown.getMessage());
        assertEquals("ab**", unknown.getSessionId());
        assertSame(cause, unknown.getCause());
    }

    @Test
    void userFriendlyMessageFallsBackToMessage() {
        // getUserFriendlyMessage returns the second constructor argument when given, otherwise the
        // plain message, and null when neither was set.
        assertEquals("friendly", new InsufficientPermissionsException("tech", "friendly").getUserFriendlyMessage());
        assertEquals("tech", new InsufficientPermissionsException("tech").getUserFriendlyMessage());
        assertNull(new InsufficientPermissionsException().getUserFriendlyMessage());
        // RestrictedBySegmentException takes the domain code first and the message second.
        RestrictedBySegmentException restricted = new RestrictedBySegmentException("D1", "restricted");
        assertEquals("D1", restricted.getDomainCode());
        assertEquals("restricted", restricted.getMessage());
    }

    @Test
    void authExceptionSubclassesPassMessageAndCause() {
        Throwable cause = new IllegalStateException("root");
        // A SessionPermissionException can be held as an AuthException. When it is built from a
        // cause alone, its message is cause.toString(), which is Throwable's standard rule.
        AuthException e = new SessionPermissionException("denied", cause);
        assertEquals("denied", e.getMessage());
        assertSame(cause, e.getCause());
        assertEquals(cause.toString(), new SessionPermissionException(cause).getMessage());
        assertEquals("gone", new RequestedServiceUnavailableException("gone").getMessage());
    }

    @Test
    void pollingCopyReplacesOnlyTheRefreshToken() {
        // The copy constructor keeps each of the original's nine values except the refresh token,
        // which it replaces; every getter is checked one by one.
        PollingException original = new PollingException("poll", "refresh", "url", "client", 3, "sig", 100, 200, 300);
        PollingException copy = new PollingException(original, "renewed");
        assertEquals("renewed", copy.getRefreshToken());
        assertEquals("poll", copy.getPollToken());
        assertEquals("url", copy.getOAuthBaseUrl());
        assertEquals("client", copy.getClientId());
        assertEquals(3, copy.getUserSegmentId());
        assertEquals("sig", copy.getPhoneSignature());
        assertEquals(100, copy.getRefreshExpiration());
        assertEquals(200, copy.getPollPeriod());
        assertEquals(300, copy.getPollTimeout());

        // For TwoFactorMandatoryException, the second argument is the refresh token and the fourth
        // is the segment id.
        TwoFactorMandatoryException twoFactor = new TwoFactorMandatoryException("acc", "ref", "ext", 4);
        assertEquals("ref", twoFactor.getRefreshToken());
        assertEquals(4, twoFactor.getUserSegmentID());
    }
}
