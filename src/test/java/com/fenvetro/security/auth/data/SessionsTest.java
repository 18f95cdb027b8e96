/*
 * Tests the session data types: SessionPermission implication and text forms, the SessionType
 * presets, masking of session ids in sessions and info records, and the normalising setters of
 * AuthenticationInfoFilter. Each test builds its objects locally, apart from the shared
 * GUEST_SESSION and the enum constants, so no test depends on another.
 */
package com.fenvetro.security.auth.data;

import com.fenvetro.security.auth.jaas.SessionType;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;

import static com.fenvetro.security.auth.data.SessionPermission.*;
import static org.junit.jupiter.api.Assertions.*;

class SessionsTest {

    @Test
    void permissionImplicationAndText() {
        // Implication runs one way: USER_WRITE implies USER_READ and FULL implies WEB_ACCESS, but
        // not the reverse. The set form is true when any member implies the target, and false for
        // an empty set.
        assertTrue(USER_WRITE.implies(USER_READ));
        assertFalse(USER_READ.implies(USER_WRITE));
        assertTrue(FULL.implies(WEB_ACCESS));
        assertFalse(WEB_ACCESS.implies(USER_READ));
        assertTrue(SessionPermission.implies(EnumSet.of(WEB_ACCESS, USER_WRITE), USER_READ));
        assertFalse(SessionPermission.implies(Collections.<SessionPermission>emptySet(), USER_READ));

        // compose drops repeated values and returns an empty set when called with no arguments.
        assertEquals(EnumSet.of(USER_READ, WEB_ACCESS), SessionPermission.compose(WEB_ACCESS, USER_READ, WEB_ACCESS));
        assertEquals(Collections.singleton(FULL), SessionPermission.compose(FULL));
        assertEquals(Collections.emptySet(), SessionPermission.compose());

        // EnumSet iterates in declaration order, so USER_READ comes first whatever the insertion
        // order. toString wraps each name in ";" on both sides, toPrettyString only separates the
        // names, and an empty set prints "none".
        assertEquals(";USER_READ;USER_WRITE;", SessionPermission.toString(EnumSet.of(USER_WRITE, USER_READ)));
        assertEquals("USER_READ;USER_WRITE", SessionPermission.toPrettyString(EnumSet.of(USER_WRITE, USER_READ)));
        assertEquals("none", SessionPermission.toPrettyString(EnumSet.noneOf(SessionPermission.class)));
        // fromString reads the ";"-wrapped form back and throws on a name that is not a constant.
        assertEquals(EnumSet.of(FULL, USER_WRITE), SessionPermission.fromString(";FULL;USER_WRITE;"));
        assertThrows(IllegalArgumentException.class, () -> SessionPermission.fromString(";ADMIN;"));
    }

    @Test
    void sessionTypePresets() {
        // READ_ONLY lasts 86400000 ms, which is one day, and has no idle timeout, whereas DEFAULT
        // does.
        assertEquals(EnumSet.of(FULL), SessionType.DEFAULT.getPermissions());
        assertEquals(EnumSet.of(WEB_ACCESS), SessionType.WEB.getPermissions());
        assertEquals(86400000L, SessionType.READ_ONLY.getExpirationPeriod());
        assertFalse(SessionType.READ_ONLY.isTimeout());
        assertTrue(SessionType.DEFAULT.isTimeout());
    }

    @Test
    void sessionsMaskTheirIds() {
        // This session expires a minute from now. It holds USER_READ through USER_WRITE but not
        // WEB_ACCESS, and its tag set cannot be modified.
        ValidAuthSession session = new ValidAuthSession("abcdef", 5, null, EnumSet.of(USER_WRITE),
            System.currentTimeMillis() + 60000, Collections.singleton("t"));
        assertTrue(session.hasPermission(USER_READ));
        assertFalse(session.hasPermission(WEB_ACCESS));
        assertFalse(session.isExpired());
        assertThrows(UnsupportedOperationException.class, () -> session.getTags().add("u"));
        // getSessionId gives the raw id, while getSecuredSessionId and toString mask it. An
        // expiration of 1 ms after epoch is long past, so that second session counts as expired.
        assertEquals("abcdef", session.getSessionId());
        assertEquals("abc***", session.getSecuredSessionId());
        assertEquals("abc***", session.toString());
        assertTrue(new ValidAuthSession("s", 1, null, EnumSet.of(FULL), 1, Collections.<String>emptySet()).isExpired());

        // The mask keeps the first half rounded down, so 5 characters keep 2. The guest session's
        // id stays unmasked, and GUEST_SESSION has web access and does not expire.
        assertEquals("ab***", AuthSession.secure("abcde"));
        assertEquals("guest", ValidAuthSession.GUEST_SESSION.getSecuredSessionId());
        assertTrue(ValidAuthSession.GUEST_SESSION.hasPermission(WEB_ACCESS));
        assertFalse(ValidAuthSession.GUEST_SESSION.isExpired());
        // Closed and unknown sessions mask with the same rule: "abcd" becomes "ab**" and "xy"
        // becomes "x*".
        assertEquals("ab**", new ClosedAuthSession("abcd", 5, "SIGNOUT").toString());
        assertEquals("x*", new UnknownAuthSession("xy").toString());

        // FailedLogin masks its id, but its text shows only the login; secure throws
        // NullPointerException on a null id.
        FailedLogin failed = new FailedLogin("abcdef", "bob@tos");
        assertEquals("abc***", failed.getSecuredSessionId());
        assertEquals("FailedLogin(bob@tos)", failed.toString());
        assertThrows(NullPointerException.class, () -> AuthSession.secure(null));
    }

    @Test
    void recordsMaskTheSessionIdInText() {
        // The record's text masks the session id, lists the permissions and the route, and shows
        // the expiration as the raw number 100.
        FailedLoginInfo info = new FailedLoginInfo("abcdef", "bob@tos", EnumSet.of(USER_READ), true, 100, false,
            "t", Collections.singletonList(InetAddress.getLoopbackAddress()), 5);
        assertEquals("AuthenticationInfo{sesId=abc***,login=bob@tos,expires=100,perms=[USER_READ],tag=t,"
            + "route=[" + InetAddress.getLoopbackAddress() + "]}", info.toString());
        // The id "guest" appears unmasked in a ClosedSessionInfo too.
        ClosedSessionInfo closed = new ClosedSessionInfo("guest", "guest@system", EnumSet.of(FULL), false, 1, true,
            null, Collections.<InetAddress>emptyList(), 2, 3, "cred", 4, "SIGNOUT");
        assertTrue(closed.toString().startsWith("AuthenticationInfo{sesId=guest,"), closed.toString());
        // The credential string does not appear in the text, and "wxyz" is masked as "wx**".
        OpenSessionInfo open = new OpenSessionInfo("wxyz", "a@b", EnumSet.of(FULL), true, 1, false, null, null, 2, 3,
            "secret-credential", 4);
        assertFalse(open.toString().contains("secret-credential"), open.toString());
        assertTrue(open.toString().contains("sesId=wx**"), open.toString());
    }

    @Test
    void filterTurnsUnusableNumbersIntoUndefined() {
        // The setters store UNDEFINED for values they cannot use: 0 for from-time, a negative
        // to-time, 0 for max sessions and part, and 60 for minute. A from close time of 10 and a
        // minute of 0 are kept, and the login name is unset by default.
        AuthenticationInfoFilter filter = new AuthenticationInfoFilter();
        filter.setFromTime(0);
        filter.setToTime(-5);
        filter.setFromCloseTime(10);
        filter.setMaxSessions(0);
        filter.setPart(0);
        filter.setMinute(60);
        assertEquals(AuthenticationInfoFilter.UNDEFINED, filter.getFromTime());
        assertFalse(filter.isToTimeSet());
        assertTrue(filter.isFromCloseTimeSet());
        assertFalse(filter.isMaxSessionsSet());
        assertFalse(filter.isPartSet());
        assertEquals(AuthenticationInfoFilter.UNDEFINED, filter.getMinute());
        filter.setMinute(0);
        assertTrue(filter.isMinuteSet());
        assertFalse(filter.isLoginNameSet());
    }

    @Test
    void filterTagsStatusesAndCloseReasons() {
        AuthenticationInfoFilter filter = new AuthenticationInfoFilter();
        // setAndTags drops empty and null tags and selects the AND condition. setOrTags replaces
        // the tags and switches to OR. A set holding only an empty tag leaves no tag set at all.
        filter.setAndTags("a", "", null, "b");
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), filter.getTags());
        assertFalse(filter.isTagsWithOrCondition());
        filter.setOrTags("c");
        assertEquals(Collections.singleton("c"), filter.getTags());
        assertTrue(filter.isTagsWithOrCondition());
        filter.setOrTags(Collections.singleton(""));
        assertFalse(filter.isTagSet());

        // Statuses start empty, nulls among them are skipped, and a null array clears them.
        assertEquals(EnumSet.noneOf(AuthenticationStatus.class), filter.getStatuses());
        filter.setStatuses(AuthenticationStatus.OPEN_SESSION, null);
        assertEquals(EnumSet.of(AuthenticationStatus.OPEN_SESSION), filter.getStatuses());
        filter.setStatuses((AuthenticationStatus[]) null);
        assertFalse(filter.isStatusesSet());

        // Unlike tags, close reasons drop null but keep the empty string, and the returned set
        // cannot be modified.
        filter.setCloseReasons("", null, "SIGNOUT");
        assertEquals(new HashSet<String>(Arrays.asList("", "SIGNOUT")), filter.getCloseReasons());
        assertThrows(UnsupportedOperationException.class, () -> filter.getCloseReasons().add("x"));
    }
}
